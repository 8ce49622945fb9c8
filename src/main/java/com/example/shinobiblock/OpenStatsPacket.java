/*
 * Sends a list of text lines from server to client and shows them in StatsScreen. encode writes
 * the list with m_236828_ and each string with m_130070_; decode reads them back in the same order
 * with m_236845_ and m_130277_. handle queues the screen call on the client dist.
 */
package com.example.shinobiblock;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: show the stats screen with these lines. */
public class OpenStatsPacket {
    private final List<String> lines;

    /**
     * The list reference passed in is stored as is, and encode reads it at send time.
     */
    public OpenStatsPacket(List<String> lines) {
        this.lines = lines;
    }

    public static void encode(OpenStatsPacket m, FriendlyByteBuf buf) {
        buf.m_236828_(m.lines, (out, s) -> out.m_130070_(s));
    }

    public static OpenStatsPacket decode(FriendlyByteBuf buf) {
        return new OpenStatsPacket(buf.m_236845_(in -> in.m_130277_()));
    }

    public static void handle(OpenStatsPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> StatsScreen.show(m.lines)));
        ctx.get().setPacketHandled(true);
    }
}
