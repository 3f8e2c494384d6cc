/*
 * Authenticates a librarian by finding a non-deleted account by email, then checking that it is
 * active and that the password matches, returning it only when both checks pass.
 */
package aifu.project.libraryweb.service.auth_serivce.domain;

import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.exceptions.LoginBadCredentialsException;
import aifu.project.libraryweb.repository.LibrarianRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
class AuthDomainManagerImpl implements AuthDomainManager {

    private final AuthDomainService authDomainService;
    private final LibrarianRepository librarianRepository;

    @Override
    public Librarian authenticate(String email, String password) {

        // An unknown or deleted email gets the same message as a wrong password.
        Librarian librarian = librarianRepository.findByEmailAndIsDeletedFalse(email)
                        .orElseThrow(() -> new LoginBadCredentialsException("Noto'g'ri email yoki parol"));
        // Activity is checked before the password, so an inactive account reports its own message
        // even when the password is wrong.
        authDomainService.isActive(librarian);
        authDomainService.matchesPassword(password, librarian);

        return librarian;
    }
}
