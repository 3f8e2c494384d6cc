/*
 * Carries the three editable profile fields: name, surname and image URL.
 */
package aifu.project.common_domain.dto;

public record AdminUpdateDTO(
        String name,
        String surname,
        String imageUrl
) {
}
