/*
 * Connects Forge server events to the Bijuu, chakra-charge, ability-charge and seal systems. Each
 * player tick advances active charging and sealing, and staggered intervals drive the Bijuu tick,
 * rage, sync and reconcile calls. A hurt hook scales damage by the attacker's and victim's Bijuu
 * multipliers, interrupting charging and sealing on any damage that remains above zero. Death,
 * attack, logout and login hooks cancel or reset that per-player state so it never outlives the
 * player's session or life.
 */
package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/** Forge event hooks for Bijuu possession, sealing and chakra charging. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class BijuuEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase on the server, so each tick's work runs once.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // charging and sealing advance every tick
        if (ChakraCharge.isCharging(player)) ChakraCharge.tick(player);
        if (BijuuSeal.isSealing(player)) BijuuSeal.tick(player);
        if (AbilityCharge.isCharging(player)) AbilityCharge.tick(player);
        // The remainders 11 of 20, 5 of 10, 13 of 60 and 17 of 200 spread the periodic calls over
        // different ticks; rage runs twice a second, the tick once a second and sync every three
        // seconds.
        if (player.f_19797_ % 20 == 11) Bijuu.tick(player);
        if (player.f_19797_ % 10 == 5) Bijuu.rage(player);
        if (player.f_19797_ % 60 == 13) Bijuu.sync(player);
        // periodic reconcile, every 10 seconds
        if (player.f_19797_ % 200 == 17) Bijuu.reconcile(player);
    }

    /** Scales damage dealt and taken while a Bijuu is active; being hit interrupts charging and sealing. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurt(LivingHurtEvent event) {
        // Attacker scaling runs first, so the interrupt checks below see the already-scaled
        // amount.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker
                && Bijuu.active(attacker)) {
            event.setAmount(event.getAmount() * Bijuu.damageOut(attacker));
            Bijuu.onHit(attacker, event.getEntity());
        }
        // Hits reduced to zero do not break concentration.
        if (event.getEntity() instanceof ServerPlayer charging
                && ChakraCharge.isCharging(charging) && event.getAmount() > 0F) {
            ChakraCharge.stop(charging, "Você foi atingido: a concentração se perdeu!");
        }
        if (event.getEntity() instanceof ServerPlayer sealing
                && BijuuSeal.isSealing(sealing) && event.getAmount() > 0F) {
            BijuuSeal.cancel(sealing, "O selamento foi interrompido: você foi atingido!");
        }
        // Victim scaling runs last; in a fight between two active players both multipliers apply,
        // so 1.5 out and 0.5 in would give 0.75 times the base damage.
        if (event.getEntity() instanceof ServerPlayer victim
                && Bijuu.active(victim)) {
            event.setAmount(event.getAmount() * Bijuu.damageIn(victim));
        }
    }

    /** Death stops charging, sealing and possession; kills while active add control. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // A null message stops charging without a chat line.
        if (event.getEntity() instanceof ServerPlayer cd && ChakraCharge.isCharging(cd))
            ChakraCharge.stop(cd, null);
        if (event.getEntity() instanceof ServerPlayer dead && BijuuSeal.isSealing(dead))
            BijuuSeal.cancel(dead, "O selamento falhou: você caiu.");
        // Resets if the player is either active or possessed, clearing both states on death.
        if (event.getEntity() instanceof ServerPlayer p
                && (Bijuu.active(p) || Bijuu.possessed(p))) {
            Bijuu.reset(p);
        }
        // Only kills of some other entity add control, so dying by one's own hand grants none.
        if (event.getSource().m_7639_() instanceof ServerPlayer killer
                && Bijuu.active(killer) && event.getEntity() != killer) {
            Bijuu.addControl(killer, 0.8F);
        }
    }

    /** Possessed or sealing players can't attack. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer p
                && (Bijuu.possessed(p) || BijuuSeal.isSealing(p))) {
            // Cancelling the attack event blocks the swing before any damage is computed.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Bijuu state is not touched here; the next login resets it instead.
        if (event.getEntity() instanceof ServerPlayer c && ChakraCharge.isCharging(c))
            ChakraCharge.stop(c, null);
        if (event.getEntity() instanceof ServerPlayer p && BijuuSeal.isSealing(p))
            BijuuSeal.cancel(p, "Você saiu durante o selamento.");
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            // Reset runs first so reconcile starts from cleared state, and sync runs last so it
            // sends the state both calls produced.
            Bijuu.reset(p);
            Bijuu.reconcile(p);
            Bijuu.sync(p);
        }
    }
}
