/*
 * Reads Notification entities either by id or by a student, book-copy and notification-type
 * triple.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Notification;
import aifu.project.common_domain.entity.enums.NotificationType;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface NotificationRepository extends JpaRepository<Notification, Long> {

    Optional<Notification> findNotificationById(Long id);

    /**
     * Returns the first match only; if several notifications share the triple, no order is given,
     * so which one comes back is not fixed.
     */
    Optional<Notification> findFirstByStudentIdAndBookCopyIdAndType(Long studentId, Integer bookCopyId, NotificationType type);
}
