package com.example.shinobiblock;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * Shadow Clone: an ally copy of the casting player with their own health (scaled to the
 * chakra given to them) that follows them and attacks whatever they attack. It deals and
 * takes damage and can be killed. When it is dispelled, killed, or reaches the end of its
 * life, the player gets its chakra back, the XP it earned, and takes a share of the damage
 * it absorbed. If the player is gone or dead, it just vanishes.
 */
public class ShadowCloneEntity extends PathfinderMob implements HumanLike {

    /**
     * Appearance array synced to clients inside a tag under key "a"; look() caches it until the
     * value changes.
     */
    private static final EntityDataAccessor<CompoundTag> LOOK =
            SynchedEntityData.m_135353_(ShadowCloneEntity.class, EntityDataSerializers.f_135042_);

    // Natureza de espírito do clone (-1 = nenhum); SPIRIT2 é a segunda natureza quando mescla duas.
    private static final EntityDataAccessor<Integer> SPIRIT =
            SynchedEntityData.m_135353_(ShadowCloneEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SPIRIT2 =
            SynchedEntityData.m_135353_(ShadowCloneEntity.class, EntityDataSerializers.f_135028_);
    public int spirit()  { return this.f_19804_.m_135370_(SPIRIT); }
    public int spirit2() { return this.f_19804_.m_135370_(SPIRIT2); }

    public static final int LIFE_TICKS = 1800;      // 90 s lifetime
    public static final float DAMAGE_TRANSFER = 0.10f; // 10% of absorbed damage damages the player on dispel
    public static final float MAX_XP_PER_CLONE = 20f;  // XP cap banked per clone
    public static final int MAX_CLONES = 6;            // most clones a single cast can create
    /**
     * cast() caps the clone count at total / MIN_SHARE - 1, so each of the n + 1 shares (player
     * included) gets at least MIN_SHARE.
     */
    public static final float MIN_SHARE = 12f;   // a clone needs at least this much chakra

    private UUID ownerId;
    private float share;        // chakra it carries (banked when it disappears)
    private float damageTaken;  // damage this clone absorbed (a slice hurts the player on dispel)
    private float xp;           // XP accrued by this clone (granted to the player on dispel)
    private int life = LIFE_TICKS;
    /**
     * Set by the first dispel; it stops later ticks, deaths or dispels from refunding or removing
     * twice.
     */
    private boolean finished;
    /**
     * Null means the next look() re-reads the synced tag.
     */
    private int[] lookCache;
    /** Clone summoned as a nature spirit: no chakra refund and no damage passed to the player
     *  on dispel; emits particles of {@link #element}. */
    private boolean summoned;
    private int element = -1;

    public ShadowCloneEntity(EntityType<? extends ShadowCloneEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 0; // no xp drop
        m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22281_, 3)
                .m_22268_(Attributes.f_22279_, 0.32).m_22268_(Attributes.f_22277_, 24);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Until setup or load stores a valid array, look() falls back to its built-in default.
        this.f_19804_.m_135372_(LOOK, new CompoundTag());
        this.f_19804_.m_135372_(SPIRIT, -1);
        this.f_19804_.m_135372_(SPIRIT2, -1);
    }

    @Override
    public int[] look() {
        if (lookCache == null) {
            int[] a = f_19804_.m_135370_(LOOK).m_128465_("a");
            // Only an array with one entry per CharacterOptions.COUNTS is accepted; anything else
            // uses the fixed default.
            lookCache = a.length == CharacterOptions.COUNTS.length ? a : new int[]{4, 0, 0, 3, 0, 1, 1, 0};
        }
        return lookCache;
    }

    private void setLook(int[] cap) {
        CompoundTag t = new CompoundTag();
        t.m_128385_("a", cap);
        f_19804_.m_135381_(LOOK, t);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // This runs on clients too; the height comes from look()[0], so size must be recomputed
        // when the look changes.
        if (LOOK.equals(key)) { lookCache = null; m_6210_(); }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Stage clamped to 0..4 to index STAGE_HEIGHTS; width keeps the 0.6:1.8 ratio with a 0.3
        // floor, e.g. h 0.9 gives 0.3 wide.
        float h = CharacterOptions.STAGE_HEIGHTS[Math.max(0, Math.min(4, look()[0]))];
        return EntityDimensions.m_20398_(Math.max(0.3f, 0.6f * h / 1.8f), h);
    }

    // ---- casting ----

    /** Splits the player's remaining chakra into shadow clones (2 by default, up to 6 with a big charge). */
    public static void cast(ServerPlayer player, float power) {
        ServerLevel level = player.m_284548_();
        // Must run before Chakra.get: dispelled clones refund their shares first, so the total
        // includes them. If the cast then aborts, the old clones are already gone.
        dispelAll(player); // refresh: clear any previous clones

        int n = 2 + Math.round(((power - 1f) / 1.5f) * 4f); // 1.0 -> 2 clones, 2.5 -> 6 clones
        // capped at MAX_CLONES and by how many MIN_SHARE portions the chakra allows
        float total = Chakra.get(player);
        n = Math.min(n, MAX_CLONES);
        // The "- 1" reserves one share for the player, e.g. 50 chakra: 50 / 12 = 4, so 3 clones.
        n = Math.min(n, (int) (total / MIN_SHARE) - 1);
        if (n < 1) { player.m_5661_(Component.m_237113_("Chakra insuficiente para dividir em clones."), true); return; }

        // E.g. 50 chakra and 3 clones gives 12.5 each, and the player keeps 12.5.
        float share = total / (n + 1);  // the clones take equal shares; the player's chakra is reset to the same share
        PlayerData.setChakra(player, share);

        int[] look = PlayerData.getAppearance(player).clone();
        int stage = Jutsus.stage(player);
        // Guarded for an empty appearance array; index 0 is the age stage.
        if (look.length > 0) look[0] = Math.max(0, Math.min(4, stage)); // clone matches current age form

        for (int i = 0; i < n; i++) {
            ShadowCloneEntity c = ModEntities.CLONE.get().m_20615_(level);
            if (c == null) continue;
            // Clones are spread evenly on a 1.6-block ring; 0.0174 is roughly degrees to radians,
            // so the ring turns with the player's yaw.
            double ang = 2 * Math.PI * i / n + player.m_146908_() * 0.0174;
            double ox = player.m_20185_() + Math.cos(ang) * 1.6, oz = player.m_20189_() + Math.sin(ang) * 1.6;
            c.m_7678_(ox, player.m_20186_(), oz, player.m_146908_(), 0);
            // setup runs before the entity is added, so look and attributes are in place when it
            // spawns.
            c.setup(player, share, look);
            level.m_7967_(c);
            level.m_8767_(ParticleTypes.f_123759_, ox, player.m_20186_() + 1, oz, 18, 0.3, 0.5, 0.3, 0.05);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1f, 1.3f);
        player.m_5661_(Component.m_237113_(n + " clones criados (cada um com " + Math.round(share) + " de chakra)"), true);
        AbilitySystem.sync(player);
    }

    /**
     * Summons nature-spirit shadow clones. Each clone takes the player's appearance at their
     * current age, has a fixed 14 hp, deals {@code baseDmg} per hit and shows particles of
     * {@code element}. It is dispelled after {@code life} ticks if not killed first.
     */
    public static void summon(ServerPlayer player, int count, float baseDmg, int life, int element) {
        summon(player, count, baseDmg, life, element, -1);
    }

    /** Two-nature variant: {@code element2} ({@code -1} = none) is a second nature that is
     *  synced to clients and added to the clone's name. */
    public static void summon(ServerPlayer player, int count, float baseDmg, int life, int element, int element2) {
        ServerLevel level = player.m_284548_();
        int[] look = PlayerData.getAppearance(player).clone();
        int stage = Jutsus.stage(player);
        if (look.length > 0) look[0] = Math.max(0, Math.min(4, stage));
        for (int i = 0; i < count; i++) {
            ShadowCloneEntity c = ModEntities.CLONE.get().m_20615_(level);
            if (c == null) continue;
            // The fixed 1.0 rad offset means this ring ignores the player's yaw.
            double ang = 2 * Math.PI * i / count + 1.0;
            double ox = player.m_20185_() + Math.cos(ang) * 1.8, oz = player.m_20189_() + Math.sin(ang) * 1.8;
            c.m_7678_(ox, player.m_20186_(), oz, player.m_146908_(), 0);
            // A share of 0 gives no chakra refund; the health and attack set here are overwritten
            // below.
            c.setup(player, 0f, look);
            c.summoned = true;
            c.element = element;
            // The synced value is clamped to 0..4, but the element field keeps the raw value for
            // particles.
            c.f_19804_.m_135381_(SPIRIT, Math.max(0, Math.min(4, element)));   // natureza principal
            c.f_19804_.m_135381_(SPIRIT2, element2 >= 0 ? Math.min(4, element2) : -1); // 2ª natureza (hibrido)
            c.life = life;
            // Fixed health; attack damage comes from the caller.
            c.m_21051_(Attributes.f_22276_).m_22100_(14.0);
            // Set after the max-health change, because current health is clamped to the max.
            c.m_21153_(14f);
            c.m_21051_(Attributes.f_22281_).m_22100_(baseDmg);
            c.m_6593_(Component.m_237113_("Espírito de "
                    + NinjaTraits.NATURES[Math.max(0, Math.min(4, element))]
                    + (element2 >= 0 ? " e " + NinjaTraits.NATURES[Math.max(0, Math.min(4, element2))] : "")));
            c.m_20340_(true);
            level.m_7967_(c);
            level.m_8767_(CustomJutsu.particleOf(element), ox, player.m_20186_() + 1, oz,
                    25, 0.3, 0.6, 0.3, 0.06);
            // Efeitos 3D do summon; qualquer falha é ignorada.
            try {
                Fx3D.spawn(level, 103,
                        FxTable.palOf(element),
                        c.m_20182_().m_82520_(0, 0.9, 0),
                        c.m_146908_(), 0, 3.5f, 0, 14, null, null);
                Fx3D.spawn(level, 105,
                        FxTable.palOf(element),
                        c.m_20182_(),
                        c.m_146908_(), 0, 1.6f, 0, life, c.m_20148_(), null);
            } catch (Throwable ignored) {}
        }
    }

    private void setup(ServerPlayer owner, float share, int[] look) {
        this.ownerId = owner.m_20148_();
        this.share = share;
        setLook(look);
        m_6210_();
        // health scales with chakra: 6 base + 0.12 per chakra (so 50 chakra -> 12 hp)
        double hp = 6.0 + share * 0.12;
        // E.g. 50 chakra gives 4 attack.
        double atk = 2.0 + share * 0.04;
        m_21051_(Attributes.f_22276_).m_22100_(hp);
        m_21051_(Attributes.f_22281_).m_22100_(atk);
        m_21153_((float) hp);
    }

    /** Dispels every shadow clone belonging to this player. */
    public static void dispelAll(ServerPlayer player) {
        // Searches only the player's current level, matching clones by owner UUID.
        List<? extends ShadowCloneEntity> list = player.m_284548_().m_143280_(
                EntityTypeTest.m_156916_(ShadowCloneEntity.class),
                c -> player.m_20148_().equals(c.ownerId));
        // With refund, each clone returns its chakra, XP and damage share before a recast.
        for (ShadowCloneEntity c : list) c.dispel(true);
    }

    // ---- AI ----
    @Override
    protected void m_8099_() {
        // A lower number wins. Floating comes first, then attacking, then following the owner.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new FollowOwner());
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new OwnerTarget());
        // Hostile mobs only, never other clones.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                e -> e instanceof Enemy && !(e instanceof ShadowCloneEntity)));
    }

    /**
     * Looked up in the clone's own level; null if the owner is absent there.
     */
    private Player owner() { return ownerId == null ? null : m_9236_().m_46003_(ownerId); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || finished) return;
        var owner = owner();
        // A missing or dead owner dispels the clone with no refund, XP or damage.
        if (owner == null || !owner.m_6084_()) { dispel(false); return; }
        // Spirit clones keep emitting their nature's particles.
        if (summoned && element >= 0 && m_9236_() instanceof ServerLevel sl && f_19797_ % 3 == 0) {
            sl.m_8767_(CustomJutsu.particleOf(element),
                    m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(),
                    3, 0.25, 0.5, 0.25, 0.02);
        }
        // Running out of life counts as a normal dispel, with refund.
        if (--life <= 0) dispel(true);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Hits from clones of the same owner are ignored entirely.
        if (src.m_7639_() instanceof ShadowCloneEntity c && c.ownerId != null && c.ownerId.equals(ownerId)) return false;
        return super.m_6469_(src, amount);
    }

    @Override
    protected void m_6475_(DamageSource src, float amount) {
        if (!m_9236_().f_46443_) {
            // Capped at remaining health so overkill is not counted; e.g. 3 hp left and a 10 hit
            // adds 3 damage and 1.2 XP.
            float real = Math.min(amount, m_21223_());
            damageTaken += real;     // this hurts the player back when the clone dispels
            xp += real * 0.4f;       // and the clone earns XP (capped) for its owner
        }
        super.m_6475_(src, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean ok = super.m_7327_(target);
        // Only landed hits count; e.g. 4 attack gives 2.7 XP.
        if (ok && target instanceof LivingEntity) xp += 1.5f + (float) m_21133_(Attributes.f_22281_) * 0.3f;
        return ok;
    }

    @Override
    public void m_6667_(DamageSource src) {
        // On the server the normal death handling is skipped; dispel removes the clone and settles
        // refunds.
        if (!m_9236_().f_46443_) dispel(true); // death still disperses + grants XP & damage
        else super.m_6667_(src);
    }

    /** Removes the clone, refunding leftover chakra + XP and applying absorbed damage to the player.
     *  Spirit clones (summoned) refund no chakra and pass no damage to the player; they still
     *  grant the XP they earned. */
    public void dispel(boolean refund) {
        if (m_9236_().f_46443_ || finished) return;
        finished = true;
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(), 20, 0.3, 0.5, 0.3, 0.05);
            sl.m_5594_(null, m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.7f, 1.4f);
        }
        var owner = owner();
        // Only a live ServerPlayer owner in this level gets chakra, XP or damage.
        if (refund && owner instanceof ServerPlayer sp && sp.m_6084_()) {
            // The refund is capped at the player's max chakra.
            if (!summoned) PlayerData.setChakra(sp, Math.min(Chakra.max(sp), Chakra.get(sp) + share));
            // Spirit clones don't pass damage to the player.
            float dmg = summoned ? 0f : damageTaken * DAMAGE_TRANSFER;
            float gainXp = Math.min(MAX_XP_PER_CLONE, xp);
            if (dmg >= 0.5f) {
                // Leaves the player at least 1 hp; at 1 hp the result is 0 and no damage is
                // applied.
                dmg = Math.min(dmg, sp.m_21223_() - 1); // don't kill the player, just bruise
                if (dmg > 0) { sp.f_19802_ = 0; sp.m_6469_(sp.m_269291_().m_269425_(), dmg); }
            }
            if (gainXp > 0) Progress.gainXp(sp, gainXp);
            // The message uses the clamped damage, so a damage step skipped at low health is not
            // reported.
            if (dmg >= 0.5f || gainXp >= 1f)
                sp.m_5661_(Component.m_237113_("Clone dissipado: +" + Math.round(gainXp) + " XP"
                        + (dmg >= 0.5f ? ", -" + Math.round(dmg) + " de vida" : "")), true);
            AbilitySystem.sync(sp);
        }
        m_146870_();
    }

    @Override public boolean m_6785_(double d) { return false; }
    @Override protected boolean m_6125_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128350_("Share", share);
        tag.m_128385_("Look", look());
        tag.m_128405_("Life", life);
        tag.m_128350_("DmgTaken", damageTaken);
        tag.m_128350_("Xp", xp);
        tag.m_128379_("Summoned", summoned);
        if (summoned) {
            tag.m_128405_("Element", element);
            tag.m_128405_("Spirit", spirit());
            tag.m_128405_("Spirit2", spirit2());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        share = tag.m_128457_("Share"); life = tag.m_128451_("Life");
        damageTaken = tag.m_128457_("DmgTaken"); xp = tag.m_128457_("Xp");
        summoned = tag.m_128471_("Summoned");
        if (summoned) {
            element = tag.m_128451_("Element");
            f_19804_.m_135381_(SPIRIT, tag.m_128451_("Spirit"));
            f_19804_.m_135381_(SPIRIT2, tag.m_128451_("Spirit2"));
        }
        int[] L = tag.m_128465_("Look");
        // A malformed or missing look is ignored, keeping the synced default.
        if (L.length == CharacterOptions.COUNTS.length) setLook(L);
    }

    /** Keep close to the owner. */
    private class FollowOwner extends Goal {
        FollowOwner() { m_7021_(EnumSet.of(Flag.MOVE)); }
        /**
         * Starts beyond 6 blocks (36 is 6 squared) and continues until within 3 blocks or the path
         * ends.
         */
        @Override public boolean m_8036_() { var o = owner(); return o != null && m_20280_(o) > 36.0; }
        @Override public boolean m_8045_() { var o = owner(); return o != null && m_20280_(o) > 9.0 && !m_21573_().m_26571_(); }
        @Override public void m_8037_() {
            var o = owner(); if (o == null) return;
            // Beyond 30 blocks (900) it teleports next to the owner instead of pathing.
            if (m_20280_(o) > 900.0) { m_7678_(o.m_20185_() + 1, o.m_20186_(), o.m_20189_() + 1, m_146908_(), 0); m_21573_().m_26573_(); }
            else m_21573_().m_5624_(o, 1.25);
        }
    }

    /** Targets whatever the owner just hit, or whatever last hurt the owner. */
    private class OwnerTarget extends TargetGoal {
        private LivingEntity pick;
        OwnerTarget() { super(ShadowCloneEntity.this, false); m_7021_(EnumSet.of(Flag.TARGET)); }
        @Override public boolean m_8036_() {
            var o = owner(); if (o == null) return false;
            LivingEntity t = o.m_21214_();
            // Falls back to the second candidate when the first is null or more than 100 ticks (5
            // s) old.
            if (t == null || o.f_19797_ - o.m_21215_() > 100) t = o.m_21188_();
            // Never the owner itself or a clone.
            if (t == null || !t.m_6084_() || t == o || t instanceof ShadowCloneEntity) return false;
            if (!m_26150_(t, TargetingConditions.f_26872_)) return false;
            pick = t; return true;
        }
        /**
         * The target is set before super.start so the base goal starts with it.
         */
        @Override public void m_8056_() { f_26135_.m_6710_(pick); super.m_8056_(); }
    }
}
