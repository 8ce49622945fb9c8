/*
 * Builds one cube model per elemental spirit on first use and draws it each frame with limb, orbit
 * and glow animation. build() feeds cubes to ModelBuilder, which packs each cube's kind and attach
 * point into its part name; bake() reads those names back into Part records. render() clamps the
 * element index, reuses the cached Model from MODELS, pushes a pose with hover and scale, then
 * gives each part three rotations chosen by its attach point. Each part is drawn with a light
 * level and colour chosen by its kind. Every per-element array holds five entries in the same
 * order as NAMES.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Renders the five spirit entities with code-built models, one per element,
 * each using its own entity texture.
 */
public class SpiritModels {

    // indexed by element: fire, wind, lightning, earth, water
    private static final String[] NAMES =
            { "fire", "wind", "lightning", "earth", "water" };
    /**
     * Packed 0xRRGGBB values, split by red/green/blue into 0..1 floats; for example 0xFFC030 gives
     * 1.0, 192/255 ≈ 0.753 and 48/255 ≈ 0.188. The eye argument of render() can take an entry from
     * another element.
     */
    private static final int[] ACCENT =
            { 0xFFC030, 0xCFF0FF, 0xFFF060, 0x86B060, 0xA0E8FF };
    /**
     * Subtracted, together with the bob, from the y translation before scaling; only wind (0.35)
     * and lightning (0.1) are non-zero.
     */
    private static final float[] HOVER = { 0f, 0.35f, 0.1f, 0f, 0f };
    /**
     * Uniform scale applied after the hover translation, so earth is drawn 25% larger about the
     * translated origin.
     */
    private static final float[] SCALE = { 1.0f, 1.0f, 1.0f, 1.25f, 1.0f };

    // every part carries a role so render() wires joints without guesswork:
    //   kind: b=base, a=accent (tinted with the accent colour), g=glow
    //   (always full bright)
    //   attach: head,body,armR,armL,legR,legL, plus per-species flourishes
    private static final class Part {
        /**
         * mp is a baked child of the model root, and kind is one of 'b', 'a' or 'g'. attach picks
         * the pose case in render(); an attach name with no case there keeps all three rotations
         * at zero.
         */
        final ModelPart mp; final char kind; final String attach;
        Part(ModelPart mp, char kind, String attach) {
            this.mp = mp; this.kind = kind; this.attach = attach;
        }
    }

    /**
     * Parts stay in the order the cubes were added, and render() draws them in that order.
     */
    private static final class Model {
        final List<Part> parts = new ArrayList<>();
    }

    /**
     * Filled lazily by render(); a null slot means that element has not been built yet. One Model
     * serves every entity of an element, because render() rewrites each part's rotations before
     * drawing it.
     */
    private static final Model[] MODELS = new Model[5];

    // collects named cubes; each name encodes kind and attach point
    private static final class ModelBuilder {
        final MeshDefinition mesh = new MeshDefinition();
        final PartDefinition root = mesh.m_171576_();
        final List<String> names = new ArrayList<>();
        /**
         * Running suffix for part names, so cubes with the same kind and attach point still get
         * distinct names; the first two fire head cubes become b_head_0 and b_head_1.
         */
        int count = 0;

        void cube(char kind, String attach, float[] pv, int u, int v,
                  float x, float y, float z, int w, int h, int d) {
            // Concatenating the char with strings yields names such as "a_head_2"; bake() depends
            // on this exact three-field layout.
            String nm = kind + "_" + attach + "_" + (count++);
            // Each cube becomes its own child of the root, with texture offset (u, v), box corner
            // (x, y, z) and size (w, h, d) measured from pivot pv, so rotating the part turns the
            // box around pv.
            root.m_171599_(nm, CubeListBuilder.m_171558_()
                    .m_171514_(u, v).m_171481_(x, y, z, w, h, d),
                    PartPose.m_171419_(pv[0], pv[1], pv[2]));
            names.add(nm);
        }

        void base(String at, float[] pv, float x, float y, float z,
                int w, int h, int d) {
            // Base and accent cubes both read the texture from origin 0,0 and differ only in how
            // render() tints them; glow cubes read from 0,40.
            cube('b', at, pv, 0, 0, x, y, z, w, h, d);
        }

        void accent(String at, float[] pv, float x, float y, float z,
                int w, int h, int d) {
            cube('a', at, pv, 0, 0, x, y, z, w, h, d);
        }

        void glow(String at, float[] pv, float x, float y, float z,
                int w, int h, int d) {
            cube('g', at, pv, 0, 40, x, y, z, w, h, d);
        }

        /**
         * Bakes the mesh against a 64x64 texture, then looks up each child by its stored name. The
         * kind comes back from the first character and the attach point from the second underscore
         * field, so attach names must not contain an underscore; "g_wingR_28" gives 'g' and
         * "wingR".
         */
        Model bake() {
            ModelPart root2 =
                    LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
            Model model = new Model();
            for (String nm : names) {
                model.parts.add(new Part(root2.m_171324_(nm),
                        nm.charAt(0), nm.split("_")[1]));
            }
            return model;
        }
    }

    // each cube is given as its part pivot, then offset and size
    private static Model build(int el) {
        // Element values 0 to 3 pick their own case, and any other value falls into the water
        // default. The float arrays are pivots: cubes built with the same array and attach name
        // are separate parts, but they get identical angles in render() and so turn together about
        // that point.
        ModelBuilder b = new ModelBuilder();
        switch (el) {
            case 0: { // fire
                // The head and body pivots coincide at y 6, so head rotation turns the head about
                // the top of the body box.
                float[] head = { 0, 6, 0 }, body = { 0, 6, 0 }, aR = { -5, 7, 0 },
                        aL = { 5, 7, 0 }, lR = { -2, 16, 0 }, lL = { 2, 16, 0 },
                        wR = { -2, 8, 2 }, wL = { 2, 8, 2 }, tail = { 0, 14, 2 };
                // head: maw + horns
                b.base("head", head, -4, -8, -4, 8, 8, 8);
                b.base("head", head, -3, -3, -5, 6, 2, 1);
                b.accent("head", head, -4.5f, -11, -1, 2, 4, 2);
                b.accent("head", head, 2.5f, -11, -1, 2, 4, 2);
                b.accent("head", head, -5.5f, -13, -1, 2, 3, 2);
                b.accent("head", head, 3.5f, -13, -1, 2, 3, 2);
                b.accent("head", head, -1.5f, -13, -1.5f, 3, 5, 3);
                b.accent("head", head, -3f, -11, -0.5f, 2, 3, 2);
                b.accent("head", head, 1f, -11, -0.5f, 2, 3, 2);
                b.accent("head", head, -0.5f, -16, -0.5f, 1, 3, 1);
                b.accent("head", head, -4.6f, -4, -1, 1, 3, 2);
                b.accent("head", head, 3.6f, -4, -1, 1, 3, 2);
                // The eye cubes span z -4.6 to -3.6, so they stand 0.6 in front of the head face
                // at z -4 and stay visible.
                b.glow("head", head, -3, -5, -4.6f, 2, 2, 1);
                b.glow("head", head, 1, -5, -4.6f, 2, 2, 1);
                // glowing maw
                b.glow("head", head, -1.5f, -2, -5.4f, 1, 1, 1);
                b.glow("head", head, 0.5f, -2, -5.4f, 1, 1, 1);
                // body: chest glow core + spine plates
                b.base("body", body, -4, 0, -2, 8, 10, 4);
                b.accent("body", body, -4.5f, 9, -2.5f, 9, 2, 5);
                b.glow("body", body, -2, 3, -2.6f, 4, 4, 1);
                b.accent("body", body, -4.5f, -1, -2.5f, 3, 2, 5);
                b.accent("body", body, 1.5f, -1, -2.5f, 3, 2, 5);
                b.accent("body", body, -3f, 1, 2, 2, 5, 1);
                b.accent("body", body, 1f, 1, 2, 2, 5, 1);
                // wings with glowing veins
                b.accent("wingR", wR, -9, -9, 0, 9, 2, 1);
                b.accent("wingR", wR, -8, -7, 0, 7, 3, 1);
                b.accent("wingR", wR, -6, -4, 0, 5, 4, 1);
                b.glow("wingR", wR, -4, -2, 0.3f, 2, 5, 1);
                b.accent("wingL", wL, 0, -9, 0, 9, 2, 1);
                b.accent("wingL", wL, 1, -7, 0, 7, 3, 1);
                b.accent("wingL", wL, 1, -4, 0, 5, 4, 1);
                b.glow("wingL", wL, 2, -2, 0.3f, 2, 5, 1);
                // tail
                b.accent("tail", tail, -1, 0, 0, 2, 3, 2);
                b.accent("tail", tail, -1, 3, 1, 2, 3, 2);
                b.accent("tail", tail, -1.5f, 6, 2, 3, 3, 3);
                b.glow("tail", tail, -1, 9, 2.5f, 2, 2, 2);
                // arms and legs
                b.base("armR", aR, -1.5f, 0, -1.5f, 3, 10, 3);
                b.accent("armR", aR, -2, 8, -2, 4, 3, 4);
                b.accent("armR", aR, -2, 11, -2, 1, 2, 1);
                b.accent("armR", aR, 0, 11, -2, 1, 2, 1);
                b.accent("armR", aR, -1, 11, 0, 1, 2, 1);
                b.base("armL", aL, -1.5f, 0, -1.5f, 3, 10, 3);
                b.accent("armL", aL, -2, 8, -2, 4, 3, 4);
                b.accent("armL", aL, -2, 11, -2, 1, 2, 1);
                b.accent("armL", aL, 0, 11, -2, 1, 2, 1);
                b.accent("armL", aL, -1, 11, 0, 1, 2, 1);
                b.base("legR", lR, -2, 0, -2, 4, 8, 4);
                b.accent("legR", lR, -2.5f, 5, -2.5f, 5, 3, 5);
                b.accent("legR", lR, -2, 7.5f, -3.5f, 4, 1, 2);
                b.base("legL", lL, -2, 0, -2, 4, 8, 4);
                b.accent("legL", lL, -2.5f, 5, -2.5f, 5, 3, 5);
                b.accent("legL", lL, -2, 7.5f, -3.5f, 4, 1, 2);
                break;
            }
            case 1: { // wind
                // Wind has no legs. Its body pivot sits at the origin, so the body swirl in
                // render() turns all five stacked layers about the vertical axis through the model
                // centre.
                float[] head = { 0, 4, 0 }, body = { 0, 0, 0 }, aR = { -5, 6, 0 },
                        aL = { 5, 6, 0 }, r1 = { 0, 6, 0 }, r2 = { 0, 12, 0 },
                        r3 = { 0, 17, 0 }, deb = { 0, 10, 0 };
                // hood and glowing eyes
                b.base("head", head, -3, -6, -3, 6, 6, 6);
                b.accent("head", head, -1, -8, -1, 2, 2, 2);
                b.accent("head", head, -3.5f, -5, -0.5f, 1, 3, 1);
                b.accent("head", head, 2.5f, -5, -0.5f, 1, 3, 1);
                b.accent("head", head, -2, -8, -2, 4, 1, 4);
                b.glow("head", head, -2.5f, -4, -3.6f, 2, 1, 1);
                b.glow("head", head, 0.5f, -4, -3.6f, 2, 1, 1);
                // body tapering downward in stacked layers
                b.base("body", body, -5, 4, -5, 10, 4, 10);
                b.base("body", body, -4, 8, -4, 8, 4, 8);
                b.base("body", body, -3, 12, -3, 6, 4, 6);
                b.base("body", body, -2, 16, -2, 4, 4, 4);
                b.base("body", body, -1, 20, -1, 2, 4, 2);
                b.accent("body", body, -4, 6, -5.5f, 8, 1, 1);
                b.accent("body", body, -4.5f, 10, 3.5f, 9, 1, 1);
                b.accent("body", body, 3.5f, 13, -3, 1, 1, 6);
                b.glow("body", body, -1, 8.5f, -4.4f, 2, 2, 1);
                // three swirling vortex rings
                b.accent("ring1", r1, -8, 0, -8, 16, 1, 16);
                b.accent("ring2", r2, -6, 0, -6, 12, 1, 12);
                b.accent("ring3", r3, -4, 0, -4, 8, 1, 8);
                b.accent("ring1", r1, -9, -0.5f, -1, 2, 2, 2);
                b.accent("ring2", r2, 5, -0.5f, 1, 2, 2, 2);
                // The three debris cubes share one pivot but have separate attach names, so
                // render() spins each one at its own rate and phase.
                b.accent("deb1", deb, 8, 0, 0, 2, 2, 2);
                b.accent("deb2", deb, -9, 5, 0, 2, 2, 2);
                b.accent("deb3", deb, 0, -4, 7, 2, 2, 2);
                b.glow("deb3", deb, 0.5f, 9, -9, 1, 1, 1);
                // arms
                b.base("armR", aR, -1, 0, -1, 2, 8, 2);
                b.accent("armR", aR, -1.5f, 6, -1.5f, 3, 3, 3);
                b.accent("armR", aR, -3, 8, -1, 2, 1, 2);
                b.base("armL", aL, -1, 0, -1, 2, 8, 2);
                b.accent("armL", aL, -1.5f, 6, -1.5f, 3, 3, 3);
                b.accent("armL", aL, 1, 8, -1, 2, 1, 2);
                break;
            }
            case 2: { // lightning
                // sp1 to sp3 hold equal values; each spark still rotates independently because
                // render() keys its phase on the attach name.
                float[] head = { 0, 6, 0 }, body = { 0, 6, 0 }, aR = { -4.5f, 6.5f, 0 },
                        aL = { 4.5f, 6.5f, 0 }, lR = { -1.5f, 15, 0 }, lL = { 1.5f, 15, 0 },
                        sp1 = { 0, 12, 0 }, sp2 = { 0, 12, 0 }, sp3 = { 0, 12, 0 };
                // head with tall ears
                b.base("head", head, -3.5f, -7, -3.5f, 7, 7, 7);
                b.accent("head", head, -3, -11, -0.5f, 1, 4, 1);
                b.accent("head", head, -2, -13, -0.5f, 1, 2, 1);
                b.accent("head", head, -3.5f, -15, -0.5f, 1, 2, 1);
                b.accent("head", head, 2, -11, -0.5f, 1, 4, 1);
                b.accent("head", head, 1, -13, -0.5f, 1, 2, 1);
                b.accent("head", head, 2.5f, -15, -0.5f, 1, 2, 1);
                b.accent("head", head, -0.5f, -9, -3.6f, 1, 2, 1);
                b.glow("head", head, -2.5f, -4, -3.9f, 2, 1, 1);
                b.glow("head", head, 0.5f, -4, -3.9f, 2, 1, 1);
                b.glow("head", head, -3, -15.5f, -0.4f, 1, 1, 1);
                b.glow("head", head, 2, -15.5f, -0.4f, 1, 1, 1);
                // lean body with glowing veins
                b.base("body", body, -3, 0, -1.5f, 6, 9, 3);
                b.glow("body", body, -1, 2, -2.1f, 2, 3, 1);
                b.glow("body", body, 0, 5.5f, -2.1f, 1, 1, 1);
                b.accent("body", body, -1, 0, 1.5f, 2, 4, 2);
                b.accent("body", body, 0, 4, 2.5f, 2, 4, 2);
                b.accent("body", body, -1, 8, 3.5f, 2, 3, 2);
                b.accent("body", body, 1, 11, 4.5f, 2, 3, 1);
                b.accent("body", body, -3.5f, -1, -2, 2, 2, 4);
                b.accent("body", body, 1.5f, -1, -2, 2, 2, 4);
                // arms and legs
                b.base("armR", aR, -1.5f, 0, -1.5f, 3, 11, 3);
                b.accent("armR", aR, -1, 10, -1, 2, 4, 2);
                b.accent("armR", aR, -0.5f, 8, -3, 1, 5, 2);
                b.glow("armR", aR, -0.5f, 12, -3, 1, 2, 1);
                b.base("armL", aL, -1.5f, 0, -1.5f, 3, 11, 3);
                b.accent("armL", aL, -1, 10, -1, 2, 4, 2);
                b.accent("armL", aL, -0.5f, 8, -3, 1, 5, 2);
                b.glow("armL", aL, -0.5f, 12, -3, 1, 2, 1);
                b.base("legR", lR, -1.5f, 0, -1.5f, 3, 9, 3);
                b.accent("legR", lR, -2, 6, -2, 4, 2, 4);
                b.accent("legR", lR, -2, 3, -2.2f, 1, 3, 1);
                b.base("legL", lL, -1.5f, 0, -1.5f, 3, 9, 3);
                b.accent("legL", lL, -2, 6, -2, 4, 2, 4);
                b.accent("legL", lL, 1, 3, -2.2f, 1, 3, 1);
                // travelling arc sparks
                b.glow("spark1", sp1, 6, -6, 0, 1, 3, 1);
                b.glow("spark1", sp1, 7, -3, 0, 2, 1, 1);
                b.glow("spark1", sp1, 6, -2, 0, 1, 3, 1);
                b.glow("spark2", sp2, -7, -9, 1, 1, 3, 1);
                b.glow("spark2", sp2, -8, -6, 1, 2, 1, 1);
                b.glow("spark2", sp2, -7, -5, 1, 1, 3, 1);
                b.glow("spark3", sp3, 3, 2, -6, 1, 3, 1);
                b.glow("spark3", sp3, 2, 5, -6, 2, 1, 1);
                b.glow("spark3", sp3, 4, 6, -6, 1, 3, 1);
                break;
            }
            case 3: { // earth
                // The arm pivots at x ±8.5 with a 5-wide arm place the right arm box at x -11 to
                // -6, flush against the 12-wide body edge at -6.
                float[] head = { 0, 3, 0 }, body = { 0, 3, 0 }, aR = { -8.5f, 4, 0 },
                        aL = { 8.5f, 4, 0 }, lR = { -3, 14, 0 }, lL = { 3, 14, 0 },
                        rock = { 0, 0, 0 };
                // head
                b.base("head", head, -3.5f, -6, -3.5f, 7, 6, 7);
                b.base("head", head, -4.5f, -4, -2, 1, 2, 4);
                b.base("head", head, 3.5f, -4, -2, 1, 2, 4);
                b.accent("head", head, -2, -7, -2, 4, 1, 4);
                b.accent("head", head, -3.5f, -7, -3.5f, 2, 1, 2);
                b.accent("head", head, 1.5f, -7, 1.5f, 2, 1, 2);
                // mouth
                b.base("head", head, -3.5f, -2, -4.5f, 7, 2, 1);
                b.glow("head", head, -2.5f, -3.5f, -3.9f, 2, 1, 1);
                b.glow("head", head, 0.5f, -3.5f, -3.9f, 2, 1, 1);
                // body
                b.base("body", body, -6, 0, -3, 12, 11, 6);
                b.base("body", body, -7, -2, -3.5f, 14, 3, 7);
                b.base("body", body, -5, 9, -3.5f, 10, 3, 7);
                b.accent("body", body, -4, 1, 3, 5, 3, 1);
                b.accent("body", body, -3, 6, 3, 3, 3, 1);
                b.accent("body", body, 2, 2, 3, 3, 5, 2);
                b.accent("body", body, -6.5f, -3, -2, 4, 2, 4);
                b.accent("body", body, 3, -3, -1, 3, 2, 3);
                b.base("body", body, -2, 0, 3, 4, 8, 3);
                b.base("body", body, -1, 1, 5.5f, 2, 5, 2);
                b.glow("body", body, -2, 4, -3.6f, 4, 3, 1);
                b.glow("body", body, -1, 3, -4.1f, 2, 1, 1);
                b.glow("body", body, -1, 7, -4.1f, 2, 1, 1);
                b.base("armR", aR, -2.5f, 0, -2.5f, 5, 13, 5);
                b.accent("armR", aR, -3, -2, -3, 6, 3, 6);
                b.base("armR", aR, -3.5f, 12, -3.5f, 7, 5, 7);
                b.glow("armR", aR, -1, 15, -3.9f, 2, 1, 1);
                b.base("armL", aL, -2.5f, 0, -2.5f, 5, 13, 5);
                b.accent("armL", aL, -3, -2, -3, 6, 3, 6);
                b.base("armL", aL, -3.5f, 12, -3.5f, 7, 5, 7);
                b.glow("armL", aL, -1, 15, -3.9f, 2, 1, 1);
                b.base("legR", lR, -2.5f, 0, -2.5f, 5, 10, 5);
                b.base("legR", lR, -3, 8, -3.5f, 6, 3, 7);
                b.accent("legR", lR, -2, 0, -3, 4, 1, 1);
                b.base("legL", lL, -2.5f, 0, -2.5f, 5, 10, 5);
                b.base("legL", lL, -3, 8, -3.5f, 6, 3, 7);
                b.accent("legL", lL, -2, 0, -3, 4, 1, 1);
                // orbiting rocks
                b.base("rock1", rock, -13, 2, -2, 3, 3, 3);
                b.accent("rock1", rock, -13, 1, -2, 3, 1, 3);
                b.base("rock2", rock, 11, 8, 1, 3, 3, 3);
                b.accent("rock2", rock, 11, 7, 1, 3, 1, 3);
                // rock3 is a single base cube with no accent cap, unlike rock1 and rock2.
                b.base("rock3", rock, 4, -2, -10, 2, 2, 2);
                break;
            }
            default: { // water
                // The head box spans y 1 to 9 from its pivot at 9, resting on the body box that
                // starts at y 9.
                float[] head = { 0, 9, 0 }, body = { 0, 0, 0 }, aR = { -6, 10, 0 },
                        aL = { 6, 10, 0 }, w1 = { 0, 18, 0 }, w2 = { 0, 12, 0 },
                        dr = { 0, 14, 0 }, tail = { 0, 22, 3 };
                // head
                b.base("head", head, -4, -8, -3.5f, 8, 8, 7);
                b.accent("head", head, -1, -11, -1, 2, 3, 2);
                b.accent("head", head, -3.5f, -10, -1, 2, 2, 2);
                b.accent("head", head, 1.5f, -10, -1, 2, 2, 2);
                b.accent("head", head, -0.5f, -13, -0.5f, 1, 2, 1);
                b.accent("head", head, -4.5f, -4, -1, 1, 2, 2);
                b.accent("head", head, 3.5f, -4, -1, 1, 2, 2);
                b.glow("head", head, -2.5f, -5, -3.9f, 2, 2, 1);
                b.glow("head", head, 0.5f, -5, -3.9f, 2, 2, 1);
                // body
                b.base("body", body, -5, 9, -4, 10, 9, 8);
                // This wide skirt block, 12 by 12, is the widest body layer; the four thin accents
                // just below frame its edge.
                b.base("body", body, -6, 17, -6, 12, 7, 12);
                b.base("body", body, -4, 6, -3, 8, 3, 6);
                b.accent("body", body, -7, 18, -6.5f, 14, 1, 1);
                b.accent("body", body, -7, 18, 5.5f, 14, 1, 1);
                b.accent("body", body, -7, 18, -6, 1, 1, 12);
                b.accent("body", body, 6, 18, -6, 1, 1, 12);
                b.accent("body", body, 3, 12, -5, 2, 2, 2);
                b.accent("body", body, -5, 15, -5, 2, 2, 2);
                b.accent("body", body, -1, 20, -7, 2, 2, 2);
                b.glow("body", body, -2, 12, -4.6f, 4, 3, 1);
                b.glow("body", body, -1, 13, -5.1f, 2, 1, 1);
                // wave rings, tail and drops
                b.accent("wave1", w1, -8, 0, -8, 16, 1, 16);
                b.accent("wave2", w2, -7, 0, -7, 14, 1, 14);
                b.accent("wave1", w1, -9, -1, 0, 2, 2, 2);
                b.accent("wave2", w2, 7, -1, -1, 2, 2, 2);
                b.base("tail", tail, -3, 0, 0, 6, 3, 3);
                b.accent("tail", tail, -4, 2, 2, 8, 2, 2);
                b.accent("tail", tail, -2, 4, 3, 4, 2, 2);
                // The drops reuse the debris timing: render() groups drop1 to drop3 with deb1 to
                // deb3 in the same cases.
                b.accent("drop1", dr, 8, 0, 0, 2, 3, 2);
                b.accent("drop2", dr, -9, -4, 0, 2, 3, 2);
                b.accent("drop3", dr, 0, -7, -9, 2, 2, 2);
                b.glow("drop3", dr, 0.5f, 0, 9, 1, 1, 1);
                // arms
                b.base("armR", aR, -1.5f, 0, -1.5f, 3, 9, 3);
                b.accent("armR", aR, -2, 7, -2, 4, 3, 4);
                b.accent("armR", aR, -1, 10, -1, 2, 2, 2);
                b.base("armL", aL, -1.5f, 0, -1.5f, 3, 9, 3);
                b.accent("armL", aL, -2, 7, -2, 4, 3, 4);
                b.accent("armL", aL, -1, 10, -1, 2, 2, 2);
                break;
            }
        }
        // Baking must come after every cube is added, because bake() only resolves names recorded
        // so far.
        return b.bake();
    }

    /**
     * el must already lie in 0..4 (render() clamps it); the texture file name comes from NAMES.
     */
    private static ResourceLocation tex(int el) {
        return new ResourceLocation("shinobiblock",
                "textures/entity/spirit/" + NAMES[el] + ".png");
    }

    private static float red(int rgb) {
        // Shifts the wanted byte to the bottom, masks it, and scales 0..255 to 0..1.
        return ((rgb >> 16) & 0xFF) / 255f;
    }

    private static float green(int rgb) {
        return ((rgb >> 8) & 0xFF) / 255f;
    }

    private static float blue(int rgb) {
        return (rgb & 0xFF) / 255f;
    }

    /** Renders the spirit for element el; a non-negative eye picks the accent colour of that element. */
    public static void render(PoseStack pg, MultiBufferSource buf, int light,
            int overlay, LivingEntity e, int el, int eye, float ws, float wa,
            float pt, float age, float headYaw, float headPitch) {
        // Clamps out-of-range indices so every array lookup below stays in bounds: 7 becomes 4
        // (water) and -1 becomes 0 (fire).
        el = Math.max(0, Math.min(4, el));
        Model model = MODELS[el];
        // The model is built only on the first render of each element; later calls reuse the
        // cached one.
        if (model == null) {
            model = MODELS[el] = build(el);
        }
        // walk cycle: limbs swing opposite each other
        float sw = Mth.m_14089_(ws * 0.6662f) * 1.2f * wa;
        // idle arm sway
        float idle = Mth.m_14031_(age * 0.09f) * 0.07f;
        // attack animation raises both arms
        float swing = e.m_21324_(pt);
        // swing is the entity's attack progress. sin(swing·π) peaks at swing 0.5, so kick reaches
        // -1.9 radians mid-attack and returns to 0 at both ends; with no attack, kick stays
        // exactly 0.
        float kick = swing > 0f ? -Mth.m_14031_(swing * 3.1415927f) * 1.9f : 0f;
        // gentle vertical bob
        float bob = Mth.m_14031_(age * 0.1f) * 0.04f;
        // Converts degrees to radians (π/180); a 90° head yaw becomes about 1.5708.
        float pitch = headPitch * 0.017453292f;
        float yaw = headYaw * 0.017453292f;
        // accent colour, optionally taken from another element
        boolean water = el == 4;
        // A negative eye keeps the element's own accent; a non-negative eye is clamped to 0..4
        // first, so eye 9 picks the water colour.
        int accent = ACCENT[eye >= 0 ? Math.max(0, Math.min(4, eye)) : el];
        // fire and lightning render their accent cubes full bright
        boolean glowLayer = el == 0 || el == 2;
        // Only water draws base and accent cubes partly transparent; glow cubes ignore this alpha
        // below.
        float alpha = water ? 0.78f : 1f;
        ResourceLocation texture = tex(el);
        // Water uses a different render type from the other elements, paired with its 0.78 alpha;
        // one vertex consumer serves every part of this draw.
        VertexConsumer vc = buf.m_6299_(water
                ? RenderType.m_110473_(texture)
                : RenderType.m_110458_(texture));
        // Pushes a pose so the hover translation and scale do not leak into the caller's pose
        // stack; it is popped at the end.
        pg.m_85836_();
        // With bob = sin(age·0.1)·0.04, the wind spirit's translation ranges from -0.39 to -0.31.
        pg.m_85837_(0, -(HOVER[el] + bob), 0);
        pg.m_85841_(SCALE[el], SCALE[el], SCALE[el]);
        // Parts are posed and drawn one at a time, so each part's rotation must be set before its
        // own draw call.
        for (Part p : model.parts) {
            // pose per attach point
            float px = 0f, py = 0f, pz = 0f;
            // px, py and pz start at 0 and all three are written back below, so a part with no
            // matching case loses any rotation left from an earlier call on this shared model.
            switch (p.attach) {
                case "head":
                    px = pitch;
                    py = yaw;
                    break;
                case "armR":
                    // The right arm gets +sw and the left arm -sw, while legR gets -sw and legL
                    // +sw, so each arm swings with the opposite leg. kick is added to both arms,
                    // raising them together; with wa 0, sw is 0 and only idle sway and kick
                    // remain.
                    px = sw + idle + kick;
                    pz = 0.08f;
                    break;
                case "armL":
                    px = -sw - idle + kick;
                    pz = -0.08f;
                    break;
                // Legs use only the walk swing, so they stay still when the walk amount is 0.
                case "legR": px = -sw; break;
                case "legL": px = sw; break;
                // vortex rings + debris drift in their own spin
                case "ring1": py = age * 0.18f; break;
                case "ring2": py = -age * 0.25f; break;
                case "ring3": py = age * 0.32f; break;
                case "wave1":
                    py = age * 0.08f;
                    px = Mth.m_14031_(age * 0.15f) * 0.06f;
                    break;
                case "wave2":
                    py = -age * 0.1f;
                    pz = Mth.m_14031_(age * 0.17f) * 0.06f;
                    break;
                case "deb1":
                case "drop1": py = age * 0.15f; break;
                case "deb2":
                // The constant offsets of 2.1 and 4.2 radians start the second and third pieces at
                // different angles, even at age 0.
                case "drop2": py = -age * 0.2f + 2.1f; break;
                case "deb3":
                case "drop3": py = age * 0.26f + 4.2f; break;
                case "rock1":
                    py = age * 0.05f;
                    pz = Mth.m_14031_(age * 0.08f) * 0.1f;
                    break;
                case "rock2": py = -age * 0.06f; break;
                case "rock3":
                    py = age * 0.07f;
                    px = Mth.m_14031_(age * 0.1f) * 0.1f;
                    break;
                case "wingR":
                    // The wing angle oscillates between -0.25 - 0.35 and -0.25 + 0.35 radians,
                    // mirrored by the left wing, so the wings stay tilted outward while they flap.
                    pz = -0.25f - Mth.m_14031_(age * 0.35f) * 0.35f;
                    break;
                case "wingL":
                    pz = 0.25f + Mth.m_14031_(age * 0.35f) * 0.35f;
                    break;
                case "tail":
                    py = Mth.m_14031_(age * 0.2f) * 0.35f;
                    // The tail holds a base x tilt of 0.4 radians with ±0.1 wobble, while swaying
                    // ±0.35 radians about y at a different rate.
                    px = 0.4f + Mth.m_14031_(age * 0.13f) * 0.1f;
                    break;
                case "spark1":
                case "spark2":
                case "spark3": {
                    // each arc darts on its own phase
                    float s = p.attach.charAt(5) * 1.7f;
                    py = age * 0.35f + s;
                    pz = Mth.m_14031_(age * 1.7f + s) * 0.18f;
                    break;
                }
                case "body":
                    // The body case is shared by all elements; only wind spins its body, and only
                    // water sways it.
                    if (el == 1) {
                        py = age * 0.1f; // the wraith swirls in place
                    }
                    if (water) {
                        pz = Mth.m_14031_(age * 0.12f) * 0.03f; // gentle sway
                    }
                    break;
                default:
                    break;
            }
            // Writes the x, y and z rotations of this part; these fields persist on the shared
            // ModelPart until the next render.
            p.mp.f_104203_ = px;
            p.mp.f_104204_ = py;
            p.mp.f_104205_ = pz;
            // glow cubes are always full bright; accent cubes only for the
            // species with a glow layer
            int gl = (p.kind == 'g'
                    || (glowLayer && p.kind == 'a'))
                            ? 15728880 : light;
            // Accent cubes are tinted with the chosen accent colour and use the element's alpha.
            // Base and glow cubes are drawn white, and glow cubes keep full opacity even for
            // water.
            if (p.kind == 'a') {
                p.mp.m_104306_(pg, vc, gl, overlay,
                        red(accent), green(accent), blue(accent), alpha);
            } else {
                p.mp.m_104306_(pg, vc, gl, overlay, 1f, 1f, 1f,
                        p.kind == 'g' ? 1f : alpha);
            }
        }
        // Pops the pose pushed before the loop, restoring the caller's stack.
        pg.m_85849_();
    }
}
