/*
 * Read-only student entity: with no setters or factory, its columns are filled only by whatever
 * writes the table.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Talaba. Qatorlarni Telegram bot dasturi yozadi, bu yerda faqat o'qiladi.
 */
@Entity
@Getter
@NoArgsConstructor
@ToString
public class Student {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String surname;

    private String degree;

    private String faculty;

    private String cardNumber;

    private String phoneNumber;

    /**
     * The chat identifier is a wrapper Long, so it may be null.
     */
    private Long chatId;

    private boolean isDeleted;
}
