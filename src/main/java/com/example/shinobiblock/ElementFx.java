/*
 * Server-side technique effects that move particles, Fx3D models, sounds, damage and knockback
 * through the world one tick at a time. Each technique starts in a public method and then
 * reschedules a private step through Scheduler.after(lvl, 1, ...) until the effect meets a block
 * or target, runs out of distance or time, or its player fails the checks at the top of the step.
 * Held techniques (rasengan and chidori via orbDash, and rasenShuriken) register a Held in HELD
 * under the player's UUID, and releaseHeld, called from outside, runs the stored release once the
 * charge is ready. The static fields nextHoldAnim and curMode are shared by all players: chidori
 * writes nextHoldAnim just before orbDash reads it, and holdStep writes curMode just before the
 * Orb callback reads it. Fire projectiles report each position to a FireClash source and vanish
 * without exploding when it reports a clash.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Серверные эффекты техник: сферы в руке ({@link Fx3D}), снаряды, драконы, земляная стена.
 */
public class ElementFx {

    /** Точка спереди-справа от глаз. */
    private static Vec3 handPos(ServerPlayer p) {
        // The point lies 1.25 along the full look vector, so it follows pitch, then 0.35 to the
        // side and 0.35 below the eyes. The side vector (-z, 0, x) is the look turned a quarter
        // turn horizontally, normalized so its length does not shrink as the player looks up or
        // down.
        Vec3 dir = p.m_20154_();
        Vec3 right = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
        return p.m_146892_().m_82549_(dir.m_82490_(1.25)).m_82549_(right.m_82490_(0.35)).m_82520_(0, -0.35, 0);
    }

    /**
     * Only the single block cell containing pos is tested; it counts as solid when the shape taken
     * from its block state is not empty. Every projectile here uses this as its wall check.
     */
    private static boolean solidAt(ServerLevel lvl, Vec3 pos) {
        BlockPos bp = BlockPos.m_274446_(pos);
        return !lvl.m_8055_(bp).m_60812_(lvl, bp).m_83281_();
    }

    /**
     * The search area is the axis-aligned cube of half-size r around c, not a sphere, so an entity
     * in a corner can be up to about 1.73·r away. Only entities for which
     * AbilityTools.isTargetable(p, e) holds are returned.
     */
    private static List<LivingEntity> near(ServerPlayer p, ServerLevel lvl, Vec3 c, double r) {
        return lvl.m_6443_(LivingEntity.class, new AABB(c, c).m_82400_(r), e -> AbilityTools.isTargetable(p, e));
    }

    /**
     * ticks becomes the effect duration and amp its amplifier, with all three boolean flags of the
     * MobEffectInstance false.
     */
    private static void slow(ServerPlayer p, int ticks, int amp) {
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, amp, false, false, false));
    }

    // ===== ORB-MODEL ============================================================================

    /** Отрисовка сферы в точке c на тике t с прогрессом заряда pulse (0..1). */
    public interface Orb { void draw(ServerLevel lvl, Vec3 c, int t, float pulse); }

    /**
     * Only yaw matters here: the look vector is flattened before scaling, so the orb keeps the
     * same height relative to the eyes whatever the pitch. Example: holdPos passes f 0.95, r 0.30,
     * u -0.5.
     */
    private static Vec3 ballAt(ServerPlayer p, double f, double r, double u) {
        // Позиция в горизонтальных локальных осях взгляда: f вперёд, r вправо, u вверх от глаз.
        Vec3 fw = p.m_20154_();
        Vec3 f2 = new Vec3(fw.f_82479_, 0, fw.f_82481_);
        // When the flattened vector is almost zero (looking straight up or down) there is no
        // horizontal facing to normalize, so +Z is used as forward.
        f2 = f2.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : f2.m_82541_();
        // Since f2 has unit length here, this quarter-turned side axis has unit length too and
        // needs no normalizing.
        Vec3 rt = new Vec3(-f2.f_82481_, 0, f2.f_82479_);
        return p.m_146892_().m_82549_(f2.m_82490_(f)).m_82549_(rt.m_82490_(r)).m_82520_(0, u, 0);
    }

    private static Vec3 holdPos(ServerPlayer p) { return ballAt(p, 0.95, 0.30, -0.5); }   // держит перед собой
    private static Vec3 runPos(ServerPlayer p) { return ballAt(p, -0.2, 0.5, -0.95); }    // сбоку при рывке
    private static Vec3 thrustPos(ServerPlayer p) { return ballAt(p, 1.65, 0.2, -0.6); }  // толчок далеко вперёд

    /** Состояние удержания сферы игроком. Ключ — UUID игрока. */
    private static class Held { boolean done, ready; int lunge; Runnable release; int age; }
    /**
     * An entry exists from the start of orbDash or rasenShuriken until endHeld, and its presence
     * alone blocks any new start of either for that player.
     */
    private static final Map<UUID, Held> HELD = new HashMap<>();

    /** Если игрок держит сферу — отпускает её (только когда заряд готов). True — если сфера была. */
    public static boolean releaseHeld(ServerPlayer p) {
        // Returns true for any active hold even before the charge is ready; then nothing else
        // happens and the release stays armed. The action is cleared before it runs, so repeated
        // calls cannot start it twice.
        Held h = HELD.get(p.m_20148_());
        if (h == null || h.done) return false;
        if (h.ready && h.release != null) { Runnable r = h.release; h.release = null; r.run(); }
        return true;
    }

    /** True, если игрок сейчас удерживает сферу. */
    public static boolean isHolding(ServerPlayer p) {
        // A shuriken hold counts as active through its throw frames, because throwShuriken calls
        // endHeld only after the glide.
        Held h = HELD.get(p.m_20148_());
        return h != null && !h.done;
    }

    /**
     * done is set first so steps already scheduled for h return; the entry is removed only if it
     * still maps to this same h, leaving a newer hold untouched.
     */
    private static void endHeld(ServerPlayer p, Held h) { h.done = true; HELD.remove(p.m_20148_(), h); }

    /** Анимация удержания для следующего {@link #orbDash}; после использования сбрасывается к rasen_hold. */
    private static String nextHoldAnim = "rasen_hold";
    /** Текущий режим сферы: 0=держит(спереди), 1=рывок, 2=толчок(далеко). */
    private static int curMode = 0;

    /** Максимум удержания сферы в тиках. */
    public static final int HOLD_TICKS = 200;

    /**
     * Сфера в руке с рывком. Пока держишь — сфера у {@link #holdPos}; после заряда отпускание даёт рывок вперёд
     * ({@code rasen_run}), и первая цель в радиусе получает удар и отброс.
     */
    public static void orbDash(ServerPlayer p, float jam, float power, int charge, double lungeSpeed, double reach,
                               float damage, Orb orb, Orb burst) {
        ServerLevel lvl = p.m_284548_();
        UUID id = p.m_20148_();
        // Any existing entry, even one still throwing a shuriken, makes the call do nothing.
        if (HELD.containsKey(id)) return;
        Held h = new Held(); HELD.put(id, h);

        // nextHoldAnim is consumed and reset at once, so a technique wanting another hold
        // animation must set it right before each orbDash call, as chidori does.
        String holdAnim = nextHoldAnim; nextHoldAnim = "rasen_hold"; // выбранная анимация; потом — дефолт
        PlayerAnimations.play(p, holdAnim);
        // Reach grows 30% per power point above 1: rasengan's 1.8 at power 2 becomes 1.8 × 1.3 =
        // 2.34.
        double reachEff = reach * (1.0 + 0.3 * (power - 1.0));
        // The release does not end the hold: it sets h.lunge to 10, and holdStep counts that down
        // while still drawing the orb and searching for targets.
        h.release = () -> { // рывок вперёд
            if (!p.m_6084_()) return;
            PlayerAnimations.play(p, "rasen_run");
            Vec3 d = p.m_20154_();
            // The vertical part is at least 0.12, so a level or downward lunge still lifts the
            // player slightly.
            p.m_20334_(d.f_82479_ * lungeSpeed, Math.max(d.f_82480_ * lungeSpeed, 0.12), d.f_82481_ * lungeSpeed);
            p.f_19864_ = true; h.lunge = 10;
        };
        holdStep(p, lvl, h, 0, charge, reachEff, jam, damage, orb, burst);
    }

    private static void holdStep(ServerPlayer p, ServerLevel lvl, Held h, int t, int charge, double reach,
                                 float jam, float damage, Orb orb, Orb burst) {
        if (h.done) return;
        // A player still present gets the burst at thrustPos, whose callbacks clear the Fx3D orb
        // themselves; otherwise only Fx3D.orbEnd runs. With HOLD_TICKS 200 the hold ends on the
        // step with t = 201.
        if (!p.m_6084_() || p.m_213877_() || Bijuu.possessed(p) || t > HOLD_TICKS) { if (p.m_6084_() && !p.m_213877_()) burst.draw(lvl, thrustPos(p), 0, 1f); else Fx3D.orbEnd(p.m_20148_()); if (p.m_6084_()) PlayerAnimations.play(p, "stop"); endHeld(p, h); return; } // interrupted or held too long → burst and stop
        // Before this tick releaseHeld leaves the release armed; rasengan, with charge 20, can
        // first lunge on tick 20.
        if (t == charge) h.ready = true; // fully charged — the next release starts the lunge
        // Counting down from 10, lunge values 10, 9 and 8 draw at runPos (curMode 1), 7 to 1 at
        // thrustPos (curMode 2), and the decrement from 1 to 0 ends the hold, so a lunge lasts 10
        // ticks.
        boolean lunging = h.lunge > 0;
        Vec3 thrust = thrustPos(p);
        // During the lunge the orb is at the side first (runPos), then pushed forward (thrustPos); otherwise held in front.
        Vec3 pos = lunging ? (h.lunge > 7 ? runPos(p) : thrust) : holdPos(p);
        if (lunging && h.lunge <= 7 && h.lunge == 7) PlayerAnimations.play(p, "rasen_thrust");
        curMode = lunging ? (h.lunge > 7 ? 1 : 2) : 0;      // 0=holds(front) 1=lunge(side) 2=thrust(far)
        // pulse is the charge fraction clamped at 1: with charge 20, t = 5 gives 0.25 and every t
        // from 20 on gives 1.
        orb.draw(lvl, pos, t, Math.min(1f, t / (float) charge));
        // Once charged the search runs every tick, also while still holding without a lunge, so a
        // target in reach of thrustPos is struck before any release.
        if (h.ready) {                                   // an entity within reach → thrust into the first one
            // Only the first entity in the returned list is hit, because the body ends the hold
            // and returns.
            for (LivingEntity e : near(p, lvl, thrust, reach)) {
                PlayerAnimations.play(p, "rasen_thrust");
                // Damage is the technique's value times jam, e.g. rasengan's 15 with jam 1.2 gives
                // 18.
                e.m_6469_(p.m_269291_().m_269075_(p), damage * jam);
                Vec3 f = p.m_20154_(); e.m_20334_(f.f_82479_ * 1.8, 0.5, f.f_82481_ * 1.8); e.f_19864_ = true;
                burst.draw(lvl, thrust, 0, 1f);
                p.m_20256_(p.m_20184_().m_82490_(0.3)); p.f_19864_ = true; // slow the player down
                endHeld(p, h); return;
            }
        }
        if (lunging) {
            if (--h.lunge == 0) { burst.draw(lvl, thrust, 0, 1f); endHeld(p, h); return; } // рывок закончился без цели
        }
        Scheduler.after(lvl, 1, () -> holdStep(p, lvl, h, t + 1, charge, reach, jam, damage, orb, burst));
    }

    /** Три кольца частиц во взаимно перпендикулярных плоскостях, вращающиеся вокруг c; частицы чередуют a и b. */
    public static void spinSphere(ServerLevel lvl, Vec3 c, int tick, double radius, ParticleOptions a,
                                  ParticleOptions b) {
        // Each call emits 3 rings × 6 = 18 particles, π/3 apart on a ring, each ring offset 1
        // radian from the last, the pattern advancing 0.9 radians per tick; even i use a, odd i
        // use b.
        for (int ring = 0; ring < 3; ring++) {
            for (int i = 0; i < 6; i++) {
                double ang = tick * 0.9 + i * Math.PI / 3.0 + ring * 1.0;
                double x = Math.cos(ang) * radius, y = Math.sin(ang) * radius;
                double ox, oy, oz;
                if (ring == 0) { ox = x; oy = y; oz = 0; }
                else if (ring == 1) { ox = x; oy = 0; oz = y; }
                else { ox = 0; oy = x; oz = y; }
                lvl.m_8767_(i % 2 == 0 ? a : b, c.f_82479_ + ox, c.f_82480_ + oy, c.f_82481_ + oz, 1, 0, 0, 0, 0);
            }
        }
    }

    /** RASENGAN — сфера в руке с рывком через {@link #orbDash}. */
    public static void rasengan(ServerPlayer p, float jam, float power) {
        // Set explicitly so a value left in the shared static field by an earlier call is not
        // picked up.
        nextHoldAnim = "rasen_hold";
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 1.8f);
        // Charge 20, lunge speed 1.5, reach 1.8, damage 15; the first lambda draws every hold
        // tick, the second is the burst for hits, lunge end and interruption.
        orbDash(p, jam, power, 20, 1.5, 1.8, 15.0f, (lvl, c, t, pulse) -> {
            double s = 0.95 + 0.15 * power;
            Fx3D.orbHeld(lvl, p, 0, curMode, c, (float) s);
            if (t % 4 == 0) lvl.m_8767_(ParticleTypes.f_123810_, c.f_82479_, c.f_82480_, c.f_82481_, 1, s * 0.4, s * 0.4, s * 0.4, 0.02);
            // Pitch is 1.2 + pulse, rising from 1.2 to 2.2 over the charge, every 10 ticks.
            if (t % 10 == 0) lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_144243_, SoundSource.PLAYERS,
                    0.5f, 1.2f + Math.min(1f, pulse)); // гул растёт с зарядом
        }, (lvl, c, t, pulse) -> {
            Fx3D.orbEnd(p.m_20148_());
            lvl.m_8767_(ParticleTypes.f_123813_, c.f_82479_, c.f_82480_, c.f_82481_, 2, 0.4, 0.4, 0.4, 0);
            lvl.m_8767_(ParticleTypes.f_123810_, c.f_82479_, c.f_82480_, c.f_82481_, 40, 1.2, 1.2, 1.2, 0.25);
            lvl.m_8767_(ParticleTypes.f_175821_, c.f_82479_, c.f_82480_, c.f_82481_, 30, 1.0, 1.0, 1.0, 0.2);
            lvl.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 20, 0.8, 0.5, 0.8, 0.2);
            lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4f, 1.3f);
        });
    }

    /** Четыре изогнутых вращающихся лезвия из частиц в горизонтальной плоскости вокруг c. */
    private static void drawBlades(ServerLevel lvl, Vec3 c, int tick, double len) {
        // Four blades 90° apart turn 0.8 radians per tick; each of a blade's six points lags the
        // previous by 0.22 radians, bending it, and the outer two use another particle.
        for (int b = 0; b < 4; b++) {
            double base = tick * 0.8 + b * Math.PI / 2.0;
            for (int s = 1; s <= 6; s++) {
                double d = len * s / 6.0;
                double a = base - s * 0.22;
                lvl.m_8767_(s >= 5 ? ParticleTypes.f_123810_ : ParticleTypes.f_123796_, c.f_82479_ + Math.cos(a) * d,
                        c.f_82480_, c.f_82481_ + Math.sin(a) * d, 1, 0.02, 0.02, 0.02, 0);
            }
        }
    }

    /** Позиция над головой; f сдвигает назад. */
    private static Vec3 overheadPos(ServerPlayer p, double f) { return ballAt(p, 0.05 - f, 0.28, 1.3); }
    /** Размер звезды. */
    private static double shurikenSize(float power) { return 1.9 + 0.3 * power; }

    /**
     * RASEN SHURIKEN — звезда над головой, заряжается; после заряда отпускание бросает её.
     */
    public static void rasenShuriken(ServerPlayer p, float jam, float power) {
        ServerLevel lvl = p.m_284548_();
        UUID id = p.m_20148_();
        if (HELD.containsKey(id)) return; // уже держит
        Held h = new Held(); HELD.put(id, h);

        int charge = 40; // полный заряд за 40 тиков
        PlayerAnimations.play(p, "shuriken_raise");
        lvl.m_5594_(null, p.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2f, 1.4f);

        // releaseHeld clears h.release before running this, and shurikenHold stops on seeing null,
        // handing the star's drawing to throwShuriken.
        h.release = () -> throwShuriken(p, lvl, h, jam, power);
        shurikenHold(p, lvl, h, 0, charge, power);
    }

    private static void shurikenHold(ServerPlayer p, ServerLevel lvl, Held h, int t, int charge, float power) {
        // h.release becomes null once the throw starts, through releaseHeld or the auto-fire
        // below, which ends this loop.
        if (h.done || h.release == null) return;
        if (!p.m_6084_() || p.m_213877_() || Bijuu.possessed(p)) { Fx3D.orbEnd(p.m_20148_()); endHeld(p, h); return; }
        // With charge 40 and HOLD_TICKS 200, ready is already true here, so the auto-fire throws a
        // fully charged star.
        if (t > HOLD_TICKS) { if (h.release != null) { var r = h.release; h.release = null; r.run(); } return; } // auto-fire after max hold
        if (t == charge) h.ready = true;
        // Size 1.9 + 0.3·power: 2.2 at power 1, 2.5 at power 2.
        double size = shurikenSize(power);
        Vec3 pos = overheadPos(p, 0);                  // звезда над головой
        Fx3D.orbHeld(lvl, p, 1, 3, pos, (float) size);
        // Hum pitch is 0.9 plus the charge fraction, rising to 1.9 at tick 40 and staying there.
        if (t % 8 == 0) lvl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.6f, 0.9f + Math.min(1f, t / (float) charge)); // гул растёт
        if (t % 3 == 0) lvl.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1,
                                   size * 0.4, size * 0.2, size * 0.4, 0.02);
        Scheduler.after(lvl, 1, () -> shurikenHold(p, lvl, h, t + 1, charge, power));
    }

    /* Бросок: звезда сперва уходит назад над головой, затем скользит к руке впереди; после этого летит. */
    private static void throwShuriken(ServerPlayer p, ServerLevel lvl, Held h, float jam, float power) {
        // Nine frames run at delays 0 to 8 and the flight starts at delay 9; the Held stays in
        // HELD throughout.
        int raise = 5, glide = 4;
        PlayerAnimations.play(p, "shuriken_throw");
        double size = shurikenSize(power);
        for (int s = 0; s < raise + glide; s++) {
            int s2 = s;
            Scheduler.after(lvl, s, () -> {
                if (!p.m_6084_()) return;
                Vec3 cur;
                // Wind-up moves the star back 0.09, 0.18, 0.27, 0.36 and 0.45 blocks on frames 0
                // to 4.
                if (s2 < raise) cur = overheadPos(p, 0.45 * (s2 + 1) / (double) raise);   // замах назад
                else { float t0 = (s2 - raise + 1) / (float) glide;
                       cur = overheadPos(p, 0.45).m_165921_(ballAt(p, 1.3, 0.25, -0.1), t0); } // над головой → к руке
                Fx3D.detach(p.m_20148_(), 1);
                Fx3D.orb(lvl, p.m_20148_(), 1, cur, (float) size);
            });
        }
        Scheduler.after(lvl, raise + glide, () -> {
            endHeld(p, h);
            // A dead or possessed player at throw time loses the star without flight or explosion.
            if (!p.m_6084_() || Bijuu.possessed(p)) { Fx3D.orbEnd(p.m_20148_()); return; }
            Vec3 dir = p.m_20154_();
            Vec3 start = ballAt(p, 1.3, 0.25, -0.1);   // = конечная точка броска
            lvl.m_5594_(null, p.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.5f, 0.6f);
            // Range 28 + 4·power at 1.3 per tick, 32 blocks at power 1; dir was read once above,
            // so turning afterwards does not steer the star.
            shurikenFly(p, lvl, start, dir, 0, 28 + 4 * power, 1.3, jam, power);
        });
    }

    /**
     * Полёт звезды вдоль dir до стены, цели или дистанции max, затем {@link #shurikenBoom}.
     */
    private static void shurikenFly(ServerPlayer p, ServerLevel lvl, Vec3 pos, Vec3 dir, int t, double max,
                                    double spd, float jam, float power) {
        if (!p.m_6084_()) { Fx3D.orbEnd(p.m_20148_()); return; }
        // The next point is tested before moving: a solid block there explodes the star at the
        // current pos, in front of the wall rather than inside it.
        Vec3 next = pos.m_82549_(dir.m_82490_(spd));
        boolean hitWall = solidAt(lvl, next);
        List<LivingEntity> hits = near(p, lvl, next, 1.6);
        // Distance uses t·spd before the move: with max 32, t = 24 gives 31.2 and continues, t =
        // 25 gives 32.5 and explodes.
        if (hitWall || !hits.isEmpty() || t * spd >= max) { shurikenBoom(p, lvl, hitWall ? pos : next, jam, power); return; }
        Fx3D.orb(lvl, p.m_20148_(), 1, next, (float) shurikenSize(power));
        lvl.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.15, 0.15, 0.15, 0.02); // след
        if (t % 4 == 0) lvl.m_6263_(null, next.f_82479_, next.f_82480_, next.f_82481_, SoundEvents.f_12230_,
                                  SoundSource.PLAYERS, 1f, 1.6f); // свист полёта
        Scheduler.after(lvl, 1, () -> shurikenFly(p, lvl, next, dir, t + 1, max, spd, jam, power));
    }

    /**
     * Взрыв: расходящиеся кольца частиц и шесть волн урона с затуханием по расстоянию; первая волна отбрасывает.
     */
    private static void shurikenBoom(ServerPlayer p, ServerLevel lvl, Vec3 c, float jam, float power) {
        Fx3D.orbEnd(p.m_20148_());
        // Radius 5.5 + 1.2·power, e.g. 6.7 at power 1.
        double r = 5.5 + 1.2 * power;
        lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.8f);
        lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS, 1.2f, 1.6f);
        lvl.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
        lvl.m_8767_(ParticleTypes.f_123747_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
        // Six rings at delays 0, 2, …, 10 expand to r·(w+1)/6 and climb 0.15 each from 0.3 above
        // c, 28 points each.
        for (int w = 0; w < 6; w++) {
            int wc = w;
            Scheduler.after(lvl, w * 2, () -> { double rr = r * (wc + 1) / 6.0; int n = 28;
                for (int i = 0; i < n; i++) {
                    double ph = Math.PI * 2 * i / n + wc * 0.3;
                    lvl.m_8767_(ParticleTypes.f_123796_, c.f_82479_ + Math.cos(ph) * rr, c.f_82480_ + 0.3 + wc * 0.15,
                                c.f_82481_ + Math.sin(ph) * rr, 1, 0.1, 0.1, 0.1, 0.02);
                    if (i % 4 == 0) lvl.m_8767_(ParticleTypes.f_123766_, c.f_82479_ + Math.cos(ph) * rr, c.f_82480_ + 0.8,
                                                c.f_82481_ + Math.sin(ph) * rr, 1, 0, 0, 0, 0);
                    if (i % 7 == 0) lvl.m_8767_(ParticleTypes.f_123810_, c.f_82479_ + Math.cos(ph) * rr, c.f_82480_ + 1.0,
                                                c.f_82481_ + Math.sin(ph) * rr, 1, 0.1, 0.3, 0.1, 0.05);
                } });
        }
        // Six damage waves at delays 0, 4, …, 20 each search the cube again, so entities entering
        // or leaving between waves are counted per wave.
        for (int k = 0; k < 6; k++) {
            int dk = k;
            Scheduler.after(lvl, k * 4, () -> {
                for (LivingEntity e : near(p, lvl, c, r)) {
                    double d = e.m_20182_().m_82554_(c);
                    // With r = 6.7, an entity 3 blocks away gets f ≈ 0.66, taking about 13.1·jam
                    // on the first wave and 2.3·jam later; from about 0.845·r outward, including
                    // cube corners beyond r, f stays 0.35.
                    float f = (float) Math.max(0.35, 1 - d / (r * 1.3));
                    e.f_19802_ = 0;                                   // сброс неуязвимости, чтобы каждая волна наносила урон
                    // At the centre with jam 1 an entity can take 20 + 5 × 3.5 = 37.5 in total.
                    e.m_6469_(p.m_269291_().m_269075_(p), (dk == 0 ? 20f : 3.5f) * jam * f);
                    // Knockback only on the first wave: 1.4 horizontally away from c plus 0.6
                    // upward.
                    if (dk == 0) { Vec3 kb = e.m_20182_().m_82546_(c).m_82541_().m_82490_(1.4);
                                   e.m_20334_(kb.f_82479_, 0.6, kb.f_82481_); e.f_19864_ = true; } // отброс — один раз
                    lvl.m_8767_(ParticleTypes.f_123797_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(),
                                6, 0.3, 0.4, 0.3, 0.3);
                }
            });
        }
    }

    /**
     * CHIDORI — сфера в руке с рывком через {@link #orbDash}.
     */
    public static void chidori(ServerPlayer p, float jam, float power) {
        // The sound plays before orbDash, so it sounds even when orbDash refuses because a hold is
        // active.
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.5f, 2.0f);
        nextHoldAnim = "chidori_hold";
        // Charge 14, lunge speed 1.9, reach 2.0, damage 14: shorter charge and a faster, longer
        // lunge than rasengan.
        orbDash(p, jam, power, 14, 1.9, 2.0, 14.0f, (lvl, c, t, pulse) -> {
            double s = 1.1 + 0.15 * power;
            Fx3D.orbHeld(lvl, p, 2, curMode == 0 ? 4 : curMode, c, (float) s); // в удержании — свой режим 4
            if (t % 2 == 0) lvl.m_8767_(ParticleTypes.f_175830_, c.f_82479_, c.f_82480_, c.f_82481_, 3, s * 0.4, s * 0.4, s * 0.4, 0.3);
            if (t % 4 == 0) lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS, 0.15f, 2.0f);
        }, (lvl, c, t, pulse) -> {
            Fx3D.orbEnd(p.m_20148_());
            lvl.m_8767_(ParticleTypes.f_175830_, c.f_82479_, c.f_82480_, c.f_82481_, 70, 1.2, 1.0, 1.2, 0.5);
            lvl.m_8767_(ParticleTypes.f_123747_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
            lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS, 1.5f, 1.2f);
        });
    }

    /**
     * DRAGON: дракон (огненный или водяной) летит вперёд волнистой траекторией и взрывается у стены, цели
     * или на предельной дистанции. Огненный участвует в FireClash. Дистанция растёт с power.
     */
    public static void dragon(ServerPlayer p, float jam, float power, boolean water) {
        ServerLevel lvl = p.m_284548_();
        Vec3 dir = p.m_20154_();
        Vec3 right = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
        // Every step position is computed from this fixed start, not from the previous step.
        Vec3 start = p.m_146892_().m_82549_(dir.m_82490_(1.2)).m_82520_(0, -0.3, 0);
        // At power 1 the limit 26 is passed on step 23 (26.45), since step 22 is at 25.3.
        double maxDist = 22 + 4 * power, spd = 1.15;
        List<Vec3> trail = new ArrayList<>();
        p.m_9236_().m_5594_(null, p.m_20183_(), water ? SoundEvents.f_12519_ : SoundEvents.f_11705_, SoundSource.PLAYERS,
                1.4f, water ? 0.9f : 0.6f);
        FireClash.Src src = water ? null : FireClash.open(lvl, p, 1, jam); // только огненный
        step(p, lvl, dir, right, start, 0, maxDist, spd, trail, jam, power, water, src);
    }

    private static void step(ServerPlayer p, ServerLevel lvl, Vec3 dir, Vec3 right, Vec3 start,
                             int i, double maxDist, double spd, List<Vec3> trail, float jam, float power, boolean water, FireClash.Src src) {
        double travelled = i * spd;
        double k = travelled;
        // Sideways 0.9·sin(0.55i) and vertical 0.5·cos(0.55i) share one phase, so the head traces
        // an ellipse around dir, repeating about every 11.4 steps.
        double weave = Math.sin(i * 0.55) * 0.9;            // weave sideways and up/down
        double y = Math.cos(i * 0.55) * 0.5;
        Vec3 pos = start.m_82549_(dir.m_82490_(k)).m_82549_(right.m_82490_(weave)).m_82520_(0, y, 0);
        // The hit result is used only after drawing, so a hitting step is drawn once before
        // exploding; entity radius is 1.5 at power 1.
        boolean hit = solidAt(lvl, pos) || !near(p, lvl, pos, 1.3 + 0.2 * power).isEmpty();
        trail.add(pos);
        if (src != null && src.move(pos, 1.6)) { Fx3D.dragonEnd(p.m_20148_()); return; } // погашен в столкновении огня
        Fx3D.dragon(lvl, p.m_20148_(), water ? 2 : 1, pos, (float)(1.0 + 0.35 * (power - 1.0)));
        lvl.m_8767_(water ? ParticleTypes.f_123769_ : ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                6, 0.4, 0.4, 0.4, 0.02);
        if (!water && i % 2 == 0) lvl.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.3, 0.3, 0.3, 0.01);
        if (hit || travelled >= maxDist) { if (src != null) src.close(); explode(p, lvl, pos, jam, power, water); return; }
        Scheduler.after(lvl, 1, () -> {
            // A dead player's dragon disappears without exploding, and its source is closed.
            if (!p.m_6084_()) { Fx3D.dragonEnd(p.m_20148_()); if (src != null) src.close(); return; }
            step(p, lvl, dir, right, start, i + 1, maxDist, spd, trail, jam, power, water, src);
        });
    }

    /**
     * Частичный дракон: сужающееся тело по следу, голова, рога и усы.
     */
    private static void drawDragon(ServerLevel lvl, List<Vec3> trail, Vec3 pos, Vec3 dir, Vec3 right,
                                   boolean water, double sc) {
        ParticleOptions core = water ? ParticleTypes.f_123769_ : ParticleTypes.f_123744_;
        ParticleOptions eye = water ? ParticleTypes.f_123772_ : ParticleTypes.f_175834_;
        ParticleOptions plume = water ? ParticleTypes.f_123804_ : ParticleTypes.f_123755_;
        // sc = 1 gives 17 segments; a shorter trail draws all its points.
        int n = trail.size(), len = 14 + (int) (sc * 3); // длина тела растёт с размером
        // Тело сужается к хвосту: меньше частиц и меньший разброс.
        for (int k = Math.max(0, n - len); k < n; k++) {
            // u is 0 at the newest point and rises by 1/len toward the tail; with len 17 the
            // oldest drawn point has u = 16/17.
            Vec3 b = trail.get(k); double u = (n - 1 - k) / (double) len;
            // At u = 16/17, round(7/17) is 0, floored to 1 particle with spread about 0.136.
            int cnt = Math.max(1, (int) Math.round((1 - u) * 7));           // у головы 7
            double sp = 0.12 + 0.28 * (1 - u);                              // у головы 0.40, у хвоста 0.12
            lvl.m_8767_(core, b.f_82479_, b.f_82480_, b.f_82481_, cnt, sp, sp, sp, 0.01);
            if (k % 2 == 0) lvl.m_8767_(eye, b.f_82479_, b.f_82480_, b.f_82481_, 1, sp, sp, sp, 0.01);
            if (k % 4 == 0) lvl.m_8767_(plume, b.f_82479_, b.f_82480_, b.f_82481_, 1, 0.1, 0.1, 0.1, 0.01);
        }
        // голова
        lvl.m_8767_(core, pos.f_82479_, pos.f_82480_, pos.f_82481_, 14, 0.3, 0.3, 0.3, 0.02);
        lvl.m_8767_(water ? ParticleTypes.f_123775_ : ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.2, 0.2, 0.2, 0);
        Vec3 snout = pos.m_82549_(dir.m_82490_(0.9));                   // морда перед головой
        lvl.m_8767_(eye, snout.f_82479_, snout.f_82480_, snout.f_82481_, 4, 0.12, 0.12, 0.12, 0.02);
        // At s = 4 a horn tip is 1.0 back, 1.2 out and 1.12 up from the head, and a whisker tip
        // 0.6 ahead, 1.6 out and 0.4 down from the snout.
        for (int s = 1; s <= 4; s++) {
            // рога назад-вверх, усы вперёд-вниз
            Vec3 hL = pos.m_82549_(dir.m_82490_(-0.25 * s)).m_82549_(right.m_82490_(0.3 * s)).m_82520_(0, 0.28 * s, 0);
            Vec3 hR = pos.m_82549_(dir.m_82490_(-0.25 * s)).m_82549_(right.m_82490_(-0.3 * s)).m_82520_(0, 0.28 * s, 0);
            lvl.m_8767_(eye, hL.f_82479_, hL.f_82480_, hL.f_82481_, 1, 0, 0, 0, 0);
            lvl.m_8767_(eye, hR.f_82479_, hR.f_82480_, hR.f_82481_, 1, 0, 0, 0, 0);
            Vec3 wL = snout.m_82549_(dir.m_82490_(0.15 * s)).m_82549_(right.m_82490_(0.4 * s)).m_82520_(0, -0.1 * s, 0);
            Vec3 wR = snout.m_82549_(dir.m_82490_(0.15 * s)).m_82549_(right.m_82490_(-0.4 * s)).m_82520_(0, -0.1 * s, 0);
            lvl.m_8767_(core, wL.f_82479_, wL.f_82480_, wL.f_82481_, 1, 0, 0, 0, 0);
            lvl.m_8767_(core, wR.f_82479_, wR.f_82480_, wR.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    private static void explode(ServerPlayer p, ServerLevel lvl, Vec3 c, float jam, float power, boolean water) {
        Fx3D.dragonEnd(p.m_20148_());
        // Radius 3.8 at power 1; both branches share the damage loop below.
        double r = 3 + 0.8 * power;
        if (water) {                                                  // WATER dragon
            lvl.m_8767_(ParticleTypes.f_123769_, c.f_82479_, c.f_82480_, c.f_82481_, 140, r * 0.5, r * 0.4, r * 0.5, 0.4);
            lvl.m_8767_(ParticleTypes.f_123772_, c.f_82479_, c.f_82480_, c.f_82481_, 50, r * 0.5, r * 0.4, r * 0.5, 0.1);
            lvl.m_8767_(ParticleTypes.f_123804_, c.f_82479_, c.f_82480_ + 1.5, c.f_82481_, 60, r * 0.5, 1.2, r * 0.5, 0);
            lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11917_, SoundSource.PLAYERS, 2f, 0.7f);
            lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 1.2f);
        } else {                                                      // FIRE dragon
            lvl.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
            lvl.m_8767_(ParticleTypes.f_123744_, c.f_82479_, c.f_82480_, c.f_82481_, 120, r * 0.5, r * 0.4, r * 0.5, 0.25);
            lvl.m_8767_(ParticleTypes.f_123756_, c.f_82479_, c.f_82480_, c.f_82481_, 25, r * 0.4, r * 0.3, r * 0.4, 0);
            lvl.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, SoundEvents.f_11892_, SoundSource.PLAYERS, 2f, 0.8f);
        }
        for (LivingEntity e : near(p, lvl, c, r)) {
            e.m_6469_(p.m_269291_().m_269075_(p), (water ? 11f : 12f) * jam);
            // Water pushes 1.7 and hits for 11·jam, fire pushes 1.0 and hits for 12·jam; the push
            // points horizontally away from c with a fixed 0.45 upward.
            Vec3 k = e.m_20182_().m_82546_(c).m_82541_().m_82490_(water ? 1.7 : 1.0);
            e.m_20334_(k.f_82479_, 0.45, k.f_82481_); e.f_19864_ = true;
            if (water) e.m_20095_(); else e.m_20254_(6);
        }
    }


    /**
     * BIG FIREBALL: огненный шар растёт в полёте и взрывается у стены, цели или после 22 блоков
     * (урон, поджог, отброс). Размер растёт с power.
     */
    public static void bigFireball(ServerPlayer p, float jam, float power) {
        ServerLevel lvl = p.m_284548_();
        Vec3 dir = p.m_20154_();
        Vec3 start = p.m_146892_().m_82549_(dir.m_82490_(1.5)).m_82520_(0, -0.3, 0); // перед собой на уровне головы
        // Full radius 1.4 at power 1.
        double R = 0.9 + 0.5 * power;                                   // радиус шара
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.5f, 0.5f);
        fireStep(p, lvl, dir, start, 0, R, jam, power, FireClash.open(lvl, p, 0, jam));
    }

    /**
     * Шаг полёта огненного шара; при столкновении огня в FireClash шар исчезает.
     */
    private static void fireStep(ServerPlayer p, ServerLevel lvl, Vec3 dir, Vec3 start, int i,
                                 double R, float jam, float power, FireClash.Src src) {
        double spd = 0.95;
        double travelled = i * spd;
        // Growth factor 0.45 on step 0, 0.75 on step 5, and full from step 10 on (step 9 is 0.99).
        double grow = Math.min(1.0, 0.45 + i * 0.06);       // быстро дорастает до полного размера
        double rad = R * grow;
        Vec3 pos = start.m_82549_(dir.m_82490_(travelled));
        // The clash check runs first, so a ball that clashes and would hit on the same step
        // vanishes without exploding.
        if (src.move(pos, rad + 0.8)) { Fx3D.orbEnd(p.m_20148_(), 3); return; }
        Fx3D.orb(lvl, p.m_20148_(), 3, pos, (float)(rad * 2.2));
        // пламя на случайных точках поверхности шара
        for (int k = 0; k < 8; k++) {
            // A uniform height u in [−1, 1] with a uniform angle, and ring radius √(1 − u²),
            // spreads the points evenly over the sphere's surface.
            double u = lvl.f_46441_.m_188500_() * 2 - 1, ang = lvl.f_46441_.m_188500_() * Math.PI * 2;
            double sx = Math.sqrt(1 - u * u);
            lvl.m_8767_(ParticleTypes.f_123744_, pos.f_82479_ + rad * sx * Math.cos(ang),
                    pos.f_82480_ + rad * u, pos.f_82481_ + rad * sx * Math.sin(ang), 1, 0.05, 0.05, 0.05, 0.01);
        }
        lvl.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, rad * 0.4, rad * 0.4, rad * 0.4, 0);
        lvl.m_8767_(ParticleTypes.f_175834_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, rad * 0.6, rad * 0.6, rad * 0.6, 0.01);
        // след позади шара
        Vec3 back = pos.m_82546_(dir.m_82490_(1.0));
        lvl.m_8767_(ParticleTypes.f_123755_, back.f_82479_, back.f_82480_, back.f_82481_, 3, rad * 0.4, rad * 0.4, rad * 0.4, 0.02);
        if (i % 4 == 0) lvl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11936_, SoundSource.PLAYERS, 1.2f, 0.7f);
        boolean hit = solidAt(lvl, pos) || !near(p, lvl, pos, rad + 0.4).isEmpty();
        // At 0.95 per step, step 23 is at 21.85 and step 24 at 22.8 explodes.
        if (hit || travelled > 22) {
            src.close();
            Fx3D.orbEnd(p.m_20148_(), 3);
            // 4.5 at power 1, larger than the ball's own radius.
            double br = 3.5 + 1.0 * power;                 // радиус взрыва
            lvl.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
            lvl.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 160, br * 0.5, br * 0.4, br * 0.5, 0.3);
            lvl.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 30, br * 0.4, br * 0.3, br * 0.4, 0);
            lvl.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 40, br * 0.5, br * 0.3, br * 0.5, 0.05);
            lvl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11892_, SoundSource.PLAYERS, 2.2f, 0.7f);
            // Each entity takes 14·jam, gets 5 passed to m_20254_, and is pushed 1.1 horizontally
            // away plus 0.4 up.
            for (LivingEntity e : near(p, lvl, pos, br)) {
                e.m_6469_(p.m_269291_().m_269075_(p), 14f * jam);
                e.m_20254_(5);
                Vec3 k = e.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.1);
                e.m_20334_(k.f_82479_, 0.4, k.f_82481_); e.f_19864_ = true;
            }
            return;
        }
        Scheduler.after(lvl, 1, () -> {
            if (!p.m_6084_()) { src.close(); Fx3D.orbEnd(p.m_20148_(), 3); return; }
            fireStep(p, lvl, dir, start, i + 1, R, jam, power, src);
        });
    }

    /**
     * EARTH WALL: стена растёт слоями в 3 блоках перед игроком, через 200 тиков разбирается сверху вниз.
     * Ширина и высота растут с power; ставится только в пустые клетки.
     */
    public static void earthWall(ServerPlayer p, float power) {
        ServerLevel lvl = p.m_284548_();
        Direction dir = p.m_6350_();
        // side is the axis along which the wall's width runs; dir only offsets the centre 3
        // blocks.
        Direction side = dir.m_122427_();
        BlockPos center = p.m_20183_().m_5484_(dir, 3);
        // Power 1 gives half 2 (5 wide) and height 3; power 2 gives half 3 (7 wide) and height 3 +
        // round(1.5) = 5.
        int half = 2 + Math.round(power - 1.0f);
        int height = 3 + Math.round((power - 1.0f) * 1.5f);
        // Only blocks this call actually set are recorded, and the teardown works from this list
        // alone.
        List<BlockPos> placed = new ArrayList<>();
        Fx3D.spawn(lvl, 231, 0, Vec3.m_82539_(center), Fx3D.yawOfDir(new Vec3(dir.m_122429_(), 0, dir.m_122431_())),
                0f, 2 * half + 1, height, 240, null, null);
        lvl.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 0.5f);
        // Layer dy appears at delay 3·dy, all its columns in one tick; height 3 finishes at tick
        // 6.
        for (int layer = 0; layer < height; layer++) {
            int dy = layer;
            Scheduler.after(lvl, layer * 3, () -> {
                for (int dx = -half; dx <= half; dx++) {
                    BlockPos pos = center.m_5484_(side, dx).m_6630_(dy);
                    // Occupied cells are skipped, so existing blocks are neither replaced nor
                    // later removed.
                    if (lvl.m_8055_(pos).m_60795_()) {
                        lvl.m_46597_(pos, Blocks.f_50375_.m_49966_());
                        placed.add(pos);
                        lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.9, pos.m_123343_() + 0.5, 6, 0.3, 0.2, 0.3, 0.05);
                    }
                }
                lvl.m_5594_(null, center, SoundEvents.f_12447_, SoundSource.PLAYERS, 1.2f, 0.6f + 0.1f * dy);
            });
        }
        // пыль у основания, пока стена растёт
        for (int t = 0; t < height * 3; t += 2) {
            Scheduler.after(lvl, t, () -> {
                for (int dx = -half - 1; dx <= half + 1; dx++) {
                    BlockPos g = center.m_5484_(side, dx);
                    lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                            g.m_123341_() + 0.5, g.m_123342_() + 0.1, g.m_123343_() + 0.5, 3, 0.4, 0.1, 0.4, 0.1);
                }
            });
        }
        // The copy is taken at tick 200, after all layers when 3·(height − 1) is under 200.
        Scheduler.after(lvl, 200, () -> {
            List<BlockPos> sorted = new ArrayList<>(placed);
            sorted.sort((a, b) -> b.m_123342_() - a.m_123342_()); // сверху вниз
            for (int i = 0; i < sorted.size(); i++) {
                BlockPos pos = sorted.get(i);
                // Integer division removes three blocks per tick, so a 5×3 wall of 15 blocks is
                // gone by delay 4.
                Scheduler.after(lvl, i / 3, () -> {
                    if (lvl.m_8055_(pos).m_60713_(Blocks.f_50375_)) { // убираем только свои, не заменённые блоки
                        lvl.m_7471_(pos, false);
                        lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 8, 0.3, 0.3, 0.3, 0.05);
                    }
                });
            }
        });
    }

}
