/*
 * Builds read views of fines from FineRepository. getSettlement loads one fine and picks a DTO
 * first by its resolved flag, then by its type. getFines turns the caller's text parameters into a
 * status filter, a one-based page request sorted by id, and one of four repository searches chosen
 * by field. It then wraps the page in the map from Util.getPageInfo under an added "data" key. Bad
 * field or query values end in IllegalArgumentException.
 */
package aifu.project.libraryweb.service.fine_service.query;

import aifu.project.common_domain.dto.fine_dto.DamageFineDTO;
import aifu.project.common_domain.dto.fine_dto.FineShortDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineSummaryDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineSummaryDTO;
import aifu.project.common_domain.dto.fine_dto.OverdueFineSummaryDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.exceptions.FineNotFoundException;
import aifu.project.libraryweb.repository.FineRepository;
import aifu.project.libraryweb.utils.Util;

import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
class FineQueryServiceImpl implements FineQueryService {

    /**
     * Field value meaning no search term; a null field is turned into this.
     */
    private static final String DEFAULT = "default";
    private static final String STUDENT_ID = "studentId";
    private static final String FULL_NAME = "fullName";
    private static final String CARD_NUMBER = "cardNumber";

    FineRepository fineRepository;

    @Override
    public Object getSettlement(Long fineId) {
        log.info("Jarima ma'lumotlarini olish jarayoni...");
        Fine fine = fineRepository.findById(fineId)
                                  .orElseThrow(() -> new FineNotFoundException(fineId));

        // Resolved fines always get ResolvedFineDTO whatever their type, and only unresolved ones
        // branch on type. The switch expression has no default, so adding a type to the enum stops
        // compilation here until a case is added.
        Object response = fine.isResolved() ? ResolvedFineDTO.toDTO(fine) :
                    switch (fine.getType()) {
                        case LOST -> LostFineSummaryDTO.toDTO(fine);
                        case OVERDUE -> OverdueFineSummaryDTO.toDTO(fine);
                        case DAMAGE -> DamageFineDTO.toDTO(fine);
                        case IRREPARABLE_DAMAGE -> IrreparableDamageFineSummaryDTO.toDTO(fine);
                    };
        log.info("Jarima ma'lumotlarini olish jarayoni tugadi.");
        return response;
    }

    @Override
    public Map<String, Object> getFines(String field,
                                        String query,
                                        String status,
                                        int pageNumber,
                                        int size,
                                        String sortDirection) {
        log.info("Barcha jarimalarni olish jarayoni...");

        // Trimming lets " studentId " still match a case; an empty query stays non-null after
        // trimming and so passes the check below.
        field = field == null ? DEFAULT : field.trim();
        query = query != null ? query.trim() : null;

        // Every field except default needs a query; the default search ignores the query entirely.
        if (!field.equals(DEFAULT) && query == null) {
            throw new IllegalArgumentException("Query qiymati: null. Field qiymati: %s".formatted(field));
        }

        // Only "asc" in any letter case sorts ascending, so "ASC" gives ASC and "up" gives DESC. A
        // null sortDirection throws NullPointerException here.
        Sort.Direction direction = sortDirection.equalsIgnoreCase("asc") ? Sort.Direction.ASC : Sort.Direction.DESC;
        // Callers count pages from 1 while PageRequest counts from 0, so page 1 becomes index 0. A
        // pageNumber of 0 or less gives a negative index, which PageRequest.of rejects.
        --pageNumber;
        Pageable pageable = PageRequest.of(pageNumber, size, Sort.by(direction, "id"));

        // Status becomes the resolved-flag values to match: "resolved" gives [true], "Unresolved"
        // gives [false], and any other text, e.g. "all", gives both. status must not be null.
        List<Boolean> statusList = switch (status.toUpperCase()) {
            case "RESOLVED" -> List.of(true);
            case "UNRESOLVED" -> List.of(false);
            default -> List.of(true, false);
        };

        Page<FineShortDTO> page = switch (field) {
            case STUDENT_ID -> {
                try {
                    // A non-numeric query such as "12a" is rethrown as IllegalArgumentException,
                    // so bad input reaches callers as a single exception type.
                    long studentId = Long.parseLong(query);
                    yield fineRepository.findFinesByStudentId(studentId, statusList, pageable);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Notp'g'ri so'rov yuborilid: field: %s, query: %s "
                            .formatted(field, query));
                }
            }

            case FULL_NAME -> {
                // Expects first and last name joined by "~", e.g. "Ali ~ Valiyev" gives "ali" and
                // "valiyev". One part (including "Ali~", whose trailing empty part split drops),
                // three parts or a blank side all fall through to the exception.
                String[] parts = query.split("~");
                if (parts.length == 2 && !parts[0].isBlank() && !parts[1].isBlank()) {
                    String first = parts[0].trim().toLowerCase();
                    String second = parts[1].trim().toLowerCase();
                    yield fineRepository.findFinesByStudentNameAndSurname(first, second, statusList, pageable);
                }
                throw new IllegalArgumentException("Talaba Ism Familiyasi to'lliq kiritlmadi");
            }

            // The trimmed card number is passed on without any format check.
            case CARD_NUMBER -> fineRepository.findFinesByCardNumber(query, statusList, pageable);

            case DEFAULT -> fineRepository.findFinesByFilter(statusList, pageable);

            default -> throw new IllegalArgumentException("Noto'gri so'rov yuborildi. Field: %s ".formatted(field));
        };

        // The map returned by Util.getPageInfo must be mutable, or the put of the rows under
        // "data" fails.
        Map<String, Object> pageInfo = Util.getPageInfo(page);
        pageInfo.put("data", page.getContent());

        log.info("Barcha jarimalarni olish jarayoni tugadi.");
        return pageInfo;
    }

}
