/*
 * One borrow line: a book copy id and a loan length in days, both required and positive.
 */
package aifu.project.common_domain.dto.booking_dto;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;

public record BookingDataDTO(
        @NotNull @Positive Integer bookCopyId,
        @NotNull @Positive Integer days
) {
}
