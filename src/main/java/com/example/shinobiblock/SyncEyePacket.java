/*
 * Carries a player UUID with two ints, fx and stone. On receipt, it stores them in DoujutsuCache
 * and logs both values at info level.
 */
package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Sincroniza olhos/pedra de um jogador. */
public class SyncEyePacket {
    private final UUID player;
    private final int fx, stone;

    public SyncEyePacket(UUID player, int fx, int stone) { this.player = player; this.fx = fx; this.stone = stone; }

    public static void encode(SyncEyePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.player); buf.m_130130_(msg.fx); buf.m_130130_(msg.stone);
    }

    public static SyncEyePacket decode(FriendlyByteBuf buf) {
        return new SyncEyePacket(buf.m_130259_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SyncEyePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Unlike the other sync packets here, this handler makes no DistExecutor check, so the
        // cache write and the log line run on whichever side handles the packet.
        ctx.get().enqueueWork(() -> {
            DoujutsuCache.put(msg.player, msg.fx, msg.stone);
            LogUtils.getLogger().info(
                "[ShinobiBlock] Olho/pedra recebido: olho={} pedra={}", msg.fx, msg.stone);
        });
        ctx.get().setPacketHandled(true);
    }
}
