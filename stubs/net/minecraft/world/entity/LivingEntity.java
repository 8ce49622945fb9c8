// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    public int f_20916_;
    private int hurtDuration;
    public int f_20919_;
    protected boolean dead;
    private float attackAnim;
    private float oAttackAnim;
    private float lastHurt;
    private float absorptionAmount;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) supplier = defaultAttributes();
        for (Map.Entry<Attribute, Double> e : supplier.values().entrySet()) {
            attributes.put(e.getKey(), new AttributeInstance(e.getKey(), e.getValue()));
        }
        m_21153_(m_21233_());
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    /** Host: the attributes an entity gets when none were registered for its type. */
    protected AttributeSupplier defaultAttributes() {
        return m_21183_().m_22265_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    /**
     * Vanilla also saves active effects, attributes and more; this stub writes and reads only
     * these four values.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128350_("AbsorptionAmount", absorptionAmount);
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        absorptionAmount = tag.m_128457_("AbsorptionAmount");
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
    }

    // ---- health and attributes ----

    public float m_21223_() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void m_21153_(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(m_21233_(), health)));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /**
     * Forge's LivingHealEvent is not posted here, so a heal cannot be changed or cancelled.
     */
    public void m_5634_(float amount) {
        if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount);
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getValue();
    }

    public double m_21172_(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getBaseValue();
    }

    // ---- effects ----

    /** Adds an effect; one already running is merged with it (the stronger or longer wins). */
    public boolean m_7292_(MobEffectInstance effect) {
        // There is no canBeAffected check and no Forge MobEffectEvent here, unlike vanilla with
        // Forge.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            onEffectAdded(effect);
            return true;
        }
        if (old.update(effect)) {
            onEffectRemoved(old);
            onEffectAdded(old);
            return true;
        }
        return false;
    }

    private void onEffectAdded(MobEffectInstance effect) {
        if (m_9236_().f_46443_) return;
        effect.getEffect().addAttributeModifiers(this, effect.m_19564_());
        if (effect.getEffect() == MobEffects.f_19617_) absorptionAmount = Math.max(absorptionAmount, 4 * (effect.m_19564_() + 1));
    }

    private void onEffectRemoved(MobEffectInstance effect) {
        if (m_9236_().f_46443_) return;
        effect.getEffect().removeAttributeModifiers(this);
        if (effect.getEffect() == MobEffects.f_19617_) absorptionAmount = Math.max(0.0F, absorptionAmount - 4 * (effect.m_19564_() + 1));
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }

    public boolean m_21219_() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffectInstance e : activeEffects.values()) onEffectRemoved(e);
        activeEffects.clear();
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    protected void tickEffects() {
        java.util.List<MobEffectInstance> expired = new java.util.ArrayList<>();
        for (MobEffectInstance e : new java.util.ArrayList<>(activeEffects.values())) {
            if (!e.tick(this, () -> { })) expired.add(e);
        }
        for (MobEffectInstance e : expired) {
            if (activeEffects.get(e.getEffect()) == e) {
                activeEffects.remove(e.getEffect());
                onEffectRemoved(e);
            }
        }
    }

    @Override
    public boolean m_20145_() {
        return super.m_20145_() || m_21023_(MobEffects.f_19609_);
    }

    // ---- equipment and hands ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** Server side each tick: the attribute modifiers of what is worn or held follow the equipment. */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (now.m_41619_()) now = ItemStack.f_41583_;
            if (old == now) continue;
            if (!old.m_41619_()) old.m_41638_(slot).forEach((a, m) -> {
                AttributeInstance inst = m_21051_(a);
                if (inst != null) inst.m_22120_(m.getId());
            });
            if (!now.m_41619_()) now.m_41638_(slot).forEach((a, m) -> {
                AttributeInstance inst = m_21051_(a);
                if (inst != null) {
                    inst.m_22120_(m.getId());
                    inst.m_22118_(m);
                }
            });
            lastEquipment.put(slot, now);
        }
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_21190_(InteractionHand hand) {
        m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48));
    }

    // ---- swing ----

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // Vanilla's swing length is 6 only without Haste or Mining Fatigue, and on the server it
        // sends the swing to tracking players; here the length is fixed at 6, restarting from 3,
        // and updateSelf is ignored.
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    protected void updateSwingTime() {
        if (f_20911_) {
            ++f_20913_;
            if (f_20913_ >= 6) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        } else {
            f_20913_ = 0;
        }
        attackAnim = f_20913_ / 6.0F;
    }

    public float m_21324_(float partialTick) {
        float d = attackAnim - oAttackAnim;
        if (d < 0.0F) ++d;
        return oAttackAnim + d * partialTick;
    }

    // ---- using items ----

    public void m_6672_(InteractionHand hand) {
        // Forge's LivingEntityUseItemEvent (start, tick, stop, finish) is never posted in this
        // stub.
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        useItemHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_() && useItemRemaining > 0;
    }

    public void releaseUsingItem() {
        if (!useItem.m_41619_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    private void updateUsingItem() {
        if (!isUsingItem()) return;
        if (m_21120_(useItemHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (--useItemRemaining == 0 && !m_9236_().f_46443_) {
            ItemStack used = useItem;
            ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
            if (result != used) m_21008_(useItemHand, result);
            stopUsingItem();
        }
    }

    // ---- combat ----

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity target) {
        lastHurtMob = target instanceof LivingEntity living ? living : null;
        lastHurtMobTimestamp = f_19797_;
    }

    public boolean m_7327_(Entity target) {
        setLastHurtMob(target);
        return false;
    }

    /**
     * Vanilla clips a ray against block colliders; this samples four points per block along the
     * eye line and tests each block state.
     */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        double dist = from.m_82554_(to);
        if (dist > 128.0) return false;
        int steps = (int) Math.ceil(dist * 4);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos p = BlockPos.m_274561_(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t,
                    from.f_82480_ + (to.f_82480_ - from.f_82480_) * t, from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            if (m_9236_().m_8055_(p).m_280296_()) return false;
        }
        return true;
    }

    /** Forge's damage flow: LivingAttackEvent, i-frames, actuallyHurt (hurt and damage events), knockback, death. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source)) return false;
        if (m_9236_().f_46443_) return false;
        if (m_21224_()) return false;
        if (source.type() == DamageSources.ON_FIRE && m_21023_(MobEffects.f_19607_)) return false;
        boolean fresh = true;
        // Vanilla skips this cooldown for sources tagged bypasses_cooldown and checks shield
        // blocking; neither happens here.
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            hurtDuration = 10;
            f_20916_ = hurtDuration;
            SoundEvent sound = m_7975_(source);
            if (sound != null && !m_21224_()) m_5496_(sound, 1.0F, 1.0F);
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && attacker != this) {
            setLastHurtByMob(living);
            living.setLastHurtMob(this);
        }
        if (fresh) {
            f_19864_ = true;
            if (attacker != null) {
                double dx = attacker.m_20185_() - m_20185_();
                double dz = attacker.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }
                m_147240_(0.4, dx, dz);
            }
        }
        // No totem of undying check comes before death here, unlike vanilla.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0) return;
        amount = damageAfterArmor(source, amount);
        amount = damageAfterResistance(source, amount);
        float before = amount;
        amount = Math.max(amount - absorptionAmount, 0.0F);
        absorptionAmount = Math.max(0.0F, absorptionAmount - (before - amount));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    private float damageAfterArmor(DamageSource source, float amount) {
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268490_)) return amount;
        AttributeInstance inst = m_21051_(Attributes.f_22284_);
        float armor = inst == null ? 0.0F : (float) Math.floor(inst.getValue());
        // Vanilla divides amount by 2 plus a quarter of armor toughness; here toughness counts as
        // 0, and worn armor takes no durability loss.
        float g = Math.max(armor - amount / 2.0F, armor * 0.2F);
        g = Math.min(g, 20.0F);
        return amount * (1.0F - g / 25.0F);
    }

    private float damageAfterResistance(DamageSource source, float amount) {
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res == null || source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) return amount;
        int k = (res.m_19564_() + 1) * 5;
        // Enchantment protection, which vanilla applies after resistance, is not applied.
        return Math.max(amount * (25 - k) / 25.0F, 0.0F);
    }

    /** Forge posts LivingDeathEvent first; a cancelled death does not happen. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) {
            dropEquipment();
            m_9236_().m_7605_(this, (byte) 3);
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, 1.0F, 1.0F);
        }
        setPose(Pose.DYING);
    }

    /** Drops what is worn and carried on death (the player's inventory; mobs keep theirs here). */
    protected void dropEquipment() {
    }

    /** Whether the entity's loot table drops on death; entity loot tables are not loaded here. */
    protected boolean m_6125_() {
        return true;
    }

    /** The hurt and death sounds; entities without their own are silent here. */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected void tickDeath() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        AttributeInstance res = m_21051_(Attributes.f_22278_);
        strength *= 1.0 - (res == null ? 0.0 : res.getValue());
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        Vec3 d = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - d.f_82481_);
    }

    /** Forge posts LivingFallEvent; then fall damage is ceil((distance - 3 - jump boost) * multiplier). */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        distance = event.getDistance();
        multiplier = event.getDamageMultiplier();
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float reduce = jump == null ? 0.0F : jump.m_19564_() + 1;
        int damage = (int) Math.ceil((distance - 3.0F - reduce) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // ---- movement ----

    /** Gravity, the move and drag (walking input is not simulated here: mobs move through their controls). */
    protected void travel() {
        double gravity = 0.08;
        Vec3 v = m_20184_();
        if (v.f_82480_ <= 0.0 && m_21023_(MobEffects.f_19591_)) {
            gravity = 0.01;
            f_19789_ = 0.0F;
        }
        m_6478_(MoverType.SELF, v);
        Vec3 w = m_20184_();
        double y = w.f_82480_ - (m_20068_() ? 0.0 : m_20069_() ? gravity / 16.0 : gravity);
        // Ground drag uses 0.6 whatever the block below; vanilla multiplies that block's friction
        // by 0.91.
        double drag = m_20069_() ? (m_21023_(MobEffects.f_19593_) ? 0.96 : 0.8) : m_20096_() ? 0.6 * 0.91 : 0.91;
        m_20334_(w.f_82479_ * drag, y * (m_20069_() ? 0.8 : 0.98), w.f_82481_ * drag);
    }

    // ---- tick ----

    /** Forge posts LivingTickEvent first (cancelled = no tick); then base tick, item use, aiStep. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updateUsingItem();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        if (!m_213877_()) m_8107_();
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
        if (dx * dx + dz * dz > 0.0025 && !(this instanceof net.minecraft.world.entity.player.Player)) {
            f_20883_ = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        }
        if (Math.abs(f_20885_ - f_20883_) > 75.0F) f_20883_ = f_20885_ - Math.copySign(75.0F, f_20885_ - f_20883_);
    }

    @Override
    public void baseTick() {
        oAttackAnim = attackAnim;
        super.baseTick();
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_21224_()) tickDeath();
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
        tickEffects();
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    public void m_8107_() {
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        travel();
        updateSwingTime();
        // Vanilla also requires canFreeze before this damage; the stub does not.
        if (getTicksFrozen() >= 140 && f_19797_ % 40 == 0 && !m_9236_().f_46443_) m_6469_(m_269291_().freeze(), 1.0F);
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    /**
     * Always false here; vanilla reads the fall-flying shared flag, so elytra gliding is never
     * reported.
     */
    public boolean m_21255_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }
}
