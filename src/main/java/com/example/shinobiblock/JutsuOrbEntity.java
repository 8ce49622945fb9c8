package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.slf4j.Logger;

/**
 * Transient jutsu effect entity. No brain and no physics: it is either driven
 * every tick by its caster or given a fixed life span (optionally following an
 * entity and/or moving with a constant velocity).
 */
public class JutsuOrbEntity extends Entity {

    /**
     * All seven slots get their starting values in m_8097_. LIFE starts at 0 there, so a new orb
     * is driven until setFx gives it a life span.
     */
    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> PAL = SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> LEN = SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135028_);
    // Owner entity id and blend mode, synced to the client (-1 = none).
private static final EntityDataAccessor<Integer> OWNER =
SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135028_);
private static final EntityDataAccessor<Integer> MODE =
SynchedEntityData.m_135353_(JutsuOrbEntity.class, EntityDataSerializers.f_135028_);

public JutsuOrbEntity(EntityType<?> type, Level level) {
// The unchecked cast assumes callers pass this orb's own entity type.
super((EntityType<JutsuOrbEntity>) type, level);
this.f_19794_ = true;
this.m_20242_(true);
}

public int getKind() { return this.f_19804_.m_135370_(KIND); }
public int getPal() { return this.f_19804_.m_135370_(PAL); }
public float getLen() { return this.f_19804_.m_135370_(LEN); }
public int getOwnerId() { return this.f_19804_.m_135370_(OWNER); }
public int getMode() { return this.f_19804_.m_135370_(MODE); }

/** Owner + blend state. */
public void attach(int ownerId, int mode) {
this.f_19804_.m_135381_(OWNER, ownerId);
this.f_19804_.m_135381_(MODE, mode);
}
    public int getLife() { return this.f_19804_.m_135370_(LIFE); }

    /**
     * Live effect parameters. {@code follow} glues the orb to an entity each
     * tick; {@code vel} is added to the orb's position each tick.
     */
    private UUID follow;
    private Vec3 vel;

    /**
     * Life is measured against the orb's whole age, not from this call. An orb 10 ticks old given
     * life 40 lasts 30 more ticks. follow and vel are plain fields: they are not synced and not
     * saved.
     */
    public void setFx(int pal, float len, int life, UUID follow, Vec3 vel) {
        this.f_19804_.m_135381_(PAL, pal);
        this.f_19804_.m_135381_(LEN, len);
        this.f_19804_.m_135381_(LIFE, life);
        this.follow = follow;
        this.vel = vel;
    }

    /** Updates the tint live. */
    public void setPal(int pal) {
        this.f_19804_.m_135381_(PAL, pal);
    }

    public float getSize() { return this.f_19804_.m_135370_(SIZE); }

    /** Projectile / spawn-orb initialisation. */
    public void initDriven(int kind, float size) {
        this.f_19804_.m_135381_(KIND, kind);
        this.f_19804_.m_135381_(SIZE, size);
    }

    /**
     * Drives position + size of a jutsu projectile.
     * Keeps the orb's current yaw.
     */
    public void drive(Vec3 pos, float size) {
        drive(pos, size, this.m_146908_());
    }

    /**
     * Drives position + size + yaw of a jutsu projectile.
     */
    public void drive(Vec3 pos, float size, float yawDeg) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_146922_(yawDeg);
        this.f_19804_.m_135381_(SIZE, size);
    	// Refreshing lastTouch is what keeps a life-0 orb alive. Driven at tick 100, it survives
    	// through tick 104 and is removed at tick 105 unless driven again.
    	this.lastTouch = this.f_19797_;
    }

private static final Logger LOG = LogUtils.getLogger();

@Override
public void onAddedToWorld() {
super.onAddedToWorld();
}

@Override
public void onRemovedFromWorld() {
super.onRemovedFromWorld();
}

// Orbs with a life span die of old age; driven orbs (life 0) are removed
// once they have not been driven for more than 4 ticks.
    private int lastTouch;
@Override
public void m_8119_() {
super.m_8119_();
if (this.m_9236_().f_46443_) return;
    int life = getLife();
    if (life > 0) {
        // With life 40 the orb is removed on the first tick where the count reaches 40. Life-0
        // orbs never enter this branch.
        if (this.f_19797_ >= life) { this.m_146870_(); return; }
        if (follow != null) {
            // Outside a ServerLevel the target resolves to null. A following orb is then removed,
            // just as when its target is gone or m_6084_ is false.
            Entity e = this.m_9236_() instanceof ServerLevel sl
                ? sl.m_8791_(follow) : null;
            if (e == null || !e.m_6084_()) { this.m_146870_(); return; }
            // Kind 102 follows the eye instead of the feet: 0.7 forward
            // along the look direction and 0.25 down, with the entity's pitch.
            if (getKind() == 102) {
                Vec3 look = e.m_20154_();
                // Looking along +x with the eye at (0, 65.62, 0) gives (0.7, 65.37, 0).
                Vec3 sp = e.m_146892_()
                    .m_82549_(look.m_82490_(0.7)).m_82520_(0, -0.25, 0);
                this.m_6034_(sp.f_82479_, sp.f_82480_, sp.f_82481_);
                this.m_146922_(e.m_146908_());
                this.m_146926_(e.m_146909_());
            } else {
                this.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                this.m_146922_(e.m_146908_());
            }
        }
        // vel is added after the follow step. On a following orb it is one fixed step ahead of the
        // target each tick, not accumulated drift. Without follow it accumulates: vel (0, 0.1, 0)
        // over 20 ticks moves 2 blocks.
        if (vel != null) {
            this.m_6034_(this.m_20185_() + vel.f_82479_, this.m_20186_() + vel.f_82480_, this.m_20189_() + vel.f_82481_);
        }
    } else if (this.f_19797_ - lastTouch > 4) {
        this.m_146870_();
    }
}

@Override
protected void m_8097_() {
this.f_19804_.m_135372_(KIND, 0);
this.f_19804_.m_135372_(SIZE, 1.0F);
this.f_19804_.m_135372_(PAL, 0);
this.f_19804_.m_135372_(LEN, 0F);
this.f_19804_.m_135372_(LIFE, 0);
this.f_19804_.m_135372_(OWNER, -1);
this.f_19804_.m_135372_(MODE, -1);
}

@Override
protected void m_7378_(CompoundTag tag) {
// transient FX is never persisted
}

@Override
protected void m_7380_(CompoundTag tag) {
// transient FX is never persisted
}

@Override
public Packet<ClientGamePacketListener> m_5654_() {
return NetworkHooks.getEntitySpawningPacket(this);
}
}
