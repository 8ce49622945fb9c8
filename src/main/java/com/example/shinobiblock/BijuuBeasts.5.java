package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds model part trees, one method per beast. In beast4 the head and eyes are children of root,
 * not of the neck, so rotating the neck never moves them. The eyes repeat the head pose (0, -20,
 * -26, pitch 0.75), so a change to one pose must be copied to the other or the eyes drift off the
 * cranium. Child names only need to be unique under one parent, which is why "n" is reused down
 * every chain; adding a second "n" to the same parent would replace the first.
 */
public class BijuuBeasts {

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
        // The tip pivots at y -8, the top face of the 8-tall base box. Its -0.7 pitch stacks on
        // the base's -0.55, so the horn bends further back toward its tip.
        hornR.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(214, 132).m_171481_(-1.2f, -7.0f, -1.2f, 2.4f, 7.0f, 2.4f),
            PartPose.m_171423_(0, -8, -2, -0.7f, 0, 0));

        // Mirror of horn_r: x and roll change sign, while pitch and texture offset stay the same,
        // so both horns sample one texture region.
        PartDefinition hornL = head.m_171599_("horn_l", CubeListBuilder.m_171558_()
            .m_171514_(146, 119).m_171481_(-1.8f, -8.0f, -1.8f, 3.6f, 8.0f, 3.6f),
            PartPose.m_171423_(4.0f, -9, -6, -0.55f, 0, 0.25f));
        // Same tip as on horn_r; it inherits the mirrored roll from its parent.
        hornL.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(214, 132).m_171481_(-1.2f, -7.0f, -1.2f, 2.4f, 7.0f, 2.4f),
            PartPose.m_171423_(0, -8, -2, -0.7f, 0, 0));

        // Ears
        head.m_171599_("ear_r", CubeListBuilder.m_171558_()
            .m_171514_(226, 132).m_171481_(-1.8f, -6.0f, -1.0f, 3.6f, 6.0f, 2.2f)
            .m_171514_(26,  142).m_171481_(-1.0f, -5.2f, -1.4f, 2.0f, 4.0f, 0.8f), // inner ear
            PartPose.m_171423_(-5.0f, -9, -2, 0, 0, -0.35f));
        // Mirror of ear_r, with x 5 and roll 0.35 flipped in sign.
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
        // The lower segment pivots at y 10, the bottom of the upper box (-2 to 10). From root that
        // is 2 + 10 = 12, so the lower box reaches 12 + 12 = 24 and the foot box spans 16 to 20.
        frR.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(120, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(136, 102).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // Mirror of leg_fr on x. Unlike the horns and ears, each leg has its own texture offsets.
        PartDefinition flL = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
            .m_171514_( 88, 82).m_171481_(-4.0f, -2.0f, -4.0f, 8.0f, 12.0f, 8.0f)
            .m_171514_( 32, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(7, 2, -14, 0, 0, 0));
        flL.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(144, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(170, 102).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // Hind legs
        PartDefinition brR = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
            .m_171514_(150, 54).m_171481_(-4.5f, -2.0f, -4.5f, 9.0f, 12.0f, 9.0f)
            .m_171514_( 64, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(-7, 2, 12, 0, 0, 0));
        // Same lower geometry as the front legs, with only the texture offsets changed. The hind
        // upper box is 9 wide where the front one is 8.
        brR.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(168, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(204, 102).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // Mirror of leg_br on x.
        PartDefinition blL = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
            .m_171514_(186, 54).m_171481_(-4.5f, -2.0f, -4.5f, 9.0f, 12.0f, 9.0f)
            .m_171514_( 96, 132).m_171481_(-4.0f, 8.0f, -4.0f, 8.0f, 2.0f, 8.0f),
            PartPose.m_171423_(7, 2, 12, 0, 0, 0));
        blL.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(192, 82).m_171481_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f)
            .m_171514_(  0, 119).m_171481_(-4.0f, 4.0f, -5.0f, 8.0f, 4.0f, 9.0f),
            PartPose.m_171423_(0, 10, 0, 0, 0, 0));

        // ── TAILS (5 total, fanned behind) ──────────────────────────────────
        // Each tail: base cube + a chain of 5 thinner segments
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.45f, -0.68f, 0));
        // Every segment pivots at the far end of its parent. The base is 10 long, so seg1 starts
        // at z 10; seg3 is 9 long, so seg4 starts at 9; seg4 is 8 long, so the tip starts at 8.
        // Changing a length without its child's z leaves a gap or an overlap. Widths taper 6, 5.4,
        // 4.6, 3.8, 3.0, 2.2, and each box starts at minus half its width so it stays centred on
        // the pivot.
        PartDefinition tail0Seg1 = tail0.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(42, 102).m_171481_(-2.7f, -2.7f, 0.0f, 5.4f, 5.4f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        // Each segment adds 0.06 pitch and -0.11 yaw on top of its parent's rotation, so the bend
        // accumulates. Over five segments the tip ends roughly 0.3 rad more pitched and 0.55 rad
        // further turned in the direction of the base yaw.
        PartDefinition tail0Seg2 = tail0Seg1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(106, 102).m_171481_(-2.3f, -2.3f, 0.0f, 4.6f, 4.6f, 10.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        PartDefinition tail0Seg3 = tail0Seg2.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(34, 119).m_171481_(-1.9f, -1.9f, 0.0f, 3.8f, 3.8f, 9.0f),
            PartPose.m_171423_(0, 0, 10, 0.06f, -0.11f, 0));
        PartDefinition tail0Seg4 = tail0Seg3.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(162, 119).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 8.0f),
            PartPose.m_171423_(0, 0, 9, 0.06f, -0.11f, 0));
        // Last link of the chain, with no child, so the tail ends 7 past this pivot.
        tail0Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, -0.11f, 0));

        // All five bases share pivot (0, -2, 17). They fan by yaw in steps of 0.34 (-0.68 to
        // 0.68), and pitch rises by 0.14 per step toward the middle tail (0.45, 0.59, 0.73). Keep
        // both sequences symmetric when retuning or adding tails.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_()
            .m_171514_(74, 102).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 10.0f),
            PartPose.m_171423_(0, -2, 17, 0.59f, -0.34f, 0));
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
        tail1Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, -0.11f, 0));

        // The middle tail has zero yaw and its segments add none, so it stays in the body's centre
        // plane and curls only in pitch.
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
        tail2Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, 0, 0));

        // Mirror of tail1: base yaw 0.34 and segment yaw 0.11 are tail1's values with the sign
        // flipped.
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

        // Mirror of tail0, with both base and segment yaw sign-flipped.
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
        tail4Seg4.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(158, 132).m_171481_(-1.1f, -1.1f, 0.0f, 2.2f, 2.2f, 7.0f),
            PartPose.m_171423_(0, 0, 8, 0.06f, 0.11f, 0));

        // ── EYES — separate root part posed like the head ───────────────────
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-5.2f, -5.0f, -8.9f, 3.0f, 3.0f, 1.0f)
            .m_171514_(0, 0).m_171481_( 2.2f, -5.0f, -8.9f, 3.0f, 3.0f, 1.0f),
            PartPose.m_171423_(0, -20, -26, 0.75f, 0, 0));
    }

}
