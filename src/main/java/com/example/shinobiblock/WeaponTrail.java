/*
 * Draws a short particle arc in front of a player for each melee swing. swing picks a color row
 * from the active imbue and a reach from the heavy flag. It then splits the arc's parameter range
 * 0..1 into four slices: the first is drawn at once, and the rest go to Scheduler to run one, two
 * and three ticks later. Each slice calls draw, which builds a horizontal forward/right frame at
 * chest height and asks offset for a unit direction at each sample point of the chosen swing
 * shape.
 */
package com.example.shinobiblock;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Server-side cosmetic weapon-swing trail. Every melee swing draws a thick
 * arc of colored particles in front of the player, curved to match the
 * animation (slash right/left, overhead chop, spin), tinted by the active Imbue
 * (default pale white), and spread over several ticks so it reads as motion,
 * not a static flash. Purely visual.
 */
public class WeaponTrail {
    /**
     * Number of slices and of ticks the arc is spread over; slice i covers t from i/4 to (i+1)/4,
     * so slice 2 covers 0.5 to 0.75.
     */
    private static final int TICKS = 4;

    /** -1 inactive, 0 fire, 1 wind, 2 ice, 3 earth, 4 lightning */
    private static final float[][] RGB = {
            {1.0f, 0.42f, 0.06f},   // fire
            {0.70f, 1.0f, 0.85f},   // wind
            {0.70f, 0.82f, 1.0f},   // ice
            {0.68f, 0.50f, 0.28f},  // earth
            {0.20f, 0.58f, 1.0f},   // lightning
            {0.90f, 0.94f, 1.0f},   // default: pale white
    };

    public static void swing(ServerPlayer player, String kind, boolean heavy) {
        // Any exception in this method, including one from a null kind in offset's string switch,
        // is swallowed, so a cosmetic failure never propagates out of swing.
        try {
            int imbue = Imbue.active(player);
            // Any imbue outside 0..4, including the inactive -1, selects row 5, which also makes
            // draw skip the glow particles.
            int ei = (imbue >= 0 && imbue <= 4) ? imbue : 5;
            ServerLevel level = player.m_284548_();
            double reach = heavy ? 2.9D : 2.3D;
            for (int i = 0; i < TICKS; i++) {
                float a = i / (float) TICKS;
                float b = (i + 1) / (float) TICKS;
                if (i == 0) {
                    draw(player, level, kind, ei, reach, a, b);
                } else {
                    final float fa = a, fb = b;
                    Scheduler.after(level, i, () -> {
                        try {
                            // Deferred slices check the player's state again first, since it can
                            // change during the delay; they need their own catch because the outer
                            // try has already returned.
                            if (!player.m_6084_() || player.m_9232_()) return;
                            draw(player, level, kind, ei, reach, fa, fb);
                        } catch (Throwable ignored) {}
                    });
                }
            }
        } catch (Throwable ignored) {}
    }

    private static void draw(ServerPlayer player, ServerLevel level, String kind,
                             int ei, double reach, float a, float b) {
        Vec3 look = player.m_20154_();
        Vec3 fwd = new Vec3(look.f_82479_, 0, look.f_82481_);
        // A look straight up or down leaves a near-zero horizontal vector, so +Z is used instead
        // of normalizing it.
        fwd = fwd.m_82556_() < 1.0E-4D ? new Vec3(0, 0, 1) : fwd.m_82541_();
        // Rotating fwd by 90 degrees in the horizontal plane gives the sideways axis used by the
        // sweeps.
        Vec3 right = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
        Vec3 origin = player.m_20182_().m_82520_(0, 1.2D, 0).m_82549_(fwd.m_82490_(0.15D));

        ParticleOptions core = new DustParticleOptions(
                new Vector3f(RGB[ei][0], RGB[ei][1], RGB[ei][2]), 1.15F);
        ParticleOptions glow = (ei == 5) ? null : glowFor(ei);

        final int SEG = 6;
        // Seven samples per slice (s = 0..6), so neighbouring slices share their end points and
        // the arc has no gaps; glow is added on samples 0, 3 and 6.
        for (int s = 0; s <= SEG; s++) {
            float t = a + (b - a) * (s / (float) SEG);
            Vec3 dir = offset(kind, t, fwd, right);
            // offset returns unit vectors, so every sample sits exactly reach blocks (2.3 or 2.9)
            // from origin.
            Vec3 p = origin.m_82549_(dir.m_82490_(reach));
            level.m_8767_(core, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0);
            if (glow != null && s % 3 == 0) {
                level.m_8767_(glow, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0.01);
            }
        }
    }

    /** Unit direction swept from one side of the arc to the other. */
    private static Vec3 offset(String kind, float t, Vec3 fwd, Vec3 right) {
        switch (kind) {
            case "overhead": {
                // Chop from 85 degrees above forward to 30 degrees below it; at t = 0.5 the angle
                // is 27.5 degrees.
                double ang = Math.toRadians(85.0F - 115.0F * t);
                return fwd.m_82490_(Math.cos(ang)).m_82520_(0, Math.sin(ang), 0).m_82541_();
            }
            case "spin": {
                double ang = Math.toRadians(360.0F * t);
                return fwd.m_82490_(Math.cos(ang)).m_82549_(right.m_82490_(Math.sin(ang))).m_82520_(0, -0.1D, 0).m_82541_();
            }
            case "slash_right": {
                // Sweeps from 70 degrees toward the right axis to 70 degrees toward the left while
                // y falls from 0.55 to -0.35, a high-to-low diagonal; slash_left mirrors both.
                double ang = Math.toRadians(70.0F - 140.0F * t);
                double y = 0.55D - 0.9D * t;
                return fwd.m_82490_(Math.cos(ang)).m_82549_(right.m_82490_(Math.sin(ang))).m_82520_(0, y, 0).m_82541_();
            }
            case "slash_left": {
                double ang = Math.toRadians(-70.0F + 140.0F * t);
                double y = -0.35D + 0.9D * t;
                return fwd.m_82490_(Math.cos(ang)).m_82549_(right.m_82490_(Math.sin(ang))).m_82520_(0, y, 0).m_82541_();
            }
            default: { // generic: horizontal sweep
                double ang = Math.toRadians(60.0F - 120.0F * t);
                return fwd.m_82490_(Math.cos(ang)).m_82549_(right.m_82490_(Math.sin(ang))).m_82541_();
            }
        }
    }

    private static ParticleOptions glowFor(int ei) {
        switch (ei) {
            case 0: return ParticleTypes.f_123744_;
            case 1: return ParticleTypes.f_123796_;
            case 2: return ParticleTypes.f_175830_;
            case 3: return ParticleTypes.f_123783_;
            // Only reached with index 4, because draw never calls this for row 5.
            default: return ParticleTypes.f_123795_;
        }
    }
}
