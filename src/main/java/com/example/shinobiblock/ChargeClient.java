/*
 * Keeps a per-player map of charge effects on the client and draws them every frame in world
 * space. handle records a start (mode 0), a cancel (mode 1) or a launch (mode 2) against the
 * player's entity id, stamping each with the level's tick count. onRender walks the map at the
 * after-particles stage and removes entries that are no longer needed. For each remaining entry it
 * derives intensity, fade and burst from the elapsed ticks, and those values size and colour the
 * ground circles, the aura, the spiral orbs and, when a bijuu index is set, the scroll with its
 * stream of orbs. All geometry goes through quad, circle and orb, which share vertex, and the map
 * is a plain HashMap written by handle and read by onRender with no locking.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

// Efeito visual de carga por jogador, por modo: 0=início 1=cancel rápido 2=lançamento.
// Início: círculos de selo, aura e orbes. Cancel: tudo some em poucos ticks.
// Lançamento: anel de explosão, aura clareada e orbes se afastando.
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class ChargeClient {

    private static final ResourceLocation AURA = new ResourceLocation("shinobiblock", "textures/entity/bijuu/aura.png");
    private static final ResourceLocation CIRCLE = new ResourceLocation("shinobiblock", "textures/entity/bijuu/seal.png");
    private static final ResourceLocation ORB = new ResourceLocation("shinobiblock", "textures/entity/bijuu/orb.png");
    /**
     * The same packed light value is written on every vertex of the effect.
     */
    private static final int LIGHT = 0xF000F0;
    /**
     * Number of slices around each aura ring; each slice is one quad, so each of the two layers
     * costs SEGMENTS quads.
     */
    private static final int SEGMENTS = 20;
    /**
     * Upper bound on spiral orbs per player; at zero intensity only 30% are drawn, so (int)(34 *
     * 0.3) gives 10.
     */
    private static final int ORBS = 34;
    private static final ResourceLocation SCROLL = new ResourceLocation("shinobiblock", "textures/entity/bijuu/scroll_open.png");

    /**
     * State of one player's effect. start and endTime are level ticks, bijuu is a colour index or
     * -1, and endMode stays -1 until the first cancel or launch and is not changed after that.
     */
    private static class Fx {
        int bijuu = -1;
        long start;
        int endMode = -1; // -1=carga 1=cancel 2=lançamento
        long endTime;
    }

    /**
     * Keyed by entity id; a mode 0 message replaces any entry already there, restarting the effect
     * from zero.
     */
    private static final Map<Integer, Fx> FX = new HashMap<>();

    /**
     * Mode 0 always creates a fresh entry. Any other mode only ends an entry that has not already
     * ended, so a second cancel or launch is ignored, and a cancel for a player with no entry does
     * nothing. Messages are dropped while there is no level.
     */
    public static void handle(int playerId, int mode, int bijuu) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        long now = mc.f_91073_.m_46467_();
        if (mode == 0) {
            Fx f = new Fx();
            f.start = now;
            f.bijuu = bijuu;
            FX.put(playerId, f);
        } else {
            Fx f = FX.get(playerId);
            if (f == null && mode == 2 && bijuu >= 0) {
                // Lançamento sem carga local registrada ainda assim entra.
                f = new Fx();
                // Backdated by 40 ticks so the launch starts at intensity smooth(40/60) ≈ 0.74
                // instead of from nothing.
                f.start = now - 40;
                FX.put(playerId, f);
            }
            if (f != null && f.endMode < 0) {
                f.endMode = mode;
                f.endTime = now;
                // A negative bijuu on the end message keeps the colour chosen at start.
                if (bijuu >= 0) f.bijuu = bijuu;
            }
        }
    }

    /**
     * Smoothstep with the input clamped to [0,1], so negative ages give 0 and anything past 1
     * gives 1; for example 0.25 gives 0.0625 * 2.5 ≈ 0.156, and 0.5 gives 0.5.
     */
    private static float smooth(float x) {
        x = Mth.m_14036_(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // Other stages of the same event return at once, so geometry is built a single time per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (FX.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Without a level the stored tick stamps cannot be compared, so every entry is dropped.
        if (level == null) { FX.clear(); return; }

        float pt = event.getPartialTick();
        // Fractional tick time, so rotation and scrolling move smoothly between ticks; every age
        // below is in ticks.
        double time = level.m_46467_() + pt;
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        RenderType auraType = RenderType.m_234338_(AURA);
        RenderType circleType = RenderType.m_234338_(CIRCLE);
        RenderType orbType = RenderType.m_234338_(ORB);

        // Camera axes handed to orb, which spans each orb square along them so it faces the
        // viewer.
        Vector3f left = event.getCamera().m_252775_();
        Vector3f upv = event.getCamera().m_253028_();
        Vec3 camLeft = new Vec3(left.x(), left.y(), left.z());
        Vec3 camUp = new Vec3(upv.x(), upv.y(), upv.z());

        Iterator<Map.Entry<Integer, Fx>> it = FX.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Fx> entry = it.next();
            Fx f = entry.getValue();
            Entity e = level.m_6815_(entry.getKey());
            // -1 marks an effect that is still charging; otherwise this is the number of ticks
            // since the end message.
            float endAge = f.endMode >= 0 ? (float) (time - f.endTime) : -1f;
            // Drops the entry when the entity is gone from the level, 40 ticks after an end
            // message, or after 6000 ticks with no end, so an effect never outlives that limit.
            if (e == null
                    || (f.endMode >= 0 && endAge > 40)
                    || time - f.start > 6000) {
                it.remove();
                continue;
            }
            float age = (float) (time - f.start);
            // Charge builds over 60 ticks: intensity is 0.5 at 30 ticks and 1 from 60 ticks on.
            float intensity = smooth(age / 60f);
            // A cancel fades out over 15 ticks. A launch stays fully visible for 10 ticks, then
            // fades over the next 30, reaching zero at endAge 40, the same point where the entry
            // is removed. While charging, the effect fades in over the first 10 ticks. Example: a
            // launch at endAge 25 gives smooth(0.5) = 0.5, so fade is 0.5.
            float fade = f.endMode == 1 ? 1f - smooth(endAge / 15f)
                    : f.endMode == 2 ? 1f - smooth((endAge - 10f) / 30f)
                    : Math.min(1f, age / 10f);
            // Burst falls linearly from 1 to 0 over 14 ticks after a launch; it is 0.5 at endAge
            // 7.
            float burst = f.endMode == 2 ? Math.max(0f, 1f - endAge / 14f) : 0f;
            // Only skipped for this frame; the entry stays in the map, because removal is decided
            // only above.
            if (fade <= 0.01f) continue;

            // Default blue tint. It is replaced by the table colour for the bijuu in the message.
            // Failing that, a player's client-state colour is blended in with weight 0.6.
            float cr = 0.35f, cg = 0.68f, cb = 1.0f;
            // The range check lets an index outside the table fall through to the default or the
            // client-state colour.
            if (f.bijuu >= 0 && f.bijuu < SealClient.COL.length) {
                float[] c = SealClient.COL[f.bijuu];
                cr = c[0]; cg = c[1]; cb = c[2];
            } else if (e instanceof Player pl) {
                int[] st = BijuuClientState.get(pl.m_20148_());
                if (st != null && st[0] >= 0 && st[0] < SealClient.COL.length) {
                    float[] c = SealClient.COL[st[0]];
                    cr = Mth.m_14179_(0.6f, cr, c[0]);
                    cg = Mth.m_14179_(0.6f, cg, c[1]);
                    cb = Mth.m_14179_(0.6f, cb, c[2]);
                }
            }

            Vec3 pos = e.m_20318_(pt);
            float h = e.m_20206_();
            // Width is floored at 0.6, and every radius below is scaled by w / 0.6. Entities 0.6
            // wide or narrower get the base sizes, and wider ones scale up proportionally.
            float w = Math.max(0.6f, e.m_20205_());
            // Alpha starts at 35% of fade when charging begins and reaches the full fade at
            // intensity 1.
            float a = fade * (0.35f + 0.65f * intensity);

            // 1) Círculos de selo no chão, girando em sentidos opostos; no
            //    lançamento, um anel branco se expande.
            VertexConsumer cvc = buffers.m_6299_(circleType);
            // Slow pulse between 0.6 and 1.0 applied to both circles' alpha.
            float pulse = 0.8f + 0.2f * (float) Math.sin(time * 0.15);
            // The circle opens over the first 15 ticks, and its radius grows from 1.5 to 1.9 as
            // intensity rises.
            float rr = (1.5f + 0.4f * intensity) * smooth(age / 15f);
            // The circles sit at slightly different small heights above the feet (0.03, 0.035, and
            // 0.05 for the burst ring) so the layers do not lie in one plane. The two circles turn
            // in opposite directions at different speeds.
            circle(cvc, pose, cam, pos.f_82479_, pos.f_82480_ + 0.03, pos.f_82481_, rr * w / 0.6f, (float) time * 0.03f, a * pulse, cr, cg, cb);
            circle(cvc, pose, cam, pos.f_82479_, pos.f_82480_ + 0.035, pos.f_82481_, rr * 1.7f * w / 0.6f, -(float) time * 0.018f, a * 0.4f * pulse, cr, cg, cb);
            if (burst > 0) {
                // The burst ring grows 0.35 per tick from 1.5, for example 3.95 at endAge 7; it is
                // drawn white, with burst as its alpha.
                float ex = 1.5f + endAge * 0.35f;
                circle(cvc, pose, cam, pos.f_82479_, pos.f_82480_ + 0.05, pos.f_82481_, ex, 0f, burst, 1f, 1f, 1f);
            }
            // Each render type's batch is ended right after its geometry is written, and the
            // layers below follow the same pattern.
            buffers.m_109912_(circleType);

            // 2) Aura ancorada na base (cresce para cima); clareia durante o
            //    anel de explosão do lançamento.
            VertexConsumer avc = buffers.m_6299_(auraType);
            for (int layer = 0; layer < 2; layer++) {
                // The inner layer's base radius is 0.5 and the outer's 0.78, both growing from 0.9
                // to 1.15 times as intensity rises. The top ring is drawn 1.25 times wider, so
                // each band flares outward.
                float r0 = (layer == 0 ? 0.5f : 0.78f) * w / 0.6f * (0.9f + 0.25f * intensity);
                // Height grows from half to full with intensity: up to 1.5 entity heights for the
                // inner layer and 1.25 for the outer.
                float top = h * (layer == 0 ? 1.5f : 1.25f) * (0.5f + 0.5f * intensity);
                double scroll = time * (layer == 0 ? 0.045 : 0.03);
                for (int i = 0; i < SEGMENTS; i++) {
                    double t0 = (Math.PI * 2) * i / SEGMENTS;
                    double t1 = (Math.PI * 2) * (i + 1) / SEGMENTS;
                    // Each vertex radius wobbles by up to ±12%. The right edge of slice i uses the
                    // same phase as the left edge of slice i+1, so neighbouring quads meet at the
                    // same points.
                    float wob0 = 1f + 0.12f * (float) Math.sin(time * 0.11 + i * 1.3 + layer);
                    float wob1 = 1f + 0.12f * (float) Math.sin(time * 0.11 + (i + 1) * 1.3 + layer);
                    // U runs from 0 to 3 around the ring, so the texture repeats three times.
                    float u0 = i * 3f / SEGMENTS, u1 = (i + 1) * 3f / SEGMENTS;
                    // Bottom edges use the layer alpha, boosted up to 2.5 times at burst 1, while
                    // top edges get alpha 0, so the aura fades out upward. V scrolls with time,
                    // and burst is added to each colour channel, capped at 1, to whiten the aura.
                    quad(avc, pose, cam,
                            new Vec3(pos.f_82479_ + Math.cos(t0) * r0 * wob0, pos.f_82480_, pos.f_82481_ + Math.sin(t0) * r0 * wob0),
                            new Vec3(pos.f_82479_ + Math.cos(t1) * r0 * wob1, pos.f_82480_, pos.f_82481_ + Math.sin(t1) * r0 * wob1),
                            new Vec3(pos.f_82479_ + Math.cos(t1) * r0 * 1.25 * wob1, pos.f_82480_ + top, pos.f_82481_ + Math.sin(t1) * r0 * 1.25 * wob1),
                            new Vec3(pos.f_82479_ + Math.cos(t0) * r0 * 1.25 * wob0, pos.f_82480_ + top, pos.f_82481_ + Math.sin(t0) * r0 * 1.25 * wob0),
                            u0, u1, (float) (-scroll + layer * 0.37), (float) (-scroll + layer * 0.37 + top * 0.6),
                            a * (layer == 0 ? 0.9f : 0.55f) * (1f + burst * 1.5f), 0f, Math.min(1f, cr + burst), Math.min(1f, cg + burst), Math.min(1f, cb + burst));
                }
            }
            buffers.m_109912_(auraType);

            // 3) Orbes em espiral subindo pelo corpo; no lançamento o raio das
            //    espirais se expande para fora.
            VertexConsumer ovc = buffers.m_6299_(orbType);
            // Between 10 and 34 orbs, depending on intensity.
            int count = (int) (ORBS * (0.3f + 0.7f * intensity));
            for (int i = 0; i < count; i++) {
                // t is each orb's climb fraction in [0,1). Orbs grouped by i % 3 move 1, 1.3 or
                // 1.6 times as fast, and the i / ORBS offset staggers them so they wrap from top
                // to bottom at different moments.
                float t = (float) (((time * 0.012 * (1.0 + (i % 3) * 0.3)) + i / (double) ORBS) % 1.0);
                // Consecutive orbs start 2.4 radians apart; even and odd orbs circle in opposite
                // directions.
                double ang = i * 2.4 + time * 0.06 * (i % 2 == 0 ? 1 : -1);
                // The radius narrows from 0.95 to 0.45 (times w / 0.6) as the orb climbs; while
                // burst lasts it widens by 0.08 per tick of endAge.
                double rad = (0.95 - 0.5 * t) * w / 0.6 + (burst > 0 ? endAge * 0.08 : 0);
                // Orbs climb to 1.45 entity heights.
                Vec3 p = new Vec3(pos.f_82479_ + Math.cos(ang) * rad, pos.f_82480_ + t * h * 1.45, pos.f_82481_ + Math.sin(ang) * rad);
                // Base size is 0.07 to 0.14 depending on i % 4 and shrinks by 40% at the top.
                // Alpha 1 - t² hides orbs near the top before they wrap.
                float size = (0.07f + 0.07f * ((i % 4)) / 3f) * (1f - 0.4f * t);
                orb(ovc, pose, cam, camLeft, camUp, p, size, a * (1f - t * t), cr, cg, cb);
            }
            buffers.m_109912_(orbType);

            // 4) Com bijuu definida: rolo aberto à frente do jogador e orbes
            //    fluindo do rolo até o peito.
            if (f.bijuu >= 0) {
                // The look vector is flattened to the horizontal plane so the scroll stays
                // upright.
                Vec3 look = e.m_20252_(pt);
                Vec3 fwd = new Vec3(look.f_82479_, 0, look.f_82481_);
                // Looking straight up or down leaves almost no horizontal part, so fixed +Z is
                // used instead of normalizing a near-zero vector.
                fwd = fwd.m_82556_() < 1e-4 ? new Vec3(0, 0, 1) : fwd.m_82541_();
                // Horizontal perpendicular of fwd, used as the scroll's width axis and the orbs'
                // sideways swirl.
                Vec3 rightV = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
                Vec3 chest = new Vec3(pos.f_82479_, pos.f_82480_ + h * 0.68, pos.f_82481_);
                // Centro do rolo: 0,95 bloco à frente, um pouco acima do peito
                // e com leve ondulação.
                Vec3 sc = new Vec3(
                        pos.f_82479_ + fwd.f_82479_ * 0.95,
                        pos.f_82480_ + h * 0.78 + 0.05 * Math.sin(time * 0.10),
                        pos.f_82481_ + fwd.f_82481_ * 0.95);
                // The scroll unrolls over 18 ticks and rolls back up over 14 ticks after any end
                // message; open scales only the width, not the height.
                float open = smooth(age / 18f) * (f.endMode >= 0 ? 1f - smooth(endAge / 14f) : 1f);
                // The scroll fades in over 8 ticks and also follows fade.
                float sa = fade * Math.min(1f, age / 8f);

                if (open > 0.01f && sa > 0.01f) {
                    RenderType scrollType = RenderType.m_234338_(SCROLL);
                    VertexConsumer svc = buffers.m_6299_(scrollType);
                    float halfW = 0.8f * open;
                    float halfH = 0.4f;
                    Matrix4f m = pose.m_85850_().m_252922_();
                    Matrix3f nn = pose.m_85850_().m_252943_();
                    Vec3[] cs = {
                            sc.m_82549_(rightV.m_82490_(-halfW)).m_82520_(0, -halfH, 0),
                            sc.m_82549_(rightV.m_82490_(halfW)).m_82520_(0, -halfH, 0),
                            sc.m_82549_(rightV.m_82490_(halfW)).m_82520_(0, halfH, 0),
                            sc.m_82549_(rightV.m_82490_(-halfW)).m_82520_(0, halfH, 0)};
                    // V is 1 on the bottom corners and 0 on the top. The corners go bottom-left,
                    // bottom-right, top-right, top-left along rightV.
                    float[][] uv = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
                    // Same vertex layout as vertex, but with white colour and alpha sa, so the
                    // texture's own colours show.
                    for (int q = 0; q < 4; q++) {
                        Vec3 c = cs[q].m_82546_(cam);
                        svc.m_252986_(m, (float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_)
                                .m_85950_(1f, 1f, 1f, sa)
                                .m_7421_(uv[q][0], uv[q][1])
                                .m_86008_(OverlayTexture.f_118083_)
                                .m_85969_(LIGHT)
                                .m_252939_(nn, 0f, 1f, 0f)
                                .m_5752_();
                    }
                    buffers.m_109912_(scrollType);
                }

                // Orbes surgem no rolo e voam girando até o peito.
                VertexConsumer avc2 = buffers.m_6299_(orbType);
                int n = 46;
                for (int i = 0; i < n; i++) {
                    // Four speed groups by i % 4 (1, 1.15, 1.3, 1.45 times), staggered by i / n
                    // along the path.
                    float t = (float) (((time * 0.016 * (1.0 + (i % 4) * 0.15)) + (double) i / n) % 1.0);
                    float ease = t * t * (3f - 2f * t);
                    double ang = i * 2.4 + time * 0.09 + t * 5.0;
                    // Envelope em seno: raio pequeno no início, máximo no meio
                    // da trajetória e reduzido de novo no fim.
                    double rad = Math.sin(Math.PI * Math.min(1f, t * 1.15f)) * (0.9 + 0.25 * (i % 3)) * (1f - 0.3f * t);
                    // The centre moves from the scroll to the chest along a straight line, eased
                    // by smoothstep so it starts and ends slowly.
                    Vec3 base = sc.m_82549_(chest.m_82546_(sc).m_82490_(ease));
                    // The swirl offset lies in the plane of rightV and fwd, with the forward part
                    // scaled by 0.8, plus a vertical bob of half the radius.
                    Vec3 p = base.m_82520_(
                            Math.cos(ang) * rad * rightV.f_82479_ + Math.sin(ang) * rad * fwd.f_82479_ * 0.8,
                            Math.sin(ang * 0.7) * rad * 0.5,
                            Math.cos(ang) * rad * rightV.f_82481_ + Math.sin(ang) * rad * fwd.f_82481_ * 0.8);
                    // Size is 0.12 to 0.24 by i % 4, halved at zero intensity.
                    float size = (0.12f + 0.12f * ((i % 4)) / 3f) * (0.5f + intensity * 0.5f);
                    // Fades in over the first sixth of the path (t * 6) and drops to half alpha on
                    // arrival.
                    orb(avc2, pose, cam, camLeft, camUp, p, size, sa * Math.min(1f, t * 6f) * (1f - 0.5f * t * t), cr, cg, cb);
                }
                buffers.m_109912_(orbType);
            }
        }
    }

    /**
     * Writes one band quad wound b0, b1, t1, t0. The bottom edge uses v0 and alphaBottom, and the
     * top edge v1 and alphaTop. Positions are made camera-relative before the pose matrix is
     * applied.
     */
    private static void quad(VertexConsumer vc, PoseStack pose, Vec3 cam,
                             Vec3 b0, Vec3 b1, Vec3 t1, Vec3 t0,
                             float u0, float u1, float v0, float v1,
                             float alphaBottom, float alphaTop, float r, float g, float b) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        vertex(vc, m, n, b0.m_82546_(cam), u0, v0, r, g, b, alphaBottom);
        vertex(vc, m, n, b1.m_82546_(cam), u1, v0, r, g, b, alphaBottom);
        vertex(vc, m, n, t1.m_82546_(cam), u1, v1, r, g, b, alphaTop);
        vertex(vc, m, n, t0.m_82546_(cam), u0, v1, r, g, b, alphaTop);
    }

    /**
     * Draws a flat square on the horizontal plane at height cy, spanning ±radius and rotated by
     * angle around the vertical. The whole texture is mapped once. Circles smaller than 0.05 or
     * with alpha below 0.01 are skipped.
     */
    private static void circle(VertexConsumer vc, PoseStack pose, Vec3 cam,
                               double cx, double cy, double cz,
                               float radius, float angle, float alpha,
                               float r, float g, float b) {
        if (radius < 0.05f || alpha < 0.01f) return;
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Each row is a corner x and z in -1..1, followed by its u and v.
        float[][] c = {
                {-1, -1, 0, 0}, {1, -1, 1, 0}, {1, 1, 1, 1}, {-1, 1, 0, 1}};
        for (float[] k : c) {
            // Standard 2D rotation of the corner by angle, then scaled by radius.
            double x = (k[0] * cos - k[1] * sin) * radius;
            double z = (k[0] * sin + k[1] * cos) * radius;
            vertex(vc, m, n, new Vec3(cx + x - cam.f_82479_, cy - cam.f_82480_, cz + z - cam.f_82481_), k[2], k[3], r, g, b, alpha);
        }
    }

    /**
     * Camera-facing square with half-size size, centred on c and built from the left and up
     * vectors; skipped when alpha is below 0.01.
     */
    private static void orb(VertexConsumer vc, PoseStack pose, Vec3 cam,
                            Vec3 left, Vec3 up, Vec3 c, float size, float alpha,
                            float r, float g, float b) {
        if (alpha < 0.01f) return;
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        Vec3 l = left.m_82490_(size), uu = up.m_82490_(size);
        vertex(vc, m, n, c.m_82549_(l).m_82549_(uu).m_82546_(cam), 0, 0, r, g, b, alpha);
        vertex(vc, m, n, c.m_82546_(l).m_82549_(uu).m_82546_(cam), 1, 0, r, g, b, alpha);
        vertex(vc, m, n, c.m_82546_(l).m_82546_(uu).m_82546_(cam), 1, 1, r, g, b, alpha);
        vertex(vc, m, n, c.m_82549_(l).m_82546_(uu).m_82546_(cam), 0, 1, r, g, b, alpha);
    }

    /**
     * Writes one vertex: position through m, then colour, UV, overlay and light, and a normal of
     * (0,1,0) through n. The same upward normal is used for every face.
     */
    private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
                               Vec3 p, float u, float v, float r, float g, float b, float a) {
        vc.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LIGHT)
                .m_252939_(n, 0f, 1f, 0f)
                .m_5752_();
    }
}
