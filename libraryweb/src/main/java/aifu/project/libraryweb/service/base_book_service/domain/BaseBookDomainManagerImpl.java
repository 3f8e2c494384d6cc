/*
 * Holds base book rules that other services call: a guard that blocks deleting a category while it
 * still has books, in-place field updates for an existing book, and creation of a new book from an
 * import row. Updates resolve categories by id and imports by name, both through the category
 * query service.
 */
package aifu.project.libraryweb.service.base_book_service.domain;

import aifu.project.common_domain.dto.live_dto.BaseBookUpdateDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.exceptions.CategoryDeletionException;
import aifu.project.libraryweb.repository.BaseBookRepository;
import aifu.project.libraryweb.service.base_book_service.domain.import_model.BookImportData;
import aifu.project.libraryweb.service.category_service.base_book.query.CategoryQueryService;
import aifu.project.libraryweb.utils.UpdateUtils;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class BaseBookDomainManagerImpl implements BaseBookDomainManager {

    private final BaseBookRepository baseBookRepository;
    private final CategoryQueryService categoryQueryService;


    @Override
    public void ensureNoActiveBaseBooks(Integer categoryId) {
        // The query asks only for books in this category flagged not deleted, so the list holds
        // the books that block deletion.
        List<BaseBook> baseBookList = baseBookRepository.findByCategory_IdAndIsDeletedFalse(categoryId);
        // allMatch on an empty list is true, so a category with no such books passes; any element
        // with isDeleted false makes it false, e.g. two books with one still active throws.
        boolean allBooksDeleted = baseBookList.stream().allMatch(BaseBook::isDeleted);
        if (!allBooksDeleted) {
            // get(0) is reached only when allMatch failed, which needs at least one element, so
            // the list is not empty here; the message takes the category name through that book.
            throw new CategoryDeletionException("""
                    '%s' nomli kategoriyani o'chirib bo'lmaydi. O'chirilmagan kitoblar mavjud.""".formatted(baseBookList.get(0).getCategory().getName()));
        }
    }

    @Override
    public void updateEntityFields(BaseBookUpdateDTO updates, BaseBook entity) {
        // Each field hands the DTO value with the entity's getter and setter to
        // UpdateUtils.updateIfChanged; the calls are independent, each touching one field.
        UpdateUtils.updateIfChanged(
                updates.author(),
                entity::getAuthor,
                entity::setAuthor
        );
        UpdateUtils.updateIfChanged(
                updates.title(),
                entity::getTitle,
                entity::setTitle
        );
        UpdateUtils.updateIfChanged(
                updates.series(),
                entity::getSeries,
                entity::setSeries
        );
        UpdateUtils.updateIfChanged(
                updates.titleDetails(),
                entity::getTitleDetails,
                entity::setTitleDetails
        );
        UpdateUtils.updateIfChanged(
                updates.publicationYear(),
                entity::getPublicationYear,
                entity::setPublicationYear
        );
        UpdateUtils.updateIfChanged(
                updates.publisher(),
                entity::getPublisher,
                entity::setPublisher
        );
        UpdateUtils.updateIfChanged(
                updates.publicationCity(),
                entity::getPublicationCity,
                entity::setPublicationCity
        );
        UpdateUtils.updateIfChanged(
                updates.isbn(),
                entity::getIsbn,
                entity::setIsbn
        );
        UpdateUtils.updateIfChanged(
                updates.pageCount(),
                entity::getPageCount,
                entity::setPageCount
        );
        UpdateUtils.updateIfChanged(
                updates.language(),
                entity::getLanguage,
                entity::setLanguage
        );
        UpdateUtils.updateIfChanged(
                updates.udc(),
                entity::getUdc,
                entity::setUdc
        );
        Integer newCategoryId = updates.categoryId();

        // Objects.equals compares the boxed Integer values, so an unchanged id such as 5 against 5
        // skips the lookup; a null id keeps the current category, and a non-null id needs the
        // entity to already have a category.
        if (newCategoryId != null && !Objects.equals(newCategoryId, entity.getCategory().getId())) {
            BaseBookCategory newCategory = categoryQueryService.findById(newCategoryId);
            entity.updateCategory(newCategory);
        }
    }

    @Transactional
    @Override
    public BaseBook createFromImport(BookImportData data) {
        // The row's category name is resolved before the book is built, and the saved entity
        // returned below carries the id the copy import then uses.
        BaseBookCategory category = categoryQueryService.findByName(data.category());

        return baseBookRepository.save(BaseBook.create(
                data.author(),
                data.title(),
                data.series(),
                data.titleDetails(),
                data.publicationYear(),
                data.publisher(),
                data.city(),
                data.isbn(),
                data.pageCount(),
                data.language(),
                data.udc(),
                category
        ));
    }
}
