// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Supplier<? extends Value<?>>> DEFAULTS = new LinkedHashMap<>();
    /**
     * Only keepInventory is registered in this stub; Minecraft defines many more rules.
     */
    public static final Key<BooleanValue> f_46133_ = register("keepInventory", () -> new BooleanValue(false));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        DEFAULTS.forEach((k, s) -> rules.put(k, s.get()));
    }

    private static <T extends Value<T>> Key<T> register(String id, Supplier<T> factory) {
        Key<T> k = new Key<>(id);
        DEFAULTS.put(k, factory);
        return k;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    public Map<Key<?>, Value<?>> all() {
        return java.util.Collections.unmodifiableMap(rules);
    }

    public static final class Key<T extends Value<T>> {
        private final String id;

        Key(String id) {
            this.id = id;
        }

        public String m_46328_() { return id; }

        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String m_5831_();
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean m_46223_() { return value; }

        /**
         * The server argument is ignored here; Minecraft also fires the rule's change callback
         * with it.
         */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
        }

        @Override public String m_5831_() { return Boolean.toString(value); }
    }
}
