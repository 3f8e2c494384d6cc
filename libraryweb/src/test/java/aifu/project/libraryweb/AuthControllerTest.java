/*
 * Integration tests for the admin authentication endpoints, run through MockMvc with the request
 * helpers of the shared test support class.
 */
package aifu.project.libraryweb;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class AuthControllerTest extends LibraryWebTestSupport {

    @Test
    void loginGivesTokenThatMeAccepts() throws Exception {
        // Relies on call attaching the token obtained at login. The me endpoint must answer 200
        // with role SUPER_ADMIN and must not serialize the password field.
        call(HttpMethod.GET, "/api/admin/auth/me", null)
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.role").value("SUPER_ADMIN"))
                .andExpect(jsonPath("$.data.password").doesNotExist());
    }

    @Test
    void wrongPasswordIsRefusedWith401() throws Exception {
        // Uses mockMvc directly, with no helper token, so the login endpoint itself answers. A
        // wrong password must give 401 with success false and the fixed error message.
        mockMvc.perform(post("/api/admin/auth/login").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"email\":\"admin@library.uz\",\"password\":\"noto'g'ri\"}"))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("Noto'g'ri email yoki parol"));
    }

    @Test
    void protectedRouteWithoutTokenIsRefused() throws Exception {
        // Both a missing Authorization header and a malformed bearer value must give 401.
        mockMvc.perform(get("/api/admin/book-copies")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/api/admin/auth/me").header("Authorization", "Bearer not.a.token"))
                .andExpect(status().isUnauthorized());
    }
}
