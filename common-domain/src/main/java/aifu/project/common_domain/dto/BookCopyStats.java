/*
 * Record declared with no components, so instances carry no data.
 */
package aifu.project.common_domain.dto;

public record BookCopyStats() {
}
