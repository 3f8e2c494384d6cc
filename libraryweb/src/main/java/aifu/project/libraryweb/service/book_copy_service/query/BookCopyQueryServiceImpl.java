/*
 * Answers read requests for book copies by going to the repository and turning the entities into
 * summary or short response DTOs. Most lookups skip soft-deleted copies; findById does not. The
 * booking lookup runs the validator's taken and lost checks, so a copy that fails either check is
 * never returned for booking. The paged listing normalises its inputs (field, query, order,
 * filter) before it picks one repository query, then wraps the page in a map built from the page
 * metadata.
 */
package aifu.project.libraryweb.service.book_copy_service.query;

import aifu.project.common_domain.dto.live_dto.BookCopyShortInternalDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyShortResponseDTO;
import aifu.project.common_domain.dto.live_dto.BookCopySummaryDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.exceptions.BookCopyNotFoundException;
import aifu.project.libraryweb.repository.BookCopyRepository;
import aifu.project.libraryweb.service.book_copy_service.infrastucture.validator.BookCopyValidatorService;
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
@RequiredArgsConstructor
@Service
class BookCopyQueryServiceImpl implements BookCopyQueryService {

    private final BookCopyRepository bookCopyRepository;
    private final BookCopyValidatorService bookCopyValidatorService;

    /**
     * Field value meaning "no search": it lists every non-deleted copy, and a null field is mapped
     * to it.
     */
    private static final String DEFAULT = "default";

    @Override
    public List<String> findInventoryNumbersByBaseBookId(Integer baseBookId) {
        return bookCopyRepository.findInventoryNumberByBook_IdAndIsDeletedFalse(baseBookId);
    }

    /**
     * Unlike get, this looks up by plain id, so a soft-deleted copy is still returned; a missing
     * id throws BookCopyNotFoundException.
     */
    @Override
    public BookCopy findById(Integer id) {
        return bookCopyRepository.findById(id).orElseThrow(
                () -> new BookCopyNotFoundException("Kitob nusxasi topilmadi. ID: " + id));
    }

    @Override
    public BookCopySummaryDTO get(Integer id) {
        log.info("ID: {} bo'yicha BookCopy ma'lumotlarini olish jarayoni boshlandi...", id);
        BookCopy bookCopy = bookCopyRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BookCopyNotFoundException("Kitob nusxasi topilmadi. ID: " + id));

        log.info("ID bo'yicha BookCopy ma'lumotlari olindi: {}", bookCopy);
        log.info("ID oraqli BookCopy malumotlarni olish jarayoni tugadi");
        return BookCopySummaryDTO.toDTO(bookCopy);
    }

    @Override
    public BookCopySummaryDTO getForBooking(String field, String query) {
        log.info("Query orqali BookCopy ma'lumotlarini olish jarayoni boshlandi... Field: {}, Query: {}", field, query);


        // Only the exact value "epc" searches by EPC; every other field value, including typos,
        // falls through to the inventory-number lookup. A null field throws NullPointerException
        // here.
        BookCopy bookCopy = field.equals("epc")
                ? bookCopyRepository.findByEpcAndIsDeletedFalse(query)
                    .orElseThrow(() -> new BookCopyNotFoundException("EPC bo'yicha BookCopy topilmadi: " + query))
                : bookCopyRepository.findByInventoryNumberAndIsDeletedFalse(query)
                    .orElseThrow(() -> new BookCopyNotFoundException("Inventory number bo'yicha BookCopy topilmadi: " + query));


        // Jo'natilgan bookCopy mavjud boshqa ijarachilarda bormi?
        bookCopyValidatorService.checkIsNotTaken(bookCopy);
        // Jo'natilgan bookCopy qo'ldan ketganmi?
        bookCopyValidatorService.checkIsNotLost(bookCopy);

        log.info("{} bo'yicha BookCopy ma'lumotlari olindi: {}", field, bookCopy);
        log.info("Query orqali BookCopy malumotlarni olish jarayoni tugadi");
        return BookCopySummaryDTO.toDTO(bookCopy);
    }

    @Override
    public Map<String, Object> getAll(String query, String field, String filter, int page, int size, String order) {
        log.info("BookCopy ro'yxatini olish jarayoni boshlandi... Field: {}, Query: {}, Filter: {}, Sahifa: {}, Hajmi: {}, Tartiblash: {}", field, query, filter, page, size, order);

        Page<BookCopyShortInternalDTO> bookCopies;
        // Reassigning the parameters lets the later switch match on DEFAULT instead of null.
        field = field == null ? DEFAULT : field;
        // Trimming keeps a non-null query non-null, so an empty or all-space query passes the
        // check below.
        query = query == null ? null : query.trim();

        // Every field except DEFAULT needs a query; "book" and "fullInfo" would otherwise fail on
        // parseInt or split.
        if (!field.equals(DEFAULT) && query == null) {
            throw new IllegalArgumentException("Query null bolishi mumkin emas. Field: " + field);
        }

        // Any order other than "desc" (case-insensitive) sorts ascending; a null order throws
        // NullPointerException.
        Sort.Direction direction = order.equalsIgnoreCase("desc") ? Sort.Direction.DESC : Sort.Direction.ASC;
        // The page argument is 1-based: page 1 becomes index 0. PageRequest.of rejects page below
        // 1 or size below 1. Sorting is always by id.
        Pageable pageable = PageRequest.of(page - 1, size, Sort.by(direction, "id"));

        // Unknown filter values fall back to "ALL"; a null filter makes the string switch throw
        // NullPointerException.
        String filterQuery = switch (filter) {
            case "active" -> "ACTIVE";
            case "inactive" -> "INACTIVE";
            default -> "ALL";
        };

        bookCopies = switch (field) {
            // The query must be a numeric book id; "abc" throws NumberFormatException.
            case "book" -> bookCopyRepository.findByBookIdAndIsDeletedFalse(Integer.parseInt(query), pageable, filterQuery);
            case "inventoryNumber" -> bookCopyRepository.findByInventoryNumberAndIsDeletedFalse(query, pageable, filterQuery);
            case "fullInfo" -> {
                // The query is split as title~author. "war~tolstoy" gives "%war%" and "%tolstoy%";
                // "~tolstoy" gives a null title; "war" or "war~" gives a null author, because
                // split drops trailing empty strings; "a~b~c" has three parts, so the author is
                // null.
                String[] parts = query.split("~");
                String titleQuery = parts.length == 0 || parts[0].isBlank() ? null : "%" + parts[0].trim().toLowerCase() + "%";
                String authorQuery = parts.length == 2 ? "%" + parts[1].trim().toLowerCase() + "%" : null;
                yield bookCopyRepository.findByTitleAndAuthor(titleQuery, authorQuery, pageable, filterQuery);
            }
            case "epc" -> bookCopyRepository.findByEpcAndIsDeletedFalse(query, pageable, filterQuery);
            case DEFAULT -> bookCopyRepository.findByIsDeletedFalse(pageable, filterQuery);
            // Reached only for unknown non-null fields, because null was already mapped to
            // DEFAULT.
            default -> throw new IllegalArgumentException("Noto'g'ri qidiruv maydoni: " + field);
        };

        // Page numbers are logged 1-based to match the caller's page argument.
        log.info("BookCopy ro'yxati olindi (Search). Sahifa: {}, Hajmi: {}, Tartiblash: {}", bookCopies.getNumber() + 1, bookCopies.getSize(), order);

        List<BookCopyShortResponseDTO> result = bookCopies.getContent().stream().map(BookCopyShortResponseDTO::toResponse).toList();
        // The converted items are added under "list" in the metadata map that Util.getPageInfo
        // builds from the page.
        Map<String, Object> map = Util.getPageInfo(bookCopies);
        map.put("list", result);
        log.info("BookCopy ro'yxatini olish jarayoni tugadi");
        return map;
    }

    /**
     * Counts only copies that are not soft-deleted.
     */
    @Override
    public long count() {
        return bookCopyRepository.countBookCopiesByIsDeletedFalse();
    }


}
