/*
 * Book metadata row with the category as plain text rather than an id, and no validation
 * annotations.
 */
package aifu.project.common_domain.dto.excel_dto;

public record BookExcelDTO(
        String author,
        String title,
        String category,
        String series,
        String titleDetails,
        Integer publicationYear,
        String publisher,
        String publicationCity,
        String isbn,
        Integer pageCount,
        String language,
        String udc
) {
}
