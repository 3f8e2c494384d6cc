/*
 * Queries physical book copies, skipping soft-deleted ones everywhere except
 * findInventoryNumberByIds. Each paged query joins the copy to its book and builds its JPQL by
 * concatenating three pieces: SHORT_SELECT, one query-specific condition, and STATUS_FILTER.
 * Because these are joined as plain text, every appended fragment must start with whitespace and
 * "and". The results are projected into BookCopyShortInternalDTO.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.live_dto.BookCopyShortInternalDTO;
import aifu.project.common_domain.entity.BookCopy;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface BookCopyRepository extends JpaRepository<BookCopy, Integer> {

    /**
     * This fragment ends inside a WHERE clause, so everything appended after it continues the
     * condition with "and".
     */
    String SHORT_SELECT = """
        select new aifu.project.common_domain.dto.live_dto.BookCopyShortInternalDTO(
            bc.id, b.author, b.title, bc.inventoryNumber, bc.shelfLocation, bc.status
        )
        from BookCopy bc join bc.book b
        where bc.isDeleted = false
        """;

    /**
     * The filter value 'ALL' applies no status limit. 'ACTIVE' keeps AVAILABLE and TAKEN copies,
     * and 'INACTIVE' keeps LOST and IRREPARABLE_DAMAGE copies. A value such as "FOO" satisfies no
     * branch, so the page comes back empty.
     */
    String STATUS_FILTER = """
         and (:filter = 'ALL'
            or (:filter = 'ACTIVE' and bc.status in ('AVAILABLE', 'TAKEN'))
            or (:filter = 'INACTIVE' and bc.status in ('LOST', 'IRREPARABLE_DAMAGE')))
        """;

    boolean existsByInventoryNumberAndIsDeletedFalse(String inventoryNumber);

    boolean existsByEpcAndIsDeletedFalse(String epc);

    Optional<BookCopy> findByIdAndIsDeletedFalse(Integer id);

    Optional<BookCopy> findByEpcAndIsDeletedFalse(String epc);

    Optional<BookCopy> findByInventoryNumberAndIsDeletedFalse(String inventoryNumber);

    /**
     * Returns only copies that are non-deleted, listed in ids, and AVAILABLE. The result can be
     * shorter than ids. Comparing the sizes reveals copies that are taken, deleted or unknown.
     */
    @Query("select bc from BookCopy bc where bc.isDeleted = false and bc.id in :ids and bc.status = 'AVAILABLE'")
    List<BookCopy> findByIsDeletedFalseAndIsNotTaken(List<Integer> ids);

    /**
     * This query has no isDeleted check and no ORDER BY, so numbers of deleted copies are included
     * and the order is not defined.
     */
    @Query("select bc.inventoryNumber from BookCopy bc where bc.id in :ids")
    List<String> findInventoryNumberByIds(List<Integer> ids);

    /**
     * Returns the book's inventory numbers in copy-id order, leaving out deleted copies.
     */
    @Query("select bc.inventoryNumber from BookCopy bc where bc.book.id = :bookId and bc.isDeleted = false order by bc.id")
    List<String> findInventoryNumberByBook_IdAndIsDeletedFalse(Integer bookId);

    long countBookCopiesByIsDeletedFalse();

    @Query(SHORT_SELECT + " and b.id = :bookId" + STATUS_FILTER)
    Page<BookCopyShortInternalDTO> findByBookIdAndIsDeletedFalse(Integer bookId, Pageable pageable, String filter);

    @Query(SHORT_SELECT + " and bc.inventoryNumber = :inventoryNumber" + STATUS_FILTER)
    Page<BookCopyShortInternalDTO> findByInventoryNumberAndIsDeletedFalse(String inventoryNumber, Pageable pageable, String filter);

    /**
     * A null pattern drops its condition. Like the book search, only the columns are lowercased,
     * so patterns must be lowercase with their own wildcards. For example, titlePattern "%war%"
     * with a null authorPattern matches every copy whose title contains "war".
     */
    @Query(SHORT_SELECT + """
         and (:titlePattern is null or lower(b.title) like :titlePattern)
         and (:authorPattern is null or lower(b.author) like :authorPattern)
        """ + STATUS_FILTER)
    Page<BookCopyShortInternalDTO> findByTitleAndAuthor(String titlePattern, String authorPattern, Pageable pageable, String filter);

    @Query(SHORT_SELECT + " and bc.epc = :epc" + STATUS_FILTER)
    Page<BookCopyShortInternalDTO> findByEpcAndIsDeletedFalse(String epc, Pageable pageable, String filter);

    /**
     * Pages through all non-deleted copies, limited only by the status filter.
     */
    @Query(SHORT_SELECT + STATUS_FILTER)
    Page<BookCopyShortInternalDTO> findByIsDeletedFalse(Pageable pageable, String filter);
}
