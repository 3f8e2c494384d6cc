/*
 * Records an admin activity entry for each book copy event once the publishing transaction has
 * committed. The listener reloads the librarian and the book copy by the ids carried in the event.
 * It then passes both, with the event's own action type, to the activity domain manager.
 */
package aifu.project.libraryweb.service.admin_activity_service.event_listener.book_copy;

import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.event.book_copy.BookCopyEvent;
import aifu.project.libraryweb.service.admin_activity_service.domain.AdminActivityDomainManager;
import aifu.project.libraryweb.service.admin_activity_service.event_listener.AdminActivityHandler;
import aifu.project.libraryweb.service.book_copy_service.query.BookCopyQueryService;
import aifu.project.libraryweb.service.librarian_service.query.LibrarianQueryService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Service
@RequiredArgsConstructor
public class AdminActivityBookCopyListener implements AdminActivityHandler<BookCopyEvent> {

    private final LibrarianQueryService librarianQueryService;
    private final BookCopyQueryService bookCopyQueryService;
    private final AdminActivityDomainManager adminActivityDomainManager;

    @Override
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BookCopyEvent event) {
        var librarian = librarianQueryService.findById(event.librarianId());
        BookCopy bookCopy = bookCopyQueryService.findById(event.bookCopyId());
        adminActivityDomainManager.createActivity(bookCopy, event.actionType(), librarian);
    }
}
