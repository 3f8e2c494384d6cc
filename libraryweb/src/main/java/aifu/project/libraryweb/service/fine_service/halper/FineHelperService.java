/*
 * Declares fine lookups keyed by a student ID or a booking ID.
 */
package aifu.project.libraryweb.service.fine_service.halper;

public interface FineHelperService {

    boolean hasFineForStudent(Long userId);

    boolean hasFineForBooking(Long bookingId);

    Integer getFineTypeCode(Long bookingId);

}
