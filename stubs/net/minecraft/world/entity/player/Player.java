// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.Console;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private boolean creative;
    private boolean spectator;
    private int attackStrengthTicker;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        // The player stands at pos's own height here; the game places the player at y + 1.
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    @Override
    protected AttributeSupplier defaultAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22282_).m_22265_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SelectedItemSlot", inventory.selected);
        tag.m_128405_("foodLevel", foodData.m_38702_());
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).m_41619_()) continue;
            CompoundTag item = inventory.getItem(i).m_41739_(new CompoundTag());
            // Slots are saved as int indices 0 to 40 here; the game writes byte slots, with armor
            // at 100 to 103 and the offhand at 150.
            item.m_128405_("Slot", i);
            items.add(item);
        }
        tag.m_128365_("Inventory", items);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.selected = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("foodLevel")) foodData.m_38705_(tag.m_128451_("foodLevel"));
        ListTag items = tag.m_128437_("Inventory", 10);
        // Slots missing from the tag keep their current stacks here; the game clears the inventory
        // before loading.
        for (int i = 0; i < items.size(); i++) inventory.setItem(items.m_128728_(i).m_128451_("Slot"), ItemStack.m_41712_(items.m_128728_(i)));
    }

    // ---- what the player owns ----

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    /** Host: sets the game mode (survival, creative, adventure, spectator) and the abilities it brings. */
    public void setGameMode(String mode) {
        creative = mode.equals("creative");
        spectator = mode.equals("spectator");
        abilities.f_35937_ = creative;
        abilities.mayfly = creative || spectator;
        abilities.invulnerable = creative || spectator;
        if (!abilities.mayfly) abilities.f_35935_ = false;
        if (spectator) abilities.f_35935_ = true;
    }

    public Map<Stat<?>, Integer> getStats() {
        return stats;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    // ---- equipment is the inventory ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** Throws a stack into the world from the eyes (or scatters it, as on death); returns the item entity. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_() || m_9236_().f_46443_) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        Vec3 look = m_20154_();
        // Pitch and randomness are ignored here, and neither a pickup delay nor the thrower is
        // set, unlike the game's toss.
        item.m_20334_(look.f_82479_ * 0.3, 0.1, look.f_82481_ * 0.3);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    protected void dropEquipment() {
        boolean keep = m_20194_() != null && m_20194_().m_129900_().m_46207_(GameRules.f_46133_);
        // Items with the curse of vanishing are not destroyed first here, as the game does before
        // dropping.
        if (!keep) inventory.dropAll();
    }

    // ---- messages and sounds ----

    public void m_5661_(Component message, boolean actionBar) {
        if (m_9236_().m_5776_()) Console.show(actionBar ? "actionbar" : "chat", message.getString());
        else Console.receive(message, actionBar);
    }

    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Anyone nearby hears this sound here; the game's server player sends it to this player
        // only.
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    // ---- food ----

    public void m_36399_(float exhaustion) {
        if (!abilities.invulnerable && !m_9236_().f_46443_) foodData.addExhaustion(exhaustion);
    }

    // ---- combat ----

    @Override
    public boolean m_6673_(DamageSource source) {
        // The game rules that turn off drowning, fall, fire and freeze damage are not read here.
        return super.m_6673_(source) || abilities.invulnerable && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        if (abilities.mayfly) return false;
        return super.m_142535_(distance, multiplier, source);
    }

    public float getAttackStrengthScale(float partialTick) {
        float delay = (float) (20.0 / m_21133_(Attributes.f_22283_));
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / delay));
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /** A melee hit: Forge's AttackEntityEvent, then damage scaled by the attack cooldown, crits and knockback. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        detectEquipmentUpdates();
        float damage = (float) m_21133_(Attributes.f_22281_);
        float scale = getAttackStrengthScale(0.5F);
        resetAttackStrengthTicker();
        damage *= 0.2F + scale * scale * 0.8F;
        if (damage <= 0.0F) return;
        boolean strong = scale > 0.9F;
        int knockback = (int) m_21133_(Attributes.f_22282_) + (m_20142_() && strong ? 1 : 0);
        // Crits here skip the game's climbing, water, blindness and riding checks and Forge's
        // CriticalHitEvent; no enchantment bonus, sweep or fire aspect is added.
        if (strong && f_19789_ > 0.0F && !m_20096_() && !m_20142_() && target instanceof LivingEntity) damage *= 1.5F;
        if (!target.m_6469_(m_269291_().m_269075_(this), damage)) return;
        if (knockback > 0 && target instanceof LivingEntity living) {
            float r = m_146908_() * ((float) Math.PI / 180F);
            living.m_147240_(knockback * 0.5F, Math.sin(r), -Math.cos(r));
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            setSprinting(false);
        }
        setLastHurtMob(target);
        m_36399_(0.1F);
    }

    /** Right click on an entity: Forge's EntityInteract, the entity's own interaction, then the held item's. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (m_5833_()) return InteractionResult.PASS;
        // A cancelled event gives PASS here; the game returns the event's cancellation result.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target))) return InteractionResult.PASS;
        InteractionResult result = target.m_6096_(this, hand);
        if (result.m_19077_()) return result;
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && target instanceof LivingEntity living) {
            InteractionResult r = stack.m_41720_().m_6880_(stack, this, living, hand);
            if (r.m_19077_()) return r;
        }
        return InteractionResult.PASS;
    }

    // ---- size ----

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            case SLEEPING, DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            default -> EntityDimensions.m_20395_(0.6F, 1.8F);
        };
    }

    @Override
    protected float getEyeHeightFor(Pose pose, EntityDimensions dims) {
        return switch (pose) {
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case SLEEPING, DYING -> 0.2F;
            default -> 1.62F;
        };
    }

    // ---- tick ----

    /** Flying (creative) players have no gravity and no fall. */
    @Override
    protected void travel() {
        if (!abilities.f_35935_) {
            super.travel();
            return;
        }
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.6));
        f_19789_ = 0.0F;
    }

    /** Forge wraps the player tick in PlayerTickEvent START and END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        ++attackStrengthTicker;
        super.m_8119_();
        if (!m_9236_().f_46443_) foodData.tick(this);
        cooldowns.m_41518_();
        // Only crouching or standing here; the game also chooses swimming, gliding, sleeping and
        // spin-attack poses and checks that there is room.
        Pose want = m_6144_() && !abilities.f_35935_ ? Pose.CROUCHING : Pose.STANDING;
        if (getPose() != want && !m_21224_()) {
            setPose(want);
            m_6210_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

}
