// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** Host: the server level whose chunks this client has received (null: the client's own blocks). */
    public Level chunksFrom;

    @Override public MinecraftServer m_7654_() { return null; }

    @Override
    public net.minecraft.world.level.block.state.BlockState getBlockState(int x, int y, int z) {
        return chunksFrom != null ? chunksFrom.getBlockState(x, y, z) : super.getBlockState(x, y, z);
    }

    /** Host: an entity appears on the client (EntityJoinLevelEvent is posted, as Forge does). */
    public boolean addEntity(Entity e) {
        return addEntity(e, true);
    }

    /** Host: keeps the client's clock in step with the server's. */
    public void setGameTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    private final java.util.Set<Entity> refused = new java.util.HashSet<>();

    /**
     * Host: the server's entities reach the client (single player shares the objects): each new
     * one joins here (EntityJoinLevelEvent, which may refuse it) and gone ones leave.
     */
    public void mirror(Level server) {
        for (Entity e : entities()) if (!(e instanceof AbstractClientPlayer) && e.m_9236_() != server) removeEntity(e);
        for (Entity e : new ArrayList<>(entities)) if (e.m_213877_()) removeEntity(e);
        refused.removeIf(Entity::m_213877_);
        for (Entity e : server.entities()) {
            if (e instanceof net.minecraft.world.entity.player.Player || entityByUuid(e.m_20148_()) == e || refused.contains(e)) continue;
            if (!addEntity(e, true)) refused.add(e);
        }
    }

    @Override public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> l = new ArrayList<>();
        for (Entity e : entities) if (e instanceof AbstractClientPlayer p && !p.m_213877_()) l.add(p);
        return l;
    }
}
