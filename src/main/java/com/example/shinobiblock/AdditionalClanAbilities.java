/*
 * Defines one Ability constant per clan technique, each built from an id, a display name, a float,
 * an int and a lambda that runs the effect on the casting ServerPlayer. The lambdas share a
 * pattern: pick targets through AbilityTools (a cone in front of the caster, a box around them, or
 * the nearest entity in a cone), then apply effects, damage, fire or motion and spawn particles.
 * Some split their work over time with Scheduler.after, capturing locals so that the delayed part
 * acts on values fixed at cast time. The Shirogane techniques delegate to PuppetSystem, JutsuFx
 * and Fx3D. register wires the constants to clan-name keys, and it is the only code here that does
 * so.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Ability table for the additional clans. register maps clan names to these abilities, and those
 * names must match Clans.ALL exactly.
 */
public class AdditionalClanAbilities {

    // IBURI: KEMURI NO JUTSU
    public static final Ability KEMURI = new Ability("kemuri", "Kemuri no Jutsu", 25F, 300, p -> {
        AbilityTools.fx(p, MobEffects.f_19609_, 160, 0);
        AbilityTools.fx(p, MobEffects.f_19596_, 160, 1);
        AbilityTools.fx(p, MobEffects.f_19606_, 160, 1);
        p.m_284548_().m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 40, 0.4, 0.8, 0.4, 0.02);
    });

    // FUMA: FUMA SHURIKEN
    public static final Ability FUMA_SHURIKEN = new Ability("fuma_shuriken", "Fuma Shuriken", 25F, 120, p -> {
        ServerLevel lvl = p.m_284548_();
        Arrow arrow = new Arrow(lvl, p);
        arrow.m_37251_(p, p.m_146909_(), p.m_146908_(), 0f, 3.5f, 0.5f);
        arrow.m_36781_(9.0);
        arrow.m_36767_((byte) 3);
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        lvl.m_7967_(arrow);
    });

    // FUMA DO SOM: FIOS DE CHAKRA
    public static final Ability FIOS_DE_CHAKRA = new Ability("fios_de_chakra", "Fios de Chakra", 25F, 160, p -> {
        LivingEntity t = AbilityTools.nearestInCone(p, 15, 0.93);
        // A null target ends the cast silently; unlike KUGUTSU_ATAQUE, no message tells the player
        // that nothing was in view.
        if (t == null) return;
        // The direction runs from the target toward the caster and is scaled to length 1.3. Only
        // its x and z are used, with a fixed vertical 0.3, so the lift does not depend on the
        // height difference between the two.
        Vec3 d = p.m_20182_().m_82546_(t.m_20182_()).m_82541_().m_82490_(1.3);
        t.m_20334_(d.f_82479_, 0.3, d.f_82481_); t.f_19864_ = true;
        AbilityTools.fx(t, MobEffects.f_19597_, 60, 3);
        AbilityTools.particleLine(p, t, ParticleTypes.f_123797_);
    });

    // CHINOIKE: KETSURYUGAN: HEMORRAGIA
    public static final Ability KETSURYUGAN = new Ability("ketsuryugan", "Ketsuryugan: Hemorragia", 30F, 200, p -> {
        // Every entity in the 12-block cone gets the same 3 damage, two effects and a particle
        // line; there is no cap on how many are hit.
        for (LivingEntity e : AbilityTools.inCone(p, 12, 0.9)) {
            e.m_6469_(p.m_269291_().m_269075_(p), 3f);
            AbilityTools.fx(e, MobEffects.f_19615_, 80, 0);
            AbilityTools.fx(e, MobEffects.f_19613_, 80, 0);
            AbilityTools.particleLine(p, e, ParticleTypes.f_123784_);
        }
    });

    // KAMIZURU: ENXAME DE ABELHAS
    public static final Ability ENXAME = new Ability("enxame", "Enxame de Abelhas", 25F, 200, p -> {
        // The search box is the caster's bounding box grown by 6 on each side, filtered by
        // AbilityTools.isTargetable, so the area is a box, not a sphere.
        for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(6), c -> AbilityTools.isTargetable(p, c))) {
            e.m_6469_(p.m_269291_().m_269075_(p), 2f);
            AbilityTools.fx(e, MobEffects.f_19614_, 100, 1);
            AbilityTools.fx(e, MobEffects.f_19597_, 60, 1);
        }
        p.m_284548_().m_8767_(ParticleTypes.f_123762_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 60, 3.0, 1.0, 3.0, 0.02);
    });

    // SARUTOBI: KATON: HOSENKA NO JUTSU
    public static final Ability HOSENKA = new Ability("hosenka", "Katon: Hosenka no Jutsu", 30F, 100, p -> {
        Vec3 look = p.m_20154_();
        // The five steps i = -2..2 rotate the look vector by -20, -10, 0, 10 and 20 degrees, which
        // gives a fan of five fireballs.
        for (int i = -2; i <= 2; i++) {
            Vec3 d = look.m_82524_((float) Math.toRadians(i * 10));
            SmallFireball fireball = new SmallFireball(p.m_9236_(), p, d.f_82479_, d.f_82480_, d.f_82481_);
            // Each fireball starts 1.2 blocks along its own direction, from 0.2 below the eye
            // coordinate, so it spawns in front of the caster.
            fireball.m_6034_(p.m_20185_() + d.f_82479_ * 1.2, p.m_20188_() - 0.2 + d.f_82480_ * 1.2, p.m_20189_() + d.f_82481_ * 1.2);
            p.m_9236_().m_7967_(fireball);
        }
    });

    // HOSHIGAKI: CORPO DE TUBARAO
    public static final Ability TUBARAO = new Ability("corpo_tubarao", "Corpo de Tubar\u00e3o", 30F, 400, p -> {
        AbilityTools.fx(p, MobEffects.f_19608_, 400, 0);
        AbilityTools.fx(p, MobEffects.f_19593_, 400, 0);
        AbilityTools.fx(p, MobEffects.f_19600_, 400, 0);
        AbilityTools.fx(p, MobEffects.f_19611_, 400, 0);
    });

    // IZUNO: NEKO NO JUTSU
    public static final Ability NEKO = new Ability("neko", "Neko no Jutsu", 20F, 300, p -> {
        AbilityTools.fx(p, MobEffects.f_19603_, 300, 2);
        AbilityTools.fx(p, MobEffects.f_19596_, 300, 1);
        AbilityTools.fx(p, MobEffects.f_19591_, 300, 0);
        AbilityTools.fx(p, MobEffects.f_19611_, 300, 0);
    });

    // CLA DO JUGO: ENERGIA NATURAL: SURTO
    public static final Ability SURTO = new Ability("surto_natural", "Energia Natural: Surto", 35F, 600, p -> {
        AbilityTools.fx(p, MobEffects.f_19600_, 200, 2);
        AbilityTools.fx(p, MobEffects.f_19596_, 200, 1);
        AbilityTools.fx(p, MobEffects.f_19606_, 200, 0);
        // The delay of 200 equals the buff durations, so the aftermath lands as the buffs end. p
        // is captured by the lambda, hence the m_6084_ check before applying it.
        Scheduler.after(p.m_284548_(), 200, () -> {
            if (p.m_6084_()) {
                AbilityTools.fx(p, MobEffects.f_19613_, 160, 1);
                AbilityTools.fx(p, MobEffects.f_19597_, 160, 1);
                AbilityTools.fx(p, MobEffects.f_19604_, 100, 0);
            }
        });
    });

    // KURAMA: GENJUTSU: ILUSAO
    public static final Ability ILUSAO = new Ability("ilusao", "Genjutsu: Ilus\u00e3o", 30F, 240, p -> {
        for (LivingEntity e : AbilityTools.inCone(p, 12, 0.85)) {
            AbilityTools.fx(e, MobEffects.f_19610_, 120, 0);
            AbilityTools.fx(e, MobEffects.f_19604_, 160, 0);
            AbilityTools.fx(e, MobEffects.f_19597_, 120, 1);
            AbilityTools.particleLine(p, e, ParticleTypes.f_123771_);
        }
    });

    // ONIKUMA: INVOCACAO: POSSESSAO DO URSO
    public static final Ability POSSESSAO = new Ability("possessao_urso", "Invoca\u00e7\u00e3o: Possess\u00e3o do Urso", 30F, 500, p -> {
        AbilityTools.fx(p, MobEffects.f_19600_, 240, 2);
        AbilityTools.fx(p, MobEffects.f_19606_, 240, 1);
        AbilityTools.fx(p, MobEffects.f_19596_, 240, 0);
        p.m_284548_().m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 30, 0.4, 0.8, 0.4, 0.02);
    });

    // RINHA / HOKI: NINJUTSU MEDICO: PALMA MISTICA
    public static final Ability PALMA_MISTICA = new Ability("palma_mistica", "Ninjutsu M\u00e9dico: Palma M\u00edstica", 30F, 200, p -> {
        p.m_5634_(10f);
        AbilityTools.fx(p, MobEffects.f_19605_, 160, 1);
        // c != p keeps the caster from getting the allied heal on top of their own 10. Any other
        // player in the level within 6 blocks gets 6 health and a shorter effect.
        for (ServerPlayer o : p.m_284548_().m_8795_(c -> c != p && c.m_20270_(p) <= 6f)) {
            o.m_5634_(6f);
            AbilityTools.fx(o, MobEffects.f_19605_, 100, 0);
        }
        p.m_284548_().m_8767_(ParticleTypes.f_123750_, p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(), 8, 0.4, 0.4, 0.4, 0.02);
    });

    // RYU (GUARDIOES DO DRAGAO): SOPRO DO DRAGAO
    public static final Ability SOPRO_DRAGAO = new Ability("sopro_dragao", "Sopro do Drag\u00e3o", 30F, 200, p -> {
        // The cone reach of 8 matches the particle trail below, which spawns at 1 to 8 blocks
        // along the look vector.
        for (LivingEntity e : AbilityTools.inCone(p, 8, 0.8)) {
            e.m_20254_(6);
            e.m_6469_(p.m_269291_().m_269075_(p), 4f);
        }
        Vec3 look = p.m_20154_();
        for (int i = 1; i <= 8; i++) {
            p.m_284548_().m_8767_(ParticleTypes.f_123744_,
                    p.m_20185_() + look.f_82479_ * i, p.m_20188_() - 0.2 + look.f_82480_ * i, p.m_20189_() + look.f_82481_ * i,
                    6, 0.3, 0.3, 0.3, 0.02);
        }
    });

    // SHIROGANE: KUGUTSU: INVOCAR MARIONETE
    public static final Ability MARIONETE = new Ability("marionete", "Kugutsu: Invocar Marionete", 25F, 80, PuppetSystem::summon);

    // SHIROGANE: KUGUTSU: ATAQUE DAS MARIONETES
    public static final Ability KUGUTSU_ATAQUE = new Ability("kugutsu_ataque", "Kugutsu: Ataque das Marionetes", 20F, 100,
            p -> {
                // The range is 22 and the cone factor 0.80, wider and longer than FIOS_DE_CHAKRA's
                // 15 and 0.93. With no target, the caster gets an action-bar message and
                // PuppetSystem.attack is never called.
                LivingEntity t = AbilityTools.nearestInCone(p, 22, 0.80);
                if (t == null) { p.m_5661_(Component.m_237113_("Nenhum alvo no seu olhar."), true); return; }
                PuppetSystem.attack(p, t);
            });

    // SHIROGANE: KUGUTSU: GUARDA DE MARIONETES
    public static final Ability KUGUTSU_GUARDA = new Ability("kugutsu_guarda", "Kugutsu: Guarda de Marionetes", 20F, 300,
            p -> {
                // Guarding needs at least one puppet. With none, the method returns before guard,
                // the effect or the visual run.
                if (PuppetSystem.count(p) == 0) {
                    p.m_5661_(Component.m_237113_("Invoque marionetes primeiro."), true);
                    return;
                }
                ServerLevel lvl = p.m_284548_();
                // The same 160 is passed to guard, to the effect and to the Fx3D spawn, so all
                // three span one period.
                PuppetSystem.guard(p, 160);
                JutsuFx.effect(p, MobEffects.f_19606_, 160, 1);
                Fx3D.spawn(lvl, 210, 1, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 160, p.m_20148_(), null);
            });

    // SHIROGANE: HYAKKI NO SOUEN: CEM MARIONETES
    public static final Ability KUGUTSU_CEM = new Ability("kugutsu_cem", "Hyakki no Souen: Cem Marionetes", 50F, 1200,
            p -> {
                ServerLevel lvl = p.m_284548_();
                // The boost is read once at cast and captured by the delayed lambda, so the damage
                // 30 later uses the value from cast time.
                float boost = Progress.abilityBoost(p);
                // The aim point 20 ahead is raised by 2 before JutsuFx.ground. c is computed once
                // and shared by the visual and the delayed hit, so both land in the same place.
                Vec3 c = JutsuFx.ground(lvl, JutsuFx.aimPoint(p, 20, true).m_82520_(0, 2.0, 0));
                Fx3D.spawn(lvl, 224, 0, c, p.m_146908_(), 0, 5.0f, 0, 50, null, null);
                Scheduler.after(lvl, 30, () -> {
                    // The hit sphere is centred 1 above c with radius 5.5, and every entity found
                    // takes 15 scaled by the captured boost, plus two effects.
                    for (LivingEntity e : JutsuFx.near(p, lvl, c.m_82520_(0, 1, 0), 5.5)) {
                        e.f_19802_ = 0;
                        JutsuFx.deal(p, e, 15f, boost);
                        JutsuFx.effect(e, MobEffects.f_19613_, 100, 1);
                        JutsuFx.effect(e, MobEffects.f_19614_, 80, 1);
                    }
                    JutsuFx.snd(lvl, c, SoundEvents.f_11668_, 1f, 1.3f);
                });
            });

    // SHIROGANE: KUGUTSU: DISSOLVER MARIONETES
    public static final Ability KUGUTSU_FIM = new Ability("kugutsu_fim", "Kugutsu: Dissolver Marionetes", 0F, 20, p -> PuppetSystem.dismiss(p));

    // TSUCHIGUMO: TEIA DE CHAKRA
    public static final Ability TEIA = new Ability("teia_tsuchigumo", "Teia de Chakra", 30F, 300, p -> {
        ServerLevel lvl = p.m_284548_();
        // Only positions where this cast placed a block are recorded, so the cleanup never touches
        // blocks placed by anything else.
        List<BlockPos> teias = new ArrayList<>();
        for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(8), c -> AbilityTools.isTargetable(p, c))) {
            BlockPos bp = e.m_20183_();
            // A block is placed only where the m_60795_ check passes at the entity's position; the
            // effect on the entity is applied either way.
            if (lvl.m_8055_(bp).m_60795_()) {
                lvl.m_46597_(bp, Blocks.f_50033_.m_49966_());
                teias.add(bp);
            }
            AbilityTools.fx(e, MobEffects.f_19597_, 100, 3);
        }
        // After 120, each recorded position is cleared only if it still holds the same block, so a
        // block that was replaced meanwhile is kept.
        Scheduler.after(lvl, 120, () -> {
            for (BlockPos bp : teias) {
                if (lvl.m_8055_(bp).m_60713_(Blocks.f_50033_)) {
                    lvl.m_7471_(bp, false);
                }
            }
        });
    });

    // YOTA: CONTROLE DO CLIMA
    public static final Ability CLIMA = new Ability("controle_clima", "Controle do Clima", 40F, 1200, p -> {
        ServerLevel lvl = p.m_284548_();
        // Each cast branches on the current m_46471_ state. One branch passes 6000 as the first
        // duration with both flags false; the other passes 6000 as the second with both flags
        // true, so two casts in a row alternate.
        if (lvl.m_46471_()) lvl.m_8606_(6000, 0, false, false);
        else lvl.m_8606_(0, 6000, true, true);
    });

    // KODON: KOTAROU
    public static final Ability KOTAROU = new Ability("kotarou", "Kotarou", 25F, 300, p -> {
        p.m_5634_(8f);
        AbilityTools.fx(p, MobEffects.f_19617_, 400, 1);
        AbilityTools.fx(p, MobEffects.f_19605_, 100, 1);
    });

    // KUMANOI: PO DE FOGO AZUL
    public static final Ability FOGO_AZUL = new Ability("fogo_azul", "P\u00f3 de Fogo Azul", 30F, 200, p -> {
        // This has the same 8-block cone as SOPRO_DRAGAO but stronger values: 8 fire instead of 6
        // and 5 damage instead of 4. The particles are centred on each target at half its height.
        for (LivingEntity e : AbilityTools.inCone(p, 8, 0.8)) {
            e.m_20254_(8);
            e.m_6469_(p.m_269291_().m_269075_(p), 5f);
            p.m_284548_().m_8767_(ParticleTypes.f_123745_,
                    e.m_20185_(), e.m_20186_() + e.m_20206_() / 2, e.m_20189_(), 15, 0.3, 0.4, 0.3, 0.02);
        }
    });

    // SENDO: SAIGENZAI
    public static final Ability SAIGENZAI = new Ability("saigenzai", "Saigenzai", 25F, 240, p -> {
        for (LivingEntity e : AbilityTools.inCone(p, 10, 0.85)) {
            AbilityTools.fx(e, MobEffects.f_19604_, 160, 0);
            AbilityTools.fx(e, MobEffects.f_19612_, 160, 1);
            AbilityTools.fx(e, MobEffects.f_19613_, 160, 0);
            AbilityTools.particleLine(p, e, ParticleTypes.f_123771_);
        }
    });

    /**
     * Each clan key gets an unmodifiable List.of, and a later put with the same key replaces the
     * earlier list. Rinha and Hoki map to the same PALMA_MISTICA instance, and Shirogane's list
     * keeps the order summon, attack, guard, hundred puppets, dismiss.
     */
    public static void register(Map<String, List<Ability>> MAP) {
        MAP.put("Iburi", List.of(KEMURI));
        MAP.put("Fuma", List.of(FUMA_SHURIKEN));
        MAP.put("Fuma do Som", List.of(FIOS_DE_CHAKRA));
        MAP.put("Chinoike", List.of(KETSURYUGAN));
        MAP.put("Kamizuru", List.of(ENXAME));
        MAP.put("Sarutobi", List.of(HOSENKA));
        MAP.put("Hoshigaki", List.of(TUBARAO));
        MAP.put("Izuno", List.of(NEKO));
        MAP.put("Cl\u00e3 do Jugo", List.of(SURTO));
        MAP.put("Kurama", List.of(ILUSAO));
        MAP.put("Onikuma", List.of(POSSESSAO));
        MAP.put("Rinha", List.of(PALMA_MISTICA));
        MAP.put("Hoki", List.of(PALMA_MISTICA));
        MAP.put("Ryu", List.of(SOPRO_DRAGAO));
        MAP.put("Shirogane", List.of(MARIONETE, KUGUTSU_ATAQUE, KUGUTSU_GUARDA, KUGUTSU_CEM, KUGUTSU_FIM));
        MAP.put("Tsuchigumo", List.of(TEIA));
        MAP.put("Yota", List.of(CLIMA));
        MAP.put("Kodon", List.of(KOTAROU));
        MAP.put("Kumanoi", List.of(FOGO_AZUL));
        MAP.put("Sendo", List.of(SAIGENZAI));
    }
}
