package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client request to open the character creation screen; it carries nothing.
 */
public class OpenCreationScreenPacket {

    public static void encode(OpenCreationScreenPacket m, FriendlyByteBuf buf) {
    }

    public static OpenCreationScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenCreationScreenPacket();
    }

    public static void handle(OpenCreationScreenPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The screen opens on the next client tick, once the player and the world exist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientEvents.requestCreationScreen()));
        ctx.get().setPacketHandled(true);
    }
}
