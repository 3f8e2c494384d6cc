/*
 * Adapts a Librarian entity to Spring Security's UserDetails. The email serves as the username,
 * the stored password is exposed, the role becomes one authority, and the active flag becomes the
 * enabled state. Controllers receive this object as @AuthenticationPrincipal and call toBase() to
 * get the entity for the use cases.
 */
package aifu.project.libraryweb.entity;

import aifu.project.common_domain.entity.Librarian;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

@RequiredArgsConstructor
public class SecurityLibrarian implements UserDetails {

    private final Librarian librarian;

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // The "ROLE_" prefix lets Spring Security role checks match. For example, a role whose
        // name() is ADMIN yields the single authority ROLE_ADMIN.
        return List.of(new SimpleGrantedAuthority("ROLE_" + librarian.getRole().name()));
    }

    @Override
    public String getPassword() {
        return librarian.getPassword();
    }

    @Override
    public String getUsername() {
        return librarian.getEmail();
    }

    @Override
    public boolean isEnabled() {
        return librarian.isActive();
    }

    public Librarian toBase() {
        return librarian;
    }
}
