/*
 * Irreparable-damage fine request: target booking id and an amount that must be positive.
 */
package aifu.project.common_domain.dto.fine_dto;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;

public record IrreparableDamageFineCreateDTO(
        @NotNull Long bookingId,
        @NotNull @Positive Double amount
) {
}
