/*
 * New copy request: parent base book id required, inventory number non-blank; EPC, shelf, notes
 * and price optional.
 */
package aifu.project.common_domain.dto.live_dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

public record BookCopyCreateDTO(
        @NotNull Integer baseBookId,
        @NotBlank String inventoryNumber,
        String epc,
        String shelfLocation,
        String notes,
        Double price
) {
}
