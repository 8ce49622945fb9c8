// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.network.protocol.game;

import standin.Console;

/** The client side of the game connection; by default it shows titles the way the client would. */
public interface ClientGamePacketListener {
    default void handleSetTitleText(ClientboundSetTitleTextPacket packet) {
        Console.show("title", packet.m_178787_().getString());
    }

    default void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet) {
        Console.show("subtitle", packet.m_178783_().getString());
    }

    default void handleSetTitlesAnimation(ClientboundSetTitlesAnimationPacket packet) {
        Console.show("title", "times " + packet.m_178801_() + "/" + packet.m_178802_() + "/" + packet.m_178803_() + " ticks");
    }
}
