/*
 * Login credentials; validation rejects a blank email or a blank password.
 */
package aifu.project.common_domain.dto.auth_dto;

import jakarta.validation.constraints.NotBlank;

public record LoginDTO(
        @NotBlank String email,
        @NotBlank String password
) {
}
