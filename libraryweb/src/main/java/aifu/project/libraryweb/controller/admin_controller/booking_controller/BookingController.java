/*
 * Exposes the admin booking endpoints for lending books, extending and returning loans, and
 * reading booking data. Each write endpoint passes the validated request body to a single use
 * case, together with the acting Librarian that it takes from the authentication principal through
 * toBase(). Each read endpoint forwards path or query parameters to BookingQueryService. Every
 * successful response wraps its result in a ResponseMessage with the flag true and a fixed message
 * text. No try/catch appears here, so any exception from a use case or the query service leaves
 * the method unhandled.
 */
package aifu.project.libraryweb.controller.admin_controller.booking_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.booking_dto.BookingShortResponseDTO;
import aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO;
import aifu.project.common_domain.dto.booking_dto.BookingSummaryResponseDTO;
import aifu.project.common_domain.dto.booking_dto.BorrowBookDTO;
import aifu.project.common_domain.dto.booking_dto.ExtendBookingDTO;
import aifu.project.common_domain.dto.booking_dto.ReturnBookDTO;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.booking_serivce.application.borrow.BorrowBookingUseCase;
import aifu.project.libraryweb.service.booking_serivce.application.extend.ExtendBookingUseCase;
import aifu.project.libraryweb.service.booking_serivce.application.return_.ReturnBookingUseCase;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;

import jakarta.validation.Valid;

import java.util.List;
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

@RestController
@RequestMapping("/api/admin/bookings")
@AllArgsConstructor
public class BookingController {

    private final BorrowBookingUseCase borrowBookingUseCase;
    private final ExtendBookingUseCase extendBookingUseCase;
    private final ReturnBookingUseCase returnBookingUseCase;
    private final BookingQueryService bookingQueryService;

    @PostMapping("/borrow")
    public ResponseEntity<ResponseMessage> borrow(
            @RequestBody @Valid BorrowBookDTO request,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        borrowBookingUseCase.borrow(request, securityLibrarian.toBase());
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Kitoblar talabaga muvaffaqiyatli berildi", null));
    }

    /**
     * Answers 200 with the BookingSummaryDTO that the extend use case returns. This lets the
     * client see the booking as it stands after the extension without a second request.
     */
    @PostMapping("/extend")
    public ResponseEntity<ResponseMessage> extend(
            @RequestBody @Valid ExtendBookingDTO request,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final BookingSummaryDTO data = extendBookingUseCase.extend(request, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Ijara muddati uzaytirildi", data));
    }

    @PostMapping("/return")
    public ResponseEntity<ResponseMessage> returnBook(
            @RequestBody @Valid ReturnBookDTO request,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        returnBookingUseCase.returnBook(request, securityLibrarian.toBase());
        // The response data is the bookingId taken back from the request body, not a value
        // produced by the use case.
        return ResponseEntity.ok(new ResponseMessage(true, "Kitob muvaffaqiyatli qaytarildi", request.bookingId()));
    }

    @GetMapping("/{id}")
    public ResponseEntity<ResponseMessage> getById(
            @PathVariable Long id
    ) {
        // The id is passed straight through. Whatever happens when no booking has that id is
        // decided inside the query service.
        final BookingSummaryResponseDTO data = bookingQueryService.getBookingById(id);
        return ResponseEntity.ok(new ResponseMessage(true, "Ijara ma'lumotlari", data));
    }

    @GetMapping("/student/{studentId}")
    public ResponseEntity<ResponseMessage> getByStudent(
            @PathVariable Long studentId
    ) {
        final List<BookingShortResponseDTO> data = bookingQueryService.getBookingByStudentId(studentId);
        return ResponseEntity.ok(new ResponseMessage(true, "Talabaning ijaralari", data));
    }

    /**
     * All six parameters reach the query service unchanged. field and query are null when absent.
     * filter defaults to "all", pageNumber to 1, pageSize to 10 and sortDirection to "desc". For
     * example, a bare GET sends (null, null, "all", 1, 10, "desc"). The keys of the returned map
     * are chosen by the service.
     */
    @GetMapping
    public ResponseEntity<ResponseMessage> getAll(
            @RequestParam(required = false) String field,
            @RequestParam(required = false) String query,
            @RequestParam(defaultValue = "all") String filter,
            @RequestParam(defaultValue = "1") int pageNumber,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(defaultValue = "desc") String sortDirection
    ) {
        final Map<String, Object> data = bookingQueryService.getAll(field, query, filter, pageNumber, pageSize, sortDirection);
        return ResponseEntity.ok(new ResponseMessage(true, "Ijaralar ro'yxati", data));
    }
}
