/*
 * Exercises the admin booking endpoints against the live database: borrowing, lookup, search,
 * extension, return and the nightly overdue job. Each test creates its own student with
 * insertStudent and its own copies through the support helpers. It then drives the HTTP API and
 * checks the effects with SQL on booking, book_copy, admin_activity, fine and notification. The
 * booking table's book_id column holds the copy id, which several queries depend on, and the
 * scheduler bean is injected so its overdue job can run on demand.
 */
package aifu.project.libraryweb;

import aifu.project.libraryweb.scheduler.BookingScheduler;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class BookingControllerTest extends LibraryWebTestSupport {

    @Autowired
    private BookingScheduler bookingScheduler;

    /**
     * Builds the borrow request with one entry per copy id, each for 7 days, so the due date
     * checked later is today plus 7.
     */
    private Object borrowBody(long studentId, int... copyIds) {
        return Map.of("studentId", studentId, "bookingDataDTO",
                java.util.Arrays.stream(copyIds).mapToObj(id -> Map.of("bookCopyId", id, "days", 7)).toList());
    }

    /**
     * Reads one value as a String, which is how due_date is compared against LocalDate.toString
     * below.
     */
    private String sql(String query, Object... args) {
        return jdbcTemplate.queryForObject(query, String.class, args);
    }

    @Test
    void borrowTwoCopiesThenGetOneAndStudentBookings() throws Exception {
        long studentId = insertStudent(unique("Ali"), "Valiyev");
        int bookId = createBaseBook(createCategory());
        int first = createCopy(bookId);
        int second = createCopy(bookId);

        // A single request borrows both copies and must answer 201.
        call(HttpMethod.POST, "/api/admin/bookings/borrow", borrowBody(studentId, first, second))
                .andExpect(status().isCreated());

        // Finds the two new bookings by student and the expected due date, ordered by id so that
        // the lowest id comes first.
        List<Long> ids = jdbcTemplate.queryForList(
                "select id from booking where student_id = ? and due_date = ? order by id", Long.class,
                studentId, LocalDate.now().plusDays(7));
        assertThat(ids).hasSize(2);
        // containsOnly passes only if every returned copy status is TAKEN.
        assertThat(jdbcTemplate.queryForList("select status from book_copy where id in (?, ?)", String.class, first, second))
                .containsOnly("TAKEN");
        // One BORROW_BOOK activity row is expected per booking, so two in total.
        assertThat(jdbcTemplate.queryForObject("select count(*) from admin_activity where action_type = 'BORROW_BOOK'"
                + " and entity_name = 'Booking' and entity_id in (?, ?)", Long.class, ids.get(0), ids.get(1))).isEqualTo(2);

        call(HttpMethod.GET, "/api/admin/bookings/" + ids.get(0), null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.userId").value(studentId))
                .andExpect(jsonPath("$.data.status").value("Faol"));
        // The student endpoint must list both bookings made by the single borrow request.
        call(HttpMethod.GET, "/api/admin/bookings/student/" + studentId, null)
                .andExpect(jsonPath("$.data.length()").value(2));
    }

    @Test
    void listFindsByCardNumberAndFullNameWithFilter() throws Exception {
        String name = unique("Nom");
        long studentId = insertStudent(name, "Karimov");
        long bookingId = borrowNewCopy(studentId, 5);
        // insertStudent generates the card number, so it is read back here for the search.
        String card = sql("select card_number from student where id = ?", studentId);

        // The card number is unique, so the search should return exactly this one booking.
        call(HttpMethod.GET, "/api/admin/bookings?field=cardNumber&query=" + card, null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.totalElements").value(1))
                .andExpect(jsonPath("$.data.data[0].id").value(bookingId));
        // The fullName query joins the name and a lowercase surname fragment with ~. The test
        // expects it to find this booking under the APPROVED filter, and nothing under OVERDUE
        // because the booking is fresh.
        call(HttpMethod.GET, "/api/admin/bookings?field=fullName&query=" + name + "~karim&filter=APPROVED", null)
                .andExpect(jsonPath("$.data.data[0].id").value(bookingId));
        call(HttpMethod.GET, "/api/admin/bookings?field=fullName&query=" + name + "~karim&filter=OVERDUE", null)
                .andExpect(jsonPath("$.data.totalElements").value(0));
        // An unknown search field is refused with 400.
        call(HttpMethod.GET, "/api/admin/bookings?field=nothing&query=x", null).andExpect(status().isBadRequest());
    }

    @Test
    void borrowingTakenCopyNamesItsInventoryNumber() throws Exception {
        long bookingId = borrowNewCopy(insertStudent(unique("A"), "B"), 5);
        // booking.book_id holds the copy id, whose inventory number the refusal message must
        // contain.
        int copyId = jdbcTemplate.queryForObject("select book_id from booking where id = ?", Integer.class, bookingId);
        String inventory = sql("select inventory_number from book_copy where id = ?", copyId);

        // A second student tries to borrow the copy that is already taken.
        call(HttpMethod.POST, "/api/admin/bookings/borrow", borrowBody(insertStudent(unique("C"), "D"), copyId))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value(containsString(inventory)));
    }

    @Test
    void extendMovesDueDateButNotForOverdueWithFine() throws Exception {
        long studentId = insertStudent(unique("E"), "F");
        long bookingId = borrowNewCopy(studentId, 5);
        // The original due date, matching the 5 days passed to borrowNewCopy.
        LocalDate due = LocalDate.now().plusDays(5);

        // Extending by 3 days moves the due date from today plus 5 to today plus 8. This is
        // checked both in the response and in the table.
        call(HttpMethod.POST, "/api/admin/bookings/extend", Map.of("bookingId", bookingId, "extendDays", 3))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.dueDate").value(due.plusDays(3).toString()));
        assertThat(sql("select due_date from booking where id = ?", bookingId)).isEqualTo(due.plusDays(3).toString());

        // Forces the booking to OVERDUE and adds an unresolved 1000 overdue fine for it, so the
        // next extension must be refused.
        jdbcTemplate.update("update booking set status = 'OVERDUE' where id = ?", bookingId);
        Long fineId = jdbcTemplate.queryForObject("""
                insert into fine(booking_id, student_id, book_copy_id, amount, type, resolved, created_at)
                select id, student_id, book_id, 1000, 'OVERDUE', false, now() from booking where id = ? returning id
                """, Long.class, bookingId);
        // The finally block removes the inserted fine even when the assertions fail, so it does
        // not stay in the shared database.
        try {
            call(HttpMethod.POST, "/api/admin/bookings/extend", Map.of("bookingId", bookingId, "extendDays", 3))
                    .andExpect(status().isBadRequest())
                    .andExpect(jsonPath("$.message").value(containsString("jarima mavjud")));
        } finally {
            jdbcTemplate.update("delete from fine where id = ?", fineId);
        }
    }

    @Test
    void returnDeletesOnlyTheReturnedCopysNotification() throws Exception {
        long studentId = insertStudent(unique("G"), "H");
        long bookingId = borrowNewCopy(studentId, 5);
        long otherStudent = insertStudent(unique("I"), "J");
        long otherBooking = borrowNewCopy(otherStudent, 5);
        // This template is used twice. With empty placeholders the id comes from the sequence;
        // with "id," and a value, the row gets that exact id.
        String insert = "insert into notification(%s student_id, book_copy_id, type, is_read) "
                + "select %s student_id, book_id, 'EXTEND', false from booking where id = ? returning id";
        long own = jdbcTemplate.queryForObject(insert.formatted("", ""), Long.class, bookingId);
        // Checks whether any notification already uses the same number as the returned booking's
        // id.
        boolean idFree = jdbcTemplate.queryForObject("select count(*) from notification where id = ?", Long.class, bookingId) == 0;
        // If that id is free, the other student's notification is given it, so the final assertion
        // separates deleting by the returned copy from deleting the notification whose id equals
        // the booking id. Otherwise a sequence id is used.
        long other = idFree
                ? jdbcTemplate.queryForObject(insert.formatted("id,", bookingId + ","), Long.class, otherBooking)
                : jdbcTemplate.queryForObject(insert.formatted("", ""), Long.class, otherBooking);
        // An explicit id bypasses the sequence, so setval moves the sequence to at least the
        // largest id in the table. For example, an explicit id 50 with last_value 40 sets it to
        // 50, and the next insert gets 51 instead of colliding.
        jdbcTemplate.queryForObject("select setval('notification_id_seq', greatest((select max(id) from notification),"
                + " (select last_value from notification_id_seq)))", Long.class);

        call(HttpMethod.POST, "/api/admin/bookings/return", Map.of("bookingId", bookingId)).andExpect(status().isOk());

        // Only the other student's notification may remain after the first booking is returned.
        assertThat(jdbcTemplate.queryForList("select id from notification where id in (?, ?)", Long.class, own, other))
                .containsExactly(other);
    }

    @Test
    void nightlyJobMarksExpiredBookingOverdue() throws Exception {
        long bookingId = borrowNewCopy(insertStudent(unique("K"), "L"), 5);
        // A due date of yesterday makes the booking expired for the nightly job.
        jdbcTemplate.update("update booking set due_date = ? where id = ?", LocalDate.now().minusDays(1), bookingId);

        // The job is called directly, and the booking is expected to switch to OVERDUE.
        bookingScheduler.markOverdue();

        assertThat(sql("select status from booking where id = ?", bookingId)).isEqualTo("OVERDUE");
    }
}
