/*
 * Defines a passive examiner mob that stands in place, looks at nearby players, and hands
 * server-side main-hand clicks to Missions.examinerClick. Its appearance comes through the
 * HumanLike look() and outfit() values. It never despawns for distance and ignores damage outside
 * one damage-type tag.
 */
package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Examinador do Exame Ninja: passivo, persistente e repassa o clique às missões. */
public class ExaminerEntity extends PathfinderMob implements HumanLike {
    private static final int[] LOOK = {4, 6, 0, 3, 0, 7, 1, 3};

    public ExaminerEntity(EntityType<? extends ExaminerEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_6593_(Component.m_237113_("Examinador (Exame Ninja)"));
        this.m_20340_(true);
    }

    /**
     * Sets its base attributes: 40 health, 0.2 movement speed and a 16-block follow range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override public int[] look() { return LOOK; }
    @Override public String outfit() { return "outfit_v0"; }

    @Override
    protected void m_8099_() {
        // Registers only a float goal and two looking goals, with no wandering goal, so it stays
        // where it was placed apart from physics. The lower number wins, so staying afloat comes
        // before looking at players within 8 blocks.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /**
     * Returns invulnerable for every damage source not in this tag, so only the tagged damage
     * types can hurt it.
     */
    @Override public boolean m_6673_(net.minecraft.world.damagesource.DamageSource src) {
        return !src.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }
    @Override public boolean m_6785_(double d) { return false; }

    /**
     * The client returns at once. On the server, only a main-hand click by a ServerPlayer triggers
     * the mission logic. The off-hand call also returns CONSUME, so one right-click does not run
     * examinerClick twice.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        if (hand == InteractionHand.MAIN_HAND && player instanceof net.minecraft.server.level.ServerPlayer sp) {
            Missions.examinerClick(sp);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.CONSUME;
    }
}
