/*
 * Triggers the overdue-booking marking use case once a day at midnight, Tashkent time.
 */
package aifu.project.libraryweb.scheduler;

import aifu.project.libraryweb.service.booking_serivce.application.mark_overdue.MarkOverdueBookingsUseCase;

import lombok.RequiredArgsConstructor;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class BookingScheduler {
    private final MarkOverdueBookingsUseCase markOverdueBookingsUseCase;


    @Scheduled(cron = "0 0 0 * * *", zone = "Asia/Tashkent")

    public void markOverdue() {
        markOverdueBookingsUseCase.markOverdue();
    }

}
