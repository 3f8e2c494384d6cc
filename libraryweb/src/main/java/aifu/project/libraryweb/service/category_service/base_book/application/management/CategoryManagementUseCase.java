/*
 * Entry point for managing base-book categories on behalf of a librarian; each operation is
 * declared transactional, and the implementation both changes the category and publishes a
 * matching event.
 */
package aifu.project.libraryweb.service.category_service.base_book.application.management;

import aifu.project.common_domain.dto.CreateCategoryRequest;
import aifu.project.common_domain.dto.UpdateCategoryRequest;
import aifu.project.common_domain.dto.live_dto.BaseBookCategoryDTO;
import aifu.project.common_domain.entity.Librarian;

import org.springframework.transaction.annotation.Transactional;

public interface CategoryManagementUseCase {

    @Transactional
    BaseBookCategoryDTO create(CreateCategoryRequest request, Librarian librarian);

    @Transactional
    BaseBookCategoryDTO update(Integer id, UpdateCategoryRequest request, Librarian librarian);

    @Transactional
    String delete(Integer id, Librarian librarian);

}
