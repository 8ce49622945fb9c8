// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** Walks to the target and hits it (doHurtTarget) once every 20 ticks while it is in reach. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static boolean attackable(LivingEntity t) {
        return t != null && t.m_6084_() && !t.m_5833_() && !(t instanceof Player p && p.m_7500_());
    }

    @Override
    public boolean m_8036_() {
        // Minecraft also rechecks at most every 20 ticks and needs a path to the target or the
        // target in reach, while here attackable alone decides.
        return attackable(mob.m_5448_());
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (!attackable(t)) return false;
        return followingTargetEvenIfNotSeen || !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        ticksUntilNextPathRecalculation = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        if (!attackable(mob.m_5448_())) mob.m_6710_(null);
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
        double d = mob.m_20280_(t);
        if (--ticksUntilNextPathRecalculation <= 0) {
            // Minecraft adds 10 ticks here beyond 32 blocks, or 5 beyond 16, which this stub never
            // does.
            ticksUntilNextPathRecalculation = 4 + mob.m_217043_().m_188503_(7);
            if (followingTargetEvenIfNotSeen || mob.m_142582_(t)) mob.m_21573_().m_5624_(t, speedModifier);
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + t.m_20205_();
        if (d <= reach && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            mob.m_21011_(InteractionHand.MAIN_HAND, true);
            mob.m_7327_(t);
        }
    }
}
