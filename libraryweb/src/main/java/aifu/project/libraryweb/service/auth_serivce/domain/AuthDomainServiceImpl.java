/*
 * Implements the librarian checks; each throws LoginBadCredentialsException with its own message
 * when its rule fails and returns normally otherwise.
 */
package aifu.project.libraryweb.service.auth_serivce.domain;

import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.exceptions.LoginBadCredentialsException;

import lombok.RequiredArgsConstructor;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
class AuthDomainServiceImpl implements AuthDomainService {

    private final PasswordEncoder passwordEncoder;

    @Override
    public void isActive(Librarian librarian) {
        if (!librarian.isActive()) {
            throw new LoginBadCredentialsException("Ushbu akkaunt faol emas");
        }
    }

    @Override
    public void matchesPassword(String inputPassword, Librarian librarian) {
        // The encoder compares the raw input against the stored encoded password; the message
        // matches the unknown-email one in the domain manager.
        if (!passwordEncoder.matches(inputPassword, librarian.getPassword())) {
            throw new LoginBadCredentialsException("Noto'g'ri email yoki parol");
        }
    }

    @Override
    public void isAuthorized(Librarian librarian) {
        // Only null is rejected; any non-null librarian passes, whatever its active state.
        if (librarian == null) {
            throw new LoginBadCredentialsException("Avtorizatsiya talab etiladi");
        }
    }
}
