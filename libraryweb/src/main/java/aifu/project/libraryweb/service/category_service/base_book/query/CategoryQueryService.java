/*
 * Read access to base-book categories: lookup by id or by name returning entities, and a sorted
 * listing returned as short DTOs.
 */
package aifu.project.libraryweb.service.category_service.base_book.query;

import aifu.project.common_domain.dto.live_dto.BaseBookCategoryShortDTO;
import aifu.project.common_domain.entity.BaseBookCategory;

import java.util.List;

public interface CategoryQueryService {

    BaseBookCategory findById(Integer id);

    List<BaseBookCategoryShortDTO> getAll(String sortDirection);

    BaseBookCategory findByName(String name);

}
