/*
 * Holds AdminActivity rows keyed by Long and offers only the CRUD and paging methods inherited
 * from JpaRepository.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.AdminActivity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AdminActivityRepository extends JpaRepository<AdminActivity, Long> {
}
