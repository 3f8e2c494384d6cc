/*
 * New penalty rate: a required per-day price strictly above zero.
 */
package aifu.project.common_domain.dto.fine_dto;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;

public record PenaltyRateCreateDTO(
        @NotNull @Positive Double pricePerDay
) {
}
