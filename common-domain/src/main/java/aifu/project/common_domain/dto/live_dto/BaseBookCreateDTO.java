/*
 * New base book request: author and title must be non-blank and categoryId non-null; the other
 * nine metadata fields are optional and unvalidated.
 */
package aifu.project.common_domain.dto.live_dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

public record BaseBookCreateDTO(
        @NotBlank String author,
        @NotBlank String title,
        String series,
        String titleDetails,
        Integer publicationYear,
        String publisher,
        String publicationCity,
        String isbn,
        Integer pageCount,
        String language,
        String udc,
        @NotNull Integer categoryId
) {
}
