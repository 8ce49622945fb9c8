/*
 * Carries a player's chakra, maximum chakra and selected category and ability to the client, where
 * handle stores them in ClientNinjaState. Encode and decode must write and read the four fields in
 * the same order.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client: atualiza o estado de chakra e o jutsu selecionado.
 *   - chakra/maxChakra: chakra atual e máximo do jogador
 *   - category/ability: jutsu atualmente selecionado do jogador
 */
public class SyncNinjaStatePacket {
    private final float chakra;
    private final int maxChakra;
    private final String category;
    private final String ability;

    public SyncNinjaStatePacket(float chakra, int maxChakra, String category, String ability) {
        this.chakra = chakra;
        this.maxChakra = maxChakra;
        this.category = category;
        this.ability = ability;
    }

    /**
     * Wire order is float, int, then the two strings, and decode relies on exactly this sequence.
     */
    public static void encode(SyncNinjaStatePacket m, FriendlyByteBuf buf) {
        buf.writeFloat(m.chakra);
        buf.writeInt(m.maxChakra);
        buf.m_130070_(m.category);
        buf.m_130070_(m.ability);
    }

    public static SyncNinjaStatePacket decode(FriendlyByteBuf buf) {
        return new SyncNinjaStatePacket(buf.readFloat(), buf.readInt(), buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(SyncNinjaStatePacket m, Supplier<NetworkEvent.Context> ctx) {
        // The store runs as queued work on the receiving side's main thread, not on the network
        // thread that calls handle.
        ctx.get().enqueueWork(() -> ClientNinjaState.set(m.chakra, m.maxChakra, m.category, m.ability));
        ctx.get().setPacketHandled(true);
    }
}
