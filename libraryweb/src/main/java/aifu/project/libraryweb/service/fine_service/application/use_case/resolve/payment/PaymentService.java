/*
 * Settles an unresolved fine with money. The fine is closed with the MONEY payment method, saved
 * and returned as a DTO, all in one transaction. The booking and book copy are not touched here.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.payment;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.enums.PaymentMethod;
import aifu.project.common_domain.entity.enums.PenaltyType;
import aifu.project.common_domain.exceptions.FineNotFoundException;
import aifu.project.libraryweb.repository.FineRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class PaymentService implements PaymentUseCase {

    private final FineRepository fineRepository;

    @Transactional
    @Override
    public ResolvedFineDTO payment(Long id, FineResolveDescriptionDTO resolveDescriptionDTO) {
        log.info("Tolov bajarilish jarayoni...");

        // Passing every PenaltyType value means no fine type is excluded, so the lookup fails only
        // when no unresolved fine has this id.
        Fine fine = fineRepository.findByIdAndTypeAndResolvedFalse(id, PenaltyType.values())
                .orElseThrow(() -> new FineNotFoundException(id));

        fine.closeFine(PaymentMethod.MONEY, resolveDescriptionDTO);
        fineRepository.save(fine);

        log.info("Tolov bajarilish jarayoni tugadi.");

        return ResolvedFineDTO.toDTO(fine);
    }
}
