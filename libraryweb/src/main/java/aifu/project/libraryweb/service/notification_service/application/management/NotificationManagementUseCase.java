/*
 * Contract for removing one notification identified by its id.
 */
package aifu.project.libraryweb.service.notification_service.application.management;

public interface NotificationManagementUseCase {

    void deleteNotification(Long notificationId);
}
