/*
 * Checks a booking against the fine code reported for its ID. When the code maps to an extend or
 * return error, it throws BusinessRuleViolationException with that error's message. A null or -1
 * code passes both checks, as does any code that its error enum's fromCode leaves unmapped.
 */
package aifu.project.libraryweb.service.booking_serivce.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.enums.FineExtendErrorType;
import aifu.project.common_domain.entity.enums.FineReturnErrorType;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.common_domain.exceptions.BusinessRuleViolationException;
import aifu.project.libraryweb.service.fine_service.domain.FineDomainService;
import aifu.project.libraryweb.service.fine_service.halper.FineHelperService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class BookingDomainServiceImpl implements BookingDomainService {
    private final FineDomainService fineDomainService;
    private final FineHelperService fineHelperService;


    @Override
    public void validateExtend(Booking booking) {
        // An APPROVED booking may be extended without looking up any fine.
        if (booking.getStatus() == Status.APPROVED) {
            return;
        }

        Integer code = fineHelperService.getFineTypeCode(booking.getId());

        if(code==null || code==-1) {
            return;
        }

        FineExtendErrorType error = FineExtendErrorType.fromCode(code);

        if (error != null) {
            log.error("{} Ijara ID: {}", error.getMessage(), booking.getId());
            throw new BusinessRuleViolationException(error.getMessage());
        }
    }

    @Override
    public void validateReturn(Booking booking) {

        Integer code = fineHelperService.getFineTypeCode(booking.getId());

        if(code==null || code==-1) {
            return;
        }

        // Code 3 does not block a return: the booking is first detached from its fine, and then
        // the return proceeds.
        if (code == 3) {
            fineDomainService.detachBookingFromFine(booking.getId());
            return;
        }

        // Return codes map through FineReturnErrorType, which is separate from the extend mapping
        // above.
        FineReturnErrorType error = FineReturnErrorType.fromCode(code);
        if (error != null) {
            log.error("{} Ijara ID: {}", error.getMessage(), booking.getId());
            throw new BusinessRuleViolationException(error.getMessage());
        }
    }

}
