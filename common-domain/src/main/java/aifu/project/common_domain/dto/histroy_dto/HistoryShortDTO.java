/*
 * Loan history row with student names, book title, author, inventory number and issue, due and
 * return dates.
 */
package aifu.project.common_domain.dto.histroy_dto;

import java.time.LocalDate;

public record HistoryShortDTO(
        Long id,
        String name,
        String surname,
        String title,
        String author,
        String inventoryNumber,
        LocalDate givenAt,
        LocalDate dueDate,
        LocalDate returnedAt
) {
}
