package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Câmera que treme em impactos fortes. Offset na orientação da câmera,
 * amortecido ao longo de poucos ticks: treme e acalma sozinho.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class CameraShake {

    /** interruptor geral */
    public static boolean ENABLED = true;

    private static final float MAX_DEG = 3.2f;
    private static float amp = 0f;
    private static int left = 0;
    /**
     * Starts at 1 so that amp * left / total never divides by zero before the first start.
     */
    private static int total = 1;

    /** intensidade 0..1 e duração em ticks (mínimo 2) */
    public static void start(float strength, int ticks) {
        if (!ENABLED) return;
        strength = Math.max(0f, Math.min(1f, strength));
        // não corta um tremor forte com um fraco
        float cur = left > 0 ? amp * left / total : 0f;
        // Compares against what is left of the current shake. amp 3.2 with 5 of 10 ticks left
        // gives 1.6, so strength 0.4 (1.28) is ignored.
        if (strength * MAX_DEG < cur) return;
        amp = strength * MAX_DEG;
        total = Math.max(2, ticks);
        left = total;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END && left > 0) left--;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles e) {
        try {
            if (left <= 0 || !ENABLED) return;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.m_91104_()) return;
            // amortece entre ticks usando o partial tick, com queda quadrática
            float fade = Math.max(0f, (left - (1f - (float) e.getPartialTick())) / total);
            fade *= fade;
            double time = mc.f_91073_.m_46467_() + e.getPartialTick();
            float a = amp * fade;
            // Three different frequencies keep the axes out of step. Pitch and yaw get 70% of the
            // roll amplitude.
            e.setPitch(e.getPitch() + (float) (Math.sin(time * 2.1) * a * 0.7));
            e.setYaw(e.getYaw() + (float) (Math.cos(time * 2.7) * a * 0.7));
            e.setRoll(e.getRoll() + (float) (Math.sin(time * 3.3) * a));
        } catch (Throwable ignored) {
            // nunca derruba o render
        }
    }
}
