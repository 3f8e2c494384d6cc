/*
 * Record declared with no components; its instances hold no data.
 */
package aifu.project.common_domain.dto.student_dto;

public record StudentUpdateDTO() {
}
