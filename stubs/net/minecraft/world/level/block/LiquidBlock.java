// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = BlockStateProperties.LEVEL;
    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
        declare(f_54688_, 0);
    }

    public FlowingFluid fluid() {
        return fluid.get();
    }

    /** Level 0 is a source; 1..7 flow with less water; 8 and above fall (full, flowing). */
    @Override public FluidState fluidState(BlockState s) {
        int level = s.m_61143_(f_54688_);
        FlowingFluid f = fluid.get();
        if (level == 0) return f.m_76145_();
        if (level >= 8) return f.flowing(8, true);
        return f.flowing(8 - level, false);
    }
}
