/*
 * Declares the two profile operations on a librarian: reading it as an AdminResponse and applying
 * an AdminUpdateDTO to it.
 */
package aifu.project.libraryweb.service.librarian_service.application.management;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.dto.AdminUpdateDTO;
import aifu.project.common_domain.entity.Librarian;

public interface LibrarianProfileManagementUseCase {

    AdminResponse profile(Librarian librarian);

    AdminResponse update(AdminUpdateDTO updates, Librarian librarian);
}
