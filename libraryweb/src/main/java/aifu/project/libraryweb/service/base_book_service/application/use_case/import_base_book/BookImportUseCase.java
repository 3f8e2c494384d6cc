/*
 * Entry point for importing base books and their copies from an uploaded file as a single
 * transactional call.
 */
package aifu.project.libraryweb.service.base_book_service.application.use_case.import_base_book;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

public interface BookImportUseCase {
    @Transactional
    void  importBooks(MultipartFile file);
}
