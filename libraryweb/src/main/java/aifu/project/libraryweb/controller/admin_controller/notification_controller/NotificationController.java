/*
 * Handles the librarian's actions on notifications: accepting or rejecting a loan-extension
 * request, dismissing a warning, and marking a message as read. Each endpoint calls exactly one
 * use case and answers 200 with a ResponseMessage. Only accepting an extension passes the acting
 * Librarian on. The other three actions work from the request body or path id alone.
 */
package aifu.project.libraryweb.controller.admin_controller.notification_controller;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.action_dto.ExtendAcceptActionDTO;
import aifu.project.common_domain.dto.action_dto.ExtendRejectActionDTO;
import aifu.project.common_domain.dto.action_dto.WarningActionDTO;
import aifu.project.libraryweb.entity.SecurityLibrarian;
import aifu.project.libraryweb.service.action_service.application.accept_extend.AcceptExtendUseCase;
import aifu.project.libraryweb.service.action_service.application.dismiss_warning.DismissWarningNotificationUseCase;
import aifu.project.libraryweb.service.action_service.application.reject_extend.RejectExtendUseCase;
import aifu.project.libraryweb.service.notification_service.application.use_case.mark_as_read.MarkAsReadUseCase;

import jakarta.validation.Valid;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/notifications")
@AllArgsConstructor
public class NotificationController {

    private final AcceptExtendUseCase acceptExtendUseCase;
    private final RejectExtendUseCase rejectExtendUseCase;
    private final DismissWarningNotificationUseCase dismissWarningNotificationUseCase;
    private final MarkAsReadUseCase markAsReadUseCase;

    /**
     * This is the only action here that passes the authenticated librarian to its use case. The
     * response data is null.
     */
    @PostMapping("/extend/accept")
    public ResponseEntity<ResponseMessage> acceptExtend(
            @RequestBody @Valid ExtendAcceptActionDTO request,
            @AuthenticationPrincipal SecurityLibrarian securityLibrarian
    ) {
        acceptExtendUseCase.extendAccept(request, securityLibrarian.toBase());
        return ResponseEntity.ok(new ResponseMessage(true, "Ijarani uzaytirish so'rovi tasdiqlandi", null));
    }

    /**
     * Rejection receives only the validated body; no librarian is passed to the use case. The
     * response data is null.
     */
    @PostMapping("/extend/reject")
    public ResponseEntity<ResponseMessage> rejectExtend(
            @RequestBody @Valid ExtendRejectActionDTO request
    ) {
        rejectExtendUseCase.extendReject(request);
        return ResponseEntity.ok(new ResponseMessage(true, "Ijarani uzaytirish so'rovi rad etildi", null));
    }

    /**
     * Only the validated WarningActionDTO reaches the use case, and the response data is null.
     */
    @PostMapping("/warning/dismiss")
    public ResponseEntity<ResponseMessage> dismissWarning(
            @RequestBody @Valid WarningActionDTO request
    ) {
        dismissWarningNotificationUseCase.dismissWarning(request);
        return ResponseEntity.ok(new ResponseMessage(true, "Ogohlantirish o'chirildi", null));
    }

    /**
     * This is a PATCH on the notification id, which is echoed back as the response data once the
     * use case returns.
     */
    @PatchMapping("/{id}/read")
    public ResponseEntity<ResponseMessage> markAsRead(
            @PathVariable Long id
    ) {
        markAsReadUseCase.markAsRead(id);
        return ResponseEntity.ok(new ResponseMessage(true, "Xabar o'qilgan deb belgilandi", id));
    }
}
