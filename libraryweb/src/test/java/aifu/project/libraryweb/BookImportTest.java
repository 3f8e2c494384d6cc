/*
 * Drives the admin Excel import end to end. Each test either downloads the server's template or
 * builds its own workbook, then writes data rows with fill and posts the file through upload. It
 * then checks the response and the books or row counts that result. Category cells hold a category
 * name, not an id, so newCategoryName creates a category through the API and reads its name back
 * from the database.
 */
package aifu.project.libraryweb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

import com.fasterxml.jackson.databind.JsonNode;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class BookImportTest extends LibraryWebTestSupport {

    /**
     * Base path shared by the listing, detail, template download and import requests.
     */
    private static final String URL = "/api/admin/base-books";

    @Test
    void templateIsFilledAndImportedWithCopies() throws Exception {
        String category = newCategoryName();
        String prefix = unique("Import");
        String inv = unique("IMP");
        // The template comes from the server, so its header row is whatever the import expects,
        // and data rows go below it starting at row 1.
        try (Workbook workbook = template()) {
            Sheet sheet = workbook.getSheetAt(0);
            // A comma-separated inventory cell yields several copies. Book A gets two inventory
            // numbers and book B gets one, three in total.
            fill(sheet.createRow(1), prefix + " A", category, inv + "-1, " + inv + "-2");
            fill(sheet.createRow(2), prefix + " B", category, inv + "-3");
            upload(workbook).andExpect(status().isOk());
        }
        // Both titles share the unique prefix, so the query matches only these two books.
        // Ascending order is relied on to put A before B, so the inventory list comes out in row
        // order.
        JsonNode books = data(call(HttpMethod.GET, URL + "?sortDirection=asc&query=" + prefix, null)).get("data");
        assertThat(books.size()).isEqualTo(2);
        List<String> inventory = new ArrayList<>();
        for (JsonNode book : books) {
            data(call(HttpMethod.GET, URL + "/" + book.get("id").asInt(), null)).get("inventoryNumbers")
                    .forEach(n -> inventory.add(n.asText()));
        }
        // containsExactly checks both the order and that no extra copies were made, for example
        // IMP-x-1, IMP-x-2, IMP-x-3.
        assertThat(inventory).containsExactly(inv + "-1", inv + "-2", inv + "-3");
    }

    @Test
    void rowWithoutTitleIsRefused() throws Exception {
        String category = newCategoryName();
        // Counting rows before and after the upload shows that a refused file leaves no base_book
        // rows behind.
        Integer before = jdbcTemplate.queryForObject("select count(*) from base_book", Integer.class);
        try (Workbook workbook = template()) {
            fill(workbook.getSheetAt(0).createRow(1), "", category, unique("IMP"));
            upload(workbook).andExpect(status().isBadRequest())
                    .andExpect(jsonPath("$.message").value("Kitob nomi bo‘sh bo‘lishi mumkin emas"));
        }
        assertThat(jdbcTemplate.queryForObject("select count(*) from base_book", Integer.class)).isEqualTo(before);
    }

    @Test
    void wrongHeaderIsRefused() throws Exception {
        // A blank workbook with a hand-made header row instead of the template's. The refusal
        // message is only checked to contain the given substring.
        try (Workbook workbook = new XSSFWorkbook()) {
            Row header = workbook.createSheet().createRow(0);
            header.createCell(1).setCellValue("Muallif");
            header.createCell(2).setCellValue("Nomi");
            upload(workbook).andExpect(status().isBadRequest())
                    .andExpect(jsonPath("$.message").value(org.hamcrest.Matchers.containsString("Kitob nomi")));
        }
    }

    /**
     * Creates a category through the API and returns its name, because sheet rows refer to
     * categories by name.
     */
    private String newCategoryName() throws Exception {
        return jdbcTemplate.queryForObject("select name from base_book_category where id = ?",
                String.class, createCategory());
    }

    /**
     * Downloads the template bytes, failing unless the request returns 200, and opens them as an
     * XLSX workbook that the caller must close.
     */
    private Workbook template() throws Exception {
        return new XSSFWorkbook(new java.io.ByteArrayInputStream(call(HttpMethod.GET, URL + "/excel-template", null)
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray()));
    }

    /**
     * Writes one data row. Column 1 gets the same author literal that createBaseBook uses, column
     * 2 the title, column 3 the category name, column 6 the number 2020 and column 14 the
     * inventory cell. All other columns stay empty.
     */
    private void fill(Row row, String title, String category, String inventory) {
        row.createCell(1).setCellValue("Muallif");
        row.createCell(2).setCellValue(title);
        row.createCell(3).setCellValue(category);
        row.createCell(6).setCellValue(2020);
        row.createCell(14).setCellValue(inventory);
    }

    /**
     * Serializes the workbook to bytes and posts it as the multipart part "file". The bearer
     * header is added here because multipart requests do not go through call.
     */
    private ResultActions upload(Workbook workbook) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return mockMvc.perform(multipart(URL + "/import")
                .file(new MockMultipartFile("file", "kitoblar.xlsx", null, out.toByteArray()))
                .header("Authorization", "Bearer " + token()));
    }
}
