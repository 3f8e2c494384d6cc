/*
 * Enforces category rules against the repository. Names must be unique among categories not
 * flagged deleted, and rename and delete only find non-deleted categories. Deletion is refused
 * while the base-book side reports active books in the category. Delete only flags the entity and
 * saves it; the row is not removed. These methods declare no transaction of their own.
 */
package aifu.project.libraryweb.service.category_service.base_book.domain;

import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.exceptions.BaseBookCategoryNotFoundException;
import aifu.project.common_domain.exceptions.category.base_book.CategoryAlreadyExistsException;
import aifu.project.libraryweb.repository.BaseBookCategoryRepository;
import aifu.project.libraryweb.service.base_book_service.domain.BaseBookDomainManager;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
class CategoryDomainManagerImpl implements CategoryDomainManager {

    private final BaseBookCategoryRepository categoryRepository;
    /**
     * Used only by deleteCategory, to check that no active base books still belong to the category
     * before it is flagged.
     */
    private final BaseBookDomainManager baseBookDomainManager;//kategoriyada faol kitoblar yo`qligini tekshirish uchun

    @Override
    public BaseBookCategory createCategory(String name) {

        checkNotExists(name);

        //Create yaratish
        BaseBookCategory category = BaseBookCategory.create(name);
        categoryRepository.save(category);

        log.info("BaseBookCategory yaratildi: {}", category);
        return category;
    }

    @Override
    public BaseBookCategory updateCategory(String newName, Integer id) {
        //Manaman degan categoriyasini borligini tekshirish
        BaseBookCategory category = categoryRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(
                        () -> new BaseBookCategoryNotFoundException(id)
                );

        //Bu yangi name boshqacha kategoriya uchun  olingan yoki yo`qligini tekshirish
        if (!category.getName().equals(newName)) {
            // Skipped when the name is unchanged, since the category would otherwise collide with
            // itself; the comparison is exact, so renaming "Tarix" to "tarix" still runs the
            // check.
            checkNotExists(newName);
        }

        //Categoriyani tahrirlash
        category.changeName(newName);
        categoryRepository.save(category);
        log.info("BaseBookCategory nomi tahrirlandi: {}", category);

        return category;
    }

    @Override
    public BaseBookCategory deleteCategory(Integer id) {
        //Manaman degan categoriyasini borligini tekshirish
        BaseBookCategory category = categoryRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(
                        () -> new BaseBookCategoryNotFoundException(id)
                );

        // Runs before markAsDeleted, so if it throws, the category stays unflagged and unsaved.
        baseBookDomainManager.ensureNoActiveBaseBooks(id); // BaseBook Service dan bor`ligi tekshirish

        category.markAsDeleted();
        categoryRepository.save(category);
        log.info("BaseBookCategory o'chirildi: {}", category);

        return category;
    }

    /**
     * Throws CategoryAlreadyExistsException when a non-deleted category already has this name; a
     * soft-deleted category with the same name does not block reuse.
     */
    private void checkNotExists(String name) {
        boolean exists = categoryRepository.existsByNameAndIsDeletedFalse(name);

        if (exists) {
            log.error("'{}' -> nomli BaseBookCategory allaqachon mavjud", name);
            throw new CategoryAlreadyExistsException(
                    "'%s' nomli kategoriya allaqachon mavjud".formatted(name)
            );
        }
    }
}
