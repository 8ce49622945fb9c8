/*
 * Runs the Kazekage rescue mission for each player as a numbered step sequence. offer starts it,
 * tick moves it on by horizontal distance to Suna and to a cave point derived from Suna's centre,
 * and the bossBeaten and gaaraClick hooks move it from step 2 to 3 and from 3 to 4. The first
 * player to come near builds the cave dome and its forest once per world; Data records that, along
 * with the height for standing on the altar. The staged entities are WaveFoeEntity instances
 * tagged kaz_gaara and kaz_boss inside box; tick and cleanup find them by those tags. Delayed
 * lines and the reward look the player up again by UUID when they run.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

/**
 * Shippuden — arco do Resgate do Kazekage.
 *
 * Fluxo: ir a Suna → Temari/Kankuro contam do rapto →
 * o rastro da Akatsuki leva a uma CAVERNA construída no meio da floresta →
 * duelo com o Deidara, que foge quando quase vencido → clicar no Gaara para libertá-lo.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class KazekageArc {
    /**
     * Mission id; every public entry point compares it against Missions.current before doing
     * anything.
     */
    public static final String ID = "resgate_kazekage";

    /**
     * Speaker prefixes: a section-sign colour code for the name, then a reset to white for the
     * spoken text.
     */
    private static final String D = "\u00A76Deidara\u00A7f: ";
    private static final String G = "\u00A7eGaara\u00A7f: ";
    private static final String T = "\u00A76Tsunade\u00A7f: ";
    private static final String O = "\u00A75Orochimaru\u00A7f: ";
    private static final String TM = "\u00A7eTemari\u00A7f: ";
    private static final String KK = "\u00A78Kankuro\u00A7f: ";

    /** a caverna fica a ~270 blocos de Suna, a nordeste */
    private static final double CAVE_ANGLE = 300;
    /**
     * With 300 degrees and 270 blocks, cave adds round(cos·270)=135 to X and round(sin·270)=-234
     * to Z, which puts the cave north-east of Suna, since negative Z is north.
     */
    private static final double CAVE_DIST = 270;

    /**
     * Returns an empty string for any other mission id, so callers can ask every mission handler.
     */
    public static String title(String q) {
        return ID.equals(q) ? "Shippuden: O Resgate do Kazekage" : "";
    }

    /**
     * Steps 3 and 4 both fall through to default, so the objective keeps saying to free Gaara
     * until the mission completes.
     */
    public static String objective(Player p, String q, int step) {
        if (!ID.equals(q)) return "";
        return switch (step) {
            case 0 -> "A Akatsuki sequestrou o Kazekage Gaara! Vá a Sunagakure" + where(p, false) + ".";
            case 1 -> "Siga o rastro da Akatsuki até a Caverna" + where(p, true) + ". Cuidado, eles são perigosos!";
            case 2 -> "Derrote o Deidara! Ele recua quando está quase vencido.";
            default -> "O Deidara fugiu. Liberte o Gaara (clique nele).";
        };
    }

    /**
     * Suna's centre comes back as {x, z}, read from the shared KonohaEvents world data.
     */
    private static int[] suna(ServerLevel ow) { return Suna.center(KonohaEvents.Data.get(ow)); }

    /**
     * The result is recomputed on each call and never stored, so a different Suna centre moves the
     * cave target with it.
     */
    private static int[] cave(ServerLevel ow) {
        int[] s = suna(ow);
        double a = Math.toRadians(CAVE_ANGLE);
        return new int[]{s[0] + (int) Math.round(Math.cos(a) * CAVE_DIST),
                s[1] + (int) Math.round(Math.sin(a) * CAVE_DIST)};
    }

    /**
     * Gives the coordinate hint only for a server player once the KonohaEvents world is built;
     * otherwise it returns an empty string. The distance is horizontal and truncated, so a player
     * at X 0, Z 0 with the cave at 135, -234 reads 270.
     */
    private static String where(Player p, boolean cave) {
        if (!(p instanceof ServerPlayer sp) || sp.m_20194_() == null) return "";
        ServerLevel ow = sp.m_20194_().m_129783_();
        if (!KonohaEvents.Data.get(ow).built) return "";
        int[] c = cave ? cave(ow) : suna(ow);
        int d = (int) Math.hypot(c[0] - p.m_20185_(), c[1] - p.m_20189_());
        return " (X " + c[0] + ", Z " + c[1] + ", a uns " + d + " blocos de você)";
    }

    /** oferecida depois de concluir shippuden_1 */
    public static void offer(ServerPlayer p) {
        // Offered only when this mission is not yet done, shippuden_1 is done and the player has
        // no mission in progress.
        if (Missions.done(p, ID) || !Missions.done(p, "shippuden_1") || !Missions.current(p).isEmpty()) return;
        if (!KonohaEvents.Data.get(p.m_20194_().m_129783_()).built) return;
        Missions.start(p, ID);
        // The animation timings (10 in, 70 stay, 20 out) are sent before the subtitle and title
        // text they apply to.
        p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
        p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("§7O Resgate do Kazekage")));
        p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§l§6NARUTO SHIPPUDEN")));
        // A shippside value of 1 gives the Orochimaru briefing; any other value, including unset,
        // gives Tsunade's.
        if (PlayerData.getInt(p, "shippside") == 1) {
            p.m_213846_(Component.m_237113_(O + "\"Kukuku... A Akatsuki levou o Kazekage de Suna. Quero saber o que eles querem. Vá e traga o que descobrir.\""));
        } else {
            p.m_213846_(Component.m_237113_(T + "\"Más notícias: a Akatsuki sequestrou o Kazekage Gaara. Suna pede ajuda. Vá até lá imediatamente!\""));
        }
    }

    public static void tick(ServerPlayer p) {
        // Runs only for a living player on this mission. All distances below use X and Z only, so
        // height never matters.
        if (!ID.equals(Missions.current(p)) || !p.m_6084_()) return;
        ServerLevel lvl = p.m_284548_();
        if (lvl.m_46472_() != Level.f_46428_) return;
        ServerLevel ow = lvl.m_7654_().m_129783_();
        int step = Missions.step(p);

        // Within 110 blocks of Suna's centre the step is set to 1 at once, so the Temari line is
        // sent only once.
        if (step == 0) { // chegou a Suna -> cena com Temari/Kankuro
            int[] s = suna(ow);
            if (Math.hypot(p.m_20185_() - s[0], p.m_20189_() - s[1]) < 110) {
                // The UUID is captured instead of the player so the delayed Kankuro line can find
                // the player again, or skip them if they went offline.
                UUID id = p.m_20148_();
                Missions.setStep(p, 1);
                p.m_213846_(Component.m_237113_(TM + "\"Chegou tarde... Um homem de capa preta levou o Gaara numa criatura de argila! O rastro vai para a caverna nas rochas.\""));
                Scheduler.after(lvl, 90, () -> say(lvl, id, KK + "\"Eu vou tentar ir atrás, mas estou ferido. Por favor, salve o meu irmão!\""));
            }
            return;
        }

        int[] c = cave(ow);
        double dist = Math.hypot(p.m_20185_() - c[0], p.m_20189_() - c[1]);

        if (step == 1) {
            // Building starts at 150 blocks, and staging needs both 60 blocks and the saved built
            // flag. A player therefore crosses the build radius before the scene is staged.
            if (dist < 150) ensureBuilt(lvl, c);
            if (dist < 60 && Data.get(ow).built) stage(p, lvl, c);
            return;
        }

        if (step == 2 || step == 3) {
            // Each check looks for a tagged entity inside the fixed box around the cave, not near
            // the player.
            boolean boss = !lvl.m_6443_(WaveFoeEntity.class, box(c),
                    b -> b.m_19880_().contains("kaz_boss")).isEmpty();
            boolean gaara = !lvl.m_6443_(WaveFoeEntity.class, box(c),
                    g -> g.m_19880_().contains("kaz_gaara")).isEmpty();
            // The scene resets to step 1 if the boss is missing during the fight, Gaara is missing
            // at step 2 or 3, or the player is more than 160 blocks away. Step 3 does not need the
            // boss, because bossBeaten removes it. Coming back within 60 blocks stages the scene
            // again.
            if ((step == 2 && !boss) || !gaara || dist > 160) {
                cleanup(lvl, c);
                Missions.setStep(p, 1);
                p.m_213846_(Component.m_237113_("\u00A77A cena foi interrompida. Volte à caverna da Akatsuki."));
            }
        }

        // Step 4 with Gaara already gone means the delayed reward ran while the player was away.
        if (step == 4 && lvl.m_6443_(WaveFoeEntity.class, box(c),
                g -> g.m_19880_().contains("kaz_gaara")).isEmpty()) reward(p);
    }

    /**
     * Reached from the delayed task in gaaraClick and from tick's step-4 check; it pays 4000 ryo
     * and then completes the mission.
     */
    private static void reward(ServerPlayer p) {
        Ryo.give(p, 4000);
        p.m_213846_(Component.m_237113_("\u00A76Recompensa: \u00A7f4000 ryo."));
        p.m_213846_(Component.m_237113_("\u00A77(O próximo capítulo da história chega em breve.)"));
        Missions.complete(p);
    }

    /**
     * Covers 80 blocks on each side of the cave centre and the full height from -64 to 400.
     */
    private static AABB box(int[] c) {
        return new AABB(c[0] - 80, -64, c[1] - 80, c[0] + 80, 400, c[1] + 80);
    }

    /**
     * Removes both staged kinds, so a new stage call never finds a leftover Gaara or Deidara.
     */
    private static void cleanup(ServerLevel lvl, int[] c) {
        for (WaveFoeEntity e : lvl.m_6443_(WaveFoeEntity.class, box(c),
                b -> b.m_19880_().contains("kaz_boss") || b.m_19880_().contains("kaz_gaara"))) e.m_146870_();
    }

    /**
     * Resolves the player through the server player list; if they have logged out, the message is
     * dropped.
     */
    private static void say(ServerLevel sl, UUID id, String msg) {
        ServerPlayer q = sl.m_7654_().m_6846_().m_11259_(id);
        if (q != null) q.m_213846_(Component.m_237113_(msg));
    }

    // ---------------- estrutura da caverna (construída uma vez por mundo) ----------------
    public static class Data extends SavedData {
        /**
         * built makes construction happen at most once per world; cy is the feet height on the
         * altar that build returns.
         */
        public boolean built;
        public int cy;

        /**
         * Missing keys read as false and 0, so a fresh tag gives an unbuilt record.
         */
        public static Data load(CompoundTag t) {
            Data d = new Data();
            d.built = t.m_128471_("built");
            d.cy = t.m_128451_("cy");
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag t) {
            t.m_128379_("built", built);
            t.m_128405_("cy", cy);
            return t;
        }

        public static Data get(ServerLevel ow) {
            // Stored under the name shinobiblock_kaz in the data storage of whichever level is
            // passed; callers always pass the overworld from the server.
            return ow.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_kaz");
        }
    }

    /**
     * Sets the flag and marks the data dirty before any forest work, so a second call during the
     * batched planting returns early.
     */
    private static void ensureBuilt(ServerLevel lvl, int[] c) {
        ServerLevel ow = lvl.m_7654_().m_129783_();
        Data d = Data.get(ow);
        if (d.built) return;
        d.built = true;
        d.cy = build(ow, c[0], c[1]);
        d.m_77762_();
        // cy is the ground height plus 2, so cy - 2 is the ground block y that forest compares
        // terrain against.
        forest(ow, c[0], c[1], d.cy - 2);
    }

    private static void put(ServerLevel l, BlockPos.MutableBlockPos m, int x, int y, int z, net.minecraft.world.level.block.Block b) {
        // Leaves are placed as persistent so they do not decay when no log is near them. Flag 18
        // combines 2 (send to clients) and 16 (skip neighbour shape updates).
        l.m_7731_(m.m_122178_(x, y, z), b instanceof LeavesBlock ? b.m_49966_().m_61124_(LeavesBlock.f_54419_, true) : b.m_49966_(), 18);
    }

    /** cúpula com entrada ao sul e altar no centro; retorna o y de pé sobre o altar */
    private static int build(ServerLevel l, int cx, int cz) {
        // Loads the centre chunk so the heightmap query below reads real terrain.
        l.m_6325_(cx >> 4, cz >> 4);
        // The heightmap gives the first free y above solid non-leaf blocks; minus one is the
        // ground block itself.
        int g = l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz) - 1;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int R = 17;
        // Squared radii for the shell layers. At dx = dz = 0: y = 15 gives 225, which is above INN
        // (213.16) and at most OUT (256), so it is in the middle layer. y = 17 gives 289, above
        // OUT, so it is outer skin; it is still placed because 289 ≤ 17.5² (306.25).
        final double INN = (R - 2.4) * (R - 2.4), OUT = (R - 1.0) * (R - 1.0);
        // The square reaches one block past the radius, and each column gets a four-block floor
        // from g-3 to g.
        for (int dx = -R - 1; dx <= R + 1; dx++) for (int dz = -R - 1; dz <= R + 1; dz++) {
            for (int y = g - 3; y <= g; y++) put(l, m, cx + dx, y, cz + dz, Blocks.f_50730_);
            for (int y = 1; y <= R; y++) {
                double r2 = dx * dx + dz * dz + y * y;
                // r2 only grows with y, so the first point outside the sphere ends this column.
                if (r2 > (R + 0.5) * (R + 0.5)) break;
                // The door is a three-wide, three-high gap on the positive-Z (south) side. Only
                // its cells outside the inner radius needed the check.
                boolean door = dz > 0 && Math.abs(dx) <= 1 && y <= 3;
                if (r2 <= INN) put(l, m, cx + dx, g + y, cz + dz, Blocks.f_50016_);
                else if (door) put(l, m, cx + dx, g + y, cz + dz, Blocks.f_50016_);
                else if (r2 > OUT) put(l, m, cx + dx, g + y, cz + dz, Blocks.f_50440_);
                else put(l, m, cx + dx, g + y, cz + dz, ((dx * 5 + dz * 11 + y) % 7 == 0) ? Blocks.f_152551_ : Blocks.f_152589_);
            }
        }
        // corredor de chegada (sul)
        for (int dz = R - 3; dz <= R + 4; dz++) {
            // The corridor runs from 3 blocks inside the dome edge to 4 past it, so it cuts
            // through the whole shell. It is air up to g+3 with a roof at g+4 and a floor at g.
            for (int dx = -1; dx <= 1; dx++) {
                for (int y = 1; y <= 3; y++) put(l, m, cx + dx, g + y, cz + dz, Blocks.f_50016_);
                put(l, m, cx + dx, g + 4, cz + dz, Blocks.f_50079_);
                put(l, m, cx + dx, g, cz + dz, Blocks.f_152589_);
            }
        }
        // Side walls at x ± 2 enclose the three-wide corridor.
        for (int dz = R - 3; dz <= R + 4; dz++) { // paredes do corredor
            for (int y = 1; y <= 3; y++) {
                put(l, m, cx - 2, g + y, cz + dz, Blocks.f_50079_);
                put(l, m, cx + 2, g + y, cz + dz, Blocks.f_50079_);
            }
        }
        // A 5x5 base at g with a 3x3 layer at g+1 makes the altar top g+1.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) { // altar
            put(l, m, cx + dx, g, cz + dz, Blocks.f_50080_);
            if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) put(l, m, cx + dx, g + 1, cz + dz, Blocks.f_50080_);
        }
        for (int dx = -9; dx <= 9; dx++) for (int dz = -9; dz <= 9; dz++) { // anel em volta do altar
            double d2 = Math.sqrt(dx * dx + dz * dz);
            // Keeps cells whose distance is between 7.5 and 8.7, giving a ring of radius about 8
            // in the floor.
            if (d2 > 7.5 && d2 < 8.7) put(l, m, cx + dx, g, cz + dz, Blocks.f_50452_);
        }
        // Four corner pillars, each 6 blocks tall, capped at g+7.
        int[][] sph = {{-6, -6}, {6, -6}, {-6, 6}, {6, 6}};
        for (int[] s : sph) {
            for (int y = g + 1; y <= g + 6; y++) put(l, m, cx + s[0], y, cz + s[1], Blocks.f_50735_);
            put(l, m, cx + s[0], g + 7, cz + s[1], Blocks.f_50682_);
        }
        // g+2 is the first air above the raised altar; stage spawns Gaara there.
        return g + 2;
    }

    /** árvores em anel em volta da caverna, plantadas em lotes ao longo de vários ticks */
    private static void forest(ServerLevel l, int cx, int cz, int g) {
        // Seeded from the cave position, so the same location always gives the same tree layout.
        Random rnd = new Random(cx * 31L + cz);
        List<int[]> spots = new ArrayList<>();
        // A grid with a step of 3 over ±44 blocks; each spot is then moved by -1, 0 or +1 on each
        // axis.
        for (int dx = -44; dx <= 44; dx += 3) for (int dz = -44; dz <= 44; dz += 3) {
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < 19 || d > 44) continue; // só o anel entre 19 e 44 blocos
            int x = cx + dx + rnd.nextInt(3) - 1, z = cz + dz + rnd.nextInt(3) - 1;
            // South of the centre, spots near a sine curve are skipped to leave a trail. At dz =
            // 20 the curve is at dx ≈ 2.99, so dx 0, 3 and 6 all fall within 3.2 and are skipped.
            // The check uses the grid dx, not the moved x.
            double path = 5 * Math.sin(dz / 8.0); // trilha serpenteando até a entrada
            if (dz > 0 && Math.abs(dx - path) < 3.2) continue;
            if (rnd.nextInt(10) < 1) continue; // clareiras
            spots.add(new int[]{x, z});
        }
        // Trees are planted in batches of 14; batch n runs at a delay of 2 + 2n, so batch 0 runs
        // at 2 and batch 3 at 8.
        int PER = 14;
        for (int i = 0; i < spots.size(); i += PER) {
            final int from = i;
            Scheduler.after(l, 2 + (i / PER) * 2, () -> {
                BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
                for (int k = from; k < Math.min(spots.size(), from + PER); k++) {
                    int[] s = spots.get(k);
                    l.m_6325_(s[0] >> 4, s[1] >> 4);
                    int y = l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, s[0], s[1]);
                    // The surface is read again when the batch runs, and spots more than 14 blocks
                    // above or below the cave ground are skipped.
                    if (Math.abs(y - g) > 14) continue; // ignora terreno muito acima/abaixo da caverna
                    // The ground must be solid and the spot itself must have no fluid.
                    if (!l.m_8055_(m.m_122178_(s[0], y - 1, s[1])).m_280296_()) continue;
                    if (!l.m_6425_(m.m_122178_(s[0], y, s[1])).m_76178_()) continue;
                    // Each tree gets its own seed from its position, so its shape does not depend
                    // on batch order.
                    tree(l, m, s[0], y, s[1], new Random(s[0] * 7919L + s[1]));
                }
            });
        }
    }

    private static void tree(ServerLevel l, BlockPos.MutableBlockPos m, int x, int y, int z, Random r) {
        boolean pine = r.nextInt(3) == 0; // um terço abetos, o resto carvalhos
        // Trunk height is 6 to 10; the log fills y up to y+h-1.
        int h = 6 + r.nextInt(5);
        net.minecraft.world.level.block.Block log = pine ? Blocks.f_50000_ : Blocks.f_49999_;
        net.minecraft.world.level.block.Block leaves = pine ? Blocks.f_50051_ : Blocks.f_50050_;
        for (int i = 0; i < h; i++) put(l, m, x, y + i, z, log);
        if (pine) {
            for (int t = 0; t < h - 1; t++) {
                // Pine layer radius alternates with t. For h = 8: t = 2 gives 1, t = 3 gives 2, t
                // = 4 gives 1, t = 5 gives 1, t = 6 gives 0. The first two layers are skipped to
                // leave bare trunk.
                int rad = Math.max(0, (h - 1 - t) / 3 + (t % 2));
                if (t < 2) continue;
                for (int dx = -rad; dx <= rad; dx++) for (int dz = -rad; dz <= rad; dz++) {
                    if (Math.abs(dx) + Math.abs(dz) > rad + 1) continue;
                    // Leaves go only into air, so the trunk and existing blocks are kept.
                    if (l.m_8055_(m.m_122178_(x + dx, y + t, z + dz)).m_60795_()) put(l, m, x + dx, y + t, z + dz, leaves);
                }
            }
            // The tip sits one block above the last log.
            put(l, m, x, y + h, z, leaves);
        } else {
            int top = y + h - 2;
            for (int dx = -3; dx <= 3; dx++) for (int dy = -2; dy <= 2; dy++) for (int dz = -3; dz <= 3; dz++) {
                // A canopy squashed in height, centred two below the trunk top; at dy = ±2 only
                // dx² + dz² ≤ 4.1 remain.
                if (dx * dx + dy * dy * 1.6 + dz * dz > 10.5) continue;
                if (l.m_8055_(m.m_122178_(x + dx, top + dy, z + dz)).m_60795_()) put(l, m, x + dx, top + dy, z + dz, leaves);
            }
        }
    }

    // ---------------- encenação ----------------
    private static void stage(ServerPlayer p, ServerLevel lvl, int[] c) {
        // Clears anything left from an earlier attempt, then sets step 2, so tick's next checks
        // find exactly the new pair.
        cleanup(lvl, c);
        ServerLevel ow = lvl.m_7654_().m_129783_();
        int y = Data.get(ow).cy;
        UUID id = p.m_20148_();
        Missions.setStep(p, 2);
        // Gaara prisioneiro no altar
        WaveFoeEntity gaara = ModEntities.WAVE_FOE.get().m_20615_(lvl);
        if (gaara != null) {
            gaara.setKind(10);
            gaara.m_20049_("kaz_gaara");
            gaara.m_7678_(c[0] + 0.5, y, c[1] + 0.5, 0, 0);
            lvl.m_7967_(gaara);
            gaara.setNick("Gaara (prisioneiro)");
            gaara.setIntro(1_000_000);
        }
        List<Cutscene.Shot> s = new ArrayList<>();
        // The first shot moves the camera from high and far south down toward the altar, then an
        // orbit circles Gaara.
        s.add(Cutscene.Shot.move(new Vec3(c[0] + 0.5, y + 36, c[1] + 62), new Vec3(c[0] + 0.5, y + 22, c[1] + 30),
                new Vec3(c[0] + 0.5, y + 2, c[1]), new Vec3(c[0] + 0.5, y + 2, c[1]), 80,
                "A Caverna da Akatsuki, escondida no meio da floresta."));
        s.add(Cutscene.Shot.orbit(new Vec3(c[0] + 0.5, y + 1.5, c[1] + 0.5), 7, 1.2F, 60, 200, 90,
                "O Kazekage Gaara, prisioneiro sobre o altar."));
        // tm, the value Cutscene.play returns, is used below as the time offset for Deidara's
        // intro and his two lines.
        int tm = Cutscene.play(p, s);
        // Deidara surge ao norte do altar quando a cena termina
        WaveFoeEntity dei = ModEntities.WAVE_FOE.get().m_20615_(lvl);
        if (dei != null) {
            dei.setKind(20);
            dei.m_20049_("kaz_boss");
            // Deidara spawns 7 blocks north of Gaara, facing the altar.
            dei.m_7678_(c[0] + 0.5, y, c[1] - 6.5, 0, 0);
            lvl.m_7967_(dei);
            dei.setIntro(tm + 150);
        }
        Scheduler.after(lvl, tm + 10, () -> say(lvl, id, D + "\"Hm? Um intruso, un. Eu sou o Deidara, e a minha arte é uma explosão!\""));
        Scheduler.after(lvl, tm + 90, () -> say(lvl, id, D + "\"O jinchuuriki do Shukaku já é nosso. Quer ser a próxima obra de arte? KATSU!\""));
    }

    /** Deidara vencido: explode, foge e libera o passo de libertar o Gaara */
    public static void bossBeaten(WaveFoeEntity boss) {
        // Runs only on the server level, where particles and mission state can be changed.
        if (!(boss.m_9236_() instanceof ServerLevel lvl)) return;
        lvl.m_8767_(ParticleTypes.f_123813_, boss.m_20185_(), boss.m_20186_() + 1, boss.m_20189_(), 6, 1.0, 0.6, 1.0, 0.0);
        lvl.m_8767_(ParticleTypes.f_123796_, boss.m_20185_(), boss.m_20186_() + 1, boss.m_20189_(), 50, 0.6, 0.8, 0.6, 0.1);
        lvl.m_5594_(null, boss.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.9F);
        for (ServerPlayer q : lvl.m_6907_()) {
            // Only players within 150 blocks (squared distance) who are on step 2 of this mission
            // move to step 3; others nearby are untouched.
            if (q.m_20280_(boss) > 150 * 150 || !ID.equals(Missions.current(q)) || Missions.step(q) != 2) continue;
            q.m_213846_(Component.m_237113_(D + "\"Ugh... Você é forte, un. A arte de hoje acabou. O Gaara não nos serve mais, fique com ele. Até logo!\""));
            Missions.setStep(q, 3);
        }
        // The boss is removed after the steps change; step 3 in tick does not need it.
        boss.m_146870_();
    }

    /** clique no Gaara prisioneiro -> liberta, diálogo, recompensa */
    public static void gaaraClick(ServerPlayer p, WaveFoeEntity gaara) {
        // Anyone not at step 3 of this mission only gets silence.
        if (!ID.equals(Missions.current(p)) || Missions.step(p) != 3) {
            p.m_213846_(Component.m_237113_(G + "\"...\""));
            return;
        }
        ServerLevel lvl = p.m_284548_();
        UUID id = p.m_20148_();
        // Step 4 is set at once, so a second click before the delayed tasks run gets the silent
        // reply.
        Missions.setStep(p, 4);
        p.m_213846_(Component.m_237113_(G + "\"Você... me salvou? Eu achei que ia morrer sozinho, como sempre.\""));
        Scheduler.after(lvl, 90, () -> say(lvl, id, G + "\"Obrigado. Suna nunca vai esquecer isso. Nem eu.\""));
        Scheduler.after(lvl, 180, () -> {
            ServerPlayer q = lvl.m_7654_().m_6846_().m_11259_(id);
            lvl.m_8767_(ParticleTypes.f_123759_, gaara.m_20185_(), gaara.m_20186_() + 1, gaara.m_20189_(), 30, 0.4, 0.8, 0.4, 0.05);
            gaara.m_146870_();
            // The reward is paid here if the player is online and still on this mission when the
            // delayed task runs; otherwise tick pays it once the player is back at step 4.
            if (q != null && ID.equals(Missions.current(q))) reward(q);
        });
        // A later sweep removes any tagged entity still near the cave once the scene is over.
        Scheduler.after(lvl, 700, () -> cleanup(lvl, cave(lvl.m_7654_().m_129783_())));
    }
}
