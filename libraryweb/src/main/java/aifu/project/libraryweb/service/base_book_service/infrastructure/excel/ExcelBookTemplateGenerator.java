/*
 * Builds an empty Excel workbook for book import. It has one sheet, "Kitoblar", holding a single
 * styled header row, and is returned as bytes.
 */
package aifu.project.libraryweb.service.base_book_service.infrastructure.excel;

import aifu.project.libraryweb.integration.exel.ExcelBackupExporter;

import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.stereotype.Service;

@Service
public class ExcelBookTemplateGenerator {

    /**
     * Same order and text as the list in ExcelHeaderValidator, which checks columns 1 to 14 by
     * index, so any change here must be made there too.
     */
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


    /**
     * Any exception during building or writing returns a zero-length array instead of propagating,
     * so callers must treat an empty result as failure.
     */
    public byte[] generate() {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {

            Sheet sheet = workbook.createSheet("Kitoblar");
            CellStyle style = ExcelBackupExporter.createHeaderCellStyle(workbook);
            ExcelBackupExporter.createHeaderRow(sheet, HEADERS, style);

            // Ustunlarni kengaytirish
            for (int i = 0; i < HEADERS.length; i++) {
                // Only the header row exists, so each column is sized to fit its header text.
                sheet.autoSizeColumn(i);
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            return out.toByteArray();

        } catch (Exception e) {
            return new byte[0];
        }
    }
}
