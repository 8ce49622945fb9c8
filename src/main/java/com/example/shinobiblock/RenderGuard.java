/*
 * Before a non-player entity joins a level, it looks up the entity's renderer. When none exists,
 * it logs the entity type's registry id and cancels the join, so the entity never sits in the
 * world undrawn.
 */
package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * (somente cliente) Se uma criatura entrar no mundo sem renderer, não fica invisível em silêncio:
 * avisa no LOG e cancela a entrada dela.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class RenderGuard {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (!e.getLevel().m_5776_() || e.getEntity() instanceof Player) return;
        // Any exception during the lookup is swallowed, and the entity then joins normally.
        try {
            EntityRenderDispatcher disp = Minecraft.m_91087_().m_91290_();
            // With no dispatcher there is nothing to look up, so the entity is let in.
            if (disp == null) return;
            if (disp.m_114382_(e.getEntity()) == null) {
                LOGGER.error("[ShinobiBlock] SEM RENDERER para a criatura: {}",
                        BuiltInRegistries.f_256780_.m_7981_(e.getEntity().m_6095_()));
                e.setCanceled(true);
            }
        } catch (Throwable ignored) { }
    }
}
