/*
 * Carries a sky-storm target value and a tick count from server to client; KirinFx sends it with 1
 * over the cloud phase and later 0 over 100 ticks, and the client hands both values to
 * KirinSky.set.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Pacote servidor → cliente que inicia/encerra o céu de tempestade
 *  do Kirin. */
public class KirinStormPacket {

    private final float target;
    private final int ticks;

    public KirinStormPacket(float target, int ticks) {
        this.target = target;
        this.ticks = ticks;
    }

    /**
     * The float is written before the int, and decode must read them back in that same order.
     */
    public static void encode(KirinStormPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.target);
        buf.m_130130_(msg.ticks);
    }

    public static KirinStormPacket decode(FriendlyByteBuf buf) {
        return new KirinStormPacket(buf.readFloat(), buf.m_130242_());
    }

    public static void handle(KirinStormPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread, and the KirinSky call runs only on the client
        // distribution, so a dedicated server never touches that class.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> KirinSky.set(msg.target, msg.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
