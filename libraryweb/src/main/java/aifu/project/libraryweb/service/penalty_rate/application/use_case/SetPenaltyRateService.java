/*
 * Sets the daily penalty price by reading pricePerDay from the incoming DTO and handing it to the
 * domain manager. The manager decides whether a new rate record is needed, and the entity it
 * returns is converted into a short DTO. The start and end of the process are logged around the
 * call.
 */
package aifu.project.libraryweb.service.penalty_rate.application.use_case;

import aifu.project.common_domain.dto.fine_dto.PenaltyRateCreateDTO;
import aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO;
import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.libraryweb.repository.PenaltyRateRepository;
import aifu.project.libraryweb.service.penalty_rate.domain.PenaltyRateDomainManager;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
class SetPenaltyRateService implements SetPenaltyRateUseCase {
    private final PenaltyRateRepository penaltyRateRepository;

    private final PenaltyRateDomainManager penaltyRateDomainManager;

    @Override
    public PenaltyRateShortDTO setPerDayPrice(PenaltyRateCreateDTO penaltyRateCreateDTO) {
        log.info("Jarima qiymati yaratilish jarayoni...");

        Double newPricePerDay = penaltyRateCreateDTO.pricePerDay();

        // data is null when the active rate already has exactly this price, because the manager
        // then saves nothing.
        PenaltyRate data = penaltyRateDomainManager.setPricePerDay(newPricePerDay);

        log.info("Jarima qiymati yaratilish jarayoni tugadi");

        return PenaltyRateShortDTO.toDTO(data);
    }
}
