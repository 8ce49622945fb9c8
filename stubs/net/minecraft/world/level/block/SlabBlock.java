// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> f_56353_ = BlockStateProperties.SLAB_TYPE;
    public static final BooleanProperty f_56354_ = BlockStateProperties.WATERLOGGED;

    public SlabBlock(Properties properties) {
        super(properties);
        declare(f_56353_, SlabType.BOTTOM);
        declare(f_56354_, false);
    }

    @Override public VoxelShape collisionShape(BlockState s) {
        return switch (s.m_61143_(f_56353_)) {
            case BOTTOM -> VoxelShape.box(0, 0, 0, 1, 0.5, 1);
            case TOP -> VoxelShape.box(0, 0.5, 0, 1, 1, 1);
            default -> VoxelShape.block();
        };
    }

    @Override public boolean faceSturdy(BlockState s, Direction face) {
        return switch (s.m_61143_(f_56353_)) {
            case BOTTOM -> face == Direction.DOWN;
            case TOP -> face == Direction.UP;
            default -> true;
        };
    }

    @Override public FluidState fluidState(BlockState s) {
        // A double slab gives the empty fluid here whatever WATERLOGGED holds, while the game's
        // slab gives still water when WATERLOGGED is true and super's result otherwise.
        return s.m_61143_(f_56353_) != SlabType.DOUBLE ? super.fluidState(s) : Fluids.f_76191_.m_76145_();
    }
}
