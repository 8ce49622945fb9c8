/*
 * Receives a player's character choices and, for a player who has not created a character yet,
 * turns them into one. The choices are clamped, saved, cached by UUID and sent back in a
 * SyncAppearancePacket. Then ninja traits are rolled, saved and described in chat, the intro
 * StoryPacket is sent, and a chakra paper is given. All of these steps run on the main thread
 * inside enqueueWork.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SubmitCharacterPacket {
    private final int[] choice;

    public SubmitCharacterPacket(int[] choice) { this.choice = choice; }

    public static void encode(SubmitCharacterPacket msg, FriendlyByteBuf buf) { buf.m_130089_(msg.choice); }

    public static SubmitCharacterPacket decode(FriendlyByteBuf buf) {
        return new SubmitCharacterPacket(buf.m_130100_());
    }

    public static void handle(SubmitCharacterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Requests with no sender, or from a player who already has a character, are ignored,
            // and none of the steps below run for them.
            if (player == null || PlayerData.hasCreated(player)) return;
            // The array must have exactly one entry per option in CharacterOptions.COUNTS; a
            // request of any other length is ignored.
            if (msg.choice.length != CharacterOptions.COUNTS.length) return;
            int[] safe = new int[msg.choice.length];
            for (int i = 0; i < safe.length; i++) {
                // Each index is clamped into the range 0 to COUNTS[i]-1. With COUNTS[i] = 5, a
                // choice of 9 becomes 4 and a choice of -3 becomes 0.
                safe[i] = Math.max(0, Math.min(msg.choice[i], CharacterOptions.COUNTS[i] - 1));
            }
            PlayerData.save(player, safe);
            AppearanceCache.put(player.m_20148_(), safe);
            // recalcula as dimensões do jogador com a nova aparência
            player.m_6210_();
            // The client is sent the clamped array, not the raw array it submitted.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncAppearancePacket(safe));
            // sorteia os traços ninja iniciais
            NinjaTraits t = NinjaTraits.roll(player.m_217043_());
            PlayerData.saveTraits(player, t);
            player.m_213846_(net.minecraft.network.chat.Component.m_237113_(t.describe()));
            // mostra a introdução da história
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new StoryPacket(0, "", "", new int[0]));
            // kit: um Papel de Chakra — clicar descobre a natureza
            player.m_36356_(new net.minecraft.world.item.ItemStack(ModItems.CHAKRA_PAPER.get()));
            player.m_213846_(net.minecraft.network.chat.Component.m_237113_(
                "Você recebeu um Papel de Chakra. Segure-o e clique com o botão direito para descobrir a sua natureza."));
        });
        ctx.get().setPacketHandled(true);
    }
}
