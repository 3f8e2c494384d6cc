/*
 * Contract for loading a single librarian by its id.
 */
package aifu.project.libraryweb.service.librarian_service.query;

import aifu.project.common_domain.entity.Librarian;

public interface LibrarianQueryService {

    Librarian findById(Long id);
}
