/*
 * Implements FineHelperService by handing each ID straight to the matching FineRepository query
 * and returning its result unchanged, with no checks, conversion or logging of its own.
 */
package aifu.project.libraryweb.service.fine_service.halper;

import aifu.project.libraryweb.repository.FineRepository;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class FineHelperServiceImpl implements FineHelperService {

    /**
     * Only dependency; Lombok makes it private final and injects it through the generated
     * constructor.
     */
    FineRepository fineRepository;

    @Override
    public boolean hasFineForStudent(Long userId) {
        return fineRepository.existsByStudentId(userId);
    }

    @Override
    public boolean hasFineForBooking(Long bookingId) {
        return fineRepository.existsFineByBookingId(bookingId);
    }

    @Override
    public Integer getFineTypeCode(Long bookingId) {
        return fineRepository.getFineTypeCode(bookingId);
    }

}
