/*
 * Integration tests for the category endpoints. One covers a full create, rename, list and delete
 * cycle; the other covers refusal of duplicate names and of deleting a category that still holds
 * books.
 */
package aifu.project.libraryweb;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class BaseBookCategoryControllerTest extends LibraryWebTestSupport {

    private static final String URL = "/api/admin/base-book-categories";

    @Test
    void categoryCreateRenameListDelete() throws Exception {
        String name = unique("Kat");
        // The name is sent padded with spaces and must come back trimmed.
        int id = data(call(HttpMethod.POST, URL, Map.of("name", " " + name + " "))
                .andExpect(status().isCreated()).andExpect(jsonPath("$.data.name").value(name))).get("id").asInt();
        String renamed = unique("Yangi");
        call(HttpMethod.PATCH, URL + "/" + id, Map.of("name", renamed))
                .andExpect(jsonPath("$.data.name").value(renamed));
        // The renamed category must show up in the ascending list.
        call(HttpMethod.GET, URL + "?sortDirection=asc", null)
                .andExpect(jsonPath("$.data[*].name", hasItem(renamed)));
        call(HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isOk());
        // After delete, the id must be gone from the default list.
        call(HttpMethod.GET, URL, null).andExpect(jsonPath("$.data[*].id", not(hasItem(id))));
    }

    @Test
    void duplicateNameAndCategoryWithBooksAreRefused() throws Exception {
        int id = createCategory();
        // Reads the stored name straight from the database, so the duplicate check uses exactly
        // what was saved.
        String name = jdbcTemplate.queryForObject("select name from base_book_category where id = ?", String.class, id);
        call(HttpMethod.POST, URL, Map.of("name", name)).andExpect(status().isBadRequest());
        // Renaming a second category to the taken name is refused too, not only creating one with
        // it.
        call(HttpMethod.PATCH, URL + "/" + createCategory(), Map.of("name", name)).andExpect(status().isBadRequest());
        createBaseBook(id);
        // Once a book sits in the category, delete must fail with 400 and a message about
        // undeleted books, and the category must stay listed.
        call(HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message", containsString("O'chirilmagan kitoblar mavjud")));
        call(HttpMethod.GET, URL, null).andExpect(jsonPath("$.data[*].id", hasItem(id)));
    }
}
