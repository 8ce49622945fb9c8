// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraftforge.common;

import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
}
