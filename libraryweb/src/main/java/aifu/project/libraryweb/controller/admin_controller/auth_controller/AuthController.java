/*
 * REST endpoints for librarian login and for reading the signed-in librarian's profile. Each wraps
 * its result in a success ResponseMessage.
 */
package aifu.project.libraryweb.controller.admin_controller.auth_controller;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.auth_dto.LoginDTO;
import aifu.project.common_domain.dto.auth_dto.LoginResponse;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.auth_serivce.application.use_case.login.AuthLoginUseCase;
import aifu.project.libraryweb.service.auth_serivce.query.AuthQueryService;

import jakarta.validation.Valid;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/auth")
@AllArgsConstructor
public class AuthController {

    private final AuthLoginUseCase authLoginUseCase;
    private final AuthQueryService authQueryService;

    /**
     * The body is validated first, so an invalid LoginDTO becomes a 400 through the global handler
     * before the use case runs. This is the only open POST path in the security rules.
     */
    @PostMapping("/login")
    public ResponseEntity<ResponseMessage> login(
            @RequestBody @Valid LoginDTO loginDTO
    ) {
        final LoginResponse data = authLoginUseCase.login(loginDTO);
        return ResponseEntity.ok(new ResponseMessage(true, "Tizimga muvaffaqiyatli kirildi", data));
    }

    /**
     * Needs a token: an unauthenticated request gets 401 from the security chain before this
     * method runs, so the principal set by the JWT filter is present. toBase hands the underlying
     * librarian to the query service.
     */
    @GetMapping("/me")
    public ResponseEntity<ResponseMessage> getMe(
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final AdminResponse data = authQueryService.getMe(securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Admin ma'lumotlari", data));
    }
}
