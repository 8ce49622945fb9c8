/*
 * Carries a block-on, block-off or dash request from client to server in one message type, with dx
 * and dz used only by the dash. The handler dispatches on the action code into Defense.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Bloqueio (on/off) e dash com direcao. */
public class DefensePacket {
    public static final int BLOCK_ON = 0, BLOCK_OFF = 1, DASH = 2;
    private final int action;
    private final float dx, dz;

    public DefensePacket(int action, float dx, float dz) {
        this.action = action; this.dx = dx; this.dz = dz;
    }
    public static void encode(DefensePacket p, FriendlyByteBuf buf) {
        // Written in the same order decode reads them: action, then dx, then dz.
        buf.m_130130_(p.action); buf.writeFloat(p.dx); buf.writeFloat(p.dz);
    }
    public static DefensePacket decode(FriendlyByteBuf buf) {
        return new DefensePacket(buf.m_130242_(), buf.readFloat(), buf.readFloat());
    }
    public static void handle(DefensePacket p, Supplier<NetworkEvent.Context> ctx) {
        // Deferred to the server's main thread, because Defense changes static maps, the world and
        // the player.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            // Any other action value is silently ignored.
            if (p.action == BLOCK_ON) Defense.setBlock(sp, true);
            else if (p.action == BLOCK_OFF) Defense.setBlock(sp, false);
            else if (p.action == DASH) Defense.dash(sp, p.dx, p.dz);
        });
        ctx.get().setPacketHandled(true);
    }
}
