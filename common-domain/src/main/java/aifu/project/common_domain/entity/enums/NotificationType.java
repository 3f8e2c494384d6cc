/*
 * Two notification kinds, stored by name in the Notification entity.
 */
package aifu.project.common_domain.entity.enums;

public enum NotificationType {
    EXTEND,
    WARNING
}
