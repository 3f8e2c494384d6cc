/*
 * Looks up a librarian by email while skipping soft-deleted rows, so the email of a deleted
 * account finds nothing.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Librarian;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface LibrarianRepository extends JpaRepository<Librarian, Long> {

    Optional<Librarian> findByEmailAndIsDeletedFalse(String email);
}
