/*
 * A pouch that keeps a ryo balance as the "ryo" int in its stack tag, read and written by static
 * helpers that Ryo also calls. Using it on the server moves loose money into it through
 * Ryo.deposit and reports the result.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Carteirinha de ryo (estilo Naruto): guarda o dinheiro ninja como saldo.
    Clique direito guarda as notas/moedas soltas; o saldo aparece no item. */
public class RyoPouchItem extends Item {
    public RyoPouchItem(Properties props) { super(props); }

    /**
     * A missing tag reads as 0 without creating one, and a negative stored value also reads as 0.
     */
    public static int balance(ItemStack s) { return s.m_41782_() ? Math.max(0, s.m_41783_().m_128451_("ryo")) : 0; }
    /**
     * Creates the tag if needed and stores negative amounts as 0.
     */
    public static void setBalance(ItemStack s, int v) { s.m_41784_().m_128405_("ryo", Math.max(0, v)); }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tips, TooltipFlag flag) {
        tips.add(Component.m_237113_("§6Ryo guardados: §f" + balance(stack)));
        tips.add(Component.m_237113_("§7Botão direito: guarda as moedas e notas soltas."));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand hand) {
        ItemStack st = p.m_21120_(hand);
        // The deposit and the message run only when the level is not client side.
        if (!level.f_46443_) {
            int moved = Ryo.deposit(p, st);
            p.m_5661_(Component.m_237113_(moved > 0
                    ? "§6Você guardou " + moved + " ryo. Saldo: " + balance(st)
                    : "§6Saldo da bolsa: " + balance(st) + " ryo"), true);
        }
        return InteractionResultHolder.m_19092_(st, level.f_46443_);
    }
}
