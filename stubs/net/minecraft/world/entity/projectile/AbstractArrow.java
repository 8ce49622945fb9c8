// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    protected int inGroundTime;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private byte pierceLevel;
    private final Set<Integer> pierced = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) this.f_36705_ = Pickup.ALLOWED;
    }

    /**
     * Registers no synced data, unlike Minecraft's arrow, which syncs its flags and pierce level
     * here.
     */
    protected void m_8097_() {
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    public double m_36789_() {
        return baseDamage;
    }

    public void m_36767_(byte level) {
        this.pierceLevel = level;
    }

    public byte getPierceLevel() {
        return pierceLevel;
    }

    protected abstract ItemStack m_7941_();

    /**
     * Returns null, so landing makes no sound in this stub, where Minecraft's arrow plays its hit
     * sound by default.
     */
    protected SoundEvent m_7239_() {
        return null;
    }

    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            if (!m_9236_().f_46443_ && ++inGroundTime >= 1200) m_146870_();
            return;
        }
        Vec3 from = m_20182_();
        Vec3 v = m_20184_();
        Vec3 to = from.m_82549_(v);
        if (!m_9236_().f_46443_) {
            HitResult hit = findHit(from, to);
            if (hit != null) {
                m_6532_(hit);
                if (f_36703_ || m_213877_()) return;
                v = m_20184_();
                to = from.m_82549_(v);
            }
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // Uses air drag even in water, and crits are not modelled, unlike Minecraft's arrow.
        v = v.m_82490_(0.99);
        if (!m_20068_()) v = v.m_82520_(0, -0.05, 0);
        m_20256_(v);
        faceMotion(v);
    }

    @Override
    protected boolean m_5603_(Entity e) {
        return super.m_5603_(e) && !pierced.contains(e.m_19879_());
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        float damage = (float) Math.ceil(Math.max(0.0, m_20184_().m_82553_() * baseDamage));
        if (target.m_6469_(damageSource(), damage)) {
            if (pierced.size() < pierceLevel) pierced.add(target.m_19879_());
            else m_146870_();
        } else {
            // Only scales speed to bounce back; Minecraft's arrow also turns its yaw by 180
            // degrees.
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        Vec3 at = hit.m_82450_();
        Vec3 back = m_20184_().m_82541_().m_82490_(0.05);
        m_6034_(at.f_82479_ - back.f_82479_, at.f_82480_ - back.f_82480_, at.f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
        inGroundTime = 0;
        pierced.clear();
        SoundEvent s = m_7239_();
        if (s != null) m_5496_(s, 1.0F, 1.2F);
    }

    /** A player walking into a grounded arrow picks it up as the pickup rule allows. */
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || !f_36703_ || m_213877_()) return;
        boolean taken = switch (f_36705_) {
            case ALLOWED -> player.m_150109_().m_36054_(m_7941_());
            case CREATIVE_ONLY -> player.m_150110_().f_35937_;
            case DISALLOWED -> false;
        };
        if (taken) m_146870_();
    }

    /**
     * Saves no in-ground timer, so a reloaded arrow restarts its 1200-tick count, unlike
     * Minecraft, which saves it.
     */
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128405_("PierceLevel", pierceLevel);
        tag.m_128405_("pickup", f_36705_.ordinal());
    }

    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        f_36703_ = tag.m_128471_("inGround");
        pierceLevel = (byte) tag.m_128451_("PierceLevel");
        f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128451_("pickup")))];
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
