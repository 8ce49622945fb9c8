/*
 * A sword whose behaviour is fixed by a power string given at construction; that string picks both
 * the tooltip lines and the hit effect in onHit. The "drain" power also controls who may attack
 * with it. It keeps a bond in the stack's tag ("Bond" 1 for accepted, 2 for rejected, "BondOwner"
 * the holder's UUID string). allowed decides and updates that bond, and the attack handler cancels
 * the attack when it returns false.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class RareSword extends SwordItem {

    /**
     * Matched with equals and switch cases, so it must spell "drain", "poison", "break" or
     * "lightning" exactly; any other value gets the default tooltip and particles.
     */
    public final String power;

    public RareSword(Tier tier, int dmg, float speed, Item.Properties props, String power) {
        super(tier, dmg, speed, props);
        this.power = power;
    }

    /** Regra da Samehada: "drain" só funciona se o jogador atual for o dono aceito (50% de chance a cada novo dono). */
    public static boolean allowed(ServerPlayer p, ItemStack stack) {
        // Items that are not this sword, or swords without the drain power, are always allowed, so
        // the bonding below only touches drain stacks.
        if (!(stack.m_41720_() instanceof RareSword rs) || !rs.power.equals("drain")) return true;
        CompoundTag t = stack.m_41784_();
        String me = p.m_20148_().toString();
        // A roll happens when no bond is stored yet or the holder differs from BondOwner. A
        // rejected player who holds it again matches BondOwner with Bond 2 and gets no reroll
        // until another player's roll overwrites the owner.
        if (t.m_128451_("Bond") == 0 || !me.equals(t.m_128461_("BondOwner"))) {
            // This fair coin from the player's random source is the 50% chance shown in the
            // tooltip.
            boolean ok = p.m_217043_().m_188499_();
            t.m_128405_("Bond", ok ? 1 : 2);
            t.m_128359_("BondOwner", me);
            ServerLevel lv = p.m_284548_();
            if (ok) {
                p.m_213846_(Component.m_237113_("§b§lA Samehada pulsa... ela reconheceu o seu chakra e aceitou você como dono!"));
                lv.m_8767_(ParticleTypes.f_123745_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 40, 0.5, 0.8, 0.5, 0.05);
            } else {
                p.m_213846_(Component.m_237113_("§c§lA Samehada rosna e devora um pouco do seu chakra... ela REJEITOU você."));
                // Rejection costs 15 chakra, floored at zero (10 becomes 0), and only for players
                // with a positive chakra maximum.
                if (Chakra.max(p) > 0) PlayerData.setChakra(p, Math.max(0, Chakra.get(p) - 15f));
                lv.m_8767_(ParticleTypes.f_123762_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 40, 0.5, 0.8, 0.5, 0.05);
            }
        }
        // Checked after the roll, so the call that rejects already blocks the attack, and later
        // calls keep blocking until a new roll.
        if (t.m_128451_("Bond") == 2) { p.m_5661_(Component.m_237113_("§cA Samehada não aceita você como dono."), true); return false; }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tip, TooltipFlag flag) {
        super.m_7373_(stack, level, tip, flag);
        switch (power) {
            case "drain" -> {
                tip.add(Component.m_237113_("§7Arma viva: aceita ou rejeita quem a empunha (50%)."));
                tip.add(Component.m_237113_("§7Devora o chakra dos inimigos e devolve a você."));
                // The bond is read only if the stack already has a tag, so showing the tooltip
                // never creates one.
                int b = stack.m_41782_() ? stack.m_41783_().m_128451_("Bond") : 0;
                if (b == 1) tip.add(Component.m_237113_("§bAceitou o dono atual."));
                else if (b == 2) tip.add(Component.m_237113_("§cRejeitou o dono atual."));
            }
            case "poison" -> tip.add(Component.m_237113_("§7Envenena quem for cortado."));
            case "break"  -> tip.add(Component.m_237113_("§7Quebra a guarda: fraqueza e lentidão."));
            case "lightning" -> tip.add(Component.m_237113_("§7Descarga elétrica que deixa o alvo lento."));
            default -> tip.add(Component.m_237113_("§7Lâmina de chakra: corta rápido."));
        }
    }

    // ===== Efeito aplicado ao acertar um alvo com a espada =====
    public static void onHit(ServerPlayer p, LivingEntity t, ItemStack stack) {
        if (!(stack.m_41720_() instanceof RareSword rs)) return;
        ServerLevel lv = p.m_284548_();
        double x = t.m_20185_(), y = t.m_20186_() + t.m_20206_() * 0.6, z = t.m_20189_();
        switch (rs.power) {
            case "poison" -> {
                // Durations are in ticks: 80 ticks is four seconds, at amplifier 0.
                t.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 80, 0));
                lv.m_8767_(ParticleTypes.f_123753_, x, y, z, 6, 0.2, 0.2, 0.2, 0.05);
            }
            case "break" -> {
                t.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                lv.m_8767_(ParticleTypes.f_123797_, x, y, z, 12, 0.3, 0.3, 0.3, 0.3);
            }
            case "lightning" -> {
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
                lv.m_8767_(ParticleTypes.f_175830_, x, y, z, 14, 0.35, 0.35, 0.35, 0.4);
            }
            case "drain" -> {
                // The attacker gains at least 5. Against a player with a chakra pool, up to 8 is
                // taken: a target with 3 loses 3 and the attacker gets 5; a target with 20 loses 8
                // and the attacker gets 8.
                float got = 5f;
                if (t instanceof ServerPlayer tp && Chakra.max(tp) > 0) {
                    float take = Math.min(8f, Chakra.get(tp));
                    PlayerData.setChakra(tp, Chakra.get(tp) - take);
                    got = Math.max(got, take);
                }
                int max = Chakra.max(p);
                // The gain is capped at the attacker's maximum, and an attacker whose maximum is 0
                // gains nothing.
                if (max > 0) PlayerData.setChakra(p, Math.min(max, Chakra.get(p) + got));
                lv.m_8767_(ParticleTypes.f_123745_, x, y, z, 8, 0.25, 0.25, 0.25, 0.05);
            }
            default -> lv.m_8767_(ParticleTypes.f_123810_, x, y, z, 6, 0.2, 0.2, 0.2, 0.08);
        }
    }
}
