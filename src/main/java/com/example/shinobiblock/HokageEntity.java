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
     * Both arrays follow the HumanLike.look() order. Only era 1 uses this one.
     */
    private static final int[] LOOK_TSUNADE = {4, 3, 2, 5, 1, 0, 1, 2};
    /**
     * Synced so the client renderer can pick look and outfit by era.
     */
    private static final EntityDataAccessor<Integer> ERA =
            SynchedEntityData.defineId(HokageEntity.class, EntityDataSerializers.INT);
    /**
     * Starts at 0, which matches the name set in the constructor.
     */
    @Override protected void defineSynchedData() { super.defineSynchedData(); entityData.define(ERA, 0); }
    @Override public void tick() {
        super.tick();
        // Checked once every 40 ticks (tickCount 3, 43, 83…). The era is always read from the
        // overworld, whatever level the NPC is in.
        if (level().isClientSide || tickCount % 40 != 3 || !(level() instanceof ServerLevel sl)) return;
        int era = Invasion.Era.get(sl.getServer().overworld()).era;
        // The name is rewritten only on change. Any era other than 1 or 2 gets the Hiruzen name.
        if (era != entityData.get(ERA)) {
            entityData.set(ERA, era);
            setCustomName(Component.literal(era == 1 ? "Hokage (Tsunade)"
                    : era == 2 ? "Conselheiro Homura (Konoha sem Hokage)" : "Hokage (Hiruzen Sarutobi)"));
        }
    }
    public HokageEntity(EntityType<? extends HokageEntity> type, Level level) {
        super(type, level);
        // Together with removeWhenFarAway returning false, the NPC never despawns.
        setPersistenceRequired();
        setCustomName(Component.literal("Hokage (Hiruzen Sarutobi)"));
        setCustomNameVisible(true);
    }
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.MOVEMENT_SPEED, 0.20)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }
    @Override public int[] look() {
        return entityData.get(ERA) == 1 ? LOOK_TSUNADE : LOOK;
    }
    @Override public String outfit() { return entityData.get(ERA) == 1 ? "outfit_v24" : "outfit_v7"; }
    @Override public String headOverlay() { return "hokage_hat"; }
    @Override protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8f));
        goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }
    /**
     * Immune to all damage except types tagged bypasses_invulnerability, such as /kill.
     */
    @Override public boolean isInvulnerableTo(DamageSource s) { return !s.is(DamageTypeTags.BYPASSES_INVULNERABILITY); }
    @Override public boolean removeWhenFarAway(double d) { return false; }
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The client only reports success; the real handling happens on the server.
        if (level().isClientSide) return InteractionResult.sidedSuccess(true);
        // só a mão principal fala com o Hokage
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) {
            RankD.hokageClick(sp);
            return InteractionResult.CONSUME;
        }
        // Off-hand clicks are also consumed, so one right click runs hokageClick only once.
        return InteractionResult.CONSUME;
    }
}
