package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

// Builds the model of the eighth beast: the body, head with ears, brows and jaw, four legs,
// nine tails of eight segments each, and the eyes, all added under a root part.
public class BijuuBeasts {

    /**
     * Every part is added under the definition returned for its parent, so the order of calls sets
     * the hierarchy. Root carries body, head, four legs, nine tails and eyes. Head carries the
     * ears, brows and jaw. Each leg carries one lower part. Each tail is a chain of eight
     * segments: the first is added to root and each later one to the segment before it. A child's
     * pose is taken relative to its parent, which is why the pose numbers below line up with the
     * box sizes of the part above.
     */
    private static void beast8(PartDefinition root) {
        // The main box starts at z -18 with depth 34, so it ends at z 16. Every tail root is posed
        // at that z, so the tails start at the back face. Its x span of -11 to 11 matches the ±11
        // x of the four legs. The two boxes at x -15 and 9, each 6 wide, are mirror twins (-15 to
        // -9 and 9 to 15), so change them together.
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

        // Left and right pieces here come in mirror twins. A box starting at x with width w has
        // its twin starting at -(x + w), so -17.5 with width 5 pairs with 12.5, and -6.75 with
        // width 2 pairs with 4.75. The three rows of small boxes sit 4.25 apart along z (-30.625,
        // -26.375, -22.125). Each row uses one m_171514_ pair for both sides. The eyes repeat this
        // pose exactly, so the two must stay equal.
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

        // Each ear box starts where the one below it ends: the first spans y -10 to 0, the second
        // -17.5 to -10, and the third -23.75 to -17.5. ear_l has the same boxes and m_171514_
        // pairs. Only the signs of the first and last pose numbers differ (-7.5/7.5 and
        // -0.22/0.22), so an edit to one ear belongs in both.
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

        // Mirror of ear_r: same boxes, with the first and last pose numbers negated.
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

        // Posed at z -18.25, the box starting at -1.25 reaches z -19.5 in head space. That puts it
        // 0.75 ahead of the head box front face at -18.75. brow_l mirrors this with 8.75 and 0.45.
        head.m_171599_("brow_r",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 220)
                        .m_171481_(-6.25F, -1.875F, -1.25F, 12.5F, 3.75F, 2.75F)
                        .m_171514_(112, 230)
                        .m_171481_(-5.0F, 0.25F, -1.625F, 10.0F, 1.5F, 1.25F),
                PartPose.m_171423_(-8.75F, -10.625F, -18.25F, 0.0F, 0.0F, -0.45F));

        // Mirror of brow_r: keep the box numbers identical and only the first and last pose
        // numbers opposite in sign.
        head.m_171599_("brow_l",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 220)
                        .m_171481_(-6.25F, -1.875F, -1.25F, 12.5F, 3.75F, 2.75F)
                        .m_171514_(112, 230)
                        .m_171481_(-5.0F, 0.25F, -1.625F, 10.0F, 1.5F, 1.25F),
                PartPose.m_171423_(8.75F, -10.625F, -18.25F, 0.0F, 0.0F, 0.45F));

        // Added under head, so the head's pose carries the jaw with it. The two upright boxes span
        // y -4.5 to 0, ending at the jaw's top. They are mirror twins (x -5.5 and 3.5, width 2),
        // as are the small boxes at -6.25 and 4.5 with width 1.75.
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

        // Posed at x -11, the edge of the body's main box. The upper box spans y -2 to 7, and 7 is
        // the y at which the lower part n is posed, so changing that height means moving n too.
        // Front legs sit at y 8 and z -13, back legs at y 9 and z 13.
        PartDefinition leg_fr = root.m_171599_("leg_fr",
                CubeListBuilder.m_171558_()
                        .m_171514_(90, 151)
                        .m_171481_(-5.5F, -2.0F, -5.5F, 11.0F, 9.0F, 11.0F)
                        .m_171514_(38, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(-11.0F, 8.0F, -13.0F, 0.0F, 0.0F, 0.0F));

        // The three small boxes start at x -4.4, -0.9 and 2.6. They are 3.5 apart and each 1.8
        // wide, leaving 1.7 between them. They run from z -14 to -10, ending where the box
        // starting at z -10 begins. Their y span of 5.5 to 7.3 lies inside that box's 5 to 8.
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

        // Mirror of leg_fr in x only, with the same boxes. Each leg has its own m_171514_ pairs,
        // unlike the ears, brows and tail segments, which share theirs.
        PartDefinition leg_fl = root.m_171599_("leg_fl",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 151)
                        .m_171481_(-5.5F, -2.0F, -5.5F, 11.0F, 9.0F, 11.0F)
                        .m_171514_(62, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(11.0F, 8.0F, -13.0F, 0.0F, 0.0F, 0.0F));

        // Same boxes and pose as the lower part of leg_fr; only the m_171514_ pairs differ.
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

        // Back legs are one unit narrower (10 against 11) and posed one unit lower at y 9. Their
        // upper box still ends at y 7, where their n is posed.
        PartDefinition leg_br = root.m_171599_("leg_br",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 172)
                        .m_171481_(-5.0F, -2.0F, -5.0F, 10.0F, 9.0F, 10.0F)
                        .m_171514_(86, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(-11.0F, 9.0F, 13.0F, 0.0F, 0.0F, 0.0F));

        // The upper box here is 7 wide and 8 tall, against 8 and 9 on the front legs. The foot and
        // the three small boxes match the front ones exactly.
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

        // Mirror of leg_br in x; keep its box numbers in step with it.
        PartDefinition leg_bl = root.m_171599_("leg_bl",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 172)
                        .m_171481_(-5.0F, -2.0F, -5.0F, 10.0F, 9.0F, 10.0F)
                        .m_171514_(110, 220)
                        .m_171481_(-4.5F, 2.0F, -5.0F, 9.0F, 6.0F, 3.0F),
                PartPose.m_171423_(11.0F, 9.0F, 13.0F, 0.0F, 0.0F, 0.0F));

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

        // All nine tail roots share pose z 16 and the same eight segment boxes; they differ only
        // in the fourth and fifth pose numbers. Fifth values run -1.08, -0.81, -0.54, -0.27, 0,
        // 0.27, 0.54, 0.81, 1.08, in steps of 0.27. Fourth values rise from 0.25 by 0.11 to 0.69
        // at tail4, then fall back. So tailN and tail(8-N) are mirror pairs and must be edited
        // together.
        PartDefinition tail0 = root.m_171599_("tail0",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 96)
                        .m_171481_(-7.0F, -7.0F, 0.0F, 14.0F, 14.0F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 16.0F, 0.25F, -1.08F, 0.0F));

        // Each segment is posed at a z equal to the depth of the segment above it. Depths 11, 11,
        // 11, 11, 10, 9, 8 give pose z 11, 11, 11, 11, 10, 9, 8 for the next seven, so each starts
        // at its parent's far end. Changing a depth without the next pose z opens a gap or an
        // overlap. Widths shrink 14, 13.5, 13, 12, 10.5, 8.5, 6, 3.5, and every box starts at
        // minus half its width so it stays centred.
        PartDefinition n5 = tail0.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 96)
                        .m_171481_(-6.75F, -6.75F, 0.0F, 13.5F, 13.5F, 11.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        // Every segment after the root carries 0.07 as its fourth pose number. Its fifth number
        // takes the sign of the root's: -0.09 for tail0 to tail3, 0 for tail4 and 0.09 for tail5
        // to tail8. Over seven children that comes to 0.49 in fourth values on top of the root's.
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

        PartDefinition n8 = n7.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 151)
                        .m_171481_(-5.25F, -5.25F, 0.0F, 10.5F, 10.5F, 10.0F),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n9 = n8.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 172)
                        .m_171481_(-4.25F, -4.25F, 0.0F, 8.5F, 8.5F, 9.0F),
                PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.07F, -0.09F, 0.0F));

        PartDefinition n10 = n9.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 206)
                        .m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F),
                PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.07F, -0.09F, 0.0F));

        // Tip segment: 3.5 wide and 6 deep, with nothing added under it.
        n10.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, -0.09F, 0.0F));

        // Pairs with tail7: same fourth value 0.36, fifth value negated (-0.81 against 0.81).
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

        n17.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, -0.09F, 0.0F));

        // Pairs with tail6: fourth value 0.47, fifth value -0.54 against tail6's 0.54.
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

        // Pairs with tail5: fourth value 0.58, fifth value -0.27 against tail5's 0.27.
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

        // Middle tail, with the highest fourth value, 0.69, and zero fifth values on the root and
        // every segment, so it has no mirror partner. Its seven segments bring it to 1.18 in
        // summed fourth values at the tip.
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

        // Mirror of tail3; from here on, the segment fifth values are +0.09.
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

        // Mirror of tail2.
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

        // Mirror of tail1.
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

        // Mirror of tail0, the outermost pair at fifth values ±1.08.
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

        n66.m_171599_("n",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 206)
                        .m_171481_(-1.75F, -1.75F, 0.0F, 3.5F, 3.5F, 6.0F),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.07F, 0.09F, 0.0F));

        // Posed exactly like head (0, -1, -21 and 0.1) but added under root, so a pose given to
        // head alone leaves the eyes behind. Keep both poses equal. In that shared space the boxes
        // span z -19.875 to -18.875, 0.125 in front of the head box face at -18.75.
        root.m_171599_("eyes",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-11.25F, -5.625F, -19.875F, 7.0F, 5.0F, 1.0F)
                        .m_171514_(0, 0)
                        .m_171481_(3.75F, -5.625F, -19.875F, 7.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, -1.0F, -21.0F, 0.1F, 0.0F, 0.0F));
    }
}
