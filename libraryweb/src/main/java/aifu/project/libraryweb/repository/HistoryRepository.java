/*
 * Paged read queries over History records. Each projects into HistoryShortDTO through the SHORT
 * prefix, which joins a record's user, book copy and base book. The where clauses appended to
 * SHORT reuse its aliases s, bc and bb, and SHORT ends with a space so they attach cleanly.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.histroy_dto.HistoryShortDTO;
import aifu.project.common_domain.entity.History;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface HistoryRepository extends JpaRepository<History, Long> {

    String SHORT = "select new aifu.project.common_domain.dto.histroy_dto.HistoryShortDTO("
            + "h.id, s.name, s.surname, bb.title, bb.author, bc.inventoryNumber, h.givenAt, h.dueDate, h.returnedAt) "
            + "from History h join h.user s join h.book bc join bc.book bb ";

    /**
     * Patterns must arrive lowercased with their own wildcards. A null pattern drops its filter,
     * so two nulls return the same rows as findAllHistory.
     */
    @Query(SHORT + """
        where (:namePattern is null or lower(s.name) like :namePattern)
        and (:surnamePattern is null or lower(s.surname) like :surnamePattern)
        """)
    Page<HistoryShortDTO> findByStudentNameAndSurname(String namePattern, String surnamePattern, Pageable pageable);

    @Query(SHORT + "where s.id = :userId")
    Page<HistoryShortDTO> findByUserId(Long userId, Pageable pageable);

    @Query(SHORT + "where s.cardNumber = :cardNumber")
    Page<HistoryShortDTO> findByUserCardNumber(String cardNumber, Pageable pageable);

    @Query(SHORT + "where bc.inventoryNumber = :inventoryNumber")
    Page<HistoryShortDTO> findByBookInventoryNumber(String inventoryNumber, Pageable pageable);

    @Query(SHORT)
    Page<HistoryShortDTO> findAllHistory(Pageable pageable);

    /**
     * True if any history record belongs to the user.
     */
    boolean existsByUserId(Long userId);
}
