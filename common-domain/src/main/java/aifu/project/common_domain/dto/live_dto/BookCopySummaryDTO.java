/*
 * Copy view with the components of BookCopyResponseDTO plus the parent book's ISBN, built from a
 * BookCopy by toDTO.
 */
package aifu.project.common_domain.dto.live_dto;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BookCopy;

public record BookCopySummaryDTO(
        Integer id,
        String inventoryNumber,
        String epc,
        String shelfLocation,
        String notes,
        Double price,
        String status,
        Integer baseBookId,
        String title,
        String author,
        String isbn
) {

    /**
     * Status becomes text through BookCopyStatus.getValue(); a null status or null book throws
     * NullPointerException, though new copies start AVAILABLE.
     */
    public static BookCopySummaryDTO toDTO(BookCopy copy) {
        BaseBook book = copy.getBook();
        return new BookCopySummaryDTO(
                copy.getId(),
                copy.getInventoryNumber(),
                copy.getEpc(),
                copy.getShelfLocation(),
                copy.getNotes(),
                copy.getPrice(),
                copy.getStatus().getValue(),
                book.getId(),
                book.getTitle(),
                book.getAuthor(),
                book.getIsbn()
        );
    }
}
