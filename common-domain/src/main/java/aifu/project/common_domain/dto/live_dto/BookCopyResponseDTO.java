/*
 * Copy view with its status as a string and the parent book's id, title and author.
 */
package aifu.project.common_domain.dto.live_dto;

public record BookCopyResponseDTO(
        Integer id,
        String inventoryNumber,
        String epc,
        String shelfLocation,
        String notes,
        Double price,
        String status,
        Integer baseBookId,
        String title,
        String author
) {
}
