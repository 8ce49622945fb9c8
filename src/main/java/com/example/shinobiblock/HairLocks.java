/*
 * Builds a hair mesh from flat float arrays in HairData: render picks a style, draws a shell of
 * nine quads around the head, then one ribbon per lock entry. All geometry is in model pixels and
 * passes through quad or face. Both of those flip the normal so it points away from the head
 * centre (CX, CY, CZ), then hand each corner to vert, which scales it to block units. Texture
 * coordinates come from fixed regions of a 256-pixel atlas.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Cabelo em mechas: um casco que cobre a cabeça + mechas em fita. Estilos indexados em HairData. */
public class HairLocks {

    /**
     * Atlas size in pixels; region coordinates are divided by it to get 0..1 UVs.
     */
    private static final float ATLAS = 256f;
    /**
     * Regions are {u0, v0, u1, v1} in atlas pixels.
     */
    private static final float[] TOP = {0, 0, 64, 64};      // região do topo no atlas
    private static final float[] FRONT = {64, 0, 128, 64};  // região da frente
    private static final float[] BACK = {128, 0, 192, 64};  // região de trás
    private static final float[] SIDE = {192, 0, 256, 64};  // região dos lados
    private static final float[] LOCK = {0, 64, 64, 128};   // região das mechas
    // Centro da cabeça (px), usado para virar as normais para fora.
    private static final float CX = 0f, CY = -4f, CZ = 0f;

    /** Índice do primeiro estilo renderizado por aqui. */
    public static final int FIRST_STYLE = 0;

    /**
     * True only when the index, shifted by FIRST_STYLE, lies in 0..LOCKS.length-1, the range
     * render can index.
     */
    public static boolean handles(int styleIndex) {
        int i = styleIndex - FIRST_STYLE;
        return i >= 0 && i < HairData.LOCKS.length;
    }

    /** Desenha cabelo em mechas (coordenadas em pixels; 16 px = 1 bloco). */
    public static void render(PoseStack pose, VertexConsumer vc, int light, int styleIndex, float r, float g, float b) {
        int i = styleIndex - FIRST_STYLE;
        // Position and normal matrices of the current pose entry; vert transforms every vertex and
        // normal with them.
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        // Casco em volta da cabeça, depois as mechas do estilo.
        float[] s = HairData.SHELLS[i];
        // SHELLS[i] is read without a bounds check, so SHELLS needs an entry for every LOCKS index
        // and callers must pass a valid style, as HairMesh does by clamping.
        shell(m, n, vc, light, r, g, b, s);
        for (float[] d : HairData.LOCKS[i]) tube(m, n, vc, light, r, g, b, d);
    }

    /** Casco da cabeça. s = {meia-largura, base da frente, base de trás, base dos lados, chanfro do topo}. */
    private static void shell(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, float r, float g, float b, float[] s) {
        float h = s[0], fb = s[1], bb = s[2], sb = s[3], gap = s[4];
        // The top plane is -8 minus the excess of h over 4, and the shell edge yt is gap further
        // along +y; e.g. h = 4.5, gap = 1 gives yp = -8.5, yt = -7.5 and a top square of half-size
        // tb = 3.5.
        float yp = -8f - (h - 4f), yt = yp + gap;
        float tb = h - gap;
        // Top square, then four bevels joining the outer ring at yt to the top square, then four
        // walls from yt to each side's own base height (front -z, back +z, sides ±x).
        quad(m, n, vc, light, r, g, b, TOP, -tb, yp, -tb, tb, yp, -tb, tb, yp, tb, -tb, yp, tb);
        quad(m, n, vc, light, r, g, b, FRONT, -h, yt, -h, h, yt, -h, tb, yp, -tb, -tb, yp, -tb);
        quad(m, n, vc, light, r, g, b, BACK, h, yt, h, -h, yt, h, -tb, yp, tb, tb, yp, tb);
        quad(m, n, vc, light, r, g, b, SIDE, -h, yt, h, -h, yt, -h, -tb, yp, -tb, -tb, yp, tb);
        quad(m, n, vc, light, r, g, b, SIDE, h, yt, -h, h, yt, h, tb, yp, tb, tb, yp, -tb);
        quad(m, n, vc, light, r, g, b, FRONT, -h, fb, -h, h, fb, -h, h, yt, -h, -h, yt, -h);
        quad(m, n, vc, light, r, g, b, BACK, h, bb, h, -h, bb, h, -h, yt, h, h, yt, h);
        quad(m, n, vc, light, r, g, b, SIDE, -h, sb, -h, -h, sb, h, -h, yt, h, -h, yt, -h);
        quad(m, n, vc, light, r, g, b, SIDE, h, sb, h, h, sb, -h, h, yt, -h, h, yt, h);
    }

    /** Mecha em fita. d = {espessura (negativa = afina junto com a largura), nº de pontos,
     *  depois x, y, z e meia-largura de cada ponto}. */
    private static void tube(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, float r, float g, float b, float[] d) {
        // A negative first value marks a lock whose thickness shrinks with its width; the absolute
        // value is the base thickness.
        boolean scalable = d[0] < 0;
        float th = Math.abs(d[0]);
        int segs = (int) d[1];
        // Each section holds four corners of x, y, z (12 floats); d must supply 2 + 4 * segs
        // values.
        float[][] c = new float[segs][12];
        float[] px = new float[segs];
        float[] py = new float[segs];
        float[] pz = new float[segs];
        float[] pw = new float[segs];
        for (int k = 0; k < segs; k++) {
            px[k] = d[2 + k * 4];
            py[k] = d[3 + k * 4];
            pz[k] = d[4 + k * 4];
            pw[k] = d[5 + k * 4];
        }
        for (int k = 0; k < segs; k++) {
            // Tangent by central difference, one-sided at the first and last points.
            int p = Math.max(k - 1, 0);
            int q = Math.min(k + 1, segs - 1);
            Vector3f t = new Vector3f(px[q] - px[p], py[q] - py[p], pz[q] - pz[p]).normalize();
            // Outward direction from the head centre; a point at the centre uses (0, -1, 0).
            Vector3f o = new Vector3f(px[k] - CX, py[k] - CY, pz[k] - CZ);
            if (o.lengthSquared() < 1e-6f) o.set(0f, -1f, 0f);
            o.normalize();
            // Width axis is perpendicular to tangent and outward direction; if they are parallel
            // the cross product vanishes and +x is used.
            Vector3f w = new Vector3f(t).cross(o);
            if (w.lengthSquared() < 1e-6f) w.set(1f, 0f, 0f);
            w.normalize();
            // Thickness axis is flipped to face away from the head, so corners 0 and 1 lie on the
            // outer side.
            Vector3f s = new Vector3f(w).cross(t).normalize();
            if (s.dot(o) < 0) s.negate();
            float hw = pw[k];
            // Scaled thickness follows the width ratio to the first point, floored at 15%: th =
            // 0.6, pw[0] = 1.5, hw = 0.5 gives 0.2; hw = 0.1 gives ratio 0.067, clamped to 0.15,
            // so 0.09.
            float hs = scalable ? th * Math.max(0.15f, hw / pw[0]) : th;
            put(c[k], 0, px[k], py[k], pz[k], w, s, -hw, hs);
            put(c[k], 1, px[k], py[k], pz[k], w, s, hw, hs);
            put(c[k], 2, px[k], py[k], pz[k], w, s, hw, -hs);
            put(c[k], 3, px[k], py[k], pz[k], w, s, -hw, -hs);
        }
        for (int k = 0; k < segs - 1; k++) {
            // V spreads the lock region's rows evenly over the segments: with 5 points, segment 0
            // maps 64 to 80 and segment 3 maps 112 to 128.
            float v0 = LOCK[1] + (LOCK[3] - LOCK[1]) * k / (segs - 1);
            float v1 = LOCK[1] + (LOCK[3] - LOCK[1]) * (k + 1) / (segs - 1);
            // Only the outer face and the two edges get quads; nothing is drawn between corners 2
            // and 3. The edges use a 12-pixel strip.
            face(m, n, vc, light, r, g, b, c[k], c[k + 1], 0, 1, v0, v1, LOCK[0], LOCK[2]);         // face externa
            face(m, n, vc, light, r, g, b, c[k], c[k + 1], 1, 2, v0, v1, LOCK[0], LOCK[0] + 12);    // lateral
            face(m, n, vc, light, r, g, b, c[k], c[k + 1], 3, 0, v0, v1, LOCK[0], LOCK[0] + 12);    // lateral
        }
    }

    /** Grava o canto `corner` da seção: centro + w * sw + s * ss. */
    private static void put(float[] arr, int corner, float x, float y, float z,
                            Vector3f w, Vector3f s, float sw, float ss) {
        arr[corner * 3] = x + w.x * sw + s.x * ss;
        arr[corner * 3 + 1] = y + w.y * sw + s.y * ss;
        arr[corner * 3 + 2] = z + w.z * sw + s.z * ss;
    }

    /** Quad entre duas seções consecutivas, ligando os cantos ca e cb, com normal para fora. */
    private static void face(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, float r, float g, float b,
                             float[] s0, float[] s1, int ca, int cb, float v0, float v1, float u0, float u1) {
        float a0x = s0[ca * 3], a0y = s0[ca * 3 + 1], a0z = s0[ca * 3 + 2];
        float b0x = s0[cb * 3], b0y = s0[cb * 3 + 1], b0z = s0[cb * 3 + 2];
        float b1x = s1[cb * 3], b1y = s1[cb * 3 + 1], b1z = s1[cb * 3 + 2];
        float a1x = s1[ca * 3], a1y = s1[ca * 3 + 1], a1z = s1[ca * 3 + 2];
        // Normal is edge a→b crossed with a→next-a; a collapsed face falls back to (0, -1, 0)
        // before the centroid test sets its sign.
        Vector3f nor = new Vector3f(b0x - a0x, b0y - a0y, b0z - a0z).cross(a1x - a0x, a1y - a0y, a1z - a0z);
        float mx = (a0x + b0x + b1x + a1x) / 4f - CX, my = (a0y + b0y + b1y + a1y) / 4f - CY,
                mz = (a0z + b0z + b1z + a1z) / 4f - CZ;
        if (nor.lengthSquared() < 1e-8f) nor.set(0f, -1f, 0f);
        nor.normalize();
        if (nor.x * mx + nor.y * my + nor.z * mz < 0) nor.negate();
        // The ca corners take u0 and the cb corners u1; section s0 takes v0 and s1 takes v1.
        vert(m, n, vc, light, r, g, b, a0x, a0y, a0z, u0 / ATLAS, v0 / ATLAS, nor);
        vert(m, n, vc, light, r, g, b, b0x, b0y, b0z, u1 / ATLAS, v0 / ATLAS, nor);
        vert(m, n, vc, light, r, g, b, b1x, b1y, b1z, u1 / ATLAS, v1 / ATLAS, nor);
        vert(m, n, vc, light, r, g, b, a1x, a1y, a1z, u0 / ATLAS, v1 / ATLAS, nor);
    }

    /**
     * Flat quad covering a whole atlas region, corner 00 at (u0, v1) and 11 at (u1, v0); its
     * normal is oriented as in face.
     */
    private static void quad(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, float r, float g, float b,
                             float[] reg, float x00, float y00, float z00, float x01, float y01, float z01,
                             float x11, float y11, float z11, float x10, float y10, float z10) {
        float u0 = reg[0] / ATLAS, v0 = reg[1] / ATLAS, u1 = reg[2] / ATLAS, v1 = reg[3] / ATLAS;
        // Normal pelo produto vetorial de duas arestas.
        Vector3f nor = new Vector3f(x01 - x00, y01 - y00, z01 - z00).cross(x10 - x00, y10 - y00, z10 - z00);
        // Garante normal para fora, comparando com o centro da cabeça.
        float mx = (x00 + x01 + x11 + x10) / 4f - CX, my = (y00 + y01 + y11 + y10) / 4f - CY, mz = (z00 + z01 + z11 + z10) / 4f - CZ;
        if (nor.lengthSquared() < 1e-8f) nor.set(0f, -1f, 0f);
        nor.normalize();
        if (nor.x * mx + nor.y * my + nor.z * mz < 0) nor.negate();
        vert(m, n, vc, light, r, g, b, x00, y00, z00, u0, v1, nor);
        vert(m, n, vc, light, r, g, b, x01, y01, z01, u1, v1, nor);
        vert(m, n, vc, light, r, g, b, x11, y11, z11, u1, v0, nor);
        vert(m, n, vc, light, r, g, b, x10, y10, z10, u0, v0, nor);
    }

    /**
     * Divides pixels by 16 into block units, then writes opaque colour, UV, overlay, light and the
     * normal transformed by n.
     */
    private static void vert(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, float r, float g, float b,
                             float x, float y, float z, float u, float v, Vector3f nor) {
        vc.m_252986_(m, x / 16f, y / 16f, z / 16f)
                .m_85950_(r, g, b, 1f)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(n, nor.x, nor.y, nor.z)
                .m_5752_();
    }
}
