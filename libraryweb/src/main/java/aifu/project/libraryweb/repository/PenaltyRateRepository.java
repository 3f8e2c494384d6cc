/*
 * Reads the current penalty rate, taken as the non-deleted row with the highest id, either as the
 * full entity or as a short DTO with id, daily price and creation time.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO;
import aifu.project.common_domain.entity.PenaltyRate;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface PenaltyRateRepository extends JpaRepository<PenaltyRate, Long> {

    /**
     * Returns null when no non-deleted rate exists. The newest by id wins even while older
     * non-deleted rows remain.
     */
    @Query("select r from PenaltyRate r where r.isDeleted = false order by r.id desc limit 1")
    PenaltyRate findActivePenaltyRateEntity();

    @Query("""
        select new aifu.project.common_domain.dto.fine_dto.PenaltyRateShortDTO(r.id, r.pricePerDay, r.createdAt)
        from PenaltyRate r
        where r.isDeleted = false
        order by r.id desc
        limit 1
        """)
    PenaltyRateShortDTO findActivePenaltyRate();
}
