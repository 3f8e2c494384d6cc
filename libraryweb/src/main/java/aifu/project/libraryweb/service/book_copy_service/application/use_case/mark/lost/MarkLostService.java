/*
 * Marks one book copy as lost for a librarian and returns a summary of it. The copy is loaded only
 * if it is not soft-deleted, then checked by the validator, then changed and saved through
 * BookCopyDomainManager. The summary DTO is built after the status change, so it already shows
 * LOST. A MarkLostEvent carrying only the copy ID and the librarian ID is published last, inside
 * the same transaction as the update.
 */
package aifu.project.libraryweb.service.book_copy_service.application.use_case.mark.lost;

import aifu.project.common_domain.dto.live_dto.BookCopySummaryDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.event.book_copy.MarkLostEvent;
import aifu.project.common_domain.exceptions.BookCopyNotFoundException;
import aifu.project.libraryweb.repository.BookCopyRepository;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.book_copy_service.infrastucture.validator.BookCopyValidatorService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Kutbxonachi ishtirokida BookCopyni yo'qoldi deb belgilash usecase implementi
 */
@Slf4j
@Service
@RequiredArgsConstructor
class MarkLostService implements MarkLostUseCase {

    private final BookCopyRepository bookCopyRepository;
    private final BookCopyValidatorService bookCopyValidatorService;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final ApplicationEventPublisher eventPublisher;

    @Override
    @Transactional
    public BookCopySummaryDTO markLost(Integer id, Librarian librarian) {
        log.info("ID: {} bo'yicha BookCopyni yo'qoldi qilib belgilash boshlandi...", id);

        // BookCopyni olamiz
        BookCopy bookCopy = bookCopyRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BookCopyNotFoundException("Kitob nusxasi topilmadi. ID: " + id));

        // BookCopy- TAKEN yoki LOST emasligini tekshiramiz. Aks holda xatolik chiqariladi
        bookCopyValidatorService.checkIsNotTaken(bookCopy);
        // Both checks run before anything is changed, so a TAKEN or already LOST copy is rejected
        // and nothing is saved. A second call for the same copy therefore fails instead of
        // publishing another event.
        bookCopyValidatorService.checkIsNotLost(bookCopy);

        // BookCopyni statusini yangilaymiz
        bookCopyDomainManager.updateStatus(bookCopy, BookCopyStatus.LOST);

        // Service berilgan natijani DTO larga o'tkazamiz
        BookCopySummaryDTO response = BookCopySummaryDTO.toDTO(bookCopy);
        // Ma'lumotlarni tekshirish oralig'i uchun logga yozamiz
        log.info("ID bo'yicha BookCopy yo'qoldi qilib belgilandi: {}", response);
        log.info("ID oraqli BookCopy yo'qoldi qilib belgilash tugadi");

        // Event orqali status o'zgarishi haqida xabar yuboramiz
        eventPublisher.publishEvent(new MarkLostEvent(bookCopy.getId(), librarian.getId()));

        // Natijani qaytaramiz
        return response;
    }
}
