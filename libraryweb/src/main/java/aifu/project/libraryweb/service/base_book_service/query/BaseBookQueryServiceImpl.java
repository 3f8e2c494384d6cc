/*
 * Read-side service for base books: lookup by id, a detailed view that adds the book's inventory
 * numbers, a filtered paged list, select options, Excel export rows and a count. Each method
 * delegates to BaseBookRepository, and get also asks BookCopyQueryService for the copies'
 * inventory numbers. getAll converts the caller's 1-based page into Spring's 0-based PageRequest,
 * then merges Util.getPageInfo metadata with the mapped rows under the "data" key.
 */
package aifu.project.libraryweb.service.base_book_service.query;

import aifu.project.common_domain.dto.excel_dto.BookExcelDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookOptionsDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookResponseDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.exceptions.BaseBookNotFoundException;
import aifu.project.common_domain.mapper.BaseBookMapper;
import aifu.project.libraryweb.repository.BaseBookRepository;
import aifu.project.libraryweb.service.book_copy_service.query.BookCopyQueryService;
import aifu.project.libraryweb.utils.Util;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
class BaseBookQueryServiceImpl implements BaseBookQueryService {

    private final BaseBookRepository baseBookRepository;
    private final BookCopyQueryService bookCopyQueryService;

    /**
     * Unlike get, this does not skip soft-deleted books, so a deleted book is still returned here.
     */
    @Override
    public BaseBook findById(Integer id) {
        return baseBookRepository.findById(id).orElseThrow(() -> new BaseBookNotFoundException(id));
    }

    @Override
    public Map<String, Object> get(Integer id) {
        log.info("ID: {} bo'yicha BaseBook ma'lumotlarini olish jarayoni boshlandi...", id);
        // A soft-deleted book throws not-found here, the same as a missing id.
        BaseBook book = baseBookRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BaseBookNotFoundException(id));

        List<String> inventoryNumbers = bookCopyQueryService.findInventoryNumbersByBaseBookId(id);
        log.info("ID bo'yicha BaseBook ma'lumotlari olindi: {}", book);
        // Map.of builds an immutable map and throws on null values, so both entries must be
        // non-null.
        return Map.of("book", BaseBookMapper.toResponseDTO(book), "inventoryNumbers", inventoryNumbers);
    }

    @Override
    public Map<String, Object> getAll(String search, String category, int page, int size, String sortBy) {
        log.info("BaseBook ro'yxatini olish jarayoni boshlandi... Qidiruv: {}, Kategoriya: {}, Sahifa: {}, Hajmi: {}, Tartiblash: {}",
                search, category, page, size, sortBy);

        // For example, " War " becomes "%war%", matching a lowercased substring; a null or blank
        // search turns the text filter off.
        String searchPattern = search == null || search.isBlank() ? null : "%" + search.trim().toLowerCase() + "%";
        // A non-numeric category such as "abc" throws NumberFormatException; a null or blank
        // category means no category filter.
        Integer categoryId = category == null || category.isBlank() ? null : Integer.valueOf(category.trim());

        // Anything other than "desc" in any letter case, including null, sorts ascending. sortBy
        // only picks the direction; the sort field is always id.
        Sort.Direction direction = "desc".equalsIgnoreCase(sortBy) ? Sort.Direction.DESC : Sort.Direction.ASC;
        // page is 1-based, so page=1 asks for offset 0. A page below 1 or a size below 1 makes
        // PageRequest.of throw IllegalArgumentException.
        Pageable pageable = PageRequest.of(page - 1, size, Sort.by(direction, "id"));

        Page<BaseBook> books = baseBookRepository.search(searchPattern, categoryId, pageable);

        List<BaseBookResponseDTO> result = books.getContent().stream().map(BaseBookMapper::toResponseDTO).toList();
        // getPageInfo returns a mutable LinkedHashMap, so the "data" entry can be added after the
        // page fields.
        Map<String, Object> map = Util.getPageInfo(books);
        map.put("data", result);
        log.info("BaseBook ro'yxati olindi. Sahifa: {}, Elementlar soni: {}", books.getNumber() + 1, result.size());
        return map;
    }

    @Override
    public List<BaseBookOptionsDTO> getOptions() {
        return baseBookRepository.findAllByIsDeletedFalseOrderByTitleAsc();
    }

    @Override
    public List<BookExcelDTO> getAllBooks() {
        return baseBookRepository.findAllForExcel();
    }

    @Override
    public long countBooks() {
        // Counts only base books that are not soft-deleted.
        return baseBookRepository.countByIsDeletedFalse();
    }
}
