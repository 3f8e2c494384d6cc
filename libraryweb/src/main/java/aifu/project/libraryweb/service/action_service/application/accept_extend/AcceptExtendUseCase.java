/*
 * Contract for approving an extension request from a notification, performed by a given librarian.
 */
package aifu.project.libraryweb.service.action_service.application.accept_extend;

import aifu.project.common_domain.dto.action_dto.ExtendAcceptActionDTO;
import aifu.project.common_domain.entity.Librarian;

public interface AcceptExtendUseCase {
    void extendAccept(ExtendAcceptActionDTO extendAcceptActionDTO, Librarian librarian);
}
