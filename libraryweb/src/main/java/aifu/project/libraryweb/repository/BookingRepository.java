/*
 * Spring Data JPA repository for Booking rows. Most methods are JPQL queries that join each
 * booking to its student, its book copy and that copy's base book, then build DTOs through
 * constructor projection. The shared fragments JOINS, SHORT and RESPONSE are compile-time
 * constants joined into the @Query strings, so each must end with a space before the where clause
 * that follows. Status filters either compare against enum names written as string literals such
 * as 'APPROVED', or take a list of Status values bound into an IN clause for the paged searches.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.booking_dto.BookingResponse;
import aifu.project.common_domain.dto.booking_dto.BookingShortDTO;
import aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO;
import aifu.project.common_domain.dto.booking_dto.OverdueBookingDTO;
import aifu.project.common_domain.dto.statistic_dto.BookingDiagramDTO;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.Status;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface BookingRepository extends JpaRepository<Booking, Long> {

    /**
     * These are inner joins, so a booking whose student, copy or base book row is missing drops
     * out of every query built on this fragment. SHORT, RESPONSE and all where clauses rely on the
     * aliases s, bc and bb. The leading and trailing spaces keep tokens apart when the fragments
     * are joined.
     */
    String JOINS = " from Booking b join b.student s join b.book bc join bc.book bb ";

    /**
     * Constructor projection: the argument order must match a BookingShortDTO constructor exactly,
     * or the query cannot be built.
     */
    String SHORT = "select new aifu.project.common_domain.dto.booking_dto.BookingShortDTO("
            + "b.id, s.name, s.surname, bb.title, bb.author, b.dueDate, b.givenAt, b.status)" + JOINS;

    /**
     * Adds the copy's inventory number and lists givenAt before dueDate, the reverse of SHORT, to
     * match the BookingResponse constructor.
     */
    String RESPONSE = "select new aifu.project.common_domain.dto.booking_dto.BookingResponse("
            + "b.id, s.name, s.surname, bb.title, bb.author, bc.inventoryNumber, b.givenAt, b.dueDate)" + JOINS;

    /**
     * The comparison is strict: a booking due today is not yet expired. Only APPROVED bookings are
     * picked, so bookings already marked OVERDUE are not returned.
     */
    @Query("select b from Booking b where b.status = 'APPROVED' and b.dueDate < :today")
    List<Booking> findExpiredBookings(LocalDate today);

    /**
     * Maps status to a code: LOST gives 1, IRREPARABLE_DAMAGE gives 2 and any other status gives
     * -1. If no booking has the id, there is no row and the method returns null, so callers must
     * check before unboxing.
     */
    @Query("""
        select
            case
                when b.status = 'LOST' then 1
                when b.status = 'IRREPARABLE_DAMAGE' then 2
                else -1
            end
        from Booking b
        where b.id = :bookingId
        """)
    Integer getStatusCode(Long bookingId);

    /**
     * Empty when no booking has the id, or when one of the inner joins drops it.
     */
    @Query("select new aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO("
            + "b.id, bb.title, bb.author, bc.inventoryNumber, b.dueDate, b.givenAt, b.status, "
            + "s.id, s.name, s.surname, s.degree, s.faculty, s.cardNumber, s.phoneNumber)" + JOINS
            + "where b.id = :id")
    Optional<BookingSummaryDTO> findSummary(Long id);

    /**
     * Exact card-number match, limited to bookings whose status is in the passed list.
     */
    @Query(SHORT + "where s.cardNumber = :cardNumber and b.status in :statuses")
    Page<BookingShortDTO> findAllBookingShortDTOByStudentCardNumber(
            String cardNumber, List<Status> statuses, Pageable pageable);

    /**
     * Each pattern is compared with the lowercased column, so callers must pass it already
     * lowercased and wrapped in their own % wildcards. A null pattern turns its condition off, so
     * two nulls page every booking in the given statuses.
     */
    @Query(SHORT + """
        where (:namePattern is null or lower(s.name) like :namePattern)
        and (:surnamePattern is null or lower(s.surname) like :surnamePattern)
        and b.status in :statuses
        """)
    Page<BookingShortDTO> findAllBookingShortDTOByStudentFullName(
            String namePattern, String surnamePattern, List<Status> statuses, Pageable pageable);

    /**
     * Exact match on the copy's epc, with no case folding.
     */
    @Query(SHORT + "where bc.epc = :epc and b.status in :statuses")
    Page<BookingShortDTO> findAllBookingShortDTOByBookEpc(String epc, List<Status> statuses, Pageable pageable);

    @Query(SHORT + "where s.id = :studentId and b.status in :statuses")
    Page<BookingShortDTO> findAllBookingShortDTOByStudentId(Long studentId, List<Status> statuses, Pageable pageable);

    @Query(SHORT + "where bc.inventoryNumber = :inventoryNumber and b.status in :statuses")
    Page<BookingShortDTO> findAllBookingShortDTOByBookInventoryNumber(
            String inventoryNumber, List<Status> statuses, Pageable pageable);

    @Query(SHORT + "where b.status in :statuses")
    Page<BookingShortDTO> findAllBookingShortDTO(Pageable pageable, List<Status> statuses);

    /**
     * Unpaged and newest first by id. Comparing the whole Student entity becomes an id comparison
     * in JPQL.
     */
    @Query(SHORT + "where b.student = :student order by b.id desc")
    List<BookingShortDTO> findAllStudentBookingShortDTO(Student student);

    /**
     * Returns full entities for every status, not DTOs.
     */
    @Query("select b from Booking b where b.student.id = :studentId")
    List<Booking> finAllByStudent(Long studentId);

    /**
     * Derived query: true if any booking of any status references the student.
     */
    boolean existsBookingByStudent_Id(Long studentId);

    // Har bir ijara uchun faqat bitta kechikish jarimasi
    @Query("""
        select b from Booking b
        where b.status = 'OVERDUE' and b.dueDate < :date
        and not exists (select f from Fine f where f.booking = b)
        """)
    List<Booking> findAllOverdueBookingsForCreateOverdueFine(LocalDate date);

    /**
     * Derived count for one status; getDiagramData gets four such counts in a single pass.
     */
    long countBookingByStatus(Status status);

    /**
     * Uses conditional sums over one scan of all bookings. Sum over no rows is null, so coalesce
     * turns each count into 0 when the table is empty.
     */
    @Query("""
        select new aifu.project.common_domain.dto.statistic_dto.BookingDiagramDTO(
            coalesce(sum(case when b.status = 'APPROVED' then 1 else 0 end), 0L),
            coalesce(sum(case when b.status = 'OVERDUE' then 1 else 0 end), 0L),
            coalesce(sum(case when b.status = 'LOST' then 1 else 0 end), 0L),
            coalesce(sum(case when b.status = 'IRREPARABLE_DAMAGE' then 1 else 0 end), 0L)
        )
        from Booking b
        """)
    BookingDiagramDTO getDiagramData();

    /**
     * Exact date equality on givenAt, combined with a single status.
     */
    @Query(RESPONSE + "where b.givenAt = :givenAt and b.status = :status")
    List<BookingResponse> findAllBookingByGivenAtAndStatus(LocalDate givenAt, Status status);

    /**
     * Same projection, keyed on an exact dueDate instead.
     */
    @Query(RESPONSE + "where b.dueDate = :dueDate and b.status = :status")
    List<BookingResponse> findAllBookingByDueDateAndStatus(LocalDate dueDate, Status status);

    /**
     * The status is a parameter, so any status can be listed despite the DTO name. Student contact
     * fields and book data are flattened into one row.
     */
    @Query("select new aifu.project.common_domain.dto.booking_dto.OverdueBookingDTO("
            + "b.id, s.name, s.surname, s.cardNumber, s.phoneNumber, bb.title, bb.author, bc.inventoryNumber, "
            + "b.givenAt, b.dueDate)" + JOINS + "where b.status = :status")
    List<OverdueBookingDTO> findAllBookingByStatus(Status status);

    /**
     * Ids that match nothing are skipped, so the result can be shorter than the input, and its
     * order is not tied to the input order.
     */
    List<Booking> findAllByIdIn(List<Long> ids);

    /**
     * Goes through the book property path with an Integer copy id. If more than one booking
     * matches, an exception is raised rather than one being picked.
     */
    Optional<Booking> findByStudentIdAndBookId(Long studentId, Integer bookCopyId);
}
