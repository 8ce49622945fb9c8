// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.Console;

/**
 * Blocks in a map from packed position to state over a superflat world (bedrock at y -64, stone, dirt,
 * grass at y 63, air above); entities in a list; sounds and particles counted by name.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = dim("overworld");
    public static final ResourceKey<Level> f_46429_ = dim("the_nether");
    public static final ResourceKey<Level> f_46430_ = dim("the_end");
    public static final int MIN_Y = -64, MAX_Y = 320, GROUND_Y = 63, LOAD_RADIUS = 8;

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final BiomeSource biomeSource;
    protected long gameTime, dayTime;
    protected boolean raining, thundering;
    protected int clearWeatherTime, rainTime;

    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    protected final Set<Long> forcedChunks = new HashSet<>();
    private final Map<Long, Long> touchedChunks = new HashMap<>();

    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Integer, Entity> byId = new HashMap<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();

    public final Map<String, Integer> soundCounts = new TreeMap<>();
    public final Map<String, Integer> particleCounts = new TreeMap<>();
    /** Entity events broadcast (entity id, event byte), for the host to hand to the client. */
    public final List<int[]> entityEvents = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        // Seeded from the dimension name and side, so every run repeats; Minecraft seeds each
        // level's random source unpredictably.
        this.f_46441_ = RandomSource.m_216335_(dimension.m_135782_().hashCode() * 31L + (clientSide ? 1 : 0));
        this.biomeSource = dimension == f_46429_ ? BiomeSource.single("nether_wastes")
                : dimension == f_46430_ ? BiomeSource.single("the_end") : BiomeSource.overworld();
    }

    private static ResourceKey<Level> dim(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name));
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_5776_() { return f_46443_; }

    public RandomSource m_213780_() { return f_46441_; }

    public abstract MinecraftServer m_7654_();

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    public boolean m_46471_() { return raining; }

    public int m_141937_() { return MIN_Y; }

    public int m_151558_() { return MAX_Y; }

    public BiomeSource biomeSource() { return biomeSource; }

    // ---------------- blocks ----------------

    private static long pack(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /** The superflat state at height y. */
    public static BlockState flatState(int y) {
        if (y == MIN_Y) return Blocks.f_50752_.m_49966_();
        if (y < MIN_Y || y > GROUND_Y) return Blocks.f_50016_.m_49966_();
        if (y == GROUND_Y) return Blocks.f_50440_.m_49966_();
        if (y >= GROUND_Y - 3) return Blocks.f_50493_.m_49966_();
        return Blocks.f_50069_.m_49966_();
    }

    public BlockState getBlockState(int x, int y, int z) {
        // Cells outside the build height give plain air here, whereas Minecraft returns void air
        // for them.
        if (y < MIN_Y || y >= MAX_Y) return Blocks.f_50016_.m_49966_();
        BlockState s = blocks.get(pack(x, y, z));
        return s != null ? s : flatState(y);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return getBlockState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /**
     * The flags are ignored: no neighbour updates, block entity handling or client sync happen,
     * all of which Minecraft drives from these bits.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (y < MIN_Y || y >= MAX_Y || state == null) return false;
        if (getBlockState(x, y, z) == state) return false;
        blocks.put(pack(x, y, z), state);
        columnTop.merge(column(x, z), y, Math::max);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Removes the block: a water source stays as water, anything else becomes air. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        FluidState f = m_6425_(pos);
        // Only a water source is kept; Minecraft leaves the fluid's own legacy block, so lava and
        // flowing water survive removal there but become air here.
        BlockState left = f.m_76170_() && f.m_76152_().m_6212_(Fluids.f_76193_) ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
        return m_7731_(pos, left, 3 | (isMoving ? 64 : 0));
    }

    /** Height of the first free cell above the top block that the heightmap type counts. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        Predicate<BlockState> p = type.m_64299_();
        int top = Math.max(columnTop.getOrDefault(column(x, z), MIN_Y), GROUND_Y);
        for (int y = Math.min(top, MAX_Y - 1); y >= MIN_Y; y--)
            if (p.test(getBlockState(x, y, z))) return y + 1;
        return MIN_Y;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biomeSource.biomeAt(pos.m_123341_(), pos.m_123343_());
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Only day time feeds the difficulty here; Minecraft also weighs the chunk's inhabited
        // time and the moon phase.
        float day = Math.max(0f, Math.min(0.25f, (dayTime - 72000f) / 1440000f));
        return new DifficultyInstance(2.0f * (0.75f + day));
    }

    // ---------------- collisions ----------------

    /** Block shapes overlapping the box. */
    public List<VoxelShape> blockCollisions(AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.ceil(box.f_82291_) - 1;
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.ceil(box.f_82292_) - 1;
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.ceil(box.f_82293_) - 1;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    BlockState s = getBlockState(x, y, z);
                    VoxelShape shape = s.m_60812_(this, new BlockPos(x, y, z));
                    if (!shape.m_83281_() && shape.intersects(x, y, z, box)) out.add(shape);
                }
        return out;
    }

    /**
     * The entity is ignored; Minecraft builds its collision context from it, which matters for
     * blocks such as scaffolding.
     */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        return blockCollisions(box);
    }

    public boolean m_45772_(AABB box) {
        // Only block shapes count; Minecraft's check also fails on collidable entities such as
        // boats and, for an entity, on the world border.
        return blockCollisions(box).isEmpty();
    }

    public boolean m_45786_(Entity entity) {
        return m_45772_(entity.m_20191_());
    }

    // ---------------- chunks ----------------

    private static long chunkKey(int cx, int cz) {
        return column(cx, cz);
    }

    /** Loaded while a player of this level is within 8 chunks, while forced, or just after getChunk. */
    public boolean isChunkLoaded(int cx, int cz) {
        long k = chunkKey(cx, cz);
        if (forcedChunks.contains(k) || touchedChunks.containsKey(k)) return true;
        for (Player p : m_6907_()) {
            int pcx = ((int) Math.floor(p.m_20185_())) >> 4, pcz = ((int) Math.floor(p.m_20189_())) >> 4;
            if (Math.abs(pcx - cx) <= LOAD_RADIUS && Math.abs(pcz - cz) <= LOAD_RADIUS) return true;
        }
        return false;
    }

    public boolean m_7232_(int cx, int cz) {
        return isChunkLoaded(cx, cz);
    }

    public boolean m_46805_(BlockPos pos) {
        return isChunkLoaded(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y && m_46805_(pos);
    }

    /** Loads the chunk (it stays loaded until the end of the next tick unless a player or a ticket keeps it). */
    public LevelChunk m_6325_(int cx, int cz) {
        // A new LevelChunk object comes back on every call, whereas Minecraft hands back the one
        // chunk it holds for those coordinates.
        touchedChunks.put(chunkKey(cx, cz), gameTime + 1);
        return new LevelChunk(this, cx, cz);
    }

    public Set<Long> forcedChunks() {
        return java.util.Collections.unmodifiableSet(forcedChunks);
    }

    // ---------------- entities ----------------

    /** Adds an entity (posting EntityJoinLevelEvent); false when cancelled or its UUID is taken. */
    protected boolean addEntity(Entity e, boolean postEvent) {
        if (e == null || e.m_213877_() || byUuid.containsKey(e.m_20148_())) return false;
        if (postEvent && MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        byId.put(e.m_19879_(), e);
        byUuid.put(e.m_20148_(), e);
        return true;
    }

    /** Host: takes an entity out of this level (players logging out, entities changing level). */
    public void removeEntity(Entity e) {
        entities.remove(e);
        byId.remove(e.m_19879_(), e);
        byUuid.remove(e.m_20148_(), e);
    }

    public boolean m_7967_(Entity e) {
        return false;
    }

    public List<Entity> entities() {
        List<Entity> l = new ArrayList<>();
        for (Entity e : entities) if (!e.m_213877_()) l.add(e);
        return l;
    }

    public Entity m_6815_(int id) {
        Entity e = byId.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    public Entity entityByUuid(UUID id) {
        Entity e = byUuid.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    private static boolean overlaps(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_ && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            if (!clazz.isInstance(e) || e.m_213877_() || !overlaps(e.m_20191_(), box)) continue;
            T t = clazz.cast(e);
            if (filter == null || filter.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) {
        return m_6443_(clazz, box, e -> true);
    }

    /** Entities other than {@code except} whose boxes overlap. */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && (filter == null || filter.test(e)));
    }

    public abstract List<? extends Player> m_6907_();

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Nearest non-spectator player within maxDist (any distance when maxDist is negative). */
    public Player m_45930_(Entity from, double maxDist) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || p.m_213877_()) continue;
            double dx = p.m_20185_() - from.m_20185_(), dy = p.m_20186_() - from.m_20186_(), dz = p.m_20189_() - from.m_20189_();
            double d = dx * dx + dy * dy + dz * dz;
            if ((maxDist < 0 || d < maxDist * maxDist) && d < bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    public void m_7605_(Entity e, byte event) {
        entityEvents.add(new int[]{e.m_19879_(), event});
    }

    // ---------------- sounds, particles, explosions ----------------

    /** Host: counts a sound by name and prints it under the "sound" tag. */
    public void recordSound(String name, double x, double y, double z, float volume, float pitch) {
        soundCounts.merge(name, 1, Integer::sum);
        Console.show("sound", String.format("%s at %.1f %.1f %.1f vol %.2f pitch %.2f", name, x, y, z, volume, pitch));
    }

    /** Host: counts particles by name. */
    public void recordParticles(ParticleOptions p, int count) {
        particleCounts.merge(String.valueOf(p.m_6012_()), count, Integer::sum);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        recordSound(String.valueOf(sound.m_11660_()), x, y, z, volume, pitch);
    }

    public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) {
        recordParticles(p, 1);
    }

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion ex = new Explosion(this, source, x, y, z, radius, interaction);
        ex.explode();
        return ex;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    // ---------------- ticking ----------------

    /** Host: one game tick of time, weather and entities. */
    public void tick() {
        gameTime++;
        dayTime++;
        if (rainTime > 0 && --rainTime == 0) {
            raining = false;
            thundering = false;
        }
        if (clearWeatherTime > 0) clearWeatherTime--;
        List<Entity> snapshot = new ArrayList<>(entities);
        for (Entity e : snapshot) {
            if (e.m_213877_()) continue;
            if (!(e instanceof Player) && !isChunkLoaded(((int) Math.floor(e.m_20185_())) >> 4, ((int) Math.floor(e.m_20189_())) >> 4))
                continue;
            e.tickInLevel();
        }
        entities.removeIf(e -> {
            if (!e.m_213877_()) return false;
            byId.remove(e.m_19879_(), e);
            byUuid.remove(e.m_20148_(), e);
            return true;
        });
        touchedChunks.values().removeIf(t -> t < gameTime);
    }
}
