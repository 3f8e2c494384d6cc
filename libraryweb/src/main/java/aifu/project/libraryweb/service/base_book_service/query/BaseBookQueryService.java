/*
 * Read operations on base books: lookup by id, a paged search with category filter and sort key,
 * option lists, an export list and a count.
 */
package aifu.project.libraryweb.service.base_book_service.query;

import aifu.project.common_domain.dto.excel_dto.BookExcelDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookOptionsDTO;
import aifu.project.common_domain.entity.BaseBook;

import java.util.List;
import java.util.Map;

public interface BaseBookQueryService {

    /**
     * BookCopyManagementService.create calls this to get the base book that a new copy is linked
     * to.
     */
    BaseBook findById(Integer id);

    Map<String, Object> get(Integer id);

    Map<String, Object> getAll(String search, String category, int page, int size, String sortBy);

    List<BaseBookOptionsDTO> getOptions();

    List<BookExcelDTO> getAllBooks();

    long countBooks();
}
