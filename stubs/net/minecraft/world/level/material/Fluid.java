// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final FluidState defaultState;

    public Fluid() {
        this.defaultState = new FluidState(this, 0, false);
    }

    public FluidState m_76145_() { return defaultState; }

    public boolean m_6212_(Fluid other) { return other == this; }

    public boolean m_205067_(TagKey<Fluid> tag) { return tag.contains(BuiltInRegistries.FLUID.m_7981_(this)); }

    @Override public String toString() { return "Fluid{" + BuiltInRegistries.FLUID.m_7981_(this) + "}"; }
}
