package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Vale do Fim: a valley offset (DX, DZ) from Konoha, with cliffs on both
 * sides and at the north end, a lake on top of the north cliff spilling a
 * waterfall, a river running south along the floor, and the two statues of
 * Hashirama and Madara on rock pedestals.
 *
 * Built once per world (SavedData flag) in tick-budgeted tasks, after Konoha
 * exists and a non-spectator player comes within 380 blocks of the center.
 * /shinobi vale teleports operators there.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class ValleyOfEnd {

    public static class Data extends SavedData {
        public boolean built;
        public int cy;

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

        public static Data get(ServerLevel level) {
            return level.m_8895_().m_164861_(
                    Data::load, Data::new, "shinobiblock_vale");
        }
    }

    // ================= geometry (offsets from center) =================
    /** Center offset from Konoha: east by DX, north by -DZ. */
    public static final int DX = 900, DZ = -760;            // center = Konoha + (900, -760)

    /** Returns the valley center: Konoha's position + (DX, DZ). */
    public static int[] center(ServerLevel level) {
        KonohaEvents.Data d = KonohaEvents.Data.get(level.m_7654_().m_129783_());
        return new int[]{ d.x + DX, d.z + DZ };
    }

    private static final int XR = 122, ZN = 172, ZS = 100;  // bounds: x ±XR, z in [-ZN, ZS]
    private static final int TOP = 96;                      // height of the north cliff top above the floor
    private static final int FALL_Z = -96;                  // z of the north cliff foot (waterfall side)
    private static final int STATUE_X = 30, STATUE_Z = -62; // statue positions: (±STATUE_X, STATUE_Z)

    /** Build jobs, run within a time budget each server tick. */
    private static final ArrayDeque<Runnable> TASKS = new ArrayDeque<>();
    private static boolean building = false;
    private static ServerLevel LV;
    /**
     * LV, CX, CZ, CY and G are shared by every job of one build. The building flag keeps it to one
     * build at a time.
     */
    private static int CX, CZ, CY, G;            // G = floor top surface = CY-1

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        TASKS.clear(); building = false; LV = null;
    }

    private static final BlockPos.MutableBlockPos M = new BlockPos.MutableBlockPos();

    private static void put(int dx, int y, int dz, BlockState s) {
        // Heights outside the range are dropped silently. dx and dz are relative to CX and CZ.
        if (y < LV.m_141937_() || y >= LV.m_151558_()) return;
        LV.m_7731_(M.m_122178_(CX + dx, y, CZ + dz), s, 18);
    }

    private static void put(int dx, int y, int dz, Block b) { put(dx, y, dz, b.m_49966_()); }

    // ================= smooth 2D value noise (6-block lattice) =================
    private static double hash01(int x, int z) {
        long h = x * 374761393L + z * 668265263L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        h = h ^ (h >>> 16);
        // The low 16 bits after mixing map to [0, 1], both ends included.
        return (h & 0xFFFFL) / 65535.0;
    }

    private static double hash3(int x, int y, int z) {
        long h = x * 374761393L + y * 1103515245L + z * 668265263L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        h = h ^ (h >>> 16);
        return (h & 0xFFFFL) / 65535.0;
    }

    private static double n2(double x, double z) {
        double g = 6.0, fx = Math.floor(x / g), fz = Math.floor(z / g);
        double tx = x / g - fx, tz = z / g - fz;
        // Smoothstep keeps the slope zero at lattice points, so cells meet without creases.
        // Example: x = 9 is cell 1 with fraction 0.5 and weight 0.5. The result stays in [0, 1].
        tx = tx * tx * (3 - 2 * tx);
        tz = tz * tz * (3 - 2 * tz);
        int ix = (int) fx, iz = (int) fz;
        double a = hash01(ix, iz), b = hash01(ix + 1, iz);
        double c = hash01(ix, iz + 1), d = hash01(ix + 1, iz + 1);
        return (a + (b - a) * tx) * (1 - tz) + (c + (d - c) * tx) * tz;
    }

    // ================= feature math (local coords dx, dz) =================
    /** Half-width of the valley floor at a given z (wobbles with a sine). */
    private static double half(int dz) { return 46.0 + 4.0 * Math.sin(dz * 0.07 + 1.0); }
    /** The river channel's half-width — narrower than the valley floor. */
    private static double riverHalf(int dz) { return 27.0 + 3.0 * Math.sin(dz * 0.05); }

    /** The lake on top of the north cliff. */
    private static boolean inLake(int dx, int dz) {
        return Math.abs(dx) <= 24 && dz >= -134 && dz <= -98;
    }

    /** The lip row at the lake's south edge, where the waterfall spills over. */
    private static boolean isLip(int dx, int dz) {
        // The lip is the last cliff row, one north of FALL_Z. |dx| <= 11 leaves a 23-wide notch in
        // the rim, which spans |dx| <= 26 on that row.
        return Math.abs(dx) <= 11 && dz == -97;
    }

    /** Stone rim around the lake. */
    private static boolean inRim(int dx, int dz) {
        return Math.abs(dx) <= 26 && dz >= -136 && dz <= -97;
    }

    /** Cliff height above the flat floor at a local column (0 = flat ground). */
    private static int cliffH(int dx, int dz) {
        double a = Math.max(0, Math.abs(dx) - half(dz));   // distance past the side edge
        double b = Math.max(0, FALL_Z - dz);               // distance past the north cliff foot
        if (a <= 0 && b <= 0) return 0;
        // side cliffs: steep rise, then a gentle slope down further out
        double h = 0;
        if (a > 0) {
            // The side cliff is 30 at the edge, reaches 96 at a = 8.25 and holds to a = 30, then
            // drops 1.8 per block: a = 60 gives 42.
            double hs = Math.min(96, 30 + 8 * a);
            if (a > 30) hs = 96 - (a - 30) * 1.8;
            // fade out toward the south end
            double fade = dz > 40 ? Math.max(0, Math.min(1, (100 - dz) / 60.0)) : 1.0;
            h = Math.max(h, hs * fade);
        }
        if (b > 0) {
            double hb = 96;
            // The north cliff holds 96 for 40 blocks behind the foot. At the north bound (b = 76)
            // it is 96 - 36*1.8 = 31.2.
            if (b > 40) hb = 96 - (b - 40) * 1.8;
            h = Math.max(h, hb);
        }
        // height noise, weaker near the cliff foot
        double d = Math.hypot(a, b);
        // Noise adds -5..+5, scaled to zero at the foot and full from 8 blocks out, so the cliff
        // base follows half() and FALL_Z exactly.
        h += (n2(dx, dz) - 0.5) * 10.0 * Math.min(1.0, d / 8.0);
        // Less than one block counts as flat, so column takes the river or ground path.
        return h < 1 ? 0 : (int) h;
    }

    /** Noise-varied rock block for cliff surfaces. */
    private static BlockState rock(int x, int y, int z) {
        double r = hash3(x, y, z);
        // The shares are 52%, 20%, 11%, 8%, 6% and 3%.
        if (r < 0.52) return Blocks.f_50069_.m_49966_();
        if (r < 0.72) return Blocks.f_50334_.m_49966_();
        if (r < 0.83) return Blocks.f_50652_.m_49966_();
        if (r < 0.91) return Blocks.f_50079_.m_49966_();
        if (r < 0.97) return Blocks.f_152496_.m_49966_();
        return Blocks.f_49994_.m_49966_();
    }

    // ================= build driver =================
    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        long t0 = System.nanoTime();
        while (!TASKS.isEmpty()) {
            // A failing job is logged and skipped. The rest still run, and the build is still
            // marked done at the end.
            try { TASKS.poll().run(); } catch (Exception ex) {
                LogUtils.getLogger().error("[ShinobiBlock] Erro ao construir o Vale do Fim", ex);
            }
            // The budget is checked after each job, so at least one job runs per tick even if it
            // alone takes longer than 25 ms. One row is 245 columns.
            if (System.nanoTime() - t0 >= 25_000_000L) break; // ~25ms
        }
        // The start check runs once every 20 ticks. building blocks a second start while jobs are
        // queued, and the saved built flag blocks any start after completion.
        if (!building && e.getServer().m_129921_() % 20 == 11) {
            ServerLevel ow = e.getServer().m_129783_();
            if (!KonohaEvents.Data.get(ow).built) return;       // village first
            Data d = Data.get(ow);
            if (d.built) return;
            int[] c = center(ow);
            for (ServerPlayer sp : ow.m_6907_()) {
                // Only horizontal distance counts; the player's height is ignored.
                if (!sp.m_5833_() && Math.hypot(sp.m_20185_() - c[0], sp.m_20189_() - c[1]) < 380) {
                    startBuild(ow, c[0], c[1], d);
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("shinobi")
                .then(Commands.m_82127_("vale").requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            ServerLevel ow = p.m_20194_().m_129783_();
                            if (!KonohaEvents.Data.get(ow).built) {
                                ctx.getSource().m_81352_(Component.m_237113_("Konoha ainda não foi construída."));
                                // Returning 0 reports the command as failed.
                                return 0;
                            }
                            int[] c = center(ow);
                            int x = c[0], z = c[1] + 80; // ao sul das estátuas
                            // Yaw 180 faces north toward the statues. The player lands two blocks
                            // above the surface.
                            p.m_8999_(ow, x + 0.5, ow.m_6924_(
                                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 2, z + 0.5, 180, 0);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "Vale do Fim: centro em X " + c[0] + ", Z " + c[1]
                                    + ". Ele é construído em alguns segundos (é grande) enquanto você está por perto."), false);
                            return 1;
                        })));
    }

    /**
     * The queue order is the build order. Chunks load before heights are sampled, and G is set
     * before any row uses it. Rows clear everything above the floor before pedestals, statues and
     * trees go in, and chunks are released and built is set only after the last job.
     */
    private static void startBuild(ServerLevel ow, int cx, int cz, Data d) {
        building = true;
        // TREES may still hold entries from an earlier run.
        TREES.clear();
        LV = ow; CX = cx; CZ = cz;

        // force-load and generate the footprint's chunks
        for (int cz2 = (cz - ZN) >> 4; cz2 <= (cz + ZS) >> 4; cz2++) {
            for (int cx2 = (cx - XR) >> 4; cx2 <= (cx + XR) >> 4; cx2++) {
                int fx = cx2, fz = cz2;
                TASKS.add(() -> { LV.m_8602_(fx, fz, true); LV.m_6325_(fx, fz); });
            }
        }

        // floor level: 25th percentile of the site's surface heights, kept low
        // enough that the north cliff fits under the build limit
        TASKS.add(() -> {
            List<Integer> hs = new ArrayList<>();
            for (int dx = -40; dx <= 40; dx += 20)
                for (int dz = -60; dz <= 60; dz += 20)
                    hs.add(LV.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, cx + dx, cz + dz));
            Collections.sort(hs);
            // There are 35 samples (5 x 7 on a 20-block grid). Index 35/4 = 8 is the ninth lowest,
            // so a few high samples do not lift the floor. The floor is never below 8 above the
            // bottom bound.
            CY = Math.max(LV.m_141937_() + 8, hs.get(hs.size() / 4));
            // CY+110 is also the row of the highest statue block: G+BASE_H+1+103 = CY+110.
            // Clamping CY to limit-118 puts that row at limit-8, and the cliff top (at most G+101)
            // stays lower still.
            if (CY + TOP + 14 > LV.m_151558_() - 8) CY = LV.m_151558_() - TOP - 22;
            G = CY - 1;
            d.cy = CY; d.m_77762_();
        });

        // terrain, one z row per task
        for (int lz = -ZN; lz <= ZS; lz++) {
            final int L = lz;
            TASKS.add(() -> row(L));
        }
        // rock pedestals under the two statues
        TASKS.add(() -> rockBase(-STATUE_X, STATUE_Z));
        TASKS.add(() -> rockBase(+STATUE_X, STATUE_Z));

        // === the two statues, built in 8-block slabs ===
        Statue hashirama = new Statue(cx - STATUE_X, cz + STATUE_Z, 1, false);
        Statue madara    = new Statue(cx + STATUE_X, cz + STATUE_Z, -1, true);
        // 13 slabs of 8 rows alternate between the statues, so both grow together.
        for (int y0 = 0; y0 < 104; y0 += 8) {
            int o = y0;
            TASKS.add(() -> hashirama.slab(o, o + 8));
            TASKS.add(() -> madara.slab(o, o + 8));
        }

        TASKS.add(ValleyOfEnd::trees);
        TASKS.add(ValleyOfEnd::startWaterfall);
        TASKS.add(() -> {
            // These are the same chunk ranges as the load loop. The flags are saved and building
            // is cleared only after they are released.
            for (int cz2 = (cz - ZN) >> 4; cz2 <= (cz + ZS) >> 4; cz2++)
                for (int cx2 = (cx - XR) >> 4; cx2 <= (cx + XR) >> 4; cx2++)
                    LV.m_8602_(cx2, cz2, false);
            d.built = true;
            d.m_77762_();
            building = false;
        });
    }

    // ================= terrain =================
    /** One z row across the whole width. */
    private static void row(int dz) {
        for (int dx = -XR; dx <= XR; dx++) column(dx, dz);
    }

    /** One column: fill below the floor, clear above it, then cliff / river / ground. */
    private static void column(int dx, int dz) {
        int x = CX + dx, z = CZ + dz;
        int H = cliffH(dx, dz);
        boolean lake = inLake(dx, dz) || isLip(dx, dz);
        boolean rim = !lake && inRim(dx, dz);
        // The lake bed top is G+94, and the water at G+95 and G+96 ends level with the cliff top
        // G+TOP. The rim top at G+98 stands two above it.
        if (lake) H = 94;                 // lake bed, two blocks below the cliff top
        else if (rim) H = 98;             // rim stands above the lake surface

        // find the first solid ground below the floor (leaves/logs excluded)
        // and fill from there up to the floor, so nothing hangs over a gap
        int fy;
        // The search looks at most 39 blocks below the floor and stops above the bottom bound. If
        // nothing qualifies, fy ends at that limit and the fill starts there.
        for (fy = G - 1; fy > G - 40 && fy > LV.m_141937_() + 1; fy--) {
            BlockState s = LV.m_8055_(M.m_122178_(x, fy, z));
            if (s.m_280296_() && !s.m_204336_(BlockTags.f_13035_) && !s.m_204336_(BlockTags.f_13106_)) break;
        }
        for (int y = fy + 1; y <= G - 1; y++) put(dx, y, dz, Blocks.f_50493_);

        // clear everything above the floor
        int hm = LV.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        // Only non-air blocks are written, which saves updates in open air.
        for (int y = G + 1; y < hm && y < LV.m_151558_(); y++)
            if (!LV.m_8055_(M.m_122178_(x, y, z)).m_60795_()) put(dx, y, dz, Blocks.f_50016_);

        if (H <= 0) {
            // river channel (south flow), water two blocks deep
            double rh = riverHalf(dz), ad = Math.abs(dx);
            // The river runs from the north cliff foot to dz = 78. Bed at G-2 and water at G-1 and
            // G put its surface level with the floor.
            boolean river = dz >= FALL_Z && dz <= 78 && ad <= rh;
            if (river) {
                put(dx, G - 2, dz, Blocks.f_49994_);
                put(dx, G - 1, dz, Blocks.f_49990_);
                put(dx, G, dz, Blocks.f_49990_);
            } else if (dz > 78 && dz <= 82 && ad <= rh + 1) {
                put(dx, G, dz, Blocks.f_49992_);        // river mouth
            } else if (ad <= rh + 2.5 && dz >= FALL_Z) {
                // river bank
                put(dx, G, dz, hash01(x, z) < 0.5 ? Blocks.f_49992_ : Blocks.f_49994_);
            } else {
                put(dx, G, dz, Blocks.f_50440_);
                // trees only away from the river and the cliffs, and not at the south end
                if (ad > rh + 4 && ad < half(dz) - 2 && hash01(x * 7, z * 13) < 0.012 && dz < 70)
                    TREES.add(new int[]{dx, dz});
                else if (hash01(x, z + 5) < 0.08)
                    put(dx, G + 1, dz, Blocks.f_50034_);
            }
            return;
        }

        // cliff column; topped with soil where the cliff is far from its edge (plateau)
        double a = Math.max(0, Math.abs(dx) - half(dz));
        // Columns more than 12 blocks past the side edge or behind the north foot get a soil cap
        // of the top block and three below. Rim and lake columns never do.
        boolean plateau = a > 12 || (FALL_Z - dz) > 12;
        for (int y = G; y <= G + H; y++) {
            BlockState s;
            if (lake) s = Blocks.f_50069_.m_49966_();                  // lake bed
            else if (y == G + H && plateau && !rim) s = Blocks.f_50440_.m_49966_();
            else if (y >= G + H - 3 && plateau && !rim) s = Blocks.f_50493_.m_49966_();
            else if (y < G + H - 8) s = Blocks.f_50069_.m_49966_();    // solid core
            else s = rock(x, y, z);
            put(dx, y, dz, s);
        }
        if (lake) {
            put(dx, G + TOP - 1, dz, Blocks.f_49990_);
            put(dx, G + TOP, dz, Blocks.f_49990_);
        }
    }

    // ================= trees + waterfall =================
    private static final List<int[]> TREES = new ArrayList<>();

    private static void trees() {
        for (int[] t : TREES)
            if (Math.hypot(Math.abs(t[0]) - STATUE_X, t[1] - STATUE_Z) > 21) tree(t[0], t[1]);
        TREES.clear();
    }

    private static void tree(int dx, int dz) {
        // The trunk is 5 to 8 blocks, and 9 only if the hash is exactly 1.
        int h = 5 + (int) (hash01(dx, dz) * 4);
        for (int y = 1; y <= h; y++) put(dx, G + y, dz, Blocks.f_49999_);
        int top = G + h;
        for (int lx = -2; lx <= 2; lx++)
            for (int lz = -2; lz <= 2; lz++)
                for (int ly = -1; ly <= 2; ly++) {
                    // Weighting ly by 1.4 flattens the crown. The trunk column at and below the
                    // top stays free.
                    double r = Math.sqrt(lx * lx + lz * lz + ly * ly * 1.4);
                    if (r > 2.7 || (lx == 0 && lz == 0 && ly <= 0)) continue;
                    // Leaves go only into air, so they never overwrite trunks, other crowns or
                    // terrain.
                    if (LV.m_8055_(M.m_122178_(CX + dx + lx, top + ly, CZ + dz + lz)).m_60795_())
                        put(dx + lx, top + ly, dz + lz,
                                Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true));
                }
    }

    /** Round rock pedestal: flat top out to radius 14, then a noisy slope down to radius 21. */
    private static void rockBase(int cx, int cz) {
        for (int dx = cx - 22; dx <= cx + 22; dx++)
            for (int dz = cz - 22; dz <= cz + 22; dz++) {
                double r = Math.hypot(dx - cx, dz - cz);
                if (r > 21) continue;
                // The top is flat at 7 out to r = 14, then drops one block per block with ±1 of
                // noise. 7 equals BASE_H, so the lowest statue row (base+1 = G+8) sits right on
                // the flat top.
                double hh = r <= 14 ? 7.0 : 7.0 - (r - 14) * 1.0 + (n2(dx, dz) - 0.5) * 2.0;
                if (hh < 0.5) continue;
                int top = G + (int) Math.round(hh);
                // The pedestal starts at G-2, two blocks under the floor.
                for (int y = G - 2; y <= top; y++) put(dx, y, dz, rock(CX + dx, y, CZ + dz));
                // clear above the pedestal up to just over the floor
                if (hh > 0) for (int y = top + 1; y <= G + 1; y++) put(dx, y, dz, Blocks.f_50016_);
            }
    }

    // ================= statues =================
    /** Signed distance in model units (f forward, z sideways, y up); <= 0 inside. */
    private interface Sdf { double distance(double f, double z, double y); }

    private static final class Part {
        final Sdf sdf; final int mat;
        Part(Sdf s, int m) { sdf = s; mat = m; }
    }

    /** Ellipsoid centered at (cf, cz, cy). <=0 inside. */
    private static Sdf ell(double cf, double cz, double cy, double rf, double rz, double ry) {
        return (f, z, y) -> {
            double a = (f - cf) / rf, b = (z - cz) / rz, c = (y - cy) / ry;
            return Math.sqrt(a * a + b * b + c * c) - 1.0;
        };
    }

    /** Capsule / cone along a segment, radius lerping r0→r1 (linear taper). */
    private static Sdf cap(double f0, double z0, double y0, double f1, double z1, double y1,
                           double r0, double r1) {
        double df = f1 - f0, dz = z1 - z0, dy = y1 - y0, len2 = df * df + dz * dz + dy * dy;
        return (f, z, y) -> {
            // t is the projection clamped to the segment, and the radius follows t. A point past
            // either end measures from that end's sphere.
            double t = ((f - f0) * df + (z - z0) * dz + (y - y0) * dy) / len2;
            t = t < 0 ? 0 : t > 1 ? 1 : t;
            double pf = f0 + df * t, pz = z0 + dz * t, py = y0 + dy * t;
            double d = Math.sqrt((f - pf) * (f - pf) + (z - pz) * (z - pz) + (y - py) * (y - py));
            return d - (r0 + (r1 - r0) * t);
        };
    }

    /** Piecewise-linear table lerp over y (used for torso half-widths). */
    private static double lerpTab(double[] yk, double[] vk, double y) {
        // yk must be ascending, and values clamp at both ends. Example: y = 31 is midway between
        // 28 and 34, giving TZ 7.4 and TF 4.7.
        if (y <= yk[0]) return vk[0];
        for (int i = 1; i < yk.length; i++)
            if (y <= yk[i]) {
                double u = (y - yk[i - 1]) / (yk[i] - yk[i - 1]);
                return vk[i - 1] + (vk[i] - vk[i - 1]) * u;
            }
        return vk[vk.length - 1];
    }
    // torso half-widths along z (TZ) and along f (TF) at heights TY
    private static final double[] TY = {24, 28, 34, 40, 45, 47.5};
    private static final double[] TZ = {7.4, 7.0, 7.8, 9.0, 10.2, 5.0};
    private static final double[] TF = {4.8, 4.5, 4.9, 5.4, 5.0, 3.0};

    // material ids: 0 none,1 skin,2 robe,3 armor,4 hair,5 detail,6 dark
    private static BlockState matBlock(int mat, int x, int y, int z, boolean mad) {
        // Materials hash the world position, so the block mix at each spot is fixed and a rebuilt
        // slab comes out the same.
        double r = hash3(x, y, z);
        switch (mat) {
            case 1: // skin
                if (r < 0.70) return Blocks.f_50470_.m_49966_();
                return Blocks.f_50069_.m_49966_();
            case 2: // robe
                if (r < 0.45) return Blocks.f_50222_.m_49966_();
                if (r < 0.65) return Blocks.f_50069_.m_49966_();
                if (r < 0.80) return Blocks.f_50334_.m_49966_();
                if (r < 0.90) return Blocks.f_50223_.m_49966_();
                return Blocks.f_50224_.m_49966_();
            case 3: // armor
                if (mad) return r < 0.45 ? Blocks.f_152555_.m_49966_()
                        : r < 0.80 ? Blocks.f_152559_.m_49966_()
                        : Blocks.f_152589_.m_49966_();
                return r < 0.60 ? Blocks.f_50387_.m_49966_()
                        : r < 0.85 ? Blocks.f_50334_.m_49966_()
                        : Blocks.f_50222_.m_49966_();
            case 4: { // hair — strands every third z
                // floorMod keeps strands on every third z for negative z too.
                int g = Math.floorMod(z, 3);
                if (g == 0) return Blocks.f_152555_.m_49966_();
                return r < 0.50 ? Blocks.f_152589_.m_49966_()
                        : r < 0.85 ? Blocks.f_152559_.m_49966_()
                        : Blocks.f_50730_.m_49966_();
            }
            case 5: // detail
                return mad ? Blocks.f_152593_.m_49966_() : Blocks.f_50225_.m_49966_();
            default: // dark
                return r < 0.5 ? Blocks.f_50730_.m_49966_() : Blocks.f_50734_.m_49966_();
        }
    }

    private static final double K = 1.3;          // blocks per model unit (scale-up)
    private static final int BASE_H = 7;          // blocks above the floor tile

    /** A statue as a list of SDF parts; for each block the last containing part sets the material. */
    private static final class Statue {
        final int sx, sz, sf; final boolean mad;
        int base; List<Part> parts;

        Statue(int sx, int sz, int sf, boolean mad) {
            this.sx = sx; this.sz = sz; this.sf = sf; this.mad = mad;
        }

        void add(Sdf s, int m) { parts.add(new Part(s, m)); }

        /** Symmetric left/right pair at ±z. */
        void addZ(double cf, double cz, double cy, double rf, double rz, double ry, int m) {
            add(ell(cf, cz, cy, rf, rz, ry), m);
            add(ell(cf, -cz, cy, rf, rz, ry), m);
        }

        /** Hair spike tapering from radius r to 0.35 along a segment. */
        void spike(double f0, double z0, double y0, double f1, double z1, double y1, double r) {
            add(cap(f0, z0, y0, f1, z1, y1, r, 0.35), 4);
        }

        void init() {
            base = G + BASE_H;
            parts = new ArrayList<>();
            final double hairline = mad ? 57.8 : 58.4;

            // feet
            addZ(1.5, 3.0, 1.6, 4.8, 2.5, 1.8, 2);

            // lower robe: tapered, slightly fluted
            add((f, z, y) -> {
                if (y < 1.8 || y > 25.5) return 1.0;
                double u = (y - 1.8) / 23.7;
                double hf = 5.8 - 1.2 * u, hz = 8.6 - 1.9 * u;
                double a = f / hf, b = z / hz;
                // The radius varies by ±4.5% with nine flutes around the robe, turning slowly with
                // height.
                double m = 1 + 0.045 * Math.sin(Math.atan2(b, a) * 9 + y * 0.12);
                return Math.sqrt(a * a + b * b) / m - 1.0;
            }, 2);
            // front seam of the robe
            add((f, z, y) -> (y > 3 && y < 24 && Math.abs(z) < 0.55 && f > 4.0 - (y - 3) * 0.04 && f < 6.4) ? -1 : 1, 5);

            // torso: elliptical cross-section from the width tables
            Sdf torso = (f, z, y) -> {
                if (y < 24 || y > 47.5) return 1.0;
                double by = lerpTab(TY, TZ, y), bf = lerpTab(TY, TF, y);
                double a = f / bf, b = z / by;
                return Math.sqrt(a * a + b * b) - 1.0;
            };
            add(torso, 2);

            // chest armor on the front of the torso (and the back for Madara)
            add((f, z, y) -> {
                // Armor appears only inside the torso between y 31 and 44.5. It lies within 1.5
                // units of the front (1.2 of the back) and 1.2 inside the side edges.
                if (torso.distance(f, z, y) > 0 || y < 31 || y > 44.5) return 1;
                double bf = lerpTab(TY, TF, y), bz = lerpTab(TY, TZ, y);
                boolean front = f > bf - 1.5 && Math.abs(z) < bz - 1.2;
                boolean back = mad && f < -bf + 1.2 && Math.abs(z) < bz - 1.2;
                return front || back ? -1 : 1;
            }, 3);

            // belt
            add((f, z, y) -> (y < 24.3 || y > 27.6) ? 1 : Math.sqrt((f / 5.3) * (f / 5.3) + (z / 7.9) * (z / 7.9)) - 1.0, 5);

            add(ell(5.2, 0, 26.0, 1.3, 1.9, 1.7), 3);
            add(cap(5.6, 0, 24.5, 6.4, 0.4, 11.0, 1.2, 1.0), 5);

            // === neck + head ===
            add(cap(0.3, 0, 47.0, 0.6, 0, 50.5, 2.3, 2.2), 1);
            add(ell(0.2, 0, 47.6, 4.6, 5.4, 1.3), mad ? 3 : 2);
            add(ell(0.4, 0, 54.6, 4.8, 3.9, 5.5), 1);
            add(ell(1.2, 0, 51.8, 3.6, 3.0, 2.8), 1);
            add(ell(2.9, 0, 50.4, 1.6, 1.7, 1.1), 1);
            add(cap(4.6, 0, 55.6, 5.9, 0, 53.4, 0.9, 1.2), 1);
            add(ell(6.2, 0, 53.0, 1.1, 1.0, 0.9), 1);
            addZ(3.7, 2.9, 53.8, 1.4, 1.0, 1.1, 1);
            addZ(-0.3, 4.2, 54.4, 0.9, 0.7, 1.6, 1);

            // brows
            double browY = mad ? 56.5 : 56.9;
            add(cap(4.4, -3.5, browY, 4.9, 0, browY + 0.2, 0.9, 0.9), 1);
            add(cap(4.4, 3.5, browY, 4.9, 0, browY + 0.2, 0.9, 0.9), 1);
            add(ell(4.6, 0, 51.3, 0.9, 1.9, 0.6), 1);    // lips
            add(cap(4.9, -1.7, 51.2, 4.9, 1.7, 51.2, 0.3, 0.3), 6);   // mouth line
            addZ(4.5, 2.0, mad ? 55.4 : 55.6, 0.9, mad ? 1.0 : 1.2, mad ? 0.55 : 0.8, 6);   // eyes

            // shoulders
            if (mad) {
                addZ(0.0, 11.2, 47.0, 5.2, 3.2, 2.6, 3);
                addZ(0.0, 11.6, 44.3, 5.6, 3.4, 2.4, 3);
                addZ(0.0, 11.8, 41.6, 5.8, 3.6, 2.2, 3);
                // armor skirt plates
                for (int i = 0; i < 3; i++)
                    add(ell(1.0, 0, 22.5 - 2.8 * i, 6.8 - 0.4 * i, 7.4 - 0.3 * i, 1.7), 3);
            } else {
                addZ(0.0, 10.4, 46.4, 4.4, 2.8, 2.0, 3);
                addZ(0.0, 9.8, 45.0, 3.8, 3.6, 3.2, 2);
            }

            // right arm raised, hand up in front
            add(cap(0.0, 9.8, 45.0, 4.5, 11.4, 36.0, 3.0, 2.7), 2);   // upper arm
            add(ell(4.7, 11.4, 36.0, 2.9, 2.9, 2.9), 2);              // elbow
            add(cap(4.7, 11.4, 36.0, 9.2, 7.0, 41.5, 2.7, 2.2), 2);   // forearm
            add(cap(8.6, 7.6, 41.0, 9.8, 6.4, 42.3, 2.5, 2.5), 5);    // cuff
            add(ell(10.8, 5.6, 43.4, 1.4, 1.9, 1.9), 1);              // hand
            add(cap(10.8, 6.6, 44.6, 11.1, 6.7, 50.4, 0.72, 0.5), 1); // raised finger
            add(cap(10.8, 4.7, 44.6, 11.1, 4.6, 50.9, 0.72, 0.5), 1); // raised finger
            add(ell(11.5, 5.0, 43.0, 0.9, 1.3, 0.9), 1);
            add(cap(10.4, 5.4, 42.4, 11.9, 5.0, 44.0, 0.55, 0.5), 1); // thumb
            // left arm hanging down
            add(cap(0.0, -9.8, 45.0, 0.8, -11.2, 34.0, 3.0, 2.7), 2);
            add(cap(0.8, -11.2, 34.0, 2.4, -10.4, 24.5, 2.7, 2.2), 2);
            add(cap(2.0, -10.6, 26.0, 2.5, -10.4, 24.4, 2.5, 2.5), 5); // cuff
            add(ell(2.6, -10.2, 22.4, 1.8, 1.5, 2.3), 1);             // hand

            if (!mad) {
                // ---- Hashirama: hair dome open at the face, long back hair, bangs ----
                Sdf hair = ell(-0.3, 0, 57.5, 5.4, 4.6, 4.9);
                add((f, z, y) -> {
                    double d = hair.distance(f, z, y);
                    if (d > 0) return 1;
                    // Inside the dome, the face region (f > 3, below hairline, |z| < 4.3) reports
                    // outside, so the skin parts added earlier keep their material there.
                    return (f > 3 && y < hairline && Math.abs(z) < 4.3) ? 1 : d;
                }, 4);
                add(ell(-4.8, 0, 44, 2.8, 6.0, 15.5), 4);                 // back hair
                add(cap(4.3, 0, 59.7, 3.0, 4.6, 54.0, 0.9, 0.7), 4);      // bangs
                add(cap(4.3, 0, 59.7, 3.0, -4.6, 54.0, 0.9, 0.7), 4);
                add(cap(2.5, 4.6, 56, 5.6, 5.0, 40, 1.5, 1.1), 4);        // front locks down
                add(cap(2.5, -4.6, 56, 5.6, -5.0, 40, 1.5, 1.1), 4);
            } else {
                // ---- Madara: hair dome open at the face, back mass, bangs, spikes ----
                Sdf hair = ell(-0.5, 0, 58.0, 5.6, 4.8, 5.0);
                add((f, z, y) -> {
                    double d = hair.distance(f, z, y);
                    if (d > 0) return 1;
                    return (f > 3 && y < hairline && Math.abs(z) < 4.3) ? 1 : d;
                }, 4);
                add(ell(-5.0, 0, 48, 3.6, 6.4, 12.0), 4);                 // back hair
                add(cap(4.6, 1.0, 59.0, 5.0, 4.4, 50.5, 1.3, 0.6), 4);    // bangs
                add(cap(4.6, -1.0, 59.0, 5.0, -4.4, 50.5, 1.3, 0.6), 4);
                double[][] sp = {{-3.0, 2.5, 60.0, -10.0, 9.0, 63.0}, {-3.0, -2.5, 60.0, -10.0, -9.0, 63.0},
                        {-3.0, 3.5, 58.0, -9.0, 13.0, 56.0}, {-3.0, -3.5, 58.0, -9.0, -13.0, 56.0},
                        {-3.5, 4.0, 54.0, -8.0, 14.0, 47.0}, {-3.5, -4.0, 54.0, -8.0, -14.0, 47.0},
                        {-4.0, 3.5, 51.0, -9.0, 12.0, 40.0}, {-4.0, -3.5, 51.0, -9.0, -12.0, 40.0},
                        {-5.0, 2.5, 47.0, -10.0, 8.0, 32.0}, {-5.0, -2.5, 47.0, -10.0, -8.0, 32.0},
                        {-5.0, 0.0, 52.0, -14.0, 0.0, 50.0}, {-4.0, 0.0, 46.0, -12.0, 0.0, 34.0},
                        {-3.0, 0.0, 60.0, -9.0, 0.0, 68.0}, {-2.0, 2.0, 61.0, -5.0, 5.0, 69.0},
                        {-2.0, -2.0, 61.0, -5.0, -5.0, 69.0}};
                for (double[] s : sp)
                    spike(s[0], s[1], s[2], s[3], s[4], s[5], 2.1);
            }
        }

        void slab(int y0, int y1) {
            // init waits for the first slab because G is only set by the floor-level job. The
            // Statue objects are built in startBuild, before that job has run.
            if (parts == null) init();
            for (int y = y0; y < y1; y++) {
                // Block row centres map to model units at K = 1.3, so row 103 is 79.6 units. The f
                // and z loops (±28, ±26 blocks) cover about ±21.5 and ±20 units.
                double uy = (y + 0.5) / K;
                for (int f = -28; f <= 28; f++)
                    for (int z = -26; z <= 26; z++) {
                        double uf = f / K, uz = z / K;
                        int m = 0;
                        for (Part p : parts)                       // later layers win
                            if (p.mat != 0 && p.sdf.distance(uf, uz, uy) <= 0) m = p.mat;
                        if (m == 0) continue;
                        // Only f is multiplied by sf, so the two statues face opposite x
                        // directions, toward each other (Hashirama at -30 facing +x, Madara at +30
                        // facing -x). z is not mirrored.
                        int wx = sx + sf * f, wy = base + 1 + y, wz = sz + z;
                        put(wx - CX, wy, wz - CZ, matBlock(m, wx, wy, wz, mad));
                    }
            }
        }
    }

    // ================= waterfall =================
    // Schedule fluid ticks on the lake's two top layers along the lip row so the
    // water starts flowing over the cliff edge, staggered by dx.
    private static void startWaterfall() {
        int plateau = G + TOP;                // lake surface on the cliff top
        // FALL_Z - 1 is the lip row, dz = -97. dx -11..11 matches isLip, and dy covers both water
        // layers.
        int wallZ = CZ + FALL_Z - 1;          // lip row above the north cliff face
        // dx & 3 is 0..3 even for negative dx, so delays cycle through 2..5 ticks: dx = 0 gives 2,
        // dx = -1 gives 5.
        for (int dx = -11; dx <= 11; dx++) {
            for (int dy = plateau - 1; dy <= plateau; dy++)
                LV.m_186469_(new BlockPos(CX + dx, dy, wallZ), Fluids.f_76193_, 2 + (dx & 3));
        }
    }
}
