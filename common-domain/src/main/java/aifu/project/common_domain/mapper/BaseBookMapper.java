/*
 * Static conversions between book create requests, book entities and book response records. The
 * private constructor prevents instances.
 */
package aifu.project.common_domain.mapper;

import aifu.project.common_domain.dto.live_dto.BaseBookCreateDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookResponseDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BaseBookCategory;

public final class BaseBookMapper {

    private BaseBookMapper() {
    }

    /**
     * DTO fields are passed in the positional order BaseBook.create expects. If either side is
     * reordered, neighbouring parameters of the same type can swap values without a compile error.
     */
    public static BaseBook toEntity(BaseBookCreateDTO dto, BaseBookCategory category) {
        return BaseBook.create(
                dto.author(),
                dto.title(),
                dto.series(),
                dto.titleDetails(),
                dto.publicationYear(),
                dto.publisher(),
                dto.publicationCity(),
                dto.isbn(),
                dto.pageCount(),
                dto.language(),
                dto.udc(),
                category
        );
    }

    /**
     * A book without a category yields null for both the category id and the category name instead
     * of failing.
     */
    public static BaseBookResponseDTO toResponseDTO(BaseBook book) {
        BaseBookCategory category = book.getCategory();
        return new BaseBookResponseDTO(
                book.getId(),
                book.getAuthor(),
                book.getTitle(),
                book.getSeries(),
                book.getTitleDetails(),
                book.getPublicationYear(),
                book.getPublisher(),
                book.getPublicationCity(),
                book.getIsbn(),
                book.getPageCount(),
                book.getLanguage(),
                book.getUdc(),
                category != null ? category.getId() : null,
                category != null ? category.getName() : null
        );
    }
}
