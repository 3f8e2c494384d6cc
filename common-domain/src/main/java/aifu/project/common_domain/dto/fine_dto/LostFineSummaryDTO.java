/*
 * Summary of a Fine with fine id, type, amount and time, the student's id, names and card number,
 * and the copy's title, author and inventory number. toDTO copies the stored PenaltyType without
 * checking it.
 */
package aifu.project.common_domain.dto.fine_dto;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.PenaltyType;

import java.time.LocalDateTime;

public record LostFineSummaryDTO(
        Long id,
        PenaltyType type,
        Double amount,
        LocalDateTime createdAt,
        Long studentId,
        String name,
        String surname,
        String cardNumber,
        String title,
        String author,
        String inventoryNumber
) {

    /**
     * Student, bookCopy and the copy's BaseBook must all be non-null or a NullPointerException is
     * thrown; bookCopy is read twice.
     */
    public static LostFineSummaryDTO toDTO(Fine fine) {
        Student student = fine.getStudent();
        BaseBook book = fine.getBookCopy().getBook();

        return new LostFineSummaryDTO(
                fine.getId(),
                fine.getType(),
                fine.getAmount(),
                fine.getCreatedAt(),
                student.getId(),
                student.getName(),
                student.getSurname(),
                student.getCardNumber(),
                book.getTitle(),
                book.getAuthor(),
                fine.getBookCopy().getInventoryNumber()
        );
    }
}
