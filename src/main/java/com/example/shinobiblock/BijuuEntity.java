/*
 * Runs a Bijuu boss mob whose synced order index, clamped to 0..8, selects its health, attack
 * damage, size, name and boss-bar title. On the server each tick it updates the boss bar and, once
 * a second, removes itself if the Bijuu is no longer free or a lower-id copy is nearby, and
 * otherwise heals after a calm spell. Its AI chases players, slams everything in reach on a
 * cooldown and walks home when idle and far away. A sealing player, set through setSealer, freezes
 * it and pauses the slam logic, and defeat schedules a respawn in the shared BijuuWorld state.
 */
package com.example.shinobiblock;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A Bijuu as a boss mob: guards its home, slams nearby enemies, can be
 * weakened and sealed, and respawns some time after being defeated.
 */
public class BijuuEntity extends PathfinderMob {

    /**
     * Synced order index; every read goes through getBijuu, which clamps it, so it can safely
     * index the per-order arrays and name tables.
     */
    private static final EntityDataAccessor<Integer> BIJUU =
            SynchedEntityData.m_135353_(BijuuEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced seal progress from 0 to 1, clamped by setSealProgress; clients ease sealDisplay
     * toward it each tick.
     */
    private static final EntityDataAccessor<Float> SEAL =
            SynchedEntityData.m_135353_(BijuuEntity.class, EntityDataSerializers.f_135029_);

    /** Below this fraction of HP, the Bijuu is weakened enough to seal. */
    public static final float WEAK_FRACTION = 0.25F;

    /** Size multiplier relative to the base model, per Bijuu order. */
    public static final float[] SIZE = {0.9F, 0.85F, 1.0F, 1.05F, 1.1F, 0.9F, 0.95F, 1.15F, 1.35F};

    // max health and attack damage per Bijuu order
    private static final double[] HEALTH = {350, 380, 420, 460, 500, 540, 580, 640, 800};
    /**
     * Indexed by order; order 8 gets 800 health and 22 damage, and these replace the defaults from
     * createAttributes in setBijuu and on load.
     */
    private static final double[] DAMAGE = {12, 12, 13, 14, 15, 15, 16, 18, 22};

    /**
     * Multiplied by 20 ticks when the respawn is scheduled, giving 18000 ticks.
     */
    private static final int RESPAWN_SECONDS = 900; // 15 minutes on destruction
    private static final int REGEN_AFTER_SECONDS = 20;
    private static final float REGEN_PER_SECOND = 0.015F;

    /**
     * The server tick rewrites the title every tick with the name plus a weakened suffix and turns
     * the bar white while weak.
     */
    private final ServerBossEvent bar = new ServerBossEvent(
            Component.m_237113_("Bijuu"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Null until setHome; ReturnHomeGoal and saving both skip it while null.
     */
    private BlockPos home;
    /**
     * Counts down once per server tick; starting at 60 makes a new Bijuu wait three seconds before
     * its first slam.
     */
    private int slamCooldown = 60;
    /** Ticks since the Bijuu last took damage (drives slow regen). */
    private int calmTicks = 0;
    /** Player currently performing the seal ritual on this Bijuu, if any. */
    private UUID sealer;
    /** Smoothed seal progress for the render hook. */
    private float sealDisplay = 0.0F;

    public BijuuEntity(EntityType<? extends BijuuEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21530_();
    }

    /** Walks back to its home pool when it wanders too far (and stops chasing). */
    private class ReturnHomeGoal extends Goal {
        /**
         * The MOVE flag keeps this goal from running alongside other goals that also claim
         * movement.
         */
        ReturnHomeGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Starts only with a home, no target and a distance value over 3600, which is 60
            // squared, matching how 484 stands for 22 blocks in the targeting rule.
            return home != null && m_5448_() == null
                    && BijuuEntity.this.m_20275_(home.m_123341_() + 0.5D, home.m_123342_(), home.m_123343_() + 0.5D) > 3600.0D;
        }

        @Override
        public void m_8056_() {
            // Paths to the centre of the home block at 0.9 times normal speed.
            m_21573_().m_26519_(home.m_123341_() + 0.5D, home.m_123342_(), home.m_123343_() + 0.5D, 0.9D);
        }

        @Override
        public boolean m_8045_() {
            // Keeps going until navigation finishes or a target appears, so combat takes priority
            // over walking home.
            return !m_21573_().m_26571_() && m_5448_() == null;
        }
    }

    /**
     * Defaults for every order; the first two values (max health and attack damage) are
     * overwritten per order, while the remaining values apply unchanged to all nine.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 400.0D)
                .m_22268_(Attributes.f_22281_, 14.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BIJUU, 0);
        this.f_19804_.m_135372_(SEAL, 0.0F);
    }

    public int getBijuu() {
        // Clamping guards against out-of-range synced or loaded values; 12 reads as 8 and -1 as 0.
        return Math.max(0, Math.min(8, this.f_19804_.m_135370_(BIJUU)));
    }

    public void setBijuu(int index) {
        // Clamps the same way as getBijuu so the HEALTH and DAMAGE lookups below stay in bounds.
        index = Math.max(0, Math.min(8, index));
        this.f_19804_.m_135381_(BIJUU, index);
        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) maxHealth.m_22100_(HEALTH[index]);
        AttributeInstance attack = this.m_21051_(Attributes.f_22281_);
        if (attack != null) attack.m_22100_(DAMAGE[index]);
        // Refills health to the new maximum, so order 3 starts at 460; loading avoids this call to
        // keep the saved health.
        this.m_21153_(this.m_21233_());
        this.bar.m_6456_(Component.m_237113_(Bijuu.SHORT_NAMES[index]));
        this.m_6210_();
    }

    /** Sets the home pool and restricts wandering to 48 blocks around it. */
    public void setHome(BlockPos pos) {
        this.home = pos;
        this.m_21446_(pos, 48);
    }

    /** Weakened below the seal threshold. */
    public boolean isWeak() {
        // For order 8, 800 × 0.25 gives 200, so the Bijuu counts as weak at 200 health or less,
        // boundary included.
        return this.m_21223_() <= this.m_21233_() * WEAK_FRACTION;
    }

    public float getSealProgress() {
        return this.f_19804_.m_135370_(SEAL);
    }

    public void setSealProgress(float progress) {
        // Out-of-range input is clamped, so 1.3 is stored as 1.0 and -0.2 as 0.
        this.f_19804_.m_135381_(SEAL, Math.max(0.0F, Math.min(1.0F, progress)));
    }

    public float getSealDisplay() {
        return this.sealDisplay;
    }

    public UUID getSealer() {
        return this.sealer;
    }

    public void setSealer(UUID sealer) {
        this.sealer = sealer;
        // Clearing the sealer also zeroes progress, so an abandoned ritual never carries over to
        // the next one.
        if (sealer == null) this.setSealProgress(0.0F);
        this.m_21557_(sealer != null); // frozen while being sealed
        if (sealer != null) this.m_6710_(null);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Reacts to BIJUU updates, including those arriving from the server, by calling m_6210_
        // before the normal handling.
        if (BIJUU.equals(key)) this.m_6210_();
        super.m_7350_(key);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        int bijuu = this.getBijuu();
        // Width and height come from the BijuuBeasts tables for the clamped order, and the pose is
        // ignored.
        return EntityDimensions.m_20395_(BijuuBeasts.DIM_W[bijuu], BijuuBeasts.DIM_H[bijuu]);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(Bijuu.SHORT_NAMES[getBijuu()]);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Lower numbers win, so melee attack at 1 outranks ReturnHomeGoal at 2, which also refuses
        // to start while a target exists.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(2, new ReturnHomeGoal());
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Retaliation against whoever hurt it comes first; the nearest-player rule at priority 2
        // fills in otherwise.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // targets any non-creative, non-spectator player within ~22 blocks
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false,
                target -> target instanceof Player player
                        && !player.m_7500_() && !player.m_5833_()
                        && this.m_20280_(player) < 484.0D));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // Extra knockback only after a landed hit on a living target, with strength 1.4, using the
        // x and z differences between this mob and the target.
        if (hit && target instanceof LivingEntity living) {
            living.m_147240_(1.4D, this.m_20185_() - living.m_20185_(), this.m_20189_() - living.m_20189_());
        }
        return hit;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            // ease toward the synced value and emit smoke while weakened
            float target = this.getSealProgress();
            // Rises by 20% of the gap per tick and falls by 45%, so from 0 toward 1 it goes 0.2,
            // then 0.36.
            this.sealDisplay += (target - this.sealDisplay) * (target > this.sealDisplay ? 0.2F : 0.45F);
            // A one-in-four chance per client tick gives a sparse stream of smoke while weakened.
            if (this.isWeak() && this.f_19796_.m_188503_(4) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20208_(0.6D),
                        this.m_20186_() + this.m_20206_() * 0.6D, this.m_20262_(0.6D), 0.0D, 0.05D, 0.0D);
            }
            // Clients do nothing past the visuals; slam timing and targeting run only on the
            // server.
            return;
        }
        // Returning here also freezes the slam cooldown until the sealer is cleared.
        if (this.sealer != null) return; // held still while being sealed
        if (this.slamCooldown > 0) this.slamCooldown--;
        LivingEntity target = this.m_5448_();
        // 121 is 11 squared, so the slam fires only when the target is within about 11 blocks.
        if (target != null && this.slamCooldown == 0
                && this.m_20280_(target) < 121.0D) {
            // nextInt(60) yields 0 to 59, so the next slam comes 90 to 149 ticks later.
            this.slamCooldown = 90 + this.f_19796_.m_188503_(60);
            tailSlam();
        }
    }

    /** Size-scaled area slam: pushes everything in reach and chips away. */
    private void tailSlam() {
        // This cast holds because tailSlam is only reached after the client branch has returned.
        ServerLevel sl = (ServerLevel) this.m_9236_();
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12363_,
                SoundSource.HOSTILE, 2.0F, 0.5F);
        // Grows with model width; a width of 3 would give a radius of 10, and the box extends only
        // 2 blocks up and down.
        float radius = 4.0F + 2.0F * BijuuBeasts.DIM_W[getBijuu()];
        AABB box = this.m_20191_().m_82377_(radius, 2.0D, radius);
        // Other mobs are hit too; the filter excludes only this entity, every Bijuu, and creative
        // or spectator players.
        List<LivingEntity> list = this.m_9236_().m_6443_(
                LivingEntity.class, box,
                e -> e != this && !(e instanceof BijuuEntity)
                        && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())));
        for (LivingEntity e : list) {
            // Deals 70% of the attack attribute, so order 8 deals 15.4 per victim.
            e.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_) * 0.7F);
            // The push points from the Bijuu to each victim with horizontal strength 1.6 and a
            // fixed upward 0.6.
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.6D);
            e.m_5997_(away.f_82479_, 0.6D, away.f_82481_);
            // sync the push to clients
            e.f_19864_ = true;
        }
        // Uniform random radii put more of the 40 cloud particles near the centre than at the rim.
        for (int i = 0; i < 40; i++) {
            double ang = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double r = this.f_19796_.m_188500_() * radius;
            sl.m_8767_(ParticleTypes.f_123759_, this.m_20185_() + Math.cos(ang) * r, this.m_20186_() + 0.3D,
                    this.m_20189_() + Math.sin(ang) * r, 1, 0.1D, 0.1D, 0.1D, 0.02D);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        // Progress is the health fraction; 200 of 800 shows a quarter-full bar.
        this.bar.m_142711_(this.m_21223_() / this.m_21233_());
        this.bar.m_6456_(Component.m_237113_(Bijuu.SHORT_NAMES[getBijuu()] + (isWeak() ? " (enfraquecido)" : "")));
        this.bar.m_6451_(isWeak() ? BossEvent.BossBarColor.WHITE : BossEvent.BossBarColor.RED);

        // Runs once a second, on the tick where the count leaves remainder 7.
        if (this.f_19797_ % 20 == 7) {
            ServerLevel sl = (ServerLevel) this.m_9236_();
            BijuuWorld world = BijuuWorld.get(sl.m_7654_());
            // removed when this Bijuu is no longer free in the world
            if (!world.isFree(getBijuu())) {
                this.m_146870_();
                return;
            }
            // only the copy with the lowest entity id survives within 200 blocks
            for (BijuuEntity other : sl.m_45976_(BijuuEntity.class,
                    this.m_20191_().m_82400_(200.0D))) {
                // The search box is the bounding box grown by 200 in every direction, so copies
                // beyond it are not compared.
                if (other != this && other.getBijuu() == this.getBijuu()
                        && other.m_19879_() < this.m_19879_()) {
                    this.m_146870_();
                    return;
                }
            }
            // after 400 calm ticks, heal 1.5% of max health each second
            if (this.sealer == null && this.calmTicks > 400 && this.m_21223_() < this.m_21233_()) {
                this.m_5634_(this.m_21233_() * 0.015F);
            }
        }
        // Counts every server tick after the once-a-second checks; only incoming damage resets it.
        this.calmTicks++;
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Reset before the superclass call, so even a hit the superclass rejects restarts the
        // regen delay.
        this.calmTicks = 0; // being attacked interrupts regen
        return super.m_6469_(src, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().f_46443_) {
            ServerLevel sl = (ServerLevel) this.m_9236_();
            BijuuWorld world = BijuuWorld.get(sl.m_7654_());
            // schedule the respawn
            world.setRespawn(getBijuu(), sl.m_7654_().m_129783_().m_46467_()
                    + RESPAWN_SECONDS * 20L);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215779_, SoundSource.HOSTILE, 2.0F, 0.6F);
            sl.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0F,
                    this.m_20189_(), 60, this.m_20205_() / 2.0F, this.m_20206_() / 3.0F,
                    this.m_20205_() / 2.0F, 0.05D);
            // Only a server player as the causing entity gets the chat message; any other killer
            // gets none.
            if (source.m_7639_() instanceof ServerPlayer killer) {
                killer.m_213846_(Component.m_237113_("O " + Bijuu.SHORT_NAMES[getBijuu()]
                        + " se dispersou... mas o chakra dele ainda vive e vai se formar de novo."));
            }
        }
        // Removal happens on both sides regardless of the branch above.
        this.m_146870_();
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // the Bijuu never despawns
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12361_, 1.2F, 0.6F);
    }

    @Override
    public boolean m_142535_(float dist, float mult, DamageSource src) {
        return false;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        // Forwards each player handed to this hook to the boss bar after the superclass handling;
        // the matching hook below does the same for the other bar call.
        super.m_6457_(player);
        this.bar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bar.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The bar is cleaned up before removal for any reason, so no player keeps a stale boss
        // bar.
        this.bar.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saves the clamped order; home is saved only when set, and loading checks for homeX to
        // match.
        tag.m_128405_("bijuu", getBijuu());
        if (this.home != null) {
            tag.m_128405_("homeX", this.home.m_123341_());
            tag.m_128405_("homeY", this.home.m_123342_());
            tag.m_128405_("homeZ", this.home.m_123343_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Captured after the superclass has loaded the saved health, before the maximum changes.
        float hp = this.m_21223_();
        int bijuu = tag.m_128451_("bijuu");
        // set directly so the saved health is kept instead of reset to max
        this.f_19804_.m_135381_(BIJUU, Math.max(0, Math.min(8, bijuu)));
        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) maxHealth.m_22100_(HEALTH[getBijuu()]);
        AttributeInstance attack = this.m_21051_(Attributes.f_22281_);
        if (attack != null) attack.m_22100_(DAMAGE[getBijuu()]);
        // Clamped to the new maximum, so a saved 900 becomes 800 for order 8.
        this.m_21153_(Math.min(hp, this.m_21233_()));
        if (tag.m_128441_("homeX")) {
            // Going through setHome also reapplies the 48-block wander limit.
            setHome(new BlockPos(tag.m_128451_("homeX"), tag.m_128451_("homeY"), tag.m_128451_("homeZ")));
        }
        this.bar.m_6456_(Component.m_237113_(Bijuu.SHORT_NAMES[getBijuu()]));
        this.m_6210_();
    }
}
