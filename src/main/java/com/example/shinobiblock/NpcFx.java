/*
 * Projectile casts (fireball, airBlast, swarm, sand) go through launch, which queues a Proj in the
 * static LIST; the other casts draw their effects and deal damage at once. onTick runs at the END
 * phase of each server tick and steps every queued projectile by its velocity. It then checks the
 * next position for a block with a non-empty shape and for a valid target in a radius that depends
 * on the kind. On contact or when life runs out, it calls the kind's hit routine and drops the
 * projectile; otherwise it moves it and draws its trail. LIST is touched only by launch and
 * onTick, and all damage goes through hurt.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side projectile engine and jutsu effects: fireball, air blast,
 * swarm, sand, Kaiten, Juuken, Gatsuga, sand coffin, Chidori and sonic.
 * Every effect damages only `valid` targets: players for wave-foe casts,
 * wave foes past their intro for everyone else.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class NpcFx {

    /**
     * Returns false for the owner itself and whenever e.m_6084_() is false. For a WaveFoeEntity
     * owner, it accepts only players for whom neither m_5833_ nor m_7500_ holds. For any other
     * owner, it accepts only a WaveFoeEntity whose intro() has reached zero or below.
     */
    public static boolean valid(LivingEntity owner, LivingEntity e) {
        if (e == owner || !e.m_6084_()) return false;
        if (owner instanceof WaveFoeEntity)
            return e instanceof Player p && !p.m_5833_() && !p.m_7500_();
        return e instanceof WaveFoeEntity w && w.intro() <= 0;
    }

    /**
     * The damage source comes from the owner, so the owner is credited with the hit. Knockback is
     * skipped when kb is 0 (sandCoffin passes 0). Its direction uses only the x/z offset from e to
     * `from`; height is ignored.
     */
    private static void hurt(LivingEntity owner, LivingEntity e, float dmg, double kb,
                     Vec3 from) {
        e.m_6469_(owner.m_269291_().m_269333_(owner), dmg);
        if (kb > 0) e.m_147240_(kb, from.f_82479_ - e.m_20185_(),
                from.f_82481_ - e.m_20189_());
    }

    // ---- projectiles -------------------------------------------------------
    private static class Proj {
        /**
         * pos is where the projectile will be drawn and where it detonates. vel is added to pos
         * once per tick, in blocks per tick.
         */
        ServerLevel lv; LivingEntity owner; Vec3 pos, vel;
        /**
         * life counts the remaining ticks. kind is one of the codes below. size matters only for
         * FIREBALL: it sets the hit radius, the trail spread and the blast radius.
         */
        int life, kind; float dmg, size;
    }
    /**
     * This one list is shared by every level and owner, and is unsynchronized. Entries are added
     * only by launch and removed only inside onTick's iterator.
     */
    private static final List<Proj> LIST = new ArrayList<>();

    /**
     * onTick dispatches on these codes, and any kind other than FIREBALL, SWARM or SAND takes the
     * AIR branch.
     */
    private static final int FIREBALL = 0, AIR = 1, SWARM = 2, SAND = 3;

    /**
     * Maximum range is speed times life, e.g. 0.85 × 45 ≈ 38 blocks here. The sound call runs even
     * when launch returns early on a non-server level.
     */
    public static void fireball(LivingEntity owner, Vec3 dir, float dmg, float size) {
        launch(owner, dir, dmg, size, FIREBALL, 0.85, 45);
        owner.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_11874_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.2f, 0.7f);
    }
    /**
     * Range is 1.5 × 14 = 21 blocks: fast and short.
     */
    public static void airBlast(LivingEntity owner, Vec3 dir, float dmg) {
        launch(owner, dir, dmg, 1f, AIR, 1.5, 14);
        owner.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12317_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.2f, 0.6f);
    }
    /**
     * Range is 0.55 × 50 = 27.5 blocks: the slowest kind.
     */
    public static void swarm(LivingEntity owner, Vec3 dir, float dmg) {
        launch(owner, dir, dmg, 1f, SWARM, 0.55, 50);
        owner.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_11690_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.2f, 0.8f);
    }
    /**
     * Range is 1.1 × 28 ≈ 31 blocks.
     */
    public static void sand(LivingEntity owner, Vec3 dir, float dmg) {
        launch(owner, dir, dmg, 1f, SAND, 1.1, 28);
        owner.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12331_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.4f, 0.6f);
    }

    private static void launch(LivingEntity owner, Vec3 dir, float dmg, float size,
                               int kind, double speed, int life) {
        // Nothing is queued unless the owner's level is a ServerLevel, because onTick needs that
        // level for spawning particles and looking up entities.
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        Proj p = new Proj();
        p.lv = lv; p.owner = owner; p.kind = kind; p.dmg = dmg;
        p.size = size; p.life = life;
        // dir is normalized, so only its direction matters; the speed argument sets how far the
        // projectile goes each tick.
        Vec3 d = dir.m_82541_();
        // start one block ahead of the caster's eyes, slightly lowered
        p.pos = owner.m_146892_().m_82549_(d.m_82490_(1.0)).m_82520_(0, -0.25, 0);
        p.vel = d.m_82490_(speed);
        LIST.add(p);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Reacting only to END gives exactly one step per server tick.
        if (e.phase != TickEvent.Phase.END || LIST.isEmpty()) return;
        Iterator<Proj> it = LIST.iterator();
        while (it.hasNext()) {
            Proj p = it.next();
            // A projectile is dropped without any hit effect only when both !m_6084_() and
            // m_213877_() hold for its owner.
            if (!p.owner.m_6084_() && p.owner.m_213877_()) { it.remove(); continue; }
            Vec3 next = p.pos.m_82549_(p.vel);
            net.minecraft.core.BlockPos bp = net.minecraft.core.BlockPos.m_274446_(next);
            // The block is tested at the next position, so a projectile never enters a block; it
            // detonates at its current pos in front of it.
            boolean blocked = !p.lv.m_8055_(bp).m_60812_(p.lv, bp).m_83281_();
            // Hit radius worked out per kind: a fireball of size 1 gets 1.2 + 0.5 = 1.7, SWARM
            // gets 1.6, and SAND and AIR get 1.4. The test uses a cube of that half-width, not a
            // sphere.
            double r = p.kind == FIREBALL ? 1.2 + p.size * 0.5
                    : (p.kind == SWARM ? 1.6 : 1.4);
            LivingEntity hit = null;
            for (LivingEntity c : p.lv.m_45976_(LivingEntity.class,
                    new AABB(next, next).m_82400_(r)))
                if (valid(p.owner, c)) { hit = c; break; }
            // Because of short-circuiting, life drops only on ticks with no hit and no block. With
            // life 45, the projectile moves 44 times and expires on the 45th tick.
            if (hit != null || blocked || --p.life <= 0) {
                // A fireball explodes one block above the hit entity's position. When there is no
                // hit it explodes at p.pos, the last spot it reached.
                if (p.kind == FIREBALL) explode(p, hit != null
                        ? hit.m_20182_().m_82520_(0, 1, 0) : p.pos);
                else if (p.kind == SWARM) swarmHit(p, hit);
                else if (p.kind == SAND) sandHit(p, hit);
                else airHit(p, hit);
                // The projectile is removed right after its one hit routine, so it can never
                // detonate twice.
                it.remove();
                continue;
            }
            // pos advances only when nothing stopped the projectile, and the trail is then drawn
            // at the new position.
            p.pos = next;
            if (p.kind == FIREBALL) trailFire(p);
            else if (p.kind == SWARM) trailSwarm(p);
            else if (p.kind == SAND) trailSand(p);
            else trailAir(p);
        }
    }

    private static void trailFire(Proj p) {
        // Spread scales with size: size 2 gives 0.6, and the outer cloud uses 0.6 × 1.4 = 0.84.
        double s = p.size * 0.3;
        p.lv.m_8767_(ParticleTypes.f_123744_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 12, s, s, s, 0.02);
        p.lv.m_8767_(ParticleTypes.f_175834_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 8, s * 1.4, s * 1.4, s * 1.4, 0.03);
        // core + trailing smoke one step behind
        p.lv.m_8767_(ParticleTypes.f_123756_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 1, s, s, s, 0);
        // pos minus vel is the previous tick's position, so this smoke lags one step behind the
        // core.
        p.lv.m_8767_(ParticleTypes.f_123755_, p.pos.f_82479_ - p.vel.f_82479_,
                p.pos.f_82480_ - p.vel.f_82480_, p.pos.f_82481_ - p.vel.f_82481_,
                3, s, s, s, 0.01);
    }

    private static void trailAir(Proj p) {
        // dense shockwave ring perpendicular to travel
        Vec3 f = p.vel.m_82541_();
        // a switches to the x axis when travel is nearly vertical (|y| > 0.9), so it is never
        // close to parallel with f when u and v are built from it.
        Vec3 a = Math.abs(f.f_82480_) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 u = f.m_82537_(a).m_82541_(), v = f.m_82537_(u).m_82541_();
        for (int i = 0; i < 12; i++) {
            // Twelve points at π/6 (30°) steps close the circle; each lies at 0.9 along the u/v
            // plane.
            double ang = i * Math.PI / 6.0;
            Vec3 q = p.pos.m_82549_(u.m_82490_(Math.cos(ang) * 0.9))
                    .m_82549_(v.m_82490_(Math.sin(ang) * 0.9));
            p.lv.m_8767_(ParticleTypes.f_123796_, q.f_82479_, q.f_82480_,
                    q.f_82481_, 1, 0, 0, 0, 0);
        }
        p.lv.m_8767_(ParticleTypes.f_123766_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 1, 0.1, 0.1, 0.1, 0);
    }

    /**
     * One dust option (near-black RGB, scale 1.1) is shared by the swarm trail and the swarm hit
     * burst.
     */
    private static final DustParticleOptions BUGS = new DustParticleOptions(
            new org.joml.Vector3f(0.12f, 0.10f, 0.08f), 1.1f);

    private static void trailSwarm(Proj p) {
        p.lv.m_8767_(BUGS, p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_,
                26, 0.7, 0.5, 0.7, 0.02);
        p.lv.m_8767_(ParticleTypes.f_123783_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 6, 0.8, 0.5, 0.8, 0.02);
    }

    /**
     * The 50-particle burst shows on a hit, a block or expiry alike. Only a hit brings damage, a
     * light 0.2 push measured from the owner (not the projectile), and two effects lasting 80 and
     * 120 ticks.
     */
    private static void swarmHit(Proj p, LivingEntity hit) {
        p.lv.m_8767_(BUGS, p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_,
                50, 0.8, 0.6, 0.8, 0.05);
        if (hit == null) return;
        hurt(p.owner, hit, p.dmg, 0.2, p.owner.m_20182_());
        hit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
        hit.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
    }

    /**
     * The sand particle option is rebuilt on every trail tick, from the default state of
     * Blocks.f_49992_.
     */
    private static void trailSand(Proj p) {
        net.minecraft.core.particles.BlockParticleOption o =
                new net.minecraft.core.particles.BlockParticleOption(
                        ParticleTypes.f_123814_,
                        net.minecraft.world.level.block.Blocks.f_49992_.m_49966_());
        p.lv.m_8767_(o, p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_,
                30, 0.7, 0.5, 0.7, 0.05);
        p.lv.m_8767_(ParticleTypes.f_123796_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 3, 0.4, 0.3, 0.4, 0.02);
    }

    /**
     * On a hit, knockback 1.1 is measured from the owner's current position, pushing the target
     * along the owner-to-target line.
     */
    private static void sandHit(Proj p, LivingEntity hit) {
        net.minecraft.core.particles.BlockParticleOption o =
                new net.minecraft.core.particles.BlockParticleOption(
                        ParticleTypes.f_123814_,
                        net.minecraft.world.level.block.Blocks.f_49992_.m_49966_());
        p.lv.m_8767_(o, p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_,
                60, 0.9, 0.7, 0.9, 0.1);
        if (hit == null) return;
        hurt(p.owner, hit, p.dmg, 1.1, p.owner.m_20182_());
    }

    // ---- melee arts --------------------------------------------------------
    public static void juuken(LivingEntity owner, LivingEntity t, float dmg) {
        // Like every direct cast here, this does nothing, including the damage, unless the owner's
        // level is a ServerLevel.
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        // Effects are centred 1.1 above t's position, around its body.
        Vec3 at = t.m_20182_().m_82520_(0, 1.1, 0);
        lv.m_8767_(ParticleTypes.f_123745_, at.f_82479_, at.f_82480_, at.f_82481_,
                40, 0.4, 0.5, 0.4, 0.08);
        lv.m_8767_(ParticleTypes.f_175830_, at.f_82479_, at.f_82480_, at.f_82481_,
                20, 0.4, 0.5, 0.4, 0.3);
        lv.m_8767_(ParticleTypes.f_123766_, at.f_82479_, at.f_82480_, at.f_82481_,
                2, 0.3, 0.3, 0.3, 0);
        lv.m_5594_(null, t.m_20183_(), SoundEvents.f_12314_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.1f, 1.4f);
        // Damage and a small 0.3 push come first, then two effects lasting 50 and 80 ticks.
        hurt(owner, t, dmg, 0.3, owner.m_20182_());
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1));
        t.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
    }

    /** Kaiten: rings of chakra around the user that hurt and launch every
     *  valid target nearby. */
    public static void kaiten(LivingEntity owner, float dmg) {
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        // Ring radius rr = 0.8 + 1.1 × ring gives 1.9, 3.0 and 4.1; height is 0.8, 1.3 and 1.8
        // above the owner. The 0.4 rad per ring staggers the points.
        for (int ring = 1; ring <= 3; ring++) {
            // Twenty-eight points at π/14 steps complete each circle.
            for (int i = 0; i < 28; i++) {
                double a = i * Math.PI / 14.0 + ring * 0.4;
                double rr = 0.8 + ring * 1.1;
                lv.m_8767_(ParticleTypes.f_123745_,
                        owner.m_20185_() + Math.cos(a) * rr,
                        owner.m_20186_() + 0.3 + ring * 0.5,
                        owner.m_20189_() + Math.sin(a) * rr, 1, 0, 0, 0, 0.02);
            }
        }
        lv.m_8767_(ParticleTypes.f_123796_, owner.m_20185_(), owner.m_20186_() + 1,
                owner.m_20189_(), 30, 1.4, 0.8, 1.4, 0.2);
        lv.m_5594_(null, owner.m_20183_(), SoundEvents.f_12317_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.4f, 0.5f);
        // r inflates the owner's bounding box on every side, so the hit area covers the outer 4.1
        // ring plus the owner's half-width. Every valid entity in it is hit, not just one.
        double r = 4.2;
        for (LivingEntity c : lv.m_45976_(LivingEntity.class,
                owner.m_20191_().m_82400_(r)))
            if (valid(owner, c)) {
                hurt(owner, c, dmg, 1.8, owner.m_20182_());
                // The 0.35 lift is added on top of hurt's 1.8 push, so targets are thrown up and
                // out.
                c.m_20256_(c.m_20184_().m_82520_(0, 0.35, 0));
                c.f_19864_ = true;
            }
    }

    public static void gatsuga(LivingEntity owner, LivingEntity t, float dmg) {
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        Vec3 a = owner.m_20182_(), b = t.m_20182_();
        // There are two points per block of distance, with at least two steps: 5.3 blocks gives n
        // = 10 and 11 points, endpoints included.
        int n = (int) Math.max(2, a.m_82554_(b) * 2);
        for (int i = 0; i <= n; i++) {
            Vec3 q = a.m_165921_(b, (double) i / n);
            lv.m_8767_(ParticleTypes.f_123796_, q.f_82479_, q.f_82480_ + 1,
                    q.f_82481_, 4, 0.3, 0.4, 0.3, 0.05);
            lv.m_8767_(ParticleTypes.f_123797_, q.f_82479_, q.f_82480_ + 1,
                    q.f_82481_, 3, 0.3, 0.4, 0.3, 0.2);
        }
        lv.m_5594_(null, owner.m_20183_(), SoundEvents.f_12316_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.3f, 0.6f);
        // The push comes from a, the owner's position at cast time.
        hurt(owner, t, dmg, 1.2, a);
    }

    /** Sand coffin: sand swirls up around the target and slows it heavily. */
    public static void sandCoffin(LivingEntity owner, LivingEntity t, float dmg) {
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        net.minecraft.core.particles.BlockParticleOption o =
                new net.minecraft.core.particles.BlockParticleOption(
                        ParticleTypes.f_123814_,
                        net.minecraft.world.level.block.Blocks.f_49992_.m_49966_());
        // Four layers 0.55 apart span 0 to 1.65 above t. Each layer has 16 points at π/8, turned
        // by k radians so the layers twist.
        for (int k = 0; k < 4; k++) {
            double y = t.m_20186_() + k * 0.55;
            for (int i = 0; i < 16; i++) {
                double an = i * Math.PI / 8.0 + k;
                lv.m_8767_(o, t.m_20185_() + Math.cos(an) * 0.9, y,
                        t.m_20189_() + Math.sin(an) * 0.9, 3, 0.05, 0.1, 0.05, 0.02);
            }
        }
        lv.m_5594_(null, t.m_20183_(), SoundEvents.f_12331_,
                net.minecraft.sounds.SoundSource.HOSTILE, 1.6f, 0.5f);
        // kb 0 means no push, so the target stays inside the swirl. The effect that follows has
        // amplifier 5 for 40 ticks.
        hurt(owner, t, dmg, 0, owner.m_20182_());
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 5));
    }

    // ---- AoE blasts --------------------------------------------------------
    private static void explode(Proj p, Vec3 at) {
        p.lv.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_,
                4, 0.8, 0.5, 0.8, 0);
        p.lv.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_,
                60, 1.2, 0.8, 1.2, 0.12);
        p.lv.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_, at.f_82481_,
                18, 1.0, 0.7, 1.0, 0.05);
        p.lv.m_5594_(null, net.minecraft.core.BlockPos.m_274446_(at),
                SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.HOSTILE,
                0.9f, 1.3f);
        // Blast half-width is 2.6 + size, e.g. 3.6 for size 1. Full p.dmg applies anywhere inside
        // the box, with knockback from the blast point and then m_20254_(4) on each valid entity.
        double rad = 2.6 + p.size;
        for (LivingEntity c : p.lv.m_45976_(LivingEntity.class,
                new AABB(at, at).m_82400_(rad)))
            if (valid(p.owner, c)) {
                hurt(p.owner, c, p.dmg, 0.9, at);
                c.m_20254_(4);
            }
    }

    private static void airHit(Proj p, LivingEntity hit) {
        p.lv.m_8767_(ParticleTypes.f_123759_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 20, 0.5, 0.4, 0.5, 0.12);
        p.lv.m_8767_(ParticleTypes.f_123796_, p.pos.f_82479_, p.pos.f_82480_,
                p.pos.f_82481_, 14, 0.6, 0.4, 0.6, 0.15);
        if (hit == null) return;
        // Knockback 1.5 from the owner, plus a 0.3 lift on top.
        hurt(p.owner, hit, p.dmg, 1.5, p.owner.m_20182_());
        hit.m_20256_(hit.m_20184_().m_82520_(0, 0.3, 0));
        hit.f_19864_ = true;
    }

    public static void chidori(LivingEntity owner, LivingEntity t, float dmg) {
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        Vec3 at = t.m_20182_().m_82520_(0, 1, 0);
        lv.m_8767_(ParticleTypes.f_175830_, at.f_82479_, at.f_82480_, at.f_82481_,
                90, 0.7, 0.9, 0.7, 0.5);
        lv.m_8767_(ParticleTypes.f_123810_, at.f_82479_, at.f_82480_, at.f_82481_,
                20, 0.4, 0.6, 0.4, 0.2);
        lv.m_8767_(ParticleTypes.f_123747_, at.f_82479_, at.f_82480_, at.f_82481_,
                1, 0, 0, 0, 0);
        lv.m_5594_(null, t.m_20183_(), SoundEvents.f_12090_,
                net.minecraft.sounds.SoundSource.HOSTILE, 0.8f, 1.6f);
        // The bolt is spawned only if m_20615_ returns non-null, and m_20874_(true) is applied
        // before m_7967_ adds it. hurt runs whether or not a bolt spawned.
        LightningBolt b = EntityType.f_20465_.m_20615_(lv);
        if (b != null) {
            b.m_6027_(t.m_20185_(), t.m_20186_(), t.m_20189_());
            b.m_20874_(true);
            lv.m_7967_(b);
        }
        hurt(owner, t, dmg, 1.4, owner.m_20182_());
    }

    /** Thin electric trail along a dash from a to b. */
    public static void dashTrail(ServerLevel lv, Vec3 a, Vec3 b) {
        // This uses the same spacing as gatsuga, two points per block with at least two steps. It
        // is purely visual and deals no damage.
        int n = (int) Math.max(2, a.m_82554_(b) * 2);
        for (int i = 0; i <= n; i++) {
            Vec3 q = a.m_165921_(b, (double) i / n);
            lv.m_8767_(ParticleTypes.f_175830_, q.f_82479_, q.f_82480_ + 1,
                    q.f_82481_, 3, 0.2, 0.4, 0.2, 0.15);
            lv.m_8767_(ParticleTypes.f_123796_, q.f_82479_, q.f_82480_ + 0.3,
                    q.f_82481_, 1, 0.2, 0.1, 0.2, 0.02);
        }
    }

    /** Sonic strike: particle ring on the user, a burst and sound at the
     *  target, then damage and two debuffs. */
    public static void sonic(LivingEntity owner, LivingEntity t, float dmg) {
        if (!(owner.m_9236_() instanceof ServerLevel lv)) return;
        // particle ring around the user
        for (int i = 0; i < 16; i++) {
            // Sixteen points at π/8, with radius 1.4 at 1.4 above the owner; the last argument
            // passed is 1, not 0.
            double ang = i * Math.PI / 8.0;
            lv.m_8767_(ParticleTypes.f_123758_,
                    owner.m_20185_() + Math.cos(ang) * 1.4,
                    owner.m_20186_() + 1.4,
                    owner.m_20189_() + Math.sin(ang) * 1.4, 1, 0, 0, 0, 1);
        }
        Vec3 at = t.m_20182_().m_82520_(0, 1.2, 0);
        lv.m_8767_(ParticleTypes.f_235902_, at.f_82479_, at.f_82480_, at.f_82481_,
                1, 0, 0, 0, 0);
        lv.m_5594_(null, t.m_20183_(), SoundEvents.f_215771_,
                net.minecraft.sounds.SoundSource.HOSTILE, 0.7f, 1.5f);
        // A 0.5 push from the owner, then two effects lasting 90 and 60 ticks.
        hurt(owner, t, dmg, 0.5, owner.m_20182_());
        t.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 90, 0));
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
    }
}
