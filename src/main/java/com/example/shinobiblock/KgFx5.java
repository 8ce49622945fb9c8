/*
 * Turns a jutsu id into a visual effect, first on the server and then on the client. The
 * server-side `play` reads the caster's level, eye, look, yaw and pitch, scales sizes by power,
 * and hands `Fx3D.spawn` one kind number from 181 to 200 together with sizes and the caster's id
 * where needed. Any id outside this set goes to `KgFx6.play`. The client-side `render` maps each
 * kind back to one private drawer. Each drawer builds its shape from the `KgFx` and `KgFx4`
 * primitives (flame, strip, annulus, blob, spike, bolt, box) plus the local `helix` and `leaf`
 * helpers. Every drawer multiplies its alpha by `fade`, and every `PoseStack` push is matched by a
 * pop, so transforms never leak between pieces.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * 術エフェクト（20技）：火、風、雷、土、水。KgFx/KgFx4の
 * 部品（帯・炎・槍先・稲妻など）を材にした技ごとのシルエット。
 * 種別IDは play と render の両方で参照する。
 */
public class KgFx5 {

    /**
     * Full-turn constant in radians; ring sweeps run from 0 to TAU and helix angles advance by
     * turns times TAU.
     */
    private static final float TAU = (float) (Math.PI * 2);
    // 岩系で共通の岩色
    private static final float[] ROCK = {0.45f, 0.42f, 0.38f};

    // ===== 生成時スナップショット =====

    /** 技ごとの発火。扱ったIDは消費、対象外は KgFx6 へ委譲する。 */
    static boolean play(ServerPlayer player, String id, float power) {
        ServerLevel level = player.m_284548_();
        // Power below 1 is treated as 1, so `sz` is never below 1; for example power 3 gives 1 +
        // 0.3 * 2 = 1.6.
        float sz = 1.0f + 0.3f * (Math.max(1f, power) - 1f);
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();
        // `mouth` is derived from `eye` and `look` with the factors 0.7 and -0.25. It is the
        // shared start point for the four breath-style ids (ryuuka, haisekishou, daitoppa,
        // mizurappa), which also pass the caster's pitch.
        Vec3 mouth = eye.m_82549_(look.m_82490_(0.7)).m_82520_(0, -0.25, 0);
        switch (id) {
            // ===== 火（5）=====
            case "katon_ryuuka" -> Fx3D.spawn(level, 181, 0, mouth, yaw, pitch, sz, 10 * sz, 22, null, null);
            case "katon_haisekishou" -> Fx3D.spawn(level, 182, 0, mouth, yaw, pitch, sz, 10 * sz, 20, null, null);
            // `hibashira` and `honoo_uzumaki` share kind 183 and differ only in numbers. With
            // power 2 (`sz` 1.3), hibashira gets radius 3.25 and height 9.1, while uzumaki gets
            // radius 5.2 and height 10.4.
            case "katon_hibashira" -> Fx3D.spawn(level, 183, 0, JutsuFx.ground(level, JutsuFx.aimPoint(player, 20, true).m_82520_(0, 2, 0)), yaw, 0, 2.5f * sz, 7 * sz, 40, null, null);
            case "katon_honoo_uzumaki" -> Fx3D.spawn(level, 183, 0, JutsuFx.ground(level, JutsuFx.aimPoint(player, 20, true).m_82520_(0, 2, 0)), yaw, 0, 4f * sz, 8 * sz, 50, null, null);
            // The armor-style spawns (kinds 184, 188, 192, 197, 199) pass `player.m_20148_()` as
            // the tenth argument where all other spawns pass null.
            case "katon_honoo_no_yoroi" -> Fx3D.spawn(level, 184, 0, player.m_20182_(), yaw, 0, 1, 0, 120, player.m_20148_(), null);
            // ===== 風（5）=====
            case "fuuton_daitoppa" -> Fx3D.spawn(level, 185, 0, mouth, yaw, pitch, sz, 10 * sz, 14, null, null);
            // Three ids share one code path that aims from a point slightly further out than
            // `mouth` and sizes the effect by the distance to the aim point.
            case "fuuton_renkuudan", "fuuton_atsugai", "raiton_gian" -> {
                Vec3 head = eye.m_82549_(look.m_82490_(0.9)).m_82520_(0, -0.35, 0);
                // Range before scaling: renkuudan 22, atsugai 26, and 24 for the remaining id
                // (raiton_gian). With `sz` 1.6, atsugai aims up to 41.6.
                float maxR = id.equals("fuuton_renkuudan") ? 22 : id.equals("fuuton_atsugai") ? 26 : 24;
                Vec3 aim = JutsuFx.aimPoint(player, maxR * sz, true);
                Vec3 d = aim.m_82546_(head);
                // If `d.m_82556_()` is below 0.25, nothing is spawned. The `break` still leaves
                // the switch normally, so the id counts as handled and the method returns true.
                if (d.m_82556_() < 0.25) {
                    break;
                }
                // `raiton_gian` draws the spear (190) and the two wind ids draw the wind bolt
                // (186). The `len` passed is the measured `d.m_82553_()`, so the effect ends at
                // the aim point.
                Fx3D.spawn(level, id.equals("raiton_gian") ? 190 : 186, 0, head,
                        Fx3D.yawOfDir(d), Fx3D.pitchOfDir(d), 1, (float) d.m_82553_(), 10, null, null);
            }
            case "fuuton_kaze_no_yaiba" -> Fx3D.spawn(level, 187, 0, player.m_20182_(), yaw, 0, 1, 0, 9, null, null);
            case "fuuton_kaze_no_mai" -> Fx3D.spawn(level, 188, 0, player.m_20182_(), yaw, 0, 1, 0, 160, player.m_20148_(), null);
            // ===== 雷（5）=====
            case "raiton_kangekiha" -> Fx3D.spawn(level, 189, 0, player.m_20182_(), yaw, 0, 14 * sz, 0, 14, null, null);
            case "raiton_shichuu_shibari" -> Fx3D.spawn(level, 191, 0, JutsuFx.ground(level, JutsuFx.aimPoint(player, 20, true).m_82520_(0, 2, 0)), yaw, 0, 1.6f * sz, 6, 24, null, null);
            case "raiton_no_yoroi" -> Fx3D.spawn(level, 192, 0, player.m_20182_(), yaw, 0, 1, 0, 120, player.m_20148_(), null);
            // `chidori_nagashi` reuses the lightning-armor kind 192 with scale 1.5 instead of 1
            // and a shorter integer argument (20 instead of 120).
            case "raiton_chidori_nagashi" -> Fx3D.spawn(level, 192, 0, player.m_20182_(), yaw, 0, 1.5f, 0, 20, player.m_20148_(), null);
            // ===== 土（5）=====
            case "doton_shinju_zanshu" -> Fx3D.spawn(level, 193, 0, JutsuFx.ground(level, JutsuFx.aimPoint(player, 12, true).m_82520_(0, 2, 0)), yaw, 0, 1.6f, 0, 40, null, null);
            // Unlike the other ground effects, `iwa_no_yari` is grounded at the caster's own
            // position, not at the aim point.
            case "doton_iwa_no_yari" -> Fx3D.spawn(level, 194, 0, JutsuFx.ground(level, player.m_20182_().m_82520_(0, 2, 0)), yaw, 0, 1, 10 * sz, 36, null, null);
            case "doton_jishin" -> Fx3D.spawn(level, 195, 0, player.m_20182_(), yaw, 0, 18 * sz, 0, 20, null, null);
            case "doton_yomi_numa" -> Fx3D.spawn(level, 196, 0, JutsuFx.ground(level, JutsuFx.aimPoint(player, 18, true).m_82520_(0, 2, 0)), yaw, 0, 5 * sz, 0, 40, null, null);
            case "doton_iwa_yoroi" -> Fx3D.spawn(level, 197, 0, player.m_20182_(), yaw, 0, 1, 0, 120, player.m_20148_(), null);
            // ===== 水（3）=====
            case "suiton_mizurappa" -> Fx3D.spawn(level, 198, 0, mouth, yaw, pitch, sz, 10 * sz, 22, null, null);
            case "suiton_suijinheki" -> Fx3D.spawn(level, 199, 0, player.m_20182_(), yaw, 0, 1, 0, 120, player.m_20148_(), null);
            case "suiton_kirigakure" -> Fx3D.spawn(level, 200, 0, player.m_20182_(), yaw, 0, 12, 0, 30, null, null);
            // ===== 以降（KgFx6）=====
            default -> { return KgFx6.play(player, id, power); }
        }
        // Every handled case reaches this line, including the early break, so only the `default`
        // branch can return false (through `KgFx6`).
        return true;
    }

    /** 種別IDから見た目を描く。 */
    public static void render(int kind, JutsuOrbEntity e, PoseStack pose, MultiBufferSource buf,
                              float age, float prog, float fade) {
        // `size` and `len` are read once. Each drawer substitutes its own fallback when a value is
        // below that drawer's threshold, so spawns that pass 0 still draw something sensible.
        float size = e.getSize();
        float len = e.getLen();
        switch (kind) {
            case 181 -> dragon(pose, buf, age, len, size, fade);
            case 182 -> ash(pose, buf, age, len, fade);
            case 183 -> firePillar(pose, buf, age, size, len, fade);
            case 184 -> fireArmor(pose, buf, age, fade);
            case 185 -> gust(pose, buf, age, len, fade);
            case 186 -> windBolt(pose, buf, age, len, fade);
            case 187 -> windBlades(pose, buf, prog, fade);
            case 188 -> windDance(pose, buf, age, fade);
            case 189 -> shockRing(pose, buf, prog, size, fade);
            case 190 -> spear(pose, buf, age, len, fade);
            case 191 -> lightningPillar(pose, buf, age, size, len, fade);
            case 192 -> lightningArmor(pose, buf, age, size, fade);
            case 193 -> rockHand(pose, buf, age, size, fade);
            case 194 -> rockSpears(pose, buf, age, len, fade);
            case 195 -> quake(pose, buf, age, size, fade);
            case 196 -> swamp(pose, buf, age, size, fade);
            case 197 -> rockArmor(pose, buf, fade);
            case 198 -> waterJet(pose, buf, age, len, fade);
            case 199 -> waterBubble(pose, buf, age, fade);
            case 200 -> mist(pose, buf, age, size, fade);
            // Kinds outside 181–200 draw nothing here.
            default -> { }
        }
    }

    // ===== 幾何ヘルパ =====

    /** 局所軸の螺旋（ノード列）。 */
    private static float[][] helix(float r, float h, float turns, float rot, int n) {
        // Builds `n` nodes where t runs from 0 at the first node to 1 at the last. Height rises
        // linearly to `h`, and the angle advances by `turns` times TAU from the offset `rot`. With
        // n = 26, t steps by 1/25.
        float[][] p = new float[n][3];
        for (int i = 0; i < n; i++) {
            float t = (float) i / (n - 1);
            float a = rot + t * turns * TAU;
            p[i] = new float[]{r * Mth.m_14089_(a), t * h, r * Mth.m_14031_(a)};
        }
        return p;
    }

    /** 局所 yaw と傾きを付けて描く葉（突風・風の舞）。 */
    private static void leaf(PoseStack pose, MultiBufferSource buf, float x, float y, float z,
                             float yaw, float tilt, float fade) {
        // The push/pop pair confines the translation and both rotations to this one leaf, so
        // callers can draw many leaves in a loop.
        pose.m_85836_();
        pose.m_252880_(x, y, z);
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
        pose.m_252781_(Axis.f_252403_.m_252977_(tilt));
        // A thin green slab (0.2 by 0.02 by 0.12) oriented by the two rotations applied just above
        // it.
        KgFx.box(pose, buf, false, false, -0.10f, -0.01f, -0.06f, 0.10f, 0.01f, 0.06f,
                0.4f, 0.75f, 0.3f, 0.9f * fade);
        pose.m_85849_();
    }

    // ===== 火 =====

    /** 竜火：先端に角と目のある頭＋体節の炎。局所+Z飛行。 */
    private static void dragon(PoseStack pose, MultiBufferSource buf, float age, float len, float size, float fade) {
        // A `len` below 1 is replaced by 10 so the body is never degenerate.
        if (len < 1) len = 10;
        // 飛行中は体をくねらせる
        float[][] pts = new float[25][3];
        // The sideways and vertical sway are multiplied by t, so the tail at t = 0 stays at the
        // origin while the head at t = 1 swings the most. `age` shifts the phase over time.
        for (int i = 0; i <= 24; i++) {
            float t = i / 24f;
            pts[i] = new float[]{0.5f * Mth.m_14031_(t * 7 + age * 0.4f) * t,
                    0.3f * Mth.m_14089_(t * 5 + age * 0.3f) * t, len * t};
        }
        for (int i = 0; i < 24; i++) {          // 体節：頭へ向かって太くなる炎
            float t = i / 24f;
            // Segment size grows from 0.35 at the tail to about 1.55 at the last body segment (i =
            // 23). Only 24 of the 25 nodes get flames, because node 24 carries the head.
            float s = 0.35f + 1.25f * t;
            pose.m_85836_();
            pose.m_252880_(pts[i][0], pts[i][1], pts[i][2]);
            KgFx.flame(pose, buf, true, s * 1.6f, s * 0.8f, 4, 8, 0.2f,
                    age * 0.3f + i, 1.0f, 0.35f + 0.4f * (1f - t), 0.05f, 0.38f * fade);
            // A smaller, paler flame is drawn inside each orange outer flame to form a hot core.
            KgFx.flame(pose, buf, true, s, s * 0.45f, 3, 6, 0.1f,
                    age * 0.4f + i, 1.0f, 0.9f, 0.5f, 0.35f * fade);
            pose.m_85849_();
        }
        // 頭：先端に膨らむ blob ＋ 角 ＋ 口先の白熱
        float[] head = pts[24];
        pose.m_85836_();
        // The head sits 0.5 above the last body node. Horns and eyes below are placed relative to
        // this pushed pose.
        pose.m_252880_(head[0], head[1] + 0.5f, head[2]);
        KgFx4.blob(pose, buf, true, 0, 0, 0, 0.9f, 1.0f, 1.0f, 0.5f, 0.1f, 0.5f * fade);
        KgFx4.blob(pose, buf, true, 0, 0, 0.4f, 0.55f, 1.0f, 1.0f, 0.9f, 0.6f, 0.7f * fade);
        // s takes the values -1 and 1, mirroring the horn and the eye to each side. Horn tilt is
        // -s * 40, so the two horns splay apart.
        for (int s = -1; s <= 1; s += 2) {
            pose.m_85836_();
            pose.m_252880_(s * 0.5f, 0.4f, -0.2f);
            pose.m_252781_(Axis.f_252403_.m_252977_(-s * 40f));
            KgFx4.spike(pose, buf, true, 0.14f, 1.0f, 1.0f, 0.6f, 0.15f, 0.8f * fade);   // 角
            pose.m_85849_();
            KgFx4.blob(pose, buf, true, s * 0.3f, 0.2f, 0.75f, 0.1f, 1.0f, 1.0f, 1.0f, 0.8f, 0.95f * fade); // 目
        }
        pose.m_85849_();
    }

    /** 灰燼：黒煙の塊が散る地帯＋飛散する煤と火の粉。 */
    private static void ash(PoseStack pose, MultiBufferSource buf, float age, float len, float fade) {
        if (len < 1) len = 10;
        // The fixed seed yields the same layout on every frame, so the smoke stays put instead of
        // flickering. The spark loop continues the same random stream.
        Random rng = new Random(3);
        for (int i = 0; i < 34; i++) {          // 煙の塊（前ほど広い）
            float t = rng.nextFloat();
            float z = len * t;
            // Spread widens toward the far end: 0.3 at t = 0 and 2.1 at t = 1. All positions are
            // centered at height 1.
            float sp = 0.3f + 1.8f * t;
            float x = (rng.nextFloat() - 0.5f) * 2 * sp;
            float y = (rng.nextFloat() - 0.5f) * 2 * sp * 0.8f;
            float v = 0.42f + 0.1f * rng.nextFloat();
            KgFx4.blob(pose, buf, false, x, 1f + y, z, 0.5f + 0.8f * t, 1.0f, v, v - 0.02f, 0.4f, 0.4f * fade);
        }
        for (int i = 0; i < 40; i++) {          // 煤＋火の粉
            float t = rng.nextFloat();
            float z = len * t;
            float sp = 0.3f + 1.8f * t;
            pose.m_85836_();
            pose.m_252880_((rng.nextFloat() - 0.5f) * 2 * sp, 1f + (rng.nextFloat() - 0.5f) * 2 * sp, z);
            KgFx.box(pose, buf, true, false, -0.04f, -0.04f, -0.04f, 0.04f, 0.04f, 0.04f, 1.0f, 0.5f, 0.1f, 0.9f * fade);
            pose.m_85849_();
        }
    }

    /** 火柱：回転する三本の炎の筒＋絡む火の帯＋足元の輪。 */
    private static void firePillar(PoseStack pose, MultiBufferSource buf, float age, float radius, float height, float fade) {
        // Fallbacks: radius 2.5 and height 7, matching the unscaled `hibashira` spawn.
        if (radius < 0.5f) radius = 2.5f;
        if (height < 1) height = 7;
        // `grow` is derived from `age / 6` with bounds 0.1 and 1, and scales the heights of the
        // tubes and the helix strips.
        float grow = Mth.m_14036_(age / 6f, 0.1f, 1f);   // 立ち上がる
        // Three nested tubes: height factors 1, 0.88, 0.76; radius factors 1, 0.82, 0.64; spin
        // rates 7, 9.1, 11.2 times `age`, so the tubes drift against each other.
        for (int k = 0; k < 3; k++) {           // 回転の違う三本の筒
            pose.m_85836_();
            pose.m_252781_(Axis.f_252436_.m_252977_(k * 40f + age * 7f * (1f + k * 0.3f)));
            KgFx.flame(pose, buf, true, height * (1f - 0.12f * k) * grow, radius * (1f - 0.18f * k),
                    9, 14, 0.7f, age * 0.2f + k, 1.0f, 0.3f + 0.25f * k, 0.05f, 0.34f * fade);
            pose.m_85849_();
        }
        // The phase step 2.09 is about a third of TAU, spacing the three flame bands evenly around
        // the pillar.
        for (int s = 0; s < 3; s++) {           // 火の帯が絡む螺旋
            KgFx.strip(pose, buf, true, helix(radius * 0.9f, height * 0.9f * grow, 1.3f, s * 2.09f + age * 0.3f, 26),
                    0.3f, 0, 1, 0, 1, 0, 1, 0.75f, 0.3f, 0.55f * fade);
        }
        // A faint full disk out to 1.5 radius, then a brighter rim from 1.4 to 1.5 radius.
        KgFx.annulus(pose, buf, true, 0, radius * 1.5f, 30, 0.04f, 0, TAU, 1.0f, 0.4f, 0.1f, 0.25f * fade);
        KgFx.annulus(pose, buf, true, radius * 1.4f, radius * 1.5f, 30, 0.05f, 0, TAU, 1.0f, 0.7f, 0.3f, 0.6f * fade);
    }

    /** 火鎧：身体を巡る火の小片＋両肩の炎＋淡い筒。 */
    private static void fireArmor(PoseStack pose, MultiBufferSource buf, float age, float fade) {
        // Fixed seed, so each flame fragment keeps its size and color from frame to frame.
        Random rng = new Random(2);
        for (int i = 0; i < 14; i++) {          // 身体に沿って渦巻く火の小片
            // `i % 7` repeats heights 0.2 to 2.0 in steps of 0.3, so each height carries two
            // fragments, at angles 6.3 apart.
            float h = 0.2f + (i % 7) * 0.3f;
            float a = i * 0.9f + age * 0.1f;
            pose.m_85836_();
            pose.m_252880_(0.45f * Mth.m_14089_(a), h, 0.35f * Mth.m_14031_(a));
            KgFx.flame(pose, buf, true, 0.6f + 0.3f * rng.nextFloat(), 0.14f, 4, 6, 0.1f,
                    age * 0.4f + i, 1.0f, 0.4f + 0.3f * rng.nextFloat(), 0.05f, 0.5f * fade);
            pose.m_85849_();
        }
        for (int s = -1; s <= 1; s += 2) {      // 両肩の火
            pose.m_85836_();
            pose.m_252880_(s * 0.55f, 1.55f, 0);
            KgFx.flame(pose, buf, true, 0.9f, 0.22f, 5, 7, 0.15f, age * 0.3f + s, 1.0f, 0.5f, 0.1f, 0.55f * fade);
            pose.m_85849_();
        }
        // A very faint enclosing tube (alpha 0.1) that ties the fragments into one body.
        KgFx.tubeY(pose, buf, true, 2, 0.55f, 0.45f, 3, 10, 0.5f, 1, 0.4f, 0.1f, 0.1f * fade);
    }

    // ===== 風 =====

    /** 大突破：前へ広がりながら渦巻く風の帯＋舞う葉。 */
    private static void gust(PoseStack pose, MultiBufferSource buf, float age, float len, float fade) {
        // A `len` below 1 falls back to 10.
        if (len < 1) len = 10;
        for (int k = 0; k < 5; k++) {           // 前進する風の帯
            float[][] pts = new float[23][3];
            for (int i = 0; i <= 22; i++) {
                float t = i / 22f;
                // Radius grows faster than linearly: 0.2 at t = 0, about 0.75 at t = 0.5, and 2.27
                // at t = 1. This gives the forward-widening funnel.
                float rr = 0.2f + 1.8f * t * (t + 0.15f);          // 前ほど広がる
                float ang = k * 1.256f + t * 7 + age * 0.5f;
                pts[i] = new float[]{rr * Mth.m_14089_(ang), 1 + rr * Mth.m_14031_(ang), len * t};
            }
            // Each band uses the same points twice: a wide tinted strip (widths 0.2 to 0.6 across
            // the five bands) and a thin white core on top.
            KgFx.strip(pose, buf, true, pts, 0.2f + 0.1f * k, 0, 1, 0, 1, 0, 0.8f, 1.0f, 0.9f, 0.45f * fade);
            KgFx.strip(pose, buf, true, pts, 0.07f, 0, 1, 0, 1, 0, 1, 1, 1, 0.8f * fade);
        }
        // Seed 5 keeps leaf placement stable. A leaf's spread follows its depth, from 0.4 near the
        // caster to 2.0 at the far end.
        Random rng = new Random(5);
        for (int i = 0; i < 14; i++) {          // 巻き上がる葉
            float z = len * rng.nextFloat();
            float sp = 0.4f + 1.6f * z / len;
            leaf(pose, buf, (rng.nextFloat() - 0.5f) * 2 * sp, 1 + (rng.nextFloat() - 0.5f) * sp * 2, z,
                    i * 47f, i * 31f, fade);
        }
    }

    /** 風弾：細く絡む風の帯と、途中の白いリング。 */
    private static void windBolt(PoseStack pose, MultiBufferSource buf, float age, float len, float fade) {
        // A `len` below 1 falls back to 14.
        if (len < 1) len = 14;
        for (int k = 0; k < 3; k++) {           // 絡み合う風の帯
            float[][] pts = new float[31][3];
            for (int i = 0; i <= 30; i++) {
                float t = i / 30f;
                // An angle gain of 28 over the length packs the twist tightly (about 4.5
                // revolutions). The phase step 2.09 offsets the three strands by a third of a
                // turn.
                float ang = k * 2.09f + t * 28 + age * 0.9f;
                pts[i] = new float[]{0.28f * Mth.m_14089_(ang), 0.28f * Mth.m_14031_(ang), len * t};
            }
            KgFx.strip(pose, buf, true, pts, 0.12f, 0, 1, 0, 1, 0, 0.85f, 1.0f, 0.95f, 0.7f * fade);
        }
        // Rings are placed 0.5 from each end and at the midpoint; the `Axis.f_252529_` rotation
        // turns the annulus to face along the flight axis.
        for (float z : new float[]{0.5f, len * 0.5f, len - 0.5f}) {   // 白いリング
            pose.m_85836_();
            pose.m_252880_(0, 0, z);
            pose.m_252781_(Axis.f_252529_.m_252977_(90));
            KgFx.annulus(pose, buf, true, 0.3f, 0.55f, 18, 0, 0, TAU, 0.85f, 1.0f, 0.95f, 0.4f * fade);
            pose.m_85849_();
        }
    }

    /** 風刃：三重の弧状の薄い帯が前へ流れ、白い刃筋を持つ。 */
    private static void windBlades(PoseStack pose, MultiBufferSource buf, float prog, float fade) {
        // Width and alpha all shrink with `f = 1 - prog`. At prog 1 the tinted strips keep only
        // their 0.1 width floor and the white edge vanishes.
        float f = 1f - prog;
        for (int k = 0; k < 3; k++) {
            // Blades start at depths 1, 2.3 and 3.6 and each moves forward by 3 over the effect's
            // progress.
            float z = 1f + k * 1.3f + prog * 3;
            float w = 1.6f + 0.5f * k;
            float[][] pts = new float[17][3];
            for (int i = 0; i <= 16; i++) {     // 弧状の薄帯（局所+Z流れ）
                // t spans -1 to 1 across the blade. The depth term `0.5 * (1 - m_14089_(t))` is
                // applied to z with a negative sign, so the arc's middle leads its ends.
                float t = (i / 16f - 0.5f) * 2;
                pts[i] = new float[]{w * Mth.m_14031_(t), 1.1f + 0.12f * k + 0.2f * Mth.m_14089_(t),
                        z - 0.5f * (1 - Mth.m_14089_(t))};
            }
            // Three strips per blade share the points: a tinted wide strip, a thin white edge, and
            // a second wide strip with different orientation arguments, giving the blade thickness
            // from more than one side.
            KgFx.strip(pose, buf, true, pts, 0.5f * f + 0.1f, 0, 1, 0, 0, 1, 0.7f, 1.0f, 0.85f, (0.35f * f + 0.05f) * fade);
            KgFx.strip(pose, buf, true, pts, 0.08f, 0, 1, 0, 0, 1, 1, 1, 1, 0.8f * f * fade);
            KgFx.strip(pose, buf, true, pts, 0.5f * f + 0.1f, 0, 1, 1, 0, 0, 0.7f, 1.0f, 0.85f, 0.3f * f * fade);
        }
    }

    /** 風の舞：螺旋の風の帯が身体を巻き、周りで葉が舞う。 */
    private static void windDance(PoseStack pose, MultiBufferSource buf, float age, float fade) {
        // Even k uses radius 0.7 and spins with sign -1; odd k uses 1.05 and sign +1. The result
        // is counter-rotating inner and outer swirls.
        for (int k = 0; k < 4; k++) {           // 交互に逆回転する渦
            KgFx.strip(pose, buf, true, helix(0.7f + 0.35f * (k % 2), 2.4f, 2.2f,
                    k * 1.57f + age * 0.25f * (k % 2 == 1 ? 1 : -1), 30), 0.18f, 0, 1, 0, 1, 0, 0.8f, 1.0f, 0.9f, 0.5f * fade);
        }
        for (int i = 0; i < 12; i++) {          // 周りで渦巻く葉（高さを巡回）
            float a = i * 0.52f + age * 0.3f;
            // Height is the fractional part of `i * 0.37 + age * 0.03`, times 2.4, so each leaf
            // climbs from 0 to 2.4 and wraps back to the ground.
            float h = (i * 0.37f + age * 0.03f) % 1f * 2.4f;
            leaf(pose, buf, 0.9f * Mth.m_14089_(a), h, 0.9f * Mth.m_14031_(a), i * 40f, 0, fade);
        }
        KgFx.annulus(pose, buf, true, 0.4f, 1.4f, 24, 0.05f, 0, TAU, 0.8f, 1.0f, 0.9f, 0.18f * fade);
    }

    // ===== 雷 =====

    /** 雷撃波：広がる電光の輪と、輪へ走る稲妻。 */
    private static void shockRing(PoseStack pose, MultiBufferSource buf, float prog, float radius, float fade) {
        // A `radius` below 1 falls back to 14, the unscaled spawn size.
        if (radius < 1) radius = 14;
        // The ring expands with progress: with radius 14 at prog 0.5, r = 7, the bright edge spans
        // 6.5–7 and the faint band behind it spans 4.8–6.5.
        float r = radius * prog;
        float f = 1f - prog;
        KgFx.annulus(pose, buf, true, r - 0.5f, r, 60, 0.08f, 0, TAU, 0.7f, 0.8f, 1.0f, 0.7f * f * fade);
        // `Math.max` keeps both radii non-negative while r is still small early on.
        KgFx.annulus(pose, buf, true, Math.max(0, r - 2.2f), Math.max(0, r - 0.5f), 60, 0.07f, 0, TAU, 0.5f, 0.6f, 1.0f, 0.2f * f * fade);
        Random rng = new Random(1);
        for (int i = 0; i < 10; i++) {          // 内側から輪の縁へ走る稲妻
            // The base spacing of 0.628 is a tenth of TAU. Seed 1 adds a fixed jitter of up to
            // 0.3, so the bolts stay spread but uneven.
            float a = i * 0.628f + rng.nextFloat() * 0.3f;
            // Each bolt runs from 0.4 r to the ring at r. Its seed changes only when `(long)(prog
            // * 8)` steps, so the jagged shape re-forms 8 times over the effect.
            KgFx4.bolt(pose, buf, new float[]{r * 0.4f * Mth.m_14089_(a), 0.1f, r * 0.4f * Mth.m_14031_(a)},
                    new float[]{r * Mth.m_14089_(a), 0.1f, r * Mth.m_14031_(a)},
                    i * 7L + (long) (prog * 8), 0.12f, 0.35f, 8, f * fade);
        }
        KgFx4.blob(pose, buf, true, 0, 0.5f, 0, 1.2f * f, 1, 0.7f, 0.8f, 1.0f, 0.35f * f * fade);
    }

    /** 雷槍：太い稲妻と細い稲妻を重ねた一本の槍。 */
    private static void spear(PoseStack pose, MultiBufferSource buf, float age, float len, float fade) {
        if (len < 1) len = 18;
        // Truncating `age / 2` changes the bolt shape every two age units. The second bolt uses
        // seed + 7 so the thin and thick bolts never coincide.
        int seed = (int) (age / 2);
        KgFx4.bolt(pose, buf, new float[]{0, 0, 0}, new float[]{0, 0, len}, seed, 0.28f, 0.45f, 14, fade);
        KgFx4.bolt(pose, buf, new float[]{0, 0, 0}, new float[]{0, 0, len}, seed + 7, 0.12f, 0.7f, 14, 0.7f * fade);
        KgFx4.blob(pose, buf, true, 0, 0, 0.2f, 0.5f, 1, 0.8f, 0.9f, 1.0f, 0.6f * fade);
    }

    /** 雷の柱：上から地へ走る五条の稲妻が柱を成す。 */
    private static void lightningPillar(PoseStack pose, MultiBufferSource buf, float age, float radius, float height, float fade) {
        if (radius < 0.3f) radius = 1.6f;
        if (height < 1) height = 6;
        int seed = (int) (age / 2);
        // The five bolts are spaced by 1.257 (a fifth of TAU). Each falls from `radius` at the top
        // to 0.7 `radius`, shifted by 0.3 in angle, giving a slight twist.
        for (int i = 0; i < 5; i++) {           // 周囲の上空から地へ降りる稲妻
            float ang = i * 1.257f;
            KgFx4.bolt(pose, buf, new float[]{radius * Mth.m_14089_(ang), height, radius * Mth.m_14031_(ang)},
                    new float[]{radius * 0.7f * Mth.m_14089_(ang + 0.3f), 0, radius * 0.7f * Mth.m_14031_(ang + 0.3f)},
                    seed * 5L + i, 0.14f, 0.4f, 10, fade);
        }
        // A faint tube of the same radius fills the space between the bolts.
        KgFx.tubeY(pose, buf, true, height, radius, radius, 2, 16, 0, 0.5f, 0.6f, 1.0f, 0.1f * fade);
        KgFx.annulus(pose, buf, true, 0, radius * 1.6f, 30, 0.04f, 0, TAU, 0.5f, 0.6f, 1.0f, 0.25f * fade);
        KgFx.annulus(pose, buf, true, radius * 1.5f, radius * 1.6f, 30, 0.05f, 0, TAU, 0.9f, 0.95f, 1.0f, 0.7f * fade);
    }

    /** 雷ノ鎧：全身に絡む稲妻の枝と放電光。 */
    private static void lightningArmor(PoseStack pose, MultiBufferSource buf, float age, float scale, float fade) {
        if (scale < 0.5f) scale = 1;
        int seed = (int) (age / 2);
        // Seeding with `age / 2` keeps the branch layout steady for two age units and then
        // reshuffles it.
        Random rng = new Random(seed);
        for (int i = 0; i < 9; i++) {           // 身体を這う枝
            float a = rng.nextFloat() * TAU;
            float a2 = a + 0.7f;
            float y0 = 0.10f + rng.nextFloat() * 1.8f;
            float y1 = 0.10f + rng.nextFloat() * 1.8f;
            KgFx4.bolt(pose, buf, new float[]{0.55f * scale * Mth.m_14089_(a), y0, 0.55f * scale * Mth.m_14031_(a)},
                    new float[]{0.6f * scale * Mth.m_14089_(a2), y1, 0.6f * scale * Mth.m_14031_(a2)},
                    seed * 9L + i, 0.06f, 0.12f, 4, fade);
        }
        KgFx.tubeY(pose, buf, true, 2, 0.6f * scale, 0.5f * scale, 3, 12, 0.3f, 0.5f, 0.6f, 1.0f, 0.1f * fade);
    }

    // ===== 土 =====

    /** 回転付きの岩の箱（明るさ係数 c）。 */
    private static void rockBox(PoseStack pose, MultiBufferSource buf, float c, float x, float y, float z,
                                float sx, float sy, float sz, float yaw, float fade) {
        pose.m_85836_();
        pose.m_252880_(x, y, z);
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
        KgFx.box(pose, buf, false, true, -sx, 0, -sz, sx, sy, sz, ROCK[0] * c, ROCK[1] * c, ROCK[2] * c, 0.97f * fade);
        pose.m_85849_();
    }

    /** 岩塊の腕：地から生え伸び、岩の五指が開く。 */
    private static void rockHand(PoseStack pose, MultiBufferSource buf, float age, float radius, float fade) {
        // A `radius` below 0.5 falls back to 1.6, the unscaled spawn size for
        // `doton_shinju_zanshu`.
        if (radius < 0.5f) radius = 1.6f;
        Random rng = new Random(3);
        for (int k = 0; k < 5; k++) {           // 五指の岩柱（生え伸びる）
            float a = k * 1.256f;
            // Finger height is derived from `age / 10` with bounds 0 and 1, times 2.2 for even k
            // and 2.8 for odd k, so alternate fingers are taller.
            float h = Mth.m_14036_(age / 10f, 0, 1) * (2.2f + 0.6f * (k % 2));
            pose.m_85836_();
            pose.m_252880_(radius * 0.6f * Mth.m_14089_(a), 0, radius * 0.6f * Mth.m_14031_(a));
            KgFx.box(pose, buf, false, true, -0.18f, 0, -0.18f, 0.18f, h, 0.18f, ROCK[0], ROCK[1], ROCK[2], 0.97f * fade);
            // 先端の爪（岩塊が開く）
            pose.m_252880_(0, h, 0);
            // The translation to the finger top happens inside the same push, so the claw sits on
            // the pillar. Its tilt sign follows the sign of `m_14031_(a)`, flipping between
            // fingers on opposite sides.
            pose.m_252781_(Axis.f_252529_.m_252977_(-20f * (Mth.m_14031_(a) > 0 ? 1 : -1)));
            KgFx.box(pose, buf, false, true, -0.15f, 0, -0.15f, 0.15f, 0.6f, 0.15f, 0.5f, 0.47f, 0.42f, 0.97f * fade);
            pose.m_85849_();
        }
        KgFx.annulus(pose, buf, false, 0, radius * 1.5f, 24, 0.03f, 0, TAU, 0.3f, 0.2f, 0.1f, 0.5f * fade);
        for (int i = 0; i < 12; i++) {          // 舞い上がる岩片
            pose.m_85836_();
            // x and z come from seed 3 and stay fixed. Height cycles from 0.2 to 1.7 via the
            // fractional part of `i * 0.3 + age * 0.05`.
            pose.m_252880_((rng.nextFloat() - 0.5f) * 3.5f, 0.2f + ((i * 0.3f + age * 0.05f) % 1f) * 1.5f,
                    (rng.nextFloat() - 0.5f) * 3.5f);
            pose.m_252781_(Axis.f_252436_.m_252977_(i * 50f));
            KgFx.box(pose, buf, false, true, -0.07f, -0.07f, -0.07f, 0.07f, 0.07f, 0.07f, ROCK[0], ROCK[1], ROCK[2], 0.95f * fade);
            pose.m_85849_();
        }
    }

    /** 岩槍列：岩の棘が二列に並び、手前から順に隆起する。 */
    private static void rockSpears(PoseStack pose, MultiBufferSource buf, float age, float len, float fade) {
        // A `len` below 1 falls back to 10.
        if (len < 1) len = 10;
        // 足元の土（展開方向へ）
        float[][] mud = new float[][]{{0, 0.03f, 0.8f}, {0, 0.03f, len + 0.5f}};
        // One wide, two-point strip lays a dark mud band from 0.8 to `len + 0.5` under both rows.
        KgFx.strip(pose, buf, false, mud, 2.8f, 0, 1, 1, 0, 0, 0.25f, 0.18f, 0.1f, 0.55f * fade);
        for (int row = -1; row <= 1; row += 2) {
            for (int i = 0; i < 8; i++) {
                // Spikes spread from 1.2 along the axis in steps of `len / 9`; with len 10 the
                // last spike is at about 8.98.
                float z = 1.2f + i * len / 9f;
                // Each spike starts 1.2 age units after the previous one. At age 3, spike 0 has (3
                // - 0) / 5 = 0.6 and spike 3 has a negative value.
                float grow = Mth.m_14036_((age - i * 1.2f) / 5f, 0, 1);     // 次々と生える
                // Spikes whose `grow` is 0 or less are skipped entirely rather than drawn flat.
                if (grow <= 0) continue;
                pose.m_85836_();
                // Outer spikes sit farther out (0.8 + 0.16 i) and lean out more (18 + 4 i), so the
                // rows fan open along their length.
                pose.m_252880_(row * (0.8f + 0.16f * i), 0, z);
                pose.m_252781_(Axis.f_252403_.m_252977_(-row * (18f + 4f * i)));
                pose.m_252781_(Axis.f_252529_.m_252977_(-8f));
                KgFx4.spike(pose, buf, false, 0.38f + 0.04f * i, (1.3f + 0.35f * i) * grow, ROCK[0], ROCK[1], ROCK[2], 0.97f * fade);
                KgFx4.spike(pose, buf, false, 0.20f + 0.03f * i, (1.35f + 0.35f * i) * grow, 0.55f, 0.52f, 0.47f, 0.97f * fade);
                pose.m_85849_();
            }
        }
    }

    /** 地震：大地の裂け目が外へ走り、岩が宙へ舞う。 */
    private static void quake(PoseStack pose, MultiBufferSource buf, float age, float radius, float fade) {
        if (radius < 1) radius = 18;
        // Nine cracks at angle steps of 0.7 cover 5.6 radians, not a full turn. Each reaches 0.8
        // of `radius` and sits just above ground at y 0.04.
        for (int k = 0; k < 9; k++) {           // 裂け目の筋（うねりながら伸びる）
            float a = k * 0.7f;
            float[][] pts = new float[21][3];
            for (int i = 0; i <= 20; i++) {
                float t = i / 20f;
                // The angle wobbles by up to 0.25 along the crack, making each line meander.
                float aa = a + 0.25f * Mth.m_14031_(t * 9);
                pts[i] = new float[]{t * radius * 0.8f * Mth.m_14089_(aa), 0.04f, t * radius * 0.8f * Mth.m_14031_(aa)};
            }
            KgFx.strip(pose, buf, false, pts, 0.08f, 0.5f, 1, 0, 1, 0, 0.05f, 0.03f, 0.02f, 0.92f * fade);
        }
        Random rng = new Random(7);
        for (int i = 0; i < 26; i++) {          // 舞う岩片
            float a = rng.nextFloat() * TAU;
            // Fixed seed 7. Debris lies between 1 and 1 + 0.4 `radius` from the center, while
            // height cycles over time from 0.2 to 1.8.
            float d = 1f + rng.nextFloat() * radius * 0.4f;
            float h = 0.2f + ((i * 0.37f + age * 0.04f) % 1f) * 1.6f;
            pose.m_85836_();
            pose.m_252880_(d * Mth.m_14089_(a), h, d * Mth.m_14031_(a));
            pose.m_252781_(Axis.f_252436_.m_252977_(i * 40f));
            pose.m_252781_(Axis.f_252529_.m_252977_(i * 20f));
            KgFx.box(pose, buf, false, true, -0.12f, -0.10f, -0.12f, 0.12f, 0.10f, 0.12f, ROCK[0], ROCK[1], ROCK[2], 0.97f * fade);
            pose.m_85849_();
        }
        // `pulse` repeats every 20 age units. The ring expands to half `radius` and fades toward
        // zero as `pulse` nears 1.
        float pulse = (age * 0.05f) % 1f;       // 衝撃波のリング
        KgFx.annulus(pose, buf, true, radius * 0.5f * pulse - 0.4f, radius * 0.5f * pulse, 48, 0.06f, 0, TAU,
                0.7f, 0.6f, 0.4f, 0.35f * (1 - pulse) * fade);
    }

    /** 沼：地面を覆う泥＋泥のふくらみと泥の触手。 */
    private static void swamp(PoseStack pose, MultiBufferSource buf, float age, float radius, float fade) {
        if (radius < 1) radius = 5;
        // An opaque dark disk, then two thin rings at 0.55–0.58 and 0.8–0.83 of `radius`. The
        // tentacles below stand on the inner ring.
        KgFx.annulus(pose, buf, false, 0, radius, 40, 0.05f, 0, TAU, 0.16f, 0.10f, 0.06f, 0.92f * fade);  // 泥の地面
        KgFx.annulus(pose, buf, false, radius * 0.55f, radius * 0.58f, 40, 0.06f, 0, TAU, 0.4f, 0.3f, 0.2f, 0.6f * fade);
        KgFx.annulus(pose, buf, false, radius * 0.8f, radius * 0.83f, 40, 0.06f, 0, TAU, 0.4f, 0.3f, 0.2f, 0.6f * fade);
        Random rng = new Random(9);
        for (int i = 0; i < 12; i++) {          // ぬめる泥のふくらみ
            float a = rng.nextFloat() * TAU;
            // Fixed seed 9. Distance is 0.9 `radius` times `m_14116_` of a random value, so the
            // bumps stay inside the disk.
            float d = radius * 0.9f * Mth.m_14116_(rng.nextFloat());
            // `h` cycles from 0 to 1 and raises, enlarges and fades each bump together.
            float h = ((i * 0.31f + age * 0.05f) % 1f);
            KgFx4.blob(pose, buf, false, d * Mth.m_14089_(a), 0.05f + 0.15f * h, d * Mth.m_14031_(a),
                    0.12f + 0.2f * h, 0.6f, 0.25f, 0.17f, 0.1f, 0.8f * (1 - h * 0.5f) * fade);
        }
        for (int k = 0; k < 5; k++) {           // 引きずり込む泥の触手
            float a = k * 1.256f + 0.3f;
            float d = radius * 0.55f;
            // Tentacles start one age unit apart and reach full height 0.7 over 8 units, via
            // bounds 0 and 1 on `(age - k) / 8`.
            float grow = Mth.m_14036_((age - k) / 8f, 0, 1);
            pose.m_85836_();
            pose.m_252880_(d * Mth.m_14089_(a), 0.05f, d * Mth.m_14031_(a));
            pose.m_252781_(Axis.f_252403_.m_252977_((k - 2) * 10f));
            KgFx.box(pose, buf, false, true, -0.10f, 0, -0.10f, 0.10f, 0.7f * grow, 0.10f, 0.18f, 0.12f, 0.08f, 0.95f * fade);
            pose.m_85849_();
        }
    }

    /** 岩鎧：胴・肩・腕・脚・頭を覆う岩の板。 */
    private static void rockArmor(PoseStack pose, MultiBufferSource buf, float fade) {
        // Static armor with no `age` input. The torso plates are 0.06 thick at z ±0.28, spanning
        // heights 0.75 to 1.5.
        for (int s = -1; s <= 1; s += 2)        // 胴の裏表の板
            KgFx.box(pose, buf, false, true, -0.34f, 0.75f, s * 0.28f - 0.03f, 0.34f, 1.5f, s * 0.28f + 0.03f,
                    ROCK[0], ROCK[1], ROCK[2], 0.95f * fade);
        for (int s = -1; s <= 1; s += 2) {      // 両肩の岩
            pose.m_85836_();
            pose.m_252880_(s * 0.5f, 1.5f, 0);
            pose.m_252781_(Axis.f_252403_.m_252977_(s * -15f));
            KgFx.box(pose, buf, false, true, -0.20f, 0, -0.25f, 0.20f, 0.28f, 0.25f, ROCK[0], ROCK[1], ROCK[2], 0.97f * fade);
            pose.m_85849_();
            KgFx.box(pose, buf, false, true, s * 0.5f - 0.14f, 0.75f, -0.18f, s * 0.5f + 0.14f, 1.4f, 0.18f,
                    0.5f, 0.47f, 0.42f, 0.95f * fade);   // 腕の岩
            KgFx.box(pose, buf, false, true, s * 0.12f - 0.14f, 0, -0.18f, s * 0.12f + 0.14f, 0.7f, 0.18f,
                    ROCK[0], ROCK[1], ROCK[2], 0.95f * fade); // 脚の岩
        }
        // The head block spans heights 1.5 to 2.05, directly above the torso plates, in the
        // lighter stone tint.
        KgFx.box(pose, buf, false, true, -0.30f, 1.5f, -0.30f, 0.30f, 2.05f, 0.30f, 0.5f, 0.47f, 0.42f, 0.9f * fade);
        KgFx.annulus(pose, buf, true, 0.7f, 1.0f, 18, 0.05f, 0, TAU, 0.7f, 0.6f, 0.4f, 0.25f * fade);   // 足下の輪
    }

    // ===== 水 =====

    /** 水流：うねる水の筋＋水滴と飛沫。局所+Z飛行。 */
    private static void waterJet(PoseStack pose, MultiBufferSource buf, float age, float len, float fade) {
        if (len < 1) len = 10;
        for (int k = 0; k < 4; k++) {           // 絡みうねる水の筋
            float[][] pts = new float[23][3];
            for (int i = 0; i <= 22; i++) {
                // The tail drops by 0.54 t²: the jet leaves at height 1 and ends near 0.46. The
                // sideways wobble is scaled by t, as in the dragon.
                float t = i / 22f;
                pts[i] = new float[]{0.12f * Mth.m_14031_(k * 2 + t * 9 + age) * t,
                        1 + 0.12f * Mth.m_14089_(k + t * 8 + age) * t - 0.54f * t * t, len * t};
            }
            // Each strand is drawn twice: a wider blue body and a thin near-white highlight.
            KgFx.strip(pose, buf, false, pts, 0.18f, 0.9f, 0.5f, 0, 1, 0, 0.3f, 0.6f, 1.0f, 0.3f * fade);
            KgFx.strip(pose, buf, true, pts, 0.05f, 0.1f, 0.5f, 0, 1, 0, 0.9f, 0.97f, 1.0f, 0.7f * fade);
        }
        // Seeding with `3 + age / 2` reshuffles the droplets every two age units. The splash loop
        // continues the same stream.
        Random rng = new Random(3 + (int) (age / 2));  // 水滴
        for (int i = 0; i < 28; i++) {
            float t = rng.nextFloat();
            float sp = 0.2f + 1.4f * t;
            KgFx4.blob(pose, buf, false, (rng.nextFloat() - 0.5f) * sp * 2, 1 + (rng.nextFloat() - 0.5f) * sp * 2 - 0.4f * t,
                    len * t, 0.06f + 0.1f * rng.nextFloat(), 1, 0.85f, 0.95f, 1, 0.85f * fade);
        }
        // Splashes sit only in the far half (t from 0.5 to 1), with wide, faint blobs.
        for (int i = 0; i < 6; i++) {           // 飛沫
            float t = 0.5f + 0.5f * rng.nextFloat();
            KgFx4.blob(pose, buf, false, (rng.nextFloat() - 0.5f) * 3, 0.9f + (rng.nextFloat() - 0.5f) * 2, len * t,
                    0.3f + 0.3f * rng.nextFloat(), 1, 0.95f, 1, 1, 0.35f * fade);
        }
    }

    /** 水陣壁：球殻（泡の膜）を張り、周りで水流が回る。 */
    private static void waterBubble(PoseStack pose, MultiBufferSource buf, float age, float fade) {
        // The non-uniform scale (0.95, 1.3, 0.95) stretches both spheres into a tall shell around
        // height 1. The pop keeps that scale off the helices and bubbles.
        pose.m_85836_();
        pose.m_252880_(0, 1, 0);
        pose.m_85841_(0.95f, 1.3f, 0.95f);
        KgFx.sphere(pose, buf, false, 1.0f, 10, 16, false, 0.3f, 0.6f, 1.0f, 0.20f * fade);      // 膜
        KgFx.sphere(pose, buf, true, 1.04f, 10, 16, false, 0.7f, 0.9f, 1.0f, 0.10f * fade);      // 外からの光
        pose.m_85849_();
        // The phase offset 3.14 puts the two streams on opposite sides of the bubble.
        for (int s = 0; s < 2; s++) {           // 渦を巻く水流
            KgFx.strip(pose, buf, true, helix(0.8f, 2.2f, 1.5f, s * 3.14f + age * 0.2f, 26), 0.12f, 0, 1, 0, 1, 0, 0.8f, 0.95f, 1.0f, 0.6f * fade);
        }
        for (int i = 0; i < 8; i++) {           // 浮く気泡
            float a = i * 0.8f;
            // Bubbles rise from 0.1 to 2.1 and then wrap, with phases spread by `i * 0.37`.
            float h = ((i * 0.37f + age * 0.03f) % 1f);
            KgFx4.blob(pose, buf, false, 0.7f * Mth.m_14089_(a), 0.1f + h * 2.0f, 0.7f * Mth.m_14031_(a),
                    0.07f, 1, 0.9f, 0.97f, 1, 0.8f * fade);
        }
    }

    /** 霧：広く淡い霧の塊が漂う。 */
    private static void mist(PoseStack pose, MultiBufferSource buf, float age, float radius, float fade) {
        // A `radius` below 1 falls back to 12, the spawn size for `suiton_kirigakure`.
        if (radius < 1) radius = 12;
        Random rng = new Random(8);
        for (int k = 0; k < 36; k++) {          // 漂う霧の塊（揺らぐ）
            float a = rng.nextFloat() * TAU;
            float d = radius * 0.9f * Mth.m_14116_(rng.nextFloat());
            float y = 0.5f + rng.nextFloat() * 3.0f;
            float r = 1.4f + rng.nextFloat() * 1.4f;
            // Only x sways over time (amplitude 0.5), and each blob has its own phase `k`. All
            // other placement comes from the fixed seed 8.
            KgFx4.blob(pose, buf, false, d * Mth.m_14089_(a) + 0.5f * Mth.m_14031_(age * 0.07f + k), y,
                    d * Mth.m_14031_(a), r, 0.7f, 0.78f, 0.85f, 0.92f, 0.20f * fade);
        }
        // A faint disk marks the covered area; the next annulus draws a brighter rim in its outer
        // 0.2.
        KgFx.annulus(pose, buf, true, 0, radius, 50, 0.03f, 0, TAU, 0.8f, 0.88f, 0.95f, 0.06f * fade);   // 境界
        KgFx.annulus(pose, buf, true, radius - 0.2f, radius, 50, 0.04f, 0, TAU, 0.85f, 0.92f, 1.0f, 0.3f * fade);
    }
}
