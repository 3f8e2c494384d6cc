/*
 * Copies name, surname and image URL from the update DTO onto the librarian via
 * UpdateUtils.updateIfChanged, passing each field's getter and setter. It does not persist
 * anything itself.
 */
package aifu.project.libraryweb.service.librarian_service.domain;

import aifu.project.common_domain.dto.AdminUpdateDTO;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.utils.UpdateUtils;

import org.springframework.stereotype.Service;

@Service
class LibrarianDomainServiceImpl implements LibrarianDomainService {

    @Override
    public void updateFields(AdminUpdateDTO updates, Librarian librarian) {
        // Each field gets its own call, so one field's outcome does not affect the others.
        UpdateUtils.updateIfChanged(updates.name(), librarian::getName, librarian::setName);
        UpdateUtils.updateIfChanged(updates.surname(), librarian::getSurname, librarian::setSurname);
        UpdateUtils.updateIfChanged(updates.imageUrl(),librarian::getImageUrl,librarian::setImageUrl);
    }
}
