/*
 * Checks parsed import rows in list order and throws IllegalArgumentException at the first row
 * whose title or category is null or blank, or whose inventory number list is null or empty; a
 * title of only spaces counts as blank, and later rows are not checked.
 */
package aifu.project.libraryweb.service.base_book_service.application.use_case.import_base_book;

import aifu.project.libraryweb.service.base_book_service.domain.import_model.BookImportData;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BookImportValidationService {

    public void validate(List<BookImportData> books) {

        for (BookImportData b : books) {
            if (b.title() == null || b.title().isBlank()) {
                throw new IllegalArgumentException("Kitob nomi bo‘sh bo‘lishi mumkin emas");
            }
            if (b.category() == null || b.category().isBlank()) {
                throw new IllegalArgumentException("Kategoriya ko‘rsatilmagan");
            }
            if (b.inventoryNumbers() == null || b.inventoryNumbers().isEmpty()) {
                throw new IllegalArgumentException("Inventar raqamlari bo‘sh");
            }
        }
    }
}
