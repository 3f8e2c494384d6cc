/*
 * Copy edit payload with no validation; every field, including baseBookId, may be null.
 */
package aifu.project.common_domain.dto.live_dto;

public record BookCopyUpdateDTO(
        String inventoryNumber,
        String epc,
        String shelfLocation,
        String notes,
        Double price,
        Integer baseBookId
) {
}
