/*
 * Full base book view: book id first, every metadata field, then the category as both id and name.
 */
package aifu.project.common_domain.dto.live_dto;

public record BaseBookResponseDTO(
        Integer id,
        String author,
        String title,
        String series,
        String titleDetails,
        Integer publicationYear,
        String publisher,
        String publicationCity,
        String isbn,
        Integer pageCount,
        String language,
        String udc,
        Integer categoryId,
        String categoryName
) {
}
