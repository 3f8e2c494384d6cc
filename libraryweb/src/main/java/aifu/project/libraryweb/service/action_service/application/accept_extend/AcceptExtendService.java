/*
 * Approves a student's request to extend a booking, using the notification that carries the
 * request. It reads the student and book copy from the notification, finds their booking, and
 * pushes its due date out by the requested days on the librarian's behalf. It then deletes the
 * notification and publishes two events, one for the extension action and one carrying the day
 * count. An unknown notification id does nothing at all.
 */
package aifu.project.libraryweb.service.action_service.application.accept_extend;

import aifu.project.common_domain.dto.action_dto.ExtendAcceptActionDTO;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.common_domain.event.booking.BookingExtendedEvent;
import aifu.project.common_domain.event.massage.BookingExtendAcceptActionEvent;
import aifu.project.common_domain.exceptions.BookingNotFoundException;
import aifu.project.libraryweb.repository.NotificationRepository;
import aifu.project.libraryweb.service.booking_serivce.domain.BookingDomainManager;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
class AcceptExtendService implements AcceptExtendUseCase {
    NotificationRepository notificationRepository;
    BookingQueryService bookingQueryService;
    BookingDomainManager bookingDomainManager;
    ApplicationEventPublisher eventPublisher;


    @Override
    @Transactional(noRollbackFor = BookingNotFoundException.class)
    public void extendAccept(ExtendAcceptActionDTO extendAcceptActionDTO, Librarian librarian) {
        log.info("Kitob qaytarish vaqtini uzaytirish TASDIQLASH jarayoni...");

        Long notificationId = extendAcceptActionDTO.notificationId();
        Integer extendDays = extendAcceptActionDTO.extendDays();

        notificationRepository.findNotificationById(notificationId).ifPresent(notification -> {
            Long studentId = notification.getStudent().getId();
            Integer bookCopyId = notification.getBookCopy().getId();

            // The booking is located by student and book copy, not by any booking id in the
            // request.
            Booking booking = bookingQueryService.findByStudentIdAndBookId(studentId, bookCopyId).orElseThrow(() -> {
                notificationRepository.delete(notification);
                return new BookingNotFoundException("Ijara topilmadi. Ijara vaqtini uzaytirish amalga oshirilmadi.");
            });

            bookingDomainManager.extendBookingDueDate(booking, extendDays, librarian);

            // Deleting after the extension means an exception inside the extension rolls back with
            // the notification intact.
            notificationRepository.delete(notification);

            eventPublisher.publishEvent(new BookingExtendedEvent(booking.getId(), ActionType.EXTEND_BOOK, librarian.getId()));
            eventPublisher.publishEvent(new BookingExtendAcceptActionEvent(booking.getId(), extendDays));

            log.info("Kitob qaytarish vaqtini uzaytirish TASDIQLASH jarayoni yakunlandi.");
        });
    }
}
