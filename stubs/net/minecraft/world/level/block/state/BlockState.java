// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = java.util.Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block b) { return block == b; }

    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK.m_7981_(block)); }

    public boolean m_60795_() { return block.properties().shape == BlockBehaviour.Shape.AIR; }

    /** isSolid: a collision shape that is not small. */
    public boolean m_280296_() {
        BlockBehaviour.Shape s = block.properties().shape;
        return s == BlockBehaviour.Shape.FULL || s == BlockBehaviour.Shape.PARTIAL;
    }

    /** Host: blocks motion (heightmaps MOTION_BLOCKING / OCEAN_FLOOR). */
    public boolean blocksMotion() { return m_280296_(); }

    public boolean m_60815_() { return block.properties().occludes; }

    public boolean m_247087_() { return block.properties().replaceable; }

    public int m_60791_() { return block.lightEmission(this); }

    public FluidState m_60819_() { return block.fluidState(this); }

    /**
     * Level and position are ignored, so a shape cannot vary with location, unlike Minecraft,
     * where a block may use both.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.collisionShape(this); }

    /**
     * Level and position are ignored here too, though Minecraft passes them to the block's support
     * shape.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.faceSturdy(this, face); }

    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return p.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        if (value.equals(values.get(p))) return this;
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, value);
        return block.stateWith(m);
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder(block.toString());
        if (!values.isEmpty()) {
            sb.append('[');
            values.forEach((k, v) -> sb.append(k.m_61708_()).append('=').append(String.valueOf(v).toLowerCase()).append(','));
            sb.setCharAt(sb.length() - 1, ']');
        }
        return sb.toString();
    }
}
