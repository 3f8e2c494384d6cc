/*
 * Generic contract for a handler that reacts to one event type.
 */
package aifu.project.libraryweb.service.admin_activity_service.event_listener;

public interface AdminActivityHandler<T> {

    void on(T event);
}
