/*
 * Daily fine price entity. It is created with a timestamp and retired through a soft-delete flag
 * instead of row removal.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Getter
@NoArgsConstructor
@ToString
public class PenaltyRate {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Double pricePerDay;

    private LocalDateTime createdAt;

    private boolean isDeleted;

    /**
     * Stamps createdAt with the local date-time of the call; the price is stored exactly as given,
     * null included.
     */
    public static PenaltyRate create(Double pricePerDay) {
        PenaltyRate rate = new PenaltyRate();
        rate.pricePerDay = pricePerDay;
        rate.createdAt = LocalDateTime.now();
        return rate;
    }

    /**
     * Only sets the flag; the row stays in the table.
     */
    public void delete() {
        this.isDeleted = true;
    }
}
