package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * In beast2 the eyes are added to the root, not to the head, with a pose copied from the head's
 * (0, 2, -27, pitch 0.18). Any change to the head pose must be repeated on the eyes, or they drift
 * off the cranium. Their z of -14.9 puts them 0.9 in front of the cranium face at -14.
 */
public class BijuuBeasts {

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
        // The lower leg hangs 6 below the thigh pivot, where the thigh cube (y -2 to 6) ends. Its
        // cubes reach y 8, so the foot bottom sits at 10 + 6 + 8 = 24 in root space. The claw
        // stubs span z -11 to -7.6 and jut about 3 past the foot pad's front at z -8.
        legFrontRight.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(0, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(0, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(116, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(130, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(144, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // Mirrors leg_fr across x (+19 against -19). Only the thigh and lower leg have their own
        // texture areas.
        PartDefinition legFrontLeft = parts.m_171599_("leg_fl", CubeListBuilder.m_171558_()
            .m_171514_(96, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // front-left thigh (13×8×13)
            PartPose.m_171423_(19, 10, -12, 0, 0, 0));
        // The child name "n" repeats under every parent, so names only need to be unique among
        // siblings. The foot pad and claw stubs reuse leg_fr's texture areas, so both front feet
        // paint the same.
        legFrontLeft.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(44, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(0, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(116, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(130, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(144, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // Back legs sit at z +12, the same distance behind the centre as the front legs are ahead
        // of it.
        PartDefinition legBackRight = parts.m_171599_("leg_br", CubeListBuilder.m_171558_()
            .m_171514_(148, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // back-right thigh (13×8×13)
            PartPose.m_171423_(-19, 10, 12, 0, 0, 0));
        // The back pair shares its own foot-pad and claw texture areas (42,265 and 158..186,278),
        // separate from the front pair's.
        legBackRight.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(88, 228).m_171481_(-5.5F, 0.0F, -5.5F, 11.0F, 8.0F, 11.0F)    // lower-leg
            .m_171514_(42, 265).m_171481_(-5.5F, 5.0F, -8.0F, 11.0F, 3.0F, 10.0F)    // foot pad
            .m_171514_(158, 278).m_171481_(-4.6F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub left
            .m_171514_(172, 278).m_171481_(-0.8F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F)    // small dim claw-stub mid
            .m_171514_(186, 278).m_171481_(3.0F, 5.4F, -11.0F, 2.4F, 2.4F, 3.4F),   // small dim claw-stub right
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // Mirrors leg_br across x; keep both in step when editing.
        PartDefinition legBackLeft = parts.m_171599_("leg_bl", CubeListBuilder.m_171558_()
            .m_171514_(200, 206).m_171481_(-6.5F, -2.0F, -6.5F, 13.0F, 8.0F, 13.0F),  // back-left thigh (13×8×13)
            PartPose.m_171423_(19, 10, 12, 0, 0, 0));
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
        // Every tail segment spans z 0 to 8 from its pivot, so a child pivot at z 8 starts exactly
        // where the parent ends. Child angles add to the parent's, so each link bends the tail a
        // little further. Widths taper 8, 7.6, 7, 6.4 and stay centred.
        PartDefinition tail0Child1 = tail0Part.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(50, 247).m_171481_(-3.8F, -3.8F, 0.0F, 7.6F, 7.6F, 8.0F),  // tapered middle
            PartPose.m_171423_(0, 0, 8, 0.10F, -0.10F, 0));
        // Accumulated here: pitch 0.35 + 0.10 + 0.10 = 0.55, yaw -0.55 - 0.10 - 0.10 = -0.75.
        PartDefinition tail0Child2 = tail0Child1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(182, 247).m_171481_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F),  // tapered
            PartPose.m_171423_(0, 0, 8, 0.10F, -0.10F, 0));
        // This last link ends at pitch 0.65 and yaw -0.85. The tip centre starts at z 8, right
        // after the 8-long thin cube, and runs to z 18. The spikes sit at z 10 to 13 inside that
        // span, each overlapping the centre cube by 1 unit (e.g. TOP y -11 to -5 against centre
        // -6).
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
        // The middle tail is pitched 0.45 at the root, higher than the 0.35 of the side tails, and
        // never yaws, so it stays on the centre line.
        PartDefinition tail1Child1 = tail1Part.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(50, 247).m_171481_(-3.8F, -3.8F, 0.0F, 7.6F, 7.6F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.0F, 0));
        // All three tails reuse the same texture areas per segment, so they paint the same.
        PartDefinition tail1Child2 = tail1Child1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(182, 247).m_171481_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.0F, 0));
        // This last link ends at pitch 0.45 + 0.30 = 0.75 with yaw 0.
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
        // tail2 is tail0 with every yaw sign flipped; edits to one should be mirrored in the other
        // to keep the spread symmetric.
        PartDefinition tail2Child1 = tail2Part.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(50, 247).m_171481_(-3.8F, -3.8F, 0.0F, 7.6F, 7.6F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.10F, 0));
        // Accumulated here: yaw 0.55 + 0.10 + 0.10 = 0.75.
        PartDefinition tail2Child2 = tail2Child1.m_171599_("n", CubeListBuilder.m_171558_()
            .m_171514_(182, 247).m_171481_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F),
            PartPose.m_171423_(0, 0, 8, 0.10F, 0.10F, 0));
        // This last link ends at yaw +0.85, the mirror of tail0's -0.85.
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
}
