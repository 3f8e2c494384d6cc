/*
 * Four booking counts: approved, overdue, lost and irreparable damage.
 */
package aifu.project.common_domain.dto.statistic_dto;

public record BookingDiagramDTO(
        Long approved,
        Long overdue,
        Long lost,
        Long irreparableDamage
) {
}
