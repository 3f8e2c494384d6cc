/*
 * Staff account entity used for login and role checks. The factory takes an already encoded
 * password, and Lombok setters allow later edits to any field.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.Role;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@NoArgsConstructor
@ToString(exclude = "password")
public class Librarian {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String surname;

    /**
     * The email is the login key: the database rejects a second row with the same address and a
     * row without one.
     */
    @Column(unique = true, nullable = false)
    private String email;

    /**
     * Holds the encoded value passed to create and is excluded from toString, so logging the
     * entity does not print it.
     */
    @Column(nullable = false)
    private String password;

    private String imageUrl;

    @Enumerated(EnumType.STRING)
    private Role role;

    /**
     * New accounts start active; create touches neither this flag nor isDeleted, which keeps its
     * default false.
     */
    private boolean active = true;

    private boolean isDeleted;

    public static Librarian create(String name, String surname, String email, String encodedPassword, Role role) {
        Librarian librarian = new Librarian();
        librarian.name = name;
        librarian.surname = surname;
        librarian.email = email;
        librarian.password = encodedPassword;
        librarian.role = role;
        return librarian;
    }
}
