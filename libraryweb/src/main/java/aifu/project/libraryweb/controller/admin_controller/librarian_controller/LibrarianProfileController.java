/*
 * Lets the signed-in librarian read and edit their own profile. Neither endpoint takes an id. The
 * target record is always the Librarian behind the authentication principal, obtained with
 * toBase() and handed to LibrarianProfileManagementUseCase. Both calls answer 200 with an
 * AdminResponse inside a ResponseMessage.
 */
package aifu.project.libraryweb.controller.admin_controller.librarian_controller;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.dto.AdminUpdateDTO;
import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.librarian_service.application.management.LibrarianProfileManagementUseCase;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/profile")
@AllArgsConstructor
public class LibrarianProfileController {

    private final LibrarianProfileManagementUseCase librarianProfileManagementUseCase;

    @GetMapping
    public ResponseEntity<ResponseMessage> profile(
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final AdminResponse data = librarianProfileManagementUseCase.profile(securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Profil ma'lumotlari", data));
    }

    @PatchMapping
    public ResponseEntity<ResponseMessage> update(
            @RequestBody AdminUpdateDTO updates,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        final AdminResponse data = librarianProfileManagementUseCase.update(updates, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Profil muvaffaqiyatli tahrirlandi", data));
    }
}
