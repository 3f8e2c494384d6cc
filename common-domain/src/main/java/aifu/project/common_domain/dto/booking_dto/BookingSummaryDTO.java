/*
 * Detailed booking view that flattens a Booking, its BookCopy, that copy's BaseBook and the
 * Student into one record. toDTO walks booking to copy to base book and then reads the student, so
 * every link must be non-null.
 */
package aifu.project.common_domain.dto.booking_dto;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.Status;

import java.time.LocalDate;

public record BookingSummaryDTO(
        Long id,
        String title,
        String author,
        String inventoryNumber,
        LocalDate dueDate,
        LocalDate givenAt,
        Status status,
        Long studentId,
        String name,
        String surname,
        String degree,
        String faculty,
        String cardNumber,
        String phoneNumber
) {

    /**
     * Booking id, dates and status come first, then the base book's title and author with the
     * copy's inventory number, then six student fields; a null link throws NullPointerException.
     */
    public static BookingSummaryDTO toDTO(Booking booking) {
        BookCopy copy = booking.getBook();
        BaseBook book = copy.getBook();
        Student student = booking.getStudent();

        return new BookingSummaryDTO(
                booking.getId(),
                book.getTitle(),
                book.getAuthor(),
                copy.getInventoryNumber(),
                booking.getDueDate(),
                booking.getGivenAt(),
                booking.getStatus(),
                student.getId(),
                student.getName(),
                student.getSurname(),
                student.getDegree(),
                student.getFaculty(),
                student.getCardNumber(),
                student.getPhoneNumber()
        );
    }
}
