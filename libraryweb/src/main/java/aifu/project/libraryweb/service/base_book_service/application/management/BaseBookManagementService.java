/*
 * Handles the create, update and delete commands for base books, each inside one transaction. Each
 * command loads or builds the entity through the repository, saves it, then publishes two events:
 * a change event carrying the book id and the acting librarian's id, and a search-index event
 * (create and update ask for indexing, delete asks for removal). Update and delete only look up
 * rows not flagged deleted, so an unknown or already deleted id ends in BaseBookNotFoundException.
 * Field changes and copy checks are delegated to the base book and book copy domain managers.
 */
package aifu.project.libraryweb.service.base_book_service.application.management;

import aifu.project.common_domain.dto.live_dto.BaseBookCreateDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookResponseDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookUpdateDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.event.base_book.BaseBookCreatedEvent;
import aifu.project.common_domain.event.base_book.BaseBookDeletedEvent;
import aifu.project.common_domain.event.base_book.BaseBookUpdatedEvent;
import aifu.project.common_domain.event.base_book.CreateLuceneIndex;
import aifu.project.common_domain.event.base_book.DeleteLuceneIndex;
import aifu.project.common_domain.exceptions.BaseBookNotFoundException;
import aifu.project.common_domain.mapper.BaseBookMapper;
import aifu.project.libraryweb.repository.BaseBookRepository;
import aifu.project.libraryweb.service.base_book_service.domain.BaseBookDomainManager;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.category_service.base_book.query.CategoryQueryService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class BaseBookManagementService implements BaseBookManagementUseCase {

    private final BookCopyDomainManager bookCopyDomainManager;
    private final BaseBookDomainManager baseBookDomainManager;
    private final BaseBookRepository baseBookRepository;
    private final CategoryQueryService categoryQueryService;
    private final ApplicationEventPublisher eventPublisher;

    @Transactional
    @Override
    public BaseBookResponseDTO create(BaseBookCreateDTO dto, Librarian librarian) {
        log.info("BaseBook yarartilish jarayoni boshlandi...");
        log.info("BaseBook yaratish uchun kelgan DTO: {}", dto);

        // The category is resolved before mapping so the new entity is linked to it; what an
        // unknown id does is up to the category query service.
        BaseBookCategory category = categoryQueryService.findById(dto.categoryId());
        // The returned saved instance is used from here on because its id is what both events and
        // the response carry.
        BaseBook entity = baseBookRepository.save(BaseBookMapper.toEntity(dto, category));

        log.info("Base book yaratildi: {}", entity);
        log.info("BaseBook yarartilish jarayoni yakunlandi");

        // librarian must be non-null; a NullPointerException here comes after the save, and as an
        // unchecked exception inside the transaction it makes Spring roll the insert back.
        eventPublisher.publishEvent(new BaseBookCreatedEvent(entity.getId(), librarian.getId()));
        eventPublisher.publishEvent(new CreateLuceneIndex(entity.getId()));

        return BaseBookMapper.toResponseDTO(entity);
    }

    @Transactional
    @Override
    public BaseBookResponseDTO update(Integer id, BaseBookUpdateDTO updates, Librarian librarian) {
        log.info("ID {} bo'yicha base book tahrirlash jarayoni boshlandi...", id);
        log.info("Update DTO: {}", updates);

        BaseBook entity = baseBookRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BaseBookNotFoundException(id));

        // Mutates the loaded entity in place, including a category swap when the id changes; the
        // save below writes those changes.
        baseBookDomainManager.updateEntityFields(updates, entity);

        baseBookRepository.save(entity);

        log.info("Base book tahrirlandi: {}.", entity);
        log.info("ID {} bo'yicha base book tahrirlash jarayoni yakunlandi", id);

        eventPublisher.publishEvent(new BaseBookUpdatedEvent(entity.getId(), librarian.getId()));
        // Updates publish the same CreateLuceneIndex event as create, with the same book id.
        eventPublisher.publishEvent(new CreateLuceneIndex(entity.getId()));

        return BaseBookMapper.toResponseDTO(entity);
    }

    @Transactional
    @Override
    public void delete(Integer id, Librarian librarian) {
        log.info("ID {} bo'yicha base book o'chirish jarayoni boshlandi...", id);

        BaseBook entity = baseBookRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(() -> new BaseBookNotFoundException(id));

        // Runs before the save and the events, so if this check throws because copies are still
        // active, nothing is written and neither delete event is published.
        bookCopyDomainManager.ensureNoActiveBookCopy(entity);

        baseBookRepository.save(entity);

        log.info("Base book o'chirildi ID: {}", id);
        log.info("ID {} bo'yicha base book o'chirish jarayoni yakunlandi", id);

        eventPublisher.publishEvent(new BaseBookDeletedEvent(entity.getId(), librarian.getId()));
        eventPublisher.publishEvent(new DeleteLuceneIndex(entity.getId()));
    }
}
