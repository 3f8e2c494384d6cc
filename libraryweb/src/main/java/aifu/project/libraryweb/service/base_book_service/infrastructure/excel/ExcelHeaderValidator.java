/*
 * Checks that an uploaded sheet's header row matches the import template column by column. It
 * throws BookImportNonValidHeaderException with every mismatch at once, or throws with a null list
 * when the row is absent.
 */
package aifu.project.libraryweb.service.base_book_service.infrastructure.excel;

import aifu.project.common_domain.exceptions.BookImportNonValidHeaderException;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.stereotype.Service;

@Service
public class ExcelHeaderValidator {

    private static final String[] HEADERS = {
            "#",
            "Muallif",
            "Kitob nomi",
            "Kategoriya",
            "Seriya raqami",
            "Tavsif",
            "Chop etilgan yil",
            "Nashriyot",
            "Chop etilgan shahar",
            "ISBN",
            "Sahifalar soni",
            "Til",
            "UDC",
            "Nusxalar soni",
            "Inventar raqamlari"
    };

    public void validate(Row headerRow) {

        if (headerRow == null) {
            throw new BookImportNonValidHeaderException("Excel sarlavhasi topilmadi", null);
        }

        List<String> errors = new ArrayList<>();

        // Starting at 1 skips the "#" column, so column 0 may hold anything.
        for (int i = 1; i < HEADERS.length; i++) {
            Cell cell = headerRow.getCell(i);

            // The match ignores case and surrounding spaces, so "  muallif " in column 1 passes.
            if (cell == null || !HEADERS[i].equalsIgnoreCase(cell.getStringCellValue().trim())) {
                // i is the zero-based cell index, so a bad "Muallif" is reported as column 1.
                errors.add("Ustun %d noto‘g‘ri. Kutilgan: %s".formatted(i, HEADERS[i]));
            }
        }

        // Errors are collected for all columns before throwing, so one exception lists every wrong
        // header.
        if (!errors.isEmpty()) {
            throw new BookImportNonValidHeaderException("Excel fayl sarlavhalari noto‘g‘ri", errors);
        }
    }
}
