/*
 * One integer message used in both directions: client to server it is a request (0 toggles chakra
 * feet, 1 asks for the big jump), server to client it carries the feet state (1 on, 0 off). Work
 * is queued to the main thread and branches on the receiving side.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ChakraMovePacket {
    public static final int FEET = 0;
    public static final int JUMP = 1;

    public final int action;

    public ChakraMovePacket(int action) { this.action = action; }

    /**
     * Written as a var-int; decode must read the same type in the same order.
     */
    public static void encode(ChakraMovePacket m, FriendlyByteBuf buf) { buf.m_130130_(m.action); }
    public static ChakraMovePacket decode(FriendlyByteBuf buf) { return new ChakraMovePacket(buf.m_130242_()); }

    public static void handle(ChakraMovePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isServer()) {
                ServerPlayer p = ctx.get().getSender();
                if (p == null) return;
                if (m.action == FEET) ChakraMove.toggleFeet(p);
                else if (m.action == JUMP) ChakraMove.bigJump(p);
            } else {
                // Any value other than 1 turns the feet off on the client.
                boolean on = m.action == JUMP; // no cliente a ação traz o estado dos pés: 1 = ligado
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChakraMoveClient.set(on));
            }
        });
        // Marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
