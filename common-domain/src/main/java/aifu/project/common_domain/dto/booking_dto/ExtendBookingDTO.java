/*
 * Asks to push a booking's due date forward by a required positive number of days.
 */
package aifu.project.common_domain.dto.booking_dto;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;

public record ExtendBookingDTO(
        @NotNull Long bookingId,
        @NotNull @Positive Integer extendDays
) {
}
