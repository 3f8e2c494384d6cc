/*
 * Opens an uploaded workbook, validates the header row of its first sheet, and returns each later
 * row that has at least one non-blank cell. The rows are POI objects still tied to the in-memory
 * workbook, and the caller maps them afterwards.
 */
package aifu.project.libraryweb.service.base_book_service.infrastructure.excel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@RequiredArgsConstructor
public class ExcelBookParser {

    private final ExcelHeaderValidator excelHeaderValidator;

    public List<Row> parse(MultipartFile file) {
        Sheet sheet = firstSheet(file);
        // Row 0 is treated as the header and checked before any data row is read.
        excelHeaderValidator.validate(sheet.getRow(0));

        DataFormatter formatter = new DataFormatter();
        List<Row> rows = new ArrayList<>();
        // getLastRowNum is an inclusive index, hence <=. getRow gives null for rows never written,
        // and the null check skips them.
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row != null && !isBlank(row, formatter)) {
                rows.add(row);
            }
        }
        return rows;
    }

    // Faqat butunlay bo'sh qatorlar tashlanadi, qisman to'ldirilgani tekshiruvga boradi
    private boolean isBlank(Row row, DataFormatter formatter) {
        // Iterating a Row visits only cells that exist, so a row with no defined cells counts as
        // blank.
        for (Cell cell : row) {
            if (!formatter.formatCellValue(cell).isBlank()) {
                return false;
            }
        }
        return true;
    }

    // Workbook to'liq xotiraga o'qiladi va qatorlar keyin ham ishlatilgani uchun yopilmaydi
    private Sheet firstSheet(MultipartFile file) {
        // The stream is closed after WorkbookFactory has read it. Any I/O or format failure, such
        // as a non-Excel upload, is rethrown as IllegalArgumentException with the cause kept.
        // Sheets after the first are ignored.
        try (InputStream in = file.getInputStream()) {
            return WorkbookFactory.create(in).getSheetAt(0);
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("Excel faylni o'qib bo'lmadi", e);
        }
    }
}
