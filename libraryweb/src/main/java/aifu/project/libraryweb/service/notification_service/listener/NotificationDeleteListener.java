/*
 * Handles NotificationDeleteEvent. It resolves the event's booking id to a Booking through
 * BookingQueryService, then hands that booking to NotificationDomainManager, which removes the
 * matching notification.
 */
package aifu.project.libraryweb.service.notification_service.listener;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.event.notification.NotificationDeleteEvent;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.notification_service.domain.NotificationDomainManager;

import lombok.RequiredArgsConstructor;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class NotificationDeleteListener {

    private final NotificationDomainManager notificationDomainManager;
    private final BookingQueryService bookingQueryService;

    @EventListener
    public void on(NotificationDeleteEvent event){
        Booking booking = bookingQueryService.findBooking(event.bookingId());
        notificationDomainManager.deleteNotificationByBooking(booking);
    }

}
