/*
 * Declares the mod's items on one DeferredRegister under the "shinobiblock" namespace. Each public
 * field is a RegistryObject whose supplier builds the item only when Forge fires item
 * registration, after register(bus) has attached ITEMS to the mod event bus. The small private
 * helpers (rare, cloth with kindOf, food with eff) build the repeated Properties and item shapes,
 * so each field stays a single call. Static fields initialise from top to bottom, so ITEMS and the
 * shorthand constants must appear before any field that uses them.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Declared first because every field below calls ITEMS.register during static initialisation.
     * The string is the namespace for every id registered here, so "kunai" becomes
     * shinobiblock:kunai.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "shinobiblock");

    public static final RegistryObject<Item> CHAKRA_PAPER = ITEMS.register("chakra_paper",
            () -> new ChakraPaperItem(new Item.Properties().m_41487_(16)));
    /**
     * The same SealingScrollItem class backs both the blank scroll and the filled one. Only the
     * leading boolean differs: false here, true for SEALED_SCROLL, which also passes 1 to m_41487_
     * instead of 16.
     */
    public static final RegistryObject<Item> SEALING_SCROLL = ITEMS.register("sealing_scroll",
            () -> new SealingScrollItem(false, new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> SEALED_SCROLL = ITEMS.register("sealed_scroll",
            () -> new SealingScrollItem(true, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> JUTSU_SCROLL = ITEMS.register("jutsu_scroll",
            () -> new JutsuScrollItem(new Item.Properties().m_41487_(16)));
    /**
     * Spawn eggs receive the ModEntities RegistryObject itself rather than a resolved entity type,
     * so the type is looked up only when the egg needs it. The two ints are the egg's background
     * and highlight colours, in the order ForgeSpawnEggItem takes them.
     */
    public static final RegistryObject<Item> SENSEI_EGG = ITEMS.register("sensei_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SENSEI, 3877402, 14272928, new Item.Properties()));
    public static final RegistryObject<Item> GUY_EGG = ITEMS.register("guy_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GUY, 2264128, 15631902, new Item.Properties()));
    public static final RegistryObject<Item> ICHIRAKU_EGG = ITEMS.register("ichiraku_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ICHIRAKU, 15921906, 14237739, new Item.Properties()));
    public static final RegistryObject<Item> EXAM_PAPER = ITEMS.register("exam_paper",
            () -> new ExamPaperItem(new Item.Properties().m_41487_(1)));
    /**
     * These are plain Item instances; this class gives them no behaviour beyond the Properties set
     * here.
     */
    public static final RegistryObject<Item> TORA = ITEMS.register("cat_tora",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FOREST_SCROLL_HEAVEN = ITEMS.register("forest_scroll_heaven",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FOREST_SCROLL_EARTH = ITEMS.register("forest_scroll_earth",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HOKAGE_EGG = ITEMS.register("hokage_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HOKAGE, 15920864, 11674146, new Item.Properties()));
    /**
     * Chains m_41497_ after m_41487_ on the same Properties, so this item gets both settings,
     * unlike the other plain items, which set only m_41487_.
     */
    public static final RegistryObject<Item> FORBIDDEN_SCROLL = ITEMS.register("forbidden_scroll",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> BELL = ITEMS.register("test_bell",
            () -> new Item(new Item.Properties().m_41487_(8)));
    public static final RegistryObject<Item> KAKASHI_EGG = ITEMS.register("kakashi_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KAKASHI, 13225686, 4090686, new Item.Properties()));

    // ── Weapons & projectiles ──
    public static final RegistryObject<Item> KUNAI = ITEMS.register("kunai",
            () -> new ThrowableWeaponItem(new Item.Properties().m_41487_(16),
                    0, 2.6f, 1.7, 6, 0, true, 4.0, -1.6));
    /**
     * ThrowableWeaponItem takes the Properties followed by eight positional values. The first int
     * runs 0, 1, 2, 3, 4 across kunai, explosive kunai, shuriken, fuuma shuriken and explosive
     * tag, in that registration order. The two explosive entries pass false and 0.0, 0.0 where the
     * kunai passes true and 4.0, -1.6.
     */
    public static final RegistryObject<Item> EXPLOSIVE_KUNAI = ITEMS.register("explosive_kunai",
            () -> new ThrowableWeaponItem(new Item.Properties().m_41487_(16),
                    1, 2.4f, 1.0, 12, 0, false, 0.0, 0.0));
    public static final RegistryObject<Item> SHURIKEN = ITEMS.register("shuriken",
            () -> new ThrowableWeaponItem(new Item.Properties().m_41487_(32),
                    2, 2.8f, 0.9, 4, 0, true, 0.0, 0.0));
    public static final RegistryObject<Item> FUUMA_SHURIKEN = ITEMS.register("fuuma_shuriken",
            () -> new ThrowableWeaponItem(new Item.Properties().m_41487_(1),
                    3, 2.2f, 2.4, 25, 2, true, 0.0, 0.0));
    public static final RegistryObject<Item> EXPLOSIVE_TAG = ITEMS.register("explosive_tag",
            () -> new ThrowableWeaponItem(new Item.Properties().m_41487_(16),
                    4, 1.8f, 0.5, 15, 0, false, 0.0, 0.0));
    /**
     * Built by its own TrainingDummyItem class rather than ThrowableWeaponItem, with 8 passed to
     * m_41487_.
     */
    public static final RegistryObject<Item> TRAINING_DUMMY = ITEMS.register("training_dummy",
            () -> new TrainingDummyItem(new Item.Properties().m_41487_(8)));

    // ── Blades ──
    public static final RegistryObject<Item> KATANA = ITEMS.register("katana",
            () -> new SwordItem(NinjaTier.KATANA, 3, -2.2F, new Item.Properties()));
    /**
     * SwordItem's int is the damage added on top of the NinjaTier's own bonus, and its float is
     * the attack-speed modifier added to the base of 4.0. So -1.2F gives the tanto 2.8 attacks per
     * second, against 1.8 for the katana's -2.2F and 0.8 for the kubikiribocho's -3.2F.
     */
    public static final RegistryObject<Item> TANTO = ITEMS.register("tanto",
            () -> new SwordItem(NinjaTier.TANTO, 2, -1.2F, new Item.Properties()));
    public static final RegistryObject<Item> KUBIKIRIBOCHO = ITEMS.register("kubikiribocho",
            () -> new SwordItem(NinjaTier.KUBIKIRI, 3, -3.2F, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> KUSANAGI = ITEMS.register("kusanagi",
            () -> new SwordItem(NinjaTier.KUSANAGI, 3, -2.0F, new Item.Properties().m_41497_(Rarity.RARE)));
    // ── Uncommon/rare swords ──
    public static final RegistryObject<Item> CHAKRA_BLADES = ITEMS.register("chakra_blades",
            () -> new RareSword(NinjaTier.CHAKRA_BLADE, 2, -0.8F,
                    rare(Rarity.UNCOMMON), "chakra"));
    /**
     * RareSword is called in the same positional order as the SwordItem lines above, with
     * Properties from rare() and a trailing string that differs per blade.
     */
    public static final RegistryObject<Item> NUIBARI = ITEMS.register("nuibari",
            () -> new RareSword(NinjaTier.NUIBARI, 2, -1.8F,
                    rare(Rarity.RARE), "poison"));
    public static final RegistryObject<Item> KABUTOWARI = ITEMS.register("kabutowari",
            () -> new RareSword(NinjaTier.KABUTOWARI, 4, -3.0F,
                    rare(Rarity.RARE), "break"));
    public static final RegistryObject<Item> KIBA = ITEMS.register("kiba",
            () -> new RareSword(NinjaTier.KIBA, 3, -1.6F,
                    rare(Rarity.RARE), "lightning"));
    public static final RegistryObject<Item> SAMEHADA = ITEMS.register("samehada",
            () -> new RareSword(NinjaTier.SAMEHADA, 3, -3.3F,
                    rare(Rarity.EPIC), "drain"));

    /**
     * Returns Properties with only the given Rarity applied through m_41497_. Unlike most entries
     * above, it does not call m_41487_.
     */
    private static Item.Properties rare(
            Rarity r) {
        return new Item.Properties().m_41497_(r);
    }

    /**
     * Registers one armour piece, and the id does two jobs: it is the registry name and the key
     * kindOf maps to a kind string, so the two must agree. kindOf runs inside the supplier, so the
     * kind is only worked out when Forge constructs the NinjaArmorItem.
     */
    private static RegistryObject<Item> cloth(String id,
            NinjaCloth mat, ArmorItem.Type slot,
            Rarity rarity) {
        return ITEMS.register(id, () -> new NinjaArmorItem(mat, slot,
                new Item.Properties().m_41487_(1).m_41497_(rarity), kindOf(id)));
    }

    /**
     * Maps an armour id to the kind string that NinjaArmorItem receives. All five village bands
     * collapse to "band". The three garb pieces share one NinjaCloth and are told apart only here.
     * Any id not listed, such as "hokage_haori" or a misspelled id, falls through to "haori"
     * without error.
     */
    private static String kindOf(String id) {
        return switch (id) {
            case "konoha_band", "suna_band", "kiri_band",
                    "kumo_band", "iwa_band" -> "band";
            case "cloth_mask" -> "cloth_mask";
            case "anbu_mask" -> "anbu_mask";
            case "hokage_hat" -> "hokage_hat";
            case "konoha_flak" -> "flak";
            case "shinobi_shirt" -> "garb_chest";
            case "shinobi_pants" -> "garb_legs";
            case "shinobi_sandals" -> "garb_boots";
            case "akatsuki_cloak" -> "akatsuki";
            default -> "haori";
        };
    }

    // Shorthands; must be declared before the armour fields that use them.
    private static final Rarity C =
            Rarity.COMMON;
    private static final ArmorItem.Type HEAD = ArmorItem.Type.HELMET;
    private static final ArmorItem.Type CHEST = ArmorItem.Type.CHESTPLATE;
    /**
     * Each armour field registers when its line runs, so these must stay below C, HEAD and CHEST.
     */
    public static final RegistryObject<Item> KONOHA_BAND = cloth("konoha_band", NinjaCloth.KONOHA_BAND, HEAD, C);
    public static final RegistryObject<Item> SUNA_BAND = cloth("suna_band", NinjaCloth.SUNA_BAND, HEAD, C);
    public static final RegistryObject<Item> KIRI_BAND = cloth("kiri_band", NinjaCloth.KIRI_BAND, HEAD, C);
    public static final RegistryObject<Item> KUMO_BAND = cloth("kumo_band", NinjaCloth.KUMO_BAND, HEAD, C);
    public static final RegistryObject<Item> IWA_BAND = cloth("iwa_band", NinjaCloth.IWA_BAND, HEAD, C);
    public static final RegistryObject<Item> CLOTH_MASK = cloth("cloth_mask", NinjaCloth.CLOTH_MASK, HEAD, C);
    public static final RegistryObject<Item> ANBU_MASK = cloth("anbu_mask", NinjaCloth.ANBU_MASK, HEAD,
            Rarity.RARE);
    public static final RegistryObject<Item> HOKAGE_HAT = cloth("hokage_hat", NinjaCloth.HOKAGE_HAT, HEAD,
            Rarity.EPIC);
    public static final RegistryObject<Item> KONOHA_FLAK = cloth("konoha_flak", NinjaCloth.KONOHA_FLAK, CHEST,
            Rarity.UNCOMMON);
    /**
     * Shirt, pants and sandals all pass NinjaCloth.SHINOBI_GARB. They differ only in slot and in
     * the kind string kindOf derives from the id: garb_chest, garb_legs and garb_boots.
     */
    public static final RegistryObject<Item> SHINOBI_SHIRT = cloth("shinobi_shirt", NinjaCloth.SHINOBI_GARB, CHEST, C);
    public static final RegistryObject<Item> SHINOBI_PANTS = cloth("shinobi_pants", NinjaCloth.SHINOBI_GARB,
            ArmorItem.Type.LEGGINGS, C);
    public static final RegistryObject<Item> SHINOBI_SANDALS = cloth("shinobi_sandals", NinjaCloth.SHINOBI_GARB,
            ArmorItem.Type.BOOTS, C);
    public static final RegistryObject<Item> AKATSUKI_CLOAK = cloth("akatsuki_cloak", NinjaCloth.AKATSUKI_CLOAK, CHEST,
            Rarity.RARE);
    /**
     * No kindOf case names "hokage_haori", so this piece gets "haori" through the default branch.
     */
    public static final RegistryObject<Item> HOKAGE_HAORI = cloth("hokage_haori", NinjaCloth.HOKAGE_HAORI, CHEST,
            Rarity.EPIC);

    // ── Currency / coins ──
    public static final RegistryObject<Item> RYO_COIN = ITEMS.register("ryo_coin",
            () -> new RyoItem(1, new Item.Properties().m_41487_(64)));
    /**
     * RyoItem's first argument is 1 for the coin, 100 for the note and 1000 for the bundle, a
     * factor of 100 and then 10 between tiers. All three pass 64 to m_41487_.
     */
    public static final RegistryObject<Item> RYO_NOTE = ITEMS.register("ryo_note",
            () -> new RyoItem(100, new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> RYO_BUNDLE = ITEMS.register("ryo_bundle",
            () -> new RyoItem(1000, new Item.Properties().m_41487_(64)));
    /**
     * The pouch is a separate RyoPouchItem class with no numeric argument, and 1 is passed to
     * m_41487_.
     */
    public static final RegistryObject<Item> RYO_POUCH = ITEMS.register("ryo_pouch",
            () -> new RyoPouchItem(new Item.Properties().m_41487_(1)));

    // ── Food, with temporary effects ──
    @SafeVarargs
    private static RegistryObject<Item> food(String id, int nutrition, float sat,
            float chakra, boolean always, Supplier<MobEffectInstance>... fx) {
        // All building happens inside the supplier, so the FoodProperties and every
        // MobEffectInstance are created when Forge constructs the item. Nutrition and saturation
        // go to m_38760_ and m_38758_, while chakra bypasses FoodProperties and goes straight to
        // NarutoFoodItem.
        return ITEMS.register(id, () -> {
            FoodProperties.Builder b =
                    new FoodProperties.Builder()
                            .m_38760_(nutrition).m_38758_(sat);
            // m_38765_ is called only for foods registered with always set to true; of the foods
            // here, only SOLDIER_PILL passes true.
            if (always) {
                b.m_38765_();
            }
            // Each effect is attached as a supplier with a probability of 1.0f. With no effects
            // passed, as for ONIGIRI, the loop does nothing.
            for (var s : fx) {
                b.effect(s, 1.0f);
            }
            // The finished FoodProperties is attached through m_41489_ alongside m_41487_(16), so
            // every food made by this helper gets the same m_41487_ value.
            return new NarutoFoodItem(new Item.Properties().m_41487_(16)
                    .m_41489_(b.m_38767_()), chakra);
        });
    }

    /**
     * Returns a supplier, so a new MobEffectInstance is made each time it is asked for. Ticks is
     * the duration at 20 ticks per second, so 100 is 5 seconds. Amp is the zero-based amplifier,
     * so 1 means level II.
     */
    private static Supplier<MobEffectInstance> eff(
            MobEffect e, int ticks, int amp) {
        return () -> new MobEffectInstance(e, ticks, amp);
    }

    public static final RegistryObject<Item> RAMEN_SHOYU = food("ramen_shoyu", 10, 0.9F, 0.25F, false,
            eff(MobEffects.f_19605_, 100, 0));
    public static final RegistryObject<Item> RAMEN_MISO = food("ramen_miso", 10, 1.0F, 0.35F, false,
            eff(MobEffects.f_19605_, 200, 0));
    public static final RegistryObject<Item> DANGO = food("dango", 6, 0.6F, 0.1F, false,
            eff(MobEffects.f_19596_, 400, 0));
    /**
     * Registered with an empty effects array, so it only feeds and passes its chakra value.
     */
    public static final RegistryObject<Item> ONIGIRI = food("onigiri", 5, 0.6F, 0.08F, false);
    public static final RegistryObject<Item> DORAYAKI = food("dorayaki", 6, 0.5F, 0.1F, false,
            eff(MobEffects.f_19603_, 400, 0));
    public static final RegistryObject<Item> TAIYAKI = food("taiyaki", 6, 0.5F, 0.1F, false,
            eff(MobEffects.f_19598_, 300, 0));
    public static final RegistryObject<Item> YAKINIKU_SKEWER = food("yakiniku_skewer", 8, 1.0F, 0.12F, false,
            eff(MobEffects.f_19600_, 300, 0));
    public static final RegistryObject<Item> SAKURA_MOCHI = food("sakura_mochi", 4, 0.4F, 0.1F, false,
            eff(MobEffects.f_19605_, 60, 0));
    /**
     * The only food here with more than one effect. It runs 1200-tick (60 s) effects plus a
     * 600-tick one at amplifier 1, and its 0.6F chakra is the largest of the foods.
     */
    public static final RegistryObject<Item> SOLDIER_PILL = food("soldier_pill", 2, 0.2F, 0.6F, true,
            eff(MobEffects.f_19600_, 1200, 0),
            eff(MobEffects.f_19596_, 1200, 0),
            eff(MobEffects.f_19612_, 600, 1));

    /**
     * Must be called with the mod event bus. Until it is, the RegistryObjects above are not bound
     * to any item.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
