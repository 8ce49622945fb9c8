/*
 * Listens to LivingFallEvent and, for a ServerPlayer that PlayerData.hasCreated reports as
 * created, zeroes the damage multiplier and cancels the event; other entities and uncreated
 * players fall normally.
 */
package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Jogador já criado não toma dano de queda. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class NoFallDamage {

    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p) || !PlayerData.hasCreated(p)) return;
        e.setDamageMultiplier(0f);
        e.setCanceled(true);
    }
}
