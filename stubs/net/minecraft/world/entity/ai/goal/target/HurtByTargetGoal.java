// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Targets whatever last hurt the mob. */
public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY = TargetingConditions.forCombat().ignoreLineOfSight();
    private final Class<?>[] toIgnoreDamage;
    private LivingEntity reactedTo;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null || attacker == f_26135_.m_5448_()) return false;
        // Judged by the hurt timer here; the game compares the mob's last-hurt timestamp with the
        // one it last reacted to.
        if (attacker == reactedTo && f_26135_.f_20916_ <= 0) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return m_26150_(attacker, HURT_BY);
    }

    @Override
    public void m_8056_() {
        targetMob = f_26135_.m_21188_();
        reactedTo = targetMob;
        f_26135_.m_6710_(targetMob);
        super.m_8056_();
    }
}
