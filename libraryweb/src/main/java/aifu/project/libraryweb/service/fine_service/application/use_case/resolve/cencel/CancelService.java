/*
 * Cancels an unresolved OVERDUE fine by closing it with no payment method and saving it in one
 * transaction. The resolved fine is returned as a DTO. Unlike the replacement and revert paths, it
 * leaves the booking untouched.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.cencel;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Fine;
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
class CancelService implements CancelUseCase {

    private final FineRepository fineRepository;

    @Transactional
    @Override
    public ResolvedFineDTO cancelFine(Long id, FineResolveDescriptionDTO resolveDescriptionDTO) {
        log.info("Vaqti otib ketgan ijara Jarimasini rad etish jarayoni...");
        // Only overdue fines can be cancelled this way, so a LOST or damaged-book fine with this
        // id throws FineNotFoundException.
        PenaltyType[] types = new PenaltyType[]{PenaltyType.OVERDUE};
        Fine fine = fineRepository.findByIdAndTypeAndResolvedFalse(id, types)
                .orElseThrow(() -> new FineNotFoundException(id));

        // Passing null as the payment method marks this as a cancellation; the paid resolutions
        // pass MONEY, BOOK_REPLACEMENT or RETURNED_FOUND_BOOK instead.
        fine.closeFine(null, resolveDescriptionDTO);
        fineRepository.save(fine);
        log.info("Vaqti otib ketgan ijara Jarimasini rad etish jarayoni tugatildi...");

        return ResolvedFineDTO.toDTO(fine);
    }
}
