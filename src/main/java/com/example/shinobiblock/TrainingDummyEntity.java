package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Training dummy — the iconic ninja target. Immovable, can't fight back, but REACTS:
 * it flinches and makes a hollow thud when struck (wobble anim + sounds). Hitting
 * it with ninja training grants XP based on the player's level (strong ninjas gain LITTLE
 * here), with a per-player cooldown so spamming doesn't grant much. Sneak+click to pick up.
 */
public class TrainingDummyEntity extends PathfinderMob {
    /**
     * Game time of each player's last XP-granting hit, keyed by UUID. Entries are only added or
     * overwritten, never removed.
     */
    private final Map<UUID, Long> last = new HashMap<>();
    /** No XP at level 17+ (training only goes up to 16). */
    public static final int USELESS_LEVEL = 17;

    public TrainingDummyEntity(EntityType<? extends TrainingDummyEntity> type, Level level) {
        super(type, level);
        m_21530_();
        m_21557_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    // ===== Training difficulty: effectiveness falls as you level (level 17+ = zero) =====

    /** XP-per-hit multiplier by level: 3x for beginners, falling to 0.6x at level 16. It
     *  only reaches 0 at level 17+ (training doesn't go past 16), so strong ninjas must
     *  step up to real enemies. */
    public static float rate(int level) {
        if (level >= USELESS_LEVEL) return 0f; // a dummy teaches nothing past 16
        // Levels 3 and below clamp to t=1, so the rate is 3.0. Level 10 gives t=6/13≈0.46, so
        // 0.6+2.4*0.21≈1.11. Level 16 gives t=0, so 0.6.
        float t = Math.max(0f, Math.min(1f, (16 - level) / 13f)); // 1 at low level -> 0 at 16
        return 0.6f + 2.4f * t * t; // 3x at low lvl falling to 0.6x at 16
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sources with this tag skip the immunity below and use the inherited handling. This is
        // the only path here that can actually damage the dummy.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(source, amount);
        }
        // Only the server goes on from here, so the flinch, the thud and the XP happen once per
        // hit.
        if (this.m_9236_().f_46443_) return false;

        // React: flinch (entity event 2 starts the hurt wobble) + a hollow wood thud.
        this.m_9236_().m_7605_(this, (byte) 2);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12634_,
                SoundSource.NEUTRAL, 0.9f, 0.9f + this.f_19796_.m_188501_() * 0.2f);

        // Non-player attackers still make it flinch and thud, but only a server player earns XP.
        Entity by = source.m_7639_();
        if (by instanceof ServerPlayer sp) {
            granteatraining(sp, amount);
        }
        return false; // ordinary hits never hurt it
    }

    private void granteatraining(ServerPlayer p, float dmg) {
        if (!PlayerData.hasCreated(p)) return;
        long now = this.m_9236_().m_46467_();
        Long prev = last.get(p.m_20148_());
        // The cooldown is 5 game ticks. The timestamp is stored only after a hit passes the check,
        // so blocked spam does not push the cooldown further out.
        if (prev != null && now - prev < 5) return; // small cooldown so spam doesn't pay much
        last.put(p.m_20148_(), now);

        int lvl = Progress.level(p);
        // The damage factor is dmg/6 clamped to [0.4, 1.5]. At level 10, a 6-damage hit gives
        // 1.11*1.0≈1.11 XP; a 12-damage hit caps at 1.5, giving ≈1.66 XP.
        float xp = rate(lvl) * Math.max(0.4f, Math.min(1.5f, dmg / 6f));
        // Level 17 and above lands here. The cooldown slot is still used, so this message repeats
        // at most once per 5 ticks.
        if (xp <= 0) {
            com.example.shinobiblock.Scheduler.after(p.m_284548_(), 1, () ->
                p.m_5661_(Component.m_237113_("§7Este boneco não tem mais nada a ensinar (só treina até o nível 16). Enfrente inimigos de verdade!"), true));
            return;
        }
        Progress.gainXp(p, xp);
        String msg = "§a+" + String.format("%.1f", xp) + " XP §7(treino, nível " + lvl + ")";
        com.example.shinobiblock.Scheduler.after(p.m_284548_(), 1,
                () -> p.m_5661_(Component.m_237113_(msg), true));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        // Sneak-use drops one dummy item and removes the entity, matching the one item the placing
        // item uses up.
        if (player.m_6144_()) {
            this.m_19983_(new ItemStack(ModItems.TRAINING_DUMMY.get()));
            this.m_146870_();
        } else if (player instanceof ServerPlayer sp) {
            sp.m_213846_(Component.m_237113_(
                    "§7Ataque o boneco para treinar (corpo a corpo, armas ou jutsus). Quanto mais forte você fica, menos XP ele dá. Agache e clique para recolher."));
        }
        // Both server branches consume the interaction, whether sneaking or not.
        return InteractionResult.CONSUME;
    }

    // ===== Immovable =====
    @Override public void m_147240_(double s, double x, double z) {}
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6785_(double d) { return false; }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12634_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12630_;
    }
}
