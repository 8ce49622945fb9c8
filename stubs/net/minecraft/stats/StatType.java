// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Built from a name string, where Minecraft's takes a registry.
 */
public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> map = new IdentityHashMap<>();

    public StatType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean m_12897_(T value) {
        return map.containsKey(value);
    }

    public Stat<T> m_12902_(T value) {
        return map.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
