/*
 * Detailed loan history record built from a History entity: student identity and card number, book
 * details from the copy's BaseBook, the three dates, and display names of the librarians who
 * issued and took back the book.
 */
package aifu.project.common_domain.dto.histroy_dto;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.History;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.Student;

import java.time.LocalDate;

public record HistorySummaryDTO(
        Long id,
        Long studentId,
        String name,
        String surname,
        String cardNumber,
        String title,
        String author,
        String inventoryNumber,
        LocalDate givenAt,
        LocalDate dueDate,
        LocalDate returnedAt,
        String issuedBy,
        String returnedBy
) {

    /**
     * history.getUser() is the Student and history.getBook() the BookCopy; both, and the copy's
     * base book, must be non-null.
     */
    public static HistorySummaryDTO toDTO(History history) {
        Student student = history.getUser();
        BaseBook book = history.getBook().getBook();

        return new HistorySummaryDTO(
                history.getId(),
                student.getId(),
                student.getName(),
                student.getSurname(),
                student.getCardNumber(),
                book.getTitle(),
                book.getAuthor(),
                history.getBook().getInventoryNumber(),
                history.getGivenAt(),
                history.getDueDate(),
                history.getReturnedAt(),
                fullName(history.getIssuedBy()),
                fullName(history.getReturnedBy())
        );
    }

    /**
     * Joins name and surname with one space, so Ann and Lee give "Ann Lee"; a null librarian gives
     * null, so an unset returnedBy stays null.
     */
    private static String fullName(Librarian librarian) {
        return librarian == null ? null : librarian.getName() + " " + librarian.getSurname();
    }
}
