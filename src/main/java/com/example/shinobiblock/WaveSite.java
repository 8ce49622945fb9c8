/*
 * Builds a levelled site with a river, a bridge and pillars, plus a tree-lined path that leads to
 * it from a gate, and spreads the block work over server ticks. ensure stores the gate and base
 * height in static fields, saves the record as unbuilt, and fills one task queue with terrain
 * columns followed by path strokes and trees. onTick drains that queue under a per-tick cost
 * budget and marks the record built at version 4 once the queue is empty. Column work is placed
 * relative to the site centre, while path and tree work is placed relative to the gate.
 */
package com.example.shinobiblock;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sitio das ondas: terreno com rio e ponte, caminho desde o portao e arvores ao redor.
 * A construcao e feita aos poucos, a cada tick do servidor.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class WaveSite {
    /**
     * Offset from the gate to the site centre; treeOk reuses these numbers to keep trees off the
     * site.
     */
    public static final int OFFX = 230, OFFZ = 446;
    public static final int AMBUSH = 5;
    /** Caminho: pontos (x, z) relativos ao portao. */
    public static final int[][] WP = {{0, 64}, {0, 82}, {50, 108}, {110, 128}, {170, 150},
        {225, 185}, {265, 245}, {265, 330}, {230, 380}, {230, 420}};
    /**
     * With HX 52 and HZ 30, ensure queues 105 by 61 = 6405 column tasks.
     */
    private static final int HX = 52, HZ = 30; // meio da largura (X) e profundidade (Z)
    private static final int RIVER = 14;
    /**
     * The bridge runs from dz -20 to 8, so its north end reaches past the river band's edge at
     * -14.
     */
    private static final int BRIDGE_N = -20, BRIDGE_S = 8;
    private static ServerLevel curLevel;
    private static int cx, cz, y0;

    /**
     * Saved record of the site: its centre and base height, whether construction finished, and the
     * version it finished at.
     */
    public static class Data extends SavedData {
        public boolean built;
        public int ver;
        public int x, y, z;
        /**
         * Only a record built at version 4 or later counts as done; ensure rebuilds anything else,
         * including a build that was left unfinished.
         */
        public boolean ready() { return built && ver >= 4; }
        public static Data load(CompoundTag t) {
            Data d = new Data();
            d.built = t.m_128471_("built"); d.ver = t.m_128451_("ver");
            d.x = t.m_128451_("x"); d.y = t.m_128451_("y"); d.z = t.m_128451_("z");
            return d;
        }
        @Override public CompoundTag m_7176_(CompoundTag t) {
            t.m_128379_("built", built); t.m_128405_("ver", ver);
            t.m_128405_("x", x); t.m_128405_("y", y); t.m_128405_("z", z);
            return t;
        }
        /**
         * Loads or creates the record stored under this name in the level's data storage, so each
         * level keeps its own record.
         */
        public static Data get(ServerLevel level) {
            return level.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_wave");
        }
    }

    // tarefas: tipo 0 = coluna do terreno, 1 = pathBrush, 2 = tree
    private static final Deque<int[]> COLS = new ArrayDeque<>();
    private static int gx, gz; // portao do sitio no mundo
    /**
     * The queue is static and shared across levels, so while any build is running ensure will not
     * start another.
     */
    public static boolean busy() { return !COLS.isEmpty(); }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Drops pending tasks and the level reference when the server stops; the saved record
        // stays unbuilt, so the next ensure starts the build over.
        COLS.clear(); curLevel = null;
    }

    public static void ensure(ServerLevel level, int gateX, int gateZ) {
        Data d = Data.get(level);
        // Does nothing for a finished site or while a build is still queued.
        if (d.ready() || busy()) return;
        gx = gateX; gz = gateZ;
        cx = gx + OFFX; cz = gz + OFFZ;
        y0 = KonohaEvents.Data.get(level).y;
        curLevel = level;
        // Saving built=false with the new centre before queuing means an interrupted build is
        // never mistaken for a finished one.
        d.built = false;
        d.x = cx; d.y = y0; d.z = cz; d.m_77762_();
        for (int x = -HX; x <= HX; x++)
            for (int z = -HZ; z <= HZ; z++) COLS.add(new int[]{0, x, z});
        planPath();
    }

    /** Coordenada global de um ponto do caminho. */
    public static int[] waypoint(Data d, int i) { return new int[]{d.x - OFFX + WP[i][0], d.z - OFFZ + WP[i][1]}; }

    /** Distancia de um ponto (x,z) ate o caminho. */
    private static double distToPath(double x, double z) {
        // Shortest gate-relative distance from the point to any of the nine segments. For each
        // segment, the point is projected onto the segment's line, and t is clamped to 0..1 so the
        // nearest point stays on the segment. No two consecutive waypoints are equal, so l2 is
        // never zero.
        double best = 1e9;
        for (int i = 0; i + 1 < WP.length; i++) {
            double ax = WP[i][0], az = WP[i][1], bx = WP[i+1][0], bz = WP[i+1][1];
            double dx = bx - ax, dz = bz - az;
            double l2 = dx*dx + dz*dz;
            double t = Math.max(0, Math.min(1, ((x-ax)*dx + (z-az)*dz) / l2));
            best = Math.min(best, Math.hypot(x - (ax + t*dx), z - (az + t*dz)));
        }
        return best;
    }

    /** Onde pode ter arvore (longe do caminho, fora da entrada e da area do sitio). */
    private static boolean treeOk(int x, int z) {
        // Coordinates here are gate-relative; for example, (0, 70) lies on the first segment at
        // distance 0, so no tree goes there.
        if (distToPath(x, z) <= 5.2) return false;          // perto do caminho
        if (z <= 68 && Math.abs(x) <= 15) return false;     // inicio do caminho, junto ao portao
        // (230, 446) is the site centre relative to the gate, and the box is the levelled area of
        // 52 by 30 plus a margin of 3.
        if (Math.abs(x - 230) <= 55 && Math.abs(z - 446) <= 33) return false; // area do rio e da ponte
        return true;
    }

    /**
     * For each segment, queues a path stroke every 2 units, then that segment's trees, so these
     * tasks run segment by segment after all terrain columns.
     */
    private static void planPath() {
        for (int i = 0; i + 1 < WP.length; i++) {
            double ax = WP[i][0], az = WP[i][1], bx = WP[i+1][0], bz = WP[i+1][1];
            double len = Math.hypot(bx-ax, bz-az);
            // (ux, uz) is the segment's unit direction and (px, pz) is that direction turned a
            // quarter turn.
            double ux = (bx-ax)/len, uz = (bz-az)/len, px = -uz, pz = ux;
            for (double s = 0; s <= len; s += 2.0)            // blocos de caminho
                COLS.add(new int[]{1, (int)Math.round(ax + ux*s), (int)Math.round(az + uz*s)});
            // quatro fileiras de arvores de cada lado, alternadas
            for (double s = 0; s <= len; s += 2.0) {
                for (int side = -1; side <= 1; side += 2) {
                    for (int row = 0; row < 4; row++) {
                        // Rows sit 6.5, 9.5, 12.5 and 15.5 units from the centre line; odd rows
                        // are shifted 1 unit along it so the trunks stagger.
                        double off = side * (6.5 + row * 3.0);
                        double sh = row % 2 == 1 ? 1.0 : 0.0;
                        int tx = (int)Math.round(ax + ux*(s + sh) + px*off);
                        int tz = (int)Math.round(az + uz*(s + sh) + pz*off);
                        if (treeOk(tx, tz)) COLS.add(new int[]{2, tx, tz});
                    }
                }
            }
            // arvores atravessadas logo apos cada curva (menos na ultima)
            if (i + 2 < WP.length) {
                for (int k = -9; k <= 9; k += 3) {
                    // Two rows of seven trees, 6 and 10 units past the segment's end point, spread
                    // from -9 to 9 across its direction.
                    int tx = (int)Math.round(bx + ux*6.0 + px*k);
                    int tz = (int)Math.round(bz + uz*6.0 + pz*k);
                    if (treeOk(tx, tz)) COLS.add(new int[]{2, tx, tz});
                    int tx2 = (int)Math.round(bx + ux*10.0 + px*k);
                    int tz2 = (int)Math.round(bz + uz*10.0 + pz*k);
                    if (treeOk(tx2, tz2)) COLS.add(new int[]{2, tx2, tz2});
                }
            }
        }
    }

    /** Ponto ao norte do centro do sitio. */
    public static BlockPos approach(Data d) {
        // Centre minus 24 in z lies inside the levelled area (HZ 30) but outside the river band
        // and the bridge's north end at -20.
        return new BlockPos(d.x, d.y, d.z - 24);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || COLS.isEmpty() || curLevel == null) return;
        // Cost budget per tick: a column costs 1, a path stroke 25 and a tree 40. The budget is
        // checked only before each task, so the last task may overshoot. That allows 80 columns,
        // or 4 strokes (80, 55, 30, 5, then -20), or 2 trees.
        int n = 80;
        while (n > 0 && !COLS.isEmpty()) {
            int[] t = COLS.poll();
            if (t[0] == 0) { column(t[1], t[2]); n--; }
            else if (t[0] == 1) { pathBrush(t[1], t[2]); n -= 25; }   // bloco de caminho: caro
            else { tree(t[1], t[2]); n -= 40; }                       // arvore
        }
        // Marks the site finished on the same tick that the last task ran.
        if (COLS.isEmpty()) {
            Data d = Data.get(curLevel);
            d.built = true; d.ver = 4; d.m_77762_();
        }
    }

    private static int ground(int x, int z) {
        int y = curLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Starts at the heightmap top that ignores leaves and steps down while the block below
        // carries either of the two tags. It takes at most 24 steps and never goes below minimum
        // build height plus 2. The returned y is the position just above the block where it
        // stopped.
        for (int i = 0; i < 24 && y > curLevel.m_141937_() + 2; i++, y--)
            if (!curLevel.m_8055_(new BlockPos(x, y - 1, z)).m_204336_(BlockTags.f_13106_)
             && !curLevel.m_8055_(new BlockPos(x, y - 1, z)).m_204336_(BlockTags.f_13035_)) break;
        return y;
    }

    /** Pinta o caminho num quadrado 5x5 em volta do ponto, onde nao ha liquido. */
    private static void pathBrush(int px, int pz) {
        // Each stroke touches 25 cells and calls ground for each one, which is why onTick charges
        // it 25.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            int x = gx + px + dx, z = gz + pz + dz;
            int y = ground(x, z);
            BlockPos g = new BlockPos(x, y - 1, z);       // limpa 6 blocos acima
            // Cells with liquid at the ground block are left unchanged.
            if (!curLevel.m_6425_(g).m_76178_()) continue;
            // Six blocks from y upward are replaced before the ground block is set, all with flag
            // 18.
            for (int i = 0; i <= 5; i++) curLevel.m_7731_(new BlockPos(x, y + i, z), Blocks.f_50016_.m_49966_(), 18);
            curLevel.m_7731_(g, Blocks.f_152481_.m_49966_(), 18);
        }
    }

    /** Arvore. So em chao solido sem liquido; varia a altura. */
    private static void tree(int px, int pz) {
        int x = gx + px, z = gz + pz;
        int y = ground(x, z);
        BlockPos g = new BlockPos(x, y - 1, z);
        if (!curLevel.m_6425_(g).m_76178_() || !curLevel.m_8055_(g).m_280296_()) return;
        // Height is 5 to 7, chosen by position. For example, x=1, z=1 gives 31 + 17 = 48, and 48
        // mod 3 = 0, so the height is 5. floorMod keeps negative coordinates in range.
        int h = 5 + Math.floorMod(x * 31 + z * 17, 3);
        BlockState log = Blocks.f_49999_.m_49966_();
        BlockState leaf = Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
        for (int i = 0; i < h; i++) curLevel.m_7731_(new BlockPos(x, y + i, z), log, 18);
        // The canopy has four layers from y+h-2 to y+h+1: radius 2 on the lower three and radius 1
        // on top. The corners of the radius-2 layers are dropped, except on the layer at y+h-1.
        for (int ly = -2; ly <= 1; ly++) {
            int r = (ly >= 1) ? 1 : 2;
            for (int lx = -r; lx <= r; lx++) for (int lz = -r; lz <= r; lz++) {
                if (Math.abs(lx) == r && Math.abs(lz) == r && r == 2 && ly != -1) continue;
                BlockPos p = new BlockPos(x + lx, y + h + ly, z + lz);
                // Leaves go only where the current state passes m_60795_, so any position that
                // fails that check keeps its block.
                if (curLevel.m_8055_(p).m_60795_()) curLevel.m_7731_(p, leaf, 18);
            }
        }
    }

    private static void put(int dx, int y, int dz, BlockState s) {
        // Writes outside the build height range are skipped, so columns near the limits only place
        // the part that fits.
        if (y < curLevel.m_141937_() || y >= curLevel.m_151558_()) return;
        curLevel.m_7731_(new BlockPos(cx + dx, y, cz + dz), s, 18);
    }

    /**
     * Shapes one terrain column at offset (dx, dz) from the centre. Later puts overwrite earlier
     * ones, so the bridge, supports and pillars land on top of the ground or river fill.
     */
    private static void column(int dx, int dz) {
        // faixa do rio
        boolean river = Math.abs(dz) <= RIVER && Math.abs(dx) <= 50;
        // sand sits five below the floor, but never below minimum build height plus 1. For y0 =
        // 64, a river column is cleared at 63, filled at 60 to 62, gets its bed block at 59 and
        // its base at 55 to 58.
        int fl = y0, mina = curLevel.m_141937_(), sand = Math.max(fl - 5, mina + 1);
        // area livre acima do piso
        for (int y = fl; y <= fl + 18; y++) put(dx, y, dz, Blocks.f_50016_.m_49966_());
        if (river) {
            put(dx, fl - 1, dz, Blocks.f_50016_.m_49966_());
            for (int y = sand + 1; y <= fl - 2; y++) put(dx, y, dz, Blocks.f_49990_.m_49966_());
            put(dx, sand, dz, Blocks.f_49992_.m_49966_());
            for (int y = Math.max(fl - 9, mina); y < sand; y++) put(dx, y, dz, Blocks.f_50069_.m_49966_());
        } else {
            put(dx, fl - 1, dz, Blocks.f_50440_.m_49966_());
            for (int y = Math.max(fl - 4, mina); y <= fl - 2; y++) put(dx, y, dz, Blocks.f_50493_.m_49966_());
            for (int y = Math.max(fl - 9, mina); y <= fl - 5; y++) put(dx, y, dz, Blocks.f_50069_.m_49966_());
        }
        // The bridge deck is 7 wide at floor-1. Its edge posts at |dx| 3 carry a lantern wherever
        // dz is a multiple of 6, which here means -18, -12, -6, 0 and 6.
        if (Math.abs(dx) <= 3 && dz >= BRIDGE_N && dz <= BRIDGE_S) {
            put(dx, fl - 1, dz, Blocks.f_50745_.m_49966_());
            if (Math.abs(dx) == 3) {
                put(dx, fl, dz, Blocks.f_50483_.m_49966_());
                if (dz % 6 == 0) put(dx, fl + 1, dz, Blocks.f_50681_.m_49966_().m_61124_(
                    LanternBlock.f_153459_, false));
            }
        }
        // suportes debaixo nos dois bordos
        if (Math.abs(dx) == 3 && river && (dz == -12 || dz == -6 || dz == 0 || dz == 6))
            for (int y = sand + 1; y <= fl - 2; y++)
                put(dx, y, dz, Blocks.f_50004_.m_49966_());
        // pilares
        if (Math.abs(dx) == 3 && (dz == 12 || dz == 18 || dz == 24))
            for (int y = river ? sand + 1 : fl; y <= fl + 3; y++) put(dx, y, dz, Blocks.f_50483_.m_49966_());
        if (dz == 12 && Math.abs(dx) <= 3 && dx != -3 && dx == 3) {}
        // travessas sobre os pilares
        if ((dz == 12 || dz == 18 || dz == 24) && Math.abs(dx) <= 2) put(dx, fl + 3, dz, Blocks.f_50399_.m_49966_());
    }
}
