package com.example.shinobiblock;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Nine normal-form Bijuu models, one hand-tuned builder per index.
 */
public class BijuuBeasts {

    /** Uniform render scale per model (0..8). */
    public static final float[] SCALE = {1.4f, 1.6f, 1.4f, 1.35f, 1.4f, 1.45f, 1.4f, 1.35f, 1.3f};
    /** Width / height per model. */
    public static final float[] DIM_W = {4.3f, 3.2f, 4.46f, 4.84f, 3.2f, 3.2f, 3.92f, 4.69f, 3.45f};
    public static final float[] DIM_H = {4.98f, 5f, 4.82f, 4.95f, 5f, 4.37f, 4.46f, 5f, 4.63f};

    public static final int[] TEX_W = {256, 256, 256, 256, 256, 256, 256, 256, 256};
    /**
     * Only model 2 uses a 320-high texture, and its texture sheet must match these sizes.
     */
    public static final int[] TEX_H = {256, 256, 320, 256, 256, 256, 256, 256, 256};

    /**
     * The id is not range-checked; layer(3) gives "shinobiblock:beast_3" with layer "main", and
     * the same id should be passed to create for this location.
     */
    public static ModelLayerLocation layer(int id) {
        return new ModelLayerLocation(new ResourceLocation("shinobiblock", "beast_" + id), "main");
    }

    /** Whether each of the nine indices has a built model. */
    public static final boolean[] HAS = {true,true,true,true,true,true,true,true,true};

    /**
     * Every per-model array and this switch share the same id 0..8, so adding a model means
     * extending all of them together.
     */
    public static LayerDefinition create(int id) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        switch (id) {
            case 0 -> beast0(root);
            case 1 -> beast1(root);
            case 2 -> beast2(root);
            case 3 -> beast3(root);
            case 4 -> beast4(root);
            case 5 -> beast5(root);
            case 6 -> beast6(root);
            case 7 -> beast7(root);
            case 8 -> beast8(root);
            default -> {}
        }
        // TEX_W and TEX_H are read with the same id, so an id outside 0..8 throws here even though
        // the default branch left the mesh empty.
        return LayerDefinition.m_171565_(mesh, TEX_W[id], TEX_H[id]);
    }

    private static void beast0(PartDefinition root) {
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-15f, -22f, -15f, 30f, 30f, 34f)
                .m_171514_(92, 104).m_171481_(-13f, -8f, -18f, 26f, 22f, 6f)
                .m_171514_(96, 64).m_171481_(-12f, 2f, -12f, 24f, 12f, 26f)
                .m_171514_(0, 104).m_171481_(-12f, -27f, -8f, 24f, 6f, 22f)
                .m_171514_(0, 64).m_171481_(-17f, -16f, -6f, 4f, 20f, 20f)
                .m_171514_(48, 64).m_171481_(13f, -16f, -6f, 4f, 20f, 20f)
                , PartPose.m_171423_(0, 6f, 0, 0.12f, 0, 0));
        // The five upper teeth are 3.2 wide, stepped 4.4 apart from x -9.5 to 8.1, and share one
        // texture offset; the jaw repeats the same x positions so both rows line up.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(128, 0).m_171481_(-14f, -16f, -18f, 28f, 22f, 22f)
                .m_171514_(40, 157).m_171481_(-10f, -3f, -28f, 20f, 9f, 12f)
                .m_171514_(44, 212).m_171481_(-3f, -3f, -29.5f, 6f, 4f, 2f)
                .m_171514_(0, 212).m_171481_(-12f, -18f, -14f, 8f, 2.5f, 3f)
                .m_171514_(22, 212).m_171481_(4f, -18f, -14f, 8f, 2.5f, 3f)
                .m_171514_(0, 179).m_171481_(-18f, -3f, -10f, 4f, 8f, 10f)
                .m_171514_(28, 179).m_171481_(14f, -3f, -10f, 4f, 8f, 10f)
                .m_171514_(86, 197).m_171481_(-20f, 2f, -8f, 3f, 5f, 7f)
                .m_171514_(106, 197).m_171481_(17f, 2f, -8f, 3f, 5f, 7f)
                .m_171514_(60, 212).m_171481_(-9.5f, 5f, -27.3f, 3.2f, 3.6f, 1.8f)
                .m_171514_(60, 212).m_171481_(-5.1f, 5f, -27.3f, 3.2f, 3.6f, 1.8f)
                .m_171514_(60, 212).m_171481_(-0.7f, 5f, -27.3f, 3.2f, 3.6f, 1.8f)
                .m_171514_(60, 212).m_171481_(3.7f, 5f, -27.3f, 3.2f, 3.6f, 1.8f)
                .m_171514_(60, 212).m_171481_(8.1f, 5f, -27.3f, 3.2f, 3.6f, 1.8f)
                , PartPose.m_171423_(0, -14f, -14f, 0.1f, 0, 0));
        // The ears mirror each other: same cubes and texture offsets, pose x ±11 and roll ±0.35.
        head.m_171599_("ear_r", CubeListBuilder.m_171558_()
                .m_171514_(126, 197).m_171481_(-3.5f, -7f, -2f, 7f, 7f, 4f)
                .m_171514_(84, 212).m_171481_(-2f, -5.5f, -2.4f, 4f, 4f, 1f)
                , PartPose.m_171423_(-11f, -15f, -9f, 0, 0, -0.35f));
        head.m_171599_("ear_l", CubeListBuilder.m_171558_()
                .m_171514_(126, 197).m_171481_(-3.5f, -7f, -2f, 7f, 7f, 4f)
                .m_171514_(84, 212).m_171481_(-2f, -5.5f, -2.4f, 4f, 4f, 1f)
                , PartPose.m_171423_(11f, -15f, -9f, 0, 0, 0.35f));
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(156, 104).m_171481_(-11f, -1f, -22f, 22f, 5f, 21f)
                .m_171514_(56, 179).m_171481_(-9.4f, -1.4f, -20f, 18.8f, 0.8f, 16f)
                .m_171514_(72, 212).m_171481_(-9.5f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(-5.1f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(-0.7f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(3.7f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(8.1f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                , PartPose.m_171423_(0, 6f, -6f, 0, 0, 0));
        // The front upper leg spans y -2 to 10, so its lower part is placed at y 10 to hang from
        // its bottom edge. Right and left mirror at x ±18 with separate texture offsets for the
        // upper and lower pieces, while paws and toes share offsets.
        PartDefinition leg_fr = root.m_171599_("leg_fr", CubeListBuilder.m_171558_()
                .m_171514_(50, 132).m_171481_(-6f, -2f, -6f, 12f, 12f, 12f)
                , PartPose.m_171423_(-18f, 2f, -9f, 0, 0, 0));
        leg_fr.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(192, 132).m_171481_(-5f, 0f, -5f, 10f, 12f, 10f)
                .m_171514_(0, 197).m_171481_(-6f, 3f, -8f, 12f, 5f, 10f)
                .m_171514_(148, 197).m_171481_(-5.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(164, 197).m_171481_(-0.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(180, 197).m_171481_(4.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 10f, 0, 0, 0, 0));
        PartDefinition leg_fl = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
                .m_171514_(98, 132).m_171481_(-6f, -2f, -6f, 12f, 12f, 12f)
                , PartPose.m_171423_(18f, 2f, -9f, 0, 0, 0));
        leg_fl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 157).m_171481_(-5f, 0f, -5f, 10f, 12f, 10f)
                .m_171514_(0, 197).m_171481_(-6f, 3f, -8f, 12f, 5f, 10f)
                .m_171514_(148, 197).m_171481_(-5.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(164, 197).m_171481_(-0.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(180, 197).m_171481_(4.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 10f, 0, 0, 0, 0));
        // Back legs use an 8-high upper cube from y -2, so the lower part sits at y 6; toes step
        // 4.545 apart here against 5 on the front paws.
        PartDefinition leg_br = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
                .m_171514_(104, 157).m_171481_(-6f, -2f, -6f, 12f, 8f, 12f)
                , PartPose.m_171423_(-11f, 12f, 13f, 0, 0, 0));
        leg_br.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(126, 179).m_171481_(-5f, 0f, -5f, 10f, 6f, 10f)
                .m_171514_(44, 197).m_171481_(-5.5f, 3f, -8f, 11f, 5f, 10f)
                .m_171514_(196, 197).m_171481_(-5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(212, 197).m_171481_(-0.455f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(228, 197).m_171481_(4.091f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 6f, 0, 0, 0, 0));
        PartDefinition leg_bl = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
                .m_171514_(152, 157).m_171481_(-6f, -2f, -6f, 12f, 8f, 12f)
                , PartPose.m_171423_(11f, 12f, 13f, 0, 0, 0));
        leg_bl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(166, 179).m_171481_(-5f, 0f, -5f, 10f, 6f, 10f)
                .m_171514_(44, 197).m_171481_(-5.5f, 3f, -8f, 11f, 5f, 10f)
                .m_171514_(196, 197).m_171481_(-5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(212, 197).m_171481_(-0.455f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(228, 197).m_171481_(4.091f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 6f, 0, 0, 0, 0));
        // Each tail segment starts at the previous segment's depth (11, then 10, then 9), so they
        // join end to end; pitch accumulates to 0.7 + 3 × 0.28 = 1.54 at the tip.
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_()
                .m_171514_(0, 132).m_171481_(-7f, -7f, 0f, 14f, 14f, 11f)
                , PartPose.m_171423_(0, 6f, 18f, 0.7f, 0, 0));
        PartDefinition tail1 = tail0.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(146, 132).m_171481_(-6.5f, -6.5f, 0f, 13f, 13f, 10f)
                , PartPose.m_171423_(0, 0, 11f, 0.28f, 0, 0));
        PartDefinition tail2 = tail1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(200, 157).m_171481_(-5.5f, -5.5f, 0f, 11f, 11f, 9f)
                , PartPose.m_171423_(0, 0, 10f, 0.28f, 0, 0));
        tail2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 179).m_171481_(-4f, -4f, 0f, 8f, 8f, 8f)
                , PartPose.m_171423_(0, 0, 9f, 0.28f, 0, 0));
        // The eyes are a root sibling of head with the same pose (0, -14, -14, pitch 0.1), so they
        // stay aligned only while both poses match; change them together.
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-11.5f, -14f, -18.9f, 7f, 7f, 1f)
                .m_171514_(0, 0).m_171481_(4.5f, -14f, -18.9f, 7f, 7f, 1f)
                , PartPose.m_171423_(0, -14f, -14f, 0.1f, 0, 0));
    }

}
