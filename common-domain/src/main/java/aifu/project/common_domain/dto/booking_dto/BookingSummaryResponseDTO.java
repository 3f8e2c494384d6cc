/*
 * Builds a flat booking response from a BookingSummaryDTO, pairing the book copy's details with
 * the borrower's details and turning the status into its getValue() string.
 */
package aifu.project.common_domain.dto.booking_dto;

import java.time.LocalDate;

public record BookingSummaryResponseDTO(
        Long id,
        String title,
        String author,
        String inventoryNumber,
        LocalDate dueDate,
        LocalDate givenAt,
        String status,
        Long userId,
        String name,
        String surname,
        String degree,
        String faculty,
        String cardNumber,
        String phoneNumber
) {

    /**
     * The source's studentId fills userId, and every other field keeps its name. A null status
     * throws a NullPointerException because getValue() is called on it.
     */
    public static BookingSummaryResponseDTO toResponse(BookingSummaryDTO bookingDTO) {

        return new BookingSummaryResponseDTO(
                bookingDTO.id(),
                bookingDTO.title(),
                bookingDTO.author(),
                bookingDTO.inventoryNumber(),
                bookingDTO.dueDate(),
                bookingDTO.givenAt(),
                bookingDTO.status().getValue(),
                bookingDTO.studentId(),
                bookingDTO.name(),
                bookingDTO.surname(),
                bookingDTO.degree(),
                bookingDTO.faculty(),
                bookingDTO.cardNumber(),
                bookingDTO.phoneNumber()
        );
    }
}
