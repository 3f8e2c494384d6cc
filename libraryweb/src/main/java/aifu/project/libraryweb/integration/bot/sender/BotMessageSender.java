/*
 * Contract for sending extension results to the bot.
 */
package aifu.project.libraryweb.integration.bot.sender;

import aifu.project.common_domain.entity.Booking;

public interface BotMessageSender {
	void sendAcceptExtendMessage(Integer extendDays, Booking booking);

	void sendRejectExtendMessage(Booking booking);
}
