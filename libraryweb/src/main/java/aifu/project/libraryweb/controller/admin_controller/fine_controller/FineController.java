/*
 * Exposes admin endpoints for fines under /api/admin/fine: three creation routes, four settlement
 * routes that close an existing fine by its Long id, and two reads. Each handler delegates to
 * exactly one injected service and wraps the result in a ResponseMessage with success true.
 * Creations answer 201, while settlements and reads answer 200. Only damage creation, book
 * replacement and revert convert the authenticated SecurityLibrarian into a Librarian and pass it
 * on; the other handlers do not take the caller. No status checks happen here, so the fine id and
 * the description go straight to the chosen use case.
 */
package aifu.project.libraryweb.controller.admin_controller.fine_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.fine_dto.DamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.DamageFineDTO;
import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineSummaryDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.fine_service.application.management.FineManagementService;
import aifu.project.libraryweb.service.fine_service.application.use_case.resolve.book_replacement.BookReplacementUseCase;
import aifu.project.libraryweb.service.fine_service.application.use_case.resolve.cencel.CancelUseCase;
import aifu.project.libraryweb.service.fine_service.application.use_case.resolve.payment.PaymentUseCase;
import aifu.project.libraryweb.service.fine_service.application.use_case.resolve.revert.RevertUseCase;
import aifu.project.libraryweb.service.fine_service.query.FineQueryService;

import jakarta.validation.Valid;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * How to use:
 * 1. Create a new fine using one of these endpoints:
 * - For lost books: /create/lost
 * - For damaged books: /create/damage
 * - For irreparably damaged books: /create/irreparable-damage
 *
 * 2. Resolve the fine using one of these endpoints:
 * - Payment: /settlement/money/{fineId}
 * - Book replacement: /settlement/book-replacement/{fineId}
 * - Book revert: /settlement/revert/{fineId}
 * - Cancel: /settlement/cancel/{fineId}
 */

@RestController
@RequestMapping("/api/admin/fine")
@AllArgsConstructor
public class FineController {

    /**
     * Creates all three kinds of fine; settlement is split across the four use cases that follow.
     */
    private final FineManagementService fineManagementService;
    private final BookReplacementUseCase bookReplacementUseCase;
    /**
     * Serves both read endpoints: one fine's settlement and the paged list.
     */
    private final FineQueryService fineQueryService;
    private final PaymentUseCase paymentUseCase;
    private final CancelUseCase cancelUseCase;
    private final RevertUseCase revertUseCase;

    /**
     * Takes no principal, so no librarian is passed on when a lost fine is recorded through this
     * endpoint.
     */
    @PostMapping("/create/lost")
    public ResponseEntity<ResponseMessage> createLostFine(
            @RequestBody @Valid LostFineCreateDTO lostFineCreateDTO
    ) {
        final LostFineSummaryDTO data = fineManagementService.createLostFine(lostFineCreateDTO);
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Jarima talabaga muvaffaqiyatli biriktirldi", data));
    }

    /**
     * Shares the lost-fine summary DTO and the success message with /create/lost, so both routes
     * give clients the same response shape.
     */
    @PostMapping("/create/irreparable-damage")
    public ResponseEntity<ResponseMessage> createIrreparableDamageLostFine(
            @RequestBody @Valid IrreparableDamageFineCreateDTO irreparableDamageFineCreateDTO
    ) {
        final LostFineSummaryDTO data = fineManagementService.createIrreparableDamage(irreparableDamageFineCreateDTO);
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Jarima talabaga muvaffaqiyatli biriktirldi", data));
    }

    /**
     * Of the three creations, this is the only one that converts the principal and passes the
     * Librarian. It also returns a DamageFineDTO instead of the lost-fine summary.
     */
    @PostMapping("/create/damage")
    public ResponseEntity<ResponseMessage> createDamageFine(
            @RequestBody @Valid DamageFineCreateDTO damageFineCreateDTO,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        // Throws here if no SecurityLibrarian is bound, before the fine is created.
        final Librarian librarian = securityLibrarian.toBase();
        final DamageFineDTO data = fineManagementService.createDamageFine(
                damageFineCreateDTO,
                librarian
        );
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Jarima muvaffaqiyatli yaratildi. Kitob qaytib olindi", data));
    }

    @PostMapping("/settlement/money/{fineId}")
    public ResponseEntity<ResponseMessage> paymentFine(
            @PathVariable Long fineId,
            @RequestBody FineResolveDescriptionDTO resolveDescriptionDTO
    ) {
        final ResolvedFineDTO data = paymentUseCase.payment(fineId, resolveDescriptionDTO);
        return ResponseEntity.status(HttpStatus.OK)
                .body(new ResponseMessage(true, "Jarima to'lov orqali yopildi", data));
    }

    /**
     * Uses the same body as payment but also passes the librarian, as revert does.
     */
    @PostMapping("/settlement/book-replacement/{fineId}")
    public ResponseEntity<ResponseMessage> bookReplacement(
            @PathVariable Long fineId,
            @RequestBody FineResolveDescriptionDTO resolveDescriptionDTO,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final Librarian librarian = securityLibrarian.toBase();
        final ResolvedFineDTO data = bookReplacementUseCase.bookReplacement(
                fineId,
                resolveDescriptionDTO,
                librarian
        );
        return ResponseEntity.status(HttpStatus.OK)
                .body(new ResponseMessage(true, "Jarima o'ringa o'rin kitob berish orqali yopildi", data));
    }

    /**
     * Needs an authenticated librarian, like book replacement, since the principal is converted
     * before the use case is called.
     */
    @PostMapping("/settlement/revert/{fineId}")
    public ResponseEntity<ResponseMessage> revert(
            @PathVariable Long fineId,
            @RequestBody FineResolveDescriptionDTO resolveDescriptionDTO,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final Librarian librarian = securityLibrarian.toBase();
        final ResolvedFineDTO data = revertUseCase.revert(
                fineId,
                resolveDescriptionDTO,
                librarian
        );
        return ResponseEntity.status(HttpStatus.OK)
                .body(new ResponseMessage(true, "Jarima kitobni qaytarish orqali yopildi", data));
    }

    /**
     * Takes no principal, like payment; the use case receives only the fine id and the
     * description.
     */
    @PostMapping("/settlement/cancel/{fineId}")
    public ResponseEntity<ResponseMessage> cancelFine(
            @PathVariable Long fineId,
            @RequestBody FineResolveDescriptionDTO resolveDescriptionDTO
    ) {
        final ResolvedFineDTO data = cancelUseCase.cancelFine(fineId, resolveDescriptionDTO);
        return ResponseEntity.status(HttpStatus.OK)
                .body(new ResponseMessage(true, "Jarima rad etildi", data));
    }

    @GetMapping("/settlement/{fineId}")
    public ResponseEntity<ResponseMessage> getSettlement(
            @PathVariable Long fineId
    ) {
        // The query service returns Object, so the JSON shape of data depends on the runtime type
        // it returns for this fine. The signature guarantees no single fixed schema.
        final Object data = fineQueryService.getSettlement(fineId);
        return ResponseEntity.ok(new ResponseMessage(true, "Jarima ma'lumotlari", data));
    }

    /**
     * status defaults to "all", so a bare GET becomes getFines(null, null, "all", 1, 10, "desc").
     */
    @GetMapping
    public ResponseEntity<ResponseMessage> getAllFines(
            @RequestParam(required = false) String field,
            @RequestParam(required = false) String query,
            @RequestParam(defaultValue = "all") String status,
            @RequestParam(defaultValue = "1") int pageNumber,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(defaultValue = "desc") String sortDirection
    ) {
        // Arguments are passed as field, query, status, the same order the parameters are declared
        // in. The order is the reverse of the book-copy list, which passes query first.
        final Map<String, Object> data = fineQueryService.getFines(field, query, status, pageNumber, pageSize, sortDirection);
        return ResponseEntity.ok(new ResponseMessage(true, "Jarimalar ro'yxati", data));
    }

}
