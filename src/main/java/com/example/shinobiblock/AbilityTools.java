package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.Vec3;

/**
 * Helpers for authoring custom ability effects in a few lines: target selection in the
 * player's line of sight, particle trails, and effect shortcuts.
 *
 * Example — a single-target strike with a dash:
 *   LivingEntity t = AbilityTools.nearestInCone(p, 16, 0.9);
 *   if (t != null) t.hurt(p.damageSources().magic(), 8f);
 *   p.push(p.getLookAngle().x, 0.3, p.getLookAngle().z); p.hurtMarked = true;
 */
public class AbilityTools {

    public static void fx(LivingEntity e, MobEffect effect, int ticks, int amplifier) {
        e.m_7292_(new MobEffectInstance(effect, ticks, amplifier));
    }

    /** True when a jutsu should consider this entity a valid target: alive, not the caster,
     *  not a player the caster may not fight, and not the caster's own tamed animal. */
    public static boolean isTargetable(ServerPlayer p, LivingEntity e) {
        // Dead entities and the caster are rejected before the more specific checks.
        if (e == p || !e.m_6084_()) return false;
        if (e instanceof ServerPlayer other && !PvpBalance.canFight(p, other)) return false;
        return !(e instanceof TamableAnimal t && t.m_21830_(p)); // don't hit our own tamed animals
    }

    /**
     * Living targets inside the player's look cone, within range, excluding the player, their
     * own tamed animals, and players they may not fight (see {@link PvpBalance}).
     */
    public static List<LivingEntity> inCone(ServerPlayer p, double range, double minDot) {
        // The live charge power widens the cast radius: +40% range per +1.0 power.
        range *= 1.0 + 0.4 * (Progress.chargePower() - 1.0);
        Vec3 look = p.m_20154_();
        List<LivingEntity> out = new ArrayList<>();
        List<LivingEntity> nearby = p.m_9236_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(range), e -> isTargetable(p, e));
        for (LivingEntity e : nearby) {
            // Direction to the target's mid-height, so tall and short targets are judged by their
            // centre.
            Vec3 to = e.m_20182_().m_82520_(0, e.m_20206_() / 2, 0).m_82546_(p.m_146892_());
            double dist = to.m_82553_();
            // Near-zero vectors are skipped before normalizing.
            if (dist < 0.1 || dist > range) continue;
            // Compares the dot product with the look vector. With unit vectors, 0.9 is roughly a
            // 26° half-angle.
            if (to.m_82541_().m_82526_(look) > minDot) out.add(e);
        }
        return out;
    }

    /** Single nearest target in the cone, or null. */
    public static LivingEntity nearestInCone(ServerPlayer p, double range, double minDot) {
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : inCone(p, range, minDot)) {
            double d = e.m_20280_(p);
            // Strict less-than keeps the first entity on ties.
            if (d < bestDist) { bestDist = d; best = e; }
        }
        return best;
    }

    /** Server-side particle line from the player to a target. Use any ParticleOptions. */
    public static void particleLine(ServerPlayer p, LivingEntity target, ParticleOptions type) {
        Vec3 from = p.m_146892_().m_82520_(0, -0.4, 0);
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0);
        Vec3 step = to.m_82546_(from);
        // About 3 points per block, e.g. a distance of 5 gives 15 steps and 16 particles. At least
        // 1 step avoids dividing by zero when the points coincide.
        int points = Math.max(1, (int) (step.m_82553_() * 3));
        for (int i = 0; i <= points; i++) {
            Vec3 pos = from.m_82549_(step.m_82490_((double) i / points));
            p.m_284548_().m_8767_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }
    }
}
