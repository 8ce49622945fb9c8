// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkSource;
    private BlockPos spawnPos = new BlockPos(0, Level.GROUND_Y + 1, 0);
    private float spawnAngle;
    /** Scheduled fluid ticks: x, y, z, due game time (no fluid flow is simulated; due ticks are dropped). */
    public final List<long[]> scheduledTicks = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override public MinecraftServer m_7654_() { return server; }

    @Override public ServerLevel m_6018_() { return this; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public BlockPos m_220360_() { return spawnPos; }

    /**
     * Only the position and angle are stored; Minecraft also moves the spawn chunk ticket and
     * sends the new spawn to players.
     */
    public void m_8733_(BlockPos pos, float angle) {
        this.spawnPos = pos.m_7949_();
        this.spawnAngle = angle;
    }

    /**
     * Minecraft also sets the thunder time to weatherTime; this stub leaves it as it was.
     */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public void setDayTime(long time) { this.dayTime = time; }

    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        scheduledTicks.add(new long[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), m_46467_() + delay});
    }

    public boolean m_8602_(int cx, int cz, boolean add) {
        // x goes in the high half and z in the low half, the reverse of Minecraft's
        // ChunkPos.asLong; no chunk tickets are added or removed either.
        long k = ((long) cx << 32) | (cz & 0xFFFFFFFFL);
        return add ? forcedChunks.add(k) : forcedChunks.remove(k);
    }

    // ---------------- entities and players ----------------

    @Override public boolean m_7967_(Entity e) {
        return addEntity(e, true);
    }

    /** Host: a player enters this level (EntityJoinLevelEvent is posted; players are not refused). */
    public void addPlayer(ServerPlayer p) {
        if (!addEntity(p, true)) addEntity(p, false);
    }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> l = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) l.add(p);
        return l;
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> l = new ArrayList<>();
        for (ServerPlayer p : m_6907_()) if (filter.test(p)) l.add(p);
        return l;
    }

    public Entity m_8791_(UUID id) {
        return entityByUuid(id);
    }

    public Iterable<Entity> m_8583_() {
        return entities();
    }

    public <T extends Entity> List<? extends T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) {
        List<T> l = new ArrayList<>();
        for (Entity e : entities()) {
            T t = test.tryCast(e);
            if (t != null && filter.test(t)) l.add(t);
        }
        return l;
    }

    /** Sends particles to the players within 32 blocks; counts them by name; answers how many players got them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        recordParticles(particle, Math.max(1, count));
        int sent = 0;
        for (ServerPlayer p : m_6907_()) {
            double ox = p.m_20185_() - x, oy = p.m_20186_() - y, oz = p.m_20189_() - z;
            if (ox * ox + oy * oy + oz * oz <= 32 * 32) sent++;
        }
        return sent;
    }

    @Override public void tick() {
        super.tick();
        long now = m_46467_();
        for (Iterator<long[]> it = scheduledTicks.iterator(); it.hasNext(); ) if (it.next()[3] <= now) it.remove();
    }
}
