// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Biomes laid out over 256-block square cells: each cell takes one biome from the list, picked by a
 * hash of the cell coordinates (the cell at the origin is plains). Other dimensions hold one biome.
 */
public class BiomeSource {
    public static final MappedRegistry<Biome> BIOMES = new MappedRegistry<>(Registries.BIOME);
    public static final int CELL = 256;
    private static final List<Holder<Biome>> OVERWORLD = new ArrayList<>();

    static {
        for (String n : new String[]{"plains", "sunflower_plains", "desert", "swamp", "mangrove_swamp", "meadow",
                "cherry_grove", "grove", "snowy_slopes", "stony_shore", "beach", "badlands", "windswept_hills",
                "taiga", "jungle", "forest", "savanna"})
            OVERWORLD.add(biome(n));
        biome("nether_wastes");
        biome("the_end");
    }

    private final List<Holder<Biome>> layout;

    private BiomeSource(List<Holder<Biome>> layout) {
        this.layout = layout;
    }

    private static Holder<Biome> biome(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return BIOMES.holder(BIOMES.register(id, new Biome(name)));
    }

    public static Holder<Biome> byName(String name) {
        Biome b = BIOMES.m_7745_(new ResourceLocation("minecraft", name));
        return b == null ? null : BIOMES.holder(b);
    }

    public static BiomeSource overworld() {
        return new BiomeSource(OVERWORLD);
    }

    public static BiomeSource single(String name) {
        return new BiomeSource(List.of(byName(name)));
    }

    /** The biome at block column (x, z). */
    public Holder<Biome> biomeAt(int x, int z) {
        if (layout.size() == 1) return layout.get(0);
        long cx = Math.floorDiv(x, CELL), cz = Math.floorDiv(z, CELL);
        long h = cx * 0x9E3779B1L + cz * 0x85EBCA77L;
        h ^= h >>> 15;
        h *= 0x2C1B3C6DL;
        h ^= h >>> 12;
        return layout.get((int) Math.floorMod(h, (long) layout.size()));
    }

    /** Noise biome at quarter-resolution coordinates. */
    public Holder<Biome> m_203407_(int qx, int qy, int qz, Climate.Sampler sampler) {
        return biomeAt(qx << 2, qz << 2);
    }
}
