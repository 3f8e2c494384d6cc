/*
 * Drives the admin notification endpoints against the database, seeding each case with SQL and
 * then checking the HTTP status and the rows left behind. Each test first calls notify, which
 * stores the booking id that bookOfBooking and the assertions read later, so notify must run
 * first. Accepting or rejecting an extension is expected to publish an ExtendResultDTO through the
 * mocked rabbitTemplate.
 */
package aifu.project.libraryweb;

import aifu.project.common_domain.dto.notification_dto.ExtendResultDTO;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class NotificationControllerTest extends LibraryWebTestSupport {

    /**
     * Set by notify on each call, so it always refers to the booking created by the current test.
     */
    private long bookingId;

    /**
     * Copies the booking's student and copy into a new unread notification of the given type, and
     * uses the returning clause to get the generated id.
     */
    private long notify(String type) throws Exception {
        bookingId = borrowNewCopy(insertStudent(unique("Bot"), "Talaba"), 5);
        return jdbcTemplate.queryForObject("insert into notification(student_id, book_copy_id, type, is_read) "
                + "select student_id, book_id, ?, false from booking where id = ? returning id", Long.class, type, bookingId);
    }

    /**
     * Returns 0 once an endpoint has deleted the row, which is how the tests check deletions.
     */
    private long count(String table, long id) {
        return jdbcTemplate.queryForObject("select count(*) from " + table + " where id = ?", Long.class, id);
    }

    /**
     * Builds the "title - author" text that the expected bot message must carry for this booking's
     * copy.
     */
    private String bookOfBooking() {
        return jdbcTemplate.queryForObject("select bb.title || ' - ' || bb.author from booking b join book_copy bc"
                + " on bc.id = b.book_id join base_book bb on bb.id = bc.book_id where b.id = ?", String.class, bookingId);
    }

    @Test
    void acceptExtendsBookingAndTellsTheBot() throws Exception {
        long id = notify("EXTEND");
        // The copy was borrowed for 5 days, so accepting 4 extra days should move the due date to
        // today plus 9.
        LocalDate newDue = LocalDate.now().plusDays(9);

        call(HttpMethod.POST, "/api/admin/notifications/extend/accept", Map.of("notificationId", id, "extendDays", 4))
                .andExpect(status().isOk());

        assertThat(jdbcTemplate.queryForObject("select due_date from booking where id = ?", LocalDate.class, bookingId))
                .isEqualTo(newDue);
        assertThat(count("notification", id)).isZero();
        assertThat(jdbcTemplate.queryForObject("select count(*) from admin_activity where action_type = 'EXTEND_BOOK'"
                + " and entity_id = ?", Long.class, bookingId)).isEqualTo(1);
        // The timeout lets the verification wait up to five seconds for the send. The DTO must
        // match field for field, including true, 4 days and the new date.
        verify(rabbitTemplate, timeout(5000)).convertAndSend("sand.message.exchange", "key.send.message",
                new ExtendResultDTO(777L, bookOfBooking(), true, 4, newDue));

        // Reads the student and copy before the return, so a stale request can be built for a
        // booking that is no longer open.
        Map<String, Object> lent = jdbcTemplate.queryForMap("select student_id, book_id from booking where id = ?", bookingId);
        call(HttpMethod.POST, "/api/admin/bookings/return", Map.of("bookingId", bookingId)).andExpect(status().isOk());
        long stale = jdbcTemplate.queryForObject("insert into notification(student_id, book_copy_id, type, is_read) "
                + "values (?, ?, 'EXTEND', false) returning id", Long.class, lent.get("student_id"), lent.get("book_id"));
        // With no open booking left, accept answers 404, yet the assertion below still expects the
        // stale notification to be gone.
        call(HttpMethod.POST, "/api/admin/notifications/extend/accept", Map.of("notificationId", stale, "extendDays", 4))
                .andExpect(status().isNotFound());
        assertThat(count("notification", stale)).isZero();
    }

    @Test
    void rejectDeletesRequestAndTellsTheBotOrIs404() throws Exception {
        long id = notify("EXTEND");

        call(HttpMethod.POST, "/api/admin/notifications/extend/reject", Map.of("notificationId", id))
                .andExpect(status().isOk());

        assertThat(count("notification", id)).isZero();
        // A rejection reports only the book: the last three fields are all null.
        verify(rabbitTemplate, timeout(5000)).convertAndSend("sand.message.exchange", "key.send.message",
                new ExtendResultDTO(777L, bookOfBooking(), null, null, null));
        // The first reject already deleted the notification, so a second reject of the same id
        // gets 404.
        call(HttpMethod.POST, "/api/admin/notifications/extend/reject", Map.of("notificationId", id))
                .andExpect(status().isNotFound());
    }

    @Test
    void dismissWarningDeletesIt() throws Exception {
        long id = notify("WARNING");

        call(HttpMethod.POST, "/api/admin/notifications/warning/dismiss", Map.of("notificationId", id))
                .andExpect(status().isOk());

        assertThat(count("notification", id)).isZero();
    }

    @Test
    void markAsReadSetsIsRead() throws Exception {
        long id = notify("EXTEND");

        call(HttpMethod.PATCH, "/api/admin/notifications/" + id + "/read", null).andExpect(status().isOk());

        assertThat(jdbcTemplate.queryForObject("select is_read from notification where id = ?", Boolean.class, id)).isTrue();
    }
}
