/*
 * Defines each clan technique as a constant Ability whose effect lambda runs with the casting
 * server player, built from shared helpers that select targets, apply timed effects and draw
 * particle trails. A static block fills a map from clan name to that clan's techniques, then
 * passes the same map to AdditionalClanAbilities.register for more entries. forClan turns a clan
 * index into a name through Clans.name and looks it up in that map. Several effects use
 * Scheduler.after to run follow-up work a fixed number of ticks later, such as clearing placed
 * blocks or reverting a mob change.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Tecnicas de cla e o seu registro por cla.
 */
public class Abilities {

    /* ---------------- helpers ---------------- */
    private static void fx(LivingEntity e, MobEffect ef, int ticks, int amp) {
        // Every technique's effect goes through here: ticks is the duration and amp the amplifier
        // given to the MobEffectInstance, so amp 0 is the base level.
        e.m_7292_(new MobEffectInstance(ef, ticks, amp));
    }

    private static boolean isTargetable(ServerPlayer p, LivingEntity e) {
        // A candidate must not be the caster, must pass e.m_6084_(), and must not be a tamable
        // animal for which t.m_21830_(p) holds; inCone and GATSUUGA filter with it, while BYAKUGAN
        // uses a looser test without the tamable check.
        return e != p && e.m_6084_() && !(e instanceof TamableAnimal t && t.m_21830_(p));
    }

    /** Entidades no cone frontal do jogador. */
    private static List<LivingEntity> inCone(ServerPlayer p, double range, double minDot) {
        Vec3 look = p.m_20154_();
        List<LivingEntity> out = new ArrayList<>();
        // The search box is the player's box grown by range on each side, so its corners reach
        // past range; the exact distance test below trims them.
        for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(range),
                e1 -> isTargetable(p, e1))) {
            // Aims at the target's mid-height, measured from p.m_146892_(), so tall and short
            // entities are judged at their centre.
            Vec3 to = e.m_20182_().m_82520_(0, e.m_20206_() / 2, 0).m_82546_(p.m_146892_());
            double dist = to.m_82553_();
            // Entities closer than 0.1 are skipped because a near-zero offset gives no usable
            // direction, and those beyond range fall outside the sphere the box only approximates.
            if (dist < 0.1 || dist > range) continue;
            // minDot acts as the cosine of the cone's half-angle: 0.95 keeps about 18 degrees,
            // 0.92 about 23, 0.7 about 46 and 0.6 about 53.
            if (to.m_82541_().m_82526_(look) > minDot) out.add(e);
        }
        return out;
    }

    /** Rastro de particulas ligando o jogador ao alvo. */
    private static void particleLine(ServerPlayer p, LivingEntity target, ParticleOptions type) {
        // The trail starts 0.4 below p.m_146892_() and ends at the target's mid-height, the same
        // point inCone aims at.
        Vec3 start = p.m_146892_().m_82520_(0, -0.4, 0);
        Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0);
        Vec3 dir = end.m_82546_(start);
        // About three points per block: a 5-block gap gives 15 steps and 16 points, since both
        // ends are drawn; Math.max keeps steps at least 1 so the division below never divides by
        // zero.
        int steps = Math.max(1, (int) (dir.m_82553_() * 3));
        for (int i = 0; i <= steps; i++) {
            Vec3 pt = start.m_82549_(dir.m_82490_((double) i / steps));
            // One particle per point with zero spread and zero speed, so the points stay on the
            // line.
            p.m_284548_().m_8767_(type, pt.f_82479_, pt.f_82480_, pt.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    /* ---------------- habilidades cheias ---------------- */

    public static final Ability KATON = new Ability("katon_goukakyuu", "Katon: Goukakyuu", 25,
            160, p -> {
                // projetil grande
                ElementFx.bigFireball(p, Progress.abilityBoost(p), Progress.chargePower());
            });

    /**
     * Uses a 24-block box with no cone and no tamable check, so the player's own pets are marked
     * as well.
     */
    public static final Ability BYAKUGAN = new Ability("byakugan", "Byakugan", 15,
            200, p -> {
                // detecta e marca entidades via brilho (glowing)
                for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class,
                        p.m_20191_().m_82400_(24), e1 -> e1 != p && e1.m_6084_())) {
                    // Lasts 200 ticks, the same as the cooldown, so recasting as soon as it is
                    // ready keeps marks up without a gap.
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false));
                }
            });

    /**
     * A narrow cone of range 10 and minDot 0.92; the 100-tick effect is shorter than the 120-tick
     * cooldown, leaving a 20-tick gap between casts.
     */
    public static final Ability KAGEMANE = new Ability("kagemane", "Kagemane no Jutsu", 25,
            120, p -> {
                // sombra toca o alvo no cone e o paralisa
                for (LivingEntity e : inCone(p, 10, 0.92)) {
                    fx(e, MobEffects.f_19597_, 100, 10);
                }
            });

    /**
     * All four self-effects last 400 ticks, equal to the cooldown, so they run out just as the
     * technique can be cast again.
     */
    public static final Ability BAIKA = new Ability("baika", "Baika no Jutsu", 30,
            400, p -> {
                // ganha massa e potencia, mas fica mais lento
                fx(p, MobEffects.f_19600_, 400, 2);
                fx(p, MobEffects.f_19606_, 400, 1);
                fx(p, MobEffects.f_19617_, 400, 2);
                fx(p, MobEffects.f_19597_, 400, 0);
            });

    public static final Ability NIKUDAN = new Ability("nikudan_sensha", "Nikudan Sensha", 25,
            160, p -> {
                // investida: dash a frente + dano se houver alvo proximo
                Vec3 look = p.m_20154_();
                // Velocity is set, not added, to 1.8 times the look vector; the vertical part is
                // floored at 0.2, so a level or downward look still lifts the player a little.
                p.m_20334_(look.f_82479_ * 1.8, Math.max(look.f_82480_ * 1.8, 0.2), look.f_82481_ * 1.8);
                // Set alongside each velocity change, as GATSUUGA does too.
                p.f_19864_ = true;
                fx(p, MobEffects.f_19606_, 40, 2);
                // The player has not moved yet within this call, so the 4-block cone is measured
                // from the starting spot.
                for (LivingEntity e : inCone(p, 4, 0.7)) {
                    e.m_6469_(p.m_269291_().m_269075_(p), 8);
                    // Passes 1.5 and the x and z offsets from target to player; GATSUUGA and
                    // HAKKOU use the same sign order.
                    e.m_147240_(1.5, p.m_20185_() - e.m_20185_(), p.m_20189_() - e.m_20189_());
                }
            });

    public static final Ability KIKAICHU = new Ability("kikaichu", "Kikaichu no Jutsu", 20,
            160, p -> {
                // besouros drenam os alvos: poison + weakness
                for (LivingEntity e : inCone(p, 10, 0.85)) {
                    // Both effects last 120 ticks, shorter than the 160-tick cooldown, and each
                    // hit target also gets its own particle trail.
                    fx(e, MobEffects.f_19614_, 120, 1);
                    fx(e, MobEffects.f_19613_, 120, 0);
                    particleLine(p, e, ParticleTypes.f_123762_);
                }
            });

    public static final Ability NINKEN = new Ability("ninken", "Ninken", 30,
            600, p -> {
                // invoca um Wolf aliado que ataca por cerca de 1 minuto
                ServerLevel level = p.m_284548_();
                Wolf wolf = EntityType.f_20499_.m_20615_(level);
                // Stops here if the entity could not be created.
                if (wolf == null) return;
                Vec3 look = p.m_20154_();
                // Placed 1.5 blocks ahead using only the look vector's x and z, at the player's
                // vertical coordinate, with p.m_146908_() as its rotation.
                wolf.m_7678_(p.m_20185_() + look.f_82479_ * 1.5, p.m_20186_(), p.m_20189_() + look.f_82481_ * 1.5,
                        p.m_146908_(), 0);
                wolf.m_21828_(p);
                wolf.m_6593_(Component.m_237113_("Ninken de " + p.m_7755_().getString()));
                // Both buffs last 1200 ticks, the same delay after which the scheduled
                // wolf::m_146870_ runs, so they cover the wolf's whole stay.
                fx(wolf, MobEffects.f_19600_, 1200, 1);
                fx(wolf, MobEffects.f_19596_, 1200, 1);
                level.m_7967_(wolf);
                // 1200 ticks is 60 seconds at 20 ticks per second, twice the 600-tick cooldown, so
                // a second cast can happen before this callback runs.
                Scheduler.after(level, 1200, wolf::m_146870_);
            });

    public static final Ability GATSUUGA = new Ability("gatsuuga", "Gatsuuga", 25,
            140, p -> {
                // investida giratoria
                Vec3 look = p.m_20154_();
                // Same dash as NIKUDAN but weaker: factor 1.6 and a vertical floor of 0.15.
                p.m_20334_(look.f_82479_ * 1.6, Math.max(look.f_82480_ * 1.6, 0.15), look.f_82481_ * 1.6);
                p.f_19864_ = true;
                // Unlike NIKUDAN there is no cone: every targetable entity in a 3-block box is
                // hit, behind the player as well as in front.
                for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class,
                        p.m_20191_().m_82400_(3), e1 -> isTargetable(p, e1))) {
                    e.m_6469_(p.m_269291_().m_269075_(p), 6);
                    e.m_147240_(1, p.m_20185_() - e.m_20185_(), p.m_20189_() - e.m_20189_());
                }
            });

    public static final Ability SHINTENSHIN = new Ability("shintenshin", "Shintenshin no Jutsu", 35,
            300, p -> {
                // possessao: o alvo mais proximo no cone fica parado por 8s,
                // enquanto o jogador fica quase imovel
                LivingEntity target = null;
                double best = Double.MAX_VALUE;
                for (LivingEntity e : inCone(p, 15, 0.95)) {
                    // Keeps the nearest by m_20280_; on a tie the earlier entity stays, since only
                    // a strictly smaller d replaces it.
                    double d = e.m_20280_(p);
                    if (d < best) { best = d; target = e; }
                }
                // With nothing in the 15-block, 0.95 cone the technique does nothing at all, not
                // even the self-slow.
                if (target == null) {
                    return;
                }
                // Mobs get m_21557_(true), undone by the scheduler after 160 ticks; other living
                // entities, such as players, get two 160-tick effects instead.
                if (target instanceof Mob mob) {
                    mob.m_21557_(true);
                    Scheduler.after(p.m_284548_(), 160, () -> mob.m_21557_(false));
                } else {
                    fx(target, MobEffects.f_19597_, 160, 10);
                    fx(target, MobEffects.f_19610_, 160, 0);
                }
                // The caster's effect also lasts 160 ticks, the 8 seconds given above.
                fx(p, MobEffects.f_19597_, 160, 5);
                particleLine(p, target, ParticleTypes.f_123771_);
            });

    public static final Ability KONGOU_FUUSA = new Ability("kongou_fuusa", "Kongou Fuusa", 30,
            200, p -> {
                // corrente de chakra que imobiliza e enfraquece
                for (LivingEntity e : inCone(p, 15, 0.9)) {
                    // Same 100-tick, amplifier-10 effect as KAGEMANE, but over a longer and wider
                    // cone of 15 blocks and minDot 0.9.
                    fx(e, MobEffects.f_19597_, 100, 10);
                    fx(e, MobEffects.f_19613_, 100, 1);
                    particleLine(p, e, ParticleTypes.f_123810_);
                }
            });

    public static final Ability MOKUJOUHEKI = new Ability("mokujouheki", "Mokuton: Mokujouheki", 35,
            300, p -> {
                // parede reta a frente; some sozinha apos 15s
                ServerLevel level = p.m_284548_();
                Direction facing = p.m_6350_(); // plano horizontal
                Direction side = facing.m_122427_();
                // Centre is 3 blocks along facing from the player's block position; the wall
                // spreads along side, which is derived from facing.
                BlockPos center = p.m_20183_().m_5484_(facing, 3);
                List<BlockPos> placed = new ArrayList<>();
                // efeito visual + parede
                Fx3D.spawn(level, 232, 0, Vec3.m_82539_(center),
                        Fx3D.yawOfDir(new Vec3(facing.m_122429_(), 0, facing.m_122431_())), 0f, 5f, 3f, 320, null, null);
                // s from -2 to 2 and h from 0 to 2 give a 5 by 3 grid, so at most 15 blocks.
                for (int s = -2; s <= 2; s++) {
                    for (int h = 0; h <= 2; h++) {
                        BlockPos pos = center.m_5484_(side, s).m_6630_(h);
                        // Only positions passing m_60795_() are filled and recorded, so this loop
                        // never overwrites an existing block.
                        if (level.m_8055_(pos).m_60795_()) {
                            level.m_46597_(pos, Blocks.f_50375_.m_49966_());
                            placed.add(pos);
                        }
                    }
                }
                // Mokujouheki some sozinho apos 15s
                Scheduler.after(level, 300, () -> {
                    // Runs 300 ticks later, 15 seconds and equal to the cooldown, and touches only
                    // the recorded positions.
                    for (BlockPos bp : placed) {
                        // A spot is cleared only if it still holds the wall block, so a different
                        // block placed there meanwhile is left alone.
                        if (level.m_8055_(bp).m_60713_(Blocks.f_50375_)) {
                            level.m_7471_(bp, false);
                        }
                    }
                });
            });

    public static final Ability VITALIDADE = new Ability("vitalidade_senju", "Vitalidade Senju", 40,
            400, p -> {
                // regenera por varios segundos e da absorcao
                fx(p, MobEffects.f_19605_, 200, 2);
                // The first effect lasts 200 ticks and the second 400, the latter equal to the
                // cooldown.
                fx(p, MobEffects.f_19617_, 400, 1);
            });

    public static final Ability SUIKA = new Ability("suika", "Suika no Jutsu", 30,
            400, p -> {
                // resistencia, velocidade, respira e nada rapido na agua
                fx(p, MobEffects.f_19606_, 160, 3);
                // Two effects last 160 ticks and two last 400, the second pair matching the
                // 400-tick cooldown.
                fx(p, MobEffects.f_19596_, 160, 1);
                fx(p, MobEffects.f_19608_, 400, 0);
                fx(p, MobEffects.f_19593_, 400, 0);
                // 40 particles with spread 0.4, 0.8 and 0.4 and speed 0.1, centred 1 above
                // p.m_20186_().
                p.m_284548_().m_8767_(ParticleTypes.f_123769_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                        40, 0.4, 0.8, 0.4, 0.1);
            });

    public static final Ability KARAMATSU = new Ability("karamatsu", "Tessenka no Mai: Karamatsu", 30,
            160, p -> {
                // dispara cinco flechas em leque
                ServerLevel level = p.m_284548_();
                // i from -2 to 2 gives five arrows with yaw offsets of -12, -6, 0, 6 and 12
                // degrees around p.m_146908_().
                for (int i = -2; i <= 2; i++) {
                    Arrow a = new Arrow(level, p);
                    a.m_37251_(p, p.m_146909_(), p.m_146908_() + i * 6f, 0f, 3.2f, 1f);
                    a.m_36781_(4);
                    // DISALLOWED keeps the fired arrows from being picked up.
                    a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                    level.m_7967_(a);
                }
            });

    public static final Ability HYOTON = new Ability("hyoton", "Hyoton: Gelo Cortante", 30,
            200, p -> {
                // congela os alvos no cone e causa dano
                for (LivingEntity e : inCone(p, 12, 0.85)) {
                    e.m_146917_(260); // congelado (visual + leve) por ~13s
                    fx(e, MobEffects.f_19597_, 100, 3);
                    // Damage 4 is dealt after the effects above have been applied.
                    e.m_6469_(p.m_269291_().m_269075_(p), 4);
                    particleLine(p, e, ParticleTypes.f_175821_);
                }
            });

    public static final Ability HAKKOU = new Ability("hakkou", "Hakkou no Chakra Tou", 25,
            140, p -> {
                // golpe de chakra a frente, com particula no ponto do golpe
                Vec3 look = p.m_20154_();
                // A short, wide cone (range 4.5, minDot 0.6) with 10 damage, the heaviest hit in
                // this class.
                for (LivingEntity e : inCone(p, 4.5, 0.6)) {
                    e.m_6469_(p.m_269291_().m_269075_(p), 10);
                    e.m_147240_(0.8, p.m_20185_() - e.m_20185_(), p.m_20189_() - e.m_20189_());
                }
                // Drawn 1.5 blocks ahead in x and z even when nothing was hit.
                p.m_284548_().m_8767_(ParticleTypes.f_123766_,
                        p.m_20185_() + look.f_82479_ * 1.5, p.m_20188_() - 0.3, p.m_20189_() + look.f_82481_ * 1.5,
                        1, 0, 0, 0, 0);
            });

    /* Registro de habilidades por cla */
    private static final Map<String, List<Ability>> BY_CLAN = new HashMap<>();
    static {
        // Keys must equal the strings Clans.name returns, since forClan looks techniques up by
        // that name.
        BY_CLAN.put("Uchiha", List.of(KATON));
        BY_CLAN.put("Hyuga", List.of(BYAKUGAN));
        BY_CLAN.put("Nara", List.of(KAGEMANE));
        // Akimichi, Inuzuka and Senju get two techniques each; every other clan here gets one.
        BY_CLAN.put("Akimichi", List.of(BAIKA, NIKUDAN));
        BY_CLAN.put("Aburame", List.of(KIKAICHU));
        BY_CLAN.put("Inuzuka", List.of(NINKEN, GATSUUGA));
        BY_CLAN.put("Yamanaka", List.of(SHINTENSHIN));
        BY_CLAN.put("Uzumaki", List.of(KONGOU_FUUSA));
        BY_CLAN.put("Senju", List.of(MOKUJOUHEKI, VITALIDADE));
        BY_CLAN.put("Hozuki", List.of(SUIKA));
        BY_CLAN.put("Kaguya", List.of(KARAMATSU));
        BY_CLAN.put("Yuki", List.of(HYOTON));
        BY_CLAN.put("Hatake", List.of(HAKKOU));

        // clas adicionais registram suas habilidades por cla
        AdditionalClanAbilities.register(BY_CLAN);
    }

    /** Habilidades do cla do jogador (lista vazia se sem cla). */
    public static List<Ability> forClan(int clanIndex) {
        // Any name not in the map gives an immutable empty list rather than null.
        return BY_CLAN.getOrDefault(Clans.name(clanIndex), List.of());
    }

    /** Sincroniza as habilidades com o cliente. */
    public static void sync(ServerPlayer p) {
        // Delegates entirely to AbilitySystem.sync.
        AbilitySystem.sync(p);
    }
}
