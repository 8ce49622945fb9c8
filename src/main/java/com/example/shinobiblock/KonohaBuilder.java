package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChiseledBookShelfBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Builds a LARGE village of Konoha, one queued part at a time on server
 * ticks so the game keeps running (it may slow down while it generates).
 *
 * It constructs: the village wall with towers and three gates, the Hokage
 * monument with five carved faces, the Hokage building, the central plaza
 * and its fountain, the river, two clan compounds, the academy, hospital,
 * Ichiraku, the weapon shop, market, Guy's house, houses along the streets,
 * a training ground, an arena and a walled forest, then spawns the NPCs
 * and villagers.
 */
public class KonohaBuilder {

    /** Whether the village is built automatically. */
    public static final boolean AUTO_BUILD = true;

    // ── geometry (offsets from the build origin) ──
    private static final int RW = 170;             // village wall outer radius
    private static final int T = 5;                // wall thickness
    /**
     * The wall occupies the band between 165 and 170 from (0, CZ).
     */
    private static final int RIN = RW - T;         // inner wall radius
    /**
     * With RW = 170 the wall's outer edge touches z = 0 at x = 0 (the south gate plane) and z =
     * -340 in the north.
     */
    private static final int CZ = -170;            // center z
    private static final int WALL_H = 20;
    private static final int CLEAR_H = 26;         // clear this high inside the wall
    /**
     * 12 blocks north of the wall's outer edge at z -340.
     */
    private static final int ZF = -352;            // z of the monument facade
    private static final int TGX = -242, TGZ = -170; // training ground centre
    public static final int ACX = 330, ACZ = -170;   // arena centre
    /**
     * The Hokage building is written around z -240 and runs with an offset of RZ = -70, which
     * lands its centre on this z.
     */
    public static final int HOKAGE_DZ = -310;        // z of the Hokage building
    public static final int TRAIN_DX = -242, TRAIN_DZ = -170; // Kakashi's spot
    /**
     * Seven blocks wide. forestFence() leaves this gap in its north side below y 6, and
     * trainingGround() paves a path through it.
     */
    public static final int GX0 = -251, GX1 = -245;   // forest gate opening
    public static final int FR = 52;
    public static final int SR = 82;
    /**
     * The forest spans x -415..-182 and z -20..243, exactly 9 tiles of 26 by 6 tiles of 44 in
     * plan().
     */
    public static final int FX1 = -182, FX0 = -415; // forest fence bounds
    public static final int FZ0 = -20, FZ1 = 243;
    /**
     * River centreline: z = RZ + RA · sin(x / RL), one full wave every 2π · 38 ≈ 239 blocks.
     */
    private static final int RZ = -70;             // river center z at x=0
    private static final double RA = 18.0;         // river sine amplitude
    private static final double RL = 38.0;         // river sine length scale

    private static final BlockState AIR = Blocks.f_50016_.m_49966_();

    // ── work queue, spread over ticks ──
    private static final Deque<Runnable> TASKS = new ArrayDeque<>();
    /**
     * Static progress state for the single running build; start() resets total and lastPct.
     */
    private static int total = 0, lastPct = -1;
    private static ServerLevel curLevel;
    private static ServerPlayer curStarter;
    private static Runnable onDone;

    // ── state for the placement pass ──
    private ServerLevel lv;
    private int ox, oy, oz;            // origin
    public static boolean busy() { return !TASKS.isEmpty(); }
    /**
     * Fixed seed: the draws repeat from build to build as long as the same calls happen in the
     * same order. World state, such as an occupied cell or water at a tree site, changes how many
     * draws are taken and shifts every draw after it.
     */
    private final Random rnd = new Random(20261013L);

    // occupancy grid (offset by OFX/OFZ so negatives work) — prevents two
    // houses or monuments overlapping and burying each other
    private static final int OFX = 450, OFZ = 400, SX = 900, SZ = 800;
    /**
     * 900 x 800 cells cover x -450..449 and z -400..399 from the origin. That reaches the arena
     * (to x 415) and the forest (from x -415).
     */
    private final boolean[][] occ = new boolean[SX][SZ];
    // roads are tracked separately so later passes can tell a street cell
    // from any other occupied cell
    private final boolean[][] roadMap = new boolean[SX][SZ];
    // when placing a free-standing piece we use these offsets (0 = normal axes)
    private int offX = 0, offZ = 0;
    /**
     * Defaults that guyNpc() uses if guyHouse() never runs.
     */
    private double guyX = 33.5, guyZ = -162.5; // Might Guy's spawn point

    private KonohaBuilder(ServerLevel lv, int ox, int oy, int oz) {
        this.lv = lv; this.ox = ox; this.oy = oy; this.oz = oz;
    }

    /** Surface height of a world column, ignoring leaves. */
    public static int groundY(ServerLevel lv, int x, int z) {
        return lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
    }

    /** Begins the build at world coords; ignored while a build is running. */
    public static void start(ServerLevel lv, int ox, int oy, int oz, ServerPlayer starter, Runnable done) {
        // Only one build can run at a time, because the queue and the progress fields are static
        // and shared.
        if (busy()) {
            if (starter != null) starter.m_213846_(Component.m_237113_("Já estou construindo Konoha. Aguarde."));
            return;
        }
        curLevel = lv; curStarter = starter;
        onDone = done;
        KonohaBuilder b = new KonohaBuilder(lv, ox, oy, oz);
        // The list object is shared, not copied, so entries that spot() adds while tasks run
        // appear in the final report.
        lastReport = b.report;
        // plan() only queues tasks. No block changes until the Runner ticks.
        b.plan();
        // Progress is measured against this snapshot of the queue length.
        total = TASKS.size(); lastPct = -1;
        if (starter != null)
            starter.m_213846_(Component.m_237113_("Construindo Konoha GRANDE... isso leva vários minutos (o jogo pode engasgar). Fique perto do portão e aumente a distância de renderização para ver tudo."));
    }

    /** Placement report of the current build, shown when it finishes. */
    private static List<String> lastReport = new ArrayList<>();

    private void add(Runnable r) { TASKS.add(r); }

    // ── block helpers (origin-relative) ──
    private BlockPos p(int x, int y, int z) { return new BlockPos(ox + x + offX, oy + y, oz + z + offZ); }
    private void set(int x, int y, int z, BlockState s) {
        BlockPos pos = p(x, y, z);
        // Cells outside the level's build height are skipped without notice, so tall parts over a
        // high or low origin lose their ends.
        if (pos.m_123342_() < lv.m_141937_() || pos.m_123342_() >= lv.m_151558_()) return;
        lv.m_7731_(pos, s, 18);
    }
    private void set(int x, int y, int z, Block b) { set(x, y, z, b.m_49966_()); }
    private void fillS(int x1, int y1, int z1, int x2, int y2, int z2, BlockState s) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                    set(x, y, z, s);
    }
    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block b) { fillS(x1, y1, z1, x2, y2, z2, b.m_49966_()); }
    private boolean isAirAt(int x, int y, int z) { return lv.m_8055_(p(x, y, z)).m_60795_(); }
    private boolean replaceable(BlockState s) { return s.m_60795_() || !s.m_60815_(); }

    // ── placement grid ──
    private void mark(int x1, int z1, int x2, int z2) {
        // Applies the current free-standing offset. Cells that fall off the grid are dropped
        // without notice.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                int ix = x + offX + OFX, iz = z + offZ + OFZ;
                if (ix >= 0 && iz >= 0 && ix < SX && iz < SZ) occ[ix][iz] = true;
            }
    }
    /**
     * Cells outside the grid report occupied, so a search never picks a spot the grid cannot
     * record.
     */
    private boolean isOcc(int x, int z) {
        int ix = x + offX + OFX, iz = z + offZ + OFZ;
        return ix < 0 || iz < 0 || ix >= SX || iz >= SZ || occ[ix][iz];
    }
    /**
     * Samples every second cell in each direction plus the three far corners. A single occupied
     * cell at an odd offset can go unseen: free(0, 0, 5, 5) never reads (1, 1) or (3, 3).
     */
    private boolean free(int x1, int z1, int x2, int z2) {
        for (int x = x1; x <= x2; x += 2)
            for (int z = z1; z <= z2; z += 2)
                if (isOcc(x, z)) return false;
        return !isOcc(x2, z2) && !isOcc(x1, z2) && !isOcc(x2, z1);
    }

    // ── block-state helpers ──
    private BlockState stair(Block b, Direction facing) {
        return b.m_49966_()
                .m_61124_(StairBlock.f_56841_, facing)
                .m_61124_(StairBlock.f_56842_, Half.BOTTOM);
    }
    private BlockState slab(Block b) {
        return b.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);
    }
    private BlockState leaf(Block b) {
        return b.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
    }
    /** Places an invisible light block if the cell is empty. */
    private void glow(int x, int y, int z) {
        BlockPos pos = p(x, y, z);
        if (pos.m_123342_() < lv.m_141937_() || pos.m_123342_() >= lv.m_151558_()) return;
        if (lv.m_8055_(pos).m_60795_())
            lv.m_7731_(pos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 13), 18);
    }
    /** Hangs a lantern from the ceiling. */
    private void hang(int x, int y, int z) {
        set(x, y, z, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
    }
    /** Places a two-block bed with head/foot correctly oriented. */
    private void bed(int x, int y, int z, Direction face, Block bed) {
        // The head goes one cell along face from the foot. NORTH puts the foot at z and the head
        // at z - 1.
        BlockState foot = bed.m_49966_()
                .m_61124_(BedBlock.f_54117_, face).m_61124_(BedBlock.f_49440_, BedPart.FOOT);
        BlockState head = bed.m_49966_()
                .m_61124_(BedBlock.f_54117_, face).m_61124_(BedBlock.f_49440_, BedPart.HEAD);
        set(x, y, z, foot);
        set(x + face.m_122429_(), y, z + face.m_122431_(), head);
    }
    /** Horizontal facing pointing away from the centre along (dx, dz). */
    private Direction outward(int dx, int dz) {
        // Ties go to the z axis: (5, 5) gives SOUTH.
        if (Math.abs(dx) > Math.abs(dz)) return dx > 0 ? Direction.EAST : Direction.WEST;
        return dz > 0 ? Direction.SOUTH : Direction.NORTH;
    }
    /** Lamp post: fence post with a lantern head. */
    private void lampPost(int x, int z) {
        fill(x, 0, z, x, 3, z, Blocks.f_50479_);
        set(x, 4, z, Blocks.f_50681_);
    }

    private static double distC(int x, int z) {
        double dz = z - CZ;
        return Math.sqrt((double) x * x + dz * dz);
    }
    /** True if (x,z) is a painted street cell. */
    private boolean isRoad(int x, int z) {
        // Unlike isOcc(), no free-standing offset is applied here. The road map is written only by
        // streets(), and it is read only by passes that run outside withOffset().
        int ix = x + OFX, iz = z + OFZ;
        return ix >= 0 && iz >= 0 && ix < SX && iz < SZ && roadMap[ix][iz];
    }

    /** Runs a build block with the given offsets (used for free-standing pieces). */
    private void withOffset(int dx, int dz, Runnable r) {
        // Offsets are reset to zero, not restored, so calls must not nest. Inside, p(), mark() and
        // isOcc() are shifted by (dx, dz), while isRoad() and paintRoadCell() are not.
        offX = dx; offZ = dz;
        try { r.run(); } finally { offX = 0; offZ = 0; }
    }
    /** Finds a free spot of the given footprint near (px,pz). Returns {x0,z0}
     *  in origin-relative coords, or null if none inside the village wall. */
    private int[] findSpot(int px, int pz, int w, int d) {
        // Searches square rings around the footprint centred on (px, pz), 4 blocks apart, out to
        // 160. Ring 0 is the preferred position itself, so an uncrowded preferred spot is taken
        // exactly.
        for (int r = 0; r <= 160; r += 4)
            for (int dx = -r; dx <= r; dx += 4)
                for (int dz = -r; dz <= r; dz += 4) {
                    // Inner cells of the square were tried on earlier rings. Only the ring's
                    // perimeter (Chebyshev distance r) is new.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    int x0 = px - w / 2 + dx, z0 = pz - d / 2 + dz;
                    // keep the WHOLE footprint inside the wall so buildings are
                    // never dropped outside on the grass
                    if (distC(x0, z0) > 155 || distC(x0 + w, z0) > 155 ||
                        distC(x0, z0 + d) > 155 || distC(x0 + w, z0 + d) > 155) continue;
                    // Corners are tested at x0 + w and z0 + d, one past the footprint, and free()
                    // scans the same inclusive range, so one extra row and column are reserved on
                    // the east and south. The limit 155 stays 10 short of the inner wall radius
                    // 165.
                    if (free(x0, z0, x0 + w, z0 + d)) return new int[]{x0, z0};
                }
        return null;
    }
    /** Places a building plan near (px,pz), through a free spot, optionally
     *  recording a labelled coordinate in the placement report. */
    private void spot(int dx0, int dz0, int w, int d, int px, int pz, Runnable build) {
        spot("", dx0, dz0, w, d, px, pz, build);
    }
    private final List<String> report = new ArrayList<>();
    /**
     * Placement is decided when this task runs, not when plan() queues it, so the grid already
     * holds the wall, streets, river, monument and every earlier building. (dx0, dz0) is the
     * corner of the plan's own hard-coded footprint, and the offset shifts the whole plan so that
     * corner lands on the free spot. Example for the academy: findSpot(-60, -100, 36, 41) first
     * tries x0 = -60 - 18 = -78, z0 = -100 - 20 = -120. If that is free, the offset is (-78 + 102,
     * -120 + 244) = (24, 124), so the academy wall written at x -99 is built at x -75.
     */
    private void spot(String name, int dx0, int dz0, int w, int d, int px, int pz, Runnable build) {
        int[] sp = findSpot(px, pz, w, d);
        // When there is no spot, nothing is built and the fields the build would have set keep
        // their defaults. academyNpcs() then skips, because academyBuilt stays false. The cook,
        // the smith and Might Guy still spawn at their default coordinates.
        if (sp == null) {
            LogUtils.getLogger()
                    .warn("[ShinobiBlock] Sem espaço livre para um prédio de Konoha perto de {},{}", px, pz);
            return;
        }
        withOffset(sp[0] - dx0, sp[1] - dz0, build);
        // Reports world coordinates of the footprint centre: origin plus spot corner plus half the
        // size.
        if (!name.isEmpty())
            report.add(name + ": x=" + (ox + sp[0] + w / 2) + "  z=" + (oz + sp[1] + d / 2));
    }

    // ════════════════════════════════════════════════════════════
    //  PLAN: queues every build step in order; each task is run on a
    //  later server tick by the Runner.
    // ════════════════════════════════════════════════════════════
    private void plan() {
        // 1. Chunked terrain shaping — flattens the village disc, the strip in
        //    front of the monument, the gate pad, the training ground and the
        //    arena in small pieces so no single tick does too much work.
        for (int z = -346; z <= 4; z += 4) {
            // Bands of four rows; the last band is cut at z = 4.
            final int z0 = z, z1 = Math.min(z + 3, 4);
            // Distance from the centre row to the band's nearer edge along z.
            double d = Math.min(Math.abs(z0 - CZ), Math.abs(z1 - CZ));
            // Bands lying wholly beyond 173 are skipped, except the first band at z -346, which is
            // always kept.
            if (d > RW + 3 && z0 > -346) continue;
            double dd = d > RW + 3 ? RW + 3 : d;
            // Half-width of the radius-173 circle at that distance, plus one. Bands at z ≤ -300
            // are widened to at least 165 so the ground stays flat up to the monument. Example:
            // the band z 2..4 has d = 172, and sqrt(173² - 172²) ≈ 18.6, so hw = 19 and the band
            // covers x -19..19. The centre band gets 174.
            int hw = Math.max((int) Math.sqrt(Math.max(0, (RW + 3) * (double) (RW + 3) - dd * dd)) + 1,
                    z0 <= -300 ? RIN : 0);
            add(() -> flatten(-hw, hw, z0, z1, Blocks.f_50440_, CLEAR_H));
        }
        // strip right in front of the monument facade
        for (int z = -354; z <= -347; z += 4) {
            final int z0 = z;
            // Covers z -354..-347, which includes the facade row ZF = -352. mountain() runs later
            // and builds over the part it needs.
            add(() -> flatten(-RIN, RIN, z0, z0 + 3, Blocks.f_50440_, CLEAR_H));
        }
        add(() -> flatten(-40, 40, 5, 70, Blocks.f_50440_, 10));   // pad outside the south gate
        discTasks(TGX, TGZ, 48, Blocks.f_50440_, 14);
        // Radius 90 with 40 blocks cleared, wider than the arena's 85, so the outer wall stands on
        // prepared ground.
        discTasks(ACX, ACZ, 90, Blocks.f_49992_, 40);      // arena ground

        // 2. The wall — big per-band chunks (the dominant cost of the build)
        for (int z = -346; z <= 2; z += 24) {
            // 24-row bands from z -346 to 2 cover the whole ring, z -340..0.
            final int zz = z, zz2 = Math.min(z + 23, 2);
            add(() -> wallBand(zz, zz2));
        }
        // Order matters. Towers overwrite wall cells, and the gates run after both so their air
        // fills cut passages through wall and towers alike.
        add(this::towers);
        add(this::southGate);
        add(() -> sideGate(false));           // west gate
        add(() -> sideGate(true));            // east gate

        // 3. Quick placement passes (streets must exist before free spots)
        add(this::streets);
        // hokageBuilding() is written around z -240. The RZ offset moves it to z -310 (HOKAGE_DZ),
        // where hokageGrounds() draws its ring without any offset.
        add(() -> withOffset(0, RZ, this::hokageBuilding));
        add(this::hokagePlaza);
        add(this::hokageGrounds);
        add(this::plaza);

        // 4. River — per-band carve + water so the player sees it fill up
        for (int x = -230; x <= 230; x += 40) {
            // River bands run after the streets, so road cells crossing the water become bridge
            // decks. The bands reach ±230, but riverBand() stops at ±215.
            final int xa = x, xb = Math.min(x + 39, 230);
            add(() -> riverBand(xa, xb));
        }
        add(this::riverPonds);

        // 5. Monument — mountain (chunked), then the faces and the waterfall
        for (int mx = -178; mx <= 178; mx += 24) {
            // 24-column bands over x -178..178. Heights carry no randomness, so neighbouring bands
            // meet without a seam.
            final int a = mx, b = Math.min(mx + 23, 178);
            add(() -> mountain(a, b));
        }
        // One face per task, after the mountain whose facade they stand on.
        for (int i = 0; i < 5; i++) { final int fi = i; add(() -> face(fi)); }
        add(this::waterfall);

        // 5b. Free-standing buildings — pick a free spot near each preferred place
        add(() -> spot("Clã Uchiha",                  -1, -1, 62, 58, -100, -190, () -> clanCompound(true)));
        add(() -> spot("Clã Hyuga",                   -1, -1, 62, 58,  100, -190, () -> clanCompound(false)));
        add(() -> spot("Academia Ninja",            -102, -244, 36, 41,  -60, -100, this::academy));
        add(() -> spot("Hospital",                    67, -244, 34, 41,   60, -100, this::hospital));
        add(() -> spot("Ichiraku Ramen",              23, -123, 29, 25,   38,  -40, this::ichiraku));
        add(() -> spot("Loja Ninja (armas)",         -55, -125, 36, 25,  -38,  -40, this::shop));
        add(() -> spot("Mercado",                    -59,  -89, 46, 38,  -85, -285, this::market));
        add(() -> spot(15, -189, 45, 33,   75, -105,  this::guyHouse));   // Might Guy's
        add(() -> spot(-59, -193, 46, 38, -75,  -75, this::memorial));
        add(() -> spot(14,  -45, 46, 42,  75, -150,  this::park));
        // houses in bands across the village
        for (int za = -335; za < -5; za += 60) {
            // 60-row bands from z -335 to -5. Houses come last inside the wall, so they fill only
            // what the named buildings left free.
            final int z1 = za, z2 = Math.min(za + 59, -5);
            add(() -> houses(-165, z1, 165, z2));
        }

        // 6. Outside the wall: south approach, training ground, road to the arena
        add(this::approach);
        add(this::trainingGround);
        add(this::eastRoad);
        // arena split into bands + its entrances and grandstand
        for (int z = -258; z <= -82; z += 12) { final int zz = z; add(() -> arenaBand(zz, Math.min(zz + 11, -82))); }
        add(this::arenaExtras);

        // 7. West: walled forest with a watchtower and giant trees (slow)
        add(this::forestFence);
        add(this::forestTower);
        // 9 x 6 tiles of 26 x 44 blocks, laid from (FX0, FZ0), cover the fenced area exactly.
        for (int sx = 0; sx < 9; sx++)
            for (int sz = 0; sz < 6; sz++) {
                final int xa = FX0 + sx * 26, za = FZ0 + sz * 44;
                add(() -> forest(xa, za, xa + 25, za + 43));
            }

        // 8. Avenue trees + lamps
        add(this::avenueTrees);
        add(this::lamps);

        // 9. NPCs and villagers last
        add(this::guyNpc);
        add(this::kakashiNpc);
        add(this::hokageNpc);
        add(this::ichiNpc);
        add(this::smithNpc);
        add(this::academyNpcs);   // examiner + a handful of seated students
        add(this::spawnVillagers); // up to 34 wandering villagers
        // 10. Item frames with jutsu scrolls in the archive
        add(this::spawnFrames);
    }

    // ════════════════════════════════════════════════════════════
    //  TERRAIN
    // ════════════════════════════════════════════════════════════
    private void flatten(int x1, int x2, int z1, int z2, Block top, int clearH) {
        // Per column: the top block at y -1, dirt at y -2..-4 where the cell is replaceable, and
        // air from y 0 to clearH wherever it is not air yet. A 4-row band 349 columns wide at
        // clearH 26 makes about 42,000 block reads.
        BlockState topS = top.m_49966_();
        BlockState dirt = Blocks.f_50493_.m_49966_();
        for (int x = x1; x <= x2; x++)
            for (int z = z1; z <= z2; z++) {
                set(x, -1, z, topS);
                for (int y = -2; y >= -4; y--)
                    if (replaceable(lv.m_8055_(p(x, y, z)))) set(x, y, z, dirt);
                for (int y = 0; y <= clearH; y++)
                    if (!lv.m_8055_(p(x, y, z)).m_60795_()) set(x, y, z, AIR);
            }
    }

    /** Splits a circular terrain pass into bands so each server tick handles
     *  only a small part — keeps the game playable while it generates. */
    private void discTasks(int cx, int cz, int r, Block top, int clearH) {
        // Rows of 10, with the last band cut at cz + r. Radius 48 gives 10 bands, and radius 90
        // gives 19.
        for (int z = cz - r; z <= cz + r; z += 10) {
            final int za = z, zb = Math.min(z + 9, cz + r);
            add(() -> disc(cx, cz, r, top, clearH, za, zb));
        }
    }
    private void disc(int cx, int cz, int r, Block top, int clearH, int za, int zb) {
        BlockState topS = top.m_49966_();
        BlockState dirt = Blocks.f_50493_.m_49966_();
        for (int x = cx - r; x <= cx + r; x++)
            for (int z = za; z <= zb; z++) {
                // Integer circle test that includes radius r itself.
                if ((x - cx) * (x - cx) + (z - cz) * (z - cz) > r * r) continue;
                set(x, -1, z, topS);
                for (int y = -2; y >= -4; y--)
                    if (replaceable(lv.m_8055_(p(x, y, z)))) set(x, y, z, dirt);
                for (int y = 0; y <= clearH; y++)
                    if (!lv.m_8055_(p(x, y, z)).m_60795_()) set(x, y, z, AIR);
            }
    }

    // ════════════════════════════════════════════════════════════
    //  THE WALL OF KONOHA
    // ════════════════════════════════════════════════════════════
    private BlockState wallState(int y) {
        // Rows 0..2 and every sixth row from 5 (5, 11, 17) use the trim block. Every other row
        // draws one random number per cell for a 1-in-7 variant.
        if (y < 3) return Blocks.f_220844_.m_49966_();        // base
        if (y % 6 == 5) return Blocks.f_220844_.m_49966_();   // band
        return (rnd.nextInt(7) == 0 ? Blocks.f_50288_
                : Blocks.f_50352_).m_49966_();
    }
    private void wallBand(int za, int zb) {
        BlockState top = Blocks.f_220844_.m_49966_();
        for (int x = -RW; x <= RW; x++)
            for (int z = za; z <= zb; z++) {
                double d = distC(x, z);
                // Wall cells are those between 165 and 170 from the centre.
                if (d > RW || d < RIN) continue;   // outside, or inside the village
                for (int y = 0; y < WALL_H; y++) set(x, y, z, wallState(y));
                // battlements on the outer and inner faces of the rampart
                if (d > RW - 1 || d < RIN + 1) {
                    set(x, WALL_H, z, top);
                    // Battlement cells are the outer and inner one-block edges (distance over 169
                    // or under 166). Every other cell by (x + z) parity gets a second block,
                    // forming crenels.
                    if (((x + z) & 1) == 0) set(x, WALL_H + 1, z, top);
                }
                mark(x, z, x, z);
            }
    }
    private void towers() {
        // 20 positions 18° apart at radius 167.5, the middle of the wall. Angle 0 is due south,
        // because x uses sin and z uses cos.
        int n = 20;
        for (int a = 0; a < n; a++) {
            double th = a * Math.PI * 2 / n;
            int x = (int) Math.round((RW - T / 2.0) * Math.sin(th));
            int z = CZ + (int) Math.round((RW - T / 2.0) * Math.cos(th));
            // Angle 0 lands at (0, -2), inside the south gate, so it is skipped.
            if (Math.abs(x) < 30 && z > -40) continue;  // leave the south gate clear
            // 90° and 270° land on z = CZ at the side gates, which leaves 17 towers.
            if (Math.abs(z - CZ) < 14) continue;        // and each side gate
            tower(x, z);
        }
    }
    private void tower(int cx, int cz) {
        fill(cx - 5, 0, cz - 5, cx + 5, 2, cz + 5, Blocks.f_50222_);    // base
        for (int y = 3; y <= 26; y++)
            fillS(cx - 4, y, cz - 4, cx + 4, y, cz + 4,
                    y % 6 == 5 ? Blocks.f_220844_.m_49966_() : Blocks.f_50352_.m_49966_());
        // A solid shell first, then a 7 x 7 air core cut out of it, leaving walls one block thick.
        fill(cx - 4, 27, cz - 4, cx + 4, 31, cz + 4, Blocks.f_50287_);  // cabin structure
        fill(cx - 3, 27, cz - 3, cx + 3, 31, cz + 3, Blocks.f_50016_);
        for (int y = 27; y <= 31; y++) {                                     // corner pillars
            set(cx - 4, y, cz - 4, Blocks.f_50004_); set(cx + 4, y, cz - 4, Blocks.f_50004_);
            set(cx - 4, y, cz + 4, Blocks.f_50004_); set(cx + 4, y, cz + 4, Blocks.f_50004_);
        }
        for (int d = -1; d <= 1; d++)                                        // windows: 4 faces
            for (int y = 28; y <= 29; y++) {
                set(cx + d, y, cz - 4, Blocks.f_50185_); set(cx + d, y, cz + 4, Blocks.f_50185_);
                set(cx - 4, y, cz + d, Blocks.f_50185_); set(cx + 4, y, cz + d, Blocks.f_50185_);
            }
        // An 11 x 11 hip roof at y 32: six stair rings up to y 37.
        roof(cx - 5, cz - 5, 11, 11, 32, Blocks.f_50373_, Blocks.f_50745_); // cabin roof
        hang(cx, 31, cz);                                                    // warm light at night
        mark(cx - 6, cz - 6, cx + 6, cz + 6);
    }

    // ════════════════════════════════════════════════════════════
    //  THE SOUTH GATE OF KONOHA
    // ════════════════════════════════════════════════════════════
    /** A spiral rasterised onto an n x n grid. */
    private boolean[][] spiral(int n) {
        boolean[][] g = new boolean[n][n];
        // Archimedean spiral r = 0.6 + k · t over 15.2 radians, about 2.4 turns. k makes the end
        // radius c + 0.4, so for n = 15 (c = 7) the outermost points round to 0 and 14 and stay on
        // the grid.
        double c = (n - 1) / 2.0, k = (c - 0.2) / (15.2);
        // Steps of 0.01 rad move under 0.08 blocks even at the outer radius, so the rasterised
        // line has no gaps.
        for (double t = 0; t <= 15.2; t += 0.01) {
            double r = 0.6 + k * t;
            int x = (int) Math.round(c + r * Math.cos(t));
            int y = (int) Math.round(c + r * Math.sin(t));
            if (x >= 0 && y >= 0 && x < n && y < n) g[x][y] = true;
        }
        return g;
    }

    /** Fire mark — 'X' cells are set into the Hokage building's front wall. */
    private static final String[] FIRE = {
        ".....X.....",
        ".X...X...X.",
        "..X..X..X..",
        "..X..X..X..",
        "...X.X.X...",
        "....XXX....",
        ".....X.....",
        "....XXX....",
        "...XX.XX...",
        "..XX...XX..",
        ".XX.....XX.",
        "XX.......XX"};

    private void southGate() {
        // The wall ring reaches z = CZ + RW = 0 at x = 0.
        int zs = CZ + RW;                       // 0 — z of the gate plane
        // open passage through the wall, masonry above it
        fill(-12, 0, zs - 7, 12, 17, zs + 2, Blocks.f_50016_);
        // The air fill before this cuts a 25 x 18 passage (x -12..12, y 0..17, z -7..2) through
        // the full wall thickness.
        fill(-21, 18, zs - 6, 21, 21, zs + 2, Blocks.f_50352_);
        // Pillars span x -19..-14 and 14..19, just outside the passage.
        for (int sx : new int[]{-19, 14}) {                     // pillars flanking the passage
            fill(sx, 0, zs - 6, sx + 5, 2, zs + 2, Blocks.f_50222_);
            fill(sx + 1, 3, zs - 5, sx + 4, 25, zs + 1, Blocks.f_50452_);
            for (int y = 6; y <= 24; y += 6)                    // bands
                fill(sx, y, zs - 6, sx + 5, y, zs + 2, Blocks.f_50745_);
        }
        fill(-14, 18, zs - 5, 14, 21, zs + 1, Blocks.f_50452_);               // beam over the passage
        for (int x = -14; x <= 14; x += 4) hang(x, 17, zs - 2);
        // upper gate house
        fill(-21, 22, zs - 6, 21, 40, zs + 2, Blocks.f_50287_);
        // Shell of the gate house, then its inside cleared, leaving one-block walls.
        fill(-20, 22, zs - 5, 20, 39, zs + 1, Blocks.f_50016_);
        for (int x = -21; x <= 21; x += 6)
            fill(x, 22, zs - 6, x, 40, zs + 2, Blocks.f_50004_);                 // vertical posts
        for (int x = -16; x <= 16; x += 6)
            for (int y : new int[]{26, 27, 28, 33, 34, 35}) {      // windows front and back
                set(x, y, zs + 2, Blocks.f_50185_);
                set(x, y, zs - 6, Blocks.f_50185_);
                set(x + 1, y, zs + 2, Blocks.f_50185_);
                set(x + 1, y, zs - 6, Blocks.f_50185_);
            }
        // floor of the gate house
        fill(-20, 21, zs - 5, 20, 21, zs + 1, Blocks.f_50741_);
        for (int x = -15; x <= 15; x += 10)
            hang(x, 39, zs - 2);
        // roof
        roof(-23, zs - 8, 47, 13, 41, Blocks.f_50373_, Blocks.f_50745_);
        // spiral emblem on a plate over the passage
        fill(-9, 23, zs + 3, 9, 39, zs + 3, Blocks.f_50504_);
        // The 15 x 15 grid maps to x -7..7 and y 38..24 on the plate at z 3, with grid row 0 at
        // the top.
        boolean[][] g = spiral(15);
        for (int gx = 0; gx < 15; gx++)
            for (int gy = 0; gy < 15; gy++)
                if (g[gx][gy]) set(gx - 7, 38 - gy, zs + 3, Blocks.f_50542_);
        // lampposts along the road outside the gate
        for (int sx : new int[]{-11, 11}) {
            lampPost(sx, zs + 5);
            lampPost(sx, zs + 20);
            lampPost(sx, zs + 35);
        }
        // Covers the gate house and pillars. The wall part was already marked by wallBand().
        mark(-24, -8, 24, 4);
    }

    // ════════════════════════════════════════════════════════════
    //  SIDE GATES
    // ════════════════════════════════════════════════════════════
    private void sideGate(boolean east) {
        // s is +1 for east and -1 for west. The min/max pairs keep xa ≤ xb on both sides.
        int s = east ? 1 : -1;                  // outside direction
        // Spans from 8 inside the outer radius to 3 beyond it: x 162..173 in the east, -173..-162
        // in the west.
        int xa = Math.min(s * (RW - 8), s * (RW + 3));
        int xb = Math.max(s * (RW - 8), s * (RW + 3));
        fill(xa, 0, CZ - 6, xb, 12, CZ + 6, Blocks.f_50016_);          // passage
        for (int z : new int[]{CZ - 10, CZ + 7}) {                         // flanking pillars
            fill(xa, 0, z, xb, 2, z + 3, Blocks.f_50222_);
            fill(xa + 1, 3, z + 1, xb - 1, 17, z + 2, Blocks.f_50452_);
        }
        fill(xa, 13, CZ - 10, xb, 16, CZ + 10, Blocks.f_50452_);       // top beam
        // A roof width of xb - xa + 3 = 14 covers xa - 1..xb + 1.
        roof(xa - 1, CZ - 12, xb - xa + 3, 25, 17, Blocks.f_50373_, Blocks.f_50745_);
        // Lanterns hang at x = s · (170 + 165) / 2, which is 167 or -167 because integer division
        // truncates toward zero. That is mid-way through the wall.
        for (int z = CZ - 4; z <= CZ + 4; z += 4)
            hang(s * (RW + RIN) / 2, 12, z);
        mark(xa - 2, CZ - 13, xb + 2, CZ + 13);
    }

    // ════════════════════════════════════════════════════════════
    //  STREET GRID, RING ROADS AND THE HOKAGE PLAZA
    // ════════════════════════════════════════════════════════════
    /** Lays one road cell (skipping cells already painted and off-grid). */
    private void paintRoadCell(int x, int z, boolean clip) {
        // When clipping, cells farther than 163 from the village centre are skipped, keeping roads
        // two blocks inside the inner wall. The offset is ignored. Each cell is painted once and
        // recorded in both maps.
        if (clip && distC(x, z) > RIN - 2) return;
        int ix = x + OFX, iz = z + OFZ;
        if (ix < 0 || iz < 0 || ix >= SX || iz >= SZ || roadMap[ix][iz]) return;
        roadMap[ix][iz] = true; occ[ix][iz] = true;
        // the road replaces the top ground layer
        set(x, -1, z, Blocks.f_152481_);
    }
    /** Stamps a road from (x1,z1) to (x2,z2), half-width `half`. */
    private void roadLine(double x1, double z1, double x2, double z2, int half, boolean clip) {
        // One stamp per block of length. n = 0 stamps only the start point, with the division
        // guarded.
        int n = (int) Math.ceil(Math.hypot(x2 - x1, z2 - z1));
        for (int i = 0; i <= n; i++) {
            double t = n == 0 ? 0 : (double) i / n;
            int cx = (int) Math.round(x1 + (x2 - x1) * t);
            int cz = (int) Math.round(z1 + (z2 - z1) * t);
            // dx² + dz² ≤ half² + half gives a rounder brush than a plain radius test. For half =
            // 3 it admits (3, 1) at 10 ≤ 12 and (2, 2) at 8, but not (3, 2) at 13.
            for (int dx = -half; dx <= half; dx++)
                for (int dz = -half; dz <= half; dz++)
                    if (dx * dx + dz * dz <= half * half + half)
                        paintRoadCell(cx + dx, cz + dz, clip);
        }
    }
    private void ringRoad(double r, int half) {
        // About 1.5 samples per block of circumference (565 at r 60, 1413 at r 150), so rounding
        // leaves no gaps. Ring cells are always clipped.
        int n = (int) (Math.PI * 2 * r * 1.5);
        for (int i = 0; i < n; i++) {
            double ang = i * 2 * Math.PI / n;
            int cx = (int) Math.round(r * Math.sin(ang));
            int cz = CZ + (int) Math.round(r * Math.cos(ang));
            for (int dx = -half; dx <= half; dx++)
                for (int dz = -half; dz <= half; dz++)
                    if (dx * dx + dz * dz <= half * half + half) paintRoadCell(cx + dx, cz + dz, true);
        }
    }
    /** Spoke avenues + two ring roads, and the main south boulevard. */
    private void streets() {
        ringRoad(60, 3);                     // inner ring road
        ringRoad(150, 3);                    // outer ring road
        // 0° points north (z decreasing), because z uses -cos. 180° is left out because the south
        // boulevard takes its place.
        int[] angs = {45, 90, 135, 225, 270, 315};   // the south spoke is the boulevard below
        for (int a : angs) {
            double ph = Math.toRadians(a);
            // The east and west avenues (90° and 270°) have a half-width of 6, run 172 blocks out
            // to the side gates and are not clipped. The diagonals stop at 162 and are clipped
            // inside the wall.
            boolean main = a % 90 == 0;
            double len = main ? RW + 2 : RW - 8;
            roadLine(0, CZ, Math.sin(ph) * len, CZ - Math.cos(ph) * len, main ? 6 : 4, !main);
        }
        // south boulevard from the gate to the Hokage plaza (every cell tagged a road)
        for (int x = -10; x <= 10; x++)
            for (int z = 4; z >= ZF + 66; z--) {
                // Column 0 and columns with |x| ≥ 9 get the edge block; the rest get paving with a
                // 1-in-14 variant. Road flags are set directly, without the occupancy grid, and
                // mark() below covers x ±12.
                int ax = Math.abs(x);
                Block b = ax < 9 && ax != 0
                        ? (rnd.nextInt(14) == 0 ? Blocks.f_50224_ : Blocks.f_50222_)
                        : Blocks.f_50387_;
                set(x, -1, z, b);
                int ix = x + OFX, iz = z + OFZ;
                // The indices stay in range: x + 450 and z + 400 fit the grid for x ±10 and z
                // -286..4.
                roadMap[ix][iz] = true;
            }
        // ZF + 66 = -286 is the centre of the Hokage plaza, where the boulevard ends.
        mark(-12, ZF + 66 - 2, 12, 4);
    }

    // ════════════════════════════════════════════════════════════
    //  HOKAGE'S PLAZA (in front of the Hokage building)
    // ════════════════════════════════════════════════════════════
    private void hokagePlaza() {
        // Only the southern half circle, z -286..-250, is paved.
        int cz = ZF + 66;
        int R = 36;
        for (int x = -R; x <= R; x++)
            for (int z = cz; z <= cz + R; z++) {
                double r = Math.sqrt(x * x + (z - cz) * (double) (z - cz));
                if (r > R) continue;
                // Over 32 the rim, 12..32 paving with a 1-in-16 variant, under 12 the centre
                // block.
                Block b = r > 32 ? Blocks.f_50387_
                        : r > 12 ? Blocks.f_50222_ : Blocks.f_50470_;
                if (r > 12 && r <= 32 && rnd.nextInt(16) == 0) b = Blocks.f_50224_;
                set(x, -1, z, b);
                // Clears y 0..8 so the plaza stays open over terrain or earlier blocks.
                for (int y = 0; y <= 8; y++) if (!isAirAt(x, y, z)) set(x, y, z, AIR);
            }
        // trees, benches and lamps around the square
        for (int a = 12; a <= 168; a += 12) {
            double ang = Math.toRadians(a);
            // Angles 12°..168° have positive sin, which keeps every tree south of the plaza
            // centre.
            int tx = (int) Math.round(Math.cos(ang) * 33), tz = cz + (int) Math.round(Math.sin(ang) * 33);
            // |cos · 33| < 14 drops 72°, 84°, 96° and 108°, leaving the boulevard's end open.
            if (Math.abs(tx) < 14) continue;          // keep the boulevard mouth clear
            smallTree(tx, tz, Blocks.f_271170_, Blocks.f_271115_, 6);
            // a bench on the inner side of each tree
            int bx = (int) Math.round(Math.cos(ang) * 27), bz = cz + (int) Math.round(Math.sin(ang) * 27);
            set(bx, 0, bz, stair(Blocks.f_50269_, outward(bx, bz - cz)));
            // Every second tree angle gets a lamp, on radius 30 between bench and tree.
            if (a % 24 == 0) lampPost((int) Math.round(Math.cos(ang) * 30), cz + (int) Math.round(Math.sin(ang) * 30));
        }
        mark(-R - 1, cz - 1, R + 1, cz + R + 1);
    }

    // ════════════════════════════════════════════════════════════
    //  CENTRAL PLAZA + FOUNTAIN
    // ════════════════════════════════════════════════════════════
    private void plaza() {
        int cz = CZ;
        int R = 26;
        for (int x = -R; x <= R; x++)
            for (int z = cz - R; z <= cz + R; z++) {
                double r = Math.sqrt(x * x + (z - cz) * (double) (z - cz));
                if (r > R) continue;
                // Rings by radius: over 23 the rim, 16..23 paving with a 1-in-16 variant, 14..16
                // an inner ring, inside 14 the centre block.
                Block b = r > 23 ? Blocks.f_50387_   // outer rim
                        : r > 16 ? Blocks.f_50222_    // main paving
                        : r > 14 ? Blocks.f_50387_    // inner ring
                        : Blocks.f_50470_;
                if (r > 14 && r <= 23 && rnd.nextInt(16) == 0) b = Blocks.f_50224_;
                set(x, -1, z, b);
                // The single centre column (r = 0) is not cleared; the fountain column goes there.
                if (r > 0) for (int y = 0; y <= 6; y++) if (!isAirAt(x, y, z)) set(x, y, z, AIR);
            }
        // fountain: stone rim + water basin
        for (int x = -7; x <= 7; x++)
            for (int z = cz - 7; z <= cz + 7; z++) {
                double r = Math.sqrt(x * x + (z - cz) * (double) (z - cz));
                // A rim from 5.5 to 7 at ground level. Inside 5.5 the top ground block becomes
                // water.
                if (r <= 7 && r > 5.5) set(x, 0, z, Blocks.f_50222_);
                else if (r <= 5.5) set(x, -1, z, Blocks.f_49990_);
            }
        for (int x = -7; x <= 7; x++)
            for (int z = cz - 7; z <= cz + 7; z++) {
                double r = Math.sqrt(x * x + (z - cz) * (double) (z - cz));
                // A second pass puts an inner ring from 4.5 to 5.5 on top of the water's edge.
                if (r <= 5.5 && r > 4.5) set(x, 0, z, Blocks.f_50411_);
            }
        // The platform replaces the water in the middle 3 x 3, from y -1 up to y 2.
        fill(-1, -1, cz - 1, 1, 2, cz + 1, Blocks.f_50222_);   // platform
        fill(0, 3, cz, 0, 8, cz, Blocks.f_50609_);           // column
        set(0, 9, cz, Blocks.f_50681_);                              // light
        for (int[] d : new int[][]{{3, 0}, {-3, 0}, {0, 3}, {0, -3}}) {  // 4 small posts in the basin
            fill(d[0], 0, cz + d[1], d[0], 1, cz + d[1], Blocks.f_50609_);
            set(d[0], 2, cz + d[1], Blocks.f_50681_);
        }
        // 8 benches (stairs) around the plaza + trees between them
        for (int a = 0; a < 8; a++) {
            // Offset by 22.5° so the benches sit between the eight compass directions.
            double ang = a * Math.PI / 4 + Math.PI / 8;
            int bx = (int) Math.round(Math.cos(ang) * 19), bz = cz + (int) Math.round(Math.sin(ang) * 19);
            Direction f = outward(bx, bz - cz);
            set(bx, 0, bz, stair(Blocks.f_50269_, f));
            int tx = (int) Math.round(Math.cos(ang) * 21.5), tz = cz + (int) Math.round(Math.sin(ang) * 21.5);
            smallTree(tx, tz, Blocks.f_271170_, Blocks.f_271115_, 6);
        }
        mark(-R - 1, cz - R - 1, R + 1, cz + R + 1);
    }

    // ════════════════════════════════════════════════════════════
    //  THE HOKAGE MONUMENT
    // ════════════════════════════════════════════════════════════
    private static final int[] FACE_X = {-88, -44, 0, 44, 88};
    private static final double FS = 1.375;        // monument scale
    private static final int YB = 26;              // y of the faces' base line
    /** Deterministic hash -> [0,1]. */
    private static double hash2(int x, int z) {
        // Long arithmetic keeps the products from overflowing int. The low 16 bits divided by
        // 65535 give 0..1 inclusive, and the same (x, z) always gives the same value.
        long h = x * 374761393L + z * 668265263L;
        h = (h ^ (h >> 13)) * 1274126177L; h ^= h >> 16;
        return (h & 0xffff) / 65535.0;
    }
    /** Smoothed value noise. */
    private static double vnoise(double x, double z) {
        int x0 = (int) Math.floor(x), z0 = (int) Math.floor(z);
        // Smoothstep 3f² - 2f³ on each fraction. The bilinear blend of four corner hashes keeps
        // the result within 0..1.
        double fx = x - x0, fz = z - z0; fx = fx * fx * (3 - 2 * fx); fz = fz * fz * (3 - 2 * fz);
        double a = hash2(x0, z0), b = hash2(x0 + 1, z0), c = hash2(x0, z0 + 1), d = hash2(x0 + 1, z0 + 1);
        return a + (b - a) * fx + (c - a) * fz + (a - b - c + d) * fx * fz;
    }
    /** Mountain surface height behind the monument facade (z = -352): a base
     *  slope, lower toward the far ends, plus noise and several peaks that
     *  fade in away from the facade. */
    private int mountainH(int x, int z) {
        // Depth behind the facade: z = -352 gives 0, and z = -402 (the mountain's back edge) gives
        // 50.
        int depth = ZF - z;                    // z=-352 -> 0
        int ax = Math.abs(x);
        // Full height 92 for |x| ≤ 135, then 1.3 lower per block, never under 8. x = 150 gives 92
        // - 19 = 73, and x = 178 gives 37.
        double base = ax <= 135 ? 92 : Math.max(8, 92 - (int) ((ax - 135) * 1.3));
        double h = base - depth * 0.85;
        // Noise and peaks fade in over the first 12 rows, so the facade row follows exactly the
        // base profile and the faces stand on an even wall.
        double scale = Math.min(1.0, depth / 12.0);   // 0 at the facade, full inside the range
        // Two octaves of ±9 and ±3, so at most ±12.
        double noise = (vnoise(x / 14.0, z / 14.0) * 2 - 1) * 9.0
                     + (vnoise(x / 5.0, z / 5.0) * 2 - 1) * 3.0;
        // individual peaks (x, depth, height)
        double[][] peaks = {{-95, 30, 18}, {0, 42, 24}, {85, 36, 20}, {-45, 24, 12}, {50, 20, 10},
                            {-140, 20, 12}, {140, 20, 12}};
        double pk = 0;
        for (double[] p : peaks) {
            double r2 = (x - p[0]) * (x - p[0]) + (depth - p[1]) * (depth - p[1]);
            // Each peak is a Gaussian bump: full height at its centre and about 37% of it 22
            // blocks away (r² = 500).
            pk += p[2] * Math.exp(-r2 / 500.0);
        }
        h += scale * (noise + pk);
        // There is no randomness in mountainH(), so waterfall() can recompute exactly the heights
        // mountain() built.
        return Math.max(4, (int) Math.round(h));
    }

    private void mountain(int xa, int xb) {
        for (int x = xa; x <= xb; x++)
            for (int z = ZF - 50; z <= ZF; z++) {
                int h = mountainH(x, z);
                // Fills from y -1 up to h and clears six blocks above. The block choice draws from
                // rnd, so the same heights can get a different stone mix.
                for (int y = -1; y <= h + 6; y++) {
                    if (y <= h) {
                        Block b;
                        // Only columns lower than 34 get the top block; taller ones stay bare
                        // stone.
                        if (y == h && h < 34) b = Blocks.f_50440_;       // grass on the low parts
                        else {
                            int q = rnd.nextInt(14);
                            // Random mix: each of two variants 1 time in 14, otherwise the base
                            // stone.
                            b = q == 0 ? Blocks.f_152496_ : q == 1 ? Blocks.f_50334_ : Blocks.f_50069_;
                            if (h < 34 && y > h - 3) b = Blocks.f_50493_;        // soil under the grass
                        }
                        set(x, y, z, b);
                    } else if (!isAirAt(x, y, z)) set(x, y, z, AIR);
                }
            }
        mark(xa, ZF - 50, xb, ZF);
    }

    /** Waterfall at x=-150, clear of the faces: a basin on the mountain top,
     *  a falling column down the facade and a pool in front of it. */
    private void waterfall() {
        int xa = -152, xb = -148;
        // Height at the facade row. |x| = 150 gives 92 - (int)(15 · 1.3) = 73, so the basin floor
        // sits at y 73.
        int top = mountainH(-150, ZF);
        // 1) fill the mountain up to the basin level, then the basin itself
        for (int x = xa - 1; x <= xb + 1; x++)
            for (int z = ZF - 7; z <= ZF; z++) {
                int g = mountainH(x, z);
                // Each column is filled from its own ground up to the basin floor, which raises
                // the mountain under the basin to one flat level.
                for (int y = g + 1; y < top; y++) set(x, y, z, Blocks.f_50069_);
                set(x, top, z, Blocks.f_50222_);
                // Rim on the west, east and back edges only. The front row at z = ZF stays open,
                // so the basin water meets the falling column.
                boolean rim = (x == xa - 1 || x == xb + 1 || z == ZF - 7);
                if (rim) set(x, top + 1, z, Blocks.f_50222_);
                else set(x, top + 1, z, Blocks.f_49990_);
            }
        // 2) falling water down the facade
        BlockState fall = Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, 8);
        BlockState flow = Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, 1);
        for (int x = xa; x <= xb; x++) {
            set(x, top + 1, ZF + 1, flow);
            for (int y = top; y >= 0; y--) set(x, y, ZF + 1, fall);
        }
        // 3) pool at the foot of the fall + stone rim
        for (int x = xa - 4; x <= xb + 4; x++)
            for (int z = ZF + 1; z <= ZF + 10; z++) {
                // The pool edge runs on the west, east and front rows. The row against the facade
                // (z = ZF + 1) stays open under the falling column.
                boolean edge = (x == xa - 4 || x == xb + 4 || z == ZF + 10);
                if (edge) set(x, -1, z, Blocks.f_50652_);
                else {
                    // Water three deep (y -1..-3) over the floor at y -4.
                    for (int y = -1; y >= -3; y--) set(x, y, z, Blocks.f_49990_);
                    set(x, -4, z, Blocks.f_49992_);                             // pool floor
                }
            }
        mark(xa - 6, ZF - 8, xb + 6, ZF + 12);
    }

    /** Hair relief of face i at (u, v): returns the hair depth, 0 = no hair. */
    private int hair(int i, int u, int v) {
        // u runs across the face from its centre and v runs up from the chin, both in head units.
        // The return value is a relief depth compared against headDepthF(). Faces 0 to 3 each have
        // a case; every other index uses the default.
        int au = Math.abs(u);
        switch (i) {
            case 0:
                // Cap that narrows as it rises: half-width 12 at v = 26 down to 9 at v = 32, using
                // integer division.
                if (v >= 26 && v <= 32 && au <= 12 - (v - 26) / 2) return 6;
                // long strands down both sides of the face
                if (au >= 10 && au <= 13 && v >= 2 && v <= 27) return 5;
                return 0;
            case 1: {
                if (v >= 26 && v <= 28 && au <= 11) return 6;          // crown mass
                if (v >= 29 && v <= 37) {
                    // Six spike centres at u -10, -6, -2, 2, 6 and 10. The half-width (38 - v) / 3
                    // is 3 at v = 29 and 0 at v = 36..37, where each spike is a single column.
                    for (int c = -10; c <= 10; c += 4)                  // spikes on top
                        if (Math.abs(u - c) <= (38 - v) / 3) return 6;
                }
                if (au >= 11 && au <= 12 && v >= 14 && v <= 26) return 4; // sideburns
                return 0;
            }
            case 2:
                if (v >= 28 && v <= 29 && au <= 14) return 7;          // wide band
                // Triangle with half-width 12 at v = 30, shrinking by 1.5 per row to 0 at v = 38.
                if (v >= 30 && v <= 38 && au <= (38 - v) * 3 / 2) return 7;  // narrowing to the top
                return 0;
            case 3: {
                if (v >= 26 && v <= 31 && au <= 11) return 6;           // dense mass
                if (v >= 32 && v <= 38) {
                    // Five spike centres at u -8..8. The half-width (39 - v) / 3 is 2 at v =
                    // 32..33 and 0 at v = 37..38.
                    for (int c = -8; c <= 8; c += 4)                    // spikes on top
                        if (Math.abs(u - c) <= (39 - v) / 3) return 6;
                }
                if (au >= 10 && au <= 11 && v >= 12 && v <= 26) return 5; // sideburns
                if (v >= 22 && v <= 25 && au >= 8 && au <= 11) return 5; // side tufts
                return 0;
            }
            default:
                if (v >= 26 && v <= 31 && au <= 11) {
                    // Five cells around (0, 28), namely (0, 27), (±1, 28), (0, 28) and (0, 29),
                    // get depth 4 instead of 6.
                    int zz = au + Math.abs(v - 28);
                    return zz <= 1 && v <= 29 ? 4 : 6;                 // small dip in the middle
                }
                if (au >= 12 && au <= 15 && v >= 4 && v <= 30) {
                    // longer strands, tapered at the bottom
                    if (v < 10 && au > 15 - (10 - v) / 3) return 0;
                    return 5;
                }
                return 0;
        }
    }
    /** Relief depth of the head of face i at (u, v). */
    private double headDepthF(int i, double u, double v) {
        double au = Math.abs(u);
        // The head ellipse is centred at v = 15 with half-widths 11.5 across and 15 up, so it
        // spans v 0..30. e ≤ 1 means inside.
        double e = (u / 11.5) * (u / 11.5) + ((v - 15) / 15.0) * ((v - 15) / 15.0);
        double d = 0;
        if (e <= 1) {
            // Dome depth is 2 at the outline, rising to 7 at the centre.
            d = 2 + 5 * Math.sqrt(1 - e);                 // dome
            // cheekbones
            if (v >= 10 && v <= 14.5 && au >= 6 && au <= 10) d += 1.2;
            // groove along the jaw line
            double gl = 4.2 + (14 - v) * 0.42;
            // The jaw groove follows au = 4.2 + (14 - v) · 0.42: 4.2 at v = 14 and about 7.1 at v
            // = 7.
            if (v >= 7 && v <= 14 && Math.abs(au - gl) < 0.8) d -= 1.2;
            // eye sockets
            if (v >= 16.5 && v <= 19.5 && au >= 2.5 && au <= 8.5) {
                // Socket cut, with the eye itself brought back out by 1.4 inside the smaller box.
                d -= 3.2;
                if (v >= 17.2 && v <= 18.8 && au >= 3.5 && au <= 7.5) d += 1.4; // eyes
            }
            if (v > 19.5 && v <= 20.7 && au >= 2.5 && au <= 9.5) d += 0.8; // upper lid
            if (v > 20.7 && v <= 22.5 && au >= 2 && au <= 10 - (v - 20.7)) d += 2; // brows
            // mouth and nose area
            if (v >= 5.2 && v <= 6.2 && au <= 5.5) d -= 2.4;
            else if (v > 6.2 && v <= 7.8 && au <= 4.5) d += 0.8;
            else if (v >= 3.6 && v < 5.2 && au <= 3.8) d += 0.8;
            if (v < 3.6 && au <= 4.5) d += 1;              // chin
            // forehead band (all but face 2)
            if (i != 2 && v >= 24 && v <= 25.5 && au <= 10) d += 1.2;
        }
        // The ear ellipse is centred at au = 12.2, v = 15.5, with half-widths 1.7 by 4.4, so it
        // lies mostly outside the head. It can only raise d, and its inner part (er < 0.3) is held
        // to 2 so the ear looks hollow.
        double ex = (au - 12.2) / 1.7, ey = (v - 15.5) / 4.4;       // ears
        double er = ex * ex + ey * ey;
        if (er <= 1) d = Math.max(d, er < 0.3 ? 2 : 3);
        return d;
    }
    /** v<0: neck and shoulders. */
    private double bustDepth(double u, double v) {
        double au = Math.abs(u);
        // Neck depth is 3 for |u| ≤ 6.5 from v -5 upward. It wins over the shoulder band where
        // both apply (v -5..-4).
        if (v >= -5 && au <= 6.5) return 3;            // neck
        if (v < -4 && v >= -13) {                      // shoulders widening downward
            // The half-width grows by 1.6 per unit below v = -4 and is capped at 16, which it
            // reaches near v -9.6.
            double hw = Math.min(16, 7 + (-v - 4) * 1.6);
            if (au <= hw) {
                double d = 3 + (-v - 4) * 0.15;
                if (au <= (-v - 3) * 0.45 && v >= -9) d -= 1.5;     // collar opening
                return d;
            }
        }
        return 0;
    }
    private void face(int i) {
        int fx = FACE_X[i];
        // uu -24..24 and vv -18..56 in blocks become u ±17.5 and v -13.1..40.7 in head units at FS
        // = 1.375. That is enough for the widest hair and for the shoulders down to v -13. Face
        // centres are 44 apart, so neighbouring 49-column boxes overlap by five columns (x
        // -68..-64 for faces 0 and 1), and the later face wins wherever both have relief.
        for (int uu = -24; uu <= 24; uu++)
            for (int vv = -18; vv <= 56; vv++) {
                double u = uu / FS, v = vv / FS;
                Block front = Blocks.f_50069_;
                int d;
                if (v < 0) {
                    d = (int) Math.round(bustDepth(u, v) * FS);
                    if (d <= 0) continue;
                } else {
                    double hd = headDepthF(i, u, v);
                    int h = hair(i, (int) Math.round(u), (int) Math.round(v));
                    // Hair shows only where it stands at least as far out as the head surface.
                    boolean isHair = h > 0 && h >= hd;
                    // slight texture on the hair
                    double dd = isHair ? (double) h + ((Math.floorMod(uu + vv, 3) == 0) ? 0.7 : 0.0) : hd;
                    // Converts depth from head units to blocks. The dome centre of 7 becomes
                    // round(9.625) = 10 blocks.
                    d = (int) Math.round(dd * FS);
                    if (d <= 0) continue;
                    double au = Math.abs(u);
                    if (isHair) {
                        front = Math.floorMod(uu + vv, 3) == 0 ? Blocks.f_50069_ : Blocks.f_50334_;
                    } else if (v >= 17.2 && v <= 18.8 && au >= 3.5 && au <= 7.5) {
                        // eyes with a pupil
                        front = (au >= 4.6 && au <= 6.0 && v >= 17.6 && v <= 18.4)
                                ? Blocks.f_152550_ : Blocks.f_50470_;
                    } else if (v > 20.7 && v <= 22.5 && au >= 2 && au <= 10 - (v - 20.7)) {
                        front = Blocks.f_50334_;       // brows
                    } else if (v >= 3.6 && v <= 7.8 && au <= 4.5 && !(v >= 5.2 && v <= 6.2)) {
                        front = Blocks.f_50387_;
                    } else if (i != 2 && v >= 24 && v <= 25.5 && au <= 10) {
                        front = Blocks.f_50470_;            // forehead band
                    } else {
                        // Stable per-cell texture from the hash instead of rnd. q = 0 (1 in 20)
                        // gives one variant, q = 1..2 the other, anything else the base stone.
                        int q = (int) (hash2(uu * 7 + i, vv * 3) * 20);
                        front = q == 0 ? Blocks.f_152496_ : q <= 2 ? Blocks.f_50334_ : Blocks.f_50069_;
                    }
                }
                // Extrudes south from the facade over cells ZF + 1 to ZF + d. Base stone goes
                // behind and the chosen surface block only on the front cell. The chin (vv = 0)
                // sits at y 26.
                for (int k = 1; k <= d; k++) set(fx + uu, YB + vv, ZF + k, k == d ? front : Blocks.f_50069_);
            }
    }

    // ════════════════════════════════════════════════════════════
    //  BUILDING TOOLKIT (roofs, pagodas, windows…)
    // ════════════════════════════════════════════════════════════
    /** Hip roof: stairs rings inward, capped by the flat block. Returns top y. */
    private int roof(int x0, int z0, int w, int d, int y, Block stairB, Block fillB) {
        // Each layer lays a ring of inward-facing stairs and fills the inside at the same height,
        // then shrinks by one block per side and rises by one. Corners take the north/south facing
        // because those tests come first. Width and depth count blocks from x0 and z0, so x0 + w
        // itself is excluded.
        int cx0 = x0, cz0 = z0, cw = w, cd = d, cy = y, layers = 0;
        while (cw > 0 && cd > 0) {
            // On the seventh pass the remaining centre is capped flat and cy rises by one more, so
            // a roof has at most seven layers. Example: a 47 x 13 roof at y 41 lays rings at y
            // 41..46, caps 35 x 1 at y 47 and returns 48. An 11 x 11 roof at y 32 runs out after
            // six rings and returns 38.
            if (layers++ >= 6) {               // cap the remaining centre and finish
                for (int x = cx0; x < cx0 + cw; x++)
                    for (int z = cz0; z < cz0 + cd; z++) set(x, cy, z, fillB);
                cy++;
                break;
            }
            for (int x = cx0; x < cx0 + cw; x++)
                for (int z = cz0; z < cz0 + cd; z++) {
                    boolean north = z == cz0, south = z == cz0 + cd - 1;
                    boolean west = x == cx0, east = x == cx0 + cw - 1;
                    if (!(north || south || west || east)) { set(x, cy, z, fillB); continue; }
                    Direction f = north ? Direction.SOUTH : south ? Direction.NORTH
                            : west ? Direction.EAST : Direction.WEST;
                    set(x, cy, z, stair(stairB, f));
                }
            cx0++; cz0++; cw -= 2; cd -= 2; cy++;
        }
        return cy;
    }
    /** Tiered pagoda storeys + finial are an OPTIONAL extra on the next
     *  building() call (pending config, applied then consumed once). */
    private int nextTiers = 0; private Block nextRoofS = null, nextRoofF = null;
    /**
     * Only records the request. The next building() call consumes and clears it, so pagoda() must
     * come right before the building it belongs to. Null blocks mean the tiers reuse that
     * building's own roof blocks.
     */
    private void pagoda(int tiers, Block rs, Block rf) { nextTiers = tiers; nextRoofS = rs; nextRoofF = rf; }

    /** Stacks smaller storeys above a building, each with its own roof, and a
     *  finial on top. */
    private void pagodaTiers(int x0, int z0, int w, int d, int h, int tiers,
                     Block wall, Block corner, Block roofStair, Block roofFill) {
        // lanterns under the outer eaves
        int ex0 = x0 - 2, ez0 = z0 - 2, ex1 = x0 + w + 1, ez1 = z0 + d + 1;
        hang(ex0, h - 1, ez0); hang(ex1, h - 1, ez0); hang(ex0, h - 1, ez1); hang(ex1, h - 1, ez1);
        // The first storey starts at h + 7. That is the top of the main roof when its footprint
        // depth (d + 4) is at least 13: six rings from h plus the cap.
        int cx0 = x0, cz0 = z0, cw = w, cd = d, yb = h + 7, top = yb;
        for (int t = 0; t < tiers; t++) {
            // Each storey is inset 5 on every side. Example: the academy asks for two tiers on a
            // 30 x 22 building. The first tier is 20 x 12; the second would be 10 x 2 and is
            // dropped by the size check, so only one tier is built.
            int nx = cx0 + 5, nz = cz0 + 5, nw = cw - 10, nd = cd - 10;   // smaller storey
            if (nw < 6 || nd < 4) break;
            int nx1 = nx + nw - 1, nz1 = nz + nd - 1;
            for (int y = yb; y < yb + 4; y++) {
                for (int x = nx; x <= nx1; x++) { set(x, y, nz, wall); set(x, y, nz1, wall); }
                for (int z = nz; z <= nz1; z++) { set(nx, y, z, wall); set(nx1, y, z, wall); }
                for (int x = nx + 1; x < nx1; x++)
                    for (int z = nz + 1; z < nz1; z++) set(x, y, z, Blocks.f_50016_);   // interior
            }
            for (int y = yb; y < yb + 4; y++) {           // corner pillars
                set(nx, y, nz, corner); set(nx1, y, nz, corner);
                set(nx, y, nz1, corner); set(nx1, y, nz1, corner);
            }
            for (int x = nx + 1; x < nx1; x++) { set(x, yb + 3, nz, Blocks.f_50504_); set(x, yb + 3, nz1, Blocks.f_50504_); }
            for (int z = nz + 1; z < nz1; z++) { set(nx, yb + 3, z, Blocks.f_50504_); set(nx1, yb + 3, z, Blocks.f_50504_); }
            for (int x = nx + 2; x <= nx1 - 2; x += 3)
                for (int y = yb + 1; y <= yb + 2; y++) { set(x, y, nz, Blocks.f_50185_); set(x, y, nz1, Blocks.f_50185_); }
            for (int z = nz + 2; z <= nz1 - 2; z += 3)
                for (int y = yb + 1; y <= yb + 2; y++) { set(nx, y, z, Blocks.f_50185_); set(nx1, y, z, Blocks.f_50185_); }
            // The pending pagoda() blocks are still set here, because building() clears them only
            // after this returns.
            Block rs = nextRoofS != null ? nextRoofS : roofStair, rf = nextRoofF != null ? nextRoofF : roofFill;
            top = roof(nx - 2, nz - 2, nw + 4, nd + 4, yb + 4, rs, rf);
            fill(nx + 1, yb + 4, nz + 1, nx1 - 1, yb + 4, nz1 - 1, Blocks.f_50741_);
            hang((nx + nx1) / 2, yb + 3, (nz + nz1) / 2);
            // The next storey starts on top of this storey's roof.
            cx0 = nx; cz0 = nz; cw = nw; cd = nd; yb = top;   // next storey stacks on this roof
        }
        // The finial stands over the centre of the last storey built, or over the building itself
        // if no storey fitted.
        int cx = cx0 + cw / 2, cz = cz0 + cd / 2;
        fill(cx, top, cz, cx, top + 2, cz, Blocks.f_50483_);   // finial
        set(cx, top + 3, cz, Blocks.f_50681_);
    }

    private void building(int x0, int z0, int w, int d, int h, Block wall, Block corner, Block floor,
                          Block roofStair, Block roofFill) {
        building(x0, z0, w, d, h, wall, corner, floor, roofStair, roofFill, 2);
    }
    /** Walled building with windows, a front door on the z1 side, a hip roof,
     *  interior lights and lamps by the door; consumes a pending pagoda(). */
    private void building(int x0, int z0, int w, int d, int h, Block wall, Block corner, Block floor,
                          Block roofStair, Block roofFill, int doorW) {
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        // Read before mark() below, because mark() covers both lamp cells and isOcc() would report
        // them occupied afterwards. A lamp is skipped if another piece already claims its cell.
        boolean lampL = !isOcc(x0 - 1, z1 + 2), lampR = !isOcc(x1 + 1, z1 + 2);
        // Reserves two blocks around the walls and three in front of the door side (z1).
        mark(x0 - 2, z0 - 2, x1 + 2, z1 + 3);
        fill(x0, -1, z0, x1, -1, z1, floor);
        fill(x0, 0, z0, x1, h - 1, z1, Blocks.f_50016_);
        for (int y = 0; y < h; y++) {
            for (int x = x0; x <= x1; x++) { set(x, y, z0, wall); set(x, y, z1, wall); }
            for (int z = z0; z <= z1; z++) { set(x0, y, z, wall); set(x1, y, z, wall); }
        }
        for (int y = 0; y < h; y++) {                 // corner pillars
            set(x0, y, z0, corner); set(x1, y, z0, corner);
            set(x0, y, z1, corner); set(x1, y, z1, corner);
        }
        // Windows start at y 2, or lower on short walls, and are three high once walls reach 8.
        int wy = Math.min(2, h - 2), wh = h >= 8 ? 3 : 2;
        // front/back windows, keeping clear of the door; wide buildings get a frame on the front
        for (int x = x0 + 2; x <= x1 - 2; x += 3) {
            // Window columns within doorW / 2 + 1 of the centre are skipped so none cuts into the
            // door.
            if (Math.abs(x - (x0 + x1) / 2) <= doorW / 2 + 1) continue;
            for (int k = 0; k < wh; k++) { set(x, wy + k, z1, Blocks.f_50185_); set(x, wy + k, z0, Blocks.f_50185_); }
            // Buildings 14 or wider get fence posts and a slab sill one block in front of each
            // front window.
            if (w >= 14) {
                for (int sd = -1; sd <= 1; sd += 2) {
                    set(x + sd, wy, z1 + 1, Blocks.f_50479_);
                    set(x + sd, wy + 1, z1 + 1, Blocks.f_50479_);
                }
                for (int sd = -1; sd <= 1; sd++) set(x + sd, wy + 2, z1 + 1, slab(Blocks.f_50399_));
            }
        }
        for (int z = z0 + 2; z <= z1 - 2; z += 3)      // side windows
            for (int k = 0; k < wh; k++) { set(x0, wy + k, z, Blocks.f_50185_); set(x1, wy + k, z, Blocks.f_50185_); }
        // door opening + step in front
        int cx = (x0 + x1) / 2 - doorW / 2 + 1;
        // Door columns start at centre - doorW / 2 + 1, so x0 = 0, w = 20, doorW = 4 gives columns
        // 8..11. The opening reaches y 2 + doorW / 3 (integer division), capped at h - 2.
        fill(cx, 0, z1, cx + doorW - 1, Math.min(h - 2, 2 + doorW / 3), z1, Blocks.f_50016_);
        // The roof overhangs by two on each side. The ceiling fill after it replaces the roof's
        // inner cells at height h.
        roof(x0 - 2, z0 - 2, w + 4, d + 4, h, roofStair, roofFill);
        fill(x0, h, z0, x1, h, z1, Blocks.f_50741_);
        fill(cx, -1, z1 + 1, cx + doorW - 1, -1, z1 + 1, Blocks.f_50222_);
        lightInterior(x0, z0, w, d, h);
        if (lampL) lampPost(x0 - 1, z1 + 2);
        if (lampR) lampPost(x1 + 1, z1 + 2);
        // The pending pagoda applies to this building only. nextTiers is cleared first; the roof
        // blocks are cleared after pagodaTiers() has read them.
        if (nextTiers > 0) {
            int t = nextTiers;
            nextTiers = 0;
            pagodaTiers(x0, z0, w, d, h, t, wall, corner, roofStair, roofFill);
            nextRoofS = null; nextRoofF = null;
        }
    }
    /** Hanging lanterns, two floor lanterns and invisible light blocks inside. */
    private void lightInterior(int x0, int z0, int w, int d, int h) {
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        // Hanging lanterns every 6 blocks under the ceiling. Light blocks every 4 blocks at y 3 (h
        // - 2 for low rooms), only into air, so furniture already placed is kept.
        for (int x = x0 + 3; x <= x1 - 2; x += 6)
            for (int z = z0 + 3; z <= z1 - 2; z += 6) hang(x, h - 1, z);
        set(x0 + 1, 0, z0 + 1, Blocks.f_50681_); set(x1 - 1, 0, z0 + 1, Blocks.f_50681_);
        for (int x = x0 + 2; x <= x1 - 1; x += 4)
            for (int z = z0 + 2; z <= z1 - 1; z += 4) glow(x, Math.min(3, h - 2), z);
    }

    // ════════════════════════════════════════════════════════════
    //  INTERIORS
    // ════════════════════════════════════════════════════════════
    private void table(int x, int z) {
        set(x, 0, z, Blocks.f_50132_); set(x, 1, z, Blocks.f_50167_);
    }
    private void chair(int x, int z, Direction back) {
        set(x, 0, z, stair(Blocks.f_50086_, back));
    }
    private void shelves(int x1, int x2, int z, int height) {
        fill(x1, 0, z, x2, height - 1, z, Blocks.f_50078_);
    }

    private Block bedColor() {
        Block[] c = {Blocks.f_50028_, Blocks.f_50025_, Blocks.f_50066_,
                Blocks.f_50027_, Blocks.f_50067_, Blocks.f_50018_};
        return c[rnd.nextInt(c.length)];
    }

    /** Furnishes a home: beds, storage, a small kitchen and a dining corner. */
    private void furnishHome(int x0, int z0, int w, int d) {
        // The inner box is one block inside the walls. The first bed's foot is at iz0 + 1 and its
        // head against the back wall at iz0.
        int ix0 = x0 + 1, ix1 = x0 + w - 2, iz0 = z0 + 1, iz1 = z0 + d - 2;
        // bedroom — one bed if narrow, two beds if there is room
        bed(ix0, 0, iz0 + 1, Direction.NORTH, bedColor());
        // A second bed two columns east when the house is 9 or wider.
        if (w >= 9) bed(ix0 + 2, 0, iz0 + 1, Direction.NORTH, bedColor());
        set(ix1, 0, iz0, Blocks.f_50087_);
        shelves(ix1 - 1, ix1 - 1, iz0, 2);
        // kitchen
        set(ix1, 0, iz0 + 1, Blocks.f_50094_);
        set(ix1, 0, iz0 + 2, Blocks.f_50091_);
        // The third kitchen block only fits houses 8 or deeper.
        if (d >= 8) set(ix1, 0, iz0 + 3, Blocks.f_50618_);
        // dining corner
        int tz = z0 + d / 2 + 1;
        // The dining table sits two columns in from the west wall, just south of the middle row: d
        // = 8 gives z0 + 5.
        int tx = ix0 + 2;
        table(tx, tz);
        chair(tx - 1, tz, Direction.WEST); chair(tx + 1, tz, Direction.EAST);
        set(tx, 2, tz, Blocks.f_50276_);
        // carpet by the door
        int cx = (x0 + x0 + w - 1) / 2;
        set(cx, 0, iz1, Blocks.f_50350_);
        set(cx + 1, 0, iz1, Blocks.f_50350_);
        set(ix0, 0, iz1, Blocks.f_50231_);
    }

    /** Hall interior: carpet runner, shelves, pillars and a desk with a seat. */
    private void furnishHall(int x0, int z0, int w, int d) {
        // The two shelf runs are x0 + 2..x0 + 7 and x1 - 7..x1 - 2. They stay apart only when w ≥
        // 16.
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        int cx = (x0 + x1) / 2;
        fill(cx - 1, 0, z0 + 2, cx + 1, 0, z1 - 1, Blocks.f_50350_);   // runner
        shelves(x0 + 2, x0 + 7, z0 + 1, 3);
        shelves(x1 - 7, x1 - 2, z0 + 1, 3);
        // pillars along the sides
        for (int z = z0 + 5; z < z1 - 2; z += 7) {
            fill(x0 + 5, 0, z, x0 + 5, 4, z, Blocks.f_50004_);
            fill(x1 - 5, 0, z, x1 - 5, 4, z, Blocks.f_50004_);
        }
        for (int x = cx - 3; x <= cx + 3; x++) set(x, 0, z0 + 3, Blocks.f_50399_);
        chair(cx, z0 + 2, Direction.NORTH);
    }

    /** True if (x,z) lies on one of the Hokage building's stair runs, so ornaments skip it. */
    private boolean nearStairs(int x, int z, int cz) {
        // The boxes are the three stairRun footprints plus a one-block margin: x -9..-7 from cz +
        // 10 to cz, x 6..8 from cz + 8 to cz - 1, and x -1..1 from cz + 10 to cz + 1. x is
        // relative to the building axis (cx = 0); z is in plan coordinates.
        return (x >= -10 && x <= -6 && z >= cz - 3 && z <= cz + 11)
            || (x >=  5 && x <=  9 && z >= cz - 3 && z <= cz + 9)
            || (x >= -2 && x <=  2 && z >= cz - 1 && z <= cz + 11);
    }

    /** Straight stair run climbing north, filled underneath, with headroom. */
    private void stairRun(int xa, int xb, int zStart, int y0, int n) {
        // Step i sits at z = zStart - i and y = y0 + i. Each step is filled underneath down to y0,
        // and three cells above it are cleared. That clearing is also what cuts the opening
        // through the floor slab above the lower steps.
        for (int i = 0; i < n; i++) {
            int z = zStart - i, y = y0 + i;
            for (int x = xa; x <= xb; x++) {
                if (i > 0) fill(x, y0, z, x, y - 1, z, Blocks.f_50741_);
                set(x, y, z, stair(Blocks.f_50269_, Direction.NORTH));
                for (int yy = y + 1; yy <= y + 3; yy++) set(x, yy, z, Blocks.f_50016_);
            }
        }
    }

    // ════════════════════════════════════════════════════════════
    //  HOKAGE BUILDING: round three-storey tower with sloped skirt roofs,
    //  a conical top, the fire mark on the front, stairs between the
    //  floors, the Hokage's office on top and two side wings.
    // ════════════════════════════════════════════════════════════
    private void hokageBuilding() {
        // Written around cz = -240. plan() runs it with an offset of -70, so everything lands
        // around z -310.
        int cx = 0, cz = -240;
        Block WT = Blocks.f_50287_, RT = Blocks.f_50301_, RN = Blocks.f_50452_, DK = Blocks.f_50745_;
        // ground storey + its skirt roof
        for (int x = -22; x <= 22; x++)
            for (int z = -22; z <= 22; z++) {
                double r = Math.sqrt(x * x + z * z);
                int wx = cx + x, wz = cz + z;
                // Ground storey: a two-block wall from r 18.4 to 20.4, trim on rows 0 and 9, and a
                // floor at y 10.
                if (r <= 20.4) {
                    set(wx, -1, wz, Blocks.f_50470_);
                    boolean wall = r >= 18.4;
                    for (int y = 0; y <= 9; y++)
                        set(wx, y, wz, wall ? (y != 0 && y != 9 ? WT : DK).m_49966_() : AIR);
                    set(wx, 10, wz, Blocks.f_50741_);
                }
                if (r > 14.4 && r <= 22.0) {
                    // The skirt rises 0.75 per block inward: r = 22 gives y 10, and r = 14.5 gives
                    // 10 + round(5.6) = 16. On even integer radii the top cell takes the accent
                    // block.
                    int ys = 10 + (int) Math.round((22.0 - r) * 0.75);
                    for (int y = 10; y <= ys; y++) set(wx, y, wz, y == ys && ((int) r & 1) == 0 ? RN : RT);
                }
            }
        // outer posts, leaving the entrance clear
        for (int a = 0; a < 24; a++) {
            double ang = a * Math.PI / 12;
            int px = cx + (int) Math.round(Math.cos(ang) * 20.4), pz = cz + (int) Math.round(Math.sin(ang) * 20.4);
            // Posts go everywhere except the front arc (|x| ≤ 4, south of the centre), which is
            // the entrance.
            if (Math.abs(px - cx) > 4 || pz <= cz) fill(px, 0, pz, px, 9, pz, Blocks.f_50004_);
        }
        // entrance + frame
        fill(cx - 3, 0, cz + 16, cx + 3, 6, cz + 21, Blocks.f_50016_);
        for (int px : new int[]{cx - 5, cx + 5}) fill(px, 0, cz + 22, px, 8, cz + 22, Blocks.f_50452_);
        fill(cx - 5, 7, cz + 22, cx + 5, 8, cz + 22, Blocks.f_50452_);
        fill(cx - 3, -1, cz + 21, cx + 3, -1, cz + 23, Blocks.f_50470_);
        // ground storey windows
        for (int a = 0; a < 36; a++) {
            double ang = a * Math.PI / 18;
            int wx = cx + (int) Math.round(Math.cos(ang) * 19.4), wz = cz + (int) Math.round(Math.sin(ang) * 19.4);
            // Front windows within 6 of the axis are skipped so the entrance and its frame stay
            // clear.
            if (Math.abs(wx - cx) <= 6 && wz > cz) continue;
            for (int y = 3; y <= 6; y++) set(wx, y, wz, Blocks.f_50185_);
            // Each bay sits one block outside the wall (radius 21.4) at y 3.
            windowBay(cx, cz, ang, 21.4, 3);
        }
        // middle storeys + their skirt roof
        for (int x = -15; x <= 15; x++)
            for (int z = -15; z <= 15; z++) {
                double r = Math.sqrt(x * x + z * z);
                if (r > 14.4) continue;
                int wx = cx + x, wz = cz + z;
                // The middle storeys span y 10..29 with walls from 12.4 to 14.4. Inside, only y >
                // 10 is cleared, so the ground storey's floor at y 10 stays, and further floors
                // are laid at 20 and 30.
                boolean wall = r >= 12.4;
                for (int y = 10; y <= 29; y++) {
                    if (wall) set(wx, y, wz, y >= 17 ? (y != 17 && y != 29 ? RT : DK) : WT);
                    else if (y > 10) set(wx, y, wz, Blocks.f_50016_);
                }
                if (!wall) { set(wx, 20, wz, Blocks.f_50741_); set(wx, 30, wz, Blocks.f_50741_); }
                // This skirt starts at y 30 and reaches radius 16. Cells beyond 14.4 are handled
                // by the overhang loop, because this loop skips them.
                if (r > 9.4 && r <= 16.0) {
                    int ys = 30 + (int) Math.round((16.0 - r) * 0.75);
                    for (int y = 30; y <= ys; y++) set(wx, y, wz, y == ys && ((int) r & 1) == 0 ? RN : RT);
                }
            }
        // overhang of that skirt roof
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) {
                double r = Math.sqrt(x * x + z * z);
                if (r <= 14.4 || r > 16.0) continue;
                int ys = 30 + (int) Math.round((16.0 - r) * 0.75);
                for (int y = 30; y <= ys; y++) set(cx + x, y, cz + z, y == ys && ((int) r & 1) == 0 ? RN : RT);
            }
        // middle storey windows
        for (int a = 0; a < 12; a++) {
            double ang = a * Math.PI / 6 + Math.PI / 12;
            int wx = cx + (int) Math.round(Math.cos(ang) * 13.4), wz = cz + (int) Math.round(Math.sin(ang) * 13.4);
            // Front windows near the axis are skipped here too, as on the ground storey.
            if (Math.abs(wx - cx) <= 6 && wz > cz) continue;
            for (int y : new int[]{13, 14, 15, 23, 24, 25, 26}) set(wx, y, wz, Blocks.f_50185_);
            windowBay(cx, cz, ang, 15.4, 23);
        }
        for (int a = 0; a < 24; a++) {
            double ang = a * Math.PI / 12;
            int wx = cx + (int) Math.round(Math.cos(ang) * 13.4), wz = cz + (int) Math.round(Math.sin(ang) * 13.4);
            if (Math.abs(wx - cx) <= 6 && wz > cz) continue;
            for (int y : new int[]{23, 24, 25, 26}) set(wx, y, wz, Blocks.f_50185_);
        }
        // fire mark on the front wall
        for (int r = 0; r < FIRE.length; r++)
            for (int c = 0; c < 11; c++) {
                if (FIRE[r].charAt(c) != 'X') continue;
                int x = c - 5;
                // 207.36 is 14.4², the outer radius of the middle wall, and floor(sqrt) + 1 puts
                // each mark cell just outside that curved face. x = 0 gives cz + 15, and x = ±5
                // gives cz + 14. Rows run from y 29 down to y 18.
                int zf = cz + (int) Math.floor(Math.sqrt(207.36 - x * x)) + 1;
                set(cx + x, 29 - r, zf, Blocks.f_50542_);
            }
        // top storey (the office)
        for (int x = -10; x <= 10; x++)
            for (int z = -10; z <= 10; z++) {
                double r = Math.sqrt(x * x + z * z);
                if (r > 9.4) continue;
                int wx = cx + x, wz = cz + z;
                // Office wall from r 7.4 to 9.4, spanning y 31..39, with a trim row under it at y
                // 30 and a solid top at 39.
                boolean wall = r >= 7.4;
                for (int y = 31; y <= 39; y++) {
                    if (wall) set(wx, y, wz, y == 39 ? DK : RT);
                    else set(wx, y, wz, y == 39 ? RT : Blocks.f_50016_);
                }
                if (wall) set(wx, 30, wz, DK);
            }
        for (int a = 0; a < 32; a++) {
            double ang = a * Math.PI / 16;
            int wx = cx + (int) Math.round(Math.cos(ang) * 8.4), wz = cz + (int) Math.round(Math.sin(ang) * 8.4);
            for (int y = 33; y <= 37; y++) set(wx, y, wz, Blocks.f_50185_);
        }
        // conical roof + spire
        for (int r = 11; r >= 0; r--) {
            // Rings shrink from radius 11 to 0 while rising from y 40 to 51, alternating blocks by
            // radius parity. The test x² + z² ≤ r² + 1 rounds the discs.
            int y = 40 + (11 - r);
            for (int x = -r; x <= r; x++)
                for (int z = -r; z <= r; z++)
                    if (x * x + z * z <= r * r + 1) set(cx + x, y, cz + z, r % 2 == 0 ? Blocks.f_50452_ : Blocks.f_50301_);
        }
        fill(cx, 52, cz, cx, 56, cz, Blocks.f_50483_);
        set(cx, 57, cz, Blocks.f_50681_);
        // balcony out of the office front
        fill(-1, 31, cz + 6, 1, 33, cz + 10, Blocks.f_50016_);
        // Cuts the opening through the office wall and clears the balcony space out to cz + 15
        // above the skirt roof; the deck follows on the next line.
        fill(-2, 31, cz + 9, 2, 36, cz + 15, Blocks.f_50016_);
        fill(-2, 30, cz + 9, 2, 30, cz + 15, Blocks.f_50745_);
        for (int x = -2; x <= 2; x++) set(x, 31, cz + 15, Blocks.f_50483_);
        for (int z = 12; z <= 15; z++) { set(-2, 31, cz + z, Blocks.f_50483_); set(2, 31, cz + z, Blocks.f_50483_); }
        for (int px : new int[]{-2, 2}) fill(px, 31, cz + 11, px, 33, cz + 11, Blocks.f_50004_);
        fill(-3, 34, cz + 11, 3, 34, cz + 11, Blocks.f_50741_);
        hang(0, 33, cz + 11);
        glow(0, 32, cz + 9); glow(0, 32, cz + 13);
        // stairs between the floors
        stairRun(-9, -7, cz + 10, 0, 11);
        // Each run ends on the next floor. 11 steps from y 0 end at y 10, 10 steps from y 11 end
        // at y 20, and 10 steps from y 21 end at y 30, matching the floor heights set above.
        stairRun(6, 8, cz + 8, 11, 10);
        stairRun(-1, 1, cz + 10, 21, 10);
        // ground floor: carpet, counter, bookshelves and pillars
        fill(cx - 1, 0, cz - 14, cx + 1, 0, cz + 19, Blocks.f_50350_);
        for (int x = -5; x <= 5; x++) set(x, 0, cz + 12, Blocks.f_50403_);
        for (int a = -70; a <= 70; a += 8) {
            double ang = Math.toRadians(a);
            int x = (int) Math.round(Math.sin(ang) * 16.5), z = cz - (int) Math.round(Math.cos(ang) * 16.5);
            if (nearStairs(x, z, cz)) continue;
            fill(x, 0, z, x, 2, z, Blocks.f_50078_);
            set(x, 1, z, chiseled(outward(x, z - cz).m_122424_()));
        }
        for (int a = 0; a < 8; a++) {
            double ang = Math.toRadians(22.5 + 45 * a);
            int x = (int) Math.round(Math.sin(ang) * 12), z = cz - (int) Math.round(Math.cos(ang) * 12);
            fill(x, 0, z, x, 8, z, Blocks.f_50004_);
        }
        for (int a = 0; a < 12; a++) {
            double ang = a * Math.PI / 6;
            int x = (int) Math.round(Math.cos(ang) * 15.5), z = cz + (int) Math.round(Math.sin(ang) * 15.5);
            if (!nearStairs(x, z, cz) && (Math.abs(x) > 4 || z <= cz + 10)) hang(x, 9, z);
        }
        for (int a = 0; a < 8; a++) {
            double ang = a * Math.PI / 4 + Math.PI / 8;
            int x = (int) Math.round(Math.cos(ang) * 6), z = cz + (int) Math.round(Math.sin(ang) * 6);
            if (nearStairs(x, z, cz)) continue;
            hang(x, 9, z); hang(x, 19, z); hang(x, 29, z);
        }
        // first floor: ring of bookshelves
        for (int a = 0; a < 36; a++) {
            double ang = a * Math.PI / 18;
            int x = (int) Math.round(Math.cos(ang) * 11), z = cz + (int) Math.round(Math.sin(ang) * 11);
            if (!nearStairs(x, z, cz) && !nearStairs(x + 1, z, cz) && !nearStairs(x - 1, z, cz))
                fill(x, 11, z, x, 13, z, Blocks.f_50078_);
        }
        // second floor: round table with seats
        for (int a = 0; a < 40; a++) {
            double ang = a * Math.PI / 20;
            set(cx + (int) Math.round(Math.cos(ang) * 3.4), 21, cz + (int) Math.round(Math.sin(ang) * 3.4),
                    slab(Blocks.f_50403_));
        }
        for (int a = 0; a < 10; a++) {
            double ang = a * Math.PI / 5 + Math.PI / 10;
            int x = (int) Math.round(Math.cos(ang) * 5.6), z = cz + (int) Math.round(Math.sin(ang) * 5.6);
            if (!nearStairs(x, z, cz)) set(x, 21, z, stair(Blocks.f_50373_, outward(x, z - cz)));
        }
        // the Hokage's seat in the office
        hokX = 0.5 + offX; hokZ = cz - 2.5 + offZ; hokY = 33;
        // The seat is stored with the current offset added, because hokageNpc() runs outside
        // withOffset(). With offZ = -70 it ends up at z -312.5 from the origin.
        hokBuilt = true;
        fill(-3, 31, cz - 4, 3, 31, cz - 1, Blocks.f_50745_);
        fill(-2, 32, cz - 4, 2, 32, cz - 2, Blocks.f_50745_);
        for (int x = -3; x <= 3; x++) set(x, 32, cz - 1, stair(Blocks.f_50373_, Direction.NORTH));
        for (int x = -2; x <= 2; x++) set(x, 33, cz - 2, slab(Blocks.f_50403_));
        set(0, 33, cz - 4, stair(Blocks.f_50373_, Direction.NORTH));
        hang(-2, 38, cz - 3); hang(2, 38, cz - 3);
        for (int a = -55; a <= 55; a += 11) {           // bookshelves behind the seat
            double ang = Math.toRadians(a);
            int x = (int) Math.round(Math.sin(ang) * 6), z = cz - (int) Math.round(Math.cos(ang) * 6);
            fill(x, 31, z, x, 33, z, Blocks.f_50078_);
        }
        fill(-2, 31, cz, 2, 31, cz + 4, Blocks.f_50350_);
        fill(-1, 31, cz + 1, 1, 31, cz + 4, Blocks.f_50016_);
        hang(0, 38, cz); hang(-4, 38, cz + 2); hang(4, 38, cz + 2);
        // more lights on every floor
        for (int yy : new int[]{9, 19, 29})
            for (int a = 0; a < 20; a++) {
                double ang = a * Math.PI / 10;
                int x = (int) Math.round(Math.cos(ang) * 11), z = cz + (int) Math.round(Math.sin(ang) * 11);
                if (!nearStairs(x, z, cz) && !nearStairs(x + 1, z, cz) && !nearStairs(x - 1, z, cz)) hang(x, yy, z);
            }
        for (int a = 0; a < 16; a++) {
            double ang = a * Math.PI / 8;
            int x = (int) Math.round(Math.cos(ang) * 17), z = cz + (int) Math.round(Math.sin(ang) * 17);
            if (!nearStairs(x, z, cz) && (Math.abs(x) > 4 || z <= cz + 10)) hang(x, 9, z);
        }
        for (int a = 0; a < 12; a++) {
            double ang = a * Math.PI / 6;
            int x = (int) Math.round(Math.cos(ang) * 4.5), z = cz + (int) Math.round(Math.sin(ang) * 4.5);
            if (!nearStairs(x, z, cz) && (z >= cz - 1 || Math.abs(x) > 3)) hang(x, 38, z);
        }
        // Each pair is {y, radius}. Light blocks go on a 4-block grid on the four floor levels,
        // only into air.
        int[][] fl = {{3, 18}, {13, 11}, {23, 11}, {34, 7}};   // {y, radius} of invisible lights
        for (int[] f : fl)
            for (int x = -f[1]; x <= f[1]; x += 4)
                for (int z = -f[1]; z <= f[1]; z += 4)
                    if (x * x + z * z <= f[1] * f[1]) glow(x, f[0], cz + z);
        // side wings: scroll archive (west) and hall (east), joined by passages
        for (int side = -1; side <= 1; side += 2) {
            // The wings are 20 x 14, at x -43..-24 (west) and 24..43 (east), centred on the
            // tower's z.
            int x0 = side < 0 ? -43 : 24;
            building(x0, cz - 6, 20, 14, 8, WT, DK, Blocks.f_50470_, Blocks.f_50640_, Blocks.f_50452_, 4);
            if (side < 0) archiveRoom(x0, cz - 6, 20, 14, cz);
            else furnishHall(x0, cz - 6, 20, 14);
            // The passages are 3 wide and 4 high. They run from the wing wall through the tower's
            // ground-storey wall at x ±18..±24.
            int xa = side < 0 ? -24 : 18, xb = side < 0 ? -18 : 24;
            fill(xa, 0, cz - 1, xb, 3, cz + 1, Blocks.f_50016_);
            fill(xa, 4, cz - 1, xb, 4, cz + 1, Blocks.f_50741_);
        }
        // Covers the tower and both wings, 28 blocks either side of cz.
        mark(-52, -268, 52, -212);
    }
    /** Window bay on the ring at the given angle and radius. */
    private void windowBay(int cx, int cz, double ang, double rad, int y0) {
        double c = Math.cos(ang), sn = Math.sin(ang);
        int x = cx + (int) Math.round(c * rad), z = cz + (int) Math.round(sn * rad);
        // If the point is more east/west than north/south of the centre, the wall there runs along
        // z, so the bay steps along (0, 1); otherwise it steps along (1, 0).
        bay(x, z, Math.abs(c) > Math.abs(sn) ? 0 : 1, Math.abs(c) > Math.abs(sn) ? 1 : 0, y0);
    }
    /** Two-high glass with posts on both sides and a slab sill on top; (tx,tz) runs along the wall. */
    private void bay(int x, int z, int tx, int tz, int y0) {
        set(x, y0, z, Blocks.f_50185_); set(x, y0 + 1, z, Blocks.f_50185_);
        for (int sd = -1; sd <= 1; sd += 2) {
            set(x + tx * sd, y0, z + tz * sd, Blocks.f_50483_);
            set(x + tx * sd, y0 + 1, z + tz * sd, Blocks.f_50483_);
        }
        for (int sd = -1; sd <= 1; sd++) set(x + tx * sd, y0 + 2, z + tz * sd, slab(Blocks.f_50403_));
    }
    /** Chiseled bookshelf facing the given way, with random books filled in. */
    private BlockState chiseled(Direction face) {
        BlockState st = Blocks.f_244299_.m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, face);
        for (BooleanProperty pr : ChiseledBookShelfBlock.f_260698_) st = st.m_61124_(pr, rnd.nextInt(4) != 0);
        return st;
    }

    /**
     * Frames keep a full BlockPos made by p() when queued, so the offset active during
     * archiveRoom() is baked in. spawnFrames() runs later without any offset.
     */
    private record PendingFrame(BlockPos pos, Direction dir, ItemStack item) {}
    private final List<PendingFrame> frames = new ArrayList<>();
    private int scrollIdx = 0;
    private void frameAt(int x, int y, int z, Direction dir, ItemStack item) {
        frames.add(new PendingFrame(p(x, y, z), dir, item));
    }
    /** Next learnable ability's scroll (skipping base jutsus + Kage Bunshin), cycling through the list. */
    private ItemStack nextScroll() {
        // The list is rebuilt on every call and indexed by scrollIdx modulo its size, so the
        // frames cycle through the abilities in the order allLearnable() returns them.
        List<Ability> list = new ArrayList<>();
        for (Ability a : Jutsus.allLearnable()) if (!Jutsus.isBase(a) && a != GeneralJutsus.KAGE_BUNSHIN) list.add(a);
        // With an empty list the frame gets a generic scroll item, and scrollIdx does not advance.
        if (list.isEmpty()) return new ItemStack(ModItems.JUTSU_SCROLL.get());   // fallback to the generic item
        return JutsuScrollItem.of(list.get(scrollIdx++ % list.size()));
    }
    private void archiveRoom(int x0, int z0, int w, int d, int cz) {
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        // north row (south-facing frames)
        for (int x = x0 + 1; x <= x1 - 1; x++) {
            fill(x, 0, z0 + 1, x, 3, z0 + 1, Blocks.f_50078_);
            set(x, 1, z0 + 1, chiseled(Direction.SOUTH));
            // A frame goes on every third column, one cell in front of the shelves and facing out.
            if ((x - x0) % 3 == 0) frameAt(x, 2, z0 + 2, Direction.SOUTH, nextScroll());
        }
        // west row (east-facing)
        for (int z = z0 + 2; z <= z1 - 1; z++) {
            fill(x0 + 1, 0, z, x0 + 1, 3, z, Blocks.f_50078_);
            set(x0 + 1, 1, z, chiseled(Direction.EAST));
            if ((z - z0) % 3 == 0) frameAt(x0 + 2, 2, z, Direction.EAST, nextScroll());
        }
        // east row (west-facing) — leave the passage to the tower clear
        for (int z = z0 + 2; z <= z1 - 1; z++) {
            // Leaves z cz - 2..cz + 2 open on the east wall, where the passage from the tower
            // comes in.
            if (Math.abs(z - cz) <= 2) continue;
            fill(x1 - 1, 0, z, x1 - 1, 3, z, Blocks.f_50078_);
            set(x1 - 1, 1, z, chiseled(Direction.WEST));
            if ((z - z0) % 3 == 0) frameAt(x1 - 2, 2, z, Direction.WEST, nextScroll());
        }
        // central pedestal with the Kage Bunshin scroll lying face up
        int ax = x0 + 9;
        // ax = x0 + 9 is about the room's middle. The 2 x 2 pedestal covers ax..ax + 1 and cz..cz
        // + 1, and the scroll lies face up on top at y 2.
        fill(ax - 1, 0, cz - 1, ax + 2, 0, cz + 2, Blocks.f_50350_);
        fill(ax, 0, cz, ax + 1, 1, cz + 1, Blocks.f_50222_);            // pedestal
        frameAt(ax, 2, cz, Direction.UP, JutsuScrollItem.of(GeneralJutsus.KAGE_BUNSHIN));
        for (int dx : new int[]{-1, 2}) for (int dz : new int[]{-1, 2}) set(ax + dx, 0, cz + dz, Blocks.f_50681_);
        for (int x = x0 + 3; x <= x1 - 2; x += 4)                        // warm lighting
            for (int z = z0 + 3; z <= z1 - 2; z += 4) hang(x, 7, z);
    }
    /** Spawns the queued item frames (called once at the end of the build). */
    private void spawnFrames() {
        // Runs as the last queued task, after every block exists.
        for (PendingFrame f : frames) {
            ItemFrame fr = new ItemFrame(lv, f.pos(), f.dir());
            fr.m_31789_(f.item(), false);
            lv.m_7967_(fr);
        }
    }

    // ════════════════════════════════════════════════════════════
    //  HOKAGE GROUNDS
    // ════════════════════════════════════════════════════════════

    /** Paved ring, trees and lamps around the Hokage building. */
    private void hokageGrounds() {
        // Uses the building's final centre z -310 directly, not through an offset.
        int cz = HOKAGE_DZ;
        // paved ring
        for (int x = -40; x <= 40; x++)
            for (int z = cz - 40; z <= cz + 40; z++) {
                double r = Math.sqrt(x * x + (z - cz) * (double) (z - cz));
                // A ring of radius 25..28, kept within 162 of the village centre and at or north
                // of z -284.
                if (r < 25 || r > 28 || distC(x, z) > 162 || z > -284) continue;
                set(x, -1, z, ((x + z) & 3) == 0 ? Blocks.f_50387_ : Blocks.f_50222_);
                mark(x, z, x, z);
            }
        // two rings of trees + lamps between them
        for (int a = 0; a < 360; a += 10) {
            double ang = Math.toRadians(a);
            for (double rr : new double[]{31, 35}) {
                int x = (int) Math.round(Math.cos(ang) * rr), z = cz + (int) Math.round(Math.sin(ang) * rr);
                // A tree is skipped on a road cell or a side wing, beyond 159 from the centre, or
                // south of z -292. The building's own mark covers x ±52 and z -338..-282, so the
                // occupancy grid cannot tell free ground here.
                if (distC(x, z) > 159 || z > -292 || isRoad(x, z) || inHokageWing(x, z)) continue;
                if (rnd.nextInt(3) == 0) smallTree(x, z, Blocks.f_271170_, Blocks.f_271115_, 6 + rnd.nextInt(2));
                else smallTree(x, z, Blocks.f_49999_, Blocks.f_50050_, 7 + rnd.nextInt(3));
            }
            if (a % 20 == 0) {
                int x = (int) Math.round(Math.cos(ang) * 29.5), z = cz + (int) Math.round(Math.sin(ang) * 29.5);
                if (distC(x, z) >= 161 || z >= -290 || inHokageWing(x, z)) continue;
                lampPost(x, z);
            }
        }
    }

    /** True if (x,z) lies on a side wing of the Hokage building, margin included. */
    private boolean inHokageWing(int x, int z) {
        int ax = Math.abs(x);
        return ax >= 22 && ax <= 45 && z >= HOKAGE_DZ - 8 && z <= HOKAGE_DZ + 10;
    }

    // ════════════════════════════════════════════════════════════
    //  BUILDINGS AROUND THE VILLAGE
    // ════════════════════════════════════════════════════════════

    /** Ninja academy: classroom, examiner's desk and a yard in front. */
    private void academy() {
        // Two tiers are requested, but only one fits this footprint (see pagodaTiers).
        pagoda(2, Blocks.f_50640_, Blocks.f_50452_);
        // Walls at x -99..-70, z -241..-220, with the door side at z -220. Every coordinate below
        // is in the same plan frame and gets shifted by spot().
        building(-99, -241, 30, 22, 9, Blocks.f_50542_, Blocks.f_50004_,
                Blocks.f_50470_, Blocks.f_50640_, Blocks.f_50452_, 4);
        // sign over the entrance
        fill(-86, 6, -219, -82, 8, -219, Blocks.f_50498_);
        set(-84, 7, -219, Blocks.f_50505_);
        // board on the back wall
        fill(-95, 1, -240, -74, 3, -240, Blocks.f_50505_);
        // classroom: three rows of paired desks with chairs
        for (int r = 0; r < 3; r++) {
            // Rows at z -234, -230 and -226 with six desk pairs each, giving 36 seats.
            int z = -234 + r * 4;
            for (int x = -96; x <= -74; x += 4) {
                set(x, 0, z, slab(Blocks.f_50398_)); set(x + 1, 0, z, slab(Blocks.f_50398_));
                chair(x, z + 1, Direction.SOUTH); chair(x + 1, z + 1, Direction.SOUTH);
                // Seat centres are stored with the current offset, because academyNpcs() runs
                // later without one.
                seats.add(new double[]{x + 0.5 + offX, z + 1.5 + offZ});
                seats.add(new double[]{x + 1.5 + offX, z + 1.5 + offZ});
            }
        }
        examX = -84.5 + offX; examZ = -238.5 + offZ;      // examiner by the board
        // Set only when the academy was actually built; academyNpcs() checks it.
        academyBuilt = true;
        // examiner's desk
        for (int x = -88; x <= -81; x++) set(x, 0, -238, Blocks.f_50403_);
        // yard in front of the academy
        fill(-99, -1, -218, -70, -1, -206, Blocks.f_49994_);
        // a tree in the yard
        fill(-84, 0, -212, -84, 4, -212, Blocks.f_49999_);
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++)
                for (int dy = 4; dy <= 7; dy++)
                    if (Math.abs(dx) + Math.abs(dz) + (dy - 4) <= 5) set(-84 + dx, dy, -212 + dz, leaf(Blocks.f_50050_));
        // frame with a swing seat
        fill(-95, 0, -211, -95, 4, -211, Blocks.f_50132_);
        fill(-91, 0, -211, -91, 4, -211, Blocks.f_50132_);
        fill(-95, 4, -211, -91, 4, -211, Blocks.f_50132_);
        fill(-94, 1, -211, -92, 1, -211, Blocks.f_50398_);
        // benches + lamps in the yard
        for (int x = -78; x <= -72; x += 3) set(x, 0, -208, stair(Blocks.f_50086_, Direction.SOUTH));
        lampPost(-98, -207); lampPost(-71, -207);
        mark(-101, -243, -68, -205);
    }
    /** Seat list + examiner spot, filled by academy() and used by academyNpcs(). */
    private final List<double[]> seats = new ArrayList<>();
    private double examX = -84.5, examZ = -238.5;
    private boolean academyBuilt = false;
    /** Places the examiner and seats pupils at some of the desks. */
    private void academyNpcs() {
        if (!academyBuilt) return;
        ExaminerEntity ex = ModEntities.EXAMINER.get().m_20615_(lv);
        if (ex != null) { ex.m_7678_(ox + examX, oy, oz + examZ, 0, 0); lv.m_7967_(ex); }
        for (double[] s : seats) {
            // only about 45% of the seats get a pupil
            if (rnd.nextInt(100) >= 45) continue;
            NinjaVillagerEntity v = ModEntities.VILLAGER.get().m_20615_(lv);
            if (v == null) continue;
            v.setStill(true);
            // Half a block up and yaw 180, facing north toward the desk and the board, for a pupil
            // on the stair seat behind each desk.
            v.m_7678_(ox + s[0], oy + 0.5, oz + s[1], 180, 0);
            v.m_5616_(180); v.m_5618_(180);
            lv.m_7967_(v);
        }
    }

    /** Spawns up to 34 villagers along the main south street. */
    private void spawnVillagers() {
        int made = 0, tries = 0;
        // At most 500 tries for 34 villagers, so a crowded or uneven street gets fewer.
        while (made < 34 && tries++ < 500) {
            int x = rnd.nextInt(15) - 7, z = -8 - rnd.nextInt(272);          // x in [-7,7], z in [-279,-8]
            // keep them out of the central plaza
            if (Math.sqrt(x * x + (z + 170.0) * (z + 170.0)) < 17) continue;
            int wx = ox + x, wz = oz + z;
            int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wx, wz);
            // A column whose surface is more than one block off the origin height is rejected.
            if (Math.abs(y - oy) > 1) continue;                              // not on the village level
            NinjaVillagerEntity v = ModEntities.VILLAGER.get().m_20615_(lv);
            if (v == null) continue;
            v.m_7678_(wx + 0.5, y, wz + 0.5, rnd.nextInt(360), 0);
            lv.m_7967_(v);
            made++;
        }
    }

    /** Hospital with two rows of beds. */
    private void hospital() {
        // 28 x 22 with two tiers requested; only the first, 18 x 12, fits.
        pagoda(2, Blocks.f_50640_, Blocks.f_50452_);
        building(70, -241, 28, 22, 8, Blocks.f_50542_, Blocks.f_50283_,
                Blocks.f_50333_, Blocks.f_50284_, Blocks.f_50333_, 4);
        // cross sign over the entrance
        fill(82, 5, -219, 84, 7, -219, Blocks.f_50504_);
        fill(81, 6, -219, 85, 6, -219, Blocks.f_50504_);
        // two rows of beds
        for (int r = 0; r < 2; r++) {
            int z = -239 + r * 6;
            // Eight beds per row (x 72..93 in steps of 3), each with a side block one east of the
            // foot.
            for (int x = 72; x <= 94; x += 3) {
                bed(x, 0, z + 1, Direction.NORTH, Blocks.f_50066_);
                set(x + 1, 0, z + 1, Blocks.f_50336_);
            }
        }
        for (int x = 80; x <= 88; x++) set(x, 0, -225, Blocks.f_50413_);   // nurses' counter
        set(72, 0, -222, Blocks.f_50255_); set(73, 0, -222, Blocks.f_50256_);
        // supplies
        set(94, 0, -222, Blocks.f_50087_); set(95, 0, -222, Blocks.f_50618_);
        // front lawn with flowers
        fill(70, -1, -218, 97, -1, -206, Blocks.f_50440_);
        for (int x = 72; x <= 96; x += 6) {
            set(x, 0, -210, Blocks.f_50112_);
            set(x + 1, 0, -210, Blocks.f_50115_);
            set(x + 2, 0, -210, Blocks.f_50111_);
        }
        // benches + lamps
        for (int x = 72; x <= 96; x += 6) set(x, 0, -207, stair(Blocks.f_50284_, Direction.SOUTH));
        lampPost(69, -207); lampPost(98, -207);
        mark(68, -243, 99, -205);
    }

    // ── block lettering (5x3 glyphs: '#'=filled) ──
    private static final String[][] GLYPH = {
        {"###",".#.",".#.",".#.","###"},   // I
        {"###","#..","#..","#..","###"},   // C
        {"#.#","#.#","###","#.#","#.#"},   // H
        {"##.","#.#","##.","#.#","#.#"},   // R
        {".#.","#.#","###","#.#","#.#"},   // A
        {"#.#","#.#","##.","#.#","#.#"},   // K
        {"#.#","#.#","#.#","#.#","###"}    // U
    };
    /** Stamps a word left-to-right starting at column xStart, top row yTop. */
    private void letters(int[] word, int xStart, int yTop, int z) {
        // Glyphs are 3 wide with a one-column gap, so each letter advances 4. Rows run downward
        // from yTop.
        for (int k = 0; k < word.length; k++) {
            String[] g = GLYPH[word[k]];
            for (int r = 0; r < 5; r++)
                for (int c = 0; c < 3; c++)
                    if (g[r].charAt(c) == '#')
                        set(xStart + k * 4 + c, yTop - r, z, Blocks.f_50504_);
        }
    }

    /** Ichiraku Ramen stall: counter, kitchen, lanterns, sign and tables. */
    private void ichiraku() {
        // Walls at x 26..47, z -120..-109. The fill after it removes most of the front wall (x
        // 29..44, y 0..3) for an open counter.
        building(26, -120, 22, 12, 5, Blocks.f_50741_, Blocks.f_50000_,
                Blocks.f_50705_, Blocks.f_50372_, Blocks.f_50744_, 4);
        fill(29, 0, -109, 44, 3, -109, Blocks.f_50016_);     // open front
        // front posts + beam
        for (int px : new int[]{29, 36, 37, 44}) fill(px, 0, -109, px, 3, -109, Blocks.f_50000_);
        fill(29, 4, -109, 44, 4, -109, Blocks.f_50000_);
        // curtain strip along the front
        for (int x = 30; x <= 43; x++) if (x != 36 && x != 37) {
            set(x, 3, -109, Blocks.f_50108_);
            if (x != 33 && x != 34 && x != 39 && x != 40) set(x, 2, -109, Blocks.f_50041_);
        }
        // counter + stools
        for (int x = 29; x <= 44; x++) set(x, 0, -113, slab(Blocks.f_50399_));
        for (int x = 30; x <= 44; x += 2) set(x, 0, -112, slab(Blocks.f_50398_));
        // kitchen behind the counter
        set(29, 0, -117, Blocks.f_50094_); set(30, 0, -117, Blocks.f_50619_);
        set(31, 0, -117, Blocks.f_50256_); set(32, 0, -117, Blocks.f_50618_); set(33, 0, -117, Blocks.f_50618_);
        set(42, 0, -117, Blocks.f_50087_); set(43, 0, -117, Blocks.f_50618_); set(44, 0, -117, Blocks.f_50091_);
        // back shelf + hanging lanterns
        for (int x = 29; x <= 44; x++) set(x, 1, -119, Blocks.f_50217_);
        for (int x = 31; x <= 43; x += 4) { hang(x, 4, -111); hang(x, 4, -115); }
        // the ICHIRAKU sign board
        for (int px : new int[]{29, 46}) fill(px, 0, -105, px, 18, -105, Blocks.f_50000_);
        fill(30, 7, -105, 45, 17, -105, Blocks.f_50542_);    // sign panel
        fill(30, 6, -105, 45, 6, -105, Blocks.f_50741_); fill(30, 18, -105, 45, 18, -105, Blocks.f_50741_); // edges
        // Four letters starting at x 31 end at column 45, the panel's east edge.
        letters(new int[]{0, 1, 2, 0}, 31, 16, -105);   // I C H I
        letters(new int[]{3, 4, 5, 6}, 31, 11, -105);   // R A K U
        hang(31, 5, -105); hang(44, 5, -105);
        lampPost(27, -107); lampPost(47, -107);
        // outdoor tables
        for (int x = 31; x <= 43; x += 6) {
            table(x, -101);
            chair(x - 1, -101, Direction.WEST); chair(x + 1, -101, Direction.EAST);
        }
        // The cook's spot is stored with the offset, as for the other NPCs.
        ichiX = 38.5 + offX; ichiZ = -115.5 + offZ;
        mark(24, -122, 50, -100);
    }
    private double ichiX = 38.5, ichiZ = -115.5;
    /** Spawns the ramen cook behind the counter. */
    private void ichiNpc() {
        IchirakuEntity e = ModEntities.ICHIRAKU.get().m_20615_(lv);
        if (e == null) return;
        e.m_7678_(ox + ichiX, oy, oz + ichiZ, 0, 0);
        lv.m_7967_(e);
    }

    /** Weapon shop: shelves, racks, a counter and display stands out front. */
    private void shop() {
        // One tier on a 30 x 14 building gives 20 x 4, the smallest depth the size check allows.
        pagoda(1, null, null);
        building(-52, -122, 30, 14, 6, Blocks.f_50297_, Blocks.f_50004_,
                Blocks.f_50705_, Blocks.f_50373_, Blocks.f_50745_, 4);
        // back wall shelves
        shelves(-50, -25, -121, 3);
        // work tables and chests
        for (int x = -48; x <= -27; x += 7) {
            fill(x, 0, -116, x + 3, 0, -116, Blocks.f_50618_);
            fill(x, 0, -115, x + 3, 0, -115, Blocks.f_50087_);
        }
        for (int x = -47; x <= -28; x++) set(x, 0, -112, slab(Blocks.f_50403_));   // sales counter
        // display stands in front of the shop
        for (int x = -50; x <= -26; x += 8) {
            fill(x, 0, -105, x + 4, 0, -105, Blocks.f_50741_);   // plinth
            for (int dx = 0; dx <= 4; dx++)                        // canopy
                set(x + dx, 3, -105, dx % 2 == 0 ? Blocks.f_50104_ : Blocks.f_50041_);
            for (int yy = 1; yy <= 2; yy++) { set(x, yy, -105, Blocks.f_50479_); set(x + 4, yy, -105, Blocks.f_50479_); }
            set(x + 1, 1, -105, Blocks.f_50618_);
            set(x + 3, 1, -105, Blocks.f_50335_);
        }
        weaponX = -37.5 + offX; weaponZ = -113.5 + offZ;   // smith behind the counter
        mark(-54, -124, -21, -102);
    }
    /** WeaponSmith shopkeeper spawn point. */
    private double weaponX = -37.5, weaponZ = -113.5;
    private double hokX, hokZ; private int hokY;       // the Hokage's seat
    /** Spawns the weapon smith behind the counter. */
    private void smithNpc() {
        WeaponSmithEntity e = ModEntities.WEAPON_SMITH.get().m_20615_(lv);
        if (e == null) return;
        e.m_7678_(ox + weaponX, oy, oz + weaponZ, 0, 0);
        lv.m_7967_(e);
    }

    // ════════════════════════════════════════════════════════════
    //  MARKET STREET
    // ════════════════════════════════════════════════════════════
    /** Market: stalls with colored wool canopies. */
    private void market() {
        Block[] wool = {Blocks.f_50108_, Blocks.f_50042_, Blocks.f_50098_,
                Blocks.f_50099_, Blocks.f_50097_, Blocks.f_50100_};
        int i = 0;
        for (int z : new int[]{-82, -72, -62}) {
            for (int x = -54; x <= -24; x += 8) {
                // Twelve stalls cycle through six colours, so each colour appears twice.
                Block w = wool[i++ % wool.length];
                fill(x, 0, z, x + 4, 0, z, Blocks.f_50741_);   // counter
                for (int y = 1; y <= 2; y++) {   // corner posts
                    set(x - 1, y, z - 1, Blocks.f_50479_); set(x + 5, y, z - 1, Blocks.f_50479_);
                    set(x - 1, y, z + 1, Blocks.f_50479_); set(x + 5, y, z + 1, Blocks.f_50479_);
                }
                for (int dx = -1; dx <= 5; dx++) {               // wool canopy
                    set(x + dx, 3, z - 1, w); set(x + dx, 3, z, w); set(x + dx, 3, z + 1, w);
                }
                set(x, 1, z, Blocks.f_50618_);
                set(x + 1, 1, z, Blocks.f_50186_);
                set(x + 2, 1, z, Blocks.f_50335_);
                set(x + 3, 1, z, Blocks.f_50133_);
                set(x + 4, 1, z, Blocks.f_50618_);
                set(x + 2, 2, z, Blocks.f_50681_);
            }
        }
        // The market calls no building(), so this mark is its only reservation.
        mark(-58, -88, -15, -52);
    }

    /** Might Guy's house with a training yard in front. */
    private void guyHouse() {
        pagoda(1, null, null);
        building(20, -186, 22, 15, 6, Blocks.f_50292_, Blocks.f_50002_,
                Blocks.f_50743_, Blocks.f_50271_, Blocks.f_50743_, 3);
        furnishHome(20, -186, 22, 15);
        // training yard: posts and weights
        fill(18, -1, -171, 56, -1, -158, Blocks.f_50546_);
        for (int x : new int[]{24, 30, 36, 42}) {
            fill(x, 0, -165, x, 4, -165, Blocks.f_49999_);
            set(x, 4, -166, Blocks.f_50132_);
        }
        fill(48, 0, -165, 48, 1, -165, Blocks.f_50335_);
        fill(52, 0, -165, 52, 1, -165, Blocks.f_50335_);
        lampPost(18, -160); lampPost(56, -160);
        // Stored with the offset, because guyNpc() runs later without one.
        guyX = 33.5 + offX; guyZ = -162.5 + offZ;
        mark(16, -188, 58, -157);
    }
    // ════════════════════════════════════════════════════════════
    //  MEMORIAL
    // ════════════════════════════════════════════════════════════
    /** Memorial garden with a central stone. */
    private void memorial() {
        // floor and low border with an opening
        fill(-57, -1, -191, -16, -1, -157, Blocks.f_49994_);
        for (int x = -57; x <= -16; x++) { set(x, 0, -191, Blocks.f_50609_); set(x, 0, -157, Blocks.f_50609_); }
        for (int z = -191; z <= -157; z++) { set(-57, 0, z, Blocks.f_50609_); set(-16, 0, z, Blocks.f_50609_); }
        // A five-block gap in the south border serves as the entrance.
        fill(-38, 0, -157, -34, 0, -157, Blocks.f_50016_);
        // grid of seats, leaving the centre free
        for (int x = -53; x <= -20; x += 4)
            for (int z = -187; z <= -163; z += 4) {
                // Leaves the seat grid open around the stone, over x -41..-32 and z -182..-168.
                if (x > -42 && x < -31 && z > -183 && z < -167) continue;   // stone space
                set(x, 0, z, stair(Blocks.f_50194_, Direction.SOUTH));
                set(x, 1, z, Blocks.f_50411_);
            }
        // the stone
        fill(-40, 0, -178, -32, 0, -172, Blocks.f_50387_);      // base
        fill(-38, 1, -177, -34, 12, -173, Blocks.f_50734_);
        fill(-37, 13, -176, -35, 13, -174, Blocks.f_50734_);
        set(-36, 14, -175, Blocks.f_50683_);
        // row in front of the stone
        for (int x = -39; x <= -33; x += 2) set(x, 0, -171, Blocks.f_50682_);
        lampPost(-56, -158); lampPost(-17, -158);
        lampPost(-56, -190); lampPost(-17, -190);
        mark(-58, -192, -15, -156);
    }

    // ════════════════════════════════════════════════════════════
    //  CLAN COMPOUNDS
    // ════════════════════════════════════════════════════════════

    /** A clan's walled compound with a gate, the clan head's house and
     *  eight homes. {@code uchiha} picks the clan's palette and garden. */
    private void clanCompound(boolean uchiha) {
        // clan palette
        Block wallB  = uchiha ? Blocks.f_152589_ : Blocks.f_50542_;
        Block hWall  = uchiha ? Blocks.f_50745_  : Blocks.f_50287_;
        Block hCorner= uchiha ? Blocks.f_50004_  : Blocks.f_50283_;
        Block hFloor = uchiha ? Blocks.f_50387_  : Blocks.f_50472_;
        Block rs     = uchiha ? Blocks.f_152590_ : Blocks.f_50284_;
        Block rf     = uchiha ? Blocks.f_152589_ : Blocks.f_50333_;
        // compound ground
        fill(0, -1, 0, 59, -1, 53, uchiha ? Blocks.f_50546_ : Blocks.f_50470_);
        // outer wall with a gate on the south side
        wallRing(0, 0, 59, 53, 5, wallB, 30);
        // A lane four wide around gx = 30, from the head house's front (z 19) to the gate at z 53.
        fill(28, -1, 20, 31, -1, 53, Blocks.f_49994_);               // approach lane
        // clan head's house with a pagoda storey
        pagoda(1, null, null);
        // Head house 26 x 16 at x 17..42, z 4..19. The pending pagoda gives it one 16 x 6 storey.
        building(17, 4, 26, 16, 8, hWall, hCorner, hFloor, rs, rf, 4);
        furnishHall(17, 4, 26, 16);
        // clan homes in two rows, each furnished
        int[] hx = {3, 16, 34, 47};
        for (int row = 0; row < 2; row++) {
            int z = row == 0 ? 28 : 40;
            // Homes are 10 x 8, in rows at z 28 and 40. No pagoda is pending, so they get plain
            // roofs.
            for (int x : hx) { building(x, z, 10, 8, 5, hWall, hCorner, hFloor, rs, rf); furnishHome(x, z, 10, 8); }
        }
        if (uchiha) {
            // small pool with borders, a post lantern and a red emblem over the gate
            for (int x = 22; x <= 26; x++) for (int z = 23; z <= 25; z++) set(x, -1, z, Blocks.f_49990_);
            fill(21, 0, 22, 27, 0, 22, Blocks.f_50609_); fill(21, 0, 26, 27, 0, 26, Blocks.f_50609_);
            fill(33, 0, 24, 33, 3, 24, Blocks.f_50734_); set(33, 4, 24, Blocks.f_50681_);
            fill(27, 6, 53, 32, 6, 53, Blocks.f_50504_); fill(28, 7, 53, 31, 7, 53, Blocks.f_50504_);
            set(29, 5, 53, Blocks.f_50542_); set(30, 5, 53, Blocks.f_50542_);
        } else {
            // round paved court + two lantern posts
            for (int x = 23; x <= 35; x++) for (int z = 21; z <= 27; z++) {
                double r = Math.sqrt((x - 29) * (x - 29) + (z - 24) * (z - 24));
                if (r <= 5.5) set(x, -1, z, r > 4 ? Blocks.f_50387_ : Blocks.f_50470_);
            }
            for (int px : new int[]{21, 37}) { fill(px, 0, 22, px, 3, 22, Blocks.f_50283_); set(px, 4, 22, Blocks.f_50681_); }
        }
        // lamps along the entrance walk
        for (int[] q : new int[][]{{26, 36}, {33, 36}, {26, 48}, {33, 48}, {27, 21}, {32, 21}}) lampPost(q[0], q[1]);
        // The mark starts one block outside the wall, which is why plan() passes dx0 = dz0 = -1.
        mark(-1, -1, 60, 54);
    }

    /** Perimeter wall (hollow rectangle) with a gate opening centered at gx on the z2 side. */
    private void wallRing(int x1, int z1, int x2, int z2, int h, Block b, int gx) {
        for (int y = 0; y < h; y++) {
            for (int x = x1; x <= x2; x++) { set(x, y, z1, b); set(x, y, z2, b); }
            for (int z = z1; z <= z2; z++) { set(x1, y, z, b); set(x2, y, z, b); }
        }
        // gate opening through the z2 wall
        fill(gx - 2, 0, z2, gx + 2, h - 1, z2, Blocks.f_50016_);
        // Posts at gx ± 3 rise one block above the wall, with lanterns on top; the opening between
        // them is five wide and the full wall height.
        fill(gx - 3, 0, z2, gx - 3, h + 1, z2, Blocks.f_50004_);
        fill(gx + 3, 0, z2, gx + 3, h + 1, z2, Blocks.f_50004_);
        set(gx - 3, h + 2, z2, Blocks.f_50681_); set(gx + 3, h + 2, z2, Blocks.f_50681_);
        // Marks two rows past the gate side for the approach.
        mark(x1, z1, x2, z2 + 2);
    }

    // ════════════════════════════════════════════════════════════
    //  PARK
    // ════════════════════════════════════════════════════════════
    /** Park: pond, a path, trees, flowers and lamps. */
    private void park() {
        int cx = 36, cz = -25;
        // pond
        for (int x = 16; x <= 57; x++)
            for (int z = -43; z <= -6; z++) {
                double r = Math.sqrt((x - cx) * (double) (x - cx) + (z - cz) * (double) (z - cz));
                // Water inside radius 9, a rim to 10.5, a gap, then a path ring from 11.5 to 13.
                if (r <= 9) { set(x, -1, z, Blocks.f_49990_); set(x, -2, z, Blocks.f_49992_); }
                else if (r <= 10.5) set(x, -1, z, Blocks.f_49992_);
                else if (r <= 13 && r > 11.5) set(x, -1, z, Blocks.f_49994_);
            }
        // path across the pond
        for (int x = cx - 10; x <= cx + 10; x++) {
            for (int z = cz - 1; z <= cz + 1; z++) set(x, -1, z, Blocks.f_50741_);
            set(x, 0, cz - 2, Blocks.f_50479_); set(x, 0, cz + 2, Blocks.f_50479_);
        }
        // random trees around the pond
        for (int t = 0; t < 22; t++) {
            int x = 18 + rnd.nextInt(38), z = -41 + rnd.nextInt(34);
            // Trees keep 14 from the pond centre, outside the path ring; flowers keep 11.
            if (Math.sqrt((x - cx) * (double) (x - cx) + (z - cz) * (double) (z - cz)) < 14) continue;
            if (rnd.nextBoolean()) smallTree(x, z, Blocks.f_271170_, Blocks.f_271115_, 6 + rnd.nextInt(3));
            else smallTree(x, z, Blocks.f_49999_, Blocks.f_50050_, 5 + rnd.nextInt(3));
        }
        // flowers
        for (int t = 0; t < 40; t++) {
            int x = 17 + rnd.nextInt(40), z = -42 + rnd.nextInt(36);
            if (Math.sqrt((x - cx) * (double) (x - cx) + (z - cz) * (double) (z - cz)) < 11) continue;
            Block[] fl = {Blocks.f_50112_, Blocks.f_50111_, Blocks.f_50115_, Blocks.f_50121_,
                    Blocks.f_50114_};
            // smallTree() marks the 3 x 3 around each trunk, so flowers never land on one.
            if (!isOcc(x, z)) flower(x, z, fl[rnd.nextInt(fl.length)]);
        }
        // lamp ring
        for (int a = 0; a < 6; a++) {
            double ang = a * Math.PI / 3;
            int bx = cx + (int) Math.round(Math.cos(ang) * 12), bz = cz + (int) Math.round(Math.sin(ang) * 12);
            lampPost(bx, bz);
        }
        mark(15, -44, 58, -5);
    }

    // ════════════════════════════════════════════════════════════
    //  NINJA HOUSES
    // ════════════════════════════════════════════════════════════
    /** Ninja home: post-and-beam walls with windows, lanterns by the door and
     *  a hip roof. About 45% of the larger ones get a second storey with
     *  stairs and upstairs bedrooms. */
    private void ninjaHouse(int x0, int z0, int w, int d) {
        // palette: wall, roof stairs, roof fill
        Block[][] pal = {
            {Blocks.f_50287_, Blocks.f_50397_, Blocks.f_50394_},
            {Blocks.f_50471_, Blocks.f_50193_, Blocks.f_50076_},
            {Blocks.f_50287_, Blocks.f_50372_, Blocks.f_50744_},
            {Blocks.f_50471_, Blocks.f_220845_, Blocks.f_220844_}};
        Block[] pl = pal[rnd.nextInt(pal.length)];
        Block wall = pl[0], rs = pl[1], rf = pl[2];
        // Two storeys need at least 8 x 8 and a 45% draw. houses() picks depths 7..9, so only the
        // deeper houses qualify.
        boolean two = d >= 8 && w >= 8 && rnd.nextInt(100) < 45;   // ~45% two-storey
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        int h1 = 4;
        int cx = (x0 + x1) / 2;
        // Reserves three blocks around the house and four in front.
        mark(x0 - 3, z0 - 3, x1 + 3, z1 + 4);
        fill(x0, -1, z0, x1, -1, z1, Blocks.f_50741_);     // floor
        fill(x0, 0, z0, x1, h1 - 1, z1, Blocks.f_50016_);
        // shell with a stone base row
        for (int y = 0; y < h1; y++) {
            Block b = y == 0 ? Blocks.f_50222_ : wall;
            for (int x = x0; x <= x1; x++) { set(x, y, z0, b); set(x, y, z1, b); }
            for (int z = z0; z <= z1; z++) { set(x0, y, z, b); set(x1, y, z, b); }
        }
        // posts every third block
        for (int y = 0; y < h1; y++) {
            // Posts every third block from x0 and z0, plus explicit end posts, because x1 and z1
            // need not fall on that step.
            for (int x = x0; x <= x1; x += 3) { set(x, y, z0, Blocks.f_50004_); set(x, y, z1, Blocks.f_50004_); }
            set(x1, y, z0, Blocks.f_50004_); set(x1, y, z1, Blocks.f_50004_);
            for (int z = z0; z <= z1; z += 3) { set(x0, y, z, Blocks.f_50004_); set(x1, y, z, Blocks.f_50004_); }
            set(x0, y, z1, Blocks.f_50004_);
        }
        // eave beam ring
        for (int x = x0; x <= x1; x++) { set(x, h1 - 1, z0, Blocks.f_50009_); set(x, h1 - 1, z1, Blocks.f_50009_); }
        for (int z = z0; z <= z1; z++) { set(x0, h1 - 1, z, Blocks.f_50009_); set(x1, h1 - 1, z, Blocks.f_50009_); }
        // windows between the posts (kept clear of the door)
        for (int x = x0 + 1; x < x1; x++)
            if ((x - x0) % 3 != 0) {
                // Front windows skip x within 1 of cx, where the two-wide door (cx, cx + 1) is
                // cut.
                for (int y = 1; y <= 2; y++) { set(x, y, z0, Blocks.f_50303_); if (Math.abs(x - cx) > 1) set(x, y, z1, Blocks.f_50303_); }
            }
        for (int z = z0 + 1; z < z1; z++)
            if ((z - z0) % 3 != 0) {
                for (int y = 1; y <= 2; y++) { set(x0, y, z, Blocks.f_50303_); set(x1, y, z, Blocks.f_50303_); }
            }
        // doorway with a step and a pair of lanterns
        fill(cx, 0, z1, cx + 1, 2, z1, Blocks.f_50016_);
        fill(cx - 1, -1, z1 + 1, cx + 2, -1, z1 + 2, Blocks.f_50741_);
        for (int px : new int[]{cx - 1, cx + 2}) { fill(px, 0, z1 + 2, px, 1, z1 + 2, Blocks.f_50479_); set(px, 2, z1 + 2, Blocks.f_50681_); }
        if (!two) {
            roof(x0 - 2, z0 - 2, w + 4, d + 4, h1, rs, rf);
            fill(x0, h1, z0, x1, h1, z1, Blocks.f_50741_);
            furnishHome(x0, z0, w, d);
        } else {
            // ceiling with a stairwell opening
            fill(x0, h1, z0, x1, h1, z1, Blocks.f_50741_);
            // The stairwell hole lies over the four lower steps of the stair column (z0 + 3..z0 +
            // 6).
            fill(x0 + 2, h1, z0 + 3, x0 + 2, h1, z0 + 6, Blocks.f_50016_);
            // Five steps, from y 0 at z0 + 6 to y 4 at z0 + 2. The top step replaces one ceiling
            // cell next to the hole.
            for (int i = 0; i <= 4; i++) {                  // stair column to the upper floor
                int z = z0 + 6 - i;
                if (i > 0) fill(x0 + 2, 0, z, x0 + 2, i - 1, z, Blocks.f_50741_);
                set(x0 + 2, i, z, stair(Blocks.f_50269_, Direction.NORTH));
            }
            // eave stairs around the lower storey
            for (int x = x0 - 1; x <= x1 + 1; x++) { set(x, h1, z0 - 1, stair(rs, Direction.SOUTH)); set(x, h1, z1 + 1, stair(rs, Direction.NORTH)); }
            for (int z = z0; z <= z1; z++) { set(x0 - 1, h1, z, stair(rs, Direction.EAST)); set(x1 + 1, h1, z, stair(rs, Direction.WEST)); }
            // upper storey shell
            int ux0 = x0 + 1, ux1 = x1 - 1, uz0 = z0 + 1, uz1 = z1 - 1;
            // The upper storey is inset one block, spans y 5..7 and stands on the ceiling at y 4.
            fill(ux0, 5, uz0, ux1, 7, uz1, Blocks.f_50016_);
            for (int y = 5; y <= 7; y++) {
                for (int x = ux0; x <= ux1; x++) { set(x, y, uz0, wall); set(x, y, uz1, wall); }
                for (int z = uz0; z <= uz1; z++) { set(ux0, y, z, wall); set(ux1, y, z, wall); }
                set(ux0, y, uz0, Blocks.f_50004_); set(ux1, y, uz0, Blocks.f_50004_);
                set(ux0, y, uz1, Blocks.f_50004_); set(ux1, y, uz1, Blocks.f_50004_);
            }
            for (int x = ux0; x <= ux1; x++) { set(x, 7, uz0, Blocks.f_50009_); set(x, 7, uz1, Blocks.f_50009_); }
            for (int z = uz0; z <= uz1; z++) { set(ux0, 7, z, Blocks.f_50009_); set(ux1, 7, z, Blocks.f_50009_); }
            // upper windows
            for (int x = ux0 + 2; x <= ux1 - 2; x += 2) { set(x, 6, uz0, Blocks.f_50303_); set(x, 6, uz1, Blocks.f_50303_); }
            for (int z = uz0 + 2; z <= uz1 - 2; z += 2) { set(ux0, 6, z, Blocks.f_50303_); set(ux1, 6, z, Blocks.f_50303_); }
            // railing around the edge of the lower roof
            for (int x = x0; x <= x1; x++) { set(x, 5, z0, Blocks.f_50483_); set(x, 5, z1, Blocks.f_50483_); }
            for (int z = z0; z <= z1; z++) { set(x0, 5, z, Blocks.f_50483_); set(x1, 5, z, Blocks.f_50483_); }
            // A gap in the front railing above the door.
            fill(cx, 5, z1, cx + 1, 5, z1, Blocks.f_50016_);
            // upper roof
            roof(x0 - 1, z0 - 1, w + 2, d + 2, h1 + 4, rs, rf);
            // The upper ceiling replaces the inner cells of the roof's first layer at y 8.
            fill(ux0, 8, uz0, ux1, 8, uz1, Blocks.f_50741_);
            // ground floor: storage and kitchen
            int ix1 = x1 - 1;
            set(ix1, 0, z0 + 1, Blocks.f_50087_);
            shelves(ix1 - 1, ix1 - 1, z0 + 1, 2);
            set(ix1, 0, z0 + 2, Blocks.f_50094_); set(ix1, 0, z0 + 3, Blocks.f_50091_);
            set(ix1, 0, z0 + 4, Blocks.f_50618_);
            // ground floor: dining corner + carpet by the door
            int tx = cx + 2, tz = z0 + d / 2 + 1;
            table(tx, tz); chair(tx - 1, tz, Direction.WEST); chair(tx + 1, tz, Direction.EAST);
            set(cx, 0, z1 - 1, Blocks.f_50350_); set(cx + 1, 0, z1 - 1, Blocks.f_50350_);
            // upstairs bedroom
            bed(ux1 - 1, 5, uz0 + 2, Direction.NORTH, bedColor());
            if (w >= 10) bed(ux1 - 3, 5, uz0 + 2, Direction.NORTH, bedColor());
            set(ux0 + 3, 5, uz1 - 1, Blocks.f_50087_);
            hang((ux0 + ux1) / 2, 7, (uz0 + uz1) / 2);
        }
        // Lights go in last, so light blocks land only in cells the furniture left empty.
        lightInterior(x0, z0, w, d, h1);
    }

    /** Places a grid of ninja houses across a band wherever there is room. */
    private void houses(int xa, int za, int xb, int zb) {
        // Cells every 19 blocks in z and 22 in x; each house is jittered by up to 3 blocks in x
        // and 2 in z.
        for (int z = za; z + 9 <= zb; z += 19)
            for (int x = xa; x + 8 <= xb; x += 22) {
                int w = 8 + rnd.nextInt(4), d = 7 + rnd.nextInt(3);   // 8-11 wide, 7-9 deep
                int hx = x + rnd.nextInt(4), hz = z + rnd.nextInt(3);
                // The house plus its walkway and flowers (d + 3 past hz) must fit inside the band.
                if (hx + w - 1 > xb || hz + d + 3 > zb) continue;
                // All four corners of the house plus its margin must lie within 159 of the centre,
                // and the reserved area must be free.
                if (distC(hx - 3, hz - 3) > RIN - 6 || distC(hx + w + 3, hz - 3) > RIN - 6
                        || distC(hx - 3, hz + d + 4) > RIN - 6 || distC(hx + w + 3, hz + d + 4) > RIN - 6
                        || !free(hx - 2, hz - 2, hx + w + 1, hz + d + 3)) continue;
                ninjaHouse(hx, hz, w, d);
                // front walkway
                int cx = (hx + hx + w - 1) / 2;
                // The walkway starts at hz + d, just past the front wall, and covers the doorstep
                // that ninjaHouse() laid.
                fill(cx, -1, hz + d, cx + 1, -1, hz + d + 2, Blocks.f_49994_);
                lampPost(hx - 1, hz + d + 1);
                if (rnd.nextBoolean()) smallTree(hx + w + 1, hz + 1, Blocks.f_49999_, Blocks.f_50050_, 4 + rnd.nextInt(2));
                // flowers along the front
                Block[] fl = {Blocks.f_50112_, Blocks.f_50111_, Blocks.f_50115_, Blocks.f_50121_};
                // w is at least 8, so nextInt(w - 2) always gets a positive bound.
                for (int k = 0; k < 4; k++) flower(hx + 1 + rnd.nextInt(w - 2), hz + d + 1 + rnd.nextInt(2),
                        fl[rnd.nextInt(fl.length)]);
            }
    }
    private void flower(int x, int z, Block b) {
        // Flowers go only on the block flatten() lays as top ground, with air above it.
        if (lv.m_8055_(p(x, -1, z)).m_60713_(Blocks.f_50440_) && isAirAt(x, 0, z))
            set(x, 0, z, b);
    }
    private void smallTree(int x, int z, Block log, Block leaves, int h) {
        for (int y = 0; y < h; y++) set(x, y, z, log);
        // Crown radius 3 for trunks of 6 or more, otherwise 2. Leaf cells satisfy |dx| + |dz| +
        // |dy - h| ≤ r + 1 for y h - 2..h + 1 and go only into air, so the trunk is kept. Only the
        // 3 x 3 around the trunk is marked.
        int r = 2 + (h >= 6 ? 1 : 0);
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                for (int dy = h - 2; dy <= h + 1; dy++) {
                    if (Math.abs(dx) + Math.abs(dz) + Math.abs(dy - h) > r + 1) continue;
                    if (isAirAt(x + dx, dy, z + dz)) set(x + dx, dy, z + dz, leaf(leaves));
                }
        mark(x - 1, z - 1, x + 1, z + 1);
    }

    // ════════════════════════════════════════════════════════════
    //  SOUTH APPROACH
    // ════════════════════════════════════════════════════════════
    /** Paved road leading south from the gate. */
    private void approach() {
        for (int x = -10; x <= 10; x++)
            for (int z = 5; z <= 60; z++) {
                int ax = Math.abs(x);
                set(x, -1, z, ax < 9 && ax != 0 ? Blocks.f_50222_ : Blocks.f_50387_);
            }
        mark(-12, 5, 12, 60);
    }

    // ════════════════════════════════════════════════════════════
    //  TRAINING GROUND (west of the village)
    // ════════════════════════════════════════════════════════════
    private void trainingGround() {
        // The road runs from x -194 (cx + 48) to -171, one past the wall's outer edge, 13 wide on
        // the side gate's axis.
        int cx = TGX, cz = TGZ;
        // road to the west gate
        fill(cx + 48, -1, cz - 6, -RW - 1, -1, cz + 6, Blocks.f_152481_);
        // three training posts
        for (int dx : new int[]{-8, 0, 8}) {
            fill(cx + dx, 0, cz - 20, cx + dx, 4, cz - 20, Blocks.f_49999_);
            set(cx + dx, 4, cz - 21, Blocks.f_50132_);
        }
        // sand ring around the sparring floor
        for (int a = 0; a < 120; a++) {
            double ang = a * Math.PI * 2 / 120;
            // The sand ring and the sparring floor share the centre cz + 6, where kakashiNpc()
            // spawns.
            int lx = cx + (int) Math.round(Math.cos(ang) * 14), lz = cz + 6 + (int) Math.round(Math.sin(ang) * 14);
            set(lx, -1, lz, Blocks.f_49992_);
        }
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++) if (x * x + z * z <= 100) set(cx + x, -1, cz + 6 + z, Blocks.f_50546_);   // sparring floor
        // small pond
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) if (x * x + z * z <= 25) {set(cx + 28 + x, -1, cz + 14 + z, Blocks.f_49990_); set(cx+28+x, -2, cz+14+z, Blocks.f_49992_);}
        // trees around the ground
        for (int a = 0; a < 26; a++) {
            double ang = a * Math.PI * 2 / 26;
            int tx = cx + (int) Math.round(Math.cos(ang) * 45), tz = cz + (int) Math.round(Math.sin(ang) * 45);
            // Trees on the east arc (beyond cx + 40) are dropped, where the road comes in.
            if (tx > cx + 40) continue;                  // keep the road to the village clear
            smallTree(tx, tz, Blocks.f_49999_, Blocks.f_50050_, 7 + rnd.nextInt(4));
        }
        // path south to the forest gate
        fill(GX0, -1, TGZ + 48, GX1, -1, -12, Blocks.f_152481_);
        // lamp posts by the road
        lampPost(cx + 48, cz - 8); lampPost(cx + 48, cz + 8);
        // The path to the forest gate (x GX0..GX1, z -122..-12) crosses the forest's north fence
        // at z -20 through its gap.
        mark(cx - 50, cz - 52, cx + 50, cz + 50);
    }
    // Kakashi at the training ground
    private void kakashiNpc() {
        KakashiEntity k = ModEntities.KAKASHI.get().m_20615_(lv);
        if (k == null) return;
        k.m_7678_(ox + TGX + 0.5, oy, oz + TGZ + 6.5, 0, 0);
        lv.m_7967_(k);
    }

    // ════════════════════════════════════════════════════════════
    //  RIVER (winding watercourse through the village)
    // ════════════════════════════════════════════════════════════
    private boolean inRiver(int x, int z) {
        if (x < -215 || x > 215) return false;
        // Centreline of the river at this x.
        double zc = RZ + RA * Math.sin(x / RL);
        double sl = RA / RL * Math.cos(x / RL);
        // hw is the half-width measured along z. Multiplying by sqrt(1 + slope²) keeps the width
        // across the flow near 11. The slope is at most 18/38 ≈ 0.47, so hw ranges from 5.5 to
        // about 6.1. Example at x = 0: zc = -70 and hw ≈ 6.1, giving water at z -76..-64.
        double hw = 5.5 * Math.sqrt(1 + sl * sl);
        return Math.abs(z - zc) <= hw;
    }
    private void riverBand(int xa, int xb) {
        for (int x = xa; x <= xb; x++) {
            if (x < -215 || x > 215) continue;
            double zc = RZ + RA * Math.sin(x / RL);
            double sl = RA / RL * Math.cos(x / RL);
            double hw = 5.5 * Math.sqrt(1 + sl * sl);   // widened on the slopes so the banks stay solid
            // The scan limits are cast with (int), which rounds toward zero, so at x = 0 the scan
            // covers z -79..-60. Every scanned cell is marked, including the margin beyond the
            // banks.
            for (int z = (int) (zc - hw - 3); z <= (int) (zc + hw + 3); z++) {
                double d = Math.abs(z - zc);
                boolean road = isRoad(x, z);
                if (d <= hw) {
                    // A road cell over water becomes a deck at y -1 with water two deep under it.
                    if (road) {                       // bridge deck over the water
                        set(x, -1, z, Blocks.f_50741_);
                        set(x, -2, z, Blocks.f_49990_); set(x, -3, z, Blocks.f_49990_); set(x, -4, z, Blocks.f_49992_);
                        // fence posts along the deck edges that border open water
                        boolean edge = false;
                        // Fence posts go only where a neighbouring cell is water without road, so
                        // the inner cells of the deck stay open to walk on.
                        for (int[] q : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
                            if (inRiver(x + q[0], z + q[1]) && !isRoad(x + q[0], z + q[1])) edge = true;
                        if (edge) set(x, 0, z, Blocks.f_50479_);
                    } else {
                        // Non-road water is three deep over a floor at y -4, and y 0..6 above it
                        // is cleared. Where the river crosses the village wall, this opens a gap
                        // up to y 6 under the rest of the wall.
                        for (int y = -1; y >= -4; y--) set(x, y, z, y == -4 ? Blocks.f_49992_ : Blocks.f_49990_);
                        // keep the river open: clear above the water
                        for (int y = 0; y <= 6; y++) if (!isAirAt(x, y, z)) set(x, y, z, AIR);
                    }
                } else if (d <= hw + 1.5 && !road) {
                    set(x, -1, z, Blocks.f_50652_);
                }
                mark(x, z, x, z);
            }
        }
    }
    /** Round ponds at both ends of the river. */
    private void riverPonds() {
        for (int sx : new int[]{-1, 1}) {
            // Each pond is centred on the river's line at x = ±215, where riverBand() stops: about
            // z -81 at x = 215 and z -59 at x = -215.
            int px = sx * 215, pz = (int) Math.round(RZ + RA * Math.sin(px / RL));
            for (int x = -12; x <= 12; x++)
                for (int z = -12; z <= 12; z++) {
                    double r = Math.sqrt(x * x + z * z);
                    if (r <= 11) {
                        for (int y = -1; y >= -4; y--) set(px + x, y, pz + z, y == -4 ? Blocks.f_49992_ : Blocks.f_49990_);
                        for (int y = 0; y <= 5; y++) if (!isAirAt(px + x, y, pz + z)) set(px + x, y, pz + z, AIR);
                    } else if (r <= 12.5) set(px + x, -1, pz + z, Blocks.f_49992_);
                }
            mark(px - 14, pz - 14, px + 14, pz + 14);
        }
    }
    // ════════════════════════════════════════════════════════════
    //  EAST ROAD AND ARENA
    // ════════════════════════════════════════════════════════════
    /** Road from the east gate to the arena. */
    private void eastRoad() {
        // xEnd = 242 meets the arena's west entrance cut, which runs over x 243..284.
        int xEnd = ACX - 88;            // ends at the arena's outer wall
        fill(RW + 1, -1, CZ - 6, xEnd, -1, CZ + 6, Blocks.f_152481_);
        // Lamps every 14 blocks from x 178, two blocks beyond each edge of the 13-wide road.
        for (int x = RW + 8; x <= xEnd; x += 14) { lampPost(x, CZ - 8); lampPost(x, CZ + 8); }
        mark(RW + 1, CZ - 8, xEnd, CZ + 8);
    }

    /** One band of the round arena: sand field, stepped stands and the outer wall. */
    private void arenaBand(int za, int zb) {
        int R = 85;
        for (int x = ACX - R; x <= ACX + R; x++)
            for (int z = za; z <= zb; z++) {
                int dx = x - ACX, dz = z - ACZ;
                double r = Math.sqrt(dx * dx + dz * dz);
                // Cells up to 84.5 from the centre: the field to 52.5 (its edge ring from 51.5),
                // stands to 82.5, and the outer wall beyond.
                if (r > 84.5) continue;
                if (r <= 52.5) {
                    set(x, -1, z, r > 51.5 ? Blocks.f_50470_ : Blocks.f_49992_);     // field with an edge ring
                } else if (r <= 82.5) {
                    // stands rising one block every two rings
                    int k = (int) ((r - 52.0 - 0.5) / 2.0) + 1;
                    set(x, -1, z, Blocks.f_50222_);
                    // Step k = (int)((r - 52.5) / 2) + 1 rises one block for every two of radius.
                    // r = 53 puts the stair at y 0 and r = 82 at y 14, with solid fill under each.
                    for (int y = 0; y < k - 1; y++) set(x, y, z, Blocks.f_50222_);
                    set(x, k - 1, z, stair(Blocks.f_50194_, outward(dx, dz)));
                } else {
                    // Outer wall from y -1 to 19, with every other cell by (x + z) parity topped
                    // at y 20.
                    for (int y = -1; y <= 19; y++) set(x, y, z, Blocks.f_50222_);       // outer wall
                    if (((x + z) & 1) == 0) set(x, 20, z, Blocks.f_50222_);
                }
            }
        mark(ACX - R, za, ACX + R, zb);
    }
    /** Arena entrances on four sides, the north grandstand and the lights. */
    private void arenaExtras() {
        int[][] dirs = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] dd : dirs) {
            // passage through the stands
            for (int t = 46; t <= 87; t++) {
                // Each entrance is a 9-wide cut along one axis from radius 46 to 87, cleared up to
                // y 6 through stands and wall. l runs across the axis.
                for (int l = -4; l <= 4; l++) {
                    int x = ACX + dd[0] * t + (dd[0] == 0 ? l : 0);
                    int z = ACZ + dd[1] * t + (dd[1] == 0 ? l : 0);
                    set(x, -1, z, Blocks.f_50470_);
                    for (int y = 0; y <= 6; y++) set(x, y, z, Blocks.f_50016_);
                }
                // Lanterns every 4 blocks from radius 68 to 82.
                if (t % 4 == 0 && t >= 68 && t <= 82) hang(ACX + dd[0] * t, 6, ACZ + dd[1] * t);
            }
            // gate frame
            for (int t = 85; t <= 86; t++) {
                for (int l : new int[]{-5, 5}) {
                    int x = ACX + dd[0] * t + (dd[0] == 0 ? l : 0);
                    int z = ACZ + dd[1] * t + (dd[1] == 0 ? l : 0);
                    fill(x, 0, z, x, 9, z, Blocks.f_50452_);
                }
                for (int l = -5; l <= 5; l++) {
                    int x = ACX + dd[0] * t + (dd[0] == 0 ? l : 0);
                    int z = ACZ + dd[1] * t + (dd[1] == 0 ? l : 0);
                    set(x, 7, z, Blocks.f_50452_); set(x, 8, z, Blocks.f_50452_);
                }
            }
        }
        // grandstand on the north side
        int z1 = -240, z0 = z1 - 8;
        // The grandstand block covers x 316..344, z -248..-240, solid up to y 13 with its floor at
        // y 14. It is placed after the entrance cuts.
        fill(316, 0, z0, 344, 13, z1, Blocks.f_50222_);
        fill(316, 14, z0, 344, 14, z1, Blocks.f_50470_);
        for (int px : new int[]{316, 323, 330, 337, 344}) fill(px, 15, z1, px, 21, z1, Blocks.f_50452_);
        for (int px : new int[]{316, 344}) fill(px, 15, z0, px, 21, z0, Blocks.f_50452_);
        roof(314, z0 - 1, 33, 11, 22, Blocks.f_50640_, Blocks.f_50452_);
        // The railing runs along the front edge, open for |x - 330| ≤ 4 where the stairs from the
        // field arrive.
        for (int x = 317; x <= 343; x++) if (Math.abs(x - ACX) > 4) set(x, 15, z1, Blocks.f_50479_);
        // five seats, each with a banner and a carpet
        Block[] wool = {Blocks.f_50108_, Blocks.f_50098_, Blocks.f_50105_, Blocks.f_50042_, Blocks.f_50106_};
        Block[] carp = {Blocks.f_50350_, Blocks.f_50340_, Blocks.f_50347_, Blocks.f_50337_, Blocks.f_50348_};
        for (int i = 0; i < 5; i++) {
            int x = 320 + 5 * i;
            set(x, 15, z1 - 2, stair(Blocks.f_50373_, Direction.NORTH));
            fill(x, 15, z0 + 1, x, 19, z0 + 1, wool[i]);
            set(x, 15, z1 - 1, carp[i]);
            hang(x, 21, z1 - 3);
        }
        // stairs up from the field to the grandstand
        for (int i = 0; i <= 14; i++) {
            // Fifteen steps, from z -225 at y 0 to z -239 at y 14, ending beside the grandstand
            // floor at z -240.
            int z = z1 + 15 - i;
            for (int x = 327; x <= 333; x++) {
                for (int y = i + 1; y <= i + 4; y++) set(x, y, z, Blocks.f_50016_);
                if (i > 0) fill(x, 0, z, x, i - 1, z, Blocks.f_50222_);
                set(x, i, z, stair(Blocks.f_50194_, Direction.NORTH));
            }
            set(326, i + 1, z, Blocks.f_50479_); set(334, i + 1, z, Blocks.f_50479_);
        }
        // lamps around the field, clear of the entrances
        for (int a = 0; a < 20; a++) {
            double ang = a * Math.PI / 10;
            int px = ACX + (int) Math.round(Math.cos(ang) * 50), pz = ACZ + (int) Math.round(Math.sin(ang) * 50);
            // Lamps on radius 50, just inside the field edge, skipped within 6 of either axis
            // where the entrances are.
            if (Math.abs(px - ACX) > 6 && Math.abs(pz - ACZ) > 6) lampPost(px, pz);
        }
        // lanterns along the top of the outer wall
        for (int a = 0; a < 90; a++) {
            double ang = a * Math.PI * 2 / 90;
            // 90 lanterns on radius 83.5, the middle of the outer wall, each on an extra block at
            // y 20.
            int lx = ACX + (int) Math.round(Math.cos(ang) * 83.5), lz = ACZ + (int) Math.round(Math.sin(ang) * 83.5);
            set(lx, 20, lz, Blocks.f_50222_);
            set(lx, 21, lz, Blocks.f_50681_);
        }
        mark(240, -260, 420, -80);
    }

    // ════════════════════════════════════════════════════════════
    //  WALLED FOREST
    // ════════════════════════════════════════════════════════════
    /** Wall around the forest, with a gate toward the training ground. */
    private void forestFence() {
        int xa = FX0, xb = FX1, za = FZ0, zb = FZ1;
        BlockState wall = Blocks.f_50223_.m_49966_();
        for (int y = 0; y < 9; y++) {
            for (int x = xa; x <= xb; x++) {
                // The north side leaves x GX0..GX1 open below y 6.
                if (y >= 6 || x < GX0 || x > GX1) set(x, y, za, wall);   // gate opening below y=6
                set(x, y, zb, wall);
            }
            for (int z = za; z <= zb; z++) { set(xa, y, z, wall); set(xb, y, z, wall); }
        }
        // gate posts with lanterns
        for (int sx : new int[]{-252, -244}) {
            // The posts stand one block outside each side of the -251..-245 opening.
            fill(sx, 0, za, sx, 11, za, Blocks.f_50004_);
            set(sx, 12, za, Blocks.f_50681_);
        }
        fill(-252, 6, za, -244, 7, za, Blocks.f_50745_); // gate beam
        mark(xa - 1, za - 1, xb + 1, za + 1);
        mark(xa - 1, zb - 1, xb + 1, zb + 1);
        mark(xa - 1, za, xa + 1, zb); mark(xb - 1, za, xb + 1, zb);
    }

    /** Round tower in the middle of the forest with windows, lanterns and a
     *  stepped roof. */
    private void forestTower() {
        int cx = -298, cz = 111, R = 11;
        for (int y = -1; y <= 38; y++)
            for (int x = -R; x <= R; x++)
                for (int z = -R; z <= R; z++) {
                    int q = x * x + z * z;
                    // q between 81 and 121 gives a two-block wall at radius 9..11. Inside,
                    // everything is cleared up to y 36.
                    boolean wallRing = q <= R * R && q >= (R - 2) * (R - 2);
                    if (y == -1 && q <= R * R) set(cx + x, y, cz + z, Blocks.f_50222_);
                    else if (wallRing && y >= 0) set(cx + x, y, cz + z,
                            y % 8 == 7 ? Blocks.f_50225_ : Blocks.f_50222_);
                    else if (q <= (R - 2) * (R - 2) && y >= 0 && y <= 36) set(cx + x, y, cz + z, Blocks.f_50016_);
                }
        // doorway on the south side
        fill(cx - 1, 0, cz + R - 2, cx + 1, 3, cz + R, Blocks.f_50016_);
        // windows up the wall
        for (int y = 4; y < 36; y += 6)
            for (int a = 0; a < 4; a++) {
                // Windows sit at radius 10 on the four axes, every 6 blocks from y 4.
                int sx = cx + (a == 0 ? R - 1 : a == 1 ? -(R - 1) : 0);
                int sz = cz + (a == 2 ? R - 1 : a == 3 ? -(R - 1) : 0);
                set(sx, y, sz, Blocks.f_50185_);
            }
        // ceiling and floor lamps
        hang(cx, 36, cz);
        for (int a = 0; a < 8; a++) {
            double ang = a * Math.PI / 4;
            set(cx + (int) Math.round(Math.cos(ang) * 8), 0, cz + (int) Math.round(Math.sin(ang) * 8), Blocks.f_50681_);
        }
        // stepped roof
        for (int r = R + 1; r >= 0; r--) {
            // Discs shrink from radius 12 to 0 while rising from y 37 to 49, overhanging the wall
            // by one.
            int y = 37 + (R + 1 - r);
            for (int x = -r; x <= r; x++)
                for (int z = -r; z <= r; z++)
                    if (x * x + z * z <= r * r + 1) set(cx + x, y, cz + z, Blocks.f_50745_);
        }
        mark(cx - R - 2, cz - R - 2, cx + R + 2, cz + R + 2);
    }

    /** Dense forest tile: giant trees around random points on a 13-block
     *  grid, then medium trees, bushes and undergrowth. */
    private void forest(int xa, int za, int xb, int zb) {
        // A 26 x 44 tile has 2 x 4 candidate points. Each gets a giant tree with 62% chance,
        // jittered 2..10 blocks in.
        for (int gx = xa; gx <= xb; gx += 13)
            for (int gz = za; gz <= zb; gz += 13) {
                if (rnd.nextInt(100) >= 62) continue;
                int x = gx + 2 + rnd.nextInt(9), z = gz + 2 + rnd.nextInt(9);
                // keep clear of the fence and of anything already placed
                if (x > xb || z > zb || x < FX0 + 2 || x > FX1 - 2 || z < FZ0 + 2 || z > FZ1 - 2 || isOcc(x, z)
                        || isOcc(x + 3, z) || isOcc(x - 3, z) || isOcc(x, z + 3) || isOcc(x, z - 3)) continue;
                // giantTree() marks 7 x 7, and the checks above include points 3 away on each
                // axis. A giant due east, west, north or south of another is therefore accepted
                // only 7 or more blocks away. Tiles run in queue order, so later tiles see the
                // trees of earlier ones.
                giantTree(x, z);
            }
        for (int x = xa; x <= xb; x++)
            for (int z = za; z <= zb; z++) {
                if (x < FX0 + 2 || x > FX1 - 2 || z < FZ0 + 2 || z > FZ1 - 2) continue;
                // One draw per cell inside the fence margin. q 0..1 gives a medium tree, 2 a bush,
                // 3..4 undergrowth and 5..29 nothing. About 1 cell in 15 starts a medium tree,
                // roughly 75 per full tile, and medium trees do not mark the grid, so they may
                // stand side by side.
                int q = rnd.nextInt(30);
                if (q <= 4) {
                    if (isOcc(x, z)) continue;   // never drop a bush/tree on a building
                    if (q <= 1) mediumTree(x, z);
                    else if (q == 2) bush(x, z);
                    else {                                   // undergrowth
                        int gy = surfaceRel(x, z);
                        if (gy != Integer.MIN_VALUE && isAirAt(x, gy + 1, z))
                            set(x, gy + 1, z, rnd.nextBoolean() ? Blocks.f_50035_ : Blocks.f_50034_);
                    }
                }
            }
    }
    /** Relative y of the top surface block at (x,z); MIN_VALUE if it is a fluid. */
    private int surfaceRel(int x, int z) {
        // The heightmap ignores leaves, so canopies from earlier trees do not lift later ones. The
        // -1 steps down from the heightmap value to the surface block itself.
        int gy = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ox + x, oz + z) - oy - 1;
        if (!lv.m_8055_(p(x, gy, z)).m_60819_().m_76178_()) return Integer.MIN_VALUE;
        return gy;
    }
    /** Stamps one ellipsoid of leaves into empty cells. */
    private void blob(int cx, int cy, int cz, int rx, int ry, int rz, Block leaves) {
        BlockState ls = leaf(leaves);
        for (int dx = -rx; dx <= rx; dx++)
            for (int dy = -ry; dy <= ry; dy++)
                for (int dz = -rz; dz <= rz; dz++) {
                    // Ellipsoid test. Cells in the outer shell (e over 0.75) are dropped 1 time in
                    // 5 for a ragged edge, and only air is filled, so trunks and branches are
                    // kept.
                    double e = (double) dx * dx / (rx * rx) + (double) dy * dy / (ry * ry)
                            + (double) dz * dz / (rz * rz);
                    if (e > 1 || (e > 0.75 && rnd.nextInt(5) == 0)) continue;   // ragged foliage edge
                    if (isAirAt(cx + dx, cy + dy, cz + dz))
                        set(cx + dx, cy + dy, cz + dz, ls);
                }
    }
    /** Straight line of log blocks between two points. */
    private void logLine(int x1, int y1, int z1, int x2, int y2, int z2, Block log) {
        // The step count equals the longest axis difference, so consecutive blocks differ by at
        // most one on each axis and the line has no gaps.
        int n = Math.max(Math.abs(x2 - x1), Math.max(Math.abs(y2 - y1), Math.abs(z2 - z1)));
        for (int i = 0; i <= n; i++) {
            double t = n == 0 ? 0 : (double) i / n;
            set((int) Math.round(x1 + (x2 - x1) * t), (int) Math.round(y1 + (y2 - y1) * t),
                    (int) Math.round(z1 + (z2 - z1) * t), log);
        }
    }

    /** Giant tree: 3x3 trunk, root flares, branches with leaf clouds and a
     *  large crown. */
    private void giantTree(int x, int z) {
        int gy = surfaceRel(x, z);
        if (gy == Integer.MIN_VALUE) return;
        // The trunk starts one block above the surface.
        int h = 34 + rnd.nextInt(24);                      // trunk 34-57
        Block log = rnd.nextInt(3) == 0 ? Blocks.f_49999_ : Blocks.f_50004_;
        Block leaves = rnd.nextInt(4) == 0 ? Blocks.f_50050_ : Blocks.f_50055_;
        // 3x3 trunk
        for (int y = 1; y <= h; y++)
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    set(x + dx, gy + y, z + dz, log);
        for (int[] rr : new int[][]{{2, 0}, {-2, 0}, {0, 2}, {0, -2}, {2, 2}, {-2, -2}, {2, -2}, {-2, 2}})
            for (int y = 1; y <= 4; y++) set(x + rr[0], gy + y, z + rr[1], log);   // root flares
        for (int[] rr : new int[][]{{3, 0}, {-3, 0}, {0, 3}, {0, -3}})
            { set(x + rr[0], gy + 1, z + rr[1], log); set(x + rr[0], gy + 2, z + rr[1], log); }   // outer roots
        // The soil patch (dx² + dz² ≤ 10, radius about 3.2) replaces the surface around the trunk.
        for (int dx = -3; dx <= 3; dx++)        // soil patch around the trunk base
            for (int dz = -3; dz <= 3; dz++) if (dx * dx + dz * dz <= 10)
                set(x + dx, gy, z + dz, Blocks.f_50599_);
        // branches from ~55% height, each with a leaf cloud
        int[][] br = {{7, 0}, {-7, 0}, {0, 7}, {0, -7}, {5, 5}, {-5, -5}, {5, -5}, {-5, 5}};
        // Branches start at 55% of the height: h = 34 gives 18, with each branch's y drawn from
        // 18..28.
        int start = (int) (h * 0.55);
        for (int i = 0; i < br.length; i++) {
            if (rnd.nextInt(3) == 0) continue;
            int by = start + rnd.nextInt(Math.max(1, h / 3));
            // Each branch rises from the trunk axis, three blocks below its tip height, out to 7
            // blocks away (5 on each axis diagonally).
            logLine(x, gy + by - 3, z, x + br[i][0], gy + by, z + br[i][1], log);
            blob(x + br[i][0], gy + by + 1, z + br[i][1], 5, 3, 5, leaves);
        }
        // A 19 x 11 x 19 crown on the trunk top and a 15-wide shelf six blocks lower.
        blob(x, gy + h, z, 9, 5, 9, leaves);                 // crown
        blob(x, gy + h - 6, z, 7, 3, 7, leaves);             // lower shelf
        // Marks only the 7 x 7 trunk area; crowns may spread over other trees and buildings.
        mark(x - 3, z - 3, x + 3, z + 3);
    }

    /** A smaller tree with two leaf layers. */
    private void mediumTree(int x, int z) {
        int gy = surfaceRel(x, z);
        if (gy == Integer.MIN_VALUE) return;
        // The trunk is 14..27 tall, and this tree does not mark the grid.
        int h = 14 + rnd.nextInt(14);
        Block log = rnd.nextBoolean() ? Blocks.f_50004_ : Blocks.f_49999_;
        for (int y = 1; y <= h; y++) set(x, gy + y, z, log);
        if (rnd.nextInt(3) == 0) {          // occasional root cross at the base
            set(x + 1, gy + 1, z, log); set(x - 1, gy + 1, z, log);
            set(x, gy + 1, z + 1, log); set(x, gy + 1, z - 1, log);
        }
        blob(x, gy + h, z, 4, 3, 4, Blocks.f_50055_);
        blob(x, gy + h - 5, z, 3, 2, 3, Blocks.f_50055_);
    }

    /** A small ground bush. */
    private void bush(int x, int z) {
        int gy = surfaceRel(x, z);
        if (gy == Integer.MIN_VALUE) return;       // no bushes in the water
        blob(x, gy + 2, z, 2, 1, 2, Blocks.f_50050_);
    }
    // ════════════════════════════════════════════════════════════
    //  AVENUE TREES + LAMPS
    // ════════════════════════════════════════════════════════════
    /** Trees along both sides of the main south street. */
    private void avenueTrees() {
        // Every 16 blocks from z -14 to -282 at x ±13, just outside the boulevard's marked band of
        // x ±12.
        for (int z = -14; z >= ZF + 70; z -= 16)
            for (int sx : new int[]{-13, 13}) {
                if (isOcc(sx, z) || inRiver(sx, z)) continue;           // never put a tree in the river
                smallTree(sx, z, Blocks.f_271170_, Blocks.f_271115_, 6);
            }
    }
    /** True if a lamp can stand here: inside the wall, not in or next to the
     *  river and not on a road. */
    private boolean lampOk(int x, int z) {
        // Within 162 of the centre. The river is tested on the cell and two blocks north and south
        // of it, not east or west.
        return distC(x, z) < RIN - 3
                && !inRiver(x, z) && !inRiver(x, z - 2) && !inRiver(x, z + 2)
                && !isRoad(x, z);
    }

    /** All street lamps in one pass. */
    private void lamps() {
        // the main south street, skipping the central plaza
        for (int z = -6; z >= ZF + 70; z -= 8)
            for (int sx : new int[]{-11, 11})
                if (Math.abs(z - CZ) >= 29 && !inRiver(sx, z)
                        && !inRiver(sx, z - 3) && !inRiver(sx, z + 3))
                    lampPost(sx, z);
        // spoke roads out across the village
        int[] angs = {45, 90, 135, 225, 270, 315};
        for (int a : angs) {
            double ph = Math.toRadians(a);
            // Lamps sit two blocks beyond each road edge: 8 from the axis on the main avenues and
            // 6 on the diagonals.
            int half = a % 90 == 0 ? 6 : 4;
            for (int r = 30; r < RIN - 6; r += 9) {
                double cx = Math.sin(ph) * r, cz = CZ - Math.cos(ph) * r;
                // (cos, sin) is perpendicular to the spoke direction (sin, -cos).
                double px = Math.cos(ph), pz = Math.sin(ph);     // road-perpendicular step
                for (int sd : new int[]{-1, 1}) {
                    int x = (int) Math.round(cx + px * sd * (half + 2));
                    int z = (int) Math.round(cz + pz * sd * (half + 2));
                    if (!lampOk(x, z) || isOcc(x, z)) continue;
                    lampPost(x, z);
                    mark(x, z, x, z);
                }
            }
        }
        // ring roads
        for (double rr : new double[]{60, 150}) {
            // About one position every 10 blocks of ring: 37 at r 60 and 94 at r 150, each tried
            // at r ± 5, two blocks beyond the ring road's half-width of 3.
            int n = (int) (Math.PI * 2 * rr / 10);
            for (int i = 0; i < n; i++) {
                double ang = i * 2 * Math.PI / n;
                for (double dr : new double[]{-5, 5}) {
                    int x = (int) Math.round((rr + dr) * Math.sin(ang));
                    int z = CZ + (int) Math.round((rr + dr) * Math.cos(ang));
                    if (!lampOk(x, z) || isOcc(x, z)) continue;
                    lampPost(x, z);
                    mark(x, z, x, z);
                }
            }
        }
        // lanterns along the middle of the wall top
        for (int a = 0; a < 220; a++) {
            double ang = a * 2 * Math.PI / 220;
            // 220 lanterns at radius 167.5, about 4.8 blocks apart, along the middle of the wall
            // top at y 20 between the battlement edges.
            int x = (int) Math.round((RW - T / 2.0) * Math.sin(ang));
            int z = CZ + (int) Math.round((RW - T / 2.0) * Math.cos(ang));
            set(x, WALL_H, z, Blocks.f_50681_);
        }
    }
    private boolean hokBuilt = false;
    /** Spawns the Hokage at the office seat. */
    private void hokageNpc() {
        // Skipped unless hokageBuilding() ran and stored the seat position.
        if (!hokBuilt) return;
        HokageEntity h = ModEntities.HOKAGE.get().m_20615_(lv);
        if (h == null) return;
        h.m_7678_(ox + hokX, oy + hokY, oz + hokZ, 0, 0);
        lv.m_7967_(h);
    }

    /** Might Guy at his house. */
    private void guyNpc() {
        MightGuyEntity guy = ModEntities.GUY.get().m_20615_(lv);
        if (guy == null) return;
        // Yaw 180 faces north.
        guy.m_7678_(ox + guyX, oy, oz + guyZ, 180, 0);
        lv.m_7967_(guy);
    }

    /** Runs the queue with a ~30 ms budget per server tick and reports progress. */
    @Mod.EventBusSubscriber(modid = "shinobiblock")
    public static class Runner {
        @SubscribeEvent
        public static void onServerStopped(ServerStoppedEvent e) {
            TASKS.clear(); curLevel = null; curStarter = null; onDone = null;
        }
        @SubscribeEvent
        public static void onTick(TickEvent.ServerTickEvent event) {
            // Works only in the END phase of a server tick, and only while tasks are queued.
            if (event.phase != TickEvent.Phase.END || TASKS.isEmpty()) return;
            // The budget is checked only between tasks, so one slow task such as a wall band or a
            // forest tile still runs to completion and can overrun the tick.
            long end = System.nanoTime() + 30_000_000L;   // ~30ms of building per tick
            while (!TASKS.isEmpty() && System.nanoTime() < end) {
                Runnable r = TASKS.poll();
                // A failing task is logged and dropped, and the build carries on with the next
                // one. One error leaves a missing part rather than stopping the village.
                try { r.run(); } catch (Exception e) {
                    LogUtils.getLogger()
                            .warn("[ShinobiBlock] Erro ao construir uma parte de Konoha: {}", e.toString());
                }
            }
            // This is the percent of queued tasks done, not of blocks placed. A total of 0 or less
            // reads as 100.
            int pct = total <= 0 ? 100 : (int) (100L * (total - TASKS.size()) / total);
            // Sent only when the value lands on a multiple of 5. lastPct is updated every tick, so
            // a tick jumping from 4 to 7 sends nothing for 5.
            if (pct != lastPct && curStarter != null && pct % 5 == 0)
                curStarter.m_5661_(Component.m_237113_("Konoha: " + pct + "%"), true);
            lastPct = pct;
            if (TASKS.isEmpty()) {
                if (curStarter != null) {
                    curStarter.m_213846_(Component.m_237113_("Konoha está pronta!"));
                    for (String line : lastReport)
                        curStarter.m_213846_(Component.m_237113_(" - " + line));
                }
                // onDone is cleared before it runs, so a callback that starts another build finds
                // the slot empty.
                Runnable d = onDone; onDone = null;
                if (d != null) d.run();
            }
        }
    }
}
