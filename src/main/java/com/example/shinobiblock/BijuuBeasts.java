/*
 * Defines nine block-built creature models, indexed 0 to 8, under the shinobiblock namespace.
 * Parallel static arrays hold per-index values that callers read at the same index: scale, width,
 * height, texture width and height, and a built flag. layer turns an index into a model layer
 * location named beast_<index>. create builds a fresh mesh for an index by sending its root part
 * to one of nine private builders, then wraps the mesh with that index's texture size. Each
 * builder adds named parts under the one root: body, a head with children, legs with a lower child
 * n, tails as chains of nested n parts, and an eyes part posed like the head.
 */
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
    /**
     * Read at the same index as DIM_W, so index 1 pairs 3.2 with 5 and index 8 pairs 3.45 with
     * 4.63. Nothing in this class reads either array. Both hold nine entries, one per builder
     * index, so adding or reordering a builder means editing them in step.
     */
    public static final float[] DIM_H = {4.98f, 5f, 4.82f, 4.95f, 5f, 4.37f, 4.46f, 5f, 4.63f};

    /**
     * Every entry is 256. create reads this array with the same id that picked the builder, and it
     * is the first array lookup after the switch. An id outside 0..8 therefore fails here with
     * ArrayIndexOutOfBoundsException, even though the default branch did nothing.
     */
    public static final int[] TEX_W = {256, 256, 256, 256, 256, 256, 256, 256, 256};
    /**
     * Index 2 is the only height above 256. beast2 is also the only builder whose offset pairs go
     * past 256 in their second value: rows 265, 278 and 288 appear there and in no other builder.
     * Moving beast2 to another index means moving this 320 with it.
     */
    public static final int[] TEX_H = {256, 256, 320, 256, 256, 256, 256, 256, 256};

    /**
     * Builds a new location on every call and does not check the range. For example, id 3 gives
     * the resource location shinobiblock:beast_3 with layer name main, and an id of 12 gives
     * beast_12 even though no builder exists for it. The id is the same index create takes, so
     * layer(i) and create(i) describe the same model.
     */
    public static ModelLayerLocation layer(int id) {
        return new ModelLayerLocation(new ResourceLocation("shinobiblock", "beast_" + id), "main");
    }

    /** Whether each of the nine indices has a built model. */
    public static final boolean[] HAS = {true,true,true,true,true,true,true,true,true};

    /**
     * Returns a new definition on each call and caches nothing. Valid ids are 0 to 8. Any other id
     * falls into the empty default branch, and the TEX_W lookup below then throws, so an unknown
     * id never yields an empty model.
     */
    public static LayerDefinition create(int id) {
        // A fresh mesh per call means two calls for the same id never share part objects.
        MeshDefinition mesh = new MeshDefinition();
        // Every builder attaches its parts to this single root. As a result, names such as body,
        // head, tail0 and eyes are siblings at the top level of the tree.
        PartDefinition root = mesh.m_171576_();
        // Each case calls exactly one builder with the root. The builders return nothing and only
        // add children, so the mesh is complete once the switch finishes.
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
            // Reached only for ids outside 0..8. Those ids then throw on the array lookup in the
            // return statement instead of producing a model.
            default -> {}
        }
        // Width and height come from the arrays at the same index as the builder. For example, id
        // 2 yields a 256 by 320 size, and every other valid id yields 256 by 256.
        return LayerDefinition.m_171565_(mesh, TEX_W[id], TEX_H[id]);
    }

    /**
     * Adds index 0's parts: a six-cube body, a head carrying both ears and the jaw, four two-piece
     * legs, one four-segment tail, and a separate eyes part. Only the tail is chained more than
     * two levels below the root. Every other part is either a root child or one level under the
     * head or a leg.
     */
    private static void beast0(PartDefinition root) {
        // The body pose lowers it by 6 and pitches it 0.12 rad. Its first cube spans x -15 to 15
        // and z -15 to 19. The two 4-wide side cubes span x -17 to -13 and 13 to 17, so each
        // straddles one side face of that cube at ±15.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-15f, -22f, -15f, 30f, 30f, 34f)
                .m_171514_(92, 104).m_171481_(-13f, -8f, -18f, 26f, 22f, 6f)
                .m_171514_(96, 64).m_171481_(-12f, 2f, -12f, 24f, 12f, 26f)
                .m_171514_(0, 104).m_171481_(-12f, -27f, -8f, 24f, 6f, 22f)
                .m_171514_(0, 64).m_171481_(-17f, -16f, -6f, 4f, 20f, 20f)
                .m_171514_(48, 64).m_171481_(13f, -16f, -6f, 4f, 20f, 20f)
                , PartPose.m_171423_(0, 6f, 0, 0.12f, 0, 0));
        // The head pose (0, -14, -14, pitch 0.1) is repeated exactly by the eyes part at the end
        // of this method; changing one without the other shifts the eyes off the face. The five
        // 3.2-wide cubes that share offset pair (60, 212) step 4.4 apart in x: -9.5, -5.1, -0.7,
        // 3.7 and 8.1. That leaves a 1.2 gap between neighbours.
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
        // The right ear is a child of head, so its pose (-11, -15, -9) is measured from the head's
        // pivot and carries the head's 0.1 pitch along. Its own rotation is a -0.35 roll, which
        // ear_l mirrors with +0.35.
        head.m_171599_("ear_r", CubeListBuilder.m_171558_()
                .m_171514_(126, 197).m_171481_(-3.5f, -7f, -2f, 7f, 7f, 4f)
                .m_171514_(84, 212).m_171481_(-2f, -5.5f, -2.4f, 4f, 4f, 1f)
                , PartPose.m_171423_(-11f, -15f, -9f, 0, 0, -0.35f));
        // Uses the same two cubes and the same offset pairs as ear_r. Only the x position (11
        // against -11) and the roll sign change between the two ears.
        head.m_171599_("ear_l", CubeListBuilder.m_171558_()
                .m_171514_(126, 197).m_171481_(-3.5f, -7f, -2f, 7f, 7f, 4f)
                .m_171514_(84, 212).m_171481_(-2f, -5.5f, -2.4f, 4f, 4f, 1f)
                , PartPose.m_171423_(11f, -15f, -9f, 0, 0, 0.35f));
        // The jaw hangs from the head at (0, 6, -6) with zero rotation of its own, so any pitch
        // later set on it turns it about that point. Its five small cubes repeat the 4.4 x-step of
        // the head's front row at the same x values, but sit at z -21.4 instead of -27.3.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(156, 104).m_171481_(-11f, -1f, -22f, 22f, 5f, 21f)
                .m_171514_(56, 179).m_171481_(-9.4f, -1.4f, -20f, 18.8f, 0.8f, 16f)
                .m_171514_(72, 212).m_171481_(-9.5f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(-5.1f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(-0.7f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(3.7f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                .m_171514_(72, 212).m_171481_(8.1f, -3.2f, -21.4f, 3.2f, 3.4f, 1.8f)
                , PartPose.m_171423_(0, 6f, -6f, 0, 0, 0));
        // The upper cube runs from y -2 to 10. The lower child below is placed at y 10, so it
        // starts exactly at this cube's bottom face; every leg in this file keeps that rule.
        PartDefinition leg_fr = root.m_171599_("leg_fr", CubeListBuilder.m_171558_()
                .m_171514_(50, 132).m_171481_(-6f, -2f, -6f, 12f, 12f, 12f)
                , PartPose.m_171423_(-18f, 2f, -9f, 0, 0, 0));
        // The lower segment named n pivots at (0, 10, 0) relative to leg_fr. Any rotation on it
        // therefore moves only the shin, the paw and the three 2.6-wide claws. The claws sit 5
        // apart at x -5.5, -0.5 and 4.5 and reach z -12, 4 past the paw's front at -8.
        leg_fr.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(192, 132).m_171481_(-5f, 0f, -5f, 10f, 12f, 10f)
                .m_171514_(0, 197).m_171481_(-6f, 3f, -8f, 12f, 5f, 10f)
                .m_171514_(148, 197).m_171481_(-5.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(164, 197).m_171481_(-0.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(180, 197).m_171481_(4.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 10f, 0, 0, 0, 0));
        // Mirror of leg_fr at x 18. The only difference is the upper cube's offset pair: (98, 132)
        // here against (50, 132) on the right leg.
        PartDefinition leg_fl = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
                .m_171514_(98, 132).m_171481_(-6f, -2f, -6f, 12f, 12f, 12f)
                , PartPose.m_171423_(18f, 2f, -9f, 0, 0, 0));
        // Differs from leg_fr's child only in the first cube's offset pair (0, 157). The paw and
        // claw cubes reuse the right leg's pairs (0, 197), (148, 197), (164, 197) and (180, 197).
        leg_fl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 157).m_171481_(-5f, 0f, -5f, 10f, 12f, 10f)
                .m_171514_(0, 197).m_171481_(-6f, 3f, -8f, 12f, 5f, 10f)
                .m_171514_(148, 197).m_171481_(-5.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(164, 197).m_171481_(-0.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(180, 197).m_171481_(4.5f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 10f, 0, 0, 0, 0));
        // The hind upper cube is 8 tall (y -2 to 6) instead of 12. It hangs from y 12, z 13, lower
        // and further back than the front legs at y 2, z -9.
        PartDefinition leg_br = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
                .m_171514_(104, 157).m_171481_(-6f, -2f, -6f, 12f, 8f, 12f)
                , PartPose.m_171423_(-11f, 12f, 13f, 0, 0, 0));
        // The pivot at y 6 matches the bottom of the 8-tall upper cube. The claws step 4.545 in x:
        // -5, -0.455 and 4.091.
        leg_br.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(126, 179).m_171481_(-5f, 0f, -5f, 10f, 6f, 10f)
                .m_171514_(44, 197).m_171481_(-5.5f, 3f, -8f, 11f, 5f, 10f)
                .m_171514_(196, 197).m_171481_(-5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(212, 197).m_171481_(-0.455f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(228, 197).m_171481_(4.091f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 6f, 0, 0, 0, 0));
        // Mirror of leg_br at x 11. Its upper cube has its own offset pair, (152, 157).
        PartDefinition leg_bl = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
                .m_171514_(152, 157).m_171481_(-6f, -2f, -6f, 12f, 8f, 12f)
                , PartPose.m_171423_(11f, 12f, 13f, 0, 0, 0));
        // Same cube sizes and claw spacing as leg_br's child. Only the first cube's pair (166,
        // 179) differs, so a change to paw or claw shape has to be made in both hind legs.
        leg_bl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(166, 179).m_171481_(-5f, 0f, -5f, 10f, 6f, 10f)
                .m_171514_(44, 197).m_171481_(-5.5f, 3f, -8f, 11f, 5f, 10f)
                .m_171514_(196, 197).m_171481_(-5f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(212, 197).m_171481_(-0.455f, 5f, -12f, 2.6f, 2.6f, 5f)
                .m_171514_(228, 197).m_171481_(4.091f, 5f, -12f, 2.6f, 2.6f, 5f)
                , PartPose.m_171423_(0, 6f, 0, 0, 0, 0));
        // The tail root sits at z 18 behind the body pivot, pitched 0.7 rad. Each later segment is
        // placed at a z equal to its parent's depth (11, 10, 9), so every segment starts where the
        // previous one ends.
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_()
                .m_171514_(0, 132).m_171481_(-7f, -7f, 0f, 14f, 14f, 11f)
                , PartPose.m_171423_(0, 6f, 18f, 0.7f, 0, 0));
        // Adds 0.28 rad on top of the parent's pitch. Every rotation in this chain is about the
        // same axis, so they simply add: 0.7 + 0.28 + 0.28 + 0.28 = 1.54 rad at the last segment.
        PartDefinition tail1 = tail0.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(146, 132).m_171481_(-6.5f, -6.5f, 0f, 13f, 13f, 10f)
                , PartPose.m_171423_(0, 0, 11f, 0.28f, 0, 0));
        // The part is again named n; only the variable name records its depth. A given segment is
        // therefore reached by stepping through each parent's n in turn.
        PartDefinition tail2 = tail1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(200, 157).m_171481_(-5.5f, -5.5f, 0f, 11f, 11f, 9f)
                , PartPose.m_171423_(0, 0, 10f, 0.28f, 0, 0));
        // The last segment is 8 wide and 8 deep. Its z offset of 9 equals the 9-deep parent cube,
        // and nothing is chained below it.
        tail2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 179).m_171481_(-4f, -4f, 0f, 8f, 8f, 8f)
                , PartPose.m_171423_(0, 0, 9f, 0.28f, 0, 0));
        // Eyes are a root-level sibling of head, not its child, so they line up only because they
        // copy the head's pose. Both cubes use offset pair (0, 0), the same pair as the body's
        // first cube. The head's front face is at z -18, and the 1-deep eye cubes span -18.9 to
        // -17.9, so they stand 0.9 out from it.
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-11.5f, -14f, -18.9f, 7f, 7f, 1f)
                .m_171514_(0, 0).m_171481_(4.5f, -14f, -18.9f, 7f, 7f, 1f)
                , PartPose.m_171423_(0, -14f, -14f, 0.1f, 0, 0));
    }


    // Builds the beast's model: body, head with ears and jaw, four legs, two tails and the eyes.
    private static void beast1(PartDefinition root) {
        // ───────────────────────── BODY ──────────────────────────────────────
        root.m_171599_("body",
            CubeListBuilder.m_171558_()
                .m_171514_(0,  0).m_171481_(-9.0F, -6.0F, -17.0F, 18F, 17F, 32F)      // main body

                .m_171514_(100, 0).m_171481_(-10.0F, -8.0F, -20.0F, 20F, 19F, 12F)
                .m_171514_(0, 49).m_171481_( -4.0F, -10.0F, -16.0F,   8F,  3F, 24F)

                .m_171514_(60, 107).m_171481_( -3.0F, -14.0F, -12.0F,  6F,  5F,  6F)
                .m_171514_(84,  107).m_171481_(-3.0F, -14.0F,   0.0F,  6F,  5F,  6F)
                .m_171514_(222, 107).m_171481_(-2.0F, -12.0F, +6.0F,  4F,  3F,  6F)

                .m_171514_(158, 107).m_171481_(-11.0F, -9.0F, -18.0F,  3F,  5F,  5F)
                .m_171514_(174, 107).m_171481_( 8.0F, -9.0F, -18.0F,  3F,  5F,  5F)

                .m_171514_(124,  92).m_171481_(-10.0F,  6.0F, -22.0F, 20F, 8F, 3F)
                .m_171514_(64,  49).m_171481_(-11.0F, -3.0F,  6.0F,  3F, 12F, 12F)
                .m_171514_(94,  49).m_171481_( 8.0F, -3.0F,  6.0F,  3F, 12F, 12F),
            PartPose.m_171423_(0F, 0F, 0F, 0.03f, 0F, 0F));

        // ───────────────────────── HEAD ──────────────────────────────────────
        PartDefinition head = root.m_171599_("head",
            CubeListBuilder.m_171558_()
                .m_171514_(164, 0).m_171481_(-9.0F, -9.0F, -13.0F, 18F, 15F, 14F)          // head base

                .m_171514_(124, 49).m_171481_(-5.0F, -2.0F, -21.0F, 10F,  7F, 10F)   // snout
                .m_171514_(210,  118).m_171481_(-2.0F, -2.5F, -22.5F,  4F,  3F,  2F)

                .m_171514_(64, 76).m_171481_(-13.0F, -1.0F, -9.0F,  4F,  8F,  8F)
                .m_171514_(88,  76).m_171481_( 9.0F, -1.0F, -9.0F,  4F,  8F,  8F)

                .m_171514_(190, 107).m_171481_(-16.0F,  2.0F, -8.0F,  3F,  5F,  5F)
                .m_171514_(206, 107).m_171481_( 13.0F,  2.0F, -8.0F,  3F,  5F,  5F)

                .m_171514_(194, 118).m_171481_(-4.0F,  5.0F, -20.0F, 1.6F, 3.6F, 1.6F) // right fang
                .m_171514_(202, 118).m_171481_( 2.4F,  5.0F, -20.0F, 1.6F, 3.6F, 1.6F), // left fang
            PartPose.m_171423_(0F, -2F, -20F, 0.08f, 0F, 0F));

        // ── EARS ───────────────────────────────────────────────────────────────
        head.m_171599_("ear_r",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 107).m_171481_(-3.0F, -8.0F, -1.5F, 6F, 8F, 3F)          // base
                .m_171514_(36, 118).m_171481_(-2.0F, -13.0F, -1.2F, 4F, 5F, 2.4F)
                .m_171514_(114, 118).m_171481_(-2.6F, -7.0F, -2.0F, 5.2F, 6F, 0.8F)
                .m_171514_(128, 118).m_171481_(-1.5F, -18.0F, -1.0F, 3F, 5F, 2.0F)
                .m_171514_(138, 118).m_171481_(-0.8F, -23.0F, -0.6F, 1.6F, 5F, 1.2F),         // point
            PartPose.m_171423_(-5.5F, -8F, -6F, -0.10f, 0F, -0.12f));

        // Identical to ear_r in all five cubes and their offset pairs. Only the x position (5.5
        // against -5.5) and the roll sign (0.12 against -0.12) change, which keeps the two ears
        // mirror-symmetric about x 0.
        head.m_171599_("ear_l",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 107).m_171481_(-3.0F, -8.0F, -1.5F, 6F, 8F, 3F)          // base
                .m_171514_(36, 118).m_171481_(-2.0F, -13.0F, -1.2F, 4F, 5F, 2.4F)
                .m_171514_(114, 118).m_171481_(-2.6F, -7.0F, -2.0F, 5.2F, 6F, 0.8F)
                .m_171514_(128, 118).m_171481_(-1.5F, -18.0F, -1.0F, 3F, 5F, 2.0F)
                .m_171514_(138, 118).m_171481_(-0.8F, -23.0F, -0.6F, 1.6F, 5F, 1.2F),         // point
            PartPose.m_171423_( 5.5F, -8F, -6F, -0.10f, 0F,  0.12f));

        // ── JAW ────────────────────────────────────────────────────────────────
        head.m_171599_("jaw",
            CubeListBuilder.m_171558_()
                .m_171514_(164, 49).m_171481_(-4.0F, -1.0F, -14.0F, 8F, 3F, 13F)                 // jaw base

                .m_171514_(126, 107).m_171481_(-3.4F, -1.1F, -11.0F, 6.8F, 0.6F, 9F)                // tongue

                .m_171514_(90, 127).m_171481_(-3.6F, -3.0F, -13.0F, 1.4F, 2.4F, 1.4F)

                .m_171514_(98, 127).m_171481_( 2.2F, -3.0F, -13.0F, 1.4F, 2.4F, 1.4F),
            PartPose.m_171423_(0F, 4F, -6F, 0F, 0F, 0F));

        // ───────────────────────── FRONT LEG RIGHT ───────────────────────────
        PartDefinition frontR = root.m_171599_("leg_fr",
            CubeListBuilder.m_171558_()
                .m_171514_(172, 76).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(50, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(146, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(114, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(-8F, 9F, -13F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        frontR.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(28, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(170, 92).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(222, 118).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(232, 118).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(242, 118).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── FRONT LEG LEFT ────────────────────────────
        PartDefinition frontL = root.m_171599_("leg_fl",
            CubeListBuilder.m_171558_()
                .m_171514_(200, 76).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(66, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(158, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(122, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(8F, 9F, -13F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        frontL.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(52, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(200, 92).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(0, 127).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(10, 127).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(20, 127).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── HIND LEG RIGHT ────────────────────────────
        PartDefinition hindR = root.m_171599_("leg_br",
            CubeListBuilder.m_171558_()
                .m_171514_(228, 76).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(82, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(170, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(130, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(-8F, 9F, 12.0F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        hindR.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(76, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(0, 107).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(30, 127).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(40, 127).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(50, 127).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── HIND LEG LEFT ─────────────────────────────
        PartDefinition hindL = root.m_171599_("leg_bl",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 92).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(98, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(182, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(138, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(8F, 9F, 12F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        hindL.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(100, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(30, 107).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(60, 127).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(70, 127).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(80, 127).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── TAILS ─────────────────────────────────────
        // Two tails, each a root segment followed by four chained segments, the last one with the tip

        // tail1 (x = -3)
        PartDefinition tail1 = root.m_171599_("tail0",
            CubeListBuilder.m_171558_()
                .m_171514_(32, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(-3F, 0F, 15F, 0.55f, -0.35f, 0f));
        // First chained segment under the part named tail0, which this method holds in the
        // variable tail1. Its offset of 9 equals the root cube's depth. Each joint adds pitch 0.18
        // and yaw -0.12, the same yaw sign as the root's -0.35, so this tail keeps curving one
        // way.
        PartDefinition t1s1 = tail1.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));
        // The second segment narrows to 6.5. Widths along this chain run 7, 7, 6.5, 6 and 5.5.
        PartDefinition t1s2 = t1s1.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(206, 49).m_171481_(-3.25F, -3.25F, 0F,  6.5F,  6.5F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));
        // The third segment is 6 wide. Each of the four joints adds 0.18 of pitch, so the pitch
        // values listed along the chain sum to 0.55 + 4 × 0.18 = 1.27 rad.
        PartDefinition t1s3 = t1s2.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(142, 76).m_171481_(-3.0F, -3.0F, 0F,  6F,  6F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));
        // The final segment carries the tip. After its 9-deep block come three cubes whose tops
        // climb to y -4, -7.5 and -10 while their fronts move back through z 6.5, 7.25 and 8.1.
        // They shrink from 5 to 3.5 to 1.8 wide.
        t1s3.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(112, 76).m_171481_(-2.75F, -2.75F, 0F,  5.5F,  5.5F,  9F)
                .m_171514_(0, 118).m_171481_(-2.5F, -4.0F,  6.5F,  5F,  4F,  5F)
                .m_171514_(20, 118).m_171481_(-1.75F, -7.5F,  7.25F,  3.5F, 3.5F, 3.5F)
                .m_171514_(106, 127).m_171481_(-0.9F, -10.0F, 8.1F, 1.8F, 2.5F, 1.8F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));

        // tail2 (x = 3), mirrors tail1
        PartDefinition tail2 = root.m_171599_("tail1",
            CubeListBuilder.m_171558_()
                .m_171514_(32, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(3F, 0F, 15F, 0.55f,  0.35f, 0f));
        // The part named tail1 (variable tail2) copies the first tail's cubes and offset pairs.
        // Only the x position (3 against -3) and the yaw signs (0.35 at the root, 0.12 per joint)
        // flip, so the two tails fan apart symmetrically.
        PartDefinition t2s1 = tail2.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));
        // Same 6.5-wide segment and offset pair as in the first tail. The mirrored yaw is the only
        // difference along the chain.
        PartDefinition t2s2 = t2s1.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(206, 49).m_171481_(-3.25F, -3.25F, 0F,  6.5F,  6.5F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));
        // Every chained child in both tails is 9 deep and offset 9, so the joints stay evenly
        // spaced along the tail.
        PartDefinition t2s3 = t2s2.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(142, 76).m_171481_(-3.0F, -3.0F, 0F,  6F,  6F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));
        // Shares all four offset pairs with the first tail's tip, so a change to the tip shape has
        // to be copied to both tails. Yaw values along this chain sum to 0.35 + 4 × 0.12 = 0.83
        // rad, the mirror of the other tail's -0.83.
        t2s3.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(112, 76).m_171481_(-2.75F, -2.75F, 0F,  5.5F,  5.5F,  9F)
                .m_171514_(0, 118).m_171481_(-2.5F, -4.0F,  6.5F,  5F,  4F,  5F)
                .m_171514_(20, 118).m_171481_(-1.75F, -7.5F,  7.25F,  3.5F, 3.5F, 3.5F)
                .m_171514_(106, 127).m_171481_(-0.9F, -10.0F, 8.1F, 1.8F, 2.5F, 1.8F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));

        // The eye pose copies the head's (0, -2, -20, pitch 0.08). The head cube's front is at z
        // -13, and these 1-deep cubes span -13.9 to -12.9, so they stick out 0.9. Their y range,
        // -4.5 to -1.5, lies inside the head cube's -9 to 6.
        root.m_171599_("eyes",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_( -7.5F, -4.5F, -13.9F, 5F, 3F, 1F)
                .m_171514_(0, 0).m_171481_( 2.5F, -4.5F, -13.9F, 5F, 3F, 1F),
            PartPose.m_171423_(0F, -2F, -20F, 0.08f, 0F, 0F));
    }


    /**
     * Builds the beast2 layout: body, head with jaw, four legs, three tails and eyes,
     * each attached to the given root definition.
     */
    private static void beast2(PartDefinition parts) {
        // body
        parts.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-19.0F, -2.0F, -17.0F, 38.0F, 16.0F, 34.0F)   // middle
            .m_171514_(136, 139).m_171481_(-16.0F, 12.0F, -14.0F, 32.0F, 3.0F, 28.0F)    // bottom-flat lip
            .m_171514_(104, 177).m_171481_(-7.0F, -5.0F, -30.0F, 14.0F, 13.0F, 16.0F)  // muzzle base
            .m_171514_(0, 50).m_171481_(-21.0F, -10.0F, -19.0F, 42.0F, 8.0F, 38.0F)    // lower-chest
            .m_171514_(0, 139).m_171481_(-18.0F, -16.0F, -16.0F, 36.0F, 6.0F, 32.0F)   // upper-chest
            .m_171514_(0, 177).m_171481_(-14.0F, -21.0F, -12.0F, 28.0F, 5.0F, 24.0F)   // shoulder-peak
            .m_171514_(176, 228).m_171481_(-8.0F, -25.0F, -7.0F, 16.0F, 4.0F, 14.0F)   // narrow neck-bridge
            .m_171514_(0, 96).m_171481_(-22.0F, -4.0F, -20.0F, 44.0F, 3.0F, 40.0F)     // mid-belly bulge
            // irregular surface detail
            // 5 spine peaks (tall vertical cubes along back)
            .m_171514_(122, 265).m_171481_(-13.7F, -29.0F, -7.7F, 3.4F, 7.0F, 3.4F)   // spine peak A
            .m_171514_(138, 265).m_171481_(10.3F, -29.0F, -7.7F, 3.4F, 7.0F, 3.4F)   // spine peak B
            .m_171514_(154, 265).m_171481_(-1.7F, -34.0F, -4.7F, 3.4F, 7.0F, 3.4F)   // spine peak C (tallest)
            .m_171514_(170, 265).m_171481_(-15.7F, -24.0F, 7.3F, 3.4F, 6.0F, 3.4F)   // spine peak D
            .m_171514_(186, 265).m_171481_(12.3F, -24.0F, 7.3F, 3.4F, 6.0F, 3.4F)   // spine peak E
            // 5 bulge cubes
            .m_171514_(202, 265).m_171481_(-1.7F, -24.0F, 11.3F, 3.4F, 6.0F, 3.4F)   // top bulge
            .m_171514_(218, 265).m_171481_(-18.7F, -18.0F, -9.7F, 3.4F, 6.0F, 3.4F)   // left-top bulge
            .m_171514_(234, 265).m_171481_(15.3F, -18.0F, -9.7F, 3.4F, 6.0F, 3.4F)   // right-top bulge
            .m_171514_(0, 278).m_171481_(-18.7F, -18.0F, 8.3F, 3.4F, 6.0F, 3.4F)   // left-bottom bulge
            .m_171514_(16, 278).m_171481_(15.3F, -18.0F, 8.3F, 3.4F, 6.0F, 3.4F)   // right-bottom bulge
            // front chest cube
            .m_171514_(32, 278).m_171481_(-1.7F, -17.0F, -21.7F, 3.4F, 6.0F, 3.4F)   // front-center
            ,
            PartPose.m_171423_(0, 0, 0, 0, 0, 0));

        // head (pitched 0.18 rad)
        PartDefinition head = parts.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(164, 177).m_171481_(-8.0F, -8.0F, -14.0F, 16.0F, 13.0F, 14.0F)   // cranium (16×13×14)
            .m_171514_(114, 247).m_171481_(-5.5F, -3.0F, -21.0F, 11.0F, 7.0F, 8.0F)    // main snout
            .m_171514_(34, 288).m_171481_(-3.0F, -2.2F, -22.0F, 2.0F, 2.4F, 1.6F)     // nose bridge base
            .m_171514_(42, 288).m_171481_(1.0F, -2.2F, -22.0F, 2.0F, 2.4F, 1.6F)     // (sibling)
            .m_171514_(48, 278).m_171481_(-9.0F, -10.0F, -6.0F, 3.0F, 6.0F, 4.0F)    // left ear-flap
            .m_171514_(62, 278).m_171481_(6.0F, -10.0F, -6.0F, 3.0F, 6.0F, 4.0F)    // right ear-flap (matching)
            // ears
            .m_171514_(200, 278).m_171481_(-6.0F, -12.0F, -11.0F, 2.4F, 4.0F, 2.4F)   // left fox-ear
            .m_171514_(212, 278).m_171481_(3.6F, -12.0F, -11.0F, 2.4F, 4.0F, 2.4F)    // right fox-ear
            // eye extensions
            .m_171514_(212, 247).m_171481_(-10.0F, -3.0F, -10.0F, 2.0F, 7.0F, 8.0F)    // left eye-ext
            .m_171514_(232, 247).m_171481_(8.0F, -3.0F, -10.0F, 2.0F, 7.0F, 8.0F)    // right eye-ext
            // side details
            .m_171514_(18, 288).m_171481_(-5.2F, 4.0F, -20.0F, 1.6F, 3.6F, 1.6F)     // snout point-left
            .m_171514_(26, 288).m_171481_(3.6F, 4.0F, -20.0F, 1.6F, 3.6F, 1.6F),     // snout point-right
            PartPose.m_171423_(0, 2, -27, 0.18F, 0, 0));
        // jaw — child of head
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
            .m_171514_(0, 247).m_171481_(-5.0F, -1.0F, -15.0F, 10.0F, 3.0F, 15.0F)     // jaw body
            // inner mouth
            .m_171514_(84, 265).m_171481_(-4.4F, -1.1F, -13.0F, 8.8F, 0.6F, 10.0F)    // inner mouth
            // canine teeth
            .m_171514_(50, 288).m_171481_(-4.4F, -3.0F, -14.0F, 1.6F, 3.0F, 1.6F)    // far-left (canine)
            .m_171514_(58, 288).m_171481_(2.8F, -3.0F, -14.0F, 1.6F, 3.0F, 1.6F)    // far-right (canine)
            // side cubes
            .m_171514_(100, 278).m_171481_(-6.5F, -4.0F, -12.0F, 2.0F, 7.0F, 2.0F)   // left
            .m_171514_(108, 278).m_171481_(4.5F, -4.0F, -12.0F, 2.0F, 7.0F, 2.0F)   // right
            ,
            PartPose.m_171423_(0, 4, -5, 0, 0, 0));

        // legs: thigh, with lower leg, foot pad and claw stubs as child "n"
        PartDefinition legFrontRight = parts.m_171599_("leg_fr", CubeListBuilder.m_171558_()
            .m_171514_(44, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // front-right thigh (13×8×13)
            PartPose.m_171423_(-19, 10, -12, 0, 0, 0));
        // The lower segment pivots at y 6, the bottom of the 8-tall thigh (-2 to 6). The claw
        // stubs step 3.8 in x (-4.6, -0.8, 3.0) and reach z -11, 3 past the foot pad's front at
        // -8.
        legFrontRight.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(0, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(0, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(116, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(130, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(144, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // Mirror of the front-right thigh at x 19. Only its offset pair, (96, 206), differs.
        PartDefinition legFrontLeft = parts.m_171599_("leg_fl", CubeListBuilder.m_171558_()
            .m_171514_(96, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // front-left thigh (13×8×13)
            PartPose.m_171423_(19, 10, -12, 0, 0, 0));
        // Shares the foot pad and claw offset pairs with the front-right lower leg. Only the
        // lower-leg cube has its own pair, (44, 228).
        legFrontLeft.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(44, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(0, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(116, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(130, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(144, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // The back legs use the same thigh size and height as the front ones and differ only in z:
        // +12 instead of -12. The four thigh pivots therefore form a 38 by 24 rectangle.
        PartDefinition legBackRight = parts.m_171599_("leg_br", CubeListBuilder.m_171558_()
            .m_171514_(148, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // back-right thigh (13×8×13)
            PartPose.m_171423_(-19, 10, 12, 0, 0, 0));
        // The back lower legs take their own foot pad pair (42, 265) and claw pairs (158, 172 and
        // 186 on row 278), and leg_bl reuses them.
        legBackRight.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(88, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(42, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(158, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(172, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(186, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // Mirror of leg_br at x 19, with offset pair (200, 206) for the thigh.
        PartDefinition legBackLeft = parts.m_171599_("leg_bl", CubeListBuilder.m_171558_()
            .m_171514_(200, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // back-left thigh (13×8×13)
            PartPose.m_171423_(19, 10, 12, 0, 0, 0));
        // Same shapes as every other lower leg in this method. The two back legs share pad and
        // claw pairs, just as the two front legs do.
        legBackLeft.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(132, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(42, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(158, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(172, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(186, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // three tails, each a chain of four segments ending in a tip
        // tail0: yawed -0.55 rad at the root
        PartDefinition tail0Part = parts.m_171599_("tail0", CubeListBuilder.m_171558_()
            .m_171514_(82, 247).m_171481_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 8.0F),  // base cube
            PartPose.m_171423_(0, 7, 18, 0.35F, -0.55F, 0));
        // First chained segment. Its offset of 8 matches the 8-deep root cube, as does every joint
        // in these tails. Widths taper 8, 7.6, 7.0 and 6.4 toward the segment that carries the
        // tip.
        PartDefinition tail0Child1 = tail0Part.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(50, 247).m_171481_(-3.8F, -3.8F, 0.0F, 7.6F, 7.6F, 8.0F),  // tapered middle
            PartPose.m_171423_(0, 0, 8, 0.10F, -0.10F, 0));
        // Each joint here adds pitch 0.10 and yaw -0.10, continuing the root's -0.55 yaw, so this
        // tail keeps curving the same way.
        PartDefinition tail0Child2 = tail0Child1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(182, 247).m_171481_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F),  // tapered
            PartPose.m_171423_(0, 0, 8, 0.10F, -0.10F, 0));
        // The last segment holds the tip. Its 12-wide block spans z 8 to 18, starting where the
        // 8-deep segment part ends, and all four spikes sit at z 10. The block spans ±6 in x and
        // y. The top, left and right spikes overlap it by 1 and the bottom spike (y 5.5 to 11.5)
        // by 0.5.
        tail0Child2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(152, 247).m_171481_(-3.2F, -3.2F, 0.0F, 6.4F, 6.4F, 8.0F)   // thin before tip
            // tip: 12×12×10 center
            .m_171514_(0, 206).m_171481_(-6.0F, -6.0F, 8.0F, 12.0F, 12.0F, 10.0F)    // center
            // 4 cardinal spikes
            .m_171514_(76, 278).m_171481_(-1.5F, -11.0F, 10.0F, 3.0F, 6.0F, 3.0F)   // TOP
            .m_171514_(88, 278).m_171481_(-1.5F, 5.5F, 10.0F, 3.0F, 6.0F, 3.0F)   // BOTTOM
            .m_171514_(224, 278).m_171481_(-11.0F, -1.5F, 10.0F, 6.0F, 3.0F, 3.0F)   // LEFT
            .m_171514_(0, 288).m_171481_(5.0F, -1.5F, 10.0F, 6.0F, 3.0F, 3.0F)   // RIGHT
            ,
            PartPose.m_171423_(0, 0, 8, 0.10F, -0.10F, 0));

        // tail1: no yaw at the root
        PartDefinition tail1Part = parts.m_171599_("tail1", CubeListBuilder.m_171558_()
            .m_171514_(82, 247).m_171481_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 8.0F),
            PartPose.m_171423_(0, 7, 18, 0.45F, 0.0F, 0));
        // The middle tail has zero yaw at the root and every joint, so it bends only in pitch:
        // 0.45 + 3 × 0.10 = 0.75 rad at the last segment.
        PartDefinition tail1Child1 = tail1Part.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(50, 247).m_171481_(-3.8F, -3.8F, 0.0F, 7.6F, 7.6F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.0F, 0));
        // Same 7-wide segment and offset pair as the other two tails. The three tails differ only
        // in their root and per-joint angles.
        PartDefinition tail1Child2 = tail1Child1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(182, 247).m_171481_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.0F, 0));
        // Copies tail0's tip cubes and offset pairs exactly, so all three tips use the same pairs.
        tail1Child2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(152, 247).m_171481_(-3.2F, -3.2F, 0.0F, 6.4F, 6.4F, 8.0F)   // thin before tip
            // tip: 12×12×10 center
            .m_171514_(0, 206).m_171481_(-6.0F, -6.0F, 8.0F, 12.0F, 12.0F, 10.0F)    // center
            // 4 cardinal spikes
            .m_171514_(76, 278).m_171481_(-1.5F, -11.0F, 10.0F, 3.0F, 6.0F, 3.0F)   // TOP
            .m_171514_(88, 278).m_171481_(-1.5F, 5.5F, 10.0F, 3.0F, 6.0F, 3.0F)   // BOTTOM
            .m_171514_(224, 278).m_171481_(-11.0F, -1.5F, 10.0F, 6.0F, 3.0F, 3.0F)   // LEFT
            .m_171514_(0, 288).m_171481_(5.0F, -1.5F, 10.0F, 6.0F, 3.0F, 3.0F)   // RIGHT
            ,
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.0F, 0));

        // tail2: yawed +0.55 rad at the root
        PartDefinition tail2Part = parts.m_171599_("tail2", CubeListBuilder.m_171558_()
            .m_171514_(82, 247).m_171481_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 8.0F),
            PartPose.m_171423_(0, 7, 18, 0.35F, 0.55F, 0));
        // Mirror of tail0's chain, with yaw +0.10 at each joint after the root's +0.55. All three
        // roots sit at (0, 7, 18) and fan out at yaw -0.55, 0 and +0.55, with root pitch 0.35,
        // 0.45 and 0.35.
        PartDefinition tail2Child1 = tail2Part.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(50, 247).m_171481_(-3.8F, -3.8F, 0.0F, 7.6F, 7.6F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.10F, 0));
        // Pitch here is 0.10, as in the other tails. The outer tails therefore differ from the
        // middle one only in yaw and in root pitch (0.35 against 0.45).
        PartDefinition tail2Child2 = tail2Child1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(182, 247).m_171481_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.10F, 0));
        // Tip block and spikes identical to the other two tips. Three joints of yaw +0.10 after
        // +0.55 give yaw values summing to 0.85 rad along this chain, the mirror of tail0's -0.85.
        tail2Child2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(152, 247).m_171481_(-3.2F, -3.2F, 0.0F, 6.4F, 6.4F, 8.0F)   // thin before tip
            // tip: 12×12×10 center
            .m_171514_(0, 206).m_171481_(-6.0F, -6.0F, 8.0F, 12.0F, 12.0F, 10.0F)    // center
            // 4 cardinal spikes
            .m_171514_(76, 278).m_171481_(-1.5F, -11.0F, 10.0F, 3.0F, 6.0F, 3.0F)   // TOP
            .m_171514_(88, 278).m_171481_(-1.5F, 5.5F, 10.0F, 3.0F, 6.0F, 3.0F)   // BOTTOM
            .m_171514_(224, 278).m_171481_(-11.0F, -1.5F, 10.0F, 6.0F, 3.0F, 3.0F)   // LEFT
            .m_171514_(0, 288).m_171481_(5.0F, -1.5F, 10.0F, 6.0F, 3.0F, 3.0F)   // RIGHT
            ,
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.10F, 0));

        // eyes — 3×3×1 blocks on the front of the cranium
        parts.m_171599_("eyes", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-6.8F, -4.8F, -14.9F, 3.0F, 3.0F, 1.0F) // left-eye block
            .m_171514_(0, 0).m_171481_(3.8F, -4.8F, -14.9F, 3.0F, 3.0F, 1.0F) // right-eye block
            ,
            PartPose.m_171423_(0, 2, -27, 0.18F, 0, 0));  // matches head pose
    }


    /**
     * Adds index 3's parts: a ten-cube body, a head with ears and jaw as children, four legs (a
     * tall front pair and a short hind pair), four six-segment tails, and the eyes. Values mix int
     * and float literals; Java widens the ints, so -18 and -18.0F give the same cube.
     */
    private static void beast3(PartDefinition root) {
        // The body pose is all zero, so its cubes are placed directly in root space. The two
        // 4-wide cubes at x -23 and 19 span -23 to -19 and 19 to 23, just outside the 36-wide main
        // block's ±18.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-18, -17, -20, 36, 28, 24)
                .m_171514_(120, 0).m_171481_(-12, -10, 2, 24, 22, 18)
                .m_171514_(116, 128).m_171481_(-12, 0, -23, 24, 13, 4)
                .m_171514_(44, 85).m_171481_(-20, -19, -16, 6, 6, 16)
                .m_171514_(88, 85).m_171481_(14, -19, -16, 6, 6, 16)
                .m_171514_(28, 162).m_171481_(-3, -24, -14, 6, 8, 5)
                .m_171514_(110, 162).m_171481_(-2.5F, -23, -4, 5, 7, 5)
                .m_171514_(56, 176).m_171481_(-2, -20, 5, 4, 6, 4)
                .m_171514_(130, 162).m_171481_(-23, -25, -14, 4, 8, 4)
                .m_171514_(146, 162).m_171481_(19, -25, -14, 4, 8, 4),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The head pose (0, -14, -22, pitch 0.15) is copied by the eyes part at the end. The
        // 16-deep cranium runs z -16 to 0. Three cubes behind the brow step upward and backward
        // (tops at y -14, -19 and -23, fronts at z -2, 0 and 2) while narrowing from 16 to 12 to 8
        // wide.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 52).m_171481_(-10, -9, -16, 20, 17, 16)
                .m_171514_(0, 128).m_171481_(-6.5F, -1, -24, 13, 9, 9)
                .m_171514_(216, 176).m_171481_(-3, -0.5F, -25, 6, 2.4F, 1.6F)
                .m_171514_(0, 176).m_171481_(-11, -12, -14, 22, 4, 6)
                .m_171514_(0, 108).m_171481_(-10.5F, -9.5F, -15, 21, 2.4F, 17)
                .m_171514_(88, 176).m_171481_(-1.5F, -14, -14, 3, 5, 3)
                .m_171514_(132, 85).m_171481_(-13, -5, -6, 3, 12, 10)
                .m_171514_(158, 85).m_171481_(10, -5, -6, 3, 12, 10)
                .m_171514_(112, 146).m_171481_(-8, -14, -2, 16, 6, 8)
                .m_171514_(50, 162).m_171481_(-6, -19, 0, 12, 6, 6)
                .m_171514_(202, 162).m_171481_(-4, -23, 2, 8, 6, 5)
                .m_171514_(72, 146).m_171481_(-14, 0, -12, 3, 9, 7)
                .m_171514_(92, 146).m_171481_(11, 0, -12, 3, 9, 7)
                .m_171514_(184, 176).m_171481_(-5.4F, 8, -23, 2, 5, 2)
                .m_171514_(192, 176).m_171481_(3.4F, 8, -23, 2, 5, 2),
                PartPose.m_171423_(0, -14, -22, 0.15F, 0, 0));
        // The right ear sits at (-9, -6, -6) on the head with a -0.2 roll. Its second cube starts
        // at z -1.8 against the first cube's -1.5, so it stands 0.3 in front of that face.
        head.m_171599_("ear_r", CubeListBuilder.m_171558_()
                .m_171514_(72, 176).m_171481_(-2.5F, -4, -1.5F, 5, 6, 3)
                .m_171514_(232, 176).m_171481_(-1.5F, -3, -1.8F, 3, 4, 1),
                PartPose.m_171423_(-9, -6, -6, 0, 0, -0.2F));
        // Mirror of ear_r with x 9 and roll +0.2, using the same cubes and offset pairs.
        head.m_171599_("ear_l", CubeListBuilder.m_171558_()
                .m_171514_(72, 176).m_171481_(-2.5F, -4, -1.5F, 5, 6, 3)
                .m_171514_(232, 176).m_171481_(-1.5F, -3, -1.8F, 3, 4, 1),
                PartPose.m_171423_(9, -6, -6, 0, 0, 0.2F));
        // The jaw hangs 7 below and 8 in front of the head pivot. The 0.6-thin cube at y -1.1
        // starts 0.1 above the jaw plate's top at -1. The two fangs at x -5 and 3.2 reach y -3.4,
        // which is 2.4 above that top.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(76, 108).m_171481_(-6, -1, -17, 12, 4, 16)
                .m_171514_(162, 162).m_171481_(-4.8F, -1.1F, -14, 9.6F, 0.6F, 10)
                .m_171514_(200, 176).m_171481_(-5, -3.4F, -16, 1.8F, 3.4F, 1.8F)
                .m_171514_(208, 176).m_171481_(3.2F, -3.4F, -16, 1.8F, 3.4F, 1.8F),
                PartPose.m_171423_(0, 7, -8, 0, 0, 0));
        // The front upper cube is 16 tall (y -2 to 14) and hangs from y -6 at x ±22, outside the
        // body's ±18 sides.
        PartDefinition legFR = root.m_171599_("leg_fr", CubeListBuilder.m_171558_()
                .m_171514_(72, 52).m_171481_(-6.5F, -2, -6.5F, 13, 16, 13),
                PartPose.m_171423_(-22, -6, -10, 0, 0, 0));
        // The lower segment pivots at y 14, the bottom of the 16-tall upper cube. The claws step 5
        // in x (-5.5, -0.5, 4.5) and reach z -12, 4 ahead of the pad's front at -8.
        legFR.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(176, 52).m_171481_(-5.5F, 0, -5.5F, 11, 12, 11)
                .m_171514_(160, 146).m_171481_(-6.5F, 6, -8, 13, 4, 10)
                .m_171514_(100, 176).m_171481_(-5.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(114, 176).m_171481_(-0.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(128, 176).m_171481_(4.5F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 14, 0, 0, 0, 0));
        // Mirror at x 22, with its own upper-cube pair (124, 52).
        PartDefinition legFL = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
                .m_171514_(124, 52).m_171481_(-6.5F, -2, -6.5F, 13, 16, 13),
                PartPose.m_171423_(22, -6, -10, 0, 0, 0));
        // The paw and claw pairs are shared with the right front leg. Only the lower-leg cube's
        // pair, (0, 85), is its own.
        legFL.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 85).m_171481_(-5.5F, 0, -5.5F, 11, 12, 11)
                .m_171514_(160, 146).m_171481_(-6.5F, 6, -8, 13, 4, 10)
                .m_171514_(100, 176).m_171481_(-5.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(114, 176).m_171481_(-0.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(128, 176).m_171481_(4.5F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 14, 0, 0, 0, 0));
        // The hind legs are short: an 8-tall upper cube at y 12, z 14, against the front legs'
        // 16-tall cube at y -6, z -10.
        PartDefinition legBR = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
                .m_171514_(132, 108).m_171481_(-6, -2, -6, 12, 8, 12),
                PartPose.m_171423_(-10, 12, 14, 0, 0, 0));
        // Pivots at y 6, the bottom of the 8-tall cube. The claws step 4.091 in x: -4.5, -0.409
        // and 3.682.
        legBR.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 128).m_171481_(-5, 0, -5, 10, 6, 10)
                .m_171514_(206, 146).m_171481_(-5.5F, 6, -8, 11, 4, 10)
                .m_171514_(142, 176).m_171481_(-4.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(156, 176).m_171481_(-0.409F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(170, 176).m_171481_(3.682F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 6, 0, 0, 0, 0));
        // Mirror of leg_br at x 10, with its own upper-cube pair (180, 108).
        PartDefinition legBL = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
                .m_171514_(180, 108).m_171481_(-6, -2, -6, 12, 8, 12),
                PartPose.m_171423_(10, 12, 14, 0, 0, 0));
        // Shares the pad and claw pairs with leg_br's child; only the first cube's pair, (0, 146),
        // differs.
        legBL.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 146).m_171481_(-5, 0, -5, 10, 6, 10)
                .m_171514_(206, 146).m_171481_(-5.5F, 6, -8, 11, 4, 10)
                .m_171514_(142, 176).m_171481_(-4.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(156, 176).m_171481_(-0.409F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(170, 176).m_171481_(3.682F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 6, 0, 0, 0, 0));
        // 4 tails, each a chain of 6 nested segments
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_()
                .m_171514_(80, 128).m_171481_(-4, -4, 0, 8, 8, 10),
                PartPose.m_171423_(0, 0, 19, 0.5F, -0.57F, 0));
        // First chained segment of the leftmost tail (root yaw -0.57). Every joint in these four
        // tails is offset by its parent cube's depth: 10, 10, 10, 10, then 9 for the last.
        PartDefinition tail0a = tail0.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 128).m_171481_(-3.75F, -3.75F, 0, 7.5F, 7.5F, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // Widths along each tail taper 8, 7.5, 7, 6, 5 and 3.6. The offset pairs are the same in
        // all four tails.
        PartDefinition tail0b = tail0a.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(172, 128).m_171481_(-3.5F, -3.5F, 0, 7, 7, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // Pitch 0.09 and yaw -0.1 at each joint keep this tail turning the same way as its root.
        PartDefinition tail0c = tail0b.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(40, 146).m_171481_(-3, -3, 0, 6, 6, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // This fifth segment is 9 deep, so the final segment below it is offset 9 rather than 10.
        PartDefinition tail0d = tail0c.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 162).m_171481_(-2.5F, -2.5F, 0, 5, 5, 9),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // The last segment is 3.6 wide and 8 deep. The pitch values listed from root to here sum
        // to 0.5 + 5 × 0.09 = 0.95 rad.
        tail0d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, -0.1F, 0));
        // Second tail from the left, with root pitch 0.62 and yaw -0.19. The two inner tails are
        // pitched higher than the two outer ones at 0.5.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(80, 128).m_171481_(-4, -4, 0, 8, 8, 10),
                PartPose.m_171423_(0, 0, 19, 0.62F, -0.19F, 0));
        // Same joint angles (0.09, -0.1) as tail0's chain, so both left-hand tails curve alike
        // from different root angles.
        PartDefinition tail1a = tail1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 128).m_171481_(-3.75F, -3.75F, 0, 7.5F, 7.5F, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // Only the roots tell the four tails apart. From here on each chain repeats the same
        // sizes, offsets and pairs.
        PartDefinition tail1b = tail1a.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(172, 128).m_171481_(-3.5F, -3.5F, 0, 7, 7, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // Fourth segment, 6 wide and 10 deep, placed 10 from its parent like the segments before
        // it.
        PartDefinition tail1c = tail1b.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(40, 146).m_171481_(-3, -3, 0, 6, 6, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // This 9-deep segment sets the final joint's offset of 9.
        PartDefinition tail1d = tail1c.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 162).m_171481_(-2.5F, -2.5F, 0, 5, 5, 9),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // End of the second tail. Its listed pitch values sum to 0.62 + 0.45 = 1.07 rad.
        tail1d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, -0.1F, 0));
        // The right inner tail mirrors tail1: root yaw +0.19 and +0.1 at every joint.
        PartDefinition tail2 = root.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(80, 128).m_171481_(-4, -4, 0, 8, 8, 10),
                PartPose.m_171423_(0, 0, 19, 0.62F, 0.19F, 0));
        // From here the joint yaw is positive, which is the only change from the left tails'
        // children.
        PartDefinition tail2a = tail2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 128).m_171481_(-3.75F, -3.75F, 0, 7.5F, 7.5F, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        PartDefinition tail2b = tail2a.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(172, 128).m_171481_(-3.5F, -3.5F, 0, 7, 7, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        PartDefinition tail2c = tail2b.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(40, 146).m_171481_(-3, -3, 0, 6, 6, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        PartDefinition tail2d = tail2c.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 162).m_171481_(-2.5F, -2.5F, 0, 5, 5, 9),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        // Tip of the third tail. Its yaw values sum to 0.19 + 0.5 = 0.69 rad, mirroring tail1's
        // -0.69.
        tail2d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, 0.1F, 0));
        // The rightmost tail mirrors tail0 with root yaw +0.57. All four roots share the point (0,
        // 0, 19) and fan out at yaw -0.57, -0.19, 0.19 and 0.57.
        PartDefinition tail3 = root.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(80, 128).m_171481_(-4, -4, 0, 8, 8, 10),
                PartPose.m_171423_(0, 0, 19, 0.5F, 0.57F, 0));
        PartDefinition tail3a = tail3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 128).m_171481_(-3.75F, -3.75F, 0, 7.5F, 7.5F, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        PartDefinition tail3b = tail3a.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(172, 128).m_171481_(-3.5F, -3.5F, 0, 7, 7, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        PartDefinition tail3c = tail3b.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(40, 146).m_171481_(-3, -3, 0, 6, 6, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        PartDefinition tail3d = tail3c.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 162).m_171481_(-2.5F, -2.5F, 0, 5, 5, 9),
                PartPose.m_171423_(0, 0, 10, 0.09F, 0.1F, 0));
        // Tip of the last tail. Yaw values along this chain sum to 0.57 + 5 × 0.1 = 1.07 rad.
        tail3d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, 0.1F, 0));
        // The eyes copy the head pose. The head's front face is at z -16, and these cubes span
        // -16.9 to -15.9, so they stand 0.9 out from it.
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.5F, -5.5F, -16.9F, 5, 3, 1)
                .m_171514_(0, 0).m_171481_(3.5F, -5.5F, -16.9F, 5, 3, 1),
                PartPose.m_171423_(0, -14, -22, 0.15F, 0, 0));
    }


    // ── BEAST 4 ─────────────────────────────────────────────────────────────
    // Y values: Minecraft Y is down.
    private static void beast4(PartDefinition root) {

        // ── BODY — torso with a ridge and spikes along the top ──────────────
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
            // main torso
            .m_171514_(0,   0).m_171481_(-9.0f, -10.0f, -18.0f, 18.0f, 20.0f, 34.0f)
            // chest
            .m_171514_(146, 0).m_171481_(-10.0f, -9.0f, -20.0f, 20.0f, 19.0f, 10.0f)
            // spine ridge along the top
            .m_171514_(0,   54).m_171481_(-2.5f, -14.0f, -16.0f, 5.0f, 4.0f, 24.0f)
            // hips
            .m_171514_(0,   82).m_171481_(-10.0f, -5.0f, 12.0f, 20.0f, 12.0f, 8.0f)
            // dorsal spike row
            .m_171514_(178, 132).m_171481_(-2.0f, -19.0f, -14.0f, 4.0f, 5.0f, 5.0f)
            .m_171514_(224, 119).m_171481_(-2.0f, -18.0f, -6.0f,  4.0f, 6.0f, 5.0f)
            .m_171514_(196, 132).m_171481_(-2.0f, -17.0f,  2.0f,  4.0f, 5.0f, 5.0f),
            PartPose.m_171423_(0, 0, 0, 0, 0, 0));

        // ── NECK — child of the body ────────────────────────────────────────
        body.m_171599_("neck", CubeListBuilder.m_171558_()
            .m_171514_(104, 0).m_171481_(-5.5f, -22.0f, -4.0f, 11.0f, 25.0f, 10.0f)
            // neck fringe
            .m_171514_(126, 119).m_171481_(-2.0f, -20.0f, 5.0f, 4.0f, 6.0f, 6.0f)
            .m_171514_(60, 119).m_171481_(-2.0f, -13.0f, 6.0f, 4.0f, 6.0f, 7.0f)
            .m_171514_(82, 119).m_171481_(-2.0f, -6.0f,  6.0f, 4.0f, 6.0f, 7.0f)
            .m_171514_(184, 119).m_171481_(-2.0f,  1.0f,  5.0f, 4.0f, 5.0f, 6.0f),
            PartPose.m_171423_(0, -3, -15, 0.55f, 0, 0));

        // ── HEAD — attached to the root, not the neck ───────────────────────
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
            // cranium
            .m_171514_(58,  54).m_171481_(-5.5f, -8.0f, -8.0f, 11.0f, 12.0f, 12.0f)
            // muzzle
            .m_171514_(104, 54).m_171481_(-4.0f, -3.0f, -22.0f, 8.0f, 9.0f, 15.0f)
            // small cubes at the front of the muzzle
            .m_171514_(240, 132).m_171481_(-3.4f, -1.0f, -23.0f, 2.4f, 2.4f, 1.4f)
            .m_171514_(0,  142).m_171481_(1.0f, -1.0f, -23.0f, 2.4f, 2.4f, 1.4f)
            // head spikes
            .m_171514_(104, 119).m_171481_(-2.0f, -12.0f, -5.0f, 4.0f, 5.0f, 7.0f)
            .m_171514_(204, 119).m_171481_(-2.0f, -15.0f, -1.0f, 4.0f, 5.0f, 6.0f)
            // small cubes under the muzzle
            .m_171514_(10,  142).m_171481_(-3.0f,  6.0f, -20.0f, 1.4f, 3.0f, 1.4f)
            .m_171514_(18,  142).m_171481_(1.6f,  6.0f, -20.0f, 1.4f, 3.0f, 1.4f),
            PartPose.m_171423_(0, -20, -26, 0.75f, 0, 0));

        // ── HORNS — two segments each ───────────────────────────────────────
        PartDefinition hornR = head.m_171599_("horn_r", CubeListBuilder.m_171558_()
            .m_171514_(146, 119).m_171481_(-1.8f, -8.0f, -1.8f, 3.6f, 8.0f, 3.6f),
            PartPose.m_171423_(-4.0f, -9, -6, -0.55f, 0, -0.25f));
        // The upper horn segment pivots at y -8, the top of the 8-tall base cube, and 2 forward in
        // z. It adds another -0.7 of pitch on top of the base's -0.55.
        hornR.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(214, 132).m_171481_(-1.2f, -7.0f, -1.2f, 2.4f, 7.0f, 2.4f),
            PartPose.m_171423_(0, -8, -2, -0.7f, 0, 0));

        // Mirror of horn_r at x 4 with roll +0.25. Both horns share offset pairs.
        PartDefinition hornL = head.m_171599_("horn_l", CubeListBuilder.m_171558_()
            .m_171514_(146, 119).m_171481_(-1.8f, -8.0f, -1.8f, 3.6f, 8.0f, 3.6f),
            PartPose.m_171423_(4.0f, -9, -6, -0.55f, 0, 0.25f));
        // Same upper segment as the right horn. Roll is set only on the base, so each tip inherits
        // its base's mirrored lean.
        hornL.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(214, 132).m_171481_(-1.2f, -7.0f, -1.2f, 2.4f, 7.0f, 2.4f),
            PartPose.m_171423_(0, -8, -2, -0.7f, 0, 0));

        // Ears
        head.m_171599_("ear_r", CubeListBuilder.m_171558_()
            .m_171514_(226, 132).m_171481_(-1.8f, -6.0f, -1.0f, 3.6f, 6.0f, 2.2f)
            .m_171514_(26,  142).m_171481_(-1.0f, -5.2f, -1.4f, 2.0f, 4.0f, 0.8f), // inner ear
            PartPose.m_171423_(-5.0f, -9, -2, 0, 0, -0.35f));
        // Mirror of ear_r at x 5, with roll +0.35 and the same two cubes and pairs.
        head.m_171599_("ear_l", CubeListBuilder.m_171558_()
            .m_171514_(226, 132).m_171481_(-1.8f, -6.0f, -1.0f, 3.6f, 6.0f, 2.2f)
            .m_171514_(26,  142).m_171481_(-1.0f, -5.2f, -1.4f, 2.0f, 4.0f, 0.8f),
            PartPose.m_171423_(5.0f, -9, -2, 0, 0, 0.35f));

        // Jaw
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
            .m_171514_(0,   102).m_171481_(-3.5f, -1.0f, -15.0f, 7.0f, 3.0f, 14.0f)
            .m_171514_(128, 132).m_171481_(-3.0f, -1.1f, -12.0f, 6.0f, 0.6f, 9.0f), // tongue
            PartPose.m_171423_(0, 5, -6, 0, 0, 0));

        // ── LEGS — upper part with a lower child segment ────────────────────
        // Front legs
        PartDefinition frR = root.m_171599_("leg_fr", CubeListBuilder.m_171558_()
            .m_171514_( 56, 82).m_171481_(-4.0f, -2.0f, -4.0f, 8.0f, 12.0f, 8.0f)
            .m_171514_(  0, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(-7, 2, -14, 0, 0, 0));
        // The lower leg pivots at y 10, the bottom of the 12-tall upper cube (-2 to 10). The
        // 2-thick second cube in the upper part spans 8 to 10, so it also ends at that face.
        frR.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(120, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(136, 102).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // Front-left mirror at x 7. The front legs sit 14 apart in x and 26 ahead of the hind legs
        // in z (-14 against 12).
        PartDefinition flL = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
            .m_171514_( 88, 82).m_171481_(-4.0f, -2.0f, -4.0f, 8.0f, 12.0f, 8.0f)
            .m_171514_( 32, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(7, 2, -14, 0, 0, 0));
        // Only the offset pairs differ from the front-right lower leg; sizes and pivot match.
        flL.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(144, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(170, 102).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // Hind legs
        PartDefinition brR = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
            .m_171514_(150, 54).m_171481_(-4.5f, -2.0f, -4.5f, 9.0f, 12.0f, 9.0f)
            .m_171514_( 64, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(-7, 2, 12, 0, 0, 0));
        // The hind lower leg has the same shapes and pivot as the front ones. The hind upper cubes
        // above it are 9 wide instead of 8.
        brR.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(168, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(204, 102).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // Mirror of leg_br at x 7.
        PartDefinition blL = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
            .m_171514_(186, 54).m_171481_(-4.5f, -2.0f, -4.5f, 9.0f, 12.0f, 9.0f)
            .m_171514_( 96, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(7, 2, 12, 0, 0, 0));
        // The foot cube uses pair (0, 119); sizes and pivot are the same as the other three lower
        // legs.
        blL.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(192, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(  0, 119).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // ── TAILS (5 total, fanned behind) ──────────────────────────────────
        // Each tail: base cube + a chain of 5 thinner segments
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.45f, -0.68f, 0));
        // Joints in these tails are offset by their parent's depth: 10, 10, 10, 9, 8. On the
        // left-hand tails each joint adds pitch 0.06 and yaw -0.11.
        PartDefinition tail0Seg1 = tail0.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(42, 102).m_171481_(-2.7f, -2.7f, 0.0f, 5.4f, 5.4f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        // Third segment, 4.6 wide. Widths along a tail run 6, 5.4, 4.6, 3.8, 3 and 2.2.
        PartDefinition tail0Seg2 = tail0Seg1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(106, 102).m_171481_(-2.3f, -2.3f, 0.0f, 4.6f, 4.6f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        // This fourth segment is 9 deep, so the next joint is offset 9.
        PartDefinition tail0Seg3 = tail0Seg2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(34, 119).m_171481_(-1.9f, -1.9f, 0.0f, 3.8f, 3.8f, 9.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        // This fifth segment is 8 deep, and the last joint is offset 8.
        PartDefinition tail0Seg4 = tail0Seg3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(162, 119).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 8.0f),
            PartPose.m_171423_(0, 0, 9, 0.06f, -0.11f, 0));
        // The tail ends with a 2.2-wide, 7-deep segment. Root pitch 0.45 plus five joints of 0.06
        // gives listed pitch values summing to 0.75 rad.
        tail0Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, -0.11f, 0));

        // Second tail from the left, with root yaw -0.34 and pitch 0.59. The roots all share (0,
        // -2, 17) and step 0.34 in yaw from -0.68 to 0.68, while pitch peaks at 0.73 in the
        // middle.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.59f, -0.34f, 0));
        // Same joint angles as tail0, so the two left-hand tails curve alike from roots 0.34 apart
        // in yaw.
        PartDefinition tail1Seg1 = tail1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(42, 102).m_171481_(-2.7f, -2.7f, 0.0f, 5.4f, 5.4f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        PartDefinition tail1Seg2 = tail1Seg1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(106, 102).m_171481_(-2.3f, -2.3f, 0.0f, 4.6f, 4.6f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        PartDefinition tail1Seg3 = tail1Seg2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(34, 119).m_171481_(-1.9f, -1.9f, 0.0f, 3.8f, 3.8f, 9.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        PartDefinition tail1Seg4 = tail1Seg3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(162, 119).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 8.0f),
            PartPose.m_171423_(0, 0, 9, 0.06f, -0.11f, 0));
        // End of the second tail. Its listed pitch values sum to 0.59 + 0.3 = 0.89 rad.
        tail1Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, -0.11f, 0));

        // The middle tail has zero yaw at the root and at every joint, so it curves only in pitch:
        // 0.73 + 5 × 0.06 = 1.03 rad at the tip.
        PartDefinition tail2 = root.m_171599_("tail2", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.73f, 0, 0));
        PartDefinition tail2Seg1 = tail2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(42, 102).m_171481_(-2.7f, -2.7f, 0.0f, 5.4f, 5.4f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0, 0));
        PartDefinition tail2Seg2 = tail2Seg1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(106, 102).m_171481_(-2.3f, -2.3f, 0.0f, 4.6f, 4.6f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0, 0));
        PartDefinition tail2Seg3 = tail2Seg2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(34, 119).m_171481_(-1.9f, -1.9f, 0.0f, 3.8f, 3.8f, 9.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0, 0));
        PartDefinition tail2Seg4 = tail2Seg3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(162, 119).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 8.0f),
            PartPose.m_171423_(0, 0, 9, 0.06f, 0, 0));
        // Tip of the middle tail, the only chain in this method with no sideways turn.
        tail2Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, 0, 0));

        // The right inner tail mirrors tail1, with yaw +0.34 and +0.11 per joint.
        PartDefinition tail3 = root.m_171599_("tail3", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.59f, 0.34f, 0));
        PartDefinition tail3Seg1 = tail3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(42, 102).m_171481_(-2.7f, -2.7f, 0.0f, 5.4f, 5.4f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0.11f, 0));
        PartDefinition tail3Seg2 = tail3Seg1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(106, 102).m_171481_(-2.3f, -2.3f, 0.0f, 4.6f, 4.6f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0.11f, 0));
        PartDefinition tail3Seg3 = tail3Seg2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(34, 119).m_171481_(-1.9f, -1.9f, 0.0f, 3.8f, 3.8f, 9.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0.11f, 0));
        PartDefinition tail3Seg4 = tail3Seg3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(162, 119).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 8.0f),
            PartPose.m_171423_(0, 0, 9, 0.06f, 0.11f, 0));
        tail3Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, 0.11f, 0));

        // The outer right tail mirrors tail0, with yaw +0.68 and +0.11 per joint.
        PartDefinition tail4 = root.m_171599_("tail4", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.45f, 0.68f, 0));
        PartDefinition tail4Seg1 = tail4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(42, 102).m_171481_(-2.7f, -2.7f, 0.0f, 5.4f, 5.4f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0.11f, 0));
        PartDefinition tail4Seg2 = tail4Seg1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(106, 102).m_171481_(-2.3f, -2.3f, 0.0f, 4.6f, 4.6f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0.11f, 0));
        PartDefinition tail4Seg3 = tail4Seg2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(34, 119).m_171481_(-1.9f, -1.9f, 0.0f, 3.8f, 3.8f, 9.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, 0.11f, 0));
        PartDefinition tail4Seg4 = tail4Seg3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(162, 119).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 8.0f),
            PartPose.m_171423_(0, 0, 9, 0.06f, 0.11f, 0));
        // Last segment of the fifth tail. Yaw values along it sum to 0.68 + 5 × 0.11 = 1.23 rad,
        // the mirror of tail0's -1.23.
        tail4Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, 0.11f, 0));

        // ── EYES — separate root part posed like the head ───────────────────
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-5.2f, -5.0f, -8.9f, 3.0f, 3.0f, 1.0f)
            .m_171514_(0, 0).m_171481_( 2.2f, -5.0f, -8.9f, 3.0f, 3.0f, 1.0f),
            PartPose.m_171423_(0, -20, -26, 0.75f, 0, 0));
    }


    /**
     * Builds the fifth beast's model: adds the body, head with antennae and jaw, four legs,
     * six tail chains and the eyes to the given root part.
     */
    private static void beast5(PartDefinition root) {
        // The body cubes sit at and below the pivot. The 20-tall main cube runs y 0 to 20. The
        // 5-thick plate at y 16 to 21 extends 2 past it on each side in x and z (34 by 44 against
        // 30 by 40). Three small cubes stack upward on top (tops at -16, -16 and -14).
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-15f, 0f, -20f, 30.0F, 20.0F, 40.0F).m_171514_(0, 109).m_171481_(-12f, -8f, -14f, 24.0F, 10.0F, 30.0F).m_171514_(172, 109).m_171481_(-8f, -13f, -8f, 16.0F, 6.0F, 22.0F).m_171514_(0, 60).m_171481_(-17f, 16f, -22f, 34.0F, 5.0F, 44.0F).m_171514_(72, 197).m_171481_(-3f, -16f, -3f, 6.0F, 4.0F, 6.0F).m_171514_(96, 197).m_171481_(-3f, -16f, 8f, 6.0F, 4.0F, 6.0F).m_171514_(226, 197).m_171481_(-3f, -14f, -12f, 6.0F, 3.0F, 5.0F).m_171514_(160, 197).m_171481_(-12f, -4f, -6f, 3.0F, 5.0F, 5.0F).m_171514_(176, 197).m_171481_(9f, -4f, 6f, 3.0F, 5.0F, 5.0F), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0f, 0f, 0f));

        // The head pivot at (0, 8, -21) with pitch 0.1 is copied by the eyes part at the end of
        // this method. The 14-deep main head cube spans z -12 to 2, and the 8-deep snout in front
        // spans -18 to -10.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(108, 109).m_171481_(-9f, -6f, -12f, 18.0F, 16.0F, 14.0F).m_171514_(88, 149).m_171481_(-6f, 0f, -18f, 12.0F, 8.0F, 8.0F).m_171514_(8, 209).m_171481_(-3f, 2.6f, -19f, 6.0F, 1.6f, 1.6f).m_171514_(122, 183).m_171481_(-9f, -7f, -10f, 18.0F, 2.0F, 10.0F).m_171514_(160, 149).m_171481_(-12f, 0f, -8f, 3.0F, 8.0F, 8.0F).m_171514_(182, 149).m_171481_(9f, 0f, -8f, 3.0F, 8.0F, 8.0F), PartPose.m_171423_(0.0F, 8.0F, -21.0F, 0.1f, 0f, 0f));

        // The antenna base rises 14 above its pivot (y -14 to 0). It is placed on the head at (-6,
        // -6, -6) with pitch -0.1 and roll -0.25.
        PartDefinition antenna_r = head.m_171599_("antenna_r", CubeListBuilder.m_171558_().m_171514_(0, 149).m_171481_(-2.2f, -14f, -2.2f, 4.4F, 14.0F, 4.4f), PartPose.m_171423_(-6.0F, -6.0F, -6.0F, -0.1f, 0f, -0.25f));

        // The upper antenna pivots at y -14, the top of the base. Its knob cube spans y -16 to
        // -11.6, so it reaches 4 beyond the 12-tall stalk's end at -12 and is wider than it (4.4
        // against 3.2).
        antenna_r.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 149).m_171481_(-1.6f, -12f, -1.6f, 3.2f, 12.0F, 3.2f).m_171514_(120, 197).m_171481_(-2.2f, -16f, -2.2f, 4.4f, 4.4f, 4.4f), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.15f, 0f, -0.12f));

        // Mirror of antenna_r at x 6, with roll +0.25.
        PartDefinition antenna_l = head.m_171599_("antenna_l", CubeListBuilder.m_171558_().m_171514_(0, 149).m_171481_(-2.2f, -14f, -2.2f, 4.4F, 14.0F, 4.4f), PartPose.m_171423_(6.0F, -6.0F, -6.0F, -0.1f, 0f, 0.25f));

        // Mirror of the right upper antenna, with roll +0.12 instead of -0.12.
        antenna_l.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 149).m_171481_(-1.6f, -12f, -1.6f, 3.2f, 12.0F, 3.2f).m_171514_(120, 197).m_171481_(-2.2f, -16f, -2.2f, 4.4f, 4.4f, 4.4f), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.15f, 0f, 0.12f));

        // The jaw hangs at (0, 8, -4) under the head pivot. The thin cube 0.1 above the jaw's top
        // and the two 1.4-wide teeth reaching y -3 all lie within its 10-wide span.
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(0, 168).m_171481_(-5f, -1f, -13f, 10.0F, 2.5f, 12.0f).m_171514_(192, 197).m_171481_(-4.4f, -1.1f, -10f, 8.8f, 0.6f, 8.0f).m_171514_(248, 197).m_171481_(-4f, -3f, -12f, 1.4f, 2.4f, 1.4f).m_171514_(0, 209).m_171481_(2.6f, -3f, -12f, 1.4f, 2.4f, 1.4f), PartPose.m_171423_(0.0F, 8.0F, -4.0F, 0f, 0f, 0f));

        // The legs are squat: the upper cube is only 5 tall (y -2 to 3) and pivots at y 18, inside
        // the body plate's y range of 16 to 21.
        PartDefinition leg_fr = root.m_171599_("leg_fr", CubeListBuilder.m_171558_().m_171514_(44, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(-9.0F, 18.0F, -14.0F, 0f, 0f, 0f));

        // The lower part pivots at y 3, the bottom of the upper cube. Its 12-wide cube at y 1 to 3
        // is wider than both leg cubes above it.
        leg_fr.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(178, 183).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(0, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        // Mirror of leg_fr at x 9. The four leg pivots form a rectangle 18 wide and 28 long.
        PartDefinition leg_fl = root.m_171599_("leg_fl", CubeListBuilder.m_171558_().m_171514_(84, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(9.0F, 18.0F, -14.0F, 0f, 0f, 0f));

        // Shares the 12-wide foot cube's offset pair (0, 183) with the front-right leg.
        leg_fl.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(214, 183).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(0, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        // Back right leg at z 14, the mirror in z of the front pair's -14.
        PartDefinition leg_br = root.m_171599_("leg_br", CubeListBuilder.m_171558_().m_171514_(124, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(-9.0F, 18.0F, 14.0F, 0f, 0f, 0f));

        // The back lower legs share pair (48, 183) for the foot.
        leg_br.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(0, 197).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(48, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        // Mirror of leg_br at x 9, z 14.
        PartDefinition leg_bl = root.m_171599_("leg_bl", CubeListBuilder.m_171558_().m_171514_(164, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(9.0F, 18.0F, 14.0F, 0f, 0f, 0f));

        // Same as leg_br's lower part except for the first cube's pair, (36, 197).
        leg_bl.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(36, 197).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(48, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        // Outer left tail root at (0, 8, 19), pitch 0.55, yaw -0.75. The six roots step 0.3 in yaw
        // from -0.75 to 0.75, and pitch rises 0.55, 0.61, 0.67 toward the middle pair.
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.55f, -0.75f, 0f));

        // The joint offset of 9 equals the 9-deep root cube. Each joint adds pitch 0.1 and yaw
        // -0.08.
        PartDefinition tail0_1 = tail0.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // Widths along each tail run 8, 7.4, 6.6, 5.6, 4.4 and 3.
        PartDefinition tail0_2 = tail0_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // The fourth segment is still 9 deep, so its child is again offset 9.
        PartDefinition tail0_3 = tail0_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // This segment is 8 deep, which is why the final child below it is offset 8 rather than 9.
        PartDefinition tail0_4 = tail0_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // Tip segment. The pitch values along this chain sum to 0.55 + 5 × 0.1 = 1.05 rad.
        tail0_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, -0.08f, 0f));

        // Second tail, yaw -0.45. Its children use the same angles as tail0's.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.61f, -0.45f, 0f));

        PartDefinition tail1_1 = tail1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail1_2 = tail1_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail1_3 = tail1_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail1_4 = tail1_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // End of tail1. Its listed pitch values sum to 0.61 + 0.5 = 1.11 rad.
        tail1_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, -0.08f, 0f));

        // Inner left tail, pitch 0.67 and yaw -0.15, the smallest yaw on the left side.
        PartDefinition tail2 = root.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.67f, -0.15f, 0f));

        PartDefinition tail2_1 = tail2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2_2 = tail2_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2_3 = tail2_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2_4 = tail2_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // End of the inner left tail. Its yaw values sum to -0.15 - 0.4 = -0.55 rad.
        tail2_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, -0.08f, 0f));

        // Inner right tail, the mirror of tail2. From here on the joint yaw is +0.08.
        PartDefinition tail3 = root.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.67f, 0.15f, 0f));

        PartDefinition tail3_1 = tail3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail3_2 = tail3_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail3_3 = tail3_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail3_4 = tail3_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        tail3_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, 0.08f, 0f));

        // Second tail from the right, the mirror of tail1 at yaw +0.45.
        PartDefinition tail4 = root.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.61f, 0.45f, 0f));

        PartDefinition tail4_1 = tail4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4_2 = tail4_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4_3 = tail4_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4_4 = tail4_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        tail4_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, 0.08f, 0f));

        // Outer right tail, the mirror of tail0 at yaw +0.75.
        PartDefinition tail5 = root.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.55f, 0.75f, 0f));

        PartDefinition tail5_1 = tail5.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5_2 = tail5_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5_3 = tail5_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5_4 = tail5_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        // The last tip. Yaw values along this chain sum to 0.75 + 5 × 0.08 = 1.15 rad.
        tail5_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, 0.08f, 0f));

        // The eyes copy the head pose. The head cube's front is at z -12, and the eye cubes span
        // -12.9 to -11.9.
        root.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7.5f, -2.5f, -12.9f, 5.0F, 3.0F, 1.0f).m_171514_(0, 0).m_171481_(2.5f, -2.5f, -12.9f, 5.0F, 3.0F, 1.0f), PartPose.m_171423_(0.0F, 8.0F, -21.0F, 0.1f, 0f, 0f));
    }

    /**
     * Builds beast model geometry. This method adds the body, head, jaws, legs,
     * wings, tail segments and eyes to the root part definition.
     */

    private static void beast6(PartDefinition root){
        // The body pose lowers it by 2 with no rotation. The 28-long main cube runs z 2 to 30,
        // which is where all seven tail roots are placed (z 30). The 12-deep front cube reaches z
        // -14.
        root.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(0,0).m_171481_(-12,-12,2,24,18,28)
            .m_171514_(68,46).m_171481_(-13,-14,-4,26,16,12)
            .m_171514_(104,0).m_171481_(-11,4,-2,22,5,30)
            .m_171514_(0,46).m_171481_(-3,-16,-2,6,3,28)
            .m_171514_(200,46).m_171481_(-7,-8,-14,14,12,12),
        PartPose.m_171423_(0,2,0,0,0,0));

        // The head pivot (0, -4, -14, pitch 0.1) is copied by the eyes. Four cubes climb up and
        // forward from the head: their tops rise through y -12, -18, -25 and -28 while their
        // fronts move from z -18 to -27, and they narrow from 5 to 2.8 wide.
        var head=root.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(144,46).m_171481_(-8,-6,-12,16,12,12)
            .m_171514_(156,119).m_171481_(-6,-2,-18,12,7,7)
            .m_171514_(176,77).m_171481_(-2.5f,-12,-18,5,6,14)
            .m_171514_(0,136).m_171481_(-2,-18,-22,4,7,6)
            .m_171514_(68,136).m_171481_(-1.4f,-25,-24,2.8f,8,4)
            .m_171514_(150,136).m_171481_(-1.4f,-28,-27,2.8f,4,5)
            .m_171514_(126,136).m_171481_(-8,-13,-8,3,7,3)
            .m_171514_(138,136).m_171481_(5,-13,-8,3,7,3),
        PartPose.m_171423_(0,-4,-14,0.1f,0,0));
        // The right mandible base points forward: its 9-deep cube spans z -9 to 0 from a pivot at
        // (-3.5, 2, -9) on the head, with yaw 0.15.
        var mR=head.m_171599_("mand_r",CubeListBuilder.m_171558_()
            .m_171514_(230,119).m_171481_(-1.8f,-1.8f,-9,3.6f,3.6f,9),
        PartPose.m_171423_(-3.5f,2,-9,0,0.15f,0));
        // The front mandible segment pivots at z -9, the base's front end, and turns -0.7 in yaw,
        // far more than the base's 0.15.
        mR.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(82,136).m_171481_(-1.2f,-1.2f,-8,2.4f,2.4f,8),PartPose.m_171423_(0,0,-9,0,-0.7f,0));
        // Mirror of mand_r at x 3.5, with yaw -0.15.
        var mL=head.m_171599_("mand_l",CubeListBuilder.m_171558_()
            .m_171514_(230,119).m_171481_(-1.8f,-1.8f,-9,3.6f,3.6f,9),
        PartPose.m_171423_(3.5f,2,-9,0,-0.15f,0));
        // Mirror of the right front segment, with yaw +0.7.
        mL.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(82,136).m_171481_(-1.2f,-1.2f,-8,2.4f,2.4f,8),PartPose.m_171423_(0,0,-9,0,0.7f,0));
        // The jaw sits at (0, 5, -5) under the head. Its 0.6-thin cube at y -1.1 lies just above
        // the 2.5-thick plate's top at -1.
        head.m_171599_("jaw",CubeListBuilder.m_171558_()
            .m_171514_(194,119).m_171481_(-4,-1,-11,8,2.5f,10)
            .m_171514_(166,136).m_171481_(-3.4f,-1.1f,-9,6.8f,0.6f,7),
        PartPose.m_171423_(0,5,-5,0,0,0));

        // six legs, each with a lower segment carrying a foot and two claws
        var LFR=root.m_171599_("leg_fr",CubeListBuilder.m_171558_()
            .m_171514_(184,100).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(-10,4,-6,0,0,0.4f));
        // The lower segment pivots at y 10, the bottom of the 12-tall upper cube. The foot cube
        // spans z -4 to 2, and the two 0.8-thin claws span z -6 to -3.
        LFR.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(60,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(194,136).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(68,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(76,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        // Front-left mirror at x 10. Right legs roll +0.4 and left legs -0.4.
        var LFL=root.m_171599_("leg_fl",CubeListBuilder.m_171558_()
            .m_171514_(204,100).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(10,4,-6,0,0,-0.4f));
        // Has its own offset pairs but the same sizes as the right front lower leg.
        LFL.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(76,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(214,136).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(84,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(92,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        // The back legs sit at x ±11, z 16; the front legs at ±10, z -6; the middle legs at ±12, z
        // 6. The middle pair is the widest.
        var LBR=root.m_171599_("leg_br",CubeListBuilder.m_171558_()
            .m_171514_(224,100).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(-11,4,16,0,0,0.4f));
        // Lower part of the back right leg, pivoting 10 below its upper pivot like every leg here.
        LBR.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(92,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(234,136).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(100,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(108,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        // Back-left mirror, with roll -0.4.
        var LBL=root.m_171599_("leg_bl",CubeListBuilder.m_171558_()
            .m_171514_(0,119).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(11,4,16,0,0,-0.4f));
        // Back-left lower part, with its own pairs.
        LBL.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(108,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(0,149).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(116,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(124,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        // Middle right leg at z 6, between the front (z -6) and back (z 16) pairs, rolled +0.4
        // like the other right legs.
        var LMR=root.m_171599_("leg_mr",CubeListBuilder.m_171558_()
            .m_171514_(20,119).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(-12,4,6,0,0,0.4f));
        // The middle lower legs use the same sizes as the other four.
        LMR.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(124,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(20,149).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(132,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(140,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        // Middle left leg at x 12, with roll -0.4.
        var LML=root.m_171599_("leg_ml",CubeListBuilder.m_171558_()
            .m_171514_(40,119).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(12,4,6,0,0,-0.4f));
        // Its foot and claw cubes reuse the offset pairs of leg_mr's lower part: (20, 149), (132,
        // 149) and (140, 149). Its lower-leg cube uses (140, 119).
        LML.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(140,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(20,149).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(132,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(140,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));

        // two wings, each with an outer panel
        var wr=root.m_171599_("wing_r",CubeListBuilder.m_171558_()
            .m_171514_(0,100).m_171481_(-29,-0.5f,-2,28,1,18)
            .m_171514_(40,149).m_171481_(-3,-1,-3,2,2,5),
        PartPose.m_171423_(-8,-14,-2,0,0.15f,-0.3f));
        // The outer wing panel hangs from z 14 on the inner panel with yaw -0.3. Its 22 by 22
        // sheet spans x -23 to -1, like the inner panel's x -29 to -1; both are 1 thick.
        wr.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(0,77).m_171481_(-23,-0.5f,0,22,1,22),PartPose.m_171423_(0,0,14,0,-0.3f,0));
        // The left wing mirrors the right one. Its sheet spans x 1 to 29 instead of -29 to -1,
        // placed at x 8 with yaw -0.15 and roll +0.3.
        var wl=root.m_171599_("wing_l",CubeListBuilder.m_171558_()
            .m_171514_(92,100).m_171481_(1,-0.5f,-2,28,1,18)
            .m_171514_(54,149).m_171481_(1,-1,-3,2,2,5),
        PartPose.m_171423_(8,-14,-2,0,-0.15f,0.3f));
        // Mirror of the right outer panel: x 1 to 23, yaw +0.3.
        wl.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(88,77).m_171481_(1,-0.5f,0,22,1,22),PartPose.m_171423_(0,0,14,0,0.3f,0));

        // seven tails fanned out behind the body, each a chain of three tapering segments
        var t0=root.m_171599_("tail0",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.1f,-0.78f,0));
        // The joint offset of 8 equals the 8-deep root cube. Widths along each tail are 4, 3.4 and
        // 2.6. On the left-hand tails each joint adds pitch 0.06 and yaw -0.1.
        var t0n=t0.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        // Last of three segments. Root pitch 0.1 plus two joints of 0.06 gives listed pitch values
        // summing to 0.22 rad.
        t0n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        // Tail roots step 0.26 in yaw, from -0.78 to 0.78, and 0.07 in pitch, from 0.1 on the
        // outside to 0.31 in the middle.
        var t1=root.m_171599_("tail1",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.17f,-0.52f,0));
        var t1n=t1.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        // End of tail1. Its yaw values sum to -0.52 - 0.2 = -0.72 rad.
        t1n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        // Inner left tail, with yaw -0.26 and pitch 0.24.
        var t2=root.m_171599_("tail2",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.24f,-0.26f,0));
        var t2n=t2.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        t2n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        // The middle tail has yaw 0 at the root and at both joints, so it bends only in pitch:
        // 0.31 + 0.12 = 0.43 rad.
        var t3=root.m_171599_("tail3",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.31f,0f,0));
        var t3n=t3.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0f,0));
        t3n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0f,0));
        // First right-hand tail. Joints from here on turn +0.1 in yaw.
        var t4=root.m_171599_("tail4",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.24f,0.26f,0));
        var t4n=t4.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        t4n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        // Second tail from the right, the mirror of tail1.
        var t5=root.m_171599_("tail5",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.17f,0.52f,0));
        var t5n=t5.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        t5n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        // Outer right tail, the mirror of tail0 at yaw +0.78.
        var t6=root.m_171599_("tail6",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.1f,0.78f,0));
        var t6n=t6.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        // Tip of the outer right tail. Its yaw values sum to 0.78 + 0.2 = 0.98 rad.
        t6n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));

        // eyes share the head's pivot and pitch
        root.m_171599_("eyes",CubeListBuilder.m_171558_()
            .m_171514_(0,0).m_171481_(-9.5f,-4.5f,-12.9f,5,5,1)
            .m_171514_(0,0).m_171481_(4.5f,-4.5f,-12.9f,5,5,1),
        PartPose.m_171423_(0,-4,-14,0.1f,0,0));
    }


    /**
     * Adds index 7's parts: a body; a head with four horn chains, a ring and a jaw; four legs;
     * eight seven-segment tails; and the eyes. Horns and tails are built as nested n parts, so
     * each segment's pose is measured from the end of its parent.
     */
    private static void beast7(PartDefinition root) {
        // ============================== BODY ==============================
        root.m_171599_("body", CubeListBuilder.m_171558_()
                // torso
                .m_171514_(0, 0).m_171481_(-15F, -16F, -20F, 30F, 28F, 32F)
                // raised back plate
                .m_171514_(72, 60).m_171481_(-17F, -22F, -18F, 34F, 14F, 18F)
                // rear block
                .m_171514_(124, 0).m_171481_(-12F, -12F, 10F, 24F, 22F, 14F)
                // underbelly strip
                .m_171514_(0, 94).m_171481_(-13F, 8F, -4F, 26F, 6F, 26F)
                // front chest plate
                .m_171514_(158, 148).m_171481_(-10F, -4F, -23F, 20F, 16F, 4F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0F));

        // ====== HEAD ======
        PartDefinition headGroup = root.m_171599_("head", CubeListBuilder.m_171558_()
                // cranium
                .m_171514_(0, 60).m_171481_(-10F, -9F, -16F, 20F, 18F, 16F)
                // long snout block
                .m_171514_(0, 126).m_171481_(-7.5F, -1F, -26F, 15F, 11F, 11F)
                // two nostrils, protruding just past the snout face
                .m_171514_(0, 213).m_171481_(-5F, 2F, -27F, 3.4F, 2.6F, 1.6F)
                .m_171514_(12, 213).m_171481_(1.6F, 2F, -27F, 3.4F, 2.6F, 1.6F)
                .m_171514_(74, 169).m_171481_(-12F, -3F, -12F, 3F, 9F, 9F) // left temple block
                .m_171514_(98, 169).m_171481_(9F, -3F, -12F, 3F, 9F, 9F) // right temple block
                // brow bar and crest
                .m_171514_(12, 203).m_171481_(-11F, -12F, -14F, 22F, 3F, 5F)
                .m_171514_(30, 188).m_171481_(-6F, -14F, -8F, 12F, 6F, 8F)
                // two fangs below the snout
                .m_171514_(222, 203).m_171481_(-5.8F, 10F, -25F, 2F, 4F, 2F)
                .m_171514_(230, 203).m_171481_(3.8F, 10F, -25F, 2F, 4F, 2F),
                // rest pose has a slight downward pitch
                PartPose.m_171423_(0F, -8F, -22F, 0.12F, 0F, 0F));
        // Four horn chains (ra/la long, rb/lb short). Each horn is base -> mid -> tip as nested
        // parts, tapering toward the tip and curving a little further at every joint.
        PartDefinition hornRa = headGroup.m_171599_("horn_ra", CubeListBuilder.m_171558_()
                .m_171514_(52, 126).m_171481_(-4.32F, -12.15F, -4.32F, 8.64F, 12.15F, 8.64F),
                PartPose.m_171423_(-11F, -8F, -8F, 0F, 0F, -1F));
        // The middle horn part pivots at y -12.15, the top of the base cube (-12.15 to 0). Widths
        // across a long horn are 8.64, 6.48 and 4.32, in the ratio 4 : 3 : 2.
        PartDefinition hornRaMid = hornRa.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(130, 148).m_171481_(-3.24F, -13.5F, -3.24F, 6.48F, 13.5F, 6.48F),
                PartPose.m_171423_(0F, -12.15F, 0F, -0.3F, 0F, 0.75F));
        // The tip pivots at y -13.5, the top of the 13.5-tall middle part. Each joint pitches -0.3
        // and rolls further, first 0.75 and then 0.85.
        hornRaMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(122, 169).m_171481_(-2.16F, -12.15F, -2.16F, 4.32F, 12.15F, 4.32F),
                PartPose.m_171423_(0F, -13.5F, 0F, -0.3F, 0F, 0.85F));

        // Mirror of horn_ra at x 11 with roll +1. Every roll on this chain has the opposite sign
        // to the right one.
        PartDefinition hornLa = headGroup.m_171599_("horn_la", CubeListBuilder.m_171558_()
                .m_171514_(52, 126).m_171481_(-4.32F, -12.15F, -4.32F, 8.64F, 12.15F, 8.64F),
                PartPose.m_171423_(11F, -8F, -8F, 0F, 0F, 1F));
        // Mirror of the right middle part, with roll -0.75.
        PartDefinition hornLaMid = hornLa.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(130, 148).m_171481_(-3.24F, -13.5F, -3.24F, 6.48F, 13.5F, 6.48F),
                PartPose.m_171423_(0F, -12.15F, 0F, -0.3F, 0F, -0.75F));
        // Mirror of the right tip, with roll -0.85.
        hornLaMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(122, 169).m_171481_(-2.16F, -12.15F, -2.16F, 4.32F, 12.15F, 4.32F),
                PartPose.m_171423_(0F, -13.5F, 0F, -0.3F, 0F, -0.85F));

        // The short horns sit at x ±8, y -12, nearer the centre and higher than the long ones at
        // ±11, -8. Their widths, 4.48, 3.36 and 2.24, keep the 4 : 3 : 2 ratio.
        PartDefinition hornRb = headGroup.m_171599_("horn_rb", CubeListBuilder.m_171558_()
                .m_171514_(214, 188).m_171481_(-2.24F, -6.3F, -2.24F, 4.48F, 6.3F, 4.48F),
                PartPose.m_171423_(-8F, -12F, -4F, 0F, 0F, -0.4F));
        // Pivots at y -6.3, the top of the short base. The joint angles match the long horn's.
        PartDefinition hornRbMid = hornRb.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(234, 188).m_171481_(-1.68F, -7F, -1.68F, 3.36F, 7F, 3.36F),
                PartPose.m_171423_(0F, -6.3F, 0F, -0.3F, 0F, 0.75F));
        // The short tip pivots at y -7, the top of the 7-tall middle part.
        hornRbMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 203).m_171481_(-1.12F, -6.3F, -1.12F, 2.24F, 6.3F, 2.24F),
                PartPose.m_171423_(0F, -7F, 0F, -0.3F, 0F, 0.85F));

        // Mirror of horn_rb at x 8, with roll +0.4.
        PartDefinition hornLb = headGroup.m_171599_("horn_lb", CubeListBuilder.m_171558_()
                .m_171514_(214, 188).m_171481_(-2.24F, -6.3F, -2.24F, 4.48F, 6.3F, 4.48F),
                PartPose.m_171423_(8F, -12F, -4F, 0F, 0F, 0.4F));
        // Mirrored middle part, with roll -0.75.
        PartDefinition hornLbMid = hornLb.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(234, 188).m_171481_(-1.68F, -7F, -1.68F, 3.36F, 7F, 3.36F),
                PartPose.m_171423_(0F, -6.3F, 0F, -0.3F, 0F, -0.75F));
        // Mirrored tip, with roll -0.85.
        hornLbMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 203).m_171481_(-1.12F, -6.3F, -1.12F, 2.24F, 6.3F, 2.24F),
                PartPose.m_171423_(0F, -7F, 0F, -0.3F, 0F, -0.85F));

        // ring of thin bars in front of the muzzle
        headGroup.m_171599_("ring", CubeListBuilder.m_171558_()
                .m_171514_(24, 213).m_171481_(-4, 0, -1, 8, 1.4F, 1.4F)
                .m_171514_(44, 213).m_171481_(-4, 0, 1, 8, 1.4F, 1.4F)
                .m_171514_(66, 203).m_171481_(-4, 0, -1, 1.4F, 5, 2.4F)
                .m_171514_(76, 203).m_171481_(2.6F, 0, -1, 1.4F, 5, 2.4F),
                PartPose.m_171423_(0F, 9F, -26.5F, 0F, 0F, 0F));

        // ====== JAW WITH TONGUE ======
        headGroup.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(88, 126).m_171481_(-6F, -1F, -18F, 12F, 3.5F, 17F) // jaw plate
                .m_171514_(148, 188).m_171481_(-5F, -1.1F, -15F, 10F, 0.6F, 11F), // tongue on top of the jaw plate
                PartPose.m_171423_(0F, 8F, -7F, 0F, 0F, 0F));

        // ================================ LEGS ====================================
        // Each leg is an upper block with a nested lower segment carrying the paw.
        // leg_fr
        PartDefinition lfr = root.m_171599_("leg_fr", CubeListBuilder.m_171558_()
                .m_171514_(104, 94).m_171481_(-7F, -2F, -7F, 14F, 10F, 14F),
                PartPose.m_171423_(-20F, 6F, -14F, 0F, 0F, 0F));
        // The lower segment pivots at y 8, the bottom of the 10-tall upper cube (-2 to 8). The
        // single 1.2-wide claw is centred in x (-0.6 to 0.6) and spans z -9 to -6, ahead of the
        // pad's front at -6.
        lfr.m_171599_("n", CubeListBuilder.m_171558_()
                // lower leg, then the paw pad and a claw on its front
                .m_171514_(0, 148).m_171481_(-5.5F, 0F, -5.5F, 11F, 10F, 11F)
                .m_171514_(110, 188).m_171481_(-4.5F, 4F, -6F, 9F, 4F, 10F) // paw pad
                .m_171514_(86, 203).m_171481_(-0.6F, 4F, -9F, 1.2F, 4F, 3F),  // claw
                PartPose.m_171423_(0F, 8F, 0F, 0F, 0F, 0F));

        // leg_fl
        PartDefinition lfl = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
                .m_171514_(160, 94).m_171481_(-7F, -2F, -7F, 14F, 10F, 14F),
                PartPose.m_171423_(20F, 6F, -14F, 0F, 0F, 0F));
        // Same sizes as the right front lower leg. Only the lower-leg cube's pair, (44, 148),
        // differs; the pad and claw pairs are shared.
        lfl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 148).m_171481_(-5.5F, 0F, -5.5F, 11F, 10F, 11F)
                .m_171514_(110, 188).m_171481_(-4.5F, 4F, -6F, 9F, 4F, 10F) // paw pad
                .m_171514_(86, 203).m_171481_(-0.6F, 4F, -9F, 1.2F, 4F, 3F),  // claw
                PartPose.m_171423_(0F, 8F, 0F, 0F, 0F, 0F));

        // leg_br / leg_bl — hind legs
        PartDefinition lbr = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
                .m_171514_(146, 126).m_171481_(-6F, -2F, -6F, 12F, 9F, 12F),
                PartPose.m_171423_(-10F, 10F, 14F, 0F, 0F, 0F));
        // The hind lower legs pivot at y 7, the bottom of the 9-tall upper cube. The 1-thick sole
        // at y 8 to 9 reaches 1 below the 4-tall pad (y 4 to 8).
        lbr.m_171599_("n", CubeListBuilder.m_171558_()
                // lower leg, paw pad and sole plate
                .m_171514_(142, 169).m_171481_(-5F, 0F, -5F, 10F, 7F, 10F)
                .m_171514_(70, 188).m_171481_(-5F, 4F, -6F, 10F, 4F, 10F)
                .m_171514_(238, 203).m_171481_(-2F, 8F, -3F, 4F, 1F, 4F),
                PartPose.m_171423_(0F, 7F, 0F, 0F, 0F, 0F));

        // Mirror of leg_br at x 10.
        PartDefinition lbl = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
                .m_171514_(194, 126).m_171481_(-6F, -2F, -6F, 12F, 9F, 12F),
                PartPose.m_171423_(10F, 10F, 14F, 0F, 0F, 0F));
        // Shares the pad and sole pairs with leg_br's lower part.
        lbl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(182, 169).m_171481_(-5F, 0F, -5F, 10F, 7F, 10F)
                .m_171514_(70, 188).m_171481_(-5F, 4F, -6F, 10F, 4F, 10F)
                .m_171514_(238, 203).m_171481_(-2F, 8F, -3F, 4F, 1F, 4F),
                PartPose.m_171423_(0F, 7F, 0F, 0F, 0F, 0F));

        // ================================ TAILS ====================================
        // 8 tails (tail0..tail7) fanned out from the same root point. Each tail is a chain of
        // nested segments, every one offset +Z from its parent and slightly thinner, with a
        // small band under each segment; the per-segment rotations curl the tail.
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.100F, -0.700F, 0.000F));
        // The joint offset of 10 equals the 10-deep root cube. This first joint adds no pitch and
        // only 0.05 of yaw; later joints ramp up.
        PartDefinition tail0s1 = tail0.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, -0.05F, 0F));
        // Band cubes are 0.56 of the segment width and start 0.4 above its underside. Here 5.04 =
        // 0.56 × 9, and y 4.1 = 4.5 - 0.4. With a height of 1.2, the band therefore hangs 0.8
        // below the segment.
        PartDefinition tail0s2 = tail0s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, -0.060F, 0F));
        // Along every tail the joint pitch rises 0, 0.03, 0.1, 0.17, 0.24, 0.3, and the joint yaw
        // grows 0.05, 0.06, 0.08, 0.1, 0.12, 0.15.
        PartDefinition tail0s3 = tail0s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, -0.080F, 0F));
        // Fifth segment, 7 wide and 10 deep. Its band is 3.92 = 0.56 × 7 wide.
        PartDefinition tail0s4 = tail0s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, -0.100F, 0F));
        // This segment is 9 deep, so its child is offset 9. Its band is 3.6 long and starts at z
        // 2.7 instead of 3.
        PartDefinition tail0s5 = tail0s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, -0.120F, 0F));
        // Tip segment, 4 wide and 8 deep. Root pitch 0.1 plus the joint pitches gives listed
        // values summing to 0.94 rad.
        tail0s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // The roots share (0, 8, 22) and step 0.2 in yaw from -0.7 to 0.7. Pitch rises 0.1, 0.16,
        // 0.22, 0.28 toward the middle pair.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.160F, -0.500F, 0.000F));
        // Same segment sizes, bands and joint angles as tail0. Only the root pose differs.
        PartDefinition tail1s1 = tail1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, -0.05F, 0F));
        PartDefinition tail1s2 = tail1s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, -0.060F, 0F));
        PartDefinition tail1s3 = tail1s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, -0.080F, 0F));
        PartDefinition tail1s4 = tail1s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, -0.100F, 0F));
        PartDefinition tail1s5 = tail1s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, -0.120F, 0F));
        // End of tail1. Its listed pitch values sum to 0.16 + 0.84 = 1.0 rad.
        tail1s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // Third tail from the left, with yaw -0.3 and pitch 0.22.
        PartDefinition tail2 = root.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.220F, -0.300F, 0.000F));
        PartDefinition tail2s1 = tail2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, -0.05F, 0F));
        PartDefinition tail2s2 = tail2s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, -0.060F, 0F));
        PartDefinition tail2s3 = tail2s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, -0.080F, 0F));
        PartDefinition tail2s4 = tail2s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, -0.100F, 0F));
        PartDefinition tail2s5 = tail2s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, -0.120F, 0F));
        // Tip of tail2. Its yaw values sum to -0.3 - 0.56 = -0.86 rad.
        tail2s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // Innermost left tail, with yaw -0.1 and pitch 0.28, the highest root pitch.
        PartDefinition tail3 = root.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.280F, -0.100F, 0.000F));
        PartDefinition tail3s1 = tail3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, -0.05F, 0F));
        PartDefinition tail3s2 = tail3s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, -0.060F, 0F));
        PartDefinition tail3s3 = tail3s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, -0.080F, 0F));
        PartDefinition tail3s4 = tail3s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, -0.100F, 0F));
        PartDefinition tail3s5 = tail3s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, -0.120F, 0F));
        // End of tail3. Its listed pitch values sum to 0.28 + 0.84 = 1.12 rad.
        tail3s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // First right-hand tail. From here on every joint yaw is positive, mirroring tails 0 to 3.
        PartDefinition tail4 = root.m_171599_("tail4", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.280F, 0.100F, 0.000F));
        PartDefinition tail4s1 = tail4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, 0.05F, 0F));
        PartDefinition tail4s2 = tail4s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, 0.060F, 0F));
        PartDefinition tail4s3 = tail4s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, 0.080F, 0F));
        PartDefinition tail4s4 = tail4s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, 0.100F, 0F));
        PartDefinition tail4s5 = tail4s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, 0.120F, 0F));
        tail4s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, 0.150F, 0F));


        // Mirror of tail2 at yaw +0.3.
        PartDefinition tail5 = root.m_171599_("tail5", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.220F, 0.300F, 0.000F));
        PartDefinition tail5s1 = tail5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, 0.05F, 0F));
        PartDefinition tail5s2 = tail5s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, 0.060F, 0F));
        PartDefinition tail5s3 = tail5s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, 0.080F, 0F));
        PartDefinition tail5s4 = tail5s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, 0.100F, 0F));
        PartDefinition tail5s5 = tail5s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, 0.120F, 0F));
        tail5s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, 0.150F, 0F));


        // Mirror of tail1 at yaw +0.5.
        PartDefinition tail6 = root.m_171599_("tail6", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.160F, 0.500F, 0.000F));
        PartDefinition tail6s1 = tail6.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, 0.05F, 0F));
        PartDefinition tail6s2 = tail6s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, 0.060F, 0F));
        PartDefinition tail6s3 = tail6s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, 0.080F, 0F));
        PartDefinition tail6s4 = tail6s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, 0.100F, 0F));
        PartDefinition tail6s5 = tail6s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, 0.120F, 0F));
        tail6s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, 0.150F, 0F));


        // Outer right tail, the mirror of tail0 at yaw +0.7.
        PartDefinition tail7 = root.m_171599_("tail7", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.100F, 0.700F, 0.000F));
        PartDefinition tail7s1 = tail7.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, 0.05F, 0F));
        PartDefinition tail7s2 = tail7s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, 0.060F, 0F));
        PartDefinition tail7s3 = tail7s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, 0.080F, 0F));
        PartDefinition tail7s4 = tail7s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, 0.100F, 0F));
        PartDefinition tail7s5 = tail7s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, 0.120F, 0F));
        // Tip of the last tail. Yaw values along it sum to 0.7 + 0.56 = 1.26 rad.
        tail7s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, 0.150F, 0F));

        // ================================ EYES =====================================
        // Two flat eye plates, posed like the head.
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.5F, -5.5F, -16.9F, 5F, 3F, 1F) // left eye
                .m_171514_(0, 0).m_171481_(3.5F, -5.5F, -16.9F, 5F, 3F, 1F), // right eye
                PartPose.m_171423_(0F, -8F, -22F, 0.12F, 0F, 0F));
    }

    // Builds the model of the eighth beast: the body, head with ears, brows and jaw, four legs,
    // nine tails of eight segments each, and the eyes, all added under a root part.

    private static void beast8(PartDefinition root) {
        // The body pose pitches 0.04 with no offset. The two 6-wide side cubes (x -15 to -9 and 9
        // to 15) stand 4 outside the 22-wide main cube's ±11. The 4-deep front cube spans z -25 to
        // -21.
        root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-11.0F, -8.0F, -18.0F, 22.0F, 22.0F, 34.0F)
                        .m_171514_(0, 56)
                        .m_171481_(-13.0F, -11.0F, -22.0F, 26.0F, 24.0F, 16.0F)
                        .m_171514_(176, 56)
                        .m_171481_(-5.0F, -13.0F, -17.0F, 10.0F, 3.0F, 28.0F)
                        .m_171514_(42, 151)
                        .m_171481_(-3.0F, -15.0F, -14.0F, 6.0F, 2.0F, 18.0F)
                        .m_171514_(178, 151)
                        .m_171481_(-9.0F, 2.0F, -25.0F, 18.0F, 15.0F, 4.0F)
                        .m_171514_(84, 56)
                        .m_171481_(-15.0F, -3.0F, 5.0F, 6.0F, 17.0F, 17.0F)
                        .m_171514_(130, 56)
                        .m_171481_(9.0F, -3.0F, 5.0F, 6.0F, 17.0F, 17.0F)
                        .m_171514_(114, 206)
                        .m_171481_(-13.0F, -13.0F, -20.0F, 5.0F, 4.0F, 8.0F)
                        .m_171514_(140, 206)
                        .m_171481_(8.0F, -13.0F, -20.0F, 5.0F, 4.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.04F, 0.0F, 0.0F));

        // The head pivot (0, -1, -21, pitch 0.1) is copied by the eyes. Six 2-wide cubes form
        // three pairs at z -30.625, -26.375 and -22.125, 4.25 apart, and each pair shares one
        // offset pair.
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 0)
                        .m_171481_(-12.5F, -12.5F, -18.75F, 25.0F, 22.5F, 21.25F)
                        .m_171514_(0, 96)
                        .m_171481_(-7.5F, -2.5F, -35.0F, 15.0F, 11.25F, 18.75F)
                        .m_171514_(0, 127)
                        .m_171481_(-6.25F, -7.5F, -33.75F, 12.5F, 6.25F, 16.25F)
                        .m_171514_(14, 220)
                        .m_171481_(-3.75F, -3.75F, -37.5F, 7.5F, 5.0F, 3.75F)
                        .m_171514_(108, 127)
                        .m_171481_(-17.5F, -3.75F, -13.75F, 5.0F, 11.25F, 11.25F)
                        .m_171514_(180, 172)
                        .m_171481_(-21.25F, -1.25F, -11.25F, 3.75F, 7.5F, 7.5F)
                        .m_171514_(70, 206)
                        .m_171481_(-18.75F, 6.25F, -10.0F, 3.75F, 6.25F, 6.25F)
                        .m_171514_(142, 127)
                        .m_171481_(12.5F, -3.75F, -13.75F, 5.0F, 11.25F, 11.25F)
                        .m_171514_(204, 172)
                        .m_171481_(17.5F, -1.25F, -11.25F, 3.75F, 7.5F, 7.5F)
                        .m_171514_(92, 206)
                        .m_171481_(15.0F, 6.25F, -10.0F, 3.75F, 6.25F, 6.25F)
                        .m_171514_(188, 206)
                        .m_171481_(-6.75F, 8.75F, -33.75F, 2.5F, 7.5F, 2.5F)
                        .m_171514_(200, 206)
                        .m_171481_(4.25F, 8.75F, -33.75F, 2.5F, 7.5F, 2.5F)
                        .m_171514_(72, 230)
                        .m_171481_(-6.75F, 8.125F, -30.625F, 2.0F, 2.75F, 2.0F)
                        .m_171514_(72, 230)
                        .m_171481_(4.75F, 8.125F, -30.625F, 2.0F, 2.75F, 2.0F)
                        .m_171514_(80, 230)
                        .m_171481_(-6.75F, 8.125F, -26.375F, 2.0F, 2.75F, 2.0F)
                        .m_171514_(80, 230)
                        .m_171481_(4.75F, 8.125F, -26.375F, 2.0F, 2.75F, 2.0F)
                        .m_171514_(88, 230)
                        .m_171481_(-6.75F, 8.125F, -22.125F, 2.0F, 2.75F, 2.0F)
                        .m_171514_(88, 230)
                        .m_171481_(4.75F, 8.125F, -22.125F, 2.0F, 2.75F, 2.0F),
                PartPose.m_171423_(0.0F, -1.0F, -21.0F, 0.1F, 0.0F, 0.0F));

        // The ear stacks three narrowing cubes (8.75, 6.25 and 3.75 wide, tops at y -10, -17.5 and
        // -23.75). A 1.125-thin cube sits 0.5 in front of the base (z -3 against -2.5).
        head.m_171599_("ear_r",
                CubeListBuilder.m_171558_()
                        .m_171514_(228, 172)
                        .m_171481_(-4.375F, -10.0F, -2.5F, 8.75F, 10.0F, 5.0F)
                        .m_171514_(166, 206)
                        .m_171481_(-3.125F, -17.5F, -2.0F, 6.25F, 7.5F, 4.0F)
                        .m_171514_(0, 220)
                        .m_171481_(-1.875F, -23.75F, -1.5F, 3.75F, 6.25F, 3.0F)
                        .m_171514_(232, 206)
                        .m_171481_(-3.25F, -9.375F, -3.0F, 6.5F, 7.5F, 1.125F),
                PartPose.m_171423_(-7.5F, -12.5F, -8.75F, -0.3F, 0.0F, -0.22F));

        // Mirror of ear_r at x 7.5 with roll +0.22. The cubes and offset pairs are the same.
        head.m_171599_("ear_l",
                CubeListBuilder.m_171558_()
                        .m_171514_(228, 172)
                        .m_171481_(-4.375F, -10.0F, -2.5F, 8.75F, 10.0F, 5.0F)
                        .m_171514_(166, 206)
                        .m_171481_(-3.125F, -17.5F, -2.0F, 6.25F, 7.5F, 4.0F)
                        .m_171514_(0, 220)
                        .m_171481_(-1.875F, -23.75F, -1.5F, 3.75F, 6.25F, 3.0F)
                        .m_171514_(232, 206)
                        .m_171481_(-3.25F, -9.375F, -3.0F, 6.5F, 7.5F, 1.125F),
                PartPose.m_171423_(7.5F, -12.5F, -8.75F, -0.3F, 0.0F, 0.22F));

        // The right brow bar's cube spans z -19.5 to -16.75, straddling the head cube's front face
        // at -18.75. It rolls -0.45.
        head.m_171599_("brow_r",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 220)
                        .m_171481_(-6.25F, -1.875F, -1.25F, 12.5F, 3.75F, 2.75F)
                        .m_171514_(112, 230)
                        .m_171481_(-5.0F, 0.25F, -1.625F, 10.0F, 1.5F, 1.25F),
                PartPose.m_171423_(-8.75F, -10.625F, -18.25F, 0.0F, 0.0F, -0.45F));

        // Mirror of brow_r at x 8.75, with roll +0.45.
        head.m_171599_("brow_l",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 220)
                        .m_171481_(-6.25F, -1.875F, -1.25F, 12.5F, 3.75F, 2.75F)
                        .m_171514_(112, 230)
                        .m_171481_(-5.0F, 0.25F, -1.625F, 10.0F, 1.5F, 1.25F),
                PartPose.m_171423_(8.75F, -10.625F, -18.25F, 0.0F, 0.0F, 0.45F));

        // The jaw hangs at (0, 6.25, -10). Its plate runs from -25 in its own space, which is z
        // -35 in head space, the same as the snout's front.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 96)
                        .m_171481_(-6.875F, -1.25F, -25.0F, 13.75F, 4.375F, 23.75F)
                        .m_171514_(166, 220)
                        .m_171481_(-5.5F, -4.5F, -23.75F, 2.0F, 4.5F, 2.0F)
                        .m_171514_(174, 220)
                        .m_171481_(3.5F, -4.5F, -23.75F, 2.0F, 4.5F, 2.0F)
                        .m_171514_(56, 191)
                        .m_171481_(-5.0F, -1.375F, -20.0F, 10.0F, 0.75F, 12.5F)
                        .m_171514_(96, 230)
                        .m_171481_(-6.25F, -3.0F, -17.5F, 1.75F, 3.0F, 1.75F)
                        .m_171514_(104, 230)
                        .m_171481_(4.5F, -3.0F, -17.5F, 1.75F, 3.0F, 1.75F),
                PartPose.m_171423_(0.0F, 6.25F, -10.0F, 0.0F, 0.0F, 0.0F));

        // Front upper leg: a 9-tall cube (y -2 to 7) plus a 3-deep plate in front at z -5 to -2.
        PartDefinition leg_fr = root.m_171599_("leg_fr",
                CubeListBuilder.m_171558_()
                        .m_171514_(90, 151)
                        .m_171481_(-5.5F, -2.0F, -5.5F, 11.0F, 9.0F, 11.0F)
                        .m_171514_(38, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(-11.0F, 8.0F, -13.0F, 0.0F, 0.0F, 0.0F));

        // The lower segment pivots at y 7, the upper cube's bottom. The claws step 3.5 in x (-4.4,
        // -0.9, 2.6) and reach z -14, 4 past the paw's front at -10.
        leg_fr.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 172)
                        .m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 9.0F, 8.0F)
                        .m_171514_(102, 191)
                        .m_171481_(-5.0F, 5.0F, -10.0F, 10.0F, 3.0F, 11.0F)
                        .m_171514_(182, 220)
                        .m_171481_(-4.4F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(194, 220)
                        .m_171481_(-0.9F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(206, 220)
                        .m_171481_(2.6F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // Mirror of leg_fr at x 11.
        PartDefinition leg_fl = root.m_171599_("leg_fl",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 151)
                        .m_171481_(-5.5F, -2.0F, -5.5F, 11.0F, 9.0F, 11.0F)
                        .m_171514_(62, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(11.0F, 8.0F, -13.0F, 0.0F, 0.0F, 0.0F));

        // Has its own pairs throughout; sizes match the right front lower leg.
        leg_fl.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(148, 172)
                        .m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 9.0F, 8.0F)
                        .m_171514_(144, 191)
                        .m_171481_(-5.0F, 5.0F, -10.0F, 10.0F, 3.0F, 11.0F)
                        .m_171514_(218, 220)
                        .m_171481_(-4.4F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(230, 220)
                        .m_171481_(-0.9F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(242, 220)
                        .m_171481_(2.6F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // The back legs are 10 wide and sit at y 9, one lower than the front legs' 8, at z 13.
        PartDefinition leg_br = root.m_171599_("leg_br",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 172)
                        .m_171481_(-5.0F, -2.0F, -5.0F, 10.0F, 9.0F, 10.0F)
                        .m_171514_(86, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(-11.0F, 9.0F, 13.0F, 0.0F, 0.0F, 0.0F));

        // Pivots at y 7, the bottom of the 9-tall upper cube.
        leg_br.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 191)
                        .m_171481_(-3.5F, 0.0F, -3.5F, 7.0F, 8.0F, 7.0F)
                        .m_171514_(186, 191)
                        .m_171481_(-5.0F, 5.0F, -10.0F, 10.0F, 3.0F, 11.0F)
                        .m_171514_(0, 230)
                        .m_171481_(-4.4F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(12, 230)
                        .m_171481_(-0.9F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(24, 230)
                        .m_171481_(2.6F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // Mirror of leg_br at x 11.
        PartDefinition leg_bl = root.m_171599_("leg_bl",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 172)
                        .m_171481_(-5.0F, -2.0F, -5.0F, 10.0F, 9.0F, 10.0F)
                        .m_171514_(110, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(11.0F, 9.0F, 13.0F, 0.0F, 0.0F, 0.0F));

        // Has its own pairs; sizes are the same as leg_br's lower part.
        leg_bl.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 191)
                        .m_171481_(-3.5F, 0.0F, -3.5F, 7.0F, 8.0F, 7.0F)
                        .m_171514_(0, 206)
                        .m_171481_(-5.0F, 5.0F, -10.0F, 10.0F, 3.0F, 11.0F)
                        .m_171514_(36, 230)
                        .m_171481_(-4.4F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(48, 230)
                        .m_171481_(-0.9F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F)
                        .m_171514_(60, 230)
                        .m_171481_(2.6F, 5.5F, -14.0F, 1.8F, 1.8F, 4.0F),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // The tail roots share (0, 0, 16) and step 0.27 in yaw from -1.08 to 1.08. Pitch goes
        // 0.25, 0.36, 0.47, 0.58, 0.69 toward the middle tail.
        PartDefinition tail0 = root.m_171599_("tail0",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.25F, -1.08F, 0.0F));

        // Joint offsets equal parent depths: 11, 11, 11, 11, 10, 9, 8. Each left-side joint adds
        // pitch 0.07 and yaw -0.09. The numbered variable names only keep each parent for the next
        // call.
        PartDefinition n5 = tail0.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        // Widths along every tail run 14, 13.5, 13, 12, 10.5, 8.5, 6 and 3.5.
        PartDefinition n6 = n5.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n7 = n6.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        // This segment is 10 deep, so its child is offset 10.
        PartDefinition n8 = n7.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        // 9 deep, so the next joint is offset 9.
        PartDefinition n9 = n8.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, -0.09F, 0.0F));

        // 8 deep, so the final joint is offset 8.
        PartDefinition n10 = n9.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, -0.09F, 0.0F));

        // Tip of the first tail. Its listed pitch values sum to 0.25 + 7 × 0.07 = 0.74 rad, and
        // its yaw values to -1.08 - 0.63 = -1.71.
        n10.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, -0.09F, 0.0F));

        // Second tail, with yaw -0.81 and pitch 0.36.
        PartDefinition tail1 = root.m_171599_("tail1",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.36F, -0.81F, 0.0F));

        PartDefinition n12 = tail1.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n13 = n12.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n14 = n13.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n15 = n14.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n16 = n15.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n17 = n16.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, -0.09F, 0.0F));

        // End of tail1. Its yaw values sum to -0.81 - 0.63 = -1.44 rad.
        n17.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, -0.09F, 0.0F));

        // Third tail, with yaw -0.54 and pitch 0.47.
        PartDefinition tail2 = root.m_171599_("tail2",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.47F, -0.54F, 0.0F));

        PartDefinition n19 = tail2.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n20 = n19.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n21 = n20.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n22 = n21.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n23 = n22.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n24 = n23.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, -0.09F, 0.0F));

        n24.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, -0.09F, 0.0F));

        // Inner left tail, with yaw -0.27 and pitch 0.58.
        PartDefinition tail3 = root.m_171599_("tail3",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.58F, -0.27F, 0.0F));

        PartDefinition n26 = tail3.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n27 = n26.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n28 = n27.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n29 = n28.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n30 = n29.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n31 = n30.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, -0.09F, 0.0F));

        n31.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, -0.09F, 0.0F));

        // The middle tail has zero yaw throughout, so it bends only in pitch: 0.69 + 0.49 = 1.18
        // rad at the tip.
        PartDefinition tail4 = root.m_171599_("tail4",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.69F, 0.0F, 0.0F));

        PartDefinition n33 = tail4.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.0F, 0.0F));

        PartDefinition n34 = n33.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.0F, 0.0F));

        PartDefinition n35 = n34.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.0F, 0.0F));

        PartDefinition n36 = n35.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.0F, 0.0F));

        PartDefinition n37 = n36.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, 0.0F, 0.0F));

        PartDefinition n38 = n37.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, 0.0F, 0.0F));

        n38.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, 0.0F, 0.0F));

        // First right-side tail. The joint yaw is +0.09 from here on.
        PartDefinition tail5 = root.m_171599_("tail5",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.58F, 0.27F, 0.0F));

        PartDefinition n40 = tail5.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n41 = n40.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n42 = n41.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n43 = n42.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n44 = n43.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n45 = n44.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, 0.09F, 0.0F));

        n45.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, 0.09F, 0.0F));

        // Mirror of tail2 at yaw +0.54.
        PartDefinition tail6 = root.m_171599_("tail6",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.47F, 0.54F, 0.0F));

        PartDefinition n47 = tail6.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n48 = n47.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n49 = n48.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n50 = n49.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n51 = n50.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n52 = n51.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, 0.09F, 0.0F));

        n52.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, 0.09F, 0.0F));

        // Mirror of tail1 at yaw +0.81.
        PartDefinition tail7 = root.m_171599_("tail7",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.36F, 0.81F, 0.0F));

        PartDefinition n54 = tail7.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n55 = n54.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n56 = n55.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n57 = n56.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n58 = n57.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n59 = n58.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, 0.09F, 0.0F));

        n59.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, 0.09F, 0.0F));

        // Outer right tail, the mirror of tail0 at yaw +1.08.
        PartDefinition tail8 = root.m_171599_("tail8",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.25F, 1.08F, 0.0F));

        PartDefinition n61 = tail8.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n62 = n61.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 127)
                        .m_171481_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n63 = n62.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(176, 127)
                        .m_171481_(-6.0F, -6.0F, 0.0F, 12.0F, 12.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n64 = n63.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n65 = n64.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, 0.09F, 0.0F));

        PartDefinition n66 = n65.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, 0.09F, 0.0F));

        // Last tip. Its yaw values sum to 1.08 + 0.63 = 1.71 rad.
        n66.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, 0.09F, 0.0F));

        // The eyes copy the head pose, so the two poses must be changed together. Both cubes use
        // offset pair (0, 0).
        root.m_171599_("eyes",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-11.25F, -5.625F, -19.875F, 7.0F, 5.0F, 1.0F)
                        .m_171514_(0, 0)
                        .m_171481_(3.75F, -5.625F, -19.875F, 7.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, -1.0F, -21.0F, 0.1F, 0.0F, 0.0F));
    }
}
