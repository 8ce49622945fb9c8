/*
 * Keeps each player's summoned puppets in a static map keyed by UUID, with each Pup holding a
 * state, a logical position and a spawned entity that mirrors it. summon, attack, guard and
 * dismiss edit these lists, and summon also starts one self-rescheduling tick chain through
 * Scheduler that runs while the map is non-empty. Each tick removes lists whose owner is missing
 * or fails m_6084_, prunes puppets whose entity is gone or in another level, and calls step for
 * each one. step picks a target point by state, moves the puppet toward it and sets its facing,
 * and it calls strike once per attack, which branches on the puppet type.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Marionetes invocadas por jogador: seguem o dono, atacam um alvo ou ficam de guarda ao redor dele.
 */
public class PuppetSystem {

    /**
     * Indexed by Pup.type; summon only picks types 0 to 3, so each type it chooses has a name
     * here.
     */
    static final String[] NAMES = {"Karasu", "Kuroari", "Sanshouo", "Hiruko"};
    /**
     * Per-player cap: summon evicts the first list entry before adding, so a list never holds more
     * than three.
     */
    static final int MAX = 3;
    /**
     * These codes are also passed to the entity's attach call, which keeps the entity's mode in
     * step with the logical state.
     */
    static final int IDLE = 0, ATTACK = 1, GUARD = 2;

    static final class Pup {
        int type;
        int state = IDLE;
        int ticks;            // ticks desde o início do ataque (negativo = ainda esperando a vez)
        int guardLeft;        // ticks restantes de guarda
        UUID target;          // UUID do alvo do ataque
        /**
         * Snapshot of Progress.abilityBoost taken when attack is ordered, and used by every deal
         * call in strike, including the delayed ones.
         */
        float boost = 1f;
        /**
         * Logical position that step updates and then writes to the entity; the entity's own
         * position is never read back.
         */
        Vec3 pos;
        JutsuOrbEntity entity;
    }

    private static final Map<UUID, List<Pup>> MAP = new HashMap<>();
    /**
     * True while a tick is queued, so start never begins a second chain.
     */
    private static boolean loop = false;

    static int count(ServerPlayer p) {
        List<Pup> l = MAP.get(p.m_20148_());
        return l == null ? 0 : l.size();
    }

    static void summon(ServerPlayer p) {
        ServerLevel lvl = p.m_284548_();
        // After eviction the list holds at most two puppets, so the type search below always finds
        // a free type; for example, used types {0, 2} give type 1.
        List<Pup> l = MAP.computeIfAbsent(p.m_20148_(), k -> new ArrayList<>());
        if (l.size() >= MAX) {
            // a mais antiga é removida
            Pup old = l.remove(0);
            if (old.entity != null) old.entity.m_146870_();
        }
        // primeiro tipo ainda não usado
        int tipo = 0;
        for (int t = 0; t < 4; t++) {
            boolean usado = false;
            for (Pup q : l) if (q.type == t) usado = true;
            if (!usado) { tipo = t; break; }
        }
        Vec3 o = p.m_20154_();
        // Spawns two blocks ahead along the horizontal part of the m_20154_ vector, at the owner's
        // height.
        Vec3 pos = p.m_20182_().m_82520_(o.f_82479_ * 2.0, 0, o.f_82481_ * 2.0);
        Pup pu = new Pup();
        pu.type = tipo;
        pu.pos = pos;
        pu.entity = Fx3D.spawn(lvl, 221, tipo, pos, p.m_146908_(), 0, 1f, 0, 24000, null, null);
        // On failure nothing is added, but any puppet evicted above stays removed.
        if (pu.entity == null) { msg(p, "Efeitos demais agora, tente de novo."); return; }
        pu.entity.attach(p.m_19879_(), IDLE);
        l.add(pu);
        Fx3D.spawn(lvl, 202, 2, pos, 0, 0, 1.6f, 0, 12, null, null);
        JutsuFx.snd(lvl, pos, SoundEvents.f_12635_, 1f, 0.8f);
        msg(p, "Marionete invocada: " + NAMES[tipo] + "  (" + l.size() + "/"+MAX+")");
        start(lvl);
    }

    static void attack(ServerPlayer p, LivingEntity target) {
        List<Pup> l = MAP.get(p.m_20148_());
        if (l == null || l.isEmpty()) { msg(p, "Invoque marionetes primeiro."); return; }
        float b = Progress.abilityBoost(p);
        int i = 0;
        for (Pup pu : l) {
            pu.state = ATTACK;
            // Three puppets start at 0, -6 and -12; step increments before it checks for 14, so
            // they strike on their 14th, 20th and 26th ticks. Ordering a new attack restarts every
            // timer.
            pu.ticks = -i * 6;   // escalonado, nunca todas ao mesmo tempo
            pu.target = target.m_20148_();
            pu.boost = b;
            pu.entity.attach(p.m_19879_(), ATTACK);
            i++;
        }
    }

    static void guard(ServerPlayer p, int ticks) {
        List<Pup> l = MAP.get(p.m_20148_());
        if (l == null) return;
        for (Pup pu : l) {
            pu.state = GUARD;
            pu.guardLeft = ticks;
            pu.entity.attach(p.m_19879_(), GUARD);
        }
    }

    static void dismiss(ServerPlayer p) {
        // The entry is removed first so the running tick no longer sees it, and the chain stops
        // once the map is empty.
        List<Pup> l = MAP.remove(p.m_20148_());
        if (l == null) return;
        for (Pup pu : l) if (pu.entity != null) {
            Fx3D.spawn(p.m_284548_(), 202, 2, pu.pos, 0, 0, 1.4f, 0, 10, null, null);
            pu.entity.m_146870_();
        }
    }

    // ---------------------------------------------------------------- tick

    private static void msg(ServerPlayer p, String s) {
        p.m_5661_(Component.m_237113_(s), true);
    }

    private static void start(ServerLevel lvl) {
        if (loop) return;
        loop = true;
        Scheduler.after(lvl, 1, () -> tick(lvl));
    }

    private static void tick(ServerLevel lvl) {
        // Cleared first so that, if the map ends up empty, the flag stays false and the next
        // summon can restart the chain.
        loop = false;
        Iterator<Map.Entry<UUID, List<Pup>>> it = MAP.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, List<Pup>> e = it.next();
            // Owners are looked up through the server of the level the chain started in, so owners
            // in other dimensions are still found; their own level is used for entity checks.
            ServerPlayer p = lvl.m_7654_().m_6846_().m_11259_(e.getKey());
            List<Pup> l = e.getValue();
            // An empty list is also dropped, for example after every puppet was pruned on an
            // earlier tick.
            if (p == null || !p.m_6084_() || l.isEmpty()) {
                for (Pup pu : l) if (pu.entity != null) pu.entity.m_146870_();
                it.remove();
                continue;
            }
            ServerLevel pl = p.m_284548_();
            // remove marionetes que sumiram ou ficaram em outra dimensão
            l.removeIf(pu -> {
                // A puppet is gone if it has no entity, if its entity fails m_213877_, or if the
                // entity's level differs from the owner's.
                boolean gone = pu.entity == null || pu.entity.m_213877_() || pu.entity.m_9236_() != pl;
                if (gone && pu.entity != null) pu.entity.m_146870_();
                return gone;
            });
            // Indices come after pruning, so the surviving puppets fill slots 0, 1, 2 without
            // gaps.
            for (int i = 0; i < l.size(); i++) {
                step(p, pl, l.get(i), i, l.size());
            }
        }
        if (!MAP.isEmpty()) {
            loop = true;
            Scheduler.after(lvl, 1, () -> tick(lvl));
        }
    }

    /** Vagas de formação: duas aos lados e uma atrás; em guarda, círculo girando ao redor do dono. */
    private static Vec3 slot(ServerPlayer p, int i, int n, float t, boolean guarda) {
        double ry = Math.toRadians(p.m_146908_());
        Vec3 fwd = new Vec3(-Math.sin(ry), 0, Math.cos(ry));
        Vec3 right = new Vec3(Math.cos(ry), 0, Math.sin(ry));
        if (guarda) {
            // círculo ao redor -- vigias
            double ang = t * 0.12 + i * Math.PI * 2 / Math.max(1, n);
            return p.m_20182_().m_82520_(Math.cos(ang) * 1.9, 0, Math.sin(ang) * 1.9);
        }
        // Offsets are {along right, along fwd}: two puppets sit 1.7 to either side and 1.3 back,
        // and the third sits 3 back.
        double[][] vagas = {{1.7, -1.3}, {-1.7, -1.3}, {0, -3.0}};
        double[] v = vagas[i % 3];
        return p.m_20182_().m_82549_(right.m_82490_(v[0])).m_82549_(fwd.m_82490_(v[1]));
    }

    private static void step(ServerPlayer p, ServerLevel lvl, Pup pu, int idx, int n) {
        Vec3 alvo;
        float vel = 0.22f;
        LivingEntity tgt = null;
        if (pu.state == ATTACK) {
            Entity e = pu.target == null ? null : lvl.m_8791_(pu.target);
            if (e instanceof LivingEntity le && le.m_6084_()) tgt = le;
            // If the target can't be found or fails m_6084_, the puppet switches to idle at once
            // and takes the idle slot on this same tick.
            if (tgt == null) { pu.state = IDLE; pu.entity.attach(p.m_19879_(), IDLE); }
        }
        if (pu.state == ATTACK && tgt != null) {
            pu.ticks++;
            Vec3 dir = tgt.m_20182_().m_82546_(p.m_20182_());
            dir = new Vec3(dir.f_82479_, 0, dir.f_82481_);
            double ry = Math.toRadians(p.m_146908_());
            // When the target is level with the owner, horizontal length near zero, the owner's
            // facing is used so the vector can be normalized.
            dir = dir.m_82556_() < 1e-4 ? new Vec3(-Math.sin(ry), 0, Math.cos(ry)) : dir.m_82541_();
            // The puppet stands 2.2 blocks short of the target on the owner's side.
            alvo = tgt.m_20182_().m_82492_(dir.f_82479_ * 2.2, 0, dir.f_82481_ * 2.2);
            vel = 0.4f;
            if (pu.ticks == 14) strike(p, lvl, pu, tgt);
            // The attack ends 20 ticks after the strike, at tick 34.
            if (pu.ticks >= 34) { pu.state = IDLE; pu.entity.attach(p.m_19879_(), IDLE); }
        } else if (pu.state == GUARD) {
            pu.guardLeft--;
            alvo = slot(p, idx, n, p.f_19797_, true);
            if (pu.guardLeft <= 0) { pu.state = IDLE; pu.entity.attach(p.m_19879_(), IDLE); }
        } else {
            alvo = slot(p, idx, n, p.f_19797_, false);
        }
        Vec3 d = alvo.m_82546_(pu.pos);
        double dist = d.m_82553_();
        // Beyond 40 blocks the puppet snaps to the point. Otherwise it moves a fraction vel of the
        // distance, at least 0.08, without passing the point: at distance 10 with vel 0.22 it
        // moves 2.2, and at distance 0.2 it moves 0.08. Within 0.05 it stays still.
        if (dist > 40) {
            pu.pos = alvo;
        } else if (dist > 0.05) {
            double mv = Math.min(dist, Math.max(0.08, dist * vel));
            pu.pos = pu.pos.m_82549_(d.m_82490_(mv / dist));
        }
        float yaw;
        if (tgt != null && pu.state == ATTACK) {
            Vec3 f = tgt.m_20182_().m_82546_(pu.pos);
            yaw = Fx3D.yawOfDir(f);
        } else {
            // vigiar olhando para fora, de costas para o dono
            Vec3 to = p.m_20182_().m_82546_(pu.pos);
            // Faces away from the owner; if the two positions overlap, the owner's yaw is used.
            yaw = to.m_82556_() < 1e-3 ? p.m_146908_() : Fx3D.yawOfDir(to.m_82490_(-1));
        }
        pu.entity.m_6034_(pu.pos.f_82479_, pu.pos.f_82480_, pu.pos.f_82481_);
        pu.entity.m_146922_(yaw);
    }

    private static void strike(ServerPlayer p, ServerLevel lvl, Pup pu, LivingEntity tgt) {
        Vec3 tp = tgt.m_20182_();
        float yaw = Fx3D.yawOfDir(tp.m_82546_(pu.pos));
        // Captured before the lambdas, so a later attack order does not change the damage of hits
        // already queued.
        float b = pu.boost;
        switch (pu.type) {
            case 0 -> { // Karasu -- golpe único com veneno
                Fx3D.spawn(lvl, 222, 0, tp, yaw, 0, 1f, 0, 10, null, null);
                JutsuFx.deal(p, tgt, 8f, b);
                JutsuFx.effect(tgt, MobEffects.f_19614_, 100, 1);
                JutsuFx.snd(lvl, tp, SoundEvents.f_11669_, 0.6f, 1.8f);
            }
            case 1 -> { // Kuroari -- três golpes seguidos com empurrão
                Fx3D.spawn(lvl, 222, 1, tp, yaw, 0, 1f, 0, 10, null, null);
                for (int t = 0; t < 3; t++) {
                    // Hits fire after 0, 4 and 8 ticks, are skipped if the target fails m_6084_,
                    // and push the target away from the puppet's position as it stands when each
                    // hit runs.
                    Scheduler.after(lvl, t * 4, () -> {
                        if (!tgt.m_6084_()) return;
                        tgt.f_19802_ = 0;
                        JutsuFx.deal(p, tgt, 4f, b);
                        JutsuFx.shove(tgt, pu.pos, 0.3, 0.1);
                    });
                }
                JutsuFx.snd(lvl, tp, SoundEvents.f_11668_, 0.6f, 1.6f);
            }
            case 2 -> { // Sanshouo -- área que fere a cada segundo por 6 s
                Fx3D.spawn(lvl, 223, 0, tp, yaw, 0, 4f, 0, 120, null, null);
                JutsuFx.snd(lvl, tp, SoundEvents.f_12291_, 1f, 0.6f);
                // Six pulses at 20, 40, ..., 120 ticks hit everything near the fixed point tp,
                // within a radius of 4.2, even if the target has moved.
                for (int t = 1; t <= 6; t++) {
                    Scheduler.after(lvl, t * 20, () -> {
                        for (LivingEntity e : JutsuFx.near(p, lvl, tp, 4.2)) {
                            e.f_19802_ = 0;
                            JutsuFx.deal(p, e, 2.5f, b);
                            JutsuFx.effect(e, MobEffects.f_19614_, 50, 0);
                            JutsuFx.effect(e, MobEffects.f_19597_, 40, 1);
                        }
                    });
                }
            }
            default -> { // Hiruko -- linha perfurante em direção ao alvo
                Fx3D.spawn(lvl, 222, 3, pu.pos.m_82520_(0, 0.2, 0), yaw, 0, 1f, 0, 12, null, null);
                Vec3 dir = tp.m_82546_(pu.pos);
                dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
                // Samples points 0, 2, 4, 6 and 8 blocks along the flat direction, one block up,
                // with a radius of 1.6. Entities whose f_19802_ exceeds 10 are skipped, which
                // limits repeat hits where the spheres overlap.
                for (int i = 0; i <= 8; i += 2) {
                    Vec3 o = pu.pos.m_82549_(dir.m_82490_(i));
                    for (LivingEntity e : JutsuFx.near(p, lvl, o.m_82520_(0, 1, 0), 1.6)) {
                        if (e.f_19802_ > 10) continue;
                        JutsuFx.deal(p, e, 10f, b);
                        JutsuFx.effect(e, MobEffects.f_19614_, 80, 1);
                    }
                }
                JutsuFx.snd(lvl, tp, SoundEvents.f_12520_, 1f, 1.4f);
            }
        }
        // Particles at the target's strike point appear for every puppet type.
        lvl.m_8767_(ParticleTypes.f_123797_,
                tp.f_82479_, tp.f_82480_ + 1, tp.f_82481_, 10, 0.3, 0.4, 0.3, 0.2);
    }
}
