/*
 * Contract for flagging one notification, given by id, as read.
 */
package aifu.project.libraryweb.service.notification_service.application.use_case.mark_as_read;

public interface MarkAsReadUseCase {

    void markAsRead(Long notificationId);
}
