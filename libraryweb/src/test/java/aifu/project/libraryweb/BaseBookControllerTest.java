/*
 * Integration tests for the base book endpoints: the full lifecycle with search, options and
 * delete, partial updates, Lucene indexing, and admin activity rows written by catalogue actions.
 * Checks use HTTP responses, direct SQL through jdbcTemplate, and the Lucene index directory on
 * disk.
 */
package aifu.project.libraryweb;

import java.nio.file.Path;
import java.util.Map;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class BaseBookControllerTest extends LibraryWebTestSupport {

    private static final String URL = "/api/admin/base-books";

    /**
     * Same index directory the application writes to, opened directly in
     * createdBookIsInLuceneIndex.
     */
    @Value("${lucene.index-dir}")
    private String indexDir;

    @Test
    void baseBookCreateUpdateGetListOptionsDelete() throws Exception {
        int category = createCategory();
        int other = createCategory();
        String title = unique("Kitob");
        int id = data(call(HttpMethod.POST, URL, Map.of("title", title, "author", "Navoiy", "categoryId", category))
                .andExpect(status().isCreated())).get("id").asInt();
        // A PATCH with only author and categoryId must change just those two fields.
        call(HttpMethod.PATCH, URL + "/" + id, Map.of("author", "Qodiriy", "categoryId", other))
                .andExpect(jsonPath("$.data.author").value("Qodiriy"))
                .andExpect(jsonPath("$.data.categoryId").value(other));
        int copy = createCopy(id);
        String inv = jdbcTemplate.queryForObject("select inventory_number from book_copy where id = ?", String.class, copy);
        // The copy's inventory number is read from the database and must be the first entry in the
        // book's inventoryNumbers.
        call(HttpMethod.GET, URL + "/" + id, null).andExpect(jsonPath("$.data.book.title").value(title))
                .andExpect(jsonPath("$.data.inventoryNumbers[0]").value(inv));
        // Search ignores case, since the uppercased title still finds the book, but only under its
        // new category; under the old one totalElements must be 0. Rows sit under data.data
        // because page metadata and rows share one map.
        call(HttpMethod.GET, URL + "?query=" + title.toUpperCase() + "&category=" + other, null)
                .andExpect(jsonPath("$.data.totalElements").value(1)).andExpect(jsonPath("$.data.data[0].id").value(id));
        call(HttpMethod.GET, URL + "?query=" + title + "&category=" + category, null)
                .andExpect(jsonPath("$.data.totalElements").value(0));
        call(HttpMethod.GET, URL + "/options", null).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        // The copy is deleted first, because a base book with copies cannot be deleted, as the
        // next test checks.
        call(HttpMethod.DELETE, "/api/admin/book-copies/" + copy, null).andExpect(status().isOk());
        call(HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isOk());
        // A deleted book must read as 404 afterwards.
        call(HttpMethod.GET, URL + "/" + id, null).andExpect(status().isNotFound());
    }

    @Test
    void patchWithoutCategoryKeepsItAndBookWithCopiesIsNotDeleted() throws Exception {
        int category = createCategory();
        int id = createBaseBook(category);
        // A PATCH that leaves out categoryId must keep the existing category rather than clearing
        // it.
        call(HttpMethod.PATCH, URL + "/" + id, Map.of("title", unique("Boshqa")))
                .andExpect(jsonPath("$.data.categoryId").value(category));
        createCopy(id);
        // With a copy attached, delete is refused with 400 and the book stays readable.
        call(HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isBadRequest());
        call(HttpMethod.GET, URL + "/" + id, null).andExpect(status().isOk());
    }

    @Test
    void createdBookIsInLuceneIndex() throws Exception {
        int id = createBaseBook(createCategory());
        // Indexing is polled up to 50 times at 100 ms intervals, about 5 seconds, until a document
        // with the id term appears. An IOException, such as when no index exists yet, counts as no
        // hit and the loop goes on.
        long hits = 0;
        for (int i = 0; i < 50 && hits == 0; i++) {
            Thread.sleep(100);
            try (DirectoryReader reader = DirectoryReader.open(FSDirectory.open(Path.of(indexDir)))) {
                hits = new IndexSearcher(reader).count(new TermQuery(new Term("id", String.valueOf(id))));
            } catch (java.io.IOException e) {
                hits = 0;
            }
        }
        // Exactly one hit is required, so a duplicated index entry fails as well as a missing one.
        assertThat(hits).isEqualTo(1);
    }

    @Test
    void adminActivityIsWrittenForCatalogueActions() throws Exception {
        // Each catalogue action must leave exactly one admin_activity row keyed by action type,
        // entity name and id. The second base book and its copy exist only to exercise mark-lost.
        int category = createCategory();
        int id = createBaseBook(category);
        call(HttpMethod.PATCH, URL + "/" + id, Map.of("author", "Boshqa")).andExpect(status().isOk());
        call(HttpMethod.DELETE, URL + "/" + id, null).andExpect(status().isOk());
        call(HttpMethod.DELETE, "/api/admin/base-book-categories/" + category, null).andExpect(status().isOk());
        int copy = createCopy(createBaseBook(createCategory()));
        call(HttpMethod.POST, "/api/admin/book-copies/mark-lost/" + copy, null).andExpect(status().isOk());
        assertThat(activity("CREATE_BASE_BOOK", "BaseBook", id)).isEqualTo(1);
        assertThat(activity("UPDATE_BASE_BOOK", "BaseBook", id)).isEqualTo(1);
        assertThat(activity("DELETE_BASE_BOOK", "BaseBook", id)).isEqualTo(1);
        assertThat(activity("MARK_LOST_BOOK_COPY", "BookCopy", copy)).isEqualTo(1);
        assertThat(activity("DELETE_BASE_BOOK_CATEGORY", "BaseBookCategory", category)).isEqualTo(1);
    }

    /**
     * Counts matching activity rows; the Integer from count(*) is unboxed to int.
     */
    private int activity(String action, String entity, int id) {
        return jdbcTemplate.queryForObject("select count(*) from admin_activity where action_type = ? "
                + "and entity_name = ? and entity_id = ?", Integer.class, action, entity, id);
    }
}
