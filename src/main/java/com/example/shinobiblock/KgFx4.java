/*
 * Draws one of 28 effects, chosen by a numeric id from 153 to 180. Each effect is built from KgFx
 * primitives and the local helpers blob, spike, orient, fib, bolt and sand. render reads two
 * values from the entity and hands them to one private effect method, along with t, prog and fade;
 * fade is passed on as `a` and multiplied into the alpha of the shapes. Shapes are drawn relative
 * to the pose the caller passes in, and every helper that changes that pose pushes and pops around
 * its own drawing. A Random with a fixed seed gives the same layout on every frame, while a seed
 * built from t reshuffles the layout in steps.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;

public class KgFx4 {
    /**
     * Full turn in radians; it is the end angle of full annuli and scales random values into
     * angles in [0, TAU).
     */
    private static final float TAU = (float) (Math.PI * 2);

    /**
     * Ids outside 153 to 180 fall to the empty default and draw nothing. The entity's getSize
     * value feeds the radius-like parameter of area effects, and getLen feeds beam lengths. Each
     * effect substitutes its own default when that value is under its threshold, so a zero value
     * still gets a usable size. For id 156, a len above .5 picks the outward direction of jiGrav.
     */
    public static void render(int id, JutsuOrbEntity e, PoseStack ps, MultiBufferSource b,
                              float t, float prog, float fade) {
        float sc = e.getSize();
        float len = e.getLen();
        switch (id) {
            case 153 -> jiRay(ps, b, t, len, fade);
            case 154 -> jiCloud(ps, b, t, sc, fade);
            case 155 -> jiPulse(ps, b, t, fade);
            case 156 -> jiGrav(ps, b, t, sc, len > .5f, fade);
            case 157 -> jiVortex(ps, b, t, sc, fade);
            case 158 -> fuFog(ps, b, t, sc, fade);
            case 159 -> fuMist(ps, b, t, fade);
            case 160 -> fuCurtain(ps, b, t, fade);
            case 161 -> baHolo(ps, b, t, fade);
            case 162 -> baEar(ps, b, t, prog, fade);
            case 163 -> baImpact(ps, b, prog, fade);
            case 164 -> shiShuriken(ps, b, t, fade);
            case 165 -> shiTsubaki(ps, b, prog, fade);
            case 166 -> shiSawarabi(ps, b, e, t, sc, fade);
            case 167 -> jinSand10(ps, b, t, sc, fade);
            case 168 -> jinSand1000(ps, b, t, len, fade);
            case 169 -> jinGale(ps, b, t, sc, fade);
            case 170 -> shaBoulder(ps, b, t, fade);
            case 171 -> shaWave(ps, b, prog, t, fade);
            case 172 -> shaMineral(ps, b, t, sc, fade);
            case 173 -> breathNormal(ps, b, t, fade);
            case 174 -> feel(ps, b, t, sc, fade);
            case 175 -> hirashin(ps, b, prog, fade);
            case 176 -> sageFangs(ps, b, t, prog, fade);
            case 177 -> sageChameleon(ps, b, prog, fade);
            case 178 -> sageToad(ps, b, t, fade);
            case 179 -> sageKatsuyu(ps, b, t, sc, fade);
            case 180 -> sageAcid(ps, b, t, len, fade);
            default -> {
            }
        }
    }

    // ---- helpers locais ----

    /** esfera esticada no eixo Y */
    static void blob(PoseStack ps, MultiBufferSource b, boolean add,
                     float x, float y, float z, float r, float stretchY,
                     float cr, float cg, float cb, float a) {
        // Push and pop bracket the translate and the Y scale, so the stretch applies to this
        // sphere alone and the caller's pose is unchanged afterwards.
        ps.m_85836_();
        ps.m_252880_(x, y, z);
        ps.m_85841_(1, stretchY, 1);
        // Scaling before drawing turns radius r into a vertical semi-axis of r times stretchY; for
        // example, r .5 with stretchY .3 gives a flat puff reaching .15 above its centre.
        KgFx.sphere(ps, b, add, r, 6, 8, false, cr, cg, cb, a);
        ps.m_85849_();
    }

    /** pirâmide de base quadrada com ápice em +Y */
    static void spike(PoseStack ps, MultiBufferSource b, boolean add,
                      float baseR, float len, float cr, float cg, float cb, float a) {
        // Square base of half-width baseR in the local XZ plane. The apex is at (0, len, 0), so
        // orient or a rotation applied beforehand decides where the spike points.
        float[][] base = {{-baseR, 0, -baseR}, {baseR, 0, -baseR}, {baseR, 0, baseR}, {-baseR, 0, baseR}};
        for (int i = 0; i < 4; i++) {
            float[] p0 = base[i];
            float[] p1 = base[(i + 1) % 4];
            // Each side quad repeats the apex as its last two corners, which collapses it into a
            // triangle from one base edge to the tip. Alternate sides get 85 percent alpha, so
            // adjacent faces read differently.
            KgFx.quad(ps, b, add,
                    p0[0], p0[1], p0[2], p1[0], p1[1], p1[2], 0, len, 0, 0, len, 0,
                    cr, cg, cb, a * (i % 2 == 0 ? 1f : 0.85f));
        }
        // The base is closed with its corners in reverse order (3, 2, 1, 0) compared with the side
        // loop.
        KgFx.quad(ps, b, add, base[3][0], 0, base[3][2], base[2][0], 0, base[2][2],
                base[1][0], 0, base[1][2], base[0][0], 0, base[0][2], cr, cg, cb, a);
    }

    /** gira o eixo +Y até a direção dada */
    static void orient(PoseStack ps, float dx, float dy, float dz) {
        // Yaw about Y by atan2(dx, dz), then pitch about X by acos(dy). The pitch acts on vertices
        // first, tipping +Y toward +Z, and the yaw then swings that into the target heading.
        // Example: (1, 0, 0) gives yaw 90 and pitch 90, so +Y goes to +Z and then to +X. The yaw
        // uses only the ratio of dx to dz.
        ps.m_252781_(Axis.f_252436_.m_252977_((float) Math.toDegrees(Math.atan2(dx, dz))));
        // dy is clamped to [-1, 1] because acos gives NaN outside that range; dy is read directly
        // as the cosine of the tilt from vertical.
        ps.m_252781_(Axis.f_252529_.m_252977_((float) Math.toDegrees(Math.acos(Mth.m_14036_(dy, -1, 1)))));
    }

    /** ponto i de n numa esfera de Fibonacci */
    static float[] fib(int n, int i) {
        // Heights are spaced evenly from just under 1 to just above -1, and rr is the matching
        // ring radius, so each point lies on the unit sphere. The angle steps by the golden angle,
        // about 137.5 degrees. Example, n 10 and i 0: yy .9, rr about .436, angle 0, giving (.436,
        // .9, 0).
        float yy = 1 - 2 * (i + .5f) / n;
        float rr = Mth.m_14116_(1 - yy * yy);
        float ang = i * 2.39996f;
        return new float[]{rr * Mth.m_14089_(ang), yy, rr * Mth.m_14031_(ang)};
    }

    /**
     * Builds a jagged line of seg segments from `from` to `to`, then draws it as crossed additive
     * ribbons. The same seed always gives the same zigzag, so a bolt stays still until its caller
     * changes the seed. seg must be at least 1, because the step fraction divides by it.
     */
    static void bolt(PoseStack ps, MultiBufferSource b, float[] from, float[] to,
                     long seed, float w, float jit, int seg, float a) {
        Random rr = new Random(seed);
        float[][] pts = new float[seg + 1][3];
        for (int i = 0; i <= seg; i++) {
            float f = (float) i / seg;
            // The endpoints get zero jitter, so the bolt starts and ends exactly at `from` and
            // `to`; inner points move up to jit either way on each axis.
            float bd = i == 0 || i == seg ? 0 : jit;
            for (int k = 0; k < 3; k++)
                pts[i][k] = from[k] + (to[k] - from[k]) * f + (rr.nextFloat() - .5f) * 2 * bd;
        }
        // Each ribbon is drawn twice, once with each of these vectors as the strip's up vector, so
        // two ribbons cross. Each gets a bright core of width w and a faint halo 3.5 times wider.
        float[][] up = {{1, 0, 0}, {0, 0, 1}};
        for (float[] u : up) {
            KgFx.strip(ps, b, true, pts, w, 0, 1, u[0], u[1], u[2], .85f, .9f, 1f, .9f * a);
            KgFx.strip(ps, b, true, pts, w * 3.5f, 0, 1, u[0], u[1], u[2], .5f, .4f, 1f, .25f * a);
        }
    }

    /**
     * One sand grain: a box with half-extents s, .7s and 1.6s, turned yaw degrees about Y at (x,
     * y, z), with push and pop keeping the move local. Callers vary yaw per grain so the long
     * boxes do not line up.
     */
    private static void sand(PoseStack ps, MultiBufferSource b, float x, float y, float z,
                             float yaw, float s, float cr, float cg, float cb, float a) {
        ps.m_85836_();
        ps.m_252880_(x, y, z);
        ps.m_252781_(Axis.f_252436_.m_252977_(yaw));
        KgFx.box(ps, b, false, true, -s, -s * .7f, -s * 1.6f, s, s * .7f, s * 1.6f, cr, cg, cb, a);
        ps.m_85849_();
    }

    // ================= RAN / JI =================

    private static void jiRay(PoseStack ps, MultiBufferSource b, float t, float len, float a) {
        // A len below 1 falls back to a 6-unit beam along +Z.
        if (len < 1) len = 6;
        float[][] up = {{0, 1, 0}, {1, 0, 0}};
        for (float[] u : up) {
            // 21 points run from z 0 to len with a .05 wobble in x and y driven by t, so the beam
            // shimmers without bending.
            float[][] pts = new float[21][3];
            for (int i = 0; i <= 20; i++)
                pts[i] = new float[]{0.05f * Mth.m_14031_(t * 1.3f + i * 0.9f),
                        0.05f * Mth.m_14089_(t * 1.1f + i * 0.7f), len * i / 20f};
            // Three layers per orientation: a dark opaque core, a wide additive glow, and a thin
            // bright line over the core.
            KgFx.strip(ps, b, false, pts, .14f, 0, 1, u[0], u[1], u[2], .08f, .04f, .16f, .95f * a);
            KgFx.strip(ps, b, true, pts, .50f, 0, 1, u[0], u[1], u[2], .55f, .3f, 1f, .2f * a);
            KgFx.strip(ps, b, true, pts, .05f, 0, 1, u[0], u[1], u[2], .9f, .85f, 1f, .8f * a);
        }
        blob(ps, b, false, 0, 0, 0, .20f, 1, .1f, .05f, .2f, .95f * a);
        blob(ps, b, true, 0, 0, 0, .38f, 1, .6f, .4f, 1f, .35f * a);
        // Eight small cubes spaced .785 rad apart, about an eighth of a turn, circle the source at
        // radius .5 and z .3, advancing with t.
        for (int i = 0; i < 8; i++) {
            float an = i * .785f + t;
            ps.m_85836_(); ps.m_252880_(.5f * Mth.m_14089_(an), .5f * Mth.m_14031_(an), .3f);
            KgFx.box(ps, b, true, false, -.04f, -.04f, -.04f, .04f, .04f, .04f, .8f, .7f, 1f, .9f * a);
            ps.m_85849_();
        }
    }

    private static void jiCloud(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        // Seed 4 is fixed, so the 20 puffs and 10 glow spots land in the same places every frame;
        // only the small sine drift in x moves them.
        if (R < 1) R = 5;
        Random rr = new Random(4);
        for (int k = 0; k < 20; k++) {
            float an = rr.nextFloat() * TAU;
            // The square root of a uniform value spreads the puffs evenly over the disc's area
            // instead of bunching them at the centre.
            float d = R * .9f * Mth.m_14116_(rr.nextFloat());
            float s = 1 + rr.nextFloat() * .7f;
            // nuvem densa escura
            float sh = .10f + .05f * rr.nextFloat();
            float shB = .16f + .05f * rr.nextFloat();
            float y = 6.3f + rr.nextFloat() * .6f;
            blob(ps, b, false, d * Mth.m_14089_(an) + .3f * Mth.m_14031_(t * .07f + k), y,
                    d * Mth.m_14031_(an), s, .55f, sh, sh, shB, .88f * a);
        }
        // brilho interno da nuvem
        for (int k = 0; k < 10; k++) {
            // This loop keeps drawing from the same generator, so its positions depend on the
            // first loop taking exactly six values per puff for 20 puffs. Changing that loop moves
            // these glows.
            float an = rr.nextFloat() * TAU;
            float d = R * .7f * rr.nextFloat();
            blob(ps, b, true, d * Mth.m_14089_(an), 6f, d * Mth.m_14031_(an), 1, .5f, .5f, .4f, 1f, .07f * a);
        }
        // raios caindo da nuvem, sorteados de novo a cada 3 ticks
        int seed = (int) (t / 3f);
        // Casting t/3 to int holds one seed for 3 units of t. For example, every t from 6 up to
        // but not including 9 gives seed 2, so the three bolts stay in place and then jump
        // together.
        Random sr = new Random(seed);
        for (int k = 0; k < 3; k++) {
            float an = sr.nextFloat() * TAU, d = R * .65f * sr.nextFloat();
            float x = d * Mth.m_14089_(an), z = d * Mth.m_14031_(an);
            // Each bolt starts at height 6 over 60 percent of its ground offset and ends at the
            // ground point, so it leans outward. seed*7+k gives each bolt its own zigzag, and a
            // flat glow marks the strike.
            bolt(ps, b, new float[]{x * .6f, 6f, z * .6f}, new float[]{x, .05f, z},
                    seed * 7L + k, .16f, .5f, 10, a);
            blob(ps, b, true, x, .1f, z, .5f, .3f, .7f, .6f, 1f, .4f * a);
        }
        // A faint filled disc of radius R and a bright band from R-.2 to R mark the edge of the
        // area.
        KgFx.annulus(ps, b, true, 0, R, 40, .03f, 0, TAU, .4f, .3f, .9f, .10f * a);
        KgFx.annulus(ps, b, true, R - .2f, R, 40, .04f, 0, TAU, .7f, .6f, 1f, .50f * a);
    }

    private static void jiPulse(PoseStack ps, MultiBufferSource b, float t, float a) {
        // Three helices offset by 2.09 rad, about a third of a turn; each rises 2 units over 7 rad
        // of twist and turns slowly with t.
        for (int s = 0; s < 3; s++) {
            float[][] pts = new float[25][3];
            for (int i = 0; i <= 24; i++) {
                float f = i / 24f;
                float an = s * 2.09f + t * .2f + f * 7f;
                pts[i] = new float[]{.75f * Mth.m_14089_(an), f * 2f, .75f * Mth.m_14031_(an)};
            }
            KgFx.strip(ps, b, true, pts, .10f, 0, 1, 0, 1, 0, .55f, .45f, 1f, .7f * a);
        }
        KgFx.tubeY(ps, b, true, 2f, .62f, .5f, 4, 10, .5f, .4f, .35f, 1f, .08f * a);
        // The seed changes every 2 units of t. Each of the three sparks jumps from radius .7 out
        // to 1.05, between two random heights.
        int seed = (int) (t / 2f);
        Random sr = new Random(seed);
        for (int k = 0; k < 3; k++) {
            float an = sr.nextFloat() * TAU;
            float x = .7f * Mth.m_14089_(an), z = .7f * Mth.m_14031_(an);
            float y1 = .2f + sr.nextFloat() * 1.2f, y2 = .2f + sr.nextFloat() * 1.8f;
            bolt(ps, b, new float[]{x, y1, z}, new float[]{x * 1.5f, y2, z * 1.5f},
                    seed * 5L + k, .07f, .2f, 4, a);
        }
    }

    private static void jiGrav(PoseStack ps, MultiBufferSource b, float t, float R, boolean outward, float a) {
        // A radius below 1 falls back to 4.
        if (R < 1) R = 4;
        for (int i = 0; i < 90; i++) {
            // Each grain's phase f moves by .04 per unit of t, upward when outward and downward
            // otherwise. Java's % keeps the sign, so a negative result gets 1 added. Example,
            // inward with i 0 and t 10: -.4 % 1 is -.4, which wraps to .6, giving radius .6R.
            float f = (i / 90f + t * .04f * (outward ? 1 : -1)) % 1;
            if (f < 0) f++;
            // The swirl term shrinks as f nears 1, so grains twist most near the centre; the 2.399
            // step scatters the 90 starting angles.
            float an = i * 2.399f + t * .25f * (1 - f);
            float r = R * f;
            float y = .2f + ((i * .37f) % 1) * 1.6f;
            // Every fourth grain is drawn pale; the rest are dark.
            boolean hi = i % 4 == 0;
            sand(ps, b, r * Mth.m_14089_(an), y, r * Mth.m_14031_(an), i * 37f,
                    .06f, hi ? .65f : .22f, hi ? .68f : .23f, hi ? .78f : .27f, .95f * a);
        }
        // Uses the same phase as grain 0, so the two rings travel with the grain front: one at
        // radius R*f and one at 60 percent of it.
        float f = (t * .04f * (outward ? 1 : -1)) % 1;
        if (f < 0) f++;
        KgFx.annulus(ps, b, true, R * f - .12f, R * f, 36, .05f, 0, TAU, .6f, .65f, .85f, .45f * a);
        KgFx.annulus(ps, b, true, R * f * .6f - .08f, R * f * .6f, 30, .05f, 0, TAU, .6f, .65f, .85f, .3f * a);
    }

    private static void jiVortex(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        if (R < 1) R = 3;
        // funil escuro
        KgFx.tubeY(ps, b, false, 7f, .3f, R * 1.15f, 8, 16, .8f, .2f, .2f, .26f, .16f * a);
        for (int k = 0; k < 16; k++) {
            // 16 layers sit .45 apart. The radius goes from .4 at the bottom to R at layer 15
            // along a 1.1 power curve; for example, layer 7 with R 3 gives about .4 + 2.6 × .43,
            // roughly 1.5.
            float y = k * .45f, rad = .4f + (R - .4f) * (float) Math.pow(k / 15f, 1.1);
            int n = 14;
            for (int j = 0; j < n; j++) {
                // Angular speed is .35 minus .012 per layer, so upper layers turn more slowly. The
                // .449 rad spacing spreads 14 grains around a full circle, and k*.5 staggers the
                // layers.
                float an = t * (.35f - k * .012f) + j * .449f + k * .5f;
                boolean hi = (j + k) % 4 == 0;
                sand(ps, b, rad * Mth.m_14089_(an), y, rad * Mth.m_14031_(an), j * 50 + k * 20,
                        .07f, hi ? .7f : .2f, hi ? .72f : .21f, hi ? .82f : .25f, .95f * a);
            }
        }
        KgFx.annulus(ps, b, true, R * .8f, R * 1.2f, 36, .04f, 0, TAU, .5f, .55f, .75f, .30f * a);
        KgFx.annulus(ps, b, true, 0, R * 1.2f, 36, .03f, 0, TAU, .3f, .33f, .45f, .12f * a);
    }

    // ================= FU =================

    private static void fuFog(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        if (R < 1) R = 5;
        // Seed 8 fixes the 28 fog puffs; only the ox and oz sine offsets drift them over t.
        Random r = new Random(8);
        for (int k = 0; k < 28; k++) {
            float an = r.nextFloat() * TAU, d = R * .85f * Mth.m_14116_(r.nextFloat());
            float y = .5f + r.nextFloat() * 2.6f, s = .9f + r.nextFloat() * .8f;
            float ox = .35f * Mth.m_14031_(t * .09f + k), oz = .35f * Mth.m_14089_(t * .08f + k * 1.3f);
            blob(ps, b, false, d * Mth.m_14089_(an) + ox, y, d * Mth.m_14031_(an) + oz, s,
                    .75f, .93f, .96f, 1f, .20f * a);
            // Every third puff, 10 in all, gets an additive halo 1.3 times larger at the same
            // spot.
            if (k % 3 == 0)
                blob(ps, b, true, d * Mth.m_14089_(an) + ox, y, d * Mth.m_14031_(an) + oz, s * 1.3f,
                        .75f, 1f, 1f, 1f, .04f * a);
        }
        // A faint disc and a brighter edge band from R-.15 to R mark the extent of the fog.
        KgFx.annulus(ps, b, true, 0, R, 40, .03f, 0, TAU, .9f, .95f, 1f, .07f * a);
        KgFx.annulus(ps, b, true, R - .15f, R, 40, .04f, 0, TAU, .9f, .95f, 1f, .35f * a);
    }

    private static void fuMist(PoseStack ps, MultiBufferSource b, float t, float a) {
        // núcleo de vapor com rastro ao longo de -Z
        blob(ps, b, false, 0, 0, 0, .42f, 1, .95f, .97f, 1f, .75f * a);
        blob(ps, b, true, 0, 0, 0, .72f, 1, .8f, .9f, 1f, .16f * a);
        // Seven puffs trail the core along -Z, .38 apart. Their radius shrinks from .34 to .16 and
        // their alpha fades from .50 to .14, while w shifts each one by the same amount in x and
        // y.
        for (int i = 0; i < 7; i++) {
            float w = .08f * Mth.m_14031_(t * .5f + i);
            blob(ps, b, false, w, w, -.5f - .38f * i, .34f - .03f * i, 1,
                    .95f, .97f, 1f, (.50f - .06f * i) * a);
        }
    }

    private static void fuCurtain(PoseStack ps, MultiBufferSource b, float t, float a) {
        // bolha de vapor translúcida
        ps.m_85836_();
        // The lift and scale apply only to the two bubble spheres, and are popped before the
        // rising puffs are placed.
        ps.m_252880_(0, 1f, 0);
        ps.m_85841_(.85f, 1.15f, .85f);
        KgFx.sphere(ps, b, false, 1f, 8, 12, false, .92f, .96f, 1f, .20f * a);
        KgFx.sphere(ps, b, true, 1.15f, 8, 12, false, 1f, 1f, 1f, .05f * a);
        ps.m_85849_();
        // Nine puffs circle at radius .9. Each height climbs from .2 to 2.0 as (i*.31 + t*.02) % 1
        // grows, then drops back to the bottom when it wraps.
        for (int i = 0; i < 9; i++) {
            float an = i * .7f + t * .12f;
            float y = .2f + ((i * .31f + t * .02f) % 1) * 1.8f;
            blob(ps, b, false, .9f * Mth.m_14089_(an), y, .9f * Mth.m_14031_(an), .28f,
                    1, .95f, .97f, 1f, .40f * a);
        }
    }

    // ================= BA =================

    private static void baHolo(PoseStack ps, MultiBufferSource b, float t, float a) {
        // A bright additive core and glow, then an opaque shell slightly larger than the core.
        blob(ps, b, true, 0, 0, 0, .27f, 1, 1f, .95f, .7f, .95f * a);
        blob(ps, b, true, 0, 0, 0, .55f, 1, 1f, .75f, .3f, .25f * a);
        blob(ps, b, false, 0, 0, 0, .30f, 1, .95f, .92f, .82f, .9f * a);
        // Ten spikes follow Fibonacci-sphere directions. The .2 move comes after orient, so it
        // pushes each base outward along its own direction. Lengths pulse between .26 and .38 with
        // t, offset per spike by k.
        for (int k = 0; k < 10; k++) {
            float[] dir = fib(10, k);
            ps.m_85836_();
            orient(ps, dir[0], dir[1], dir[2]);
            ps.m_252880_(0, .2f, 0);
            spike(ps, b, true, .07f, .32f + .06f * Mth.m_14031_(t * .8f + k), 1f, .85f, .4f, .9f * a);
            ps.m_85849_();
        }
    }

    private static void baEar(PoseStack ps, MultiBufferSource b, float t, float prog, float a) {
        // The pulse is on whenever the sine is positive. Its rate rises from .5 at prog 0 to 3 at
        // prog 1, so the flashing quickens.
        boolean pulse = Mth.m_14031_(t * (.5f + prog * 2.5f)) > 0;
        ps.m_85836_();
        ps.m_252880_(0, .3f, 0);
        KgFx.sphere(ps, b, false, .2f, 6, 8, false, .95f, .93f, .85f, .95f * a);
        // The glow radius gains .25 while the pulse is on and up to .40 with prog; for example, it
        // reaches .85 at prog 1 during a pulse.
        KgFx.sphere(ps, b, true, .2f + (pulse ? .25f : 0) + prog * .40f, 6, 8, false, 1f, .7f, .2f,
                (.2f + (pulse ? .3f : 0)) * a);
        for (int k = 0; k < 8; k++) {
            float[] dir = fib(8, k);
            ps.m_85836_();
            orient(ps, dir[0], dir[1], dir[2]);
            ps.m_252880_(0, .15f, 0);
            spike(ps, b, false, .05f, .20f, .95f, .9f, .7f, .95f * a);
            ps.m_85849_();
        }
        // This pop closes the .3 lift, so the ground rings and rays below sit at y 0.
        ps.m_85849_();
        KgFx.annulus(ps, b, true, .8f, .92f, 28, .04f, 0, TAU, 1f, .6f, .2f, .50f * a);
        KgFx.annulus(ps, b, true, .3f, .38f, 20, .04f, 0, TAU, 1f, .8f, .4f, .40f * a);
        // Four rays a quarter turn apart, offset by .4 rad, run from radius .3 to .9 just above
        // the ground.
        for (int k = 0; k < 4; k++) {
            float an = k * 1.571f + .4f;
            float[][] pt = {{.3f * Mth.m_14089_(an), .05f, .3f * Mth.m_14031_(an)},
                    {.9f * Mth.m_14089_(an), .05f, .9f * Mth.m_14031_(an)}};
            KgFx.strip(ps, b, true, pt, .06f, 0, 1, 0, 1, 0, 1f, .6f, .2f, .5f * a);
        }
    }

    private static void baImpact(PoseStack ps, MultiBufferSource b, float prog, float a) {
        // f runs from 1 down to 0 as prog completes, shrinking widths and alphas to nothing at
        // prog 1.
        float f = 1 - prog;
        // Shockwave ring with inner radius 3*prog and width .35*f+.05; at prog .5 it spans 1.5 to
        // 1.725.
        KgFx.annulus(ps, b, true, 3f * prog, 3f * prog + .35f * f + .05f, 32, .10f,
                0, TAU, 1f, .8f, .4f, .8f * f * a);
        blob(ps, b, true, 0, .5f, 0, 1.3f * f, 1, 1f, .85f, .5f, .5f * f * a);
        for (int k = 0; k < 14; k++) {
            float[] dir = fib(14, k);
            ps.m_85836_();
            ps.m_252880_(0, .5f, 0);
            // The y component becomes |y|*.6+.1, so every spike leans above horizontal: acos in
            // orient gives tilts between about 46 and 84 degrees from vertical. The spike then
            // slides 2.4*prog+.2 along that direction as the burst expands.
            orient(ps, dir[0], Math.abs(dir[1]) * .6f + .1f, dir[2]);
            ps.m_252880_(0, 1.2f * prog * 2 + .2f, 0);
            spike(ps, b, true, .07f, .5f * f + .1f, 1f, .8f, .35f, .9f * f * a);
            ps.m_85849_();
        }
    }

    // ================= SHI =================

    private static void shiShuriken(PoseStack ps, MultiBufferSource b, float t, float a) {
        ps.m_85836_();
        // Moving back .55 and turning 90 degrees about X makes the spike's +Y axis point along +Z,
        // so the 1.1-long spike runs from z -.55 to .55.
        ps.m_252880_(0, 0, -.55f);
        ps.m_252781_(Axis.f_252529_.m_252977_(90));
        spike(ps, b, false, .07f, 1.1f, .95f, .93f, .85f, .97f * a);     // ponta de agulha
        // Still in the rotated frame, this step goes .3 back along -Z, and the box of height .3
        // fills the gap up to the spike's base.
        ps.m_252880_(0, -.3f, 0);
        KgFx.box(ps, b, false, true, -.06f, 0, -.06f, .06f, .3f, .06f, .85f, .82f, .72f, .97f * a);
        ps.m_85849_();
        // rastro curto
        float[][] tail = new float[11][3];
        // A tail of 11 points from z -.5 to -1.7, drawn as two crossed additive ribbons.
        for (int i = 0; i <= 10; i++)
            tail[i] = new float[]{0, 0, -.5f - 1.2f * i / 10};
        KgFx.strip(ps, b, true, tail, .16f, 0, 1, 0, 1, 0, 1f, .97f, .9f, .20f * a);
        KgFx.strip(ps, b, true, tail, .16f, 0, 1, 1, 0, 0, 1f, .97f, .9f, .20f * a);
    }

    private static void shiTsubaki(PoseStack ps, MultiBufferSource b, float prog, float a) {
        // arco que varre conforme o progresso
        float gap = 2.4f * Math.min(1, prog * 1.4f);
        float half = 2.7707963f - gap;
        // Both arcs start at half. The wide faint one spans .9 rad and radii 1 to 3.5; the bright
        // one spans .45 rad and radii 2.4 to 3.5.
        KgFx.annulus(ps, b, true, 1f, 3.5f, 24, 1.3f, half, half + .9f, 1f, .97f, .88f, .28f * a);
        KgFx.annulus(ps, b, true, 2.4f, 3.5f, 24, 1.3f, half, half + .45f, 1f, 1f, 1f, .50f * a);
        ps.m_85836_();
        ps.m_252880_(0, 1.3f, 0);
        // The blade frame is lifted 1.3 and yawed by 1.5707964 minus half, in degrees, so it turns
        // as half changes. The box is the shaft along +Z from .5 to 3.1.
        ps.m_252781_(Axis.f_252436_.m_252977_((float) Math.toDegrees(1.5707964f - half)));
        KgFx.box(ps, b, false, true, -.08f, -.05f, .5f, .08f, .05f, 3.1f, .95f, .93f, .85f, .97f * a);
        ps.m_85836_();
        // Nested push: the tip spike is turned to point along +Z from the end of the shaft, then
        // popped so the barbs use the shaft frame.
        ps.m_252880_(0, 0, 3.1f);
        ps.m_252781_(Axis.f_252529_.m_252977_(90));
        spike(ps, b, false, .09f, .5f, .95f, .93f, .85f, .97f * a);
        ps.m_85849_();
        // Five pairs of barbs from z .9 to 2.9; each barb is turned 90 degrees one way or the
        // other about Z, then tilted -25 degrees about X.
        for (int k = 0; k < 5; k++) {
            float z = .9f + k * .5f;
            for (int s : new int[]{-1, 1}) {
                ps.m_85836_();
                ps.m_252880_(0, 0, z);
                ps.m_252781_(Axis.f_252403_.m_252977_(s * 90));
                ps.m_252781_(Axis.f_252529_.m_252977_(-25));
                spike(ps, b, false, .05f, .35f, .95f, .93f, .85f, .97f * a);
                ps.m_85849_();
            }
        }
        // Closes the shaft frame opened after the arcs.
        ps.m_85849_();
    }

    private static void shiSawarabi(PoseStack ps, MultiBufferSource b, JutsuOrbEntity e, float t, float R, float a) {
        if (R < 1) R = 5;
        // The entity's world coordinates are used to snap spike positions to block centres.
        double ox = e.m_20185_(), oy = e.m_20186_(), oz = e.m_20189_();
        for (int k = 0; k < 18; k++) {
            // Angles step by 2.4 rad. rad cycles from .4 to 4.4 in steps of .5 with k%9, so spikes
            // k and k+9 share a radius.
            double ang = k * 2.4, rad = .4 + (k % 9) * .5;
            float delay = k * .5f;
            // Spike k starts at t = .5k+1 and reaches full size 6 units later; for example, k 4 at
            // t 6 gives s .5. Spikes that have not started yet are skipped.
            float s = Mth.m_14036_((t - delay - 1f) / 6f, 0, 1);
            if (s <= 0) continue;
            int h = 2 + (k % 3);
            // posição alinhada à grade de blocos do mundo
            float x = (float) (Mth.m_14107_(ox + Math.cos(ang) * rad) + .5 - ox);
            float z = (float) (Mth.m_14107_(oz + Math.sin(ang) * rad) + .5 - oz);
            // floor(oy)-oy goes down to the block floor under the orb, then h, from 2 to 4 by k%3,
            // raises the base.
            float y = (float) (Mth.m_14107_(oy) - oy) + h;
            ps.m_85836_();
            ps.m_252880_(x, y, z);
            // espeto facetado que cresce com s
            spike(ps, b, false, .5f, 1.1f * s, .95f, .93f, .85f, .97f * a);
            spike(ps, b, true, .52f, 1.1f * s, 1f, 1f, 1f, .12f * a);
            ps.m_85849_();
        }
        KgFx.annulus(ps, b, true, 0, R, 40, .03f, 0, TAU, 1f, .97f, .88f, .08f * a);
        KgFx.annulus(ps, b, true, R - .15f, R, 40, .04f, 0, TAU, 1f, .97f, .88f, .40f * a);

        // Fixed seed 5 keeps the 14 smaller spikes in place. d runs from 1.2 to R-.2, tilt is up
        // to 15 degrees either way about Z, and each spike starts growing .4 later than the
        // previous one over 6 units of t.
        Random rr = new Random(5);
        for (int k = 0; k < 14; k++) {
            float an = rr.nextFloat() * TAU, d = 1.2f + rr.nextFloat() * (R - 1.4f);
            float tilt = (rr.nextFloat() - .5f) * 30, h = .5f + rr.nextFloat() * .6f;
            float s = Mth.m_14036_((t - k * .4f) / 6f, 0, 1);
            ps.m_85836_();
            ps.m_252880_(d * Mth.m_14089_(an), 0, d * Mth.m_14031_(an));
            ps.m_252781_(Axis.f_252403_.m_252977_(tilt));
            spike(ps, b, false, .12f, h * s, .95f, .93f, .85f, .97f * a);
            ps.m_85849_();
        }
    }

    // ================= JIN =================

    private static void jinSand10(PoseStack ps, MultiBufferSource b, float t, float s, float a) {
        // Sizes below .5 fall back to 2.2.
        if (s < .5f) s = 2.2f;
        // Half-size h shrinks linearly to 38 percent over the first 26 units of t, then holds; for
        // example, s 2.2 at t 13 gives about 1.52. The cube spans ±h in x and z and 0 to 2h in y.
        float h = s * (1f - .62f * Math.min(1, t / 26f));
        float cr = .78f, cg = .62f, cb = .38f;
        // arestas da caixa
        for (int ix = -1; ix <= 1; ix += 2) {
            float x = ix * h;
            for (int iz = -1; iz <= 1; iz += 2) {
                float z = iz * h;
                KgFx.box(ps, b, false, false, x - .05f, 0, z - .05f, x + .05f, 2 * h, z + .05f,
                        cr, cg, cb, .95f * a);
            }
            for (int iy = 0; iy <= 1; iy++) {
                float y = iy * 2 * h;
                KgFx.box(ps, b, false, false, x - .05f, y - .05f, -h, x + .05f, y + .05f, h,
                        cr, cg, cb, .95f * a);
                KgFx.box(ps, b, false, false, -h, y - .05f, x - .05f, h, y + .05f, x + .05f,
                        cr, cg, cb, .95f * a);
            }
        }
        // faces translúcidas
        KgFx.quad(ps, b, true, -h, 0, -h, h, 0, -h, h, 0, h, -h, 0, h, cr, cg, cb, .13f * a);
        KgFx.quad(ps, b, true, -h, 2 * h, -h, h, 2 * h, -h, h, 2 * h, h, -h, 2 * h, h, cr, cg, cb, .13f * a);
        // Side faces at x ±h and z ±h, a little fainter than the top and bottom.
        for (int sgn : new int[]{-1, 1}) {
            KgFx.quad(ps, b, true, sgn * h, 0, -h, sgn * h, 0, h, sgn * h, 2 * h, h, sgn * h, 2 * h, -h, cr, cg, cb, .10f * a);
            KgFx.quad(ps, b, true, -h, 0, sgn * h, h, 0, sgn * h, h, 2 * h, sgn * h, -h, 2 * h, sgn * h, cr, cg, cb, .10f * a);
        }
        // areia girando dentro da caixa
        for (int i = 0; i < 46; i++) {
            // 46 grains circle inside the cube, each at a radius of up to .9h set by (i*.137)%1.
            // Their heights cycle from 0 to 2h, and each box is turned i*31 degrees.
            float an = i * 2.4f + t * .3f;
            float rr = h * .9f * ((i * .137f) % 1);
            float y = ((i * .071f + t * .02f) % 1) * 2f * h;
            ps.m_85836_();
            ps.m_252880_(rr * Mth.m_14089_(an), y, rr * Mth.m_14031_(an));
            ps.m_252781_(Axis.f_252436_.m_252977_(i * 31f));
            KgFx.box(ps, b, false, true, -.05f, -.05f, -.05f, .05f, .05f, .05f, cr, cg, cb, .9f * a);
            ps.m_85849_();
        }
    }

    private static void jinSand1000(PoseStack ps, MultiBufferSource b, float t, float len, float a) {
        // A len below 1 falls back to 14.
        if (len < 1) len = 14;
        float[][] up = {{0, 1, 0}, {1, 0, 0}};
        float[][] pts = new float[21][3];
        // A straight 21-point axis along +Z, unlike the wobbling one in jiRay; the same core, glow
        // and line layers are drawn for both ribbon orientations.
        for (int i = 0; i <= 20; i++) pts[i] = new float[]{0, 0, len * i / 20f};
        for (float[] u : up) {
            KgFx.strip(ps, b, false, pts, .28f, 0, 1, u[0], u[1], u[2], .78f, .62f, .38f, .85f * a);
            KgFx.strip(ps, b, true, pts, .80f, 0, 1, u[0], u[1], u[2], 1f, .85f, .50f, .16f * a);
            KgFx.strip(ps, b, true, pts, .08f, 0, 1, u[0], u[1], u[2], 1f, .97f, .8f, .8f * a);
        }
        // Seed 2+(int)(t/2) redraws the 30 grains in new spots every 2 units of t, each between .2
        // and .6 from the axis.
        Random r = new Random(2 + (int) (t / 2));
        for (int i = 0; i < 30; i++) {
            float z = len * r.nextFloat(), an = r.nextFloat() * TAU, d = .2f + .4f * r.nextFloat();
            sand(ps, b, d * Mth.m_14089_(an), d * Mth.m_14031_(an), z, i * 40f, .06f, .78f, .62f, .38f, .9f * a);
        }
    }

    private static void jinGale(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        if (R < 1) R = 5;
        KgFx.tubeY(ps, b, false, 4.5f, R * .95f, R * .4f, 6, 20, .8f, .78f, .62f, .38f, .07f * a);
        for (int i = 0; i < 120; i++) {
            // Grains orbit at 1, 1.2 or 1.4 times the base speed, depending on i%3. The .7 power
            // pushes radii outward, so a fraction of .5 gives about .62R. Heights cycle from 0 to
            // 4.
            float an = t * .2f * (1 + (i % 3) * .2f) + i * 2.4f;
            float rr = R * (float) Math.pow((i * .137f) % 1, .7);
            float y = ((i * .071f + t * .03f) % 1) * 4f;
            sand(ps, b, rr * Mth.m_14089_(an), y, rr * Mth.m_14031_(an), i * 31f, .07f, .78f, .62f, .38f, .92f * a);
        }
        KgFx.annulus(ps, b, true, 0, R, 40, .03f, 0, TAU, .78f, .62f, .38f, .20f * a);
        KgFx.annulus(ps, b, true, R - .15f, R, 40, .04f, 0, TAU, 1f, .85f, .5f, .45f * a);
    }

    // ================= SHA =================

    private static void shaBoulder(PoseStack ps, MultiBufferSource b, float t, float a) {
        // esfera incandescente com chamas radiais
        blob(ps, b, true, 0, 0, 0, .30f, 1, 1f, 1f, .9f, .95f * a);
        blob(ps, b, true, 0, 0, 0, .5f, 1, 1f, .5f, .1f, .45f * a);
        blob(ps, b, true, 0, 0, 0, .78f, 1, 1f, .2f, .05f, .20f * a);
        // Nine flames follow Fibonacci directions, starting .3 out from the centre; each gets
        // t*.3+k, so the flames differ by k.
        for (int k = 0; k < 9; k++) {
            float[] dir = fib(9, k);
            ps.m_85836_();
            orient(ps, dir[0], dir[1], dir[2]);
            ps.m_252880_(0, .3f, 0);
            KgFx.flame(ps, b, true, .7f, .17f, 4, 6, .12f, t * .3f + k, 1f, .45f, .1f, .55f * a);
            ps.m_85849_();
        }
    }

    private static void shaWave(PoseStack ps, MultiBufferSource b, float prog, float t, float a) {
        float f = 1 - prog;
        for (int i = 0; i < 5; i++) {
            // Five crests start 1.8 apart and all move 3 units forward as prog goes to 1. Width
            // grows with distance: i 0 at prog 0 gives z0 1 and half-width 1.
            float z0 = 1 + i * 1.8f + prog * 3f;
            float w = .6f + z0 * .4f;
            float[][] pts = new float[13][3];
            for (int j = 0; j <= 12; j++) {
                // 13 points run across x from -w to w, with sine ripples in height and in z.
                float xx = (j / 12f * 2 - 1) * w;
                pts[j] = new float[]{xx, .6f + .4f * Mth.m_14031_(j * 1.1f + i + t * .5f), z0 + .25f * Mth.m_14031_(j * .9f + t)};
            }
            // The outer band thins from 1.3 to .1 and fades as f falls; the inner band keeps width
            // .3 but fades out completely.
            KgFx.strip(ps, b, true, pts, 1.2f * f + .10f, 0, 1, 0, 0, 1, 1f, .45f, .1f, (.35f * f + .05f) * a);
            KgFx.strip(ps, b, true, pts, .30f, 0, 1, 0, 0, 1, 1f, .85f, .5f, .4f * f * a);
        }
        // A fan from radius .8 to 10 over a one-radian sector centred on 1.5707964, fading with f.
        KgFx.annulus(ps, b, true, .8f, 10f, 20, .05f, 1.0707964f, 2.0707965f, 1f, .35f, .05f, .20f * f * a);
    }

    private static void shaMineral(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        if (R < 1) R = 6;
        KgFx.annulus(ps, b, true, 0, R, 40, .03f, 0, TAU, 1f, .4f, .1f, .14f * a);
        KgFx.annulus(ps, b, true, R - .2f, R, 40, .04f, 0, TAU, 1f, .6f, .2f, .55f * a);
        // wave cycles from 0 to 1 every 20 units of t; its ring expands to R and fades as
        // (1-wave).
        float wave = (t * .05f) % 1;
        KgFx.annulus(ps, b, true, R * wave - .12f, R * wave, 36, .05f, 0, TAU, 1f, .7f, .3f, .4f * (1 - wave) * a);
        for (int k = 0; k < 14; k++) {
            // 14 flames .449 rad apart circle at .8R, each with a faint column, creeping around at
            // .02 rad per unit of t.
            float an = k * .449f + t * .02f;
            ps.m_85836_(); ps.m_252880_(R * .8f * Mth.m_14089_(an), 0, R * .8f * Mth.m_14031_(an));
            KgFx.flame(ps, b, true, 1.5f, .33f, 5, 6, .2f, t * .25f + k, 1f, .45f, .1f, .45f * a);
            KgFx.tubeY(ps, b, true, 4f, .35f, .15f, 3, 6, .5f, 1f, .8f, .5f, .05f * a);
            ps.m_85849_();
        }
    }

    // ================= OUTROS =================

    private static void breathNormal(PoseStack ps, MultiBufferSource b, float t, float a) {
        // espirais de ar subindo
        for (int s = 0; s < 2; s++) {
            // Two spirals half a turn apart, each of 29 points rising 2.1 over 8 rad, drawn as
            // narrow bright and wide faint strips.
            float[][] pts = new float[29][3];
            for (int i = 0; i <= 28; i++) {
                float f = i / 28f;
                float an = s * 3.14f + t * .18f + f * 8f;
                pts[i] = new float[]{.8f * Mth.m_14089_(an), f * 2.1f, .8f * Mth.m_14031_(an)};
            }
            KgFx.strip(ps, b, true, pts, .14f, 0, 1, 0, 1, 0, .4f, .8f, 1f, .7f * a);
            KgFx.strip(ps, b, true, pts, .40f, 0, 1, 0, 1, 0, .3f, .6f, 1f, .15f * a);
        }
        for (int i = 0; i < 10; i++) {
            // Ten motes spiral inward while rising: as f goes from 0 to 1, the radius falls from
            // 2.3 to .3 and the height rises from .2 to 1.7, then they restart.
            float an = i * .63f + t * .1f, f = (i * .37f + t * .03f) % 1;
            float r = 2f * (1 - f) + .3f;
            blob(ps, b, true, r * Mth.m_14089_(an), .2f + f * 1.5f, r * Mth.m_14031_(an), .09f, 1, .6f, .9f, 1f, .9f * a);
        }
        KgFx.tubeY(ps, b, true, 2.1f, .6f, .5f, 3, 10, .4f, .4f, .7f, 1f, .09f * a);
        KgFx.annulus(ps, b, true, .5f, 1.1f, 24, .05f, 0, TAU, .4f, .8f, 1f, .35f * a);
    }

    private static void feel(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        if (R < 1) R = 30;
        for (int k = 0; k < 4; k++) {
            // Four expanding rings a quarter phase apart; each reaches R and restarts about every
            // 22 units of t (1/.045), fading as it grows.
            float f = (t * .045f + k * .25f) % 1;
            float r = R * f;
            KgFx.annulus(ps, b, true, r - .35f, r, 60, .04f + k * .002f, 0, TAU,
                    .6f, 1f, .5f, .55f * (1 - f) * a);
        }
        KgFx.annulus(ps, b, true, 0, 3f, 24, .05f, 0, TAU, .8f, 1f, .5f, .30f * a);
    }

    private static void hirashin(PoseStack ps, MultiBufferSource b, float prog, float a) {
        // Everything grows with prog and fades with f: the ring reaches radius 2, eight blobs move
        // from radius .3 to 1.7 and up by .5, and the column grows from .2 to 2.2 tall.
        float f = 1 - prog;
        KgFx.annulus(ps, b, true, 2f * prog, 2f * prog + .3f * f + .05f, 28, .06f, 0, TAU, .5f, .9f, .4f, .7f * f * a);
        for (int i = 0; i < 8; i++) {
            float an = i * .785f, r = .3f + 1.4f * prog;
            blob(ps, b, false, r * Mth.m_14089_(an), .2f + .5f * prog, r * Mth.m_14031_(an), .3f * f + .1f, 1, .92f, .9f, .85f, .5f * f * a);
        }
        KgFx.tubeY(ps, b, true, 2f * prog + .2f, .35f, .08f, 3, 8, 0, .6f, 1f, .5f, .25f * f * a);
    }

    private static void sageFangs(PoseStack ps, MultiBufferSource b, float t, float prog, float a) {
        // quatro presas que se fecham com o progresso
        float gap = .75f * (1 - prog) + .12f;
        for (int sx : new int[]{-1, 1})
            for (int sy : new int[]{-1, 1}) {
                ps.m_85836_();
                ps.m_252880_(sx * .28f, sy * gap, 0);
                // Upper fangs flip 180 degrees about X to point down, and lower fangs point up, so
                // each pair points toward the other.
                if (sy == 1) ps.m_252781_(Axis.f_252529_.m_252977_(180));
                spike(ps, b, false, .09f, .75f, .95f, .95f, .85f, .97f * a);
                spike(ps, b, true, .12f, .8f, .7f, .2f, 1f, .25f * a);
                ps.m_85849_();
            }
        // Seven drops at x -.28, 0 and .28 fall from y -.6 to -1.6 and fade, restarting when the
        // phase wraps.
        for (int i = 0; i < 7; i++) {
            float f = (i * .31f + t * .07f) % 1;
            blob(ps, b, true, (i % 3 - 1) * .28f, -.6f - f, 0, .07f, 1.4f, .5f, .9f, .2f, .9f * (1 - f) * a);
        }
        blob(ps, b, true, 0, 0, 0, .5f, 1, .5f, .9f, .2f, .10f * a);
    }

    private static void sageChameleon(PoseStack ps, MultiBufferSource b, float prog, float a) {
        // placas espalhando-se em anel
        float f = 1 - prog;
        for (int i = 0; i < 18; i++) {
            // 18 plates .349 rad apart go around a full circle, each at a fixed height by i. They
            // spread outward from radius .55 to 2.75 and rise by up to .6, according to i%3, as
            // prog grows.
            float an = i * .349f + .1f, y = .2f + ((i * .31f) % 1) * 1.7f;
            float r = .55f + prog * 2.2f;
            ps.m_85836_();
            ps.m_252880_(r * Mth.m_14089_(an), y + prog * .3f * (i % 3), r * Mth.m_14031_(an));
            // The yaw follows each plate's angle an and the Z roll of i*20 varies the tilt, so
            // plates turn with their place on the ring.
            ps.m_252781_(Axis.f_252436_.m_252977_(-(float) Math.toDegrees(an) + 90));
            ps.m_252781_(Axis.f_252403_.m_252977_(i * 20f));
            KgFx.box(ps, b, false, false, -.16f, -.2f, -.02f, .16f, .2f, .02f, .93f, .88f, .8f, .55f * f * a);
            ps.m_85849_();
        }
        blob(ps, b, true, 0, 1, 0, 1f, 1.3f, 1f, 1f, .9f, .22f * f * a);
        KgFx.tubeY(ps, b, true, 2f, .5f, .45f, 3, 10, 0, .7f, 1f, .6f, .12f * a);
    }

    private static void sageToad(PoseStack ps, MultiBufferSource b, float t, float a) {
        // duas espirais subindo
        for (int s = 0; s < 2; s++) {
            // Two spirals half a turn apart, each of 31 points rising from y .1 to 2.0 over 9 rad.
            float[][] pts = new float[31][3];
            for (int i = 0; i <= 30; i++) {
                float f = i / 30f;
                float an = s * 3.14f + f * 9f + t * .05f;
                pts[i] = new float[]{.75f * Mth.m_14089_(an), .1f + f * 1.9f, .75f * Mth.m_14031_(an)};
            }
            KgFx.strip(ps, b, false, pts, .26f, 0, 1, 0, 1, 0, .92f, .95f, 1f, .6f * a);
            KgFx.strip(ps, b, true, pts, .07f, 0, 1, 0, 1, 0, .3f, .5f, 1f, .9f * a);
        }
        blob(ps, b, false, .75f, 2.05f, 0, .22f, 1, .92f, .95f, 1f, .8f * a);
        for (int s : new int[]{-1, 1})
            blob(ps, b, false, .9f, 2.2f, s * .1f, .04f, 1, .2f, .3f, .9f, .95f * a);
        // Ten motes rise from .2 to 2.0 at radius .9, fading toward the top.
        for (int i = 0; i < 10; i++) {
            float an = i * .63f + t * .05f, f = (i * .37f + t * .02f) % 1;
            blob(ps, b, true, .9f * Mth.m_14089_(an), .2f + f * 1.8f, .9f * Mth.m_14031_(an), .06f, 1, .5f, 1f, .6f, .9f * (1 - f) * a);
        }
        KgFx.annulus(ps, b, true, .6f, 1.2f, 24, .05f, 0, TAU, .5f, 1f, .7f, .3f * a);
    }

    private static void sageKatsuyu(PoseStack ps, MultiBufferSource b, float t, float R, float a) {
        // A radius below 1 falls back to 10.
        if (R < 1) R = 10;
        // anel no chão
        KgFx.annulus(ps, b, true, R - .3f, R, 50, .04f, 0, TAU, .7f, .85f, 1f, .5f * a);
        KgFx.annulus(ps, b, true, 0, R, 50, .03f, 0, TAU, .6f, .8f, 1f, .07f * a);
        // Six arcs 1.047 rad apart, each of 14 points from the centre out to .9R. Each rises into
        // an arch whose height follows sin(f*3.14), lowered by up to 30 percent at the far end.
        for (int k = 0; k < 6; k++) {
            float an = k * 1.047f + t * .01f;
            float[][] pts = new float[14][3];
            for (int i = 0; i < 14; i++) {
                float f = i / 13f, r = R * .9f * f;
                pts[i] = new float[]{r * Mth.m_14089_(an), .15f + 1.2f * Mth.m_14031_(f * 3.14f) * (1 - .3f * f), r * Mth.m_14031_(an)};
            }
            KgFx.strip(ps, b, false, pts, .45f, 0, 1, 0, 1, 0, .92f, .95f, 1f, .5f * a);
            // The second up vector, (-sin an, 0, cos an), is horizontal and perpendicular to the
            // arc's heading (cos an, 0, sin an), so it crosses the ribbon drawn with the Y up
            // vector.
            KgFx.strip(ps, b, false, pts, .45f, 0, 1, -Mth.m_14031_(an), 0, Mth.m_14089_(an), .92f, .95f, 1f, .5f * a);
            KgFx.strip(ps, b, true, pts, .07f, 0, 1, 0, 1, 0, .3f, .5f, 1f, .9f * a);
        }
        blob(ps, b, false, 0, .5f, 0, .8f, .7f, .92f, .95f, 1f, .6f * a);
        blob(ps, b, true, 0, .5f, 0, 1.2f, .7f, .5f, .8f, 1f, .12f * a);
    }

    private static void sageAcid(PoseStack ps, MultiBufferSource b, float t, float len, float a) {
        // A len below 1 falls back to 8.
        if (len < 1) len = 8;
        // jato ao longo de +Z
        for (int k = 0; k < 4; k++) {
            float[][] pts = new float[15][3];
            // Four streams of 15 points along +Z. The wobble amplitude grows with i, .02i in x and
            // .01i in y, so the jet spreads with distance.
            for (int i = 0; i < 15; i++)
                pts[i] = new float[]{.02f * i * Mth.m_14031_(k * 1.7f + i * .8f + t), .01f * i * Mth.m_14089_(k * 1.3f + i), len * i / 14f};
            KgFx.strip(ps, b, true, pts, .05f, 0, 1, 0, 1, 0, .5f, 1f, .2f, .9f * a);
            KgFx.strip(ps, b, false, pts, .15f, 0, 1, 0, 1, 0, .4f, .9f, .1f, .35f * a);
        }
        // gotas verdes
        Random r = new Random(4 + (int) (t / 2));
        for (int i = 0; i < 26; i++) {
            float z = len * r.nextFloat();
            blob(ps, b, false, (r.nextFloat() - .5f) * z * .16f, (r.nextFloat() - .5f) * z * .16f - .1f * z / len,
                    z, .05f + .06f * r.nextFloat(), 1, .5f, .95f, .2f, .85f * a);
        }
        // A glow at the jet's start, just in front of the origin.
        blob(ps, b, true, 0, 0, .1f, .18f, 1, .6f, 1f, .3f, .5f * a);
    }

}
