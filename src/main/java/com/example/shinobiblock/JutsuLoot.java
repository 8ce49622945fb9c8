/*
 * Injects jutsu scroll loot pools into vanilla chest loot tables as they load. onLoot matches the
 * table path against two chest sets and calls addPool once per matching set. A chest in both sets
 * therefore gains a common pool and a rare pool. addPool fills a single-roll pool, gated by one
 * chance roll, with a scroll for each learnable, non-base ability of the requested rarity, storing
 * its id in the item's NBT.
 */
package com.example.shinobiblock;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetNbtFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds jutsu scrolls for non-base learnable techniques to vanilla chest loot. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class JutsuLoot {

    /** Chests that get the common scroll pool. */
    private static final Set<String> CHESTS = Set.of(
        "chests/simple_dungeon", "chests/abandoned_mineshaft", "chests/desert_pyramid",
        "chests/jungle_temple", "chests/stronghold_library", "chests/woodland_mansion",
        "chests/village/village_temple", "chests/village/village_weaponsmith",
        "chests/shipwreck_treasure", "chests/buried_treasure", "chests/ancient_city",
        "chests/underwater_ruin_big", "chests/pillager_outpost"
    );

    /** Top-tier pool — rare scrolls only. */
    private static final Set<String> RARE_CHESTS = Set.of(
        "chests/ancient_city", "chests/stronghold_library", "chests/woodland_mansion",
        "chests/buried_treasure", "chests/desert_pyramid", "chests/jungle_temple",
        "chests/bastion_treasure", "chests/end_city_treasure"
    );

    @SubscribeEvent
    public static void onLoot(LootTableLoadEvent e) {
        // Only the minecraft namespace is handled, so tables from other namespaces with the same
        // path are left alone.
        if (!e.getName().m_135827_().equals("minecraft")) return;
        String path = e.getName().m_135815_();
        if (CHESTS.contains(path)) {
            addPool(e, false, 0.22f);
        }
        // Not else-if: ancient_city, for example, is in both sets and gets a 22% common pool plus
        // a 7% rare pool.
        if (RARE_CHESTS.contains(path)) {
            addPool(e, true, 0.07f);
        }
    }

    private static void addPool(LootTableLoadEvent e, boolean rare, float chance) {
        // Distinct pool names let both pools sit in one table; the chance condition gates the
        // single roll, so each pool drops at most one scroll.
        LootPool.Builder pool = LootPool.m_79043_().name(rare ? "shinobiblock_rare_scrolls" : "shinobiblock_jutsu_scrolls")
            .m_165133_(ConstantValue.m_165692_(1.0f))
            .m_79080_(LootItemRandomChanceCondition.m_81927_(chance));
        int added = 0;
        for (Ability a : Jutsus.allLearnable()) {
            if (Jutsus.isBase(a) || Jutsus.isRare(a) != rare) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("jutsu", a.id);
            pool.m_79076_(LootItem.m_79579_(ModItems.JUTSU_SCROLL.get())
                .m_79078_(SetNbtFunction.m_81187_(tag)));
            added++;
        }
        // A pool with no entries is not added, as when no ability matches the rarity.
        if (added > 0) e.getTable().addPool(pool.m_79082_());
    }
}
