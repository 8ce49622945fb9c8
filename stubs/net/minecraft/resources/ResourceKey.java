// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new HashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return create(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation registryName) {
        return create(new ResourceLocation("minecraft", "root"), registryName);
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> ResourceKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        String k = registryName + ":" + location;
        return (ResourceKey<T>) VALUES.computeIfAbsent(k, s -> new ResourceKey<>(registryName, location));
    }

    public ResourceLocation m_135782_() { return location; }

    public ResourceLocation m_211136_() { return registryName; }

    public boolean m_135783_(ResourceKey<? extends Registry<?>> registry) {
        return registryName.equals(registry.m_135782_());
    }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
