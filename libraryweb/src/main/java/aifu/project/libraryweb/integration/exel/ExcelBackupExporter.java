/*
 * Provides static helpers for Apache POI sheets. createHeaderCellStyle builds a bold, grey-filled,
 * thin-bordered style inside a given workbook, and createHeaderRow writes a header row using such
 * a style. A style belongs to the workbook that created it. It should therefore be created once
 * per workbook and reused across that workbook's sheets, because workbooks cap how many cell
 * styles they hold.
 */
package aifu.project.libraryweb.integration.exel;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelBackupExporter {

    public static CellStyle createHeaderCellStyle(Workbook workbook) {
        Font font = workbook.createFont();
        font.setBold(true);
        CellStyle style = workbook.createCellStyle();
        style.setFont(font);
        // Setting the fill colour alone is not enough. The fill pattern is set to SOLID_FOREGROUND
        // on the next line so that the grey actually shows.
        style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        return style;
    }

    /**
     * The headers always go into row index 0, so data rows have to start at index 1. Cells are
     * written in array order. For example, {"Title", "Author"} fills A1 and B1, both with the
     * given style.
     */
    public static void createHeaderRow(Sheet sheet, String[] headers, CellStyle style) {
        Row row = sheet.createRow(0);
        for (int i = 0; i < headers.length; i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(headers[i]);
            cell.setCellStyle(style);
        }
    }

    /**
     * The private constructor stops instantiation, since the class holds only static helpers.
     */
    private ExcelBackupExporter() {}
}
