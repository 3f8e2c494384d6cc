/*
 * Removes a warning notification by id inside a transaction. If no notification has that id,
 * nothing is deleted, and the start and completion messages are still logged.
 */
package aifu.project.libraryweb.service.action_service.application.dismiss_warning;

import aifu.project.common_domain.dto.action_dto.WarningActionDTO;
import aifu.project.libraryweb.repository.NotificationRepository;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
class DismissWarningNotificationService implements DismissWarningNotificationUseCase{
    NotificationRepository notificationRepository;



    @Override
    @Transactional
    public void dismissWarning(WarningActionDTO warningActionDTO) {
        log.info("Warning xabarni o'chirish jarayoni...");

        Long notificationId = warningActionDTO.notificationId();

        // A missing notification is skipped silently, so repeating the call with the same id is
        // harmless and reports no error.
        notificationRepository.findNotificationById(notificationId).ifPresent(notification -> {
            notificationRepository.delete(notification);

            log.info("Warning notification ochirildi: {}", notification);
        });

        log.info("Warning xabarni o'chirish jarayoni yakunlandi.");
    }
}
