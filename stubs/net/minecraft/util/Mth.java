// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.util;

/**
 * Sine and cosine call Math.sin and Math.cos here, while Minecraft reads a precomputed table, so
 * results can differ slightly in low digits; m_144920_ also skips Minecraft's Math.abs of the
 * step, so with a = 0, b = 10 and t = -2 it gives -2 instead of 2.
 */
public class Mth {
    public static final float f_13994_ = (float) Math.PI;
    public static final float f_144830_ = (float) Math.PI / 2;
    public static final float f_144831_ = (float) Math.PI * 2;
    public static final float f_144835_ = (float) Math.PI / 180;
    public static final float f_13993_ = (float) (180 / Math.PI);

    public static float m_14031_(float v) {
        return (float) Math.sin(v);
    }

    public static float m_14089_(float v) {
        return (float) Math.cos(v);
    }

    public static float m_14116_(float v) {
        return (float) Math.sqrt(v);
    }

    public static int m_14143_(float v) {
        return (int) Math.floor(v);
    }

    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    public static long m_14134_(double v) {
        return (long) Math.floor(v);
    }

    public static int m_14167_(float v) {
        return (int) Math.ceil(v);
    }

    public static int m_14165_(double v) {
        return (int) Math.ceil(v);
    }

    public static float m_14154_(float v) {
        return Math.abs(v);
    }

    public static int m_14045_(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14085_(double a, double b, double t) {
        return t < 0 ? a : t > 1 ? b : m_14139_(t, a, b);
    }

    public static float m_14179_(float t, float a, float b) {
        return a + t * (b - a);
    }

    public static double m_14139_(double t, double a, double b) {
        return a + t * (b - a);
    }

    public static float m_14177_(float deg) {
        float r = deg % 360f;
        if (r >= 180f) r -= 360f;
        if (r < -180f) r += 360f;
        return r;
    }

    public static double m_14175_(double deg) {
        double r = deg % 360.0;
        if (r >= 180.0) r -= 360.0;
        if (r < -180.0) r += 360.0;
        return r;
    }

    public static float m_14118_(float from, float to) {
        return m_14177_(to - from);
    }

    public static float m_14189_(float t, float from, float to) {
        return from + t * m_14177_(to - from);
    }

    public static float m_14148_(float from, float to, float maxStep) {
        float d = m_14118_(from, to);
        return from + m_14036_(d, -maxStep, maxStep);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int m_14205_(double v) {
        return (int) Math.signum(v);
    }

    public static float m_184631_(float v, float a1, float b1, float a2, float b2) {
        return m_14179_((v - a1) / (b1 - a1), a2, b2);
    }

    public static float m_144920_(float a, float b, float t) {
        return Math.abs(b - a) <= t ? b : a + Math.signum(b - a) * t;
    }

    public static double m_144952_(double v) {
        return v * v;
    }

    public static float m_14207_(float v) {
        return v * v;
    }

    public static int m_216271_(RandomSource r, int min, int max) {
        return min + r.m_188503_(max - min + 1);
    }

    public static float m_216283_(RandomSource r, float min, float max) {
        return min + r.m_188501_() * (max - min);
    }
}
