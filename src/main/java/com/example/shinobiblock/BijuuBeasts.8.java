package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Static builders that attach beast model parts to a root supplied by the caller. They only add
 * children to that root and return nothing.
 */
public class BijuuBeasts {

    /**
     * Adds this beast's whole part tree to root: body, head with its horns, ring and jaw, four
     * two-segment legs, eight seven-segment tails and the eye plates. Root-level parts get fixed
     * names, but every nested segment is called n. Each parent holds only one n, so a segment is
     * found by its path from the named part, not by its own name. The eyes hang from root, not
     * from head, and copy head's pose (0, -8, -22, pitch 0.12). If the head pose changes here or
     * is animated, eyes need the same pose or the plates drift off the cranium. With that shared
     * pose the plates span z -16.9 to -15.9, standing 0.9 in front of the cranium's front face at
     * -16.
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
        // The mid's pivot at y -12.15 equals the base cube's height, so it starts exactly on the
        // base's top face. The tip likewise starts at -13.5, the mid's height. Widths taper 8.64,
        // 6.48, 4.32, which is 1, 0.75 and 0.5 of the base.
        PartDefinition hornRaMid = hornRa.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(130, 148).m_171481_(-3.24F, -13.5F, -3.24F, 6.48F, 13.5F, 6.48F),
                PartPose.m_171423_(0F, -12.15F, 0F, -0.3F, 0F, 0.75F));
        // Rolls accumulate down the horn: -1 at the base, then +0.75 and +0.85. The right long
        // horn therefore leans out at -1, runs at -0.25 through the mid and +0.6 at the tip,
        // hooking back. Pitch adds -0.3 per joint, reaching -0.6 at the tip.
        hornRaMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(122, 169).m_171481_(-2.16F, -12.15F, -2.16F, 4.32F, 12.15F, 4.32F),
                PartPose.m_171423_(0F, -13.5F, 0F, -0.3F, 0F, 0.85F));

        // Mirror of horn_ra: same cubes and texture regions, with pivot x and every roll sign
        // flipped. Keep the pair in step when editing either.
        PartDefinition hornLa = headGroup.m_171599_("horn_la", CubeListBuilder.m_171558_()
                .m_171514_(52, 126).m_171481_(-4.32F, -12.15F, -4.32F, 8.64F, 12.15F, 8.64F),
                PartPose.m_171423_(11F, -8F, -8F, 0F, 0F, 1F));
        PartDefinition hornLaMid = hornLa.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(130, 148).m_171481_(-3.24F, -13.5F, -3.24F, 6.48F, 13.5F, 6.48F),
                PartPose.m_171423_(0F, -12.15F, 0F, -0.3F, 0F, -0.75F));
        hornLaMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(122, 169).m_171481_(-2.16F, -12.15F, -2.16F, 4.32F, 12.15F, 4.32F),
                PartPose.m_171423_(0F, -13.5F, 0F, -0.3F, 0F, -0.85F));

        // Short horns use the same three-segment scheme at about 0.52 of the long horn's size:
        // heights 6.3, 7, 6.3 against 12.15, 13.5, 12.15, and base width 4.48 against 8.64. They
        // start with a milder roll of -0.4, then take the same +0.75 and +0.85 per joint.
        PartDefinition hornRb = headGroup.m_171599_("horn_rb", CubeListBuilder.m_171558_()
                .m_171514_(214, 188).m_171481_(-2.24F, -6.3F, -2.24F, 4.48F, 6.3F, 4.48F),
                PartPose.m_171423_(-8F, -12F, -4F, 0F, 0F, -0.4F));
        // Pivot y -6.3 is the base's height, so the mid sits on the base's top face; the tip's -7
        // matches the mid's height the same way.
        PartDefinition hornRbMid = hornRb.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(234, 188).m_171481_(-1.68F, -7F, -1.68F, 3.36F, 7F, 3.36F),
                PartPose.m_171423_(0F, -6.3F, 0F, -0.3F, 0F, 0.75F));
        hornRbMid.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 203).m_171481_(-1.12F, -6.3F, -1.12F, 2.24F, 6.3F, 2.24F),
                PartPose.m_171423_(0F, -7F, 0F, -0.3F, 0F, 0.85F));

        // Mirror of horn_rb, with pivot x and every roll sign flipped.
        PartDefinition hornLb = headGroup.m_171599_("horn_lb", CubeListBuilder.m_171558_()
                .m_171514_(214, 188).m_171481_(-2.24F, -6.3F, -2.24F, 4.48F, 6.3F, 4.48F),
                PartPose.m_171423_(8F, -12F, -4F, 0F, 0F, 0.4F));
        PartDefinition hornLbMid = hornLb.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(234, 188).m_171481_(-1.68F, -7F, -1.68F, 3.36F, 7F, 3.36F),
                PartPose.m_171423_(0F, -6.3F, 0F, -0.3F, 0F, -0.75F));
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
        // Pivot y 8 is the bottom face of the upper block, which spans y -2 to 8, so the lower
        // segment hangs from it and bends there. The claw's z range -9 to -6 ends where the pad's
        // begins, so it sits flush on the pad's front.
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
        // Paw pad and claw reuse leg_fr's texture regions, while the two leg blocks have their
        // own. Changing those shared regions changes both front paws.
        lfl.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 148).m_171481_(-5.5F, 0F, -5.5F, 11F, 10F, 11F)
                .m_171514_(110, 188).m_171481_(-4.5F, 4F, -6F, 9F, 4F, 10F) // paw pad
                .m_171514_(86, 203).m_171481_(-0.6F, 4F, -9F, 1.2F, 4F, 3F),  // claw
                PartPose.m_171423_(0F, 8F, 0F, 0F, 0F, 0F));

        // leg_br / leg_bl — hind legs
        PartDefinition lbr = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
                .m_171514_(146, 126).m_171481_(-6F, -2F, -6F, 12F, 9F, 12F),
                PartPose.m_171423_(-10F, 10F, 14F, 0F, 0F, 0F));
        // Hind legs are shorter: the upper block spans y -2 to 7, so the lower segment hangs from
        // y 7. The sole plate spans y 8 to 9, directly under the pad's bottom face at 8.
        lbr.m_171599_("n", CubeListBuilder.m_171558_()
                // lower leg, paw pad and sole plate
                .m_171514_(142, 169).m_171481_(-5F, 0F, -5F, 10F, 7F, 10F)
                .m_171514_(70, 188).m_171481_(-5F, 4F, -6F, 10F, 4F, 10F)
                .m_171514_(238, 203).m_171481_(-2F, 8F, -3F, 4F, 1F, 4F),
                PartPose.m_171423_(0F, 7F, 0F, 0F, 0F, 0F));

        PartDefinition lbl = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
                .m_171514_(194, 126).m_171481_(-6F, -2F, -6F, 12F, 9F, 12F),
                PartPose.m_171423_(10F, 10F, 14F, 0F, 0F, 0F));
        // Pad and sole plate share texture regions with leg_br; only the two leg blocks differ
        // between the hind legs.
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
        // Segment rule for every tail: a child's z offset equals its parent's depth, so each
        // segment starts at its parent's back face. The offsets are 10 four times, then 10 under
        // the 10-deep fourth segment and 9 under the 9-deep fifth. Widths shrink 11, 10, 9, 8, 7,
        // 5.6, 4. Each band is 0.56 of its segment's width, for example 6.16 for 11 and 3.136 for
        // 5.6. It starts 0.4 inside the segment's bottom face (y 5.1 for half-width 5.5), so it
        // overlaps it and hangs 0.8 below. It is 0.4 of the segment's depth long and centred on
        // it, e.g. z 3 to 7 on a 10-deep segment.
        PartDefinition tail0s1 = tail0.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 148).m_171481_(-5F, -5F, 0F, 10F, 10F, 10F)
                .m_171514_(118, 203).m_171481_(-2.8F, 4.6F, 3F, 5.6F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0F, -0.05F, 0F));
        // Child rotations add up along the chain. Pitch adds 0.03 + 0.1 + 0.17 + 0.24 + 0.3 = 0.84
        // on top of the root pose. Yaw adds -0.05 - 0.06 - 0.08 - 0.1 - 0.12 - 0.15 = -0.56, so
        // tail0's tip ends about -1.26 yaw from straight back. Any change here shifts every
        // segment after it.
        PartDefinition tail0s2 = tail0s1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-4.5F, -4.5F, 0F, 9F, 9F, 10F)
                .m_171514_(138, 203).m_171481_(-2.52F, 4.1F, 3F, 5.04F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.030F, -0.060F, 0F));
        PartDefinition tail0s3 = tail0s2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(38, 169).m_171481_(-4F, -4F, 0F, 8F, 8F, 10F)
                .m_171514_(158, 203).m_171481_(-2.24F, 3.6F, 3F, 4.48F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.100F, -0.080F, 0F));
        PartDefinition tail0s4 = tail0s3.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(222, 169).m_171481_(-3.5F, -3.5F, 0F, 7F, 7F, 10F)
                .m_171514_(176, 203).m_171481_(-1.96F, 3.1F, 3F, 3.92F, 1.2F, 4F),
                PartPose.m_171423_(0F, 0F, 10F, 0.170F, -0.100F, 0F));
        PartDefinition tail0s5 = tail0s4.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 188).m_171481_(-2.8F, -2.8F, 0F, 5.6F, 5.6F, 9F)
                .m_171514_(192, 203).m_171481_(-1.568F, 2.4F, 2.7F, 3.136F, 1.2F, 3.6F),
                PartPose.m_171423_(0F, 0F, 10F, 0.240F, -0.120F, 0F));
        // Tip segment: 8 deep, offset 9 to match the 9-deep segment before it. It adds no child,
        // so the chain ends here.
        tail0s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // Root poses fan the eight tails from one pivot at (0, 8, 22), which lies inside the rear
        // block (z 10 to 24), 2 short of its back face. Yaw runs -0.7, -0.5, -0.3, -0.1 for tail0
        // to tail3 in steps of 0.2. Pitch rises toward the middle, 0.1, 0.16, 0.22, 0.28, so the
        // outermost tails pitch least.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(88, 148).m_171481_(-5.5F, -5.5F, 0.000F, 11F, 11F, 10F)
                .m_171514_(96, 203).m_171481_(-3.08F, 5.1F, 3F, 6.16F, 1.2F, 4F),
                PartPose.m_171423_(0F, 8F, 22F, 0.160F, -0.500F, 0.000F));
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
        tail1s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // Every tail maps each segment to the same texture regions as tail0's matching segment. A
        // change to one of those regions shows on all eight tails.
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
        tail2s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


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
        tail3s5.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(190, 188).m_171481_(-2F, -2F, 0F, 4F, 4F, 8F)
                .m_171514_(208, 203).m_171481_(-1.12F, 1.6F, 2.4F, 2.24F, 1.2F, 3.2F),
                PartPose.m_171423_(0F, 0F, 9F, 0.300F, -0.150F, 0F));


        // tail4 to tail7 mirror tail3 to tail0: same cubes and pitches, with every yaw sign
        // flipped, root and segments alike, so they curl to the other side. A shape change to one
        // tail needs the same change on its partner: 0 with 7, 1 with 6, 2 with 5, 3 with 4.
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

}
