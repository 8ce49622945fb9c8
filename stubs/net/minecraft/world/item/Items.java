// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41837_ = registerBlock("oak_log", Blocks.f_49999_);
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));

    static {
        // The flowers the item tag names, so a player can hold and hand them in.
        for (ResourceLocation id : ItemTags.f_13145_.members()) {
            if (BuiltInRegistries.ITEM.m_7745_(id) == null) Registry.m_122961_(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
        }
    }

    private static Item registerBlock(String id, Block block) {
        BlockItem item = new BlockItem(block, new Item.Properties());
        Item.f_41373_.put(block, item);
        return register(id, item);
    }

    private static Item register(String id, Item item) {
        return Registry.m_122961_(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", id), item);
    }

    /** The item's id in the item registry, or null while it is not registered. */
    @Nullable
    public static ResourceLocation keyOf(Item item) {
        return BuiltInRegistries.ITEM.m_7981_(item);
    }

    /** The item registered under the id, or air. */
    public static Item byId(ResourceLocation id) {
        Item item = BuiltInRegistries.ITEM.m_7745_(id);
        return item == null ? f_41852_ : item;
    }
}
