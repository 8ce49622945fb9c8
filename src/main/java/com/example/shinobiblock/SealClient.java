/*
 * Draws client-side sealing effects and adjusts the camera while they run. `handle` keeps one `Fx`
 * per caster id in `FX`: mode 0 starts an effect, and any later mode marks the existing one as
 * ending. On each frame after particles, `onRender` walks `FX` and removes finished or orphaned
 * entries. It draws ground circles, an optional scroll and paper strips, chain ribbons and orbs,
 * all as camera-relative quads. `onFov` widens the view while the local player has an entry, and
 * `onClientTick` restores the camera type saved in `savedCamera` once that entry is gone.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 封印術の描画(鎖・封印陣・巻物・光の粒)とカメラ演出。 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class SealClient {
    private static final ResourceLocation CHAIN =
            new ResourceLocation("shinobiblock", "textures/entity/bijuu/chain.png");
    private static final ResourceLocation CIRCLE =
            new ResourceLocation("shinobiblock", "textures/entity/bijuu/seal.png");
    private static final ResourceLocation ORB =
            new ResourceLocation("shinobiblock", "textures/entity/bijuu/orb.png");
    /**
     * One packed light value written into every vertex by `vertex`, so all geometry of the effect
     * shares the same lighting.
     */
    private static final int LIGHT = 0x00F000F0;

    /**
     * Per-effect state for one caster. `lastPos`, `lastW` and `lastH` keep the target's last seen
     * place and size, so the effect can still be drawn after the target entity can no longer be
     * looked up. `bijuu` stays 8, the last row of `COL`, unless a `BijuuEntity` target supplies
     * its own.
     */
    private static class Fx {
        int target;
        int bijuu = 8;
        int kind;           // 1=巻物と札を伴う型、それ以外=鎖のみ
        long start;
        int duration;
        int endMode = -1;   // -1=進行中、それ以外はhandleのmode
        /**
         * Set only together with `endMode`. The render loop measures `fadeOut` from this value.
         */
        long endTime;
        /**
         * Until the target is first found, its position and size are these defaults.
         */
        Vec3 lastPos = Vec3.f_82478_;
        float lastW = 3.0F, lastH = 3.0F;
        float progress = 0.0F; // 封印の進み具合(0-1)
    }

    /**
     * Keyed by caster entity id. A second mode-0 start for the same caster replaces the earlier
     * effect. Entries are removed only in `onRender`.
     */
    private static final Map<Integer, Fx> FX = new HashMap<>();
    /**
     * Non-null means this class changed the camera type and still owes a restore. The null check
     * in `handle` keeps the first saved value across repeated starts.
     */
    private static CameraType savedCamera = null;

    /** mode: 0=開始 1=成功 2=失敗(砕けてフェード) 3=即消え */
    public static void handle(int playerId, int targetId, int duration, int mode, int kind) {
        // Without a level the message is dropped, so an end message arriving then leaves the
        // effect running until the render loop removes it.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        long now = mc.f_91073_.m_46467_();
        if (mode == 0) {
            Fx f = new Fx();
            f.target = targetId;
            f.kind = kind;
            f.start = now;
            f.duration = duration;
            FX.put(playerId, f);
            // 詠唱者が自分なら効果中は三人称に
            if (mc.f_91074_ != null && mc.f_91074_.m_19879_() == playerId && savedCamera == null) {
                // Only the caster's own client switches view. `onClientTick` puts the saved type
                // back after the entry disappears, not at the end message itself.
                savedCamera = mc.f_91066_.m_92176_();
                mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
            }
        } else {
            Fx f = FX.get(playerId);
            // Only the first end message counts. Later modes, and end messages for casters with no
            // entry, are ignored.
            if (f != null && f.endMode < 0) {
                f.endMode = mode;
                f.endTime = now;
            }
        }
    }

    /**
     * Ticks since start, including the partial tick carried in `t`.
     */
    private static float age0(Fx f, double t) { return (float) (t - f.start); }
    /**
     * Clamped smoothstep. For example, 0.25 gives 0.0625 × 2.5 = 0.156, 0.5 gives 0.5, and
     * anything from 1 upward gives 1.
     */
    private static float smooth(float x) { x = Mth.m_14036_(x, 0f, 1f); return x * x * (3 - 2 * x); }

    // 効果中はFOVを拡げる
    private static float fovFactor(float pt) {
        // Only the local player's own effect changes FOV. For example, 12.5 ticks after start,
        // `up` = 0.5, so the factor is 1 + 0.35 × 0.5 = 1.175. It settles at 1.35, then returns to
        // 1 over 25 ticks after the end.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return 1f;
        SealClient.Fx f = FX.get(mc.f_91074_.m_19879_());
        if (f == null) return 1f;
        double t = mc.f_91073_.m_46467_() + pt;
        // 開始から25tickで拡げ、終了から25tickで戻す
        float up = smooth((float) (t - f.start) / 25f);
        float down = f.endMode >= 0 ? smooth((float) (t - f.endTime) / 25f) : 0f;
        return 1f + 0.35f * up * (1f - down);
    }

    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov e) {
        // Cheap exit when no effect exists. `fovFactor` still returns 1 when only other players
        // have effects.
        if (FX.isEmpty()) return;
        e.setFOV(e.getFOV() * fovFactor((float) e.getPartialTick()));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // The tick event fires in two phases, and this check limits the restore check to once per
        // tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Restores when the local player is gone or its entry was removed. Removal happens in
        // `onRender`, at most 45 ticks after the end or once the caster can't be found.
        if (savedCamera != null && (mc.f_91074_ == null || !FX.containsKey(mc.f_91074_.m_19879_()))) {
            if (mc.f_91066_ != null) mc.f_91066_.m_92157_(savedCamera);
            savedCamera = null;
        }
    }

    // 尾獣ごとの色(bijuuで索引)
    public static final float[][] COL = {
        {0.95f,0.80f,0.45f}, {0.40f,0.70f,1.00f}, {0.50f,0.75f,0.95f},
        {1.00f,0.45f,0.20f}, {1.00f,0.90f,0.80f}, {0.70f,0.85f,1.00f},
        {0.50f,0.90f,0.60f}, {0.85f,0.50f,0.75f}, {1.00f,0.55f,0.10f}};

    /**
     * Chain count for kinds other than 1. Kind 1 uses `SCROLL_CHAINS`.
     */
    private static final int CHAINS = 6;
    private static final int SCROLL_CHAINS = 3; // 巻物から伸びる鎖の本数
    private static final int STRIPS = 2;
    /**
     * Each chain or strip is sampled at STEPS + 1 = 57 points, giving 56 segments.
     */
    private static final int STEPS = 56;
    /**
     * Orb slots per chain. How many are shown depends on seal progress.
     */
    private static final int ORBS = 14;

    // 鎖の経路上の点(s: 近端0→遠端1)。先端側は目標を巻く渦、途中は垂れと揺らぎ
    private static Vec3 chainPoint(int c, int chains, float s, Vec3 base, Vec3 d, double dist,
                                   Vec3 u, Vec3 v, float swirl, double t, float progress, float writhe, int i) {
        // Even-indexed chains twist one way and odd ones the other, so neighbouring chains cross
        // as time passes.
        double twist = t * 0.07 * (c % 2 == 0 ? 1 : -1);
        // Chains start evenly spaced around the axis, for example 60° apart with 6 chains, and the
        // angle grows along the chain, which makes a spiral.
        double a = c * Math.PI * 2 / chains + s * dist * 0.9 + twist;
        // Zero for s ≤ 0.3, rising smoothly to 1 at s = 1, so only the far part reaches the swirl
        // radius.
        float wEnd = smooth((s - 0.3f) / 0.7f); // 先端だけ渦
        // The radius combines a small pulsing base radius and `swirl`, weighted by `wEnd`. It adds
        // a ripple that fades toward the far end. The `writhe` term uses `i`, so adjacent samples
        // jitter differently.
        double radius = Mth.m_14139_(wEnd, 0.10f + 0.06f * Math.sin(t * 0.15 + c), swirl)
                + 0.10 * Math.sin(s * 10 + t * 0.18 + c * 1.7) * (1 - s) // 局所ゆらぎ(近端は静か)
                + writhe * Math.sin(t * 2.3 + i + c);
        // The droop peaks mid-span: 0.45 at s = 0.5 with no progress, and only 0.045 at full
        // progress.
        double sag = -0.45 * Math.sin(Math.PI * s) * (1 - progress * 0.9);
        // The point is offset from the axis along `u` and `v` by `radius` at angle `a`, then
        // lowered by `sag`.
        return base.m_82549_(d.m_82490_(s)).m_82549_(u.m_82490_(Math.cos(a) * radius))
                .m_82549_(v.m_82490_(Math.sin(a) * radius)).m_82520_(0.0, sag, 0.0);
    }

    @SubscribeEvent
    @SuppressWarnings("deprecation")
    public static void onRender(RenderLevelStageEvent event) {
        // Everything is drawn once per frame at this one stage. Other stages return immediately.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (FX.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            // Without a level no entity can be looked up, so every effect is dropped.
            FX.clear();
            return;
        }
        float pt = event.getPartialTick();
        // Fractional tick time used for all animation, so motion stays smooth between ticks.
        double t = level.m_46467_() + pt;
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        RenderType ctype = RenderType.m_234338_(CHAIN);
        RenderType stype = RenderType.m_234338_(CIRCLE);
        RenderType otype = RenderType.m_234338_(ORB);
        // The camera's left and up axes are used to build orb quads that face the camera.
        org.joml.Vector3f le = event.getCamera().m_252775_();
        org.joml.Vector3f up = event.getCamera().m_253028_();
        Vec3 left = new Vec3(le.x(), le.y(), le.z());
        Vec3 upV = new Vec3(up.x(), up.y(), up.z());

        // An explicit iterator lets finished entries be removed while looping.
        Iterator<Map.Entry<Integer, Fx>> it = FX.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Fx> en = it.next();
            Fx f = en.getValue();
            Entity caster = level.m_6815_(en.getKey());
            Entity tgt = level.m_6815_(f.target);
            // Ticks since the end message, or -1 while the effect is still running.
            float fadeOut = f.endMode >= 0 ? (float) (t - f.endTime) : -1f;
            // An entry is removed when the caster isn't found, 45 ticks after it ended, or when a
            // running effect has gone 40 ticks without ever finding its target. An effect that has
            // ended keeps drawing at `lastPos` even if its target is gone.
            if (caster == null || (f.endMode >= 0 && fadeOut > 45) ||
                    (tgt == null && f.endMode < 0 && t - f.start > 40)) {
                it.remove();
                continue;
            }
            if (tgt != null) {
                f.lastPos = tgt.m_20318_(pt);
                f.lastW = tgt.m_20205_();
                f.lastH = tgt.m_20206_();
                // Only a `BijuuEntity` target updates colour and `progress`. Other targets leave
                // the previous values in place.
                if (tgt instanceof BijuuEntity b) { f.bijuu = b.getBijuu(); f.progress = b.getSealDisplay(); }
            }
            // Success forces full progress, which contracts the swirl and reveals every orb.
            if (f.endMode == 1) f.progress = 1f; // 成功=完全封印
            // Clamped to 0–8, the valid rows of `COL`.
            final float[] col = COL[Math.max(0, Math.min(8, f.bijuu))];
            float age = (float) (t - f.start);
            // Fraction of the effect's duration, used below only for the in-progress writhe.
            float prog = Mth.m_14036_(age / (float) f.duration, 0f, 1f);
            // Chains run from 0.68 of the caster's height to 0.55 of the target's last seen
            // height.
            Vec3 from = caster.m_20318_(pt).m_82520_(0.0, caster.m_20206_() * 0.68, 0.0);
            Vec3 to = f.lastPos.m_82520_(0.0, f.lastH * 0.55, 0.0);
            int chains = f.kind == 1 ? SCROLL_CHAINS : CHAINS;

            // 巻物: 詠唱者の前方(目標の方向)に浮かべ、鎖はそこから伸びる
            Vec3 sealScroll = null, sealRight = null;
            float sealOpen = 0f;
            if (f.kind == 1) {
                // Horizontal direction toward the target. If the target is straight above or
                // below, it falls back to +Z.
                Vec3 hd = new Vec3(to.f_82479_ - from.f_82479_, 0, to.f_82481_ - from.f_82481_);
                hd = hd.m_82556_() < 1e-4 ? new Vec3(0, 0, 1) : hd.m_82541_();
                // Horizontal axis perpendicular to `hd`, used as the scroll's width direction.
                sealRight = new Vec3(-hd.f_82481_, 0, hd.f_82479_); // 巻物の幅軸(水平)
                Vec3 c0 = caster.m_20318_(pt);
                // The scroll floats 1.1 blocks in front of the caster at 0.8 of its height and
                // bobs by 0.05. The chains then start from it.
                sealScroll = new Vec3(c0.f_82479_ + hd.f_82479_ * 1.1,
                        c0.f_82480_ + caster.m_20206_() * 0.8 + 0.05 * Math.sin(t * 0.1),
                        c0.f_82481_ + hd.f_82481_ * 1.1);
                from = sealScroll;
                // Opens over 16 ticks. When it closes: success folds it over 30 ticks, mode 3 over
                // 10, and failure holds for 10 ticks then folds over 12.
                sealOpen = smooth(age0(f, t) / 16f); // 16tickで開く
                if (f.endMode == 1) sealOpen *= 1f - smooth(fadeOut / 30f);
                if (f.endMode == 3) sealOpen *= 1f - smooth(fadeOut / 10f);
                if (f.endMode == 2) sealOpen *= 1f - smooth((fadeOut - 10f) / 12f);
            }
            // Chains grow to full length over 30 ticks and fade in over 10.
            float grow = smooth(age / 30f);
            float alpha = Math.min(1f, age / 10f);
            float prog0 = grow, writhe = 0f;
            boolean shatter = false;
            // After success, chains shrink over 28 ticks at full alpha. Mode 3 shrinks them in 10
            // ticks. Failure fades alpha over 14 ticks while the chains writhe and break apart.
            // Any other state, including an unknown end mode, keeps the small in-progress writhe,
            // up to 0.03.
            if (f.endMode == 1) { prog0 = grow * (1f - smooth(fadeOut / 28f)); alpha = 1f; } // 成功=縮んで消える
            else if (f.endMode == 3) prog0 = grow * (1f - smooth(fadeOut / 10f)); // 即消え
            else if (f.endMode == 2) { alpha = Math.max(0f, 1f - fadeOut / 14f); writhe = 0.25f * alpha; shatter = true; }
            else writhe = 0.03f * prog; // 進行中の微動

            // 詠唱者の足元と目標の足元で回る封印陣
            VertexConsumer scvc = buffers.m_6299_(stype);
            // Both circles fade out over 30 ticks after the end.
            float circA = f.endMode >= 0 ? Math.max(0f, 1f - fadeOut / 30f) : 1f; // 終了後30tickで消える
            Vec3 feet = caster.m_20318_(pt);
            // The caster's circle grows to radius 1.9 over 20 ticks and turns +0.04 rad per tick.
            // Its alpha pulses between 0.5 and 1 times `circA`.
            drawCircle(scvc, pose, cam, feet.f_82479_, feet.f_82480_ + 0.03, feet.f_82481_,
                    1.9f * smooth(age / 20f), (float) t * 0.04f,
                    circA * Math.min(1f, age / 20f) * (0.75f + 0.25f * (float) Math.sin(t * 0.2)), 1f, 0.9f, 0.55f);
            // The target circle is at least 3.2 or 1.7 × width and turns the opposite way. It is
            // tinted from the bijuu colour.
            drawCircle(scvc, pose, cam, f.lastPos.f_82479_, f.lastPos.f_82480_ + 0.04, f.lastPos.f_82481_,
                    Math.max(3.2f, f.lastW * 1.7f) * smooth(age / 30f), -(float) t * 0.025f,
                    circA * Math.min(1f, age / 20f) * (0.75f + 0.25f * (float) Math.sin(t * 0.2)), col[0], col[1] * 0.9f + 0.1f, col[2] * 0.7f + 0.2f);
            buffers.m_109912_(stype);

            // 巻物(kind==1のみ)
            if (sealScroll != null && sealOpen > 0.01f) {
                // Scroll alpha fades in over 8 ticks, separately from `sealOpen`.
                drawScroll(buffers.m_6299_(RenderType.m_234338_(SCROLL)), pose, cam,
                        sealScroll, sealRight, sealOpen, Math.min(1f, age / 8f), col, (float) t);
                buffers.m_109912_(RenderType.m_234338_(SCROLL));
            }

            Vec3 delta = to.m_82546_(from);
            double dist = delta.m_82553_();
            // When the endpoints nearly coincide there is no usable direction, so chains, strips
            // and orbs are skipped. The circles and scroll are already drawn.
            if (dist < 0.1) continue;
            Vec3 d = delta.m_82490_(1 / dist);
            // 撚りの基準軸
            Vec3 an = Math.abs(d.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
            // `u` and `v` are perpendicular to `d` and to each other, and form the plane the
            // chains circle in.
            Vec3 u = d.m_82537_(an).m_82541_();
            Vec3 v = d.m_82537_(u).m_82541_();
            // Example: target width 3 gives 1.26, shrinking to 0.693 at full progress. Width 0.6
            // is held at the 0.55 floor.
            float swirl = Math.max(0.55f, f.lastW * 0.42f) * (1f - 0.45f * f.progress); // 封印が進むほど収束

            // 鎖
            if (prog0 > 0.01f && alpha > 0.01f) {
                VertexConsumer vc = buffers.m_6299_(ctype);
                double scroll = f.endMode == 2 ? 0 : t * 0.12; // 失敗時はテクスチャの流れを止める
                for (int k = 0; k < chains; k++) {
                    // 砕ける時は所々で途切れさせる
                    Vec3 prev = null;
                    double dAcc = 0;
                    for (int i = 0; i <= STEPS; i++) {
                        // Samples only the first `prog0` of the path, so the chain extends outward
                        // as it grows.
                        float s = prog0 * i / STEPS;
                        // Break points fall where (7i + 13k) mod 5 is 0, for example i = 0, 5, 10
                        // on chain 0. Clearing `prev` drops the segments on both sides of that
                        // point.
                        if (shatter && (i * 7 + k * 13) % 5 == 0) { prev = null; continue; }
                        Vec3 p = chainPoint(k, chains, s, from, d, dist, u, v, swirl, t, f.progress, writhe, i);
                        if (prev != null) {
                            float glint = 0.85f + 0.15f * (float) Math.sin(t * 0.3 + i * 0.4 + k); // 明滅
                            // Green and blue vary with the chain index, so adjacent chains differ
                            // slightly in tint.
                            float cr = 1f, cg = 0.82f + 0.12f * (k % 2), cb = 0.40f + 0.25f * (k % 3 == 0 ? 1 : 0);
                            // The texture coordinate follows the distance travelled along the
                            // chain and is shifted by `scroll` to animate the links.
                            double du = dAcc - scroll * 0.5;
                            // セグメントに垂直な2方向に面を張る
                            Vec3 seg = p.m_82546_(prev);
                            // The first face normal is perpendicular to the segment and world up.
                            // The fallback handles vertical segments.
                            Vec3 nF = seg.m_82537_(new Vec3(0, 1, 0));
                            if (nF.m_82556_() < 1e-8) nF = seg.m_82537_(new Vec3(1, 0, 0));
                            nF = nF.m_82541_();
                            Vec3 nS = seg.m_82537_(nF).m_82541_();
                            // Two crossed faces keep the chain visible from any side. A wider
                            // ribbon that faces the camera, at 20% alpha, adds a glow.
                            ribbonSide(vc, pose, cam, prev, p, nF, 0.26f, du, alpha * glint, cr, cg, cb);
                            ribbonSide(vc, pose, cam, prev, p, nS, 0.26f, du + 0.25, alpha * glint, cr, cg * 0.95f, cb);
                            ribbon(vc, pose, cam, prev, p, 0.50f, du, alpha * 0.20f * glint, cr, cg * 0.9f, cb);
                            // Accumulating the real segment length keeps texture density even
                            // where samples are spaced unevenly.
                            dAcc += p.m_82554_(prev);
                        }
                        prev = p;
                    }
                }
                buffers.m_109912_(ctype);
            }

            // kind==1: 目標へ伸びる札の帯
            if (f.kind == 1 && prog0 > 0.01f && alpha > 0.01f) {
                RenderType ptype = RenderType.m_234338_(PAPER);
                VertexConsumer pvc = buffers.m_6299_(ptype);
                for (int k = 0; k < STRIPS; k++) {
                    Vec3 prev = null;
                    double dAcc = 0;
                    for (int i = 0; i <= STEPS; i++) {
                        float s = prog0 * i / STEPS;
                        if (shatter && (i * 5 + k * 11) % 6 == 0) { prev = null; continue; }
                        // Shifting time by 40 and widening the swirl by 1.12 keeps the strips from
                        // following chains 0 and 1 exactly.
                        Vec3 p = chainPoint(k, STRIPS, s, from, d, dist, u, v, swirl * 1.12f, t + 40, f.progress, writhe, i);
                        if (prev != null) {
                            float flap = 0.9f + 0.1f * (float) Math.sin(t * 0.25 + i * 0.5 + k);
                            // Width goes from 0.5225 at the scroll to 0.95 at the far end.
                            float pw = 0.95f * (0.55f + 0.45f * s); // 目標側へ広がる帯
                            // The strip's width runs across the chain direction, so it shows its
                            // face rather than its edge.
                            ribbonSide(pvc, pose, cam, prev, p, u, pw, dAcc, alpha * flap, 1f, 1f, 1f);
                            dAcc += p.m_82554_(prev);
                        }
                        prev = p;
                    }
                }
                buffers.m_109912_(ptype);
            }

            // 目標の体から鎖を伝って詠唱者側へ流れる光の粒(封印の進み具合に応じて増える)
            if (f.progress > 0.01f && alpha > 0.01f && f.endMode != 3) {
                VertexConsumer ovc = buffers.m_6299_(otype);
                float oa = f.endMode == 2 ? alpha : 1f;
                for (int k = 0; k < chains; k++)
                for (int j = 0; j < ORBS; j++) {
                    float lt = j / (float) ORBS;
                    // Example: progress 0.5 allows lt ≤ 0.625, so j runs 0–8 and 9 of 14 orbs per
                    // chain are shown.
                    if (lt > f.progress * 1.15f + 0.05f) continue; // 進み具合に達していない粒は出さない
                    // Cycle phase from 0 to 1, repeating about every 45 ticks, staggered per orb
                    // and per chain.
                    float c = (float) ((t * 0.022 + lt + k * 0.137) % 1.0);
                    float fade = 1f - c;
                    // On failure, fade is pushed toward 1, which holds orbs near the target and
                    // the chain tip.
                    if (f.endMode == 2) fade = Math.min(1f, (1f - c) + fadeOut / 12f);
                    // A hash of k and j fixes each orb's starting offset. Each axis offset lands
                    // in -0.5 to 0.49.
                    long h2 = ((long) k * 31 + j * 17) * 2654435761L;
                    double ox = ((h2 >> 3) % 100) / 100.0 - 0.5, oy = ((h2 >> 9) % 100) / 100.0 - 0.5, oz = ((h2 >> 15) % 100) / 100.0 - 0.5;
                    // Starting point inside the target's body box, from its last seen size.
                    Vec3 kz = to.m_82520_(ox * f.lastW * 0.9, oy * f.lastH * 0.8, oz * f.lastW * 0.9);
                    // Fade 1 places the orb at the chain tip, and as fade drops it moves along the
                    // chain toward the caster.
                    float plt = Math.min(prog0, 1f) * Mth.m_14036_(fade, 0f, 1f);
                    Vec3 p;
                    // For fade between 1 and 0.85, the orb slides from its body point (factor 0)
                    // to the chain tip (factor 1). Success skips this slide.
                    if (fade > 0.85f && f.endMode != 1) {
                        // 体内の点から鎖の先端へ移る
                        Vec3 edge = chainPoint(k, chains, prog0, from, d, dist, u, v, swirl, t, f.progress, writhe, 0);
                        p = kz.m_82549_(edge.m_82546_(kz).m_82490_(1f - (fade - 0.85f) / 0.15f));
                    } else {
                        p = chainPoint(k, chains, plt, from, d, dist, u, v, swirl, t, f.progress, writhe, j);
                    }
                    // Orb half-size pulses between 0.08 and 0.36.
                    float bl = 0.22f + 0.14f * (float) Math.sin(t * 0.3 + j + k);
                    orb(ovc, pose, cam, left, upV, p, bl, oa * (0.6f + 0.4f * f.progress), col[0], col[1], col[2]);
                }
                buffers.m_109912_(otype);
            }
        }
    }

    private static final ResourceLocation PAPER =
            new ResourceLocation("shinobiblock", "textures/entity/bijuu/paper.png");

    // 巻物の面: 幅方向はright、縦は世界の上方向
    private static final ResourceLocation SCROLL =
            new ResourceLocation("shinobiblock", "textures/entity/bijuu/scroll_open.png");
    /**
     * The quad uses `right` for width and world up for height, with corners relative to `cam`.
     */
    private static void drawScroll(VertexConsumer vc, PoseStack pose, Vec3 cam, Vec3 c, Vec3 right,
                                   float open, float alpha, float[] col, float t) {
        // Only the width scales with `open`, so the scroll unrolls from its centre. Height stays
        // 0.48 either side.
        float hw = 0.95f * open, hh = 0.48f, breathe = 0.85f + 0.15f * (float) Math.sin(t * 0.2);
        Vec3 vr = right;
        Vec3[] q = {
                c.m_82549_(vr.m_82490_(-hw)).m_82520_(0.0, -hh, 0.0), c.m_82549_(vr.m_82490_(hw)).m_82520_(0.0, -hh, 0.0),
                c.m_82549_(vr.m_82490_(hw)).m_82520_(0.0, hh, 0.0), c.m_82549_(vr.m_82490_(-hw)).m_82520_(0.0, hh, 0.0) };
        float[][] uv = { {0, 1}, {1, 1}, {1, 0}, {0, 0} };
        org.joml.Matrix4f m = pose.m_85850_().m_252922_();
        org.joml.Matrix3f n = pose.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            // Example: `open` = 0.5 maps u to 0.25–0.75, showing just the middle of the texture
            // instead of squeezing all of it.
            float u = 0.5f + (uv[i][0] - 0.5f) * open; // 開き具合に応じて中央からUVを広げる
            vertex(vc, m, n, q[i].m_82546_(cam), u, uv[i][1], 1f, 1f, 1f, alpha * breathe);
        }
    }

    // 固定幅の平リボン(side=seg×視線 で表面が常にカメラを向く)
    private static void ribbon(VertexConsumer vc, PoseStack pose, Vec3 cam, Vec3 a, Vec3 b,
                               float w, double dAcc, float alpha, float r, float g, float bl) {
        // The `side` direction is the segment crossed with the camera-to-point direction, so the
        // face always points at the viewer. Zero-length or degenerate cases draw nothing.
        Vec3 seg = b.m_82546_(a);
        if (seg.m_82553_() < 1e-4) return;
        Vec3 side = seg.m_82537_(a.m_82546_(cam));
        if (side.m_82556_() < 1e-8) return;
        ribbonSide(vc, pose, cam, a, b, side.m_82541_(), w, dAcc, alpha, r, g, bl);
    }

    // a→bの区間にside方向の幅wの面を張る
    private static void ribbonSide(VertexConsumer vc, PoseStack pose, Vec3 cam, Vec3 a, Vec3 b, Vec3 side,
                                   float w, double dAcc, float alpha, float r, float g, float bl) {
        // V repeats every 0.5 blocks of chain length, counted from `dAcc`. U runs 0–1 across the
        // width.
        double dLen = b.m_82546_(a).m_82553_();
        if (dLen < 1e-4) return;
        // Offset is half the width on each side of the centre line.
        Vec3 off = side.m_82490_(w * 0.5);
        float u0 = (float) (dAcc / 0.5), u1 = (float) ((dAcc + dLen) / 0.5);
        org.joml.Matrix4f m = pose.m_85850_().m_252922_();
        org.joml.Matrix3f n = pose.m_85850_().m_252943_();
        vertex(vc, m, n, a.m_82546_(off).m_82546_(cam), 0, u0, r, g, bl, alpha);
        vertex(vc, m, n, a.m_82549_(off).m_82546_(cam), 1, u0, r, g, bl, alpha);
        vertex(vc, m, n, b.m_82549_(off).m_82546_(cam), 1, u1, r, g, bl, alpha);
        vertex(vc, m, n, b.m_82546_(off).m_82546_(cam), 0, u1, r, g, bl, alpha);
    }

    // カメラ正対の光の粒
    private static void orb(VertexConsumer vc, PoseStack pose, Vec3 cam, Vec3 left, Vec3 up,
                            Vec3 c, float s, float alpha, float r, float g, float bl) {
        // Corners are ±left ±up scaled by `s`, so the quad is 2s on a side and faces the camera.
        org.joml.Matrix4f m = pose.m_85850_().m_252922_();
        org.joml.Matrix3f n = pose.m_85850_().m_252943_();
        Vec3 l = left.m_82490_(s), u = up.m_82490_(s);
        vertex(vc, m, n, c.m_82549_(l).m_82549_(u).m_82546_(cam), 0, 0, r, g, bl, alpha);
        vertex(vc, m, n, c.m_82546_(l).m_82549_(u).m_82546_(cam), 1, 0, r, g, bl, alpha);
        vertex(vc, m, n, c.m_82546_(l).m_82546_(u).m_82546_(cam), 1, 1, r, g, bl, alpha);
        vertex(vc, m, n, c.m_82549_(l).m_82546_(u).m_82546_(cam), 0, 1, r, g, bl, alpha);
    }

    // XZ平面で回転する封印陣の四角形
    private static void drawCircle(VertexConsumer vc, PoseStack pose, Vec3 cam, double cx, double cy, double cz,
                                   float r, float rad, float alpha, float cr, float cg, float cb) {
        // Circles that are too small or too faint are skipped.
        if (r < 0.05f || alpha < 0.01f) return;
        org.joml.Matrix4f m = pose.m_85850_().m_252922_();
        org.joml.Matrix3f n = pose.m_85850_().m_252943_();
        float co = (float) Math.cos(rad), si = (float) Math.sin(rad);
        // Unit-square corners with their UVs. The half-side is `r`, so the quad spans 2r.
        float[][] q = {{-1f, -1f, 0f, 0f}, {1f, -1f, 1f, 0f}, {1f, 1f, 1f, 1f}, {-1f, 1f, 0f, 1f}};
        for (float[] c : q) {
            // Rotates each corner by `rad` around the vertical axis through the centre.
            double ax = (c[0] * co - c[1] * si) * r, az = (c[0] * si + c[1] * co) * r;
            vertex(vc, m, n, new Vec3(cx + ax - cam.f_82479_, cy - cam.f_82480_, cz + az - cam.f_82481_), c[2], c[3], cr, cg, cb, alpha);
        }
    }

    /**
     * Positions arrive already made relative to the camera and are transformed by the pose matrix.
     * Every vertex gets the same up-facing normal, the same overlay and `LIGHT`.
     */
    private static void vertex(VertexConsumer vc, org.joml.Matrix4f m, org.joml.Matrix3f n,
                               Vec3 rel, float u, float v, float r, float g, float b, float a) {
        vc.m_252986_(m, (float) rel.f_82479_, (float) rel.f_82480_, (float) rel.f_82481_)
                .m_85950_(r, g, b, a).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(LIGHT)
                .m_252939_(n, 0f, 1f, 0f).m_5752_();
    }
}
