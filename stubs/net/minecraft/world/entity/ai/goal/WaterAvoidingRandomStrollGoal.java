// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

/** Now and then walks to a random dry spot up to 10 blocks away (inside the mob's restriction, if any). */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speedModifier = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft also refuses a ridden mob or one idle 100 ticks, searches 15 blocks when in
        // water and ranks spots by walk target value, while this stub takes the first dry column.
        if (mob.m_217043_().m_188503_(120) != 0) return false;
        double cx = mob.m_20185_(), cz = mob.m_20189_();
        if (mob.m_21536_() && mob.getRestrictCenter() != null) {
            BlockPos c = mob.getRestrictCenter();
            double r = mob.getRestrictRadius();
            if ((cx - c.m_123341_()) * (cx - c.m_123341_()) + (cz - c.m_123343_()) * (cz - c.m_123343_()) > r * r) {
                cx = c.m_123341_() + 0.5;
                cz = c.m_123343_() + 0.5;
            }
        }
        for (int i = 0; i < 10; i++) {
            int x = (int) Math.floor(cx) + mob.m_217043_().m_188503_(21) - 10;
            int z = (int) Math.floor(cz) + mob.m_217043_().m_188503_(21) - 10;
            int y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (Math.abs(y - mob.m_20186_()) > 7) continue;
            if (!mob.m_9236_().m_6425_(new BlockPos(x, y, z)).m_76178_()) continue;
            wantedX = x + 0.5;
            wantedY = y;
            wantedZ = z + 0.5;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }
}
