/*
 * Takes story messages from handle(): type 0 flags the intro screen, type 2 queues exam questions,
 * and both open at the end of a client tick when no screen is showing. Type 1 stores the mission
 * text that the Hud overlay draws in the top corner. Type 3 starts a camera cutscene: an
 * ArmorStand becomes the camera and onCutTick moves it each tick through placeCam. While it runs,
 * the hand, every overlay except "cutscene", and movement input are blocked. Respawn, logout, the
 * player's death and the end of the timer all reset the cutscene state.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cliente da história: recebe os pacotes da história (intro / missão / prova / cena),
 * abre os ecrãs de intro e prova, e dirige a cutscene de câmara (movimento
 * suave em torno do alvo usando um ArmorStand como câmara, com as
 * barras de cinema e título por cima).
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class StoryClient {

    /**
     * Both pending values wait for onTick, so they never replace a screen that is already open.
     */
    private static boolean pendingIntro = false;
    private static int[] pendingExam = null;
    static String missionTitle = "";
    static String missionObjective = "";

    public static void handle(int type, String a, String b, int[] ints) {
        if (type == 0) {
            pendingIntro = true; // o ecrã abre no próximo tick livre do jogo
        } else if (type == 1) {
            missionTitle = a;
            missionObjective = b;
        } else if (type == 2) {
            pendingExam = ints;
        } else if (type == 3) {
            startCutscene(a, b, ints);
        }
    }

    // ── cutscene de câmara ──
    private static int cutTick = -1;
    /**
     * cutTick is -1 when idle, otherwise the ticks elapsed; cutTotal is the length in ticks.
     */
    private static int cutTotal = 0;
    private static double cutX, cutY, cutZ;
    private static String cutTitle = "", cutSub = "";
    private static ArmorStand cutCam = null;

    static boolean inCutscene() { return cutTick >= 0; }

    private static void startCutscene(String title, String sub, int[] d) {
        Minecraft mc = Minecraft.m_91087_();
        // The int array must hold block x, y, z and a duration; shorter arrays, a missing world or
        // a dead player skip the cutscene.
        if (mc.f_91073_ == null || mc.f_91074_ == null || d.length < 4 || mc.f_91074_.m_21224_()) return;
        cutTitle = title;
        cutSub = sub;
        // The target is the block's centre, raised 1.4 above its base.
        cutX = d[0] + 0.5;
        cutY = d[1] + 1.4;
        cutZ = d[2] + 0.5;
        // At least 40 ticks, because onCutTick divides by cutTotal - 24; 40 leaves a 16-tick move.
        cutTotal = Math.max(40, d[3]);
        cutTick = 0;
        // Starts 16 above the target; placeCam with snap puts it at the first pose with no blend
        // from the spawn point.
        cutCam = new ArmorStand(mc.f_91073_, cutX, cutY + 16, cutZ);
        placeCam(0, true);
        mc.m_91118_(cutCam);
    }

    private static void endCutscene() {
        Minecraft mc = Minecraft.m_91087_();
        cutTick = -1;
        cutCam = null;
        // Hands the camera back to the player.
        if (mc.f_91074_ != null) mc.m_91118_(mc.f_91074_);
    }

    /** Coloca a câmara: sobe do alto e orbita 80° até mirar o alvo. */
    private static void placeCam(float t, boolean snap) {
        // Smoothstep: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5.
        double e = t * t * (3 - 2 * t); // ease in-out
        // The angle sweeps 80° from 90°, the radius grows from 2 to 8.5 and the height drops from
        // 16 to 0.8; at t = 0 the camera sits 16 above and 2 to the +z side of the target.
        double a = Math.PI / 2 + Math.toRadians(80) * e;
        double r = 2.0 + 6.5 * e;
        double h = 16.0 * (1 - e) + 0.8 * e;
        double cx = cutX + Math.cos(a) * r, cz = cutZ + Math.sin(a) * r, cy = cutY + h;
        double dx = cutX - cx, dy = cutY - cy, dz = cutZ - cz;
        // Yaw and pitch aim from the camera point toward the target, using the atan2(-dx, dz) yaw
        // convention.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
        // Eye height is taken away so the stand's eye, not its feet, lands on the computed point.
        double py = cy - cutCam.m_20192_();
        // With snap, the previous pose equals the new one; without it, the previous pose is the
        // current one, so frames blend between ticks.
        if (snap) {
            cutCam.f_19854_ = cx;
            cutCam.f_19855_ = py;
            cutCam.f_19856_ = cz;
            cutCam.f_19859_ = yaw;
            cutCam.f_19860_ = pitch;
        } else {
            cutCam.f_19854_ = cutCam.m_20185_();
            cutCam.f_19855_ = cutCam.m_20186_();
            cutCam.f_19856_ = cutCam.m_20189_();
            cutCam.f_19859_ = cutCam.m_146908_();
            cutCam.f_19860_ = cutCam.m_146909_();
        }
        cutCam.m_6034_(cx, py, cz);
        cutCam.m_146922_(yaw);
        cutCam.m_146926_(pitch);
        cutCam.m_5616_(yaw);
    }

    @SubscribeEvent
    public static void onHand(RenderHandEvent e) {
        if (cutTick >= 0) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Pre e) {
        // Only the "cutscene" overlay may draw during the cutscene.
        if (cutTick >= 0
                && !"cutscene".equals(e.getOverlay().id().m_135815_())) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onMove(MovementInputUpdateEvent e) {
        if (cutTick < 0) return;
        Input in = e.getInput();
        // Zeroes both movement impulses and clears every key flag, so the player stands still.
        in.f_108567_ = 0;
        in.f_108566_ = 0;
        in.f_108572_ = false;
        in.f_108573_ = false;
        in.f_108568_ = false;
        in.f_108569_ = false;
        in.f_108570_ = false;
        in.f_108571_ = false;
    }

    @SubscribeEvent
    public static void onCutTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END || cutTick < 0) return;
        Minecraft mc = Minecraft.m_91087_();
        // If the world, player or camera is gone, the cutscene just stops without resetting the
        // camera.
        if (mc.f_91073_ == null || mc.f_91074_ == null || cutCam == null) {
            cutTick = -1;
            return;
        }
        if (mc.f_91074_.m_21224_()) { endCutscene(); return; }
        cutTick++;
        if (cutTick >= cutTotal) { endCutscene(); return; }
        // The move ends 24 ticks early and then holds at t = 1; with 100 ticks it reaches 1 at
        // tick 76 and ends at 100.
        float t = Math.min(1f, cutTick / (cutTotal - 24f));
        placeCam(t, false);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Only opens a screen when none is showing.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null) return;
        if (pendingIntro) {
            pendingIntro = false;
            mc.m_91152_(new IntroScreen());
        } else if (pendingExam != null) {
            int[] q = pendingExam;
            pendingExam = null;
            mc.m_91152_(new ExamScreen(q));
        }
    }

    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone e) {
        cutTick = -1;
        cutCam = null;
        // The respawned player is a new entity, so the camera is pointed at it.
        Minecraft.m_91087_().m_91118_(e.getNewPlayer());
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        pendingIntro = false;
        pendingExam = null;
        cutTick = -1;
        cutCam = null;
        missionTitle = "";
        missionObjective = "";
    }

    // ── HUD da missão + cutscene ──
    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static class Hud {
        /**
         * Skips registering twice if the same event is delivered again.
         */
        private static Object lastEvent = null;

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            if (lastEvent == event) return;
            lastEvent = event;

            // Barras de cinema e títulos da cutscene
            event.registerAboveAll("cutscene", (gui, g, partialTick, width, height) -> {
                if (cutTick < 0) return;
                Font font = Minecraft.m_91087_().f_91062_;
                // Black bars at top and bottom, each 1/8 of the screen height.
                int bar = height / 8;
                // letterbox cinematográfico
                g.m_280509_(0, 0, width, bar, 0xFF000000);
                g.m_280509_(0, height - bar, width, height, 0xFF000000);
                // The titles stay hidden for the first half, fade in over 15% and fade out in the
                // last 10%; t = 0.575 gives f = 0.5 and alpha 127.
                float t = (cutTick + partialTick) / (float) cutTotal;
                if (t > 0.5f) {
                    float f = Math.min(1f, (t - 0.5f) / 0.15f);
                    if (t > 0.90f) f = Math.max(0f, (1f - t) / 0.10f);
                    // Alpha never drops below 4.
                    int alpha = Math.max(4, (int) (255 * f));
                    int col = (alpha << 24) | 0xE8E8E8;
                    int colSub = (alpha << 24) | 0xC03030;
                    g.m_280168_().m_85836_();
                    // At 3× scale, x = width/6 lands at the screen centre.
                    g.m_280168_().m_85841_(3f, 3f, 1f);
                    g.m_280137_(font, cutTitle, width / 6, (height - bar * 2 + 10) / 3, col);
                    g.m_280168_().m_85849_();
                    g.m_280168_().m_85836_();
                    g.m_280168_().m_85841_(1.5f, 1.5f, 1f);
                    // Coordinates are divided by 1.5 so the subtitle is centred after scaling.
                    g.m_280137_(font, cutSub, (int) (width / 2f / 1.5f),
                            (int) ((height - bar * 2 + 48) / 1.5f), colSub);
                    g.m_280168_().m_85849_();
                }
            });

            // Cartão de missão no canto superior direito
            event.registerAboveAll("mission", (gui, g, partialTick, width, height) -> {
                // Hidden when there is no mission or during a cutscene.
                if (missionTitle.isEmpty() || cutTick >= 0) return;
                Font font = Minecraft.m_91087_().f_91062_;
                int w = 170;
                List<FormattedCharSequence> lines =
                        font.m_92923_(Component.m_237113_(missionObjective), w - 10);
                // A 22 px header, 10 px per wrapped line and 4 px padding; three lines give 56.
                int h = 22 + lines.size() * 10 + 4;
                int x = width - w - 6, y = 6;
                g.m_280509_(x, y, x + w, y + h, 0x99000000);
                g.m_280509_(x, y, x + 2, y + h, 0xFFE0A030);
                g.m_280056_(font, "MISSÃO: " + missionTitle, x + 6, y + 5, 0xFFD060, true);
                int ly = y + 18;
                for (var l : lines) {
                    g.m_280649_(font, l, x + 6, ly, 0xFFFFFF, true);
                    ly += 10;
                }
            });
        }
    }
}
