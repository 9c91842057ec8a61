/*
 * Checks that DiscordLogbackAppender, once set up with a mocked channel, sends a logged warning in
 * the layout's format, allows no mentions so "@everyone" pings nobody, and queues the message.
 */
package net.neoforged.waifu.logback;

import java.util.List;

import net.dv8tion.jda.api.entities.channel.middleman.MessageChannel;
import net.dv8tion.jda.api.requests.restaction.MessageCreateAction;

import org.junit.Test;
import org.slf4j.LoggerFactory;

import static org.mockito.Mockito.*;

public class DiscordLogbackAppenderTest {
    @Test
    public void sendsLogLinesToChannelWithNoMentions() {
        var channel = mock(MessageChannel.class);
        // RETURNS_SELF makes the chained setAllowedMentions call return this same mock, so queue
        // is verified on it.
        var action = mock(MessageCreateAction.class, RETURNS_SELF);
        when(channel.sendMessage(anyString())).thenReturn(action);
        DiscordLogbackAppender.setup(channel);
        LoggerFactory.getLogger("bot").warn("Hi {}", "@everyone");
        verify(channel).sendMessage("**WARN** bot: Hi @everyone");
        verify(action).setAllowedMentions(List.of());
        verify(action).queue();
    }
}
