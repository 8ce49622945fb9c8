/*
 * Chooses spawn places for the bijuus that have no owner, warns nearby players, and spawns each
 * bijuu once its chosen column is ready. A server tick handler runs three jobs on offset
 * schedules. autoPlace stores a random column far from the players with Y marked pending. The
 * spawn pass later settles that column on real ground through findGround and findSpot, writes the
 * rounded position back, and spawns the entity. Every place, owner and respawn time is read from
 * and written to BijuuWorld, while the proximity warnings are tracked only in the static SENSED
 * set.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sorteia locais para os bijuus livres, avisa os players por proximidade
 * e faz os bijuus nascerem quando o local estiver carregado.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class BijuuSpawner {

    /**
     * Number of random columns autoPlace tries for one bijuu in one pass; if all of them fail,
     * that bijuu is retried on the next 200-tick cycle.
     */
    private static final int SAMPLES = 150;
    /**
     * Minimum horizontal gap between places of different bijuus in the same dimension; tooClose
     * compares squared values, 600² = 360000.
     */
    private static final double MIN_APART = 600.0;
    /**
     * Sampled distance from the chosen player is uniform in [MIN_DIST, MAX_DIST): a random value
     * of 0.5 gives 1500 + 0.5 * 1500 = 2250 blocks.
     */
    private static final double MIN_DIST = 1500.0;
    private static final double MAX_DIST = 3000.0;
    /**
     * Warning radius; a player must move past SENSE_RANGE + 80 = 330 blocks before the warning can
     * fire again.
     */
    private static final double SENSE_RANGE = 250.0;
    /**
     * Any stored Y below -9000 is treated as pending; findGround replaces it with a real ground
     * height.
     */
    private static final double PENDING_Y = -9999.0;   // altura ainda nao definida

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent ev) {
        if (ev.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ev.getServer();

        // a cada 10s: sorteia local para bijuus livres sem local
        if (server.m_129921_() % 200 == 133) autoPlace(server);

        // proximidade (~5s): "voce sente um chakra colossal..."
        if (server.m_129921_() % 100 == 66) sense(server);

        // a cada 5s: tenta spawnar (pendentes aguardam a coluna ser carregada)
        if (server.m_129921_() % 100 != 33) return;
        // Because 133 mod 100 is 33, every other spawn pass falls on the same tick as autoPlace,
        // which runs first, so a place picked there can spawn within that tick. Ticks at offset 66
        // never overlap either job.
        BijuuWorld w = BijuuWorld.get(server);
        long now = server.m_129783_().m_46467_();
        for (int id = 0; id < Bijuu.SHORT_NAMES.length; id++) {
            // Only free bijuus with a stored place and an elapsed respawn time are spawned here.
            if (!w.isFree(id) || !w.hasPlace(id) || !w.canSpawn(id, now)) continue;
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(w.dimension(id)));
            ServerLevel level = server.m_129880_(key);
            if (level == null) continue;
            // For example, -9999 < -9000, so the column is probed at Y 64 until findGround settles
            // it.
            boolean pending = w.y(id) < -9000.0;
            BlockPos wantCol = BlockPos.m_274561_(w.x(id), pending ? 64 : w.y(id), w.z(id));
            // Nothing happens until the column passes this check and no live instance of this
            // bijuu exists in any level, so a bijuu that is already out is never duplicated.
            if (!level.m_46805_(wantCol) || exists(server, id)) continue;
            if (pending) {
                BlockPos s = findGround(level, id, wantCol.m_123341_(), wantCol.m_123343_());
                // With no usable ground within ±20 blocks, the place is dropped and autoPlace will
                // pick a new one on its next run.
                if (s == null) { w.clearPlace(id); continue; }
                // arredonda a coluna pro bloco (todas as conferencias usam o centro)
                w.setPlace(id, w.dimension(id), s.m_123341_() + 0.5, s.m_123342_(),
                        s.m_123343_() + 0.5);
                wantCol = s;
            }
            // The spawn pass does not change respawnAt itself; a live entity found by exists()
            // blocks later spawns.
            spawn(level, id, wantCol);
        }
    }

    /**
     * Scans every entity in every level, so the cost grows with the total number of loaded
     * entities. Dead instances of the bijuu are ignored.
     */
    public static boolean exists(MinecraftServer server, int id) {
        for (ServerLevel l : server.m_129785_()) {
            for (Entity e : l.m_8583_()) {
                if (e instanceof BijuuEntity b && b.getBijuu() == id && b.m_6084_()) return true;
            }
        }
        return false;
    }

    /**
     * Returns null if the entity type could not create an instance. Otherwise it places the entity
     * at the block centre with a random yaw in [0, 360) and sets `at` as its home.
     */
    public static BijuuEntity spawn(ServerLevel level, int id, BlockPos at) {
        BijuuEntity e = ModEntities.BIJUU.get().m_20615_(level);
        if (e == null) return null;
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360, 0);
        e.setBijuu(id);
        e.setHome(at);
        // The spawn is finalized with spawn type EVENT and no extra spawn data before the entity
        // is added to the level.
        e.m_6518_(level, level.m_6436_(at),
                MobSpawnType.EVENT, null, null);
        level.m_7967_(e);
        return e;
    }

    /**
     * Keys are "playerUUID:id". The set lives only in memory, so after a restart a player inside
     * the radius gets the warning once more.
     */
    private static final Set<String> SENSED = new HashSet<>();

    /**
     * Runs only while at least one living, non-spectator player is in this level. Sampled places
     * are always stored under this level's dimension name.
     */
    private static void autoPlace(MinecraftServer server) {
        ServerLevel over = server.m_129783_();
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer pl : over.m_6907_()) {
            if (pl.m_6084_() && !pl.m_5833_()) players.add(pl);
        }
        if (players.isEmpty()) return;
        BijuuWorld w = BijuuWorld.get(server);
        String dimName = over.m_46472_().m_135782_().toString();
        for (int id = 0; id < Bijuu.SHORT_NAMES.length; id++) {
            if (!w.isFree(id) || w.hasPlace(id)) continue;
            for (int t = 0; t < SAMPLES; t++) {
                ServerPlayer pl = players.get(over.f_46441_.m_188503_(players.size()));
                double ang = over.f_46441_.m_188500_() * Math.PI * 2;
                double dist = MIN_DIST + over.f_46441_.m_188500_() * (MAX_DIST - MIN_DIST);
                int bx = (int) Math.floor(pl.m_20185_() + Math.cos(ang) * dist);
                int bz = (int) Math.floor(pl.m_20189_() + Math.sin(ang) * dist);
                // The biome is accepted if it matches at either sample height, Y 64 or Y 110.
                if (!BijuuBiomes.matches(id, noiseBiome(over, bx, 64, bz))
                        && !BijuuBiomes.matches(id, noiseBiome(over, bx, 110, bz))) continue;
                BlockPos col = new BlockPos(bx, 64, bz);
                // The first sample that keeps its distance from the other places wins, and its Y
                // is stored as pending because the ground height is not known yet.
                if (!tooClose(w, dimName, col, id)) {
                    w.setPlace(id, dimName, bx + 0.5, PENDING_Y, bz + 0.5);
                    break;
                }
            }
        }
    }

    /**
     * Shifting right by 2 turns block coordinates into 4-block cells: x = 1003 becomes 250. Every
     * block in the same 4×4×4 cell therefore returns the same sample.
     */
    private static Holder<Biome> noiseBiome(ServerLevel level, int x, int y, int z) {
        return level.m_7726_().m_8481_().m_62218_().m_203407_(
                x >> 2, y >> 2, z >> 2, level.m_7726_().m_214994_().m_224579_());
    }

    /**
     * Checks only horizontal distance, and skips the bijuu itself, bijuus without a place, and
     * places in other dimensions.
     */
    private static boolean tooClose(BijuuWorld w, String dim, BlockPos pos, int self) {
        for (int i = 0; i < Bijuu.SHORT_NAMES.length; i++) {
            if (i == self || !w.hasPlace(i) || !w.dimension(i).equals(dim)) continue;
            double dx = w.x(i) - pos.m_123341_();
            double dz = w.z(i) - pos.m_123343_();
            if (dx * dx + dz * dz < MIN_APART * MIN_APART) return true;
        }
        return false;
    }

    /**
     * Procura chao valido no alvo e, na falta, em pontos vizinhos (ate ±20).
     */
    private static BlockPos findGround(ServerLevel level, int id, int x, int z) {
        // The first try uses the exact column. Each of the other 23 tries shifts x and z
        // independently by a random amount in -20..20, since nextInt(41) - 20 spans that range.
        for (int t = 0; t < 24; t++) {
            int dx = t == 0 ? 0 : level.f_46441_.m_188503_(41) - 20;
            int dz = t == 0 ? 0 : level.f_46441_.m_188503_(41) - 20;
            BlockPos p = findSpot(level, id, x + dx, z + dz);
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Proximidade por player (~5s): em bijuu LIVRE, "voce sente um chakra
     * colossal..." uma vez por entrada na area (histerese de distancia).
     */
    private static void sense(MinecraftServer server) {
        BijuuWorld w = BijuuWorld.get(server);
        for (ServerPlayer pl : server.m_6846_().m_11314_()) {
            String dim = pl.m_9236_().m_46472_().m_135782_().toString();
            for (int id = 0; id < Bijuu.SHORT_NAMES.length; id++) {
                // The flag is cleared whenever the bijuu is owned, has no place, or lies in
                // another dimension, so the warning can fire again once that changes.
                String key = pl.m_20148_() + ":" + id;
                if (!w.isFree(id) || !w.hasPlace(id) || !w.dimension(id).equals(dim)) {
                    SENSED.remove(key);
                    continue;
                }
                double dx = w.x(id) - pl.m_20185_(), dz = w.z(id) - pl.m_20189_();
                double d2 = dx * dx + dz * dz;
                // Between 250 and 330 blocks the flag is left alone: a player at 300 who was
                // warned before is not warned again, and one who was not is not warned either.
                if (d2 < SENSE_RANGE * SENSE_RANGE) {
                    if (SENSED.add(key)) {
                        pl.m_213846_(Component.m_237113_("Você sente um chakra colossal por perto... "
                                + "algo imenso está adormecido nesta região. (" + Bijuu.SHORT_NAMES[id] + ")"));
                    }
                } else if (d2 > (SENSE_RANGE + 80) * (SENSE_RANGE + 80)) {
                    SENSED.remove(key); // so destoca bem longe (histerese)
                }
            }
        }
    }

    /** Limpa os locais dos bijuus livres e remove as instancias deles */
    public static int reroll(MinecraftServer server) {
        // Clears the places of all free bijuus and discards their entities in every level. Returns
        // how many bijuus were free, whether or not any entity existed.
        BijuuWorld w = BijuuWorld.get(server);
        int n = 0;
        for (int id = 0; id < Bijuu.SHORT_NAMES.length; id++) {
            if (!w.isFree(id)) continue;
            w.clearPlace(id);
            n++;
            for (ServerLevel l : server.m_129785_()) {
                // Matches are collected first and removed afterwards, so the level's entity
                // collection is not changed while it is being iterated.
                List<BijuuEntity> found = new ArrayList<>();
                for (Entity e : l.m_8583_()) {
                    if (e instanceof BijuuEntity b && b.getBijuu() == id) found.add(b);
                }
                for (BijuuEntity b : found) b.m_146870_();
            }
        }
        // Warnings reset too, because the places they referred to are gone.
        SENSED.clear();
        return n;
    }

    /** ponto no bioma do bijuu, em terreno seco, plano e com espaco livre */
    private static BlockPos findSpot(ServerLevel level, int id, int x, int z) {
        // Each check returns null as soon as it fails. The first one rejects columns whose chunk
        // fails this check, so findGround's random tries can land on chunks that do not qualify.
        if (!level.m_7232_(x >> 4, z >> 4)) return null;
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Rejects columns whose surface is at or just above the level's minimum height, for
        // example bare void.
        if (y <= level.m_141937_() + 1) return null;
        BlockPos pos = new BlockPos(x, y, z);
        if (!BijuuBiomes.matches(id, level.m_204166_(pos))) return null;
        // sem folhas por cima
        if (level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) != y) return null;
        // The block below the surface must have a non-empty collision shape, and neither it nor
        // the surface block may hold fluid.
        BlockPos ground = pos.m_7495_();
        if (level.m_8055_(ground).m_60812_(level, ground).m_83281_()) return null;        // sem chao firme
        if (!(level.m_6425_(ground).m_76178_() && level.m_6425_(pos).m_76178_())) return null; // agua no chao ou em cima
        // Samples a 3×3 grid at offsets -3, 0 and +3. With y = 70, a neighbour at 73 differs by 3
        // > 2 and the column is rejected.
        for (int dx = -3; dx <= 3; dx += 3) {
            for (int dz = -3; dz <= 3; dz += 3) {
                if (!level.m_7232_((x + dx) >> 4, (z + dz) >> 4)) return null;
                int h = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x + dx, z + dz);
                if (Math.abs(h - y) > 2) return null;    // beira de penhasco/vale
            }
        }
        // espaco livre pro corpo
        if (!level.m_45772_(new AABB(
                x - 2.5, y, z - 2.5, x + 3.5, y + 7, z + 3.5))) return null;
        return pos;
    }
}
