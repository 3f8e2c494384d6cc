/*
 * Contract for replacing the active per-day penalty rate with a new price.
 */
package aifu.project.libraryweb.service.penalty_rate.domain;

import aifu.project.common_domain.entity.PenaltyRate;

public interface PenaltyRateDomainManager {
    PenaltyRate setPricePerDay(Double newPricePerDay);
}
