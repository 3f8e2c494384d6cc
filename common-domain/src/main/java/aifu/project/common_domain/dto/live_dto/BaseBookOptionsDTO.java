/*
 * Minimal book entry holding only id, title and author.
 */
package aifu.project.common_domain.dto.live_dto;

public record BaseBookOptionsDTO(
        Integer id,
        String title,
        String author
) {
}
