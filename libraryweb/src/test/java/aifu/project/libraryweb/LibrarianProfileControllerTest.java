/*
 * Checks that the admin's own profile hides the password and that PATCH changes only the fields
 * sent. The test edits the admin account whose token every test uses, so it restores the original
 * name and surname before it ends.
 */
package aifu.project.libraryweb;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class LibrarianProfileControllerTest extends LibraryWebTestSupport {

    @Test
    void profileShowsAndPatchChangesOnlyGivenFields() throws Exception {
        JsonNode profile = data(call(HttpMethod.GET, "/api/admin/profile", null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.password").doesNotExist()));
        String name = profile.get("name").asText();
        String surname = profile.get("surname").asText();
        String password = jdbcTemplate.queryForObject("select password from librarian where id = ?", String.class,
                profile.get("id").asLong());
        // A unique image URL lets the later checks recognize this run's value.
        String image = "http://img/" + unique("p") + ".png";

        call(HttpMethod.PATCH, "/api/admin/profile", Map.of("name", "Yangi", "surname", "Ism", "imageUrl", image))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.name").value("Yangi"));
        // This PATCH omits imageUrl, so the image set by the previous call must be kept.
        call(HttpMethod.PATCH, "/api/admin/profile", Map.of("name", name, "surname", surname))
                .andExpect(jsonPath("$.data.imageUrl").value(image));

        call(HttpMethod.GET, "/api/admin/profile", null)
                .andExpect(jsonPath("$.data.name").value(name))
                .andExpect(jsonPath("$.data.surname").value(surname))
                .andExpect(jsonPath("$.data.imageUrl").value(image));
        // The stored password value must be unchanged by the profile edits.
        assertThat(jdbcTemplate.queryForObject("select password from librarian where id = ?", String.class,
                profile.get("id").asLong())).isEqualTo(password);
    }
}
