/*
 * Borrow request for one student with a non-empty list; each entry must be non-null and is
 * validated in turn.
 */
package aifu.project.common_domain.dto.booking_dto;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

public record BorrowBookDTO(
        @NotNull Long studentId,
        @NotEmpty List<@Valid @NotNull BookingDataDTO> bookingDataDTO
) {
}
