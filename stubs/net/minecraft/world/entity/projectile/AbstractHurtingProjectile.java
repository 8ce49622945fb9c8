// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A projectile pushed along by a constant acceleration (fireballs). */
public abstract class AbstractHurtingProjectile extends Projectile {
    public double xPower;
    public double yPower;
    public double zPower;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
                                        double dx, double dy, double dz, Level level) {
        this(type, level);
        m_7678_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
        m_5602_(shooter);
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d != 0.0) {
            xPower = dx / d * 0.1;
            yPower = dy / d * 0.1;
            zPower = dz / d * 0.1;
        }
    }

    protected void m_8097_() {
    }

    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ > 600) {
            m_146870_();
            return;
        }
        Vec3 from = m_20182_();
        Vec3 v = m_20184_();
        if (!m_9236_().f_46443_) {
            HitResult hit = findHit(from, from.m_82549_(v));
            if (hit != null) {
                m_6532_(hit);
                if (m_213877_()) return;
            }
        }
        Vec3 to = from.m_82549_(v);
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // Applies 0.95 drag even in water, where Minecraft's fireball slows by 0.8.
        m_20256_(v.m_82520_(xPower, yPower, zPower).m_82490_(0.95));
        faceMotion(v);
    }

    /**
     * Writes three separate doubles, where Minecraft saves the push as one list named power.
     */
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_("xPower", xPower);
        tag.m_128347_("yPower", yPower);
        tag.m_128347_("zPower", zPower);
    }

    public void m_7378_(CompoundTag tag) {
        xPower = tag.m_128459_("xPower");
        yPower = tag.m_128459_("yPower");
        zPower = tag.m_128459_("zPower");
    }
}
