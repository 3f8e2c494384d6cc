/*
 * Applies booking changes on the entity. Status changes are set on the object without saving here.
 * Extensions are validated against fine rules, applied by the entity and saved in one transaction.
 */
package aifu.project.libraryweb.service.booking_serivce.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.libraryweb.repository.BookingRepository;

import java.time.LocalDate;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
@Slf4j
public class BookingDomainManagerImpl implements BookingDomainManager {

    private final BookingDomainService bookingDomainService;
    private final BookingRepository bookingRepository;

    @Override
    public void changeBookingStatus(Booking booking, Status status) {
        // There is no save call here; the change persists only if the caller's transaction or a
        // later save flushes it.
        booking.changeStatus(status);
    }

    @Override
    @Transactional
    public void extendBookingDueDate(Booking booking, Integer extendDays, Librarian librarian) {

        // Throws before the due date moves if the fine rules forbid extending.
        bookingDomainService.validateExtend(booking);

        LocalDate newDueDate = booking.extendDueDate(extendDays, librarian);

        // The entity returns the new due date itself; it is saved here and used only for the log
        // line below.
        bookingRepository.save(booking);

        log.info("Booking uzaytirildi. Booking ID: {}, yangi muddati: {}", booking.getId(), newDueDate);
    }
}
