/*
 * Common accessors that each book copy event record implements, its action type included.
 */
package aifu.project.common_domain.event.book_copy;

import aifu.project.common_domain.entity.enums.ActionType;

public interface BookCopyEvent {

    Integer bookCopyId();

    Long librarianId();

    ActionType actionType();
}
