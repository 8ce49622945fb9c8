package com.example.shinobiblock;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Câmera de cutscene via um {@link ArmorStand} usado como entidade de câmera; o jogador real FICA PARADO.
 * Trava o input (move zerado, look travado a cada tick, teclas de interação canceladas) e move a câmera
 * a cada tick (modo 0 voa de p0→p1, modo 1 órbita), com legendas. Encerra no fim dos shots ou ao
 * pressionar ESPAÇO.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class CutsceneClient {

    private static List<Cutscene.Shot> shots;
    private static boolean active = false;
    private static int idx;        // índice do shot atual
    private static int t;          // tick dentro do shot
    private static int elapsed;    // tick global (p/ fade)
    private static int total;      // duração total
    private static ArmorStand cam;
    private static float lockYaw, lockPitch;   // look travado = look inicial do jogador

    /** true enquanto uma cutscene está tocando. */
    public static boolean active() { return active; }

    public static void start(List<Cutscene.Shot> shotsIn) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || shotsIn == null || shotsIn.isEmpty()) return;
        // The old scene is stopped first, so its camera is released before the new stand replaces
        // it.
        if (active) stop(mc); // já há uma rodando -> encerra a anterior primeiro
        shots = shotsIn; idx = 0; t = 0; elapsed = 0; total = 0;
        for (Cutscene.Shot s : shots) total += s.ticks;
        // The stand is created here but never added to the level. It only serves as the view
        // entity.
        cam = new ArmorStand(EntityType.f_20529_, mc.f_91073_);
        lockYaw = mc.f_91074_.m_146908_();
        lockPitch = mc.f_91074_.m_146909_();
        active = true;
        // The stand is placed before becoming the view entity, so the first rendered frame is
        // already at the start of shot 0.
        place(0, true);                    // câmera no primeiro frame
        mc.m_91118_(cam);                  // renderiza a partir do ArmorStand
    }

    private static void stop(Minecraft mc) {
        active = false; shots = null; cam = null;
        if (mc.f_91074_ != null) mc.m_91118_(mc.f_91074_); // volta a câmera ao próprio jogador
    }

    /** Posiciona a câmera no frame atual do shot {@code idx} (sem interpolação se {@code cut}, senão a partir da posição anterior). */
    private static void place(int tick, boolean cut) {
        Cutscene.Shot s = shots.get(idx);
        // ticks is at least 1, so the division is defined.
        float u = Mth.m_14036_((float) tick / s.ticks, 0f, 1f);
        float[] d = s.f;
        double px, py, pz, hx, hy, hz;
        if (s.type == 1) { // órbita
            double az = Math.toRadians(Mth.m_14179_(u, d[5], d[6]));
            hx = d[0]; hy = d[1]; hz = d[2];
            // With radius 6 and azimuth 0, the camera sits 6 blocks toward +X. d[4] is the height
            // above the centre.
            px = hx + d[3] * Math.cos(az); py = hy + d[4]; pz = hz + d[3] * Math.sin(az);
        } else {           // movimento p0→p1, mirando a→b
            px = Mth.m_14179_(u, d[0], d[3]); py = Mth.m_14179_(u, d[1], d[4]); pz = Mth.m_14179_(u, d[2], d[5]);
            hx = Mth.m_14179_(u, d[6], d[9]); hy = Mth.m_14179_(u, d[7], d[10]); hz = Mth.m_14179_(u, d[8], d[11]);
        }
        double dx = hx - px, dy = hy - py, dz = hz - pz;
        double flat = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, flat));
        // The eye height is subtracted so the armor stand's eyes, not its feet, sit at the
        // computed camera point.
        double cyo = py - cam.m_20192_(); // os olhos do armor stand ficam no ponto da câmera
        if (cut) {
            cam.m_6034_(px, cyo, pz);
            // Setting the previous position and rotation equal to the new ones stops partial-tick
            // rendering from blending from the last shot's place.
            cam.f_19854_ = px; cam.f_19855_ = cyo; cam.f_19856_ = pz;       // sem interpolação
            cam.f_19790_ = px; cam.f_19791_ = cyo; cam.f_19792_ = pz;
            cam.m_146922_(yaw); cam.m_146926_(pitch);
            cam.f_19859_ = yaw; cam.f_19860_ = pitch;
        } else {
            // posição anterior = atual, para interpolar suavemente até a nova
            cam.f_19854_ = cam.m_20185_(); cam.f_19855_ = cam.m_20186_(); cam.f_19856_ = cam.m_20189_();
            cam.f_19790_ = cam.f_19854_; cam.f_19791_ = cam.f_19855_; cam.f_19792_ = cam.f_19856_;
            cam.m_6034_(px, cyo, pz);
            // yaw pelo menor ângulo, para não girar pelo lado errado
            cam.f_19859_ = cam.m_146908_(); cam.f_19860_ = cam.m_146909_();
            // Adding the wrapped difference turns the shorter way. From 170 to -170 the turn is
            // +20, not -340. The stored yaw may leave the -180..180 range.
            cam.m_146922_(cam.f_19859_ + Mth.m_14177_(yaw - cam.f_19859_));
            cam.m_146926_(pitch);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !active) return;
        Minecraft mc = Minecraft.m_91087_();
        // A level change leaves cam tied to the old level, so the scene ends.
        if (mc.f_91074_ == null || mc.f_91073_ == null || cam == null || cam.m_9236_() != mc.f_91073_) { stop(mc); return; }
        // look CONGELADO: restaura o look do jogador a cada tick
        mc.f_91074_.m_146922_(lockYaw); mc.f_91074_.m_146926_(lockPitch);
        mc.f_91074_.f_19859_ = lockYaw; mc.f_91074_.f_19860_ = lockPitch;
        t++; elapsed++;
        boolean cut = false;
        // t runs from 0 to ticks - 1 before advancing, so each shot shows ticks frames.
        // For example, three 60-tick shots play 180 client ticks, matching a total of 180. elapsed
        // therefore reaches total as the last shot ends, together with the fade.
        if (t >= shots.get(idx).ticks) {    // avança shot
            idx++; t = 0; cut = true;
            if (idx >= shots.size()) { stop(mc); return; }
        }
        place(t, cut);
    }

    @SubscribeEvent // jogador deslogou no meio da cena => zera estado
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        // Only the state is cleared here; the view is not switched back.
        active = false; shots = null; cam = null;
    }

    // === "paralisa" o jogador: esconde HUD e bloqueia entrada ===
    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Pre e) {
        if (active) e.setCanceled(true);   // esconde os overlays da HUD
    }

    @SubscribeEvent // esconde a mão em 1ª pessoa
    public static void onHand(RenderHandEvent e) {
        if (active) e.setCanceled(true);
    }

    @SubscribeEvent // zera movimento/pulo/sneak: o jogador não anda
    public static void onMove(MovementInputUpdateEvent e) {
        if (!active) return;
        Input in = e.getInput();
        in.f_108566_ = 0f; in.f_108567_ = 0f; // impulsos (WASD)
        in.f_108568_ = in.f_108569_ = in.f_108570_ = in.f_108571_ = false;
        in.f_108572_ = false; in.f_108573_ = false; // jump / shift
    }

    @SubscribeEvent(priority = EventPriority.HIGH) // cancela as teclas de interação (usar/atacar/escolher bloco), sem balançar a mão
    public static void onInteract(InputEvent.InteractionKeyMappingTriggered e) {
        if (!active) return;
        e.setCanceled(true);
        e.setSwingHand(false);
    }

    @SubscribeEvent // ESPAÇO pressionado (ação 1 = press, tecla 32 = espaço) pula a cena
    public static void onKey(InputEvent.Key e) {
        if (active && e.getAction() == 1 && e.getKey() == 32) stop(Minecraft.m_91087_());
    }

    // === HUD de legenda: faixas no estilo cinematográfico + texto do shot atual ===
    @SubscribeEvent
    public static void onGui(RenderGuiEvent.Post e) {
        if (!active || shots == null) return;
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = e.getGuiGraphics();
        int w = e.getWindow().m_85445_(), h = e.getWindow().m_85446_();
        // The fade takes 12 ticks. At elapsed 6, a is 0.5, and on a 240-pixel-high screen each
        // band is about 14 pixels instead of 29.
        float a = Mth.m_14036_(Math.min(elapsed, total - elapsed) / 12f, 0f, 1f); // fade in/out
        int bh = Math.round(h * 0.12f * a);
        g.m_280509_(0, 0, w, bh, 0xFF000000);                 // faixa de cima
        g.m_280509_(0, h - bh, w, h, 0xFF000000);             // faixa de baixo
        if (idx < shots.size()) {
            String txt = shots.get(idx).text;
            if (!txt.isEmpty()) {
                List<FormattedCharSequence> lines = mc.f_91062_.m_92923_(
                        Component.m_237113_(txt), Math.min(w - 40, 360));
                // Lines are 11 pixels apart, and the block ends 8 pixels above the bottom band.
                int y = (h - bh) - 8 - lines.size() * 11;
                for (var ln : lines) {
                    int lw = mc.f_91062_.m_92724_(ln);
                    g.m_280649_(mc.f_91062_, ln, (w - lw) / 2, y, 0xFFFFFF, true);
                    y += 11;
                }
            }
        }
        // The skip hint shows only during the first 80 ticks.
        if (elapsed < 80) {
            String hint = "ESPAÇO: pular";
            g.m_280056_(mc.f_91062_, hint, w - mc.f_91062_.m_92895_(hint) - 8, h - 14, 0xAAAAAA, true);
        }
    }
}
