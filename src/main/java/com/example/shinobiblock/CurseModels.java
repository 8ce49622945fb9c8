/*
 * Builds four curse-mark meshes entirely from code-defined box hierarchies and draws the one
 * chosen by a type number over a PlayerModel. Calling render first runs init, which fills the
 * shared static BODY and HEAD arrays at slots 1 to 4 on the first call only. render then clamps
 * the type and draws BODY[t] after the body-side model part. It draws HEAD[t] after the head-side
 * part only when that mesh has parts besides its root. Each build_N method nests parts into
 * chains, posing every child at the far end of its parent box, and builds each left chain from its
 * right one by flipping signs.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Modelos procedurais das curse marks.
 * Tipos: 1 Asas de Mão, 2 Braços de Aranha, 3 Espinhos de Osso,
 * 4 Demônio (cauda + chifres).
 */
public final class CurseModels {
    /**
     * Equals the highest valid type number; render clamps into 1..4 with a literal 4, and the
     * arrays have five slots with slot 0 never filled.
     */
    public static final int TYPES = 4;

    private CurseModels() {}

    /**
     * Indexed by the same type number as BODY and HEAD, so NAMES[t] labels the mesh drawn for t;
     * its first entry pairs with the unused slot 0.
     */
    public static final String[] NAMES = {"", "Asas de Mão", "Braços de Aranha",
        "Espinhos de Osso", "Demônio"};

    /**
     * Body meshes by type number; render reads this array only after init and with t clamped to
     * 1..4, so the empty slot 0 is never read.
     */
    private static final ModelPart[] BODY = new ModelPart[5];
    /**
     * Head meshes by type number, filled in the same pass as BODY; for types 1 to 3 the entry
     * holds only a bare root.
     */
    private static final ModelPart[] HEAD = new ModelPart[5];

    /**
     * BODY[1] serves as the "already built" flag, because all eight slots are assigned together in
     * one pass. Every later render call therefore returns from here without rebuilding anything.
     */
    private static void init() {
        if (BODY[1] != null) return;
        BODY[1] = build_1_body();  HEAD[1] = build_1_head();
        BODY[2] = build_2_body();  HEAD[2] = build_2_head();
        BODY[3] = build_3_body();  HEAD[3] = build_3_head();
        BODY[4] = build_4_body();  HEAD[4] = build_4_head();
    }

    /**
     * packedLight and packedOverlay go unchanged to each mesh's m_104301_ call. The caller must
     * supply a model whose f_102810_ and f_102808_ parts are set, because both passes read them.
     */
    public static void render(PoseStack ps, VertexConsumer vc, int packedLight,
                              int packedOverlay, int type, float scale, PlayerModel<?> model) {
        init();
        // Clamps instead of failing. A type of 0 or any negative value draws type 1, and 5 or more
        // draws type 4, so the array index is always 1..4.
        int t = Math.max(1, Math.min(4, type));
        // Both passes use the same order: m_85836_, the model part's m_104299_, m_85841_ with
        // scale on all three arguments, the mesh draw, then m_85849_. The head pass repeats every
        // step rather than reusing the body ones.
        ps.m_85836_();
        // The body mesh is drawn after model.f_102810_'s m_104299_. Builder coordinates such as
        // the type 4 tail root at y 11.0 are therefore taken in that part's frame, not in world
        // space.
        model.f_102810_.m_104299_(ps);
        ps.m_85841_(scale, scale, scale);
        BODY[t].m_104301_(ps, vc, packedLight, packedOverlay);
        ps.m_85849_();

        // head model is only drawn when it has parts besides its root
        if (HEAD[t].m_171331_().count() > 1) {
            ps.m_85836_();
            // The head pass starts from model.f_102808_ instead of f_102810_. Head-mesh offsets
            // such as the -7.6 height of the type 4 horns are measured from that part.
            model.f_102808_.m_104299_(ps);
            ps.m_85841_(scale, scale, scale);
            HEAD[t].m_104301_(ps, vc, packedLight, packedOverlay);
            ps.m_85849_();
        }
    }

    // =================== Tipo 1 — Asas de Mão ===================
    private static ModelPart build_1_body() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The plate's first box spans z 0 to 1.0, and the second, smaller square starts at z 1.0,
        // so it sits on the first one's back face. The plate itself has no rotation.
        root.m_171599_("wroot", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-3.4f, -3.2f, 0.0f, 6.8f, 6.4f, 1.0f)
                .m_171514_(0, 0).m_171481_(-2.2f, -2.2f, 1.0f, 4.4f, 4.4f, 0.8f),
                PartPose.m_171423_(0.0f, 3.0f, 2.2f, 0, 0, 0));
        // Right upper segment. Its box runs x 0 to 6.0, so it grows out from its pivot at (3.0,
        // 1.2, 2.6); the last two pose arguments, -0.65 and -0.18, turn it.
        PartDefinition p_wr = root.m_171599_("wr", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(0.0f, -2.3f, -2.3f, 6.0f, 4.6f, 4.6f),
                PartPose.m_171423_(3.0f, 1.2f, 2.6f, 0, -0.65f, -0.18f));
        // Posed at x 6.0, the far end of wr's 6.0-long box, so the forearm starts where the upper
        // segment ends. Every finger segment below follows this same rule of posing a child at its
        // parent's box length.
        PartDefinition p_wrfore = p_wr.m_171599_("wrfore", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(0.0f, -1.7f, -1.7f, 9.0f, 3.4f, 3.4f),
                PartPose.m_171423_(6.0f, 0.0f, 0.0f, 0, -0.35f, -0.1f));
        // Hand posed at 9.0, the forearm's length. The main box spans y -5.16 to 5.16; the second
        // is a strip 1.4 tall along its top edge, just in front at z -1.6 to -1.2.
        PartDefinition p_wrhand = p_wrfore.m_171599_("wrhand", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(0.0f, -5.16f, -1.2f, 8.64f, 10.32f, 2.4f)
                .m_171514_(0, 42).m_171481_(0.0f, -5.16f, -1.6f, 8.64f, 1.4f, 0.4f),
                PartPose.m_171423_(9.0f, 0.0f, 0.0f, 0, -0.15f, -0.55f));
        // All four finger bases attach at x 8.64, the hand's far edge, at y -4.32, -1.56, 1.56 and
        // 4.32 within its ±5.16 height. Their last rotations of -1.05, -0.45, 0.2 and 0.75 fan
        // them apart.
        PartDefinition p_wrg00 = p_wrhand.m_171599_("wrg00", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.1f, -1.1f, 5.5f, 2.2f, 2.2f),
                PartPose.m_171423_(8.64f, -4.32f, 0.0f, 0, 0, -1.05f));
        // Each joint adds 0.28 and then 0.32 on the same single axis, and the tip adds 0.12.
        // Finger 0 goes from -1.05 at its base to -1.05 + 0.28 + 0.32 + 0.12 = -0.33 at its tip,
        // relative to the hand.
        PartDefinition p_wrg01 = p_wrg00.m_171599_("wrg01", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.85f, -0.85f, 4.5f, 1.7f, 1.7f),
                PartPose.m_171423_(5.5f, 0.0f, 0.0f, 0, 0, 0.28f));
        PartDefinition p_wrg02 = p_wrg01.m_171599_("wrg02", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.65f, -0.65f, 3.5f, 1.3f, 1.3f),
                PartPose.m_171423_(4.5f, 0.0f, 0.0f, 0, 0, 0.32f));
        // Claw tip posed at 3.5, the end of wrg02. It uses the (0, 21) m_171514_ pair where finger
        // segments use (0, 42); every finger tip is 3.2 long.
        p_wrg02.m_171599_("wrk0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(3.5f, 0.0f, 0.0f, 0, 0, 0.12f));
        // Longest finger, with segments 7.0, 5.5 and 4.2 against 5.5, 4.5 and 3.5 for finger 0. It
        // is also the thickest, at 2.4 at the base.
        PartDefinition p_wrg10 = p_wrhand.m_171599_("wrg10", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.2f, -1.2f, 7.0f, 2.4f, 2.4f),
                PartPose.m_171423_(8.64f, -1.56f, 0.0f, 0, 0, -0.45f));
        PartDefinition p_wrg11 = p_wrg10.m_171599_("wrg11", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.9f, -0.9f, 5.5f, 1.8f, 1.8f),
                PartPose.m_171423_(7.0f, 0.0f, 0.0f, 0, 0, 0.28f));
        PartDefinition p_wrg12 = p_wrg11.m_171599_("wrg12", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.7f, -0.7f, 4.2f, 1.4f, 1.4f),
                PartPose.m_171423_(5.5f, 0.0f, 0.0f, 0, 0, 0.32f));
        p_wrg12.m_171599_("wrk1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(4.2f, 0.0f, 0.0f, 0, 0, 0.12f));
        // Third finger, with segments 6.6, 5.2 and 4.0. Its base turns the other way (0.2) from
        // the first two fingers.
        PartDefinition p_wrg20 = p_wrhand.m_171599_("wrg20", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.2f, -1.2f, 6.6f, 2.4f, 2.4f),
                PartPose.m_171423_(8.64f, 1.56f, 0.0f, 0, 0, 0.2f));
        PartDefinition p_wrg21 = p_wrg20.m_171599_("wrg21", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.9f, -0.9f, 5.2f, 1.8f, 1.8f),
                PartPose.m_171423_(6.6f, 0.0f, 0.0f, 0, 0, 0.28f));
        PartDefinition p_wrg22 = p_wrg21.m_171599_("wrg22", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.7f, -0.7f, 4.0f, 1.4f, 1.4f),
                PartPose.m_171423_(5.2f, 0.0f, 0.0f, 0, 0, 0.32f));
        p_wrg22.m_171599_("wrk2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(4.0f, 0.0f, 0.0f, 0, 0, 0.12f));
        // Outer finger, with segments 5.2, 4.2 and 3.2, and the widest base turn of the four at
        // 0.75.
        PartDefinition p_wrg30 = p_wrhand.m_171599_("wrg30", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.1f, -1.1f, 5.2f, 2.2f, 2.2f),
                PartPose.m_171423_(8.64f, 4.32f, 0.0f, 0, 0, 0.75f));
        PartDefinition p_wrg31 = p_wrg30.m_171599_("wrg31", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.85f, -0.85f, 4.2f, 1.7f, 1.7f),
                PartPose.m_171423_(5.2f, 0.0f, 0.0f, 0, 0, 0.28f));
        PartDefinition p_wrg32 = p_wrg31.m_171599_("wrg32", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.65f, -0.65f, 3.2f, 1.3f, 1.3f),
                PartPose.m_171423_(4.2f, 0.0f, 0.0f, 0, 0, 0.32f));
        p_wrg32.m_171599_("wrk3", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(3.2f, 0.0f, 0.0f, 0, 0, 0.12f));
        // Thumb attached near the hand's inner end (x 1.5) and close to its lower edge (y 5.04 of
        // 5.16), swung by 1.2. Its joints bend by -0.3 and -0.1, against the positive curl of the
        // fingers.
        PartDefinition p_wrth0 = p_wrhand.m_171599_("wrth0", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.1f, -1.1f, 4.5f, 2.2f, 2.2f),
                PartPose.m_171423_(1.5f, 5.04f, 0.0f, 0, 0, 1.2f));
        PartDefinition p_wrth1 = p_wrth0.m_171599_("wrth1", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.8f, -0.8f, 3.6f, 1.6f, 1.6f),
                PartPose.m_171423_(4.5f, 0.0f, 0.0f, 0, 0, -0.3f));
        p_wrth1.m_171599_("wrthk", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.5f, -0.5f, 2.6f, 1.0f, 1.0f),
                PartPose.m_171423_(4.5f, 0.0f, 0.0f, 0, 0, -0.1f));
        // Left side mirrors the right: x offsets negated, the last two rotations negated, and each
        // box starting at minus its length so it grows toward -x. For example, wr's box 0..6.0 at
        // x 3.0 with -0.65/-0.18 becomes -6.0..0 at x -3.0 with 0.65/0.18, so a change on one side
        // needs the matching flips on the other.
        PartDefinition p_wl = root.m_171599_("wl", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-6.0f, -2.3f, -2.3f, 6.0f, 4.6f, 4.6f),
                PartPose.m_171423_(-3.0f, 1.2f, 2.6f, 0, 0.65f, 0.18f));
        PartDefinition p_wlfore = p_wl.m_171599_("wlfore", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-9.0f, -1.7f, -1.7f, 9.0f, 3.4f, 3.4f),
                PartPose.m_171423_(-6.0f, 0.0f, 0.0f, 0, 0.35f, 0.1f));
        // Same sizes as wrhand, with both boxes starting at -8.64 so the hand extends from the
        // forearm's -9.0 end toward -x.
        PartDefinition p_wlhand = p_wlfore.m_171599_("wlhand", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.64f, -5.16f, -1.2f, 8.64f, 10.32f, 2.4f)
                .m_171514_(0, 42).m_171481_(-8.64f, -5.16f, -1.6f, 8.64f, 1.4f, 0.4f),
                PartPose.m_171423_(-9.0f, 0.0f, 0.0f, 0, 0.15f, 0.55f));
        // Left fingers reuse the right's lengths and attachment heights. Only the signs flip: base
        // fans 1.05, 0.45, -0.2, -0.75 and joint bends -0.28, -0.32, -0.12.
        PartDefinition p_wlg00 = p_wlhand.m_171599_("wlg00", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.5f, -1.1f, -1.1f, 5.5f, 2.2f, 2.2f),
                PartPose.m_171423_(-8.64f, -4.32f, 0.0f, 0, 0, 1.05f));
        PartDefinition p_wlg01 = p_wlg00.m_171599_("wlg01", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.5f, -0.85f, -0.85f, 4.5f, 1.7f, 1.7f),
                PartPose.m_171423_(-5.5f, 0.0f, 0.0f, 0, 0, -0.28f));
        PartDefinition p_wlg02 = p_wlg01.m_171599_("wlg02", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-3.5f, -0.65f, -0.65f, 3.5f, 1.3f, 1.3f),
                PartPose.m_171423_(-4.5f, 0.0f, 0.0f, 0, 0, -0.32f));
        p_wlg02.m_171599_("wlk0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.2f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(-3.5f, 0.0f, 0.0f, 0, 0, -0.12f));
        PartDefinition p_wlg10 = p_wlhand.m_171599_("wlg10", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-7.0f, -1.2f, -1.2f, 7.0f, 2.4f, 2.4f),
                PartPose.m_171423_(-8.64f, -1.56f, 0.0f, 0, 0, 0.45f));
        PartDefinition p_wlg11 = p_wlg10.m_171599_("wlg11", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.5f, -0.9f, -0.9f, 5.5f, 1.8f, 1.8f),
                PartPose.m_171423_(-7.0f, 0.0f, 0.0f, 0, 0, -0.28f));
        PartDefinition p_wlg12 = p_wlg11.m_171599_("wlg12", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.2f, -0.7f, -0.7f, 4.2f, 1.4f, 1.4f),
                PartPose.m_171423_(-5.5f, 0.0f, 0.0f, 0, 0, -0.32f));
        p_wlg12.m_171599_("wlk1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.2f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(-4.2f, 0.0f, 0.0f, 0, 0, -0.12f));
        PartDefinition p_wlg20 = p_wlhand.m_171599_("wlg20", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-6.6f, -1.2f, -1.2f, 6.6f, 2.4f, 2.4f),
                PartPose.m_171423_(-8.64f, 1.56f, 0.0f, 0, 0, -0.2f));
        PartDefinition p_wlg21 = p_wlg20.m_171599_("wlg21", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.2f, -0.9f, -0.9f, 5.2f, 1.8f, 1.8f),
                PartPose.m_171423_(-6.6f, 0.0f, 0.0f, 0, 0, -0.28f));
        PartDefinition p_wlg22 = p_wlg21.m_171599_("wlg22", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.0f, -0.7f, -0.7f, 4.0f, 1.4f, 1.4f),
                PartPose.m_171423_(-5.2f, 0.0f, 0.0f, 0, 0, -0.32f));
        p_wlg22.m_171599_("wlk2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.2f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(-4.0f, 0.0f, 0.0f, 0, 0, -0.12f));
        PartDefinition p_wlg30 = p_wlhand.m_171599_("wlg30", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.2f, -1.1f, -1.1f, 5.2f, 2.2f, 2.2f),
                PartPose.m_171423_(-8.64f, 4.32f, 0.0f, 0, 0, -0.75f));
        PartDefinition p_wlg31 = p_wlg30.m_171599_("wlg31", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.2f, -0.85f, -0.85f, 4.2f, 1.7f, 1.7f),
                PartPose.m_171423_(-5.2f, 0.0f, 0.0f, 0, 0, -0.28f));
        PartDefinition p_wlg32 = p_wlg31.m_171599_("wlg32", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-3.2f, -0.65f, -0.65f, 3.2f, 1.3f, 1.3f),
                PartPose.m_171423_(-4.2f, 0.0f, 0.0f, 0, 0, -0.32f));
        p_wlg32.m_171599_("wlk3", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.2f, -0.55f, -0.55f, 3.2f, 1.1f, 1.1f),
                PartPose.m_171423_(-3.2f, 0.0f, 0.0f, 0, 0, -0.12f));
        // Left thumb at x -1.5 with the mirrored -1.2 swing; its joints bend +0.3 and +0.1.
        PartDefinition p_wlth0 = p_wlhand.m_171599_("wlth0", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.5f, -1.1f, -1.1f, 4.5f, 2.2f, 2.2f),
                PartPose.m_171423_(-1.5f, 5.04f, 0.0f, 0, 0, -1.2f));
        PartDefinition p_wlth1 = p_wlth0.m_171599_("wlth1", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-3.6f, -0.8f, -0.8f, 3.6f, 1.6f, 1.6f),
                PartPose.m_171423_(-4.5f, 0.0f, 0.0f, 0, 0, 0.3f));
        p_wlth1.m_171599_("wlthk", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.6f, -0.5f, -0.5f, 2.6f, 1.0f, 1.0f),
                PartPose.m_171423_(-4.5f, 0.0f, 0.0f, 0, 0, 0.1f));
        // Bakes the definition tree into a ModelPart, passing the same 64, 64 arguments as every
        // other builder. Every box in the class uses an m_171514_ pair of (0, 0), (0, 21) or (0,
        // 42).
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    /**
     * Returns a root with no children, so render's part-count check skips the head pass for type
     * 1.
     */
    private static ModelPart build_1_head() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_();
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    // =================== Tipo 2 — Braços de Aranha ===================
    private static ModelPart build_2_body() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Plate of 8.8 by 10.0 centred on its pivot at (0, 5.0, 2.0), with a 6.0 by 7.2 plate on
        // its back face starting at z 0.8.
        root.m_171599_("sroot", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.4f, -5.0f, 0.0f, 8.8f, 10.0f, 0.8f)
                .m_171514_(0, 0).m_171481_(-3.0f, -3.6f, 0.8f, 6.0f, 7.2f, 0.6f),
                PartPose.m_171423_(0.0f, 5.0f, 2.0f, 0, 0, 0));
        // First right leg. The three right legs attach at y 1.2, 4.6 and 8.0, with second
        // rotations of 0.55, 0.95 and 1.35 and third rotations of -1.1, -0.7 and -0.2, so each
        // lower pair turns more on the one and less on the other.
        PartDefinition p_ar00 = root.m_171599_("ar00", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.5f, -1.5f, 5.5f, 3.0f, 3.0f),
                PartPose.m_171423_(2.0f, 1.2f, 2.4f, 0, 0.55f, -1.1f));
        // Posed at 5.5, the base length, and bent 1.25. The extra 2.8 cube runs -1.4 to 1.4 on
        // each axis, so it is centred on the joint pivot and covers the seam between the two
        // segments.
        PartDefinition p_ar01 = p_ar00.m_171599_("ar01", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.15f, -1.15f, 8.0f, 2.3f, 2.3f)
                .m_171514_(0, 21).m_171481_(-1.4f, -1.4f, -1.4f, 2.8f, 2.8f, 2.8f),
                PartPose.m_171423_(5.5f, 0.0f, 0.0f, 0, 0, 1.25f));
        // Bends a further 0.55, so relative to ar00 the two joints turn 1.25 + 0.55 = 1.8 about
        // the same axis.
        PartDefinition p_ar02 = p_ar01.m_171599_("ar02", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.85f, -0.85f, 7.0f, 1.7f, 1.7f),
                PartPose.m_171423_(8.0f, 0.0f, 0.0f, 0, 0, 0.55f));
        // All three claws start at this segment's end (7.0) and fan at -0.55, 0 and 0.55, each 3.6
        // long. The same claw set repeats on every leg, posed at that leg's own segment length.
        p_ar02.m_171599_("ar0d0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(7.0f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_ar02.m_171599_("ar0d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(7.0f, 0.0f, 0.0f, 0, 0, 0.0f));
        p_ar02.m_171599_("ar0d2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(7.0f, 0.0f, 0.0f, 0, 0, 0.55f));
        // Mirror of ar00 by the same sign flips as type 1. The claw fan order also reverses to
        // 0.55, 0, -0.55 on this side.
        PartDefinition p_al00 = root.m_171599_("al00", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.5f, -1.5f, -1.5f, 5.5f, 3.0f, 3.0f),
                PartPose.m_171423_(-2.0f, 1.2f, 2.4f, 0, -0.55f, 1.1f));
        PartDefinition p_al01 = p_al00.m_171599_("al01", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-8.0f, -1.15f, -1.15f, 8.0f, 2.3f, 2.3f)
                .m_171514_(0, 21).m_171481_(-1.4f, -1.4f, -1.4f, 2.8f, 2.8f, 2.8f),
                PartPose.m_171423_(-5.5f, 0.0f, 0.0f, 0, 0, -1.25f));
        PartDefinition p_al02 = p_al01.m_171599_("al02", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-7.0f, -0.85f, -0.85f, 7.0f, 1.7f, 1.7f),
                PartPose.m_171423_(-8.0f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_al02.m_171599_("al0d0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-7.0f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_al02.m_171599_("al0d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-7.0f, 0.0f, 0.0f, 0, 0, 0.0f));
        p_al02.m_171599_("al0d2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-7.0f, 0.0f, 0.0f, 0, 0, -0.55f));
        // Middle pair: the knee segment shortens from 8.0 to 6.4 and the lower segment from 7.0 to
        // 5.2. Each step down the back takes 1.6 and 1.8 off, giving 4.8 and 3.4 for the last
        // pair.
        PartDefinition p_ar10 = root.m_171599_("ar10", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.5f, -1.5f, 5.5f, 3.0f, 3.0f),
                PartPose.m_171423_(2.0f, 4.6f, 2.4f, 0, 0.95f, -0.7f));
        PartDefinition p_ar11 = p_ar10.m_171599_("ar11", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.15f, -1.15f, 6.4f, 2.3f, 2.3f)
                .m_171514_(0, 21).m_171481_(-1.4f, -1.4f, -1.4f, 2.8f, 2.8f, 2.8f),
                PartPose.m_171423_(5.5f, 0.0f, 0.0f, 0, 0, 1.25f));
        PartDefinition p_ar12 = p_ar11.m_171599_("ar12", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.85f, -0.85f, 5.2f, 1.7f, 1.7f),
                PartPose.m_171423_(6.4f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_ar12.m_171599_("ar1d0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(5.2f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_ar12.m_171599_("ar1d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(5.2f, 0.0f, 0.0f, 0, 0, 0.0f));
        p_ar12.m_171599_("ar1d2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(5.2f, 0.0f, 0.0f, 0, 0, 0.55f));
        PartDefinition p_al10 = root.m_171599_("al10", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.5f, -1.5f, -1.5f, 5.5f, 3.0f, 3.0f),
                PartPose.m_171423_(-2.0f, 4.6f, 2.4f, 0, -0.95f, 0.7f));
        PartDefinition p_al11 = p_al10.m_171599_("al11", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-6.4f, -1.15f, -1.15f, 6.4f, 2.3f, 2.3f)
                .m_171514_(0, 21).m_171481_(-1.4f, -1.4f, -1.4f, 2.8f, 2.8f, 2.8f),
                PartPose.m_171423_(-5.5f, 0.0f, 0.0f, 0, 0, -1.25f));
        PartDefinition p_al12 = p_al11.m_171599_("al12", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.2f, -0.85f, -0.85f, 5.2f, 1.7f, 1.7f),
                PartPose.m_171423_(-6.4f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_al12.m_171599_("al1d0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-5.2f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_al12.m_171599_("al1d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-5.2f, 0.0f, 0.0f, 0, 0, 0.0f));
        p_al12.m_171599_("al1d2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-5.2f, 0.0f, 0.0f, 0, 0, -0.55f));
        // Lowest right leg, with the shortest segments (5.5, 4.8, 3.4) and the largest second
        // rotation, 1.35.
        PartDefinition p_ar20 = root.m_171599_("ar20", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.5f, -1.5f, 5.5f, 3.0f, 3.0f),
                PartPose.m_171423_(2.0f, 8.0f, 2.4f, 0, 1.35f, -0.2f));
        PartDefinition p_ar21 = p_ar20.m_171599_("ar21", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -1.15f, -1.15f, 4.8f, 2.3f, 2.3f)
                .m_171514_(0, 21).m_171481_(-1.4f, -1.4f, -1.4f, 2.8f, 2.8f, 2.8f),
                PartPose.m_171423_(5.5f, 0.0f, 0.0f, 0, 0, 1.25f));
        PartDefinition p_ar22 = p_ar21.m_171599_("ar22", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.85f, -0.85f, 3.4f, 1.7f, 1.7f),
                PartPose.m_171423_(4.8f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_ar22.m_171599_("ar2d0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(3.4f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_ar22.m_171599_("ar2d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(3.4f, 0.0f, 0.0f, 0, 0, 0.0f));
        p_ar22.m_171599_("ar2d2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(3.4f, 0.0f, 0.0f, 0, 0, 0.55f));
        // Lowest left leg, mirroring ar20 with -1.35 and 0.2.
        PartDefinition p_al20 = root.m_171599_("al20", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-5.5f, -1.5f, -1.5f, 5.5f, 3.0f, 3.0f),
                PartPose.m_171423_(-2.0f, 8.0f, 2.4f, 0, -1.35f, 0.2f));
        PartDefinition p_al21 = p_al20.m_171599_("al21", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-4.8f, -1.15f, -1.15f, 4.8f, 2.3f, 2.3f)
                .m_171514_(0, 21).m_171481_(-1.4f, -1.4f, -1.4f, 2.8f, 2.8f, 2.8f),
                PartPose.m_171423_(-5.5f, 0.0f, 0.0f, 0, 0, -1.25f));
        PartDefinition p_al22 = p_al21.m_171599_("al22", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-3.4f, -0.85f, -0.85f, 3.4f, 1.7f, 1.7f),
                PartPose.m_171423_(-4.8f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_al22.m_171599_("al2d0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-3.4f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_al22.m_171599_("al2d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-3.4f, 0.0f, 0.0f, 0, 0, 0.0f));
        p_al22.m_171599_("al2d2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.6f, -0.45f, -0.45f, 3.6f, 0.9f, 0.9f),
                PartPose.m_171423_(-3.4f, 0.0f, 0.0f, 0, 0, -0.55f));
        // Bakes type 2 with the same 64, 64 arguments.
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    /**
     * Bare root again, so type 2 draws no head layer.
     */
    private static ModelPart build_2_head() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_();
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    // =================== Tipo 3 — Espinhos de Osso ===================
    private static ModelPart build_3_body() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Spine spikes sit at y 0.9 to 12.3 in steps of 1.9 and all pitch -0.5. Each is four boxes
        // centred on the pivot in x and y and extending along +z; sp00 spans ±1.474 with depth
        // 2.04.
        PartDefinition p_sp00 = root.m_171599_("sp00", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.474f, -1.474f, 0.0f, 2.947f, 2.947f, 2.04f),
                PartPose.m_171423_(0.0f, 0.9f, 2.0f, -0.5f, 0.0f, 0.0f));
        // Each segment is posed at its parent's depth (2.04 here) and adds 0.05 of pitch, so the
        // tip has pitched -0.5 + 3 × 0.05 = -0.35.
        PartDefinition p_sp01 = p_sp00.m_171599_("sp01", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.134f, -1.134f, 0.0f, 2.267f, 2.267f, 2.04f),
                PartPose.m_171423_(0.0f, 0.0f, 2.04f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp02 = p_sp01.m_171599_("sp02", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.85f, -0.85f, 0.0f, 1.7f, 1.7f, 1.814f),
                PartPose.m_171423_(0.0f, 0.0f, 2.04f, 0.05f, 0.0f, 0.0f));
        p_sp02.m_171599_("sp03", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.567f, -0.567f, 0.0f, 1.134f, 1.134f, 1.587f),
                PartPose.m_171423_(0.0f, 0.0f, 1.814f, 0.05f, 0.0f, 0.0f));
        // Base widths rise to the middle and fall back, giving 2.947, 3.573, 4.006, 4.16, 4.006,
        // 3.573, 2.947 for spikes 0 to 6. So sp10 has the same boxes as sp50, and sp20 the same as
        // sp40.
        PartDefinition p_sp10 = root.m_171599_("sp10", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.786f, -1.786f, 0.0f, 3.573f, 3.573f, 2.473f),
                PartPose.m_171423_(0.0f, 2.8f, 2.0f, -0.5f, 0.0f, 0.0f));
        PartDefinition p_sp11 = p_sp10.m_171599_("sp11", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.374f, -1.374f, 0.0f, 2.748f, 2.748f, 2.473f),
                PartPose.m_171423_(0.0f, 0.0f, 2.473f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp12 = p_sp11.m_171599_("sp12", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.031f, -1.031f, 0.0f, 2.061f, 2.061f, 2.199f),
                PartPose.m_171423_(0.0f, 0.0f, 2.473f, 0.05f, 0.0f, 0.0f));
        p_sp12.m_171599_("sp13", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.687f, -0.687f, 0.0f, 1.374f, 1.374f, 1.924f),
                PartPose.m_171423_(0.0f, 0.0f, 2.199f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp20 = root.m_171599_("sp20", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.003f, -2.003f, 0.0f, 4.006f, 4.006f, 2.773f),
                PartPose.m_171423_(0.0f, 4.7f, 2.0f, -0.5f, 0.0f, 0.0f));
        PartDefinition p_sp21 = p_sp20.m_171599_("sp21", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.541f, -1.541f, 0.0f, 3.081f, 3.081f, 2.773f),
                PartPose.m_171423_(0.0f, 0.0f, 2.773f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp22 = p_sp21.m_171599_("sp22", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.155f, -1.155f, 0.0f, 2.311f, 2.311f, 2.465f),
                PartPose.m_171423_(0.0f, 0.0f, 2.773f, 0.05f, 0.0f, 0.0f));
        p_sp22.m_171599_("sp23", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.77f, -0.77f, 0.0f, 1.541f, 1.541f, 2.157f),
                PartPose.m_171423_(0.0f, 0.0f, 2.465f, 0.05f, 0.0f, 0.0f));
        // Largest spike: widths step 4.16, 3.2, 2.4, 1.6 and depths 2.88, 2.88, 2.56, 2.24. Its
        // first box's half-width of 2.08 is the widest offset of any spine box.
        PartDefinition p_sp30 = root.m_171599_("sp30", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.08f, -2.08f, 0.0f, 4.16f, 4.16f, 2.88f),
                PartPose.m_171423_(0.0f, 6.6f, 2.0f, -0.5f, 0.0f, 0.0f));
        PartDefinition p_sp31 = p_sp30.m_171599_("sp31", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.6f, -1.6f, 0.0f, 3.2f, 3.2f, 2.88f),
                PartPose.m_171423_(0.0f, 0.0f, 2.88f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp32 = p_sp31.m_171599_("sp32", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.2f, -1.2f, 0.0f, 2.4f, 2.4f, 2.56f),
                PartPose.m_171423_(0.0f, 0.0f, 2.88f, 0.05f, 0.0f, 0.0f));
        p_sp32.m_171599_("sp33", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.8f, -0.8f, 0.0f, 1.6f, 1.6f, 2.24f),
                PartPose.m_171423_(0.0f, 0.0f, 2.56f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp40 = root.m_171599_("sp40", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.003f, -2.003f, 0.0f, 4.006f, 4.006f, 2.773f),
                PartPose.m_171423_(0.0f, 8.5f, 2.0f, -0.5f, 0.0f, 0.0f));
        PartDefinition p_sp41 = p_sp40.m_171599_("sp41", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.541f, -1.541f, 0.0f, 3.081f, 3.081f, 2.773f),
                PartPose.m_171423_(0.0f, 0.0f, 2.773f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp42 = p_sp41.m_171599_("sp42", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.155f, -1.155f, 0.0f, 2.311f, 2.311f, 2.465f),
                PartPose.m_171423_(0.0f, 0.0f, 2.773f, 0.05f, 0.0f, 0.0f));
        p_sp42.m_171599_("sp43", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.77f, -0.77f, 0.0f, 1.541f, 1.541f, 2.157f),
                PartPose.m_171423_(0.0f, 0.0f, 2.465f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp50 = root.m_171599_("sp50", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.786f, -1.786f, 0.0f, 3.573f, 3.573f, 2.473f),
                PartPose.m_171423_(0.0f, 10.4f, 2.0f, -0.5f, 0.0f, 0.0f));
        PartDefinition p_sp51 = p_sp50.m_171599_("sp51", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.374f, -1.374f, 0.0f, 2.748f, 2.748f, 2.473f),
                PartPose.m_171423_(0.0f, 0.0f, 2.473f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp52 = p_sp51.m_171599_("sp52", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.031f, -1.031f, 0.0f, 2.061f, 2.061f, 2.199f),
                PartPose.m_171423_(0.0f, 0.0f, 2.473f, 0.05f, 0.0f, 0.0f));
        p_sp52.m_171599_("sp53", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.687f, -0.687f, 0.0f, 1.374f, 1.374f, 1.924f),
                PartPose.m_171423_(0.0f, 0.0f, 2.199f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp60 = root.m_171599_("sp60", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.474f, -1.474f, 0.0f, 2.947f, 2.947f, 2.04f),
                PartPose.m_171423_(0.0f, 12.3f, 2.0f, -0.5f, 0.0f, 0.0f));
        PartDefinition p_sp61 = p_sp60.m_171599_("sp61", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.134f, -1.134f, 0.0f, 2.267f, 2.267f, 2.04f),
                PartPose.m_171423_(0.0f, 0.0f, 2.04f, 0.05f, 0.0f, 0.0f));
        PartDefinition p_sp62 = p_sp61.m_171599_("sp62", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.85f, -0.85f, 0.0f, 1.7f, 1.7f, 1.814f),
                PartPose.m_171423_(0.0f, 0.0f, 2.04f, 0.05f, 0.0f, 0.0f));
        p_sp62.m_171599_("sp63", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.567f, -0.567f, 0.0f, 1.134f, 1.134f, 1.587f),
                PartPose.m_171423_(0.0f, 0.0f, 1.814f, 0.05f, 0.0f, 0.0f));
        // Right ribs at y 1.2, 4.2 and 7.2, steps of 3.0, identical apart from height. Each has
        // three segments 3.0, 3.0 and 2.4 long, bending -0.55 and then -0.5 on the last rotation.
        PartDefinition p_rbr00 = root.m_171599_("rbr00", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.8f, -0.8f, 3.0f, 1.6f, 1.6f),
                PartPose.m_171423_(2.0f, 1.2f, 2.0f, 0, -0.3f, 0.12f));
        PartDefinition p_rbr01 = p_rbr00.m_171599_("rbr01", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.65f, -0.65f, 3.0f, 1.3f, 1.3f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_rbr01.m_171599_("rbr02", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.5f, -0.5f, 2.4f, 1.0f, 1.0f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0, 0, -0.5f));
        PartDefinition p_rbr10 = root.m_171599_("rbr10", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.8f, -0.8f, 3.0f, 1.6f, 1.6f),
                PartPose.m_171423_(2.0f, 4.2f, 2.0f, 0, -0.3f, 0.12f));
        PartDefinition p_rbr11 = p_rbr10.m_171599_("rbr11", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.65f, -0.65f, 3.0f, 1.3f, 1.3f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_rbr11.m_171599_("rbr12", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.5f, -0.5f, 2.4f, 1.0f, 1.0f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0, 0, -0.5f));
        PartDefinition p_rbr20 = root.m_171599_("rbr20", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.8f, -0.8f, 3.0f, 1.6f, 1.6f),
                PartPose.m_171423_(2.0f, 7.2f, 2.0f, 0, -0.3f, 0.12f));
        PartDefinition p_rbr21 = p_rbr20.m_171599_("rbr21", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.65f, -0.65f, 3.0f, 1.3f, 1.3f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0, 0, -0.55f));
        p_rbr21.m_171599_("rbr22", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.5f, -0.5f, 2.4f, 1.0f, 1.0f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0, 0, -0.5f));
        // Left ribs mirror the right ones: boxes start at minus their length and the bends become
        // +0.55 and +0.5.
        PartDefinition p_rbl00 = root.m_171599_("rbl00", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.0f, -0.8f, -0.8f, 3.0f, 1.6f, 1.6f),
                PartPose.m_171423_(-2.0f, 1.2f, 2.0f, 0, 0.3f, -0.12f));
        PartDefinition p_rbl01 = p_rbl00.m_171599_("rbl01", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.0f, -0.65f, -0.65f, 3.0f, 1.3f, 1.3f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_rbl01.m_171599_("rbl02", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.4f, -0.5f, -0.5f, 2.4f, 1.0f, 1.0f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0, 0, 0.5f));
        PartDefinition p_rbl10 = root.m_171599_("rbl10", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.0f, -0.8f, -0.8f, 3.0f, 1.6f, 1.6f),
                PartPose.m_171423_(-2.0f, 4.2f, 2.0f, 0, 0.3f, -0.12f));
        PartDefinition p_rbl11 = p_rbl10.m_171599_("rbl11", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.0f, -0.65f, -0.65f, 3.0f, 1.3f, 1.3f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_rbl11.m_171599_("rbl12", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.4f, -0.5f, -0.5f, 2.4f, 1.0f, 1.0f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0, 0, 0.5f));
        PartDefinition p_rbl20 = root.m_171599_("rbl20", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.0f, -0.8f, -0.8f, 3.0f, 1.6f, 1.6f),
                PartPose.m_171423_(-2.0f, 7.2f, 2.0f, 0, 0.3f, -0.12f));
        PartDefinition p_rbl21 = p_rbl20.m_171599_("rbl21", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-3.0f, -0.65f, -0.65f, 3.0f, 1.3f, 1.3f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0, 0, 0.55f));
        p_rbl21.m_171599_("rbl22", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.4f, -0.5f, -0.5f, 2.4f, 1.0f, 1.0f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0, 0, 0.5f));
        // Shoulder spurs, three per side, of one shape at three sizes: 2.925/2.145/1.625,
        // 2.25/1.65/1.25 and 1.8/1.32/1.0. In each, the second segment is about 0.733 and the
        // third about 0.556 of the first.
        PartDefinition p_ssr00 = root.m_171599_("ssr00", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -1.3f, -1.3f, 2.925f, 2.6f, 2.6f),
                PartPose.m_171423_(3.6f, 0.0f, 0.8f, 0, 0.15f, -1.35f));
        PartDefinition p_ssr01 = p_ssr00.m_171599_("ssr01", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.95f, -0.95f, 2.145f, 1.9f, 1.9f),
                PartPose.m_171423_(2.925f, 0.0f, 0.0f, 0, 0, 0.35f));
        p_ssr01.m_171599_("ssr02", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.6f, -0.6f, 1.625f, 1.2f, 1.2f),
                PartPose.m_171423_(2.145f, 0.0f, 0.0f, 0, 0, 0.4f));
        // Lower spurs sit lower and further out in z (y 1.2 at z 1.4, then y 2.6 at z 1.7). They
        // turn more on the second rotation (0.15, 0.55, 0.85) and less on the third (-1.35, -1.0,
        // -0.65).
        PartDefinition p_ssr10 = root.m_171599_("ssr10", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -1.3f, -1.3f, 2.25f, 2.6f, 2.6f),
                PartPose.m_171423_(3.8f, 1.2f, 1.4f, 0, 0.55f, -1.0f));
        PartDefinition p_ssr11 = p_ssr10.m_171599_("ssr11", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.95f, -0.95f, 1.65f, 1.9f, 1.9f),
                PartPose.m_171423_(2.25f, 0.0f, 0.0f, 0, 0, 0.35f));
        p_ssr11.m_171599_("ssr12", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.6f, -0.6f, 1.25f, 1.2f, 1.2f),
                PartPose.m_171423_(1.65f, 0.0f, 0.0f, 0, 0, 0.4f));
        PartDefinition p_ssr20 = root.m_171599_("ssr20", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -1.3f, -1.3f, 1.8f, 2.6f, 2.6f),
                PartPose.m_171423_(3.4f, 2.6f, 1.7f, 0, 0.85f, -0.65f));
        PartDefinition p_ssr21 = p_ssr20.m_171599_("ssr21", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.95f, -0.95f, 1.32f, 1.9f, 1.9f),
                PartPose.m_171423_(1.8f, 0.0f, 0.0f, 0, 0, 0.35f));
        p_ssr21.m_171599_("ssr22", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.6f, -0.6f, 1.0f, 1.2f, 1.2f),
                PartPose.m_171423_(1.32f, 0.0f, 0.0f, 0, 0, 0.4f));
        // Left spurs flip x, the last two rotations, and each box's start, exactly as the other
        // mirrored chains do.
        PartDefinition p_ssl00 = root.m_171599_("ssl00", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.925f, -1.3f, -1.3f, 2.925f, 2.6f, 2.6f),
                PartPose.m_171423_(-3.6f, 0.0f, 0.8f, 0, -0.15f, 1.35f));
        PartDefinition p_ssl01 = p_ssl00.m_171599_("ssl01", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.145f, -0.95f, -0.95f, 2.145f, 1.9f, 1.9f),
                PartPose.m_171423_(-2.925f, 0.0f, 0.0f, 0, 0, -0.35f));
        p_ssl01.m_171599_("ssl02", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.625f, -0.6f, -0.6f, 1.625f, 1.2f, 1.2f),
                PartPose.m_171423_(-2.145f, 0.0f, 0.0f, 0, 0, -0.4f));
        PartDefinition p_ssl10 = root.m_171599_("ssl10", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.25f, -1.3f, -1.3f, 2.25f, 2.6f, 2.6f),
                PartPose.m_171423_(-3.8f, 1.2f, 1.4f, 0, -0.55f, 1.0f));
        PartDefinition p_ssl11 = p_ssl10.m_171599_("ssl11", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.65f, -0.95f, -0.95f, 1.65f, 1.9f, 1.9f),
                PartPose.m_171423_(-2.25f, 0.0f, 0.0f, 0, 0, -0.35f));
        p_ssl11.m_171599_("ssl12", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.25f, -0.6f, -0.6f, 1.25f, 1.2f, 1.2f),
                PartPose.m_171423_(-1.65f, 0.0f, 0.0f, 0, 0, -0.4f));
        PartDefinition p_ssl20 = root.m_171599_("ssl20", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.8f, -1.3f, -1.3f, 1.8f, 2.6f, 2.6f),
                PartPose.m_171423_(-3.4f, 2.6f, 1.7f, 0, -0.85f, 0.65f));
        PartDefinition p_ssl21 = p_ssl20.m_171599_("ssl21", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.32f, -0.95f, -0.95f, 1.32f, 1.9f, 1.9f),
                PartPose.m_171423_(-1.8f, 0.0f, 0.0f, 0, 0, -0.35f));
        p_ssl21.m_171599_("ssl22", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-1.0f, -0.6f, -0.6f, 1.0f, 1.2f, 1.2f),
                PartPose.m_171423_(-1.32f, 0.0f, 0.0f, 0, 0, -0.4f));
        // Side blade: a 5.0 segment from (2.2, 2.0, 2.6) and a 4.0 tip posed at 5.0, bending -0.3.
        PartDefinition p_blr0 = root.m_171599_("blr0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.9f, -0.9f, 5.0f, 1.8f, 1.8f),
                PartPose.m_171423_(2.2f, 2.0f, 2.6f, 0, 0.35f, 0.25f));
        p_blr0.m_171599_("blr1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.6f, -0.6f, 4.0f, 1.2f, 1.2f),
                PartPose.m_171423_(5.0f, 0.0f, 0.0f, 0, 0, -0.3f));
        PartDefinition p_bll0 = root.m_171599_("bll0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-5.0f, -0.9f, -0.9f, 5.0f, 1.8f, 1.8f),
                PartPose.m_171423_(-2.2f, 2.0f, 2.6f, 0, -0.35f, -0.25f));
        p_bll0.m_171599_("bll1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-4.0f, -0.6f, -0.6f, 4.0f, 1.2f, 1.2f),
                PartPose.m_171423_(-5.0f, 0.0f, 0.0f, 0, 0, 0.3f));
        // Bakes type 3 with the same 64, 64 arguments.
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    /**
     * Bare root, so type 3 also draws no head layer.
     */
    private static ModelPart build_3_head() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_();
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    // =================== Tipo 4 — Demônio (cauda + chifres) ===================
    private static ModelPart build_4_body() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Tail root at y 11.0, pitched 0.55. Each segment is 4.0 deep along +z, and the next is
        // posed at z 4.0, its end.
        PartDefinition p_t1 = root.m_171599_("t1", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.5f, -1.5f, 0.0f, 3.0f, 3.0f, 4.0f),
                PartPose.m_171423_(0.0f, 11.0f, 2.0f, 0.55f, 0.0f, 0.0f));
        // Segments narrow by 0.3 each, from 3.0 down to 1.2. The small extra box on t2, t4 and t6
        // starts at minus (half-width + 1.5), for example -(1.35 + 1.5) = -2.85, so its 1.5 height
        // ends exactly on the segment's top face.
        PartDefinition p_t2 = p_t1.m_171599_("t2", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.35f, -1.35f, 0.0f, 2.7f, 2.7f, 4.0f)
                .m_171514_(0, 21).m_171481_(-0.5f, -2.85f, 0.4f, 1.0f, 1.5f, 1.6f),
                PartPose.m_171423_(0.0f, 0.0f, 4.0f, 0.16f, 0.0f, 0.0f));
        // t2 to t4 each add 0.16 of pitch and t5 to t7 each take 0.14 away. Relative to the body,
        // t7 ends at 0.55 + 0.48 - 0.42 = 0.61.
        PartDefinition p_t3 = p_t2.m_171599_("t3", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.2f, -1.2f, 0.0f, 2.4f, 2.4f, 4.0f),
                PartPose.m_171423_(0.0f, 0.0f, 4.0f, 0.16f, 0.0f, 0.0f));
        PartDefinition p_t4 = p_t3.m_171599_("t4", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.05f, -1.05f, 0.0f, 2.1f, 2.1f, 4.0f)
                .m_171514_(0, 21).m_171481_(-0.5f, -2.55f, 0.4f, 1.0f, 1.5f, 1.6f),
                PartPose.m_171423_(0.0f, 0.0f, 4.0f, 0.16f, 0.0f, 0.0f));
        PartDefinition p_t5 = p_t4.m_171599_("t5", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-0.9f, -0.9f, 0.0f, 1.8f, 1.8f, 4.0f),
                PartPose.m_171423_(0.0f, 0.0f, 4.0f, -0.14f, 0.0f, 0.0f));
        PartDefinition p_t6 = p_t5.m_171599_("t6", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-0.75f, -0.75f, 0.0f, 1.5f, 1.5f, 4.0f)
                .m_171514_(0, 21).m_171481_(-0.5f, -2.25f, 0.4f, 1.0f, 1.5f, 1.6f),
                PartPose.m_171423_(0.0f, 0.0f, 4.0f, -0.14f, 0.0f, 0.0f));
        // Tail tip: flat plates of 3.2 by 0.6 and 0.6 by 3.2 cross at the centre. Starting at z
        // 3.8 and running 2.6, they reach z 6.4, which is 2.4 past the segment's 4.0 end.
        p_t6.m_171599_("t7", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-0.6f, -0.6f, 0.0f, 1.2f, 1.2f, 4.0f)
                .m_171514_(0, 21).m_171481_(-1.6f, -0.3f, 3.8f, 3.2f, 0.6f, 2.6f)
                .m_171514_(0, 21).m_171481_(-0.3f, -1.6f, 3.8f, 0.6f, 3.2f, 2.6f),
                PartPose.m_171423_(0.0f, 0.0f, 4.0f, -0.14f, 0.0f, 0.0f));
        // Back fins at y 2.0 to 9.6 in steps of 1.9, all pitched -0.35. Their lengths of 2.4, 2.8,
        // 3.2, 2.8, 2.4 peak at df2, and the last one sits 1.4 above the tail root at 11.0.
        root.m_171599_("df0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.5f, -0.6f, 0.0f, 1.0f, 1.2f, 2.4f),
                PartPose.m_171423_(0.0f, 2.0f, 2.0f, -0.35f, 0.0f, 0.0f));
        root.m_171599_("df1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.5f, -0.6f, 0.0f, 1.0f, 1.2f, 2.8f),
                PartPose.m_171423_(0.0f, 3.9f, 2.0f, -0.35f, 0.0f, 0.0f));
        root.m_171599_("df2", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.5f, -0.6f, 0.0f, 1.0f, 1.2f, 3.2f),
                PartPose.m_171423_(0.0f, 5.8f, 2.0f, -0.35f, 0.0f, 0.0f));
        root.m_171599_("df3", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.5f, -0.6f, 0.0f, 1.0f, 1.2f, 2.8f),
                PartPose.m_171423_(0.0f, 7.7f, 2.0f, -0.35f, 0.0f, 0.0f));
        root.m_171599_("df4", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.5f, -0.6f, 0.0f, 1.0f, 1.2f, 2.4f),
                PartPose.m_171423_(0.0f, 9.6f, 2.0f, -0.35f, 0.0f, 0.0f));
        // Bakes type 4's body with the same 64, 64 arguments.
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    /**
     * The only head mesh with children: two four-segment horns and two two-segment side spikes.
     * These children are what let render's head pass run for type 4.
     */
    private static ModelPart build_4_head() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Horns grow toward -y: each box spans minus its height to 0, and the next segment is
        // posed at that minus height (-3.2, -3.2, -3.0). Segments therefore stack end to end,
        // starting from (±2.7, -7.6, -0.6).
        PartDefinition p_hr0 = root.m_171599_("hr0", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.5f, -3.2f, -1.5f, 3.0f, 3.2f, 3.0f),
                PartPose.m_171423_(2.7f, -7.6f, -0.6f, 0.1f, 0.0f, 0.5f));
        // Each joint's rotation stacks on its parent's. The first rotation per joint goes 0.1,
        // -0.3, -0.5, -0.6, and the third goes 0.5, 0.25, 0.25, 0.15 on the right horn.
        PartDefinition p_hr1 = p_hr0.m_171599_("hr1", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.2f, -3.2f, -1.2f, 2.4f, 3.2f, 2.4f),
                PartPose.m_171423_(0.0f, -3.2f, 0.0f, -0.3f, 0.0f, 0.25f));
        PartDefinition p_hr2 = p_hr1.m_171599_("hr2", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-0.9f, -3.0f, -0.9f, 1.8f, 3.0f, 1.8f),
                PartPose.m_171423_(0.0f, -3.2f, 0.0f, -0.5f, 0.0f, 0.25f));
        p_hr2.m_171599_("hr3", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.6f, -2.6f, -0.6f, 1.2f, 2.6f, 1.2f),
                PartPose.m_171423_(0.0f, -3.0f, 0.0f, -0.6f, 0.0f, 0.15f));
        // The left horn flips only its x offset and third rotations. Its boxes are centred in x,
        // so no box start changes, and the first rotations stay the same as on the right.
        PartDefinition p_hl0 = root.m_171599_("hl0", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.5f, -3.2f, -1.5f, 3.0f, 3.2f, 3.0f),
                PartPose.m_171423_(-2.7f, -7.6f, -0.6f, 0.1f, 0.0f, -0.5f));
        PartDefinition p_hl1 = p_hl0.m_171599_("hl1", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-1.2f, -3.2f, -1.2f, 2.4f, 3.2f, 2.4f),
                PartPose.m_171423_(0.0f, -3.2f, 0.0f, -0.3f, 0.0f, -0.25f));
        PartDefinition p_hl2 = p_hl1.m_171599_("hl2", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-0.9f, -3.0f, -0.9f, 1.8f, 3.0f, 1.8f),
                PartPose.m_171423_(0.0f, -3.2f, 0.0f, -0.5f, 0.0f, -0.25f));
        p_hl2.m_171599_("hl3", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-0.6f, -2.6f, -0.6f, 1.2f, 2.6f, 1.2f),
                PartPose.m_171423_(0.0f, -3.0f, 0.0f, -0.6f, 0.0f, -0.15f));
        // Side spikes at (±4.0, -4.0, 0.2): 3.2 long, then 2.4 long, with the second posed at 3.2
        // and bent -0.25 against the first one's 0.35.
        PartDefinition p_er0 = root.m_171599_("er0", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(0.0f, -0.7f, -0.7f, 3.2f, 1.4f, 1.4f),
                PartPose.m_171423_(4.0f, -4.0f, 0.2f, 0.0f, 0.0f, 0.35f));
        p_er0.m_171599_("er1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(0.0f, -0.45f, -0.45f, 2.4f, 0.9f, 0.9f),
                PartPose.m_171423_(3.2f, 0.0f, 0.0f, 0, 0, -0.25f));
        // Mirrored spike: boxes start at -3.2 and -2.4, and both rotations change sign.
        PartDefinition p_el0 = root.m_171599_("el0", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171481_(-3.2f, -0.7f, -0.7f, 3.2f, 1.4f, 1.4f),
                PartPose.m_171423_(-4.0f, -4.0f, 0.2f, 0.0f, 0.0f, -0.35f));
        p_el0.m_171599_("el1", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171481_(-2.4f, -0.45f, -0.45f, 2.4f, 0.9f, 0.9f),
                PartPose.m_171423_(-3.2f, 0.0f, 0.0f, 0, 0, 0.25f));
        // Bakes the head mesh with the same 64, 64 arguments as the others.
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }
}
