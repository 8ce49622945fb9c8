/*
 * Defines a catalogue of elemental abilities. Each is an Ability whose lambda runs once on cast
 * for a ServerPlayer and then spreads its visuals and hits over later ticks through
 * Scheduler.after. Many lambdas read Progress.abilityBoost to scale damage and
 * Progress.chargePower to stretch range, size or count. They draw particles and sounds through
 * JutsuFx and Fx3D, and pass entities found by JutsuFx.near to JutsuFx.deal. Per-cast state lives
 * in captured locals, such as a fixed aim point or a Set of entity ids that limits a hit to once
 * per entity. Tasks that follow the caster return early when p.m_6084_() is false, while tasks
 * anchored to a fixed point run to their end.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Additional elemental jutsu built out of vanilla particles, scaling with
 *  ability boost and charge power. */
public class MoreJutsus {

    /**
     * Element tags passed as the fifth Ability argument; the catalog lists at the bottom group the
     * abilities by these same five values.
     */
    private static final int FIRE = 0, WIND = 1, LIGHTNING = 2, EARTH = 3, WATER = 4;

    /**
     * Builds a fresh particle option of type ParticleTypes.f_123794_ from the block's b.m_49966_()
     * on every call, so block debris can go wherever a particle option is expected: JutsuFx.pop,
     * JutsuFx.ring or level.m_8767_.
     */
    private static BlockParticleOption block(Block b) {
        return new BlockParticleOption(ParticleTypes.f_123794_, b.m_49966_());
    }

    /**
     * Applies MobEffects.f_19597_ to the caster for the given ticks at amplifier amp through
     * JutsuFx.effect. The charge-up abilities call it with their charge length, mostly plus a
     * small margin, at the start of the cast.
     */
    private static void slowFor(ServerLevel level, ServerPlayer p, int ticks, int amp) {
        JutsuFx.effect(p, MobEffects.f_19597_, ticks, amp);
    }

    /* ============================ FIRE ============================ */

    /** Hosenka: a spread of fireball volleys, more of them with charge. */
    public static final Ability HOSENKA = new Ability("katon_hosenka", "Katon: Hosenka no Jutsu", 28f, 140, FIRE, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // Volley count grows with charge: c = 1 gives 3 + round(0) = 3, c = 1.5 gives 3 +
        // round(1.0) = 4, and c = 2 gives 5.
        int balls = 3 + Math.round((c - 1f) * 2f);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11705_, 1f, 1.3f);
        for (int v = 0; v < balls; v++) {
            final int idx = v;
            // Volleys are staggered three ticks apart, so volley v leaves at tick 3v; balls and
            // idx are captured so each delayed task knows its own place in the fan.
            Scheduler.after(level, v * 3, () -> {
                // A caster for whom p.m_6084_() is false fires no further volleys, but volleys
                // already in flight keep going.
                if (!p.m_6084_()) return;
                // Centres the fan on the look direction. With balls = 5, idx 0..4 gives offsets
                // -18, -9, 0, 9 and 18 passed to JutsuFx.rotY, and an odd count always puts one
                // volley dead ahead.
                double spread = (idx - (balls - 1) / 2.0) * 9.0;
                // The look vector is read when each volley fires, not at cast time, so later
                // volleys follow where the caster is facing by then.
                Vec3 dir = JutsuFx.rotY(p.m_20154_(), spread);
                JutsuFx.projectile(p, JutsuFx.mouth(p), dir, 1.2, 22, 1.1, 0, false,
                    (lv, pt, t) -> {
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123744_, 3, 0.1, 0.01);
                        JutsuFx.pop(lv, pt, ParticleTypes.f_175834_, 2, 0.15, 0.01);
                        // Every third flight tick adds one extra particle, keeping the trail
                        // lighter than the two pops above.
                        if (t % 3 == 0) JutsuFx.pop(lv, pt, ParticleTypes.f_123762_, 1, 0.05, 0);
                    },
                    (lv, pt, tg) -> {
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123744_, 25, 0.5, 0.08);
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123755_, 6, 0.3, 0.03);
                        JutsuFx.snd(lv, pt, SoundEvents.f_11874_, 0.8f, 1f);
                        for (LivingEntity e : JutsuFx.near(p, lv, pt, 1.8)) {
                            JutsuFx.deal(p, e, 6f, boost);
                            e.m_20254_(4);
                        }
                    });
            });
        }
    });

    /** Hibashira: a vertical pillar of fire erupts at the aimed point. */
    public static final Ability HIBASHIRA = new Ability("katon_hibashira", "Katon: Hibashira no Jutsu", 30f, 180, FIRE, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // The aim point is resolved once at cast and snapped by JutsuFx.ground; reach is 18 at c =
        // 1 and 22 at c = 2, and the pillar stays there even if the caster moves.
        Vec3 base = JutsuFx.ground(level, JutsuFx.aimPoint(p, 18f + 4f * (c - 1f), true));
        JutsuFx.snd(level, base, SoundEvents.f_11874_, 1f, 0.6f);
        // ground ring of fire
        for (int i = 0; i < 10; i++) {
            final int ii = i;
            // Ticks 0 to 9 draw the warning ring, tightening its radius from 2.4 down to 1.5 as ii
            // rises.
            Scheduler.after(level, i, () -> {
                JutsuFx.ring(level, base.m_82520_(0, 0.1, 0), 2.4 - ii * 0.1, ParticleTypes.f_175834_, 20);
                JutsuFx.pop(level, base.m_82520_(0, 0.2, 0), ParticleTypes.f_123744_, 3, 0.8, 0.01);
            });
        }
        // pillar
        for (int i = 0; i < 14; i++) {
            final int ii = i;
            // Pillar frames run on ticks 10 through 23, right after the ring phase ends.
            Scheduler.after(level, 10 + i, () -> {
                for (int s = 0; s < 8; s++) {
                    // Each of the 8 layers sits 0.9 higher than the last and is rotated by 0.9
                    // rad, with the whole stack turning 0.7 rad per frame, which gives a twisting
                    // column roughly 6.3 tall.
                    double a = ii * 0.7 + s * 0.9;
                    double r = 0.8 + s * 0.07;
                    level.m_8767_(ParticleTypes.f_123744_, base.f_82479_ + Math.cos(a) * r, base.f_82480_ + s * 0.9,
                        base.f_82481_ + Math.sin(a) * r, 2, 0.25, 0.2, 0.25, 0.02);
                    if (s % 3 == 0)
                        level.m_8767_(ParticleTypes.f_123756_, base.f_82479_, base.f_82480_ + s * 0.9, base.f_82481_, 1, 0.5, 0.3, 0.5, 0);
                    if (s == 7)
                        level.m_8767_(ParticleTypes.f_123755_, base.f_82479_, base.f_82480_ + 7.5, base.f_82481_, 2, 0.5, 0.3, 0.5, 0.02);
                }
                if (ii == 0) JutsuFx.snd(level, base, SoundEvents.f_11892_, 1.3f, 0.9f);
                // Damage lands on frames 0, 3, 6, 9 and 12. The first hit is 10 and each later one
                // is 3, so anything standing in the pillar the whole time takes 10 + 4 × 3 before
                // boost.
                if (ii % 3 == 0) {
                    for (LivingEntity e : JutsuFx.near(p, level, base.m_82520_(0, 1.5, 0), 3.0)) {
                        JutsuFx.deal(p, e, ii == 0 ? 10f : 3f, boost);
                        e.m_20254_(6);
                        // Only the opening hit adds 0.9 of upward velocity and sets e.f_19864_,
                        // launching targets once instead of on every pulse.
                        if (ii == 0) { e.m_20256_(e.m_20184_().m_82520_(0, 0.9, 0)); e.f_19864_ = true; }
                    }
                }
            });
        }
    });

    /** Honoo Uzumaki: spinning fire spiral that tracks the player. */
    public static final Ability HONOO_UZUMAKI = new Ability("katon_honoo_uzumaki", "Katon: Honoo Uzumaki", 30f, 200, FIRE, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11874_, 1f, 0.8f);
        // One frame per tick for 24 ticks; the spiral is re-centred on the caster's current
        // position each frame, so it moves with them.
        for (int t = 0; t < 24; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_();
                // Radius grows 0.14 per tick, from 1.2 at the start to 4.42 on tick 23.
                double rad = 1.2 + tt * 0.14;
                for (int arm = 0; arm < 3; arm++) {
                    for (int s = 0; s < 5; s++) {
                        // The three arms are 2.09 rad apart, about a third of a turn, and each
                        // arm's five points step 0.35 rad and 0.45 in height to form a rising
                        // curl.
                        double a = tt * 0.8 + arm * 2.09 + s * 0.35;
                        level.m_8767_(ParticleTypes.f_123744_, c.f_82479_ + Math.cos(a) * rad,
                            c.f_82480_ + 0.3 + s * 0.45, c.f_82481_ + Math.sin(a) * rad, 1, 0.05, 0.05, 0.05, 0.01);
                        if (s % 2 == 0) level.m_8767_(ParticleTypes.f_175834_,
                            c.f_82479_ + Math.cos(a) * (rad + 0.4), c.f_82480_ + 0.3 + s * 0.45,
                            c.f_82481_ + Math.sin(a) * (rad + 0.4), 1, 0.1, 0.1, 0.1, 0.01);
                    }
                }
                // Damage and shove pulse on ticks 0, 4, 8, 12, 16 and 20, six pulses of 2.5 within
                // 4.5, each pushing away from the caster's position.
                if (tt % 4 == 0) {
                    for (LivingEntity e : JutsuFx.near(p, level, c.m_82520_(0, 1, 0), 4.5)) {
                        JutsuFx.deal(p, e, 2.5f, boost);
                        e.m_20254_(3);
                        JutsuFx.shove(e, c, 0.9, 0.25);
                    }
                }
            });
        }
    });

    /** Honoo no Yoroi: fire armor — fire resistance + strength + burning aura. */
    public static final Ability HONOO_NO_YOROI = new Ability("katon_honoo_no_yoroi", "Katon: Honoo no Yoroi", 35f, 500, FIRE, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        // Both caster effects last 180 ticks, a little past the 160-tick aura loop below.
        JutsuFx.effect(p, MobEffects.f_19607_, 180, 0);
        JutsuFx.effect(p, MobEffects.f_19600_, 180, 0);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11705_, 1f, 0.7f);
        // Aura tasks run every 4 ticks for t from 0 to 156, 40 tasks in all, each stopped by a
        // false p.m_6084_().
        for (int t = 0; t < 160; t += 4) {
            final int tt = t;
            Scheduler.after(level, tt, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_();
                for (int s = 0; s < 8; s++) {
                    // The 8 points sit π/4 apart around a 0.7 radius, and (s % 4) stacks them on
                    // four height levels 0.5 apart.
                    double a = tt * 0.35 + s * Math.PI / 4;
                    level.m_8767_(ParticleTypes.f_123744_, c.f_82479_ + Math.cos(a) * 0.7,
                        c.f_82480_ + 0.2 + (s % 4) * 0.5, c.f_82481_ + Math.sin(a) * 0.7, 1, 0.05, 0.1, 0.05, 0.01);
                }
                // Only every fifth task burns nearby entities (tt = 0, 20, ..., 140), giving 8
                // pulses of 1.5.
                if (tt % 20 == 0)
                    for (LivingEntity e : JutsuFx.near(p, level, c.m_82520_(0, 1, 0), 3.0)) {
                        JutsuFx.deal(p, e, 1.5f, boost);
                        e.m_20254_(3);
                    }
            });
        }
    });

    /** Gouka Mekkyaku: A shock-wave of searing fire. */
    public static final Ability GOUKA_MEKKYAKU = new Ability("katon_gouka_mekkyaku", "Katon: Gouka Mekkyaku", 70f, 700, FIRE, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // inhale phase — 14 ticks of gathering
        final int CHARGE = 14;
        // The caster effect lasts 16 ticks, covering the 14-tick inhale plus two ticks into the
        // release.
        slowFor(level, p, CHARGE + 2, 4);
        for (int t = 0; t < CHARGE; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                if (!p.m_6084_()) return;
                Vec3 m = JutsuFx.mouth(p);
                // The inhale swirl shrinks as it gathers, from radius 2.0 on tick 0 to about 0.33
                // on tick 13.
                double rad = 1.8 * (1 - tt / (double) CHARGE) + 0.2;
                for (int i = 0; i < 10; i++) {
                    double a = tt * 0.9 + i * Math.PI / 5;
                    double y = Math.sin(a * 1.3) * rad;
                    level.m_8767_(ParticleTypes.f_123744_, m.f_82479_ + Math.cos(a) * rad, m.f_82480_ + y,
                        m.f_82481_ + Math.sin(a) * rad, 1, 0.02, 0.02, 0.02, 0);
                }
                // A sound on ticks 0, 4, 8 and 12 with pitch rising 0.04 per tick, from 0.6 up to
                // 1.08.
                if (tt % 4 == 0) JutsuFx.snd(level, m, SoundEvents.f_11874_, 0.8f, 0.6f + tt * 0.04f);
            });
        }
        // Release runs on tick 14, after the last inhale frame. Its origin and flattened forward
        // direction are fixed here, so the torrent does not turn with the caster afterwards.
        Scheduler.after(level, CHARGE, () -> {
            if (!p.m_6084_()) return;
            Vec3 origin = p.m_20182_();
            Vec3 fwd = JutsuFx.flat(p.m_20154_());
            // Reach and wall height scale with charge: c = 1 gives range 20 and wallH 4; c = 2
            // gives 26 and 5.5.
            double range = 20f + 6f * (c - 1f);
            double wallH = 4 + 1.5 * (c - 1f);
            // The FireClash source opened here is what src.dead and src.move consult below; it
            // must be closed by the final task scheduled at the end of this block.
            FireClash.Src src = FireClash.open(level, p, 2, boost);
            JutsuFx.snd(level, origin, SoundEvents.f_11892_, 2f, 0.6f);
            JutsuFx.snd(level, origin, SoundEvents.f_11705_, 1.5f, 0.5f);
            // Ids of entities already struck by the advancing front, so each target takes the
            // 18-damage hit at most once per cast.
            Set<Integer> hit = new HashSet<>();
            final int STEPS = 24;
            // the torrent races outward, leaving a tall blazing wall behind it
            for (int s = 1; s <= STEPS; s++) {
                final int ss = s;
                // Front steps are scheduled from inside the release task, one per tick for 24
                // steps.
                Scheduler.after(level, s, () -> {
                    if (src.dead) return;                   // the clash source is gone
                    double prog = (double) ss / STEPS;
                    // The front eases outward with exponent 0.85. With range 20, step 12 (prog
                    // 0.5) puts it at about 2 + 18 × 0.555 ≈ 12.0, and step 24 reaches exactly 20.
                    double r = 2.0 + (range - 2.0) * Math.pow(prog, 0.85);
                    // When src.move reports true for this step, the whole step is skipped: no
                    // flame fan and no damage.
                    if (src.move(origin.m_82549_(fwd.m_82490_(r)).m_82520_(0, 1.5, 0), 3.5)) return; // locked in a clash
                    FireClash.fan(level, origin, fwd, r, wallH, 58, 16, 1.0);
                    // Up to three trailing fans at r − 2, r − 4 and r − 6 fill the area behind the
                    // front, each shorter (0.72, 0.44, 0.16 of wallH). The r − l·2 > 1.5 test
                    // drops the ones that would sit too near the caster.
                    for (int l = 1; l <= 3 && r - l * 2.0 > 1.5; l++)
                        FireClash.fan(level, origin, fwd, r - l * 2.0, wallH * (1 - 0.28 * l), 58, 12, 0.5);
                    if (ss % 3 == 0) JutsuFx.snd(level, origin.m_82549_(fwd.m_82490_(r)), SoundEvents.f_11936_, 1.6f, 0.6f);
                    // The query radius r + 2.5 is only a coarse cut; the distance band and forward
                    // test below pick out entities actually at the front.
                    for (LivingEntity e : JutsuFx.near(p, level, origin, r + 2.5)) {
                        if (hit.contains(e.m_19879_())) continue;
                        Vec3 rel = JutsuFx.flat(e.m_20182_().m_82546_(origin));
                        double d = e.m_20182_().m_82546_(origin).m_82542_(1, 0, 1).m_82553_();
                        // An entity counts only if its horizontal distance lies in [r − 3, r +
                        // 2.5] and the dot product of its flattened offset with fwd is at least
                        // 0.45, which keeps the hit to a cone ahead rather than the full circle.
                        if (d < r - 3.0 || d > r + 2.5 || rel.m_82526_(fwd) < 0.45) continue;
                        hit.add(e.m_19879_());
                        JutsuFx.deal(p, e, 18f, boost);
                        e.m_20254_(8);
                        // Velocity is replaced rather than added: 1.4 along the forward direction
                        // and 0.5 upward, flinging the target with the torrent.
                        e.m_20334_(fwd.f_82479_ * 1.4, 0.5, fwd.f_82481_ * 1.4);
                        e.f_19864_ = true;
                    }
                });
            }
            // the wall lingers at full range, burning whatever stands in it
            for (int b = 0; b < 12; b++) {
                final int bb = b;
                // The twelve lingering beats start two ticks after the front's last step and fall
                // every 4 ticks, at 26, 30, ..., 70 ticks after release.
                Scheduler.after(level, STEPS + 2 + bb * 4, () -> {
                    if (src.dead) return;
                    // Here src.move's result is ignored, so the lingering wall draws and burns
                    // even when the front step would have been skipped.
                    src.move(origin.m_82549_(fwd.m_82490_(range)).m_82520_(0, 1.5, 0), 3.5);
                    FireClash.fan(level, origin, fwd, range, wallH * 0.85, 58, 16, 0.7);
                    FireClash.fan(level, origin, fwd, range - 3, wallH * 0.5, 58, 12, 0.4);
                    for (LivingEntity e : JutsuFx.near(p, level, origin.m_82549_(fwd.m_82490_(range - 1)), 5.0)) {
                        e.f_19802_ = 0;                      // reset invulnerability so each beat lands
                        // This beat calls e.m_6469_ directly with a source built from p, not
                        // JutsuFx.deal, and multiplies 2.5 by boost itself.
                        e.m_6469_(p.m_269291_().m_269075_(p), 2.5f * boost);
                        e.m_20254_(5);
                    }
                });
            }
            // Closes the clash source at 76 ticks after release, two ticks after the last
            // lingering beat at 70, so every beat still sees it open.
            Scheduler.after(level, STEPS + 2 + 12 * 4 + 2, src::close);
        });
    });

    /* ============================ WIND ============================ */

    /** Shinkuugyoku: air bullets barrage. */
    public static final Ability SHINKUUGYOKU = new Ability("fuuton_shinkuugyoku", "Fuuton: Shinkuugyoku", 25f, 100, WIND, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        // Four bullets leave on ticks 0, 2, 4 and 6. Origin and direction are read when each one
        // fires, so the barrage tracks the caster's aim.
        for (int v = 0; v < 4; v++) {
            Scheduler.after(level, v * 2, () -> {
                if (!p.m_6084_()) return;
                JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12317_, 0.8f, 1.8f);
                // Spawns one block ahead of p.m_146892_() along the look vector and 0.3 lower, so
                // the bullet starts in front of the caster.
                Vec3 from = p.m_146892_().m_82549_(p.m_20154_().m_82490_(1.0)).m_82520_(0, -0.3, 0);
                JutsuFx.projectile(p, from, p.m_20154_(), 1.9, 26, 0.9, 0, true,
                    (lv, pt, t) -> {
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123796_, 2, 0.05, 0.01);
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123797_, 1, 0.05, 0.02);
                    },
                    (lv, pt, tg) -> {
                        // Misses do nothing on impact; only a struck entity takes 4.5 and a small
                        // shove away from the caster's current position.
                        if (tg == null) return;
                        JutsuFx.deal(p, tg, 4.5f, boost);
                        JutsuFx.shove(tg, p.m_20182_(), 0.4, 0.1);
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123796_, 6, 0.2, 0.05);
                    });
            });
        }
    });

    /** Shinkuuha: piercing blade of air cutting everything in a line. */
    public static final Ability SHINKUUHA = new Ability("fuuton_shinkuuha", "Fuuton: Shinkuuha", 32f, 150, WIND, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12317_, 1.2f, 0.7f);
        // Look and side vectors are captured once at cast, so the blade keeps its orientation for
        // the whole flight.
        Vec3 look = p.m_20154_();
        Vec3 side = JutsuFx.side(look);
        Vec3 from = p.m_146892_().m_82549_(look.m_82490_(1.2)).m_82520_(0, -0.4, 0);
        JutsuFx.projectile(p, from, look, 1.3, 22, 1.8, 0, true,
            (lv, pt, t) -> {
                for (int i = -4; i <= 4; i++) {
                    // Draws a crescent: nine points spread 0.45 apart along the side vector and
                    // pulled back along the flattened look by 0.06·i². The centre point leads and
                    // the tips at i = ±4 trail by 0.96 while sitting 1.8 out to each side.
                    Vec3 v = pt.m_82549_(side.m_82490_(i * 0.45)).m_82546_(JutsuFx.flat(look).m_82490_(0.06 * i * i));
                    // The outer two points on each side (|i| ≥ 3) use a different particle so the
                    // blade edges stand out.
                    lv.m_8767_(Math.abs(i) >= 3 ? ParticleTypes.f_123810_ : ParticleTypes.f_123796_,
                        v.f_82479_, v.f_82480_, v.f_82481_, 1, 0.02, 0.02, 0.02, 0);
                }
            },
            (lv, pt, tg) -> {
                if (tg == null) { JutsuFx.pop(lv, pt, ParticleTypes.f_123796_, 12, 0.4, 0.05); return; }
                JutsuFx.deal(p, tg, 8f, boost);
                // The shove centre is one unit behind the impact point along the look vector, so
                // the target is pushed along the blade's path.
                JutsuFx.shove(tg, pt.m_82546_(look), 0.9, 0.2);
                lv.m_8767_(ParticleTypes.f_123766_, tg.m_20185_(), tg.m_20186_() + tg.m_20206_() / 2.0F, tg.m_20189_(), 1, 0, 0, 0, 0);
            });
    });

    /** Atsugai: crush the target with a mountain of compressed air. */
    public static final Ability ATSUGAI = new Ability("fuuton_atsugai", "Fuuton: Atsugai", 65f, 600, WIND, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // Charge lasts 18 ticks and the caster effect lasts 26, so it holds through the charge and
        // the 5-tick flight and ends a few ticks after impact.
        final int CHARGE = 18;
        slowFor(level, p, CHARGE + 8, 4);
        for (int t = 0; t < CHARGE; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                if (!p.m_6084_()) return;
                Vec3 pos = JutsuFx.hand(p).m_82520_(0, 0.3, 0);
                // The gathering sphere contracts from radius 2.0 on tick 0 to about 0.39 on tick
                // 17.
                double rad = 1.7 * (1 - tt / (double) CHARGE) + 0.3;
                for (int s = 0; s < 12; s++) {
                    double a = tt * 0.8 + s * Math.PI / 6;
                    double y = Math.sin(a * 0.7 + s);
                    level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_ + Math.cos(a) * rad, pos.f_82480_ + y * rad,
                        pos.f_82481_ + Math.sin(a) * rad, 1, 0, 0, 0, 0);
                }
                JutsuFx.pop(level, pos, ParticleTypes.f_123810_, 1, 0.15, 0.01);
                // A sound on ticks 0, 5, 10 and 15 with pitch climbing from 0.7 to 1.15.
                if (tt % 5 == 0) JutsuFx.snd(level, pos, SoundEvents.f_144243_, 0.8f, 0.7f + tt * 0.03f);
            });
        }
        Scheduler.after(level, CHARGE, () -> {
            if (!p.m_6084_()) return;
            Vec3 from = JutsuFx.hand(p).m_82520_(0, 0.3, 0);
            // Target point is resolved at release, not at cast, with reach 26 at c = 1 and 32 at c
            // = 2; from and to then stay fixed for the flight and impact.
            Vec3 to = JutsuFx.aimPoint(p, 26f + 6f * (c - 1f), true);
            JutsuFx.snd(level, from, SoundEvents.f_12520_, 1.5f, 0.5f);
            // visible air-bullet travel
            for (int s = 0; s < 5; s++) {
                // For ticks 0 to 4 after release the same straight line is redrawn, showing travel
                // without moving any entity.
                Scheduler.after(level, s, () -> {
                    JutsuFx.line(level, from, to, ParticleTypes.f_123810_, 2.0);
                    JutsuFx.line(level, from, to, ParticleTypes.f_123796_, 1.0);
                });
            }
            // Impact at tick 5 after release. Damage and shove are applied once here, while the
            // expanding rings scheduled below are only visual.
            Scheduler.after(level, 5, () -> {
                JutsuFx.snd(level, to, SoundEvents.f_11913_, 2f, 0.7f);
                JutsuFx.snd(level, to, SoundEvents.f_12521_, 1.4f, 1.4f);
                level.m_8767_(ParticleTypes.f_123812_, to.f_82479_, to.f_82480_, to.f_82481_, 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123747_, to.f_82479_, to.f_82480_, to.f_82481_, 1, 0, 0, 0, 0);
                // impact burst and expanding shockwave rings
                JutsuFx.pop(level, to, block(Blocks.f_50493_), 60, 1.5, 0.3);
                for (int w = 0; w < 5; w++) {
                    final int ww = w;
                    Scheduler.after(level, w * 2, () -> {
                        // Five shockwave rings, one every 2 ticks, with radius 1.5 + 1.8·w: 1.5,
                        // 3.3, 5.1, 6.9 and 8.7.
                        double rr = 1.5 + ww * 1.8;
                        JutsuFx.ring(level, to.m_82520_(0, 0.4, 0), rr, ParticleTypes.f_123796_, 40);
                        JutsuFx.ring(level, to.m_82520_(0, 1.4, 0), rr * 0.8, ParticleTypes.f_123796_, 28);
                        JutsuFx.ring(level, to.m_82520_(0, 0.9, 0), rr, ParticleTypes.f_123766_, 8);
                        JutsuFx.ring(level, to.m_82520_(0, 0.2, 0), rr, block(Blocks.f_50493_), 16);
                    });
                }
                for (LivingEntity e : JutsuFx.near(p, level, to, 8.5)) {
                    double d = e.m_20182_().m_82554_(to);
                    // Damage falls off with distance from the impact but never below 40%: d = 0
                    // gives 18, d = 5.5 gives 9, and from d = 6.6 to the 8.5 query edge the floor
                    // of 18 × 0.4 = 7.2 applies.
                    JutsuFx.deal(p, e, 18f * (float) Math.max(0.4, 1 - d / 11), boost);
                    JutsuFx.shove(e, to, 1.9, 0.75);
                }
            });
        });
    });

    /** Tatsumaki: a rising tornado that drags + lifts the target. */
    public static final Ability TATSUMAKI = new Ability("fuuton_tatsumaki", "Fuuton: Tatsumaki", 55f, 500, WIND, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // The vortex centre is fixed at cast on the ground under the aim point, 20 away at c = 1
        // and 24 at c = 2.
        Vec3 centre = JutsuFx.ground(level, JutsuFx.aimPoint(p, 20f + 4f * (c - 1f), true));
        JutsuFx.snd(level, centre, SoundEvents.f_11893_, 1.5f, 0.6f);
        // the vortex is also drawn as a growing 3D orb
        final int DUR = 70;
        for (int t = 0; t < DUR; t++) {
            final int tt = t;
            Scheduler.after(level, tt, () -> {
                // grow ramps linearly from 0 to 1 over the first 10 ticks and scales both the 3D
                // orb size (up to 10.5) and every particle radius.
                double grow = Math.min(1, tt / 10.0);
                // The orb uses id 4 for this caster, the same id given to Fx3D.orbEnd on the last
                // tick, so a re-cast before it ends refreshes the same id.
                Fx3D.orb(level, p.m_20148_(), 4, centre, (float) (10.5 * grow));
                if (tt == DUR - 1) Fx3D.orbEnd(p.m_20148_(), 4);
                for (int s = 0; s < 10; s++) {
                    // The funnel widens with height: layer s is 0.95·s up with radius 0.8 +
                    // 0.38·s, from 0.8 at the base to 4.22 at the top once fully grown.
                    double r = (0.8 + s * 0.38) * grow;
                    for (int arm = 0; arm < 1; arm++) {
                        double a = tt * 0.9 + s * 0.7 + arm * Math.PI;
                        level.m_8767_(ParticleTypes.f_123796_, centre.f_82479_ + Math.cos(a) * r, centre.f_82480_ + s * 0.95,
                            centre.f_82481_ + Math.sin(a) * r, 1, 0.05, 0.05, 0.05, 0);
                    }
                    if (s < 3) level.m_8767_(block(Blocks.f_50493_), centre.f_82479_ + Math.cos(tt + s) * r,
                        centre.f_82480_ + 0.3 + s * 0.3, centre.f_82481_ + Math.sin(tt + s) * r, 1, 0.1, 0.1, 0.1, 0.05);
                }
                if (tt % 6 == 0) JutsuFx.snd(level, centre, SoundEvents.f_12230_, 1.2f, 0.6f);
                // Every third tick, entities near the funnel's middle have their horizontal
                // velocity set toward the centre and their vertical velocity set to 0.42, so they
                // are held rising while being pulled in.
                if (tt % 3 == 0) {
                    for (LivingEntity e : JutsuFx.near(p, level, centre.m_82520_(0, 4, 0), 5.0)) {
                        Vec3 pull = centre.m_82546_(e.m_20182_());
                        // Horizontal pull is 0.2 per block of horizontal distance, capped at 0.3:
                        // an entity 1 block off is pulled at 0.2, and anything beyond 1.5 at 0.3.
                        Vec3 lat = JutsuFx.flat(pull).m_82490_(Math.min(0.3, pull.m_82542_(1, 0, 1).m_82553_() * 0.2));
                        e.m_20334_(lat.f_82479_, 0.42, lat.f_82481_);
                        e.f_19864_ = true;
                        // This runs only inside the tt % 3 branch, so damage needs tt divisible by
                        // both 3 and 10; it lands on ticks 0, 30 and 60 only.
                        if (tt % 10 == 0) JutsuFx.deal(p, e, 2.5f, boost);
                    }
                }
                // On the final tick, tt = 69, a burst hits a slightly larger radius, 6, for 5
                // damage and throws entities out from the centre.
                if (tt == DUR - 1) {
                    JutsuFx.pop(level, centre.m_82520_(0, 3, 0), ParticleTypes.f_123796_, 40, 1.5, 0.3);
                    for (LivingEntity e : JutsuFx.near(p, level, centre.m_82520_(0, 4, 0), 6.0)) {
                        JutsuFx.deal(p, e, 5f, boost);
                        JutsuFx.shove(e, centre, 1.5, 0.6);
                    }
                }
            });
        }
    });

    /** Kaze no Mai: wind dash — speed + jump + slow falling with a wind trail. */
    public static final Ability KAZE_NO_MAI = new Ability("fuuton_kaze_no_mai", "Fuuton: Kaze no Mai", 25f, 400, WIND, p -> {
        var level = p.m_284548_();
        // All three caster effects last 160 ticks, matching the trail loop below.
        JutsuFx.effect(p, MobEffects.f_19596_, 160, 2);
        JutsuFx.effect(p, MobEffects.f_19603_, 160, 2);
        JutsuFx.effect(p, MobEffects.f_19591_, 160, 0);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12317_, 1f, 0.8f);
        JutsuFx.ring(level, p.m_20182_().m_82520_(0, 0.2, 0), 1.2, ParticleTypes.f_123796_, 24);
        // Trail tasks every 3 ticks for t from 0 to 159, 54 in all, each following the caster's
        // current position.
        for (int t = 0; t < 160; t += 3) {
            Scheduler.after(level, t, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_();
                // trailing afterimages
                JutsuFx.pop(level, c.m_82520_(0, 0.2, 0), ParticleTypes.f_123796_, 2, 0.3, 0.01);
                // The upper particle is added only when the horizontal measure of p.m_20184_()
                // exceeds 0.01, so the trail thickens while the caster is moving.
                if (p.m_20184_().m_165925_() > 0.01)
                    JutsuFx.pop(level, c.m_82520_(0, 1.0, 0), ParticleTypes.f_123810_, 1, 0.3, 0.02);
            });
        }
    });

    /* ============================ LIGHTNING ============================ */

    /** Raikyuu: lightning ball whose impact arcs to nearby foes. */
    public static final Ability RAIKYUU = new Ability("raiton_raikyuu", "Raiton: Raikyuu", 30f, 140, LIGHTNING, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12089_, 0.5f, 2f);
        JutsuFx.projectile(p, JutsuFx.hand(p), p.m_20154_(), 1.1, 22, 1.2, 0, false,
            (lv, pt, t) -> {
                for (int i = 0; i < 6; i++) {
                    // Six points circle the ball at radius 0.45, with the horizontal angle
                    // advancing 0.8 rad per flight tick and a fixed vertical offset per point.
                    double a = t * 0.8 + i, b = i * 1.1;
                    lv.m_8767_(ParticleTypes.f_175830_, pt.f_82479_ + Math.cos(a) * 0.45,
                        pt.f_82480_ + Math.sin(b) * 0.45, pt.f_82481_ + Math.sin(a) * 0.45, 1, 0.03, 0.03, 0.03, 0.02);
                }
                JutsuFx.pop(lv, pt, ParticleTypes.f_123810_, 1, 0.1, 0);
            },
            (lv, pt, tg) -> {
                // The burst and sound play on every impact, hit or miss; damage, the effect and
                // the chain below need tg.
                JutsuFx.pop(lv, pt, ParticleTypes.f_175830_, 40, 0.8, 0.3);
                JutsuFx.snd(lv, pt, SoundEvents.f_12089_, 1f, 1.5f);
                if (tg == null) return;
                JutsuFx.deal(p, tg, 10f, boost);
                JutsuFx.effect(tg, MobEffects.f_19597_, 40, 2);
                // chain arcs
                int chained = 0;
                // Chains from the impact point to at most two other entities within 5.5, in the
                // order JutsuFx.near returns them. The struck target is skipped, and once chained
                // reaches 2 the remaining entities are skipped as well.
                for (LivingEntity n : JutsuFx.near(p, lv, pt, 5.5)) {
                    if (n == tg || chained >= 2) continue;
                    chained++;
                    JutsuFx.deal(p, n, 5f, boost);
                    JutsuFx.bolt(lv, pt, n.m_20182_().m_82520_(0, n.m_20206_() / 2.0F, 0), 0.5, ParticleTypes.f_175830_);
                }
            });
    });

    /** Gian: a single line-piercing electric stab. */
    public static final Ability GIAN = new Ability("raiton_gian", "Raiton: Gian", 40f, 220, LIGHTNING, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // Starts 0.3 below p.m_146892_(). The end point comes from JutsuFx.aimPoint with the flag
        // false, reaching 26 at c = 1 and 32 at c = 2.
        Vec3 from = p.m_146892_().m_82520_(0, -0.3, 0);
        Vec3 to = JutsuFx.aimPoint(p, 26f + 6f * (c - 1f), false);
        JutsuFx.snd(level, from, SoundEvents.f_12090_, 0.7f, 2f);
        // Bolt visuals redraw on ticks 0, 2 and 4, while the damage sweep below runs at once on
        // cast, before any of them appear.
        for (int s = 0; s < 6; s += 2) {
            Scheduler.after(level, s, () -> {
                JutsuFx.bolt(level, from, to, 0.7, ParticleTypes.f_175830_);
                JutsuFx.line(level, from, to, ParticleTypes.f_123810_, 1.0);
            });
        }
        Set<Integer> hit = new HashSet<>();
        Vec3 seg = to.m_82546_(from);
        // Samples the segment about every 0.8 blocks, with at least one step: a 26-long line gives
        // 32 steps and 33 points. Each 1.4-radius query overlaps the next, so the line has no
        // gaps.
        int samples = Math.max(1, (int) (seg.m_82553_() / 0.8));
        for (int s = 0; s <= samples; s++) {
            Vec3 pt = from.m_82549_(seg.m_82490_(s / (double) samples));
            for (LivingEntity e : JutsuFx.near(p, level, pt, 1.4)) {
                // Set.add returns false for an id already present, so an entity near several
                // sample points is struck only once.
                if (!hit.add(e.m_19879_())) continue;
                JutsuFx.deal(p, e, 13f, boost);
                JutsuFx.effect(e, MobEffects.f_19613_, 80, 0);
                JutsuFx.effect(e, MobEffects.f_19597_, 30, 1);
            }
        }
        JutsuFx.pop(level, to, ParticleTypes.f_175830_, 30, 0.6, 0.3);
    });

    /** Shichuu Shibari: bind a target so they can move nothing. */
    public static final Ability SHICHUU_SHIBARI = new Ability("raiton_shichuu_shibari", "Raiton: Shichuu Shibari", 28f, 260, LIGHTNING, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        // Locks onto the nearest entity in a cone when one is found; otherwise it anchors on the
        // ground 16 away. Either way the anchor is fixed at cast and does not follow the target.
        LivingEntity tgt = AbilityTools.nearestInCone(p, 20, 0.9);
        Vec3 anchor = tgt != null ? tgt.m_20182_()
            : JutsuFx.ground(level, JutsuFx.aimPoint(p, 16.0, true));
        JutsuFx.snd(level, anchor, SoundEvents.f_12090_, 0.9f, 1.6f);
        for (int t = 0; t < 40; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                // four chakra pillars
                for (int s = 0; s < 4; s++) {
                    // Four pillars sit on the diagonals (45°, 135°, 225°, 315°) at 2.2 from the
                    // anchor.
                    double a = s * Math.PI / 2 + Math.PI / 4;
                    Vec3 pillar = anchor.m_82520_(Math.cos(a) * 2.2, 0, Math.sin(a) * 2.2);
                    // Pillar particles climb 0.5 per tick and wrap every 10 ticks, from height 0
                    // up to 4.5.
                    level.m_8767_(ParticleTypes.f_175830_, pillar.f_82479_, pillar.f_82480_ + (tt % 10) * 0.5,
                        pillar.f_82481_, 3, 0.1, 0.2, 0.1, 0.02);
                    if (tt % 2 == 0) {
                        // On even ticks each pillar is joined by a bolt at height 2.2 to the next
                        // pillar a quarter turn on, closing a square cage.
                        Vec3 nxt = anchor.m_82520_(Math.cos(a + Math.PI / 2) * 2.2, 0, Math.sin(a + Math.PI / 2) * 2.2);
                        JutsuFx.bolt(level, pillar.m_82520_(0, 2.2, 0), nxt.m_82520_(0, 2.2, 0), 0.3, ParticleTypes.f_175830_);
                    }
                }
                // Every 10 ticks (0, 10, 20, 30) effects lasting 20 ticks are applied, so they
                // stay active through tick 50. Damage of 3 lands only on ticks 0 and 20.
                if (tt % 10 == 0)
                    for (LivingEntity e : JutsuFx.near(p, level, anchor.m_82520_(0, 1, 0), 2.8)) {
                        JutsuFx.effect(e, MobEffects.f_19597_, 20, 9);
                        JutsuFx.effect(e, MobEffects.f_19613_, 20, 0);
                        if (tt % 20 == 0) JutsuFx.deal(p, e, 3f, boost);
                    }
            });
        }
    });

    /** Raiton no Yoroi: lightning armor — speed, resistance, arcing sparks. */
    public static final Ability RAITON_NO_YOROI = new Ability("raiton_no_yoroi", "Raiton: Raikou no Yoroi", 35f, 500, LIGHTNING, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        // Caster effects last 160 ticks, matching the spark loop below.
        JutsuFx.effect(p, MobEffects.f_19596_, 160, 1);
        JutsuFx.effect(p, MobEffects.f_19606_, 160, 0);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12090_, 0.6f, 2f);
        for (int t = 0; t < 160; t += 4) {
            final int tt = t;
            Scheduler.after(level, tt, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_();
                for (int s = 0; s < 3; s++) {
                    // Three random short bolts per task, each joining two random points in boxes
                    // around the caster up to 2 high; the second point's box is wider, 1.6 against
                    // 1.2.
                    Vec3 a = c.m_82520_((level.f_46441_.m_188500_() - 0.5) * 1.2, level.f_46441_.m_188500_() * 2, (level.f_46441_.m_188500_() - 0.5) * 1.2);
                    Vec3 b = c.m_82520_((level.f_46441_.m_188500_() - 0.5) * 1.6, level.f_46441_.m_188500_() * 2, (level.f_46441_.m_188500_() - 0.5) * 1.6);
                    JutsuFx.bolt(level, a, b, 0.2, ParticleTypes.f_175830_);
                }
                // Every fifth task (tt = 0, 20, ..., 140) hits entities within 2.6 for 2 and
                // applies a 30-tick effect, 8 pulses in all.
                if (tt % 20 == 0)
                    for (LivingEntity e : JutsuFx.near(p, level, c.m_82520_(0, 1, 0), 2.6)) {
                        JutsuFx.deal(p, e, 2f, boost);
                        JutsuFx.effect(e, MobEffects.f_19597_, 30, 1);
                    }
            });
        }
    });

    /** Chidori Nagashi: a storm of lightning bursting outward. */
    public static final Ability CHIDORI_NAGASHI = new Ability("raiton_chidori_nagashi", "Raiton: Chidori Nagashi", 40f, 300, LIGHTNING, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12090_, 1f, 1.5f);
        for (int t = 0; t < 10; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_().m_82520_(0, 1, 0);
                // The burst sphere grows 0.55 per tick, from radius 0.8 on tick 0 to 5.75 on tick
                // 9.
                double rad = 0.8 + tt * 0.55;
                for (int s = 0; s < 30; s++) {
                    // Random yaw and pitch put each of the 30 particles on the sphere's shell at
                    // radius rad.
                    double a = level.f_46441_.m_188500_() * Math.PI * 2;
                    double b = (level.f_46441_.m_188500_() - 0.5) * Math.PI;
                    level.m_8767_(ParticleTypes.f_175830_, c.f_82479_ + Math.cos(a) * Math.cos(b) * rad,
                        c.f_82480_ + Math.sin(b) * rad, c.f_82481_ + Math.sin(a) * Math.cos(b) * rad, 1, 0.02, 0.02, 0.02, 0);
                }
                JutsuFx.ring(level, p.m_20182_().m_82520_(0, 0.1, 0), rad, ParticleTypes.f_123810_, 24);
                // Damage lands once, on tick 3, using a fixed 6.5 radius rather than the current
                // visual radius (2.45 at that tick).
                if (tt == 3)
                    for (LivingEntity e : JutsuFx.near(p, level, c, 6.5)) {
                        JutsuFx.deal(p, e, 9f, boost);
                        JutsuFx.effect(e, MobEffects.f_19597_, 50, 3);
                        JutsuFx.effect(e, MobEffects.f_19613_, 50, 0);
                        JutsuFx.shove(e, c, 0.5, 0.2);
                    }
            });
        }
    });

    /** Ikazuchi: call lightning strikes down from the sky. */
    public static final Ability IKAZUCHI = new Ability("raiton_ikazuchi", "Raiton: Ikazuchi", 45f, 300, LIGHTNING, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // Strikes centre on the nearest entity in the cone, or on ground ahead (22 at c = 1); the
        // spot is fixed at cast and the target is not followed.
        LivingEntity tgt = AbilityTools.nearestInCone(p, 24, 0.9);
        Vec3 spot = tgt != null ? tgt.m_20182_()
            : JutsuFx.ground(level, JutsuFx.aimPoint(p, 22f + 4f * (c - 1f), true));
        // storm gathers
        for (int t = 0; t < 12; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                JutsuFx.pop(level, spot.m_82520_(0, 12, 0), ParticleTypes.f_123796_, 6, 2.0, 0.01);
                JutsuFx.pop(level, spot.m_82520_(0, 12, 0), ParticleTypes.f_175830_, 4, 2.5, 0.05);
                if (tt % 4 == 0) JutsuFx.snd(level, spot, SoundEvents.f_12089_, 0.4f, 2f);
            });
        }
        // 3 strikes
        for (int s = 0; s < 3; s++) {
            // Three strikes land at ticks 12, 19 and 26.
            Scheduler.after(level, 12 + s * 7, () -> {
                // Each strike lands at a random offset of up to ±1.5 in x and z from the spot, so
                // strikes can miss an entity standing at its centre.
                Vec3 hit = spot.m_82520_((level.f_46441_.m_188500_() - 0.5) * 3, 0, (level.f_46441_.m_188500_() - 0.5) * 3);
                Vec3 top = hit.m_82520_(0, 16, 0);
                // 3D flash orb at the strike point for a few ticks
                for (int pre = 0; pre < 6; pre++)
                    Scheduler.after(level, pre, () -> Fx3D.orb(level, p.m_20148_(), 6, hit, 20f));
                Scheduler.after(level, 7, () -> Fx3D.orbEnd(p.m_20148_(), 6));
                JutsuFx.bolt(level, top, hit, 0.9, ParticleTypes.f_175830_);
                level.m_8767_(ParticleTypes.f_123747_, hit.f_82479_, hit.f_82480_ + 1, hit.f_82481_, 1, 0, 0, 0, 0);
                JutsuFx.pop(level, hit.m_82520_(0, 0.3, 0), ParticleTypes.f_175830_, 50, 1.0, 0.4);
                JutsuFx.ring(level, hit.m_82520_(0, 0.2, 0), 2.0, ParticleTypes.f_123810_, 20);
                JutsuFx.snd(level, hit, SoundEvents.f_12090_, 1.4f, 1f);
                // Each strike hits within 2.8 of a point one block above the impact, so one entity
                // can take up to three 9-damage hits.
                for (LivingEntity e : JutsuFx.near(p, level, hit.m_82520_(0, 1, 0), 2.8)) {
                    JutsuFx.deal(p, e, 9f, boost);
                    JutsuFx.effect(e, MobEffects.f_19597_, 40, 3);
                }
            });
        }
    });

    /* ============================ EARTH ============================ */

    /** Ganban Kyuu: 3 shooting stones. */
    public static final Ability GANBAN_KYUU = new Ability("doton_ganban_kyuu", "Doton: Ganban Kyuu", 25f, 120, EARTH, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        // Three stones leave on ticks 0, 3 and 6.
        for (int v = 0; v < 3; v++) {
            final int idx = v;
            Scheduler.after(level, v * 3, () -> {
                if (!p.m_6084_()) return;
                JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12442_, 1f, 0.7f);
                // Stone idx gets a yaw offset of (idx − 1) × 7, giving −7, 0 and 7, plus 0.08
                // added to y so the shots start slightly upward.
                Vec3 dir = JutsuFx.rotY(p.m_20154_(), (idx - 1) * 7.0).m_82520_(0, 0.08, 0);
                JutsuFx.projectile(p, JutsuFx.hand(p), dir, 1.1, 20, 1.2, 0.02, false,
                    (lv, pt, t) -> {
                        JutsuFx.pop(lv, pt, block(Blocks.f_50069_), 4, 0.25, 0.02);
                        JutsuFx.pop(lv, pt, block(Blocks.f_50493_), 2, 0.2, 0.02);
                    },
                    (lv, pt, tg) -> {
                        // Debris and sound play on every impact; only a struck entity takes 8 and
                        // is shoved along the stone's direction from one dir-length behind the
                        // impact.
                        JutsuFx.pop(lv, pt, block(Blocks.f_50069_), 30, 0.6, 0.15);
                        JutsuFx.snd(lv, pt, SoundEvents.f_12442_, 1.2f, 0.6f);
                        if (tg == null) return;
                        JutsuFx.deal(p, tg, 8f, boost);
                        JutsuFx.shove(tg, pt.m_82546_(dir), 0.8, 0.25);
                    });
            });
        }
    });

    /** Jishin: shockwave ring of collapsing earth. */
    public static final Ability JISHIN = new Ability("doton_jishin", "Doton: Jishin", 40f, 400, EARTH, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        // Centre is found from one block above the caster's feet by JutsuFx.ground, so the quake
        // starts on the surface the caster stands on.
        Vec3 c = JutsuFx.ground(level, p.m_20182_().m_82520_(0, 1, 0));
        JutsuFx.snd(level, c, SoundEvents.f_11913_, 1.5f, 0.5f);
        // Ten rings, one every 2 ticks, growing by 0.9 from radius 1.0 to 9.1; a sound plays on
        // every other ring.
        for (int r = 0; r < 10; r++) {
            final int rr = r;
            Scheduler.after(level, r * 2, () -> {
                double rad = 1.0 + rr * 0.9;
                JutsuFx.ring(level, c.m_82520_(0, 0.15, 0), rad, block(Blocks.f_50493_), 40);
                JutsuFx.ring(level, c.m_82520_(0, 0.5, 0), rad, block(Blocks.f_50069_), 24);
                if (rr % 2 == 0) JutsuFx.snd(level, c, SoundEvents.f_12442_, 1f, 0.5f);
            });
        }
        // The single damage pass runs on tick 3, well before the visual rings reach their full
        // size.
        Scheduler.after(level, 3, () -> {
            for (LivingEntity e : JutsuFx.near(p, level, c.m_82520_(0, 1, 0), 9.5)) {
                double d = e.m_20182_().m_82554_(c);
                // Damage falls off to a 40% floor: d = 0 gives 6, d = 6 gives 3, and from d = 7.2
                // outward the floor of 2.4 applies.
                JutsuFx.deal(p, e, 6f * (float) Math.max(0.4, 1 - d / 12), boost);
                JutsuFx.shove(e, c, 0.5, 0.75);
                JutsuFx.effect(e, MobEffects.f_19597_, 60, 2);
            }
        });
    });

    /** Yomi Numa: swallow the floor in a death swamp. */
    public static final Ability YOMI_NUMA = new Ability("doton_yomi_numa", "Doton: Yomi Numa", 35f, 400, EARTH, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // The swamp centre is fixed at cast, 16 ahead at c = 1 and 20 at c = 2, with a constant
        // radius of 5.
        Vec3 centre = JutsuFx.ground(level, JutsuFx.aimPoint(p, 16f + 4f * (c - 1f), true));
        double rad = 5.0;
        JutsuFx.snd(level, centre, SoundEvents.f_11913_, 0.8f, 0.5f);
        // Fifty tasks, every 2 ticks over 100 ticks.
        for (int t = 0; t < 100; t += 2) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                // spread ramps the swamp out over the first 10 ticks, from 0 to the full radius.
                double spread = Math.min(1, tt / 10.0);
                for (int s = 0; s < 14; s++) {
                    double a = level.f_46441_.m_188500_() * Math.PI * 2;
                    // Taking the square root of a uniform random value spreads the points evenly
                    // over the disc's area instead of bunching them near the centre.
                    double r = Math.sqrt(level.f_46441_.m_188500_()) * rad * spread;
                    level.m_8767_(block(Blocks.f_220864_), centre.f_82479_ + Math.cos(a) * r, centre.f_82480_ + 0.15,
                        centre.f_82481_ + Math.sin(a) * r, 1, 0.1, 0.05, 0.1, 0.02);
                }
                JutsuFx.pop(level, centre.m_82520_(0, 0.2, 0), ParticleTypes.f_123769_, 2, rad * 0.5, 0);
                // Every 10 ticks effects lasting 20 ticks are reapplied, so they never lapse while
                // an entity stays inside. Damage of 1.5 lands every 20 ticks, five times in all.
                if (tt % 10 == 0)
                    for (LivingEntity e : JutsuFx.near(p, level, centre.m_82520_(0, 0.5, 0), rad)) {
                        JutsuFx.effect(e, MobEffects.f_19597_, 20, 5);
                        JutsuFx.effect(e, MobEffects.f_19603_, 20, 128);
                        if (tt % 20 == 0) JutsuFx.deal(p, e, 1.5f, boost);
                    }
            });
        }
    });

    /** Iwa Yoroi: stone armor — resistance + absorption + slowness. */
    public static final Ability IWA_YOROI = new Ability("doton_iwa_yoroi", "Doton: Iwa Yoroi", 30f, 500, EARTH, p -> {
        var level = p.m_284548_();
        // All three caster effects last 200 ticks, matching the particle loop below.
        JutsuFx.effect(p, MobEffects.f_19606_, 200, 1);
        JutsuFx.effect(p, MobEffects.f_19617_, 200, 1);
        JutsuFx.effect(p, MobEffects.f_19597_, 200, 0);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12442_, 1.2f, 0.5f);
        for (int t = 0; t < 200; t += 5) {
            final int tt = t;
            Scheduler.after(level, tt, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_();
                // The first task sends a 40-particle burst and later tasks send 6 each, every 5
                // ticks around a 0.6 radius up to 1.9 high.
                int n = (tt == 0) ? 40 : 6;
                for (int i = 0; i < n; i++) {
                    double a = level.f_46441_.m_188500_() * Math.PI * 2;
                    double r = 0.6;
                    level.m_8767_(block(Blocks.f_50069_),
                        c.f_82479_ + Math.cos(a) * r, c.f_82480_ + level.f_46441_.m_188500_() * 1.9, c.f_82481_ + Math.sin(a) * r,
                        1, 0.05, 0.05, 0.05, 0.01);
                }
            });
        }
    });

    /** Doryuudan: giant rising earth dragon. */
    public static final Ability DORYUUDAN = new Ability("doton_doryuudan", "Doton: Doryuudan", 65f, 650, EARTH, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // Forward and side vectors are flattened and fixed at cast, so the dragon runs straight
        // regardless of later turning.
        Vec3 fwd = JutsuFx.flat(p.m_20154_());
        Vec3 sd = JutsuFx.side(fwd);
        // 1. Doton charge — earth churns up just ahead of the caster
        slowFor(level, p, 12, 4);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11913_, 1.2f, 0.5f);
        for (int s = 0; s < 12; s++) {
            final int ss = s;
            Scheduler.after(level, s, () -> {
                // During the 12-tick charge the churn point is recomputed each tick 2.5 ahead of
                // the caster's current position along the fixed forward direction.
                Vec3 m = JutsuFx.ground(level, p.m_20182_().m_82549_(fwd.m_82490_(2.5)).m_82520_(0, 2, 0));
                JutsuFx.pop(level, m.m_82520_(0, 0.3, 0), block(Blocks.f_50493_), 8, 0.5, 0.1);
                if (ss % 3 == 0) JutsuFx.snd(level, m, SoundEvents.f_12442_, 0.9f, 0.5f);
            });
        }
        // 2. The dragon bursts out — a wall of earth rushing forward
        double range = 26f + 6f * (c - 1f);
        // The start point is taken from the caster's position at cast, not at tick 12, so moving
        // during the charge does not shift where the dragon emerges.
        Vec3 mouth = JutsuFx.ground(level, p.m_20182_().m_82549_(fwd.m_82490_(3)).m_82520_(0, 2, 0));
        // backbone and hit are created once per cast and shared by every dragonStep call, holding
        // the path so far and the ids already struck.
        List<Vec3> backbone = new ArrayList<>();
        Set<Integer> hit = new HashSet<>();
        // Starts the self-rescheduling dragonStep chain right after the 12-tick charge, with
        // travelled = 0.
        Scheduler.after(level, 12, () -> dragonStep(p, level, mouth, fwd, sd, 0, range, backbone, hit, boost));
    });

    /**
     * Advances the dragon front by one 1.1-block step per tick and reschedules itself until it is
     * blocked or has travelled at least range. Each step snaps the next point to the ground from
     * 2.5 above, draws the head, jaws and up to nine spine segments from backbone, and hits new
     * entities once. The final call instead detonates and ends the 3D model.
     */
    private static void dragonStep(ServerPlayer p, ServerLevel level,
            Vec3 pos, Vec3 fwd, Vec3 sd, double travelled, double range, List<Vec3> backbone,
            Set<Integer> hit, float boost) {
        Vec3 next = JutsuFx.ground(level, pos.m_82549_(fwd.m_82490_(1.1)).m_82520_(0, 2.5, 0));
        // A rise of more than 2.2 between consecutive ground points counts as a wall. The dragon
        // then stops and detonates at its last position rather than climbing.
        boolean blocked = next.f_82480_ - pos.f_82480_ > 2.2;          // wall / cliff — the dragon stops
        if (!blocked) backbone.add(next);
        // With range 26, steps at travelled 0 through 25.3 (24 moving steps) draw the dragon, and
        // the call at 26.4 detonates at next.
        if (blocked || travelled >= range) {
            // detonate — the wall collapses
            Fx3D.dragonEnd(p.m_20148_());
            Vec3 c = blocked ? pos : next;
            JutsuFx.snd(level, c, SoundEvents.f_11913_, 1.8f, 0.6f);
            level.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 1, 0, 0, 0, 0);
            JutsuFx.pop(level, c.m_82520_(0, 1, 0), block(Blocks.f_50493_), 80, 2.0, 0.3);
            JutsuFx.pop(level, c.m_82520_(0, 1, 0), block(Blocks.f_50069_), 50, 1.5, 0.25);
            JutsuFx.ring(level, c.m_82520_(0, 0.3, 0), 3.0, block(Blocks.f_50069_), 24);
            JutsuFx.ring(level, c.m_82520_(0, 0.3, 0), 4.5, block(Blocks.f_50493_), 32);
            // The detonation does not consult hit, so an entity already struck by the head can
            // also take this 12-damage blast.
            for (LivingEntity e : JutsuFx.near(p, level, c.m_82520_(0, 1, 0), 4.5)) {
                JutsuFx.deal(p, e, 12f, boost);
                JutsuFx.shove(e, c, 0.9, 1.0);
            }
            return;
        }
        // Step index recovered from the distance, used only for the spine's wave phase and the
        // sound on every third step.
        int t = (int) (travelled / 1.1);
        Vec3 head = next.m_82520_(0, 1.0, 0);
        // 3D dragon model follows the earth front
        Fx3D.dragon(level, p.m_20148_(), 3, head.m_82520_(0, 0.6, 0), 1.25f);
        // constant earth body at the head
        JutsuFx.pop(level, head, block(Blocks.f_50493_), 6, 0.5, 0.03);
        JutsuFx.pop(level, head.m_82520_(0, 0.5, 0), block(Blocks.f_50069_), 4, 0.4, 0.03);
        // spikes on both sides of the head
        Vec3 jaw = next.m_82520_(0, 2.1, 0).m_82549_(sd.m_82490_(0.5));
        JutsuFx.pop(level, jaw, block(Blocks.f_50069_), 3, 0.1, 0);
        JutsuFx.pop(level, next.m_82520_(0, 2.1, 0).m_82546_(sd.m_82490_(0.5)), block(Blocks.f_50069_), 3, 0.1, 0);
        level.m_8767_(ParticleTypes.f_123810_, head.f_82479_ + sd.f_82479_ * 0.45 + fwd.f_82479_ * 0.5, head.f_82480_ + 0.6,
            head.f_82481_ + sd.f_82481_ * 0.45 + fwd.f_82481_ * 0.5, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123810_, head.f_82479_ - sd.f_82479_ * 0.45 + fwd.f_82479_ * 0.5, head.f_82480_ + 0.6,
            head.f_82481_ - sd.f_82481_ * 0.45 + fwd.f_82481_ * 0.5, 1, 0, 0, 0, 0);
        // undulating earth spine
        int n = backbone.size();
        // Draws up to nine earlier backbone points behind the head, newest first, and the n − 1 −
        // s ≥ 0 check stops at the start of the path.
        for (int s = 1; s <= 9 && n - 1 - s >= 0; s++) {
            Vec3 b = backbone.get(n - 1 - s);
            // Each segment bobs between 0.2 and 1.4 above its point, with the phase shifted 0.8
            // per segment and 0.6 per step so a wave runs down the body.
            double wiggle = Math.sin(t * 0.6 - s * 0.8) * 0.6 + 0.8;
            JutsuFx.pop(level, b.m_82520_(0, wiggle, 0), block(s % 2 == 0 ? Blocks.f_50493_ : Blocks.f_50069_), 6, 0.35, 0.02);
        }
        if (t % 3 == 0) JutsuFx.snd(level, next, SoundEvents.f_12442_, 0.8f, 0.5f);
        for (LivingEntity e : JutsuFx.near(p, level, next.m_82520_(0, 1, 0), 2.2)) {
            // Only entities not yet in hit take the 14-damage strike and shove; the shove centre
            // one step behind the head pushes them along the dragon's path.
            if (!hit.add(e.m_19879_())) continue;
            JutsuFx.deal(p, e, 14f, boost);
            JutsuFx.shove(e, next.m_82546_(fwd), 0.6, 0.9);
        }
        // A separate final copy of next for the lambda, which then passes it in as the next call's
        // start.
        Vec3 nxt = next;
        Scheduler.after(level, 1, () -> dragonStep(p, level, nxt, fwd, sd, travelled + 1.1, range, backbone, hit, boost));
    }

    /* ============================ WATER ============================ */

    /** Teppoudama: a single powerful water bullet. */
    public static final Ability TEPPOUDAMA = new Ability("suiton_teppoudama", "Suiton: Teppoudama", 18f, 70, WATER, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11917_, 1f, 1.5f);
        // A single shot from JutsuFx.mouth along the current look; the splash and sound play even
        // on a miss.
        JutsuFx.projectile(p, JutsuFx.mouth(p), p.m_20154_(), 1.9, 24, 0.9, 0, false,
            (lv, pt, t) -> {
                JutsuFx.pop(lv, pt, ParticleTypes.f_123769_, 4, 0.1, 0.02);
                JutsuFx.pop(lv, pt, ParticleTypes.f_123804_, 1, 0.1, 0);
            },
            (lv, pt, tg) -> {
                JutsuFx.pop(lv, pt, ParticleTypes.f_123769_, 25, 0.4, 0.2);
                JutsuFx.snd(lv, pt, SoundEvents.f_11917_, 1f, 1f);
                if (tg == null) return;
                JutsuFx.deal(p, tg, 6.5f, boost);
                // The shove centre is the caster's position at impact, pushing the target away
                // from the caster.
                JutsuFx.shove(tg, p.m_20182_(), 0.6, 0.15);
            });
    });

    /** Suigadan: twin spiralling water shots. */
    public static final Ability SUIGADAN = new Ability("suiton_suigadan", "Suiton: Suigadan", 32f, 180, WATER, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12277_, 1f, 1.3f);
        Vec3 look = p.m_20154_();
        Vec3 sd = JutsuFx.side(look);
        // one shot from each side, angled slightly inward
        for (int sgn = -1; sgn <= 1; sgn += 2) {
            int s = sgn;
            // Yaw offset −s × 6 turns each shot toward the centre line, as it starts 0.8 out to
            // its own side.
            Vec3 dir = JutsuFx.rotY(look, -s * 6.0);
            JutsuFx.projectile(p, JutsuFx.mouth(p).m_82549_(sd.m_82490_(s * 0.8)), dir, 1.2, 22, 1.2, 0, false,
                (lv, pt, t) -> {
                    // The sign of s makes the two shots spiral in opposite directions, each
                    // circling its path at radius 0.4.
                    double a = t * 1.2 * s;
                    Vec3 off = sd.m_82490_(Math.cos(a) * 0.4).m_82520_(0, Math.sin(a) * 0.4, 0);
                    JutsuFx.pop(lv, pt.m_82549_(off), ParticleTypes.f_123769_, 3, 0.05, 0.01);
                    JutsuFx.pop(lv, pt, ParticleTypes.f_123804_, 2, 0.1, 0);
                },
                (lv, pt, tg) -> {
                    JutsuFx.pop(lv, pt, ParticleTypes.f_123769_, 30, 0.5, 0.2);
                    if (tg == null) return;
                    JutsuFx.deal(p, tg, 8f, boost);
                    JutsuFx.effect(tg, MobEffects.f_19597_, 40, 1);
                });
        }
    });

    /** Daibakufu: tsunami crest that crashes outward. */
    public static final Ability DAIBAKUFU = new Ability("suiton_daibakufu", "Suiton: Daibakufu no Jutsu", 70f, 700, WATER, p -> {
        float boost = Progress.abilityBoost(p);
        float c = Progress.chargePower();
        var level = p.m_284548_();
        // inhale the sea
        final int CHARGE = 12;
        // The caster effect lasts 14 ticks, the 12-tick inhale plus two into the release.
        slowFor(level, p, CHARGE + 2, 4);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_12277_, 1.5f, 0.6f);
        for (int t = 0; t < CHARGE; t++) {
            final int tt = t;
            Scheduler.after(level, t, () -> {
                if (!p.m_6084_()) return;
                Vec3 c2 = p.m_20182_().m_82520_(0, 1, 0);
                // The gathering ring contracts from radius 2.6 on tick 0 to about 0.58 on tick 11.
                double rad = 2.2 * (1 - tt / (double) CHARGE) + 0.4;
                for (int s = 0; s < 14; s++) {
                    double a = tt * 0.7 + s * Math.PI / 7;
                    level.m_8767_(ParticleTypes.f_123769_, c2.f_82479_ + Math.cos(a) * rad, c2.f_82480_ + (s % 4) * 0.4,
                        c2.f_82481_ + Math.sin(a) * rad, 1, 0.05, 0.05, 0.05, 0);
                }
                JutsuFx.pop(level, JutsuFx.mouth(p), ParticleTypes.f_123804_, 3, 0.2, 0);
            });
        }
        // Release on tick 12; origin, flattened forward and side are fixed here, so the wave
        // ignores later turning.
        Scheduler.after(level, CHARGE, () -> {
            if (!p.m_6084_()) return;
            Vec3 origin = p.m_20182_();
            Vec3 fwd = JutsuFx.flat(p.m_20154_());
            Vec3 sd = JutsuFx.side(fwd);
            JutsuFx.snd(level, origin, SoundEvents.f_11917_, 2f, 0.5f);
            JutsuFx.snd(level, origin, SoundEvents.f_12519_, 1.5f, 0.6f);
            // Range is 24 at c = 1 and 29 at c = 2.
            double range = 24f + 5f * (c - 1f);
            Set<Integer> hit = new HashSet<>();
            for (int s = 1; s <= 20; s++) {
                final int ss = s;
                Scheduler.after(level, s, () -> {
                    // The wave advances in 20 equal steps from 2 out to range: with range 24, step
                    // 1 is at 3.1 and step 20 at 24.
                    Vec3 c2 = origin.m_82549_(fwd.m_82490_(2 + ss * (range - 2) / 20));
                    // Orb id 5 is redrawn at the ground-snapped front each step and turned to the
                    // wave's yaw; the crash task ends it.
                    Fx3D.orb(level, p.m_20148_(), 5, JutsuFx.ground(level, c2.m_82520_(0, 3, 0)), 12f,
                        Fx3D.yawOf(fwd));
                    // the wave front — tall curling wall
                    for (double w = -5.5; w <= 5.5; w += 2.2) {
                        // Each wall column is snapped to the ground separately, so the wave
                        // follows uneven terrain across its width.
                        Vec3 wp = JutsuFx.ground(level, c2.m_82549_(sd.m_82490_(w)).m_82520_(0, 3, 0));
                        for (int h = 0; h < 5; h++) {
                            level.m_8767_(ParticleTypes.f_123769_, wp.f_82479_, wp.f_82480_ + h * 1.0 + 0.3, wp.f_82481_,
                                2, 0.3, 0.3, 0.3, 0.05);
                            if (h == 4) level.m_8767_(ParticleTypes.f_123796_, wp.f_82479_, wp.f_82480_ + 4.8, wp.f_82481_,
                                1, 0.3, 0.2, 0.3, 0.02);
                            if (h == 2 && level.f_46441_.m_188503_(3) == 0)
                                level.m_8767_(ParticleTypes.f_123804_, wp.f_82479_, wp.f_82480_ + 2.5, wp.f_82481_,
                                    2, 0.3, 0.3, 0.3, 0);
                        }
                    }
                    if (ss % 4 == 0) JutsuFx.snd(level, c2, SoundEvents.f_11917_, 1.2f, 0.5f);
                    for (LivingEntity e : JutsuFx.near(p, level, c2.m_82520_(0, 1.5, 0), 6.5)) {
                        Vec3 rel = e.m_20182_().m_82546_(c2);
                        // Keeps only entities inside a box around the front: within 6 sideways and
                        // 2.5 along the travel direction.
                        if (Math.abs(rel.m_82526_(sd)) > 6.0 || Math.abs(rel.m_82526_(fwd)) > 2.5) continue;
                        // Velocity is set on every step the entity stays inside the box, so the
                        // wave carries it along; the 12 damage and effect apply only on its first
                        // contact, tracked by hit.
                        e.m_20334_(fwd.f_82479_ * 1.5, 0.45, fwd.f_82481_ * 1.5);
                        e.f_19864_ = true;
                        if (hit.add(e.m_19879_())) {
                            JutsuFx.deal(p, e, 12f, boost);
                            JutsuFx.effect(e, MobEffects.f_19597_, 40, 1);
                        }
                    }
                });
            }
            // crash
            Scheduler.after(level, 21, () -> {
                Fx3D.orbEnd(p.m_20148_(), 5);
                Vec3 end = origin.m_82549_(fwd.m_82490_(range));
                JutsuFx.snd(level, end, SoundEvents.f_11917_, 1.8f, 0.7f);
                for (double w = -5.5; w <= 5.5; w += 1.1) {
                    Vec3 g = JutsuFx.ground(level, end.m_82549_(sd.m_82490_(w)).m_82520_(0, 3, 0));
                    JutsuFx.pop(level, g.m_82520_(0, 0.5, 0), ParticleTypes.f_123769_, 20, 0.6, 0.2);
                    JutsuFx.pop(level, g.m_82520_(0, 1, 0), ParticleTypes.f_123796_, 4, 0.5, 0.05);
                }
            });
        });
    });

    /** Kirigakure: thick mist — invisibility + speed + blinding field. */
    public static final Ability KIRIGAKURE = new Ability("suiton_kirigakure", "Suiton: Kirigakure no Jutsu", 30f, 500, WATER, p -> {
        var level = p.m_284548_();
        // Both caster effects last 100 ticks, matching the mist loop below.
        JutsuFx.effect(p, MobEffects.f_19609_, 100, 0);
        JutsuFx.effect(p, MobEffects.f_19596_, 100, 1);
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11917_, 1f, 0.6f);
        for (int t = 0; t < 100; t += 5) {
            final int tt = t;
            Scheduler.after(level, tt, () -> {
                if (!p.m_6084_()) return;
                Vec3 c = p.m_20182_().m_82520_(0, 1, 0);
                // The mist grows over the first 15 ticks: particles per task rise from 5 on tick 0
                // to 55 from tick 15 on, and the horizontal spread widens to 5.
                double grow = Math.min(1, tt / 15.0);
                level.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_,
                    (int) (50 * grow) + 5, 5 * grow, 1.3, 5 * grow, 0.005);
                if (tt % 20 == 0)
                    level.m_8767_(ParticleTypes.f_123769_, c.f_82479_, c.f_82480_, c.f_82481_, 10, 4, 1, 4, 0);
                // Every 10 ticks entities within 9 get effects of 50 and 40 ticks, so they stay
                // active while the mist lasts and for a while after.
                if (tt % 10 == 0)
                    for (LivingEntity e : JutsuFx.near(p, level, c, 9)) {
                        JutsuFx.effect(e, MobEffects.f_19610_, 50, 0);
                        JutsuFx.effect(e, MobEffects.f_19597_, 40, 0);
                    }
            });
        }
    });

    /** Mizu Senbon: volley of 10 water needles. */
    public static final Ability MIZU_SENBON = new Ability("suiton_mizu_senbon", "Suiton: Mizu Senbon", 26f, 150, WATER, p -> {
        float boost = Progress.abilityBoost(p);
        var level = p.m_284548_();
        JutsuFx.snd(level, p.m_20182_(), SoundEvents.f_11917_, 0.8f, 1.8f);
        for (int i = 0; i < 10; i++) {
            // Integer division gives delays 0, 0, 1, 1, ..., 4, 4: two needles per tick over five
            // ticks.
            Scheduler.after(level, i / 2, () -> {
                if (!p.m_6084_()) return;
                Vec3 look = p.m_20154_();
                // Each needle's direction is the current look plus random jitter of up to ±0.15 in
                // x and z and ±0.1 in y, scattering the volley.
                Vec3 dir = look.m_82520_((level.f_46441_.m_188500_() - 0.5) * 0.3,
                    (level.f_46441_.m_188500_() - 0.5) * 0.2, (level.f_46441_.m_188500_() - 0.5) * 0.3);
                JutsuFx.projectile(p, p.m_146892_().m_82549_(look.m_82490_(1.0)).m_82520_(0, -0.3, 0), dir, 1.7, 18, 0.7, 0, false,
                    (lv, pt, t) -> {
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123769_, 1, 0, 0);
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123797_, 1, 0.02, 0);
                    },
                    (lv, pt, tg) -> {
                        JutsuFx.pop(lv, pt, ParticleTypes.f_123769_, 8, 0.2, 0.1);
                        // Each needle that hits an entity deals 2.8, so a target caught by all ten
                        // takes 28 before boost.
                        if (tg != null) JutsuFx.deal(p, tg, 2.8f, boost);
                    });
            });
        }
    });

    /* ============================ CATALOG ============================ */

    public static final List<Ability> FIRE_LIST =
        List.of(HOSENKA, HIBASHIRA, HONOO_UZUMAKI, HONOO_NO_YOROI, GOUKA_MEKKYAKU);
    /**
     * List.of builds unmodifiable lists. These lists must stay below every ability field: static
     * fields initialize in textual order, so a list placed above would see a null ability and
     * List.of would throw.
     */
    public static final List<Ability> WIND_LIST =
        List.of(SHINKUUGYOKU, SHINKUUHA, KAZE_NO_MAI, ATSUGAI, TATSUMAKI);
    /**
     * The lightning list holds six abilities where the other elements hold five.
     */
    public static final List<Ability> LIGHTNING_LIST =
        List.of(RAIKYUU, GIAN, SHICHUU_SHIBARI, RAITON_NO_YOROI, CHIDORI_NAGASHI, IKAZUCHI);
    /**
     * Earth abilities in list order; the order of each list can differ from the order of the field
     * declarations above.
     */
    public static final List<Ability> EARTH_LIST =
        List.of(GANBAN_KYUU, JISHIN, YOMI_NUMA, IWA_YOROI, DORYUUDAN);
    /**
     * The water list places KIRIGAKURE and MIZU_SENBON before DAIBAKUFU, unlike the order of the
     * declarations above.
     */
    public static final List<Ability> WATER_LIST =
        List.of(TEPPOUDAMA, SUIGADAN, KIRIGAKURE, MIZU_SENBON, DAIBAKUFU);
}
