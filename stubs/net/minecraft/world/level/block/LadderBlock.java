// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LadderBlock extends Block {
    public static final DirectionProperty f_54337_ = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty f_54338_ = BlockStateProperties.WATERLOGGED;

    public LadderBlock(Properties properties) {
        super(properties);
        declare(f_54337_, Direction.NORTH);
        declare(f_54338_, false);
    }

    /** A thin plate against the wall the ladder faces away from. */
    @Override public VoxelShape collisionShape(BlockState s) {
        return switch (s.m_61143_(f_54337_)) {
            case NORTH -> VoxelShape.box(0, 0, 0.8125, 1, 1, 1);
            case SOUTH -> VoxelShape.box(0, 0, 0, 1, 1, 0.1875);
            case WEST -> VoxelShape.box(0.8125, 0, 0, 1, 1, 1);
            default -> VoxelShape.box(0, 0, 0, 0.1875, 1, 1);
        };
    }
}
