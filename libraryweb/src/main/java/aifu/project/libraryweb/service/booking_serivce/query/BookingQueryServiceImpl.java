/*
 * Serves booking reads straight from BookingRepository, mapping rows to response DTOs where
 * needed. StudentQueryService is used only to resolve a student before listing that student's
 * bookings. The main logic is getAll, which normalizes its arguments, turns the filter into a
 * status list, picks a repository search by field and wraps the resulting page in a map.
 */
package aifu.project.libraryweb.service.booking_serivce.query;

import aifu.project.common_domain.dto.booking_dto.BookingShortDTO;
import aifu.project.common_domain.dto.booking_dto.BookingShortResponseDTO;
import aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO;
import aifu.project.common_domain.dto.booking_dto.BookingSummaryResponseDTO;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.common_domain.exceptions.BookingNotFoundException;
import aifu.project.libraryweb.repository.BookingRepository;
import aifu.project.libraryweb.service.student_service.StudentQueryService;
import aifu.project.libraryweb.utils.Util;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@AllArgsConstructor
@Service
@Slf4j
public class BookingQueryServiceImpl implements BookingQueryService {

    private final BookingRepository bookingRepository;
    private final StudentQueryService studentQueryService;
    /**
     * Field value that means no search criterion; a null field is turned into it.
     */
    private static final String DEFAULT = "default";

    @Override
    public BookingSummaryResponseDTO getBookingById(Long id) {
        BookingSummaryDTO data = bookingRepository.findSummary(id)
                .orElseThrow(() -> new BookingNotFoundException("Booking not found. By id: " + id));

        return BookingSummaryResponseDTO.toResponse(data);
    }

    @Override
    public Map<String, Object> getAll(
            String field, String query, String filter, int pageNum, int pageSize, String sortDirection
    ) {
        // Trimming turns a blank query into an empty string, which still counts as present for the
        // null check below.
        query = query == null ? null : query.trim();
        field = field == null ? DEFAULT : field;
        // Every field except the default one needs a query; for example, field "bookEpc" with no
        // query fails here.
        if (!field.equals(DEFAULT) && query == null) {
            throw new IllegalArgumentException("Query qiymati: null. Field qiymati: %s".formatted(field));
        }
        // Any value other than "desc", in any letter case, sorts ascending. A null sortDirection
        // or filter throws NullPointerException.
        Sort.Direction direction = sortDirection.equalsIgnoreCase("desc") ? Sort.Direction.DESC : Sort.Direction.ASC;
        // Callers count pages from 1 while PageRequest counts from 0. So pageNum 1 asks for the
        // first page, and pageNum 0 becomes -1, which PageRequest.of rejects.
        pageNum--;
        Pageable pageable = PageRequest.of(pageNum, pageSize, Sort.by(direction, "id"));
        List<Status> statuses = switch (filter.toUpperCase()) {
            case "APPROVED" -> List.of(Status.APPROVED);
            case "OVERDUE" -> List.of(Status.OVERDUE);
            case "LOST" -> List.of(Status.LOST);
            case "IRREPARABLE_DAMAGE" -> List.of(Status.IRREPARABLE_DAMAGE);

            // Any other filter value, such as an empty string, searches all four statuses.
            default -> List.of(Status.APPROVED, Status.OVERDUE, Status.LOST, Status.IRREPARABLE_DAMAGE);
        };
        Page<BookingShortDTO> page = switch (field) {
            case "cardNumber" ->
                    bookingRepository.findAllBookingShortDTOByStudentCardNumber(query, statuses, pageable);
            case "fullName" -> {
                // "ism~familiya" ko'rinishidagi so'rov
                String[] parts = query.split("~");
                // For "ali~val" the parts are ["ali","val"], giving "%ali%" and "%val%". "~val"
                // leaves the name null; "ali", "ali~" or three or more parts leave the surname
                // null; "~" splits into no parts, so both are null.
                String namePart = parts.length == 0 || parts[0].isBlank() ? null : "%" + parts[0].trim().toLowerCase() + "%";
                String surnamePart = parts.length == 2 ? "%" + parts[1].trim().toLowerCase() + "%" : null;
                yield bookingRepository.findAllBookingShortDTOByStudentFullName(namePart, surnamePart, statuses, pageable);
            }
            case "bookEpc" -> bookingRepository.findAllBookingShortDTOByBookEpc(query, statuses, pageable);
            case "student" -> {
                try {
                    Long studentId = Long.parseLong(query);

                    yield bookingRepository.findAllBookingShortDTOByStudentId(studentId, statuses, pageable);
                } catch (NumberFormatException e) {
                    // A non-numeric student ID gives an empty page instead of an error.
                    yield Page.empty();
                }
            }
            case "inventoryNumber" ->
                    bookingRepository.findAllBookingShortDTOByBookInventoryNumber(query, statuses, pageable);
            // The default field ignores the query and filters only by status.
            case DEFAULT -> bookingRepository.findAllBookingShortDTO(pageable, statuses);
            // Reached only for an unknown field name, since a null field was replaced above.
            default -> throw new IllegalArgumentException("Mavjud bo'lmagan field: " + field);
        };

        // pageNum is logged after the decrement, so the log shows the zero-based index.
        log.info("Bookinglar ro'yxati: field={}, query={}, filter={}, pageNum={}, pageSize={}, sortDirection={}",
                field, query, filter, pageNum, pageSize, sortDirection);

        List<BookingShortResponseDTO> content = page.getContent().stream()
                .map(BookingShortResponseDTO::toResponse)
                .toList();

        // The page metadata map receives the converted rows under the key "data".
        Map<String, Object> map = Util.getPageInfo(page);
        map.put("data", content);

        return map;
    }

    @Override
    public List<BookingShortResponseDTO> getBookingByStudentId(Long id) {
        log.info("Student ID bo'yicha student bronlari olib chiqish jarayoni...");

        // The student is resolved first, so the lookup's own handling of an unknown ID applies
        // before any bookings are read.
        Student student = studentQueryService.findStudent(id);

        List<BookingShortResponseDTO> data = bookingRepository.findAllStudentBookingShortDTO(student)
                .stream().map(BookingShortResponseDTO::toResponse).toList();

        log.info("'{}' Studenni bronlar ro'yxati: {}", student.getId(), data);
        return data;
    }

    @Override
    public List<Booking> getAllBookings() {
        return bookingRepository.findAll();
    }

    @Override
    public List<Booking> getAllBookingsByStudent(Long studentId) {
        return bookingRepository.finAllByStudent(studentId);
    }

    @Override
    public Booking findBooking(long bookingId) {
        return bookingRepository.findById(bookingId).orElseThrow(() -> new BookingNotFoundException("Aktiv kitob ijarasi topilmadi:" + bookingId));
    }

    @Override
    public boolean hasBookingForUser(Long userId) {
        return bookingRepository.existsBookingByStudent_Id(userId);
    }

    @Override
    public List<Booking> getAllOverdueBookingsForCreateOverdueFine() {
        // The repository query receives the date three days after today as its cutoff.
        return bookingRepository.findAllOverdueBookingsForCreateOverdueFine(LocalDate.now().plusDays(3));
    }

    @Override
    public List<Booking> findAllByIds(List<Long> ids) {
        return bookingRepository.findAllByIdIn(ids);
    }

    @Override
    public Integer getBookingStatusCode(Long bookingId) {
        return bookingRepository.getStatusCode(bookingId);
    }

    @Override
    public Optional<Booking> findByStudentIdAndBookId(Long studentId, Integer bookCopyId) {
        return bookingRepository.findByStudentIdAndBookId(studentId, bookCopyId);
    }
}
