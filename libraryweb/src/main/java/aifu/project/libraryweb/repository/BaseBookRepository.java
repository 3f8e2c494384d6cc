/*
 * Serves BaseBook data. Every custom query here skips soft-deleted books. It covers lookup by id
 * or category, a filtered and paged search, a title-sorted option list, flat rows for an Excel
 * export, and a count.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.dto.excel_dto.BookExcelDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookOptionsDTO;
import aifu.project.common_domain.entity.BaseBook;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface BaseBookRepository extends JpaRepository<BaseBook, Integer> {

    Optional<BaseBook> findByIdAndIsDeletedFalse(Integer id);

    List<BaseBook> findByCategory_IdAndIsDeletedFalse(Integer categoryId);

    /**
     * Each condition is dropped when its parameter is null, so two nulls page through all
     * non-deleted books. Only the columns are lowercased, not :search. The caller must therefore
     * pass a lowercase pattern with its own wildcards. For example, "%tolstoy%" matches author
     * "Lev Tolstoy", while "tolstoy" alone matches only values equal to it.
     */
    @Query("""
        select b from BaseBook b
        where b.isDeleted = false
          and (:categoryId is null or b.category.id = :categoryId)
          and (:search is null or lower(b.title) like :search
               or lower(b.author) like :search or lower(b.isbn) like :search)
        """)
    Page<BaseBook> search(String search, Integer categoryId, Pageable pageable);

    List<BaseBookOptionsDTO> findAllByIsDeletedFalseOrderByTitleAsc();

    /**
     * The constructor expression builds each BookExcelDTO straight from the row. The left join
     * keeps books without a category, whose category-name column is then null. Ordering by id
     * gives a stable row order from one export to the next.
     */
    @Query("""
        select new aifu.project.common_domain.dto.excel_dto.BookExcelDTO(
            b.author, b.title, c.name, b.series, b.titleDetails, b.publicationYear, b.publisher,
            b.publicationCity, b.isbn, b.pageCount, b.language, b.udc
        )
        from BaseBook b left join b.category c
        where b.isDeleted = false
        order by b.id
        """)
    List<BookExcelDTO> findAllForExcel();

    /**
     * Counts only books that are not soft-deleted.
     */
    long countByIsDeletedFalse();
}
