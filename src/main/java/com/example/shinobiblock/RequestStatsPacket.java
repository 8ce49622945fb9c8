/*
 * An empty client-to-server request: encode writes nothing and decode makes a fresh instance.
 * handle queues work that replies to the sender with an OpenStatsPacket built by StatsInfo.build,
 * skipping a null sender, and marks the packet handled at once.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Cliente → servidor: pede os dados do jogador; o servidor responde com um OpenStatsPacket. */
public class RequestStatsPacket {
    public static void encode(RequestStatsPacket m, FriendlyByteBuf b) { }
    public static RequestStatsPacket decode(FriendlyByteBuf b) { return new RequestStatsPacket(); }
    public static void handle(RequestStatsPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new OpenStatsPacket(StatsInfo.build(p)));
        });
        ctx.get().setPacketHandled(true);
    }
}
