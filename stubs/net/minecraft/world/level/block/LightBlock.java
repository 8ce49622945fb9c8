// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = BlockStateProperties.LEVEL;
    public static final BooleanProperty f_153658_ = BlockStateProperties.WATERLOGGED;

    public LightBlock(Properties properties) {
        super(properties);
        declare(f_153657_, 15);
        declare(f_153658_, false);
    }

    @Override public int lightEmission(BlockState s) {
        return s.m_61143_(f_153657_);
    }
}
