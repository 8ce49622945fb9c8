// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

/**
 * A fixed member list here; Minecraft loads item tags from data packs.
 */
public class ItemTags {
    public static final TagKey<Item> f_13145_ = TagKey.bind(Registries.ITEM, "flowers",
            "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip", "white_tulip",
            "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower", "sunflower",
            "lilac", "peony", "rose_bush", "pitcher_plant", "flowering_azalea_leaves", "flowering_azalea",
            "mangrove_propagule", "cherry_leaves", "pink_petals");
}
