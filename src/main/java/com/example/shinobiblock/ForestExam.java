/*
 * Runs the Forest of Death exam phase as a step machine stored in the mission system: 0 reach the
 * gate, 1 choose team or solo, 2 hunt the rival camps for the Earth scroll, 3 return to camp, 4
 * fight the ambush, 5 and up deliver both scrolls to the tower. tick() polls the player's position
 * and inventory each server tick and advances the step, while choose() and onFoeDeath() advance it
 * from a chat command and a foe death. Coordinates come from the village origin in the shared
 * world data or from per-player integers that plan() writes into PlayerData. The fspawn, fsas and
 * fcut keys carry spawn flags and a timer between ticks.
 */
package com.example.shinobiblock;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.PacketDistributor;

/**
 * Segunda fase do Exame Chunin: Floresta da Morte. Acampamento, pergaminhos
 * (Ceu/Terra) com os times rivais e a emboscada de Zaku Abumi.
 */
public class ForestExam {
    /**
     * Mission id compared against Missions.current() everywhere, so every public entry point
     * ignores players on any other mission.
     */
    public static final String ID = "chunin_p3";
    /**
     * Cutscene length in ticks, at 20 ticks per second; it is sent to clients in the story packet
     * and also delays Sasuke's arrival.
     */
    private static final int CUT = 150; // 7.5s

    /**
     * Gives the display name only for this mission's id and an empty string for any other id.
     */
    public static String title(String id) { return ID.equals(id) ? "Exame Chunin: Floresta da Morte" : ""; }

    /**
     * Gate sits at village origin plus (-248, -20); it returns null while the village is not
     * built, and every caller then skips the gate logic.
     */
    private static int[] gate(ServerPlayer p) {
        KonohaEvents.Data g = KonohaEvents.Data.get(p.m_20194_().m_129783_());
        return g.built ? new int[]{g.x - 248, g.z - 20} : null;
    }
    /**
     * Tower is at origin plus (-298, +111); unlike gate() it does not check the built flag.
     */
    private static int[] tower(ServerPlayer p) {
        KonohaEvents.Data g = KonohaEvents.Data.get(p.m_20194_().m_129783_());
        return new int[]{g.x - 298, g.z + 111};
    }
    /**
     * Reads the camp position that plan() stored; before plan() runs, both values are whatever
     * PlayerData returns for unset keys.
     */
    private static int[] camp(Player p) { return new int[]{PlayerData.getInt(p, "fcx"), PlayerData.getInt(p, "fcz")}; }
    /**
     * Rival camp i (0 to 2) is stored as keys fr0x/fr0z through fr2x/fr2z.
     */
    private static int[] rival(Player p, int i) { return new int[]{PlayerData.getInt(p, "fr" + i + "x"), PlayerData.getInt(p, "fr" + i + "z")}; }
    private static double dist(double x1, double z1, double x2, double z2) { return Math.hypot(x1 - x2, z1 - z2); }

    /**
     * Builds the quest-log text for a step, adding live coordinates where they are known.
     */
    public static String objective(Player p, String id, int step) {
        if (!ID.equals(id)) return "";
        String at = "";
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            int[] gt = gate(sp);
            // Gate coordinates are appended only on step 0 and only when a server is attached and
            // the village exists.
            if (step == 0 && gt != null) at = " (X " + gt[0] + ", Z " + gt[1] + ")";
        }
        switch (step) {
            case 0: return "Vá ao portão da Floresta da Morte, a oeste da vila" + at + ".";
            case 1: return "Escolha: entrar com um time (/historia equipe) ou sozinho (/historia solo). Clique na mensagem do chat.";
            // Lists all three planned rival camps, for example "X -150, Z 60; X -95, Z 120; X
            // -200, Z 180", whether or not they have been spawned yet.
            case 2: {
                StringBuilder sb = new StringBuilder("Pegue o Pergaminho da Terra: derrote os times rivais da floresta. Acampamentos: ");
                for (int i = 0; i < 3; i++) {
                    int[] r = rival(p, i);
                    sb.append(i > 0 ? "; " : "").append("X ").append(r[0]).append(", Z ").append(r[1]);
                }
                return sb + ".";
            }
            case 3: {
                int[] c = camp(p);
                return "Você tem o Pergaminho da Terra! Volte ao acampamento (X " + c[0] + ", Z " + c[1] + ").";
            }
            case 4: return "Derrote Zaku Abumi! O Sasuke luta ao seu lado.";
            // The default branch covers step 5 and any later step, so the tower hint is the final
            // objective text.
            default: {
                String t = "";
                if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
                    int[] tw = tower(sp);
                    t = " (X " + tw[0] + ", Z " + tw[1] + ")";
                }
                return "Leve o Pergaminho do Céu e o da Terra até a Torre da Floresta, no centro" + t + ".";
            }
        }
    }

    /**
     * Wraps a line as Anko's dialogue, using the section-sign colour codes the chat accepts.
     */
    private static String anko(String t) { return "§dAnko§f: \"" + t + "\""; }

    /**
     * Chains straight to the arena phase if this phase was already completed, so the exam sequence
     * can be re-offered safely from the start.
     */
    public static void offer(ServerPlayer p) {
        if (Missions.done(p, ID)) { ArenaExam.offer(p); return; }
        p.m_213846_(Component.m_237113_("§7Primeira fase concluída. A segunda fase do Exame Chunin é a Floresta da Morte."));
        Missions.startAt(p, ID, 0);
    }

    // ===== escolha =====
    private static void askChoice(ServerPlayer p) {
        // Clicking each button runs the matching /historia subcommand, which is expected to reach
        // choose().
        MutableComponent team = Component.m_237113_("[Entrar com um time]").m_130938_(s -> s.m_131140_(ChatFormatting.GREEN)
                .m_131136_(true).m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/historia equipe")));
        MutableComponent solo = Component.m_237113_("[Entrar sozinho]").m_130938_(s -> s.m_131140_(ChatFormatting.GOLD)
                .m_131136_(true).m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/historia solo")));
        p.m_213846_(Component.m_237113_("§7Escolha: ").m_7220_(team).m_7220_(Component.m_237113_("  ")).m_7220_(solo));
    }

    /**
     * Only acts on step 1 of this mission, so repeated or late clicks just get a notice.
     */
    public static void choose(ServerPlayer p, boolean team) {
        if (!ID.equals(Missions.current(p)) || Missions.step(p) != 1) {
            p.m_213846_(Component.m_237113_("§7Não há nada para escolher agora.")); return;
        }
        // Without a built village it returns silently and leaves the step at 1, so the choice can
        // be retried.
        int[] gt = gate(p); if (gt == null) return;
        ServerLevel lv = p.m_284548_();
        PlayerData.setInt(p, "fteam", team ? 1 : 0);
        // Clears the rival-spawn bitmask and the Sasuke flag so a retried phase starts fresh.
        PlayerData.setInt(p, "fspawn", 0); PlayerData.setInt(p, "fsas", 0);
        // plan() must run before camp() is read, because it writes the camp coordinates.
        plan(p, gt);
        int[] c = camp(p);
        // Finds real ground under tree cover, clears plants in a 5-block circle and puts a block
        // at the camp centre.
        int cy = ground(lv, c[0], c[1]); clearing(lv, c[0], cy, c[1], 5);
        lv.m_7731_(new BlockPos(c[0], cy, c[1]), Blocks.f_50683_.m_49966_(), 18);
        Missions.giveItem(p, new ItemStack(ModItems.FOREST_SCROLL_HEAVEN.get())); // começa com o Céu
        p.m_213846_(Component.m_237113_(anko("Aqui está o seu Pergaminho do Céu. Vocês precisam também do da Terra: tomem-no de outro time e levem os dois até a Torre, no centro da floresta. Boa sorte!")));
        if (team) {
            for (int i = 0; i < 2; i++) {
                AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv);
                if (a == null) continue;
                a.setVariant(2); a.m_20049_("forest_team");
                // Allies stand at camp x-2 and x+3, z+1.5; ambush() uses the same offsets when it
                // respawns them.
                a.m_7678_(c[0] + (i == 0 ? -2.5 : 2.5) + 0.5, cy, c[1] + 1.5, 0f, 0f);
                lv.m_7967_(a);
            }
            p.m_213846_(Component.m_237113_("§7Dois ninjas de Konoha entram no seu time e ficam no acampamento, em X " + c[0] + ", Z " + c[1] + ", guardando o pergaminho. Você sai para caçar o outro."));
        } else {
            p.m_213846_(Component.m_237113_("§7Você vai sozinho. O seu acampamento fica em X " + c[0] + ", Z " + c[1] + "."));
        }
        // Step 2 is set last, so tick() starts checking rival proximity only after the camp and
        // scroll exist.
        Missions.setStep(p, 2);
    }

    /** Planeja o acampamento, os acampamentos rivais e qual deles tem o pergaminho (SEM spawnar nada ainda). */
    private static void plan(ServerPlayer p, int[] gt) {
        KonohaEvents.Data g = KonohaEvents.Data.get(p.m_20194_().m_129783_());
        // Seed mixes the player's UUID hash, a constant and the current game time, so a re-plan at
        // another time gives different camps.
        Random r = new Random(p.m_20148_().hashCode() ^ 0x5eedL ^ p.m_9236_().m_46467_());
        // Camp is 26 blocks south of the gate.
        int campX = gt[0], campZ = gt[1] + 26;
        PlayerData.setInt(p, "fcx", campX); PlayerData.setInt(p, "fcz", campZ);
        int[] tw = tower(p);
        int[][] pts = new int[3][2]; int n = 0, tries = 0;
        while (n < 3 && tries++ < 500) {
            // Candidate area is origin x-390 to x-208 and z+50 to z+217.
            int x = g.x - 415 + 25 + r.nextInt(183), z = g.z - 20 + 70 + r.nextInt(168);
            // Rejects spots within 70 blocks of the camp or 30 of the tower.
            if (dist(x, z, campX, campZ) < 70 || dist(x, z, tw[0], tw[1]) < 30) continue;
            boolean ok = true;
            // Keeps rival camps at least 55 blocks apart from those already accepted.
            for (int i = 0; i < n; i++) if (dist(x, z, pts[i][0], pts[i][1]) < 55) ok = false;
            if (ok) { pts[n][0] = x; pts[n][1] = z; n++; }
        }
        // After 500 failed tries, the remaining camps are placed in a row 40 blocks south of the
        // tower at x-50, x and x+50, indexed by slot.
        for (; n < 3; n++) { pts[n][0] = tw[0] + 50 * (n - 1); pts[n][1] = tw[1] + 40; }
        for (int i = 0; i < 3; i++) { PlayerData.setInt(p, "fr" + i + "x", pts[i][0]); PlayerData.setInt(p, "fr" + i + "z", pts[i][1]); }
        // Picks camp 0, 1 or 2; spawnRival() tags that camp's first foe as the carrier.
        PlayerData.setInt(p, "fscroll", r.nextInt(3)); // qual acampamento tem o pergaminho
    }

    // ===== utilitarios de mundo =====
    private static boolean plant(BlockState s) {
        // Treats three block tags, plus any replaceable block holding no fluid, as vegetation that
        // clearing() may remove.
        return s.m_204336_(BlockTags.f_13106_) || s.m_204336_(BlockTags.f_13035_)
                || s.m_204336_(BlockTags.f_13041_) || (s.m_247087_() && s.m_60819_().m_76178_());
    }
    private static int ground(ServerLevel lv, int x, int z) {
        int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Starts at the top blocking non-leaf block and steps down at most 70 times while the
        // block below carries the tag, never below the world floor plus 2.
        int i = 0;
        while (i++ < 70 && y > lv.m_141937_() + 2 && lv.m_8055_(new BlockPos(x, y - 1, z)).m_204336_(BlockTags.f_13106_)) y--;
        return y;
    }
    private static void clearing(ServerLevel lv, int x, int y, int z, int r) {
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            // Only columns inside a circle of radius r are touched; with r = 5, the offset (3, 4)
            // is kept because 9 + 16 = 25.
            if (dx * dx + dz * dz > r * r) continue;
            // Clears 13 layers from ground level upward and replaces only blocks plant() accepts
            // with air, so terrain and buildings stay.
            for (int h = 0; h <= 12; h++) {
                BlockPos bp = new BlockPos(x + dx, y + h, z + dz);
                if (plant(lv.m_8055_(bp))) lv.m_7731_(bp, Blocks.f_50016_.m_49966_(), 18);
            }
        }
    }
    private static boolean has(Player p, Item it) {
        // Looks only at the main inventory list, so a scroll held in armour or offhand slots is
        // not counted.
        for (ItemStack s : p.m_150109_().f_35974_) if (s.m_150930_(it)) return true;
        return false;
    }
    private static void remove(Player p, Item it) {
        // Empties every matching slot entirely, whatever the stack size.
        for (int i = 0; i < p.m_150109_().f_35974_.size(); i++)
            if (p.m_150109_().f_35974_.get(i).m_150930_(it)) p.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
    }

    // ===== tick =====
    public static void tick(ServerPlayer p) {
        // Players on other missions return at once, so this is cheap to call for everyone each
        // tick.
        if (!ID.equals(Missions.current(p))) return;
        int st = Missions.step(p); ServerLevel lv = p.m_284548_();
        if (st == 0) {
            int[] gt = gate(p);
            if (gt == null) return;
            // Checks horizontal distance only; coming within 20 blocks of the gate advances to the
            // choice.
            if (dist(p.m_20185_(), p.m_20189_(), gt[0], gt[1]) < 20) {
                p.m_213846_(Component.m_237113_(anko("Bem-vindo à Floresta da Morte! Aqui, o seu time recebe um Pergaminho: o do Céu ou o da Terra. Para passar, é preciso chegar à Torre do centro com os DOIS. Cuidado: os outros times vão querer o seu. E nem tudo aqui é humano...")));
                Missions.setStep(p, 1); askChoice(p);
            }
        } else if (st == 1) {
            // Re-sends the clickable choice every 200 ticks (10 s) until choose() moves the step
            // on.
            if (p.f_19797_ % 200 == 0) askChoice(p);
        } else if (st == 2) {
            // fspawn is a bitmask where bit i means rival camp i has spawned; for example, 0b101
            // means camps 0 and 2 already exist.
            int f = PlayerData.getInt(p, "fspawn");
            for (int i = 0; i < 3; i++) {
                int[] r = rival(p, i);
                // Each camp spawns once, the first time the player comes within 75 blocks, and the
                // bit is saved before spawning.
                if ((f & (1 << i)) == 0 && dist(p.m_20185_(), p.m_20189_(), r[0], r[1]) < 75) {
                    f |= (1 << i); PlayerData.setInt(p, "fspawn", f);
                    spawnRival(p, i, r);
                }
            }
            // captura: pegou o da TERRA?
            if (has(p, ModItems.FOREST_SCROLL_EARTH.get())) {
                // Any Earth scroll in the main inventory counts as the capture, wherever it came
                // from.
                p.m_213846_(Component.m_237113_("§aVocê pegou o Pergaminho da Terra! Volte ao acampamento."));
                Missions.setStep(p, 3);
            }
        } else if (st == 3) {
            int[] c = camp(p);
            // Ambush fires within 16 blocks of the camp; ambush() sets step 4 itself, so it runs
            // only once.
            if (dist(p.m_20185_(), p.m_20189_(), c[0], c[1]) < 16) ambush(p, c);
        } else if (st == 4) {
            // Sasuke spawna depois do cut
            if (PlayerData.getInt(p, "fsas") == 0 && lv.m_46467_() >= PlayerData.getInt(p, "fcut")) {
                // The flag is set before spawning, so a failed entity creation is not retried.
                PlayerData.setInt(p, "fsas", 1);
                AllyNinjaEntity s = ModEntities.ALLY.get().m_20615_(lv);
                if (s != null) {
                    s.setVariant(1); s.m_20049_("forest_sasuke");
                    // Sasuke appears 3 blocks back on both axes and is told to follow this
                    // player's UUID.
                    s.m_7678_(p.m_20185_() - 3, p.m_20186_(), p.m_20189_() - 3, 0f, 0f);
                    s.setFollow(p.m_20148_()); lv.m_7967_(s);
                    p.m_213846_(Component.m_237113_("§9Sasuke§f: \"Zaku... Você estava procurando a pessoa errada.\" §7(a marca da maldição se espalha pelo corpo dele)"));
                }
            }
        } else {
            // Zaku derrotado: o Sasuke vai embora
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, p.m_20191_().m_82400_(300),
                    a -> a.m_19880_().contains("forest_sasuke"))) {
                // Removes every tagged Sasuke within the 300-block expanded box with a particle
                // puff and one message each; after the first removal none are found, so this
                // repeats no further.
                lv.m_8767_(ParticleTypes.f_123796_, a.m_20185_(), a.m_20186_() + 1, a.m_20189_(), 20, 0.3, 0.6, 0.3, 0.05);
                a.m_146870_();
                p.m_213846_(Component.m_237113_("§9Sasuke§f: \"Cuide dos seus companheiros. Nos vemos na arena.\" §7(ele some entre as árvores)"));
            }
            // Finishing needs to be within 14 blocks of the tower with both scrolls in the main
            // inventory.
            int[] tw = tower(p);
            if (dist(p.m_20185_(), p.m_20189_(), tw[0], tw[1]) < 14) {
                // Without both scrolls, the reminder is sent only every 100 ticks while the player
                // stays in range.
                if (has(p, ModItems.FOREST_SCROLL_HEAVEN.get()) && has(p, ModItems.FOREST_SCROLL_EARTH.get())) finish(p);
                else if (p.f_19797_ % 100 == 0)
                    p.m_213846_(Component.m_237113_(anko("Você precisa dos DOIS pergaminhos: o do Céu e o da Terra. Se perdeu o do Céu, o Zaku o deixou cair.")));
            }
        }
    }

    private static void finish(ServerPlayer p) {
        // Both scroll stacks are removed before the rewards and completion, so the scrolls cannot
        // be reused.
        remove(p, ModItems.FOREST_SCROLL_HEAVEN.get()); remove(p, ModItems.FOREST_SCROLL_EARTH.get());
        p.m_213846_(Component.m_237113_(anko("Os dois pergaminhos! Você passou pela Floresta da Morte, parabéns. Descanse: a última fase é nas arenas.")));
        // Rewards are 600 ryo, 5 explosive tags and 10 shuriken.
        Ryo.give(p, 600); Missions.giveItem(p, new ItemStack(ModItems.EXPLOSIVE_TAG.get(), 5));
        Missions.giveItem(p, new ItemStack(ModItems.SHURIKEN.get(), 10));
        p.m_213846_(Component.m_237113_("§6Recompensa: §f600 ryo, 5 papéis-bomba e 10 shuriken."));
        Missions.complete(p);
        // Called after complete(), so offer() sees this phase as done if it is run again.
        ArenaExam.offer(p); // proxima fase: arenas
    }

    // ===== rivais =====
    private static BlockPos spot(ServerLevel lv, int x, int z, int cy) {
        for (int i = 0; i < 14; i++) {
            // Tries the exact point first, then offsets where dx = i % 5 - 2 and dz = i / 5 - 1; i
            // = 6 gives (-1, 0) and i = 13 gives (1, 1).
            int sx = x + (i == 0 ? 0 : (i % 5) - 2), sz = z + (i == 0 ? 0 : (i / 5) - 1);
            int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sx, sz);
            BlockState below = lv.m_8055_(new BlockPos(sx, y - 1, sz));
            // Accepts a solid, fluid-free surface that carries neither of the two tags and lies
            // within 6 blocks of the reference height.
            if (below.m_280296_() && !below.m_204336_(BlockTags.f_13106_) && !below.m_204336_(BlockTags.f_13035_)
                    && below.m_60819_().m_76178_() && Math.abs(y - cy) <= 6)
                return new BlockPos(sx, y, sz);
        }
        // If no candidate qualifies, it falls back to the exact point at the reference height.
        return new BlockPos(x, cy, z);
    }

    private static void spawnRival(ServerPlayer p, int i, int[] r) {
        ServerLevel lv = p.m_284548_();
        int cy = ground(lv, r[0], r[1]); clearing(lv, r[0], cy, r[1], 4);
        lv.m_7731_(new BlockPos(r[0], cy, r[1]), Blocks.f_50683_.m_49966_(), 18);
        // Compares the planned scroll index with this camp's index.
        boolean carrier = PlayerData.getInt(p, "fscroll") == i; // o lider deste time carrega o pergaminho
        for (int k = 0; k < 3; k++) {
            WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lv);
            if (f == null) continue;
            f.setKind(4);
            // Only the first of the three foes can carry the scroll, and only at the chosen camp.
            if (k == 0 && carrier) { f.m_20049_("scroll_carrier"); f.setNick("Líder Rival (Pergaminho)"); }
            // Spaces the three foes 120 degrees apart on a circle of radius 2.5 around the camp
            // centre.
            double a = k * Math.PI * 2.0 / 3.0;
            BlockPos s = spot(lv, r[0] + (int) Math.round(Math.cos(a) * 2.5), r[1] + (int) Math.round(Math.sin(a) * 2.5), cy);
            // Multiplying by 57.3 turns the angle into degrees, so each foe faces outward along
            // its own angle.
            f.m_7678_(s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 0.5, (float) (a * 57.3), 0f);
            lv.m_7967_(f);
        }
    }

    private static WaveFoeEntity foe(ServerLevel lv, int kind, String nick, BlockPos at, int intro) {
        // Returns null when creation fails; the callers in ambush() ignore the result.
        WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lv); if (f == null) return null;
        f.setKind(kind); if (nick != null) f.setNick(nick);
        f.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0f, 0f);
        f.setIntro(intro); lv.m_7967_(f); return f;
    }

    // ===== emboscada de Zaku =====
    private static void ambush(ServerPlayer p, int[] c) {
        ServerLevel lv = p.m_284548_(); int cy = ground(lv, c[0], c[1]);
        // Step 4 is set first, so the next tick's step-3 check cannot start a second ambush.
        Missions.setStep(p, 4); PlayerData.setInt(p, "fsas", 0);
        // Takes every Heaven scroll stack from the player's main inventory.
        remove(p, ModItems.FOREST_SCROLL_HEAVEN.get()); // Zaku rouba o pergaminho do Céu
        List<AllyNinjaEntity> team = lv.m_6443_(AllyNinjaEntity.class, p.m_20191_().m_82400_(300),
                a -> a.m_19880_().contains("forest_team"));
        // Only team runs respawn allies, topping the team up to two from its current count.
        if (PlayerData.getInt(p, "fteam") == 1 && team.size() < 2) { // spawna se sumiram (ex: morreram)
            for (int i = team.size(); i < 2; i++) {
                AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv); if (a == null) continue;
                a.setVariant(2); a.m_20049_("forest_team");
                a.m_7678_(c[0] + (i == 0 ? -2.5 : 2.5) + 0.5, cy, c[1] + 1.5, 0f, 0f); lv.m_7967_(a); team.add(a);
            }
        }
        // equipe CAIDA: comecam ferida e quase morta
        for (AllyNinjaEntity a : team) { a.setLying(true); a.m_21153_(Math.min(a.m_21223_(), 6f)); }
        // The message depends on whether any team ally exists nearby, so solo runs get the
        // ransacked-camp line.
        if (!team.isEmpty()) p.m_213846_(Component.m_237113_("§7Os seus companheiros estão caídos no chão, feridos, quase derrotados... e o Pergaminho do Céu sumiu."));
        else p.m_213846_(Component.m_237113_("§7O acampamento foi revirado... e o Pergaminho do Céu sumiu."));
        // Zaku stands about 7 blocks north of the camp, with Dosu and Kin at (±4, -9), all with
        // intro 170.
        BlockPos zp = spot(lv, c[0], c[1] - 7, cy); foe(lv, 5, null, zp, 170);
        // Dosu e Kin acompanham o Zaku
        foe(lv, 6, "Dosu Kinuta", spot(lv, c[0] + 4, c[1] - 9, cy), 170);
        foe(lv, 6, "Kin Tsuchi", spot(lv, c[0] - 4, c[1] - 9, cy), 170);
        // Sasuke's timer is now plus 180 ticks; for an ambush at game time 1000, fcut is 1180.
        PlayerData.setInt(p, "fcut", (int) (lv.m_46467_() + CUT + 30));
        // Squared distance 4900 means every player within 70 blocks of Zaku's spot gets the
        // cutscene packet.
        for (ServerPlayer q : lv.m_6907_()) if (q.m_20275_(zp.m_123341_(), zp.m_123342_(), zp.m_123343_()) < 4900)
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> q), new StoryPacket(3, "Zaku Abumi", "Ninja da Vila do Som",
                    new int[]{zp.m_123341_(), zp.m_123342_(), zp.m_123343_(), CUT}));
        p.m_213846_(Component.m_237113_("§5Zaku§f: \"Entregue o pergaminho que está com você... e talvez eu deixe você andar.\""));
    }

    public static void onFoeDeath(WaveFoeEntity e) {
        // Only kind-5 foes that die in a server level matter.
        if (e.kind() != 5 || !(e.m_9236_() instanceof ServerLevel lv)) return;
        for (ServerPlayer p : lv.m_6907_()) {
            // Squared distance 22500 limits this to players within 150 blocks who are on step 4.
            if (p.m_20280_(e) > 22500 || !ID.equals(Missions.current(p)) || Missions.step(p) != 4) continue;
            // Os ninjas do Som fogem ao derrotar Zaku
            for (WaveFoeEntity s : lv.m_6443_(WaveFoeEntity.class, e.m_20191_().m_82400_(80), s -> s.kind() == 6)) {
                // Removes every kind-6 foe within 80 blocks of the dead foe with particles.
                lv.m_8767_(ParticleTypes.f_123796_, s.m_20185_(), s.m_20186_() + 1, s.m_20189_(), 25, 0.3, 0.6, 0.3, 0.05);
                s.m_146870_();
            }
            // a equipe se levanta (curada)
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, p.m_20191_().m_82400_(300),
                    a -> a.m_19880_().contains("forest_team"))) { a.setLying(false); a.m_21153_(a.m_21233_()); }
            // Allies are stood up and restored to full health before the step advances to 5, which
            // tick() then handles.
            p.m_213846_(Component.m_237113_("§5Dosu§f: \"Recuar! Isso não estava no plano...\" §7(o Som foge e deixa o Pergaminho do Céu para trás)"));
            if (PlayerData.getInt(p, "fteam") == 1) p.m_213846_(Component.m_237113_("§7Os seus companheiros se levantam, doloridos: \"Obrigado... Vamos até a Torre!\""));
            // Step 5 lets tick() send Sasuke away and start checking for the tower.
            Missions.setStep(p, 5);
        }
    }
}
