/*
 * Defines a wandering humanoid teacher that offers one rare jutsu. On its first server tick with
 * no jutsu set, it rolls a random appearance and picks a random entry from Jutsus.rareList. Both
 * values live in synced entity data and are written to and read from NBT. A plain click quotes the
 * technique-point cost; a sneaking click checks Jutsus.whyNot, spends the points and teaches the
 * jutsu.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Instrutor que ensina um jutsu raro sorteado. Agache e clique para aprender. */
public class SenseiEntity extends PathfinderMob implements HumanLike {

    /**
     * LOOK stores the appearance as an int array under key "a". JUTSU stores an ability id, and an
     * empty string means none has been chosen yet.
     */
    private static final EntityDataAccessor<CompoundTag> LOOK =
            SynchedEntityData.m_135353_(SenseiEntity.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<String> JUTSU =
            SynchedEntityData.m_135353_(SenseiEntity.class, EntityDataSerializers.f_135030_);

    public SenseiEntity(EntityType<? extends SenseiEntity> type, Level level) {
        super(type, level);
        m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.20)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        // These empty defaults are what trigger the roll on the first server tick.
        f_19804_.m_135372_(LOOK, new CompoundTag());
        f_19804_.m_135372_(JUTSU, "");
    }

    /**
     * Holds the decoded appearance and is cleared whenever LOOK is updated.
     */
    private int[] lookCache;

    @Override
    public int[] look() {
        if (lookCache == null) {
            int[] a = f_19804_.m_135370_(LOOK).m_128465_("a");
            // Any stored array whose length differs from CharacterOptions.COUNTS is replaced by a
            // fixed default look.
            lookCache = a.length == CharacterOptions.COUNTS.length ? a : new int[]{4, 0, 0, 3, 0, 1, 1, 0};
        }
        return lookCache;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Dropping the cache makes the next look() call re-read the new LOOK value.
        if (LOOK.equals(key)) lookCache = null;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20398_(0.6f, 1.8f); }

    /** Jutsu ensinado por este sensei (resolvido pela id salva). */
    public Ability jutsu() { return Jutsus.find(f_19804_.m_135370_(JUTSU)); }

    public void setJutsu(Ability a) {
        // Besides storing the id, this sets the display name to "Mestre: " plus the ability name.
        f_19804_.m_135381_(JUTSU, a.id);
        m_6593_(Component.m_237113_("Mestre: " + a.name));
        m_20340_(true);
    }

    private void randomLook() {
        RandomSource r = m_217043_();
        // The first slot is always 4, and slot i for i from 1 to 7 is drawn from 0 up to COUNTS[i]
        // minus one; a count of 5 gives 0 to 4. That yields eight entries, the length look()
        // accepts only if COUNTS also has eight.
        int[] a = new int[]{
                4,
                r.m_188503_(CharacterOptions.COUNTS[1]), r.m_188503_(CharacterOptions.COUNTS[2]), r.m_188503_(CharacterOptions.COUNTS[3]),
                r.m_188503_(CharacterOptions.COUNTS[4]), r.m_188503_(CharacterOptions.COUNTS[5]), r.m_188503_(CharacterOptions.COUNTS[6]),
                r.m_188503_(CharacterOptions.COUNTS[7])};
        CompoundTag t = new CompoundTag();
        t.m_128385_("a", a);
        f_19804_.m_135381_(LOOK, t);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority, so staying afloat beats watching players, strolling and
        // glancing around.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 6.0f));
        f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.5));
        f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Setting a jutsu fills JUTSU, so this runs once. If a loaded save names a jutsu that can
        // no longer be found, the id stays empty and both jutsu and look are rolled again.
        if (!m_9236_().f_46443_ && f_19804_.m_135370_(JUTSU).isEmpty()) {
            randomLook();
            // sorteia um jutsu raro para ensinar
            List<Ability> rare = Jutsus.rareList();
            setJutsu(rare.get(m_217043_().m_188503_(rare.size())));
        }
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        // Returns true for every damage source outside the tag checked here.
        return !src.m_269533_(DamageTypeTags.f_268738_);
    }

    /**
     * Always false, whatever the distance.
     */
    @Override public boolean m_6785_(double dist) { return false; }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // Only the main hand proceeds, so one click is handled once and not again for the off
        // hand.
        if (hand != InteractionHand.MAIN_HAND || !(player instanceof ServerPlayer sp)) return InteractionResult.CONSUME;
        Ability a = jutsu();
        if (a == null) return InteractionResult.CONSUME;
        String why = Jutsus.whyNot(sp, a);
        if (why != null) { sp.m_5661_(Component.m_237113_(why), true); return InteractionResult.CONSUME; }
        // The cost is computed before the sneak check, so the quoted price is the same one
        // charged.
        int cost = Jutsus.learnCost(sp, a, true);
        // Without sneaking the mentor only states the price and the player's current points;
        // nothing is spent.
        if (!sp.m_6144_()) {
            sp.m_213846_(Component.m_237113_("Mestre: \"Posso te ensinar " + a.name + ". Custa "
                    + cost + " pontos de técnica (você tem " + Progress.tech(sp) + "). Agache e clique em mim para aprender.\""));
            return InteractionResult.CONSUME;
        }
        // If spendTech fails, the jutsu is not learned and no points are taken.
        if (!Progress.spendTech(sp, cost)) {
            sp.m_5661_(Component.m_237113_("Pontos de técnica insuficientes (" + cost + " necessários)."), true);
            return InteractionResult.CONSUME;
        }
        Jutsus.learn(sp, a);
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8f, 1.2f);
        sp.m_213846_(Component.m_237113_("Você aprendeu " + a.name + " com o mestre!"));
        // Syncing after learn lets the client's ability list show the new jutsu.
        AbilitySystem.sync(sp);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Jutsu", f_19804_.m_135370_(JUTSU));
        // look() is used so the fallback appearance is saved when LOOK is unset, keeping the
        // stored length valid.
        tag.m_128385_("Look", look());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // An unknown id leaves JUTSU untouched, empty on a fresh entity, so the next tick picks a
        // new jutsu.
        Ability a = Jutsus.find(tag.m_128461_("Jutsu"));
        if (a != null) setJutsu(a);
        int[] arr = tag.m_128465_("Look");
        // A saved look is restored only with the expected length; otherwise the synced default
        // stands.
        if (arr.length == CharacterOptions.COUNTS.length) {
            CompoundTag t = new CompoundTag();
            t.m_128385_("a", arr);
            f_19804_.m_135381_(LOOK, t);
        }
    }
}
