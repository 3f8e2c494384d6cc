/*
 * Contract for settling an open fine of any penalty type by money payment, recording the
 * resolution description and returning the resolved fine.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.payment;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;

import org.springframework.transaction.annotation.Transactional;

public interface PaymentUseCase {
    @Transactional
    ResolvedFineDTO payment(Long id, FineResolveDescriptionDTO resolveDescriptionDTO);
}
