// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter, ResourceLocation name) {
        super(overrideLimiter, name);
    }

    public SimpleParticleType m_6012_() {
        return this;
    }

    public String m_5944_() {
        return String.valueOf(name());
    }
}
