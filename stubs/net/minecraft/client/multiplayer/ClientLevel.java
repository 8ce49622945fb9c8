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

    @Override public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> l = new ArrayList<>();
        for (Entity e : entities) if (e instanceof AbstractClientPlayer p && !p.m_213877_()) l.add(p);
        return l;
    }
}
