/*
 * Converts a BookingShortDTO into a response record. Each field is copied unchanged except the
 * status, which is replaced by its getValue() string.
 */
package aifu.project.common_domain.dto.booking_dto;

import java.time.LocalDate;

public record BookingShortResponseDTO(
        Long id,
        String name,
        String surname,
        String title,
        String author,
        LocalDate dueDate,
        LocalDate givenAt,
        String status
) {

    /**
     * Fields are copied in declared order. A null status on the input makes the getValue() call
     * throw a NullPointerException.
     */
    public static BookingShortResponseDTO toResponse(BookingShortDTO bookingShortDTO) {

        return new BookingShortResponseDTO(
                bookingShortDTO.id(),
                bookingShortDTO.name(),
                bookingShortDTO.surname(),
                bookingShortDTO.title(),
                bookingShortDTO.author(),
                bookingShortDTO.dueDate(),
                bookingShortDTO.givenAt(),
                bookingShortDTO.status().getValue()
        );
    }
}
