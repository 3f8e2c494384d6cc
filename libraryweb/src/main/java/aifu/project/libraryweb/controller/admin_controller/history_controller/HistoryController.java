/*
 * Provides read-only admin access to history records: one record by id, and a searchable, paged
 * list. Both calls delegate to HistoryQueryService and wrap the result in a ResponseMessage marked
 * true.
 */
package aifu.project.libraryweb.controller.admin_controller.history_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.histroy_dto.HistorySummaryDTO;
import aifu.project.libraryweb.service.history_service.query.HistoryQueryService;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/histories")
@AllArgsConstructor
public class HistoryController {

    private final HistoryQueryService historyQueryService;

    @GetMapping("/{id}")
    public ResponseEntity<ResponseMessage> getById(
            @PathVariable Long id
    ) {
        final HistorySummaryDTO data = historyQueryService.getById(id);
        return ResponseEntity.ok(new ResponseMessage(true, "Tarix ma'lumotlari", data));
    }

    /**
     * Uses the same paging defaults as the booking list (page 1, size 10, "desc") but has no
     * filter parameter. When field or query is absent, null is passed for it. For example, a bare
     * GET sends (null, null, 1, 10, "desc").
     */
    @GetMapping
    public ResponseEntity<ResponseMessage> getAll(
            @RequestParam(required = false) String field,
            @RequestParam(required = false) String query,
            @RequestParam(defaultValue = "1") int pageNumber,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(defaultValue = "desc") String sortDirection
    ) {
        final Map<String, Object> data = historyQueryService.getAll(field, query, pageNumber, pageSize, sortDirection);
        return ResponseEntity.ok(new ResponseMessage(true, "Tarix ro'yxati", data));
    }
}
