/*
 * Reacts to base book events after the publishing transaction commits, either by recording an
 * admin activity or by updating the Lucene search index. The three activity handlers reload the
 * book and librarian by the ids carried in the event. They then pass both to
 * AdminActivityDomainManager with the matching ActionType. The two index handlers are marked async
 * and catch IOException, logging it rather than throwing it.
 */
package aifu.project.libraryweb.service.admin_activity_service.event_listener.base_book;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.common_domain.event.base_book.BaseBookCreatedEvent;
import aifu.project.common_domain.event.base_book.BaseBookDeletedEvent;
import aifu.project.common_domain.event.base_book.BaseBookUpdatedEvent;
import aifu.project.common_domain.event.base_book.CreateLuceneIndex;
import aifu.project.common_domain.event.base_book.DeleteLuceneIndex;
import aifu.project.libraryweb.integration.lucene.LuceneIndexService;
import aifu.project.libraryweb.service.admin_activity_service.domain.AdminActivityDomainManager;
import aifu.project.libraryweb.service.base_book_service.query.BaseBookQueryService;
import aifu.project.libraryweb.service.librarian_service.query.LibrarianQueryService;

import java.io.IOException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Slf4j
@Service
@RequiredArgsConstructor
public class AdminActivityBaseBookListener {

    private final BaseBookQueryService baseBookQueryService;
    private final LibrarianQueryService librarianQueryService;
    private final AdminActivityDomainManager adminActivityDomainManager;
    private final LuceneIndexService luceneIndexService;

    /**
     * AFTER_COMMIT runs the handler only once the publishing transaction has committed, so a
     * rolled-back change records no activity, and the reloaded entity reflects committed state.
     */
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BaseBookCreatedEvent event) {
        BaseBook entity = baseBookQueryService.findById(event.baseBookId());
        Librarian librarian = librarianQueryService.findById(event.librarianId());
        adminActivityDomainManager.createActivity(entity, ActionType.CREATE_BASE_BOOK, librarian);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BaseBookUpdatedEvent event) {
        BaseBook entity = baseBookQueryService.findById(event.baseBookId());
        Librarian librarian = librarianQueryService.findById(event.librarianId());
        adminActivityDomainManager.createActivity(entity, ActionType.UPDATE_BASE_BOOK, librarian);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BaseBookDeletedEvent event) {
        BaseBook entity = baseBookQueryService.findById(event.baseBookId());
        Librarian librarian = librarianQueryService.findById(event.librarianId());
        adminActivityDomainManager.createActivity(entity, ActionType.DELETE_BASE_BOOK, librarian);
    }

    /**
     * Runs on a separate executor thread when async support is enabled, so indexing does not hold
     * up the thread that committed.
     */
    @Async
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(CreateLuceneIndex event) {
        BaseBook entity = baseBookQueryService.findById(event.baseBookId());
        try {
            luceneIndexService.indexBaseBooks(entity);
        } catch (IOException e) {
            // Only the message is logged, and the failure is not retried here.
            log.error(e.getMessage());
        }
    }

    @Async
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(DeleteLuceneIndex event) {
        // Needs only the id, so no book is loaded from the database before the index entry is
        // removed.
        try {
            luceneIndexService.deleteBaseBookIndex(event.baseBookId());
        } catch (IOException e) {
            log.error(e.getMessage());
        }
    }
}
