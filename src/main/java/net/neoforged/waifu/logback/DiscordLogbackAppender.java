/*
 * Sends each Logback event as a message to a Discord channel. The static setup starts a
 * DiscordLogbackLayout on the Logback context. It then passes that layout and the channel to the
 * appender named DISCORD on the root logger. Before that, or when the channel given is null,
 * events are dropped.
 */
package net.neoforged.waifu.logback;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.Layout;

import java.util.List;

import javax.annotation.Nullable;

import net.dv8tion.jda.api.entities.channel.middleman.MessageChannel;

import org.slf4j.LoggerFactory;

public class DiscordLogbackAppender extends AppenderBase<ILoggingEvent> {
    private Layout<ILoggingEvent> layout;
    private MessageChannel channel;

    public void setup(Layout<ILoggingEvent> layout, MessageChannel channel) {
        this.layout = layout;
        this.channel = channel;
    }

    /**
     * Sets up everything allowing us to use the
     * appender from anywhere.
     *
     * @param channel where to put the logs to
     */
    public static void setup(@Nullable MessageChannel channel) throws ClassCastException {
        if (channel == null) {
            return;
        }

        // Throws ClassCastException when SLF4J is not bound to Logback.
        var context = (LoggerContext) LoggerFactory.getILoggerFactory();
        var layout = new DiscordLogbackLayout();
        layout.setContext(context);
        layout.start();

        // Expects an appender of this class named DISCORD already attached to the root logger;
        // otherwise the cast or the call fails.
        var rootLogger = context.getLogger(Logger.ROOT_LOGGER_NAME);
        ((DiscordLogbackAppender) rootLogger.getAppender("DISCORD")).setup(layout, channel);
    }

    @Override
    protected void append(ILoggingEvent eventObject) {
        if (channel == null) {
            return;
        }

        // An empty allowed-mentions list stops log text from pinging users or roles, and queue
        // sends without blocking the logging thread.
        channel.sendMessage(this.getMessageContent(eventObject))
                .setAllowedMentions(List.of())
                .queue();
    }

    /**
     * Without a layout, only the bare formatted message is sent.
     */
    protected String getMessageContent(ILoggingEvent event) {
        return layout != null
                ? layout.doLayout(event)
                /* fallback */
                : event.getFormattedMessage();
    }
}
