package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * Selos de mao: toda tecnica maior toca uma sequencia de selos antes de soltar.
 *
 * Enquanto sela, o jogador fica quase parado; a cada selo sai um pulso de
 * particula e som, e a tecnica dispara no fim da sequencia.
 */
public class SealCast {
    private static final Logger LOGGER = LogUtils.getLogger();
    // chave geral dos selos
    public static boolean ENABLED = true;
    private static final int TICKS_PER_SEAL = 5;
    private static final int LEAD = 2;                  // ticks antes do primeiro selo
    private static final Map<UUID, Long> BUSY_UNTIL = new HashMap<>();
    // tick em que a tecnica foi solta apos os selos
    private static final Map<UUID, Long> RELEASED = new HashMap<>();

    public static boolean busy(ServerPlayer p) {
        Long u = BUSY_UNTIL.get(p.m_20148_());
        return u != null && p.m_9236_().m_46467_() < u;
    }

    public static boolean justSealed(ServerPlayer p) {
        Long r = RELEASED.get(p.m_20148_());
        // True on the release tick and the one after it.
        return r != null && p.m_9236_().m_46467_() - r <= 1;
    }

    /** quantos selos a tecnica pede (0 = pula), pelo custo. */
    public static int count(ServerPlayer p, Ability ab, float power) {
        if (!ENABLED) return 0;
        // fisico nao tece selo
        if (ab instanceof PhysicalAbility) return 0;
        if (ab.cost < 8f) return 0;                     // barata demais: sem selo
        // animacao instantanea: sem selo
        if (PlayerAnimations.instant(p, ab)) return 0;
        // Cost 8 to under 20 gives 2 seals, under 40 gives 3, and anything higher gives 4. For
        // example, cost 25 with power 1.2 gives 3+1=4, and cost 50 stays at 4.
        int n = ab.cost < 20f ? 2 : ab.cost < 40f ? 3 : 4;
        if (power > 1.05f) n++;                         // mais poder => mais um selo (teto 4)
        return Math.min(4, n);
    }

    /** toca a sequencia, solta a tecnica depois do ultimo selo, e bloqueia a reentrada. */
    public static void start(ServerPlayer p, Ability ab, int n, Runnable fire) {
        ServerLevel lvl = p.m_284548_();
        UUID id = p.m_20148_();
        long now = lvl.m_46467_();
        // For example, n=3 gives 2 + 15 = 17 ticks to release.
        int spanTicks = LEAD + n * TICKS_PER_SEAL;

        // This runs one tick past release so busy() holds until the release task has removed the
        // entry.
        BUSY_UNTIL.put(id, now + spanTicks + 1);

        // uma animacao por elemento: seals_<elemento>_<N>
        String el = switch (ab.nature) {
            case 0 -> "fire"; case 1 -> "wind";
            case 2 -> "lightning"; case 3 -> "earth";
            case 4 -> "water"; default -> "chakra";
        };
        PlayerAnimations.play(p, "seals_" + el + "_" + n);

        // quase parado enquanto sela: lentidao forte pelo tempo da sequencia
        p.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_,
                spanTicks + 2, 6, false, false, false));

        // efeito de chakra em volta do jogador durante a sequencia
        int pal = ab.nature >= 0 ? FxTable.palOf(ab.nature) : 14;
        Fx3D.spawn(lvl, 109, pal, p.m_20182_().m_82520_(0, 0.05, 0), p.m_146908_(), 0f,
                2.6f, 0, spanTicks + 6, id, null);

        for (int i = 0; i < n; i++) {
            final int idx = i;
            // Seal i pulses at LEAD + 5i + 1, so for n=3 at ticks 3, 8 and 13.
            Scheduler.after(lvl, LEAD + i * TICKS_PER_SEAL + 1, () -> pulse(p, idx));
        }
        Scheduler.after(lvl, spanTicks, () -> {
            // Removed before the alive check so a player who died or left is not kept busy.
            BUSY_UNTIL.remove(id);
            if (!p.m_6084_() || p.m_213877_()) return;
            // RELEASED is written before fire runs, so justSealed is already true inside it. A
            // throw from fire is logged here rather than escaping into the scheduler.
            try { flash(p, pal); RELEASED.put(id, p.m_9236_().m_46467_()); fire.run(); }
            catch (Throwable t) {
                LOGGER.warn("[ShinobiBlock] Falha ao soltar a tecnica depois dos selos: {}", t.toString());
            }
        });
    }

    /** ponto das maos: a frente dos olhos, um pouco abaixo. */
    private static Vec3 hands(ServerPlayer p) {
        return p.m_146892_().m_82549_(p.m_20154_().m_82490_(0.55)).m_82520_(0, -0.40, 0);
    }

    /** um estalo de particula e som nas maos a cada selo. */
    private static void pulse(ServerPlayer p, int idx) {
        if (!p.m_6084_() || p.m_213877_()) return;
        var hand = hands(p);
        p.m_284548_().m_8767_(ParticleTypes.f_123810_,
                hand.f_82479_, hand.f_82480_, hand.f_82481_, 4, 0.08, 0.08, 0.08, 0.01);
        var s = p.m_9236_();
        // Pitch rises with each seal: 0.8, 0.98, 1.16, 1.34.
        s.m_5594_(null, p.m_20183_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.8f, 0.8f + 0.18f * idx);
    }

    /** a tecnica soltando nas maos: burst curto na direcao do olhar. */
    private static void flash(ServerPlayer p, int pal) {
        var hand = hands(p);
        Fx3D.spawn(p.m_284548_(), 109, pal, hand, p.m_146908_(),
                p.m_146909_() + 90, 1.8f, 0, 8, null, null);
    }
}
