package com.example.shinobiblock;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds beast model geometry. This method adds the body, head, jaws, legs,
 * wings, tail segments and eyes to the root part definition.
 */
public class BijuuBeasts {

    private static void beast6(PartDefinition root){
        // The first body box starts at z 2 and is 28 deep, so it ends at z 30. Every tail root
        // pivots at (0,0,30), which keeps the tails on the rear face. Moving or resizing this box
        // means moving all seven tail pivots too.
        root.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(0,0).m_171481_(-12,-12,2,24,18,28)
            .m_171514_(68,46).m_171481_(-13,-14,-4,26,16,12)
            .m_171514_(104,0).m_171481_(-11,4,-2,22,5,30)
            .m_171514_(0,46).m_171481_(-3,-16,-2,6,3,28)
            .m_171514_(200,46).m_171481_(-7,-8,-14,14,12,12),
        PartPose.m_171423_(0,2,0,0,0,0));

        // The head's pivot (0,-4,-14) and pitch 0.1 are copied exactly by the "eyes" part further
        // down. The eyes hang off the root, not the head, so they only line up with the head while
        // both poses stay equal. Each eye box spans z -12.9 to -11.9, so it sits 0.1 inside the
        // head's front face at z -12 and leaves no gap.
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
        // The two mandibles mirror each other: x is -3.5 against 3.5 and yaw is 0.15 against
        // -0.15. Each box runs from z -9 to 0.
        var mR=head.m_171599_("mand_r",CubeListBuilder.m_171558_()
            .m_171514_(230,119).m_171481_(-1.8f,-1.8f,-9,3.6f,3.6f,9),
        PartPose.m_171423_(-3.5f,2,-9,0,0.15f,0));
        // The tip segment pivots at z -9, the far end of its parent box, so it hinges at the tip.
        // Its yaw of -0.7 here and 0.7 on the left side bends both tips toward the middle.
        mR.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(82,136).m_171481_(-1.2f,-1.2f,-8,2.4f,2.4f,8),PartPose.m_171423_(0,0,-9,0,-0.7f,0));
        var mL=head.m_171599_("mand_l",CubeListBuilder.m_171558_()
            .m_171514_(230,119).m_171481_(-1.8f,-1.8f,-9,3.6f,3.6f,9),
        PartPose.m_171423_(3.5f,2,-9,0,-0.15f,0));
        mL.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(82,136).m_171481_(-1.2f,-1.2f,-8,2.4f,2.4f,8),PartPose.m_171423_(0,0,-9,0,0.7f,0));
        // The jaw hangs 5 below the head pivot. Its second, thinner box sits just inside the
        // first.
        head.m_171599_("jaw",CubeListBuilder.m_171558_()
            .m_171514_(194,119).m_171481_(-4,-1,-11,8,2.5f,10)
            .m_171514_(166,136).m_171481_(-3.4f,-1.1f,-9,6.8f,0.6f,7),
        PartPose.m_171423_(0,5,-5,0,0,0));

        // six legs, each with a lower segment carrying a foot and two claws
        var LFR=root.m_171599_("leg_fr",CubeListBuilder.m_171558_()
            .m_171514_(184,100).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(-10,4,-6,0,0,0.4f));
        // The upper leg box runs from y -2 to 10, and this lower segment pivots at y 10, so the
        // knee is at the bottom of the upper box. The foot spans y 6 to 8, and the claws reach
        // forward to z -6.
        LFR.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(60,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(194,136).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(68,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(76,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        // Left legs use the same sizes as right legs, with x and roll negated. Roll is 0.4 on the
        // right and -0.4 on the left, so every leg splays outward.
        var LFL=root.m_171599_("leg_fl",CubeListBuilder.m_171558_()
            .m_171514_(204,100).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(10,4,-6,0,0,-0.4f));
        LFL.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(76,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(214,136).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(84,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(92,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        var LBR=root.m_171599_("leg_br",CubeListBuilder.m_171558_()
            .m_171514_(224,100).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(-11,4,16,0,0,0.4f));
        LBR.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(92,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(234,136).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(100,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(108,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        var LBL=root.m_171599_("leg_bl",CubeListBuilder.m_171558_()
            .m_171514_(0,119).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(11,4,16,0,0,-0.4f));
        LBL.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(108,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(0,149).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(116,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(124,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        var LMR=root.m_171599_("leg_mr",CubeListBuilder.m_171558_()
            .m_171514_(20,119).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(-12,4,6,0,0,0.4f));
        LMR.m_171599_("n",CubeListBuilder.m_171558_()
            .m_171514_(124,119).m_171481_(-2,0,-2,4,12,4)
            .m_171514_(20,149).m_171481_(-2,6,-4,4,2,6)
            .m_171514_(132,149).m_171481_(-1.2f,6.5f,-6,0.8f,0.8f,3)
            .m_171514_(140,149).m_171481_(0,6.5f,-6,0.8f,0.8f,3),
        PartPose.m_171423_(0,10,0,0,0,0));
        var LML=root.m_171599_("leg_ml",CubeListBuilder.m_171558_()
            .m_171514_(40,119).m_171481_(-2.5f,-2,-2.5f,5,12,5),
        PartPose.m_171423_(12,4,6,0,0,-0.4f));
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
        // The outer panel pivots at z 14, inside the 18-deep inner panel, so the two panels
        // overlap. Its yaw has the opposite sign to the wing's own yaw.
        wr.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(0,77).m_171481_(-23,-0.5f,0,22,1,22),PartPose.m_171423_(0,0,14,0,-0.3f,0));
        // This mirrors wing_r: each box's x range is flipped, and the pivot x, yaw and roll are
        // negated.
        var wl=root.m_171599_("wing_l",CubeListBuilder.m_171558_()
            .m_171514_(92,100).m_171481_(1,-0.5f,-2,28,1,18)
            .m_171514_(54,149).m_171481_(1,-1,-3,2,2,5),
        PartPose.m_171423_(8,-14,-2,0,-0.15f,0.3f));
        wl.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(88,77).m_171481_(1,-0.5f,0,22,1,22),PartPose.m_171423_(0,0,14,0,0.3f,0));

        // seven tails fanned out behind the body, each a chain of three tapering segments
        var t0=root.m_171599_("tail0",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.1f,-0.78f,0));
        // Each segment is 8 long and the next one pivots at z 8, so the segments chain end to end
        // while narrowing from 4 to 3.4 to 2.6. Child rotations add to the parent's. For tail3 the
        // tip pitch is 0.31 + 0.06 + 0.06 = 0.43.
        var t0n=t0.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        t0n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        // Root yaws step by 0.26 from -0.78 to 0.78 across tails 0 to 6, and pitch peaks at 0.31
        // on the centre tail. Segment yaw is -0.1 on tails 0 to 2, 0 on tail 3 and 0.1 on tails 4
        // to 6, so each curl follows its side of the fan.
        var t1=root.m_171599_("tail1",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.17f,-0.52f,0));
        var t1n=t1.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        t1n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        var t2=root.m_171599_("tail2",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.24f,-0.26f,0));
        var t2n=t2.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        t2n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,-0.1f,0));
        var t3=root.m_171599_("tail3",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.31f,0f,0));
        var t3n=t3.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0f,0));
        t3n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0f,0));
        var t4=root.m_171599_("tail4",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.24f,0.26f,0));
        var t4n=t4.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        t4n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        var t5=root.m_171599_("tail5",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.17f,0.52f,0));
        var t5n=t5.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        t5n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        var t6=root.m_171599_("tail6",CubeListBuilder.m_171558_()
            .m_171514_(44,136).m_171481_(-2,-2,0,4,4,8),
        PartPose.m_171423_(0,0,30,0.1f,0.78f,0));
        var t6n=t6.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(20,136).m_171481_(-1.7f,-1.7f,0,3.4f,3.4f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));
        t6n.m_171599_("n",CubeListBuilder.m_171558_().m_171514_(104,136).m_171481_(-1.3f,-1.3f,0,2.6f,2.6f,8),PartPose.m_171423_(0,0,8,0.06f,0.1f,0));

        // eyes share the head's pivot and pitch
        root.m_171599_("eyes",CubeListBuilder.m_171558_()
            .m_171514_(0,0).m_171481_(-9.5f,-4.5f,-12.9f,5,5,1)
            .m_171514_(0,0).m_171481_(4.5f,-4.5f,-12.9f,5,5,1),
        PartPose.m_171423_(0,-4,-14,0.1f,0,0));
    }
}
