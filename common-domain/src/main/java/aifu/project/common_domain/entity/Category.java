/*
 * Plain id and name holder with getters only; it is not a JPA entity.
 */
package aifu.project.common_domain.entity;

import lombok.Getter;

@Getter
public class Category {

    private Integer id;

    private String name;
}
