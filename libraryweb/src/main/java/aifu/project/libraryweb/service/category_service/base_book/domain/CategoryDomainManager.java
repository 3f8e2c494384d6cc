/*
 * Domain operations that create, rename or soft-delete a base-book category and return the
 * affected entity.
 */
package aifu.project.libraryweb.service.category_service.base_book.domain;

import aifu.project.common_domain.entity.BaseBookCategory;

public interface CategoryDomainManager {

    BaseBookCategory createCategory(String name);

    BaseBookCategory updateCategory(String newName, Integer id);

    BaseBookCategory deleteCategory(Integer id);

}
