package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** Impacto de golpe FORTE (só no servidor): tremor de câmera pro jogador + "hit stop"
 *  (congela o alvo por instantes). Um tremor por jogador por tick (AoE acerta vários alvos no
 *  mesmo tick e tremeria à toa). Falhas são ignoradas sem interromper o golpe. */
public class HitImpact {

    /** Liga a pausa no golpe (hit stop). */
    public static boolean HIT_STOP = true;
    /**
     * The target stays frozen for this many ticks before its saved velocity is restored. Its
     * effect lasts one tick longer, so it still covers the restore tick.
     */
    private static final int STOP_TICKS = 3;
    /**
     * One entry per player who has landed a strong hit, keyed by UUID. Entries are overwritten but
     * never removed.
     */
    private static final Map<UUID, Long> LAST_SHAKE = new HashMap<>();

    /** Manda um tremor de câmera pra um jogador. */
    public static void shake(ServerPlayer p, float strength, int ticks) {
        // Send failures are swallowed so a network problem never interrupts the hit.
        try { ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new ShakePacket(strength, ticks)); }
        catch (Throwable ignored) {}
    }

    /** Impacto forte: tremor pro lutador, pausa curta no alvo. */
    public static void strong(ServerPlayer p, LivingEntity t, float power) {
        try {
            // 1) throttle: um tremor/hitstop por jogador por tick
            long now = p.m_9236_().m_46467_();
            Long last = LAST_SHAKE.get(p.m_20148_());
            if (last == null || last != now) {
                LAST_SHAKE.put(p.m_20148_(), now);
                // power 1 gives strength 0.85 over 11 ticks; power 0 gives 0.35 over 6.
                float strength = 0.35f + 0.5f * power;
                int ticks = 6 + (int)(5 * power);
                shake(p, strength, ticks);
                // A 3-tick effect on the attacker, amplifier 4, not ambient and hidden.
                if (HIT_STOP) p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3, 4, false, false));
            }

            // 2) hit stop no alvo: congela momentaneamente e devolve a velocidade depois.
            //    (jogadores ficam de fora.)
            if (HIT_STOP && !(t instanceof ServerPlayer) && t.m_6084_() && t.m_9236_() instanceof ServerLevel lv) {
                // Velocity is saved before it is zeroed so it can be put back after STOP_TICKS.
                // Players are excluded from the freeze.
                Vec3 v = t.m_20184_();
                t.m_20256_(Vec3.f_82478_);
                t.f_19864_ = true;   // força o envio da velocidade ao cliente
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STOP_TICKS + 1, 9, false, false));
                Scheduler.after(lv, STOP_TICKS, () -> {
                    // The velocity is restored only if the target is still alive. Errors in the
                    // delayed task are swallowed.
                    try { if (t.m_6084_()) { t.m_20256_(v); t.f_19864_ = true; } } catch (Throwable ignored) {}
                });
            }

            // 3) partícula de impacto no alvo
            if (t.m_9236_() instanceof ServerLevel lv) {
                lv.m_8767_(ParticleTypes.f_123813_,
                        t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(),
                        1, 0, 0, 0, 0);
            }
        } catch (Throwable ignored) {}
    }
}
