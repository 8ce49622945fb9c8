package com.example.shinobiblock;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Summoned snake. It slithers along the ground toward its target (or straight ahead if
 * there is none), bites and poisons the first living entity it touches, then vanishes.
 * If it bites nothing it despawns after {@link #LIFE} ticks. It is not saved to disk.
 */
public class SnakeEntity extends Entity {
    /**
     * Compared against tick count, so it expires at tick 131.
     */
    private static final int LIFE = 130; // ~6.5 s if it never finds a foe

    private UUID owner;
    private UUID target;
    private double speed = 0.34;
    private float damage = 4f;

    public SnakeEntity(EntityType<?> type, Level level) { super(type, level); }

    /** Wires the snake to its owner + a specific target. */
    public void init(LivingEntity owner, LivingEntity target, double speed, float damage) {
        this.owner = owner == null ? null : owner.m_20148_();
        this.target = target == null ? null : target.m_20148_();
        this.speed = speed;
        this.damage = damage;
    }

    @Override protected void m_8097_() {}
    /**
     * Loading from disk removes it, so a saved snake never comes back.
     */
    @Override protected void m_7378_(CompoundTag t) { m_146870_(); }
    @Override protected void m_7380_(CompoundTag t) {}
    @Override public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        ServerLevel sl = (ServerLevel) m_9236_();
        // Expiry is checked first, so an expired snake never moves or bites.
        if (f_19797_ > LIFE) { // expire
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 0.3, m_20189_(), 10, 0.3, 0.1, 0.3, 0.03);
            m_146870_();
            return;
        }

        // The target is re-resolved each tick; a dead or missing target switches the snake to
        // moving straight ahead.
        Entity te = target == null ? null : sl.m_8791_(target);
        LivingEntity ent = te instanceof LivingEntity le && le.m_6084_() ? le : null;

        // Steer toward the target, or slither forward along its heading if it's already gone.
        Vec3 dir;
        if (ent != null) {
            // Horizontal only; the vertical part comes from the gravity below.
            dir = ent.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
        } else {
            float yaw = m_146908_();
            // Yaw 0 faces +Z, which gives this forward vector.
            dir = new Vec3(-Math.sin(Math.toRadians(yaw)), 0, Math.cos(Math.toRadians(yaw)));
        }
        // A near-zero direction (target overhead) is not normalized, and the snake keeps its
        // current yaw.
        if (dir.m_82556_() > 1.0E-4) {
            dir = dir.m_82541_();
            m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        }

        // Slither along the ground: gravity pulls it down, a small hop clears obstacles.
        double vy = m_20184_().f_82480_ - 0.08;
        // A horizontal collision triggers a hop.
        if (f_19862_) vy = 0.42; // hop small obstacles
        m_20334_(dir.f_82479_ * speed, vy, dir.f_82481_ * speed);
        m_6478_(MoverType.SELF, m_20184_());
        // Vertical speed is cleared on the ground so gravity does not build up.
        if (m_20096_()) m_20256_(m_20184_().m_82542_(1, 0, 1));

        // Trail particles.
        if (f_19797_ % 4 == 0)
            sl.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.2, m_20189_(), 1, 0.15, 0.05, 0.15, 0);

        // Bite the first living entity our body reaches, then vanish.
        Entity o = owner == null ? null : sl.m_8791_(owner);
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                m_20191_().m_82377_(0.7, 0.6, 0.7),
                x -> x.m_6084_() && !(x instanceof WaveFoeEntity) && !(x instanceof AllyNinjaEntity))) {
            // The owner is credited only if it is a loaded living entity; otherwise a generic
            // source is used.
            DamageSource src = (o instanceof LivingEntity lo) ? m_269291_().m_269333_(lo) : m_269291_().m_269425_();
            e.m_6469_(src, damage);
            // 100 ticks (5 s) at amplifier 0.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
            sl.m_8767_(ParticleTypes.f_123771_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 12, 0.3, 0.4, 0.3, 0.05);
            sl.m_5594_(null, m_20183_(), SoundEvents.f_12434_, SoundSource.HOSTILE, 1f, 0.6f);
            // The snake removes itself after the first bite, so one snake bites at most one
            // entity.
            m_146870_();
            return;
        }
    }
}
