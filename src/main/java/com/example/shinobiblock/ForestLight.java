/*
 * Plants a one-time grid of three-block stalks across a rectangle placed relative to the Konoha
 * origin, and spreads the work over server ticks. While the queue is empty, the tick handler
 * checks every 200 ticks that the saved version is below VER, Konoha is built and an online player
 * has finished the mission. plan then fills the shared queue with world coordinates and stores the
 * overworld in level. Later ticks drain up to 30 points through post, and the version is saved
 * once the queue runs dry.
 */
package com.example.shinobiblock;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Одноразовая расстановка бамбуковых стеблей по сетке вокруг Конохи (с небольшим случайным
 * смещением), кроме квадрата вокруг одной точки. Стебли не ставятся на брёвна и листву и под ними.
 * Версия хранится в Data ver, поэтому работа выполняется один раз на мир. Запускается после того,
 * как Коноха построена и хотя бы один игрок прошёл rankc_ondas; ставится постепенно, очередью.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class ForestLight {
    /**
     * Per-world record in the overworld's data storage. A new world reads ver as 0, so planning
     * keeps being attempted until ver reaches VER.
     */
    public static class Data extends SavedData {
        public int ver;
        public static Data load(CompoundTag tag) {
            Data d = new Data();
            d.ver = tag.m_128451_("ver");
            return d;
        }
        @Override public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128405_("ver", ver);
            return tag;
        }
        public static Data get(ServerLevel world) {
            return world.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_forestlight");
        }
    }

    private static final int SPACING = 9, VER = 1;
    private static ServerLevel level;
    private static final Deque<int[]> queue = new ArrayDeque<>();

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Dropping the queue means an interrupted pass never sets ver, so the next server start
        // plans the whole grid again.
        queue.clear(); level = null;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (queue.isEmpty()) {
            if (event.getServer().m_129921_() % 200 != 0) return;
            ServerLevel w = event.getServer().m_129783_();
            if (w == null || Data.get(w).ver >= VER) return;
            KonohaEvents.Data kd = KonohaEvents.Data.get(w);
            if (!kd.built) return;
            boolean started = false;
            for (ServerPlayer p : event.getServer().m_6846_().m_11314_()) {
                if (Missions.done(p, "rankc_ondas")) started = true;
            }
            if (!started) return;
            plan(w, kd);
            return;
        }
        // не больше 30 точек за тик
        int budget = 30;
        while (budget-- > 0 && !queue.isEmpty()) {
            post(queue.poll());
        }
        // Reached only on the tick the queue empties, because the empty-queue branch above returns
        // early. level is the world that plan stored.
        if (queue.isEmpty()) {
            Data d = Data.get(level);
            d.ver = VER;
            d.m_77762_();
        }
    }

    private static void plan(ServerLevel w, KonohaEvents.Data kd) {
        level = w;
        // Fixed seed 77 gives the same jitter on every run, so a rerun after an interrupted pass
        // targets the same points.
        Random r = new Random(77);
        final int EX = -298, EZ = 111, KEEPOUT = 14;
        // lx takes 26 values and lz takes 29 values (-16 to 236), which gives 754 points before
        // the keep-out. Each point moves by -2 to +2 on both axes.
        for (int lx = -411; lx <= -186; lx += SPACING) {
            for (int lz = -16; lz <= 239; lz += SPACING) {
                int x = lx + r.nextInt(5) - 2;
                int z = lz + r.nextInt(5) - 2;
                // Keep-out is a 29-by-29 square around (-298, 111) in Konoha-relative coordinates.
                // For example, a jittered point at (-290, 120) is skipped because both offsets are
                // at most 14.
                if (Math.abs(x - EX) <= KEEPOUT && Math.abs(z - EZ) <= KEEPOUT) continue;
                queue.add(new int[]{kd.x + x, kd.z + z});
            }
        }
    }

    private static boolean bad(BlockState s) {
        return s.m_204336_(BlockTags.f_13106_) || s.m_204336_(BlockTags.f_13035_);
    }

    private static void post(int[] xz) {
        int x = xz[0], z = xz[1];
        // y is the first cell above the highest motion-blocking non-leaf block, so leaf canopies
        // can still fill y to y+2, which the loop below checks.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockState ground = level.m_8055_(new BlockPos(x, y - 1, z));
        // The ground must hold no fluid, must be solid, and must not be a log or leaf block. A
        // failing point is dropped and not retried.
        if (!ground.m_60819_().m_76178_()
                || !ground.m_280296_()
                || bad(ground)) return;
        for (int dy = 0; dy <= 2; dy++) {
            if (bad(level.m_8055_(new BlockPos(x, y + dy, z)))) return;
        }
        level.m_7731_(new BlockPos(x, y, z), Blocks.f_50483_.m_49966_(), 18);
        level.m_7731_(new BlockPos(x, y + 1, z), Blocks.f_50483_.m_49966_(), 18);
        level.m_7731_(new BlockPos(x, y + 2, z), Blocks.f_50681_.m_49966_(), 18);
    }
}
