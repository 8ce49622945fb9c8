package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * PvP OPT-IN + balanceamento de dano. Regras:
 *
 *  - PvP começa DESLIGADO. Os dois jogadores precisam dar
 *    /shinobi pvp on para poderem se atacar.
 *  - Todo dano de jogador contra jogador é multiplicado por PVP_DAMAGE (mobs intactos).
 *  - Dano máximo por hit = MAX_HIT_FRACTION da vida máxima do alvo.
 *  - Ao renascer (exceto ao sair do End): 5 s de Resistance IV.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class PvpBalance {

    /** Multiplicador de dano de jogador contra jogador. */
    public static final float PVP_DAMAGE = 0.7f;

    /** Máximo que um único golpe pode tirar do jogador alvo, como fração da vida máxima. */
    public static final float MAX_HIT_FRACTION = 0.45f;

    /** Duração em ticks da resistência após renascer. */
    public static final int RESPAWN_PROTECTION = 100;

    // ================================================================== API publica

    public static boolean pvpOn(Player p) {
        // Any stored value other than 1 counts as off, so PvP starts disabled.
        return PlayerData.getInt(p, "pvp") == 1;
    }

    public static void setPvp(Player p, boolean on) {
        PlayerData.setInt(p, "pvp", on ? 1 : 0);
    }

    /** Os dois estão com PvP ligado? Autodano sempre pode. */
    public static boolean canFight(ServerPlayer a, ServerPlayer b) {
        // Both players must opt in. Hitting yourself is never blocked.
        return a == b || (pvpOn(a) && pvpOn(b));
    }

    // ================================================================== eventos

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent e) {
        // Runs at HIGHEST so the hit is cancelled before other handlers react to it.
        if (!(e.getEntity() instanceof ServerPlayer victim)) return;
        Entity src = e.getSource().m_7639_();
        if (!(src instanceof ServerPlayer attacker) || attacker == victim) return;
        if (!canFight(attacker, victim)) {
            e.setCanceled(true);     // o hit simplesmente não existe
            // The notice is sent only when the attacker's f_19797_ is a multiple of 40, which
            // keeps repeated hits from spamming it.
            if (attacker.f_19797_ % 40 == 0)
                attacker.m_5661_(Component.m_237113_(
                        "PvP desligado para um dos dois (/shinobi pvp on)."), true);
        }
    }

    /**
     * Runs at LOWEST so the scaling and cap apply to the final amount. For example, 20 × 0.7 = 14,
     * capped to 9 for a target with max health 20.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer victim)) return;
        Entity src = e.getSource().m_7639_();
        if (!(src instanceof ServerPlayer attacker) || attacker == victim) return;
        float dano = e.getAmount() * PVP_DAMAGE;
        float cap = victim.m_21233_() * MAX_HIT_FRACTION;
        e.setAmount(Math.min(dano, cap));
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Amplifier 3 gives level IV. RESPAWN_PROTECTION of 100 ticks is 5 seconds.
        if (e.isEndConquered()) return;   // saída do End não conta
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_,
                RESPAWN_PROTECTION, 3, false, true, true));
    }
}
