/*
 * Imports base books from an uploaded Excel file in one transaction: rows are parsed, mapped to
 * BookImportData, validated as a whole, and then each row becomes a saved BaseBook followed by its
 * book copies. Because every row is validated before the first save, one bad row stops the import
 * with nothing written.
 */
package aifu.project.libraryweb.service.base_book_service.application.use_case.import_base_book;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.libraryweb.service.base_book_service.domain.BaseBookDomainManager;
import aifu.project.libraryweb.service.base_book_service.domain.import_model.BookImportData;
import aifu.project.libraryweb.service.base_book_service.infrastructure.excel.ExcelBookParser;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@Service
@RequiredArgsConstructor
public class BookImportService implements BookImportUseCase {

    private final ExcelBookParser excelBookParser;
    private final BookImportMapper bookImportMapper;
    private final BaseBookDomainManager baseBookDomainManager;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final BookImportValidationService validationService;

    @Override
    @Transactional
    public void importBooks(MultipartFile file) {

        log.info("Excel orqali BaseBook import jarayoni boshlandi");

        // 1️⃣ Excel → Raw
        List<BookImportData> books = excelBookParser.parse(file).stream()
                .map(bookImportMapper::map)
                .toList();


        // If parsing yields no rows, the call ends with a warning and skips validation and all
        // writes.
        if (books.isEmpty()) {
            log.warn("Import uchun kitoblar topilmadi");
            return;
        }

        // 2️⃣ Validation
        validationService.validate(books);

        // 3️⃣ Import list
        for (BookImportData data : books) {

            // The book is saved first because its copies are created against it; an unchecked
            // exception on any row, such as row 3 of 3, leaves the method and Spring rolls back
            // rows 1 and 2 as well.
            BaseBook baseBook = baseBookDomainManager.createFromImport(data);
            bookCopyDomainManager.createCopiesFromImport(baseBook, data.inventoryNumbers());

            log.info("BaseBook import qilindi: {}", baseBook.getId());
        }

        log.info("Excel orqali BaseBook import jarayoni yakunlandi. Jami: {}", books.size());
    }
}
