/*
 * Four penalty kinds, declared as plain constants with no extra data.
 */
package aifu.project.common_domain.entity.enums;

public enum PenaltyType {
    LOST,
    OVERDUE,
    DAMAGE,
    IRREPARABLE_DAMAGE
}
