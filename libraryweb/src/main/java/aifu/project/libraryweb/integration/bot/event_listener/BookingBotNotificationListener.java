/*
 * Reacts to booking extension decisions by forwarding them to the bot once the deciding
 * transaction has committed. Each handler reloads the booking by the event's id through the query
 * service and passes it to the sender; the accept path also forwards the granted day count from
 * the event.
 */
package aifu.project.libraryweb.integration.bot.event_listener;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.event.massage.BookingExtendAcceptActionEvent;
import aifu.project.common_domain.event.massage.BookingExtendRejectAction;
import aifu.project.libraryweb.integration.bot.sender.BotMessageSender;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Service
@RequiredArgsConstructor
@Slf4j
public class BookingBotNotificationListener {

    private final BotMessageSender botMessageSender;
    private final BookingQueryService bookingQueryService;

    /**
     * Runs only after the publishing transaction commits, so the booking read here reflects
     * committed data; published outside a transaction, the event is skipped because
     * fallbackExecution is not set.
     */
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BookingExtendRejectAction event) {
        Booking booking = bookingQueryService.findBooking(event.bookingId());
        botMessageSender.sendRejectExtendMessage(booking);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BookingExtendAcceptActionEvent event) {
        Booking booking = bookingQueryService.findBooking(event.bookingId());
        Integer extendDays = event.extendDays();
        botMessageSender.sendAcceptExtendMessage(extendDays, booking);
    }
}
