// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean wanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.wanted = true;
    }

    public void tick() {
        if (!wanted) return;
        wanted = false;
        double dx = wantedX - mob.m_20185_();
        double dy = wantedY - mob.m_20186_();
        double dz = wantedZ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 1.0E-4) return;
        // Minecraft sets the mob's forward speed and lets travel apply physics, while this stub
        // moves it straight by speed times modifier, capped at the remaining distance.
        double step = Math.min(dist, speedModifier * mob.m_21133_(Attributes.f_22279_));
        mob.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        mob.m_6478_(MoverType.SELF, new Vec3(dx / dist * step, 0, dz / dist * step));
        if (dy > 0.5 && mob.m_20096_()) {
            Vec3 v = mob.m_20184_();
            mob.m_20334_(v.f_82479_, 0.42, v.f_82481_);
        }
    }
}
