/*
 * Rejects a student's request to extend a booking's return date, working from the notification
 * that carried the request. In one transaction it loads the notification and uses its student and
 * book copy ids to find the matching booking. It publishes a BookingExtendRejectAction for that
 * booking if one exists, and then deletes the notification.
 */
package aifu.project.libraryweb.service.action_service.application.reject_extend;

import aifu.project.common_domain.dto.action_dto.ExtendRejectActionDTO;
import aifu.project.common_domain.entity.Notification;
import aifu.project.common_domain.event.massage.BookingExtendRejectAction;
import aifu.project.common_domain.exceptions.NotificationNotFoundException;
import aifu.project.libraryweb.repository.NotificationRepository;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class RejectExtendService implements RejectExtendUseCase {

    private final NotificationRepository notificationRepository;
    private final BookingQueryService bookingQueryService;
    private final ApplicationEventPublisher eventPublisher;

    @Override
    @Transactional
    public void extendReject(ExtendRejectActionDTO extendRejectActionDTO) {
        log.info("Kitob qaytarish vaqtini uzaytirishga RAD ETISH jarayoni...");

        Long notificationId = extendRejectActionDTO.notificationId();
        // A missing notification throws NotificationNotFoundException, so nothing is published or
        // deleted.
        Notification notification = notificationRepository.findNotificationById(notificationId)
                .orElseThrow(() -> new NotificationNotFoundException("Notification not found by id: " + notificationId));

        // Both ids come from the notification's associations, so they are read before the
        // notification is deleted below.
        Long studentId = notification.getStudent().getId();
        Integer bookCopyId = notification.getBookCopy().getId();

        // Finding no matching booking is not an error: the event is skipped, but the notification
        // is still deleted.
        bookingQueryService.findByStudentIdAndBookId(studentId, bookCopyId)
                .ifPresent(booking -> {
                    log.info("Kitob qaytarish vaqtini uzaytirish rad etildi. Booking: {}", booking);
                    eventPublisher.publishEvent(new BookingExtendRejectAction(booking.getId()));
                });

        notificationRepository.delete(notification);

        log.info("Kitob qaytarish vaqtini uzaytirish rad etish jarayoni tugadi. Notification ID: {}", notificationId);
    }
}
