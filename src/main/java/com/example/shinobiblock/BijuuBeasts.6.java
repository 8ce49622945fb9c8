package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Holds model-building code; shown here is only the layout of the fifth beast, built on the root
 * part passed in.
 */
public class BijuuBeasts {

    /**
     * Builds the fifth beast's model: adds the body, head with antennae and jaw, four legs,
     * six tail chains and the eyes to the given root part.
     */
    private static void beast5(PartDefinition root) {
        // Body spans x -15..15, y 0..20 and z -20..20. The tail roots at z 19 and the head pivot
        // at z -21 are placed against these faces, so resizing the body means moving them too.
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-15f, 0f, -20f, 30.0F, 20.0F, 40.0F).m_171514_(0, 109).m_171481_(-12f, -8f, -14f, 24.0F, 10.0F, 30.0F).m_171514_(172, 109).m_171481_(-8f, -13f, -8f, 16.0F, 6.0F, 22.0F).m_171514_(0, 60).m_171481_(-17f, 16f, -22f, 34.0F, 5.0F, 44.0F).m_171514_(72, 197).m_171481_(-3f, -16f, -3f, 6.0F, 4.0F, 6.0F).m_171514_(96, 197).m_171481_(-3f, -16f, 8f, 6.0F, 4.0F, 6.0F).m_171514_(226, 197).m_171481_(-3f, -14f, -12f, 6.0F, 3.0F, 5.0F).m_171514_(160, 197).m_171481_(-12f, -4f, -6f, 3.0F, 5.0F, 5.0F).m_171514_(176, 197).m_171481_(9f, -4f, 6f, 3.0F, 5.0F, 5.0F), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0f, 0f, 0f));

        // The eyes part copies this exact pose (0, 8, -21, pitch 0.1) but hangs from root. Any
        // change to the head pose must be repeated there, or the eyes will float off the face.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(108, 109).m_171481_(-9f, -6f, -12f, 18.0F, 16.0F, 14.0F).m_171514_(88, 149).m_171481_(-6f, 0f, -18f, 12.0F, 8.0F, 8.0F).m_171514_(8, 209).m_171481_(-3f, 2.6f, -19f, 6.0F, 1.6f, 1.6f).m_171514_(122, 183).m_171481_(-9f, -7f, -10f, 18.0F, 2.0F, 10.0F).m_171514_(160, 149).m_171481_(-12f, 0f, -8f, 3.0F, 8.0F, 8.0F).m_171514_(182, 149).m_171481_(9f, 0f, -8f, 3.0F, 8.0F, 8.0F), PartPose.m_171423_(0.0F, 8.0F, -21.0F, 0.1f, 0f, 0f));

        // The two antennae mirror each other: x ±6 and roll ±0.25 at the base, roll ±0.12 on the
        // tip. Both share texture origins, so a UV change affects both.
        PartDefinition antenna_r = head.m_171599_("antenna_r", CubeListBuilder.m_171558_().m_171514_(0, 149).m_171481_(-2.2f, -14f, -2.2f, 4.4F, 14.0F, 4.4f), PartPose.m_171423_(-6.0F, -6.0F, -6.0F, -0.1f, 0f, -0.25f));

        // The tip's pivot at y -14 sits at the top of the 14-tall base. Its knob spans y
        // -16..-11.6 and overlaps the 12-tall shaft by 0.4, so the two read as one piece.
        antenna_r.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 149).m_171481_(-1.6f, -12f, -1.6f, 3.2f, 12.0F, 3.2f).m_171514_(120, 197).m_171481_(-2.2f, -16f, -2.2f, 4.4f, 4.4f, 4.4f), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.15f, 0f, -0.12f));

        PartDefinition antenna_l = head.m_171599_("antenna_l", CubeListBuilder.m_171558_().m_171514_(0, 149).m_171481_(-2.2f, -14f, -2.2f, 4.4F, 14.0F, 4.4f), PartPose.m_171423_(6.0F, -6.0F, -6.0F, -0.1f, 0f, 0.25f));

        antenna_l.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 149).m_171481_(-1.6f, -12f, -1.6f, 3.2f, 12.0F, 3.2f).m_171514_(120, 197).m_171481_(-2.2f, -16f, -2.2f, 4.4f, 4.4f, 4.4f), PartPose.m_171423_(0.0F, -14.0F, 0.0F, -0.15f, 0f, 0.12f));

        // The jaw pivot is in head space: z -4 plus the box's -13..-1 puts it at z -17..-5 under
        // the head.
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(0, 168).m_171481_(-5f, -1f, -13f, 10.0F, 2.5f, 12.0f).m_171514_(192, 197).m_171481_(-4.4f, -1.1f, -10f, 8.8f, 0.6f, 8.0f).m_171514_(248, 197).m_171481_(-4f, -3f, -12f, 1.4f, 2.4f, 1.4f).m_171514_(0, 209).m_171481_(2.6f, -3f, -12f, 1.4f, 2.4f, 1.4f), PartPose.m_171423_(0.0F, 8.0F, -4.0F, 0f, 0f, 0f));

        // The four legs differ only by x ±9, z ±14 and texture origin. Pivots at y 18 put the
        // 5-tall box at y 16..21.
        PartDefinition leg_fr = root.m_171599_("leg_fr", CubeListBuilder.m_171558_().m_171514_(44, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(-9.0F, 18.0F, -14.0F, 0f, 0f, 0f));

        // The foot hangs from the leg's bottom face (y 3). Its pad at local y 1..3 reaches y
        // 22..24, the lowest point of the model. Left and right feet of a pair share the pad
        // texture at (0,183) or (48,183).
        leg_fr.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(178, 183).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(0, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        PartDefinition leg_fl = root.m_171599_("leg_fl", CubeListBuilder.m_171558_().m_171514_(84, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(9.0F, 18.0F, -14.0F, 0f, 0f, 0f));

        leg_fl.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(214, 183).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(0, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        PartDefinition leg_br = root.m_171599_("leg_br", CubeListBuilder.m_171558_().m_171514_(124, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(-9.0F, 18.0F, 14.0F, 0f, 0f, 0f));

        leg_br.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(0, 197).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(48, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        PartDefinition leg_bl = root.m_171599_("leg_bl", CubeListBuilder.m_171558_().m_171514_(164, 168).m_171481_(-5f, -2f, -5f, 10.0F, 5.0F, 10.0F), PartPose.m_171423_(9.0F, 18.0F, 14.0F, 0f, 0f, 0f));

        leg_bl.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(36, 197).m_171481_(-4.5f, 0f, -4.5f, 9.0F, 3.0F, 9.0f).m_171514_(48, 183).m_171481_(-6f, 1f, -6f, 12.0F, 2.0F, 12.0f), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0f, 0f, 0f));

        // Each tail is a chain of six boxes. Each child's z offset equals its parent's length (9,
        // 9, 9, 9, then 8), so every segment starts at the end of the last one. Widths taper 8,
        // 7.4, 6.6, 5.6, 4.4, 3.0, and each box is centred on its pivot (-w/2).
        PartDefinition tail0 = root.m_171599_("tail0", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.55f, -0.75f, 0f));

        // Bends add up along the chain. Five links of pitch 0.1 and yaw ∓0.08 add 0.5 pitch and
        // ∓0.4 yaw at the tip, on top of the base angles.
        PartDefinition tail0_1 = tail0.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail0_2 = tail0_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail0_3 = tail0_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail0_4 = tail0_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        // Last link: its offset is 8 because the segment before it is 8 long, not 9.
        tail0_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, -0.08f, 0f));

        // The six tails fan out symmetrically from one pivot at (0, 8, 19). Yaw is -0.75, -0.45,
        // -0.15, then the mirror 0.15, 0.45, 0.75. Pitch is 0.55, 0.61, 0.67, 0.67, 0.61, 0.55, so
        // the middle tails stand highest. All six reuse the same texture origin at each level.
        PartDefinition tail1 = root.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.61f, -0.45f, 0f));

        PartDefinition tail1_1 = tail1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail1_2 = tail1_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail1_3 = tail1_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail1_4 = tail1_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        tail1_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2 = root.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.67f, -0.15f, 0f));

        PartDefinition tail2_1 = tail2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2_2 = tail2_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2_3 = tail2_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail2_4 = tail2_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, -0.08f, 0f));

        tail2_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, -0.08f, 0f));

        PartDefinition tail3 = root.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.67f, 0.15f, 0f));

        PartDefinition tail3_1 = tail3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail3_2 = tail3_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail3_3 = tail3_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail3_4 = tail3_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        tail3_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4 = root.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.61f, 0.45f, 0f));

        PartDefinition tail4_1 = tail4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4_2 = tail4_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4_3 = tail4_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail4_4 = tail4_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        tail4_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5 = root.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(54, 149).m_171481_(-4f, -4f, 0f, 8.0F, 8.0F, 9.0F), PartPose.m_171423_(0.0F, 8.0F, 19.0F, 0.55f, 0.75f, 0f));

        PartDefinition tail5_1 = tail5.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(20, 149).m_171481_(-3.7f, -3.7f, 0f, 7.4f, 7.4f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5_2 = tail5_1.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(128, 149).m_171481_(-3.3f, -3.3f, 0f, 6.6f, 6.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5_3 = tail5_2.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(204, 168).m_171481_(-2.8f, -2.8f, 0f, 5.6f, 5.6f, 9.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        PartDefinition tail5_4 = tail5_3.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(96, 183).m_171481_(-2.2f, -2.2f, 0f, 4.4f, 4.4f, 8.0F), PartPose.m_171423_(0.0F, 0.0F, 9.0F, 0.1f, 0.08f, 0f));

        tail5_4.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(140, 197).m_171481_(-1.5f, -1.5f, 0f, 3.0F, 3.0F, 7.0F), PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.1f, 0.08f, 0f));

        // The eye boxes sit at z -12.9..-11.9, 0.9 in front of the head's front face at z -12.
        // This keeps them from z-fighting with it. Both eyes use texture origin (0,0), the same as
        // the body's first box.
        root.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7.5f, -2.5f, -12.9f, 5.0F, 3.0F, 1.0f).m_171514_(0, 0).m_171481_(2.5f, -2.5f, -12.9f, 5.0F, 3.0F, 1.0f), PartPose.m_171423_(0.0F, 8.0F, -21.0F, 0.1f, 0f, 0f));
    }
}
