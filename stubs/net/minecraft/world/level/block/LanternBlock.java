// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LanternBlock extends Block {
    public static final BooleanProperty f_153459_ = BlockStateProperties.HANGING;
    public static final BooleanProperty f_153460_ = BlockStateProperties.WATERLOGGED;

    public LanternBlock(Properties properties) {
        super(properties);
        declare(f_153459_, false);
        declare(f_153460_, false);
    }

    /**
     * One box of full width in each case; Minecraft narrows the lantern's top part.
     */
    @Override public VoxelShape collisionShape(BlockState s) {
        return s.m_61143_(f_153459_) ? VoxelShape.box(0.3125, 0.0625, 0.3125, 0.6875, 0.625, 0.6875)
                : VoxelShape.box(0.3125, 0, 0.3125, 0.6875, 0.5625, 0.6875);
    }
}
