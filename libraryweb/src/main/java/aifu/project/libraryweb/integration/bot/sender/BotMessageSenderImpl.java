/*
 * Turns a booking into an ExtendResultDTO and publishes it as JSON to a RabbitMQ exchange for the
 * bot. Both send methods build the message, set the converter on the shared template, send, then
 * log.
 */
package aifu.project.libraryweb.integration.bot.sender;

import aifu.project.common_domain.dto.notification_dto.ExtendResultDTO;
import aifu.project.common_domain.entity.Booking;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class BotMessageSenderImpl implements BotMessageSender {

    private final RabbitTemplate rabbitTemplate;

    @Override
    @Async
    public void sendAcceptExtendMessage(Integer extendDays, Booking booking) {
        Long chatId = booking.getStudent().getChatId();
        // Joins title and author with " - ", so title "A" and author "B" give "A - B".
        String bookInfo = booking.getBook().getBook().getTitle() + " - " + booking.getBook().getBook().getAuthor();

        // The accepted flag is true and the due date is read from the booking at send time.
        ExtendResultDTO message = new ExtendResultDTO(
                chatId,
                bookInfo,
                true,
                extendDays,
                booking.getDueDate()
        );

        // Set before each send so the DTO is serialized as JSON rather than by the template's
        // default converter.
        rabbitTemplate.setMessageConverter(new Jackson2JsonMessageConverter());
        rabbitTemplate.convertAndSend("sand.message.exchange", "key.send.message", message);
        logMessage(message);
    }

    @Override
    @Async
    public void sendRejectExtendMessage(Booking booking) {
        Long chatId = booking.getStudent().getChatId();
        String bookInfo = booking.getBook().getBook().getTitle() + " - " + booking.getBook().getBook().getAuthor();

        // Reject fills only chat id and book info; accepted flag, days and due date stay null.
        ExtendResultDTO message = new ExtendResultDTO(
                chatId,
                bookInfo,
                null,
                null,
                null
        );

        rabbitTemplate.setMessageConverter(new Jackson2JsonMessageConverter());
        rabbitTemplate.convertAndSend("sand.message.exchange", "key.send.message", message);
        logMessage(message);
    }

    private void logMessage(Object message) {
        log.info("Botga xabar yuborildi: {}", message);
    }
}
