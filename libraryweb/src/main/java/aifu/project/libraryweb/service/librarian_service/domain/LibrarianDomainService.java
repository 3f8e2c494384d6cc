/*
 * Contract for copying editable fields from an AdminUpdateDTO onto a Librarian entity in memory.
 */
package aifu.project.libraryweb.service.librarian_service.domain;

import aifu.project.common_domain.dto.AdminUpdateDTO;
import aifu.project.common_domain.entity.Librarian;

public interface LibrarianDomainService {
    void updateFields(AdminUpdateDTO updates, Librarian librarian);
}
