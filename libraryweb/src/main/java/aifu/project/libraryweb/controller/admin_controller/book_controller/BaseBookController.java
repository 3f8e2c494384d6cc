/*
 * Admin REST endpoints for book records, including Excel template download and import. Write
 * operations pass the signed-in librarian from the JWT principal to the management use case, while
 * reads go to the query service. JSON responses are wrapped in a success ResponseMessage; failures
 * become error bodies through the global exception handler.
 */
package aifu.project.libraryweb.controller.admin_controller.book_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.live_dto.BaseBookCreateDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookOptionsDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookResponseDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookUpdateDTO;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.base_book_service.application.management.BaseBookManagementUseCase;
import aifu.project.libraryweb.service.base_book_service.application.use_case.import_base_book.BookImportUseCase;
import aifu.project.libraryweb.service.base_book_service.infrastructure.excel.ExcelBookTemplateGenerator;
import aifu.project.libraryweb.service.base_book_service.query.BaseBookQueryService;

import jakarta.validation.Valid;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/admin/base-books")
@AllArgsConstructor
public class BaseBookController {

    private final BaseBookManagementUseCase baseBookManagementUseCase;
    private final BaseBookQueryService baseBookQueryService;
    private final BookImportUseCase bookImportUseCase;
    private final ExcelBookTemplateGenerator excelBookTemplateGenerator;

    /**
     * The body is bean-validated, so constraint failures return 400 before the use case runs.
     * Success answers 201 with the created book's response DTO.
     */
    @PostMapping
    public ResponseEntity<ResponseMessage> create(
            @RequestBody @Valid BaseBookCreateDTO dto,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final BaseBookResponseDTO data = baseBookManagementUseCase.create(dto, securityLibrarian.toBase());
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Kitob muvaffaqiyatli yaratildi", data));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<ResponseMessage> update(
            @PathVariable Integer id,
            @RequestBody BaseBookUpdateDTO updates,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final BaseBookResponseDTO data = baseBookManagementUseCase.update(id, updates, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob muvaffaqiyatli tahrirlandi", data));
    }

    /**
     * On success, the data field echoes the id from the path.
     */
    @DeleteMapping("/{id}")
    public ResponseEntity<ResponseMessage> delete(
            @PathVariable Integer id,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        baseBookManagementUseCase.delete(id, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob o'chirildi", id));
    }

    /**
     * Returns raw spreadsheet bytes instead of a ResponseMessage. The attachment disposition makes
     * browsers save the file as an .xlsx download.
     */
    @GetMapping("/excel-template")
    public ResponseEntity<byte[]> downloadTemplate() {
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"kitoblar-shablon.xlsx\"")
                .contentType(MediaType.parseMediaType(
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
                .body(excelBookTemplateGenerator.generate());
    }

    /**
     * Expects a multipart part named "file". Unlike the other writes, no librarian is passed to
     * the import, and data is null on success. If the import throws
     * BookImportNonValidHeaderException, the global handler turns it into a 400.
     */
    @PostMapping(value = "/import", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseEntity<ResponseMessage> importBooks(
            @RequestPart("file") MultipartFile file
    ) {
        bookImportUseCase.importBooks(file);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitoblar Excel fayldan import qilindi", null));
    }

    /**
     * Spring prefers the literal "/options" path over the "/{id}" pattern, so it is never parsed
     * as an id.
     */
    @GetMapping("/options")
    public ResponseEntity<ResponseMessage> getOptions() {
        final List<BaseBookOptionsDTO> data = baseBookQueryService.getOptions();
        return ResponseEntity.ok(new ResponseMessage(true, "Kitoblar ro'yxati", data));
    }

    /**
     * Returns the query service's map unchanged. A path value that does not convert to Integer
     * fails in Spring's argument binding before this method runs.
     */
    @GetMapping("/{id}")
    public ResponseEntity<ResponseMessage> get(
            @PathVariable Integer id
    ) {
        final Map<String, Object> data = baseBookQueryService.get(id);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob ma'lumotlari", data));
    }

    /**
     * Every filter is optional. With no parameters the call becomes getAll(null, null, 1, 10,
     * "desc"); the values go to the query service unchanged, and it decides how to interpret them.
     */
    @GetMapping
    public ResponseEntity<ResponseMessage> getAll(
            @RequestParam(required = false) String query,
            @RequestParam(required = false) String category,
            @RequestParam(defaultValue = "1") int pageNumber,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(defaultValue = "desc") String sortDirection
    ) {
        final Map<String, Object> data = baseBookQueryService.getAll(query, category, pageNumber, pageSize, sortDirection);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitoblar ro'yxati", data));
    }
}
