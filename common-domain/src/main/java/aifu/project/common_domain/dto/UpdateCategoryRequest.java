/*
 * Category rename request; @NotBlank rejects a null, empty or whitespace-only name.
 */
package aifu.project.common_domain.dto;

import jakarta.validation.constraints.NotBlank;

public record UpdateCategoryRequest(
        @NotBlank String name
) {
}
