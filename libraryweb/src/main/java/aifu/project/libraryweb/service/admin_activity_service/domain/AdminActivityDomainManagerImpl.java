/*
 * Builds and saves AdminActivity audit records for each entity kind the interface covers. Every
 * overload follows the same path: log the start, format a short readable summary of the entity,
 * and pass it to AdminActivity.create with the action, the librarian, an entity type label and the
 * entity id. It then saves the result and logs it. Each call runs in its own new transaction, so
 * the record commits or rolls back apart from any transaction the caller holds. The list overload
 * differs only in mapping many bookings and saving them together.
 */
package aifu.project.libraryweb.service.admin_activity_service.domain;

import aifu.project.common_domain.entity.AdminActivity;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Category;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.PdfBook;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.libraryweb.repository.AdminActivityRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class AdminActivityDomainManagerImpl implements AdminActivityDomainManager {

    private final AdminActivityRepository adminActivityRepository;

    /**
     * Entity type labels stored with each activity; they tell ids of different entity kinds apart,
     * since a Booking and a Student can share the same numeric id.
     */
    private static final String ENTITY_BASE_BOOK = "BaseBook";
    private static final String ENTITY_BASE_BOOK_CATEGORY = "BaseBookCategory";
    private static final String ENTITY_CATEGORY = "Category";
    private static final String ENTITY_BOOK_COPY = "BookCopy";
    private static final String ENTITY_PDF_BOOK = "PdfBook";
    private static final String ENTITY_BOOKING = "Booking";
    private static final String ENTITY_STUDENT = "Student";

    /**
     * REQUIRES_NEW suspends any caller transaction and commits this insert on its own. This
     * matters for callers that run after a commit, such as the AFTER_COMMIT listeners, where
     * joining the finished transaction would leave the write uncommitted.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(Booking booking, ActionType actionType, Librarian librarian) {
        logStart();

        // Walks from the booking to its copy, to the base book and to the student; a null link in
        // this chain throws NullPointerException, and the new transaction rolls back.
        BookCopy bookCopy = booking.getBook();
        BaseBook baseBook = bookCopy.getBook();
        Student student = booking.getStudent();

        // Produces two newline-terminated lines: for title T, author A, inventory number 17 and a
        // student with name N and surname S, the first line holds 'T' - A with 17 and the second
        // holds N S.
        String dataInfo = String.format(
                "Kitob: '%s' - %s (Inv. raqami: %s)\n" + "Talaba: %s %s\n",
                baseBook.getTitle(), baseBook.getAuthor(), bookCopy.getInventoryNumber(),
                student.getName(), student.getSurname()
        );

        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_BOOKING, booking.getId(), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    /**
     * Activities are all built first and stored with one saveAll inside one new transaction, so a
     * failure on any booking saves none of them. For 3 bookings this creates 3 activities; an
     * empty list saves nothing and logs a count of 0.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(List<Booking> bookings, ActionType actionType, Librarian librarian) {
        logStart();

        List<AdminActivity> list = bookings.stream()
                .map(data -> {
                    BookCopy bookCopy = data.getBook();
                    BaseBook baseBook = bookCopy.getBook();
                    Student student = data.getStudent();

                    // Same summary format as the single-booking overload; the two must be changed
                    // together to keep records consistent.
                    String dataInfo = String.format(
                            "Kitob: '%s' - %s (Inv. raqami: %s)\n" + "Talaba: %s %s\n",
                            baseBook.getTitle(), baseBook.getAuthor(), bookCopy.getInventoryNumber(),
                            student.getName(), student.getSurname()
                    );

                    return AdminActivity.create(
                            actionType, librarian, ENTITY_BOOKING, data.getId(), dataInfo
                    );
                }).toList();
        adminActivityRepository.saveAll(list);

        // Logs the input size, which equals the number of saved activities because the mapping
        // keeps one activity per booking.
        log.info("Jami {} ta booking uchun admin activity yaratildi.", bookings.size());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(BaseBookCategory baseBookCategory, ActionType actionType, Librarian librarian) {
        logStart();

        String dataInfo = String.format("Kitob kategoriyasi: %s", baseBookCategory.getName());
        // Long.valueOf turns the category id into the Long id the activity stores, while the
        // Booking and Student overloads pass their ids unchanged.
        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_BASE_BOOK_CATEGORY, Long.valueOf(baseBookCategory.getId()), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(BaseBook baseBook, ActionType actionType, Librarian librarian) {
        logStart();

        String dataInfo = String.format("Kitob: %s - %s", baseBook.getTitle(), baseBook.getAuthor());
        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_BASE_BOOK, Long.valueOf(baseBook.getId()), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(BookCopy bookCopy, ActionType actionType, Librarian librarian) {
        logStart();

        // Reaches the base book through the copy to get its title, so the copy must be linked to a
        // book.
        String dataInfo = String.format("Kitob nusxasi: %s (Inv. raqami: %s)",
                bookCopy.getBook().getTitle(), bookCopy.getInventoryNumber());
        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_BOOK_COPY, Long.valueOf(bookCopy.getId()), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(Category category, ActionType actionType, Librarian librarian) {
        logStart();

        String dataInfo = String.format("Kategoriya: %s", category.getName());
        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_CATEGORY, Long.valueOf(category.getId()), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(PdfBook pdfBook, ActionType actionType, Librarian librarian) {
        logStart();

        String dataInfo = String.format("PDF Kitob: %s", pdfBook.getTitle());
        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_PDF_BOOK, Long.valueOf(pdfBook.getId()), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void createActivity(Student student, ActionType actionType, Librarian librarian) {
        logStart();

        // The student id is passed as it is, unlike the Long.valueOf conversions in the other
        // overloads.
        String dataInfo = String.format("Talaba: %s %s", student.getName(), student.getSurname());
        AdminActivity adminActivity = AdminActivity.create(
                actionType, librarian, ENTITY_STUDENT, student.getId(), dataInfo
        );
        adminActivityRepository.save(adminActivity);

        logSuccess(adminActivity);
    }

    /**
     * Shared log helpers, so every overload writes the same start and success lines.
     */
    private void logStart() {
        log.info("Yangi Admin activity yaratish jarayoni...");
    }

    private void logSuccess(AdminActivity activity) {
        log.info("Admin activity yaratildi: {}", activity);
    }
}
