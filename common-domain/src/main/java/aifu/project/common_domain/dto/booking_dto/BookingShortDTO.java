/*
 * Compact booking row with student names, book title and author, dates and Status; dueDate comes
 * before givenAt positionally.
 */
package aifu.project.common_domain.dto.booking_dto;

import aifu.project.common_domain.entity.enums.Status;

import java.time.LocalDate;

public record BookingShortDTO(
        Long id,
        String name,
        String surname,
        String title,
        String author,
        LocalDate dueDate,
        LocalDate givenAt,
        Status status
) {
}
