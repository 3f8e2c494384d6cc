/*
 * Handles a login request: it authenticates the email and password through the auth domain
 * manager, maps the librarian to an admin response, and issues a JWT for the email. It returns the
 * response and the token together.
 */
package aifu.project.libraryweb.service.auth_serivce.application.use_case.login;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.dto.auth_dto.LoginDTO;
import aifu.project.common_domain.dto.auth_dto.LoginResponse;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.service.auth_serivce.domain.AuthDomainManager;
import aifu.project.libraryweb.service.auth_serivce.infrastructure.jwt.JwtGenerateService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
class AuthLoginService implements AuthLoginUseCase {

    private final AuthDomainManager authDomainManager;
    private final JwtGenerateService jwtGenerateService;

    @Override
    public LoginResponse login(LoginDTO loginDTO) {

        String email = loginDTO.email();
        String password = loginDTO.password();

        // Only the email is logged; the password never reaches the log.
        log.info("Login: email={}", email);

        // Throws on an unknown email, an inactive account or a wrong password, so no token is
        // generated unless every check passes.
        Librarian librarian = authDomainManager.authenticate(email, password);

        AdminResponse response = AdminResponse.toDto(librarian);

        String token = jwtGenerateService.generateToken(email);

        return new LoginResponse(response, token);
    }
}
