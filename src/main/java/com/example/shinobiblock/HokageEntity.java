/*
 * Keeps a Hokage NPC whose look, outfit and title follow the era number that Invasion.Era gives
 * for the server level returned by m_129783_. The era is copied into the synced ERA value, and
 * look() and outfit() read that value, not Invasion. An era of 1 switches to the Tsunade array and
 * outfit_v24; any other value keeps the default array and outfit_v7. A main-hand click from a
 * ServerPlayer goes to RankD.hokageClick.
 */
package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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

/** Hokage NPC — look, roupa e nome acompanham a era da invasão (1 = Tsunade). */
public class HokageEntity extends PathfinderMob implements HumanLike {
    // look padrão e look da era 1 (Tsunade)
    private static final int[] LOOK =        {4, 6, 9, 11, 0, 0, 1, 3};
    /**
     * Same eight slots as HumanLike.look(): stage, hair, hair colour, eyes, eye colour, mouth,
     * skin, brow. The stage stays 4 in both arrays.
     */
    private static final int[] LOOK_TSUNADE = {4, 3, 2, 5, 1, 0, 1, 2};
    /**
     * ERA starts at 0 (see 157), which selects LOOK, outfit_v7 and the Hiruzen title until the
     * first era check changes it.
     */
    private static final EntityDataAccessor<Integer> ERA =
            SynchedEntityData.m_135353_(HokageEntity.class, EntityDataSerializers.f_135028_);
    /**
     * ERA must get its default here, before anything reads it through f_19804_.
     */
    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(ERA, 0); }
    @Override public void m_8119_() {
        super.m_8119_();
        // Runs only off the client, on a ServerLevel, and only when f_19797_ % 40 is 3, so the era
        // is polled once every 40 counts and not on every call.
        if (m_9236_().f_46443_ || f_19797_ % 40 != 3 || !(m_9236_() instanceof ServerLevel sl)) return;
        // The era comes from the server's m_129783_ level, so every Hokage follows the same era
        // whatever level it stands in.
        int era = Invasion.Era.get(sl.m_7654_().m_129783_()).era;
        // The value and name are written only on a change. For example, era 0 to 2 gives the
        // Homura counsellor title, and any value other than 1 or 2 falls back to Hiruzen.
        if (era != f_19804_.m_135370_(ERA)) {
            f_19804_.m_135381_(ERA, era);
            m_6593_(Component.m_237113_(era == 1 ? "Hokage (Tsunade)"
                    : era == 2 ? "Conselheiro Homura (Konoha sem Hokage)" : "Hokage (Hiruzen Sarutobi)"));
        }
    }
    public HokageEntity(EntityType<? extends HokageEntity> type, Level level) {
        super(type, level);
        m_21530_();
        // Matches the ERA default of 0; the check at 162 renames the NPC if the era differs.
        m_6593_(Component.m_237113_("Hokage (Hiruzen Sarutobi)"));
        m_20340_(true);
    }
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.20)
                .m_22268_(Attributes.f_22277_, 16.0);
    }
    @Override public int[] look() {
        return f_19804_.m_135370_(ERA) == 1 ? LOOK_TSUNADE : LOOK;
    }
    @Override public String outfit() { return f_19804_.m_135370_(ERA) == 1 ? "outfit_v24" : "outfit_v7"; }
    @Override public String headOverlay() { return "hokage_hat"; }
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8f));
        f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }
    /**
     * Returns false only for sources tagged DamageTypeTags.f_268738_; every other damage source
     * gets true.
     */
    @Override public boolean m_6673_(DamageSource s) { return !s.m_269533_(DamageTypeTags.f_268738_); }
    @Override public boolean m_6785_(double d) { return false; }
    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client answers with m_19078_(true) and does no more; only the server goes on to
        // RankD.
        if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // só a mão principal fala com o Hokage
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) {
            RankD.hokageClick(sp);
            return InteractionResult.CONSUME;
        }
        // Any other hand, or a non-ServerPlayer, still gets CONSUME, so that click ends here
        // without calling RankD.
        return InteractionResult.CONSUME;
    }
}
