/*
 * Runs the four-fight arena mission for each player as a step machine driven by tick: step 0 waits
 * for the player at the arena, 1 is a fight, 2 is the rest between fights, 3 waits for the player
 * to reach the Hokage box, and 4 plays out the seal. The mission step and the PlayerData keys
 * "arnd", "abegin", "anext", "aoro" and "aend" are the only state kept across ticks. Entities
 * created here are found again by tag or by UUID rather than held in fields, and all timed scenes
 * are queued through Scheduler.after. onFightEnd moves a fight from step 1 to either the rest
 * montage or the Orochimaru scene.
 */
package com.example.shinobiblock;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Chunin Exam, phase 4: four arena fights, interrupted by Orochimaru's arrival and the
 * Third Hokage's seal.
 */
public class ArenaExam {
    public static final String ID = "chunin_p4";

    /**
     * Length in ticks of the fight-intro cut sent by begin; the foe's intro is set 20 ticks
     * longer.
     */
    private static final int INTRO = 150;
    /**
     * Length in ticks of the clash montage between fights; the decoys are discarded when it ends.
     */
    private static final int MONT = 140;
    /**
     * Foe kind for each round, indexed by "arnd"; onFightEnd matches an ending foe against the
     * kind of the player's current round.
     */
    private static final int[] KINDS = {7, 8, 9, 10};
    private static final String[] NAMES = {"Shino Aburame", "Kiba Inuzuka", "Neji Hyuga", "Gaara do Deserto"};
    private static final String[] TITLES = {"Primeira luta", "Segunda luta", "Terceira luta", "Luta final"};
    private static final String[] OTHER = {"Tenten × Temari", "Ino × Sakura", "Shikamaru × Kin Tsuchi"};
    /**
     * Only three lines, for rounds 0 to 2, because round 3 goes to oroArrives and never reaches
     * win.
     */
    private static final String[] YIELD = {
        "§8Shino§f: \"Os meus insetos não conseguem te alcançar... Eu desisto. Você é forte.\"",
        "§7Kiba§f: \"Argh! Droga... Tá bom, tá bom, você ganhou desta vez!\"",
        "§fNeji§f: \"Chega. Você escapou do meu campo de visão... Reconheço a sua vitória.\""
    };

    /**
     * Returns the mission's display title for this ID and an empty string for any other ID.
     */
    public static String title(String id) {
        return ID.equals(id) ? "Exame Chunin: Lutas na Arena" : "";
    }

    private static String exam(String t) { return "§bExaminador§f: \"" + t + "\""; }

    /**
     * Locates the arena from the Konoha data stored with the server's overworld, as {x, floorY,
     * z}, or returns null while the village is not built; every caller stops on null. The centre
     * is offset 330 east and 170 north of the village origin. The floor is read from the heightmap
     * but only kept within data.y-3 to data.y+6: with data.y = 64, a height of 75 falls back to
     * 64.
     */
    static int[] arena(ServerLevel level) {
        KonohaEvents.Data data = KonohaEvents.Data.get(level.m_7654_().m_129783_());
        if (!data.built) return null;
        int cx = data.x + 330;
        int cz = data.z - 170;
        int fy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
        if (fy < data.y - 3 || fy > data.y + 6) fy = data.y;
        return new int[]{cx, fy, cz};
    }

    /** Z-coordinate of the Hokage's box (north of the arena). */
    static int boxZ(int[] a) { return a[2] - 70 - 4; }
    /** Y-coordinate of the box (15 above the floor). */
    static int boxY(int[] a) { return a[1] + 15; }

    /**
     * Horizontal distance only; height is ignored, so callers that care about Y check it
     * separately.
     */
    private static double dist(Entity e, double x, double z) { return Math.hypot(e.m_20185_() - x, e.m_20189_() - z); }

    /**
     * Looks the player up again by UUID, so delayed tasks reach a player who relogged, and get
     * null if the player is offline.
     */
    private static ServerPlayer player(ServerLevel level, UUID id) {
        return level.m_7654_().m_6846_().m_11259_(id);
    }

    /**
     * Broadcasts a line to every player in this level within 140 horizontal blocks of the point.
     */
    private static void say(ServerLevel level, double x, double z, String text) {
        for (ServerPlayer p : level.m_6907_()) {
            if (dist(p, x, z) < 140.0) p.m_213846_(Component.m_237113_(text));
        }
    }

    /**
     * Sends only this player a StoryPacket of kind 3 with a title, a subtitle and an int array of
     * x, y, z and a duration in ticks.
     */
    private static void cut(ServerPlayer p, String title, String sub, int x, int y, int z, int ticks) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
            new StoryPacket(3, title, sub, new int[]{x, y, z, ticks}));
    }

    /**
     * Builds the objective text for a step. The round is clamped to 0 to 3 so NAMES can always be
     * indexed, and coordinates are appended only when the player is server-side and the arena
     * exists. Steps above 3 share the default text.
     */
    public static String objective(Player p, String id, int step) {
        if (!ID.equals(id)) return "";
        int r = Math.max(0, Math.min(3, PlayerData.getInt(p, "arnd")));
        String at = "";
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            int[] a = arena(sp.m_284548_());
            if (a != null) at = " (X " + a[0] + ", Z " + a[2] + ")";
        }
        switch (step) {
            case 0: return "Vá até a arena de Konoha, a leste da vila" + at
                + ". As lutas da fase final do Exame Chunin vão começar.";
            case 1: return "Luta " + (r + 1) + " de 4: derrote " + NAMES[r]
                + (r == 3 ? " (a luta termina quando ele estiver à beira de cair)." : ".");
            case 2: return "Descanse. As outras lutas do exame estão passando... a sua próxima luta já vem.";
            case 3: {
                String s = "Algo terrível acontece! Suba ao camarote do Hokage, no lado norte da arena";
                if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
                    int[] a = arena(sp.m_284548_());
                    if (a != null) s += " (X " + a[0] + ", Z " + boxZ(a) + ")";
                }
                return s + ".";
            }
            default: return "Assista ao que acontece no camarote do Hokage.";
        }
    }

    /** Offers the mission; once it is done, passes on to the invasion. */
    public static void offer(ServerPlayer p) {
        // A player who already finished this mission is passed straight on to the invasion mission
        // instead.
        if (Missions.done(p, ID)) { Invasion.offer(p); return; }
        if (!KonohaEvents.Data.get(p.m_20194_().m_129783_()).built) return;
        p.m_213846_(Component.m_237113_(exam("Fase final do Exame Chunin: as lutas na arena! São quatro lutas, uma depois da outra. Apresente-se no campo da arena.")));
        // Resets the round so a fresh mission always starts at the first fight.
        PlayerData.setInt(p, "arnd", 0);
        Missions.startAt(p, ID, 0);
    }

    /**
     * Advances the player's mission step once per call; it does nothing unless this mission is
     * current, the player is alive and the arena exists.
     */
    public static void tick(ServerPlayer p) {
        if (!ID.equals(Missions.current(p)) || !p.m_6084_()) return;
        ServerLevel level = p.m_284548_();
        int[] a = arena(level);
        if (a == null) return;
        int st = Missions.step(p);
        long now = level.m_46467_();
        double d = dist(p, a[0], a[2]);
        // Clamped to 0 to 3 because it indexes NAMES, TITLES and KINDS further down.
        int r = Math.max(0, Math.min(3, PlayerData.getInt(p, "arnd")));
        switch (st) {
            case 0: /* go to the arena */
                // A fight starts only within 45 blocks horizontally and 25 vertically of the
                // floor, and at least 200 ticks after "abegin". Because a cancelled fight stores
                // the current time there, this also gives a 10-second wait before a retry.
                if (d < 45 && Math.abs(p.m_20186_() - a[1]) < 25 && now > PlayerData.getInt(p, "abegin") + 200) {
                    begin(p, r);
                }
                break;
            case 1: { /* fighting */
                List<WaveFoeEntity> foes = foes(level, a);
                // Cancels when the player leaves the arena, more than 78 blocks away, or when no
                // arena foe is present once 60 ticks have passed since the start. That grace
                // period covers the spawn, and a failed spawn in begin also ends up here and
                // returns the player to step 0.
                if (d > 78 || (foes.isEmpty() && now > PlayerData.getInt(p, "abegin") + 60)) {
                    for (WaveFoeEntity f : foes) f.m_146870_();
                    PlayerData.setInt(p, "abegin", (int) now);
                    Missions.setStep(p, 0);
                    p.m_213846_(Component.m_237113_("§7A luta foi cancelada. Volte ao campo da arena para tentar de novo."));
                }
                break;
            }
            case 2: /* rest, next fight soon */
                // "anext" is set by win; the round after a win is at most 3, and the min keeps it
                // there.
                if (now >= PlayerData.getInt(p, "anext")) begin(p, r + 1 > 3 ? 3 : r + 1);
                break;
            case 3: { /* Orochimaru at the Hokage box: reaching the box (or waiting too long) starts the seal */
                List<AllyNinjaEntity> act = actors(level, a);
                // Fewer than two actors means they were lost, e.g. unloaded. Respawns only while
                // the box's chunk is loaded, so "spawnActors" can see and remove any leftover.
                if (act.size() < 2 && level.m_46749_(new BlockPos(a[0], boxY(a), boxZ(a)))) spawnActors(level, a);  // if it was a reload
                // After 2400 ticks (two minutes at 20 ticks per second) in step 3, the seal starts
                // anyway if the player is still within 70 blocks.
                boolean late = now > PlayerData.getInt(p, "aoro") + 2400 && d < 70;
                // Reaching the box means within 15 blocks horizontally of its centre and no more
                // than 2 blocks below its floor.
                if ((dist(p, a[0], boxZ(a)) < 15 && p.m_20186_() >= boxY(a) - 2) || late) {
                    seal(p, a);
                }
                break;
            }
            case 4: /* wait the end */
                // "aend" is set by seal to 560 ticks after it starts, just after the last
                // scheduled beat at 510.
                if (now >= PlayerData.getInt(p, "aend")) finish(p, a);
                break;
        }
    }

    /**
     * Searches a box reaching 130 blocks out from the centre on both horizontal axes, from 40
     * below to 60 above the floor, and keeps only foes that report isArena.
     */
    private static List<WaveFoeEntity> foes(ServerLevel level, int[] a) {
        return level.m_6443_(WaveFoeEntity.class,
            new AABB(a[0] - 130, a[1] - 40, a[2] - 130, a[0] + 130, a[1] + 60, a[2] + 130),
            WaveFoeEntity::isArena);
    }

    /** Ninjas of the final scene ("arena_actor"): Hiruzen (4), Orochimaru (3). */
    private static List<AllyNinjaEntity> actors(ServerLevel level, int[] a) {
        // Uses the same search box as foes, filtered by the "arena_actor" tag that spawnActors
        // adds.
        return level.m_6443_(AllyNinjaEntity.class,
            new AABB(a[0] - 130, a[1] - 40, a[2] - 130, a[0] + 130, a[1] + 60, a[2] + 130),
            e -> e.m_19880_().contains("arena_actor"));
    }

    // ---- fighting ----

    private static void begin(ServerPlayer p, int r) {
        ServerLevel level = p.m_284548_();
        int[] a = arena(level);
        if (a == null) return;
        // Clearing old foes first keeps a single opponent, so the empty-arena test in tick and the
        // kind match in onFightEnd refer to this fight.
        for (WaveFoeEntity f : foes(level, a)) f.m_146870_();
        for (AllyNinjaEntity e : level.m_6443_(AllyNinjaEntity.class,
            new AABB(a[0] - 130, a[1] - 40, a[2] - 130, a[0] + 130, a[1] + 60, a[2] + 130),
            e -> e.m_19880_().contains("arena_decoy")))
            e.m_146870_();
        PlayerData.setInt(p, "arnd", r);
        PlayerData.setInt(p, "abegin", (int) level.m_46467_());
        Missions.setStep(p, 1);
        p.m_21153_(p.m_21233_());
        p.m_36324_().m_38705_(20);
        p.m_21219_();
        // The player stands 17 blocks west of the centre facing east, and the foe 17 blocks east
        // facing west, so the two start 34 blocks apart looking at each other.
        p.m_8999_(level, a[0] - 17 + 0.5, a[1], a[2] + 0.5, -90, 0);

        WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(level);
        // If the foe cannot be created, the mission is already on step 1, so tick cancels it after
        // 60 ticks.
        if (f == null) return;
        f.setKind(KINDS[r]);
        f.m_7678_(a[0] + 17 + 0.5, a[1], a[2] + 0.5, 90, 0);
        f.m_20049_("arena_foe");
        // The foe's intro is 170 ticks, 20 more than the 150-tick cut sent below.
        f.setIntro(INTRO + 20);
        level.m_7967_(f);

        cut(p, TITLES[r], NAMES[r], a[0], a[1], a[2], INTRO);
        p.m_213846_(Component.m_237113_(exam(
            TITLES[r] + ": " + p.m_7755_().getString() + " contra " + NAMES[r] + "! " +
            "A luta termina quando um dos dois não puder continuar. Comecem!")));
        if (r == 3) p.m_213846_(Component.m_237113_("§6Gaara§f: \"Eu vou provar a minha existência... com o seu sangue.\""));
    }

    /** Called when an arena fighter's fight ends. */
    public static void onFightEnd(WaveFoeEntity e) {
        // Server side only; each nearby player is handled on their own, so one ending foe can
        // advance every player whose current round it matches.
        if (!(e.m_9236_() instanceof ServerLevel level)) return;
        for (ServerPlayer p : level.m_6907_()) {
            if (dist(p, e.m_20185_(), e.m_20189_()) > 150) continue;
            if (!ID.equals(Missions.current(p)) || Missions.step(p) != 1) continue;
            int r = Math.max(0, Math.min(3, PlayerData.getInt(p, "arnd")));
            // Ignores the fight end of a foe whose kind is not this player's current round.
            if (e.kind() != KINDS[r]) continue;
            if (r == 3) { oroArrives(p, e); continue; } // Orochimaru interrupts Gaara's match
            win(p, e, r);
        }
    }

    /**
     * Rewards a won round r (0 to 2) and schedules the rest of the interval. XP is 30 plus 10 per
     * round, so round 2 gives 50.
     */
    private static void win(ServerPlayer p, WaveFoeEntity foe, int r) {
        ServerLevel level = p.m_284548_();
        int[] a = arena(level);
        if (a == null) return;
        p.m_213846_(Component.m_237113_(YIELD[r]));
        p.m_213846_(Component.m_237113_(exam("Vencedor: " + p.m_7755_().getString() + "!")));
        p.m_5661_(Component.m_237113_("§a§lVitória!"), true);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1f, 1f);
        Ryo.give(p, 150);
        Progress.gainXp(p, 30f + r * 10);
        p.m_213846_(Component.m_237113_("§6Recompensa: §f150 ryo, +" + (30 + r * 10) + " XP."));
        Missions.setStep(p, 2);
        // Next fight at 420 ticks: the montage starts 200 ticks after the win (INTRO + 50) and
        // lasts 140 (MONT), which leaves 80 spare ticks after the decoys vanish at 340.
        PlayerData.setInt(p, "anext", (int) (level.m_46467_() + 200 + MONT + 80));

        // UUIDs, not entity references, are captured so the delayed tasks look the entities up
        // again and do nothing if they are gone.
        UUID pid = p.m_20148_(); UUID fid = foe.m_20148_();
        Scheduler.after(level, 80, () -> {
            Entity f = level.m_8791_(fid);
            if (f != null) { level.m_8767_(ParticleTypes.f_123759_, f.m_20185_(), f.m_20186_() + 1, f.m_20189_(), 25, 0.4, 0.6, 0.4, 0.05); f.m_146870_(); }
        });
        Scheduler.after(level, INTRO + 50, () -> {
            ServerPlayer q = player(level, pid);
            if (q != null) montage(level, q, r, a);
        });
    }

    // ---- simultaneous clash montage ----

    /** Ally variant 2 decoy standing in for a contestant of another fight. */
    private static AllyNinjaEntity decoy(ServerLevel level, String name, double x, double y, double z, float yaw) {
        // Returns null when the entity cannot be created; the "arena_decoy" tag lets begin remove
        // leftover decoys before the next fight.
        AllyNinjaEntity d = ModEntities.ALLY.get().m_20615_(level);
        if (d == null) return null;
        d.setVariant(2);
        d.m_6593_(Component.m_237113_("§e" + name));
        d.m_20049_("arena_decoy");
        // Disables the decoy's AI, so the decoy moves only when clash places it.
        d.m_21557_(true);
        d.m_7678_(x, y, z, yaw, 0);
        level.m_7967_(d);
        return d;
    }

    /**
     * Plays the side fight for round r: two named decoys three blocks either side of the centre,
     * moved through 13 scheduled beats and then removed at MONT ticks.
     */
    private static void montage(ServerLevel level, ServerPlayer p, int r, int[] a) {
        // The min keeps the index in range for OTHER's three pairs; from win, r is 0 to 2, so the
        // pair is OTHER[r].
        String[] pair = OTHER[Math.min(r, OTHER.length - 1)].split(" × ");
        cut(p, "Enquanto isso, na arena...", OTHER[Math.min(r, OTHER.length - 1)], a[0], a[1], a[2], MONT);
        p.m_213846_(Component.m_237113_(exam("Próxima luta: " + pair[0] + " contra " + pair[1] + "!")));

        AllyNinjaEntity d1 = decoy(level, pair[0], a[0] - 3, a[1], a[2], -90);
        AllyNinjaEntity d2 = decoy(level, pair[1], a[0] + 3, a[1], a[2], 90);
        if (d1 == null || d2 == null) return;
        UUID u1 = d1.m_20148_(); UUID u2 = d2.m_20148_();

        // a sequence of clashes: they approach, unleash a technique, and separate
        for (int k = 0; k < 13; k++) {
            final int kk = k;
            Scheduler.after(level, k * 10, () -> clash(level, u1, u2, kk, a));
        }
        Scheduler.after(level, MONT, () -> {
            for (UUID u : new UUID[]{u1, u2}) {
                Entity e = level.m_8791_(u);
                if (e != null) { level.m_8767_(ParticleTypes.f_123759_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 15, 0.3, 0.5, 0.3, 0.05); e.m_146870_(); }
            }
        });
    }

    /** One beat of the clash: approach or separate, with a technique burst every third beat. */
    private static void clash(ServerLevel level, UUID u1, UUID u2, int k, int[] a) {
        // Stops silently if either decoy has already been removed.
        Entity e1 = level.m_8791_(u1), e2 = level.m_8791_(u2);
        if (e1 == null || e2 == null) return;
        boolean close = k % 2 == 0; // alternates: engages (close) and withdraws (far)
        double gap = close ? 1.3 : 4.2;
        // Sideways shift of the pair: the sign flips every two beats and the size is 1.25 per step
        // of k % 3. For k = 5 the sign is +1 (5 % 4 = 1), the size is 2.5 (5 % 3 = 2), the gap is
        // 4.2 because 5 is odd, and the Z offset is +1.5.
        double side = ((k % 4 < 2) ? 1 : -1) * 2.5 * (k % 3) / 2D;
        e1.m_7678_(a[0] - gap + side, a[1], a[2] + (k % 3 - 1) * 1.5, -90, 0);
        e2.m_7678_(a[0] + gap + side, a[1], a[2] + (k % 3 - 1) * 1.5, 90, 0);
        double mx = a[0] + side, mz = a[2] + (k % 3 - 1) * 1.5;

        level.m_8767_(ParticleTypes.f_123766_, mx, a[1] + 1.2, mz, 2, 0.4, 0.3, 0.4, 0);
        level.m_8767_(ParticleTypes.f_123797_, mx, a[1] + 1.2, mz, 14, 0.6, 0.5, 0.6, 0.3);
        level.m_8767_(ParticleTypes.f_123796_, e1.m_20185_(), e1.m_20186_() + 0.2, e1.m_20189_(), 6, 0.3, 0.1, 0.3, 0.05);
        level.m_8767_(ParticleTypes.f_123796_, e2.m_20185_(), e2.m_20186_() + 0.2, e2.m_20189_(), 6, 0.3, 0.1, 0.3, 0.05);

        // a technique burst every third beat
        if (k % 3 == 2) {
            level.m_8767_(ParticleTypes.f_123744_, e1.m_20185_() + 1, e1.m_20186_() + 1.2, e1.m_20189_(), 30, 0.5, 0.3, 0.3, 0.1);
            level.m_8767_(ParticleTypes.f_175830_, e2.m_20185_() - 1, e2.m_20186_() + 1.2, e2.m_20189_(), 30, 0.5, 0.3, 0.3, 0.3);
        }
        level.m_5594_(null, BlockPos.m_274561_(mx, a[1], mz),
            (k % 2 == 0) ? SoundEvents.f_12316_ : SoundEvents.f_12317_, SoundSource.NEUTRAL, 1f, 1.1f);
    }

    // ---- Orochimaru's invasion (after Gaara) ----

    private static void spawnActors(ServerLevel level, int[] a) {
        // Discarding existing actors first keeps exactly one pair after repeated calls. An older
        // battleFx chain then stops on its own, because its UUIDs no longer resolve.
        for (AllyNinjaEntity e : actors(level, a)) e.m_146870_(); // drop duplicates from reloads
        int by = boxY(a), bz = boxZ(a);
        AllyNinjaEntity h = ModEntities.ALLY.get().m_20615_(level);
        AllyNinjaEntity o = ModEntities.ALLY.get().m_20615_(level);
        // If either creation fails, neither actor is added and no effects start; tick or seal will
        // call this again.
        if (h == null || o == null) return;
        h.setVariant(4); o.setVariant(3);
        for (AllyNinjaEntity e : new AllyNinjaEntity[]{h, o}) { e.m_20049_("arena_actor"); e.m_21557_(true); }
        // in the Hokage box, 10 blocks apart, facing each other
        h.m_7678_(a[0] - 5 + 0.5, by, bz + 0.5, -90, 0);
        o.m_7678_(a[0] + 5 + 0.5, by, bz + 0.5, 90, 0);
        level.m_7967_(h); level.m_7967_(o);
        UUID hu = h.m_20148_(); UUID ou = o.m_20148_();
        // Starts the self-repeating effects chain 8 ticks after the spawn.
        Scheduler.after(level, 8, () -> battleFx(level, hu, ou));
    }

    /** Continuous "battle" effects in the box: trails between the two + collision bursts. */
    private static void battleFx(ServerLevel level, UUID hu, UUID ou) {
        // Reschedules itself every 4 ticks until either actor is gone or Orochimaru carries the
        // "sealed" tag, which seal adds at its 290-tick beat.
        Entity h = level.m_8791_(hu), o = level.m_8791_(ou);
        if (h == null || o == null || o.m_19880_().contains("sealed")) return; // ends with the seal
        Vec3 hp = h.m_20182_().m_82520_(0, 1.3, 0);
        Vec3 op = o.m_20182_().m_82520_(0, 1.3, 0);
        // wavy trail between them, denser on the half next to Hiruzen
        int n = 14;
        // Fifteen points, i = 0 to 14, are interpolated from Orochimaru to Hiruzen. The second
        // particle is added only for i above 7, the half nearest Hiruzen, and the wobble phase
        // moves with game time so the trail waves.
        for (int i = 0; i <= n; i++) {
            Vec3 q = op.m_165921_(hp, (double) i / n);
            double wob = Math.sin(i * 0.9 + level.m_46467_() * 0.4) * 0.35;
            level.m_8767_(ParticleTypes.f_123771_, q.f_82479_, q.f_82480_ + wob, q.f_82481_, 1, 0.05, 0.05, 0.05, 0);
            if (i > n / 2) level.m_8767_(ParticleTypes.f_123744_, q.f_82479_, q.f_82480_ - wob * 0.5, q.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);
        }
        // a collision burst in the middle
        Vec3 m = hp.m_165921_(op, 0.5);
        level.m_8767_(ParticleTypes.f_123766_, m.f_82479_, m.f_82480_, m.f_82481_, 1, 0.3, 0.3, 0.3, 0);
        level.m_8767_(ParticleTypes.f_123755_, m.f_82479_, m.f_82480_, m.f_82481_, 4, 0.5, 0.4, 0.5, 0.02);
        if (level.m_46467_() % 24 == 0)
            level.m_5594_(null, BlockPos.m_274446_(m), SoundEvents.f_12316_, SoundSource.NEUTRAL, 1.2f, 0.8f);
        Scheduler.after(level, 4, () -> battleFx(level, hu, ou));
    }

    /**
     * Turns Gaara's fight end into the invasion scene: step 3, "aoro" recorded for the timeout in
     * tick, Gaara removed after 50 ticks, the actors spawned in the box and the dialogue queued.
     */
    private static void oroArrives(ServerPlayer p, WaveFoeEntity gaara) {
        ServerLevel level = p.m_284548_();
        int[] a = arena(level);
        if (a == null) return;
        Missions.setStep(p, 3);
        PlayerData.setInt(p, "aoro", (int) level.m_46467_());
        p.m_21153_(p.m_21233_());
        p.m_213846_(Component.m_237113_("§6Gaara§f: \"...Esta sensação. Tem algo errado.\""));

        UUID gid = gaara.m_20148_();
        Scheduler.after(level, 50, () -> {
            Entity g = level.m_8791_(gid);
            if (g != null) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_,
                    Blocks.f_49992_.m_49966_()), g.m_20185_(), g.m_20186_() + 1, g.m_20189_(), 80, 0.8, 1.0, 0.8, 0.1);
                g.m_146870_();
            }
        });

        spawnActors(level, a);
        int by = boxY(a), bz = boxZ(a);
        cut(p, "Algo está errado...", "Penas caem sobre a arena", a[0], by, bz, 14 * 20);
        // falling feathers over the arena
        for (int k = 0; k < 29; k++) {
            Scheduler.after(level, k * 10, () -> level.m_8767_(ParticleTypes.f_175821_, a[0], a[1] + 14, a[2], 160, 40, 3, 40, 0.02));
        }
        // the dialogue, in beats
        String ox = "§5Orochimaru§f: ", hx = "§6Hiruzen§f: ";
        Scheduler.after(level, 30,  () -> say(level, a[0], a[2], ox + "\"Kukuku... Terceiro Hokage. Faz tanto tempo que eu espero por este dia.\""));
        Scheduler.after(level, 100, () -> say(level, a[0], a[2], hx + "\"Orochimaru... Então foi você quem armou tudo isto. Usou o exame para chegar até aqui!\""));
        Scheduler.after(level, 170, () -> say(level, a[0], a[2], ox + "\"A vila que você tanto ama vai queimar, sensei.\""));
        Scheduler.after(level, 240, () -> say(level, a[0], a[2], hx + "\"Eu errei com você, e vou corrigir esse erro com as minhas próprias mãos.\""));
        // The prompt is sent by UUID lookup so it still reaches the player after a relog, and is
        // skipped if they are offline.
        Scheduler.after(level, 290, () -> {
            ServerPlayer q = player(level, p.m_20148_());
            if (q != null) q.m_213846_(Component.m_237113_("§7Algo grave acontece no camarote do Hokage! Suba até lá, no lado norte da arena."));
        });
    }

    /** Seal: Hiruzen's Shiki Fūjin against Orochimaru, played out in timed beats. */
    private static void seal(ServerPlayer p, int[] a) {
        ServerLevel level = p.m_284548_();
        List<AllyNinjaEntity> act = actors(level, a);
        AllyNinjaEntity h = null, o = null;
        for (AllyNinjaEntity e : act) {
            if (e.variant() == 4) h = e; else if (e.variant() == 3) o = e;
        }
        // The step is left at 3 here, so the next tick tries the seal again with the respawned
        // actors.
        if (h == null || o == null) { spawnActors(level, a); return; }  // catch up if they are missing
        int by = boxY(a), bz = boxZ(a);
        Missions.setStep(p, 4);
        PlayerData.setInt(p, "aend", (int) (level.m_46467_() + 560));

        cut(p, "Shiki Fūjin", "O sacrifício do Terceiro Hokage", a[0], by, bz, 520);

        // dialogue, the seal, Orochimaru flees, Hiruzen falls
        UUID hu = h.m_20148_(), ou = o.m_20148_();
        String ox = "§5Orochimaru§f: ", hx = "§6Hiruzen§f: ";
        Scheduler.after(level, 10,  () -> say(level, a[0], a[2], hx + "\"Orochimaru... esta é a minha última lição.\""));
        Scheduler.after(level, 80,  () -> say(level, a[0], a[2], ox + "\"Hmph. O que pretende, velho? Você mal consegue ficar de pé.\""));
        // deathGod then runs 19 beats, four ticks apart, ending around 226 ticks, before
        // Orochimaru's line at 230.
        Scheduler.after(level, 150, () -> { say(level, a[0], a[2], hx + "\"Shiki Fūjin!\""); deathGod(level, hu, ou, 0); });
        Scheduler.after(level, 230, () -> say(level, a[0], a[2], ox + "\"O quê?! Os meus braços... Não consigo mexê-los!\""));
        Scheduler.after(level, 290, () -> {
            Entity e1 = level.m_8791_(ou);
            if (e1 != null) {
                // This tag is what ends the battleFx chain for the box.
                e1.m_20049_("sealed");
                level.m_8767_(ParticleTypes.f_123747_, e1.m_20185_(), e1.m_20186_() + 1.4, e1.m_20189_(), 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123746_, e1.m_20185_(), e1.m_20186_() + 1.4, e1.m_20189_(), 40, 0.6, 0.8, 0.6, 0.1);
                level.m_5594_(null, e1.m_20183_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 1.2f, 0.7f);
            }
        });
        Scheduler.after(level, 350, () -> say(level, a[0], a[2], ox + "\"Maldito velho... Eu me retiro por agora. Mas Konoha não vai sobreviver ao que vem aí.\""));
        Scheduler.after(level, 420, () -> flee(level, ou));
        Scheduler.after(level, 470, () -> say(level, a[0], a[2], hx + "\"Konoha... precisa de shinobis como você. Proteja a vila.\""));
        // The fall comes 50 ticks before finish runs; finish calls fall again, and the prone check
        // keeps that second call from doing anything.
        Scheduler.after(level, 510, () -> fall(level, hu));
    }

    /** Orochimaru withdraws (without dying): a burst of particles, then he is removed. */
    private static void flee(ServerLevel level, UUID ou) {
        // Returns quietly if Orochimaru is already gone, which is the usual case when finish calls
        // it after the scheduled flee.
        Entity o = level.m_8791_(ou);
        if (o == null) return;
        level.m_8767_(ParticleTypes.f_123755_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 60, 0.6, 1, 0.6, 0.08);
        level.m_8767_(ParticleTypes.f_123771_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 40, 0.6, 1, 0.6, 0.2);
        level.m_8767_(ParticleTypes.f_123759_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 30, 0.5, 0.8, 0.5, 0.1);
        level.m_5594_(null, o.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2f, 0.6f);
        o.m_146870_();
    }

    /** Death god: a column rising over Hiruzen + two arms reaching toward Orochimaru. */
    private static void deathGod(ServerLevel level, UUID hu, UUID ou, int t) {
        Entity h = level.m_8791_(hu), o = level.m_8791_(ou);
        // Stops after beat 18, or as soon as either actor is missing.
        if (h == null || o == null || t > 18) return;
        Vec3 hp = h.m_20182_().m_82520_(0, 1.5, 0);
        // column of particles rising over the caster
        for (int i = 0; i < 24; i++) {
            double y = hp.f_82480_ + 0.5 + i * 0.22;
            double w = 0.6 + Math.sin(i * 0.3) * 0.35;
            level.m_8767_(ParticleTypes.f_123745_, hp.f_82479_ - 0.8, y, hp.f_82481_, 2, w * 0.5, 0.05, w * 0.5, 0.01);
            level.m_8767_(ParticleTypes.f_235898_, hp.f_82479_ - 0.8, y, hp.f_82481_, 1, w * 0.4, 0.05, w * 0.4, 0.01);
        }
        // two arms (one on each side), growing toward Orochimaru over the first beats
        for (int s = -1; s <= 1; s += 2) {
            Vec3 to = o.m_20182_().m_82520_(0, 1.2, s * 0.55);
            Vec3 from = hp.m_82520_(-0.3, 0.6, s * 0.4);
            for (int i = 0; i <= 14; i++) {
                // The arms reach min(1, (t + 1) / 12) of the way: half at t = 5 and all the way
                // from t = 11 onward.
                Vec3 q = from.m_165921_(to, Math.min(1, (t + 1) / 12.0) * i / 14.0);
                level.m_8767_(ParticleTypes.f_123746_, q.f_82479_, q.f_82480_ + Math.sin(i + t) * 0.15, q.f_82481_, 2, 0.05, 0.05, 0.05, 0.01);
                level.m_8767_(ParticleTypes.f_123745_, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0.05, 0.05, 0.05, 0.01);
            }
        }
        // Sound on beats 0, 4, 8, 12 and 16.
        if (t % 4 == 0) level.m_5594_(null, h.m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.5f, 0.6f);
        Scheduler.after(level, 4, () -> deathGod(level, hu, ou, t + 1));
    }

    /** The Hokage falls prone, with a blood pool around him. */
    private static void fall(ServerLevel level, UUID hu) {
        Entity e = level.m_8791_(hu);
        // Runs once per actor: an already prone Hiruzen returns at once, so no second pool is
        // placed.
        if (!(e instanceof AllyNinjaEntity h) || h.isProne()) return;
        h.setProne(true);
        level.m_5594_(null, h.m_20183_(), SoundEvents.f_11668_, SoundSource.NEUTRAL, 0.8f, 0.7f);
        level.m_8767_(ParticleTypes.f_123759_, h.m_20185_(), h.m_20186_() + 0.2, h.m_20189_(), 25, 0.8, 0.1, 0.8, 0.05);
        // pool of blood: blocks on free spots with solid ground around him
        int bx = (int) Math.floor(h.m_20185_()), by = (int) Math.floor(h.m_20186_()), bz = (int) Math.floor(h.m_20189_());
        int[][] spots = {{-1, 0}, {0, 1}, {1, 1}, {2, 1}, {0, -1}, {1, -1}, {2, -1}, {3, 0}, {-1, 1}, {-1, -1}};
        // Fills only the listed offsets around his feet, and only where the block is air and the
        // block below has a sturdy top face, so nothing is overwritten and nothing is left
        // floating.
        for (int[] s : spots) {
            BlockPos bp = new BlockPos(bx + s[0], by, bz + s[1]);
            if (level.m_8055_(bp).m_60795_()
                && level.m_8055_(bp.m_7495_()).m_60783_(level, bp.m_7495_(), Direction.UP)) {
                level.m_7731_(bp, Blocks.f_50088_.m_49966_(), 18);
            }
        }
        level.m_8767_(new DustParticleOptions(
            new Vector3f(0.7f, 0.05f, 0.05f), 1.4f), h.m_20185_() + 1, h.m_20186_() + 0.2, h.m_20189_(), 30, 0.8, 0.1, 0.6, 0);
    }

    // ---- finale ----

    private static void finish(ServerPlayer p, int[] a) {
        ServerLevel level = p.m_284548_();
        for (AllyNinjaEntity e : actors(level, a)) {
            // Normally a no-op, since the scheduled fall and flee have already run; it covers
            // cases where those tasks found no entity at the time.
            if (e.variant() == 4) fall(level, e.m_20148_());       // Hiruzen: sealed down
            else if (e.variant() == 3) flee(level, e.m_20148_());  // Orochimaru: gone
        }
        p.m_213846_(Component.m_237113_("§7O Orochimaru fugiu e o Terceiro Hokage, muito ferido pelo selamento, caiu no chão. O exame foi interrompido."));
        Ryo.give(p, 800);
        Missions.giveItem(p, new ItemStack(ModItems.EXPLOSIVE_TAG.get(), 10));
        p.m_213846_(Component.m_237113_("§6Recompensa: §f800 ryo e 10 papéis-bomba."));
        // Completed before Invasion.offer, and offer also sends finished players to the invasion.
        Missions.complete(p);

        Invasion.offer(p);
    }
}
