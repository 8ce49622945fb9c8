// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;

public class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean falling;

    FluidState(Fluid fluid, int amount, boolean falling) {
        this.fluid = fluid;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid m_76152_() { return fluid; }

    public int m_76186_() { return amount; }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    public boolean m_76170_() { return fluid instanceof FlowingFluid f && f.isSourceFluid(); }

    public boolean isFalling() { return falling; }

    public float m_76182_() { return amount / 9.0F; }

    /** Height inside the block: full when the same fluid is above, else amount / 9. */
    public float m_76155_(BlockGetter level, BlockPos pos) {
        if (m_76178_()) return 0;
        FluidState above = level.m_6425_(pos.m_7494_());
        return fluid.m_6212_(above.m_76152_()) ? 1.0F : m_76182_();
    }

    public boolean m_205070_(TagKey<Fluid> tag) { return fluid.m_205067_(tag); }

    public boolean m_192917_(Fluid f) { return fluid == f; }

    @Override public String toString() { return fluid + "[amount=" + amount + (falling ? ",falling" : "") + "]"; }
}
