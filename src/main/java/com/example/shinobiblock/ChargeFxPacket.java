/*
 * Carries one charge-effect event (player entity id, mode, bijuu index) over the network to
 * ChargeClient.handle. encode and decode write and read the three fields in the same order, so
 * both must change together. handle defers the call to queued work and runs it only on the client
 * distribution.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ChargeFxPacket {
    private final int player;
    private final int mode; // 0=início 1=cancel rápido 2=lançamento
    private final int bijuu;

    /**
     * The two-argument form sends bijuu -1, which ChargeClient treats as no bijuu.
     */
    public ChargeFxPacket(int player, int mode) { this(player, mode, -1); }

    public ChargeFxPacket(int player, int mode, int bijuu) {
        this.player = player;
        this.mode = mode;
        this.bijuu = bijuu;
    }

    public static void encode(ChargeFxPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.player);
        buf.m_130130_(msg.mode);
        // Unlike the first two fields, bijuu is written with writeInt and read back with readInt
        // in decode.
        buf.writeInt(msg.bijuu);
    }

    public static ChargeFxPacket decode(FriendlyByteBuf buf) {
        return new ChargeFxPacket(buf.m_130242_(), buf.m_130242_(), buf.readInt());
    }

    public static void handle(ChargeFxPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The DistExecutor wrapper keeps the client-only class from being reached when the code
        // does not run on the client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ChargeClient.handle(msg.player, msg.mode, msg.bijuu)));
        ctx.get().setPacketHandled(true);
    }
}
