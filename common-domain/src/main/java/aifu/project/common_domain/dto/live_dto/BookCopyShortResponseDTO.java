/*
 * Presents a book copy's short details with the status as a label string rather than an enum.
 */
package aifu.project.common_domain.dto.live_dto;

public record BookCopyShortResponseDTO(
        Integer id,
        String author,
        String title,
        String inventoryNumber,
        String shelfLocation,
        String status
) {


    /**
     * Copies each field as is and swaps the BookCopyStatus for its value label. A null status
     * throws a NullPointerException.
     */
    public static BookCopyShortResponseDTO toResponse(BookCopyShortInternalDTO bookCopyInternalDTO) {
        return new BookCopyShortResponseDTO(
                bookCopyInternalDTO.id(),
                bookCopyInternalDTO.author(),
                bookCopyInternalDTO.title(),
                bookCopyInternalDTO.inventoryNumber(),
                bookCopyInternalDTO.shelfLocation(),
                bookCopyInternalDTO.status().getValue()
        );
    }

}
