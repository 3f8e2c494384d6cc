/*
 * Fine operations: creating lost, irreparable-damage and damage fines from a booking, plus two
 * batch operations. One raises the amounts of existing overdue fines, and the other creates new
 * overdue fines for late bookings. Every operation is declared transactional.
 */
package aifu.project.libraryweb.service.fine_service.application.management;

import aifu.project.common_domain.dto.fine_dto.DamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.DamageFineDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineSummaryDTO;
import aifu.project.common_domain.entity.Librarian;

import org.springframework.transaction.annotation.Transactional;

public interface FineManagementService {

    @Transactional
    LostFineSummaryDTO createLostFine(LostFineCreateDTO dto);

    @Transactional
    LostFineSummaryDTO createIrreparableDamage(IrreparableDamageFineCreateDTO irreparableDamageFineCreateDTO);

    @Transactional
    DamageFineDTO createDamageFine(DamageFineCreateDTO damageFineCreateDTO, Librarian librarian);

    @Transactional
    void updateAmountDailyFines();

    @Transactional
    void createDailyFinesForOverdueBookings();
}
