// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Walks the mob in a straight line toward a point or an entity, through its move control. */
public class PathNavigation {
    protected final Mob mob;
    protected double targetX;
    protected double targetY;
    protected double targetZ;
    protected Entity targetEntity;
    protected double speedModifier;
    protected boolean active;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speed;
        this.active = true;
        // Always true here; the game returns false when no path is found.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.targetEntity = entity;
        return true;
    }

    public boolean m_26571_() {
        return !active;
    }

    public void m_26573_() {
        active = false;
        targetEntity = null;
    }

    public void tick() {
        if (!active) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) { m_26573_(); return; }
            targetX = targetEntity.m_20185_();
            targetY = targetEntity.m_20186_();
            targetZ = targetEntity.m_20189_();
        }
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double reach = targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.3 : 0.3;
        if (dx * dx + dz * dz <= reach * reach) { m_26573_(); return; }
        mob.getMoveControl().setWantedPosition(targetX, targetY, targetZ, speedModifier);
    }
}
