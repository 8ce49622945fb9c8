/*
 * Carries four ints from server to client and, on the client, opens JutsuCreatorScreen with them.
 * handle queues the work with enqueueWork, and DistExecutor limits the screen call to the client
 * dist. The fields travel as var-ints in the fixed order mask, points, own, count.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenJutsuScreenPacket {
    private final int mask;
    private final int points;
    private final int own;
    private final int count;

    public OpenJutsuScreenPacket(int mask, int points, int own, int count) {
        this.mask = mask;
        this.points = points;
        this.own = own;
        this.count = count;
    }

    public static void encode(OpenJutsuScreenPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.mask);
        buf.m_130130_(m.points);
        buf.m_130130_(m.own + 1); // shifted so -1 is sent as 0
        buf.m_130130_(m.count);
    }

    /**
     * Java evaluates constructor arguments left to right, so the four reads follow encode's write
     * order. Subtracting 1 undoes the shift on own: a sent 0 becomes -1.
     */
    public static OpenJutsuScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenJutsuScreenPacket(buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_() - 1, buf.m_130242_());
    }

    public static void handle(OpenJutsuScreenPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> JutsuCreatorScreen.open(m.mask, m.points, m.own, m.count)));
        // The packet is marked handled at once, while the screen opens later when the queued work
        // runs.
        ctx.get().setPacketHandled(true);
    }
}
