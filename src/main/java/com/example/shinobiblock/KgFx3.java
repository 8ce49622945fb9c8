/*
 * Renders the visual effect for one jutsu id, chosen by the switch in render, around the current
 * pose origin. Each effect is built only from KgFx primitives plus the helpers leaf, hexCrystal
 * and spot. Effects that scatter parts seed a fresh Random with a fixed value on every call, so
 * the layout is the same from frame to frame and only the parts driven by t move. Growth and
 * fade-in come from t scaled into the 0..1 range through Mth.m_14036_, and the fade argument
 * multiplies every alpha. Each push on the pose stack is matched by a pop before the method
 * returns.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;

/** Efeitos visuais dos jutsus 140-145 e 147-152. */
public class KgFx3 {
    /**
     * Full turn in radians, used as the upper bound for random angles and for the angular span of
     * every annulus.
     */
    private static final float TAU = (float) (Math.PI * 2);

    /**
     * t drives all animation and fade becomes the alpha factor a in each effect; the orb supplies
     * only its size and length.
     */
    public static void render(int id, JutsuOrbEntity orb, PoseStack pose, MultiBufferSource buf,
                              float t, float p, float fade) {
        // s is read as a radius, area, wall width or ball size and L as a wall height or river
        // length, depending on which effect receives them.
        float s = orb.getSize(), L = orb.getLen();

        // An id that matches no case draws nothing.
        switch (id) {
            // ── MADEIRA MOKU ──────────────────────────────────────────
            case 140: mokuPrisao(pose, buf, t, s, L, fade); break;
            case 141: mokuFloresta(pose, buf, t, s, fade); break;
            case 142: mokuCura(pose, buf, t, fade); break;
            case 143: hyoEspelhos(pose, buf, t, s, fade); break;
            case 144: yoRio(pose, buf, t, s, L, fade); break;
            case 145: hyoArmadura(pose, buf, t, fade); break;
            // ── AMETISTA (shô) ────────────────────────────────────────
            case 147: shoBarreira(pose, buf, t, s, L, fade); break;
            case 148: shoCorpo(pose, buf, t, fade); break;
            case 149: yoPele(pose, buf, t, fade); break;
            case 150: senbon(pose, buf, t, fade); break;
            case 151: lanca(pose, buf, t, fade); break;
            case 152: bolaLava(pose, buf, t, s, fade); break;
        }
    }

    // ── peças ─────────────────────────────────────────────────────────────

    private static final float[] BARK = {0.36f, 0.23f, 0.11f};
    /**
     * Three-float tables shared by the wood, ice and amethyst effects and read as c[0], c[1], c[2]
     * wherever they are passed.
     */
    private static final float[] ICE  = {0.65f, 0.88f, 1.0f};
    private static final float[] AM   = {0.66f, 0.42f, 1.0f};

    /** Folha: cubo verde com rotação aleatória. */
    private static void leaf(PoseStack pose, MultiBufferSource buf, float x, float y, float z, float sz, Random r, float a) {
        // Every call takes exactly five values from the caller's r (three tints here, two
        // rotations below), so callers can count on a fixed number of draws per leaf.
        float gr = 0.15f + r.nextFloat() * 0.1f;
        float gg = 0.5f + r.nextFloat() * 0.2f;
        float gb = 0.12f + r.nextFloat() * 0.08f;
        pose.m_85836_();
        pose.m_252880_(x, y, z);
        pose.m_252781_(Axis.f_252436_.m_252977_(r.nextFloat() * 90f));
        pose.m_252781_(Axis.f_252529_.m_252977_(r.nextFloat() * 40f));
        KgFx.box(pose, buf, false, true, -sz, -sz, -sz, sz, sz, sz, gr, gg, gb, 0.92f * a);
        pose.m_85849_();
    }

    /** Cristal de gelo/ametista: prisma hexagonal com ponta. */
    private static void hexCrystal(PoseStack pose, MultiBufferSource buf, float len, float rad, float[] c, float a) {
        // The body covers 0.78 of len and the cap added below covers the other 0.22, so the
        // crystal reaches exactly len; the first tube uses the colour at 0.4 strength and the
        // second uses it at full strength with a lower alpha.
        KgFx.tubeY(pose, buf, false, len * 0.78f, rad, rad * 0.92f, 1, 6, 0, c[0]*0.4f, c[1]*0.4f, c[2]*0.4f, 0.55f*a);
        KgFx.tubeY(pose, buf, true,  len * 0.78f, rad, rad * 0.92f, 1, 6, 0, c[0], c[1], c[2], 0.35f*a);
        // The cap is moved to the top of the body inside its own push/pop, so the caller's pose is
        // left as it was.
        pose.m_85836_(); pose.m_252880_(0, len*0.78f, 0); KgFx.pyramid(pose, buf, rad*0.92f, len*0.22f, c[0], c[1], c[2], 0.7f*a); pose.m_85849_();
        // A thin inner line at 0.95 of len stays just short of the tip at len.
        KgFx.tubeY(pose, buf, true, len*0.95f, rad*0.2f, rad*0.05f, 1, 4, 0, 1f, 1f, 1f, 0.55f*a);
    }

    private static void spot(PoseStack pose, MultiBufferSource buf, float x, float y, float z, float s, float r, float g, float b, float a) {
        // The translation is undone by the pop, so any number of spots can be drawn in a row from
        // the same pose.
        pose.m_85836_(); pose.m_252880_(x, y, z);
        KgFx.sphere(pose, buf, true, s, 4, 6, false, r, g, b, a);
        pose.m_85849_();
    }

    // 140 — MOKU_PRISÃO: circo de árvores com muralha à volta.
    private static void mokuPrisao(PoseStack pose, MultiBufferSource buf, float t, float R, float H, float a) {
        // A fixed seed gives the same canopy and wall leaves on every frame.
        Random r = new Random(3);
        // The trees reach full height after 10 ticks, for example rise = 0.5 at t = 5.
        float rise = Mth.m_14036_(t / 10f, 0, 1);
        for (int i = 0; i < 8; i++) {
            // Eight trees, one every 45 degrees.
            float ang = i * (float) Math.PI / 4;
            pose.m_85836_();
            pose.m_252880_(Mth.m_14089_(ang) * R, 0, Mth.m_14031_(ang) * R);
            KgFx.tubeY(pose, buf, false, H * rise, 0.34f, 0.24f, 5, 8, 0.7f, BARK[0], BARK[1], BARK[2], 0.95f * a);
            KgFx.tubeY(pose, buf, false, H * rise * 1.01f, 0.37f, 0.26f, 5, 8, -0.5f, 0.5f, 0.34f, 0.16f, 0.35f * a);
            pose.m_85849_();
            // galho do topo da árvore até o centro
            float[][] root = new float[10][3];
            for (int k = 0; k < 10; k++) {
                // u runs from 0 to 1 over the ten points, and the factor (1 - u*u) pulls the
                // branch from radius R at the tree to 0 at the centre.
                float u = k / 9f;
                root[k][0] = Mth.m_14089_(ang) * R * (1 - u * u);
                // The height starts at the treetop H*rise, ends 0.5 higher at the centre, and the
                // term 0.6*u*(1-u) adds an arch that peaks at +0.15 when u = 0.5.
                root[k][1] = H * rise + 0.6f * u * (1 - u) + 0.5f * u;
                root[k][2] = Mth.m_14031_(ang) * R * (1 - u * u);
            }
            KgFx.strip(pose, buf, false, root, 0.06f, 0.3f, 1, Mth.m_14089_(ang + 1.57f), 0, Mth.m_14031_(ang + 1.57f), BARK[0], BARK[1], BARK[2], 0.95f * a);
        }
        // copas interligadas
        for (int i = 0; i < 24; i++) {
            // Canopy leaves fall at a random distance up to R from the centre and up to 0.7 above
            // the treetops.
            float ang = r.nextFloat() * TAU, rr = R * r.nextFloat();
            leaf(pose, buf, rr * Mth.m_14089_(ang), H * rise + r.nextFloat() * 0.7f, rr * Mth.m_14031_(ang), 0.14f + r.nextFloat() * 0.16f, r, a);
        }
        // folhas ao longo da muralha
        for (int i = 0; i < 8; i++) {
            float ang = i * (float) Math.PI / 4 + 0.2f;
            for (int j = 0; j < 3; j++) {
                // At full rise the three leaves sit at heights 0.6, 1.4 and 2.2; at rise 0 they
                // all start at 0.6.
                leaf(pose, buf, Mth.m_14089_(ang) * R * 1.05f, 0.6f + j * 0.8f * rise, Mth.m_14031_(ang) * R * 1.05f, 0.12f, r, a);
            }
        }
        // vinhas em espiral na muralha
        for (int c = 0; c < 3; c++) {
            float[][] vin = new float[28][3];
            for (int k = 0; k < 28; k++) {
                float u = k / 27f;
                // Each vine starts 2.1 rad after the previous one and sweeps 9 rad, about 1.4
                // turns, while climbing to H*rise.
                float ang = c * 2.1f + u * 9f;
                vin[k][0] = Mth.m_14089_(ang) * R * 1.08f;
                vin[k][1] = u * H * rise;
                vin[k][2] = Mth.m_14031_(ang) * R * 1.08f;
            }
            KgFx.strip(pose, buf, false, vin, 0.1f, 0, 1, 0, 1, 0, 0.15f, 0.55f, 0.15f, 0.95f * a);
            KgFx.strip(pose, buf, true, vin, 0.18f, 0, 1, 0, 1, 0, 0.4f, 1f, 0.4f, 0.18f * a);
        }
        // anel de relva
        KgFx.annulus(pose, buf, true, 0, R*1.5f, 32, 0.03f, 0, TAU, 0.2f, 0.6f, 0.15f, 0.25f*a);
        // raízes no chão
        for (int i = 0; i < 10; i++) {
            // 0.628 is close to TAU/10, so the ten roots spread around the whole circle.
            float ang = i * 0.628f;
            // Each root runs from 0.3 out to 1.6R, and its end is turned 0.2 rad from its start so
            // it bends slightly.
            float[][] rt = {{0.3f*Mth.m_14089_(ang), 0.03f, 0.3f*Mth.m_14031_(ang)}, {R*1.6f*Mth.m_14089_(ang+0.2f), 0.03f, R*1.6f*Mth.m_14031_(ang+0.2f)}};
            KgFx.strip(pose, buf, false, rt, 0.14f, 0, 1, 0, 1, 0, BARK[0], BARK[1], BARK[2], 0.9f*a);
        }
    }

    // 141 — MOKU_FLORESTA: espiral de árvores brotando, folhas no ar.
    private static void mokuFloresta(PoseStack pose, MultiBufferSource buf, float t, float area, float a) {
        // A fixed seed keeps the canopy and the seeds identical between frames.
        Random r = new Random(5);
        KgFx.annulus(pose, buf, true, 0, area, 36, 0.03f, 0, TAU, 0.15f, 0.5f, 0.12f, 0.18f*a);
        // A narrow band from 0.96 to 1.0 of area traces the edge over the fainter full disc.
        KgFx.annulus(pose, buf, true, area*0.96f, area, 36, 0.04f, 0, TAU, 0.5f, 1f, 0.4f, 0.55f*a);
        for (int i = 0; i < 9; i++) {
            // Tree i sits at angle 2.4i rad and radius 0.6 + 0.45i, so the ninth tree (i = 8) ends
            // up 4.2 out.
            float dir = i * 2.4f, rad = 0.6f + i * 0.45f;
            float x = rad * Mth.m_14089_(dir), z = rad * Mth.m_14031_(dir);
            // Trunk heights repeat 3, 4, 5 along the spiral.
            float h = 3 + (i % 3);
            // Tree i starts growing at t = 3i + 2 and is full grown 10 ticks later; for example i
            // = 2 at t = 13 gives w = (13 - 8)/10 = 0.5.
            float w = Mth.m_14036_((t - i*3 - 2) / 10f, 0, 1);
            // A skipped tree still makes the 108 draws from r that its 12 canopy leaves would
            // take, so later trees and the floating seeds keep the same random values while the
            // trees appear.
            if (w <= 0) { for (int k = 0; k < 108; k++) r.nextFloat(); continue; }
            // árvore crescendo
            pose.m_85836_(); pose.m_252880_(x, 0, z);
            // raízes
            for (int j = 0; j < 5; j++) {
                float ang = j * 1.257f + i;
                // Roots grow with w up to a length of 1.4.
                float[][] rt = {{0, 0.04f, 0}, {1.4f*Mth.m_14089_(ang)*w, 0.04f, 1.4f*Mth.m_14031_(ang)*w}};
                KgFx.strip(pose, buf, false, rt, 0.22f, 0, 1, 0, 1, 0, BARK[0], BARK[1], BARK[2], 0.95f*a);
            }
            KgFx.tubeY(pose, buf, false, (h + 0.2f)*w, 0.62f, 0.4f, 4, 8, 0.5f, BARK[0], BARK[1], BARK[2], 0.55f*a);
            // copa
            for (int k = 0; k < 12; k++) {
                // Canopy radius, leaf height and leaf size all scale with w, so leaves spread out
                // as the tree grows.
                float ang = r.nextFloat()*TAU, rr = 1.9f*r.nextFloat()*w;
                leaf(pose, buf, rr*Mth.m_14089_(ang), (h + 0.2f + r.nextFloat()*1.3f)*w, rr*Mth.m_14031_(ang), 0.22f + r.nextFloat()*0.3f, r, a);
            }
            // trepadeira na árvore
            for (int c = 0; c < 3; c++) {
                float ang = c*2.1f + i;
                float[][] vin = {{0.9f*Mth.m_14089_(ang)*w, (h+0.6f)*w, 0.9f*Mth.m_14031_(ang)*w}, {1.05f*Mth.m_14089_(ang)*w, h*0.3f*w, 1.05f*Mth.m_14031_(ang)*w}};
                KgFx.strip(pose, buf, false, vin, 0.08f, 0, 1, Mth.m_14089_(ang+1.57f), 0, Mth.m_14031_(ang+1.57f), 0.15f, 0.55f, 0.15f, 0.9f*a);
            }
            pose.m_85849_();
        }
        // sementes flutuando
        for (int i = 0; i < 20; i++) {
            float ang = r.nextFloat()*TAU, rr = area*r.nextFloat();
            // Each seed rises from 0 to 5 and wraps, one cycle every 1/0.06 ≈ 16.7 ticks, with a
            // random phase.
            float y = (t*0.06f + r.nextFloat()) % 1f * 5f;
            pose.m_85836_(); pose.m_252880_(rr*Mth.m_14089_(ang), y, rr*Mth.m_14031_(ang));
            KgFx.box(pose, buf, true, false, -0.05f,-0.02f,-0.08f, 0.05f,0.02f,0.08f, 0.4f,1f,0.4f, 0.8f*a);
            pose.m_85849_();
        }
    }

    // 142 — MOKU_CURA: chuva de partículas verdes subindo.
    private static void mokuCura(PoseStack pose, MultiBufferSource buf, float t, float a) {
        for (int i = 0; i < 28; i++) {
            // The particles are spread evenly by i/28 and all climb 2.4 per cycle of about 66.7
            // ticks; for example i = 14 at t = 20 gives u = 0.8, so the height is 1.92.
            float u = (i/28f + t*0.015f) % 1f;
            float ang = i*0.6f + t*0.13f;
            float rr = 0.9f + 0.25f*Mth.m_14031_(i);
            pose.m_85836_();
            pose.m_252880_(rr*Mth.m_14089_(ang), u*2.4f, rr*Mth.m_14031_(ang));
            // 57.2958 converts the radian angle to degrees for m_252977_.
            pose.m_252781_(Axis.f_252436_.m_252977_(-ang*57.2958f));
            pose.m_252781_(Axis.f_252403_.m_252977_(30 + i*7.0f));
            KgFx.box(pose, buf, true, false, -0.04f,-0.01f,-0.14f, 0.04f,0.01f,0.14f, 0.35f,1f,0.4f, 0.9f*a);
            pose.m_85849_();
        }
        // pétalas verdes no chão
        for (int k = 0; k < 8; k++) {
            float ang = k*(float) Math.PI/4 + t*0.02f;
            // The five points go from 0.2 out to 1.5 and back, passing 0.8 at ±0.25 rad on either
            // side, and the last point repeats the first so each petal is a closed outline; the
            // petals turn 0.02 rad per tick.
            float[][] ring = {{0.2f*Mth.m_14089_(ang),0.04f,0.2f*Mth.m_14031_(ang)},{0.8f*Mth.m_14089_(ang-0.25f),0.04f,0.8f*Mth.m_14031_(ang-0.25f)},
                    {1.5f*Mth.m_14089_(ang),0.04f,1.5f*Mth.m_14031_(ang)},{0.8f*Mth.m_14089_(ang+0.25f),0.04f,0.8f*Mth.m_14031_(ang+0.25f)},{0.2f*Mth.m_14089_(ang),0.04f,0.2f*Mth.m_14031_(ang)}};
            KgFx.strip(pose, buf, true, ring, 0.12f, 0, 1, 0, 1, 0, 0.4f, 1f, 0.45f, 0.6f*a);
        }
        KgFx.annulus(pose, buf, true, 0, 1.6f, 28, 0.03f, 0, TAU, 0.2f, 0.8f, 0.3f, 0.18f*a);
        pose.m_85836_(); pose.m_252880_(0, 1, 0);
        // A large faint shell one unit up surrounds the particles.
        KgFx.sphere(pose, buf, true, 1f, 8, 12, false, 0.3f, 1f, 0.4f, 0.07f*a); pose.m_85849_();
    }

    // 143 — HYO_ESPELHOS: espelhos de gelo em anéis, revelados em sequência.
    private static void hyoEspelhos(PoseStack pose, MultiBufferSource buf, float t, float area, float a) {
        KgFx.annulus(pose, buf, true, 0, area*1.05f, 36, 0.03f, 0, TAU, 0.6f, 0.85f, 1f, 0.16f*a);
        KgFx.annulus(pose, buf, true, area, area*1.05f, 36, 0.04f, 0, TAU, 0.9f, 0.97f, 1f, 0.7f*a);
        // Each row gives ring radius, mirror count, height, lean in degrees, half-height and
        // angular offset; the rings move inward and upward and lean more the closer they are to
        // the centre.
        float[][] decl = {{area*0.95f, 10, 2.0f, 15f, 1.8f, 0.0f}, {area*0.62f, 8, 3.7f, 42f, 1.5f, 0.4f}, {area*0.30f, 5, 4.9f, 70f, 1.1f, 0.2f}};
        for (int d = 0; d < 3; d++) {
            float rad = decl[d][0]; int n = (int) decl[d][1];
            float y = decl[d][2]; float lean = decl[d][3]; float h = decl[d][4]; float off = decl[d][5];
            for (int i = 0; i < n; i++) {
                // Ring d starts 5 ticks after the one before it, and within a ring each mirror
                // starts 0.6 ticks after the previous; it reaches full size 6 ticks after it
                // starts, so mirror 4 of ring 2 starts at t = 12.4.
                float w = Mth.m_14036_((t - d*5 - i*0.6f) / 6f, 0, 1);
                if (w <= 0) continue;
                float ang = i * TAU / n + off;
                pose.m_85836_();
                // The mirror rises from 0.4 of its row height to the full height as w goes to 1.
                pose.m_252880_(rad*Mth.m_14089_(ang), y*(0.4f + 0.6f*w), rad*Mth.m_14031_(ang));
                // The yaw comes from the same ang used for the position via Math.atan2, so each
                // mirror's facing follows its place on the ring.
                pose.m_252781_(Axis.f_252436_.m_252977_((float) Math.toDegrees(Math.atan2(-Mth.m_14089_(ang), -Mth.m_14031_(ang)))));
                pose.m_252781_(Axis.f_252529_.m_252977_(lean));
                // The width is fixed at 1.05 while the height grows with w.
                float hw = 1.05f, hh = h * w;
                KgFx.partC(pose, buf, a, ICE, -hw, -hh, -0.05f, hw, hh, 0.05f, 1f, true);
                // reflexo branco
                float[][] sh = {{-hw*0.6f, -hh*0.7f, 0.06f}, {hw*0.2f, hh*0.6f, 0.06f}};
                KgFx.strip(pose, buf, true, sh, 0.14f, 0, 1, 0, 0, 1, 1f, 1f, 1f, 0.4f*a);
                pose.m_85849_();
            }
        }
        // flocos
        Random r = new Random(1);
        // The seed-1 generator puts each flake in the same spot every frame, and y cycles 0..4
        // with a period of 20 ticks.
        for (int i = 0; i < 26; i++) {
            float ang = r.nextFloat()*TAU, rr = area*r.nextFloat();
            float y = (t*0.05f + r.nextFloat()) % 1f * 4f;
            pose.m_85836_(); pose.m_252880_(rr*Mth.m_14089_(ang), y, rr*Mth.m_14031_(ang));
            KgFx.box(pose, buf, true, false, -0.04f,-0.04f,-0.04f, 0.04f,0.04f,0.04f, 1f,1f,1f, 0.9f*a);
            pose.m_85849_();
        }
    }

    // 145 — HYO_ARMADURA: placas de gelo surgindo pelo corpo + pontas de gelo.
    private static void hyoArmadura(PoseStack pose, MultiBufferSource buf, float t, float a) {
        float w = Mth.m_14036_(t / 6f, 0, 1);
        // Scaling a by w fades in every piece below over the first 6 ticks.
        a *= w;
        // torso + ombreiras + braços com pontas
        KgFx.partC(pose, buf, a, ICE, -0.34f, 0.72f, -0.22f, 0.34f, 1.5f, 0.22f, 1f, true);
        // Only s = -1 and s = 1 are used, mirroring every side piece across x.
        for (int s = -1; s <= 1; s += 2) {
            KgFx.partC(pose, buf, a, ICE, s*0.3f, 1.35f, -0.26f, s*0.62f, 1.62f, 0.26f, 1f, true);
            pose.m_85836_();
            pose.m_252880_(s*0.5f, 1.62f, 0); pose.m_252781_(Axis.f_252403_.m_252977_(-s*20));
            KgFx.pyramid(pose, buf, 0.12f, 0.55f, ICE[0], ICE[1], ICE[2], 0.7f*a); pose.m_85849_();
            // antebraço + pontas nos dedos
            pose.m_85836_();
            pose.m_252880_(s*0.42f, 1.5f, 0.1f); pose.m_252781_(Axis.f_252403_.m_252977_(-s*45));
            KgFx.pyramid(pose, buf, 0.09f, 0.4f, ICE[0], ICE[1], ICE[2], 0.7f*a); pose.m_85849_();
            KgFx.partC(pose, buf, a, ICE, s*0.27f, 0.7f, -0.16f, s*0.58f, 1.0f, 0.16f, 1f, true);
            KgFx.partC(pose, buf, a, ICE, 0f, 0f, -0.18f, s*0.3f, 0.65f, 0.18f, 1f, true);
            pose.m_85836_(); pose.m_252880_(s*0.15f, 0.68f, 0.2f); pose.m_252781_(Axis.f_252529_.m_252977_(-90));
            KgFx.pyramid(pose, buf, 0.08f, 0.35f, ICE[0], ICE[1], ICE[2], 0.7f*a); pose.m_85849_();
        }
        // capacete com pontas
        KgFx.partC(pose, buf, a, ICE, -0.3f, 1.5f, -0.28f, 0.3f, 1.95f, 0.28f, 1f, true);
        // Three helmet spikes spaced 0.14 apart; the middle one (i == 1) is 0.1 taller.
        for (int i = 0; i < 3; i++) {
            pose.m_85836_(); pose.m_252880_((i-1)*0.14f, 1.95f, 0);
            KgFx.pyramid(pose, buf, 0.07f, 0.35f + (i==1?0.1f:0), ICE[0], ICE[1], ICE[2], 0.8f*a); pose.m_85849_();
        }
        // A faint shell of radius 1.2 surrounds the armour.
        KgFx.sphere(pose, buf, true, 1.2f, 8, 12, false, 0.6f, 0.85f, 1f, 0.05f*a);
    }

    // 147 — SHO_BARREIRA: paredão de cristais de ametista cravado no chão.
    private static void shoBarreira(PoseStack pose, MultiBufferSource buf, float t, float w, float h, float a) {
        Random r = new Random(8);
        // Crystal count grows with width; for example w = 4 gives 11 crystals.
        int n = (int)(w * 2f + 3);
        for (int i = 0; i < n; i++) {
            // Crystals span from -w/2 - 0.4 to w/2 + 0.4; with w = 4 that is -2.4 to 2.4 in steps
            // of 0.48.
            float x = -w/2 - 0.4f + i * (w + 0.8f) / (n-1);
            // Crystal i starts growing 0.5 ticks after the one before it and takes 8 ticks to
            // finish.
            float grow = Mth.m_14036_((t - i*0.5f) / 8f, 0, 1);
            // Each crystal makes five draws (height, depth offset, two tilts, radius) whether grow
            // is zero or not, so every crystal keeps the same shape while the wall grows.
            float ch = (1.4f + r.nextFloat() * h * 0.7f) * grow;
            pose.m_85836_();
            pose.m_252880_(x, 0, r.nextFloat()*0.5f - 0.25f);
            pose.m_252781_(Axis.f_252403_.m_252977_((r.nextFloat()-0.5f)*20));
            pose.m_252781_(Axis.f_252529_.m_252977_((r.nextFloat()-0.5f)*20));
            hexCrystal(pose, buf, ch, 0.22f + r.nextFloat()*0.18f, AM, a);
            pose.m_85849_();
        }
        KgFx.annulus(pose, buf, true, 0, 0.8f, 12, 0.03f, 0, TAU, 0.7f, 0.5f, 1f, 0.3f*a);
    }

    // 148 — SHO_CORPO: armadura + braços extras de cristal de ametista.
    private static void shoCorpo(PoseStack pose, MultiBufferSource buf, float t, float a) {
        float w = Mth.m_14036_(t / 6f, 0, 1);
        // The armour, extra arms and back crystals all fade in together over 6 ticks.
        a *= w;
        // braços extras em leque, 4 de cada lado
        for (int s = -1; s <= 1; s += 2) {
            // The shoulder translation wraps all four fan arms so each arm only adds its own
            // rotations.
            pose.m_85836_(); pose.m_252880_(s*0.45f, 1.5f, 0);
            for (int j = 0; j < 4; j++) {
                pose.m_85836_();
                // The fan tilts 25, 43, 61 and 79 degrees, with yaw 0 to 90 degrees and length
                // 0.55 to 0.85.
                pose.m_252781_(Axis.f_252403_.m_252977_(-s*(25 + j*18.0f)));
                pose.m_252781_(Axis.f_252436_.m_252977_(j*30f));
                hexCrystal(pose, buf, 0.55f + 0.1f*j, 0.08f, AM, a);
                pose.m_85849_();
            }
            pose.m_85849_();
            // braço principal reforçado
            pose.m_85836_(); pose.m_252880_(s*0.42f, 0.85f, 0); pose.m_252781_(Axis.f_252403_.m_252977_(-s*90));
            hexCrystal(pose, buf, 0.55f, 0.09f, AM, a); pose.m_85849_();
        }
        // 6 cristais pelas costas, em duas fileiras
        for (int i = 0; i < 6; i++) {
            pose.m_85836_();
            // i%3 - 1 gives columns at x = -0.2, 0, 0.2 and i/3 gives rows at y = 1.4 and 1.0,
            // each crystal tilted 7 degrees more than the previous one.
            pose.m_252880_((i%3 - 1)*0.2f, 1.4f - (i/3)*0.4f, -0.2f);
            pose.m_252781_(Axis.f_252529_.m_252977_(-100 + i*7.0f));
            hexCrystal(pose, buf, 0.6f, 0.08f, AM, a); pose.m_85849_();
        }
        // armadura de ametista
        KgFx.partC(pose, buf, a, AM, -0.3f, 0.72f, -0.18f, 0.3f, 1.45f, 0.18f, 1f, true);
        KgFx.sphere(pose, buf, true, 1.2f, 8, 12, false, 0.7f, 0.5f, 1f, 0.05f*a);
    }

    // 144 — YO_RIO: rio de lava se estendendo à frente.
    private static void yoRio(PoseStack pose, MultiBufferSource buf, float t, float w, float L, float a) {
        Random r = new Random(12);
        // The river reaches its full length L at t = 18.
        float reveal = L * Mth.m_14036_(t / 18f, 0, 1);
        // superfície da lava (ondulada)
        int n = (int)(reveal / 0.55f);
        for (int i = 0; i < n; i++) {
            // Segments start 0.4 out, so the river begins in front of the origin.
            float z = 0.4f + i * 0.55f;
            float wave = Mth.m_14031_(i * 1.7f + t*0.2f);
            float hw = w * (0.8f + 0.25f*wave);
            float sy = 0.22f + 0.1f*Mth.m_14031_(i*2.3f + t*0.3f);
            KgFx.box(pose, buf, true, false, -hw/2, 0, z, hw/2, sy, z + 0.55f, 1f, 0.32f, 0.04f, 0.55f*a);
            KgFx.box(pose, buf, false, true, -hw/2, 0, z, hw/2, sy*0.8f, z + 0.55f, 0.9f, 0.3f, 0.03f, 0.7f*a);
            // A dark crust strip sits on top of every other segment.
            if (i % 2 == 0)
                KgFx.box(pose, buf, false, true, -hw/4+0.1f*Mth.m_14031_(i), sy, z + 0.05f, hw/4, sy + 0.06f, z + 0.45f, 0.15f, 0.04f, 0.02f, 0.9f*a);
        }
        // bolhas estourando
        for (int i = 0; i < 12; i++) {
            // Bubble z is a fixed fraction of reveal, so the bubbles spread out as the river
            // lengthens instead of appearing one by one.
            float z = r.nextFloat() * reveal;
            float x = (r.nextFloat() - 0.5f) * w;
            // Bubbles rise from 0.3 to 1.1 and wrap every 1/0.09 ≈ 11 ticks.
            float y = 0.3f + ((t*0.09f + r.nextFloat()) % 1f) * 0.8f;
            spot(pose, buf, x, y, z, 0.09f, 1f, 0.6f, 0.15f, 0.9f*a);
        }
        // margens queimando
        float[][] mar1 = {{-w*0.75f, 0.05f, 0.2f}, {-w*0.75f, 0.05f, reveal}};
        float[][] mar2 = {{ w*0.75f, 0.05f, 0.2f}, { w*0.75f, 0.05f, reveal}};
        // Both banks lie at ±0.75w and run from 0.2 to the revealed length.
        KgFx.strip(pose, buf, true, mar1, 0.12f, 0, 1, 0, 1, 0, 1f, 0.3f, 0.05f, 0.35f*a);
        KgFx.strip(pose, buf, true, mar2, 0.12f, 0, 1, 0, 1, 0, 1f, 0.3f, 0.05f, 0.35f*a);
    }

    // 149 — YO_PELE: armadura de lava (placas rachadas + gotas).
    private static void yoPele(PoseStack pose, MultiBufferSource buf, float t, float a) {
        // A fixed seed keeps the cracks in place frame to frame.
        Random r = new Random(5);
        float w = Mth.m_14036_(t / 6f, 0, 1);
        a *= w;
        // Each row is a box {x0, y0, z0, x1, y1, z1}: torso, two arms, two legs and head.
        float[][] pl = {{-0.28f,0.72f,-0.17f,0.28f,1.48f,0.17f},{-0.57f,0.72f,-0.16f,-0.27f,1.46f,0.16f},
                {0.27f,0.72f,-0.16f,0.57f,1.46f,0.16f},{-0.26f,0f,-0.16f,0f,0.74f,0.16f},
                {0f,0f,-0.16f,0.26f,0.74f,0.16f},{-0.27f,1.48f,-0.27f,0.27f,2.03f,0.27f}};
        // Every plate is grown by 0.03 on each side, and the cracks are placed on these grown
        // faces so they sit on the surface.
        float inf = 0.03f;
        for (float[] s : pl) {
            KgFx.box(pose, buf, false, true, s[0]-inf,s[1]-inf,s[2]-inf,s[3]+inf,s[4]+inf,s[5]+inf, 0.2f,0.05f,0.03f, 0.88f*a);
            // Five crack pairs per plate, each using three draws: a vertical slit on the +z face
            // and a horizontal one on the -x face; 6 plates use 90 draws before the drops.
            for (int c = 0; c < 5; c++)
                    { float rx = s[0]+r.nextFloat()*(s[3]-s[0]), ry = s[1]+r.nextFloat()*(s[4]-s[1]);
                      KgFx.box(pose, buf, true, false, rx-0.02f,ry-0.12f,s[5]+inf, rx+0.02f,ry+0.12f,s[5]+inf+0.015f, 1f,0.45f,0.08f, 0.9f*a);
                      float rz = s[2]+r.nextFloat()*(s[5]-s[2]);
                      KgFx.box(pose, buf, true, false, s[0]-inf-0.015f,ry-0.02f,rz-0.1f, s[0]-inf,ry+0.02f,rz+0.1f, 1f,0.45f,0.08f, 0.9f*a); }
        }
        // aura e gotas caindo
        KgFx.sphere(pose, buf, true, 1.3f, 8, 12, false, 1f, 0.4f, 0.05f, 0.07f*a);
        for (int i = 0; i < 5; i++) {
            // Drops fall from 1.8 to 0.4 and wrap every 1/0.07 ≈ 14.3 ticks, staggered by 0.2 of a
            // cycle; for example i = 0 at t = 5 gives 1.8 - 0.35*1.4 = 1.31.
            float yy = 1.8f - ((t*0.07f + i*0.2f) % 1f) * 1.4f;
            spot(pose, buf, r.nextFloat()*0.8f - 0.4f, yy, 0.3f, 0.05f, 1f, 0.6f, 0.1f, 0.9f*a);
        }
    }

    // 150 — SENBON: agulha brilhante lançada.
    private static void senbon(PoseStack pose, MultiBufferSource buf, float t, float a) {
        // The outer push holds the spin of t*30 degrees, which applies to both the needle and the
        // trail.
        pose.m_85836_();
        pose.m_252781_(Axis.f_252403_.m_252977_(t*30f));
        // The inner push adds a 90-degree turn used only by the needle body and tip.
        pose.m_85836_(); pose.m_252781_(Axis.f_252529_.m_252977_(90));
        KgFx.tubeY(pose, buf, true, 1.2f, 0.045f, 0.035f, 1, 6, 0, 0.8f,0.95f,1f, 0.95f*a);
        KgFx.tubeY(pose, buf, true, 1.2f, 0.09f, 0.07f, 1, 6, 0, 0.55f,0.85f,1f, 0.3f*a);
        // The tip is moved 1.2 along local y, matching the 1.2 passed to both tubeY calls, so it
        // caps the end of the shaft.
        pose.m_252880_(0, 1.2f, 0); KgFx.pyramid(pose, buf, 0.05f, 0.35f, 0.9f,1f,1f, 0.95f*a); pose.m_85849_();
        // Six trail spots spaced 0.15 apart behind the needle shrink from 0.04 down to about
        // 0.011.
        for (int i = 0; i < 6; i++)
            spot(pose, buf, 0, 0, -0.15f - i*0.15f, 0.04f * (1 - i/7f), 0.8f,0.95f,1f, 0.5f*a);
        pose.m_85849_();
    }

    // 151 — LANCA: lança de cristal girando.
    private static void lanca(PoseStack pose, MultiBufferSource buf, float t, float a) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252403_.m_252977_(t*20f));
        pose.m_85836_(); pose.m_252781_(Axis.f_252529_.m_252977_(90));
        hexCrystal(pose, buf, 1.7f, 0.13f, AM, a);
        pose.m_85849_();
        // The trail is drawn after the inner pop, so it follows the spin but not the 90-degree
        // turn; sizes go from 0.05 down to about 0.014 with a spacing of 0.18.
        for (int i = 0; i < 6; i++)
            spot(pose, buf, 0, 0, -0.2f - i*0.18f, 0.05f*(1 - i/7f), 0.8f,0.6f,1f, 0.5f*a);
        pose.m_85849_();
    }

    // 152 — BOLA DE LAVA: esfera girando com filetes de lava na superfície.
    private static void bolaLava(PoseStack pose, MultiBufferSource buf, float t, float S, float a) {
        // A fixed seed gives each streak the same start point on every frame.
        Random r = new Random(6);
        pose.m_85836_();
        // The two rotations at 20 and 12 degrees per tick turn the core and the streaks together;
        // the glow and the drips are drawn after the pop and do not turn.
        pose.m_252781_(Axis.f_252436_.m_252977_(t*20f));
        pose.m_252781_(Axis.f_252529_.m_252977_(t*12f));
        KgFx.sphere(pose, buf, false, S*0.5f, 8, 14, false, 0.22f, 0.06f, 0.03f, a);
        for (int i = 0; i < 12; i++) {
            float th = r.nextFloat()*TAU, ph = r.nextFloat()*3f;
            float[][] f = new float[9][3];
            for (int k = 0; k < 9; k++) {
                float u = k/8f;
                // Each streak sweeps 1.3 in pp and 0.9*Mth.m_14031_(i+1) in tt from its random
                // start, so each streak has its own sweep.
                float pp = ph + u*1.3f, tt = th + u*0.9f*Mth.m_14031_(i+1);
                f[k][0] = S*0.51f*Mth.m_14031_(pp)*Mth.m_14089_(tt);
                f[k][1] = S*0.51f*Mth.m_14089_(pp);
                f[k][2] = S*0.51f*Mth.m_14031_(pp)*Mth.m_14031_(tt);
            }
            // Streak width grows with size: 0.07S + 0.03.
            KgFx.strip(pose, buf, true, f, 0.07f*S + 0.03f, 0, 1, 0, 1, 0.3f, 1f, 0.55f, 0.1f, 0.95f*a);
        }
        pose.m_85849_();
        // brilho em volta
        KgFx.sphere(pose, buf, true, S*0.6f, 8, 12, false, 1f, 0.4f, 0.05f, 0.22f*a);
        // Two glow shells at 0.6S and 0.78S, the outer one fainter.
        KgFx.sphere(pose, buf, true, S*0.78f, 8, 12, false, 1f, 0.35f, 0.05f, 0.08f*a);
        // respingos escorrendo
        for (int i = 0; i < 7; i++) {
            // Drips step 0.1 down and back from -0.35 to about -1.38, with size and alpha both
            // scaled by (1 - u), so the last drip is one seventh of the first.
            float u = i/7f;
            spot(pose, buf, Mth.m_14031_(i*2f)*0.1f, -0.1f*i, -0.35f - u*1.2f, 0.12f*(1 - u), 1f,0.5f,0.1f, 0.8f*(1-u)*a);
        }
    }
}
