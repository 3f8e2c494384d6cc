/*
 * Compact fine row: student names and faculty, book author, title and inventory number, amount,
 * penalty type, resolved flag and creation time.
 */
package aifu.project.common_domain.dto.fine_dto;

import aifu.project.common_domain.entity.enums.PenaltyType;

import java.time.LocalDateTime;

public record FineShortDTO(
        Long id,
        String name,
        String surname,
        String faculty,
        String author,
        String title,
        String inventoryNumber,
        Double amount,
        PenaltyType type,
        boolean resolved,
        LocalDateTime createdAt
) {
}
