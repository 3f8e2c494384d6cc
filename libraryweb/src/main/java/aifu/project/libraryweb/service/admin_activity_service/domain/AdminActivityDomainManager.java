/*
 * Records audit entries of what a librarian did to library data. Each overload takes one kind of
 * entity, or a list of bookings, along with the ActionType performed and the Librarian who
 * performed it. Callers such as event listeners pick the overload by the entity type they already
 * hold. Nothing is returned; the entry is only stored.
 */
package aifu.project.libraryweb.service.admin_activity_service.domain;

import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Category;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.PdfBook;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.ActionType;

import java.util.List;

public interface AdminActivityDomainManager {

    void createActivity(Booking booking, ActionType actionType, Librarian librarian);

    void createActivity(List<Booking> bookings, ActionType actionType, Librarian librarian);

    void createActivity(BaseBookCategory baseBookCategory, ActionType actionType, Librarian librarian);

    void createActivity(BaseBook baseBook, ActionType actionType, Librarian librarian);

    void createActivity(BookCopy bookCopy, ActionType actionType, Librarian librarian);

    void createActivity(Category category, ActionType actionType, Librarian librarian);

    void createActivity(PdfBook pdfBook, ActionType actionType, Librarian librarian);

    void createActivity(Student student, ActionType actionType, Librarian librarian);
}
