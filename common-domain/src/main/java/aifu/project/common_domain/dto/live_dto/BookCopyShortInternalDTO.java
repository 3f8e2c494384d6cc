/*
 * Carries a book copy's short details with its status kept as the BookCopyStatus enum, ready to be
 * mapped into BookCopyShortResponseDTO.
 */
package aifu.project.common_domain.dto.live_dto;

import aifu.project.common_domain.entity.enums.BookCopyStatus;

public record BookCopyShortInternalDTO(
        Integer id,
        String author,
        String title,
        String inventoryNumber,
        String shelfLocation,
        BookCopyStatus status
) {
}
