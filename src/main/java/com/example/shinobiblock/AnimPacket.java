/*
 * Network message carrying a player UUID and an animation name: encode writes the UUID, then the
 * name capped at 64 characters, decode reads them in that same order, and handle queues
 * AnimClient.play to run only on a client dist.
 */
package com.example.shinobiblock;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AnimPacket {
    private final UUID player;
    private final String name;

    public AnimPacket(UUID player, String name) {
        this.player = player;
        this.name = name;
    }

    public static void encode(AnimPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.player);
        buf.m_130072_(msg.name, 64);
    }

    public static AnimPacket decode(FriendlyByteBuf buf) {
        return new AnimPacket(buf.m_130259_(), buf.m_130136_(64));
    }

    public static void handle(AnimPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The DistExecutor wrapper keeps AnimClient from being called on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AnimClient.play(msg.player, msg.name)));
        ctx.get().setPacketHandled(true);
    }
}
