/*
 * Contract for cancelling an open overdue fine by id, recording the given resolution description
 * and returning the resolved fine.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.cencel;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;

import org.springframework.transaction.annotation.Transactional;

public interface CancelUseCase {
    @Transactional
    ResolvedFineDTO cancelFine(Long id, FineResolveDescriptionDTO resolveDescriptionDTO);
}
