// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * No stair shape property is declared, so every stair is straight; Minecraft also has inner and
 * outer corner shapes that change collision and sturdy faces.
 */
public class StairBlock extends Block {
    public static final DirectionProperty f_56841_ = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Half> f_56842_ = BlockStateProperties.HALF;
    public static final BooleanProperty f_56844_ = BlockStateProperties.WATERLOGGED;

    public StairBlock(Properties properties) {
        super(properties);
        declare(f_56841_, Direction.NORTH);
        declare(f_56842_, Half.BOTTOM);
        declare(f_56844_, false);
    }

    /** The slab half and the full-height back half on the facing side. */
    @Override public VoxelShape collisionShape(BlockState s) {
        boolean top = s.m_61143_(f_56842_) == Half.TOP;
        double y0 = top ? 0.5 : 0, y1 = top ? 1 : 0.5;
        VoxelShape slab = VoxelShape.box(0, y0, 0, 1, y1, 1);
        VoxelShape back = switch (s.m_61143_(f_56841_)) {
            case NORTH -> VoxelShape.box(0, 0, 0, 1, 1, 0.5);
            case SOUTH -> VoxelShape.box(0, 0, 0.5, 1, 1, 1);
            case WEST -> VoxelShape.box(0, 0, 0, 0.5, 1, 1);
            default -> VoxelShape.box(0.5, 0, 0, 1, 1, 1);
        };
        return VoxelShape.or(slab, back);
    }

    @Override public boolean faceSturdy(BlockState s, Direction face) {
        if (face == Direction.DOWN) return s.m_61143_(f_56842_) == Half.BOTTOM;
        if (face == Direction.UP) return s.m_61143_(f_56842_) == Half.TOP;
        return face == s.m_61143_(f_56841_);
    }
}
