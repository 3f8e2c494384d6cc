/*
 * Read side for the active penalty rate, offered both as a short DTO and as the entity.
 */
package aifu.project.libraryweb.service.penalty_rate.query;

import aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO;
import aifu.project.common_domain.entity.PenaltyRate;

public interface PenaltyRateQueryService {
    PenaltyRateShortDTO getActivePenaltyRate();

    PenaltyRate findActivePenaltyRate();
}
