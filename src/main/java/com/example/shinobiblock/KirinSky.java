package com.example.shinobiblock;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Céu de tempestade do Kirin no cliente: a escuridão vai de onde está até o alvo ao longo dos
 * ticks pedidos, e escurece a cor da névoa e do céu.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class KirinSky {

    private static float dark = 0f;
    private static float from = 0f;
    private static float target = 0f;
    private static int left = 0;
    private static int total = 1;

    /** alvo 0..1 (1 = céu escuro) alcançado em `ticks` ticks */
    public static void set(float to, int ticks) {
        from = dark;
        target = Math.max(0f, Math.min(1f, to));
        total = Math.max(1, ticks);
        left = total;
    }

    public static float darkness() {
        return dark;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END || left <= 0) return;
        left--;
        float t = 1f - (float) left / total;
        // suaviza no começo e no fim
        t = t * t * (3f - 2f * t);
        dark = from + (target - from) * t;
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor e) {
        if (dark <= 0f) return;
        float k = 1f - 0.8f * dark;
        e.setRed(e.getRed() * k);
        e.setGreen(e.getGreen() * k);
        e.setBlue(e.getBlue() * k * 1.1f > 1f ? 1f : e.getBlue() * k * 1.1f);
    }
}
