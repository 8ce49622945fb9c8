// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Host: declares a state property with its default value (called from constructors). */
    protected <T extends Comparable<T>> void declare(Property<T> p, T value) {
        defaults.put(p, value);
        defaultState = null;
    }

    public final BlockState m_49966_() {
        if (defaultState == null) defaultState = stateWith(defaults);
        return defaultState;
    }

    /** Host: the one state of this block with exactly these property values. */
    public BlockState stateWith(Map<Property<?>, Comparable<?>> values) {
        Map<Property<?>, Comparable<?>> ordered = new LinkedHashMap<>();
        for (Property<?> p : defaults.keySet()) if (values.containsKey(p)) ordered.put(p, values.get(p));
        return states.computeIfAbsent(ordered, m -> new BlockState(this, m));
    }

    public boolean hasProperty(Property<?> p) {
        return defaults.containsKey(p);
    }

    public Item m_5456_() {
        return BuiltInRegistries.ITEM.m_7745_(BuiltInRegistries.BLOCK.m_7981_(this));
    }

    /** Host: the fluid held in this state (waterlogged states hold still water). */
    public FluidState fluidState(BlockState s) {
        if (s.m_61138_(BlockStateProperties.WATERLOGGED) && s.m_61143_(BlockStateProperties.WATERLOGGED))
            return Fluids.f_76193_.m_76145_();
        return Fluids.f_76191_.m_76145_();
    }

    public int lightEmission(BlockState s) {
        return properties.light;
    }

    public VoxelShape collisionShape(BlockState s) {
        // Shapes come from a coarse category in the properties rather than from each block's own
        // shape, as they do in Minecraft.
        switch (properties.shape) {
            case FULL: return VoxelShape.block();
            case PARTIAL: return VoxelShape.box(0, 0, 0, 1, 0.875, 1);
            case SMALL: return VoxelShape.box(0.3125, 0, 0.3125, 0.6875, 0.5, 0.6875);
            default: return VoxelShape.empty();
        }
    }

    public boolean faceSturdy(BlockState s, Direction face) {
        // Minecraft checks the shape of the given face, so partial blocks can still have sturdy
        // faces there.
        return properties.shape == Shape.FULL;
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
        return "Block{" + (id == null ? "?" : id) + "}";
    }
}
