/*
 * Carries a player UUID and a curse-mark kind. On the client, the handler records the kind in a
 * static map, which kindOf reads.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tipo de marca de maldição de um jogador (0 = nenhuma), guardado no cliente. */
public class SyncCursePacket {
    private final UUID player;
    private final int kind;
    /**
     * This client-side store is keyed by player UUID. Entries are only added or overwritten in
     * this class, and the writes happen on the main thread through enqueueWork.
     */
    private static final Map<UUID, Integer> MARKS = new HashMap<>();
    /**
     * A player who has never been synced reports 0, the no-mark value.
     */
    public static int kindOf(UUID id) { return MARKS.getOrDefault(id, 0); }

    public SyncCursePacket(UUID player, int kind) { this.player = player; this.kind = kind; }

    public static void encode(SyncCursePacket m, FriendlyByteBuf buf) {
        buf.m_130077_(m.player); buf.m_130130_(m.kind);
    }

    public static SyncCursePacket decode(FriendlyByteBuf buf) {
        return new SyncCursePacket(buf.m_130259_(), buf.m_130242_());
    }

    public static void handle(SyncCursePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> MARKS.put(m.player, m.kind)));
        ctx.get().setPacketHandled(true);
    }
}
