/*
 * An entity that moves a dragon through points from KirinFx.path and makes sound and particle
 * effects along the way. On the server it runs in one of two modes. After init, it follows its own
 * path for DRAG_TICKS ticks and then calls KirinFx.impact once. After initDriven, outside code
 * places it through drive and must keep calling it. SIZE and KIND are synced data, and the client
 * reads them to draw a particle trail.
 */
package com.example.shinobiblock;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class KirinDragonEntity extends Entity {

    /**
     * Synced so the client can scale the trail's particle count and spread; it defaults to 2.0 in
     * m_8097_.
     */
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(KirinDragonEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Picks the trail particle in clientTick. The values 1, 2 and 3 each have their own type, and
     * any other value, including the default 0, uses the fallback.
     */
    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(KirinDragonEntity.class, EntityDataSerializers.f_135028_);

    public int getKind() { return this.f_19804_.m_135370_(KIND); }

    /**
     * The only place that sets driven and KIND, so a dragon started through init keeps kind 0. In
     * driven mode, serverTick skips the caster and target checks.
     */
    public void initDriven(int kind, float size) {
        this.driven = true;
        this.f_19804_.m_135381_(KIND, kind);
        this.f_19804_.m_135381_(SIZE, size);
    }

    /** Moves a driven dragon to a new point and marks it as refreshed. */
    public void drive(Vec3 to, float size) {
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        this.f_19804_.m_135381_(SIZE, size);
        // Stamps the refresh time that serverTick checks. With lastTouch at 10, reaching f_19797_
        // 15 without another drive gives a gap of 5, which is over 4, so the dragon is removed.
        this.lastTouch = this.f_19797_;
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    // ---------- Server-side state ----------
    private ServerPlayer caster;
    private LivingEntity target;
    /**
     * Keeps the last point taken from the target, so the path still has an end if the target fails
     * the m_6084_ check later.
     */
    private Vec3 ground = Vec3.f_82478_;
    private double radius;
    private float boost;
    private float power;

    // Driven mode: the dragon is steered externally each tick instead of
    // following its own path.
    private boolean driven;
    private int lastTouch;

    // ---------- Client-side trail ----------
    public final ArrayList<Vec3> trail = new ArrayList<Vec3>();

    public static final int DRAG_TICKS = 64;

    public KirinDragonEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public void init(ServerPlayer caster, LivingEntity target, double radius, float boost, float power) {
        // SIZE must be set before the path call below, because that call reads getSize.
        this.f_19804_.m_135381_(SIZE, KirinFx.sizeFor(power)); // size scales with power
        this.caster = caster;
        this.target = target;
        this.ground = target.m_20182_();
        this.radius = radius;
        this.boost = boost;
        this.power = power;
        Vec3 p = KirinFx.path(ground, 0, radius, this.getSize());
        this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            clientTick();
        } else {
            serverTick();
        }
    }

    private void serverTick() {
        if (driven) {
            // A driven dragon must be refreshed regularly; once it stops
            // being touched, despawn so it never lingers.
            if (this.f_19797_ - lastTouch > 4) {
                this.m_146870_();
            }
            return;
        }
        // Also removes a self-driven dragon that was never initialised, or one that was reloaded,
        // since no fields are saved.
        if (caster == null || target == null || !(this.m_9236_() instanceof ServerLevel sl)) {
            this.m_146870_();
            return;
        }
        if (target.m_6084_()) ground = target.m_20182_();

        // Progress along the path, clamped to 1; at f_19797_ 32 it is 32/64 = 0.5.
        float t = Math.min(1f, this.f_19797_ / (float) DRAG_TICKS);
        Vec3 p = KirinFx.path(ground, t, radius, this.getSize());
        this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);

        // body particles + thunder along the way
        if (this.f_19797_ % 4 == 0) {
            sl.m_8767_(ParticleTypes.f_123747_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        if (this.f_19797_ % 6 == 0) {
            sl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_12090_, SoundSource.WEATHER, 1.6f, 1.4f);
        }
        // roar while dragging, rising in pitch
        if (this.f_19797_ % 3 == 0) {
            // Pitch is 1.8 + t, so it climbs from 1.8 to 2.8 over the drag.
            sl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_11737_, SoundSource.WEATHER, 1.6f, 1.8f + t);
        }

        // Removal right after impact means the impact runs only once.
        if (this.f_19797_ >= DRAG_TICKS) {
            KirinFx.impact(caster, sl, target, ground, boost, power);
            this.m_146870_();
        }
    }

    private void clientTick() {
        // The newest position goes at index 0, and the list is capped at 90 entries.
        trail.add(0, this.m_20182_());
        while (trail.size() > 90) trail.remove(trail.size() - 1);
        // With the default size of 2.0 this gives 4 + 4 = 8 particles per tick, fewer while the
        // trail is shorter.
        int each = 4 + (int) (this.getSize() * 2);
        for (int i = 0; i < each && i < trail.size(); i++) {
            // Picks a random index among the newest 18 entries, or among fewer if the trail is
            // shorter.
            Vec3 v = trail.get(Math.min(trail.size() - 1, this.f_19796_.m_188503_(Math.min(trail.size(), 18))));
            ParticleOptions pt = this.getKind() == 1 ? ParticleTypes.f_123744_
                    : this.getKind() == 2 ? ParticleTypes.f_123795_
                    : this.getKind() == 3 ? ParticleTypes.f_123762_
                    : ParticleTypes.f_175830_;
            // Each axis is offset by up to ±0.7 × size; at size 2 that is ±1.4.
            this.m_9236_().m_7106_(pt,
                    v.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 1.4 * this.getSize(),
                    v.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 1.4 * this.getSize(),
                    v.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 1.4 * this.getSize(),
                    0, 0, 0);
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SIZE, 2.0f);
        this.f_19804_.m_135372_(KIND, 0);
    }
    /**
     * Nothing is saved or loaded, so caster, target and driven are lost on reload.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {}
    @Override
    protected void m_7380_(CompoundTag tag) {}
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
