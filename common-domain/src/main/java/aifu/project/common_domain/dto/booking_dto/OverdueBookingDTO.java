/*
 * Overdue-list row: student names, card and phone numbers, book title, author, inventory number,
 * and issue and due dates.
 */
package aifu.project.common_domain.dto.booking_dto;

import java.time.LocalDate;

public record OverdueBookingDTO(
        Long id,
        String name,
        String surname,
        String cardNumber,
        String phoneNumber,
        String title,
        String author,
        String inventoryNumber,
        LocalDate givenAt,
        LocalDate dueDate
) {
}
