/*
 * Turns one spreadsheet row into BookImportData by reading fixed column positions as trimmed text.
 * Columns 6 and 10 are parsed as integers, and the column 14 cell is split into a list of
 * inventory numbers. Columns 0 and 13 are never read.
 */
package aifu.project.libraryweb.service.base_book_service.application.use_case.import_base_book;

import aifu.project.libraryweb.service.base_book_service.domain.import_model.BookImportData;

import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Component;

@Component
public class BookImportMapper {

    public BookImportData map(Row row) {
        // Reads each cell as its displayed text rather than its raw value, and that text is what
        // number() later parses.
        DataFormatter formatter = new DataFormatter();
        String inventory = text(row, 14, formatter);
        // A cell such as "A1, A2,,A3" splits into "A1", " A2", "", "A3", is trimmed and filtered,
        // and becomes [A1, A2, A3]. An empty cell gives an empty list, not null.
        List<String> inventoryNumbers = inventory == null ? List.of() : Arrays.stream(inventory.split(","))
                .map(String::trim)
                .filter(s -> !s.isBlank())
                .toList();

        return new BookImportData(
                text(row, 1, formatter),
                text(row, 2, formatter),
                text(row, 3, formatter),
                text(row, 4, formatter),
                text(row, 5, formatter),
                number(row, 6, "Chop etilgan yil", formatter),
                text(row, 7, formatter),
                text(row, 8, formatter),
                text(row, 9, formatter),
                number(row, 10, "Sahifalar soni", formatter),
                text(row, 11, formatter),
                text(row, 12, formatter),
                inventoryNumbers
        );
    }

    /**
     * A missing cell reaches formatCellValue as null and formats to an empty string, so missing
     * and blank cells both come back as null.
     */
    private String text(Row row, int column, DataFormatter formatter) {
        String value = formatter.formatCellValue(row.getCell(column)).trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * A blank cell yields 0, not an error. Any other non-integer text, such as "12.5", throws with
     * a 1-based row number, because getRowNum is 0-based, and the column label.
     */
    private int number(Row row, int column, String header, DataFormatter formatter) {
        String value = text(row, column, formatter);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("%d-qatorda '%s' ustuni son bo'lishi kerak: %s"
                    .formatted(row.getRowNum() + 1, header, value));
        }
    }
}
