/*
 * Lends one or more book copies to a student in a single transaction. It resolves the student,
 * checks through the validator that the requested copies are free, pairs each returned copy with
 * its requested loan length, saves one Booking per pair, publishes a BookingBorrowedEvent with the
 * saved ids and the librarian id, and then asks the domain manager to update the copies' status.
 * Because of the transaction, an exception thrown by any of these steps rolls back the saved
 * bookings.
 */
package aifu.project.libraryweb.service.booking_serivce.application.borrow;

import aifu.project.common_domain.dto.booking_dto.BookingDataDTO;
import aifu.project.common_domain.dto.booking_dto.BorrowBookDTO;
import aifu.project.common_domain.dto.booking_dto.NewBookingDataDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.event.booking.BookingBorrowedEvent;
import aifu.project.libraryweb.repository.BookingRepository;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.book_copy_service.infrastucture.validator.BookCopyValidatorService;
import aifu.project.libraryweb.service.student_service.StudentQueryService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@RequiredArgsConstructor
@Service
class BorrowBookingService implements BorrowBookingUseCase {

    private final BookingRepository bookingRepository;
    private final StudentQueryService studentQueryService;
    private final BookCopyValidatorService bookCopyValidatorService;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final ApplicationEventPublisher eventPublisher;

    @Override
    @Transactional
    public void borrow(BorrowBookDTO request, Librarian librarian) {
        log.info("Kitob berish jarayoni...");

        // The request carries the student id and one entry per copy, each with a copy id and a
        // number of days.
        Long studentId = request.studentId();
        List<BookingDataDTO> bookingDataDTO = request.bookingDataDTO();

        // The student is resolved before any copy is checked.
        Student student = studentQueryService.findStudent(studentId);

        // DTO dagi BookCopyId larini olish
        List<Integer> bookCopyIds = bookingDataDTO
                .stream()
                .map(BookingDataDTO::bookCopyId)
                .toList();

        // Topilgan BookCopy lar mavjud boshqa ijarachilarda bormi?
        List<BookCopy> bookCopies = bookCopyValidatorService.checkNotTakenAndGet(bookCopyIds);

        // Har bir BookCopy ni so'ralgan kunlar soni bilan bog'laymiz
        List<NewBookingDataDTO> newBookingDataDTOS = bookCopies
                .stream()
                .flatMap(bookCopy -> {
                    Integer id = bookCopy.getId();
                    return bookingDataDTO.stream()
                            .filter(dataDTO -> id.equals(dataDTO.bookCopyId()))
                            .map(dataDTO -> new NewBookingDataDTO(bookCopy, dataDTO.days()));
                })
                .toList();

        // Bookings are saved before the status update, and both share the same transaction.
        createBooking(student, newBookingDataDTOS, librarian);

        // Barcha bookCopy larning holatini yangilaymiz
        List<BookCopy> copies = newBookingDataDTOS.stream().map(NewBookingDataDTO::bookCopy).toList();
        bookCopyDomainManager.updateStatus(copies);

        log.info("Kitob berish jarayoni yakunlandi.");
    }

    /**
     * Builds the Booking entities through Booking.create, saves them in one batch, and uses the
     * ids from the saved entities for the log and the event.
     */
    private void createBooking(Student student, List<NewBookingDataDTO> newBookingDataDTOS, Librarian librarian) {
        log.info("Kitob berayotgan kutubxonachi: {}", librarian);

        List<Booking> newBookings = newBookingDataDTOS.stream()
                .map(data -> Booking.create(student, librarian, data.bookCopy(), data.days()))
                .toList();

        List<Booking> savedAll = bookingRepository.saveAll(newBookings);

        log.info("Booking muvaffaqiyatli yaratildi. Bookings: {}", savedAll.stream().map(Booking::getId).toList());

        // The event carries only ids (booking ids and the librarian id), not the entities.
        eventPublisher.publishEvent(new BookingBorrowedEvent(savedAll.stream().map(Booking::getId).toList(), librarian.getId()));
    }

}
