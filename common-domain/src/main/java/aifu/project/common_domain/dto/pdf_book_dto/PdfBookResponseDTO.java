/*
 * Record declared with no components; its instances hold no data.
 */
package aifu.project.common_domain.dto.pdf_book_dto;

public record PdfBookResponseDTO() {
}
