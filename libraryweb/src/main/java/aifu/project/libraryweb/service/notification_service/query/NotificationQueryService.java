/*
 * Contract for a paged, sorted listing of notifications returned as a map, and for the details of
 * one notification.
 */
package aifu.project.libraryweb.service.notification_service.query;

import java.util.Map;

public interface NotificationQueryService {

    Map<String, Object> getAllNotifications(int page, int size, String sortBy, String sortDirection);

    Object getDetails(Long notificationId);
}
