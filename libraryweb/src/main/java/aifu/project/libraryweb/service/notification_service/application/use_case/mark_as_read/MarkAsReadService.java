/*
 * Marks one notification as read. It loads the notification by id, lets the entity change its own
 * state through markAsRead, saves it and logs the id, all inside one transaction.
 */
package aifu.project.libraryweb.service.notification_service.application.use_case.mark_as_read;

import aifu.project.common_domain.entity.Notification;
import aifu.project.libraryweb.repository.NotificationRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
@Slf4j
public class MarkAsReadService implements MarkAsReadUseCase{

    private final NotificationRepository notificationRepository;

    @Override
    @Transactional
    public void markAsRead(Long notificationId) {
        // An unknown id throws a plain RuntimeException that carries the id, so nothing is
        // changed, saved or logged.
        Notification notification = notificationRepository.findNotificationById(notificationId)
                .orElseThrow(() -> new RuntimeException("Notification topilmadi ID: " + notificationId));
        notification.markAsRead();
        notificationRepository.save(notification);
        log.info("Notification o\'qilgan deb belgilandi. NotificationID: {}", notificationId);

    }
}
