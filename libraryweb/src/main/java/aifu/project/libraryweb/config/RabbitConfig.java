package aifu.project.libraryweb.config;

import org.springframework.amqp.core.DirectExchange;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitConfig {

    /**
     * Botga xabarlar yuboriladigan exchange. Navbat (queue) bot dasturiga tegishli.
     */
    @Bean
    public DirectExchange botMessageExchange() {
        // Direct exchange: the routing key must equal the bot queue's binding key exactly, and the
        // name must match what the bot binds to.
        return new DirectExchange("sand.message.exchange");
    }
}
