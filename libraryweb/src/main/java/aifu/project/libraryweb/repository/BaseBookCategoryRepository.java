/*
 * Looks up book categories while excluding soft-deleted rows, those with isDeleted true, in each
 * of its own queries. The inherited JpaRepository methods still see every row.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.live_dto.BaseBookCategoryShortDTO;
import aifu.project.common_domain.entity.BaseBookCategory;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface BaseBookCategoryRepository extends JpaRepository<BaseBookCategory, Integer> {

    Optional<BaseBookCategory> findByIdAndIsDeletedFalse(Integer id);

    boolean existsByNameAndIsDeletedFalse(String name);

    /**
     * Spring Data projects each non-deleted category into BaseBookCategoryShortDTO, ordered by the
     * Sort the caller passes.
     */
    List<BaseBookCategoryShortDTO> findAllByIsDeletedFalse(Sort sort);

    /**
     * Despite its plain name, this JPQL query also skips deleted categories. If two non-deleted
     * categories shared a name, the Optional result would fail with an incorrect-result-size error
     * and not pick one.
     */
    @Query("select c from BaseBookCategory c where c.name = :name and c.isDeleted = false")
    Optional<BaseBookCategory> findByName(String name);
}
