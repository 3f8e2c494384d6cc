/*
 * Persistent log entry of one admin action: the ActionType, the acting Librarian, the affected
 * entity's name and id, free-text details and a timestamp. With getters and no setters, create is
 * the shown way to fill an entry.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.ActionType;

import jakarta.persistence.Column;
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
import lombok.ToString;

@Entity
@Getter
@NoArgsConstructor
@ToString(exclude = "librarian")
public class AdminActivity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored by enum name, so reordering constants is harmless but renaming one breaks existing
     * rows.
     */
    @Enumerated(EnumType.STRING)
    private ActionType actionType;

    @ManyToOne
    private Librarian librarian;

    private String entityName;

    private Long entityId;

    /**
     * Stored as a text column rather than the default-length varchar, so long details fit.
     */
    @Column(columnDefinition = "text")
    private String dataInfo;

    private LocalDateTime createdAt;

    public static AdminActivity create(ActionType actionType, Librarian librarian, String entityName,
                                       Long entityId, String dataInfo) {
        AdminActivity activity = new AdminActivity();
        activity.actionType = actionType;
        activity.librarian = librarian;
        activity.entityName = entityName;
        activity.entityId = entityId;
        activity.dataInfo = dataInfo;
        // createdAt is the JVM's local time when create runs, not when the row is saved.
        activity.createdAt = LocalDateTime.now();
        return activity;
    }
}
