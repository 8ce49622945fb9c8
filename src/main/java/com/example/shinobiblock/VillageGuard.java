/*
 * Stops hostile mobs from appearing, using two hooks on the Forge event bus. The position check
 * denies monster-category spawns of natural, chunk-generation or patrol type. The finalize step
 * cancels monster spawns of those same types, plus reinforcements. Creatures of any other category
 * pass untouched, as do monsters spawned in any other way.
 */
package com.example.shinobiblock;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Impede que mobs hostis nascam naturalmente (spawn natural, geracao de chunk,
 * patrulhas e reforcos). Mobs de outras categorias continuam nascendo.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class VillageGuard {
    private static final int R = 175;
    private static final boolean VANILLA_HOSTILES = false;

    @SubscribeEvent
    public static void onSpawn(MobSpawnEvent.PositionCheck event) {
        if (event.getEntity().m_6095_().m_20674_() != MobCategory.MONSTER) return;
        var spawnType = event.getSpawnType();
        // A null spawn type gets no exemption: it falls through to the deny below, just like the
        // three listed types.
        if (spawnType != null && spawnType != MobSpawnType.NATURAL
                && spawnType != MobSpawnType.CHUNK_GENERATION && spawnType != MobSpawnType.PATROL) {
            return;
        }
        event.setResult(Event.Result.DENY);
    }

    @SubscribeEvent
    public static void onFinalize(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getEntity().m_6095_().m_20674_() != MobCategory.MONSTER) return;
        var spawnType = event.getSpawnType();
        // Reinforcements are handled only at this stage; the position check above lets them
        // through.
        if (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION
                || spawnType == MobSpawnType.PATROL || spawnType == MobSpawnType.REINFORCEMENT) {
            event.setSpawnCancelled(true);
        }
    }

}
