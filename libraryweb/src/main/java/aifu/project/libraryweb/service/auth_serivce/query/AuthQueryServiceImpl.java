/*
 * Builds the profile response for the signed-in librarian in two steps: the domain service's
 * authorization check runs first, and only after it returns is the same librarian mapped to an
 * AdminResponse, so an exception from the check means no response is built.
 */
package aifu.project.libraryweb.service.auth_serivce.query;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.service.auth_serivce.domain.AuthDomainService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
class AuthQueryServiceImpl implements AuthQueryService {

    private final AuthDomainService authDomainService;

    @Override
    public AdminResponse getMe(Librarian librarian) {
        authDomainService.isAuthorized(librarian);
        return AdminResponse.toDto(librarian);
    }
}
