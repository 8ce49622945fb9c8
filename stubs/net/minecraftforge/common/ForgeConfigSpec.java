// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.common;

import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private final Map<String, String> comments;
    private ModConfig config;
    private String savedText;
    private int saveCount;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values, Map<String, String> comments) {
        this.values = values;
        this.comments = comments;
        for (ConfigValue<?> v : values.values()) v.spec = this;
    }

    public void setConfig(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() {
        return config;
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public String getComment(String path) {
        return comments.get(path);
    }

    /** Writes the current values as the config file's text (kept, not written to disk). */
    public void save() {
        StringBuilder sb = new StringBuilder();
        String section = "";
        for (Map.Entry<String, ConfigValue<?>> e : values.entrySet()) {
            String path = e.getKey();
            int dot = path.lastIndexOf('.');
            String sec = dot < 0 ? "" : path.substring(0, dot);
            if (!sec.equals(section)) {
                sb.append('[').append(sec).append("]\n");
                section = sec;
            }
            String c = comments.get(path);
            if (c != null) for (String line : c.split("\n")) sb.append("#").append(line).append('\n');
            Object v = e.getValue().get();
            sb.append(dot < 0 ? path : path.substring(dot + 1)).append(" = ")
                    .append(v instanceof String ? "\"" + v + "\"" : String.valueOf(v)).append('\n');
        }
        savedText = sb.toString();
        saveCount++;
    }

    public String getSavedText() {
        return savedText;
    }

    public int getSaveCount() {
        return saveCount;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(name.split("\\.")));
            String path = String.join(".", full);
            value.path = path;
            values.put(path, value);
            if (pendingComment != null) comments.put(path, pendingComment);
            pendingComment = null;
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, new ConfigValue<>(defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values), new LinkedHashMap<>(comments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;
        String path;
        ForgeConfigSpec spec;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            if (spec == null) throw new IllegalStateException("Config value " + path + " is not in a built spec");
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void set(Integer value) {
            // Out-of-range values are replaced with the default here: with range 1 to 10 and
            // default 5, set(12) stores 5; Forge's IntValue does not override set, so Forge stores
            // the value unchecked.
            super.set(value < min || value > max ? getDefault() : value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void set(Double value) {
            // Same replacement as IntValue.set, e.g. range 0.0 to 1.0 with default 0.5 turns
            // set(1.5) into 0.5; Forge stores the value unchecked.
            super.set(value < min || value > max ? getDefault() : value);
        }
    }
}
