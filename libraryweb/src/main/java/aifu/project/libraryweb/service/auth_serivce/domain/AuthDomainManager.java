/*
 * Domain-level credential check that yields the matching librarian or fails.
 */
package aifu.project.libraryweb.service.auth_serivce.domain;

import aifu.project.common_domain.entity.Librarian;

public interface AuthDomainManager {

    Librarian authenticate(String email, String password);
}
