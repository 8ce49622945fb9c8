// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitleTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetTitleTextPacket(Component text) {
        this.text = text;
    }

    public ClientboundSetTitleTextPacket(FriendlyByteBuf buf) {
        // Only the plain text is read and written, so any style is lost; Minecraft reads and
        // writes the whole component.
        this(Component.m_237113_(buf.m_130277_()));
    }

    public Component m_178787_() {
        return text;
    }

    @Override
    public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130070_(text.getString());
    }

    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        handler.handleSetTitleText(this);
    }
}
