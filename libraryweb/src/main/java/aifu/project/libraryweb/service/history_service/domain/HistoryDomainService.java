/*
 * Declares recording a history entry for a booking handled by a librarian.
 */
package aifu.project.libraryweb.service.history_service.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;

public interface HistoryDomainService {

    void add(Booking booking,
             Librarian librarian);

}
