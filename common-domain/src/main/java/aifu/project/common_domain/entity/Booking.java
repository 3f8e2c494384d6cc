/*
 * Loan of one BookCopy to one Student, recording who issued and who last extended it, the issue,
 * due and extension dates and a Status. create opens a loan as APPROVED with dueDate days after
 * today; extendDueDate pushes dueDate forward and changeStatus sets any status.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.Status;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDate;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Getter
@NoArgsConstructor
@ToString(exclude = {"student", "book", "issuedBy", "extendedBy"})
public class Booking {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private Student student;

    @ManyToOne
    private BookCopy book;

    @ManyToOne
    private Librarian issuedBy;

    @ManyToOne
    private Librarian extendedBy;

    private LocalDate givenAt;

    private LocalDate dueDate;

    private LocalDate extendedAt;

    @Enumerated(EnumType.STRING)
    private Status status;

    public static Booking create(Student student, Librarian librarian, BookCopy bookCopy, Integer days) {
        Booking booking = new Booking();
        booking.student = student;
        booking.issuedBy = librarian;
        booking.book = bookCopy;
        booking.givenAt = LocalDate.now();
        // Given on the 10th with days 14, the due date is the 24th; a null days throws on
        // unboxing.
        booking.dueDate = booking.givenAt.plusDays(days);
        booking.status = Status.APPROVED;
        return booking;
    }

    // Adds to the current dueDate, not today: due on the 5th, extended by 7 on the 20th, gives the
    // 12th, still past. Only the latest extender and date are kept.
    public LocalDate extendDueDate(Integer extendDays, Librarian librarian) {
        this.dueDate = this.dueDate.plusDays(extendDays);
        this.extendedBy = librarian;
        this.extendedAt = LocalDate.now();
        return this.dueDate;
    }

    // No transition rules; any Status may replace any other.
    public void changeStatus(Status status) {
        this.status = status;
    }
}
