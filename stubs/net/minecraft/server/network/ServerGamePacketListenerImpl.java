// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** Where packets for the client are handled (one JVM holds both sides); the client may replace it. */
    public static ClientGamePacketListener clientListener = new ClientGamePacketListener() {
    };

    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    /** Sends a packet to this player's client, where it is handled at once. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        ((Packet<ClientGamePacketListener>) packet).m_5797_(clientListener);
    }
}
