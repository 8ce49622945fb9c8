package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/** Conecta o sistema de evolução aos eventos do mundo. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class StatsEvents {

    /** Reaplica atributos e sincroniza com o cliente, num intervalo baixo. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // This runs once per second per player, on the server, at the end of the tick, when the
        // tick counter modulo 20 equals 7.
        if (e.phase == TickEvent.Phase.END && e.player instanceof ServerPlayer sp
                && e.side == LogicalSide.SERVER && sp.f_19797_ % 20 == 7) {
            Progress.applyAttributes(sp);
            Progress.sync(sp);
        }
    }

    /** Multiplica o dano pelo bônus de habilidade do atacante. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAbilityDamage(LivingHurtEvent e) {
        // HIGH priority runs this before normal-priority listeners such as onHurt, so the Defense
        // reduction applies to the boosted amount.
        float mult = Progress.abilityBoost(e.getSource().m_7639_());
        if (mult != 1f) e.setAmount(e.getAmount() * mult);
    }

    /** Reduz o dano recebido pela Defesa. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || !PlayerData.hasCreated(sp)) return;
        // Damage carrying this tag ignores Defense entirely.
        if (e.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        float red = Progress.defenseReduction(sp);
        // A reduction of 1 makes the damage zero.
        if (red > 0f) e.setAmount(e.getAmount() * (1f - red));
    }

    /** Concede XP e ryo ao matar um inimigo. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // XP and ryo are granted only when the credited attacker is a server player and the victim
        // implements Enemy.
        if (!(e.getSource().m_7639_() instanceof ServerPlayer sp)) return;
        if (!(e.getEntity() instanceof Enemy)) return;
        // xp proporcional a vida do mob
        float xp = Math.max(2F, Math.min(150F, e.getEntity().m_21233_() * 0.6F));
        Progress.gainXp(sp, xp);
        // moeda: até 120 ryo, escala com a vida do alvo; inimigos de onda (WaveFoeEntity) dão mais
        float ryoF = e.getEntity().m_21233_() * (e.getEntity() instanceof WaveFoeEntity ? 0.5F : 0.2F);
        int ryo = Math.round(Math.max(1F, Math.min(120F, ryoF)));
        Ryo.give(sp, ryo);
        sp.m_5661_(Component.m_237113_("\u00a76+" + ryo + " ryo"), true);
    }
}
