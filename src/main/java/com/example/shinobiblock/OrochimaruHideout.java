package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Orochimaru's hideout: a buried corridor with cells on both sides, sloping
 * down to a domed chamber, covered by a grassy mound, with a path leading to
 * the entrance and a forest planted around it. Built once per world.
 */
public class OrochimaruHideout {

    /**
     * The chamber radius is 12, so it spans z -64 to -40 and meets the corridor's north end at z
     * -40.
     */
    public static final int HZ = -52; // local z of the chamber centre
    /**
     * Each cell spans zc-1 to zc+2 (four blocks), so pairs ten apart leave six-block walls between
     * them.
     */
    public static final int[] CELLS = {-6, -16, -26, -36}; // local z of the cell pairs

    public static class Data extends SavedData {
        public boolean built;
        public int gy;     // ground (walk) level
        public int depth;  // how far the corridor floor drops below ground level

        /**
         * Keys must match those written in m_7176_ below.
         */
        public static Data load(CompoundTag t) { Data d = new Data(); d.built = t.m_128471_("built"); d.gy = t.m_128451_("gy"); d.depth = t.m_128451_("depth"); return d; }
        @Override public CompoundTag m_7176_(CompoundTag t) { t.m_128379_("built", built); t.m_128405_("gy", gy); t.m_128405_("depth", depth); return t; }
        public static Data get(ServerLevel ow) {
            // One record per world under this name; the built flag here is what stops a second
            // build.
            return ow.m_8895_().m_164861_(
                    Data::load, Data::new, "shinobiblock_orohide");
        }
    }

    /** Hideout centre in the overworld {x, z}, offset from the village origin. */
    public static int[] center(ServerLevel lv) {
        KonohaEvents.Data g = KonohaEvents.Data.get(lv.m_7654_().m_129783_());
        // Fixed offset from the village origin, e.g. origin (0, 0) puts the hideout at (-520,
        // -470).
        return new int[]{g.x - 520 , g.z - 470};
    }

    /** Floor y at local z: ground level from z 13 on, sloping down northward to depth. */
    public static int floorY(Data d, int z) { return d.gy - Math.max(0, Math.min(d.depth, 13 - z)); }

    // ---- Geometry (local x, z relative to the centre) -------------------------

    private static boolean inside(Data d, int x, int y, int z) {
        int dy = y - floorY(d, z);
        // Main corridor, following the sloping floor.
        if (z >= -40 && z <= 12 && Math.abs(x) <= 3 && dy >= 1 && dy <= 5) return true;
        // Narrow entrance (z 13-19, 3 wide, dy 1-3).
        if (z >= 13 && z <= 19 && Math.abs(x) <= 1 && dy >= 1 && dy <= 3) return true;
        // Cells on both sides of the corridor.
        int ax = Math.abs(x);
        // These cells are open only through the bars at x = ±4, which join them to the corridor's
        // edge at |x| = 3.
        if (ax >= 5 && ax <= 8 && dy >= 1 && dy <= 4)
            for (int zc : CELLS) if (z >= zc - 1 && z <= zc + 2) return true;
        // Domed chamber.
        double r = Math.hypot(x, z - HZ);
        // The dome is 10 high at the centre, 9 at r 6 and 6 at the rim (r 12).
        if (r <= 12 && dy >= 1 && dy <= (int) (10 - r * r / 36.0)) return true;
        return false;
    }

    /** The mound of earth and stone wrapped around the rooms. */
    private static boolean shell(Data d, int x, int y, int z) {
        int dy = y - floorY(d, z);
        int ax = Math.abs(x);
        // Over the corridor and cells, tapering at the sides and lower over the entrance
        if (z >= -41 && z <= 15 && ax <= 11
                && dy >= -1 && dy <= 8 - Math.max(0, ax - 7) - (z > 13 ? 3 : 0))
            return true;
        // Around the entrance
        if (z >= 13 && z <= 19 && ax <= 3 && dy >= -1 && dy <= 5) return true;
        // Dome over the chamber
        double r = Math.hypot(x, z - HZ);
        // The outer dome reaches 12 above the floor at the centre and 3 at r 15, so it covers the
        // chamber's 6-high rim.
        return r <= 15 && dy >= -1 && dy <= 12 - r * r / 25.0;
    }

    /** Bars in the cell openings on the corridor walls (x = ±4). */
    private static boolean bars(Data d, int x, int y, int z) {
        if (Math.abs(x) != 4) return false;
        int dy = y - floorY(d, z);
        if (dy < 1 || dy > 3) return false;
        // Only the middle two of each cell's four z rows get bars; the outer two stay as wall.
        for (int cz : CELLS) if (z == cz || z == cz + 1) return true;
        return false;
    }

    /**
     * This is true for any block sharing a face with room air: the blocks that become walls,
     * floors and ceilings.
     */
    private static boolean lined(Data d, int x, int y, int z) {
        return inside(d, x + 1, y, z) || inside(d, x - 1, y, z)
                || inside(d, x, y + 1, z) || inside(d, x, y - 1, z)
                || inside(d, x, y, z + 1) || inside(d, x, y, z - 1);
    }

    // ---- Build ---------------------------------------------------------------

    /** Build the hideout the first time it's needed. Returns true if it just built. */
    public static boolean ensureBuilt(ServerLevel lv) {
        // The overworld is always used, whichever level is passed in.
        ServerLevel ow = lv.m_7654_().m_129783_();
        Data d = Data.get(ow);
        if (d.built) return false;
        int[] c = center(ow);
        int cx = c[0], cz = c[1];
        // This is the chunk coordinate. The arithmetic shift floors negative values, e.g. -1 >> 4
        // = -1, which is the chunk holding x -1.
        ow.m_6325_(cx >> 4, cz >> 4);
        // The heightmap gives the first free y, so -1 lands on the top surface block.
        d.gy = ow.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz) - 1;
        // This keeps at least 10 blocks between the deepest floor and the world's minimum y, and
        // caps the slope at 12.
        d.depth = Math.max(0, Math.min(12, d.gy - ow.m_141937_() - 10));
        // The flag is set before any block is placed, so every later call returns false at the
        // check above.
        d.built = true;
        d.m_77762_(); // mark dirty before building so the flag is saved
        // Reset the surface around the centre first when the centre block matches.
        if (ow.m_8055_(new BlockPos(cx, d.gy, cz)).m_60713_(Blocks.f_50723_))
            clearOld(ow, d, cx, cz);
        // The forest runs after the mound so that its heightmap reads see the finished shell.
        build(ow, d, cx, cz);
        forest(ow, d, cx, cz);
        return true;
    }

    /** Flatten a disc around the centre: air above the ground, grass at ground
     * level, dirt beneath. */
    private static void clearOld(ServerLevel lv, Data d, int cx, int cz) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) {
            // 243.36 is 15.6 squared, so this is a disc of radius 15.6.
            if (x * x + z * z > 243.36) continue; // the disc's edge
            for (int y = d.gy + 1; y <= d.gy + 12; y++)
                lv.m_7731_(m.m_122178_(cx + x, y, cz + z), Blocks.f_50016_.m_49966_(), 18);
            lv.m_7731_(m.m_122178_(cx + x, d.gy, cz + z), Blocks.f_50440_.m_49966_(), 18);
            for (int y = d.gy - 3; y < d.gy; y++)
                lv.m_7731_(m.m_122178_(cx + x, y, cz + z), Blocks.f_50493_.m_49966_(), 18);
        }
    }

    private static void put(ServerLevel lv, BlockPos.MutableBlockPos m, int x, int y, int z, net.minecraft.world.level.block.Block b) {
        // Flag 18 places blocks without neighbour updates; that is why the bars are set again
        // later.
        lv.m_7731_(m.m_122178_(x, y, z), b instanceof LeavesBlock ? b.m_49966_().m_61124_(LeavesBlock.f_54419_, true) : b.m_49966_(), 18);
    }

    private static void put(ServerLevel lv, BlockPos.MutableBlockPos m, int x, int y, int z, BlockState s) {
        lv.m_7731_(m.m_122178_(x, y, z), s, 18);
    }

    private static void build(ServerLevel lv, Data d, int cx, int cz) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int g = d.gy;
        List<int[]> barList = new ArrayList<>();
        for (int x = -15; x <= 15; x++) for (int z = -68; z <= 22; z++) {
            // The loop runs from two below the deepest floor, which covers the shell's dy -1
            // layer.
            for (int y = g - d.depth - 2; y <= g + 17; y++) {
                if (inside(d, x, y, z)) { put(lv, m, cx + x, y, cz + z, Blocks.f_50016_); continue; }
                // Keep the entrance open south of the narrow passage
                if (z >= 20 && Math.abs(x) <= 1 && y - floorY(d, z) >= 1 && y - floorY(d, z) <= 3) {
                    put(lv, m, cx + x, y, cz + z, Blocks.f_50016_); continue;
                }
                if (bars(d, x, y, z) && lined(d, x, y, z)) {
                    barList.add(new int[]{x, y, z});
                    put(lv, m, cx + x, y, cz + z, Blocks.f_152589_);
                } else if (lined(d, x, y, z)) {
                    boolean floor = inside(d, x, y + 1, z); // walking surface below air
                    net.minecraft.world.level.block.Block b = floor
                            ? ((x + z) & 3) == 0 ? Blocks.f_152555_ : Blocks.f_152559_
                            : (x * 7 + y * 3 + z * 5) % 9 == 0 ? Blocks.f_152594_ : Blocks.f_152589_;
                    put(lv, m, cx + x, y, cz + z, b);
                } else if (y > g && shell(d, x, y, z)) {
                    // Grown like a mound: grass on top, dirt below it,
                    // stone further in.
                    net.minecraft.world.level.block.Block b;
                    if (!shell(d, x, y + 1, z)) b = Blocks.f_50440_;
                    else if (!shell(d, x, y + 3, z)) b = Blocks.f_50493_;
                    else b = ((x * 13 + z * 7 + y) % 6 == 0) ? Blocks.f_50079_ : Blocks.f_50069_;
                    put(lv, m, cx + x, y, cz + z, b);
                }
            }
        }
        // Bars go in last, with neighbour updates, once the walls around them exist.
        for (int[] s : barList) lv.m_46597_(m.m_122178_(cx + s[0], s[1], cz + s[2]),
                Blocks.f_50183_.m_49966_());
        decorate(lv, d, cx, cz, m);
        boulders(lv, d, cx, cz, m);
        path(lv, d, cx, cz, m);
    }

    // ---- Cells, chamber ------------------------------------------------------

    private static void decorate(ServerLevel lv, Data d, int cx, int cz, BlockPos.MutableBlockPos m) {
        BlockState lantern = Blocks.f_50682_.m_49966_().m_61124_(LanternBlock.f_153459_, true);

        // A fixed seed makes the corridor scatter the same on every build.
        Random r = new Random(77L);
        // Ceiling lanterns down the corridor
        for (int z = 9; z >= -38; z -= 6)
            put(lv, m, cx, floorY(d, z) + 5, cz + z, lantern);

        // Scattered blocks along both top edges of the corridor
        for (int z = 11; z >= -39; z -= 2)
            for (int sx = -1; sx <= 1; sx += 2)
                if (r.nextInt(4) == 0)
                    put(lv, m, cx + 3 * sx, floorY(d, z) + 5, cz + z, Blocks.f_50033_);

        for (int cz0 : CELLS) {
            for (int s = -1; s <= 1; s += 2) {
                // The cells lie north of z 1, so the floor is flat across each cell and a single y
                // serves both sides.
                int f = floorY(d, cz0);
                // A hanging lantern and a few fixtures in each cell
                put(lv, m, cx + 6 * s, f + 4, cz + cz0, lantern);
                put(lv, m, cx + 8 * s, f + 1, cz + cz0, Blocks.f_50453_);
                put(lv, m, cx + 7 * s, f + 1, cz + cz0 + 2, Blocks.f_50310_);
                put(lv, m, cx + 8 * s, f + 4, cz + cz0 + 2, Blocks.f_50033_);
            }
        }

        // ---- Chamber floor in rings around its centre
        int f = floorY(d, HZ);
        for (int x = -12; x <= 12; x++) for (int z = -64; z <= -40; z++) {
            double rr = Math.hypot(x, z - HZ);
            if (rr > 11.6 || !inside(d, x, f + 1, z)) continue;
            net.minecraft.world.level.block.Block b =
                    rr < 2.6 ? Blocks.f_50723_
                  : rr < 4.6 ? Blocks.f_50452_
                  : rr < 7.4 ? Blocks.f_50730_
                  : rr < 8.6 ? Blocks.f_50297_
                  :            Blocks.f_50735_;
            put(lv, m, cx + x, f, cz + z, b);
        }
        // columns on a ring, only on the far (north) side
        for (int k = 0; k < 8; k++) {
            // The π/8 offset keeps every column off the axes, so |px| >= 3 and the centre line to
            // the throne stays clear.
            double ang = k * Math.PI / 4 + 0.39269908169872414;
            int px = (int) Math.round(9 * Math.cos(ang));
            int pz = HZ + (int) Math.round(9 * Math.sin(ang));
            if (pz < HZ) {
                for (int y = f + 1; y <= f + 6; y++) put(lv, m, cx + px, y, cz + pz, Blocks.f_50735_);
                put(lv, m, cx + px, f + 7, cz + pz, lantern); // one hung light each
            }
        }
        // The throne at the north end of the chamber
        int tz = -61;
        for (int x = -3; x <= 3; x++) put(lv, m, cx + x, f + 1, cz + tz + 1, Blocks.f_50708_);
        for (int x = -2; x <= 2; x++)
            for (int z = tz - 1; z <= tz; z++) put(lv, m, cx + x, f + 1, cz + z, Blocks.f_50735_);
        put(lv, m, cx, f + 2, cz + tz, Blocks.f_152590_.m_49966_()
                .m_61124_(StairBlock.f_56841_, Direction.NORTH));               // the seat
        for (int y = f + 2; y <= f + 6; y++)                              // the backrest
            for (int x = -1; x <= 1; x++)
                put(lv, m, cx + x, y, cz + tz - 1, y >= f + 5 && x == 0 ? Blocks.f_50723_ : Blocks.f_50735_);
        // Statues on both sides of the throne
        for (int s = -1; s <= 1; s += 2) {
            int gx = 6 * s, gz = tz + 1;
            for (int y = f + 1; y <= f + 5; y++) put(lv, m, cx + gx, y, cz + gz, Blocks.f_152589_); // core
            for (int y = 0; y < 6; y++) {                                   // spiral around it
                // The two statues start their spirals 2 radians apart, so they are not mirror
                // copies.
                double ang = y * 1.2 + (s > 0 ? 0 : 2);
                put(lv, m, cx + gx + (int) Math.round(1.6 * Math.cos(ang)), f + 1 + y,
                        cz + gz + (int) Math.round(1.6 * Math.sin(ang)),
                        y % 2 == 0 ? Blocks.f_50300_ : Blocks.f_50292_);
            }
            for (int dx = 0; dx <= 1; dx++) for (int dz = 0; dz <= 1; dz++)
                put(lv, m, cx + gx + dx - 1, f + 6, cz + gz + dz - 1, Blocks.f_50292_); // head
            put(lv, m, cx + gx - 1, f + 6, cz + gz + 1, Blocks.f_50494_);
            put(lv, m, cx + gx,     f + 6, cz + gz + 1, Blocks.f_50494_);
            put(lv, m, cx + gx - 1, f + 5, cz + gz + 1, Blocks.f_50504_);
        }
        // One block each side, four south of the chamber centre
        put(lv, m, cx + 6, f + 1, cz + HZ + 4, Blocks.f_50684_);
        put(lv, m, cx - 6, f + 1, cz + HZ + 4, Blocks.f_50684_);
    }

    // ---- Boulders around the entrance ----------------------------------------
    private static void boulders(ServerLevel lv, Data d, int cx, int cz,
                                 BlockPos.MutableBlockPos m) {
        int g = d.gy;
        // {x, z, radius}
        int[][] bs = {{-4, 20, 2}, {4, 21, 2}, {-6, 17, 3}, {6, 18, 3}};
        for (int[] b : bs) {
            for (int dx = -b[2]; dx <= b[2]; dx++)
                for (int dz = -b[2]; dz <= b[2]; dz++)
                    for (int dy = 0; dy <= b[2]; dy++) {
                        // These are ellipsoids flattened vertically. With radius 2, the base is
                        // dx²+dz² <= 5, the next layer is <= 3, and dy 2 is empty.
                        if (dx * dx + dz * dz + dy * dy * 2 <= b[2] * b[2] + 1)
                            put(lv, m, cx + b[0] + dx, g + 1 + dy, cz + b[1] + dz,
                                    ((dx + dz + dy) & 1) == 0 ? Blocks.f_50079_ : Blocks.f_50652_);
                    }
        }
        // leaves hanging over the entrance
        for (int dx = -2; dx <= 2; dx++)
            put(lv, m, cx + dx, g + 5, cz + 19, Blocks.f_50050_);
        for (int dx = -1; dx <= 1; dx++)
            put(lv, m, cx + dx, g + 4, cz + 20, Blocks.f_50050_);
    }

    // ---- Path leading south from the entrance --------------------------------

    private static int pathX(int z) {
        // Wanders up to 4 blocks left/right to read as hand-made
        // rather than a ruler-straight line.
        return (int) Math.round(4.0 * Math.sin((z - 19) / 7.0));
    }

    private static void path(ServerLevel lv, Data d, int cx, int cz, BlockPos.MutableBlockPos m) {
        // Local z +22 to +66, two blocks wide; only grass turns into path.
        for (int z = 22; z <= 66; z++) {
            for (int w = 0; w <= 1; w++) {
                int x = cx + pathX(z) + w;
                int zz = cz + z;
                // The path follows the terrain column by column, so each chunk is loaded before
                // its heightmap is read.
                lv.m_6325_(x >> 4, zz >> 4);
                int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, zz) - 1;
                if (lv.m_8055_(m.m_122178_(x, y, zz)).m_60713_(Blocks.f_50440_))
                    lv.m_7731_(m, Blocks.f_152481_.m_49966_(), 18);
            }
        }
    }

    // ---- Forest around the hideout -------------------------------------------

    /** Scatter oak and spruce trees on a jittered grid around the hideout,
     * leaving the mound, the chamber dome and the path clear. */
    private static void forest(ServerLevel lv, Data d, int cx, int cz) {
        // The seed comes from the centre, so the same site always gets the same forest.
        Random rnd = new Random(cx * 31L + cz);
        List<int[]> spots = new ArrayList<>();
        for (int x = -42; x <= 42; x += 4)
            for (int z = -92; z <= 66; z += 4) {
                // Jitter of ±1 on a 4-block grid keeps neighbouring trunks at least 2 blocks
                // apart.
                int lx = x + rnd.nextInt(3) - 1, lz = z + rnd.nextInt(3) - 1;
                if (Math.abs(lx) <= 14 && lz >= -43 && lz <= 24) continue;    // hideout shell
                if (Math.hypot(lx, lz - HZ) <= 19) continue;                   // chamber dome
                if (lz >= 17 && Math.abs(lx - pathX(lz)) < 3.6) continue;      // the path
                // The filters above draw no random numbers, but this one does; reordering them
                // shifts every later position.
                if (rnd.nextInt(20) == 0) continue;                            // the odd clearing
                spots.add(new int[]{cx + lx, cz + lz});
            }
        // Trees are placed in batches spread over several ticks.
        final int PER = 36;
        for (int i = 0; i < spots.size(); i += PER) {
            final int from = i;
            // Batch n runs n+1 ticks from now, so 36 trees are placed per tick; spots is not
            // changed after this point.
            Scheduler.after(lv, 1 + i / PER, () -> {
                BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
                for (int k = from; k < Math.min(spots.size(), from + PER); k++) {
                    int[] sp = spots.get(k);
                    lv.m_6325_(sp[0] >> 4, sp[1] >> 4);
                    // This is the first free y, so the trunk starts on top of the surface block.
                    int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sp[0], sp[1]);
                    if (Math.abs(y - d.gy) > 14) continue;       // too far above or below the hideout ground
                    if (!lv.m_8055_(m.m_122178_(sp[0], y - 1, sp[1])).m_280296_()) continue;
                    if (!lv.m_6425_(m.m_122178_(sp[0], y, sp[1])).m_76178_()) continue;
                    // Seeding by position gives each spot the same tree whatever batch it falls
                    // in.
                    tree(lv, m, sp[0], y, sp[1], new Random(sp[0] * 7919L + sp[1]));
                }
            });
        }
    }

    private static void tree(ServerLevel lv, BlockPos.MutableBlockPos m,
                             int x, int y, int z, Random r) {
        boolean spruce = r.nextInt(3) == 0;
        // Heights range from 7 to 12; the trunk fills y to y+h-1.
        int h = 7 + r.nextInt(6);
        net.minecraft.world.level.block.Block log = spruce ? Blocks.f_50000_ : Blocks.f_49999_;
        net.minecraft.world.level.block.Block leaf = spruce ? Blocks.f_50051_ : Blocks.f_50050_;
        for (int i = 0; i < h; i++) put(lv, m, x, y + i, z, log);
        if (spruce) {
            for (int l = 2; l < h - 1; l++) {
                // Odd layers are one wider. For h 10: l 2 gives radius 2, l 3 gives 3, and l 8
                // gives 0.
                int rad = Math.max(0, (h - 1 - l) / 3 + (l % 2));
                for (int dx = -rad; dx <= rad; dx++)
                    for (int dz = -rad; dz <= rad; dz++)
                        if (Math.abs(dx) + Math.abs(dz) <= rad + 1
                                && lv.m_8055_(m.m_122178_(x + dx, y + l, z + dz)).m_60795_())
                            put(lv, m, x + dx, y + l, z + dz, leaf);
            }
            put(lv, m, x, y + h, z, leaf);
        } else {
            // The crown is centred two below the trunk top and squashed vertically. It has radius
            // about 3.2 at dy 0, and dx²+dz² <= 4.1 at dy ±2.
            int cy = y + h - 2;
            for (int dx = -3; dx <= 3; dx++)
                for (int dy = -2; dy <= 2; dy++)
                    for (int dz = -3; dz <= 3; dz++)
                        if (dx * dx + dy * dy * 1.6 + dz * dz <= 10.5
                                && lv.m_8055_(m.m_122178_(x + dx, cy + dy, z + dz)).m_60795_())
                            put(lv, m, x + dx, cy + dy, z + dz, leaf);
        }
    }
}
