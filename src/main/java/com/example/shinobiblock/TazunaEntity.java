/*
 * An NPC mob that can be bound to one player by UUID and stays near that player, checked on the
 * server every 10 ticks to decide whether to teleport, walk or stop. Its goals only float and look
 * around, so all movement toward the player comes from the tick override. The follow UUID survives
 * saves through the NBT write and read pair, and main-hand right-clicks are forwarded to
 * RankC.tazunaClick.
 */
package com.example.shinobiblock;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Tazuna segue o jogador marcado em {@code follow}.
 * Comportamento de "follow" próprio (não vanilla): TP se longe, anda atrás se a
 * média distância, para quando próximo (sem ficar correndo em volta).
 */
public class TazunaEntity extends PathfinderMob implements HumanLike {

    private static final int[] LOOK = {4, 1, 5, 11, 1, 0, 1, 2};

    /**
     * UUID of the followed player; while null the tick logic does nothing and no Follow key is
     * saved.
     */
    private UUID follow = null;

    public TazunaEntity(EntityType<? extends TazunaEntity> type, Level level) {
        super(type, level);
        this.m_21530_();    // não despawna
        this.m_6593_(Component.m_237113_("Tazuna (construtor de pontes)"));
        this.m_20340_(true);   // nome sempre visível
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override public int[] look() { return LOOK; }
    @Override public String outfit() { return "outfit_v8"; }
    @Override public String headOverlay() { return "tazuna_hat"; }

    public void setFollow(UUID id) { this.follow = id; }
    public UUID getFollow() { return follow; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        // The distance check runs only when the tick count is a multiple of 10, twice per second
        // at 20 ticks per second, and only while a follow target is set.
        if (follow == null || this.f_19797_ % 10 != 0) return;
        Player target = this.m_9236_().m_46003_(follow);
        // If this level has no player with that UUID, the entity just waits where it is.
        if (target == null) return;
        double dist = this.m_20270_(target);
        // Example: at 50 blocks it teleports 1.5 blocks off the player on x and z with pitch 0. At
        // 10 blocks it pathfinds with speed factor 1.15. At 3 blocks it halts, because 4.5 is the
        // stop radius.
        if (dist > 40.0) {
            // longe demais — teleporta para perto do jogador
            this.m_7678_(target.m_20185_() + 1.5, target.m_20186_(), target.m_20189_() + 1.5,
                    this.m_146908_(), 0.0F);
            this.m_21573_().m_26573_();   // para qualquer navegação antiga
        } else if (dist > 4.5) {
            // média distância — anda atrás do jogador
            this.m_21573_().m_5624_(target, 1.15);
        } else {
            // próxima — para (não fica correndo em volta)
            this.m_21573_().m_26573_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (follow != null) tag.m_128362_("Follow", follow);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key, follow is cleared, so a saved entity lacking it follows no one.
        this.follow = tag.m_128403_("Follow") ? tag.m_128342_("Follow") : null;
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        // Invulnerable to every damage source except those in the DamageTypeTags tag checked here.
        return !src.m_269533_(DamageTypeTags.f_268738_);
    }

    /**
     * Returning false keeps the entity from being removed for being far from players.
     */
    @Override public boolean m_6785_(double dist) { return false; }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client reports success without acting, and all handling happens on the server.
        if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // Off-hand interactions are consumed so that only the main hand reaches RankC.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.CONSUME;
        if (player instanceof ServerPlayer sp) {
            RankC.tazunaClick(sp, this);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.CONSUME;
    }
}
