// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Only three registries, each a view over its vanilla built-in registry; Forge declares many more.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new RegistryView<>(Registries.ITEM, BuiltInRegistries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES =
            new RegistryView<>(Registries.ENTITY_TYPE, BuiltInRegistries.f_256780_);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS =
            new RegistryView<>(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT);
}
