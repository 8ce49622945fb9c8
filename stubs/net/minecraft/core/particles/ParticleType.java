// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private final ResourceLocation name;

    public ParticleType(boolean overrideLimiter, ResourceLocation name) {
        this.overrideLimiter = overrideLimiter;
        this.name = name;
    }

    public boolean m_123742_() {
        return overrideLimiter;
    }

    /** The id this type is registered under (e.g. minecraft:flame). */
    public ResourceLocation name() {
        return name;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
