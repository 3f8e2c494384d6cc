/*
 * Declares the student operations returned as ResponseEntity of ResponseMessage: a paged, filtered
 * listing, lookups by id, card number or passport, and create, update and delete.
 */
package aifu.project.libraryweb.service.student_service;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.student_dto.CreateStudentDTO;
import aifu.project.common_domain.dto.student_dto.StudentUpdateDTO;
import aifu.project.common_domain.entity.Librarian;

import org.springframework.http.ResponseEntity;

public interface StudentService {
    /**
     * Returns one page of students filtered by name, surname and card number, with page and size
     * choosing the slice and sortBy the ordering.
     */
    ResponseEntity<ResponseMessage> getAll(String name, String surname, String cardNumber, int page, int size, String sortBy);
    ResponseEntity<ResponseMessage> getStudent(Long id);
    /**
     * Delete, update and create also take the acting Librarian along with the target student or
     * data.
     */
    ResponseEntity<ResponseMessage> deleteStudent(Long id, Librarian librarian);
    ResponseEntity<ResponseMessage> getStudentByCardNumber(String cardNumber);
    ResponseEntity<ResponseMessage> update(Long id, StudentUpdateDTO dto, Librarian librarian);
    ResponseEntity<ResponseMessage> createStudent(CreateStudentDTO dto, Librarian librarian);
    ResponseEntity<ResponseMessage> getStudentByPassport(String passport);
}
