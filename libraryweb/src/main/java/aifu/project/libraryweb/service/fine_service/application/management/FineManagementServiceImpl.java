/*
 * Creates and updates student fines tied to bookings. The three single-fine methods share one
 * path: load the booking and read its student and book copy. They then refuse through
 * checkStatusCode when a lost or irreparable-damage fine already exists, save the new fine, and
 * move the book copy and booking into the matching state. The two batch methods work on lists. One
 * adds each overdue fine's daily price, and the other opens an overdue fine for each late booking
 * with the active penalty rate. Each public method runs in one transaction, so a failure in a
 * later step undoes the saved fine.
 */
package aifu.project.libraryweb.service.fine_service.application.management;

import aifu.project.common_domain.dto.fine_dto.DamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.DamageFineDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineSummaryDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.entity.enums.PenaltyType;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.common_domain.exceptions.BusinessRuleViolationException;
import aifu.project.libraryweb.repository.FineRepository;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.booking_serivce.application.return_.ReturnBookingUseCase;
import aifu.project.libraryweb.service.booking_serivce.domain.BookingDomainManager;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.penalty_rate.query.PenaltyRateQueryService;

import java.time.LocalDate;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@RequiredArgsConstructor
class FineManagementServiceImpl implements FineManagementService {

    private final FineRepository fineRepository;
    private final BookingQueryService bookingQueryService;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final PenaltyRateQueryService penaltyRateQueryService;
    /**
     * Used only by createDamageFine, which closes the booking through the normal return flow
     * instead of setting a final status.
     */
    private final ReturnBookingUseCase returnBookingUseCase;
    /**
     * Sets the booking to LOST or IRREPARABLE_DAMAGE after the matching fine is saved.
     */
    private final BookingDomainManager bookingDomainManager;

    @Transactional
    @Override
    public LostFineSummaryDTO createLostFine(LostFineCreateDTO lostFineCreateDTO) {
        //Kitobning yo`qotishi uchun jarima yaratish
        log.info("Kitob yo'qotish jarima yaratishlish jarayoni...");

        //Maydonlarni olish
        Long bookingId = lostFineCreateDTO.bookingId();
        Double amount = lostFineCreateDTO.amount();

        //Booking, talaba va kitobni olish
        Booking booking = bookingQueryService.findBooking(bookingId);
        Student student = booking.getStudent();
        BookCopy book = booking.getBook();

        //Ushbu bookingga bog`langan jarimalar status kodini olish
        Integer statusCode = bookingQueryService.getBookingStatusCode(bookingId);

        // Runs before the fine is saved, so a booking that already carries a lost or
        // irreparable-damage fine gets no second fine and no status change.
        checkStatusCode(statusCode, lostFineCreateDTO);

        //Jarima yaratish
        Fine fine = Fine.create(booking,student, book, amount, PenaltyType.LOST);
        // The fine is saved before the copy and booking statuses change; all steps share the
        // transaction, so an exception in either status update also rolls back this save.
        fineRepository.save(fine);
        log.info("Kitob Yo'qotish jarima yaratildi");

        //Kitob holati o`zgartirilsin
        bookCopyDomainManager.updateStatus(book, BookCopyStatus.LOST);

        //Bookingning ham statusi o`zgartirilsin
        bookingDomainManager.changeBookingStatus(booking, Status.LOST);

        log.info("Kitob Yo'qotish jarima yaratilish jarayoni tugadi.");
        return LostFineSummaryDTO.toDTO(fine);
    }

    @Override
    @Transactional
    public LostFineSummaryDTO createIrreparableDamage(IrreparableDamageFineCreateDTO irreparableDamageFineCreateDTO) {
        //Kitobning yaroqsiz holatga kelishi uchun jarima yaratish
        log.info("Kitob yaroqsiz holat uchun jarima yaratishlish jarayoni...");

        //Maydonlarni olish
        Long bookingId = irreparableDamageFineCreateDTO.bookingId();
        Double amount = irreparableDamageFineCreateDTO.amount();

        //Booking, talaba va kitobni olish
        Booking booking = bookingQueryService.findBooking(bookingId);
        Student student = booking.getStudent();
        BookCopy book = booking.getBook();

        //Bookingga bog`langan jarimalar status kodini olish
        Integer statusCode = bookingQueryService.getBookingStatusCode(bookingId);

        // Same duplicate guard as createLostFine: a booking already fined for loss cannot also get
        // an irreparable-damage fine, and the reverse.
        checkStatusCode(statusCode, irreparableDamageFineCreateDTO);

        //Jarima yaratish
        Fine fine = Fine.create(booking,student, book, amount, PenaltyType.IRREPARABLE_DAMAGE);
        fineRepository.save(fine);
        log.info("Kitob yaroqsizlik jarima yaratildi");

        //Kitob holati o`zgartirilsin
        bookCopyDomainManager.updateStatus(book, BookCopyStatus.IRREPARABLE_DAMAGE);

        //Bookingning ham statusi o`zgartirilsin
        bookingDomainManager.changeBookingStatus(booking, Status.IRREPARABLE_DAMAGE);

        log.info("Yaroqsiz kitob jarima yaratilish jarayoni tugadi.");
        return LostFineSummaryDTO.toDTO(fine);
    }

    @Override
    @Transactional
    public DamageFineDTO createDamageFine(DamageFineCreateDTO damageFineCreateDTO, Librarian librarian) {
        //Talaba kitobni shikastlagani uchun jarima yaratamiz
        log.info("Kitobga shikast yetkazganlik uchun jarima yaratishlish jarayoni...");

        //Maydonlarni olish
        Long bookingId = damageFineCreateDTO.bookingId();
        Double amount = damageFineCreateDTO.amount();

        //Booking, talaba va kitobni olish
        Booking booking = bookingQueryService.findBooking(bookingId);
        Student student = booking.getStudent();
        BookCopy book = booking.getBook();

        //Bookingga bog`langan jarimalar status kodini olish
        Integer statusCode = bookingQueryService.getBookingStatusCode(bookingId);

        // The same guard applies here, so a booking already carrying a lost or irreparable-damage
        // fine cannot take a damage fine either.
        checkStatusCode(statusCode, damageFineCreateDTO);

        //Jarima yaratish
        Fine fine = Fine.create(null,student, book, amount, PenaltyType.DAMAGE);
        fineRepository.save(fine);
        System.out.println(fine + "---------------------------------------------------------------");
        log.info("Kitob shikastlash jarimasi yaratildi");

        //Kitob qaytarilsin
        returnBookingUseCase.returnBook(booking, librarian);
        // A damaged book stays in circulation. The booking goes through the normal return with
        // this librarian, and this call comes after that return, so AVAILABLE is the last status
        // this method sets on the copy.
        bookCopyDomainManager.updateStatus(book, BookCopyStatus.AVAILABLE);

        log.info("Kitobga shikast yetkazilish jarimasi yaratilish jarayoni tugadi.");
        return DamageFineDTO.toDTO(fine);
    }

    @Transactional
    @Override
    public void updateAmountDailyFines() {
        //Jarima miqdorini oshirib borish
        log.info("Mavjud bo'lgan kechiktirilgan jarimalar uchun jarima miqdorini yangilash jarayoni...");

        // Fines are selected by the repository query against midnight of today, where
        // LocalDate.now() uses the system default time zone.
        List<Fine> fines = fineRepository.getOverdueFines(LocalDate.now().atStartOfDay());

        log.info("Kechiktirilganlik uchun jarimalar {}",
                fines.stream()
                        .map(Fine::getId)
                        .toList()
        );

        // Each selected fine grows by the daily price of its own rate, not the currently active
        // rate; for example, amount 12000 with pricePerDay 2000 becomes 14000.
        fines.forEach(fine -> {
            //Miqdorni oshirish
            Double amount = fine.getAmount();
            Double pricePerDay = fine.getRate().getPricePerDay();

            fine.setAmount(amount+pricePerDay);
        });

        // One batch save after all amounts change; with an empty list nothing is written.
        fineRepository.saveAll(fines); //Barchasini saqlab yuboramiz
        log.info("");
        log.info("Mavjud bo'lgan kechiktirilgan jarimalar uchun jarima miqdorini yangilash jarayoni tugadi.");
    }

    @Transactional
    @Override
    public void createDailyFinesForOverdueBookings() {
        //Kechiktirilgan bookinglarni topamiz (+3 kun)
        log.info("Kechiktirilgan bookinglar uchun yangi kechiktirilgan jarimalar yaratish jarayoni...");

        // Which bookings count as overdue, and whether ones that already have an overdue fine are
        // left out, is decided by this query, not here.
        List<Booking> bookings = bookingQueryService.getAllOverdueBookingsForCreateOverdueFine();
        log.info("Kechiktirilgan bookinglar (+3 kun): {}", bookings.stream()
                .map(Booking::getId)
                .toList()
        );

        //Penalty rate olish
        PenaltyRate rate = penaltyRateQueryService.findActivePenaltyRate();

        //Yangi jarimalar yaratish
        List<Fine> newFines = bookings.stream()
                .map(booking -> {
                    // Every fine in one run gets the same rate, the one active rate read once
                    // before the loop.
                    Student student = booking.getStudent();
                    BookCopy book = booking.getBook();
                    return Fine.createOverdue(booking, student, book, rate);
                })
                .toList();

        // Saved in one batch; an empty booking list gives an empty save and an empty id list in
        // the log below.
        fineRepository.saveAll(newFines);

        log.info("Yangi kechiktirilgan jarimalar yaratildi: {}",
                newFines.stream()
                        .map(Fine::getId)
                        .toList()
        );

        log.info("Kechiktirilgan bookinglar uchun yangi kechiktirilgan jarimalar yaratish jarayoni tugadi.");

    }

    /**
     * Codes 1 and 2 both throw BusinessRuleViolationException, which is unchecked, so the caller's
     * transaction rolls back. Any other code passes. The dto is used only in the error log.
     */
    private void checkStatusCode(Integer statusCode, Object dto) {
        //statusCode qiymatiga qarab exception otiladi
        if (statusCode == 1) {//Yo`qotish jarimasi allaqachon biriktirilgan
            log.error("Ushbu booking uchun yo'qotish jarimasi allaqachon mavjud. DTO: {}", dto);
            log.info("Kitob Yo'qotish jarima yaratilish jarayoni tugadi.");
            throw new BusinessRuleViolationException("Talabaga ushbu kitobni YO'QOTISH jarimasi allaqachon biriktirilgan.");
        }
        else if (statusCode == 2) {//Yaroqsiz holat jarimasi allaqachon biriktirilgan
            log.error("Ushbu booking uchun yaroqsizlik jarimasi allaqachon mavjud. DTO: {}", dto);
            log.info("Kitob Yaroqsiz holat jarima yaratilish jarayoni tugadi.");
            throw new BusinessRuleViolationException("Talabaga ushbu kitobni YAROQSIZLIK jarimasi allaqachon biriktirilgan.");
        }
    }

}
