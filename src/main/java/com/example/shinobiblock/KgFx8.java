/*
 * Draws eight effect shapes chosen by an id from 221 to 228, each built from KgFx and KgFx4
 * primitives (box, spike, blob, strip, annulus, sphere) inside nested pose-stack scopes. render
 * reads size and palette from the JutsuOrbEntity and passes them, with time t, progress p and
 * fade, to one private drawer; any other id draws nothing. Motion comes from t and p, while
 * scattered layouts come from java.util.Random with fixed seeds, so the pieces land in the same
 * places each call. The puppet drawer also looks up the owner entity in the client level to draw
 * strings from the owner's hands.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** 序列8（221-228）：人偶 / 咆哮 / 毒液 / 百体 / 札打 / 沙铠 / 铁散 / 金散。 */
public class KgFx8 {
    /**
     * Full turn in radians as a float, used for random angles and for full-circle annulus sweeps.
     */
    private static final float TAU = 6.2831855f;
    private static final float[] WOOD = {0.58f, 0.42f, 0.26f};
    private static final float[] DK = {0.10f, 0.09f, 0.12f};
    private static final float[] STEEL = {0.72f, 0.75f, 0.82f};

    /**
     * Rows are picked by index: projectile uses the clamped palette as the row, sandArmor always
     * uses row 0, ironRing row 1 and goldRain row 2.
     */
    private static final float[][] MAT = {{0.85f, 0.72f, 0.42f}, {0.16f, 0.16f, 0.20f}, {1.0f, 0.82f, 0.20f}};

    /**
     * fade multiplies every alpha passed down, so at 0 all geometry is fully transparent. size is
     * passed as the radius to the four area effects, each of which substitutes its own default
     * when it is below 1.
     */
    public static void render(int id, JutsuOrbEntity e, PoseStack ps, MultiBufferSource buf, float t, float p, float fade) {
        float size = e.getSize();
        e.getLen();
        switch (id) {
            case 221 -> puppet(ps, buf, e, t, fade);
            case 222 -> strike(ps, buf, p, e.getPal(), fade);
            case 223 -> gas(ps, buf, t, size, fade);
            case 224 -> hundred(ps, buf, p, t, size, fade);
            case 225 -> projectile(ps, buf, t, e.getPal(), fade);
            case 226 -> sandArmor(ps, buf, t, fade);
            case 227 -> ironRing(ps, buf, t, size, fade);
            case 228 -> goldRain(ps, buf, t, size, fade);
            default -> {}
        }
    }

    /**
     * Fractional part, always in [0, 1) even for negative input, e.g. frac(-0.3) = 0.7. Adding
     * time before taking it makes heights wrap around and loop.
     */
    private static float frac(float x) {
        return x - (float) Math.floor(x);
    }

    /**
     * Flips 180 degrees about X before the spike so the blade points the opposite way to an
     * unrotated spike; the pose scope keeps the flip from leaking to the caller.
     */
    private static void blade(PoseStack ps, MultiBufferSource buf, float half, float len, float fade) {
        ps.m_85836_();
        ps.m_252781_(Axis.f_252529_.m_252977_(180));
        KgFx4.spike(ps, buf, false, half, len, STEEL[0], STEEL[1], STEEL[2], 0.98f * fade);
        ps.m_85849_();
    }

    /**
     * Pivots at the shoulder (sx, shy), tilts about X by rx and then about Z by rz, and draws the
     * limb as a box hanging down to -armLen. The blade is attached at the hand inside a nested
     * scope, so both rotations carry through to it.
     */
    private static void arm(PoseStack ps, MultiBufferSource buf, float sx, float shy, float rx, float rz,
                            float armLen, float bladeLen, float[] cloth, float fade) {
        ps.m_85836_();
        ps.m_252880_(sx, shy, 0);
        ps.m_252781_(Axis.f_252529_.m_252977_(rx));
        ps.m_252781_(Axis.f_252403_.m_252977_(rz));
        KgFx.box(ps, buf, false, true, -0.06f, -armLen, -0.06f, 0.06f, 0, 0.06f, cloth[0], cloth[1], cloth[2], 0.98f * fade);
        // Inner scope moves only the blade to the hand; both scopes must close so the next arm
        // starts from the caller's pose.
        ps.m_85836_();
        ps.m_252880_(0, -armLen, 0);
        blade(ps, buf, 0.05f, bladeLen, fade);
        ps.m_85849_();
        ps.m_85849_();
    }

    /**
     * The palette picks one of four bodies and mode 1 switches the attack pose through k. The
     * whole body sits in one sway scope, which is closed before the strings are drawn.
     */
    private static void puppet(PoseStack ps, MultiBufferSource buf, JutsuOrbEntity e, float t, float fade) {
        // Clamps the palette into 0..3; 3 and any larger value fall through to the final else
        // branch.
        int m = Mth.m_14045_(e.getPal(), 0, 3);
        int mode = e.getMode();
        // Only mode 1 sets k to 1; every other mode gives the idle pose.
        float k = mode == 1 ? 1f : 0f;
        // Vertical bob of at most 0.05, driven slowly by t.
        float sway = 0.05f * Mth.m_14031_(t * 0.15f);
        ps.m_85836_();
        ps.m_252880_(0, sway, 0);
        if (m == 0) {
            KgFx.box(ps, buf, false, true, -0.20f, 0, -0.10f, -0.02f, 0.8f, 0.10f, WOOD[0], WOOD[1], WOOD[2], 0.98f * fade);
            KgFx.box(ps, buf, false, true, 0.02f, 0, -0.10f, 0.20f, 0.8f, 0.10f, WOOD[0], WOOD[1], WOOD[2], 0.98f * fade);
            KgFx.tubeY(ps, buf, false, 1.25f, 0.52f, 0.30f, 3, 12, 0, 0.14f, 0.10f, 0.20f, 0.98f * fade);
            KgFx.box(ps, buf, false, true, -0.28f, 0.8f, -0.18f, 0.28f, 1.35f, 0.18f, 0.12f, 0.09f, 0.17f, 0.98f * fade);
            KgFx.box(ps, buf, false, true, -0.22f, 1.35f, -0.22f, 0.22f, 1.78f, 0.22f, 0.10f, 0.08f, 0.14f, 0.98f * fade);
            ps.m_85836_();
            ps.m_252880_(0, 1.52f, 0.20f);
            ps.m_252781_(Axis.f_252529_.m_252977_(90));
            KgFx4.spike(ps, buf, false, 0.09f, 0.55f, WOOD[0], WOOD[1], WOOD[2], 0.98f * fade);
            ps.m_85849_();
            for (int s = -1; s <= 1; s += 2) {
                KgFx4.blob(ps, buf, true, s * 0.10f, 1.62f, 0.20f, 0.04f, 1f, 1f, 0.30f, 0.2f, 0.95f * fade);
                // The loop runs for s = -1 and s = 1, mirroring each part. With k = 1 the arms
                // swing out by 75 degrees and the blades grow from 0.4 to 1.2; idle they spread 12
                // degrees.
                arm(ps, buf, s * 0.36f, 1.25f, 0, -s * (k > 0 ? 75f : 12f), 0.7f, 0.4f + 0.8f * k, DK, fade);
            }
        } else if (m == 1) {
            KgFx.box(ps, buf, false, true, -0.28f, 0, -0.12f, -0.08f, 0.75f, 0.12f, DK[0], DK[1], DK[2], 0.98f * fade);
            KgFx.box(ps, buf, false, true, 0.08f, 0, -0.12f, 0.28f, 0.75f, 0.12f, DK[0], DK[1], DK[2], 0.98f * fade);
            KgFx.box(ps, buf, false, true, -0.40f, 0.70f, -0.28f, 0.40f, 1.50f, 0.28f, 0.08f, 0.08f, 0.10f, 0.98f * fade);
            KgFx.box(ps, buf, false, true, -0.25f, 1.50f, -0.25f, 0.25f, 1.95f, 0.25f, 0.06f, 0.06f, 0.08f, 0.98f * fade);
            for (int s = -1; s <= 1; s += 2) {
                KgFx4.blob(ps, buf, true, s * 0.12f, 1.78f, 0.25f, 0.07f, 1f, 1f, 0.85f, 0.2f, 0.95f * fade);
                ps.m_85836_();
                ps.m_252880_(s * 0.10f, 1.60f, 0.26f);
                ps.m_252781_(Axis.f_252529_.m_252977_(160));
                KgFx4.spike(ps, buf, false, 0.04f, 0.30f, STEEL[0], STEEL[1], STEEL[2], 0.98f * fade);
                ps.m_85849_();
                ps.m_85836_();
                ps.m_252880_(s * 0.20f, 1.97f, 0);
                ps.m_252781_(Axis.f_252403_.m_252977_(-s * 25f));
                KgFx4.spike(ps, buf, false, 0.05f, 0.35f, DK[0], DK[1], DK[2], 0.98f * fade);
                ps.m_85849_();
                // Two arms per side, so four in all; k adds 70 and 50 degrees of forward tilt and
                // lengthens the blades from 0.35 to 0.85.
                arm(ps, buf, s * 0.47f, 1.35f, -35f - 70f * k, -s * 10f, 0.6f, 0.35f + 0.5f * k, DK, fade);
                arm(ps, buf, s * 0.47f, 1.00f, -20f - 50f * k, -s * 10f, 0.6f, 0.35f + 0.5f * k, DK, fade);
            }
        } else if (m == 2) {
            ps.m_85836_();
            ps.m_252880_(0, 0.35f, 0);
            // Non-uniform scale stretches the sphere along Z into a long body; the scope limits
            // the scale to that sphere.
            ps.m_85841_(1.0f, 0.85f, 1.35f);
            KgFx.sphere(ps, buf, false, 0.95f, 6, 14, true, 0.3f, 0.42f, 0.33f, 0.98f * fade);
            ps.m_85849_();
            for (int s = -3; s <= 3; s++) {
                // Ridge height falls off from the middle: s = 0 gives 0.30 + 0.82 * 1 * 0.9 =
                // 1.038, while s = ±3 gives 0.30 + 0.82 * 0.286 * 0.9 ≈ 0.511. Boxes are spaced
                // 0.28 apart along Z.
                float r = 0.30f + 0.82f * (1f - Math.abs(s) / 4.2f) * 0.9f;
                KgFx.box(ps, buf, false, true, -0.07f, r, s * 0.28f - 0.07f, 0.07f, r + 0.12f, s * 0.28f + 0.07f,
                        0.20f, 0.30f, 0.22f, 0.98f * fade);
            }
            KgFx.box(ps, buf, false, true, -0.32f, 0.15f, 0.95f, 0.32f, 0.62f, 1.55f, 0.35f, 0.5f, 0.38f, 0.98f * fade);
            for (int s = -1; s <= 1; s += 2) {
                KgFx4.blob(ps, buf, true, s * 0.20f, 0.55f, 1.50f, 0.07f, 1f, 1f, 0.90f, 0.2f, 0.95f * fade);
                KgFx.box(ps, buf, false, true, s * 0.55f - 0.10f, 0, 0.40f, s * 0.55f + 0.10f, 0.30f, 0.70f, 0.3f, 0.42f, 0.33f, 0.98f * fade);
                KgFx.box(ps, buf, false, true, s * 0.55f - 0.10f, 0, -0.70f, s * 0.55f + 0.10f, 0.30f, -0.40f, 0.3f, 0.42f, 0.33f, 0.98f * fade);
            }
            // Extra translucent blob in front of the head only in the attack pose.
            if (k > 0) {
                KgFx4.blob(ps, buf, true, 0, 0.40f, 1.90f, 0.5f, 1f, 0.6f, 0.2f, 0.8f, 0.5f * fade);
            }
            float[][] tail = new float[10][3];
            for (int i = 0; i < 10; i++) {
                // Ten points run back along -Z from -1.2 in 0.12 steps; the height wave shifts
                // with i and t, so the tail ripples.
                tail[i] = new float[]{0, 0.25f + 0.15f * Mth.m_14031_(i / 2f + t * 0.2f), -1.2f - i * 0.12f};
            }
            KgFx.strip(ps, buf, false, tail, 0.35f, 0, 1, 0, 1, 0, 0.3f, 0.42f, 0.33f, 0.98f * fade);
        } else {
            KgFx.tubeY(ps, buf, false, 1.5f, 0.58f, 0.45f, 3, 14, 0, 0.45f, 0.32f, 0.20f, 0.98f * fade);
            for (int i = 1; i <= 3; i++) {
                // Three rings at heights 0.4, 0.8 and 1.2, with outer radius shrinking 0.59, 0.56,
                // 0.53 around the body tube.
                KgFx.annulus(ps, buf, false, 0.5f, 0.62f - i * 0.03f, 16, 0.4f * i, 0, TAU, 0.3f, 0.20f, 0.12f, 0.98f * fade);
            }
            ps.m_85836_();
            ps.m_252880_(0, 1.55f, 0.05f);
            KgFx.sphere(ps, buf, false, 0.32f, 5, 10, false, 0.5f, 0.36f, 0.22f, 0.98f * fade);
            ps.m_85849_();
            KgFx.box(ps, buf, false, true, -0.20f, 1.50f, 0.15f, 0.20f, 1.85f, 0.40f, 0.85f, 0.80f, 0.70f, 0.98f * fade);
            for (int s = -1; s <= 1; s += 2) {
                KgFx4.blob(ps, buf, false, s * 0.09f, 1.70f, 0.42f, 0.05f, 1f, 0.10f, 0.10f, 0.1f, 0.98f * fade);
                arm(ps, buf, s * 0.50f, 1.10f, -30f - 50f * k, 0, 0.5f, 0.25f, DK, fade);
            }
            // 尾部由一串小球组成，末端接刃
            int segs = 14;
            // Keeps the last tail segment's position so the blade can be mounted at the tail tip
            // after the loop.
            float cx2 = 0, cy2 = 0, cz2 = 0;
            for (int i = 0; i < segs; i++) {
                // u runs from 0 at the base to 1 at the tip over the 14 segments; blob radius
                // tapers from 0.13 to 0.09.
                float u = i / (float) (segs - 1);
                float x, y, z;
                // Attack pose arcs forward: at u = 0 the point is (0, 1.10, -0.40), at u = 1 about
                // (0, 2.12, 2.20). Idle, the tail curls up behind, ending near (0, 2.11, -0.46).
                if (k > 0) {
                    x = 0;
                    y = 0.90f + 1.04f * Mth.m_14031_(u * 1.4f) + 0.20f;
                    z = -0.40f + u * 2.60f;
                } else {
                    x = 0;
                    y = 0.50f + 1.70f * Mth.m_14031_(u * 1.9f);
                    z = -0.65f - 0.20f * Mth.m_14031_(u * 3.1f) + u * 0.20f;
                }
                KgFx4.blob(ps, buf, false, x, y, z, 0.13f - 0.04f * u, 1f, 0.40f, 0.30f, 0.2f, 0.98f * fade);
                cx2 = x;
                cy2 = y;
                cz2 = z;
            }
            ps.m_85836_();
            ps.m_252880_(cx2, cy2, cz2);
            // Blade angle follows the tail pose: 90 degrees when arched forward, -150 when curled
            // behind.
            ps.m_252781_(Axis.f_252529_.m_252977_(k > 0 ? 90f : -150f));
            KgFx4.spike(ps, buf, false, 0.07f, 0.50f, STEEL[0], STEEL[1], STEEL[2], 0.98f * fade);
            ps.m_85849_();
        }
        // Closes the sway scope first, so the string endpoints are not shifted by the bob.
        ps.m_85849_();
        strings(ps, buf, e, m, fade);
    }

    /**
     * Draws one string per anchor from a point near the owner's hands to the puppet. If the level
     * is absent, the lookup throws, or no entity has the owner id, nothing is drawn.
     */
    private static void strings(PoseStack ps, MultiBufferSource buf, JutsuOrbEntity e, int m, float fade) {
        Entity owner = null;
        try {
            if (Minecraft.m_91087_().f_91073_ != null) {
                owner = Minecraft.m_91087_().f_91073_.m_6815_(e.getOwnerId());
            }
        } catch (Throwable err) {
            return;
        }
        if (owner == null) {
            return;
        }
        double yawR = Math.toRadians(e.m_146908_());
        double playerYaw = Math.toRadians(owner.m_146908_());
        // Ten anchor points in puppet-local space: head, shoulders, hips and arms.
        float[][] anch = {
                {0, 1.65f, 0},
                {-0.5f, 0.7f, 0.1f}, {0.5f, 0.7f, 0.1f},
                {-0.2f, 0.8f, 0}, {0.2f, 0.8f, 0},
                {-0.35f, 1.3f, 0}, {0.35f, 1.3f, 0},
                {0, 1.2f, 0.1f}, {-0.45f, 1.2f, 0.2f}, {0.45f, 1.2f, 0.2f}};
        // The beast body (palette 2) is long and low, so the first three anchors move to its head
        // and flanks.
        if (m == 2) {
            anch[0] = new float[]{0, 0.6f, 1.4f};
            anch[1] = new float[]{-0.5f, 0.9f, 0};
            anch[2] = new float[]{0.5f, 0.9f, 0};
        }
        for (int i = 0; i < anch.length; i++) {
            // Even indices use the left hand and odd indices the right, alternating strings
            // between the two hands.
            double side = i % 2 == 0 ? -1 : 1;
            // Hand point: 0.30 along the owner's facing and 0.40 to the side given by side, at
            // 1.10 above the owner's feet.
            double hx = owner.m_20185_() - Math.sin(playerYaw) * 0.30 + Math.cos(playerYaw) * 0.40 * side;
            double hz = owner.m_20189_() + Math.cos(playerYaw) * 0.30 + Math.sin(playerYaw) * 0.40 * side;
            double hy = owner.m_20186_() + 1.10;
            // 将主人手部位置转换到人偶的局部坐标
            double dx = hx - e.m_20185_(), dz = hz - e.m_20189_();
            // Rotates the horizontal world offset by the orb's yaw angle to get the string's start
            // in the same local coordinates as the anchors.
            float lx = (float) (dx * Math.cos(yawR) + dz * Math.sin(yawR));
            float lz = (float) (-dx * Math.sin(yawR) + dz * Math.cos(yawR));
            float ly = (float) (hy - e.m_20186_());
            int sg = 14;
            float[][] pts = new float[sg + 1][3];
            for (int s = 0; s <= sg; s++) {
                float u = s / (float) sg;
                // Straight line from hand to anchor, lowered by 0.25 * sin(u * 3.14), so the sag
                // is zero at both ends and 0.25 at the midpoint.
                pts[s] = new float[]{lx + (anch[i][0] - lx) * u,
                        ly + (anch[i][1] - ly) * u - 0.25f * Mth.m_14031_(u * 3.14f),
                        lz + (anch[i][2] - lz) * u};
            }
            // Same 15-point path drawn twice; the second call differs only in the direction
            // arguments before the colour.
            KgFx.strip(ps, buf, true, pts, 0.03f, 0, 1, 0, 1, 0, 0.55f, 0.75f, 1.0f, 0.9f * fade);
            KgFx.strip(ps, buf, true, pts, 0.03f, 0, 1, 1, 0, 0, 0.55f, 0.75f, 1.0f, 0.9f * fade);
        }
    }

    /**
     * The palette picks a cross slash, three claw strokes or a thrust beam; everything fades as
     * progress p grows.
     */
    private static void strike(PoseStack ps, MultiBufferSource buf, float p, int m, float fade) {
        // s is the remaining strength, 1 at p = 0 and 0 at p ≥ 1; at p = 0.25 the wide slash is
        // 0.5 * 0.75 + 0.05 = 0.425 wide.
        float s = Mth.m_14036_(1f - p, 0f, 1f);
        if (m == 0) {
            for (int side = 0; side < 2; side++) {
                float[][] p1 = new float[13][3];
                for (int i = 0; i <= 12; i++) {
                    // side 0 rises from (-1.4, 0.4) to (1.4, 2.0) and side 1 falls, so the two
                    // strips cross in an X. Each gets a wide faint layer and a thin bright core.
                    p1[i] = new float[]{-1.4f + 2.8f * i / 12f, 0.4f + 1.6f * (side == 0 ? i / 12f : 1f - i / 12f), 0};
                }
                KgFx.strip(ps, buf, true, p1, 0.5f * s + 0.05f, 0, 1, 0, 0, 1, 0.5f, 0.2f, 0.75f, (0.5f * s + 0.1f) * fade);
                KgFx.strip(ps, buf, true, p1, 0.08f, 0, 1, 0, 0, 1, 0.9f, 0.8f, 1.0f, 0.9f * s * fade);
            }
        } else if (m == 1) {
            for (int i = 0; i < 3; i++) {
                float ox = (i - 1) * 0.45f;
                float[][] c = new float[13][3];
                for (int j = 0; j <= 12; j++) {
                    // Three strokes at x = -0.45, 0 and 0.45, each dropping from y 2.0 to 0.4 with
                    // a 0.12 slant.
                    c[j] = new float[]{ox + 0.12f * j / 12f, 2.0f - 1.6f * j / 12f, 0};
                }
                KgFx.strip(ps, buf, true, c, 0.18f * s + 0.04f, 0, 1, 0, 0, 1, 0.9f, 0.9f, 1.0f, 0.9f * s * fade);
                KgFx.strip(ps, buf, true, c, 0.40f * s + 0.05f, 0, 1, 0, 0, 1, 0.5f, 0.5f, 0.7f, 0.35f * s * fade);
            }
        } else {
            // The beam extends quickly: at p = 0.1, len = 0.5 and the far end sits at z = -2 + 9 *
            // 0.5 = 2.5; from p ≈ 0.27 on it reaches its full z = 7.
            float len = Math.min(1f, p * 3f + 0.2f);
            float[][] beam = new float[13][3];
            for (int i = 0; i <= 12; i++) {
                beam[i] = new float[]{0, 1.0f, -2 + 9f * i / 12f * len};
            }
            KgFx.strip(ps, buf, true, beam, 0.35f * s + 0.05f, 0, 1, 0, 1, 0, 0.5f, 0.2f, 0.7f, 0.5f * s * fade);
            KgFx.strip(ps, buf, true, beam, 0.35f * s + 0.05f, 0, 1, 1, 0, 0, 0.5f, 0.2f, 0.7f, 0.5f * s * fade);
            // Tip spike and needles follow the last beam point, so they move with len.
            float[] tip = beam[12];
            ps.m_85836_();
            ps.m_252880_(tip[0], tip[1], tip[2]);
            ps.m_252781_(Axis.f_252529_.m_252977_(90));
            KgFx4.spike(ps, buf, false, 0.14f, 0.80f, 0.8f, 0.8f, 0.9f, 0.9f * s * fade);
            ps.m_85849_();
            for (int i = 0; i < 6; i++) {
                // Six needles about 60 degrees apart on a 0.25 circle around the beam, set 1.0
                // behind the tip.
                float a = i * 1.05f;
                ps.m_85836_();
                ps.m_252880_(0.25f * Mth.m_14089_(a), 1.0f + 0.25f * Mth.m_14031_(a), tip[2] - 1.0f);
                ps.m_252781_(Axis.f_252529_.m_252977_(90));
                KgFx4.spike(ps, buf, false, 0.025f, 0.70f, 0.85f, 0.85f, 0.95f, 0.95f * s * fade);
                ps.m_85849_();
            }
        }
    }

    /**
     * A radius below 1, including 0, falls back to 4.
     */
    private static void gas(PoseStack ps, MultiBufferSource buf, float t, float r, float fade) {
        if (r < 1) {
            r = 4f;
        }
        // Fixed seed: each loop draws a set number of values (four per cloud puff, three per
        // spark), so reordering or resizing the first loop moves every spark as well.
        Random rnd = new Random(3);
        for (int i = 0; i < 28; i++) {
            // Radius is r times the square root of a uniform value, which spreads the puffs evenly
            // over the disc area rather than bunching them at the centre.
            float a = rnd.nextFloat() * TAU, rad = r * Mth.m_14116_(rnd.nextFloat());
            float y = 0.5f + rnd.nextFloat() * 1.8f;
            float sz = 0.7f + rnd.nextFloat() * 0.8f;
            KgFx4.blob(ps, buf, false, rad * Mth.m_14089_(a) + 0.25f * Mth.m_14031_(t * 0.08f + i),
                    y + 0.2f * Mth.m_14031_(t * 0.07f + i), rad * Mth.m_14031_(a), sz, 0.8f, 0.55f, 0.2f, 0.75f, 0.30f * fade);
        }
        for (int i = 0; i < 12; i++) {
            float x = (rnd.nextFloat() - 0.5f) * r * 1.6f;
            // Sparks rise from 0.3 to 2.5 and wrap back down; each starts at a different phase
            // from its random offset.
            float y = 0.3f + frac(rnd.nextFloat() + t * 0.02f) * 2.2f;
            float z = (rnd.nextFloat() - 0.5f) * r * 1.6f;
            KgFx4.blob(ps, buf, true, x, y, z, 0.10f, 1f, 0.85f, 0.5f, 1.0f, 0.70f * fade);
        }
        KgFx.annulus(ps, buf, true, r - 0.3f, r, 36, 0.05f, 0, TAU, 0.6f, 0.25f, 0.8f, 0.5f * fade);
    }

    /**
     * Small puppet at (x, y, z), turned by spin about Y and scaled to 0.55; the arms are drawn
     * inside the same scope, so they are scaled and turned with it.
     */
    private static void mini(PoseStack ps, MultiBufferSource buf, float x, float y, float z, float spin, float fade) {
        ps.m_85836_();
        ps.m_252880_(x, y, z);
        ps.m_252781_(Axis.f_252436_.m_252977_(spin));
        ps.m_85841_(0.55f, 0.55f, 0.55f);
        KgFx.box(ps, buf, false, true, -0.20f, 0, -0.10f, 0.20f, 0.80f, 0.10f, DK[0], DK[1], DK[2], 0.98f * fade);
        KgFx.box(ps, buf, false, true, -0.15f, 0.80f, -0.12f, 0.15f, 1.15f, 0.12f, WOOD[0], WOOD[1], WOOD[2], 0.98f * fade);
        for (int s = -1; s <= 1; s += 2) {
            arm(ps, buf, s * 0.30f, 1.00f, 0, -s * 70f, 0.6f, 0.80f, DK, fade);
        }
        ps.m_85849_();
    }

    /**
     * Twenty small puppets in a slowly turning ring, each with a string up to a point above the
     * centre. A radius below 1 falls back to 5.
     */
    private static void hundred(PoseStack ps, MultiBufferSource buf, float p, float t, float r, float fade) {
        if (r < 1) {
            r = 5f;
        }
        // Lift-off completes at p = 1/3 and then stays at full height.
        float rise = Math.min(1f, p * 3f);
        for (int i = 0; i < 20; i++) {
            float ang = i * TAU / 20f + t * 0.03f;
            // frac(i * 0.37) gives each puppet a fixed, scattered distance; for i = 1 it is 0.37,
            // so rr = 5 * (0.35 + 0.2035) ≈ 2.77 with the default radius.
            float rr = r * (0.35f + 0.55f * frac(i * 0.37f));
            // Final height lies between 1.2 + 3.2 * 0.6 = 3.12 and just under 4.4, varied per
            // puppet by frac(i * 0.23).
            float alt = 1.2f + 3.2f * rise * (0.6f + 0.4f * frac(i * 0.23f));
            float x = rr * Mth.m_14089_(ang), z = rr * Mth.m_14031_(ang);
            // Spin is the negated orbit angle in degrees, so each puppet keeps the same facing
            // relative to the centre as the ring turns.
            mini(ps, buf, x, alt, z, -(float) Math.toDegrees(ang), fade);
            // String goes from 1.0 above the puppet to height 7 at 0.4 of its horizontal position,
            // so all strings lean toward the middle.
            KgFx.strip(ps, buf, true, new float[][]{{x, alt + 1.0f, z}, {x * 0.4f, 7.0f, z * 0.4f}},
                    0.025f, 0, 1, 0, 1, 0, 0.55f, 0.75f, 1.0f, 0.8f * fade);
        }
        KgFx.annulus(ps, buf, true, r - 0.3f, r, 40, 0.06f, 0, TAU, 0.6f, 0.25f, 0.8f, 0.7f * fade);
        KgFx.annulus(ps, buf, true, 0.0f, r, 40, 0.05f, 0, TAU, 0.5f, 0.20f, 0.7f, 0.12f * fade);
    }

    /**
     * Clamped palette 1 gives a spiked ball; 0 and 2 give a spinning four-blade star. Every
     * variant trails a strip back along -Z.
     */
    private static void projectile(PoseStack ps, MultiBufferSource buf, float t, int m, float fade) {
        m = Mth.m_14045_(m, 0, 2);
        float[] c = MAT[m];
        if (m == 1) {
            KgFx.sphere(ps, buf, false, 0.5f, 6, 10, false, c[0], c[1], c[2], 0.98f * fade);
            for (int i = 0; i < 10; i++) {
                // Ten spike directions from KgFx4.fib; each spike sits 0.4 out along its
                // direction.
                float[] dir = KgFx4.fib(10, i);
                ps.m_85836_();
                KgFx4.orient(ps, dir[0], dir[1], dir[2]);
                ps.m_252880_(0, 0.4f, 0);
                KgFx4.spike(ps, buf, false, 0.07f, 0.30f, 0.3f, 0.3f, 0.4f, 0.98f * fade);
                ps.m_85849_();
            }
            KgFx4.blob(ps, buf, true, 0, 0, 0, 0.75f, 1f, 0.5f, 0.5f, 0.8f, 0.25f * fade);
        } else {
            ps.m_85836_();
            ps.m_252781_(Axis.f_252529_.m_252977_(90));
            // Turns the star flat with the 90-degree X turn, then spins it 35 degrees per unit of
            // t; four quads 90 degrees apart form the blades.
            ps.m_252781_(Axis.f_252436_.m_252977_(t * 35f));
            for (int i = 0; i < 4; i++) {
                ps.m_85836_();
                ps.m_252781_(Axis.f_252436_.m_252977_(i * 90f));
                KgFx.quad(ps, buf, false, 0, 0, -0.15f, 1, 0, 0, 0, 0, 0.15f, 0, 0, 0.15f,
                        c[0], c[1], c[2], 0.98f * fade);
                KgFx.quad(ps, buf, m == 2, 0, 0.03f, -0.15f, 0.55f, 0.03f, 0, 0, 0.03f, 0.15f,
                        0, 0.03f, 0.15f, 1f, 1f, 0.9f, 0.5f * fade);
                ps.m_85849_();
            }
            KgFx.box(ps, buf, false, true, -0.12f, -0.06f, -0.12f, 0.12f, 0.06f, 0.12f, c[0], c[1], c[2], 0.98f * fade);
            ps.m_85849_();
        }
        float[][] st = new float[11][3];
        for (int i = 0; i <= 10; i++) {
            st[i] = new float[]{0, 0, -0.3f - 2.4f * i / 10f};
        }
        // Trail covers z from -0.3 to -2.7 in eleven points; palette 0 gets a fainter alpha of
        // 0.20.
        KgFx.strip(ps, buf, m > 0, st, 0.5f, 0, 1, 0, 1, 0, c[0], c[1], c[2], (m == 0 ? 0.20f : 0.30f) * fade);
    }

    /**
     * Draws forty sand plates around a body-sized column, two shoulder pads and twenty-six
     * orbiting grains.
     */
    private static void sandArmor(PoseStack ps, MultiBufferSource buf, float t, float fade) {
        // Seed 2 fixes the plate layout; only the grains below move with t.
        Random rnd = new Random(2);
        for (int i = 0; i < 40; i++) {
            float a = rnd.nextFloat() * TAU;
            float y = 0.1f + rnd.nextFloat() * 1.9f, r = 0.42f + 0.08f * Mth.m_14031_(y * 3);
            // Plates sit on a slightly squashed ellipse (Z scaled by 0.8) whose radius bulges with
            // height, and each is turned to face outward.
            float x = r * Mth.m_14089_(a), z = r * Mth.m_14031_(a) * 0.8f;
            ps.m_85836_();
            ps.m_252880_(x, y, z);
            ps.m_252781_(Axis.f_252436_.m_252977_(-(float) Math.toDegrees(a)));
            KgFx.box(ps, buf, false, true, -0.02f, -0.12f, -0.12f, 0.10f, 0.12f, 0.12f,
                    MAT[0][0], MAT[0][1], MAT[0][2], 0.95f * fade);
            ps.m_85849_();
        }
        for (int side = -1; side <= 1; side += 2) {
            ps.m_85836_();
            ps.m_252880_(side * 0.50f, 1.65f, 0);
            KgFx.box(ps, buf, false, true, -0.20f, 0, -0.25f, 0.20f, 0.18f, 0.25f, MAT[0][0], MAT[0][1], MAT[0][2], 0.97f * fade);
            ps.m_85849_();
        }
        for (int i = 0; i < 26; i++) {
            // Each grain has its own seed, so its start angle, radius and phase stay the same even
            // if the grain count changes.
            Random q = new Random(5 + i);
            // Grains orbit at three speeds chosen by i % 3.
            float ang = q.nextFloat() * TAU + t * (0.15f + 0.10f * (i % 3));
            float r = 0.8f * (0.4f + 0.6f * q.nextFloat());
            // Grains climb from 0 to 2.2 and wrap, odd indices twice as fast.
            float y = frac(q.nextFloat() + t * 0.03f * (1 + i % 2)) * 2.2f;
            ps.m_85836_();
            ps.m_252880_(r * Mth.m_14089_(ang), y, r * Mth.m_14031_(ang));
            KgFx.box(ps, buf, false, true, -0.05f, -0.05f, -0.05f, 0.05f, 0.05f, 0.05f, MAT[0][0], MAT[0][1], MAT[0][2], 0.95f * fade);
            ps.m_85849_();
        }
    }

    /**
     * Two rings of spikes that grow out in turn over time. A radius below 1 falls back to 6.
     */
    private static void ironRing(PoseStack ps, MultiBufferSource buf, float t, float r, float fade) {
        if (r < 1) {
            r = 6f;
        }
        for (int ring = 0; ring < 2; ring++) {
            int n = ring == 0 ? 18 : 9;
            // Outer ring has 18 spikes at r; inner has 9 at r / 2, shifted by 0.2 radians.
            float rr = ring == 0 ? r : r * 0.5f;
            for (int i = 0; i < n; i++) {
                float ang = i * TAU / n + ring * 0.2f;
                // Each spike takes 5 units of t to reach full height, delayed 3 for the inner ring
                // and 0 to 2 by i % 3. At t = 4, outer spikes with i % 3 = 1 are at 0.6, while
                // inner spikes with i % 3 = 2 give -0.2, clamp to 0 and are skipped.
                float grow = Mth.m_14036_((t - ring * 3 - (i % 3)) / 5.0f, 0f, 1f);
                if (grow <= 0) {
                    continue;
                }
                ps.m_85836_();
                ps.m_252880_(rr * Mth.m_14089_(ang), 0, rr * Mth.m_14031_(ang));
                ps.m_252781_(Axis.f_252403_.m_252977_(10 * Mth.m_14089_(ang)));
                KgFx4.spike(ps, buf, false, 0.2f, (1.8f - ring * 0.5f) * grow, MAT[1][0], MAT[1][1], MAT[1][2], 0.98f * fade);
                KgFx4.spike(ps, buf, true, 0.25f, (1.85f - ring * 0.5f) * grow, 0.5f, 0.5f, 0.7f, 0.2f * fade);
                ps.m_85849_();
            }
        }
        KgFx.annulus(ps, buf, true, r - 0.2f, r, 40, 0.05f, 0, TAU, 0.55f, 0.55f, 0.75f, 0.5f * fade);
    }

    /**
     * Forty gold needles falling inside a disc of radius r, plus two rings on the ground. A radius
     * below 1 falls back to 5.
     */
    private static void goldRain(PoseStack ps, MultiBufferSource buf, float t, float r, float fade) {
        if (r < 1) {
            r = 5f;
        }
        Random rnd = new Random(4);
        for (int i = 0; i < 40; i++) {
            // Square-root radius spreads the needles evenly over the disc area.
            float ang = rnd.nextFloat() * TAU, rad = r * Mth.m_14116_(rnd.nextFloat());
            // Height starts at 7 and drops to 0 as the phase grows, then wraps to the top, so each
            // needle falls in a loop.
            float y = 7 * (1 - frac(rnd.nextFloat() + t * 0.08f));
            ps.m_85836_();
            ps.m_252880_(rad * Mth.m_14089_(ang), y, rad * Mth.m_14031_(ang));
            KgFx4.spike(ps, buf, true, 0.06f, 0.7f, MAT[2][0], MAT[2][1], MAT[2][2], 0.95f * fade);
            ps.m_85849_();
        }
        KgFx.annulus(ps, buf, true, r - 0.25f, r, 40, 0.05f, 0, TAU, 1f, 0.85f, 0.3f, 0.6f * fade);
        KgFx.annulus(ps, buf, true, 0, r, 40, 0.04f, 0, TAU, 1f, 0.80f, 0.2f, 0.12f * fade);
    }
}
