/*
 * Entity for a student request or warning tied to one book copy. It has no factory or setters, so
 * the only state change this class offers is marking it read.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.NotificationType;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Talabaning Telegram botdagi so'rovi (ijarani uzaytirish) yoki ogohlantirish. Qatorlarni bot dasturi yozadi.
 */
@Entity
@Getter
@NoArgsConstructor
@ToString(exclude = {"student", "bookCopy"})
public class Notification {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private Student student;

    @ManyToOne
    private BookCopy bookCopy;

    @Enumerated(EnumType.STRING)
    private NotificationType type;

    // Stays false until markAsRead is called; nothing here sets it back.
    private boolean isRead;

    public void markAsRead() {
        this.isRead = true;
    }
}
