/*
 * Validation rules on a loaded librarian; each method returns nothing and signals failure by
 * throwing.
 */
package aifu.project.libraryweb.service.auth_serivce.domain;

import aifu.project.common_domain.entity.Librarian;

public interface AuthDomainService {

    void isActive(Librarian librarian);

    void matchesPassword(String inputPassword, Librarian librarian);

    void isAuthorized(Librarian librarian);
}
