/*
 * Three payment methods, declared as plain constants with no extra data.
 */
package aifu.project.common_domain.entity.enums;

public enum PaymentMethod {
    MONEY,
    BOOK_REPLACEMENT,
    RETURNED_FOUND_BOOK
}
