/*
 * Carries five integers from the server to clients and replays them on the client as a seal visual
 * effect through SealClient.handle. encode writes the values in a fixed order and decode reads
 * them back in that same order, straight into the constructor.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SealFxPacket {

    private final int player;
    private final int target;
    private final int duration;
    private final int mode;
    private final int kind;

    public SealFxPacket(int player, int target, int duration, int mode, int kind) {
        this.kind = kind;
        this.player = player;
        this.target = target;
        this.duration = duration;
        this.mode = mode;
    }

    /**
     * The write order here must match the read order in decode, because decode passes the values
     * to the constructor positionally as player, target, duration, mode, kind.
     */
    public static void encode(SealFxPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.player);
        buf.m_130130_(msg.target);
        buf.m_130130_(msg.duration);
        buf.m_130130_(msg.mode);
        buf.m_130130_(msg.kind);
    }

    public static SealFxPacket decode(FriendlyByteBuf buf) {
        return new SealFxPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SealFxPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread and runs only on the client distribution, so a
        // dedicated server never loads SealClient.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SealClient.handle(msg.player, msg.target, msg.duration, msg.mode, msg.kind)));
        ctx.get().setPacketHandled(true);
    }
}
