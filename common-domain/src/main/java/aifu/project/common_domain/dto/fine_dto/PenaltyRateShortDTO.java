/*
 * Short penalty-rate view of id, per-day price and creation time.
 */
package aifu.project.common_domain.dto.fine_dto;

import aifu.project.common_domain.entity.PenaltyRate;

import java.time.LocalDateTime;

public record PenaltyRateShortDTO(
        Long id,
        Double pricePerDay,
        LocalDateTime createdAt
) {

    // null: stavka o'zgarmagan
    public static PenaltyRateShortDTO toDTO(PenaltyRate rate) {
        // A null rate maps to a null DTO rather than throwing, so callers must handle a null
        // result.
        if (rate == null) {
            return null;
        }
        return new PenaltyRateShortDTO(rate.getId(), rate.getPricePerDay(), rate.getCreatedAt());
    }
}
