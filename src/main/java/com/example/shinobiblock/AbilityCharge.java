package com.example.shinobiblock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * The jutsu charge bar. Holding a jutsu key charges power up to {@link #MAX_POWER}x —
 * the jutsu hits HARDER (more damage/bursts) — and costs more.
 * Releasing fires the jutsu from your current position/direction, because the
 * delay is just charging time. A quick tap fires at 1x. ~2.5s to max.
 */
public class AbilityCharge {
    /**
     * Power is a multiplier between 1 (a tap) and this value; use() clamps any requested power
     * into that range.
     */
    public static final float MAX_POWER = 2.5f;
    /** Extra cost per +1.0 of power above the base tap (power 2.5 costs 2.05x). */
    public static final float COST_PER_POWER = 0.7f;
    /**
     * Holds shorter than this fire at 1x and show no pose, particles or bar, so a quick tap just
     * fires.
     */
    private static final int TAP_TICKS = 8;   // quick release below this = base power
    private static final int FULL_TICKS = 50; // 50 ticks ≈ 2.5 s to max

    /**
     * One entry per charging player, holding the tick the key went down. A player with no entry is
     * not charging.
     */
    private static final Map<UUID, Long> START = new HashMap<>();

    public static boolean isCharging(ServerPlayer p) {
        return START.containsKey(p.m_20148_());
    }

    /** A jutsu key went down — start charging (nothing fires until release). */
    public static void press(ServerPlayer p) {
        // An ignored press stores nothing, so the matching release finds no start and fires
        // nothing.
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return;
        if (Bijuu.possessed(p) || BijuuSeal.isSealing(p)) return;
        String why = AbilitySystem.blockReason(p);
        // A blocked press shows the reason and does not start charging.
        if (why != null) { p.m_5661_(Component.m_237113_(why), true); return; }
        START.put(p.m_20148_(), p.m_9236_().m_46467_());
    }

    /** The jutsu key came up — fire at the earned power, standing
     *  exactly where / facing however you are right now. */
    public static void release(ServerPlayer p) {
        // Removing the entry before firing means a repeated release, or a release after cancel(),
        // does nothing.
        Long start = START.remove(p.m_20148_());
        if (start == null) return;
        long held = p.m_9236_().m_46467_() - start;
        // The pose ends before the cast so the "stop" animation cannot override the animation the
        // ability itself plays.
        endPose(p);
        AbilitySystem.use(p, powerFor(held));
    }

    /**
     * Drops the charge without firing anything.
     */
    public static void cancel(ServerPlayer p) { START.remove(p.m_20148_()); endPose(p); }

    // ===== charge pose =====
    // Holding the jutsu key plays a held-hands pose ("charge_hands") or, for physical
    // techniques, the "charge_body" pose. Once the bar is full the hands pose upgrades
    // to "charge_hands_max".
    private static final java.util.Map<UUID, Long> POSED = new java.util.HashMap<>();
    /**
     * Marks players whose pose has already been upgraded to the max stance, so the upgrade plays
     * once per charge.
     */
    private static final java.util.Map<UUID, Boolean> MAXED = new java.util.HashMap<>();

    private static void pose(ServerPlayer p, Ability ability, boolean max) {
        // Animation failures are swallowed so they can never break charging or firing.
        try {
            String name = ability instanceof PhysicalAbility ? "charge_body"
                    : (max ? "charge_hands_max" : "charge_hands");
            PlayerAnimations.play(p, name);
            POSED.put(p.m_20148_(), p.m_9236_().m_46467_());
        } catch (Throwable ignored) {}
    }

    private static void endPose(ServerPlayer p) {
        try {
            MAXED.remove(p.m_20148_());
            if (POSED.remove(p.m_20148_()) != null) PlayerAnimations.play(p, "stop");
        } catch (Throwable ignored) {}
    }

    /** Release-power for a given number of held ticks: a quick tap is 1x, maxing out 2.5x. */
    private static float powerFor(long held) {
        // The ramp starts at TAP_TICKS, not zero, so power rises from 1x only after the tap
        // window. For example, held 29 gives t = 21/42 = 0.5, which is power 1.75.
        if (held < TAP_TICKS) return 1f;
        float t = Math.min(1f, (held - TAP_TICKS) / (float) (FULL_TICKS - TAP_TICKS));
        return 1f + (MAX_POWER - 1f) * t;
    }

    public static void tick(ServerPlayer p) {
        Long start = START.get(p.m_20148_());
        if (start == null) return;
        // Losing control or dying mid-charge cancels the charge.
        if (Bijuu.possessed(p) || BijuuSeal.isSealing(p) || !p.m_6084_()) {
            START.remove(p.m_20148_()); endPose(p); return;
        }
        long held = p.m_9236_().m_46467_() - start;
        if (held < TAP_TICKS) return;

        float power = powerFor(held);
        // Maps power back to 0..1 progress, e.g. power 1.75 gives t = 0.5.
        float t = (power - 1f) / (MAX_POWER - 1f);
        Ability ability = AbilitySystem.current(p);

        // Stance: base pose once charging starts, upgraded once the bar is full. If another
        // animation played after the pose and has run for more than 20 ticks, the pose is
        // re-triggered. Skipped while a seal cast is running.
        if (!SealCast.busy(p)) {
            long now = p.m_9236_().m_46467_();
            Long posedAt = POSED.get(p.m_20148_());
            // put() returns the previous value, so the upgrade branch runs only the first time t
            // reaches 1.
            if (posedAt == null) pose(p, ability, false);
            else if (t >= 1f && MAXED.put(p.m_20148_(), true) == null) pose(p, ability, true);
            else if (PlayerAnimations.lastOther(p) > posedAt
                    && PlayerAnimations.sinceOther(p) > 20) pose(p, ability, t >= 1f);
        }

        ParticleOptions fx = particleFor(ability);
        Vec3 look = p.m_20154_();
        Vec3 hand = new Vec3(p.m_20185_() + look.f_82479_ * 0.6, p.m_20186_() + 1.1, p.m_20189_() + look.f_82481_ * 0.6);
        // At t = 0.5 this is 5 particles with a spread of 0.4; at full charge it is 8 particles
        // with a spread of 0.55.
        int n = 2 + (int) (6 * t);
        p.m_284548_().m_8767_(fx, hand.f_82479_, hand.f_82480_, hand.f_82481_, n,
                0.25 + 0.3 * t, 0.25 + 0.3 * t, 0.25 + 0.3 * t, 0.02);
        // Once full, an extra burst appears every 10 ticks.
        if (t >= 1f && held % 10 == 0) {
            p.m_284548_().m_8767_(ParticleTypes.f_123810_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 6, 0.5, 0.5, 0.5, 0.05);
        }
        // Plays only on the tick where held is exactly FULL_TICKS.
        if (held == FULL_TICKS) {
            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11871_,
                    SoundSource.PLAYERS, 1f, 1.4f);
        }

        // The bar, shown in the action bar with the ability being charged.
        if (held % 5 == 0) {
            // At t = 0.5 this shows 50% and 10 of the 20 bar cells.
            int pct = Math.round(100f * t);
            int bars = Math.round(t * 20);
            String bar = "|".repeat(bars) + "·".repeat(20 - bars);
            p.m_5661_(Component.m_237113_("Carregando "
                    + (ability == null ? "" : ability.name) + "  [" + bar + "] " + pct + "%"
                    + (pct >= 100 ? "  (máximo!)" : "")), true);
        }
    }

    private static ParticleOptions particleFor(Ability ability) {
        // No ability and physical abilities share one particle. Natures outside 0 to 4, including
        // negative ones, fall to the default.
        if (ability == null) return ParticleTypes.f_123797_;
        if (ability instanceof PhysicalAbility) return ParticleTypes.f_123797_;
        return switch (ability.nature) {
            case 0 -> ParticleTypes.f_123744_;
            case 1 -> ParticleTypes.f_123796_;
            case 2 -> ParticleTypes.f_175830_;
            case 3 -> new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
            case 4 -> ParticleTypes.f_123769_;
            default -> ParticleTypes.f_123809_;
        };
    }

    /**
     * After an ability fires at charge power > 1, buff any projectile it just spawned:
     * arrows hit harder, fireballs grow into fan bursts.
     */
    public static void boostProjectiles(ServerPlayer p, float power, Ability ability) {
        // Arrows: more damage.
        java.util.List<AbstractArrow> arrows = p.m_9236_().m_6443_(AbstractArrow.class,
                p.m_20191_().m_82400_(6.0), arrow -> arrow.m_19749_() == p && arrow.f_19797_ == 0);
        // Only arrows that p owns and whose f_19797_ is still 0 are scaled, so older arrows are
        // left alone.
        for (AbstractArrow arrow : arrows) arrow.m_36781_(arrow.m_36789_() * power);

        // Fireballs: turn one fast shot into a fan burst proportional to power.
        java.util.List<SmallFireball> fireballs = p.m_9236_().m_6443_(SmallFireball.class,
                p.m_20191_().m_82400_(6.0), f -> f.m_19749_() == p && f.f_19797_ == 0);
        // With no matching fireball the fan is skipped. The arrow boost above has already run.
        if (fireballs.isEmpty()) return;
        // Math.round rounds halves up, so power 1.25 already adds one fireball and power 1.1 adds
        // none.
        int extra = Math.round((power - 1f) * 2f); // power 1.5→1 extra, 2→2, 2.5→3
        Vec3 look = p.m_20154_();
        for (int i = 1; i <= extra; i++) {
            // Offsets alternate sides and widen: -0.12, +0.12, -0.24, and so on.
            double spread = 0.12 * (i % 2 == 0 ? i / 2 : -((i + 1) / 2));
            // Adds spread times the horizontal perpendicular of the look direction. Y is kept,
            // then the result is normalized.
            Vec3 dir = new Vec3(look.f_82479_ + spread * look.f_82481_, look.f_82480_, look.f_82481_ - spread * look.f_82479_).m_82541_();
            SmallFireball more = new SmallFireball(p.m_9236_(), p, dir.f_82479_, dir.f_82480_, dir.f_82481_);
            // Spawns 1.2 blocks out along the new direction so the fireball starts clear of the
            // caster.
            more.m_6034_(p.m_20185_() + dir.f_82479_ * 1.2, p.m_20188_() - 0.2 + dir.f_82480_ * 1.2, p.m_20189_() + dir.f_82481_ * 1.2);
            p.m_9236_().m_7967_(more);
        }
    }
}
