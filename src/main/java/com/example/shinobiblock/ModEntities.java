/*
 * Declares every entity type of the shinobiblock mod in one deferred register and connects those
 * types to the game's setup events. Each static field holds a RegistryObject whose supplier builds
 * its EntityType only when the entity registry fires. Those types therefore exist only after
 * register(bus) has attached ENTITIES to the mod event bus. The nested Attributes class listens on
 * that same bus, stores attribute sets for the living types and adds a spawn placement rule for
 * the sensei. Both of its handlers call get() on the registry objects, so they depend on the
 * register having been attached first.
 */
package com.example.shinobiblock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static members: the register, one RegistryObject per entity type, the hook that
 * attaches the register, and the Attributes subscriber.
 */
public class ModEntities {

    /**
     * The namespace "shinobiblock" must agree with the modid in the subscriber annotation below
     * and with the "shinobiblock:" prefix each builder passes as its id. Each register call below
     * only queues a supplier, which runs once the entity type registry is being filled.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "shinobiblock");

    // ── Bijuu ──────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<BijuuEntity>> BIJUU =
            ENTITIES.register("bijuu", () -> EntityType.Builder
                    .m_20704_(BijuuEntity::new, MobCategory.MISC)
                    .m_20699_(3.0f, 3.4f)
                    .m_20702_(16)
                    .m_20719_()
                    .m_20712_("shinobiblock:bijuu"));

    // ── Shadow Clone ───────────────────────────────────────────────────
    public static final RegistryObject<EntityType<ShadowCloneEntity>> CLONE =
            ENTITIES.register("shadow_clone", () -> EntityType.Builder
                    .m_20704_(ShadowCloneEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:shadow_clone"));

    // ── Sensei ─────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<SenseiEntity>> SENSEI =
            ENTITIES.register("sensei", () -> EntityType.Builder
                    .m_20704_(SenseiEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:sensei"));

    // ── Might Guy ──────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<MightGuyEntity>> GUY =
            ENTITIES.register("might_guy", () -> EntityType.Builder
                    .m_20704_(MightGuyEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:might_guy"));

    // ── Ichiraku Chef ──────────────────────────────────────────────────
    public static final RegistryObject<EntityType<IchirakuEntity>> ICHIRAKU =
            ENTITIES.register("ichiraku_chef", () -> EntityType.Builder
                    .m_20704_(IchirakuEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:ichiraku_chef"));

    // ── Ninja Projectile ───────────────────────────────────────────────
    public static final RegistryObject<EntityType<NinjaProjectile>> NINJA_PROJECTILE =
            ENTITIES.register("ninja_projectile", () -> EntityType.Builder
                    .m_20704_(NinjaProjectile::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("shinobiblock:ninja_projectile"));

    // ── Snake ──────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<SnakeEntity>> SNAKE =
            ENTITIES.register("snake", () -> EntityType.Builder
                    .m_20704_(SnakeEntity::new, MobCategory.MISC)
                    .m_20699_(0.8f, 0.5f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("shinobiblock:snake"));

    // ── Training Dummy ─────────────────────────────────────────────────
    public static final RegistryObject<EntityType<TrainingDummyEntity>> TRAINING_DUMMY =
            ENTITIES.register("training_dummy", () -> EntityType.Builder
                    .m_20704_(TrainingDummyEntity::new, MobCategory.MISC)
                    .m_20699_(0.9f, 1.9f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:training_dummy"));

    // ── Weapon Smith ───────────────────────────────────────────────────
    public static final RegistryObject<EntityType<WeaponSmithEntity>> WEAPON_SMITH =
            ENTITIES.register("weapon_smith", () -> EntityType.Builder
                    .m_20704_(WeaponSmithEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:weapon_smith"));

    // ── Ninja Villager ─────────────────────────────────────────────────
    public static final RegistryObject<EntityType<NinjaVillagerEntity>> VILLAGER =
            ENTITIES.register("ninja_villager", () -> EntityType.Builder
                    .m_20704_(NinjaVillagerEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:ninja_villager"));

    // ── Examiner ───────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<ExaminerEntity>> EXAMINER =
            ENTITIES.register("examiner", () -> EntityType.Builder
                    .m_20704_(ExaminerEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:examiner"));

    // ── Kakashi ────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<KakashiEntity>> KAKASHI =
            ENTITIES.register("kakashi", () -> EntityType.Builder
                    .m_20704_(KakashiEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:kakashi"));

    // ── Hokage ─────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<HokageEntity>> HOKAGE =
            ENTITIES.register("hokage", () -> EntityType.Builder
                    .m_20704_(HokageEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:hokage"));

    // ── Suna NPC ───────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<SunaNpcEntity>> SUNA_NPC =
            ENTITIES.register("suna_npc", () -> EntityType.Builder
                    .m_20704_(SunaNpcEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:suna_npc"));

    // ── Wave Foe ───────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<WaveFoeEntity>> WAVE_FOE =
            ENTITIES.register("wave_foe", () -> EntityType.Builder
                    .m_20704_(WaveFoeEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:wave_foe"));

    // ── Tazuna ──────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<TazunaEntity>> TAZUNA =
            ENTITIES.register("tazuna", () -> EntityType.Builder
                    .m_20704_(TazunaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:tazuna"));

    // ── Ally Ninja ──────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<AllyNinjaEntity>> ALLY =
            ENTITIES.register("ally_ninja", () -> EntityType.Builder
                    .m_20704_(AllyNinjaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("shinobiblock:ally_ninja"));

    // ── Kirin Dragon ────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<KirinDragonEntity>> KIRIN_DRAGON =
            ENTITIES.register("kirin_dragon", () -> EntityType.Builder
                    .<KirinDragonEntity>m_20704_(KirinDragonEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20716_()
                    .m_20712_("shinobiblock:kirin_dragon"));

    // ── Jutsu Orb ────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<JutsuOrbEntity>> JUTSU_ORB =
            ENTITIES.register("jutsu_orb", () -> EntityType.Builder
                    .<JutsuOrbEntity>m_20704_(JutsuOrbEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20716_()
                    .m_20712_("shinobiblock:jutsu_orb"));

    /**
     * Must be given the mod event bus during mod construction. Until then none of the suppliers
     * run, and calling get() on any field, as both handlers below do, would fail because the
     * entries do not exist yet.
     */
    public static void register(IEventBus bus) {
        // Attaches the register's own listener, which adds the queued types when the registry
        // event arrives.
        ENTITIES.register(bus);
    }

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Attributes {
        /**
         * Runs during setup after entity types are registered, so get() on each field is valid
         * here. Only 15 of the 19 registered types get an entry: NINJA_PROJECTILE, SNAKE,
         * KIRIN_DRAGON and JUTSU_ORB are not given attributes by this handler.
         */
        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent event) {
            // Each line pairs a type with the builder returned by its entity class's
            // createAttributes, passed through m_22265_ before being stored. Every put uses a
            // distinct type as its key, so the order of these lines has no effect.
            event.put(BIJUU.get(), BijuuEntity.createAttributes().m_22265_());
            event.put(CLONE.get(), ShadowCloneEntity.createAttributes().m_22265_());
            event.put(SENSEI.get(), SenseiEntity.createAttributes().m_22265_());
            event.put(GUY.get(), MightGuyEntity.createAttributes().m_22265_());
            event.put(ICHIRAKU.get(), IchirakuEntity.createAttributes().m_22265_());
            event.put(WEAPON_SMITH.get(), WeaponSmithEntity.createAttributes().m_22265_());
            event.put(VILLAGER.get(), NinjaVillagerEntity.createAttributes().m_22265_());
            event.put(EXAMINER.get(), ExaminerEntity.createAttributes().m_22265_());
            event.put(KAKASHI.get(), KakashiEntity.createAttributes().m_22265_());
            event.put(HOKAGE.get(), HokageEntity.createAttributes().m_22265_());
            event.put(SUNA_NPC.get(), SunaNpcEntity.createAttributes().m_22265_());
            event.put(WAVE_FOE.get(), WaveFoeEntity.createAttributes().m_22265_());
            event.put(TAZUNA.get(), TazunaEntity.createAttributes().m_22265_());
            event.put(ALLY.get(), AllyNinjaEntity.createAttributes().m_22265_());
            // Attributes are keyed by type, not by mob category. Three MISC types, BIJUU, CLONE
            // and TRAINING_DUMMY, get entries here alongside the CREATURE and MONSTER types.
            event.put(TRAINING_DUMMY.get(), TrainingDummyEntity.createAttributes().m_22265_());
        }

        /**
         * Registers a placement rule for SENSEI alone; the other CREATURE types get none from this
         * handler. ON_GROUND with MOTION_BLOCKING_NO_LEAVES takes the candidate height from the
         * top motion-blocking block, ignoring leaves. Operation.OR joins this predicate with any
         * rule already registered for the type, so a spawn passes if either rule accepts it.
         */
        @SubscribeEvent
        public static void onPlacement(SpawnPlacementRegisterEvent event) {
            // Sensei spawns on an occluding block below, with a one-in-three chance
            event.register(SENSEI.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (type, level, reason, pos, rand) -> {
                        // The && short-circuits, so the random draw is taken only when the test on
                        // the block below passes. For example, three candidate positions that all
                        // pass that test yield one accepted spawn on average.
                        return level.m_8055_(pos.m_7495_()).m_60815_() && rand.m_188503_(3) == 0;
                    }, SpawnPlacementRegisterEvent.Operation.OR);
        }
    }
}
