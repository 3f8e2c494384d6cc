/*
 * Entry point for changing the penalty price per day, returning the resulting rate as a short DTO.
 */
package aifu.project.libraryweb.service.penalty_rate.application.use_case;

import aifu.project.common_domain.dto.fine_dto.PenaltyRateCreateDTO;
import aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO;

public interface SetPenaltyRateUseCase {
    PenaltyRateShortDTO setPerDayPrice(PenaltyRateCreateDTO penaltyRateCreateDTO);
}
