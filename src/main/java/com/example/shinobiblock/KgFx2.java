/*
 * Draws the animated geometry for eight jutsu effects, picked by an integer code from 130 to 137.
 * render reads size and length from the orb entity and hands them, along with age and fade, to one
 * private routine per kind. Each routine builds its shapes with KgFx helpers and with discXY,
 * which turns an annulus by 90 degrees so it lies in a different plane. Every m_85836_ is paired
 * with an m_85849_ before the routine returns, so later shapes start from the caller's pose. Age
 * drives motion and growth, and every alpha is scaled by fade.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;

/** Jutsus técnicos: Sharingan, Tsukuyomi, Tengai, Kotoamatsukami,
 *  Bansho Tenin, Prisión, Puño y Serpiente. */
public class KgFx2 {
    /**
     * One full turn in radians, passed as the end angle so each annulus closes into a full ring.
     */
    private static final float TAU = (float) (Math.PI * 2);

    /**
     * A kind outside 130..137 matches no case and draws nothing; S comes from getSize and h from
     * getLen, and each routine takes only the values it needs.
     */
    public static void render(int kind, JutsuOrbEntity e, PoseStack ps, MultiBufferSource b,
                              float age, float prog, float fade) {
        float S = e.getSize(), h = e.getLen();
        switch (kind) {
            case 130: sharingan(ps, b, age, S, h, fade); break;
            case 131: tsukuyomi(ps, b, age, S, fade); break;
            case 132: tengai(ps, b, age, S, fade); break;
            case 133: koto(ps, b, age, S, h, fade); break;
            case 134: bansho(ps, b, age, S, fade); break;
            case 135: prison(ps, b, age, S, h, fade); break;
            case 136: fist(ps, b, age, fade); break;
            case 137: snake(ps, b, age, fade); break;
        }
    }

    /** Anillo/disco en el plano XY (annulus rotado 90° sobre X). */
    private static void discXY(PoseStack ps, MultiBufferSource b, boolean add, float r, float z, int seg,
                               float r0, float cr, float cg, float cb, float a) {
        // The push/pop pair keeps the 90 degree turn local, so callers can stack discXY calls
        // without compounding rotations; r0 of 0 gives a filled disc, a positive r0 a ring from r0
        // to r.
        ps.m_85836_();
        ps.m_252781_(Axis.f_252529_.m_252977_(90));
        KgFx.annulus(ps, b, add, r0, r, seg, z, 0, TAU, cr, cg, cb, a);
        ps.m_85849_();
    }

    /** Sharingan: ojo rojo que se abre, pupila oscura, 3 tomoe rotando y rayos rojos. */
    private static void sharingan(PoseStack ps, MultiBufferSource b, float age, float S, float h, float fade) {
        // t is used in degrees: the glow turns by -0.3t and each tomoe's base angle is k*120+t, so
        // at age 10 the tomoe have advanced 70 degrees.
        float t = age * 7.0f;
        // The eye opens over the first 4 units of age: at age 2, open is 0.5 and every radius
        // below is halved; from age 4 on it stays at full size.
        float open = Mth.m_14036_(age / 4.0f, 0f, 1f);
        S *= open;
        ps.m_85836_();
        ps.m_252880_(0, h, 0);
        // resplandor rojo exterior
        ps.m_85836_();
        ps.m_252781_(Axis.f_252403_.m_252977_(-t * 0.3f));
        discXY(ps, b, true, S * 1.25f, 0, 36, 0, 0.9f, 0.10f, 0.15f, 0.10f * fade);
        // iris rojo con anillo oscuro
        discXY(ps, b, false, S, 0, 36, 0, 0.30f, 0.010f, 0.030f, 1.0f * fade);
        // The small z steps (0.02, 0.04, 0.06, 0.07) stack the coplanar discs in a fixed order so
        // each layer draws above the one before it.
        discXY(ps, b, true, S * 0.97f, 0.02f, 36, 0, 0.95f, 0.08f, 0.12f, 0.55f * fade);
        // anillo oscuro de la pupila
        float pr = S * 0.72f;
        // Only the band from 0.72S to 0.78S is dark, leaving the red iris visible inside it, where
        // the tomoe sit at about 0.5S.
        discXY(ps, b, false, S * 0.78f, 0.04f, 36, pr, 0.02f, 0, 0, 1.0f * fade);
        // 3 tomoe rotando (comas oscuras alrededor de la pupila)
        for (int k = 0; k < 3; k++) {
            // Three tomoe 120 degrees apart; each is 7 discs trailing back 0.17 rad per step to
            // form a comma tail.
            float base = (float) Math.toRadians(k * 120 + t);
            for (int i = 0; i < 7; i++) {
                float a = base - i * 0.17f;
                // The head disc sits at 0.5S with radius 0.17S; by the last disc the radius factor
                // is (1-6/7.5)^0.9, about 0.235, so the tail tip is about 0.04S, and its ring
                // radius drops by a fixed 0.012 per step, independent of S.
                float rr = S * 0.5f - i * 0.012f;
                float tr = S * 0.17f * (float) Math.pow(1 - i / 7.5f, 0.9);
                ps.m_85836_();
                ps.m_252880_(rr * Mth.m_14089_(a), rr * Mth.m_14031_(a), 0.06f);
                discXY(ps, b, false, tr, 0, 12, 0, 0, 0, 0, fade);
                ps.m_85849_();
            }
        }
        // punto central
        discXY(ps, b, false, S * 0.20f, 0.07f, 24, 0, 0, 0, 0, fade);
        // aura roja
        discXY(ps, b, true, S * 1.06f, 0.03f, 36, S * 1.00f, 1.0f, 0.20f, 0.25f, 0.50f * fade);
        ps.m_85849_();
        // rayos rojos radiales
        for (int k = 0; k < 10; k++) {
            // Ten rays at 0.628 rad steps cover nearly a full circle, and the whole set drifts
            // 0.05 rad per unit of age.
            float an = k * 0.628f + age * 0.05f;
            float x = Mth.m_14089_(an), z = Mth.m_14031_(an);
            // Each ray runs from 1.1S to 1.7S, just outside the aura's 1.06S edge.
            float[][] pts = {{S * 1.1f * x, S * 1.1f * z, 0}, {S * 1.7f * x, S * 1.7f * z, 0}};
            KgFx.strip(ps, b, true, pts, 0.06f, 0.0f, 1, 0.0f, 0, 1, 1.0f, 0.25f, 0.30f, 0.45f * fade);
        }
        ps.m_85849_();
    }

    /** Tsukuyomi: luna roja con anillos, tomoe girando y espirales oscuras que crecen. */
    private static void tsukuyomi(PoseStack ps, MultiBufferSource b, float age, float R, float fade) {
        // The moon rises and the floor effects widen over the first 8 units of age.
        float grow = Mth.m_14036_(age / 8.0f, 0f, 1f);
        ps.m_85836_();
        // At full growth the moon centre sits 7.5 above the origin.
        ps.m_252880_(0, 7.5f * grow, -1.5f); // luna elevada, algo desplazada hacia -z
        // resplandor y disco lunar rojo
        discXY(ps, b, true, 2.6f, -0.03f, 40, 0, 0.95f, 0.05f, 0.08f, 0.18f * fade);
        discXY(ps, b, false, 2.3f, 0, 40, 0, 0.7f, 0.02f, 0.05f, 1.0f * fade);
        discXY(ps, b, true, 2.3f, 0.02f, 40, 0, 1.0f, 0.20f, 0.20f, 0.30f * fade);
        // anillos concéntricos oscuros sobre la luna
        float[][] rg = {{0.3f, 0.42f}, {0.75f, 0.9f}, {1.2f, 1.32f}, {1.7f, 1.8f}};
        for (int k = 0; k < 4; k++) {
            discXY(ps, b, false, rg[k][1], 0.03f + 0.001f * k, 40, rg[k][0], 0, 0, 0, 0.9f * fade);
        }
        // tomoe diminutos internos girando
        for (int k = 0; k < 3; k++) {
            // Three tomoe spaced 2.094 rad, about a third of a turn, on a circle of radius 1
            // around the moon centre.
            float an = age * 0.04f + k * 2.094f;
            ps.m_85836_();
            ps.m_252880_(Mth.m_14089_(an), Mth.m_14031_(an), 0.05f);
            discXY(ps, b, false, 0.28f, 0, 14, 0, 0, 0, 0, fade);
            ps.m_85849_();
        }
        ps.m_85849_();
        // disco oscuro y anillo rojo alrededor
        KgFx.annulus(ps, b, false, 0, R * 1.2f * grow, 36, 0.02f, 0, TAU, 0.4f, 0, 0.03f, 0.55f * fade);
        KgFx.annulus(ps, b, true, R * 0.8f * grow, R * 1.2f * grow, 36, 0.03f, 0, TAU, 1, 0.1f, 0.15f, 0.35f * fade);
        // espirales oscuras que suben girando, con brillo rojo
        for (int s = 0; s < 9; s++) {
            // Nine spirals of 26 points each; f runs from 0 at the base to 1 at the top.
            float[][] pts = new float[26][3];
            for (int i = 0; i < 26; i++) {
                float f = i / 25.0f;
                // The radius shrinks to half of its starting value along each spiral, scaled by a
                // per-spiral factor from m_14031_(s) so the spirals differ in width.
                float r = R * (1 - 0.5f * f) * (0.8f + 0.2f * Mth.m_14031_(s));
                // Each spiral winds 5 rad from base to top, starts 0.7 rad after the previous one
                // and turns 0.12 rad per unit of age.
                float a = s * 0.7f + f * 5.0f + age * 0.12f;
                pts[i][0] = r * Mth.m_14089_(a);
                pts[i][1] = f * 5.5f * grow;
                pts[i][2] = r * Mth.m_14031_(a);
            }
            // The same points are drawn twice: a thin dark non-additive core of width 0.05, then a
            // wider additive red glow of width 0.08.
            KgFx.strip(ps, b, false, pts, 0.05f, 0.5f, 1, 0, 1, 0, 0.02f, 0, 0.02f, 0.92f * fade);
            KgFx.strip(ps, b, true, pts, 0.08f, 0, 1, 0, 1, 0, 1, 0.15f, 0.2f, 0.4f * fade);
        }
    }

    /** Tengai Shinsei: meteorito que desciende con estela y, tras el impacto, explosión con escombros. */
    private static void tengai(PoseStack ps, MultiBufferSource b, float age, float S, float fade) {
        // APPR is the length of the descent phase and XP the length of the explosion phase, both
        // in units of age.
        float APPR=46f, XP=10f;
        // The fixed seed regenerates the same chunk, crack and debris layout every frame, so they
        // do not jump between frames.
        Random r = new Random(9);
        if (age < APPR) {
            float q = Math.min(1f, age / APPR), iq = 1f - q;
            // descends from (-12,+34) toward the origin in local coords
            float py = 34f*(float)Math.pow(iq,1.6), px = -12f*(float)Math.pow(iq,1.6);
            float cr = S*0.85f;
            // direction of travel, used to orient the trail
            float spQ = (float)Math.pow(Math.max(iq,0.001f),0.6);
            // These are the derivatives of px and py with respect to age: 34*1.6=54.4 and
            // 12*1.6=19.2. The 0.001 floor keeps the speed nonzero, so the normalisation of the
            // trail below never divides by zero.
            float vx = 19.2f*spQ/APPR, vy = -54.4f*spQ/APPR;
            // The centre is lifted by cr above the path point, so the path traces the body's lower
            // edge.
            ps.m_85836_(); ps.m_252880_(px, py+cr, 0);
            // rocky chunks over the surface
            for (int i=0;i<30;i++){
                // Taking acos of a uniform value in -1..1 gives polar angles that spread the
                // chunks evenly over the sphere rather than bunching them at the poles.
                float th = (float)(r.nextDouble()*Math.PI*2), ph = (float)Math.acos(r.nextDouble()*2-1);
                float rr = cr*(0.75f+0.25f*(float)r.nextDouble());
                float s = 0.25f + (float)r.nextDouble()*0.50f;
                float gc = 0.16f + (float)r.nextDouble()*0.12f;
                ps.m_85836_(); ps.m_252880_(rr*Mth.m_14031_(ph)*Mth.m_14089_(th), rr*Mth.m_14089_(ph), rr*Mth.m_14031_(ph)*Mth.m_14031_(th));
                ps.m_252781_(Axis.f_252436_.m_252977_(i*30f));
                ps.m_252781_(Axis.f_252529_.m_252977_(i*17f));
                KgFx.box(ps, b, false, true, -s,-s,-s, s,s,s, gc*1.3f, gc*0.8f, gc*0.6f, fade);
                ps.m_85849_();
            }
            // planet body
            KgFx.sphere(ps, b, false, cr*0.90f, 8, 12, false, 0.12f, 0.05f, 0.04f, fade);
            // glowing cracks over the surface
            for (int i=0;i<8;i++){
                // Each crack starts at a random point and its 10 points advance 1 rad in a and 0.7
                // rad in bb, drawn at 1.02cr so they sit just above the body.
                float th = (float)(r.nextDouble()*Math.PI*2), ph = (float)(r.nextDouble()*3.0);
                float[][] pts = new float[10][3];
                for (int k=0;k<10;k++){ float qq=k/9f; float a=ph+qq, bb=th+qq*0.7f;
                    pts[k] = new float[]{cr*1.02f*Mth.m_14031_(a)*Mth.m_14089_(bb), cr*1.02f*Mth.m_14089_(a), cr*1.02f*Mth.m_14031_(a)*Mth.m_14031_(bb)};}
                KgFx.strip(ps, b, true, pts, 0.12f, 0f, 1, 0f, 1, 0.3f, 1f, 0.5f, 0.1f, 0.9f*fade);
            }
            // Three additive shells, each larger and half as opaque as the last (0.20, 0.10,
            // 0.05), form the glow.
            KgFx.sphere(ps, b, true, cr*1.25f, 8, 14, false, 1f, 0.45f, 0.10f, 0.20f*fade);
            KgFx.sphere(ps, b, true, cr*1.55f, 8, 14, false, 1f, 0.45f, 0.10f, 0.10f*fade);
            KgFx.sphere(ps, b, true, cr*1.90f, 8, 14, false, 1f, 0.45f, 0.10f, 0.05f*fade);
            // Speed trail opposite to travel direction
            { float ti=vx*vx+vy*vy; float tx=-vx/(float)Math.sqrt(ti), ty=-vy/(float)Math.sqrt(ti);
              ps.m_85836_(); ps.m_252781_(Axis.f_252403_.m_252977_((float)Math.toDegrees(Math.atan2(-tx,ty))));
              KgFx.tubeY(ps, b, true, 14f, cr*1.05f, 0, 6, 12, 3f, 1, 0.5f, 0.1f, 0.22f*fade);
              KgFx.tubeY(ps, b, true, 11f, cr*0.65f, 0, 6, 10, -2f, 1, 0.85f, 0.4f, 0.28f*fade);
              ps.m_85849_(); }
            ps.m_85849_();
            // Impact marker at the origin; the outer ring's alpha scales with q, so it brightens
            // as the body nears the ground.
            KgFx.annulus(ps, b, true, 0, S*2.2f, 32, 0.03f, 0, TAU, 1,0.4f,0.1f, 0.10f*fade);
            KgFx.annulus(ps, b, true, S*2.1f, S*2.3f, 32, 0.04f, 0, TAU, 1,0.5f,0.1f, 0.5f*q*fade);
        } else {
            // XP: expand + crater
            float u = Mth.m_14036_((age - APPR) / XP, 0f, 1f);
            float exR = 2.0f + 9.0f*u;
            float a = 1f-u;
            // The 0.05 term keeps the outer sphere faintly visible even when a reaches 0.
            KgFx.sphere(ps, b, true, exR,       10, 18, false, 1.0f, 0.55f, 0.15f, (0.35f*a + 0.05f)*fade);
            KgFx.sphere(ps, b, true, exR*0.75f,  8, 14, false, 1.0f, 0.85f, 0.50f, 0.45f*a*fade);
            // Three shock rings at 1.1, 1.6 and 2.1 times exR, each 0.5 wide, fading with a.
            float[] rr = {exR*1.1f, exR*1.6f, exR*2.1f};
            for (int k=0;k<3;k++) KgFx.annulus(ps, b, true, rr[k]-0.5f, rr[k], 36, 0.05f+0.01f*k, 0, TAU, 1,0.6f,0.2f, 0.6f*a*fade);
            // debris
            for (int i=0;i<22;i++){
                float th = (float)(r.nextDouble()*Math.PI*2);
                float rd = exR*(0.4f+0.8f*(float)r.nextDouble());
                // Debris height scales with exR but is cut by up to 20% as u nears 1.
                float hy = exR*(0.3f+(float)r.nextDouble())*(1-u*0.2f);
                float s = 0.2f + (float)r.nextDouble()*0.35f;
                ps.m_85836_(); ps.m_252880_(rd*Mth.m_14089_(th), hy, rd*Mth.m_14031_(th));
                ps.m_252781_(Axis.f_252436_.m_252977_(i*40f));
                ps.m_252781_(Axis.f_252529_.m_252977_(i*20f));
                KgFx.box(ps, b, false, true, -s,-s,-s, s,s,s, 0.25f,0.15f,0.12f, fade);
                ps.m_85849_();
            }
            // The dark scorch disc keeps a constant 0.8 alpha and does not fade with u.
            KgFx.annulus(ps, b, false, 0, exR*1.2f, 32, 0.03f, 0, TAU, 0.1f,0.05f,0.04f, 0.8f*fade);
        }
    }

    /** Kotoamatsukami: disco oscuro con anillos dorados, rayos dorados girando, núcleo y ondas. */
    private static void koto(PoseStack ps, MultiBufferSource b, float age, float S, float h, float fade) {
        // Rotation of the golden rays in degrees, 2 per unit of age.
        float sp = age * 2.0f;
        // Like the Sharingan, the disc opens over the first 4 units of age.
        float open = Mth.m_14036_(age / 4.0f, 0f, 1f);
        S *= open;
        ps.m_85836_();
        ps.m_252880_(0, h, 0);
        // resplandor dorado y disco oscuro
        discXY(ps, b, true, S * 1.5f, -0.02f, 40, 0, 1.0f, 0.9f, 0.5f, 0.10f * fade);
        discXY(ps, b, false, S, 0, 40, 0, 0.15f, 0.10f, 0.02f, 0.9f * fade);
        // anillos dorados concéntricos
        float[][] rg = {{0.95f, 1.0f}, {0.75f, 0.80f}, {0.5f, 0.54f}, {0.28f, 0.32f}};
        for (int k = 0; k < 4; k++)
            discXY(ps, b, true, S * rg[k][1], 0.02f, 44, S * rg[k][0], 1.0f, 0.9f, 0.55f, 0.9f * fade);
        // 8 rayos dorados curvados girando
        ps.m_85836_();
        ps.m_252781_(Axis.f_252403_.m_252977_(sp));
        for (int k = 0; k < 8; k++) {
            // Eight rays a quarter pi apart; the middle point is shifted 0.12 rad ahead of the
            // ends, which bends each ray.
            float an = k * (float) Math.PI / 4;
            float[][] pts = {{S * 0.3f * Mth.m_14089_(an), S * 0.3f * Mth.m_14031_(an), 0.04f},
                             {S * 0.62f * Mth.m_14089_(an + 0.12f), S * 0.62f * Mth.m_14031_(an + 0.12f), 0.04f},
                             {S * 0.95f * Mth.m_14089_(an), S * 0.95f * Mth.m_14031_(an), 0.04f}};
            KgFx.strip(ps, b, true, pts, 0.18f, 0, 1, 0, 0, 1, 1.0f, 0.95f, 0.7f, 0.85f * fade);
        }
        ps.m_85849_();
        // núcleo brillante
        discXY(ps, b, true, S * 0.16f, 0.05f, 20, 0, 1, 1, 1, fade);
        // ondas que se expanden y se desvanecen
        for (int w = 0; w < 3; w++) {
            // Each wave's phase wraps from 0 to 1, and the three waves sit a third of a cycle
            // apart. At age 5, wave 0 has phase 0.4, radius 1.88S and alpha 0.3 times fade.
            float ph = (age * 0.08f + w / 3f) % 1f;
            float wr = S * (1f + ph * 2.2f);
            discXY(ps, b, true, wr, -0.03f, 40, wr - 0.08f, 1, 0.92f, 0.6f, 0.5f * (1 - ph) * fade);
        }
        ps.m_85849_();
    }

    /** Bansho Tenin: muchos rayos finos en espiral hacia un núcleo negro, con anillos que se contraen. */
    private static void bansho(PoseStack ps, MultiBufferSource b, float age, float R, float fade) {
        // Every shape below is offset by (0, 1.4, 1.3) from the entity origin.
        ps.m_85836_();
        ps.m_252880_(0, 1.4f, 1.3f); // elevated and moved forward
        int rays = 22, rings = 20;
        for (int i = 0; i < rays; i++) {
            // Steps of 0.2618*1.09, about 0.285 rad, so the 22 rays span just under a full circle
            // and their spacing does not line up with whole fractions of a turn.
            float ang = i * 0.2618f * 1.09f; // ligeramente desparejo
            float[][] pts = new float[rings][3];
            for (int j = 0; j < rings; j++) {
                float f = j / (float) (rings - 1);
                // Along a ray the radius falls from R+0.35 at the outer end to 0.35 at the core,
                // just inside the core halo of radius 0.5.
                float r = R * (1 - f) + 0.35f;
                // The twist term (R - r)*0.3 grows as r shrinks, so rays curl more near the core;
                // y is scaled by 0.9, which slightly flattens the pattern.
                float a = ang + (R - r) * 0.3f + age * 0.10f;
                pts[j] = new float[]{r * Mth.m_14089_(a), r * Mth.m_14031_(a) * 0.9f, 0};
            }
            KgFx.strip(ps, b, true, pts, 0.02f, 0, 1, 0, 0, 1, 0.85f, 0.82f, 1.0f, 0.6f * fade);
        }
        // anillos que se contraen hacia el núcleo
        for (int k = 0; k < 3; k++) {
            // Each ring's phase wraps, so its radius shrinks from R+0.4 toward 0.4, then jumps
            // back out; the three rings are a third of a cycle apart.
            float r = R * (1 - ((age * 0.07f + k / 3f) % 1f)) + 0.4f;
            discXY(ps, b, true, r, 0, 36, r - 0.07f, 0.8f, 0.75f, 1.0f, 0.5f * fade);
        }
        // núcleo negro con halo violeta
        KgFx.sphere(ps, b, false, 0.42f, 8, 12, false, 0.0f, 0.0f, 0.0f, fade);
        KgFx.sphere(ps, b, true, 0.5f, 8, 12, false, 0.7f, 0.6f, 1.0f, 0.25f * fade);
        ps.m_85849_();
    }

    /** Prisión espacial: jaula violeta que crece, aro girando encima y cubitos orbitando. */
    private static void prison(PoseStack ps, MultiBufferSource b, float age, float s, float H, float fade) {
        // palette
        float PUr = 0.6f, PUg = 0.3f, PUb = 1.0f;
        // e is the edge bar thickness; the far-side bars start at s-e so the whole frame stays
        // within -s..s.
        float e = 0.05f;
        // The cage height grows from zero to the full length H over the first 5 units of age.
        float grow = Mth.m_14036_(age / 5.0f, 0f, 1f);
        H *= grow;
        float al = 0.85f * fade;
        // wireframe cube box: 12 edges
        for (int yi = 0; yi < 2; yi++) {
            float y = yi == 0 ? 0 : H - e;
            for (int zi = 0; zi < 2; zi++) {
                float z = zi == 0 ? -s : s - e;
                KgFx.box(ps, b, true, false, -s, y, z, s, y + e, z + e, PUr, PUg, PUb, al);
            }
            for (int xi = 0; xi < 2; xi++) {
                float x = xi == 0 ? -s : s - e;
                KgFx.box(ps, b, true, false, x, y, -s, x + e, y + e, s, PUr, PUg, PUb, al);
            }
        }
        for (int xi = 0; xi < 2; xi++) { float x = xi==0?-s:s-e;
            for (int zi = 0; zi < 2; zi++) { float z = zi==0?-s:s-e;
                KgFx.box(ps, b, true, false, x, 0, z, x+e, H, z+e, PUr, PUg, PUb, al); } }
        // TRANSLUCENT PURPLE GLASS (thin boxes)
        float f = 0.12f * fade;
        KgFx.box(ps, b, true, false, -s, 0, -s, s, H, -s+0.02f, PUr, PUg, PUb, f);
        KgFx.box(ps, b, true, false, -s, 0, s-0.02f, s, H, s, PUr, PUg, PUb, f);
        KgFx.box(ps, b, true, false, -s, 0, -s, -s+0.02f, H, s, PUr, PUg, PUb, f);
        KgFx.box(ps, b, true, false, s-0.02f, 0, -s, s, H, s, PUr, PUg, PUb, f);
        KgFx.box(ps, b, true, false, -s, H-0.02f, -s, s, H, s, PUr, PUg, PUb, 0.10f*fade);
        // horizontal bars on the front and back faces
        for (int i=1;i<4;i++){ float yy=H*i/4f;
            KgFx.box(ps, b, true, false, -s, yy, -s, s, yy+0.025f, -s+0.025f, PUr, PUg, PUb, 0.4f*fade);
            KgFx.box(ps, b, true, false, -s, yy, s-0.025f, s, yy+0.025f, s, PUr, PUg, PUb, 0.4f*fade);
        }
        // rotating ring above the cage
        ps.m_85836_(); ps.m_252880_(0, H + 0.4f, 0);
        ps.m_252781_(Axis.f_252436_.m_252977_(age * 6));
        KgFx.tubeY(ps, b, true, 0.12f, s*1.15f, s*1.15f, 1, 6, 0, PUr, PUg, PUb, 0.8f*fade);
        ps.m_85849_();
        // small cubes orbiting and rising around the cage
        for (int i = 0; i < 6; i++) {
            // Six cubes 1.047 rad apart orbit at 1.5s; each height wraps from 0.4 to 2.0, offset
            // by 0.37 of a cycle per cube so they do not rise together.
            float an = age * 0.1f + i * 1.047f;
            ps.m_85836_(); ps.m_252880_((1.5f*s)*Mth.m_14089_(an), 0.4f + 1.6f*((i*0.37f + age*0.02f) % 1f), (1.5f*s)*Mth.m_14031_(an));
            ps.m_252781_(Axis.f_252436_.m_252977_(age * 5));
            ps.m_252781_(Axis.f_252529_.m_252977_(age * 3));
            KgFx.box(ps, b, true, false, -0.1f,-0.1f,-0.1f, 0.1f,0.1f,0.1f, PUr, PUg, PUb, 0.7f*fade);
            ps.m_85849_();
        }
    }

    /**
     * The orange colour shared by every fist part.
     */
    private static final float[] OR = {1f, 0.55f, 0.15f};

    /** Puño: puño volando + onda de choque radial. */
    private static void fist(PoseStack ps, MultiBufferSource b, float age, float fade) {
        // fist advancing along +z
        if (age < 6f) {
            // The fist travels from z = -3 at age 0 to about 2.4 just before age 6, then stops
            // being drawn.
            float z = -3f + age * 0.9f;
            ps.m_85836_(); ps.m_252880_(0, 0, z);
            KgFx.partC(ps, b, fade, OR, -0.6f,-0.5f,-0.6f, 0.6f,0.6f,0.6f, 1, true); // palm
            for (int k=0;k<4;k++) KgFx.partC(ps, b, fade, OR, -0.6f+k*0.3f,-0.35f,0.6f, -0.4f+k*0.3f,0.55f,1, 1, true); // fingers
            KgFx.partC(ps, b, fade, OR, -0.3f,-0.2f,-1.0f, 0.3f,0.3f,-0.6f, 1, true); // thumb
            ps.m_85849_();
        }
        // radial shockwave + ring at the hit
        float bu = Mth.m_14036_((age - 3f) / 7f, 0f, 1f);
        if (age >= 3f) {
            ps.m_85836_(); ps.m_252880_(0, 0, 0.4f);
            for (int k = 0; k < 14; k++) {
                // Fourteen spokes 0.449 rad apart cover about a full circle; their inner ends move
                // from 0.4 to 0.8 and their outer ends from 0.8 to 2.6 as bu goes from 0 to 1.
                float an = k * 0.449f;
                float r0 = 0.4f + 0.4f * bu, r1 = 0.8f + 1.8f * bu;
                float[][] pts = {{r0 * Mth.m_14089_(an), r0 * Mth.m_14031_(an), 0}, {r1 * Mth.m_14089_(an), r1 * Mth.m_14031_(an), 0}};
                // Odd spokes are 0.18 wide and even spokes 0.1, and all of them fade to zero alpha
                // as bu reaches 1.
                KgFx.strip(ps, b, true, pts, 0.1f + 0.08f * (k % 2), 0, 1, 0, 0, 1, 1, 0.7f, 0.2f, 0.7f * (1 - bu) * fade);
            }
            // The ring stays 0.2 wide while its outer radius grows from 0.6 to 2.4.
            float rr = 0.6f + 1.8f * bu;
            discXY(ps, b, true, rr, 0, 32, rr - 0.2f, 1, 0.6f, 0.2f, 0.5f * (1 - bu) * fade);
            ps.m_85849_();
        }
    }

    /** Serpiente: víbora blanca animada de segmentos ondulantes. */
    private static void snake(PoseStack ps, MultiBufferSource b, float age, float fade) {
        int SEG = 16;
        // body slithers laterally, segments trail towards -z
        float bodyCol = 0.9f;
        for (int i = 0; i < SEG; i++) {
            // The sway phase lags 0.6 per segment, so a wave travels down the body instead of the
            // whole snake swinging at once.
            float sx = Mth.m_14031_(age * 0.9f - i * 0.6f) * 0.28f;
            // Segments are 0.32 apart, so the tail segment sits at z = -4.8.
            float z = -(i) * 0.32f;
            // The radius tapers linearly from 0.14 at segment 0 to 0.077 at the last segment.
            float r = 0.14f * (1 - 0.45f * i / (SEG - 1));
            ps.m_85836_(); ps.m_252880_(sx, 0, z);
            KgFx.sphere(ps, b, false, r, 5, 8, false, 0.95f * bodyCol, 0.95f * bodyCol, 0.9f * bodyCol, fade);
            // soft bluish glow
            KgFx.sphere(ps, b, true, r * 1.3f, 4, 6, false, 0.8f, 0.9f, 1.0f, 0.18f * fade);
            ps.m_85849_();
        }
        // head at front + eyes, fangs and tongue
        ps.m_85836_(); ps.m_252880_(Mth.m_14031_(age * 0.9f) * 0.28f, 0, 0.18f);
        KgFx.box(ps, b, false, true, -0.13f, -0.09f, -0.20f, 0.13f, 0.11f, 0.20f, 0.98f, 0.98f, 0.95f, fade);
        // red eyes and white fangs
        for (int s = -1; s <= 1; s += 2) {
            KgFx.box(ps, b, true, false, s * 0.09f - 0.03f, 0.05f, 0.18f, s * 0.09f + 0.03f, 0.09f, 0.22f, 1, 0.10f, 0.10f, fade);
            KgFx.box(ps, b, false, true, s * 0.06f - 0.01f, -0.15f, 0.15f, s * 0.06f + 0.01f, -0.05f, 0.17f, 1, 1, 1, fade);
        }
        // tongue
        KgFx.box(ps, b, true, false, -0.02f, -0.09f, 0.20f, 0.02f, -0.07f, 0.42f, 1, 0.15f, 0.20f, 0.9f * fade);
        ps.m_85849_();
    }
}
