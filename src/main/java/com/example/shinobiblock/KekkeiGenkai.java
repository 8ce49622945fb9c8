/*
 * Tracks rare inherited bloodline traits for server players and turns each owned trait into three
 * ready-made Ability objects. Ownership is kept as one comma-joined id string in PlayerData:
 * owned() parses it, and give() and take() rewrite it. tick() grants the clan's birth trait once,
 * when the player's stage reaches the clan minimum; abilities() then pools the abilities of every
 * owned id through forKekkei(). Each Ability's effect lambda does its first hit at once and queues
 * later waves through Scheduler.after. Two shared helpers support the lambdas: pulses() for
 * repeated area damage and temp() for removing placed blocks later.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Kekkei Genkai — traços genéticos RAROS e PODEROSOS. Diferente do clã,
 * são adquiridos (nascimento raro), podem ser MÚLTIPLOS
 * por jogador, e dão HABILIDADES ÚNICAS.
 */
public class KekkeiGenkai {

    /**
     * Key for the owned ids, stored as one comma-joined string such as "mokuton,hyouton". owned(),
     * give() and take() always read or rewrite this whole string.
     */
    private static final String OWNED = "kgOwned";

    /** id -> nome do Kekkei (traços raros despertáveis). */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();
    static {
        // LinkedHashMap keeps insertion order, so ids() lists traits in this order. The keys are
        // also the stored ids and must not contain commas, because owned() splits the raw string
        // on them.
        NAMES.put("mokuton", "Mokuton (Estilo Madeira)");
        NAMES.put("hyouton", "Hyouton (Estilo Gelo)");
        NAMES.put("ranton", "Ranton (Estilo Tempestade)");
        NAMES.put("shouton", "Shouton (Estilo Cristal)");
        NAMES.put("jiton", "Jiton (Estilo Magnetismo)");
        NAMES.put("yoton", "Yoton (Estilo Lava)");
        NAMES.put("futton", "Futton (Estilo Ebulição)");
        NAMES.put("bakuton", "Bakuton (Estilo Explosão)");
        NAMES.put("shikotsumyaku", "Shikotsumyaku (Ossos)");
        NAMES.put("jinton", "Jinton (Estilo Pó)");
        NAMES.put("shakuton", "Shakuton (Estilo Calor Intenso)");
    }

    /**
     * Returns a fresh list, so callers can change it without touching NAMES.
     */
    public static List<String> ids() { return new ArrayList<>(NAMES.keySet()); }
    /**
     * An unknown id comes back unchanged rather than null; for example, nameOf("x") yields "x".
     */
    public static String nameOf(String id) { return NAMES.getOrDefault(id, id); }

    // ---- posse ----
    public static Set<String> owned(ServerPlayer p) {
        // LinkedHashSet keeps the stored order and drops repeats, and that order later sets the
        // order of abilities().
        Set<String> out = new LinkedHashSet<>();
        String raw = PlayerData.getString(p, OWNED);
        // Entries missing from NAMES are discarded: raw "mokuton,foo,mokuton" yields just
        // {mokuton}. An empty string gives an empty set without being split.
        if (!raw.isEmpty()) for (String s : raw.split(",")) if (NAMES.containsKey(s)) out.add(s);
        return out;
    }

    public static boolean give(ServerPlayer p, String id) {
        // Unknown ids are rejected before anything is written, so this method only stores known
        // ids.
        if (!NAMES.containsKey(id)) return false;
        // Adding an id the player already owns leaves the set unchanged, but the string is still
        // rewritten and true is returned.
        Set<String> set = owned(p); set.add(id);
        PlayerData.setString(p, OWNED, String.join(",", set));
        return true;
    }

    public static boolean take(ServerPlayer p, String id) {
        Set<String> set = owned(p);
        // had is false for an id the player did not own or that is unknown. The string is
        // rewritten either way, which also drops any unknown entries the raw string held, because
        // owned() filtered them out.
        boolean had = set.remove(id);
        PlayerData.setString(p, OWNED, String.join(",", set));
        return had;
    }

    /** KG que o clã desperta de nascença; alguns só para prodígios. */
    private static String bornId(String clan, boolean prodigy) {
        // Only the listed clans yield an id. Four of them require the prodigy flag: a non-prodigy
        // Senju, Hozuki, Tsuchigumo or Kagetsu gets null and so no trait.
        return switch (clan) {
            case "Senju" -> prodigy ? "mokuton" : null;
            case "Yuki" -> "hyouton";
            case "Karatachi" -> "ranton";
            case "Hoki" -> "shouton";
            case "Kazekage" -> "jiton";
            case "Iburi" -> "yoton";
            case "Hozuki" -> prodigy ? "futton" : null;
            case "Kamizuru" -> "bakuton";
            case "Kaguya" -> "shikotsumyaku";
            case "Tsuchigumo" -> prodigy ? "jinton" : null;
            case "Kagetsu" -> prodigy ? "shakuton" : null;
            default -> null;
        };
    }

    /**
     * NASCIMENTO: ao atingir o estágio mínimo do clã, desperta o KG
     * de nascença (uma única vez).
     */
    public static void tick(ServerPlayer p) {
        // The kgBorn flag limits the grant to one time. It is set before give(), so later calls
        // return here.
        if (PlayerData.getInt(p, "kgBorn") == 1) return;
        // Waits until traits exist and the stage reaches the clan minimum. Both checks repeat on
        // every call until a grant happens.
        if (!PlayerData.hasTraits(p) || Jutsus.stage(p) < Jutsus.minStageClan(p)) return;
        String clan = Clans.name(PlayerData.getTraits(p).clan);
        String id = bornId(clan, Jutsus.isProdigy(p));
        // A clan without a birth trait leaves kgBorn unset, so this whole check runs again on
        // every later call.
        if (id == null) return;
        PlayerData.setInt(p, "kgBorn", 1);
        give(p, id);
        p.m_213846_(Component.m_237113_("Seu sangue desperta: " + nameOf(id) + "! (tecla C até Kekkei Genkai)"));
        // sync runs only after the id is stored and the message is sent.
        AbilitySystem.sync(p);
    }

    // ---- pool de habilidades (tecla C) ----
    public static List<Ability> abilities(ServerPlayer p) {
        List<Ability> out = new ArrayList<>();
        // Joins the three abilities of each owned id in owned order; owning mokuton then hyouton
        // gives six entries, with Mokuton's first.
        for (String id : owned(p)) out.addAll(forKekkei(id));
        return out;
    }

    private static Ability ability(String id, String name, float chakra, int cooldown, Ability.Effect fx) {
        // Every id gets the prefix "kg_", so moku_prisao becomes kg_moku_prisao; chakra and
        // cooldown pass through unchanged.
        return new Ability("kg_" + id, name, chakra, cooldown, fx);
    }

    // ---- habilidades de cada KG

    // Mokuton
    static final Ability MOKU_PRISAO = ability("moku_prisao", "Mokuton: Shichuuro (Prisão de Madeira)", 35, 400, p -> {
        // Picks one target within 18 blocks and the 0.85 cone threshold. With no target, the cast
        // ends with a message before any effect or block change.
        LivingEntity t = AbilityTools.nearestInCone(p, 18.0, 0.85);
        if (t == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        ServerLevel lv = p.m_284548_();
        JutsuFx.effect(t, MobEffects.f_19597_, 120, 6);
        JutsuFx.deal(p, t, 3f, 1f);
        List<BlockPos> placed = new ArrayList<>();
        BlockPos c = t.m_20183_();
        // Walks the 3x3 ring around the target's block, skipping the centre where dx and dz are
        // both 0, three blocks high: 8 columns x 3 = 24 candidate positions.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (dx != 0 || dz != 0)
                    for (int dy = 0; dy <= 2; dy++) {
                        BlockPos bb = c.m_7918_(dx, dy, dz);
                        // Only positions that pass the m_60795_ check are filled and recorded, so
                        // existing blocks are not overwritten and are never queued for removal.
                        if (lv.m_8055_(bb).m_60795_()) { lv.m_46597_(bb, Blocks.f_49999_.m_49966_()); placed.add(bb); }
                    }
        JutsuFx.pop(lv, mid(t), ParticleTypes.f_123748_, 40, 0.8, 0.1);
        Fx3D.spawn(lv, 140, 0, Vec3.m_82539_(c), 0, 0, 1.5f, 2.8f, 140, null, null);
        JutsuFx.snd(lv, t.m_20182_(), SoundEvents.f_12635_, 1.0f, 0.7f);
        // placed is already complete here because the loop ran synchronously. temp removes these
        // blocks 140 ticks later if they still hold the same block.
        temp(lv, placed, Blocks.f_49999_, 140);
    });
    static final Ability MOKU_FLORESTA = ability("moku_floresta", "Mokuton: Jukai Koutan (Surgimento da Floresta)", 45, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        // Aims up to 10 blocks ahead and snaps to the ground; all nine scheduled tasks capture
        // this same c.
        Vec3 c = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 10.0, false));
        List<BlockPos> placed = new ArrayList<>();
        Fx3D.spawn(lv, 141, 0, c, 0, 0, 6.0f, 0.0f, 200, null, null);
        // Nine columns, one every 3 ticks, from tick 0 to tick 24.
        for (int i = 0; i < 9; i++) {
            final int k = i;
            Scheduler.after(lv, i * 3, () -> {
                // Each column turns 2.4 radians further and moves 0.45 outward, giving a spiral:
                // k=0 sits 0.6 from c, and k=8 sits 0.6+3.6=4.2 away.
                double ang = k * 2.4;
                double rad = 0.6 + k * 0.45;
                BlockPos base = BlockPos.m_274561_(c.f_82479_ + Math.cos(ang) * rad, c.f_82480_,
                        c.f_82481_ + Math.sin(ang) * rad);
                // Height is 3 + k%3, so 3, 4 or 5 blocks. The lowest two use the first block type
                // and any higher ones the second.
                for (int h = 0; h < 3 + (k % 3); h++) {
                    BlockPos bb = base.m_6630_(h);
                    if (lv.m_8055_(bb).m_60795_()) {
                        lv.m_46597_(bb, h < 2 ? Blocks.f_49999_.m_49966_() : Blocks.f_50050_.m_49966_());
                        // placed is shared by all nine tasks and fills up over time, so cleanup
                        // must read it later, not at cast time.
                        placed.add(bb);
                    }
                }
                Vec3 v = Vec3.m_82512_(base);
                JutsuFx.pop(lv, v.m_82520_(0, 1, 0), ParticleTypes.f_123748_, 10, 0.4, 0.05);
                for (LivingEntity e : JutsuFx.near(p, lv, v, 2.2)) {
                    JutsuFx.deal(p, e, 4f, boost);
                    JutsuFx.shove(e, v, 0.6, 0.5);
                }
            });
        }
        // Cleanup at tick 200 comes well after the last column at tick 24. It removes a recorded
        // position only while that position still holds one of the two placed types.
        Scheduler.after(lv, 200, () -> {
            for (BlockPos bb : placed)
                if (lv.m_8055_(bb).m_60713_(Blocks.f_49999_) || lv.m_8055_(bb).m_60713_(Blocks.f_50050_))
                    lv.m_7471_(bb, false);
        });
    });
    static final Ability MOKU_CURA = ability("moku_cura", "Mokuton: Cura Verde", 40, 600, p -> {
        p.m_5634_(8f);
        JutsuFx.effect(p, MobEffects.f_19605_, 160, 1);
        JutsuFx.effect(p, MobEffects.f_19606_, 100, 0);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0), ParticleTypes.f_123748_, 50, 0.7, 0.1);
        Fx3D.spawn(p.m_284548_(), 142, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 50, p.m_20148_(), null);
        JutsuFx.snd(p.m_284548_(), p.m_20182_(), SoundEvents.f_144243_, 1.0f, 1.3f);
    });

    // Hyouton
    static final Ability HYO_ESPELHOS = ability("hyo_espelhos", "Hyouton: Cúpula de Espelhos de Gelo", 40, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        // c is fixed at cast time, so the dome stays in place even if the caster moves.
        Vec3 c = p.m_20182_();
        Fx3D.spawn(lv, 143, 0, c, 0, 0, 6.0f, 0.0f, 60, null, null);
        // Five pulses at ticks 0, 6, 12, 18 and 24, with each ring 0.5 higher, rising from 0.3 to
        // 2.3 above c.
        for (int i = 0; i < 5; i++) {
            final int k = i;
            Scheduler.after(lv, i * 6, () -> {
                JutsuFx.ring(lv, c.m_82520_(0, 0.3 + k * 0.5, 0), 6.0, ParticleTypes.f_175821_, 36);
                for (LivingEntity e : JutsuFx.near(p, lv, c, 6.0)) {
                    e.m_146917_(260);
                    JutsuFx.effect(e, MobEffects.f_19597_, 80, 3);
                    // f_19802_ is cleared just before each deal. The river, bone forest, dust cube
                    // and pulses() repeat this step before their repeated hits.
                    e.f_19802_ = 0;
                    JutsuFx.deal(p, e, 1.5f, boost);
                }
            });
        }
        JutsuFx.snd(lv, c, SoundEvents.f_11983_, 1.0f, 1.5f);
    });
    static final Ability HYO_SENBON = ability("hyo_senbon", "Hyouton: Senbon de Gelo", 20, 140, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 d = dirOf(p);
        // Five needles, rotated around the vertical by rotY offsets of -14, -7, 0, 7 and 14.
        for (int i = -2; i <= 2; i++) {
            Vec3 dir = JutsuFx.rotY(d, i * 7);
            JutsuFx.projectile(p, JutsuFx.hand(p), dir, 1.4, 22.0, 0.6, 0.0, true,
                    (l, pos, tt) -> JutsuFx.pop(l, pos, ParticleTypes.f_175821_, 2, 0.02, 0),
                    (l, pos, t) -> {
                        // The hit callback may receive a null entity. Damage and slow apply only
                        // when there is a target, but the burst particles play either way.
                        if (t != null) {
                            JutsuFx.deal(p, t, 3.5f, boost);
                            t.m_146917_(160);
                            JutsuFx.effect(t, MobEffects.f_19597_, 60, 2);
                        }
                        JutsuFx.pop(l, pos, ParticleTypes.f_123754_, 6, 0.2, 0.05);
                    });
        }
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12474_, 1.0f, 1.6f);
    });
    static final Ability HYO_ARMADURA = ability("hyo_armadura", "Hyouton: Armadura de Gelo", 30, 600, p -> {
        JutsuFx.effect(p, MobEffects.f_19617_, 300, 3);
        JutsuFx.effect(p, MobEffects.f_19606_, 300, 0);
        JutsuFx.ring(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0), 1.0, ParticleTypes.f_175821_, 30);
        Fx3D.spawn(p.m_284548_(), 145, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 300, p.m_20148_(), null);
        JutsuFx.snd(p.m_284548_(), p.m_20182_(), SoundEvents.f_11986_, 1.0f, 1.2f);
    });

    // Ranton
    static final Ability RAN_LASER = ability("ran_laser", "Ranton: Laser Circus", 35, 300, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        List<LivingEntity> list = AbilityTools.inCone(p, 24.0, 0.5);
        if (list.isEmpty()) { say(p, "Nenhum alvo à frente."); return; }
        // n counts the beams already fired.
        int n = 0;
        for (LivingEntity e : list) {
            // n++ >= 3 lets n = 0, 1 and 2 through and breaks on the fourth entry, so at most
            // three beams fire, in the order inCone returned.
            if (n++ >= 3) break;
            Vec3 ld = mid(e).m_82546_(JutsuFx.hand(p));
            // The beam's length argument is the distance from hand to target, and its yaw and
            // pitch come from the same vector.
            Fx3D.spawn(lv, 153, 0, JutsuFx.hand(p), Fx3D.yawOfDir(ld), Fx3D.pitchOfDir(ld), 1.0f, (float) ld.m_82553_(), 8, null, null);
            JutsuFx.deal(p, e, 7f, boost);
            JutsuFx.effect(e, MobEffects.f_19597_, 40, 2);
        }
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12090_, 0.6f, 1.8f);
    });
    static final Ability RAN_NUVEM = ability("ran_nuvem", "Ranton: Nuvem Escura", 40, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 c = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 16.0, false));
        Fx3D.spawn(lv, 154, 0, c, 0, 0, 5.0f, 0.0f, 50, null, null);
        // Five pulses every 8 ticks (ticks 0 to 32), each dealing 3 within radius 5 and slowing
        // targets; the sound plays after each pulse's hits.
        pulses(p, c, 5.0, 5, 8, 3f, boost, ParticleTypes.f_175830_,
                () -> JutsuFx.snd(lv, c, SoundEvents.f_12090_, 0.5f, 1.4f),
                e -> JutsuFx.effect(e, MobEffects.f_19597_, 30, 3));
    });
    static final Ability RAN_IMPULSO = ability("ran_impulso", "Ranton: Impulso Tempestuoso", 25, 400, p -> {
        // Self-buff only: three effects last 160 ticks, the same lifetime given to the spawned
        // effect.
        Fx3D.spawn(p.m_284548_(), 155, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 160, p.m_20148_(), null);
        JutsuFx.effect(p, MobEffects.f_19596_, 160, 2);
        JutsuFx.effect(p, MobEffects.f_19603_, 160, 1);
        JutsuFx.effect(p, MobEffects.f_19606_, 160, 0);
        JutsuFx.ring(p.m_284548_(), p.m_20182_().m_82520_(0, 0.2, 0), 1.3, ParticleTypes.f_175830_, 30);
    });

    // Shouton
    static final Ability SHO_LANCAS = ability("sho_lancas", "Shouton: Lanças de Cristal", 30, 200, p -> {
        float boost = Progress.abilityBoost(p);
        Vec3 d = dirOf(p);
        // Three spears at rotY offsets -9, 0 and 9; each hit pushes its target away from the
        // impact point.
        for (int i = -1; i <= 1; i++) {
            JutsuFx.projectile(p, JutsuFx.hand(p), JutsuFx.rotY(d, i * 9), 1.6, 26.0, 0.7, 0.0, true,
                    (l, pos, tt) -> JutsuFx.pop(l, pos, ParticleTypes.f_123810_, 2, 0.03, 0),
                    (l, pos, t) -> {
                        if (t != null) {
                            JutsuFx.deal(p, t, 7f, boost);
                            JutsuFx.shove(t, pos, 0.3, 0.2);
                        }
                        JutsuFx.pop(l, pos, ParticleTypes.f_123797_, 10, 0.3, 0.2);
                        JutsuFx.snd(l, pos, SoundEvents.f_144242_, 0.8f, 1.2f);
                    });
        }
    });
    static final Ability SHO_BARREIRA = ability("sho_barreira", "Shouton: Barreira de Cristal", 35, 400, p -> {
        ServerLevel lv = p.m_284548_();
        Direction dir = p.m_6350_();
        Direction side = dir.m_122427_();
        // The wall is centred 3 blocks ahead along the facing direction, and side, from m_122427_,
        // spans its width.
        BlockPos center = p.m_20183_().m_5484_(dir, 3);
        List<BlockPos> placed = new ArrayList<>();
        // Five wide (dx -2..2) by four high (dy 0..3), so at most 20 blocks, and only where the
        // check passes.
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = 0; dy <= 3; dy++) {
                BlockPos bb = center.m_5484_(side, dx).m_6630_(dy);
                if (lv.m_8055_(bb).m_60795_()) { lv.m_46597_(bb, Blocks.f_152490_.m_49966_()); placed.add(bb); }
            }
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_144048_, 1.0f, 0.8f);
        Fx3D.spawn(lv, 147, 0, Vec3.m_82539_(center), dir.m_122435_(), 0, 5.0f, 4.0f, 260, null, null);
        // Removed after 260 ticks, the same lifetime as the wall effect.
        temp(lv, placed, Blocks.f_152490_, 260);
    });
    static final Ability SHO_CORPO = ability("sho_corpo", "Shouton: Corpo de Cristal", 30, 600, p -> {
        JutsuFx.effect(p, MobEffects.f_19606_, 160, 2);
        JutsuFx.effect(p, MobEffects.f_19597_, 160, 0);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0), ParticleTypes.f_123810_, 40, 0.6, 0.05);
        Fx3D.spawn(p.m_284548_(), 148, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 160, p.m_20148_(), null);
        JutsuFx.snd(p.m_284548_(), p.m_20182_(), SoundEvents.f_144053_, 1.0f, 1.0f);
    });

    // Jiton
    static final Ability JI_ATRAIR = ability("ji_atrair", "Jiton: Atração Magnética", 25, 250, p -> {
        ServerLevel lv = p.m_284548_();
        Fx3D.spawn(lv, 156, 0, p.m_20182_(), p.m_146908_(), 0, 4.0f, 0, 20, p.m_20148_(), null);
        for (LivingEntity e : AbilityTools.inCone(p, 14.0, 0.6)) {
            // Points from the target to the caster, normalized and then scaled to 1.2. Only its x
            // and z are used, with y replaced by a fixed 0.3, so a target 10 blocks away is pulled
            // as hard as one 2 blocks away.
            Vec3 pull = p.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(1.2);
            e.m_20334_(pull.f_82479_, 0.3, pull.f_82481_);
            e.f_19864_ = true;   // dispara a sincronização de movimento
            JutsuFx.line(lv, mid(e), p.m_20182_().m_82520_(0, 1, 0), ParticleTypes.f_175830_, 2.0);
        }
        JutsuFx.ring(lv, p.m_20182_().m_82520_(0, 0.5, 0), 3.0, ParticleTypes.f_123809_, 30);
    });
    static final Ability JI_REPELIR = ability("ji_repelir", "Jiton: Repulsão Magnética", 30, 300, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Fx3D.spawn(lv, 156, 0, p.m_20182_(), p.m_146908_(), 0, 5.0f, 1.0f, 16, p.m_20148_(), null);
        // Everyone within 6 takes 4 and is pushed away from the caster with strength 1.6.
        for (LivingEntity e : JutsuFx.near(p, lv, p.m_20182_(), 6.0)) {
            JutsuFx.deal(p, e, 4f, boost);
            JutsuFx.shove(e, p.m_20182_(), 1.6, 0.5);
        }
        JutsuFx.ring(lv, p.m_20182_().m_82520_(0, 0.5, 0), 5.0, ParticleTypes.f_123797_, 40);
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12008_, 1.0f, 0.6f);
    });
    static final Ability JI_CICLONE = ability("ji_ciclone", "Jiton: Ciclone de Ferro", 45, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 c = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 12.0, false));
        Fx3D.spawn(lv, 157, 0, c, 0, 0, 3.0f, 0.0f, 50, null, null);
        // Six pulses every 6 ticks (ticks 0 to 30), each dealing 2.5. The negative shove strength
        // reverses the push, drawing targets toward c, and no per-pulse sound is passed.
        pulses(p, c, 5.0, 6, 6, 2.5f, boost, ParticleTypes.f_123762_, null, e -> {
            JutsuFx.shove(e, c, -0.5, 0.45);   // puxa pro centro
            JutsuFx.effect(e, MobEffects.f_19597_, 20, 2);
        });
    });

    // Yoton
    static final Ability YO_BOLA = ability("yo_bola", "Yoton: Bola de Lava", 35, 250, p -> {
        float boost = Progress.abilityBoost(p);
        // On impact, everyone within 3.5 of the hit point takes 10 and gets m_20254_(6), whether
        // or not an entity was hit directly.
        JutsuFx.projectile(p, JutsuFx.mouth(p), dirOf(p), 1.1, 28.0, 0.9, 0.012, false,
                (l, pos, tt) -> {
                    JutsuFx.pop(l, pos, ParticleTypes.f_123756_, 3, 0.15, 0);
                    JutsuFx.pop(l, pos, ParticleTypes.f_123744_, 3, 0.15, 0.01);
                },
                (l, pos, t) -> {
                    JutsuFx.pop(l, pos, ParticleTypes.f_123756_, 30, 1.0, 0.3);
                    JutsuFx.pop(l, pos, ParticleTypes.f_123813_, 2, 0.6, 0);
                    JutsuFx.snd(l, pos, SoundEvents.f_11913_, 0.8f, 1.2f);
                    for (LivingEntity e : JutsuFx.near(p, l, pos, 3.5)) { JutsuFx.deal(p, e, 10f, boost); e.m_20254_(6); }
                });
    });
    static final Ability YO_RIO = ability("yo_rio", "Yoton: Rio de Lava", 40, 400, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 start = p.m_20182_();
        // The direction is flattened and normalized again so the river runs level, with each step
        // exactly 1.2 apart.
        Vec3 d = JutsuFx.flat(dirOf(p)).m_82541_();
        Fx3D.spawn(lv, 144, 0, start, Fx3D.yawOfDir(d), 0, 1.9f, 10.8f, 40, null, null);
        // Nine spots, 1.2 to 10.8 blocks ahead, matching the 10.8 length given to the effect. One
        // spot is revealed every 2 ticks, from tick 2 to tick 18.
        for (int i = 1; i <= 9; i++) {
            final int k = i;
            Scheduler.after(lv, i * 2, () -> {
                // Each spot is snapped to the ground separately, so the river follows uneven
                // terrain.
                Vec3 pos = JutsuFx.ground(lv, start.m_82549_(d.m_82490_(k * 1.2)));
                JutsuFx.pop(lv, pos.m_82520_(0, 0.3, 0), ParticleTypes.f_123756_, 6, 0.5, 0.1);
                JutsuFx.pop(lv, pos.m_82520_(0, 0.5, 0), ParticleTypes.f_123744_, 8, 0.5, 0.03);
                for (LivingEntity e : JutsuFx.near(p, lv, pos, 1.8)) {
                    e.f_19802_ = 0;
                    JutsuFx.deal(p, e, 3f, boost);
                    e.m_20254_(4);
                    JutsuFx.effect(e, MobEffects.f_19597_, 40, 2);
                }
            });
        }
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12032_, 1.0f, 0.7f);
    });
    static final Ability YO_PELE = ability("yo_pele", "Yoton: Pele de Lava", 35, 600, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        JutsuFx.effect(p, MobEffects.f_19607_, 200, 0);
        JutsuFx.effect(p, MobEffects.f_19606_, 200, 0);
        Fx3D.spawn(lv, 149, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 200, p.m_20148_(), null);
        // Eight bursts, one every 20 ticks from tick 0 to tick 140. Each reads the caster's
        // current position, so the aura moves with them; a burst returns early once p.m_213877_()
        // is true.
        for (int i = 0; i < 8; i++) {
            Scheduler.after(lv, i * 20, () -> {
                if (p.m_213877_()) return;
                JutsuFx.ring(lv, p.m_20182_().m_82520_(0, 0.8, 0), 1.5, ParticleTypes.f_123756_, 14);
                for (LivingEntity e : JutsuFx.near(p, lv, p.m_20182_(), 3.0)) {
                    JutsuFx.deal(p, e, 2f, boost);
                    e.m_20254_(3);
                }
            });
        }
    });

    // Futton
    static final Ability FU_NEVOA = ability("fu_nevoa", "Futton: Névoa Fervente", 40, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 c = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 14.0, false));
        Fx3D.spawn(lv, 158, 0, c, 0, 0, 5.0f, 0.0f, 60, null, null);
        // Five pulses every 10 ticks (ticks 0 to 40), each dealing 3 within radius 5 and adding
        // two effects per hit.
        pulses(p, c, 5.0, 5, 10, 3f, boost, ParticleTypes.f_123796_,
                () -> JutsuFx.snd(lv, c, SoundEvents.f_11937_, 0.6f, 0.7f),
                e -> { JutsuFx.effect(e, MobEffects.f_19610_, 40, 0); JutsuFx.effect(e, MobEffects.f_19613_, 60, 0); });
    });
    static final Ability FU_VAPOR = ability("fu_vapor", "Futton: Vapor Explosivo", 35, 300, p -> {
        float boost = Progress.abilityBoost(p);
        JutsuFx.projectile(p, JutsuFx.mouth(p), dirOf(p), 1.2, 22.0, 0.9, 0.0, false,
                (l, pos, tt) -> JutsuFx.pop(l, pos, ParticleTypes.f_123796_, 4, 0.2, 0.02),
                (l, pos, t) -> {
                    JutsuFx.pop(l, pos, ParticleTypes.f_123796_, 40, 1.2, 0.2);
                    JutsuFx.pop(l, pos, ParticleTypes.f_123813_, 1, 0.3, 0);
                    JutsuFx.snd(l, pos, SoundEvents.f_11913_, 0.7f, 1.5f);
                    // The burst reaches 4 blocks from the impact, with 8 damage and an 80-tick
                    // effect per entity.
                    for (LivingEntity e : JutsuFx.near(p, l, pos, 4.0)) { JutsuFx.deal(p, e, 8f, boost); JutsuFx.effect(e, MobEffects.f_19613_, 80, 1); }
                });
    });
    static final Ability FU_COBERTURA = ability("fu_cobertura", "Futton: Cobertura de Vapor", 25, 500, p -> {
        Fx3D.spawn(p.m_284548_(), 160, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 160, p.m_20148_(), null);
        JutsuFx.effect(p, MobEffects.f_19609_, 160, 0);
        JutsuFx.effect(p, MobEffects.f_19596_, 160, 1);
        JutsuFx.pop(p.m_284548_(), p.m_20182_().m_82520_(0, 1, 0), ParticleTypes.f_123796_, 60, 0.8, 0.05);
    });

    // Bakuton
    static final Ability BA_EXPLOSAO = ability("ba_explosao", "Bakuton: Explosão de Chakra", 40, 300, p -> {
        float boost = Progress.abilityBoost(p);
        JutsuFx.projectile(p, JutsuFx.hand(p), dirOf(p), 1.3, 26.0, 0.8, 0.004, false,
                (l, pos, tt) -> JutsuFx.pop(l, pos, ParticleTypes.f_123815_, 3, 0.1, 0.01),
                (l, pos, t) -> {
                    Fx3D.spawn(l, 163, 0, pos.m_82492_(0, 0.4, 0), 0, 0, 1.0f, 0.0f, 10, null, null);
                    JutsuFx.pop(l, pos, ParticleTypes.f_123812_, 1, 0, 0);
                    JutsuFx.pop(l, pos, ParticleTypes.f_123744_, 30, 1.2, 0.2);
                    JutsuFx.snd(l, pos, SoundEvents.f_11913_, 1.2f, 0.9f);
                    // Everyone within 4 of the impact takes 12 and is pushed outward with strength
                    // 1.0.
                    for (LivingEntity e : JutsuFx.near(p, l, pos, 4.0)) { JutsuFx.deal(p, e, 12f, boost); JutsuFx.shove(e, pos, 1.0, 0.5); }
                });
    });
    static final Ability BA_MINAS = ability("ba_minas", "Bakuton: Minas de Chakra", 45, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 c = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 12.0, false));
        List<Vec3> spots = new ArrayList<>();
        // Three mines, 2.2 from c, rotated by 0, 120 and 240; each is snapped to the ground
        // separately.
        for (int i = 0; i < 3; i++) spots.add(JutsuFx.ground(lv, c.m_82549_(JutsuFx.rotY(new Vec3(2.2, 0, 0), i * 120))));
        for (Vec3 s : spots) {
            JutsuFx.pop(lv, s.m_82520_(0, 0.2, 0), ParticleTypes.f_123815_, 8, 0.2, 0.01);
            Fx3D.spawn(lv, 162, 0, s, 0, 0, 1.0f, 0.0f, 40, null, null);
        }
        // All three detonate together 40 ticks later, at the positions fixed now, matching the
        // 40-tick markers spawned just above.
        Scheduler.after(lv, 40, () -> {
            for (Vec3 s : spots) {
                Fx3D.spawn(lv, 163, 0, s, 0, 0, 1.0f, 0.0f, 10, null, null);
                JutsuFx.pop(lv, s.m_82520_(0, 0.5, 0), ParticleTypes.f_123813_, 2, 0.4, 0);
                JutsuFx.pop(lv, s.m_82520_(0, 0.5, 0), ParticleTypes.f_123744_, 15, 0.6, 0.1);
                JutsuFx.snd(lv, s, SoundEvents.f_11913_, 0.8f, 1.1f);
                for (LivingEntity e : JutsuFx.near(p, lv, s, 3.0)) { JutsuFx.deal(p, e, 8f, boost); JutsuFx.shove(e, s, 0.8, 0.5); }
            }
        });
    });
    static final Ability BA_IMPULSO = ability("ba_impulso", "Bakuton: Impulso Explosivo", 30, 350, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 d = dirOf(p);
        Fx3D.spawn(lv, 163, 0, p.m_20182_(), 0, 0, 1.0f, 0.0f, 10, null, null);
        JutsuFx.pop(lv, p.m_20182_().m_82520_(0, 0.5, 0), ParticleTypes.f_123813_, 2, 0.3, 0);
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_11913_, 0.8f, 1.3f);
        // Before launching, hits everyone within 3 of the caster for 5 and pushes them outward.
        for (LivingEntity e : JutsuFx.near(p, lv, p.m_20182_(), 3.0)) {
            JutsuFx.deal(p, e, 5f, boost);
            JutsuFx.shove(e, p.m_20182_(), 1.0, 0.4);
        }
        // Impulso: projeta o próprio shinobi na direção do olhar.
        p.m_20334_(d.f_82479_ * 1.8, Math.max(0.35, d.f_82480_ * 1.2), d.f_82481_ * 1.8);
        // The launch above sets horizontal speed to 1.8 times the look vector and vertical speed
        // to at least 0.35. Looking down with y = -0.5 gives -0.6, which is raised to 0.35;
        // looking up with y = 0.5 gives 0.6.
        p.f_19864_ = true;
        p.f_19789_ = 0f;
    });


    /**
     * Shared dust particle for the bone attacks' trails, fan lines and spikes.
     */
    private static final DustParticleOptions BONE =
            new DustParticleOptions(new Vector3f(0.95f, 0.93f, 0.85f), 1.3f);

    // Shikotsumyaku: ossos à curta distância ou
    // controlado (a floresta brota onde o shinobi mira).
    static final Ability SHI_TIRO = ability("shi_tiro", "Shikotsumyaku: Teshi Sendan (Tiro de Ossos)", 25, 160, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 look = dirOf(p);
        // Three bones at rotY offsets -9, 0 and 9.
        for (int i = -1; i <= 1; i++) {
            Vec3 d = JutsuFx.rotY(look, i * 9);
            JutsuFx.projectile(p, JutsuFx.hand(p), d, 1.7, 24.0, 0.8, 0.0, false,
                    (l, pos, tt) -> l.m_8767_(BONE, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.05, 0.05, 0.05, 0),
                    (l, pos, t) -> {
                        JutsuFx.pop(l, pos, ParticleTypes.f_123797_, 8, 0.2, 0.2);
                        if (t != null) {
                            JutsuFx.deal(p, t, 7f, boost);
                            JutsuFx.effect(t, MobEffects.f_19597_, 30, 1);
                        }
                    });
        }
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12382_, 1.0f, 1.4f);
    });

    /** Tsubaki no Mai: leque de ossos — corta tudo à frente e te projeta. */
    static final Ability SHI_TSUBAKI = ability("shi_tsubaki", "Shikotsumyaku: Tsubaki no Mai (Espada de Osso)", 30, 240, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 d = dirOf(p);
        Vec3 origin = p.m_146892_();
        // Os 9 ossos, em leque.
        for (int i = -4; i <= 4; i++) {
            // Nine lines at rotY offsets i*14 for i = -4..4 (-56 to 56), each drawn from 0.8 to
            // 3.4 along its rotated direction.
            Vec3 e = JutsuFx.rotY(d, i * 14).m_82490_(3.4);
            JutsuFx.line(lv, origin.m_82549_(JutsuFx.rotY(d, i * 14).m_82490_(0.8)), origin.m_82549_(e), BONE, 3.0);
        }
        // Damage uses a separate, wider cone test (reach 4.2, threshold 0.2) rather than the drawn
        // lines.
        for (LivingEntity e : AbilityTools.inCone(p, 4.2, 0.2)) {
            JutsuFx.deal(p, e, 11f, boost);
            JutsuFx.shove(e, p.m_20182_(), 0.7, 0.2);
        }
        JutsuFx.pop(lv, origin.m_82549_(d.m_82490_(2.0)), ParticleTypes.f_123766_, 3, 0.8, 0);
        Fx3D.spawn(lv, 165, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 12, p.m_20148_(), null);
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12317_, 1.0f, 0.8f);
        // Adds half the look direction's x and z plus 0.1 upward to the current velocity. The
        // explosive dash, by contrast, replaces velocity outright.
        p.m_20256_(p.m_20184_().m_82520_(d.f_82479_ * 0.5, 0.1, d.f_82481_ * 0.5));
        p.f_19864_ = true;
    });

    /** Sawarabi no Mai: alvo CONTROLADO — a floresta de ossos brota onde o
     *  shinobi olha (até 12 blocos), crescendo em espiral e empalando. */
    static final Ability SHI_SAWARABI = ability("shi_sawarabi", "Shikotsumyaku: Sawarabi no Mai (Floresta de Ossos)", 45, 500, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 c = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 12.0, true));
        List<BlockPos> placed = new ArrayList<>();
        Fx3D.spawn(lv, 166, 0, c, 0, 0, 5.0f, 0.0f, 120, null, null);
        for (int i = 0; i < 18; i++) {
            final int k = i;
            // i / 2 is integer division: spikes 0 and 1 rise at tick 0, and spikes 16 and 17 at
            // tick 8.
            Scheduler.after(lv, i / 2, () -> { // dois ossos por tick
                double ang = k * 2.4;
                // The angle steps by 2.4 radians while the radius cycles through nine values, 0.4
                // to 4.4, so spikes k and k+9 share a radius.
                double rad = 0.4 + (k % 9) * 0.5;
                BlockPos base = BlockPos.m_274561_(c.f_82479_ + Math.cos(ang) * rad, c.f_82480_,
                        c.f_82481_ + Math.sin(ang) * rad);
                // Height is 2 + k%3, giving spikes 2 to 4 blocks tall.
                for (int h = 0; h < 2 + (k % 3); h++) {
                    BlockPos bb = base.m_6630_(h);
                    if (lv.m_8055_(bb).m_60795_()) {
                        lv.m_46597_(bb, Blocks.f_50453_.m_49966_());
                        placed.add(bb);
                    }
                }
                Vec3 v = Vec3.m_82512_(base);
                JutsuFx.pop(lv, v.m_82520_(0, 1, 0), BONE, 6, 0.3, 0.02);
                for (LivingEntity e : JutsuFx.near(p, lv, v, 1.6)) {
                    e.f_19802_ = 0;
                    JutsuFx.deal(p, e, 4f, boost);
                    JutsuFx.shove(e, v, 0.3, 0.6);
                }
            });
        }
        JutsuFx.snd(lv, c, SoundEvents.f_12423_, 1.2f, 0.5f);
        // temp is scheduled now but reads placed at tick 120. By then every spike, the last at
        // tick 8, has added its blocks.
        temp(lv, placed, Blocks.f_50453_, 120); // os ossos somem
    });

    // Jinton
    private static final DustParticleOptions DUST =
            new DustParticleOptions(
                    new Vector3f(0.78f, 0.62f, 0.38f), 1.2f);

    /** Genkai Hakuri: cubo de desintegração na criatura mais perto
     *  do olhar (<=20 blocos). Prende com lentidão e, após 26 ticks,
     *  causa dano pesado. */
    static final Ability JIN_CUBO = ability("jin_cubo", "Jinton: Genkai Hakuri (Cubo de Pó)", 45, 500, p -> {
        // A narrower pick than the wood prison: 20 blocks with threshold 0.88.
        LivingEntity t = AbilityTools.nearestInCone(p, 20.0, 0.88);
        if (t == null) { say(p, "Nenhum alvo no seu olhar."); return; }
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        // center is fixed at cast time, so the boxes are drawn where the target stood even if it
        // moves away.
        Vec3 center = t.m_20182_();
        JutsuFx.effect(t, MobEffects.f_19597_, 60, 9); // anulado enquanto a caixa fecha
        Fx3D.spawn(lv, 167, 0, center, 0, 0, 2.2f, 0.0f, 30, null, null);
        // Caixas a cada 6 ticks encolhendo em volta do alvo.
        for (int i = 0; i <= 3; i++) {
            final int k = i;
            Scheduler.after(lv, i * 6, () -> {
                // Box half-size shrinks by 0.45 per step: 2.2, 1.75, 1.3 and 0.85 at ticks 0, 6,
                // 12 and 18. Each box has four corner posts of height 2s and rings at the bottom
                // and top.
                double s = 2.2 - k * 0.45;
                for (int dx = -1; dx <= 1; dx += 2)
                    for (int dz = -1; dz <= 1; dz += 2)
                        JutsuFx.line(lv, center.m_82520_(dx * s, 0, dz * s), center.m_82520_(dx * s, s * 2.0, dz * s), DUST, 3.0);
                JutsuFx.ring(lv, center.m_82520_(0, 0.1, 0), s * 1.2, DUST, 24);
                JutsuFx.ring(lv, center.m_82520_(0, s * 2.0, 0), s * 1.2, DUST, 24);
            });
        }
        Scheduler.after(lv, 26, () -> {
            // The final hit at tick 26, after the last box at 18, happens only while t.m_6084_()
            // holds. It reads the target's current middle, not center.
            if (!t.m_6084_()) return;
            JutsuFx.pop(lv, mid(t), ParticleTypes.f_123783_, 80, 1.0, 0.05);
            JutsuFx.pop(lv, mid(t), DUST, 60, 0.8, 0.1);
            t.f_19802_ = 0;
            JutsuFx.deal(p, t, 22f, boost);
            JutsuFx.snd(lv, mid(t), SoundEvents.f_11913_, 0.7f, 1.8f);
        });
        JutsuFx.snd(lv, center, SoundEvents.f_12331_, 1.2f, 0.5f);
    });

    /** Genkai Shitei: raio de pó direcional (<=20 blocos): dano em todos
     *  no feixe. */
    static final Ability JIN_RAIO = ability("jin_raio", "Jinton: Raio de Pó", 30, 240, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 origin = JutsuFx.hand(p);
        Vec3 d = dirOf(p);
        Fx3D.spawn(lv, 168, 0, origin, Fx3D.yawOfDir(d), Fx3D.pitchOfDir(d), 1.0f, 20.0f, 8, null, null);
        // Every entity within 20 blocks that passes the tight 0.93 threshold takes 13, not only
        // the first one found.
        for (LivingEntity e : AbilityTools.inCone(p, 20.0, 0.93)) {
            JutsuFx.deal(p, e, 13f, boost);
            JutsuFx.pop(lv, mid(e), ParticleTypes.f_123783_, 25, 0.5, 0.05);
        }
        JutsuFx.snd(lv, origin, SoundEvents.f_11739_, 0.8f, 1.9f);
    });

    /** Tempestade de pó na área mirada — pulsos de dano e lentidão. */
    static final Ability JIN_TEMPESTADE = ability("jin_tempestade", "Jinton: Tempestade de Pó", 40, 450, p -> {
        ServerLevel lv = p.m_284548_();
        Vec3 center = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 14.0, true));
        Fx3D.spawn(lv, 169, 0, center, 0, 0, 5.0f, 0.0f, 58, null, null);
        // Six pulses every 8 ticks (ticks 0 to 40), each dealing 5 within radius 5. The extra
        // burst and sound run after each pulse's hits.
        pulses(p, center, 5.0, 6, 8, 5f, Progress.abilityBoost(p), DUST,
                () -> { JutsuFx.pop(lv, center.m_82520_(0, 1.5, 0), ParticleTypes.f_123783_, 30, 2.5, 0.05);
                        JutsuFx.snd(lv, center, SoundEvents.f_12331_, 0.8f, 0.6f); },
                e -> JutsuFx.effect(e, MobEffects.f_19597_, 30, 2));
    });

    // Shakuton — calor puro.
    /** Ranka: esfera incandescente — 14 de dano na área ao bater
     *  + queima. */
    static final Ability SHA_ESFERA = ability("sha_esfera", "Shakuton: Esfera de Calor Intenso", 35, 300, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        JutsuFx.projectile(p, JutsuFx.hand(p), dirOf(p), 1.0, 26.0, 1.0, 0.0, false,
                (l, pos, tt) -> { // estela de calor
                    l.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 6, 0.3, 0.3, 0.3, 0.01);
                    l.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.15, 0.15, 0.15, 0.01);
                },
                (l, pos, t) -> {
                    JutsuFx.pop(l, pos, ParticleTypes.f_123813_, 2, 0.3, 0);
                    JutsuFx.pop(l, pos, ParticleTypes.f_123744_, 60, 1.5, 0.15);
                    // Everyone within 3.5 of the impact takes 14 and gets m_20254_(6).
                    for (LivingEntity e : JutsuFx.near(p, l, pos, 3.5)) {
                        JutsuFx.deal(p, e, 14f, boost);
                        e.m_20254_(6); // calor residual queima
                    }
                    JutsuFx.snd(l, pos, SoundEvents.f_11913_, 0.8f, 1.1f);
                });
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_11874_, 1.0f, 0.6f);
    });

    /** Chi Kafu: onda em cone à frente (10 blocos) — queima + fraqueza. */
    static final Ability SHA_ONDA = ability("sha_onda", "Shakuton: Onda de Calor", 28, 260, p -> {
        ServerLevel lv = p.m_284548_();
        float boost = Progress.abilityBoost(p);
        Vec3 d = JutsuFx.flat(dirOf(p));
        Vec3 base = p.m_20182_().m_82520_(0, 0.8, 0);
        // Particle points at k = 1..10 along the flattened direction, with spread growing from 0.5
        // to 1.4 as k rises.
        for (int k = 1; k <= 10; k++) {
            Vec3 c = base.m_82549_(d.m_82490_(k));
            JutsuFx.pop(lv, c, ParticleTypes.f_123744_, 5, 0.4 + k * 0.1, 0.02);
            JutsuFx.pop(lv, c, ParticleTypes.f_123777_, 1, 0.3, 0.01);
        }
        // The hit test is a separate 10-block cone with threshold 0.55, apart from the particle
        // points.
        for (LivingEntity e : AbilityTools.inCone(p, 10.0, 0.55)) {
            JutsuFx.deal(p, e, 8f, boost);
            e.m_20254_(5);
            JutsuFx.effect(e, MobEffects.f_19613_, 80, 1);
        }
        Fx3D.spawn(lv, 171, 0, p.m_20182_(), p.m_146908_(), 0, 1.0f, 0, 14, p.m_20148_(), null);
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_11705_, 1.0f, 0.6f);
    });

    /** Jigoku no Dake: campo escaldante em volta do shinobi (raio 6), em pulsos. */
    static final Ability SHA_CAMPO = ability("sha_campo", "Shakuton: Campo Escaldante", 40, 500, p -> {
        ServerLevel lv = p.m_284548_();
        Fx3D.spawn(lv, 172, 0, p.m_20182_(), 0, 0, 6.0f, 0.0f, 90, null, null);
        // The centre is the caster's position at cast time and stays fixed for all eight pulses
        // (every 10 ticks, ticks 0 to 70). The sound lambda, however, reads the caster's position
        // again each time.
        pulses(p, p.m_20182_(), 6.0, 8, 10, 4f, Progress.abilityBoost(p), ParticleTypes.f_123744_,
                () -> JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_11936_, 1.0f, 0.7f),
                e -> e.m_20254_(3));
    });

    // ---- mapa id -> golpes
    public static List<Ability> forKekkei(String id) {
        // Each known id maps to three abilities in a fixed order; any other id gets an empty list.
        return switch (id) {
            case "mokuton" -> List.of(MOKU_PRISAO, MOKU_FLORESTA, MOKU_CURA);
            case "hyouton" -> List.of(HYO_ESPELHOS, HYO_SENBON, HYO_ARMADURA);
            case "ranton" -> List.of(RAN_LASER, RAN_NUVEM, RAN_IMPULSO);
            case "shouton" -> List.of(SHO_LANCAS, SHO_BARREIRA, SHO_CORPO);
            case "jiton" -> List.of(JI_ATRAIR, JI_REPELIR, JI_CICLONE);
            case "yoton" -> List.of(YO_BOLA, YO_RIO, YO_PELE);
            case "futton" -> List.of(FU_NEVOA, FU_VAPOR, FU_COBERTURA);
            case "bakuton" -> List.of(BA_EXPLOSAO, BA_MINAS, BA_IMPULSO);
            case "shikotsumyaku" -> List.of(SHI_TIRO, SHI_TSUBAKI, SHI_SAWARABI);
            case "jinton" -> List.of(JIN_CUBO, JIN_RAIO, JIN_TEMPESTADE);
            case "shakuton" -> List.of(SHA_ESFERA, SHA_ONDA, SHA_CAMPO);
            default -> List.of();
        };
    }

    // ---- helpers de mecânica ----
    private static void say(ServerPlayer p, String s) { p.m_5661_(Component.m_237113_(s), true); }
    /**
     * Lifts the point by half of m_20206_; a value of 1.8 puts it 0.9 above the base.
     */
    private static Vec3 mid(LivingEntity e) { return e.m_20182_().m_82520_(0, e.m_20206_() / 2.0f, 0); }
    /**
     * Normalized so that scaling, rotation and projectile directions start from unit length.
     */
    private static Vec3 dirOf(ServerPlayer p) { return p.m_20154_().m_82541_(); }

    /** Anéis repetidos em volta do centro (nuvem/névoa/tempestade...). */
    private static void pulses(ServerPlayer p, Vec3 c, double radius, int count, int gap, float dmg,
                               float boost, ParticleOptions ring, Runnable snd,
                               Consumer<LivingEntity> onHit) {
        ServerLevel lv = p.m_284548_();
        // Schedules count tasks at 0, gap, 2*gap and so on; count 5 with gap 8 fires at ticks 0,
        // 8, 16, 24 and 32.
        for (int i = 0; i < count; i++)
            Scheduler.after(lv, i * gap, () -> {
                // Each task checks p.m_213877_() on its own, so once it is true the remaining
                // pulses skip while earlier ones have already applied.
                if (p.m_213877_()) return;
                JutsuFx.ring(lv, c.m_82520_(0, 0.2, 0), radius, ring, 28);
                JutsuFx.pop(lv, c.m_82520_(0, 1, 0), ring, 14, radius * 0.5, 0.05);
                for (LivingEntity e : JutsuFx.near(p, lv, c, radius)) {
                    // Per hit, f_19802_ is cleared, then dmg is dealt with the boost read once at
                    // cast time, then the optional extra effect runs.
                    e.f_19802_ = 0;
                    JutsuFx.deal(p, e, dmg, boost);
                    if (onHit != null) onHit.accept(e);
                }
                // snd may be null, as the iron cyclone passes; otherwise it runs once per pulse,
                // after all hits.
                if (snd != null) snd.run();
            });
    }

    /** Remove blocos colocados pela técnica depois de um tempo. */
    private static void temp(ServerLevel lv, List<BlockPos> list, Block kind, int ttl) {
        // The list is read when the task runs, so entries added after scheduling still count.
        Scheduler.after(lv, ttl, () -> {
            // Removes only positions still holding kind at expiry; a recorded position that now
            // holds another block is left alone.
            for (BlockPos bb : list)
                if (lv.m_8055_(bb).m_60713_(kind)) lv.m_7471_(bb, false);
        });
    }
}
