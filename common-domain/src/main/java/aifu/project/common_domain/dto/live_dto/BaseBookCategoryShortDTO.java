/*
 * Category id and name pair with no mapping method.
 */
package aifu.project.common_domain.dto.live_dto;

public record BaseBookCategoryShortDTO(
        Integer id,
        String name
) {
}
