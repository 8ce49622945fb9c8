/*
 * Holds parallel lookup tables of texture names, fullbright flags and part-name groups for nine
 * beasts plus bone, two-variant and cloak skeletons, and builds one shared mesh from every name in
 * them. The tables are read by index, so TEXTURES, FULLBRIGHT and the outer dimension of PARTS
 * must keep the same order and length (nine each). create() walks all four part tables, drops
 * repeated names and gives each remaining name a single root-level box or, for tail-like names, a
 * short nested chain.
 */
package com.example.shinobiblock;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

// Static lookup tables of texture names, fullbright flags and model part names for the tailed beasts, bones and cloaks.
public class BijuuModels {
    /**
     * Index into this array is the beast index used for FULLBRIGHT and PARTS; reordering one
     * without the others mismatches textures, lighting and parts.
     */
    public static final String[] TEXTURES = {
        "shukaku","matatabi","isobu","songoku","kokuo","saiken","chomei","gyuki","kurama"};
    // Fullbright flags for bijuu textures, indexed like TEXTURES
    public static final boolean[] FULLBRIGHT = {
        false,   // shukaku
        true,    // matatabi
        false,   // isobu
        false,   // songoku
        false,   // kokuo
        false,   // saiken
        false,   // chomei
        false,   // gyuki
        true     // kurama
    };

    // Part names per bijuu: [core] [head] [right arm] [left arm]
    public static final String[][][] PARTS = {
        {new String[]{"sk_gourd","sk_tail"}, new String[]{"sk_head_r","sk_head_l"}, new String[]{"sk_arm"}, new String[]{}},
        {new String[]{"mt_flame","mt_tail_r","mt_tail_l"}, new String[]{"mt_ear_r","mt_ear_l"}, new String[]{"mt_arm_r"}, new String[]{"mt_arm_l"}},
        {new String[]{"is_shell","is_tail0","is_tail1","is_tail2"}, new String[]{"is_head_r","is_head_l"}, new String[]{"is_arm_r"}, new String[]{"is_arm_l"}},
        {new String[]{"sg_mane","sg_tail0","sg_tail1","sg_tail2","sg_tail3"}, new String[]{"sg_head_r","sg_head_l"}, new String[]{"sg_arm_r"}, new String[]{"sg_arm_l"}},
        {new String[]{"ko_fin","ko_tail0","ko_tail1","ko_tail2","ko_tail3","ko_tail4"}, new String[]{"ko_horn"}, new String[]{"ko_arm_r"}, new String[]{"ko_arm_l"}},
        {new String[]{"sa_hump","sa_tail0","sa_tail1","sa_tail2","sa_tail3","sa_tail4","sa_tail5"}, new String[]{"sa_head_r","sa_head_l"}, new String[]{"sa_arm_r"}, new String[]{"sa_arm_l"}},
        {new String[]{"ch_shell","ch_wing_r0","ch_wing_l0","ch_wing_r1","ch_wing_l1","ch_wing_r2","ch_wing_l2","ch_tail"}, new String[]{"ch_head_r","ch_head_l"}, new String[]{"ch_arm_r"}, new String[]{"ch_arm_l"}},
        {new String[]{"gy_tail0","gy_tail1","gy_tail2","gy_tail3","gy_tail4","gy_tail5","gy_tail6","gy_tail7"}, new String[]{"gy_head_r","gy_head_l"}, new String[]{"gy_arm_r"}, new String[]{"gy_arm_l"}},
        {new String[]{"ku_tail0","ku_tail1","ku_tail2","ku_tail3","ku_tail4","ku_tail5","ku_tail6","ku_tail7","ku_tail8"}, new String[]{"ku_head_r","ku_head_l"}, new String[]{"ku_arm_r"}, new String[]{"ku_arm_l"}}
    };

    // ====== Misc model parts ======
    public static final String[][] BONE_PARTS = {
        {"bone_ribs"}, {"bone_skull"}, {"bone_arm_r"}, {"bone_arm_l"}, {"bone_leg_r"}, {"bone_leg_l"}
    };
    /**
     * Outer index picks the variant (0 or 1); each variant lists its groups in the same six-slot
     * body layout as BONE_PARTS and CLOAK_PARTS.
     */
    public static final String[][][] MK_PARTS = {
        {
            {"mk1_body"}, {"mk1_head"}, {"mk1_arm_r"}, {"mk1_arm_l"}, {"mk1_leg_r"}, {"mk1_leg_l"}
        },
        {
            {"mk2_body", "mk_cape", "mk2_flap_r", "mk2_flap_l", "mk2_tail_0", "mk2_tail_1", "mk2_tail_2", "mk2_tail_3"},
            {"mk2_head"}, {"mk2_arm_r"}, {"mk2_arm_l"}, {"mk2_leg_r"}, {"mk2_leg_l"}
        }
    };
    /**
     * The tail names here contain "tail", so create() builds them as chains rather than single
     * boxes.
     */
    public static final String[][] CLOAK_PARTS = {
        {"cl_body", "cl_tail_0", "cl_tail_1", "cl_tail_2", "cl_tail_3"},
        {"cl_head"}, {"cl_arm_r"}, {"cl_arm_l"}, {"cl_leg_r"}, {"cl_leg_l"}
    };

    /**
     * One plain box per part name of PARTS, BONE_PARTS, MK_PARTS and CLOAK_PARTS, all under the
     * root. Names holding "tail" (and the cape) get a chain of "n" segments that the layers sway.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // LinkedHashSet keeps the order in which names are first met while dropping any name
        // listed twice, so each part is added to the root only once.
        Set<String> names = new LinkedHashSet<>();
        for (String[][] beast : PARTS) for (String[] group : beast) names.addAll(Arrays.asList(group));
        for (String[] group : BONE_PARTS) names.addAll(Arrays.asList(group));
        for (String[][] variant : MK_PARTS) for (String[] group : variant) names.addAll(Arrays.asList(group));
        for (String[] group : CLOAK_PARTS) names.addAll(Arrays.asList(group));
        for (String n : names) {
            // Match is by substring, so "ch_tail", "mt_tail_r" and "cl_tail_3" all qualify;
            // "mk_cape" is named explicitly because it lacks the word.
            if (n.contains("tail") || n.equals("mk_cape")) {
                // First segment is 3x3x6 starting at its own pivot, which sits at (0, 10, 2); its
                // texture is taken from offset (0, 0).
                PartDefinition seg = root.m_171599_(n, CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-1.5F, -1.5F, 0F, 3F, 3F, 6F), PartPose.m_171419_(0F, 10F, 2F));
                // Reassigning seg to each new child nests the segments, so a chain is the named
                // part followed by three parts named "n", each the child of the previous one. Each
                // child is offset 6 along z, matching the 6-long first box, so the chain reaches
                // 6+6+6+5 = 23 units from its pivot.
                for (int k = 0; k < 3; k++) {
                    seg = seg.m_171599_("n", CubeListBuilder.m_171558_().m_171514_(0, 16)
                            .m_171481_(-1F, -1F, 0F, 2F, 2F, 5F), PartPose.m_171419_(0F, 0F, 6F));
                }
            } else {
                // Every other part is a 4x4x4 cube centred on its pivot, using the texture region
                // at (0, 32) and the pose held in PartPose.f_171404_.
                root.m_171599_(n, CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171481_(-2F, -2F, -2F, 4F, 4F, 4F), PartPose.f_171404_);
            }
        }
        // The 64x64 texture size must cover the three regions used above, at offsets 0, 16 and 32.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
