/*
 * Base class for the integration tests. It boots the application with MockMvc, logs in as the
 * configured admin once and sends requests with that bearer token. call and callAs serialize
 * bodies to JSON, and data unwraps the data field of a response. The create helpers chain
 * category, base book and copy to build fixtures through the API, while students are inserted with
 * SQL. Tests share one database, so values that must not clash are passed through unique.
 */
package aifu.project.libraryweb;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.bean.override.mockito.MockitoBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

/**
 * Umumiy test asosi: haqiqiy PostgreSQL, MockMvc va login qilingan admin tokeni. RabbitTemplate Mockito bean.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class LibraryWebTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected ObjectMapper objectMapper;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * Replaced by a Mockito mock, so sends through it reach no message broker.
     */
    @MockitoBean
    protected RabbitTemplate rabbitTemplate;

    @Value("${app.admin.email}")
    private String adminEmail;

    @Value("${app.admin.password}")
    private String adminPassword;

    /**
     * Static, so the login result is reused by every test class that runs in the same JVM.
     */
    private static String token;

    /**
     * Appends the first 8 characters of a random UUID, for example INV-1a2b3c4d, which keeps
     * names, card numbers and inventory numbers from clashing across tests and runs.
     */
    protected static String unique(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Logs in only on the first call and returns the cached token after that.
     */
    protected String token() throws Exception {
        if (token == null) {
            token = login(adminEmail, adminPassword);
        }
        return token;
    }

    /**
     * Posts the credentials as JSON and returns the token field from the response data.
     */
    protected String login(String email, String password) throws Exception {
        String body = objectMapper.writeValueAsString(Map.of("email", email, "password", password));
        return data(mockMvc.perform(request(HttpMethod.POST, "/api/admin/auth/login")
                .contentType(MediaType.APPLICATION_JSON).content(body))).get("token").asText();
    }

    /** So'rov admin tokeni bilan yuboriladi; body null bo'lmasa JSON qilib jo'natiladi. */
    protected ResultActions call(HttpMethod method, String url, Object body) throws Exception {
        return callAs(token(), method, url, body);
    }

    /**
     * Lets a test send any token. A null body means the request has no content and no content
     * type.
     */
    protected ResultActions callAs(String bearer, HttpMethod method, String url, Object body) throws Exception {
        MockHttpServletRequestBuilder builder = request(method, url).header("Authorization", "Bearer " + bearer);
        if (body != null) {
            builder.contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(body));
        }
        return mockMvc.perform(builder);
    }

    /**
     * Reads the whole response body and returns its data member, or null if there is none.
     */
    protected JsonNode data(ResultActions result) throws Exception {
        return objectMapper.readTree(result.andReturn().getResponse().getContentAsString()).get("data");
    }

    /** Talabalarni bot dasturi yozadi, shuning uchun testda to'g'ridan-to'g'ri qo'shiladi. */
    protected long insertStudent(String name, String surname) {
        // Every student gets the same fixed degree, faculty, phone and chat id; only the card
        // number is made unique.
        return jdbcTemplate.queryForObject("""
                insert into student(name, surname, degree, faculty, card_number, phone_number, chat_id, is_deleted)
                values (?, ?, 'Bakalavr', 'IT', ?, '+998900000000', 777, false) returning id
                """, Long.class, name, surname, unique("CARD"));
    }

    /**
     * Posts a uniquely named category and returns the id from the response data.
     */
    protected int createCategory() throws Exception {
        return data(call(HttpMethod.POST, "/api/admin/base-book-categories", Map.of("name", unique("Kategoriya"))))
                .get("id").asInt();
    }

    /**
     * Posts a base book in the given category and returns its id.
     */
    protected int createBaseBook(int categoryId) throws Exception {
        Map<String, Object> body = Map.of("title", unique("Kitob"), "author", "Muallif", "categoryId", categoryId);
        return data(call(HttpMethod.POST, "/api/admin/base-books", body)).get("id").asInt();
    }

    /**
     * Posts a copy of the base book with a unique inventory number and returns the copy id.
     */
    protected int createCopy(int baseBookId) throws Exception {
        Map<String, Object> body = Map.of("baseBookId", baseBookId, "inventoryNumber", unique("INV"));
        return data(call(HttpMethod.POST, "/api/admin/book-copies", body)).get("id").asInt();
    }

    /** Yangi talaba va yangi nusxa uchun ijara ochadi va uning ID sini qaytaradi. */
    protected long borrowNewCopy(long studentId, int days) throws Exception {
        // A fresh category, base book and copy make sure the copy is free to borrow.
        int copyId = createCopy(createBaseBook(createCategory()));
        Map<String, Object> body = Map.of("studentId", studentId,
                "bookingDataDTO", List.of(Map.of("bookCopyId", copyId, "days", days)));
        // The borrow response is not checked here; the booking id is read from the table instead.
        call(HttpMethod.POST, "/api/admin/bookings/borrow", body);
        // Because the copy is new, exactly one booking row is expected, and queryForObject throws
        // if there are none or more than one.
        return jdbcTemplate.queryForObject("select id from booking where book_id = ?", Long.class, copyId);
    }
}
