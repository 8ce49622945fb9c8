/*
 * Builds the eye and sage-mode techniques as static Ability constants, each made through ability()
 * with a chakra cost, a cooldown and a lambda that runs with the casting ServerPlayer, and forEye
 * turns an eye id into the list of those constants. Most lambdas find targets with the
 * AbilityTools cone helpers or JutsuFx.near, then apply damage, effects and pushes through JutsuFx
 * and draw visuals with Fx3D.spawn and particles. Timed techniques queue later work with
 * Scheduler.after, capturing the level, the aim point and the Progress boost when the technique is
 * cast. The Susanoo techniques share the static SUS and SUS_ENT maps keyed by player UUID, so
 * SUSANOO_EVOLUIR only does anything after SUSANOO or SUSANOO_PERFEITO has run and before the end
 * tick they recorded.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Técnicas dos doujutsus: Sharingan, Rinnegan, Byakugan, Tenseigan, Jougan e
 * seus Mangekyou, além dos modos sapo, serpente e lesma.
 */
public class DoujutsuAbilities {

    /**
     * Shared factory for every constant in this class; cost and cd are passed straight to the
     * Ability constructor, and all ids get the same prefix.
     */
    private static Ability ability(String id, String name, float cost, int cd,
                                   Ability.Effect effect) {
        // The prefix keeps these ids in their own namespace, so "genjutsu" is registered as
        // "djx_genjutsu"; any lookup elsewhere by id must use the prefixed form.
        return new Ability("djx_" + id, name, cost, cd, effect);
    }

    /**
     * Used by the target-seeking techniques to tell the caster why nothing happened, for example
     * when no one is in sight.
     */
    private static void say(ServerPlayer p, String s) {
        p.m_5661_(Component.m_237113_(s), true);
    }

    /**
     * Point halfway up the entity's height, used as the aim and particle point on targets; an
     * entity 1.8 tall at y 64 gives y 64.9.
     */
    private static net.minecraft.world.phys.Vec3 mid(net.minecraft.world.entity.LivingEntity e) {
        return e.m_20182_().m_82520_(0, e.m_20206_() / 2.0, 0);
    }

    /**
     * Horizontal angle from one point toward another, delegated to Fx3D.yawOfDir on the difference
     * vector; the effects pass the target as from and the caster as to, so the visual faces the
     * caster.
     */
    private static float yawTo(net.minecraft.world.phys.Vec3 from,
                               net.minecraft.world.phys.Vec3 to) {
        return Fx3D.yawOfDir(to.m_82546_(from));
    }

    /** Genjutsu "trava" o alvo: apaga o alvo atual da IA. */
    private static void calm(net.minecraft.world.entity.LivingEntity t) {
        // Only Mob instances have an AI target to clear, so players and other living entities pass
        // through untouched.
        if (t instanceof net.minecraft.world.entity.Mob m) m.m_6710_(null);
    }

    /** Teletransporta o caster até o ponto da mira. */
    private static void blink(ServerPlayer p, double range) {
        // Shared by KAMUI_TP and RASGO, which differ only in range (22 and 14 blocks).
        ServerLevel lv = p.m_284548_();
        // Departure point is one block above the feet, used for the particle burst at the old
        // spot.
        net.minecraft.world.phys.Vec3 from = p.m_20182_().m_82520_(0, 1, 0);
        // The false flag differs from the true used by AMATERASU; its meaning belongs to
        // JutsuFx.aimPoint.
        net.minecraft.world.phys.Vec3 aim = JutsuFx.aimPoint(p, range, false);
        // teleporta com os pés no chão
        net.minecraft.world.phys.Vec3 d = aim.m_82520_(0, -p.m_20192_(), 0);
        // If the lowered point lies inside a solid block the destination is raised by one block so
        // the caster is not placed inside it.
        if (JutsuFx.solid(lv, d)) d = d.m_82520_(0, 1, 0);
        JutsuFx.pop(lv, from, net.minecraft.core.particles.ParticleTypes.f_123760_, 40, 0.5, 0.3);
        // from was raised by one block, so lowering it by one puts this visual back at the
        // caster's feet.
        Fx3D.spawn(lv, 121, 0, from.m_82520_(0, -1, 0),
                p.m_146908_(), 0, 1.8f, 0, 16, null, null);
        // Moves the caster only after the departure visuals are spawned, so they mark the old
        // position and the following ones mark the new one.
        p.m_6021_(d.f_82479_, d.f_82480_, d.f_82481_);
        Fx3D.spawn(lv, 121, 0, d,
                p.m_146908_(), 0, 1.8f, 0, 16, null, null);
        JutsuFx.pop(lv, d.m_82520_(0, 1, 0), net.minecraft.core.particles.ParticleTypes.f_123760_, 40, 0.5, 0.3);
        JutsuFx.snd(lv, d, net.minecraft.sounds.SoundEvents.f_11852_, 0.8f, 1.2f);
    }

    // ================= SHARINGAN =================

    /** GENJUTSU: o alvo olhado cai no mundo da ilusão. */
    static final Ability GENJUTSU = ability("genjutsu", "Genjutsu do Sharingan",
            12, 200, p -> {
        // Target is chosen once at cast time; when nothing qualifies the caster is told and no
        // chakra-side effects below run.
        net.minecraft.world.entity.LivingEntity t = AbilityTools.nearestInCone(p, 20, 0.85);
        if (t == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        // Three timed effects are stacked on the target (80 to 100 ticks), then calm clears a
        // mob's current target so it stops pursuing the caster.
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19597_, 80, 4);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19613_, 100, 1);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19604_, 100, 0);
        calm(t);
        // flash do olhar vermelho
        Fx3D.spawn(p.m_284548_(), 130, 0,
                t.m_20182_(), yawTo(t.m_20182_(), p.m_20182_()),
                0, 0.9f, t.m_20206_() * 0.9f + 0.9f, 40, null, null);
        AbilityTools.particleLine(p, t, net.minecraft.core.particles.ParticleTypes.f_123771_);
        JutsuFx.pop(p.m_284548_(), mid(t), net.minecraft.core.particles.ParticleTypes.f_123809_,
                30, 0.6, 0.5);
    });

    /** REFLEXO: lê as ações do inimigo — velocidade e força. */
    static final Ability REFLEXO = ability("reflexo", "Reflexo do Sharingan",
            15, 400, p -> {
        // Self buff for 200 ticks with amplifiers 1 and 0; no target is needed, so this technique
        // never fails.
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19596_, 200, 1);
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19606_, 200, 0);
        JutsuFx.ring(p.m_284548_(), p.m_20182_().m_82520_(0, 0.2, 0), 1.2,
                net.minecraft.core.particles.ParticleTypes.f_123797_, 24);
    });

    /** TSUKUYOMI: só o alvo cai no mundo da lua.
     * Aqui: perde o ambiente e apanha enquanto congela. */
    static final Ability TSUKUYOMI = ability("tsukuyomi", "Tsukuyomi",
            30, 600, p -> {
        // Same targeting as GENJUTSU but with a 25 block reach instead of 20.
        net.minecraft.world.entity.LivingEntity t = AbilityTools.nearestInCone(p, 25, 0.85);
        if (t == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        // Longer and stronger effects than GENJUTSU (up to 140 ticks, amplifiers up to 6),
        // followed by a small hit of 4 with a fixed multiplier of 1, so this damage does not grow
        // with Progress.
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19610_, 100, 0);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19597_, 120, 6);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19613_, 120, 2);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19604_, 140, 0);
        calm(t);
        JutsuFx.deal(p, t, 4, 1);
        // lua crescente nos olhos do alvo
        Fx3D.spawn(p.m_284548_(), 131, 0,
                t.m_20182_(), yawTo(t.m_20182_(), p.m_20182_()),
                0, 3, 0, 70, null, null);
        AbilityTools.particleLine(p, t, net.minecraft.core.particles.ParticleTypes.f_123765_);
        JutsuFx.pop(p.m_284548_(), mid(t), net.minecraft.core.particles.ParticleTypes.f_123765_,
                40, 0.7, 0.1);
        JutsuFx.snd(p.m_284548_(), mid(t), net.minecraft.sounds.SoundEvents.f_12554_, 0.6f, 1.6f);
    });

    /** AMATERASU: fogo negro que não apaga. DOT de fogo puro na mira. */
    static final Ability AMATERASU = ability("amaterasu", "Amaterasu",
            35, 700, p -> {
        // Aim point is fixed once here; the fire stays at that spot even if the caster moves or
        // turns afterwards.
        ServerLevel lv = p.m_284548_();
        net.minecraft.world.phys.Vec3 c = JutsuFx.aimPoint(p, 30, true);
        // The boost is read once at cast time and reused by every later pulse.
        float boost = Progress.abilityBoost(p);
        JutsuFx.snd(lv, c, net.minecraft.sounds.SoundEvents.f_11705_, 1f, 0.5f);
        // The visual lasts 76 ticks, long enough to cover the last damage pulse at tick 54.
        Fx3D.spawn(lv, 120, 0, c, 0, 0, 3.2f, 1.9f, 76, null, null);
        // Ten pulses scheduled at 0, 6, 12, … 54 ticks after the cast, each hitting everyone
        // within 3.2 blocks of the aim point.
        for (int i = 0; i < 10; i++) {
            Scheduler.after(lv, i * 6, () -> {
                for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, c, 3.2)) {
                    // Every pulse re-ignites the entity and renews the 60 tick effect, so standing
                    // in the area keeps both going until the last pulse.
                    e.m_20254_(10);
                    JutsuFx.effect(e, net.minecraft.world.effect.MobEffects.f_19615_, 60, 0);
                    e.f_19802_ = 0; // zera os i-frames para cada tick acertar
                    // Each pulse deals 1 scaled by the cast-time boost, so a target inside for all
                    // ten pulses takes ten such hits.
                    JutsuFx.deal(p, e, 1f, boost);
                }
            });
        }
    });

    // ========== Susanoo: ciclo de evolução ==========
    /** uuid → {estágio, fim} — decide o sentido do botão de evoluir. */
    private static final java.util.Map<java.util.UUID, int[]> SUS
            = new java.util.HashMap<>();
    /**
     * Holds the visual entity for each player's current Susanoo so a new stage can discard the old
     * one instead of stacking.
     */
    private static final java.util.Map<java.util.UUID, JutsuOrbEntity> SUS_ENT
            = new java.util.HashMap<>();

    /**
     * Applies buffs, replaces the visual and records state for a given stage and remaining
     * duration; both casting and evolving go through here.
     */
    private static void susanooShow(ServerPlayer p, int stage, int ticks) {
        ServerLevel lv = p.m_284548_();
        // Effect strength tier: stages 1 and 2 give 1, stages 3 and 4 give 2, stage 5 and above
        // give 3.
        int lvl = stage >= 5 ? 3 : (stage >= 3 ? 2 : 1);
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19606_, ticks, lvl);
        // Second effect is always two amplifier steps above the first, so stage 1 gives 1 and 3,
        // stage 5 gives 3 and 5.
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19617_, ticks, lvl + 2);
        // Removing before spawning ensures at most one stored visual per player, whichever stage
        // is being shown.
        JutsuOrbEntity old = SUS_ENT.remove(p.m_20148_());
        if (old != null) old.m_146870_();
        // Any stage outside 1 to 4, including the 5 used by SUSANOO_PERFEITO, falls to the default
        // visual.
        int id = switch (stage) {
            case 1 -> 126;
            case 2 -> 128;
            case 3 -> 129;
            case 4 -> 138;
            default -> 127;
        };
        // Stages 1 to 3 use scale 1.5, stage 4 uses 0.75 and the perfect form uses 1.0.
        float size = stage <= 3 ? 1.5f : (stage == 4 ? 0.75f : 1.0f);
        JutsuOrbEntity e = Fx3D.spawn(lv, id, 0, p.m_20182_(),
                p.m_146908_(), 0, size, 0, ticks, p.m_20148_(), null);
        // A null spawn result is not stored, so the map never holds null values; SUS below is
        // still updated.
        if (e != null) SUS_ENT.put(p.m_20148_(), e);
        // End tick is the current game time cut to int plus the duration: shown at tick 1000 for
        // 800 ticks, it ends at 1800.
        SUS.put(p.m_20148_(), new int[]{stage, (int) lv.m_46467_() + ticks});
    }

    /**
     * Cost is 50 for the perfect form (stage 5 and up) and 40 otherwise; both share the 1200 tick
     * cooldown.
     */
    private static Ability susanoo(String id, String name, int stage, int ticks) {
        return ability(id, name, stage >= 5 ? 50 : 40, 1200, p -> {
            JutsuFx.snd(p.m_284548_(), p.m_20182_(),
                    net.minecraft.sounds.SoundEvents.f_11736_, 1f, 0.6f);
            susanooShow(p, stage, ticks);
        });
    }

    /**
     * Both entry points last 800 ticks; the basic one starts at stage 1 so it can be evolved, the
     * perfect one starts at 5.
     */
    static final Ability SUSANOO = susanoo("susanoo", "Susanoo", 1, 800);
    static final Ability SUSANOO_PERFEITO = susanoo("susanoo2", "Susanoo Perfeito", 5, 800);

    /** Evolui o Susanoo ativo para o PRÓXIMO estágio, mantendo o tempo
     *  restante; sem Susanoo ativo, só avisa. */
    static final Ability SUSANOO_EVOLUIR = ability("susanoo_evoluir",
            "Susanoo: Evoluir", 20, 80, p -> {
        // No entry or a passed end tick both mean there is nothing to evolve, so the caster is
        // only told to activate Susanoo.
        int[] st = SUS.get(p.m_20148_());
        int now = (int) p.m_284548_().m_46467_();
        if (st == null || now >= st[1]) {
            say(p, "Ative o Susanoo primeiro."); return;
        }
        // Stage 4 is the cap for evolving, so the chain runs 1 → 2 → 3 → 4, and a stage 5 perfect
        // Susanoo is refused here as well.
        if (st[0] >= 4) {
            say(p, "O Susanoo já está na forma máxima desta técnica."); return;
        }
        JutsuFx.snd(p.m_284548_(), p.m_20182_(),
                net.minecraft.sounds.SoundEvents.f_11739_, 1f, 0.7f);
        // Passing the remaining time keeps the original end tick: cast at 1000 ending at 1800,
        // evolved at 1300, the new stage gets 500 ticks and still ends at 1800.
        susanooShow(p, st[0] + 1, st[1] - now);
    });

    // ================= MANGEKYOU =================

    /** KAMUI: fica invisível e quase imune a dano por um tempo. */
    static final Ability KAMUI = ability("kamui", "Kamui (intangível)",
            25, 400, p -> {
        // Both self effects last 100 ticks; the second uses amplifier 4, the strongest given by
        // the non-Susanoo self buffs in this file.
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19609_, 100, 0);
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19606_, 100, 4);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0),
                net.minecraft.core.particles.ParticleTypes.f_123760_, 60, 0.6, 0.4);
        // espiral espacial de Kamui à frente
        net.minecraft.world.phys.Vec3 f = p.m_20154_();
        // The visual sits 1.1 blocks ahead along the horizontal part of the look vector; the
        // vertical look part is ignored, so it stays at foot height.
        Fx3D.spawn(p.m_284548_(), 121, 0,
                p.m_20182_().m_82520_(f.f_82479_ * 1.1, 0, f.f_82481_ * 1.1),
                p.m_146908_(), 0, 2.2f, 0, 30, null, null);
    });

    /** KAMUI teletransporte: salta até o ponto da mira. */
    static final Ability KAMUI_TP = ability("kamui_tp", "Kamui (teletransporte)",
            30, 300, p -> blink(p, 22));

    /** KOTOAMATSUKAMI: congela o alvo no tempo e o domina. */
    static final Ability KOTOAMATSUKAMI = ability("kotoamatsukami", "Kotoamatsukami",
            40, 1200, p -> {
        // Same single target search as GENJUTSU; calm runs before the effects so the mob drops its
        // target right away.
        net.minecraft.world.entity.LivingEntity t = AbilityTools.nearestInCone(p, 20, 0.85);
        if (t == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        calm(t);
        // All three effects last 400 ticks, the longest hold in this file, matching the 1200 tick
        // cooldown.
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19597_, 400, 5);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19613_, 400, 3);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19619_, 400, 0);
        // raios que congelam o alvo
        Fx3D.spawn(p.m_284548_(), 133, 0,
                t.m_20182_(), yawTo(t.m_20182_(), p.m_20182_()),
                0, 1.3f, t.m_20206_() * 0.85f, 50, null, null);
        AbilityTools.particleLine(p, t, net.minecraft.core.particles.ParticleTypes.f_123810_);
        JutsuFx.pop(p.m_284548_(), mid(t), net.minecraft.core.particles.ParticleTypes.f_123809_,
                50, 0.7, 0.6);
    });

    /** TENGAI SHINSEI: estrelas de aço descem do céu. */
    static final Ability TENGAI = ability("tengai", "Tengai Shinsei",
            70, 2400, p -> {
        ServerLevel lv = p.m_284548_();
        // Aim point uses a 40 block reach, the longest in this file, and is fixed at cast time
        // like AMATERASU.
        net.minecraft.world.phys.Vec3 c = JutsuFx.aimPoint(p, 40, false);
        float boost = Progress.abilityBoost(p);
        // o céu "rasga" e as estrelas caem
        Fx3D.spawn(lv, 132, 0, c, 0, 0, 3, 0, 58, null, null);
        // Damage waits 45 ticks so it lands while the 58 tick falling visual is still playing.
        Scheduler.after(lv, 45, () -> {
            JutsuFx.pop(lv, c.m_82520_(0, 1, 0),
                    net.minecraft.core.particles.ParticleTypes.f_123812_, 2, 1.5, 0);
            JutsuFx.pop(lv, c.m_82520_(0, 1, 0),
                    net.minecraft.core.particles.ParticleTypes.f_123744_, 120, 3, 0.2);
            JutsuFx.snd(lv, c, net.minecraft.sounds.SoundEvents.f_11913_, 2f, 0.6f);
            // Everyone within 7 blocks takes 14 scaled by the cast-time boost, is pushed out from
            // the aim point and set on fire.
            for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, c, 7)) {
                JutsuFx.deal(p, e, 14f, boost);
                JutsuFx.shove(e, c, 1.6, 0.6);
                e.m_20254_(6);
            }
        });
    });

    // ================= RINNEGAN =================

    /** SHINRA TENSEI: o pulso do poder do Rinnegan repele tudo ao redor. */
    static final Ability SHINRA = ability("shinra_tensei", "Shinra Tensei",
            25, 300, p -> {
        ServerLevel lv = p.m_284548_();
        net.minecraft.world.phys.Vec3 c = p.m_20182_();
        // Search center is one block above the feet while the push center stays at the feet, so
        // the shove also lifts targets slightly.
        for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, c.m_82520_(0, 1, 0), 9)) {
            // Fixed multiplier 1 instead of Progress.abilityBoost, so this blast does not scale
            // with progress.
            JutsuFx.deal(p, e, 4f, 1f);
            JutsuFx.shove(e, c, 2.2, 0.55);
        }
        JutsuFx.snd(lv, c, net.minecraft.sounds.SoundEvents.f_11913_, 1f, 1.4f);
        Fx3D.spawn(lv, 122, 0, c,
                0, 0, 9, 0, 16, null, null);
    });

    /** BANSHO TEN'IN: puxa os inimigos para o caster em velocidade. */
    static final Ability BANSHO = ability("bansho_tenin", "Bansho Ten'in",
            18, 160, p -> {
        ServerLevel lv = p.m_284548_();
        // Pull target is the caster's chest height, fixed at cast time.
        net.minecraft.world.phys.Vec3 to = p.m_20182_().m_82520_(0, 1, 0);
        for (net.minecraft.world.entity.LivingEntity e : AbilityTools.inCone(p, 18, 0.8)) {
            // Unit vector from the target's middle toward that point, scaled to speed 1.8 with 0.2
            // added upward so pulled targets clear the ground.
            net.minecraft.world.phys.Vec3 d = to.m_82546_(mid(e)).m_82541_();
            e.m_20256_(d.m_82490_(1.8).m_82520_(0, 0.2, 0));
            // Set right after the velocity change, as CHIBAKU and SALTO also do.
            e.f_19864_ = true;
            JutsuFx.deal(p, e, 1f, 1f);
            JutsuFx.line(lv, mid(e), to, net.minecraft.core.particles.ParticleTypes.f_123760_, 2);
        }
        JutsuFx.snd(lv, to, net.minecraft.sounds.SoundEvents.f_11852_, 0.8f, 0.6f);
        Fx3D.spawn(lv, 134, 0, p.m_20182_(),
                p.m_146908_(), 0, 4.5f, 0, 14, null, null);
    });

    /** CHIBAKU TENSEI: a esfera de rocha que arranca e fere em volta. */
    static final Ability CHIBAKU = ability("chibaku_tensei", "Chibaku Tensei",
            60, 2400, p -> {
        ServerLevel lv = p.m_284548_();
        // The sphere floats 3 blocks above the aim point; all pulls, pulses and the final blast
        // are centered there.
        net.minecraft.world.phys.Vec3 c = JutsuFx.aimPoint(p, 25, false).m_82520_(0, 3, 0);
        float boost = Progress.abilityBoost(p);
        JutsuFx.snd(lv, c, net.minecraft.sounds.SoundEvents.f_11739_, 1.5f, 0.5f);
        Fx3D.spawn(lv, 123, 0, c, 0, 0, 5, 0, 70, null, null);
        // Ten pulses at 0, 6, … 54 ticks, each reaching 12 blocks around the sphere.
        for (int i = 0; i < 10; i++) {
            Scheduler.after(lv, i * 6, () -> {
                for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, c, 12)) {
                    // arrastado pra dentro da esfera
                    net.minecraft.world.phys.Vec3 d = c.m_82546_(mid(e));
                    // Only entities more than 1.5 blocks from the center are pulled, so those
                    // already inside stop being yanked and just take the pulse damage.
                    if (d.m_82553_() > 1.5) {
                        e.m_20256_(d.m_82541_().m_82490_(0.9).m_82520_(0, 0.15, 0));
                        e.f_19864_ = true;
                    }
                    // i-frames are cleared so every 0.5 pulse lands instead of being absorbed by
                    // the previous hit.
                    e.f_19802_ = 0;
                    JutsuFx.deal(p, e, 0.5f, boost);
                }
            });
        }
        // explosão de rochas ao fim
        Scheduler.after(lv, 64, () -> {
            JutsuFx.pop(lv, c, net.minecraft.core.particles.ParticleTypes.f_123812_, 2, 1, 0);
            JutsuFx.snd(lv, c, net.minecraft.sounds.SoundEvents.f_11913_, 2f, 0.5f);
            for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, c, 6)) {
                JutsuFx.deal(p, e, 9f, boost);
                JutsuFx.shove(e, c, 1.2, 0.4);
            }
        });
    });

    // ================= BYAKUGAN / TENSEIGAN =================

    /** HAKKE ROKUJUUYON SHOU: rajada de palmadas em leque curto à frente;
     * a última onda deixa os alvos lentos. */
    static final Ability HAKKE = ability("hakke_64", "Hakke Rokujuuyon Shou",
            28, 400, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        say(p, "Hakke Rokujuuyon Shou! 64 golpes!");
        // The visual is linked to the caster by UUID, unlike the target-side visuals that pass
        // null.
        Fx3D.spawn(lv, 125, 0, p.m_20182_(),
                p.m_146908_(), 0, 3.4f, 0, 36, p.m_20148_(), null);
        // Waves every 2 ticks (0 to 30); a target caught by all 16 takes 16 × 0.9 = 14.4 before
        // the boost.
        for (int i = 0; i < 16; i++) {          // 16 ondas de golpes
            final int k = i;
            Scheduler.after(lv, i * 2, () -> {
                // Each wave checks the caster first and returns before touching targets when that
                // check is true, so later waves can do nothing.
                if (p.m_213877_()) return;
                // The cone is re-read on every wave, so it follows the caster's current position
                // and facing rather than the cast-time view.
                for (net.minecraft.world.entity.LivingEntity e : AbilityTools.inCone(p, 3.8, 0.35)) {
                    e.f_19802_ = 0;             // múltiplos hits no mesmo alvo
                    JutsuFx.deal(p, e, 0.9f, boost);
                    JutsuFx.pop(lv, mid(e), net.minecraft.core.particles.ParticleTypes.f_123808_,
                            6, 0.4, 0.1);
                    // Only the last wave (k == 15) applies the 60 tick slowing effect.
                    if (k == 15) {
                        JutsuFx.effect(e, net.minecraft.world.effect.MobEffects.f_19597_, 60, 2);
                    }
                }
            });
        }
    });

    /** KAITEN: rotação de chakra que repele e empurra quem chegar perto. */
    static final Ability KAITEN = ability("kaiten", "Kaiten",
            20, 300, p -> {
        ServerLevel lv = p.m_284548_();
        // Self protection lasts 30 ticks, covering the last pulse at tick 20.
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19606_, 30, 4);
        Fx3D.spawn(lv, 124, 0, p.m_20182_(),
                p.m_146908_(), 0, 2.4f, 2.7f, 26, p.m_20148_(), null);
        // Six pulses at 0, 4, … 20 ticks; the caster's position is re-read each pulse so the push
        // ring moves with them.
        for (int i = 0; i < 6; i++) {
            final int k = i;
            Scheduler.after(lv, i * 4, () -> {
                if (p.m_213877_()) return;
                net.minecraft.world.phys.Vec3 c = p.m_20182_();
                for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, c.m_82520_(0, 1, 0), 4)) {
                    JutsuFx.shove(e, c, 1.5, 0.25);
                    // Damage only on even pulses (0, 2, 4), so a target that stays close takes
                    // three hits of 1.5 while being shoved every pulse.
                    if (k % 2 == 0) { e.f_19802_ = 0; JutsuFx.deal(p, e, 1.5f, 1f); }
                }
            });
        }
    });

    /** SOPRO DE CHAKRA (Tenseigan): cura e recupera chakra de vez. */
    static final Ability SOPRO = ability("sopro_chakra", "Sopro de Chakra",
            20, 600, p -> {
        // Heals a flat 6, then adds 25 chakra clamped to the maximum: with max 100 and 90 current
        // the result is 100, not 115.
        p.m_5634_(6);
        int max = Chakra.max(p);
        PlayerData.setChakra(p, Math.min(max, Chakra.get(p) + 25f));
        Fx3D.spawn(p.m_284548_(), 173, 0, p.m_20182_(),
                p.m_146908_(), 0, 1, 0, 40, p.m_20148_(), null);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0),
                net.minecraft.core.particles.ParticleTypes.f_123748_, 30, 0.6, 0.1);
    });

    // ================= JOUGAN =================

    /** RASGO DIMENSIONAL: salto instantâneo até o ponto da mira. */
    static final Ability RASGO = ability("rasgo_dimensional", "Rasgo Dimensional",
            20, 200, p -> blink(p, 14));

    /** APRISIONAMENTO DIMENSIONAL: prende o alvo numa caixa de dimensões —
     * paralisado e indefeso até o efeito acabar. */
    static final Ability APRISIONA = ability("aprisionamento", "Aprisionamento Dimensional",
            25, 500, p -> {
        // Same single target search as GENJUTSU; the 100 tick effects match the 100 tick box
        // visual.
        net.minecraft.world.entity.LivingEntity t = AbilityTools.nearestInCone(p, 20, 0.85);
        if (t == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        calm(t);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19597_, 100, 9);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19619_, 100, 0);
        // caixa de dimensões fechando em volta
        Fx3D.spawn(p.m_284548_(), 135, 0, t.m_20182_(),
                0, 0, Math.max(0.7f, t.m_20205_() * 0.9f), t.m_20206_() + 0.3f, 100, null, null);
        JutsuFx.pop(p.m_284548_(), mid(t),
                net.minecraft.core.particles.ParticleTypes.f_123760_, 60, 0.6, 0.5);
    });

    // ================= SAPO (Fukasaku/Gamabunta) =================

    /** SOCO: um gancho que arremessa o inimigo longe. */
    static final Ability SOCO = ability("soco_sabio", "Soco do Sábio",
            20, 200, p -> {
        // Short 5 block reach; on a miss only the message is sent.
        net.minecraft.world.entity.LivingEntity t = AbilityTools.nearestInCone(p, 5, 0.7);
        if (t == null) { say(p, "Ninguém ao alcance do soco."); return; }
        JutsuFx.deal(p, t, 9f, 1f);
        // Pushes away from the caster's feet with strength 2.8, the strongest shove in this file.
        JutsuFx.shove(t, p.m_20182_(), 2.8, 0.4);
        JutsuFx.pop(p.m_284548_(), mid(t),
                net.minecraft.core.particles.ParticleTypes.f_123813_, 3, 0.4, 0);
        // Here yaw points from caster to target, the opposite of the eye techniques, so the visual
        // faces the direction of the punch.
        Fx3D.spawn(p.m_284548_(), 136, 0, mid(t),
                yawTo(p.m_20182_(), t.m_20182_()), 0, 1, 0, 12, null, null);
        JutsuFx.snd(p.m_284548_(), mid(t),
                net.minecraft.sounds.SoundEvents.f_12314_, 1.2f, 0.7f);
    });

    /** SALTO: salto longo à frente. */
    static final Ability SALTO = ability("salto_sapos", "Salto dos Sapos",
            8, 100, p -> {
        // Launch velocity uses the x and z of JutsuFx.flat's result times 1.5 and a fixed 0.8
        // upward, replacing the current velocity rather than adding to it.
        net.minecraft.world.phys.Vec3 f = JutsuFx.flat(p.m_20154_());
        p.m_20334_(f.f_82479_ * 1.5, 0.8, f.f_82481_ * 1.5);
        p.f_19864_ = true;
        Fx3D.spawn(p.m_284548_(), 175, 0, p.m_20182_(),
                0, 0, 1, 0, 14, null, null);
        JutsuFx.pop(p.m_284548_(), p.m_20182_(),
                net.minecraft.core.particles.ParticleTypes.f_123759_, 12, 0.3, 0.05);
    });

    /** SENTIR A NATUREZA: detecta inimigos num raio grande (sob glowing). */
    static final Ability SENTIR = ability("sentir_natureza", "Sentir a Natureza",
            10, 400, p -> {
        ServerLevel lv = p.m_284548_();
        // The visual's size argument (30) matches the search radius below.
        Fx3D.spawn(lv, 174, 0, p.m_20182_(),
                0, 0, 30, 0, 40, null, null);
        // Marks every entity JutsuFx.near returns within 30 blocks for 200 ticks; no damage is
        // dealt.
        for (net.minecraft.world.entity.LivingEntity e : JutsuFx.near(p, lv, p.m_20182_(), 30)) {
            JutsuFx.effect(e, net.minecraft.world.effect.MobEffects.f_19619_, 200, 0);
        }
        JutsuFx.ring(lv, p.m_20182_().m_82520_(0, 0.2, 0), 3,
                net.minecraft.core.particles.ParticleTypes.f_123748_, 30);
    });

    /** MEDITAR: inicia a meditação do Chakra Natural. */
    public static final Ability MEDITAR = ability("meditar",
            "Meditar (Chakra Natural)", 0, 40, p -> Doujutsu.startMeditation(p));

    // ================= SERPENTE (Orochimaru) =================

    /** PRESAS VENENOSAS: mordida com veneno que corrói. */
    static final Ability PRESAS = ability("presas_venenosas", "Presas Venenosas",
            18, 160, p -> {
        // Melee bite with 4.5 block reach: 6 damage with no progress scaling, plus two effects
        // lasting 120 and 100 ticks.
        net.minecraft.world.entity.LivingEntity t = AbilityTools.nearestInCone(p, 4.5, 0.7);
        if (t == null) { say(p, "Ninguém ao alcance."); return; }
        JutsuFx.deal(p, t, 6f, 1f);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19614_, 120, 1);
        JutsuFx.effect(t, net.minecraft.world.effect.MobEffects.f_19613_, 100, 0);
        Fx3D.spawn(p.m_284548_(), 176, 0, mid(t),
                yawTo(t.m_20182_(), p.m_20182_()), 0, 1, 0, 14, null, null);
        JutsuFx.pop(p.m_284548_(), mid(t),
                net.minecraft.core.particles.ParticleTypes.f_123753_, 20, 0.4, 0.1);
        JutsuFx.snd(p.m_284548_(), mid(t),
                net.minecraft.sounds.SoundEvents.f_12434_, 1f, 0.7f);
    });

    /** SERPENTE BRANCA: a serpente sai da boca na direção do olhar e
     * envenena quem atingir. */
    static final Ability SERPENTE = ability("serpente_branca", "Serpente Branca",
            25, 300, p -> {
        // Boost is read once and used when the projectile hits, however long the flight takes.
        float boost = Progress.abilityBoost(p);
        net.minecraft.world.phys.Vec3 dir = p.m_20154_();
        Fx3D.spawn(p.m_284548_(), 137, 0, JutsuFx.mouth(p),
                Fx3D.yawOfDir(dir), Fx3D.pitchOfDir(dir), 1, 0, 24, null, dir.m_82490_(1.2));
        JutsuFx.projectile(p, JutsuFx.mouth(p), p.m_20154_(),
                1.2, 24, 1.0, 0, false,
                (lv, pos, t) -> {
                    // Trail wobble from the tick count t: sin(t × 0.9) × 0.25 moves the particle
                    // up to 0.25 blocks on x and z, for example about 0.2 at t = 1.
                    double w = Math.sin(t * 0.9) * 0.25;
                    JutsuFx.pop(lv, pos.m_82520_(w, 0, w),
                            net.minecraft.core.particles.ParticleTypes.f_123796_, 3, 0.08, 0.01);
                    JutsuFx.pop(lv, pos,
                            net.minecraft.core.particles.ParticleTypes.f_123753_, 1, 0.05, 0);
                },
                (lv, pos, e) -> {
                    JutsuFx.pop(lv, pos, net.minecraft.core.particles.ParticleTypes.f_123759_,
                            14, 0.3, 0.05);
                    // The hit callback can receive a null entity; then only the particle burst is
                    // shown.
                    if (e != null) {
                        JutsuFx.deal(p, e, 7f, boost);
                        JutsuFx.effect(e, net.minecraft.world.effect.MobEffects.f_19614_, 100, 1);
                    }
                });
    });

    /** MUDA DE PELE: remove efeitos negativos, apaga o fogo e cura. */
    static final Ability MUDA = ability("muda_de_pele", "Muda de Pele",
            30, 1200, p -> {
        // Heals 10, clears seven listed effects and then puts out fire; effects not listed here
        // are kept.
        p.m_5634_(10);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19614_);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19615_);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19597_);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19613_);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19610_);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19604_);
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19612_);
        p.m_20095_();
        Fx3D.spawn(p.m_284548_(), 177, 0, p.m_20182_(),
                p.m_146908_(), 0, 1, 0, 24, p.m_20148_(), null);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0),
                net.minecraft.core.particles.ParticleTypes.f_123796_, 40, 0.5, 0.1);
        JutsuFx.snd(p.m_284548_(), p.m_20182_(),
                net.minecraft.sounds.SoundEvents.f_271300_, 0.8f, 1.5f);
    });

    // ================= LESMA (Tsunade/Jiraiya) =================

    /** CEM CURAS: Katsuyu regenera e ativa o regen. */
    static final Ability CEM_CURAS = ability("cem_curas", "Cem Curas (Katsuyu)",
            30, 600, p -> {
        // Immediate heal of 14 plus a 200 tick effect at amplifier 2 on the caster only.
        p.m_5634_(14);
        JutsuFx.effect(p, net.minecraft.world.effect.MobEffects.f_19605_, 200, 2);
        Fx3D.spawn(p.m_284548_(), 178, 0, p.m_20182_(),
                p.m_146908_(), 0, 1, 0, 50, p.m_20148_(), null);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0),
                net.minecraft.core.particles.ParticleTypes.f_123750_, 12, 0.5, 0.1);
    });

    /** KATSUYU: a lesma se divide e cura os jogadores ao redor. */
    static final Ability KATSUYU_AREA = ability("katsuyu_area", "Divisão de Katsuyu",
            35, 800, p -> {
        ServerLevel lv = p.m_284548_();
        Fx3D.spawn(lv, 179, 0, p.m_20182_(),
                0, 0, 10, 0, 40, null, null);
        // Picks every Player whose box touches the caster's box grown by 10 blocks, which always
        // includes the caster, so the caster is healed by both this and the loop's effect.
        for (Player q : lv.m_45976_(Player.class,
                p.m_20191_().m_82400_(10))) {
            q.m_5634_(8);
            JutsuFx.effect(q, net.minecraft.world.effect.MobEffects.f_19605_, 100, 1);
            JutsuFx.pop(lv, q.m_20182_().m_82520_(0, 1, 0),
                    net.minecraft.core.particles.ParticleTypes.f_123750_, 8, 0.4, 0.1);
        }
        JutsuFx.ring(lv, p.m_20182_().m_82520_(0, 0.2, 0), 5,
                net.minecraft.core.particles.ParticleTypes.f_123753_, 40);
    });

    /** ÁCIDO DE LESMA: cone ácido que corrói e lentifica. */
    static final Ability ACIDO = ability("acido_lesma", "Ácido de Lesma",
            20, 250, p -> {
        ServerLevel lv = p.m_284548_();
        net.minecraft.world.phys.Vec3 dir = p.m_20154_();
        Fx3D.spawn(lv, 180, 0, JutsuFx.mouth(p),
                Fx3D.yawOfDir(dir), Fx3D.pitchOfDir(dir), 1, 8f, 12, null, null);
        // Every entity in the 8 block cone is hit at once with no projectile travel; damage 4 has
        // no progress scaling.
        for (net.minecraft.world.entity.LivingEntity e : AbilityTools.inCone(p, 8, 0.75)) {
            JutsuFx.deal(p, e, 4f, 1f);
            JutsuFx.effect(e, net.minecraft.world.effect.MobEffects.f_19615_, 80, 0);
            JutsuFx.effect(e, net.minecraft.world.effect.MobEffects.f_19597_, 80, 1);
            // The line starts at the mouth on each pass, so every target gets its own streak from
            // the caster.
            JutsuFx.line(lv, JutsuFx.mouth(p), mid(e),
                    net.minecraft.core.particles.ParticleTypes.f_123753_, 3);
            JutsuFx.pop(lv, mid(e),
                    net.minecraft.core.particles.ParticleTypes.f_123763_, 12, 0.4, 0.05);
        }
    });

    // ================= ÁRVORE =================

    /** Escolhe a lista de técnicas pelo id do doujutsu possuído. */
    public static List<Ability> forEye(String eyeId) {
        // A new list is built on every call, so callers get their own list; an unknown id hits the
        // default branch and yields an empty list.
        List<Ability> l = new ArrayList<>();
        switch (eyeId) {
            case "sharingan_2" -> l.add(GENJUTSU);
            case "sharingan_3" -> { l.add(GENJUTSU); l.add(REFLEXO); }
            case "mangekyou_itachi" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(TSUKUYOMI);
                l.add(AMATERASU); l.add(SUSANOO); l.add(SUSANOO_EVOLUIR);
            }
            case "mangekyou_sasuke" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(AMATERASU);
                l.add(SUSANOO); l.add(SUSANOO_EVOLUIR);
            }
            // Both ids share one case and therefore the same four techniques.
            case "mangekyou_kakashi", "mangekyou_obito" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(KAMUI); l.add(KAMUI_TP);
            }
            case "mangekyou_shisui" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(KOTOAMATSUKAMI);
            }
            case "mangekyou_madara" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(AMATERASU);
                l.add(SUSANOO); l.add(SUSANOO_EVOLUIR); l.add(TENGAI);
            }
            // Only the eternal eyes add SUSANOO_PERFEITO next to the basic SUSANOO and
            // SUSANOO_EVOLUIR, so both Susanoo entry points come from these two cases.
            case "eternal_sasuke" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(TSUKUYOMI); l.add(AMATERASU);
                l.add(SUSANOO); l.add(SUSANOO_EVOLUIR); l.add(SUSANOO_PERFEITO);
            }
            case "eternal_madara" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(AMATERASU);
                l.add(SUSANOO); l.add(SUSANOO_EVOLUIR); l.add(SUSANOO_PERFEITO);
                l.add(TENGAI);
            }
            case "rinnegan" -> { l.add(SHINRA); l.add(BANSHO); l.add(CHIBAKU); }
            // This case combines the first four Sharingan techniques with the three Rinnegan ones;
            // it has no Susanoo.
            case "rinne_sharingan" -> {
                l.add(GENJUTSU); l.add(REFLEXO); l.add(TSUKUYOMI); l.add(AMATERASU);
                l.add(SHINRA); l.add(BANSHO); l.add(CHIBAKU);
            }
            case "byakugan" -> { l.add(HAKKE); l.add(KAITEN); }
            case "tenseigan" -> { l.add(HAKKE); l.add(KAITEN); l.add(SOPRO); }
            // Both ids share one case and the same two techniques.
            case "jougan", "jougan_boruto" -> { l.add(RASGO); l.add(APRISIONA); }
            case "sapo" -> { l.add(SOCO); l.add(SALTO); l.add(SENTIR); }
            case "hebi" -> { l.add(PRESAS); l.add(SERPENTE); l.add(MUDA); }
            case "lesma" -> { l.add(CEM_CURAS); l.add(KATSUYU_AREA); l.add(ACIDO); }
            default -> { }
        }
        return l;
    }
}
