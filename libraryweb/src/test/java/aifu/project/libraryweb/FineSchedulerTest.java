/*
 * Checks the two nightly fine jobs and how their overdue fines interact with settlement, extension
 * and return. overdueBookingWithNightlyFine prepares every test: it forces a new booking overdue,
 * posts a new penalty rate and runs the fine-creation job once. fineOf reads that overdue fine
 * together with the per-day price of the rate it references through rate_id.
 */
package aifu.project.libraryweb;

import aifu.project.libraryweb.scheduler.FineScheduler;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class FineSchedulerTest extends LibraryWebTestSupport {

    @Autowired
    private FineScheduler fineScheduler;

    @Test
    void nightlyJobsCreateOneOverdueFinePerBookingAndRaiseIt() throws Exception {
        long booking = overdueBookingWithNightlyFine();
        // Running the creation job a second time must not add another fine for the same booking.
        fineScheduler.createDailyFinesForOverdueBookings();
        assertEquals(1, jdbcTemplate.queryForObject(
                "select count(*) from fine where booking_id = ? and type = 'OVERDUE'", Integer.class, booking));

        Map<String, Object> fine = fineOf(booking);
        // A fine created today holds exactly one day's price.
        assertEquals(fine.get("price_per_day"), fine.get("amount"));
        // After created_at is backdated by one day, the update job is expected to set the amount
        // to two days' price, so a rate of 5000 gives 10000.
        jdbcTemplate.update("update fine set created_at = now() - interval '1 day' where id = ?", fine.get("id"));
        fineScheduler.updateAmountDailyFines();
        assertEquals(2 * (Double) fine.get("price_per_day"), (Double) fineOf(booking).get("amount"), 0.001);
    }

    @Test
    void overdueFineFromNightlyJobCanBeCancelled() throws Exception {
        long booking = overdueBookingWithNightlyFine();
        Object fine = fineOf(booking).get("id");
        // Cancelling resolves the fine and stores the given description.
        call(HttpMethod.POST, "/api/admin/fine/settlement/cancel/" + fine, Map.of("description", "kechirildi"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.description").value("kechirildi"));
        assertTrue(jdbcTemplate.queryForObject("select resolved from fine where id = ?", Boolean.class, fine));
        // With the overdue fine cancelled, extending the booking is accepted.
        call(HttpMethod.POST, "/api/admin/bookings/extend", Map.of("bookingId", booking, "extendDays", 10))
                .andExpect(status().isOk());
    }

    @Test
    void lostFineOnOverdueBookingStillBlocksReturn() throws Exception {
        long booking = overdueBookingWithNightlyFine();
        // A lost fine is added on top of the nightly overdue fine.
        call(HttpMethod.POST, "/api/admin/fine/create/lost", Map.of("bookingId", booking, "amount", 50000))
                .andExpect(status().isCreated());
        call(HttpMethod.POST, "/api/admin/bookings/return", Map.of("bookingId", booking))
                .andExpect(status().isBadRequest());
    }

    private long overdueBookingWithNightlyFine() throws Exception {
        long booking = borrowNewCopy(insertStudent(unique("Ali"), unique("Valiyev")), 7);
        // OVERDUE status and a due date of yesterday make the booking eligible for the creation
        // job.
        jdbcTemplate.update("update booking set status = 'OVERDUE', due_date = current_date - 1 where id = ?", booking);
        // Posts a random per-day price between 1000 and 9999999 before the job runs.
        call(HttpMethod.POST, "/api/admin/penalty-rate",
                Map.of("pricePerDay", (double) ThreadLocalRandom.current().nextInt(1000, 10_000_000)));
        fineScheduler.createDailyFinesForOverdueBookings();
        return booking;
    }

    private Map<String, Object> fineOf(long booking) {
        // Joins the fine to its penalty rate. queryForMap expects exactly one overdue fine for the
        // booking.
        return jdbcTemplate.queryForMap("""
                select f.id, f.amount, r.price_per_day from fine f join penalty_rate r on r.id = f.rate_id
                where f.booking_id = ? and f.type = 'OVERDUE'""", booking);
    }
}
