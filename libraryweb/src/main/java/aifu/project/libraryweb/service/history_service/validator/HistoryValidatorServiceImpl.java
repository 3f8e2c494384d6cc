/*
 * Answers whether any history record exists for a given user by delegating to the repository's
 * existsByUserId query and returning its result unchanged.
 */
package aifu.project.libraryweb.service.history_service.validator;

import aifu.project.libraryweb.repository.HistoryRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
public class HistoryValidatorServiceImpl implements HistoryValidatorService{

    private final HistoryRepository historyRepository;

    @Override
    public Boolean hasHistoryForUser(Long userId) {
        return historyRepository.existsByUserId(userId);
    }
}
