/*
 * Runs a per-player, server-side story mission in four steps, driven by `tick` each time it is
 * called for a player and by `onFoeDeath`, `hiruzenClick` and the scheduled dialogue that follows.
 * Progress is kept in the mission step plus four player-data ints: `ikill` (kills in the current
 * step), `iwave` (whether the village wave is active), `istart` (arena alarm already shown) and
 * `iclick` (game time of the last Hiruzen click). Positions come from the stored village origin
 * and the arena found by `ArenaExam`. Reaching the tower sets the world era, pays the reward,
 * completes the mission and offers the next one.
 */
package com.example.shinobiblock;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.PacketDistributor;

/**
 * História "A Invasão de Konoha". Ninjas do Som e da Areia atacam a vila.
 *  Etapa 0 (arena): derrote 6 invasores.   Etapa 1 (centro da vila): defenda Konoha (12).
 *  Etapa 2 (arena, camarote): o 3º Hokage morre.   Etapa 3: vá à Torre do Hokage.
 *  → o conselheiro Homura explica a falta de Hokage; Jiraiya te leva até Tsunade (TsunadeArc).
 */
public class Invasion {
    public static final String ID = "invasao";
    /**
     * Both targets are compared against `ikill`, which is reset to 0 when step 0 ends, so each
     * count applies to its own step only.
     */
    private static final int ARENA_FOES = 6, VILLAGE_FOES = 12;

    /** Era do mundo (2 = dias de Tsunade). Persistente. */
    public static class Era extends SavedData {
        public int era;
        public static Era load(CompoundTag t) { Era d = new Era(); d.era = t.m_128451_("era"); return d; }
        @Override public CompoundTag m_7176_(CompoundTag t) { t.m_128405_("era", era); return t; }
        public static Era get(net.minecraft.server.level.ServerLevel lvl) {
            // Callers pass the overworld, so a single era value is shared by the whole world and
            // created empty on first access.
            return lvl.m_8895_().m_164861_(Era::load, Era::new, "shinobiblock_hokage_era");
        }
    }

    /**
     * Returns an empty string for any other mission id, so callers can ask every mission without
     * checking first.
     */
    public static String title(String mid) { return ID.equals(mid) ? "A Invasão de Konoha" : ""; }

    public static String objective(Player p, String mid, int step) {
        if (!ID.equals(mid)) return "";
        int k = PlayerData.getInt(p, "ikill");
        switch (step) {
            case 0: return "Konoha está sendo atacada! Derrote os ninjas invasores na arena (" + k + "/" + ARENA_FOES + ").";
            case 1:
                // In step 1, `iwave` 0 means the player has not yet reached the village centre, so
                // no kill count is shown.
                return PlayerData.getInt(p, "iwave") == 0
                        ? "A vila inteira está sob ataque! Vá ao centro de Konoha e defenda-a."
                        : "Defenda a vila: derrote os invasores (" + k + "/" + VILLAGE_FOES + ").";
            case 2: return "O Terceiro Hokage está ferido no camarote do Hokage, na arena. Vá até ele e clique nele para falar.";
            default: return "Vá à Torre do Hokage, no norte da vila. Há uma nova Hokage esperando.";
        }
    }

    private static String hk(String text) { return "§6Hiruzen§f: \"" + text + "\""; }

    /**
     * A finished mission only gets a closing line, and nothing happens while the village is not
     * built. Otherwise all four progress keys are zeroed so values from an earlier attempt cannot
     * leak into the new run.
     */
    public static void offer(ServerPlayer p) {
        // miss\u00e3o \u00fanica: n\u00e3o reinicia se j\u00e1 foi conclu\u00edda
        if (Missions.done(p, ID)) {
            p.m_213846_(Component.m_237113_("§6Hokage§f: \"Konoha se reergue. Descanse, shinobi, você merece. Novas missões virão.\""));
            return;
        }
        if (!KonohaEvents.Data.get(p.m_20194_().m_129783_()).built) return;
        PlayerData.setInt(p, "ikill", 0);
        PlayerData.setInt(p, "iwave", 0);
        PlayerData.setInt(p, "istart", 0);
        PlayerData.setInt(p, "iclick", 0);
        Missions.startAt(p, ID, 0);
    }

    /**
     * The village centre lies 170 blocks toward negative Z from the stored village origin.
     */
    private static int[] center(ServerLevel lvl) {
        KonohaEvents.Data d = KonohaEvents.Data.get(lvl.m_7654_().m_129783_());
        return new int[]{d.x, d.z - 170};
    }

    /**
     * The tower lies 310 blocks toward negative Z from the same origin.
     */
    private static int[] tower(ServerLevel lvl) {
        KonohaEvents.Data d = KonohaEvents.Data.get(lvl.m_7654_().m_129783_());
        return new int[]{d.x, d.z - 310};
    }

    /**
     * Horizontal distance only; height is ignored in every range check below.
     */
    private static double dist(Entity e, double x, double z) {
        return Math.hypot(e.m_20185_() - x, e.m_20189_() - z);
    }

    /**
     * The box spans the full build height, and only entities tagged "invader" are returned, so
     * other wave foes in range are not counted or removed.
     */
    private static List<WaveFoeEntity> invaders(ServerLevel lvl, double cx, double cz, double r) {
        return lvl.m_6443_(WaveFoeEntity.class,
                new AABB(cx - r, lvl.m_141937_(), cz - r, cx + r, lvl.m_151558_(), cz + r),
                w -> w.m_19880_().contains("invader"));
    }

    /**
     * Nothing happens for dead players, players on another mission, or a world with no arena.
     */
    public static void tick(ServerPlayer p) {
        if (!ID.equals(Missions.current(p)) || !p.m_6084_()) return;
        ServerLevel lvl = p.m_284548_();
        int step = Missions.step(p);
        int[] a = ArenaExam.arena(lvl);
        if (a == null) return;
        int kills = PlayerData.getInt(p, "ikill");
        switch (step) {
            case 0 -> {
                // `istart` is set before the alarm is sent, so the announcement and the helper
                // ally happen once per attempt.
                if (PlayerData.getInt(p, "istart") == 0) {
                    PlayerData.setInt(p, "istart", 1);
                    p.m_213846_(Component.m_237113_("§cAlarme!§f Ninjas do Som e da Areia atacam Konoha! O Orochimaru deu o sinal da invasão."));
                    // The last packet value, 110, matches the arena radius checked just below.
                    ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                            new StoryPacket(3, "A Invasão de Konoha", "Ninjas do Som e da Areia atacam!",
                                    new int[]{a[0], a[1], a[2], 110}));
                    helper(lvl, p);
                }
                // Tops up the arena so that live invaders plus kills reach 6. For example, with
                // kills 2 and 1 invader alive, need is 4 and three more spawn within 20 blocks of
                // the arena centre on each axis.
                if (dist(p, a[0], a[2]) < 110) {
                    int need = ARENA_FOES - kills;
                    int alive = invaders(lvl, a[0], a[2], 130).size();
                    for (int i = alive; i < need; i++)
                        spawn(lvl, a[0] + (lvl.f_46441_.m_188500_() - 0.5) * 40,
                                a[2] + (lvl.f_46441_.m_188500_() - 0.5) * 40, p);
                }
            }
            case 1 -> {
                int[] c = center(lvl);
                double d = dist(p, c[0], c[1]);
                // While `iwave` is 0 nothing spawns. Coming within 70 blocks of the centre removes
                // leftover arena invaders and starts the wave.
                if (PlayerData.getInt(p, "iwave") == 0) {
                    if (d < 70) {
                        PlayerData.setInt(p, "iwave", 1);
                        for (WaveFoeEntity w : invaders(lvl, a[0], a[2], 130)) w.m_146870_();
                        p.m_213846_(Component.m_237113_("§cMais invasores surgem pelas ruas! Defenda Konoha!"));
                        Missions.sync(p); helper(lvl, p);
                    }
                } else {
                    // Beyond 190 blocks the wave stops: nearby invaders are removed and `iwave`
                    // goes back to 0, but `ikill` is kept. `break` skips the spawning below.
                    if (d > 190) { // saiu da vila: para o spawn
                        for (WaveFoeEntity w : invaders(lvl, p.m_20185_(), p.m_20189_(), 260)) w.m_146870_();
                        PlayerData.setInt(p, "iwave", 0); Missions.sync(p); break;
                    }
                    // At most four invaders are kept alive near the player. With 2 kills left,
                    // `want` is 2. New ones appear on a ring 16 to 28 blocks away.
                    int rem = VILLAGE_FOES - kills;
                    int want = Math.min(4, rem);
                    int alive = invaders(lvl, p.m_20185_(), p.m_20189_(), 90).size();
                    for (int i = alive; i < want; i++) {
                        double ang = lvl.f_46441_.m_188500_() * Math.PI * 2, r = 16 + lvl.f_46441_.m_188500_() * 12;
                        spawn(lvl, p.m_20185_() + Math.cos(ang) * r, p.m_20189_() + Math.sin(ang) * r, p);
                    }
                }
            }
            case 2 -> {
                // Checked every tick, so Hiruzen is re-created if he is missing.
                if (hiruzen(lvl, a) == null) spawnHiruzen(lvl, a);
            }
            // Covers step 3 and any higher step. Coming within 28 blocks of the tower finishes the
            // arc.
            default -> {
                int[] t = tower(lvl);
                if (dist(p, t[0], t[1]) < 28) tsunade(p, lvl);
            }
        }
    }

    /**
     * Removes any earlier invasion ally within 400 blocks first, so repeated calls leave one
     * follower per call site instead of piling up.
     */
    private static void helper(ServerLevel lvl, ServerPlayer p) {
        for (AllyNinjaEntity o : lvl.m_6443_(AllyNinjaEntity.class, p.m_20191_().m_82400_(400),
                e -> e.m_19880_().contains("invasion_ally"))) o.m_146870_();
        AllyNinjaEntity ally = ModEntities.ALLY.get().m_20615_(lvl);
        if (ally == null) return;
        ally.setVariant(0);
        ally.m_20049_("invasion_ally");
        ally.setFollow(p.m_20148_());
        ally.m_7678_(p.m_20185_() - 1.5, p.m_20186_(), p.m_20189_() - 1.5, 0, 0);
        lvl.m_7967_(ally);
    }

    private static void spawn(ServerLevel lvl, double x, double z, ServerPlayer p) {
        // Uses the surface height. If it differs from the player's height by more than 12 blocks,
        // for example on a rooftop, the player's own Y is used instead.
        int y = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
        if (Math.abs(y - p.m_20186_()) > 12) y = (int) p.m_20186_();
        WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lvl);
        if (f == null) return;
        f.setKind(6);
        f.setNick(lvl.f_46441_.m_188503_(3) == 0 ? "Ninja da Areia" : "Ninja do Som");
        // The "invader" tag is what makes this foe count in `invaders` and `onFoeDeath`.
        f.m_20049_("invader");
        f.m_7678_(x, y, z, lvl.f_46441_.m_188501_() * 360, 0);
        f.m_6710_(p);
        lvl.m_7967_(f);
        lvl.m_8767_(ParticleTypes.f_123759_, x, y + 1, z, 12, 0.3, 0.6, 0.3, 0.05);
    }

    /**
     * Every player within 260 blocks (compared squared, 67600) who is on this mission at step 0,
     * or at step 1 with the wave active, is credited with the kill. Several nearby players can
     * therefore each count the same death.
     */
    public static void onFoeDeath(WaveFoeEntity e) {
        if (!e.m_19880_().contains("invader") || !(e.m_9236_() instanceof ServerLevel lvl)) return;
        for (ServerPlayer p : lvl.m_6907_()) {
            if (p.m_20280_(e) > 260 * 260) continue;
            if (!ID.equals(Missions.current(p))) continue;
            int step = Missions.step(p);
            if (step != 0 && !(step == 1 && PlayerData.getInt(p, "iwave") == 1)) continue;
            int k = PlayerData.getInt(p, "ikill") + 1;
            PlayerData.setInt(p, "ikill", k);
            // Ending step 0 resets both counters for step 1. Ending step 1 clears invaders within
            // 300 blocks and allies within 400 blocks. Any other kill only resyncs so the
            // objective count updates.
            if (step == 0 && k >= ARENA_FOES) {
                PlayerData.setInt(p, "ikill", 0); PlayerData.setInt(p, "iwave", 0);
                Missions.setStep(p, 1);
                p.m_213846_(Component.m_237113_("§aOs invasores da arena caíram! Mas a vila inteira está sob ataque: corra ao centro de Konoha."));
            } else if (step == 1 && k >= VILLAGE_FOES) {
                Missions.setStep(p, 2);
                // limpa invasores e ajudantes restantes
                for (WaveFoeEntity w : invaders(lvl, p.m_20185_(), p.m_20189_(), 300)) w.m_146870_();
                for (AllyNinjaEntity o : lvl.m_6443_(AllyNinjaEntity.class, p.m_20191_().m_82400_(400),
                        en -> en.m_19880_().contains("invasion_ally"))) o.m_146870_();
                p.m_213846_(Component.m_237113_("§aA vila resistiu ao ataque! Mas há uma notícia terrível: o Terceiro Hokage está ferido no camarote da arena."));
            } else Missions.sync(p);
        }
    }

    // ---------- etapa 2: Hiruzen na arena ----------
    private static AllyNinjaEntity hiruzen(ServerLevel lvl, int[] a) {
        // Returns the first variant-4 ally within 140 blocks horizontally, from 40 below to 60
        // above the arena's Y.
        for (AllyNinjaEntity a2 : lvl.m_6443_(AllyNinjaEntity.class,
                new AABB(a[0] - 140, a[1] - 40, a[2] - 140, a[0] + 140, a[1] + 60, a[2] + 140),
                en -> en.variant() == 4)) return a2;
        return null;
    }

    private static void spawnHiruzen(ServerLevel lvl, int[] a) {
        AllyNinjaEntity h = ModEntities.ALLY.get().m_20615_(lvl);
        if (h == null) return;
        h.setVariant(4); // Hiruzen velho
        h.m_20049_("arena_actor");
        // AI is switched off so he stays lying in the box.
        h.m_21557_(true);
        // no camarote do Hokage
        h.m_7678_(a[0] - 5 + 0.5, ArenaExam.boxY(a), ArenaExam.boxZ(a) + 0.5, -90, 0);
        h.setProne(true); // caído, ferido
        lvl.m_7967_(h);
    }

    /**
     * The cooldown is longer than the 270-tick dialogue, so clicking again mid-conversation cannot
     * queue a second copy.
     */
    private static final int CLICK_CD = 340; // ticks (~17s): a conversa leva 270 ticks

    public static void hiruzenClick(ServerPlayer p) {
        ServerLevel lvl = p.m_284548_();
        if (!ID.equals(Missions.current(p)) || Missions.step(p) != 2) {
            p.m_213846_(Component.m_237113_("§7O Terceiro Hokage está inconsciente, muito ferido."));
            return;
        }
        long now = lvl.m_46467_();
        // `iclick` holds the game time as an int and starts at 0, set by `offer`.
        if (now < PlayerData.getInt(p, "iclick") + CLICK_CD) return;
        PlayerData.setInt(p, "iclick", (int) now);
        // Only the UUID is captured, so each delayed line looks the player up again and does
        // nothing if they have left.
        final UUID pid = p.m_20148_();
        p.m_213846_(Component.m_237113_(hk("Você veio... Konoha resistiu graças a shinobis como você.")));
        Scheduler.after(lvl, 90, () -> say(lvl, pid, hk("O Orochimaru ainda está vivo. Eu selei os braços dele, mas ele voltará.")));
        Scheduler.after(lvl, 180, () -> say(lvl, pid, hk("Cuide desta vila... e da próxima Hokage. Konoha é a minha vida.")));
        // 4,5s após a última fala: Hiruzen desaparece e a missão avança
        Scheduler.after(lvl, 270, () -> {
            // If the player is offline, Hiruzen stays and the step is unchanged. The step is
            // re-checked so a mission that changed during the delay is not advanced.
            ServerPlayer pp = lvl.m_7654_().m_6846_().m_11259_(pid);
            AllyNinjaEntity h = (pp == null) ? null : hiruzen(lvl, ArenaExam.arena(lvl));
            if (h != null) {
                lvl.m_8767_(ParticleTypes.f_123746_, h.m_20185_(), h.m_20186_() + 0.5, h.m_20189_(), 60, 0.6, 0.4, 0.6, 0.06);
                lvl.m_8767_(ParticleTypes.f_123796_, h.m_20185_(), h.m_20186_() + 0.5, h.m_20189_(), 20, 0.6, 0.3, 0.6, 0.03);
                lvl.m_5594_(null, h.m_20183_(), SoundEvents.f_12404_, SoundSource.NEUTRAL, 1.4f, 0.7f);
                h.m_146870_();
            }
            if (pp != null && ID.equals(Missions.current(pp)) && Missions.step(pp) == 2) {
                pp.m_213846_(Component.m_237113_("§7O Terceiro Hokage, Hiruzen Sarutobi, faleceu. Konoha está de luto."));
                Missions.setStep(pp, 3);
            }
        });
    }

    private static void say(ServerLevel lvl, UUID pid, String msg) {
        ServerPlayer p = lvl.m_7654_().m_6846_().m_11259_(pid);
        if (p != null) p.m_213846_(Component.m_237113_(msg));
    }

    private static void tsunade(ServerPlayer p, ServerLevel lvl) {
        // Marking the data dirty is what makes the new era get saved with the world.
        Era.get(lvl.m_7654_().m_129783_()).era = 2; // dias de Tsunade
        Era.get(lvl.m_7654_().m_129783_()).m_77762_();
        final String CH = "§6Conselheiro Homura§f: ";
        p.m_213846_(Component.m_237113_(CH + "\"Então foi você quem lutou ao lado do velho Sarutobi. Konoha agradece.\""));
        UUID pid = p.m_20148_();
        Scheduler.after(lvl, 100, () -> say(lvl, pid, CH + "\"Mas agora estamos sem Hokage. A única à altura do cargo é a Tsunade, uma das três Sannin, que abandonou a vila.\""));
        Scheduler.after(lvl, 200, () -> say(lvl, pid, CH + "\"O Jiraiya, outro dos Sannin, vai procurá-la. Ele está logo ali, ao lado da Torre. Vá com ele!\""));
        Ryo.give(p, 500);
        p.m_213846_(Component.m_237113_("§6Recompensa: §f500 ryo."));
        Missions.complete(p);
        // Called after `complete`, so the next arc is offered once this mission is finished.
        TsunadeArc.offer(p); // já oferece a próxima missão, com o Jiraiya
    }
}
