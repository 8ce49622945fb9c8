// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    public boolean f_233556_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
    }

    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    public boolean m_233562_(String name) {
        return children.containsKey(name);
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /**
     * Unlike the public ModelPart, no scale step follows the rotation, because this stub has no
     * per-axis scale fields, so a part is only moved (pixels divided by 16) and rotated.
     */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0f || f_104204_ != 0f || f_104205_ != 0f)
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void m_104301_(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        m_104306_(pose, consumer, light, overlay, 1f, 1f, 1f, 1f);
    }

    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        pose.m_85836_();
        m_104299_(pose);
        if (!f_233556_) {
            for (Cube cube : cubes) cube.render(pose.m_85850_(), consumer, light, overlay, r, g, b, a);
        }
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    /** A box: six faces of four vertices each, positions in pixels, uv in 0..1. */
    public static class Cube {
        private static final int[][] FACES = {
            {0, 1, 5, 4}, {7, 6, 2, 3}, {4, 0, 3, 7}, {0, 1, 2, 3}, {1, 5, 6, 2}, {5, 4, 7, 6}
        };
        private static final float[][] NORMALS = {
            {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}
        };
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        private final float[][] corners = new float[8][];
        private final float[][] uvs = new float[6][];
        private final boolean mirror;

        public Cube(int texU, int texV, float x, float y, float z, float dx, float dy, float dz,
                    float growX, float growY, float growZ, boolean mirror, float texW, float texH) {
            this.minX = x;
            this.minY = y;
            this.minZ = z;
            this.maxX = x + dx;
            this.maxY = y + dy;
            this.maxZ = z + dz;
            this.mirror = mirror;
            float x0 = x - growX, y0 = y - growY, z0 = z - growZ;
            float x1 = x + dx + growX, y1 = y + dy + growY, z1 = z + dz + growZ;
            // Mirroring swaps the x bounds here, and render flips the normal's x, but the public
            // Cube also reverses each mirrored face's vertex order; this stub keeps the unmirrored
            // order, so mirrored faces wind the other way.
            if (mirror) {
                float t = x1;
                x1 = x0;
                x0 = t;
            }
            // corners 0..3 on the north side (z0), 4..7 on the south side (z1)
            corners[0] = new float[] {x0, y0, z0};
            corners[1] = new float[] {x1, y0, z0};
            corners[2] = new float[] {x1, y1, z0};
            corners[3] = new float[] {x0, y1, z0};
            corners[4] = new float[] {x0, y0, z1};
            corners[5] = new float[] {x1, y0, z1};
            corners[6] = new float[] {x1, y1, z1};
            corners[7] = new float[] {x0, y1, z1};
            float u0 = texU, u1 = texU + dz, u2 = u1 + dx, u3 = u2 + dx, u4 = u2 + dz, u5 = u4 + dx;
            float v0 = texV, v1 = texV + dz, v2 = v1 + dy;
            uvs[0] = new float[] {u1 / texW, v0 / texH, u2 / texW, v1 / texH};
            uvs[1] = new float[] {u2 / texW, v1 / texH, u3 / texW, v0 / texH};
            uvs[2] = new float[] {u0 / texW, v1 / texH, u1 / texW, v2 / texH};
            uvs[3] = new float[] {u1 / texW, v1 / texH, u2 / texW, v2 / texH};
            uvs[4] = new float[] {u2 / texW, v1 / texH, u4 / texW, v2 / texH};
            uvs[5] = new float[] {u4 / texW, v1 / texH, u5 / texW, v2 / texH};
        }

        public void render(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                           float r, float g, float b, float a) {
            Matrix4f m = pose.m_252922_();
            Matrix3f n = pose.m_252943_();
            for (int f = 0; f < 6; f++) {
                float[] nf = NORMALS[f];
                Vector3f normal = n.transform(new Vector3f(mirror ? -nf[0] : nf[0], nf[1], nf[2]));
                float[] uv = uvs[f];
                for (int i = 0; i < 4; i++) {
                    float[] c = corners[FACES[f][i]];
                    Vector4f p = m.transform(new Vector4f(c[0] / 16f, c[1] / 16f, c[2] / 16f, 1f));
                    float u = (i == 0 || i == 3) ? uv[0] : uv[2];
                    float v = (i < 2) ? uv[3] : uv[1];
                    consumer.m_5954_(p.x(), p.y(), p.z(), r, g, b, a, u, v, overlay, light,
                            normal.x(), normal.y(), normal.z());
                }
            }
        }
    }
}
