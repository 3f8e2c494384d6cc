/*
 * One physical copy of a BaseBook, identified by inventory number and optional EPC, with shelf
 * location, notes, price and a lending status. create sets only the inventory number and parent
 * book; take and updateStatus move the status.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.BookCopyStatus;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@NoArgsConstructor
@ToString(exclude = "book")
public class BookCopy {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String inventoryNumber;

    private String epc;

    private String shelfLocation;

    private String notes;

    private Double price;

    /**
     * Stored by enum name; every new copy starts AVAILABLE, whether made by create or the
     * no-argument constructor.
     */
    @Enumerated(EnumType.STRING)
    private BookCopyStatus status = BookCopyStatus.AVAILABLE;

    /**
     * Owning side of the relation that BaseBook.copies maps by "book".
     */
    @ManyToOne
    private BaseBook book;

    private boolean isDeleted;

    /**
     * Price, EPC, shelf and notes stay null until set through the Lombok setters.
     */
    public static BookCopy create(String inventoryNumber, BaseBook book) {
        BookCopy copy = new BookCopy();
        copy.inventoryNumber = inventoryNumber;
        copy.book = book;
        return copy;
    }

    /**
     * Sets TAKEN whatever the current status is; any availability check must happen before the
     * call.
     */
    public void take() {
        this.status = BookCopyStatus.TAKEN;
    }

    public void updateStatus(BookCopyStatus status) {
        this.status = status;
    }
}
