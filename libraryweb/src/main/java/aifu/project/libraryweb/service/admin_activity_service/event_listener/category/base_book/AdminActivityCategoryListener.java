/*
 * Records an admin activity for each base-book category create, update and delete event, after the
 * publishing transaction commits. Each handler loads the category and the acting librarian by the
 * event's ids. It passes them, with a fixed action type per event, to the activity domain manager.
 * Create and update read the category through the query service. Delete reads it straight from the
 * repository and throws if no row is found.
 */
package aifu.project.libraryweb.service.admin_activity_service.event_listener.category.base_book;

import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.common_domain.event.category.base_book.CategoryCreatedEvent;
import aifu.project.common_domain.event.category.base_book.CategoryDeletedEvent;
import aifu.project.common_domain.event.category.base_book.CategoryUpdatedEvent;
import aifu.project.libraryweb.repository.BaseBookCategoryRepository;
import aifu.project.libraryweb.service.admin_activity_service.domain.AdminActivityDomainManager;
import aifu.project.libraryweb.service.category_service.base_book.query.CategoryQueryService;
import aifu.project.libraryweb.service.librarian_service.query.LibrarianQueryService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Service
@RequiredArgsConstructor
public class AdminActivityCategoryListener {

    private final CategoryQueryService categoryQueryService;
    private final AdminActivityDomainManager adminActivityDomainManager;
    private final LibrarianQueryService librarianQueryService;
    private final BaseBookCategoryRepository categoryRepository;

    /**
     * AFTER_COMMIT means a failed or rolled-back create never produces an activity entry.
     */
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(CategoryCreatedEvent event) {

        BaseBookCategory category = categoryQueryService.findById(event.categoryId());

        Librarian librarian = librarianQueryService.findById(event.librarianId());

        adminActivityDomainManager.createActivity(category, ActionType.CREATE_BASE_BOOK_CATEGORY, librarian);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(CategoryUpdatedEvent event) {

        BaseBookCategory category = categoryQueryService.findById(event.categoryId());

        Librarian librarian = librarianQueryService.findById(event.librarianId());

        adminActivityDomainManager.createActivity(category, ActionType.UPDATE_BASE_BOOK_CATEGORY, librarian);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(CategoryDeletedEvent event) {

        // orElseThrow with no argument raises NoSuchElementException when no row matches, so this
        // handler needs the category row to still be present after the delete has committed.
        BaseBookCategory category = categoryRepository.findById(event.categoryId()).orElseThrow();

        Librarian librarian = librarianQueryService.findById(event.librarianId());

        adminActivityDomainManager.createActivity(category, ActionType.DELETE_BASE_BOOK_CATEGORY, librarian);
    }
}
