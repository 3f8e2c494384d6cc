/*
 * Covers the fine lifecycle under /api/admin/fine. Tests create lost, damage and
 * irreparable-damage fines on fresh bookings and settle them by money, book replacement, cancel or
 * revert. They also list fines by card number or full name with a status filter. create posts a
 * 50000 fine and returns its id, settle posts to settlement/{how}/{id}, and the other helpers read
 * booking, copy and history rows with SQL. A settlement that does not apply to the fine's current
 * state is expected to answer 404, which several tests use to show that a fine is closed or cannot
 * be reverted.
 */
package aifu.project.libraryweb;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class FineControllerTest extends LibraryWebTestSupport {

    @Test
    void lostFinePaidByMoneyIsResolvedOnlyOnce() throws Exception {
        long booking = borrowNewCopy(student(), 7);
        int copy = copyOf(booking);
        // Creating a lost fine immediately marks both the copy and the booking LOST.
        long fine = create("lost", booking);
        assertEquals("LOST", copyStatus(copy));
        assertEquals("LOST", jdbcTemplate.queryForObject("select status from booking where id = ?", String.class, booking));

        settle("money", fine).andExpect(status().isOk());
        call(HttpMethod.GET, "/api/admin/fine/settlement/" + fine, null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.paymentMethod").value("MONEY"))
                .andExpect(jsonPath("$.data.resolvedAt").exists());
        // The fine is already resolved, so a second money settlement finds nothing and answers
        // 404.
        settle("money", fine).andExpect(status().isNotFound());
    }

    @Test
    void bookReplacementClosesIrreparableFineAndMovesBookingToHistory() throws Exception {
        long student = student();
        long booking = borrowNewCopy(student, 7);
        int copy = copyOf(booking);
        // Settling an irreparable-damage fine by book replacement must end the booking.
        settle("book-replacement", create("irreparable-damage", booking)).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.paymentMethod").value("BOOK_REPLACEMENT"));
        assertBookingMovedToHistory(booking, copy, student);
    }

    @Test
    void damageFineReturnsBookAndCannotBeReverted() throws Exception {
        long student = student();
        long booking = borrowNewCopy(student, 7);
        int copy = copyOf(booking);
        // Unlike a lost fine, creating a damage fine returns the book at once: the booking moves
        // to history and the copy becomes AVAILABLE.
        long fine = create("damage", booking);
        assertBookingMovedToHistory(booking, copy, student);
        assertEquals("AVAILABLE", copyStatus(copy));
        // A damage fine cannot be reverted, so the request answers 404.
        settle("revert", fine).andExpect(status().isNotFound());
    }

    @Test
    void openLostFineBlocksReturnUntilReverted() throws Exception {
        long booking = borrowNewCopy(student(), 7);
        int copy = copyOf(booking);
        long fine = create("lost", booking);
        // A second lost fine on the same booking is refused while the first one is open.
        fineRoute("create/lost", Map.of("bookingId", booking, "amount", 1000)).andExpect(status().isBadRequest());
        // cancel is expected not to apply to this open lost fine.
        settle("cancel", fine).andExpect(status().isNotFound());
        // Returning the book is refused while the lost fine is open.
        call(HttpMethod.POST, "/api/admin/bookings/return", Map.of("bookingId", booking))
                .andExpect(status().isBadRequest());

        // Revert undoes the loss: the copy becomes AVAILABLE and the booking row is gone.
        settle("revert", fine).andExpect(status().isOk());
        assertEquals("AVAILABLE", copyStatus(copy));
        assertEquals(0, count("select count(*) from booking where id = ?", booking));
    }

    @Test
    void finesAreListedByCardNumberFullNameAndStatus() throws Exception {
        String name = unique("Ali");
        String surname = unique("Valiyev");
        long student = insertStudent(name, surname);
        String card = jdbcTemplate.queryForObject("select card_number from student where id = ?", String.class, student);
        // Two lost fines for one student, of which only the first is paid, giving one resolved
        // fine and one unresolved fine.
        long paid = create("lost", borrowNewCopy(student, 7));
        long open = create("lost", borrowNewCopy(student, 7));
        settle("money", paid).andExpect(status().isOk());

        // The status filter splits the same card's fines. all gives both ids, resolved only the
        // paid one, unresolved only the open one.
        assertEquals(Set.of(paid, open), listed("cardNumber", card, "all"));
        assertEquals(Set.of(paid), listed("cardNumber", card, "resolved"));
        assertEquals(Set.of(open), listed("cardNumber", card, "unresolved"));
        assertEquals(Set.of(paid, open), listed("fullName", name + "~" + surname, "all"));
        // A search field without a query is refused.
        call(HttpMethod.GET, "/api/admin/fine?field=cardNumber", null).andExpect(status().isBadRequest());
    }

    private long student() {
        return insertStudent(unique("Ali"), unique("Valiyev"));
    }

    private ResultActions fineRoute(String path, Object body) throws Exception {
        return call(HttpMethod.POST, "/api/admin/fine/" + path, body);
    }

    /**
     * Posts a 50000 fine of the given kind for the booking, requires 201 and returns the new fine
     * id.
     */
    private long create(String kind, long booking) throws Exception {
        return data(fineRoute("create/" + kind, Map.of("bookingId", booking, "amount", 50000))
                .andExpect(status().isCreated())).get("id").asLong();
    }

    /**
     * The same description body is sent with every settlement kind.
     */
    private ResultActions settle(String how, long fine) throws Exception {
        return fineRoute("settlement/" + how + "/" + fine, Map.of("description", "test"));
    }

    /**
     * Collects the fine ids from one listing response. A set makes the comparison ignore order.
     */
    private Set<Long> listed(String field, String query, String status) throws Exception {
        Set<Long> ids = new HashSet<>();
        String url = "/api/admin/fine?field=%s&query=%s&status=%s".formatted(field, query, status);
        for (JsonNode fine : data(call(HttpMethod.GET, url, null).andExpect(status().isOk())).get("data")) {
            ids.add(fine.get("id").asLong());
        }
        return ids;
    }

    /**
     * Moving to history means the booking row is deleted and exactly one history row links the
     * copy to the student.
     */
    private void assertBookingMovedToHistory(long booking, int copy, long student) {
        assertEquals(0, count("select count(*) from booking where id = ?", booking));
        assertEquals(1, count("select count(*) from history where book_id = ? and user_id = ?", copy, student));
    }

    /**
     * booking.book_id holds the copy id.
     */
    private int copyOf(long booking) {
        return jdbcTemplate.queryForObject("select book_id from booking where id = ?", Integer.class, booking);
    }

    private String copyStatus(int copy) {
        return jdbcTemplate.queryForObject("select status from book_copy where id = ?", String.class, copy);
    }

    private int count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }
}
