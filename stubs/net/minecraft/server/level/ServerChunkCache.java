// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * It only hands out a generator and a random state; Minecraft's chunk cache also loads, ticks and
 * saves chunks.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState = new RandomState();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.generator = new ChunkGenerator(level.biomeSource());
    }

    public ServerLevel level() { return level; }

    public ChunkGenerator m_8481_() { return generator; }

    public RandomState m_214994_() { return randomState; }
}
