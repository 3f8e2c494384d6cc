/*
 * Spring Data JPA repository for fines, built almost entirely from JPQL queries. The four paged
 * finders share one projection: each joins a fine to its book copy, book and student, maps the row
 * into FineShortDTO and sorts newest first, differing only in how the student is chosen. The paged
 * finders filter on the resolved flag through a status list, so one query serves unresolved,
 * resolved or all fines. Two aggregate queries reduce a booking's fines to a single integer code.
 * The remaining queries check whether fines exist or load unresolved overdue fines for the
 * scheduled jobs.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.fine_dto.FineShortDTO;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.enums.PenaltyType;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface FineRepository extends JpaRepository<Fine, Long> {
    /**
     * Matches only an unresolved fine whose type is one of the given values, so a resolved fine or
     * one of another type yields an empty Optional.
     */
    @Query("""
        select f from Fine f
        where f.id = :id and f.resolved = false and f.type in :types
        """)
    Optional<Fine> findByIdAndTypeAndResolvedFalse(Long id, PenaltyType[] types);

    /**
     * True when the copy has at least one unresolved fine of type LOST or IRREPARABLE_DAMAGE;
     * resolved fines of these types are ignored.
     */
    @Query("""
        select count(f) > 0 from Fine f
        where f.bookCopy.id = :id and f.resolved = false and f.type in ('LOST', 'IRREPARABLE_DAMAGE')
        """)
    boolean existsLostOrIrreparableDamageFineByBookCopyId(Integer id);

    /**
     * The status list is matched against the resolved flag: [false] gives open fines only, and
     * [true, false] gives every fine. The inner joins leave out any fine lacking a book copy, book
     * or student.
     */
    @Query("""
        select new aifu.project.common_domain.dto.fine_dto.FineShortDTO(
            f.id,
            s.name,
            s.surname,
            s.faculty,
            b.author,
            b.title,
            bc.inventoryNumber,
            f.amount,
            f.type,
            f.resolved,
            f.createdAt
        )
        from Fine f
        join f.bookCopy bc
        join bc.book b
        join f.student s
        where f.resolved in :statusList
        order by f.createdAt desc
        """)
    Page<FineShortDTO> findFinesByFilter(List<Boolean> statusList, Pageable pageable);

    /**
     * Same projection as the filter query, limited to one student and returning nothing if that
     * student is flagged deleted.
     */
    @Query("""
        select new aifu.project.common_domain.dto.fine_dto.FineShortDTO(
            f.id,
            s.name,
            s.surname,
            s.faculty,
            b.author,
            b.title,
            bc.inventoryNumber,
            f.amount,
            f.type,
            f.resolved,
            f.createdAt
        )
        from Fine f
        join f.bookCopy bc
        join bc.book b
        join f.student s
        where s.id = :studentId and s.isDeleted = false and f.resolved in :statusList
        order by f.createdAt desc
        """)
    Page<FineShortDTO> findFinesByStudentId(Long studentId, List<Boolean> statusList, Pageable pageable);

    /**
     * Only the stored name and surname are lowered, not the parameters, so callers must pass
     * lowercase text: "ali" matches a stored "Ali", but "Ali" matches nothing.
     */
    @Query("""
        select new aifu.project.common_domain.dto.fine_dto.FineShortDTO(
            f.id,
            s.name,
            s.surname,
            s.faculty,
            b.author,
            b.title,
            bc.inventoryNumber,
            f.amount,
            f.type,
            f.resolved,
            f.createdAt
        )
        from Fine f
        join f.bookCopy bc
        join bc.book b
        join f.student s
        where lower(s.name) = :first and lower(s.surname) = :second
        and s.isDeleted = false
        and f.resolved in :statusList
        order by f.createdAt desc
        """)
    Page<FineShortDTO> findFinesByStudentNameAndSurname(String first, String second, List<Boolean> statusList, Pageable pageable);

    /**
     * The card number must match exactly; there is no case folding or partial match.
     */
    @Query("""
        select new aifu.project.common_domain.dto.fine_dto.FineShortDTO(
            f.id,
            s.name,
            s.surname,
            s.faculty,
            b.author,
            b.title,
            bc.inventoryNumber,
            f.amount,
            f.type,
            f.resolved,
            f.createdAt
        )
        from Fine f
        join f.bookCopy bc
        join bc.book b
        join f.student s
        where s.cardNumber = :query
        and s.isDeleted = false
        and f.resolved in :statusList
        order by f.createdAt desc
        """)
    Page<FineShortDTO> findFinesByCardNumber(String query, List<Boolean> statusList, Pageable pageable);

    /**
     * Type codes are LOST 1, IRREPARABLE_DAMAGE 2 and any other type -1, and the highest wins. A
     * booking with both LOST and IRREPARABLE_DAMAGE fines gives 2, one with only OVERDUE fines
     * gives -1, and one with no fines gives null. Resolved fines are counted too.
     */
    @Query("""
        select
            max(case
                when f.type = 'LOST' then 1
                when f.type = 'IRREPARABLE_DAMAGE' then 2
                else -1
            end)
        from Fine f
        where f.booking.id = :bookingId
        """)
    Integer getTypeCodeFineForReturnBooking(Long bookingId);

    /**
     * The lowest code wins, so LOST outranks IRREPARABLE_DAMAGE, which outranks OVERDUE. OVERDUE
     * plus IRREPARABLE_DAMAGE gives 2, but any other type maps to -1 and beats them all. A booking
     * without fines gives null.
     */
    @Query("""
        select
            min(case
                when f.type = 'LOST' then 1
                when f.type = 'IRREPARABLE_DAMAGE' then 2
                when f.type = 'OVERDUE' then 3
                else -1
            end)
        from Fine f
        where f.booking.id = :bookingId
        """)
    Integer getFineTypeCode(Long bookingId);

    /**
     * Returns unresolved OVERDUE fines created strictly before the given moment.
     */
    @Query("select f from Fine f where f.resolved = false and f.type = 'OVERDUE' and f.createdAt < :dateTime")
    List<Fine> getOverdueFines(LocalDateTime dateTime);

    /**
     * Because this returns an Optional, more than one unresolved OVERDUE fine for the same booking
     * makes the call fail instead of returning one.
     */
    @Query("select f from Fine f where f.resolved = false and f.type = 'OVERDUE' and f.booking.id = :bookingId")
    Optional<Fine> findFineByBookingId(Long bookingId);

    /**
     * Counts fines of any type or status, but only for a student not flagged deleted.
     */
    @Query("""
        select case when count(f) > 0 then true else false end
        from Fine f
        join f.student s
        where s.id = :studentId and s.isDeleted = false
        """)
    boolean existsByStudentId(Long studentId);

    /**
     * Derived query that is true for any fine on the booking, whatever its type or resolved state.
     */
    boolean existsFineByBookingId(Long bookingId);

}
