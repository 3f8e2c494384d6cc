/*
 * Carries one book's values read from an import row, its publication details, classification and
 * the inventory numbers of its copies.
 */
package aifu.project.libraryweb.service.base_book_service.domain.import_model;

import java.util.List;

public record BookImportData(
        String author,
        String title,
        String category,
        String series,
        String titleDetails,
        int publicationYear,
        String publisher,
        String city,
        String isbn,
        int pageCount,
        String language,
        String udc,
        List<String> inventoryNumbers
) {

}
