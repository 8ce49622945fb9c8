package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Part geometry for a large four-legged beast with four tails. Units are model pixels and
 * rotations are radians.
 */
public class BijuuBeasts {

    /**
     * Builds every part under root. Part names only repeat under different parents, which is why
     * each nested segment can be called "n".
     */
    private static void beast3(PartDefinition root) {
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
        // The head pose tips the head 0.15 rad, about 8.6 degrees, forward. The eyes depend on
        // this exact pose.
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
        // The ears share texture offsets and differ only in the sign of x and roll (±9, ∓0.2), so
        // they stay mirror images.
        head.m_171599_("ear_r", CubeListBuilder.m_171558_()
                .m_171514_(72, 176).m_171481_(-2.5F, -4, -1.5F, 5, 6, 3)
                .m_171514_(232, 176).m_171481_(-1.5F, -3, -1.8F, 3, 4, 1),
                PartPose.m_171423_(-9, -6, -6, 0, 0, -0.2F));
        head.m_171599_("ear_l", CubeListBuilder.m_171558_()
                .m_171514_(72, 176).m_171481_(-2.5F, -4, -1.5F, 5, 6, 3)
                .m_171514_(232, 176).m_171481_(-1.5F, -3, -1.8F, 3, 4, 1),
                PartPose.m_171423_(9, -6, -6, 0, 0, 0.2F));
        // The jaw is a child of head at (0, 7, -8), so it follows the head's 0.15 pitch.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(76, 108).m_171481_(-6, -1, -17, 12, 4, 16)
                .m_171514_(162, 162).m_171481_(-4.8F, -1.1F, -14, 9.6F, 0.6F, 10)
                .m_171514_(200, 176).m_171481_(-5, -3.4F, -16, 1.8F, 3.4F, 1.8F)
                .m_171514_(208, 176).m_171481_(3.2F, -3.4F, -16, 1.8F, 3.4F, 1.8F),
                PartPose.m_171423_(0, 7, -8, 0, 0, 0));
        // The front leg's upper box spans y -2 to 14, so the lower part's offset of 14 puts it at
        // the box's bottom. Leg_fl mirrors this at x 22.
        PartDefinition legFR = root.m_171599_("leg_fr", CubeListBuilder.m_171558_()
                .m_171514_(72, 52).m_171481_(-6.5F, -2, -6.5F, 13, 16, 13),
                PartPose.m_171423_(-22, -6, -10, 0, 0, 0));
        // Both front lower legs use the same texture offsets for foot and toes, so repainting that
        // region changes both. The toes sit 5 apart at x -5.5, -0.5 and 4.5.
        legFR.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(176, 52).m_171481_(-5.5F, 0, -5.5F, 11, 12, 11)
                .m_171514_(160, 146).m_171481_(-6.5F, 6, -8, 13, 4, 10)
                .m_171514_(100, 176).m_171481_(-5.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(114, 176).m_171481_(-0.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(128, 176).m_171481_(4.5F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 14, 0, 0, 0, 0));
        PartDefinition legFL = root.m_171599_("leg_fl", CubeListBuilder.m_171558_()
                .m_171514_(124, 52).m_171481_(-6.5F, -2, -6.5F, 13, 16, 13),
                PartPose.m_171423_(22, -6, -10, 0, 0, 0));
        legFL.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 85).m_171481_(-5.5F, 0, -5.5F, 11, 12, 11)
                .m_171514_(160, 146).m_171481_(-6.5F, 6, -8, 13, 4, 10)
                .m_171514_(100, 176).m_171481_(-5.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(114, 176).m_171481_(-0.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(128, 176).m_171481_(4.5F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 14, 0, 0, 0, 0));
        // The back upper box spans y -2 to 6, matching the lower part's offset of 6. Changing the
        // height of one means changing the other.
        PartDefinition legBR = root.m_171599_("leg_br", CubeListBuilder.m_171558_()
                .m_171514_(132, 108).m_171481_(-6, -2, -6, 12, 8, 12),
                PartPose.m_171423_(-10, 12, 14, 0, 0, 0));
        // The back toes step 4.091 apart (-4.5, -0.409, 3.682), closer than the front toes' step
        // of 5 because the foot is 11 wide instead of 13.
        legBR.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(206, 128).m_171481_(-5, 0, -5, 10, 6, 10)
                .m_171514_(206, 146).m_171481_(-5.5F, 6, -8, 11, 4, 10)
                .m_171514_(142, 176).m_171481_(-4.5F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(156, 176).m_171481_(-0.409F, 7, -12, 2.4F, 2.4F, 4)
                .m_171514_(170, 176).m_171481_(3.682F, 7, -12, 2.4F, 2.4F, 4),
                PartPose.m_171423_(0, 6, 0, 0, 0, 0));
        PartDefinition legBL = root.m_171599_("leg_bl", CubeListBuilder.m_171558_()
                .m_171514_(180, 108).m_171481_(-6, -2, -6, 12, 8, 12),
                PartPose.m_171423_(10, 12, 14, 0, 0, 0));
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
        // Each tail box starts at z 0 and is as long as the next segment's z offset (10, 10, 10,
        // 10, then 9), so every child begins at its parent's tip. A tail reaches 10+10+10+10+9+8 =
        // 57 past its root at z 19 and narrows from 8 to 3.6 wide.
        PartDefinition tail0a = tail0.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 128).m_171481_(-3.75F, -3.75F, 0, 7.5F, 7.5F, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        PartDefinition tail0b = tail0a.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(172, 128).m_171481_(-3.5F, -3.5F, 0, 7, 7, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        PartDefinition tail0c = tail0b.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(40, 146).m_171481_(-3, -3, 0, 6, 6, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        PartDefinition tail0d = tail0c.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 162).m_171481_(-2.5F, -2.5F, 0, 5, 5, 9),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        // Offset 9 matches the 9-deep box of the segment before it, not 10. Each of the five
        // joints adds 0.09 pitch, so tail0's tip is pitched 0.5 + 5 × 0.09 = 0.95.
        tail0d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, -0.1F, 0));
        // Tail1 mirrors tail2, and tail0 mirrors tail3. Only the yaw signs differ, on the root
        // segment and on every joint. Keep the pairs in step when tuning one side.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(80, 128).m_171481_(-4, -4, 0, 8, 8, 10),
                PartPose.m_171423_(0, 0, 19, 0.62F, -0.19F, 0));
        PartDefinition tail1a = tail1.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(44, 128).m_171481_(-3.75F, -3.75F, 0, 7.5F, 7.5F, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        PartDefinition tail1b = tail1a.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(172, 128).m_171481_(-3.5F, -3.5F, 0, 7, 7, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        PartDefinition tail1c = tail1b.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(40, 146).m_171481_(-3, -3, 0, 6, 6, 10),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        PartDefinition tail1d = tail1c.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(0, 162).m_171481_(-2.5F, -2.5F, 0, 5, 5, 9),
                PartPose.m_171423_(0, 0, 10, 0.09F, -0.1F, 0));
        tail1d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, -0.1F, 0));
        // The positive yaw here and in tail3 curls these tails the opposite way from tail0 and
        // tail1.
        PartDefinition tail2 = root.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(80, 128).m_171481_(-4, -4, 0, 8, 8, 10),
                PartPose.m_171423_(0, 0, 19, 0.62F, 0.19F, 0));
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
        tail2d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, 0.1F, 0));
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
        tail3d.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(86, 162).m_171481_(-1.8F, -1.8F, 0, 3.6F, 3.6F, 8),
                PartPose.m_171423_(0, 0, 9, 0.09F, 0.1F, 0));
        // The eyes hang off root rather than head but copy the head's pose exactly. Change one
        // pose without the other and the eyes slide off the face. At z -16.9 they stand 0.9 in
        // front of the head box's front face at z -16.
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.5F, -5.5F, -16.9F, 5, 3, 1)
                .m_171514_(0, 0).m_171481_(3.5F, -5.5F, -16.9F, 5, 3, 1),
                PartPose.m_171423_(0, -14, -22, 0.15F, 0, 0));
    }

}
