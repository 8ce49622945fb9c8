// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps one key per registry and location, as Minecraft's does, but also stores its own member
 * ids, which Minecraft keeps in the registry instead; contains gives false for null.
 */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new HashMap<>();
    public final ResourceKey<? extends Registry<T>> f_203867_;
    public final ResourceLocation f_203868_;
    private final Set<ResourceLocation> members = new LinkedHashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.f_203867_ = registry;
        this.f_203868_ = location;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) VALUES.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
    }

    /** Host table: adds member ids ("minecraft:" is assumed when no namespace is given). */
    public TagKey<T> add(String... ids) {
        for (String id : ids) members.add(id.contains(":") ? new ResourceLocation(id) : new ResourceLocation("minecraft", id));
        return this;
    }

    /** Host table: whether the entry with this id is in the tag. */
    public boolean contains(ResourceLocation id) {
        return id != null && members.contains(id);
    }

    public Set<ResourceLocation> members() {
        return java.util.Collections.unmodifiableSet(members);
    }

    static <T> TagKey<T> bind(ResourceKey<? extends Registry<T>> registry, String name, String... ids) {
        return m_203882_(registry, new ResourceLocation("minecraft", name)).add(ids);
    }

    static String[] join(String[]... parts) {
        return Arrays.stream(parts).flatMap(Arrays::stream).toArray(String[]::new);
    }

    @Override public String toString() { return "TagKey[" + f_203867_.m_135782_() + " / " + f_203868_ + "]"; }
}
