/*
 * Registers one overlay, drawn above all others, that shows the level, an XP bar, unspent training
 * points and, when present, a bijuu line. Each frame it reads only ClientNinjaState and
 * BijuuClientState. It draws nothing while the level is 0 or below or while either of two flags on
 * mc.f_91066_ is true.
 */
package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** HUD de evolução no canto da tela. */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class StatsHud {
    /**
     * Keeps the last registration event seen, so the same event instance delivered twice registers
     * "evolucao" only once.
     */
    private static Object lastEvent = null;

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent e) {
        // não registra a sobreposição duas vezes para o mesmo evento
        if (lastEvent == e) return;
        lastEvent = e;
        e.registerAboveAll("evolucao", (gui, g, pt, sw, sh) -> {
            if (ClientNinjaState.level <= 0) return;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_) return;

            Font f = mc.f_91062_;
            int x = 10, y = 10, barW = 100, barH = 5;
            boolean max = ClientNinjaState.level >= 60;
            // The bar is pinned full from level 60 up, and Math.min keeps xp beyond xpNeeded from
            // drawing past the track.
            float frac = max ? 1f : Math.min(1f, ClientNinjaState.xp / ClientNinjaState.xpNeeded);

            g.m_280488_(f, "Nível " + ClientNinjaState.level + (max ? " (máx.)" : ""), x, y, 0xFFFFFF);
            // Three stacked rectangles: a black border one pixel wider on each side, the dark
            // track, then the gold fill ending at x + barW * frac, truncated to int.
            g.m_280509_(x - 1, y + 11, x + barW + 1, y + 11 + barH + 2, 0xFF000000);
            g.m_280509_(x, y + 12, x + barW, y + 12 + barH, 0xFF2A2A2A);
            g.m_280509_(x, y + 12, x + (int) (barW * frac), y + 12 + barH, 0xFFFFC83A);
            if (ClientNinjaState.points > 0) {
                g.m_280488_(f, "Pontos de treino: " + ClientNinjaState.points + "  (/shinobi gastar)",
                        x, y + 21, 0x7DFF7D);
            }

            // bj[0] must index SHORT_NAMES. bj[3] is printed as a percentage, and a bj[1] above 0
            // picks a stage name. When bj[2] is 1, the text turns red and a translucent red tint
            // plus a centred warning cover the screen.
            int[] bj = mc.f_91074_ == null ? null : BijuuClientState.get(mc.f_91074_.m_20148_());
            if (bj != null && bj[0] >= 0 && bj[0] < Bijuu.SHORT_NAMES.length) {
                String nm = Bijuu.SHORT_NAMES[bj[0]];
                String line = nm + " - controle " + bj[3] + "%";
                if (bj[1] > 0) line += "  [" + Bijuu.STAGE_NAMES[bj[1]] + "]";
                g.m_280488_(f, line, x, y + 33, bj[2] == 1 ? 0xFF5050 : 0xFFB060);
                if (bj[2] == 1) {
                    g.m_280509_(0, 0, sw, sh, 0x30FF0000);
                    g.m_280137_(f, "O " + nm.toUpperCase() + " CONTROLA VOCÊ!   [V] resistir",
                            sw / 2, sh / 4, 0xFF4040);
                }
            }
        });
    }
}
