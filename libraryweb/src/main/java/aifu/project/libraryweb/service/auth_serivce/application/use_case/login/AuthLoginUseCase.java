/*
 * Entry point for login: takes the submitted credentials and returns the admin profile together
 * with its token.
 */
package aifu.project.libraryweb.service.auth_serivce.application.use_case.login;

import aifu.project.common_domain.dto.auth_dto.LoginDTO;
import aifu.project.common_domain.dto.auth_dto.LoginResponse;

public interface AuthLoginUseCase {

    LoginResponse login(LoginDTO loginDTO);
}
