/*
 * Contract for category management. Create, update and delete take the acting librarian. Most
 * reads return a ResponseEntity wrapping a ResponseMessage, while getById and
 * getHomePageCategories return Category entities directly.
 */
package aifu.project.libraryweb.service.pdf_book_service;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.pdf_book_dto.CreateCategoryDTO;
import aifu.project.common_domain.dto.pdf_book_dto.UpdateCategoryDTO;
import aifu.project.common_domain.entity.Category;
import aifu.project.common_domain.entity.Librarian;

import java.util.List;

import org.springframework.http.ResponseEntity;

public interface CategoryService {
    ResponseEntity<ResponseMessage> create(CreateCategoryDTO dto, Librarian librarian);

    ResponseEntity<ResponseMessage> update(Integer id, UpdateCategoryDTO dto, Librarian librarian);

    ResponseEntity<ResponseMessage> delete(Integer id, Librarian librarian);

    ResponseEntity<ResponseMessage> get(Integer id);

    /**
     * Unlike get, this returns the Category entity itself rather than an HTTP response.
     */
    Category getById(Integer id);

    ResponseEntity<ResponseMessage> getAll(String title);

    List<Category> getHomePageCategories();
}
