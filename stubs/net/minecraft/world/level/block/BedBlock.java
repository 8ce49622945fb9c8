// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> f_49440_ = BlockStateProperties.BED_PART;
    public static final BooleanProperty f_49441_ = BlockStateProperties.OCCUPIED;

    public BedBlock(Properties properties) {
        super(properties);
        declare(f_49440_, BedPart.FOOT);
        declare(f_49441_, false);
    }

    /**
     * One solid box whatever the facing or part; Minecraft's bed shape stands on corner legs.
     */
    @Override public VoxelShape collisionShape(BlockState s) {
        return VoxelShape.box(0, 0, 0, 1, 0.5625, 1);
    }
}
