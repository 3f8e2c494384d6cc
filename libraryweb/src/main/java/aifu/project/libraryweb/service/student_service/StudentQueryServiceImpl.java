/*
 * Loads a student by id while skipping soft-deleted rows, and turns absence into a
 * UserNotFoundException whose message carries the id.
 */
package aifu.project.libraryweb.service.student_service;

import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.exceptions.UserNotFoundException;
import aifu.project.libraryweb.repository.StudentRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
class StudentQueryServiceImpl implements StudentQueryService {

    private final StudentRepository studentRepository;

    @Override
    public Student findStudent(Long studentId) {
        // A soft-deleted student is reported exactly as a missing one is.
        return studentRepository.findByIdAndIsDeletedFalse(studentId)
                .orElseThrow(() -> new UserNotFoundException("Talaba topilmadi. ID: " + studentId));
    }
}
