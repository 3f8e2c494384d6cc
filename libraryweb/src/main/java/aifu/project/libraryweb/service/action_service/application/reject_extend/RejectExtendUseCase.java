/*
 * Single entry point for rejecting a booking extension request from its notification.
 */
package aifu.project.libraryweb.service.action_service.application.reject_extend;

import aifu.project.common_domain.dto.action_dto.ExtendRejectActionDTO;

public interface RejectExtendUseCase {

    void extendReject(ExtendRejectActionDTO extendRejectActionDTO);
}
