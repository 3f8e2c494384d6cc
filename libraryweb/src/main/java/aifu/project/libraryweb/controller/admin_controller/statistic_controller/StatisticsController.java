/*
 * Serves the admin dashboard figures: totals, a booking diagram, today's bookings, and overdue
 * lists. It reads from three query services: base books, book copies and booking statistics. Every
 * endpoint is a GET that wraps the service result in a ResponseMessage marked true. The counts
 * endpoint is the only one that merges results from several services.
 */
package aifu.project.libraryweb.controller.admin_controller.statistic_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.libraryweb.service.base_book_service.query.BaseBookQueryService;
import aifu.project.libraryweb.service.book_copy_service.query.BookCopyQueryService;
import aifu.project.libraryweb.service.booking_serivce.query.BookingStatisticService;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/statistics")
@AllArgsConstructor
public class StatisticsController {

    private final BookingStatisticService bookingStatisticService;
    private final BaseBookQueryService baseBookQueryService;
    private final BookCopyQueryService bookCopyQueryService;

    @GetMapping("/counts")
    public ResponseEntity<ResponseMessage> getCounts() {
        // The four counts are fetched one after another in the listed order. Map.of builds an
        // immutable map that throws NullPointerException if any value is null. Its iteration order
        // is unspecified, so clients should read the counts by key, not by position.
        final Map<String, Long> data = Map.of(
                "baseBooks", baseBookQueryService.countBooks(),
                "bookCopies", bookCopyQueryService.count(),
                "bookings", bookingStatisticService.countAllBookings(),
                "overdueBookings", bookingStatisticService.countOverdueBookings()
        );
        return ResponseEntity.ok(new ResponseMessage(true, "Statistika", data));
    }

    @GetMapping("/diagram")
    public ResponseEntity<ResponseMessage> getDiagram() {
        return ResponseEntity.ok(new ResponseMessage(true, "Ijaralar diagrammasi", bookingStatisticService.getBookingDiagram()));
    }

    /**
     * Spring converts the status query parameter to the Status enum by constant name, defaulting
     * to APPROVED. A name that matches no constant fails conversion before the method body runs.
     */
    @GetMapping("/bookings/today")
    public ResponseEntity<ResponseMessage> getTodayBookings(
            @RequestParam(defaultValue = "APPROVED") Status status
    ) {
        return ResponseEntity.ok(new ResponseMessage(true, "Bugungi ijaralar", bookingStatisticService.getListBookingsToday(status)));
    }

    @GetMapping("/bookings/today-overdue")
    public ResponseEntity<ResponseMessage> getTodayOverdueBookings() {
        // The status is fixed to OVERDUE here; the client cannot choose it.
        return ResponseEntity.ok(new ResponseMessage(true, "Bugun muddati o'tgan ijaralar",
                bookingStatisticService.getListTodayOverdueBookings(Status.OVERDUE)));
    }

    @GetMapping("/bookings/overdue")
    public ResponseEntity<ResponseMessage> getOverdueBookings() {
        // No status or date argument is passed, so any narrowing of the overdue list happens
        // inside the service.
        return ResponseEntity.ok(new ResponseMessage(true, "Muddati o'tgan ijaralar", bookingStatisticService.getAllOverdueBookings()));
    }
}
