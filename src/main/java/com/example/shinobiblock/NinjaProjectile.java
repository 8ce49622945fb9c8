/*
 * Arrow-based projectile whose kind number (kunai, explosive kunai, shuriken, fuuma or tag) is
 * kept in synced entity data so both sides agree on it. The kind chooses the item returned by
 * m_7941_ and used by the renderer, and it also decides whether a hit explodes. An explosive kunai
 * explodes on any hit. A tag explodes at once on an entity, but on a block it arms a fuse that
 * tick() counts down. Kind and fuse are saved to and loaded from NBT.
 */
package com.example.shinobiblock;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Kunai / kunai explosiva / shuriken / fuuma / tag-bomba como projétil
 * (subclasse de flecha) que gruda em blocos.
 * Render é um item em voo, definido no lado cliente.
 */
public class NinjaProjectile extends AbstractArrow {

    public static final int KUNAI = 0;
    public static final int EXPLOSIVE_KUNAI = 1;
    public static final int SHURIKEN = 2;
    public static final int FUUMA = 3;
    public static final int TAG = 4;

    /**
     * The kind lives in synced data rather than a plain field, so the renderer can read it to
     * choose the model.
     */
    private static final EntityDataAccessor<Integer> KIND =
            SynchedEntityData.m_135353_(NinjaProjectile.class, EntityDataSerializers.f_135028_);

    /**
     * Fuse states: −1 means not armed, a value above 0 is counting down, and 0 means it has gone
     * off.
     */
    private int fuse = -1; // tag-bomba: contagem após grudar

    public NinjaProjectile(EntityType<? extends NinjaProjectile> type, Level level) {
        super(type, level);
    }

    public NinjaProjectile(Level level, LivingEntity owner, int kind) {
        super(ModEntities.NINJA_PROJECTILE.get(), owner, level);
        // This runs after super(), which has already registered KIND with its default, so the set
        // replaces KUNAI with the requested kind.
        this.f_19804_.m_135381_(KIND, kind);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every instance starts as KUNAI, including ones built by the type-only constructor before
        // any load restores the real kind.
        this.f_19804_.m_135372_(KIND, KUNAI);
    }

    public int kind() {
        return this.f_19804_.m_135370_(KIND);
    }

    public boolean stuck() {
        return this.f_36703_;
    }

    public static Item itemFor(int kind) {
        return switch (kind) {
            case EXPLOSIVE_KUNAI -> ModItems.EXPLOSIVE_KUNAI.get();
            case SHURIKEN -> ModItems.SHURIKEN.get();
            case FUUMA -> ModItems.FUUMA_SHURIKEN.get();
            case TAG -> ModItems.EXPLOSIVE_TAG.get();
            // Any number outside 1–4 falls back to the plain kunai item.
            default -> ModItems.KUNAI.get();
        };
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(itemFor(kind()));
    }

    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12515_;
    }

    private boolean explosive() {
        int k = kind();
        return k == EXPLOSIVE_KUNAI || k == TAG;
    }

    private void explodeNow() {
        if (this.m_9236_().f_46443_) return;
        // A tag hits harder than an explosive kunai: power 3.0 against 2.2.
        float power = kind() == TAG ? 3.0f : 2.2f;
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                power, Level.ExplosionInteraction.NONE);
        // Removing the entity straight after the explosion stops it from exploding again on a
        // later hit or tick.
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Explosive kinds skip the normal arrow entity-hit handling completely, so only the
        // explosion affects the entity.
        if (explosive()) {
            explodeNow();
            return;
        }
        super.m_5790_(hit);
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        // The default handling runs first, so the projectile sticks before any explosion or fuse
        // starts.
        super.m_8060_(hit);
        if (kind() == EXPLOSIVE_KUNAI) {
            explodeNow();
        } else if (kind() == TAG && this.fuse < 0) {
            this.fuse = 30; // 1,5s até explodir
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The pre-decrement fires exactly once, when the fuse goes from 1 to 0. After that fuse >
        // 0 is false, so the check stays dormant.
        if (!this.m_9236_().f_46443_ && this.fuse > 0 && --this.fuse == 0) {
            explodeNow();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("kind", kind());
        tag.m_128405_("fuse", this.fuse);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A save with no "kind" key reads as 0, which is KUNAI.
        this.f_19804_.m_135381_(KIND, tag.m_128451_("kind"));
        // Fuse is restored only when present, so saves without it keep the −1 not-armed state.
        if (tag.m_128441_("fuse")) {
            this.fuse = tag.m_128451_("fuse");
        }
    }
}
