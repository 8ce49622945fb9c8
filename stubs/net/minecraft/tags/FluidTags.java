// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagKey.bind(Registries.FLUID, "water", "water", "flowing_water");
    public static final TagKey<Fluid> f_13132_ = TagKey.bind(Registries.FLUID, "lava", "lava", "flowing_lava");
}
