/*
 * Carries a player's UUID with four bijuu state ints. On the client, the receiver stores them on
 * the main thread through BijuuClientState.set.
 */
package com.example.shinobiblock;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sincroniza o estado de bijuu de um jogador; a bijuu vai com +1 no buffer (0 = nenhuma). */
public class SyncBijuuPacket {
    private final UUID player;
    private final int bijuu;   // -1 = nenhuma
    private final int mode;
    private final int possessed;
    private final int control;

    public SyncBijuuPacket(UUID player, int bijuu, int mode, int possessed, int control) {
        this.player = player; this.bijuu = bijuu; this.mode = mode; this.possessed = possessed; this.control = control;
    }

    public static void encode(SyncBijuuPacket msg, FriendlyByteBuf buf) {
        // The bijuu is shifted up by one before it is written, so the "none" value -1 goes out as
        // 0, and decode subtracts one again. For example, bijuu 3 is written as 4 and read back as
        // 3.
        buf.m_130077_(msg.player); buf.m_130130_(msg.bijuu + 1);
        buf.m_130130_(msg.mode); buf.m_130130_(msg.possessed); buf.m_130130_(msg.control);
    }

    public static SyncBijuuPacket decode(FriendlyByteBuf buf) {
        // The arguments are read in the order they are written: UUID, bijuu, mode, possessed,
        // control.
        return new SyncBijuuPacket(buf.m_130259_(), buf.m_130242_() - 1, buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SyncBijuuPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> BijuuClientState.set(msg.player, msg.bijuu, msg.mode, msg.possessed, msg.control)));
        ctx.get().setPacketHandled(true);
    }
}
