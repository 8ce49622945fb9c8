// Stand-in for Minecraft Forge 47 (not served here): a Forge registry seen over a vanilla one.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryView<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> registry;

    public RegistryView(ResourceKey<Registry<V>> key, Registry<V> registry) {
        this.key = key;
        this.registry = registry;
    }

    public Registry<V> getVanillaRegistry() {
        return registry;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation name, V value) {
        Registry.m_122961_(registry, name, value);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return registry.m_7804_(name);
    }

    @Override
    public V getValue(ResourceLocation name) {
        return registry.m_7745_(name);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return registry.m_7981_(value);
    }
}
