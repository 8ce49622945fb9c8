// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only empty, water and flowing water are registered here; Minecraft also registers lava and
 * flowing lava.
 */
public class Fluids {
    public static final Fluid f_76191_ = register("empty", new Fluid());
    public static final FlowingFluid f_76192_ = register("flowing_water", new FlowingFluid(false));
    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid(true));

    static {
        FlowingFluid.pair(f_76193_, f_76192_);
    }

    private static <T extends Fluid> T register(String name, T fluid) {
        return BuiltInRegistries.FLUID.register(new ResourceLocation("minecraft", name), fluid);
    }
}
