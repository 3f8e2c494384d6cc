/*
 * Fetches a student by id only when the row is not soft-deleted; all other reads come from
 * JpaRepository.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Student;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface StudentRepository extends JpaRepository<Student, Long> {

    Optional<Student> findByIdAndIsDeletedFalse(Long id);
}
