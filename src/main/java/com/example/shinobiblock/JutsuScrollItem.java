/*
 * Scroll item that keeps a jutsu id in its stack tag and derives its name, rarity, glint and
 * tooltip from that id. of() writes the id and jutsuOf() resolves it through Jutsus.find; every
 * other method treats a null result as a blank scroll. Using the scroll on the server checks
 * Jutsus.whyNot, spends tech points, records the jutsu, consumes the scroll and syncs abilities to
 * the client.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Consumable jutsu scroll. The jutsu id is stored in the "jutsu" tag; using
 * the scroll teaches it for tech points (see {@link Jutsus#learnCost}).
 */
public class JutsuScrollItem extends Item {

    public JutsuScrollItem(Properties props) { super(props); }

    public static ItemStack of(Ability a) {
        ItemStack s = new ItemStack(ModItems.JUTSU_SCROLL.get());
        s.m_41784_().m_128359_("jutsu", a.id);
        return s;
    }

    public static Ability jutsuOf(ItemStack s) {
        CompoundTag t = s.m_41783_();
        // A stack without a tag, or with an id Jutsus.find does not know, yields null.
        return t == null ? null : Jutsus.find(t.m_128461_("jutsu"));
    }

    // Name shows the stored jutsu (or a blank scroll).
    @Override
    public Component m_7626_(ItemStack stack) {
        Ability a = jutsuOf(stack);
        if (a == null) return Component.m_237113_("Pergaminho em branco");
        return Component.m_237113_(
            (Jutsus.isRare(a) ? "Pergaminho Raro: " : "Pergaminho: ") + a.name);
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        Ability a = jutsuOf(stack);
        return (a != null && Jutsus.isRare(a)) ? Rarity.RARE : Rarity.COMMON;
    }

    // Enchantment glint for rare scrolls.
    @Override
    public boolean m_5812_(ItemStack stack) {
        Ability a = jutsuOf(stack);
        return a != null && Jutsus.isRare(a);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tips, TooltipFlag flag) {
        Ability a = jutsuOf(stack);
        if (a == null) return;
        tips.add(Component.m_237113_(a.nature >= 0
            ? "Natureza: " + NinjaTraits.NATURES[a.nature] : "Técnica geral"));
        tips.add(Component.m_237113_("Custo: " + Math.round(a.cost) + " de chakra"));
        if (Jutsus.isRare(a)) tips.add(Component.m_237113_("Jutsu avançado (raro)."));
        tips.add(Component.m_237113_("Botão direito para aprender (só adolescentes ou mais velhos)."));
        // Only the scroll base is shown here; the real price from learnCost also adds TOP_EXTRA_TP
        // for top jutsus and the off-nature extra. For example, a top rare jutsu of another nature
        // costs 6 + 6 + 5 = 17.
        int tp = Jutsus.isRare(a) ? Jutsus.SCROLL_RARE_TP : Jutsus.SCROLL_TP;
        tips.add(Component.m_237113_("Custa " + tp + " pontos de técnica para aprender."));
        if (a.nature >= 0) tips.add(Component.m_237113_("Outra natureza: +" + Jutsus.OFF_NATURE_TP
            + " pontos de técnica e mais chakra."));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client, or for a non-server player, it returns without checking or changing
        // anything.
        if (level.f_46443_ || !(player instanceof ServerPlayer sp))
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        Ability a = jutsuOf(stack);
        if (a == null) return InteractionResultHolder.m_19100_(stack);
        String why = Jutsus.whyNot(sp, a);
        if (why != null) return deny(sp, stack, why);
        // learnCost already includes the off-nature extra; off is computed again only to pick the
        // closing message.
        int cost = Jutsus.learnCost(sp, a, false);
        int off = Jutsus.offNatureCost(sp, a);
        // Points are spent before learn runs, so a failed spend leaves both the learned list and
        // the stack unchanged.
        if (!Progress.spendTech(sp, cost))
            return deny(sp, stack, "Pontos de técnica insuficientes: precisa de " + cost
                + " (você tem " + Progress.tech(sp) + ").");
        Jutsus.learn(sp, a);
        // One scroll is consumed unless the player's ability flag is set.
        if (!sp.m_150110_().f_35937_) stack.m_41774_(1);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11887_,
            SoundSource.PLAYERS, 1f, 1.2f);
        sp.m_5661_(Component.m_237113_("Você aprendeu " + a.name + "! (-" + cost
            + " pontos de técnica)" + (off > 0 ? " Natureza diferente: custa mais chakra." : "")), false);
        // Pushes the new ability list to the client so the learned jutsu shows up at once.
        AbilitySystem.sync(sp);
        return InteractionResultHolder.m_19096_(stack);
    }

    private static InteractionResultHolder<ItemStack> deny(ServerPlayer sp, ItemStack s, String msg) {
        // Denials go to the action bar and return fail, so the scroll is kept.
        sp.m_5661_(Component.m_237113_(msg), true);
        return InteractionResultHolder.m_19100_(s);
    }
}
