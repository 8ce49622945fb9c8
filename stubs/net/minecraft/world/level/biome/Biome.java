// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.biome;

public class Biome {
    private final String name;

    public Biome(String name) {
        this.name = name;
    }

    @Override public String toString() { return "Biome{" + name + "}"; }
}
