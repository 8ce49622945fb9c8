package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Jutsus de Taijutsu: Senpuu, Shofu, Dainamikku Entori, Omote Renge (Lótus
 *  Primária) e os Portões. O Omote Renge lança a vítima para o alto e só
 *  depois a atinge. */
public class TaijutsuAbilities {

    // =============================================================================
    //  Konoha Senpuu — golpe em área ao redor do jogador.
    // =============================================================================
    public static final PhysicalAbility SENPUU = new PhysicalAbility(
            "konoha_senpuu", "Konoha Senpuu", 3, 100, 0f,
            c -> {
                // Search radius for targets. Only entities accepted by AbilityTools.isTargetable
                // are collected, and each of them is hit.
                double r = 3.2;
                List<LivingEntity> hits = c.m_9236_().m_6443_(LivingEntity.class,
                        c.m_20191_().m_82400_(r),
                        le -> AbilityTools.isTargetable(c, le));
                for (LivingEntity h : hits) {
                    // Zera a invulnerabilidade para que cada alvo receba o dano.
                    h.f_19802_ = 0;
                    // Base damage is 6, scaled by Combat.damageMultiplier. With a multiplier of
                    // 1.5, each target takes 9.
                    h.m_6469_(c.m_269291_().m_269075_(c), 6f * Combat.damageMultiplier(c));
                    h.m_147240_(1.2, c.m_20185_() - h.m_20185_(), c.m_20189_() - h.m_20189_());
                }
                c.m_284548_().m_8767_(ParticleTypes.f_123766_, c.m_20185_(), c.m_20186_() + 1.0, c.m_20189_(),
                        6, 1.5, 0.3, 1.5, 0.0);
                c.m_9236_().m_5594_(null, c.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1f, 1f);
            });

    // =============================================================================
    //  Dainamikku Entori — dash na direção do olhar + golpe no alvo à frente.
    //  O impulso vertical é no mínimo 0.25 para o jogador sempre subir um pouco.
    // =============================================================================
    public static final PhysicalAbility DYNAMIC_ENTRY = new PhysicalAbility(
            "dainamikku_entori", "Dainamikku Entori", 4, 160, 0f,
            c -> {
                Vec3 look = c.m_20154_();
                // Horizontal speed is 1.8 times the look vector. Vertical speed is floored at
                // 0.25, so looking straight down (y = -1) gives 0.25 instead of -1.2.
                c.m_20334_(look.f_82479_ * 1.8, Math.max(look.f_82480_ * 1.2, 0.25), look.f_82481_ * 1.8);
                c.f_19864_ = true;
                // With no entity in the cone the dash still happens; only the hit and particles
                // are skipped.
                LivingEntity t = AbilityTools.nearestInCone(c, 5.0, 0.8);
                if (t != null) {
                    t.f_19802_ = 0;
                    // Base damage is 8, scaled the same way as the other taijutsu hits.
                    t.m_6469_(c.m_269291_().m_269075_(c), 8f * Combat.damageMultiplier(c));
                    t.m_147240_(1.6, c.m_20185_() - t.m_20185_(), c.m_20189_() - t.m_20189_());
                    c.m_284548_().m_8767_(ParticleTypes.f_123797_,
                            t.m_20185_(), t.m_20186_() + t.m_20206_() / 2, t.m_20189_(),
                            12, 0.3, 0.3, 0.3, 0.1);
                }
            });

    // =============================================================================
    //  Konoha Shofu — golpe que lança o alvo à frente para cima.
    // =============================================================================
    public static final PhysicalAbility SHOFU = new PhysicalAbility(
            "konoha_shofu", "Konoha Shofu", 3, 120, 0f,
            c -> {
                LivingEntity t = AbilityTools.nearestInCone(c, 3.5, 0.6);
                // Without a target the message is shown and the ability returns before any damage
                // or launch.
                if (t == null) { c.m_5661_(Component.m_237113_("Nenhum alvo à frente."), true); return; }
                t.f_19802_ = 0;
                t.m_6469_(c.m_269291_().m_269075_(c), 5f * Combat.damageMultiplier(c));
                t.m_20334_(0, 0.9, 0);
                t.f_19864_ = true;
            });

    // =============================================================================
    //  Omote Renge (Lótus Primária).
    //  A vítima é lançada para o alto; 20 ticks depois, se ainda viva, é
    //  arremessada para baixo e recebe o dano.
    // =============================================================================
    public static final PhysicalAbility OMOTE_RENGE = new PhysicalAbility(
            "omote_renge", "Omote Renge (Lótus Primária)", 6, 400, 0f,
            c -> {
                LivingEntity t = AbilityTools.nearestInCone(c, 4.0, 0.7);
                if (t == null) { c.m_5661_(Component.m_237113_("Nenhum alvo à frente."), true); return; }
                // Lança a vítima para o ar.
                t.m_20334_(0, 1.1, 0);
                t.f_19864_ = true;
                // Dano calculado no momento do uso.
                final float window = 12f * Combat.damageMultiplier(c);
                // The delayed task keeps references to t and c. The check at its top drops the hit
                // for a target that is no longer alive.
                Scheduler.after(c.m_284548_(), 20, () -> {
                    if (!t.m_6084_()) return;
                    // Cleared right before the delayed hit, so damage taken during the 20-tick
                    // wait cannot leave the target immune to it.
                    t.f_19802_ = 0;
                    t.m_20334_(0, -1.6, 0);   // despenca
                    t.f_19864_ = true;
                    t.m_6469_(c.m_269291_().m_269075_(c), window);
                });
            });

    // =============================================================================
    //  Portões: efeitos de poção temporários no próprio jogador.
    // =============================================================================

    /** Primeiro Portão: Kaimon. */
    public static final PhysicalAbility KAIMON = new PhysicalAbility(
            "kaimon", "Primeiro Portão: Kaimon", 4, 600, 0f,
            c -> {
                // Durations are in ticks: 800 is 40 seconds at 20 ticks per second. The amplifier
                // is zero-based, so 1 means level II.
                AbilityTools.fx(c, MobEffects.f_19600_, 800, 1);   // Força II
                AbilityTools.fx(c, MobEffects.f_19596_, 800, 1);   // Velocidade II
                AbilityTools.fx(c, MobEffects.f_19606_, 800, 0);   // Resistência
            });

    /** Terceiro Portão: Seimon. */
    public static final PhysicalAbility SEIMON = new PhysicalAbility(
            "seimon", "Terceiro Portão: Seimon", 6, 900, 6f,
            c -> {
                // Higher gates trade duration for strength: 600 ticks (30 s) here, 400 (20 s) in
                // Keimon.
                AbilityTools.fx(c, MobEffects.f_19600_, 600, 2);   // Força III
                AbilityTools.fx(c, MobEffects.f_19596_, 600, 2);   // Velocidade III
                AbilityTools.fx(c, MobEffects.f_19606_, 600, 1);   // Resistência II
            });

    /** Sexto Portão: Keimon. */
    public static final PhysicalAbility KEIMON = new PhysicalAbility(
            "keimon", "Sexto Portão: Keimon", 8, 1800, 10f,
            c -> {
                AbilityTools.fx(c, MobEffects.f_19600_, 400, 3);   // Força IV
                AbilityTools.fx(c, MobEffects.f_19596_, 400, 3);   // Velocidade IV
                AbilityTools.fx(c, MobEffects.f_19606_, 400, 2);   // Resistência III
                // Efeitos negativos no fim da janela de 400 ticks
                Scheduler.after(c.m_284548_(), 400, () -> {
                    // If c is not alive when the 400 ticks run out, the penalties are skipped
                    // entirely rather than applied later.
                    if (!c.m_6084_()) return;
                    AbilityTools.fx(c, MobEffects.f_19613_, 300, 1);   // Fraqueza II
                    AbilityTools.fx(c, MobEffects.f_19597_, 300, 1);   // Lentidão II
                    AbilityTools.fx(c, MobEffects.f_19612_, 300, 1);   // Fome II
                });
            });

    /**
     * GENERAL goes to every player. LEE goes only to the case checked at the end of forPlayer.
     */
    private static final List<Ability> GENERAL = List.of(SENPUU, DYNAMIC_ENTRY, SHOFU);
    private static final List<Ability> LEE    = List.of(OMOTE_RENGE);

    /** Conjunto de jutsus de Taijutsu/Portões disponível para o jogador. */
    public static List<Ability> forPlayer(ServerPlayer p) {
        // A new mutable list on each call, because GENERAL comes from List.of and cannot be
        // extended.
        List<Ability> all = new ArrayList<>(GENERAL);
        // False when the player has no traits record.
        boolean noChakra = PlayerData.hasTraits(p) && PlayerData.getTraits(p).noChakra;
        // Meditar exige estágio 3 e chakra.
        if (Jutsus.stage(p) >= 3 && !noChakra) all.add(DoujutsuAbilities.MEDITAR);
        // Oito Portões a partir do estágio 3.
        if (Jutsus.stage(p) >= 3) all.addAll(EightGates.abilities(p));
        // Sem chakra e de clã de taijutsu — recebe o jutsu exclusivo.
        if (PlayerData.hasTraits(p)) {
            // LEE needs noChakra, a non-negative clan and a taijutsu clan, with no stage
            // requirement. The resulting order is general, Meditar, gates, then LEE.
            NinjaTraits t = PlayerData.getTraits(p);
            if (t.noChakra && t.clan >= 0 && NinjaTraits.isTaijutsuClan(t.clan)) all.addAll(LEE);
        }
        return all;
    }
}
