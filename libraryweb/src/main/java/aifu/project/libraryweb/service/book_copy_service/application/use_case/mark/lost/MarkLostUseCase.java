/*
 * Entry point for marking one book copy as lost on behalf of a librarian, returning a summary of
 * the updated copy.
 */
package aifu.project.libraryweb.service.book_copy_service.application.use_case.mark.lost;

import aifu.project.common_domain.dto.live_dto.BookCopySummaryDTO;
import aifu.project.common_domain.entity.Librarian;

/**
 * BookCopyni yo'qoldi deb belgilash usecase interfeysi
 */
public interface MarkLostUseCase {

    BookCopySummaryDTO markLost(Integer id, Librarian librarian);
}
