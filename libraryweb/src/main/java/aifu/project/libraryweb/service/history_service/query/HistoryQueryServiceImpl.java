/*
 * Reads history entries from HistoryRepository. getById maps one entry to HistorySummaryDTO or
 * throws HistoryNotFoundException. The paged getAll picks one of five repository queries by field,
 * using a one-based page sorted by id, and wraps the page in the map from Util.getPageInfo under
 * "data". The no-argument getAll returns every entity unpaged.
 */
package aifu.project.libraryweb.service.history_service.query;

import aifu.project.common_domain.dto.histroy_dto.HistoryShortDTO;
import aifu.project.common_domain.dto.histroy_dto.HistorySummaryDTO;
import aifu.project.common_domain.entity.History;
import aifu.project.common_domain.exceptions.HistoryNotFoundException;
import aifu.project.libraryweb.repository.HistoryRepository;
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
public class HistoryQueryServiceImpl implements HistoryQueryService {

    HistoryRepository historyRepository;
    /**
     * Field value meaning no filter; a null field is turned into this.
     */
    static final String DEFAULT = "default";

    @Override
    public HistorySummaryDTO getById(Long id) {
        log.info("ID:{} orqali Tarixni olib chiqish jarayoni...", id);

        History history = historyRepository.findById(id)
                                           .orElseThrow(() -> new HistoryNotFoundException("History topilmadi: " + id));

        log.info("ID: {} orqali Tarixni olib chiqish jarayoni yakunlandi", id);

        return HistorySummaryDTO.toDTO(history);
    }

    @Override
    public Map<String, Object> getAll(String field,
                                      String query,
                                      int pageNumber,
                                      int pageSize,
                                      String sortDirection) {
        log.info("Tarix ro'yxatini olib chiqish jarayoni...");
        log.info("Field: {}, Query: {}, pageNumber: {}, pageSize: {}", field, query, pageNumber, pageSize);

        // field is used untrimmed, so " student " matches no case and ends in the
        // IllegalArgumentException below.
        field = field == null ? DEFAULT : field;
        query = query == null ? null : query.trim();
        Page<HistoryShortDTO> histories;

        if (!field.equals(DEFAULT) && query == null) {
            throw new IllegalArgumentException("Query qiymati: null. Field qiymati: %s".formatted(field));
        }

        // Only "desc" in any letter case sorts descending; anything else, such as "random", sorts
        // ascending. A null sortDirection throws NullPointerException here.
        Sort.Direction direction = sortDirection.equalsIgnoreCase("desc") ? Sort.Direction.DESC : Sort.Direction.ASC;
        // Converts the caller's one-based page to PageRequest's zero-based index; the log below
        // adds 1 back to report the caller's number.
        --pageNumber;
        Pageable pageable = PageRequest.of(pageNumber, pageSize, Sort.by(direction, "id"));

        histories = switch (field) {
            case "fullName" -> {
                String[] nameParts = query.split("~");
                // Each side is lowercased and wrapped in % wildcards, e.g. "Ali~Vali" gives
                // "%ali%" and "%vali%". A blank first part, or "~" alone (which splits to no
                // parts), makes firstName null; a query without exactly two parts, e.g. "Ali" or
                // "a~b~c", makes lastName null.
                String firstName = nameParts.length == 0 || nameParts[0].isBlank() ? null : "%" + nameParts[0].trim().toLowerCase() + "%";
                String lastName = nameParts.length == 2 ? "%" + nameParts[1].trim().toLowerCase() + "%" : null;
                yield historyRepository.findByStudentNameAndSurname(firstName, lastName, pageable);
            }

            case "student" -> {
                try {
                    Long studentId = Long.parseLong(query);
                    yield historyRepository.findByUserId(studentId, pageable);
                } catch (NumberFormatException e) {
                    // A non-numeric student ID gives an empty page instead of an error.
                    yield Page.empty();
                }
            }

            case "cardNumber" -> historyRepository.findByUserCardNumber(query, pageable);

            case "inventoryNumber" -> historyRepository.findByBookInventoryNumber(query, pageable);

            case DEFAULT -> historyRepository.findAllHistory(pageable);

            default -> throw new IllegalArgumentException("Noto'g'ri qidiruv maydoni: " + field);
        };

        List<HistoryShortDTO> data = histories.getContent();

        // Logs only the IDs of the returned rows, not the full DTOs.
        log.info(
                "History ro'yxati: Ro'yxat: {}, Sahifa raqami: {}, Sahifa hajmi: {}",
                data.stream()
                    .map(HistoryShortDTO::id)
                    .toList(),
                pageNumber + 1,
                pageSize
        );
        Map<String, Object> pageInfo = Util.getPageInfo(histories);
        pageInfo.put("data", data);

        log.info("Tarix ro'yxatini olib chiqish yakunlandi.");
        return pageInfo;
    }

    @Override
    public List<History> getAll() {
        return historyRepository.findAll();
    }

}
