/*
 * Each player gets a sand level from 0 to 3, stored under the PlayerData keys "sandLevel" and
 * "sandRolled", and that level decides which sand abilities they may use. check rolls the level
 * once, and setLevel stores it and marks the roll as done so that check stops rolling. forPlayer
 * turns the level into a list of abilities that grows with each tier. Each ability is a static
 * constant built by ab, and its lambda spends its work on JutsuFx, AbilityTools, Fx3D and
 * Scheduler calls, some of which land hits after a delay counted in ticks.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Ninjutsu de Areia: linhagens Suna (areia), Satetsu (ferro) e Kinsa (ouro). */
public class SandAbilities {

    /**
     * These are roll odds used by check. Kazekage skip the 4% sand roll, iron is 20% for everyone
     * who gets sand, and gold needs a prodigy plus the clan-specific chance.
     */
    static final float SAND_OTHER_CLAN = 0.04f;
    static final float IRON_CHANCE = 0.20f;
    static final float GOLD_CHANCE_KAZEKAGE = 0.15f;
    static final float GOLD_CHANCE_OTHER = 0.04f;

    /**
     * These are dust colours given as RGB fractions plus a particle size. shoot picks one of them
     * from its tipo argument: 0 is sand, 1 is iron and 2 is gold.
     */
    static final DustParticleOptions SAND = new DustParticleOptions(new Vector3f(0.85f, 0.72f, 0.42f), 1.5f);
    static final DustParticleOptions IRON = new DustParticleOptions(new Vector3f(0.12f, 0.12f, 0.16f), 1.4f);
    static final DustParticleOptions GOLD = new DustParticleOptions(new Vector3f(1f, 0.82f, 0.20f), 1.4f);

    public static int level(ServerPlayer p) {
        return PlayerData.getInt(p, "sandLevel");
    }

    public static void setLevel(ServerPlayer p, int v) {
        // The level is clamped to 0..3, so 5 is stored as 3 and -1 as 0. Marking sandRolled here
        // means any manual level set also blocks a later random roll.
        PlayerData.setInt(p, "sandLevel", Math.max(0, Math.min(3, v)));
        PlayerData.setInt(p, "sandRolled", 1);
    }

    /** Sorteia o despertar da areia uma única vez. */
    public static void check(ServerPlayer p) {
        // The rolled flag is tested first, so a player who already has a stored roll never reaches
        // the trait lookup.
        if (PlayerData.getInt(p, "sandRolled") == 1 || !PlayerData.hasTraits(p)) return;
        NinjaTraits t = PlayerData.getTraits(p);
        // Players with no chakra are locked out for good, and no level is stored for them.
        if (t.noChakra) { PlayerData.setInt(p, "sandRolled", 1); return; }
        // This returns without marking the roll, so check can run again and roll once the player's
        // stage reaches the clan minimum.
        if (Jutsus.stage(p) < Jutsus.minStageClan(p)) return;
        RandomSource rnd = p.m_217043_();
        boolean kazekage = Clans.name(t.clan).equals("Kazekage");
        int lvl = 0;
        // Each nested draw is taken only if the one before it passed, and isProdigy is tested
        // before the gold draw. For a Kazekage prodigy, level 3 is 0.20*0.15 + 0.80*0.05 = 0.07.
        // For another clan's prodigy, it is 0.04*0.20*0.04 = 0.00032.
        if (kazekage || rnd.m_188501_() < SAND_OTHER_CLAN) {
            lvl = 1;
            if (rnd.m_188501_() < IRON_CHANCE) {
                lvl = 2;
                if (Jutsus.isProdigy(p) && rnd.m_188501_() < (kazekage ? GOLD_CHANCE_KAZEKAGE : GOLD_CHANCE_OTHER))
                    lvl = 3;
            } else if (kazekage && Jutsus.isProdigy(p) && rnd.m_188501_() < 0.05f) lvl = 3;
        }
        // A result of 0 is stored too, which sets sandRolled and makes a failed roll permanent.
        setLevel(p, lvl);
        if (lvl > 0) {
            // The array is indexed by lvl. Only slots 1..3 are read, because this block runs only
            // when lvl > 0.
            String[] nome = {"", "a manipulação de Areia", "a manipulação de Areia de Ferro", "a manipulação de Areia de Ouro"};
            p.m_213846_(Component.m_237113_("§6Você despertou " + nome[lvl] + "! (tecla C até Kekkei Genkai)"));
            AbilitySystem.sync(p);
        }
    }

    /**
     * Abilities add up across tiers: 7 at level 1, 11 at level 2 and 16 at level 3, in the order
     * they are added. A new list is built on each call, and any level below 1 gives an empty one.
     */
    public static List<Ability> forPlayer(ServerPlayer p) {
        int l = level(p);
        List<Ability> out = new ArrayList<>();
        if (l < 1) return out;
        out.add(TATE); out.add(ONDA); out.add(CAIXAO); out.add(SOSO);
        out.add(SUNA_SHURIKEN); out.add(SUNA_YOROI); out.add(SUNA_TSUNAMI);
        if (l >= 2) {
            out.add(LAMINAS); out.add(TEMPESTADE); out.add(SATETSU_DAN); out.add(SATETSU_SHINKAN);
        }
        if (l >= 3) {
            out.add(KIN_YOROI); out.add(KIN_BAKUHA); out.add(KINSA_SHURIKEN); out.add(KINSA_AME); out.add(KINSA_YARI);
        }
        return out;
    }

    // ===== utilidades =====
    private static Ability ab(String id, String name, float chakra, int cd, Ability.Effect e) {
        // The id is prefixed, so "tate" becomes "sand_tate".
        return new Ability("sand_" + id, name, chakra, cd, e);
    }

    private static void say(ServerPlayer p, String m) { p.m_5661_(Component.m_237113_(m), true); }

    /**
     * Returns the entity position raised by half of its height value.
     */
    private static Vec3 mid(LivingEntity e) { return e.m_20182_().m_82520_(0, e.m_20206_() / 2, 0); }

    /**
     * Spawns n particles at random angles around at. Each sits at a radius from 0.6 to 1.1 times
     * rad and a height from 0 to 2 above at. For rad 1.4 the radii run from 0.84 to 1.54.
     */
    private static void swirl(ServerLevel l, Vec3 at, double rad, DustParticleOptions col, int n) {
        for (int i = 0; i < n; i++) {
            double a = l.f_46441_.m_188500_() * Math.PI * 2;
            double r = rad * (0.6 + l.f_46441_.m_188500_() * 0.5);
            l.m_8767_(col, at.f_82479_ + Math.cos(a) * r, at.f_82480_ + l.f_46441_.m_188500_() * 2,
                at.f_82481_ + Math.sin(a) * r, 1, 0.05, 0.1, 0.05, 0.02);
        }
    }

    /**
     * This is a self-only buff with two effects lasting 160, and its particles and sound are
     * visual only.
     */
    static final Ability TATE = ab("tate", "Suna no Tate (Escudo de Areia)", 14, 300, p -> {
        JutsuFx.effect(p, MobEffects.f_19606_, 160, 1);
        JutsuFx.effect(p, MobEffects.f_19617_, 160, 1);
        ServerLevel l = p.m_284548_();
        swirl(l, p.m_20182_(), 1.4, SAND, 50);
        JutsuFx.ring(l, p.m_20182_().m_82520_(0, 1, 0), 1.3, SAND, 30);
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_12331_, 1.0f, 0.7f);
    });

    /**
     * This ability only spreads particles; it lands no hits.
     */
    static final Ability ONDA = ab("onda", "Sabaku Taisou (Onda de Areia)", 22, 260, p -> {
        ServerLevel l = p.m_284548_();
        Vec3 dir = JutsuFx.flat(p.m_20154_());
        Vec3 origem = p.m_20182_().m_82520_(0, 0.5, 0);
        // The particle fan widens with distance, since its lateral offsets run from -d/3 to d/3
        // with integer division. At d = 1 or 2 there is one column, and at d = 12 there are 9
        // columns spaced 1.1 apart.
        for (int d = 1; d <= 12; d++)
            for (int off = -d / 3; off <= d / 3; off++) {
                Vec3 pt = origem.m_82549_(dir.m_82490_(d)).m_82549_(JutsuFx.side(dir).m_82490_(off * 1.1));
                l.m_8767_(SAND, pt.f_82479_, pt.f_82480_ + l.f_46441_.m_188500_() * 1.4, pt.f_82481_, 2, 0.15, 0.3, 0.15, 0.02);
            }
        // Damage and knockback come from the cone query alone, apart from the drawn fan.
        for (LivingEntity t : AbilityTools.inCone(p, 12, 0.7)) {
            JutsuFx.deal(p, t, 7, 1);
            JutsuFx.shove(t, p.m_20182_(), 1.4, 0.35);
        }
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_12331_, 1.2f, 0.5f);
    });

    static final Ability CAIXAO = ab("caixao", "Sabaku Kyuu (Caixão de Areia)", 28, 400, p -> {
        LivingEntity alvo = AbilityTools.nearestInCone(p, 22, 0.88);
        // With no target in the 22-range cone, the player only gets a message and no effect is
        // applied.
        if (alvo == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        ServerLevel l = p.m_284548_();
        JutsuFx.effect(alvo, MobEffects.f_19597_, 70, 9);
        JutsuFx.effect(alvo, MobEffects.f_19613_, 70, 1);
        AbilityTools.particleLine(p, alvo, SAND);
        swirl(l, alvo.m_20182_(), 1.0, SAND, 70);
        JutsuFx.snd(l, mid(alvo), SoundEvents.f_12334_, 1.0f, 0.6f);
        // The hold effects are applied at once, and the crushing hit waits 50 ticks. The target is
        // checked again before that hit, and if the check fails the delayed step does nothing.
        Scheduler.after(l, 50, () -> {
            if (!alvo.m_6084_()) return;
            swirl(l, alvo.m_20182_(), 0.6, SAND, 60);
            JutsuFx.deal(p, alvo, 10, 1.3f);
            JutsuFx.snd(l, mid(alvo), SoundEvents.f_11913_, 0.6f, 1.6f);
        });
    });

    static final Ability SOSO = ab("soso", "Sabaku Housou (Sepultamento de Areia)", 34, 600, p -> {
        ServerLevel l = p.m_284548_();
        // Every entity within 4.5 of the aimed point, up to 16 away, takes the two effects and the
        // damage together.
        Vec3 centro = JutsuFx.aimPoint(p, 16, true);
        JutsuFx.pop(l, centro.m_82520_(0, 1, 0), SAND, 120, 2.5, 0.05);
        for (LivingEntity t : JutsuFx.near(p, l, centro, 4.5)) {
            JutsuFx.effect(t, MobEffects.f_19597_, 80, 6);
            JutsuFx.effect(t, MobEffects.f_19610_, 60, 0);
            JutsuFx.deal(p, t, 9, 1);
        }
        JutsuFx.snd(l, centro, SoundEvents.f_12331_, 1.3f, 0.4f);
    });

    /**
     * Fires a visual projectile at the nearest target in a 24-range cone, or at the aim point if
     * none is found. Damage is scheduled for when the projectile arrives, and the boost is read at
     * cast time.
     */
    private static void shoot(ServerPlayer p, int tipo, float dano, boolean knock) {
        ServerLevel l = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 dir = p.m_20154_();
        // The start point is 0.9 ahead of the eye position along the view and 0.35 below it.
        Vec3 origem = p.m_146892_().m_82549_(dir.m_82490_(0.9)).m_82520_(0, -0.35, 0);
        LivingEntity hit = AbilityTools.nearestInCone(p, 24, 0.93);
        Vec3 fim = hit != null ? mid(hit) : JutsuFx.aimPoint(p, 24, true);
        Vec3 diff = fim.m_82546_(origem);
        double dist = diff.m_82553_();
        // Targets closer than 1 block get no projectile, sound or damage.
        if (dist < 1) return;
        Vec3 nd = diff.m_82541_();
        // projétil viaja 2.5 blocos por tick
        int tv = Math.max(2, (int) Math.ceil(dist / 2.5));
        // Travel time is ceil(dist / 2.5) with a floor of 2. A distance of 10 gives 4 ticks and a
        // distance of 3 gives 2, and the same tv is used for the visual's lifetime and the damage
        // delay.
        Fx3D.spawn(l, 225, tipo, origem, Fx3D.yawOfDir(diff), Fx3D.pitchOfDir(diff), 1.0f, 0f, tv, null, nd.m_82490_(2.5));
        JutsuFx.snd(l, origem, SoundEvents.f_12331_, 1.0f, 1.4f);
        // A shot with no target is visual only.
        if (hit == null) return;
        LivingEntity alvo = hit;
        Scheduler.after(l, tv, () -> {
            if (!alvo.m_6084_()) return;
            JutsuFx.deal(p, alvo, dano, boost);
            if (knock) JutsuFx.shove(alvo, p.m_20182_(), 1.2, 0.3);
            JutsuFx.pop(l, mid(alvo), tipo == 2 ? GOLD : (tipo == 1 ? IRON : SAND), 30, 0.4, 0.05);
        });
    }

    /**
     * The three projectile abilities share shoot and differ only in tipo (which picks the colour),
     * damage and knockback.
     */
    static final Ability SUNA_SHURIKEN = ab("shuriken", "Suna Shuriken", 16, 140, p -> shoot(p, 0, 9, false));
    static final Ability SATETSU_DAN = ab("satetsu_dan", "Satetsu Dan (Canhão de Ferro)", 30, 260, p -> shoot(p, 1, 15, true));
    static final Ability KINSA_SHURIKEN = ab("kinsa_shuriken", "Kinsa Shuriken (Estrela de Ouro)", 34, 300, p -> shoot(p, 2, 18, false));

    /**
     * This is the same two self effects as TATE, at the same amplifier but lasting 300 instead of
     * 160, plus a 3D visual that also lasts 300 and is passed the player's m_20148_ value.
     */
    static final Ability SUNA_YOROI = ab("yoroi", "Suna no Yoroi (Armadura de Areia)", 28, 600, p -> {
        JutsuFx.effect(p, MobEffects.f_19606_, 300, 1);
        JutsuFx.effect(p, MobEffects.f_19617_, 300, 1);
        ServerLevel l = p.m_284548_();
        Fx3D.spawn(l, 226, 0, p.m_20182_(), p.m_146908_(), 0, 1, 0, 300, p.m_20148_(), null);
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_12334_, 1.0f, 0.7f);
    });

    static final Ability SUNA_TSUNAMI = ab("tsunami", "Sabaku Dai Taisou (Tsunami de Areia)", 48, 800, p -> {
        ServerLevel l = p.m_284548_();
        // The wave visual is cosmetic, and all the damage and knockback are applied at once in the
        // 16-range cone.
        Fx3D.spawn(l, 211, 0, p.m_20182_(), p.m_146908_(), 0, 1.9f, 16, 24, null, null);
        for (LivingEntity t : AbilityTools.inCone(p, 16, 0.6)) {
            JutsuFx.deal(p, t, 14, 1);
            JutsuFx.shove(t, p.m_20182_(), 2.0, 0.5);
        }
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_12331_, 1.5f, 0.4f);
    });

    static final Ability SATETSU_SHINKAN = ab("satetsu_shinkan", "Satetsu Shinkan (Espinhos de Ferro)", 34, 400, p -> {
        ServerLevel l = p.m_284548_();
        Fx3D.spawn(l, 227, 0, p.m_20182_(), p.m_146908_(), 0, 6, 0, 50, null, null);
        // The search centre is 1 block above the caster's feet, with radius 6.5, and each hit
        // entity is damaged, pushed and given an effect.
        for (LivingEntity t : JutsuFx.near(p, l, p.m_20182_().m_82520_(0, 1, 0), 6.5)) {
            JutsuFx.deal(p, t, 11, 1);
            JutsuFx.shove(t, p.m_20182_(), 0.8, 0.6);
            JutsuFx.effect(t, MobEffects.f_19597_, 60, 1);
        }
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_11668_, 0.8f, 0.9f);
    });

    static final Ability KINSA_AME = ab("kinsa_ame", "Kinsa Ame (Chuva de Ouro)", 45, 700, p -> {
        ServerLevel l = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        // The centre is fixed at cast time from the aim point raised by 2 and passed through
        // JutsuFx.ground. It does not follow targets.
        Vec3 centro = JutsuFx.ground(l, JutsuFx.aimPoint(p, 18, true).m_82520_(0, 2, 0));
        Fx3D.spawn(l, 228, 0, centro, p.m_146908_(), 0, 5, 0, 60, null, null);
        // Five pulses are scheduled at ticks 8, 18, 28, 38 and 48. Each one looks up entities near
        // the centre again, so targets that walk out of the 5.2 radius stop being hit.
        for (int k = 0; k < 5; k++) {
            Scheduler.after(l, 8 + k * 10, () -> {
                for (LivingEntity t : JutsuFx.near(p, l, centro.m_82520_(0, 1, 0), 5.2)) {
                    // The target's f_19802_ field is zeroed before each pulse's damage.
                    t.f_19802_ = 0;
                    JutsuFx.deal(p, t, 5, boost);
                }
                JutsuFx.snd(l, centro, SoundEvents.f_144243_, 1.0f, 1.5f);
            });
        }
    });

    static final Ability KINSA_YARI = ab("kinsa_yari", "Kinsa Yari (Lanças de Ouro)", 38, 500, p -> {
        ServerLevel l = p.m_284548_();
        // The hit area is the 10-range cone taken at cast time, and every entity found in it gets
        // 18 damage and an effect.
        Fx3D.spawn(l, 207, 2, p.m_20182_(), p.m_146908_(), 0, 1, 10, 30, null, null);
        for (LivingEntity t : AbilityTools.inCone(p, 10, 0.7)) {
            JutsuFx.deal(p, t, 18, 1);
            JutsuFx.effect(t, MobEffects.f_19597_, 40, 2);
        }
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_276532_, 1.2f, 0.8f);
    });

    // ==================== nv 2: ferro ====================
    static final Ability LAMINAS = ab("laminas", "Satetsu Kai (Lâminas de Ferro)", 26, 240, p -> {
        // The five iron lines are drawn at rotY offsets of -24, -12, 0, 12 and 24. Hits come from
        // the separate 11-range cone, not from the drawn lines.
        ServerLevel l = p.m_284548_();
        Vec3 origem = JutsuFx.hand(p);
        Vec3 dir = p.m_20154_();
        for (int i = -2; i <= 2; i++) {
            Vec3 d = JutsuFx.rotY(dir, i * 12);
            JutsuFx.line(l, origem, origem.m_82549_(d.m_82490_(11)), IRON, 3);
        }
        for (LivingEntity t : AbilityTools.inCone(p, 11, 0.8)) {
            JutsuFx.deal(p, t, 11, 1);
            JutsuFx.effect(t, MobEffects.f_19614_, 40, 0);
        }
        JutsuFx.snd(l, origem, SoundEvents.f_11669_, 0.5f, 1.8f);
    });

    static final Ability TEMPESTADE = ab("tempestade", "Satetsu Shigure (Tempestade de Ferro)", 38, 520, p -> {
        ServerLevel l = p.m_284548_();
        Vec3 at = p.m_20182_().m_82520_(0, 1, 0);
        // Three rings are stacked at height offsets 0, 0.4 and 0.8, with radii 2, 4 and 6 and
        // particle counts 32, 40 and 48.
        for (int i = 1; i <= 3; i++)
            JutsuFx.ring(l, at.m_82520_(0, i * 0.4 - 0.4, 0), i * 2.0, IRON, 24 + i * 8);
        // The hit area is a sphere of radius 7 around the caster's feet, larger than the widest
        // drawn ring.
        for (LivingEntity t : JutsuFx.near(p, l, p.m_20182_(), 7)) {
            JutsuFx.deal(p, t, 12, 1);
            JutsuFx.shove(t, p.m_20182_(), 1.2, 0.3);
            JutsuFx.effect(t, MobEffects.f_19613_, 80, 1);
        }
        JutsuFx.snd(l, at, SoundEvents.f_11668_, 0.7f, 1.2f);
    });

    // ==================== nv 3: ouro ====================
    static final Ability KIN_YOROI = ab("kin_yoroi", "Kinsa no Yoroi (Armadura de Ouro)", 40, 700, p -> {
        // This uses the same duration as SUNA_YOROI but higher amplifiers, plus a third effect.
        JutsuFx.effect(p, MobEffects.f_19606_, 300, 2);
        JutsuFx.effect(p, MobEffects.f_19617_, 300, 3);
        JutsuFx.effect(p, MobEffects.f_19600_, 300, 1);
        ServerLevel l = p.m_284548_();
        swirl(l, p.m_20182_(), 1.2, GOLD, 80);
        JutsuFx.ring(l, p.m_20182_().m_82520_(0, 1, 0), 1.2, GOLD, 36);
        JutsuFx.snd(l, p.m_20182_(), SoundEvents.f_144243_, 1.2f, 0.6f);
    });

    static final Ability KIN_BAKUHA = ab("kin_bakuha", "Kinsa Bakuha (Explosão de Ouro)", 55, 900, p -> {
        LivingEntity alvo = AbilityTools.nearestInCone(p, 24, 0.85);
        ServerLevel l = p.m_284548_();
        // The blast centre is taken at cast, either as the target's middle or as the aim point up
        // to 18 away, and stays fixed if the target moves.
        Vec3 centro = alvo != null ? mid(alvo) : JutsuFx.aimPoint(p, 18, true);
        // When no target is found, the particle line is drawn from the player to itself.
        AbilityTools.particleLine(p, alvo != null ? alvo : p, GOLD);
        JutsuFx.pop(l, centro, GOLD, 100, 1.6, 0.03);
        JutsuFx.snd(l, centro, SoundEvents.f_276532_, 1.2f, 0.5f);
        // The detonation waits 30 ticks and then damages everyone within 6 of the fixed centre
        // with a 1.4 boost, pushing them away from that centre.
        Scheduler.after(l, 30, () -> {
            JutsuFx.pop(l, centro, ParticleTypes.f_123812_, 1, 0, 0);
            JutsuFx.pop(l, centro, GOLD, 200, 3, 0.3);
            JutsuFx.ring(l, centro, 4.5, GOLD, 48);
            for (LivingEntity t : JutsuFx.near(p, l, centro, 6.0)) {
                JutsuFx.deal(p, t, 22, 1.4f);
                JutsuFx.shove(t, centro, 1.5, 0.5);
            }
            JutsuFx.snd(l, centro, SoundEvents.f_11913_, 1.2f, 0.8f);
        });
    });
}
