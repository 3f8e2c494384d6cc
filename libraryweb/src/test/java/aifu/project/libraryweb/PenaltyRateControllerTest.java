/*
 * Checks that posting a daily penalty price makes it the active rate, that posting the same price
 * again adds nothing, and that a negative price is refused with 400.
 */
package aifu.project.libraryweb;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class PenaltyRateControllerTest extends LibraryWebTestSupport {

    private static final String URL = "/api/admin/penalty-rate";

    @Test
    void newPriceBecomesActiveAndSamePriceChangesNothing() throws Exception {
        // A random whole price from 1000 up to just under 10,000,000 makes it unlikely that the
        // single-row count below matches rows left by other runs.
        double price = ThreadLocalRandom.current().nextInt(1000, 10_000_000);
        long id = data(call(HttpMethod.POST, URL, Map.of("pricePerDay", price)).andExpect(status().isOk()))
                .get("id").asLong();
        call(HttpMethod.GET, URL + "/active", null).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.id").value(id))
                .andExpect(jsonPath("$.data.pricePerDay").value(price));

        // Posting the identical price again still answers 200, but with this message and no data.
        // The checks below confirm the rate is not deleted and is still the only row with that
        // price.
        call(HttpMethod.POST, URL, Map.of("pricePerDay", price)).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("Qiyamt o'zgarmadi"))
                .andExpect(jsonPath("$.data").doesNotExist());
        assertFalse(jdbcTemplate.queryForObject("select is_deleted from penalty_rate where id = ?", Boolean.class, id));
        assertEquals(1, jdbcTemplate.queryForObject(
                "select count(*) from penalty_rate where price_per_day = ?", Integer.class, price));

        // A negative price is rejected by validation before any rate is stored.
        call(HttpMethod.POST, URL, Map.of("pricePerDay", -5)).andExpect(status().isBadRequest());
    }
}
