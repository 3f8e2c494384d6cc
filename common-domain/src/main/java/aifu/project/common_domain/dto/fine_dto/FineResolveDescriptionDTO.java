/*
 * Optional free-text note stored on a fine when Fine.closeFine resolves it.
 */
package aifu.project.common_domain.dto.fine_dto;

public record FineResolveDescriptionDTO(
        String description
) {
}
