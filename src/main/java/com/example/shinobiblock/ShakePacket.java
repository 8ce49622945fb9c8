/*
 * Sends a camera shake's strength and length in ticks to the client, which starts CameraShake only
 * when running on the client dist. encode and decode must keep the same field order: strength
 * first, then ticks.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Client-bound camera shake. */
public class ShakePacket {

    private final float strength;
    private final int ticks;

    public ShakePacket(float strength, int ticks) {
        this.strength = strength; this.ticks = ticks;
    }

    public static void encode(ShakePacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.strength);
        buf.m_130130_(msg.ticks);
    }

    public static ShakePacket decode(FriendlyByteBuf buf) {
        return new ShakePacket(buf.readFloat(), buf.m_130242_());
    }

    public static void handle(ShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread, and the nested supplier keeps CameraShake from
        // being loaded on a server dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> CameraShake.start(msg.strength, msg.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
