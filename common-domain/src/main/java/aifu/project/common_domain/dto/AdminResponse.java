/*
 * Read-only view of a Librarian account: id, names, email, image URL and role.
 */
package aifu.project.common_domain.dto;

import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.Role;

public record AdminResponse(
        Long id,
        String name,
        String surname,
        String email,
        String imageUrl,
        Role role
) {

    /**
     * Copies six getters one-to-one, in component order; a null librarian throws
     * NullPointerException.
     */
    public static AdminResponse toDto(Librarian librarian) {
        return new AdminResponse(
                librarian.getId(),
                librarian.getName(),
                librarian.getSurname(),
                librarian.getEmail(),
                librarian.getImageUrl(),
                librarian.getRole()
        );
    }
}
