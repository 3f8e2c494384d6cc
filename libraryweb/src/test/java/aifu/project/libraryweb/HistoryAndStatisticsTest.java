/*
 * Checks what a book return leaves behind and how the statistics endpoints count bookings. The
 * first test returns a fresh booking and follows it into book_copy, admin_activity and history. It
 * then finds that history row through the histories search and detail endpoints. The second test
 * compares counts before and after a new booking and after forcing it overdue, and checks which
 * statistics booking lists contain it.
 */
package aifu.project.libraryweb;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class HistoryAndStatisticsTest extends LibraryWebTestSupport {

    @Test
    void returnFreesCopyAndWritesHistoryThatHistoriesShow() throws Exception {
        long studentId = insertStudent(unique("Tarix"), "Talaba");
        long bookingId = borrowNewCopy(studentId, 5);
        // booking.book_id is the copy id. It is needed later because the history row is looked up
        // by copy and student.
        int copyId = jdbcTemplate.queryForObject("select book_id from booking where id = ?", Integer.class, bookingId);

        call(HttpMethod.POST, "/api/admin/bookings/return", Map.of("bookingId", bookingId)).andExpect(status().isOk());

        // After a return the booking row is deleted, the copy is AVAILABLE and one RETURN_BOOK
        // activity is logged.
        assertThat(jdbcTemplate.queryForObject("select count(*) from booking where id = ?", Long.class, bookingId)).isZero();
        assertThat(jdbcTemplate.queryForObject("select status from book_copy where id = ?", String.class, copyId))
                .isEqualTo("AVAILABLE");
        assertThat(jdbcTemplate.queryForObject("select count(*) from admin_activity where action_type = 'RETURN_BOOK'"
                + " and entity_id = ?", Long.class, bookingId)).isEqualTo(1);
        long historyId = jdbcTemplate.queryForObject(
                "select id from history where user_id = ? and book_id = ?", Long.class, studentId, copyId);

        // Searching histories by student id should return exactly the one row just written.
        call(HttpMethod.GET, "/api/admin/histories?field=student&query=" + studentId, null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.totalElements").value(1))
                .andExpect(jsonPath("$.data.data[0].id").value(historyId));
        // The detail view shows the student and today's date as the return date.
        call(HttpMethod.GET, "/api/admin/histories/" + historyId, null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.studentId").value(studentId))
                .andExpect(jsonPath("$.data.returnedAt").value(LocalDate.now().toString()));
    }

    @Test
    void statisticsReflectNewAndOverdueBookings() throws Exception {
        JsonNode before = data(call(HttpMethod.GET, "/api/admin/statistics/counts", null));
        long bookingId = borrowNewCopy(insertStudent(unique("Stat"), "Talaba"), 5);
        JsonNode after = data(call(HttpMethod.GET, "/api/admin/statistics/counts", null));
        // The count must be at least one higher, because other writers may add bookings between
        // the two reads.
        assertThat(after.get("bookings").asLong()).isGreaterThanOrEqualTo(before.get("bookings").asLong() + 1);
        // other programs may write meanwhile, so only the soft-delete rule is checked against the tables here
        assertThat(after.get("baseBooks").asLong()).isEqualTo(jdbcTemplate.queryForObject(
                "select count(*) from base_book where not is_deleted", Long.class));
        assertThat(after.get("bookCopies").asLong()).isEqualTo(jdbcTemplate.queryForObject(
                "select count(*) from book_copy where not is_deleted", Long.class));
        // A JsonPath filter that selects only this booking from a list response.
        String mine = "$.data[?(@.id == " + bookingId + ")]";
        // A booking made today appears in today's list.
        call(HttpMethod.GET, "/api/admin/statistics/bookings/today", null).andExpect(jsonPath(mine).exists());

        // Forcing OVERDUE with a due date of yesterday moves the booking into the overdue count,
        // the diagram and the overdue lists.
        jdbcTemplate.update("update booking set status = 'OVERDUE', due_date = ? where id = ?",
                LocalDate.now().minusDays(1), bookingId);
        assertThat(data(call(HttpMethod.GET, "/api/admin/statistics/counts", null)).get("overdueBookings").asLong())
                .isPositive();
        assertThat(data(call(HttpMethod.GET, "/api/admin/statistics/diagram", null)).get("overdue").asLong()).isPositive();
        call(HttpMethod.GET, "/api/admin/statistics/bookings/today-overdue", null).andExpect(jsonPath(mine).exists());
        call(HttpMethod.GET, "/api/admin/statistics/bookings/overdue", null).andExpect(jsonPath(mine).exists());
        // Once overdue, the booking is expected to drop out of today's list.
        call(HttpMethod.GET, "/api/admin/statistics/bookings/today", null).andExpect(jsonPath(mine).doesNotExist());
    }
}
