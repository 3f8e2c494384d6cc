/*
 * Read-only operations on book copies: single lookups by id, the booking-time lookup by EPC or
 * inventory number, a filtered paged listing, and a count.
 */
package aifu.project.libraryweb.service.book_copy_service.query;

import aifu.project.common_domain.dto.live_dto.BookCopySummaryDTO;
import aifu.project.common_domain.entity.BookCopy;

import java.util.List;
import java.util.Map;

public interface BookCopyQueryService {

    List<String> findInventoryNumbersByBaseBookId(Integer baseBookId);

    BookCopy findById(Integer bookCopyId);

    BookCopySummaryDTO get(Integer id);

    BookCopySummaryDTO getForBooking(String field, String query);

    /**
     * Returns page metadata together with the current page's items.
     */
    Map<String, Object> getAll(String query, String field, String filter, int page, int size, String order);

    long count();

}
