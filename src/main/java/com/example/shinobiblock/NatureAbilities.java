/*
 * Defines the elemental jutsu as Ability constants grouped by nature, and indexes them per nature
 * with the extra lists from MoreJutsus. Most abilities run their effect straight away when cast.
 * Many of them scale with Progress.abilityBoost(p) and Progress.chargePower(). RYUUKA instead
 * spreads its effect over later ticks through Scheduler. BY_NATURE is built in the static
 * initializer after every ability field above it, and forNature, all and base read from it or from
 * the constants.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Jutsu elementais, agrupados por natureza. */
public class NatureAbilities {

    /**
     * These nature indices are the keys of BY_NATURE, and the same 0–4 values are passed as the
     * fifth Ability constructor argument. base() and all() also depend on them running 0 to 4 with
     * no gaps.
     */
    public static final int FIRE = 0;
    public static final int WIND = 1;
    public static final int LIGHTNING = 2;
    public static final int EARTH = 3;
    public static final int WATER = 4;

    // ===== Katon =====
    public static final Ability RYUUKA = new Ability("katon_ryuuka", "Katon: Ryuuka no Jutsu", 25f, 120, 0, p -> {
        ServerLevel lvl = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        // The range grows by 40% for each charge unit above 1. For example, a chargePower of 2.0
        // gives 10 × 1.4 = 14 blocks, and 1.0 keeps the base 10.
        double range = 10.0 * (1.0 + 0.4 * (Progress.chargePower() - 1.0));
        lvl.m_5594_(null, p.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.3f, 0.55f);
        // Each of the 50 steps is scheduled with delay i, so the breath plays over consecutive
        // ticks. Boost and range were captured once at cast time and stay the same for the whole
        // breath.
        for (int i = 0; i < 50; i++) {
            int tick = i;
            Scheduler.after(lvl, i, () -> {
                // Every scheduled step checks the caster first, so the rest of the breath does
                // nothing once this check fails.
                if (!p.m_6084_()) return;
                Vec3 look = p.m_20154_();
                // The emission point is recomputed every step from the current look vector, so the
                // flame follows the caster's aim. It sits 0.7 blocks ahead of the eye position and
                // 0.25 blocks below it.
                Vec3 mouth = p.m_146892_().m_82549_(look.m_82490_(0.7)).m_82520_(0, -0.25, 0);
                // The sound plays on steps 0, 3, 6, …, so about 17 times over the 50 steps rather
                // than on every tick.
                if (tick % 3 == 0) lvl.m_6263_(null, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                        SoundEvents.f_11936_, SoundSource.PLAYERS, 1f, 0.7f);
                lvl.m_8767_(ParticleTypes.f_123744_, mouth.f_82479_ + look.f_82479_ * 2, mouth.f_82480_ + look.f_82480_ * 2,
                        mouth.f_82481_ + look.f_82481_ * 2, 3, 0.25, 0.25, 0.25, 0.12);
                // Only steps 0, 4, …, 48 reach the hit pass, so there are 13 passes. Each target
                // can be hit at most 13 times per cast, at 2.2 × boost per hit.
                if (tick % 4 != 0) return;
                for (LivingEntity e : lvl.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(range),
                        x -> AbilityTools.isTargetable(p, x))) {
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() / 2, 0).m_82546_(p.m_146892_());
                    double dist = toE.m_82553_();
                    // This skips targets closer than 0.1 (where the direction is unstable) or
                    // beyond the charged range. It then keeps only those whose direction from the
                    // eye scores at least 0.82 against the look vector, which gives a narrow cone.
                    if (dist < 0.1 || dist > range) continue;
                    if (toE.m_82541_().m_82526_(look) < 0.82) continue;
                    e.m_20254_(4);
                    e.m_6469_(p.m_269291_().m_269075_(p), 2.2f * boost);
                }
            });
        }
    });

    public static final Ability GOUKAKYUU = new Ability("katon_goukakyuu_natureza", "Katon: Goukakyuu no Jutsu", 25f, 160, 0,
            p -> ElementFx.bigFireball(p, Progress.abilityBoost(p), Progress.chargePower()));

    public static final Ability HAISEKISHOU = new Ability("katon_haisekishou", "Katon: Haisekishou", 30f, 200, 0, p -> {
        // This is a cone of 10 blocks with threshold 0.75. Each target caught in it gets the
        // effect for 100 ticks and is also set burning.
        for (LivingEntity e : AbilityTools.inCone(p, 10.0, 0.75)) {
            AbilityTools.fx(e, MobEffects.f_19610_, 100, 0);
            e.m_20254_(4);
        }
        Vec3 look = p.m_20154_();
        // One puff is placed per block along the look direction, 1 to 10 blocks out, starting 0.2
        // below the eye height.
        for (int d = 1; d <= 10; d++) p.m_284548_().m_8767_(ParticleTypes.f_123755_,
                p.m_20185_() + look.f_82479_ * d, p.m_20188_() - 0.2 + look.f_82480_ * d,
                p.m_20189_() + look.f_82481_ * d, 5, 0.5, 0.5, 0.5, 0.01);
    });

    public static final Ability KARYUU = new Ability("katon_karyuu", "Katon: Karyuu Endan", 35f, 160, 0,
            p -> ElementFx.dragon(p, Progress.abilityBoost(p), Progress.chargePower(), false));

    // ===== Fuuton =====
    public static final Ability DAITOPPA = new Ability("fuuton_daitoppa", "Fuuton: Daitoppa", 25f, 120, 1, p -> {
        for (LivingEntity e : AbilityTools.inCone(p, 10.0, 0.7)) {
            // The push points from caster to target, scaled to length 2.0, and uses a fixed upward
            // 0.4. For example, a target offset by (3, 0, 4) is pushed by (1.2, 0.4, 1.6).
            Vec3 push = e.m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(2.0);
            e.m_20334_(push.f_82479_, 0.4, push.f_82481_);
            e.f_19864_ = true;
            e.m_6469_(p.m_269291_().m_269075_(p), 3f);
        }
        Vec3 look = p.m_20154_();
        for (int d = 1; d <= 10; d++) p.m_284548_().m_8767_(ParticleTypes.f_123796_,
                p.m_20185_() + look.f_82479_ * d, p.m_20188_() - 0.2 + look.f_82480_ * d,
                p.m_20189_() + look.f_82481_ * d, 4, 0.4, 0.4, 0.4, 0.05);
    });

    public static final Ability RENKUUDAN = new Ability("fuuton_renkuudan", "Fuuton: Renkuudan", 25f, 100, 1, p -> {
        ServerLevel lvl = p.m_284548_();
        // This fires three arrows spread by −3°, 0° and +3° on the second angle argument. All use
        // speed 4.0 and spread 0.3.
        for (int i = -1; i <= 1; i++) {
            Arrow a = new Arrow(lvl, p);
            a.m_37251_(p, p.m_146909_(), p.m_146908_() + i * 3f, 0, 4.0f, 0.3f);
            a.m_36781_(5.0);
            a.m_20242_(true);
            // DISALLOWED keeps the spawned arrows from being collected as items.
            a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            lvl.m_7967_(a);
        }
    });

    public static final Ability KAZE_NO_YAIBA = new Ability("fuuton_kaze_no_yaiba", "Fuuton: Kaze no Yaiba", 30f, 140, 1, p -> {
        Vec3 look = p.m_20154_();
        // This is a short, wide cone of 6 blocks with threshold 0.55, and each target takes a flat
        // 8 damage.
        for (LivingEntity e : AbilityTools.inCone(p, 6.0, 0.55)) {
            e.m_6469_(p.m_269291_().m_269075_(p), 8f);
            // The direction arguments are caster minus target, in the same form vanilla knockback
            // uses.
            e.m_147240_(0.5, p.m_20185_() - e.m_20185_(), p.m_20189_() - e.m_20189_());
        }
        p.m_284548_().m_8767_(ParticleTypes.f_123766_, p.m_20185_() + look.f_82479_ * 2, p.m_20188_() - 0.3,
                p.m_20189_() + look.f_82481_ * 2, 3, 0.5, 0.2, 0.5, 0);
    });

    public static final Ability RASENGAN = new Ability("fuuton_rasengan", "Rasengan", 30f, 120, 1,
            p -> ElementFx.rasengan(p, Progress.abilityBoost(p), Progress.chargePower()));

    public static final Ability RASEN_SHURIKEN = new Ability("fuuton_rasen_shuriken", "Fuuton: Rasenshuriken", 70f, 700, 1,
            p -> ElementFx.rasenShuriken(p, Progress.abilityBoost(p), Progress.chargePower()));

    // ===== Raiton =====
    public static final Ability CHIDORI = new Ability("raiton_chidori", "Raiton: Chidori", 35f, 200, 2,
            p -> ElementFx.chidori(p, Progress.abilityBoost(p), Progress.chargePower()));

    public static final Ability KANGEKIHA = new Ability("raiton_kangekiha", "Raiton: Kangekiha", 30f, 160, 2, p -> {
        for (LivingEntity e : AbilityTools.inCone(p, 10.0, 0.85)) {
            e.m_6469_(p.m_269291_().m_269075_(p), 5f);
            AbilityTools.fx(e, MobEffects.f_19597_, 60, 4);
            AbilityTools.fx(e, MobEffects.f_19613_, 60, 0);
            AbilityTools.particleLine(p, e, ParticleTypes.f_175830_);
        }
    });

    public static final Ability KIRIN = new Ability("raiton_kirin", "Raiton: Kirin", 50f, 400, 2, p -> {
        // This picks the single nearest target within 24 blocks under a tight 0.95 threshold.
        LivingEntity t = AbilityTools.nearestInCone(p, 24.0, 0.95);
        // Without a target the caster gets this text, and nothing else happens.
        if (t == null) { p.m_5661_(Component.m_237113_("Nenhum alvo à vista."), true); return; }
        KirinFx.cast(p, t, Progress.abilityBoost(p), Progress.chargePower());
    });

    // ===== Doton =====
    public static final Ability DORYUUHEKI = new Ability("doton_doryuuheki", "Doton: Doryuuheki", 35f, 300, 3,
            p -> ElementFx.earthWall(p, Progress.chargePower()));

    public static final Ability SHINJU_ZANSHU = new Ability("doton_shinju_zanshu", "Doton: Shinju Zanshu no Jutsu",
            35f, 240, 3, p -> {
        LivingEntity t = AbilityTools.nearestInCone(p, 12.0, 0.93);
        if (t == null) { p.m_5661_(Component.m_237113_("Nenhum alvo à vista."), true); return; }
        // Both effects last 140 ticks, and the first is applied at amplifier 10 so the target is
        // pinned in place.
        AbilityTools.fx(t, MobEffects.f_19597_, 140, 10);
        AbilityTools.fx(t, MobEffects.f_19613_, 140, 1);
        t.m_6469_(p.m_269291_().m_269075_(p), 2f);
        p.m_284548_().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50493_.m_49966_()),
                t.m_20185_(), t.m_20186_() + 0.2, t.m_20189_(), 40, 0.4, 0.2, 0.4, 0.1);
    });

    public static final Ability IWA_NO_YARI = new Ability("doton_iwa_no_yari", "Doton: Iwa no Yari", 30f, 160, 3, p -> {
        for (LivingEntity e : AbilityTools.inCone(p, 8.0, 0.8)) {
            e.m_6469_(p.m_269291_().m_269075_(p), 5f);
            // This overwrites the target's motion with a straight upward 0.8, which removes any
            // horizontal movement it had.
            e.m_20334_(0, 0.8, 0);
            e.f_19864_ = true;
            p.m_284548_().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                    Blocks.f_50069_.m_49966_()),
                    e.m_20185_(), e.m_20186_() + 0.2, e.m_20189_(), 25, 0.3, 0.3, 0.3, 0.1);
        }
    });

    // ===== Suiton =====
    public static final Ability SUIRYUUDAN = new Ability("suiton_suiryuudan", "Suiton: Suiryuudan no Jutsu", 30f, 140, 4,
            p -> ElementFx.dragon(p, Progress.abilityBoost(p), Progress.chargePower(), true));

    public static final Ability MIZURAPPA = new Ability("suiton_mizurappa", "Suiton: Mizurappa", 25f, 160, 4, p -> {
        // Unlike the cone jutsu, this affects every targetable entity inside the caster's box
        // grown by 7 blocks, in every direction.
        for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class, p.m_20191_().m_82400_(7.0),
                t -> AbilityTools.isTargetable(p, t))) {
            // This uses the same outward push as Daitoppa, but at length 1.6 with a fixed upward
            // 0.3.
            Vec3 push = e.m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(1.6);
            e.m_20334_(push.f_82479_, 0.3, push.f_82481_);
            e.f_19864_ = true;
            e.m_6469_(p.m_269291_().m_269075_(p), 2f);
            AbilityTools.fx(e, MobEffects.f_19597_, 40, 2);
        }
        p.m_284548_().m_8767_(ParticleTypes.f_123769_, p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(),
                120, 3.5, 0.3, 3.5, 0.2);
    });

    public static final Ability SUIJINHEKI = new Ability("suiton_suijinheki", "Suiton: Suijinheki", 30f, 300, 4, p -> {
        AbilityTools.fx(p, MobEffects.f_19606_, 120, 2);  // Resistência
        AbilityTools.fx(p, MobEffects.f_19617_, 200, 1);  // Absorção
        p.m_284548_().m_8767_(ParticleTypes.f_123769_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                60, 0.6, 0.9, 0.6, 0.1);
    });

    // ===== Catálogos / mapas (listas expandidas vivem em MoreJutsus) =====
    private static List<Ability> join(List<Ability> a, List<Ability> b) {
        // The result holds a's items followed by b's, in that order, and is then frozen. Per
        // List.copyOf, it throws if any element is null.
        List<Ability> out = new ArrayList<>(a);
        out.addAll(b);
        return List.copyOf(out);
    }

    /**
     * This returns the first ability of each nature and null for any index outside 0–4, so callers
     * must handle null.
     */
    public static Ability base(int natureIdx) {
        return switch (natureIdx) {
            case 0 -> RYUUKA; case 1 -> DAITOPPA; case 2 -> KANGEKIHA; case 3 -> DORYUUHEKI; case 4 -> MIZURAPPA;
            default -> null;
        };
    }

    /** Todos os jutsus elementais, em ordem de natureza (base + expandidos). */
    public static List<Ability> all() {
        // This walks the natures in index order. The returned ArrayList is a new list on each
        // call, and changing it does not affect BY_NATURE.
        List<Ability> out = new ArrayList<>();
        for (int i = 0; i < 5; i++) out.addAll(forNature(i));
        return out;
    }

    public static List<Ability> forNature(int idx) {
        // An unknown index gives an empty list instead of null.
        return BY_NATURE.getOrDefault(idx, List.of());
    }

    /**
     * The map is declared after every Ability field, so all of them are already set when it is
     * built. The list order here is the order forNature and all() return.
     */
    private static final Map<Integer, List<Ability>> BY_NATURE = Map.of(
            FIRE, join(List.of(RYUUKA, HAISEKISHOU, KARYUU, GOUKAKYUU), MoreJutsus.FIRE_LIST),
            WIND, join(List.of(RASENGAN, RASEN_SHURIKEN, DAITOPPA, RENKUUDAN, KAZE_NO_YAIBA), MoreJutsus.WIND_LIST),
            LIGHTNING, join(List.of(CHIDORI, KANGEKIHA, KIRIN), MoreJutsus.LIGHTNING_LIST),
            EARTH, join(List.of(DORYUUHEKI, SHINJU_ZANSHU, IWA_NO_YARI), MoreJutsus.EARTH_LIST),
            WATER, join(List.of(SUIRYUUDAN, MIZURAPPA, SUIJINHEKI), MoreJutsus.WATER_LIST));
}
