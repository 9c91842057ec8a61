package net.neoforged.waifu.logback;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.LayoutBase;

/** Lays out a log event as one Discord message: bold level, logger name, message. */
public class DiscordLogbackLayout extends LayoutBase<ILoggingEvent> {
    @Override
    public String doLayout(ILoggingEvent event) {
        return "**" + event.getLevel() + "** " + event.getLoggerName() + ": " + event.getFormattedMessage();
    }
}
