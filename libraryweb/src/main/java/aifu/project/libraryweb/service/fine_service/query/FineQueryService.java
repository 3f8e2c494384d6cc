/*
 * Declares read-only fine access: one fine's settlement view by ID, and a filtered, paged fine
 * list returned as a map.
 */
package aifu.project.libraryweb.service.fine_service.query;

import java.util.Map;

public interface FineQueryService {

    Object getSettlement(Long fineId);

    Map<String, Object> getFines(String field,
                                 String query,
                                 String status,
                                 int pageNumber,
                                 int size,
                                 String sortDirection);

}
