/*
 * Records a history entry by building a History from a booking and a librarian through
 * History.create and saving it with HistoryRepository, logging before and after. It performs no
 * lookups; callers such as HistoryEventListener pass in entities that are already loaded.
 */
package aifu.project.libraryweb.service.history_service.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.History;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.repository.HistoryRepository;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class HistoryDomainServiceImpl implements HistoryDomainService {

    HistoryRepository historyRepository;

    @Override
    public void add(Booking booking, Librarian librarian) {
        log.info("Yangi Tarix qo'shish jarayoni...");
        History history = History.create(booking, librarian);
        History saved = historyRepository.save(history);
        // Logs the instance returned by save, which is the persisted entity, rather than the one
        // built above.
        log.info("Tarix qo'shildi: {}", saved);
    }

}
