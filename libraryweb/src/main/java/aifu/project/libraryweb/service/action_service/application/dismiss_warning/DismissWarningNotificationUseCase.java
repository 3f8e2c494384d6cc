/*
 * Contract for dismissing a warning notification named in the action request.
 */
package aifu.project.libraryweb.service.action_service.application.dismiss_warning;

import aifu.project.common_domain.dto.action_dto.WarningActionDTO;

public interface DismissWarningNotificationUseCase {
    void dismissWarning(WarningActionDTO warningActionDTO);
}
