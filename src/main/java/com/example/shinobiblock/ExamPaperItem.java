/*
 * Using this item on the server draws a fresh question set, records it in Exam.ACTIVE under the
 * player's UUID, and sends those indices to that player in a StoryPacket of kind 2. On the client
 * side the use only returns a result.
 */
package com.example.shinobiblock;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

/** A prova escrita do Exame Ninja. Usar o papel sorteia as 10 perguntas
 *  e as envia ao jogador. */
public class ExamPaperItem extends Item {
    public ExamPaperItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // This branch runs only when f_46443_ is false and the user is a ServerPlayer. The put
        // replaces any attempt the player had not finished. The stack is never shrunk, so the
        // paper can be reused.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            int[] q = Exam.draw(new Random());
            Exam.ACTIVE.put(sp.m_20148_(), q);
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                    new StoryPacket(2, "", "", q));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
