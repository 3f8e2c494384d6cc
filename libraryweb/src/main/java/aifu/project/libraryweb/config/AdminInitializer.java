/*
 * Startup runner that seeds one SUPER_ADMIN account, using the configured email and password, only
 * when the librarian table is empty.
 */
package aifu.project.libraryweb.config;

import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.Role;
import aifu.project.libraryweb.repository.LibrarianRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class AdminInitializer implements ApplicationRunner {

    private final LibrarianRepository librarianRepository;
    private final PasswordEncoder passwordEncoder;

    @Value("${app.admin.email}")
    private String email;

    @Value("${app.admin.password}")
    private String password;

    @Override
    public void run(ApplicationArguments args) {
        // Any existing row counts, soft-deleted ones included. The seed therefore runs only
        // against an empty table, and later restarts leave existing accounts untouched.
        if (librarianRepository.count() != 0) {
            log.info("Adminlar mavjud, boshlang'ich admin yaratilmadi");
            return;
        }
        // The configured password is hashed by the shared encoder before the row is saved, so the
        // stored value is the encoded form that create expects.
        librarianRepository.save(Librarian.create("Super", "Admin", email, passwordEncoder.encode(password), Role.SUPER_ADMIN));
        log.info("Boshlang'ich SUPER_ADMIN yaratildi: email={}", email);
    }
}
