/*
 * Lost-copy event that implements BookCopyEvent and always reports MARK_LOST_BOOK_COPY as its
 * action type.
 */
package aifu.project.common_domain.event.book_copy;

import aifu.project.common_domain.entity.enums.ActionType;

public record MarkLostEvent(Integer bookCopyId, Long librarianId) implements BookCopyEvent {

    @Override
    public ActionType actionType() {
        return ActionType.MARK_LOST_BOOK_COPY;
    }
}
