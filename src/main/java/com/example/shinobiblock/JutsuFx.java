package com.example.shinobiblock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Shared helpers for multi-stage jutsu: damage, targeting, aiming, ground snapping,
 *  launched projectiles, sounds and particle shapes. */
public class JutsuFx {

    /** Deals damage; the extra multiplier applies only when the caster has no ability boost. */
    public static void deal(ServerPlayer caster, LivingEntity target, float base, float geninBoost) {
        // An ability boost of exactly 1.0 counts as no boost; only then is geninBoost applied, so
        // base 6 with geninBoost 1.5 deals 9.
        boolean advanced = Progress.abilityBoost(caster) != 1.0f;
        target.m_6469_(caster.m_269291_().m_269075_(caster), advanced ? base : base * geninBoost);
    }

    /** Living entities inside a sphere of {@code r} blocks around {@code p}. */
    public static List<LivingEntity> near(ServerPlayer caster, ServerLevel lvl, Vec3 p, double r) {
        // The box is trimmed to a sphere measured from each entity's vertical midpoint. The radius
        // widens by half the entity width plus 0.2, so r = 1 with width 0.6 reaches 1.5.
        return lvl.m_6443_(LivingEntity.class,
                new AABB(p, p).m_82400_(r + 0.2), e -> AbilityTools.isTargetable(caster, e)
                        && e.m_20182_().m_82520_(0, e.m_20206_() / 2.0f, 0).m_82554_(p) <= r + e.m_20205_() / 2.0f + 0.2);
    }

    /** True when the block at {@code p} blocks motion (walls, ground, objects). */
    public static boolean solid(ServerLevel lvl, Vec3 p) {
        BlockPos bp = BlockPos.m_274446_(p);
        // Blocks with an empty collision shape count as passable, whatever the block is.
        return !lvl.m_8055_(bp).m_60812_(lvl, bp).m_83281_();
    }

    /** Rotates a horizontal direction around the Y axis by {@code deg} degrees. */
    public static Vec3 rotY(Vec3 v, double deg) {
        double r = Math.toRadians(deg);
        // Rotation in the XZ plane with y kept; (1, 0, 0) turned by 90 gives (0, 0, 1).
        return new Vec3(v.f_82479_ * Math.cos(r) - v.f_82481_ * Math.sin(r), v.f_82480_,
                v.f_82479_ * Math.sin(r) + v.f_82481_ * Math.cos(r));
    }

    /** Horizontal-only copy of a direction (y dropped). */
    public static Vec3 flat(Vec3 v) {
        Vec3 f = new Vec3(v.f_82479_, 0, v.f_82481_);
        // A straight up or down vector has no horizontal part; it falls back to +Z instead of
        // normalising a zero vector.
        return f.m_82556_() < 1e-6 ? new Vec3(0, 0, 1) : f.m_82541_();
    }

    /** Horizontal direction perpendicular to {@code dir}. */
    public static Vec3 side(Vec3 dir) {
        // (x, z) becomes (-z, x), the same turn rotY applies at 90 degrees.
        return new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
    }

    /** A point just in front of the caster's right hand — where jutsu VFX is born. */
    public static Vec3 hand(ServerPlayer c) {
        Vec3 d = c.m_20154_();
        Vec3 s = new Vec3(-d.f_82481_, 0, d.f_82479_).m_82541_();
        // 1.25 ahead along the look vector, 0.35 sideways on the side() perpendicular, 0.35 below
        // the eye.
        return c.m_146892_().m_82549_(d.m_82490_(1.25)).m_82549_(s.m_82490_(0.35)).m_82520_(0, -0.35, 0);
    }

    /** Mouth position for breath jutsu. */
    public static Vec3 mouth(ServerPlayer c) {
        return c.m_146892_().m_82549_(c.m_20154_().m_82490_(0.7)).m_82520_(0, -0.25, 0);
    }

    /** Where a beam from {@code caster} ends: follows crosshair up to {@code maxRange},
     *  stops at walls. Entities only cut the beam when {@code stopAtEntities} is set. */
    public static Vec3 aimPoint(ServerPlayer caster, double maxRange, boolean stopAtEntities) {
        ServerLevel lvl = caster.m_284548_();
        Vec3 eye = caster.m_146892_();
        Vec3 dir = caster.m_20154_();
        Vec3 last = eye;
        // Samples every 0.6 blocks. A maxRange under 0.6 returns the eye itself.
        for (double t = 0.6; t <= maxRange; t += 0.6) {
            Vec3 p = eye.m_82549_(dir.m_82490_(t));
            // Returns the last clear sample, so the end point is never inside a block; an entity
            // stop returns the sample itself.
            if (solid(lvl, p)) return last;       // walls always stop the beam
            if (stopAtEntities && !near(caster, lvl, p, 1.0).isEmpty()) return p;
            last = p;
        }
        return last;
    }

    /** Snaps a point to the floor below it for ground spells; if buried, lifted first. */
    public static Vec3 ground(ServerLevel lvl, Vec3 p) {
        Vec3 cur = p;
        // Lifts at most 5 blocks out of solid ground; a point still buried then snaps to the top
        // of its own block.
        for (int up = 0; up < 5 && solid(lvl, cur); up++) cur = cur.m_82520_(0, 1, 0);
        // Checks 19 samples down; the first solid one yields its top surface (floor + 1). With no
        // floor within 18 blocks, the lifted point is returned unchanged.
        for (int dn = 0; dn <= 18; dn++) {
            Vec3 t = cur.m_82520_(0, -dn, 0);
            if (solid(lvl, t)) return new Vec3(t.f_82479_, Math.floor(t.f_82480_) + 1.0, t.f_82481_);
        }
        return cur;
    }

    /** Push an entity horizontally away from a point. */
    public static void shove(LivingEntity e, Vec3 from, double xz, double y) {
        Vec3 d = e.m_20182_().m_82546_(from);
        d = new Vec3(d.f_82479_, 0, d.f_82481_);
        // An entity directly above the source gets no horizontal push, only the vertical y.
        d = d.m_82556_() < 1e-4 ? Vec3.f_82478_ : d.m_82541_();
        e.m_20334_(d.f_82479_ * xz, y, d.f_82481_ * xz);
        e.f_19864_ = true;
    }

    /** Applies an effect without particles, showing only its icon. */
    public static void effect(LivingEntity e, MobEffect eff, int ticks, int amp) {
        e.m_7292_(new MobEffectInstance(eff, ticks, amp, false, false, true));
    }

    // ---- sounds ----
    public static void snd(ServerLevel lvl, Vec3 p, SoundEvent s, float vol, float pitch) {
        lvl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, s, SoundSource.PLAYERS, vol, pitch);
    }

    // ---- particle helpers ----
    public static void pop(ServerLevel lvl, Vec3 p, ParticleOptions part, int n, double spread, double sp) {
        lvl.m_8767_(part, p.f_82479_, p.f_82480_, p.f_82481_, n, spread, spread, spread, sp);
    }
    public static void ring(ServerLevel lvl, Vec3 c, double r, ParticleOptions part, int n) {
        for (int i = 0; i < n; i++) {
            // n evenly spaced points, so n = 8 puts one every 45 degrees; n = 0 draws nothing.
            double a = i * Math.PI * 2 / n;
            lvl.m_8767_(part, c.f_82479_ + Math.cos(a) * r, c.f_82480_, c.f_82481_ + Math.sin(a) * r, 1, 0.04, 0.04, 0.04, 0.01);
        }
    }
    public static void line(ServerLevel lvl, Vec3 a, Vec3 b, ParticleOptions part, double step) {
        Vec3 d = b.m_82546_(a);
        // step is points per block: a length of 5 with step 4 gives n = 20, so 21 points including
        // both ends.
        int n = Math.max(1, (int) (d.m_82553_() * step));
        for (int i = 0; i <= n; i++) {
            Vec3 p = a.m_82549_(d.m_82490_((double) i / n));
            lvl.m_8767_(part, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }
    public static void bolt(ServerLevel lvl, Vec3 a, Vec3 b, double jitter, ParticleOptions part) {
        Vec3 d = b.m_82546_(a);
        // About 1.6 points per block, at least 2. The endpoints are never jittered, so the bolt
        // starts and ends exactly on a and b.
        int n = Math.max(2, (int) (d.m_82553_() * 1.6));
        for (int i = 0; i <= n; i++) {
            Vec3 p = a.m_82549_(d.m_82490_((double) i / n));
            double j = i == 0 || i == n ? 0 : jitter;
            lvl.m_8767_(part, p.f_82479_ + (lvl.f_46441_.m_188500_() - 0.5) * j,
                    p.f_82480_ + (lvl.f_46441_.m_188500_() - 0.5) * j,
                    p.f_82481_ + (lvl.f_46441_.m_188500_() - 0.5) * j, 1, 0.02, 0.02, 0.02, 0);
        }
    }

    /** Which projectile model kind a jutsu id flies as; 0 when it has none. */
    private static int projectileKind(String id) {
        if (id == null) return 0;
        return switch (id) {
            case "kg_hyo_senbon" -> 150;
            case "kg_sho_lancas" -> 151;
            case "kg_yo_bola"    -> 152;
            default -> 0;
        };
    }

    /** Palette id from a jutsu id's element prefix. */
    public static int palOfId(String id) {
        if (id == null) return 14;
        // The "kg_" prefix is stripped first, so prefixed ids map like unprefixed ones.
        if (id.startsWith("kg_")) id = id.substring(3);
        // First match wins, so order matters; "hyoton" is already caught by "hyo", and "sho_"
        // shares palette 5.
        if (id.startsWith("katon") || id.contains("hosenka")) return 0;
        if (id.startsWith("suiton")) return 1;
        if (id.startsWith("fuuton")) return 2;
        if (id.startsWith("raiton") || id.startsWith("ran_")) return 3;
        if (id.startsWith("doton")) return 4;
        if (id.startsWith("hyo") || id.startsWith("hyoton")) return 5;
        if (id.startsWith("moku")) return 6;
        if (id.startsWith("yo_")) return 12;
        if (id.startsWith("shi_")) return 15;
        if (id.startsWith("sho_")) return 5;
        if (id.startsWith("ba_")) return 17;
        if (id.startsWith("sand_")) return 11;
        return 14;
    }

    /**
     * Launches a fast orb from the caster. Spawns a visual {@link JutsuOrbEntity} flying
     * along the steered path, and a server-only driver that does gravity curve, wall/entity hits.
     */
    public static void projectile(ServerPlayer caster, Vec3 start, Vec3 dir, double speed, double max, double radius,
                                  double gravity, boolean pierce, Trail trail, Impact impact) {
        // spawn the visual orb with the jutsu's model kind, palette and direction
        JutsuOrbEntity visual;
        // Any failure while spawning the visual leaves it null; the flight still runs, and every
        // use of visual is null-checked.
        try {
            // The in-thread id wins; the caster's last stored id is only the fallback.
            String pid = CURRENT_ID.get() != null ? CURRENT_ID.get() : LAST_ID.get(caster.m_20148_());
            int kind = projectileKind(pid);
            if (kind > 0) {
                // Scale is at least 0.55: radius 0.3 gives 0.55, radius 1 gives 1.3.
                visual = Fx3D.spawn(caster.m_284548_(), kind, palOfId(pid), start,
                        Fx3D.yawOfDir(dir), Fx3D.pitchOfDir(dir), (float) Math.max(0.55, radius * 1.3),
                        0f, 400, null, null);
            } else {
                // elemental fallback so every ranged jutsu is a visible energy ball
                visual = Fx3D.spawn(caster.m_284548_(), 100, palOfId(pid), start, 0, 0,
                        (float) Math.max(0.55, radius * 1.3), 0f, 0, null, null);
            }
        } catch (Throwable t) { visual = null; }
        // The direction is normalised once here; each step renormalises after bending it.
        step(caster, caster.m_284548_(), start, dir.m_82541_(), speed, max, radius, gravity,
                pierce, trail, impact, 0, 0, new HashSet<>(), visual, (float) Math.max(0.55, radius * 1.3));
    }

    /** Caster's current release id, in-thread channel for projectile() to know its element. */
    public static final ThreadLocal<String> CURRENT_ID = new ThreadLocal<>();
    /** Fallback: last release id per caster. */
    public static final Map<UUID, String> LAST_ID = new HashMap<>();

    /**
     * Advances one speed-length per call and reschedules itself. It ends on a wall, on the first
     * entity when not piercing, or at max distance.
     */
    private static void step(ServerPlayer caster, ServerLevel lvl, Vec3 pos, Vec3 dir, double speed,
                             double max, double radius, double gravity, boolean pierce, Trail trail,
                             Impact impact, double travelled, int n, Set<Integer> hit,
                             JutsuOrbEntity visual, float visualScale) {
        // steer gravity
        Vec3 ndir = new Vec3(dir.f_82479_, dir.f_82480_ - gravity, dir.f_82481_).m_82541_();
        Vec3 np = pos.m_82549_(ndir.m_82490_(speed));
        // A wall hit reports the last free position, not the blocked one, with no direct entity.
        if (solid(lvl, np)) {
            if (visual != null) visual.m_146870_();
            impact.hit(lvl, pos, null);
            return;
        }
        LivingEntity struck = null;
        // The hit set holds entity ids across all steps, so a piercing orb strikes each entity
        // once and keeps flying.
        for (LivingEntity e : near(caster, lvl, np, radius)) {
            if (hit.contains(e.m_19879_())) continue;
            if (!pierce) { struck = e; break; }
            hit.add(e.m_19879_());
            impact.hit(lvl, np, e);
        }
        if (struck != null) { // non-piercing: stops at the first entity
            if (visual != null) visual.m_146870_();
            impact.hit(lvl, np, struck);
            return;
        }
        if (visual != null) visual.drive(np, visualScale);
        trail.draw(lvl, np, n);
        // Distance grows in fixed speed steps: speed 1.5 with max 30 ends after 20 steps. Reaching
        // max always calls impact once more with no entity, even after piercing hits.
        double t2 = travelled + speed;
        if (t2 >= max) {
            if (visual != null) visual.m_146870_();
            impact.hit(lvl, np, null);
            return;
        }
        final ServerLevel fl = lvl; final Vec3 fnp = np;
        Scheduler.after(lvl, 1, () -> step(caster, fl, fnp, ndir, speed, max, radius, gravity,
                pierce, trail, impact, t2, n + 1, hit, visual, visualScale));
    }

    @FunctionalInterface public interface Trail { void draw(ServerLevel lvl, Vec3 p, int tick); }
    @FunctionalInterface public interface Impact { void hit(ServerLevel lvl, Vec3 p, LivingEntity direct); }
}
