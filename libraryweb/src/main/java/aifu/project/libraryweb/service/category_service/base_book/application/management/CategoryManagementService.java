/*
 * Runs create, rename and soft-delete of base-book categories for a librarian. Each public method
 * hands the trimmed name or the id to CategoryDomainManager, which does the checks and the saving.
 * It then publishes a created, updated or deleted event carrying the category id and the librarian
 * id, and returns a DTO or the name. Each method runs in one transaction. The event is published
 * only after the domain call returns, so a rejected request publishes nothing.
 */
package aifu.project.libraryweb.service.category_service.base_book.application.management;

import aifu.project.common_domain.dto.CreateCategoryRequest;
import aifu.project.common_domain.dto.UpdateCategoryRequest;
import aifu.project.common_domain.dto.live_dto.BaseBookCategoryDTO;
import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.event.category.base_book.CategoryCreatedEvent;
import aifu.project.common_domain.event.category.base_book.CategoryDeletedEvent;
import aifu.project.common_domain.event.category.base_book.CategoryUpdatedEvent;
import aifu.project.libraryweb.service.category_service.base_book.domain.CategoryDomainManager;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@RequiredArgsConstructor
class CategoryManagementService implements CategoryManagementUseCase {

    private final CategoryDomainManager categoryDomainManager;
    private final ApplicationEventPublisher eventPublisher;

    @Override
    @Transactional
    public BaseBookCategoryDTO create(CreateCategoryRequest request, Librarian librarian) {
        log.info("BaseBookCategory yaratilishi jarayoni...");
        log.info("Yangi BaseBookCategory yaratish so'rovi: {}", request);

        // Trimming here means the uniqueness check and the stored name both use the trimmed text,
        // so " Tarix " and "Tarix" count as the same name; a null name fails at this call before
        // anything is checked or saved.
        String name = request.name().trim();
        BaseBookCategory category = categoryDomainManager.createCategory(name);

        log.info("BaseBookCategory yaratish jarayoni yakunlandi.");

        // The domain exceptions are unchecked, since no throws clause is declared. They leave the
        // method before this point, and Spring rolls the transaction back by default.
        eventPublisher.publishEvent(
                new CategoryCreatedEvent(
                        category.getId(),
                        librarian.getId()
                )
        );

        return BaseBookCategoryDTO.toDTO(category);
    }

    @Override
    @Transactional
    public BaseBookCategoryDTO update(Integer id, UpdateCategoryRequest request, Librarian librarian) {
        log.info("BaseBookCategory tahrirlanishi jarayoni...");
        log.info("BaseBookCategory tahrirlash so'rovi: {}, ID: {}", request, id);

        String newName = request.name().trim();
        BaseBookCategory category = categoryDomainManager.updateCategory(newName, id);

        log.info("BaseBookCategory tahrirlash jarayoni yakunlandi.");

        eventPublisher.publishEvent(
                new CategoryUpdatedEvent(
                        category.getId(),
                        librarian.getId()
                )
        );

        return BaseBookCategoryDTO.toDTO(category);
    }

    @Override
    @Transactional
    public String delete(Integer id, Librarian librarian) {
        log.info("BaseBookCategory o'chirilishi jarayoni...");
        log.info("O'chirilishi so'ralgan BaseBookCategory ID: {}", id);

        BaseBookCategory category = categoryDomainManager.deleteCategory(id);

        log.info("BaseBookCategory o'chirish jarayoni yakunlandi.");

        eventPublisher.publishEvent(
                new CategoryDeletedEvent(
                        category.getId(),
                        librarian.getId()
                )
        );

        // Returns the plain name rather than a DTO, read from the entity after it was flagged
        // deleted.
        return category.getName();
    }

}
