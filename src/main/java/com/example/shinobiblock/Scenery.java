/*
 * Scatters trees, bushes, flowers and desert pieces over five ring-shaped areas, a few points per
 * run, driven by the server tick. onTick picks each scene whose point count is not yet reached and
 * gets its center from center. It works on a scene only when a player is within reach. Each point
 * index gets a fixed Random seed, so its position and contents come out the same every time. Data,
 * kept in the level's saved data, records consumed indexes and a scan cursor for each scene; place
 * checks the ground and hands off to tree, bush, flowers or desert, which write blocks with flag
 * 2.
 */
package com.example.shinobiblock;

import java.util.BitSet;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cenario: espalha arvores, moitas, flores e pecas de deserto em volta de
 * cada regiao, aos poucos no tick do servidor e so perto de jogadores.
 * Cada ponto sorteado e marcado uma vez so (BitSet salvo no mundo).
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class Scenery {

    /**
     * Each scene has one BitSet of consumed point indexes, and cursor holds the next index to try
     * for that scene. Only done is written by m_7176_ and read by load, so after a load every
     * cursor starts at 0 and the loop steps past bits that are already set.
     */
    public static class Data extends SavedData {
        public final BitSet[] done = new BitSet[]{new BitSet(), new BitSet(), new BitSet(),
                new BitSet(), new BitSet()};
        public final int[] cursor = new int[5];

        public static Data load(CompoundTag t) {
            Data d = new Data();
            // Each scene's bits are stored as a long array under the keys s0 to s4; load rebuilds
            // them into a fresh Data, replacing the empty sets from the field initializer.
            for (int i = 0; i < 5; i++) d.done[i] = BitSet.valueOf(t.m_128467_("s" + i));
            return d;
        }
        @Override public CompoundTag m_7176_(CompoundTag t) {
            for (int i = 0; i < 5; i++) t.m_128388_("s" + i, done[i].toLongArray());
            return t;
        }
        /**
         * Fetches or creates the shared instance under a fixed name, passing load for existing
         * saves and the no-argument constructor otherwise.
         */
        public static Data get(ServerLevel l) {
            return l.m_8895_()
                    .m_164861_(Data::load, Data::new, "shinobiblock_scenery_v1");
        }
    }

    private static final int SCENES = 5;

    // centro de cada cenario; null enquanto o alvo ainda nao existe.
    private static int[] center(ServerLevel l, int s, KonohaEvents.Data k) {
        // Scenes 0 and 1 share one center, 170 blocks from k along z, and differ only in radii and
        // counts; scene 2 is shifted 330 along x. Scenes 3 and 4 stay null until their Data
        // reports built, so onTick skips them without consuming points.
        return switch (s) {
            case 0 -> new int[]{k.x, k.z - 170};
            case 1 -> new int[]{k.x, k.z - 170};
            case 2 -> new int[]{k.x + 330, k.z - 170};
            // so depois de construido; antes disso espera (null).
            case 3 -> TsunadeArc.Data.get(l).built
                    ? new int[]{k.x + 218, k.z - 290} : null;
            case 4 -> Suna.Data.get(l).built ? Suna.center(k) : null;
            default -> null;
        };
    }
    /**
     * Per-scene tables: N is the number of point indexes, and RMIN and RMAX bound the distance
     * from the center. For scene 1, points fall between 178 and 310 blocks out and at most 900
     * indexes exist.
     */
    private static final int[] N =    {320, 900, 320, 260, 520};
    private static final int[] RMIN = {26,  178, 108, 70,  134};
    private static final int[] RMAX = {160, 310, 175, 125, 270};
    /**
     * Scene 3 has kind 3, which place sends to its default weights.
     */
    private static final int[] KIND = {0, 1, 2, 3, 4}; // 4 = deserto; o resto e vegetacao sobre grama

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Only the END phase of ticks where the counter modulo 6 is 4, such as 4, 10 and 16, goes
        // on; every other tick returns at once.
        if (e.phase != TickEvent.Phase.END || e.getServer().m_129921_() % 6 != 4) return;
        // roda um tick a cada seis
        ServerLevel l = e.getServer().m_129783_();
        // With no players in the level there is no work, and no BitSet is touched.
        if (l.m_6907_().isEmpty()) return;
        KonohaEvents.Data k = KonohaEvents.Data.get(l);
        // Nothing is placed before KonohaEvents reports built, since every center is measured from
        // k's x and z.
        if (!k.built) return;
        Data d = Data.get(l);
        for (int s = 0; s < SCENES; s++) {
            // A scene stops once N[s] bits are set. Bits are set even when placement fails, so
            // this counts consumed points, not placed features.
            if (d.done[s].cardinality() >= N[s]) continue;
            int[] c = center(l, s, k);
            if (c == null) continue; // alvo ainda nao existe
            boolean near = false;
            for (ServerPlayer p : l.m_6907_()) {
                // Uses horizontal distance only: a player must be within RMAX + 56 of the center,
                // e.g. 216 blocks for scene 0.
                if (Math.hypot(p.m_20185_() - c[0], p.m_20189_() - c[1]) < RMAX[s] + 56) { near = true; break; }
            }
            if (!near) continue;
            int placed = 0, tries = 0;
            // Each run allows at most 3 successful placements and 90 index steps per scene; the
            // cursor wraps modulo N[s], so points skipped for loading come round again.
            while (placed < 3 && tries < 90) {
                int idx = d.cursor[s]; d.cursor[s] = (idx + 1) % N[s]; tries++;
                if (d.done[s].get(idx)) continue;
                // The seed depends only on scene and index, so a retried point lands at the same x
                // and z and draws the same content. Scene 0 gives seed 12345 for index 0 and 20264
                // for index 1.
                Random r = new Random((long) s * 1000003L + idx * 7919L + 12345L);
                double ang = r.nextDouble() * Math.PI * 2;
                // Taking the square root of a uniform value between RMIN squared and RMAX squared
                // spreads points evenly by area over the ring. For scene 0 with a draw of 0.5:
                // sqrt(676 + 0.5 * (25600 - 676)) = sqrt(13138), about 114.6 blocks.
                double rad = Math.sqrt(RMIN[s] * (double) RMIN[s] + r.nextDouble()
                        * ((double) RMAX[s] * RMAX[s] - (double) RMIN[s] * RMIN[s]));
                int x = c[0] + (int) Math.round(Math.cos(ang) * rad);
                int z = c[1] + (int) Math.round(Math.sin(ang) * rad);
                // so marca e planta com os quatro cantos carregados; senao
                // o ponto fica para uma proxima volta.
                if (!(l.m_46805_(new BlockPos(x - 5, 64, z - 5))
                      && l.m_46805_(new BlockPos(x + 5, 64, z + 5))
                      && l.m_46805_(new BlockPos(x - 5, 64, z + 5))
                      && l.m_46805_(new BlockPos(x + 5, 64, z - 5)))) continue;
                // The bit is set and the data marked dirty before place runs, so a point whose
                // ground check fails is never tried again.
                d.done[s].set(idx);
                d.m_77762_();
                // The same Random continues into place, keeping the content tied to the seed.
                if (place(l, KIND[s], r, x, z)) placed++;
            }
        }
    }

    /**
     * Treats a position as open when either of the two state tests holds; used for trunk, canopy
     * and margin space.
     */
    private static boolean free(ServerLevel l, BlockPos p) {
        BlockState st = l.m_8055_(p);
        return st.m_60795_() || st.m_247087_();
    }

    private static boolean place(ServerLevel l, int kind, Random r, int x, int z) {
        // y is one below the heightmap value for MOTION_BLOCKING_NO_LEAVES, so base is the topmost
        // counted block rather than the air above it.
        int y = l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
        BlockPos base = new BlockPos(x, y, z);
        if (kind == 4) return desert(l, r, base);

        // Vegetation needs base and the whole 5x5 around it to be f_50440_, each with an open cell
        // above. Any miss returns false, and the point stays consumed.
        if (!l.m_8055_(base).m_60713_(Blocks.f_50440_)) return false;
        // margem 5x5: grama embaixo, livre em cima
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) {
                if (!l.m_8055_(base.m_7918_(dx, 0, dz)).m_60713_(Blocks.f_50440_)) return false;
                if (!free(l, base.m_7918_(dx, 1, dz))) return false;
            }
        // One roll from 0 to 99 is compared with each scene's cut-offs. In scene 1, for example,
        // 0-41 give the first tree type, 42-61 the second, 62-69 the third, 70-81 a bush and 82-99
        // flowers.
        int d = r.nextInt(100);
        // cada cenario so muda os cortes: arvore, betula, cerejeira, moita e o resto flores.
        return switch (kind) {
            // The first tree type is 4 to 6 tall, plus 2 about one time in five, with crown radius
            // 3 about one time in five and 2 otherwise.
            case 0 -> d < 10 ? tree(l, base, r, Blocks.f_49999_, Blocks.f_50050_,
                        4 + r.nextInt(3) + (r.nextInt(5) == 0 ? 2 : 0), r.nextInt(5) == 0 ? 3 : 2)
                    : d < 14 ? tree(l, base, r, Blocks.f_50001_, Blocks.f_50052_, 5 + r.nextInt(3), 2)
                    : d < 32 ? tree(l, base, r, Blocks.f_271170_, Blocks.f_271115_, 4 + r.nextInt(2), 3)
                    : d < 50 ? bush(l, base, r)
                    : flowers(l, base, r);
            case 1 -> d < 42 ? tree(l, base, r, Blocks.f_49999_, Blocks.f_50050_,
                        4 + r.nextInt(3) + (r.nextInt(5) == 0 ? 2 : 0), r.nextInt(5) == 0 ? 3 : 2)
                    : d < 62 ? tree(l, base, r, Blocks.f_50001_, Blocks.f_50052_, 5 + r.nextInt(3), 2)
                    : d < 70 ? tree(l, base, r, Blocks.f_271170_, Blocks.f_271115_, 4 + r.nextInt(2), 3)
                    : d < 82 ? bush(l, base, r) : flowers(l, base, r);
            case 2 -> d < 30 ? tree(l, base, r, Blocks.f_49999_, Blocks.f_50050_,
                        4 + r.nextInt(3) + (r.nextInt(5) == 0 ? 2 : 0), r.nextInt(5) == 0 ? 3 : 2)
                    : d < 45 ? tree(l, base, r, Blocks.f_50001_, Blocks.f_50052_, 5 + r.nextInt(3), 2)
                    : d < 50 ? tree(l, base, r, Blocks.f_271170_, Blocks.f_271115_, 4 + r.nextInt(2), 3)
                    : d < 65 ? bush(l, base, r) : flowers(l, base, r);
            default -> d < 25 ? tree(l, base, r, Blocks.f_49999_, Blocks.f_50050_,
                            4 + r.nextInt(3) + (r.nextInt(5) == 0 ? 2 : 0), r.nextInt(5) == 0 ? 3 : 2)
                    : d < 40 ? tree(l, base, r, Blocks.f_50001_, Blocks.f_50052_, 5 + r.nextInt(3), 2)
                    : d < 65 ? tree(l, base, r, Blocks.f_271170_, Blocks.f_271115_, 4 + r.nextInt(2), 3)
                    : d < 80 ? bush(l, base, r) : flowers(l, base, r);
        };
    }

    // ---------- flores ---------------------------------------------------
    private static final Block[] FLOWERS = {
            Blocks.f_50112_, Blocks.f_50111_, Blocks.f_50121_, Blocks.f_50115_,
            Blocks.f_50120_, Blocks.f_50114_, Blocks.f_50116_, Blocks.f_50119_,
            Blocks.f_50118_, Blocks.f_50117_
    };

    /**
     * Picks a main and an alternate block from FLOWERS, then makes nine tries at random cells of
     * the 5x5 one above base, using alt about one time in three. A try places only where the block
     * below is f_50440_ and the cell is open. The result is true when at least one of the nine
     * placed.
     */
    private static boolean flowers(ServerLevel l, BlockPos b, Random r) {
        Block main = FLOWERS[r.nextInt(FLOWERS.length)];
        Block alt = FLOWERS[r.nextInt(FLOWERS.length)];
        int ok = 0;
        for (int i = 0; i < 9; i++) {
            BlockPos p = b.m_7918_(r.nextInt(5) - 2, 1, r.nextInt(5) - 2);
            if (l.m_8055_(p.m_7495_()).m_60713_(Blocks.f_50440_) && free(l, p)) {
                l.m_7731_(p, (r.nextInt(3) == 0 ? alt : main).m_49966_(), 2);
                ok++;
            }
        }
        // Four more tries add one of two other blocks where the cell passes m_60795_; they do not
        // count toward the result.
        for (int i = 0; i < 4; i++) {
            BlockPos p = b.m_7918_(r.nextInt(5) - 2, 1, r.nextInt(5) - 2);
            if (l.m_8055_(p.m_7495_()).m_60713_(Blocks.f_50440_) && l.m_8055_(p).m_60795_())
                l.m_7731_(p, (r.nextBoolean() ? Blocks.f_50035_ : Blocks.f_50034_).m_49966_(), 2);
        }
        return ok > 0;
    }

    // ---------- vegetacao --------------------------------------------------
    private static BlockState leaf(Block leaves) {
        // Default state of the given leaves with LeavesBlock.f_54419_ set to true.
        return leaves.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
    }

    private static void putLeaf(ServerLevel l, BlockPos p, Block leaves) {
        // Never overwrites a block that is not open.
        if (free(l, p)) l.m_7731_(p, leaf(leaves), 2);
    }

    /**
     * Puts a leaf one above the center, each of the four sides with a 70% chance and a second
     * layer with 50%. It reports success even if every putLeaf was skipped.
     */
    private static boolean bush(ServerLevel l, BlockPos b, Random r) {
        Block leaves = r.nextInt(3) == 0 ? Blocks.f_152470_ : Blocks.f_50050_;
        putLeaf(l, b.m_7494_(), leaves);
        for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
            if (r.nextInt(100) < 70) putLeaf(l, b.m_7918_(d[0], 1, d[1]), leaves);
        if (r.nextBoolean()) putLeaf(l, b.m_6630_(2), leaves);
        return true;
    }

    /**
     * Only the center column is checked at heights 1 and 2; from 3 up to h+2 the full square of
     * side 2*rad+1 must be open.
     */
    private static boolean tree(ServerLevel l, BlockPos b, Random r, Block log, Block leaves, int h, int rad) {
        // checa todo o volume antes: nada nasce pela metade
        for (int yy = 1; yy <= h + 2; yy++)
            for (int dx = -rad; dx <= rad; dx++)
                for (int dz = -rad; dz <= rad; dz++)
                    if (yy > 2 && !free(l, b.m_7918_(dx, yy, dz))) return false;
        for (int yy = 1; yy <= 2; yy++) if (!free(l, b.m_6630_(yy))) return false;
        BlockState lg = log.m_49966_();
        // The trunk is h logs, starting one above base.
        for (int yy = 1; yy <= h; yy++) l.m_7731_(b.m_6630_(yy), lg, 2);
        // copa em camadas, estreitando no topo
        for (int yy = h - 2; yy <= h + 2; yy++) {
            // Layer radii for h=5 and rad=2: ring 1 at y3, ring 2 at y4 and y5, ring 1 at y6 and a
            // single leaf at y7.
            int ring = yy >= h + 2 ? 0 : yy >= h + 1 ? rad - 1 : rad;
            if (yy == h - 2) ring = Math.max(1, rad - 1);
            for (int dx = -ring; dx <= ring; dx++)
                for (int dz = -ring; dz <= ring; dz++) {
                    // Corners are thinned only on rings wider than 1, and the roll is drawn only
                    // for corners.
                    boolean corner = Math.abs(dx) == ring && Math.abs(dz) == ring && ring > 1;
                    if (corner && r.nextInt(100) < 60) continue; // quina rala: forma viva
                    BlockPos p = b.m_7918_(dx, yy, dz);
                    // Skips the trunk column up to h, so leaves cap it only at h+1 and h+2.
                    if (dx == 0 && dz == 0 && yy <= h) continue; // tronco
                    putLeaf(l, p, leaves);
                }
        }
        return true;
    }

    // ---------- deserto ----------------------------------------------------
    private static boolean desert(ServerLevel l, Random r, BlockPos b) {
        // Needs base to be f_49992_ and each cell of the 3x3 around it to be f_49992_ or f_50062_,
        // with a cell above that passes m_60795_.
        if (!l.m_8055_(b).m_60713_(Blocks.f_49992_)) return false;
        // base 3x3 de areia ou arenito, acima livre
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                var s = l.m_8055_(b.m_7918_(dx, 0, dz));
                if (!s.m_60713_(Blocks.f_49992_) && !s.m_60713_(Blocks.f_50062_)) return false;
                if (!l.m_8055_(b.m_7918_(dx, 1, dz)).m_60795_()) return false;
            }
        // Rolls 0-37 give the 38% branch, 38-61 give 24%, 62-91 give 30%, and 92-99 give the
        // column in the remaining 8%.
        int d = r.nextInt(100);
        if (d < 38) { // cactus
            // Height of 1 to 3.
            int h = 1 + r.nextInt(3);
            for (int yy = 1; yy <= h; yy++) l.m_7731_(b.m_6630_(yy), Blocks.f_50128_.m_49966_(), 2);
            return true;
        }
        if (d < 62) { // moita morta
            l.m_7731_(b.m_7494_(), Blocks.f_50036_.m_49966_(), 2);
            return true;
        }
        // Fills base's cell one up and the cells at +1 x and +1 z, each with an 80% chance. Half
        // the time a block also goes two above base at the center, even if the cell below it
        // stayed empty.
        if (d < 92) { // blocos soltos 2x2, talvez um bloco por cima
            var st = r.nextInt(4) == 0 ? Blocks.f_50064_ : Blocks.f_50062_;
            for (int dx = 0; dx <= 1; dx++)
                for (int dz = 0; dz <= 1; dz++)
                    if (r.nextInt(100) < 80) l.m_7731_(b.m_7918_(dx, 1, dz), st.m_49966_(), 2);
            if (r.nextBoolean()) l.m_7731_(b.m_7918_(0, 2, 0),
                    Blocks.f_50406_.m_49966_(), 2);
            return true;
        }
        // coluna alta de um bloco so
        int h = 3 + r.nextInt(3);
        // A column 3 to 5 blocks tall, starting one above base.
        for (int yy = 1; yy <= h; yy++)
            l.m_7731_(b.m_6630_(yy), Blocks.f_50613_.m_49966_(), 2);
        return true;
    }
}
