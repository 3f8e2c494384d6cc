/*
 * Named book category with a soft-delete flag; create sets the name, changeName renames it and
 * markAsDeleted flags it without removing the row.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Getter
@NoArgsConstructor
@ToString
public class BaseBookCategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    private boolean isDeleted;

    public static BaseBookCategory create(String name) {
        BaseBookCategory category = new BaseBookCategory();
        category.name = name;
        return category;
    }

    public void changeName(String newName) {
        this.name = newName;
    }

    public void markAsDeleted() {
        this.isDeleted = true;
    }
}
