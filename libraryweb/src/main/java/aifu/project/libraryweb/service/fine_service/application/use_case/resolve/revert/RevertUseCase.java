/*
 * Contract for closing a lost-book fine because the book was found, taking the fine id, the
 * resolution description and the librarian passed on to the booking return.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.revert;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Librarian;

import org.springframework.transaction.annotation.Transactional;

public interface RevertUseCase {
    @Transactional
    ResolvedFineDTO revert(Long id, FineResolveDescriptionDTO resolveDescriptionDTO, Librarian librarian);
}
