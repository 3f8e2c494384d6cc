/*
 * Provides admin endpoints to create, edit, delete and list book categories. The three writes go
 * to CategoryManagementUseCase, each with the acting Librarian unwrapped from the authentication
 * principal. The list is read from CategoryQueryService. Every successful result is wrapped in a
 * ResponseMessage marked true.
 */
package aifu.project.libraryweb.controller.admin_controller.category_controller;

import aifu.project.common_domain.dto.CreateCategoryRequest;
import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.UpdateCategoryRequest;
import aifu.project.common_domain.dto.live_dto.BaseBookCategoryDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookCategoryShortDTO;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.category_service.base_book.application.management.CategoryManagementUseCase;
import aifu.project.libraryweb.service.category_service.base_book.query.CategoryQueryService;

import jakarta.validation.Valid;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/base-book-categories")
@AllArgsConstructor
public class BaseBookCategoryController {

    private final CategoryManagementUseCase categoryManagementUseCase;
    private final CategoryQueryService categoryQueryService;

    @PostMapping
    public ResponseEntity<ResponseMessage> create(
            @RequestBody @Valid CreateCategoryRequest request,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final BaseBookCategoryDTO data = categoryManagementUseCase.create(request, securityLibrarian.toBase());
        return ResponseEntity
                .status(HttpStatus.CREATED)
                .body(new ResponseMessage(true, "Kategoriya muvaffaqiyatli yaratildi", data));
    }

    /**
     * The category id arrives in the path as an Integer and is passed apart from the body, so the
     * update request itself carries no id. The response is 200 with the edited category.
     */
    @PatchMapping("/{id}")
    public ResponseEntity<ResponseMessage> update(
            @PathVariable Integer id,
            @RequestBody @Valid UpdateCategoryRequest request,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final BaseBookCategoryDTO data = categoryManagementUseCase.update(id, request, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Kategoriya muvaffaqiyatli tahrirlandi", data));
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<ResponseMessage> delete(
            @PathVariable Integer id,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        // delete returns the removed category's name, which is put into the message while the data
        // field echoes the id. For example, deleting id 7 named "Fiction" answers "'Fiction'
        // kategoriyasi o'chirildi" with data 7.
        final String name = categoryManagementUseCase.delete(id, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "'%s' kategoriyasi o'chirildi".formatted(name), id));
    }

    /**
     * There is no paging; the whole list comes back in one response, ordered by sortDirection,
     * which defaults to "desc".
     */
    @GetMapping
    public ResponseEntity<ResponseMessage> getAll(
            @RequestParam(defaultValue = "desc") String sortDirection
    ) {
        final List<BaseBookCategoryShortDTO> data = categoryQueryService.getAll(sortDirection);
        return ResponseEntity.ok(new ResponseMessage(true, "Kategoriyalar ro'yxati", data));
    }
}
