/*
 * Login reply pairing the admin's AdminResponse view with a token string.
 */
package aifu.project.common_domain.dto.auth_dto;

import aifu.project.common_domain.dto.AdminResponse;

public record LoginResponse(
        AdminResponse admin,
        String token
) {
}
