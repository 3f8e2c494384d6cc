/*
 * Plain holder of an id and a title with getters only; it is not mapped as an entity.
 */
package aifu.project.common_domain.entity;

import lombok.Getter;

@Getter
public class PdfBook {

    private Integer id;

    private String title;
}
