/*
 * Rejects an extension request identified by a required, non-null notification id.
 */
package aifu.project.common_domain.dto.action_dto;

import jakarta.validation.constraints.NotNull;

public record ExtendRejectActionDTO(
        @NotNull Long notificationId
) {
}
