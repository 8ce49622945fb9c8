/*
 * Draws four jutsu effects from the KgFx and KgFx4 primitives, and render picks one by kind code
 * 229 to 232; any other code draws nothing. The two gate effects take the gate level from the
 * entity's palette value and size most of their layers by it. The two walls are driven only by the
 * tick value a and by fixed-seed Random instances, so the same layout is redrawn on every frame.
 * Each method brackets its local transforms in matching push/pop pairs, so the caller's PoseStack
 * is left as it was received.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;

/**
 * 八門ゲートのオーラ・開放時の衝撃波と、土遁・木遁の壁の描画。
 */
public class KgFx9 {
    private static final float TAU = (float) (Math.PI * 2.0);
    /**
     * Fractional part, in [0,1) for finite input, including negatives: frac(-0.25) = 0.75. It
     * wraps particle heights into a repeating loop.
     */
    private static float frac(float x) { return x - (float) Math.floor(x); }

    /** 門ごとの色（1〜8門） */
    private static final float[][] GC = {
            {.40f,1f,.50f},{.40f,1f,.55f},{.30f,1f,.75f},{.90f,.90f,.40f},
            {1.00f,.55f,.20f},{.30f,.90f,1.0f},{.80f,.95f,1.0f},{1.00f,.20f,.20f}};

    /**
     * a is the running tick used for animation, prog is a progress value used only by the burst,
     * and alpha is an opacity multiplied into every layer. Size and length are read for every
     * kind, but only the earth wall uses them, as width and height.
     */
    public static void render(int kind, JutsuOrbEntity e, PoseStack pose, MultiBufferSource buf, float a, float prog, float alpha) {
        float s = e.getSize(), len = e.getLen();
        switch (kind) {
            case 229 -> gateAura(pose, buf, e.getPal(), a, alpha);
            case 230 -> gateBurst(pose, buf, e.getPal(), prog, alpha);
            case 231 -> earthWall(pose, buf, s, len, a, alpha);
            case 232 -> woodWall(pose, buf, a, alpha);
        }
    }

    private static void gateAura(PoseStack pose, MultiBufferSource buf, int pal, float a, float al) {
        // Clamped to 1..8 so that GC[pal - 1] stays in range for any palette value; 0 becomes gate
        // 1 and 12 becomes gate 8.
        pal = Mth.m_14045_(pal, 1, 8);
        float[] c = GC[pal - 1];
        // The whole aura grows 6% per gate, from 1.06 at gate 1 to 1.48 at gate 8. The push here
        // is popped at the end of the method, after the ground ring.
        float sc = 1f + 0.06f * pal;
        pose.m_85836_(); pose.m_85841_(sc, sc, sc);
        // 開放段数に応じて濃くなるオーラの柱
        KgFx.tubeY(pose, buf, true, 2.2f, 0.6f, 0.5f, 3, 14, 0.4f, c[0], c[1], c[2], (0.10f+0.02f*pal) * al);
        // 足元から立ち上がる奔流（開放段数に応じて束が増える）
        int strands = 2 + pal / 2;
        // Integer division gives 2 strands at gate 1 and 6 at gate 8. Each strand is a 27-point
        // helix of radius 0.72 that rises 2.3 and twists 6 radians from bottom to top; the strands
        // are spaced evenly around and spin faster at higher gates.
        for (int s = 0; s < strands; s++) {
            float[][] pts = new float[27][3];
            for (int t = 0; t <= 26; t++) {
                float f = t / 26f;
                float ang = s * TAU / strands + a * (0.2f + 0.03f*pal) + f * 6f;
                pts[t] = new float[]{0.72f * Mth.m_14089_(ang), f * 2.3f, 0.72f * Mth.m_14031_(ang)};
            }
            KgFx.strip(pose, buf, true, pts, 0.10f + 0.01f*pal, 0, 1,0, 1,0, c[0], c[1], c[2], 0.55f*al);
        }
        // 足元に輪状に並ぶ炎（開放段数に応じて増える）
        int fl = 6 + pal;
        // There are 6 + pal flames on a ring of radius 0.55. Each has its own push/pop so its
        // offset does not leak into the next, and adding the index to the phase makes each flame's
        // height wobble differently.
        for (int i = 0; i < fl; i++) {
            float ang = i * TAU / fl + a * 0.1f;
            pose.m_85836_();
            pose.m_252880_(0.55f * Mth.m_14089_(ang), 0.1f, 0.55f * Mth.m_14031_(ang));
            KgFx.flame(pose, buf, true, 1.0f + 0.1f*pal + 0.4f*Mth.m_14031_(a*0.5f+i), 0.14f + 0.01f*pal, 4, 6, 0.15f, a*0.3f+i, c[0], c[1], c[2], 0.5f*al);
            pose.m_85849_();
        }
        // 体の周りに散る赤い筋（4門以上）
        if (pal >= 4) {
            // Seeded with the gate level, so the streaks sit in the same places every frame and
            // change only when the gate changes; 5 + pal short red strokes are drawn at radius
            // 0.34.
            Random r = new Random(pal);
            for (int i = 0; i < 5 + pal; i++) {
                float fy = r.nextFloat() * 1.8f + 0.1f;
                float ang = r.nextFloat() * TAU;
                KgFx.strip(pose, buf, true, new float[][]{
                        {0.34f * Mth.m_14089_(ang), fy, 0.34f * Mth.m_14031_(ang)},
                        {0.34f * Mth.m_14089_(ang+0.5f), fy+0.4f, 0.34f * Mth.m_14031_(ang+0.5f)}}, 0.03f, 0, 1,0, 1,0, 1f, 0.20f, 0.15f, 0.9f*al);
            }
        }
        // 6門以上: 頭上の炎
        if (pal >= 6) {
            pose.m_85836_(); pose.m_252880_(0, 2.0f, 0);
            KgFx.flame(pose, buf, true, 0.9f + 0.05f*pal, 0.22f, 5, 8, 0.25f, a*0.4f, c[0], c[1], c[2], 0.4f*al);
            pose.m_85849_();
            // 同心のエネルギーバンド
            for (int k = 0; k < 2; k++) {
                // w is the same for both bands, so they pulse together; band k has inner radius
                // 0.9 + 0.6k and width 0.1.
                float w = 0.05f * Mth.m_14031_(a);
                KgFx.annulus(pose, buf, true, 0.9f + k*0.6f + w, 1.0f + k*0.6f + w, 30, 0.06f + 0.5f*k, 0, TAU, c[0], c[1], c[2], 0.5f*al);
            }
        }
        // 7門以上: 後方へ流れる光の筋
        if (pal >= 7) {
            for (int i = 0; i < 6; i++) {
                // Six streaks 1.05 radians apart, stacked 0.2 apart in height, each running 3
                // units toward negative z.
                float ang = i * 1.05f;
                KgFx.strip(pose, buf, true, new float[][]{
                        {0.4f*Mth.m_14089_(ang), 0.6f+0.2f*i, 0.4f*Mth.m_14031_(ang)},
                        {0.4f*Mth.m_14089_(ang), 0.6f+0.2f*i, 0.4f*Mth.m_14031_(ang) - 3.0f}}, 0.05f, 0, 1,0, 1,0, c[0], c[1], c[2], 0.7f*al);
            }
        }
        // 8門: 赤い大柱・足元に走る黒い放射線・中心の光球
        if (pal >= 8) {
            KgFx.tubeY(pose, buf, true, 9.0f, 1.1f, 0.5f, 3, 16, 1.5f, 1.0f, 0.2f, 0.2f, 0.10f*al);
            for (int i = 0; i < 10; i++) {
                // 0.628 is about a tenth of a turn, so the ten dark rays cover the full circle
                // from radius 0.8 to 3.2, each slightly swept.
                float ang = i * 0.628f;
                KgFx.strip(pose, buf, false, new float[][]{
                        {0.8f*Mth.m_14089_(ang), 0.03f, 0.8f*Mth.m_14031_(ang)},
                        {3.2f*Mth.m_14089_(ang+0.1f), 0.03f, 3.2f*Mth.m_14031_(ang+0.1f)}}, 0.06f, 0, 1,0, 1,0, 0.05f, 0, 0, 0.9f*al);
            }
            KgFx4.blob(pose, buf, true, 0, 1.2f, 0, 0.5f, 1,1,0.9f, 0.9f, 0.25f*al);
        }
        KgFx.annulus(pose, buf, true, 0.5f, 1.2f + 0.05f*pal, 24, 0.05f, 0, TAU, c[0], c[1], c[2], 0.3f*al);
        pose.m_85849_();
    }

    private static void gateBurst(PoseStack pose, MultiBufferSource buf, int pal, float prog, float al) {
        pal = Mth.m_14045_(pal, 1, 8);
        float[] c = GC[pal - 1];
        // Fade factor, 1 at prog 0 and 0 at prog 1; the clamp keeps prog values outside 0..1 from
        // giving negative or boosted alpha.
        float f = Mth.m_14036_(1f - prog, 0f, 1f);
        // The shock radius grows linearly with prog and gate: gate 8 at prog 0.5 gives (1.5 + 8) *
        // 0.5 * 2 = 9.5.
        float R = (1.5f + pal) * prog * 2.0f;
        // 衝撃波の二重リング
        KgFx.annulus(pose, buf, true, R - 0.25f, R + 0.01f, 40, 0.08f, 0, TAU, c[0], c[1], c[2], 0.8f*f*al);
        // The inner ring trails at 60% of the outer radius and is drawn with a taller band.
        KgFx.annulus(pose, buf, true, R*0.6f - 0.2f, R*0.6f, 40, 0.4f, 0, TAU, c[0], c[1], c[2], 0.5f*f*al);
        // 噴き上がるエネルギーの柱
        KgFx.tubeY(pose, buf, true, 6.0f + pal, 0.5f*f + 0.1f, 0.15f, 3, 14, 0, c[0], c[1], c[2], 0.35f*f*al);
        // 放射状に飛ぶ気弾
        int n = 10 + pal * 2;
        // n = 10 + 2*pal spikes, from 12 to 26. The vertical part of each fib direction is
        // replaced by half its absolute value plus 0.1, so every spike tilts upward; the spike is
        // then pushed out to 90% of the shock radius along that direction.
        for (int i = 0; i < n; i++) {
            float[] d = KgFx4.fib(n, i);
            pose.m_85836_(); pose.m_252880_(0, 0.3f, 0);
            KgFx4.orient(pose, d[0], Math.abs(d[1])*0.5f + 0.1f, d[2]);
            pose.m_252880_(0, R*0.9f, 0);
            KgFx4.spike(pose, buf, true, 0.05f, 0.5f*f + 0.1f, c[0], c[1], c[2], 0.9f*f*al);
            pose.m_85849_();
        }
    }

    // ━━━━━━━━━━━━━━━ 土遁 土壁 ━━━━━━━━━━━━━━━
    // 幅 ~5・高さ ~3 の「竪壁」。地面から段々に隆起し、土塊が積み上がる。
    // 最後は上段から順に縮んで崩れ落ちる。
    private static void earthWall(PoseStack pose, MultiBufferSource buf, float w, float h, float a, float al) {
        // 既定は幅5・高さ3
        if (w < 1f) w = 5.0f;
        // Values below 1 fall back to the default of 5 wide by 3 high.
        if (h < 1f) h = 3.0f;
        // This fixed seed is shared by the debris, dust and cloud loops, in that order, so adding
        // or removing a draw in one loop shifts every position in the loops after it.
        Random R = new Random(3);

        // タイミング（tick）
        float riseTick = 7.0f;          // 1段が伸び出してから完成するまで
        float colStagger = 3.0f;        // 下段ほど早く積み上がる時間差
        float crumbleTick = 200.0f;     // 崩壊開始
        float crumbleLen = 40.0f;       // 崩壊時間
        boolean crumbling = a > crumbleTick;
        // crum runs from 1 at tick 200 to 0 at tick 240 and dims only the debris, dust and cloud;
        // the blocks shrink through sh instead.
        float crum = crumbling ? Mth.m_14036_(1.0f - (a - crumbleTick)/crumbleLen, 0f, 1f) : 1f;

        // 地面の岩石屑（壁の足元に敷き詰め、崩壊とともに消える）
        for (int i = 0; i < (int) w * 4; i++) {
            float fx = (R.nextFloat()-0.5f) * (w + 2.0f);
            float fz = (R.nextFloat()-0.5f) * 2.5f;
            KgFx.strip(pose, buf, false, new float[][]{{fx*0.5f,0.03f,0},{fx,0.03f,fz*1.8f}}, 0.07f, 0,1,0, 1,0, 0.1f, 0.08f, 0.06f, 0.9f*crum*al);
        }

        // 土塊ブロックの竪壁
        int cols = Math.max(1, Math.round(w));    // 横に並ぶ塊の数
        // The block grid comes from the rounded size: 5 by 3 gives 15 blocks, centred on x from -2
        // to 2.
        int rows = Math.max(1, Math.round(h));    // 縦の段数（地面から順に）
        for (int row = 0; row < rows; row++) {
            // この段の積み上げ進行（0→1）
            float rise = Mth.m_14036_((a - row*colStagger) / riseTick, 0f, 1f);
            // Row r starts rising at tick 3r and is fully up 7 ticks later; rows that have not
            // started yet are skipped.
            if (rise <= 0f) continue;
            // 崩壊進行（下段ほど遅れて崩れる：上段が先に落ちる）
            float tRem = crumbleTick + (rows-1-row)*cols/3f;
            float sh = a > tRem ? Mth.m_14036_(1f - (a - tRem)/6f, 0f, 1f) : 1f;
            if (sh <= 0f) continue;
            // セルの高さ方向オフセット（積み上げ中は段ごとに下から持ち上がる）
            float rs = 1f - (1f-rise)*(1f-rise);                 // ease-out
            // This simplifies to -(1 - rs) * 1.1: at rise 0.5, rs = 0.75 and the row sits 0.275
            // below its final place.
            float yOff = -(1f - (1f-(1f-rs))) * 1.1f;            // rs=0 で 1.1 下（地中）→ rs=1 で本来位置

            for (int ci = 0; ci < cols; ci++) {
                // Seeded from row and column, so each block keeps its colour, jitter, bumps and
                // crack across frames, as long as the draws below keep the same order.
                Random rr = new Random(row*131L + ci*17L + 5L);
                float cx = ci - (cols-1)/2.0f;
                // 塊ごとの色の差
                float g = 0.40f + rr.nextFloat()*0.14f;
                float shade = rr.nextFloat()*0.05f;
                pose.m_85836_();
                pose.m_252880_(cx + (rr.nextFloat()-0.5f)*0.03f, row + 0.5f + yOff, 0);
                // Scaling after the translate shrinks each block about its own centre.
                pose.m_85841_(sh, sh, sh);
                // 角ばった本体（ブロック ＝ 方塊）
                KgFx.box(pose, buf, false, true, -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, g+shade, g, g-shade, 0.99f*al);
                // 前後の面に張り出す小塊を重ねてゴツゴツさせる
                for (int f=0; f<2; f++) {
                    float ox = (rr.nextFloat()-0.5f)*0.6f, oy = (rr.nextFloat()-0.5f)*0.6f;
                    float s2 = 0.12f + rr.nextFloat()*0.10f;
                    // Bump 0 sticks out of the +z face and bump 1 out of the -z face, each by 0.8
                    // of its half-size.
                    float oz = f==0 ? 0.5f : -0.5f;
                    KgFx.box(pose, buf, false, true, ox-s2, oy-s2, oz - (f==0?0.0f:s2*0.8f), ox+s2, oy+s2, oz + (f==0?s2*0.8f:0.0f), g-0.06f, g-0.06f, g-0.08f, 0.99f*al);
                }
                // 表面のひび割れ（暗い細帯）
                float cx2 = (rr.nextFloat()-0.5f)*0.5f;
                // The crack sits at z 0.52, just in front of the block's +z face at 0.5.
                KgFx.strip(pose, buf, false, new float[][]{{cx2-0.25f,0.30f,0.52f},{cx2,0,0.52f},{cx2+0.20f,-0.30f,0.52f}}, 0.04f, 0.04f,1,0,0, 1, 0.10f, 0.09f, 0.08f, 0.95f*al);
                pose.m_85849_();
            }
        }

        // 隆起の塵（土埃・小片が舞う）
        float rise = Mth.m_14036_(a / (h*colStagger), 0f, 1f);
        // rise here is the whole wall's build progress over h*3 ticks. act is 1 while rise is at
        // most 0.5 and 0.5 once the wall is built, and the dust alpha uses act + 0.3, capped at 1.
        float act = crumbling ? 1f : Mth.m_14036_(1.5f - rise, 0f, 1f);   // 隆起中と崩壊時に土埃が出る
        for (int i = 0; i < 18; i++) {
            float fx = (R.nextFloat()-0.5f) * (w + 1.0f);
            // Height wraps through 0..h+1.5 as a advances, so each mote rises and then restarts at
            // the ground.
            float fy = frac(R.nextFloat() + a*0.04f) * (h + 1.5f);
            float fz = (R.nextFloat()-0.5f) * 1.6f;
            // The skip comes after the three random draws, so the shared sequence stays aligned
            // for the cloud loop. With h = 3, dust stops after tick 24 until crumbling starts.
            if (!crumbling && rise >= 1f && a > h*colStagger + 15f) continue;
            pose.m_85836_();
            pose.m_252880_(fx, fy, fz);
            pose.m_252781_(Axis.f_252436_.m_252977_(40*i + a*5));
            KgFx.box(pose, buf, false, true, -0.1f,-0.1f,-0.1f, 0.1f,0.1f,0.1f, 0.45f,0.43f,0.40f, 0.98f*Math.min(1f,act+0.3f)*crum*al);
            pose.m_85849_();
        }

        // 粉塵の雲（隆起中・崩壊中）
        if (a < h*colStagger + 20f || crumbling) {
            for (int i = 0; i < 10; i++) {
                float px = (R.nextFloat()-0.5f)*(w+1.5f), py = 0.3f + R.nextFloat()*0.4f, pz = (R.nextFloat()-0.5f)*2.2f;
                KgFx4.blob(pose, buf, false, px, py, pz, 0.55f, 0.60f,0.62f,0.55f, 0.42f, 0.28f*crum*al);
            }
        }
    }

    // ━━━━━━━━━━━━━━━ 木遁 樹界降誕 ━━━━━━━━━━━━━━━
    private static void woodWall(PoseStack pose, MultiBufferSource buf, float a, float al) {
        // This fixed seed is used only by the floating leaves, so their paths repeat every frame.
        Random R = new Random(4);
        // 出現時にフェードイン、280tick 以降の40tickでフェードアウト
        boolean end = a > 280f;
        // The effect fades in over the first 8 ticks and out from tick 280 to 320. fade also
        // scales trunk height, so the trunks sink back as the effect ends.
        float fade = end ? Mth.m_14036_(1f - (a - 280f)/40f, 0f, 1f) : Mth.m_14036_(a / 8f, 0f, 1f);

        // 手前の地面を這う根
        for (int k = 0; k < 10; k++) {
            // Ten roots start at x -2.4 in steps of 0.55; each is a wavy 13-point line rising 0.5
            // near z 0.7.
            float x = -2.4f + k * 0.55f;
            float[][] pts = new float[13][3];
            for (int i = 0; i <= 12; i++) {
                float t = i / 12f;
                pts[i] = new float[]{x + 0.18f*Mth.m_14031_(t*9f + k), t*0.5f, 0.7f + 0.3f*t*Mth.m_14031_(k + t*6f)};
            }
            KgFx.strip(pose, buf, false, pts, 0.12f, 0, 1,0, 1,0, 0.28f, 0.2f, 0.1f, 0.98f*fade*al);
        }

        // 順に伸び上がる5本の幹
        for (int c = 0; c < 5; c++) {
            Random rr = new Random(c*29L + 11L);
            float x = c - 2f;
            // Trunk c finishes growing after 9 + 1.5c ticks, so the five rise left to right with
            // ease-out, the last at tick 15.
            float grow = Mth.m_14036_(a / (9f + c*1.5f), 0f, 1f);
            grow = 1f - (1f-grow)*(1f-grow);                    // ease-out
            float H = 3f * grow * fade;
            if (H <= 0.02f) continue;
            float dark = 0.3f + rr.nextFloat()*0.08f;
            pose.m_85836_();
            pose.m_252880_(x, 0, 0);
            // 3段の幹（伸びた高さまで）と縦の木目
            for (int seg = 0; seg < 3; seg++) {
                float y0 = seg;
                float y1 = Math.min(H, seg + 1f);
                // Segments are clipped to the current height: at H = 1.6, segment 0 is full,
                // segment 1 spans 1 to 1.6, and the loop breaks at segment 2.
                if (y1 <= y0) break;
                // The three segments have half-widths 0.48, 0.48 and 0.44.
                float w = 0.48f - seg*0.02f + (seg == 1 ? 0.02f : 0f);
                KgFx.box(pose, buf, false, true, -w, y0, -w, w, y1, w, dark+0.04f, dark*0.68f, dark*0.36f, 0.99f*al);
                for (int k = 0; k < 3; k++) {
                    // Three grain ridges at 0.3 spacing on the front and back faces, standing
                    // 0.025 proud of the trunk.
                    float gx = -w + 0.18f + k*0.3f;
                    KgFx.box(pose, buf, false, true, gx, y0, w, gx+0.05f, y1, w+0.025f, dark*0.6f, dark*0.38f, dark*0.2f, 0.99f*al);
                    KgFx.box(pose, buf, false, true, gx, y0, -w-0.025f, gx+0.05f, y1, -w, dark*0.6f, dark*0.38f, dark*0.2f, 0.99f*al);
                }
            }
            // 幹の天面
            KgFx.box(pose, buf, false, true, -0.44f, H, -0.44f, 0.44f, H+0.05f, 0.44f, 0.72f, 0.56f, 0.32f, 0.99f*al);
            // 育ちきったら前後に枝と葉の塊
            if (grow > 0.7f) {
                // rr is drawn here only once grow passes 0.7, after dark, so each trunk's colour
                // is the same whether or not its branches show.
                for (int k = 0; k < 2; k++) {
                    float side = k == 0 ? 1f : -1f;
                    float by = 1.4f + rr.nextFloat()*1.2f;
                    pose.m_85836_();
                    pose.m_252880_(0, by, side*0.3f);
                    // Each branch is tilted 55 degrees about x toward its side. The leaf clump is
                    // placed after the pop, in trunk space, unrotated.
                    pose.m_252781_(Axis.f_252529_.m_252977_(side*55f));
                    KgFx.box(pose, buf, false, true, -0.07f, 0, -0.07f, 0.07f, 0.6f, 0.07f, dark+0.02f, dark*0.66f, dark*0.34f, 0.99f*fade*al);
                    pose.m_85849_();
                    KgFx4.blob(pose, buf, false, 0, by+0.5f, side*0.75f, 0.32f, 0.7f, 0.22f, 0.55f + rr.nextFloat()*0.1f, 0.2f, 0.9f*fade*al);
                }
                KgFx4.blob(pose, buf, false, 0, H+0.1f, 0, 0.45f, 0.6f, 0.25f, 0.6f, 0.22f, 0.9f*fade*al);
            }
            pose.m_85849_();
        }

        // 壁面を這い上がる蔓
        float climb = Mth.m_14036_(a / 20f, 0f, 1f);
        for (int k = 0; k < 8; k++) {
            float x = -2.2f + k*0.6f;
            int n = 16;
            float[][] pts = new float[n+1][3];
            for (int i = 0; i <= n; i++) {
                pts[i] = new float[]{x + 0.1f*Mth.m_14031_((float) i/n*8f + k), 0.1f + (float) i/n*3.1f*climb, 0.58f};
            }
            KgFx.strip(pose, buf, false, pts, 0.07f, 0, 1,1, 0,0, 0.2f, 0.55f, 0.2f, 0.95f*fade*al);
        }

        // 周囲を舞う木の葉
        for (int k = 0; k < 30; k++) {
            // Thirty leaves sit on an ellipse 1.5 to 3 out, squeezed to 0.8 in z; they orbit and
            // loop upward through 3.5 units.
            float ang = R.nextFloat() * TAU;
            float d = 1.5f + R.nextFloat()*1.5f;
            float y = frac(R.nextFloat() + a*0.03f) * 3.5f;
            pose.m_85836_();
            pose.m_252880_(d*Mth.m_14089_(ang + a*0.05f), y, d*Mth.m_14031_(ang + a*0.05f)*0.8f);
            pose.m_252781_(Axis.f_252436_.m_252977_(k*37f + a*4f));
            pose.m_252781_(Axis.f_252403_.m_252977_(k*20f));
            KgFx.box(pose, buf, false, false, -0.1f, -0.01f, -0.06f, 0.1f, 0.01f, 0.06f, 0.35f, 0.8f, 0.3f, 0.95f*fade*al);
            pose.m_85849_();
        }
        // A faint green ground ring from radius 1.2 to 3.6, dimmed with the fade.
        KgFx.annulus(pose, buf, true, 1.2f, 3.6f, 36, 0.05f, 0, TAU, 0.3f, 0.9f, 0.4f, 0.2f*fade*al);
    }
}
