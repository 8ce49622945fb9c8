// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public static final Vector3f f_175788_ = new Vector3f(1f, 0f, 0f);
    public static final DustParticleOptions f_123656_ = new DustParticleOptions(f_175788_, 1f);
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01f, Math.min(4f, scale));
    }

    public Vector3f m_252837_() {
        return color;
    }

    public float m_175813_() {
        return scale;
    }

    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.f_123805_;
    }

    public String m_5944_() {
        // The numbers are written here in full float form, whereas Minecraft formats each with two
        // decimals.
        return m_6012_().name() + " " + color.x() + " " + color.y() + " " + color.z() + " " + scale;
    }
}
