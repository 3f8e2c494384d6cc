/*
 * Pairs a loaded BookCopy entity with a loan length in days; no validation.
 */
package aifu.project.common_domain.dto.booking_dto;

import aifu.project.common_domain.entity.BookCopy;

public record NewBookingDataDTO(
        BookCopy bookCopy,
        Integer days
) {
}
