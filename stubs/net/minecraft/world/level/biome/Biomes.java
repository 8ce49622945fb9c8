// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only ten biome keys exist in this stub; Minecraft declares one for every vanilla biome.
 */
public class Biomes {
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> f_48176_ = key("sunflower_plains");
    public static final ResourceKey<Biome> f_48203_ = key("desert");
    public static final ResourceKey<Biome> f_48207_ = key("swamp");
    public static final ResourceKey<Biome> f_220595_ = key("mangrove_swamp");
    public static final ResourceKey<Biome> f_186754_ = key("meadow");
    public static final ResourceKey<Biome> f_271432_ = key("cherry_grove");
    public static final ResourceKey<Biome> f_186755_ = key("grove");
    public static final ResourceKey<Biome> f_186761_ = key("snowy_slopes");
    public static final ResourceKey<Biome> f_186760_ = key("stony_shore");

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("minecraft", name));
    }
}
