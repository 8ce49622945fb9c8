// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Base of the goals that choose the mob's target; keeps it while it is valid and near enough. */
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean mustSee;
    protected final boolean mustReach;
    protected LivingEntity targetMob;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    protected double getFollowDistance() {
        return f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        if (t == null) t = targetMob;
        if (t == null || !t.m_6084_() || t.m_5833_()) return false;
        // There is no team check here, unlike the game, which drops a target on the mob's own
        // team.
        if (!TargetingConditions.f_26872_.test(null, t)) return false;
        double d = getFollowDistance();
        if (f_26135_.m_20280_(t) > d * d) return false;
        if (mustSee) {
            if (f_26135_.m_142582_(t)) unseenTicks = 0;
            else if (++unseenTicks > 60) return false;
        }
        f_26135_.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void stop() {
        f_26135_.m_6710_(null);
        targetMob = null;
    }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(f_26135_, target)) return false;
        // mustReach is never tested here, and the restriction admits twice the radius; the game
        // tests the target's block against the radius itself.
        return !f_26135_.m_21536_() || f_26135_.getRestrictCenter() == null
                || target.m_20275_(f_26135_.getRestrictCenter().m_123341_() + 0.5, f_26135_.getRestrictCenter().m_123342_(),
                        f_26135_.getRestrictCenter().m_123343_() + 0.5) <= f_26135_.getRestrictRadius() * f_26135_.getRestrictRadius() * 4;
    }
}
