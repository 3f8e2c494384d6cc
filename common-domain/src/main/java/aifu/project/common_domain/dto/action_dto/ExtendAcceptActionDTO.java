/*
 * Accepts an extension for a notification; extendDays must be present and above zero.
 */
package aifu.project.common_domain.dto.action_dto;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;

public record ExtendAcceptActionDTO(
        @NotNull Long notificationId,
        @NotNull @Positive Integer extendDays
) {
}
