/*
 * Serves a librarian's own profile: profile converts the given librarian to an AdminResponse, and
 * update copies changed fields through LibrarianDomainService, saves the entity and returns a
 * response built from it.
 */
package aifu.project.libraryweb.service.librarian_service.application.management;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.dto.AdminUpdateDTO;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.exceptions.LoginBadCredentialsException;
import aifu.project.libraryweb.repository.LibrarianRepository;
import aifu.project.libraryweb.service.librarian_service.domain.LibrarianDomainService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
@Slf4j
class LibrarianProfileManagementService implements LibrarianProfileManagementUseCase{

    private final LibrarianDomainService librarianDomainService;
    private final LibrarianRepository librarianRepository;

    @Override
    public AdminResponse profile(Librarian librarian) {
        // A null librarian means the caller is not registered, so it is reported as bad login
        // credentials instead of reaching toDto.
        if (librarian == null) {
            throw new LoginBadCredentialsException("Ro\'yxatdan o\'tmagan foydalanuvchi.");
        }

        return AdminResponse.toDto(librarian);
    }

    @Override
    public AdminResponse update(AdminUpdateDTO updates, Librarian librarian) {
        librarianDomainService.updateFields(updates, librarian);
        // Saving comes after the field copy so the stored row holds the new values, and the
        // response below is built from the same in-memory object.
        librarianRepository.save(librarian);
        log.info("Libararian update qilindi. Librarian ID: {}.",librarian.getId());

        return AdminResponse.toDto(librarian);
    }
}
