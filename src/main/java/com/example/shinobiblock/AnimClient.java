/*
 * Client half of the animation hook: register adds a per-player modifier layer under
 * shinobiblock:body at priority 42, and play finds a player by UUID in the client world and swaps
 * that layer's animation. play needs register to have run first; without the layer it logs a
 * warning and returns. "stop" clears the layer, and any other name is loaded as
 * shinobiblock:<name> from the animation registry.
 */
package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class AnimClient {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation LAYER = new ResourceLocation("shinobiblock", "body");

    public static void register() {
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(LAYER, 42, player -> new ModifierLayer<>());
        LOGGER.info("[ShinobiBlock] Camada de animacao registrada.");
    }

    public static void play(UUID id, String name) {
        // Any Throwable, errors included, is logged as a warning and play just returns.
        try {
        Minecraft mc = Minecraft.m_91087_();
        // Returns quietly when no client world is loaded or the UUID is not a player in it.
        if (mc.f_91073_ == null) return;
        if (!(mc.f_91073_.m_46003_(id) instanceof AbstractClientPlayer player)) return;
        @SuppressWarnings("unchecked")
        ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER);
        if (layer == null) {
            LOGGER.warn("[ShinobiBlock] Camada de animacao nao encontrada.");
            return;
        }
        if ("stop".equals(name)) {
            layer.setAnimation(null);
            return;
        }
        KeyframeAnimation anim = PlayerAnimationRegistry.getAnimation(new ResourceLocation("shinobiblock", name));
        if (anim == null) {
            // Sem isso, uma animacao .json ausente falha silenciosamente no jogador.
            LOGGER.warn("[ShinobiBlock] Animacao '{}' nao existe (verifique o arquivo .json).", name);
            return;
        }
        // Each call replaces whatever the layer was playing.
        layer.setAnimation(new KeyframeAnimationPlayer(anim));
        LOGGER.info("[ShinobiBlock] Tocando animacao {}", name);
        } catch (Throwable error) {
            LOGGER.warn("[ShinobiBlock] Falha ao tocar animacao {}: {}", name, error.toString());
        }
    }
}
