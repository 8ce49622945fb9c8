// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** SavedData by name; saving writes each dirty one into its tag, loading reads that tag back. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
        SavedData d = cache.get(name);
        if (d == null && saved.containsKey(name)) {
            d = loader.apply(saved.get(name));
            cache.put(name, d);
        }
        return (T) d;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T d = m_164858_(loader, name);
        if (d == null) {
            d = factory.get();
            m_164855_(name, d);
        }
        return d;
    }

    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Saves every dirty entry into its tag. */
    public void m_78151_() {
        cache.forEach((name, d) -> {
            if (d.m_77764_()) {
                saved.put(name, d.m_7176_(new CompoundTag()));
                d.m_77760_(false);
            }
        });
    }

    /** Host: forgets the live objects so the next get loads them from their saved tags. */
    public void unloadAll() {
        m_78151_();
        cache.clear();
    }

    public CompoundTag savedTag(String name) {
        return saved.get(name);
    }

    public Map<String, SavedData> loaded() {
        return java.util.Collections.unmodifiableMap(cache);
    }
}
