/*
 * Both lookups go straight to the repository. getActivePenaltyRate returns a DTO built by the
 * repository query itself, while findActivePenaltyRate returns the PenaltyRate entity through the
 * same lookup the domain manager uses before changing the price.
 */
package aifu.project.libraryweb.service.penalty_rate.query;

import aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO;
import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.libraryweb.repository.PenaltyRateRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
class PenaltyRateQueryServiceImpl implements PenaltyRateQueryService {
    private final PenaltyRateRepository penaltyRateRepository;

    @Override
    public PenaltyRateShortDTO getActivePenaltyRate() {
        return penaltyRateRepository.findActivePenaltyRate();
    }

    @Override
    public PenaltyRate findActivePenaltyRate() {
        return penaltyRateRepository.findActivePenaltyRateEntity();
    }
}
