// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final DamageType type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    public DamageType type() {
        return type;
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    /** Where the damage came from: the direct entity's position (none for sources without one). */
    public Vec3 m_7270_() {
        return directEntity != null ? directEntity.m_20182_() : null;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.tags().contains(tag);
    }

    /** The chat line for a death by this source, e.g. "Steve was slain by Zombie". */
    public Component getDeathMessage(LivingEntity victim) {
        String name = victim.m_7755_().getString();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        if (killer != null) return Component.m_237113_(name + " was slain by " + killer.m_7755_().getString());
        return Component.m_237113_(name + " died (" + type.msgId() + ")");
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
