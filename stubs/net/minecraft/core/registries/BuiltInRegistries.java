// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> BY_KEY = new LinkedHashMap<>();

    /**
     * These are all plain registries here, so an unknown id gives null. In Minecraft the block,
     * item, fluid and entity type registries are defaulted and give air, air, empty and pig
     * instead. Minecraft also freezes its built-in registries after bootstrap, which never happens
     * here.
     */
    public static final MappedRegistry<Block> BLOCK = make(Registries.BLOCK);
    public static final MappedRegistry<Item> ITEM = make(Registries.ITEM);
    public static final MappedRegistry<EntityType<?>> f_256780_ = make(Registries.ENTITY_TYPE);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE);
    public static final MappedRegistry<Fluid> FLUID = make(Registries.FLUID);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.f_279569_);

    static {
        bootstrap();
    }

    private static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> r = new MappedRegistry<>(key);
        BY_KEY.put(key, r);
        return r;
    }

    /** Host: the built-in registry for a registry key (null when there is none). */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) BY_KEY.get(key);
    }

    /** Host: makes sure the vanilla blocks and fluids have registered themselves, and registers the vanilla entity types. */
    public static void bootstrap() {
        try {
            Class.forName("net.minecraft.world.level.material.Fluids");
            Class.forName("net.minecraft.world.level.block.Blocks");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        EntityType.VANILLA.forEach((path, type) -> {
            if (!f_256780_.m_7804_(type.getId())) f_256780_.register(type.getId(), type);
        });
    }
}
