/*
 * Creates, edits and soft-deletes book copies, each in a transaction. Each operation ends by
 * publishing an event that carries the copy id and the acting librarian's id. Create resolves the
 * base book, validates the request, normalizes the EPC, then maps and saves. Update and delete
 * first load a copy not marked deleted and run validator checks before changing it. Events are
 * published after the save, so they refer to a persisted copy.
 */
package aifu.project.libraryweb.service.book_copy_service.application.management;

import aifu.project.common_domain.dto.live_dto.BookCopyCreateDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyResponseDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyUpdateDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.event.book_copy.BookCopyCreatedEvent;
import aifu.project.common_domain.event.book_copy.BookCopyDeletedEvent;
import aifu.project.common_domain.event.book_copy.BookCopyUpdatedEvent;
import aifu.project.common_domain.exceptions.BookCopyNotFoundException;
import aifu.project.common_domain.mapper.BookCopyMapper;
import aifu.project.libraryweb.repository.BookCopyRepository;
import aifu.project.libraryweb.service.base_book_service.query.BaseBookQueryService;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.book_copy_service.infrastucture.validator.BookCopyValidatorService;
import aifu.project.libraryweb.utils.EpcNormalizeUtil;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class BookCopyManagementService implements BookCopyManagementUseCase {

    private final BaseBookQueryService baseBookQueryService;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final BookCopyRepository bookCopyRepository;
    private final BookCopyValidatorService bookCopyValidatorService;
    private final ApplicationEventPublisher eventPublisher;


    @Transactional
    @Override
    public BookCopyResponseDTO create(BookCopyCreateDTO dto, Librarian librarian) {
        log.info("BookCopy yaratish jarayoni boshlandi...");
        log.info("BookCopy yaratish uchun so'rov keldi: {}", dto);
        // The base book is resolved before validation, and the mapper needs this entity to link
        // the copy.
        BaseBook baseBook = baseBookQueryService.findById(dto.baseBookId());
        // The validator gets the dto with its raw EPC; only the value stored on the entity is
        // normalized.
        bookCopyValidatorService.checkInventoryNumberAndEpc(dto);
        String epc = EpcNormalizeUtil.normalizeEpc(dto.epc());
        BookCopy bookCopy = BookCopyMapper.toEntity(dto, baseBook, epc);
        bookCopyRepository.save(bookCopy);
        log.info("BookCopy yaratildi: {}", bookCopy);
        log.info("BookCopy yaratilish jarayoni tugadi");
        // Published after save so the copy's id is available to listeners.
        eventPublisher.publishEvent(new BookCopyCreatedEvent(bookCopy.getId(), librarian.getId()));
        return BookCopyMapper.toResponseDTO(bookCopy);
    }


    @Transactional
    @Override
    public BookCopyResponseDTO update(Integer id, BookCopyUpdateDTO updates, Librarian librarian) {
        log.info("BookCopy tahrirlash jarayoni boshlandi...");
        log.info("BookCopy tahrirlash uchun so'rov keldi. ID: {}, Updates: {}", id, updates);
        // Only copies not soft-deleted are found, so an id that is deleted or missing throws
        // BookCopyNotFoundException.
        BookCopy bookCopy = bookCopyRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BookCopyNotFoundException("Kitob nusxasi topilmadi. ID: " + id));
        // A copy that is taken or lost is refused before any field changes.
        bookCopyValidatorService.checkIsNotTaken(bookCopy);
        bookCopyValidatorService.checkIsNotLost(bookCopy);
        // updateFields changes the loaded entity in place, and the save below persists those
        // changes.
        bookCopyDomainManager.updateFields(updates, bookCopy);
        bookCopyRepository.save(bookCopy);
        log.info("BookCopy tahrirladni: {}.", bookCopy);
        log.info("BookCopy tahrirlash jarayoni tugadi");
        eventPublisher.publishEvent(new BookCopyUpdatedEvent(bookCopy.getId(), librarian.getId()));
        return BookCopyMapper.toResponseDTO(bookCopy);
    }


    @Transactional
    @Override
    public void delete(Integer id, Librarian librarian) {
        log.info("ID: {} bo'lgan BookCopy o'chirish jarayoni boshlandi...", id);
        BookCopy bookCopy = bookCopyRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BookCopyNotFoundException("Kitob nusxasi topilmadi. ID: " + id));
        // Only the taken check applies here, so a lost copy can still be deleted.
        bookCopyValidatorService.checkIsNotTaken(bookCopy);
        // Soft delete: the row stays, but every isDeletedFalse query ignores it afterwards, so
        // CheckInventoryService reports its inventory number as unused.
        bookCopy.setDeleted(true);
        bookCopyRepository.save(bookCopy);
        log.info("ID: {} bo'lgan BookCopy o'chirildi.", id);
        log.info("ID orqali BookCopy o'chirish jarayoni tugadi");
        eventPublisher.publishEvent(new BookCopyDeletedEvent(bookCopy.getId(), librarian.getId()));
    }

}
