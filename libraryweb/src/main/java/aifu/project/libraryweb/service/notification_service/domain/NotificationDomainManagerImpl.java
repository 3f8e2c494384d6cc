/*
 * Removes the EXTEND-type notification linked to a booking's student and book inside one
 * transaction. When no notification matches, the call does nothing and logs nothing.
 */
package aifu.project.libraryweb.service.notification_service.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.enums.NotificationType;
import aifu.project.libraryweb.repository.NotificationRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
@Slf4j
public class NotificationDomainManagerImpl implements NotificationDomainManager{

    private final NotificationRepository notificationRepository;

    @Override
    @Transactional
    public void deleteNotificationByBooking(Booking booking) {
        // Only the first match on student id, book id and EXTEND type is taken, so each call
        // deletes at most one notification. The log line records the booking id, not the
        // notification id.
        notificationRepository.findFirstByStudentIdAndBookCopyIdAndType(
                booking.getStudent().getId(), booking.getBook().getId(), NotificationType.EXTEND).ifPresent(notification -> {
            notificationRepository.delete(notification);
            log.info("Notification o\'chirildi. Booking: {}", booking.getId());
        });
    }
}
