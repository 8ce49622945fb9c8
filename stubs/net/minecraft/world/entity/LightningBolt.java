// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Strikes once: on its first server tick it hurts and ignites living entities within 3 blocks (unless visual only). */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private ServerPlayer cause;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    protected void m_8097_() {
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }

    public void m_20879_(ServerPlayer cause) {
        this.cause = cause;
    }

    public ServerPlayer getCause() {
        return cause;
    }

    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (life == 2 && !visualOnly) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(3.0, 6.0, 3.0),
                    e -> e.m_6084_())) {
                e.m_20254_(8);
                // Vanilla calls each entity's thunderHit with lightning damage and places fire;
                // this stub hurts directly, with the cause's player attack when set.
                e.m_6469_(cause != null ? m_269291_().m_269075_(cause) : m_269291_().m_269425_(), 5.0F);
            }
        }
        if (--life < 0) m_146870_();
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }
}
