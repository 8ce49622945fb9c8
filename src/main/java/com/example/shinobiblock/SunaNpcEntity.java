/*
 * An NPC whose variant index is held in synced entity data and saved as "Variant". The index
 * selects the display name, the look array, the outfit id and the head overlay. The four named
 * characters have fixed looks, while guards derive their look from their UUID hash. Damage reaches
 * it only from sources with one damage type tag, and a main-hand click on the server is passed to
 * Suna.npcClick along with the variant.
 */
package com.example.shinobiblock;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
 * NPC de Suna c/ aparência própria. Variantes: Kazekage, Gaara, Temari, Kankuro e
 * Guardas (cores por UUID). Só dano que ignora invulnerabilidade os atinge.
 */
public class SunaNpcEntity extends PathfinderMob implements HumanLike {

    /**
     * These variant indices also index NAMES. Any value other than the four named ones falls to
     * the guard branches in look, outfit and headOverlay.
     */
    public static final int KAZEKAGE = 0, GAARA = 1, TEMARI = 2, KANKURO = 3, GUARD = 4;

    private static final EntityDataAccessor<Integer> VARIANT =
        SynchedEntityData.m_135353_(SunaNpcEntity.class, EntityDataSerializers.f_135028_);

    private static final String[] NAMES = {"Kazekage (Rasa)", "Gaara", "Temari", "Kankuro", "Guarda de Suna"};

    public SunaNpcEntity(EntityType<? extends SunaNpcEntity> type, Level level) {
        super(type, level);
        this.m_21530_(); this.m_20340_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 60.0)
            .m_22268_(Attributes.f_22279_, 0.2).m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(VARIANT, KAZEKAGE); }

    public int variant() { return this.f_19804_.m_135370_(VARIANT); }

    public void setVariant(int v) {
        // The value is clamped to 0..4 so that NAMES[v] stays in bounds; for example, 7 becomes 4,
        // a guard.
        v = Math.max(0, Math.min(4, v));
        this.f_19804_.m_135381_(VARIANT, v);
        this.m_6593_(Component.m_237113_(NAMES[v]));
        this.m_20340_(true);
    }

    @Override public int[] look() {
        switch (variant()) {
            case KAZEKAGE: return new int[]{4, 6, 9, 11, 0, 0, 1, 3};
            case GAARA:    return new int[]{4, 0, 3, 11, 3, 0, 1, 4};
            case TEMARI:   return new int[]{4, 3, 2, 4,  3, 0, 1, 3};
            case KANKURO:  return new int[]{4, 6, 0, 4,  1, 0, 1, 5};
            default: {  // guardas de Suna: cores derivadas do UUID
                // floorMod keeps h within 0..999 even when the hash is negative, and the same UUID
                // always gives the same colors. For h = 437: cab[437 % 4] = cab[1] = 1, (437 / 4)
                // % 6 = 1, (437 / 24) % 4 = 2 and (437 / 96) % 3 = 1, which gives {4, 1, 1, 4, 2,
                // 0, 1, 5}.
                int h = Math.floorMod(this.m_20148_().hashCode(), 1000);
                int[] cab = {0, 1, 3, 6};
                return new int[]{4, cab[h % cab.length], (h / 4) % 6,
                                 4, (h / 24) % 4, 0, (h / 96) % 3, 5};
            }
        }
    }

    @Override public String outfit() {
        switch (variant()) {
            case KAZEKAGE: return "outfit_v7";
            case GAARA:    return "outfit_v21";
            case TEMARI:   return "outfit_v14";
            case KANKURO:  return "outfit_v17";
            default:       return "outfit_v11";
        }
    }

    @Override public String headOverlay() {
        switch (variant()) {
            case KAZEKAGE: return "hokage_hat";   // gorro de Kazekage
            case GAARA:    return "gaara_head";
            // Temari, Kankuro and the guards have no head overlay.
            default:       return null;
        }
    }

    @Override protected void m_8099_() {
        // Lower numbers take priority: floating comes first, then looking at players within 8,
        // then looking around. None of these three goals moves the NPC.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /** Invulnerável a tudo, exceto dano que ignora invulnerabilidade. */
    @Override public boolean m_6673_(DamageSource src) {
        // Returns true, which makes the NPC invulnerable, for every source that lacks the tag.
        return !src.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override public boolean m_6785_(double dist) { return false; }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag); tag.m_128405_("Variant", variant());
    }
    @Override public void m_7378_(CompoundTag tag) {
        // The saved value is written straight into the synced field, without the clamping and
        // renaming that setVariant applies.
        super.m_7378_(tag); this.f_19804_.m_135381_(VARIANT, tag.m_128451_("Variant"));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // Interaction can arrive once for each hand, so accepting only the main hand keeps one
        // click to one npcClick call. The pattern match also gives npcClick the ServerPlayer it
        // takes.
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) {
            Suna.npcClick(sp, variant());
        }
        // The server returns CONSUME whether or not npcClick ran.
        return InteractionResult.CONSUME;
    }
}
