/*
 * Carries a story event from server to client: an int type code, two strings and an int array, all
 * passed unchanged to StoryClient.handle. decode reads the fields in the same order that encode
 * writes them.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class StoryPacket {
    public final int type;
    public final String text1, text2;
    public final int[] ints;

    public StoryPacket(int type, String text1, String text2, int[] ints) {
        this.type = type; this.text1 = text1; this.text2 = text2; this.ints = ints;
    }

    public static void encode(StoryPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.type); buf.m_130070_(m.text1); buf.m_130070_(m.text2); buf.m_130089_(m.ints);
    }

    public static StoryPacket decode(FriendlyByteBuf buf) {
        return new StoryPacket(buf.m_130242_(), buf.m_130277_(), buf.m_130277_(), buf.m_130100_());
    }

    public static void handle(StoryPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the main thread. DistExecutor runs the StoryClient call only on
        // the client distribution, so a dedicated server never touches that class.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> StoryClient.handle(m.type, m.text1, m.text2, m.ints)));
        ctx.get().setPacketHandled(true);
    }
}
