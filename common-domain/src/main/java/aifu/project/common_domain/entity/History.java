/*
 * Persistent record of a finished loan. The static factory builds it from a Booking plus the
 * librarian who accepted the return. The class has no setters and no public constructor with
 * arguments, so create is the only way its fields get values in code.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDate;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Qaytarilgan ijaraning tarixi. Booking o'chiriladi, shuning uchun uning ma'lumotlari bu yerga ko'chiriladi.
 */
@Entity
@Getter
@NoArgsConstructor
@ToString(exclude = {"user", "book", "issuedBy", "returnedBy"})
public class History {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private Student user;

    @ManyToOne
    private BookCopy book;

    @ManyToOne
    private Librarian issuedBy;

    @ManyToOne
    private Librarian returnedBy;

    private LocalDate givenAt;

    private LocalDate dueDate;

    private LocalDate returnedAt;

    // Reads the student, copy, issuing librarian, loan date and due date from the booking at call
    // time. Nothing is saved here; the caller persists the returned object.
    public static History create(Booking booking, Librarian librarian) {
        History history = new History();
        history.user = booking.getStudent();
        history.book = booking.getBook();
        history.issuedBy = booking.getIssuedBy();
        history.returnedBy = librarian;
        history.givenAt = booking.getGivenAt();
        history.dueDate = booking.getDueDate();
        // The return date is the server's current local date when create runs, not a value taken
        // from the booking.
        history.returnedAt = LocalDate.now();
        return history;
    }
}
