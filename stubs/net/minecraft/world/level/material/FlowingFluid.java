// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.material;

import java.util.HashMap;
import java.util.Map;

public class FlowingFluid extends Fluid {
    private final boolean source;
    private FlowingFluid other;
    private final FluidState sourceState;
    private final Map<Integer, FluidState> flowingStates = new HashMap<>();

    public FlowingFluid(boolean source) {
        this.source = source;
        this.sourceState = new FluidState(this, 8, false);
    }

    static void pair(FlowingFluid still, FlowingFluid flowing) {
        still.other = flowing;
        flowing.other = still;
    }

    public boolean isSourceFluid() { return source; }

    public FlowingFluid m_5615_() { return source ? this : other; }

    public FlowingFluid m_5613_() { return source ? other : this; }

    @Override public FluidState m_76145_() { return source ? sourceState : flowing(8, false); }

    @Override public boolean m_6212_(Fluid f) { return f == this || f == other; }

    /** The flowing state with this amount (1..8), falling or not. */
    public FluidState flowing(int amount, boolean falling) {
        FlowingFluid f = m_5613_();
        // Any amount is accepted and cached here, while Minecraft throws for a level outside 1 to
        // 8.
        return f.flowingStates.computeIfAbsent(amount * 2 + (falling ? 1 : 0), k -> new FluidState(f, amount, falling));
    }
}
