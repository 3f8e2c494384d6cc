/*
 * Declares history reads: every entry, one entry as a summary by ID, and a filtered, paged list
 * returned as a map.
 */
package aifu.project.libraryweb.service.history_service.query;

import aifu.project.common_domain.dto.histroy_dto.HistorySummaryDTO;
import aifu.project.common_domain.entity.History;

import java.util.List;
import java.util.Map;

public interface HistoryQueryService {

    List<History> getAll();

    HistorySummaryDTO getById(Long historyId);

    Map<String, Object> getAll(String field, String query, int pageNumber, int pageSize, String sortDirection);

}
