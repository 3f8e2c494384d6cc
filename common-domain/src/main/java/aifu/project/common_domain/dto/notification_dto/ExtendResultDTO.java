/*
 * Extension outcome: chat id, book text, acceptance flag, days added and resulting due date.
 */
package aifu.project.common_domain.dto.notification_dto;

import java.time.LocalDate;

public record ExtendResultDTO(
        Long chatId,
        String book,
        Boolean accepted,
        Integer extendDays,
        LocalDate newDueDate
) {
}
