/*
 * Runs two daily fine jobs on Tashkent time: it updates existing daily fine amounts at midnight,
 * then creates fines for overdue bookings.
 */
package aifu.project.libraryweb.scheduler;

import aifu.project.libraryweb.service.fine_service.application.management.FineManagementService;

import lombok.RequiredArgsConstructor;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class FineScheduler {
    private final FineManagementService fineManagementService;

    @Scheduled(cron = "0 0 0 * * *", zone = "Asia/Tashkent")
    public void updateAmountDailyFines() {
        fineManagementService.updateAmountDailyFines();
    }

    /**
     * Starts five minutes after the midnight jobs, so the new fines are created after the amount
     * update has begun rather than at the same instant.
     */
    @Scheduled(cron = "0 5 0 * * *", zone = "Asia/Tashkent")
    public void createDailyFinesForOverdueBookings() {
        fineManagementService.createDailyFinesForOverdueBookings();
    }
}
