// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package com.mojang.blaze3d.vertex;

/** Records vertices instead of drawing them: counts finished vertices and keeps the last one. */
public class CountingVertexConsumer implements VertexConsumer {
    public final String name;
    public int vertices;
    public double x, y, z;
    public float r = 1f, g = 1f, b = 1f, a = 1f;
    public float u, v;
    public int overlay, light;
    public float nx, ny, nz;
    /** The lowest and highest y of the finished vertices. */
    public double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;

    public CountingVertexConsumer(String name) {
        this.name = name;
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        return this;
    }

    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r; this.g = g; this.b = b; this.a = a;
        return this;
    }

    @Override public VertexConsumer m_7421_(float u, float v) {
        this.u = u; this.v = v;
        return this;
    }

    @Override public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    @Override public VertexConsumer m_5601_(float x, float y, float z) {
        this.nx = x; this.ny = y; this.nz = z;
        return this;
    }

    @Override public void m_5752_() {
        vertices++;
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }
}
