/*
 * Contract for creating, updating and deleting book copies on behalf of a librarian, with each
 * operation marked transactional. BookCopyManagementService implements it.
 */
package aifu.project.libraryweb.service.book_copy_service.application.management;

import aifu.project.common_domain.dto.live_dto.BookCopyCreateDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyResponseDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyUpdateDTO;
import aifu.project.common_domain.entity.Librarian;

import org.springframework.transaction.annotation.Transactional;

public interface BookCopyManagementUseCase {

    @Transactional
    BookCopyResponseDTO create(BookCopyCreateDTO dto, Librarian librarian);

    @Transactional
    BookCopyResponseDTO update(Integer id, BookCopyUpdateDTO updates, Librarian librarian);

    @Transactional
    void delete(Integer id, Librarian librarian);
}
