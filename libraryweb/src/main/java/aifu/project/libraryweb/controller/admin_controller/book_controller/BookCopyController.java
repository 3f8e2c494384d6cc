/*
 * Exposes the admin REST endpoints for book copies under /api/admin/book-copies as a thin layer
 * over four injected services. Each handler reads path, query or body values, hands them to
 * exactly one service and wraps the returned value in a ResponseMessage with success set to true.
 * The write endpoints (create, update, delete, mark lost) first turn the authenticated
 * SecurityLibrarian into a Librarian and pass it on with the request. The read endpoints (by id,
 * by field, inventory check, paged list) take no principal. No exceptions are caught here, so a
 * service failure propagates out of the handler unchanged.
 */
package aifu.project.libraryweb.controller.admin_controller.book_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.live_dto.BookCopyCreateDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyResponseDTO;
import aifu.project.common_domain.dto.live_dto.BookCopySummaryDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyUpdateDTO;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.book_copy_service.application.management.BookCopyManagementUseCase;
import aifu.project.libraryweb.service.book_copy_service.application.use_case.check.CheckInventoryUseCase;
import aifu.project.libraryweb.service.book_copy_service.application.use_case.mark.lost.MarkLostUseCase;
import aifu.project.libraryweb.service.book_copy_service.query.BookCopyQueryService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.validation.Valid;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * BookCopyController.
 * Handles CRUD operations, lost marking and lookups for book copies.
 */
@RestController
@RequestMapping("/api/admin/book-copies")
@AllArgsConstructor
public class BookCopyController {

    /**
     * Handles create, update and delete; lost marking goes through its own use case instead.
     */
    private final BookCopyManagementUseCase bookCopyManagementUseCase;
    /**
     * Serves the three lookups: by id, by a chosen field, and the paged list.
     */
    private final BookCopyQueryService bookCopyQueryService;
    private final MarkLostUseCase markLostUseCase;
    /**
     * Backs only the inventory-number existence check.
     */
    private final CheckInventoryUseCase checkInventoryUseCase;

    @PostMapping
    @Operation(summary = "Book copy yaratish")
    @ApiResponses({
            @ApiResponse(responseCode = "201", description = "Book copy yaratildi"),
            @ApiResponse(responseCode = "404", description = "Base book topilmadi")
    })
    public ResponseEntity<ResponseMessage> create(
            @Valid @RequestBody BookCopyCreateDTO dto,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        // @AuthenticationPrincipal binds the principal only when it is a SecurityLibrarian and
        // otherwise yields null, so this call needs a logged-in librarian and throws before the
        // service is reached if there is none.
        final Librarian librarian = securityLibrarian.toBase();
        BookCopyResponseDTO data = bookCopyManagementUseCase.create(dto, librarian);
        // Answers 201 Created rather than 200, with the new copy's response DTO as data.
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Kitob nusxasi muvaffaqiyatli yaratildi", data));
    }

    /**
     * The path id selects the copy; the update DTO and the librarian go to the use case as they
     * are, and the response carries the updated copy.
     */
    @PatchMapping("/{id}")
    @Operation(
            summary = "Book copy tahrirlash",
            description = """
                    Tahrirlash uchun quyidagi fieldlarni yuborish mumkin:
                    Fieldlar: 'inventoryNumber', 'shelfLocation', 'notes', 'book'
                    Eslatma: 'book' field faqat son bolishi kerak, ya'ni BaseBook IDsi.
                    """
    )
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "Book copy muvaffaqiyatli tahrirlandi"),
            @ApiResponse(responseCode = "404", description = "Book copy | Base Book topilmadi"),
            @ApiResponse(responseCode = "400", description = "Noto'g'ri field | qiymat")
    })
    public ResponseEntity<ResponseMessage> update(
            @PathVariable Integer id,
            @RequestBody BookCopyUpdateDTO updates,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        // Same principal rule as in create: without a bound SecurityLibrarian this line throws
        // before any update is attempted.
        final Librarian librarian = securityLibrarian.toBase();
        BookCopyResponseDTO data = bookCopyManagementUseCase.update(id, updates, librarian);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob nusxasi muvaffaqiyatli tahrirlandi", data));
    }

    /**
     * Delete is the only endpoint in this class with a role check. Spring Security's
     * hasRole('SUPER_ADMIN') matches the authority ROLE_SUPER_ADMIN by default and is evaluated
     * before the method body when method security is enabled.
     */
    @DeleteMapping("/{id}")
    @Operation(summary = "Book copy o'chirish")
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "Book copy muvaffaqiyatli o'chirildi"),
            @ApiResponse(responseCode = "400", description = "Book copy o'chirishda xatolik. Book copy studentda"),
            @ApiResponse(responseCode = "404", description = "Book copy topilmadi")
    })
    @PreAuthorize("hasRole('SUPER_ADMIN')")
    public ResponseEntity<ResponseMessage> delete(
            @PathVariable Integer id,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final Librarian librarian = securityLibrarian.toBase();
        bookCopyManagementUseCase.delete(id, librarian);
        // The use case returns nothing, so the deleted id itself is echoed back as the data.
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob nusxasi o'chirildi", id));
    }

    /**
     * Mark-lost is a POST on its own path rather than a PATCH of the copy, and it returns the
     * summary view instead of the full response DTO.
     */
    @PostMapping("/mark-lost/{id}")
    @Operation(summary = "Book copy yo'qoldi qilib belgilash")
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "Book copy muvaffaqiyatli yoqoldi qilib belgilandi"),
            @ApiResponse(responseCode = "404", description = "Book copy topilmadi")
    })
    public ResponseEntity<ResponseMessage> markLost(
            @PathVariable Integer id,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final Librarian librarian = securityLibrarian.toBase();
        BookCopySummaryDTO data = markLostUseCase.markLost(id, librarian);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob nusxasi yo'qoldi qilib belgilandi", data));
    }

    /**
     * Spring ranks literal segments above {id}, so /get and /check-inventory-number are not routed
     * here. A non-numeric id fails Integer conversion and gets a 400 before the service runs.
     */
    @GetMapping("/{id}")
    @Operation(summary = "Book copy ID bo'yicha olish")
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "Book copy muvaffaqiyatli olindi"),
            @ApiResponse(responseCode = "404", description = "Book copy topilmadi")
    })
    public ResponseEntity<ResponseMessage> getById(
            @PathVariable Integer id
    ) {
        BookCopySummaryDTO data = bookCopyQueryService.get(id);
        return ResponseEntity.ok(new ResponseMessage(true, "Nusxa ma'lumotlari", data));
    }

    /**
     * field defaults to "epc", so ?query=X alone looks a copy up by EPC. query has no default and
     * is therefore required, so omitting it yields a 400 before the query service is called.
     */
    @GetMapping("/get")
    @Operation(summary = "Book copy EPC bo'yicha olish")
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "Book copy muvaffaqiyatli olindi"),
            @ApiResponse(responseCode = "404", description = "Book copy topilmadi")
    })
    public ResponseEntity<ResponseMessage> getForBooking(
            @RequestParam(defaultValue = "epc") String field,
            @RequestParam String query
    ) {
        BookCopySummaryDTO data = bookCopyQueryService.getForBooking(field, query);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob nusxasi ma'lumotlari", data));
    }

    @GetMapping("/check-inventory-number")
    @Operation(summary = "Inventory number majudligini tekshirish tekshirish")
    @ApiResponse(responseCode = "200", description = "Inventory number mavjudligi tekshirildi")
    public ResponseEntity<ResponseMessage> checkInventoryNumber(
            @RequestParam String inventoryNumber
    ) {
        // The Boolean result selects which of the two messages is sent, and the same value is also
        // returned as data.
        Boolean data = checkInventoryUseCase.checkInventoryNumber(inventoryNumber);
        return ResponseEntity.ok(new ResponseMessage(true, data ? "Inventar raqam tizimda mavjud." : "Inventar raqam mavjud emas.", data));
    }

    /**
     * filter falls back to "all", and paging to page 1 with 10 items; a bare GET therefore becomes
     * getAll(null, null, "all", 1, 10, "desc").
     */
    @GetMapping
    @Operation(
            summary = "Barcha book copylarni olish",
            description = """
                "Barcha book copylarni olish".
                Parametrlar:
                - query: Qidiruv so'zi
                - field: Qidiriladigan field
                - filter: 'all', 'active', 'inactive'
                - pageNumber: Sahifa raqami (default: 1)
                - pageSize: Sahifa hajmi (default: 10)
                - sortDirection: Tartiblash yo'nalishi (default: asc) 'asc' yoki 'desc'
                
                Fieldlar: 'book', 'inventoryNumber', 'epc'
                Eslatma: 'book' field faqat son bo'lishi kerak, ya'ni BaseBook IDsi.
                """
    )
    public ResponseEntity<ResponseMessage> getAll(
            @RequestParam(required = false) String query,
            @RequestParam(required = false) String field,
            @RequestParam(defaultValue = "all") String filter,
            @RequestParam(defaultValue = "1") int pageNumber,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(required = false, defaultValue = "desc") String sortDirection
    ) {
        // The service takes query before field, while FineController's list passes field first.
        // Both are Strings, so a swapped order would still compile; keep the arguments as written.
        Map<String, Object> data = bookCopyQueryService.getAll(query, field, filter, pageNumber, pageSize, sortDirection);
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob nusxalari ro'yxati", data));
    }

}
