/*
 * Transfers level, experience, experience needed, free points and the stats array to the client,
 * where handle passes them to ClientNinjaState.setStats. Decode mirrors encode's field order.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: envia nível, xp, pontos e o array completo dos stats do jogador. */
public class SyncStatsPacket {
    private final int level;
    private final float xp;
    private final int xpNeeded;
    private final int points;
    private final int[] stats;

    public SyncStatsPacket(int level, float xp, int xpNeeded, int points, int[] stats) {
        this.level = level; this.xp = xp; this.xpNeeded = xpNeeded; this.points = points; this.stats = stats;
    }

    /**
     * Each write here has a matching read in decode at the same position: m_130130_ with m_130242_
     * for the ints, writeFloat with readFloat for xp, and m_130089_ with m_130100_ for the array.
     * Reordering either side shifts every later field.
     */
    public static void encode(SyncStatsPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.level);
        buf.writeFloat(m.xp);
        buf.m_130130_(m.xpNeeded);
        buf.m_130130_(m.points);
        buf.m_130089_(m.stats);
    }

    public static SyncStatsPacket decode(FriendlyByteBuf buf) {
        int level = buf.m_130242_();
        float xp = buf.readFloat();
        int xpNeeded = buf.m_130242_();
        int pts = buf.m_130242_();
        return new SyncStatsPacket(level, xp, xpNeeded, pts, buf.m_130100_());
    }

    public static void handle(SyncStatsPacket m, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor limits the ClientNinjaState call to the client distribution, so the inner
        // lambda is not run on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientNinjaState.setStats(m.level, m.xp, m.xpNeeded, m.points, m.stats)));
        ctx.get().setPacketHandled(true);
    }
}
