/*
 * Integration tests for the book copy endpoints: creating copies with normalized epc values,
 * lookups by epc and by inventory number, partial updates, the inventory-number check, and active
 * and inactive lists around mark-lost. They also cover duplicate refusals, guards on copies out on
 * loan, and delete restricted to SUPER_ADMIN.
 */
package aifu.project.libraryweb;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.security.crypto.password.PasswordEncoder;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class BookCopyControllerTest extends LibraryWebTestSupport {

    private static final String URL = "/api/admin/book-copies";

    /**
     * Hashes the password of the ordinary admin inserted in onlySuperAdminDeletesCopy, so that
     * login can verify it.
     */
    @Autowired
    private PasswordEncoder passwordEncoder;

    @Test
    void copyCreateUpdateGetLookupCheckListAndMarkLost() throws Exception {
        String title = unique("Nusxa");
        String author = unique("Muallif");
        int book = data(call(HttpMethod.POST, "/api/admin/base-books",
                Map.of("title", title, "author", author, "categoryId", createCategory()))).get("id").asInt();
        String hex = hex();
        String inv = unique("INV");
        // The epc is sent lowercase with spaces, as "e2 00 " plus the 16 hex chars, and must be
        // stored uppercase with the spaces removed, as E200 followed by the hex.
        int id = data(call(HttpMethod.POST, URL, Map.of("baseBookId", book, "inventoryNumber", inv,
                "epc", "e2 00 " + hex.toLowerCase())).andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.epc").value("E200" + hex))).get("id").asInt();
        // Lookup by the normalized epc and by inventory number must both find the new copy.
        call(HttpMethod.GET, URL + "/get?field=epc&query=E200" + hex, null).andExpect(jsonPath("$.data.id").value(id));
        call(HttpMethod.GET, URL + "/get?field=inventoryNumber&query=" + inv, null).andExpect(jsonPath("$.data.id").value(id));
        call(HttpMethod.PATCH, URL + "/" + id, Map.of("shelfLocation", "A-3")).andExpect(status().isOk());
        call(HttpMethod.GET, URL + "/" + id, null).andExpect(jsonPath("$.data.shelfLocation").value("A-3"));
        call(HttpMethod.GET, URL + "/check-inventory-number?inventoryNumber=" + inv, null)
                .andExpect(jsonPath("$.data").value(true));
        call(HttpMethod.GET, URL + "/check-inventory-number?inventoryNumber=" + unique("YOQ"), null)
                .andExpect(jsonPath("$.data").value(false));
        // The fullInfo query joins title and author with a tilde, and the filter value, active or
        // inactive, is appended per call.
        String list = URL + "?field=fullInfo&query=" + title + "~" + author + "&filter=";
        call(HttpMethod.GET, list + "active", null).andExpect(jsonPath("$.data.list[0].id").value(id));
        // After mark-lost the copy must leave the active list, appear in the inactive list, and
        // make the inventory-number lookup answer 400.
        call(HttpMethod.POST, URL + "/mark-lost/" + id, null).andExpect(status().isOk());
        call(HttpMethod.GET, list + "active", null).andExpect(jsonPath("$.data.totalElements").value(0));
        call(HttpMethod.GET, list + "inactive", null).andExpect(jsonPath("$.data.list[0].id").value(id));
        call(HttpMethod.GET, URL + "/get?field=inventoryNumber&query=" + inv, null).andExpect(status().isBadRequest());
    }

    @Test
    void duplicateInventoryNumberOrEpcIsRefused() throws Exception {
        int book = createBaseBook(createCategory());
        String inv = unique("INV");
        String hex = hex();
        call(HttpMethod.POST, URL, Map.of("baseBookId", book, "inventoryNumber", inv, "epc", hex))
                .andExpect(status().isCreated());
        // The same inventory number without an epc is refused, as is a new number with the same
        // epc. The last call sends the epc lowercase with a space after every two characters, so
        // AB12 becomes "ab 12 ", and it must still clash, which shows duplicates are checked after
        // normalization.
        call(HttpMethod.POST, URL, Map.of("baseBookId", book, "inventoryNumber", inv)).andExpect(status().isBadRequest());
        call(HttpMethod.POST, URL, Map.of("baseBookId", book, "inventoryNumber", unique("INV"), "epc", hex))
                .andExpect(status().isBadRequest());
        call(HttpMethod.POST, URL, Map.of("baseBookId", book, "inventoryNumber", unique("INV"),
                "epc", hex.toLowerCase().replaceAll("(..)", "$1 "))).andExpect(status().isBadRequest());
    }

    @Test
    void takenCopyCannotBeDeletedOrLent() throws Exception {
        // borrowNewCopy returns only the booking id, so the copy's id and inventory number are
        // found by joining booking to book_copy.
        long booking = borrowNewCopy(insertStudent("Ali", "Valiyev"), 7);
        Map<String, Object> copy = jdbcTemplate.queryForMap(
                "select c.id, c.inventory_number from book_copy c join booking b on b.book_id = c.id where b.id = ?", booking);
        // While the copy is on loan, delete and the inventory-number lookup must both give 400.
        call(HttpMethod.DELETE, URL + "/" + copy.get("id"), null).andExpect(status().isBadRequest());
        call(HttpMethod.GET, URL + "/get?field=inventoryNumber&query=" + copy.get("inventory_number"), null)
                .andExpect(status().isBadRequest());
    }

    @Test
    void onlySuperAdminDeletesCopy() throws Exception {
        int id = createCopy(createBaseBook(createCategory()));
        String email = unique("admin") + "@library.uz";
        // Inserts an active ADMIN librarian directly, with an encoded password, so login can
        // authenticate it.
        jdbcTemplate.update("insert into librarian(name, surname, email, password, role, active, is_deleted) "
                + "values ('Oddiy', 'Admin', ?, ?, 'ADMIN', true, false)", email, passwordEncoder.encode("parol123"));
        // With that admin's token, delete must be 403 and the copy must remain; the default caller
        // can then delete it, after which it reads as 404.
        callAs(login(email, "parol123"), HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isForbidden());
        call(HttpMethod.GET, URL + "/" + id, null).andExpect(status().isOk());
        call(HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isOk());
        call(HttpMethod.GET, URL + "/" + id, null).andExpect(status().isNotFound());
    }

    /**
     * Takes 16 uppercase hex characters from a random UUID with the dashes stripped, giving a
     * fresh epc for each call.
     */
    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
    }
}
