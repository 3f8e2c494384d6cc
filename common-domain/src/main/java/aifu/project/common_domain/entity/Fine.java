/*
 * Monetary penalty tied to a student, a book copy and optionally a booking and a PenaltyRate, with
 * a PenaltyType, amount and resolution details. create builds any fine; createOverdue builds an
 * OVERDUE one priced at the rate's per-day price and keeps the rate. closeFine records payment,
 * marks it resolved and unlinks the booking; detachBooking unlinks without resolving. Only amount
 * has a setter; the other fields are set by these methods.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.entity.enums.PaymentMethod;
import aifu.project.common_domain.entity.enums.PenaltyType;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@NoArgsConstructor
@ToString(exclude = {"booking", "student", "bookCopy", "rate"})
public class Fine {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private Booking booking;

    @ManyToOne
    private Student student;

    @ManyToOne
    private BookCopy bookCopy;

    // Set only by createOverdue; null for fines from create, which OverdueFineSummaryDTO maps to a
    // null pricePerDay.
    @ManyToOne
    private PenaltyRate rate;

    // The one public setter, so the charge can change after creation.
    @Setter
    private Double amount;

    @Enumerated(EnumType.STRING)
    private PenaltyType type;

    @Enumerated(EnumType.STRING)
    private PaymentMethod paymentMethod;

    private String description;

    private boolean resolved;

    private LocalDateTime createdAt;

    private LocalDateTime resolvedAt;

    // resolved starts false and rate, paymentMethod, description and resolvedAt start null;
    // createdAt is local JVM time.
    public static Fine create(Booking booking, Student student, BookCopy bookCopy, Double amount, PenaltyType type) {
        Fine fine = new Fine();
        fine.booking = booking;
        fine.student = student;
        fine.bookCopy = bookCopy;
        fine.amount = amount;
        fine.type = type;
        fine.createdAt = LocalDateTime.now();
        return fine;
    }

    public static Fine createOverdue(Booking booking, Student student, BookCopy bookCopy, PenaltyRate rate) {
        // The initial amount equals one day's price, so a rate of 5000 per day gives amount 5000;
        // a null rate throws NullPointerException before the fine is built.
        Fine fine = create(booking, student, bookCopy, rate.getPricePerDay(), PenaltyType.OVERDUE);
        fine.rate = rate;
        return fine;
    }

    /**
     * Jarimani yopadi. Yopilgan jarima ijaraga bog'lanmaydi, shunda ijara qaytarilib o'chirilishi mumkin.
     */
    public void closeFine(PaymentMethod paymentMethod, FineResolveDescriptionDTO resolveDescriptionDTO) {
        this.paymentMethod = paymentMethod;
        // A null DTO stores a null description instead of failing.
        this.description = resolveDescriptionDTO == null ? null : resolveDescriptionDTO.description();
        this.resolved = true;
        // Calling closeFine again overwrites payment method, note and time with the new values.
        this.resolvedAt = LocalDateTime.now();
        // student and bookCopy stay linked, so ResolvedFineDTO can still show who was fined and
        // for which copy.
        this.booking = null;
    }

    // Unlinks the booking but leaves resolved false and payment fields unset, so the fine stays
    // open.
    public void detachBooking() {
        this.booking = null;
    }
}
