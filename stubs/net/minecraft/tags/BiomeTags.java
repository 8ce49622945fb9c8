// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;

/**
 * Each tag here holds a fixed list of biome ids written in code, while Minecraft fills biome tags
 * from data pack files when a world loads.
 */
public class BiomeTags {
    public static final TagKey<Biome> f_207604_ = TagKey.bind(Registries.BIOME, "is_beach", "beach", "snowy_beach");
    public static final TagKey<Biome> f_207606_ = TagKey.bind(Registries.BIOME, "is_mountain",
            "meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove");
    public static final TagKey<Biome> f_207607_ = TagKey.bind(Registries.BIOME, "is_badlands",
            "badlands", "eroded_badlands", "wooded_badlands");
    public static final TagKey<Biome> f_207608_ = TagKey.bind(Registries.BIOME, "is_hill",
            "windswept_hills", "windswept_forest", "windswept_gravelly_hills");
    public static final TagKey<Biome> f_207609_ = TagKey.bind(Registries.BIOME, "is_taiga",
            "taiga", "snowy_taiga", "old_growth_pine_taiga", "old_growth_spruce_taiga");
    public static final TagKey<Biome> f_207610_ = TagKey.bind(Registries.BIOME, "is_jungle",
            "jungle", "sparse_jungle", "bamboo_jungle");
    public static final TagKey<Biome> f_207611_ = TagKey.bind(Registries.BIOME, "is_forest",
            "forest", "flower_forest", "birch_forest", "old_growth_birch_forest", "dark_forest", "grove");
    public static final TagKey<Biome> f_215816_ = TagKey.bind(Registries.BIOME, "snow_golem_melts",
            "badlands", "eroded_badlands", "wooded_badlands", "desert", "savanna", "savanna_plateau",
            "windswept_savanna", "nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");
}
