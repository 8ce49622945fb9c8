// Stand-in for the Minecraft/Forge host (not served here): one frame of the game renderer, recorded instead of drawn.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/**
 * The game renderer's order: camera and FOV events, the level stages (entities before
 * AFTER_ENTITIES), the first-person hand, then the GUI overlays in registration order and
 * RenderGuiEvent.Post. Each part prints what it drew: vertices per render type, text, fills.
 */
public class Frame {
    /**
     * Every entity and the hand are drawn with this one fixed light value, where the game samples
     * block and sky light at each position.
     */
    public static final int LIGHT = 0xF000F0;
    /**
     * Fixed at Minecraft's default option value, while the game reads the player's FOV setting.
     */
    public static final double FOV = 70.0;
    private static int renderTick;

    public static List<String> render(Game g, float pt) {
        Minecraft mc = g.mc;
        List<String> out = new ArrayList<>();
        renderTick++;

        Entity view = mc.f_91075_ != null ? mc.f_91075_ : g.local;
        float yaw = view.f_19859_ + pt * (view.m_146908_() - view.f_19859_);
        float pitch = view.f_19860_ + pt * (view.m_146909_() - view.f_19860_);
        Vec3 eye = view.m_20318_(pt).m_82520_(0, view.m_20192_(), 0);
        boolean firstPerson = mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON;
        // The third-person camera always sits 4 blocks back along the view direction. The game
        // pulls it closer when blocks are in the way.
        if (!firstPerson) eye = eye.m_82546_(view.m_20252_(pt).m_82490_(4.0));
        Camera camera = new Camera();
        camera.setup(eye, yaw, pitch);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, pt, yaw, pitch, 0f);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setup(eye, angles.getYaw(), angles.getPitch());
        mc.m_91290_().f_114358_ = camera;
        out.add(String.format(Locale.ROOT, "câmera: %s em %.1f %.1f %.1f, yaw %.1f pitch %.1f roll %.1f%s", view.m_7755_().getString(),
                eye.f_82479_, eye.f_82480_, eye.f_82481_, angles.getYaw(), angles.getPitch(), angles.getRoll(),
                firstPerson ? "" : " (terceira pessoa)"));

        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(camera, pt, FOV, true);
        MinecraftForge.EVENT_BUS.post(fov);
        out.add(String.format(Locale.ROOT, "fov: %.1f -> %.1f", FOV, fov.getFOV()));

        // the day's light on the sky colour, as the fog starts from it
        float day = ((g.clientLevel.m_46468_() % 24000L) + pt) / 24000f - 0.25f;
        float bright = Math.max(0f, Math.min(1f, (float) Math.cos(day * 2 * Math.PI) * 2f + 0.5f));
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(camera, pt,
                0.7529412f * (bright * 0.94f + 0.06f), 0.84705883f * (bright * 0.94f + 0.06f), bright * 0.91f + 0.09f);
        MinecraftForge.EVENT_BUS.post(fog);
        out.add(String.format(Locale.ROOT, "névoa: %.2f %.2f %.2f", fog.getRed(), fog.getGreen(), fog.getBlue()));

        PoseStack pose = new PoseStack();
        pose.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        pose.m_252781_(Axis.f_252529_.m_252977_(angles.getPitch()));
        pose.m_252781_(Axis.f_252436_.m_252977_(angles.getYaw() + 180f));
        MultiBufferSource.BufferSource world = mc.m_91269_().m_110104_();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) entities(g, camera, pt, out);
            world.clear();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, new Matrix4f(), renderTick, pt, camera));
            if (world.total() > 0) out.add("estágio " + stage + ": " + world.total() + " vértices " + world.counts());
            world.clear();
        }

        if (firstPerson && view == g.local) {
            MultiBufferSource.BufferSource hand = new MultiBufferSource.BufferSource();
            mc.m_91291_().drawn.clear();
            mc.m_91290_().itemInHandRenderer().m_109314_(pt, new PoseStack(), hand, g.local, LIGHT);
            out.add("mão: " + hand.total() + " vértices " + hand.counts()
                    + (mc.m_91291_().drawn.isEmpty() ? "" : " itens " + mc.m_91291_().drawn));
        }

        Window window = mc.m_91268_();
        int w = window.m_85445_(), h = window.m_85446_();
        for (NamedGuiOverlay overlay : Game.overlays) {
            GuiGraphics gg = new GuiGraphics();
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, gg, pt, overlay))) {
                out.add("overlay " + overlay.id() + ": oculto");
                continue;
            }
            overlay.overlay().render(new ForgeGui(mc), gg, pt, w, h);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, gg, pt, overlay));
            gui("overlay " + overlay.id(), gg, out);
        }
        GuiGraphics post = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, post, pt));
        if (!post.texts.isEmpty() || !post.fills.isEmpty()) gui("gui", post, out);
        return out;
    }

    /** Every entity the client level holds within view: its renderer, vertices per render type, layers, items, name. */
    private static void entities(Game g, Camera camera, float pt, List<String> out) {
        Minecraft mc = g.mc;
        EntityRenderDispatcher dispatcher = mc.m_91290_();
        Vec3 cam = camera.m_90583_();
        Frustum frustum = new Frustum(cam.f_82479_, cam.f_82480_, cam.f_82481_, 192.0);
        for (Entity e : g.clientLevel.entities()) {
            EntityRenderer<? super Entity> renderer = dispatcher.m_114382_(e);
            String head = "entidade " + e.m_19879_() + " " + e.m_6095_().getId() + " \"" + e.m_7755_().getString() + "\"";
            if (renderer == null) {
                out.add(head + ": sem renderer");
                continue;
            }
            if (!dispatcher.m_114397_(e, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            mc.m_91291_().drawn.clear();
            dispatcher.nameTags.clear();
            Vec3 p = e.m_20318_(pt);
            dispatcher.m_114384_(e, p.f_82479_ - cam.f_82479_, p.f_82480_ - cam.f_82480_, p.f_82481_ - cam.f_82481_,
                    e.m_146908_(), pt, new PoseStack(), buffers, LIGHT);
            StringBuilder line = new StringBuilder(head + " " + renderer.getClass().getSimpleName() + ": "
                    + buffers.total() + " vértices " + buffers.counts());
            if (buffers.total() > 0) line.append(String.format(Locale.ROOT, " altura %.2f", buffers.height()));
            if (renderer instanceof LivingEntityRenderer<?, ?> living && !living.layerVertices.isEmpty()) {
                line.append(" camadas {");
                int i = 0;
                for (Map.Entry<String, Integer> l : living.layerVertices.entrySet()) line.append(i++ > 0 ? ", " : "").append(l.getKey()).append('=').append(l.getValue());
                line.append('}');
            }
            if (!mc.m_91291_().drawn.isEmpty()) line.append(" itens ").append(mc.m_91291_().drawn);
            if (!dispatcher.nameTags.isEmpty()) line.append(" nome ").append(dispatcher.nameTags);
            out.add(line.toString());
        }
    }

    private static void gui(String head, GuiGraphics gg, List<String> out) {
        if (gg.texts.isEmpty() && gg.fills.isEmpty()) {
            out.add(head + ": nada");
            return;
        }
        out.add(head + ": " + gg.fills.size() + " retângulos" + (gg.fills.isEmpty() ? ""
                : String.format(Locale.ROOT, " (primeiro %08X)", gg.fills.get(0).color())));
        for (GuiGraphics.Text t : gg.texts) out.add("  texto: " + t.text());
    }
}
