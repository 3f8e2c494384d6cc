/*
 * Librarian roles, stored by name in the Librarian entity's role column.
 */
package aifu.project.common_domain.entity.enums;

public enum Role {
    SUPER_ADMIN,
    ADMIN
}
