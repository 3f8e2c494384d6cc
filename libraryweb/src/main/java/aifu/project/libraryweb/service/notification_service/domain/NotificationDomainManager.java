/*
 * Contract for removing the notification tied to a given booking.
 */
package aifu.project.libraryweb.service.notification_service.domain;

import aifu.project.common_domain.entity.Booking;

public interface NotificationDomainManager {
    void deleteNotificationByBooking(Booking booking);
}
