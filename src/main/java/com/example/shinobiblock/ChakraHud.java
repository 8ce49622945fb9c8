/*
 * Registers a client overlay drawn above all others that reads the static fields of
 * ClientNinjaState on every frame and draws, near the bottom-left corner, a chakra bar with its
 * numeric label, the selected category and the selected ability with key hints. Nothing is drawn
 * while max chakra is zero and the ability text is empty.
 */
package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** HUD: barra de chakra, categoria e habilidade selecionada. */
@Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ChakraHud {

    /**
     * Holds the last registration event handled, compared by identity, so a repeated delivery of
     * the same event adds no second overlay.
     */
    private static Object lastEvent = null;

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // não registra de novo se o mesmo evento chegar outra vez
        if (lastEvent == event) return;
        lastEvent = event;

        event.registerAboveAll("chakra", (gui, g, partialTick, width, height) -> {
            boolean showChakra = ClientNinjaState.maxChakra > 0;
            boolean showAbility = !ClientNinjaState.ability.isEmpty();
            if (!showChakra && !showAbility) return;

            Font font = Minecraft.m_91087_().f_91062_;
            int x = 10;
            // Rows are laid out from the bar: chakra label at y - 11, category at y - 24, ability
            // line below the bar at y + h + 3.
            int y = height - 36;
            int w = 100, h = 8;

            if (showChakra) {
                // Only reached when maxChakra is above zero, so no division by zero; example: 45
                // of 60 gives 0.75, filling 75 of the 100 pixels.
                float ratio = Math.min(1f, ClientNinjaState.chakra / ClientNinjaState.maxChakra);
                g.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF000000);
                g.m_280509_(x, y, x + w, y + h, 0xFF1A1A33);
                g.m_280509_(x, y, x + (int) (w * ratio), y + h, 0xFF3AA0FF);
                g.m_280488_(font, "Chakra " + (int) ClientNinjaState.chakra + "/" + ClientNinjaState.maxChakra, x, y - 11, 0xFFFFFF);
            }
            if (!ClientNinjaState.category.isEmpty()) {
                g.m_280488_(font, "[C] " + ClientNinjaState.category, x, y - 24, 0x7FD6FF);
            }
            if (showAbility) {
                g.m_280488_(font, "[Z] " + ClientNinjaState.ability + "   [X] trocar   (segure Z para carregar)", x, y + h + 3, 0xFFD700);
            }
        });
    }
}
