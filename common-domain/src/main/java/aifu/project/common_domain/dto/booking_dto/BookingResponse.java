/*
 * Flat booking row: student names, book title and author, inventory number, issue and due dates.
 */
package aifu.project.common_domain.dto.booking_dto;

import java.time.LocalDate;

public record BookingResponse(
        Long id,
        String name,
        String surname,
        String title,
        String author,
        String inventoryNumber,
        LocalDate givenAt,
        LocalDate dueDate
) {
}
