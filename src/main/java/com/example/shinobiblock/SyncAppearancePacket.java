/*
 * Carries the appearance array that SubmitCharacterPacket sends back after clamping, and on
 * receipt passes it to ClientEvents.applyAppearance.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** server -> client: aplica a aparência escolhida à skin/visual do jogador. */
public class SyncAppearancePacket {
    private final int[] choice;

    public SyncAppearancePacket(int[] choice) { this.choice = choice; }

    public static void encode(SyncAppearancePacket msg, FriendlyByteBuf buf) { buf.m_130089_(msg.choice); }

    public static SyncAppearancePacket decode(FriendlyByteBuf buf) {
        return new SyncAppearancePacket(buf.m_130100_());
    }

    public static void handle(SyncAppearancePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // This runs on the main thread, and DistExecutor runs the client-only call only on the
        // client distribution.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientEvents.applyAppearance(msg.choice)));
        ctx.get().setPacketHandled(true);
    }
}
