/*
 * Looks up the currently active rate, and creates and saves a new PenaltyRate only when there is
 * no active rate or its price differs. The method returns the newly saved rate, or null when the
 * price is unchanged.
 */
package aifu.project.libraryweb.service.penalty_rate.domain;

import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.libraryweb.repository.PenaltyRateRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
class PenaltyRateDomainManagerImpl implements PenaltyRateDomainManager {
    private final PenaltyRateRepository penaltyRateRepository;

    @Override
    public PenaltyRate setPricePerDay(Double newPricePerDay) {
        PenaltyRate newPenaltyRate = null;
        PenaltyRate active = penaltyRateRepository.findActivePenaltyRateEntity();

        if (active != null) {
            Double oldPricePerDay = active.getPricePerDay();

            // Only replace the active rate when the price actually changes
            if (!(oldPricePerDay.equals(newPricePerDay))) {
                active.delete();
                penaltyRateRepository.save(active);

                newPenaltyRate = PenaltyRate.create(newPricePerDay);
                penaltyRateRepository.save(newPenaltyRate);
            }
        } else {
            // There is no active rate yet, so the first rate is created directly.
            newPenaltyRate = PenaltyRate.create(newPricePerDay);
            penaltyRateRepository.save(newPenaltyRate);
        }

        return newPenaltyRate;
    }
}
