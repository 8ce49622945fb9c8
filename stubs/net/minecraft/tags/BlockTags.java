// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

/**
 * Tag members here are fixed lists, partly built from eight wood names, while Minecraft reads
 * block tags from data packs instead.
 */
public class BlockTags {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};

    private static String[] woods(String fmt) {
        String[] r = new String[WOODS.length];
        for (int i = 0; i < r.length; i++) r[i] = fmt.replace("%", WOODS[i]);
        return r;
    }

    public static final TagKey<Block> f_13106_ = TagKey.bind(Registries.BLOCK, "logs", TagKey.join(
            woods("%_log"), woods("%_wood"), woods("stripped_%_log"), woods("stripped_%_wood"),
            new String[]{"crimson_stem", "warped_stem", "crimson_hyphae", "warped_hyphae", "stripped_crimson_stem",
                    "stripped_warped_stem", "stripped_crimson_hyphae", "stripped_warped_hyphae", "bamboo_block", "stripped_bamboo_block"}));
    public static final TagKey<Block> f_13035_ = TagKey.bind(Registries.BLOCK, "leaves", TagKey.join(
            woods("%_leaves"), new String[]{"azalea_leaves", "flowering_azalea_leaves"}));
    public static final TagKey<Block> f_13041_ = TagKey.bind(Registries.BLOCK, "flowers",
            "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip", "white_tulip",
            "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower", "sunflower",
            "lilac", "peony", "rose_bush", "pitcher_plant", "flowering_azalea_leaves", "flowering_azalea",
            "mangrove_propagule", "cherry_leaves", "pink_petals");
}
