/*
 * Declares a lookup that loads a Student by id.
 */
package aifu.project.libraryweb.service.student_service;

import aifu.project.common_domain.entity.Student;

public interface StudentQueryService {

    Student findStudent(Long studentId);
}
