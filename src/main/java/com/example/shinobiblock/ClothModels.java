/*
 * Builds the client-side mesh layers for ten wearable cloth pieces plus one empty layer, and maps
 * each layer location to its builder. define compares the given location by identity against the
 * eleven constants listed in ALL and calls the matching private builder, which returns a new
 * definition on every call; any other location gives null. Every wearable builder starts from the
 * humanoid mesh with its base cubes grown by a per-piece deformation. It then hangs extra cubes as
 * children of the head, body, arm or leg parts, so they take that part's pose, and finally fixes
 * the texture size: 128×128 for most pieces and 128×192 for the hat.
 */
package com.example.shinobiblock;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Mesh layers for every cloth piece, composed from UV-mapped cubes.
 * Each wearable definition starts from the humanoid mesh and attaches its
 * extra cubes to the vanilla parts (head, body, right_arm, left_arm,
 * right_leg, left_leg) so the gear follows the wearer's limbs.
 * The empty layer declares the vanilla parts without any cubes.
 */
public final class ClothModels {
    /**
     * Private and empty, so the class is not instantiated from outside; every member is static.
     */
    private ClothModels() {}

    /**
     * Each location pairs the shinobiblock namespace with a cloth_ path and the layer name main;
     * all eleven share the namespace and layer name, so only the path tells them apart.
     */
    public static final ModelLayerLocation BAND = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_band"), "main");
    public static final ModelLayerLocation CLOTH_MASK = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_cloth_mask"), "main");
    public static final ModelLayerLocation ANBU_MASK = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_anbu_mask"), "main");
    public static final ModelLayerLocation HOKAGE_HAT = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_hokage_hat"), "main");
    public static final ModelLayerLocation FLAK = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_flak"), "main");
    public static final ModelLayerLocation GARB_CHEST = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_garb_chest"), "main");
    public static final ModelLayerLocation GARB_LEGS = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_garb_legs"), "main");
    public static final ModelLayerLocation GARB_BOOTS = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_garb_boots"), "main");
    public static final ModelLayerLocation AKATSUKI = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_akatsuki"), "main");
    public static final ModelLayerLocation HAORI = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_haori"), "main");
    public static final ModelLayerLocation EMPTY = new ModelLayerLocation(new ResourceLocation("shinobiblock",
            "cloth_empty"), "main");

    /**
     * Holds each of the eleven constants once, EMPTY first; every entry has a branch in define, so
     * passing any element to define yields a non-null definition.
     */
    public static final ModelLayerLocation[] ALL = {
            EMPTY, BAND, CLOTH_MASK, ANBU_MASK, HOKAGE_HAT, FLAK,
            GARB_CHEST, GARB_LEGS, GARB_BOOTS, AKATSUKI, HAORI
    };

    /**
     * Builds a 64×64 layer whose root carries the seven humanoid part names, hat included, each
     * with an empty cube list and the same pose, so lookups of those names succeed while nothing
     * is drawn.
     */
    private static LayerDefinition empty() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        for (String n : new String[]{"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            root.m_171599_(n, CubeListBuilder.m_171558_(), PartPose.f_171404_);
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Chooses the builder by reference equality (==), so only the static constants themselves
     * match; a separate ModelLayerLocation with equal contents, or null, passes every check and
     * gets null. The constants are distinct objects, so the order of the checks does not change
     * the result.
     */
    public static LayerDefinition define(ModelLayerLocation loc) {
        if (loc == EMPTY) return empty();
        if (loc == BAND) return band();
        if (loc == CLOTH_MASK) return cloth_mask();
        if (loc == ANBU_MASK) return anbu_mask();
        if (loc == HOKAGE_HAT) return hokage_hat();
        if (loc == FLAK) return flak();
        if (loc == GARB_CHEST) return garb_chest();
        if (loc == GARB_LEGS) return garb_legs();
        if (loc == GARB_BOOTS) return garb_boots();
        if (loc == AKATSUKI) return akatsuki();
        if (loc == HAORI) return haori();
        return null;
    }

    private static LayerDefinition band() {
        // The base humanoid cubes grow by 0.7 on each side, so the head spans x −4.7 to 4.7, and
        // the back strip of x_plate (x −4.7, width 9.4) matches that width exactly; the second
        // argument 0 leaves the parts at their usual heights.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.7f), 0f);
        PartDefinition root = mesh.m_171576_();
        // headband plate
        PartDefinition plate = root.m_171597_("head").m_171599_("x_plate", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-2.6f, -7.4f, -6.0f, 5.2f, 2.6f, 0.8f)
                .m_171514_(26, 32).m_171481_(-2.5f, -7.0f, -6.2f, 0.6f, 0.6f, 0.3f)
                .m_171514_(26, 32).m_171481_(1.9f, -7.0f, -6.2f, 0.6f, 0.6f, 0.3f)
                .m_171514_(30, 32).m_171481_(-4.7f, -7.4f, -5.3f, 9.4f, 2.6f, 0.4f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // Left wing: its pivot sits at the center plate's edge x 2.6, halfway up the plate (y
        // −6.1, between −7.4 and −4.8) and mid-thickness (z −5.6, between −6.0 and −5.2). Its box
        // starts at x 0, so it hinges on that edge, and yRot −0.5 rad (about 29°) turns it about
        // the vertical axis.
        plate.m_171599_("x_plateL", CubeListBuilder.m_171558_()
                .m_171514_(14, 32).m_171481_(0f, -1.3f, -0.4f, 1.8f, 2.6f, 0.8f),
                PartPose.m_171423_(2.6f, -6.1f, -5.6f, 0f, -0.5f, 0f));
        // Mirror of the left wing: the box runs from x −1.8 to 0, so the pivot at x −2.6 is its
        // inner edge, and the turn is +0.5 rad.
        plate.m_171599_("x_plateR", CubeListBuilder.m_171558_()
                .m_171514_(20, 32).m_171481_(-1.8f, -1.3f, -0.4f, 1.8f, 2.6f, 0.8f),
                PartPose.m_171423_(-2.6f, -6.1f, -5.6f, 0f, 0.5f, 0f));
        // The knot sits behind the head at z 4.8 to 6.1, at about the height of the plate band (y
        // −7.2 to −5.0), directly on the head with no turn.
        root.m_171597_("head").m_171599_("x_knot", CubeListBuilder.m_171558_()
                .m_171514_(52, 32).m_171481_(-1.6f, -7.2f, 4.8f, 3.2f, 2.2f, 1.3f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // hanging tails (left shorter)
        PartDefinition tailL = root.m_171597_("head").m_171599_("x_tailL", CubeListBuilder.m_171558_()
                .m_171514_(74, 32).m_171481_(-0.7f, 0f, 0f, 1.4f, 2.6f, 0.7f),
                PartPose.m_171423_(-0.9f, -6.0f, 5.6f, 0.35f, 0f, 0.28f));
        // Each segment hangs from the bottom of its parent: the pivot y 2.6 equals the parent's
        // length, and the box runs down from y 0. Its x range −0.574..0.574 keeps it centered, and
        // its width 1.148 is 0.82 of the parent's 1.4; the next segment repeats the factor, 1.148
        // × 0.82 ≈ 0.941.
        PartDefinition tailLSeg = tailL.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(68, 32).m_171481_(-0.574f, 0f, 0f, 1.148f, 2.4f, 0.7f), PartPose.m_171423_(0, 2.6f, 0, 0.22f, 0, 0));
        // Bends add up down the chain, so the left tail's last segment is turned 0.35 + 0.22 +
        // 0.22 = 0.79 rad about x, and its three lengths total 2.6 + 2.4 + 2.0 = 7.0.
        tailLSeg.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(64, 32).m_171481_(-0.471f, 0f, 0f, 0.941f, 2.0f, 0.7f), PartPose.m_171423_(0, 2.4f, 0, 0.22f, 0, 0));
        // The right tail starts longer (2.8) with a smaller tilt (0.25 rad), and its zRot has the
        // opposite sign to the left tail's, so the two lean sideways in opposite directions; its
        // lengths total 2.8 + 2.6 + 2.2 = 7.6, against 7.0 on the left.
        PartDefinition tailR = root.m_171597_("head").m_171599_("x_tailR", CubeListBuilder.m_171558_()
                .m_171514_(90, 32).m_171481_(-0.7f, 0f, 0f, 1.4f, 2.8f, 0.7f),
                PartPose.m_171423_(0.9f, -6.0f, 5.6f, 0.25f, 0f, -0.22f));
        // Same chaining as the left tail: the pivot y 2.8 equals the parent's length, and the
        // widths run 1.4, 1.148, 0.941.
        PartDefinition tailRSeg = tailR.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(84, 32).m_171481_(-0.574f, 0f, 0f, 1.148f, 2.6f, 0.7f), PartPose.m_171423_(0, 2.8f, 0, 0.22f, 0, 0));
        tailRSeg.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(80, 32).m_171481_(-0.471f, 0f, 0f, 0.941f, 2.2f, 0.7f), PartPose.m_171423_(0, 2.6f, 0, 0.22f, 0, 0));
        // short extra tail
        PartDefinition tailL2 = root.m_171597_("head").m_171599_("x_tailL2", CubeListBuilder.m_171558_()
                .m_171514_(100, 32).m_171481_(-0.55f, 0f, 0f, 1.1f, 2.0f, 0.7f),
                PartPose.m_171423_(-0.4f, -6.3f, 5.7f, 0.7f, 0f, 0.55f));
        // The extra tail has just one child: 0.902 is 1.1 × 0.82, the same taper as the other
        // tails, and the pivot y 2.0 equals the parent's length. Every child here is named n,
        // which works because each one sits under a different parent.
        tailL2.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(96, 32).m_171481_(-0.451f, 0f, 0f, 0.902f, 1.8f, 0.7f), PartPose.m_171423_(0, 2.0f, 0, 0.22f, 0, 0));
        // Every cube in the band takes its UV origin on row v 32; the two studs share origin (26,
        // 32), so they show the same texels.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition cloth_mask() {
        // Deformation 1.0 grows the head to x −5..5 and z −5..5. The side flaps begin at ±4.9, 0.1
        // inside that surface, so they overlap it rather than leave a gap, and the slab at z
        // −5.5..−4.5 straddles the front face at −5.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(1.0f), 0f);
        PartDefinition root = mesh.m_171576_();
        // mask slab over the lower face
        root.m_171597_("head").m_171599_("x_slab", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-4.5f, -3.6f, -5.5f, 9.0f, 4.2f, 1.0f)
                .m_171514_(20, 32).m_171481_(-3.5f, -4.8f, -5.9f, 7.0f, 2.2f, 0.9f)
                .m_171514_(36, 32).m_171481_(-1.1f, -5.8f, -6.3f, 2.2f, 2.6f, 0.9f)
                .m_171514_(44, 32).m_171481_(-4.6f, 0.5f, -5.6f, 9.2f, 0.9f, 1.2f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // side flaps
        root.m_171597_("head").m_171599_("x_sideL", CubeListBuilder.m_171558_()
                .m_171514_(68, 32).m_171481_(4.9f, -3.6f, -5.0f, 1.0f, 4.4f, 6.0f)
                .m_171514_(82, 32).m_171481_(4.9f, 0.6f, -5.0f, 1.0f, 0.8f, 6.0f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The right flap mirrors the left in x (−5.9..−4.9 against 4.9..5.9) with the same heights
        // and depths, but its own UV origins.
        root.m_171597_("head").m_171599_("x_sideR", CubeListBuilder.m_171558_()
                .m_171514_(96, 32).m_171481_(-5.9f, -3.6f, -5.0f, 1.0f, 4.4f, 6.0f)
                .m_171514_(110, 32).m_171481_(-5.9f, 0.6f, -5.0f, 1.0f, 0.8f, 6.0f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // tie ends hanging at the back
        PartDefinition tieL = root.m_171597_("head").m_171599_("x_tieL", CubeListBuilder.m_171558_()
                .m_171514_(0, 43).m_171481_(-0.55f, 0f, 0f, 1.1f, 2.6f, 0.7f),
                PartPose.m_171423_(2.9f, -2.6f, 5.2f, 0.3f, 0f, -0.25f));
        // The tie segment hangs from its parent's bottom (pivot y 2.6 = parent length), narrows to
        // 0.902 = 1.1 × 0.82, and bends a further 0.22 rad.
        tieL.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(124, 32).m_171481_(-0.451f, 0f, 0f, 0.902f, 2.4f, 0.7f), PartPose.m_171423_(0, 2.6f, 0, 0.22f, 0, 0));
        // Mirror of the left tie: x −2.9 with zRot +0.25, against 2.9 with −0.25.
        PartDefinition tieR = root.m_171597_("head").m_171599_("x_tieR", CubeListBuilder.m_171558_()
                .m_171514_(10, 43).m_171481_(-0.55f, 0f, 0f, 1.1f, 2.6f, 0.7f),
                PartPose.m_171423_(-2.9f, -2.6f, 5.2f, 0.3f, 0f, 0.25f));
        tieR.m_171599_("n", CubeListBuilder.m_171558_()
                .m_171514_(6, 43).m_171481_(-0.451f, 0f, 0f, 0.902f, 2.4f, 0.7f), PartPose.m_171423_(0, 2.6f, 0, 0.22f, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition anbu_mask() {
        // Deformation 1.0, as in the cloth mask. The face plate covers the head's ungrown box, x
        // −4..4 and y −8..0, and runs from z −5.9 to −5.0, so its back face lies on the grown
        // head's front face at z −5.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(1.0f), 0f);
        PartDefinition root = mesh.m_171576_();
        // full face plate
        PartDefinition plate = root.m_171597_("head").m_171599_("x_plate", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-4.0f, -8.0f, -5.9f, 8.0f, 8.0f, 0.9f)
                .m_171514_(18, 32).m_171481_(-1.0f, -3.0f, -6.5f, 2.0f, 1.6f, 0.7f)
                .m_171514_(24, 32).m_171481_(-2.0f, -0.3f, -5.6f, 4.0f, 0.8f, 0.8f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // Side wing: its pivot is at the plate's edge (x 4.0) and mid-height (y −4.0), and its box
        // y −4..4 covers the same y −8..0 as the plate. Its z −0.4..0.5 around the pivot's −5.5
        // gives −5.9..−5.0, the plate's own thickness; yRot −0.55 turns it about the vertical
        // axis, and the right wing uses +0.55.
        plate.m_171599_("wl", CubeListBuilder.m_171558_()
                .m_171514_(34, 32).m_171481_(0f, -4.0f, -0.4f, 1.8f, 8.0f, 0.9f),
                PartPose.m_171423_(4.0f, -4.0f, -5.5f, 0f, -0.55f, 0f));
        // Box runs x −1.8..0, so the pivot at the plate's other edge, x −4.0, is the wing's inner
        // edge.
        plate.m_171599_("wr", CubeListBuilder.m_171558_()
                .m_171514_(40, 32).m_171481_(-1.8f, -4.0f, -0.4f, 1.8f, 8.0f, 0.9f),
                PartPose.m_171423_(-4.0f, -4.0f, -5.5f, 0f, 0.55f, 0f));
        // ears on the crown
        PartDefinition earL = root.m_171597_("head").m_171599_("x_earL", CubeListBuilder.m_171558_()
                .m_171514_(46, 32).m_171481_(-1.1f, -2.2f, -0.5f, 2.2f, 2.2f, 1.0f),
                PartPose.m_171423_(3.2f, -8.6f, -3.5f, 0f, 0f, -0.3f));
        // The tip stands on the ear: its pivot y −2.2 is the ear's full height above the ear
        // pivot, and its −0.25 roll adds to the ear's −0.3, so the tip leans 0.55 rad in all; the
        // second cube is a thinner inset only 0.3 deep.
        earL.m_171599_("t", CubeListBuilder.m_171558_()
                .m_171514_(54, 32).m_171481_(-0.7f, -1.6f, -0.4f, 1.4f, 1.6f, 0.8f)
                .m_171514_(60, 32).m_171481_(-0.35f, -1.4f, -0.5f, 0.7f, 1.3f, 0.3f),
                PartPose.m_171423_(0, -2.2f, 0, 0f, 0f, -0.25f));
        // The right ear reuses the left ear's cubes and UV origins unchanged; only the pivot x and
        // the roll signs are mirrored, so both ears show the same texels.
        PartDefinition earR = root.m_171597_("head").m_171599_("x_earR", CubeListBuilder.m_171558_()
                .m_171514_(46, 32).m_171481_(-1.1f, -2.2f, -0.5f, 2.2f, 2.2f, 1.0f),
                PartPose.m_171423_(-3.2f, -8.6f, -3.5f, 0f, 0f, 0.3f));
        earR.m_171599_("t", CubeListBuilder.m_171558_()
                .m_171514_(54, 32).m_171481_(-0.7f, -1.6f, -0.4f, 1.4f, 1.6f, 0.8f)
                .m_171514_(60, 32).m_171481_(-0.35f, -1.4f, -0.5f, 0.7f, 1.3f, 0.3f),
                PartPose.m_171423_(0, -2.2f, 0, 0f, 0f, 0.25f));
        // strap running around the head
        root.m_171597_("head").m_171599_("x_strap", CubeListBuilder.m_171558_()
                .m_171514_(64, 32).m_171481_(-5.0f, -7.6f, -5.1f, 10.0f, 0.9f, 0.6f)
                .m_171514_(86, 32).m_171481_(-5.0f, -7.6f, 4.5f, 10.0f, 0.9f, 0.6f)
                .m_171514_(108, 32).m_171481_(4.5f, -7.6f, -4.5f, 0.6f, 0.9f, 9.0f)
                .m_171514_(0, 42).m_171481_(-5.0f, -7.6f, -4.5f, 0.6f, 0.9f, 9.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition hokage_hat() {
        // Deformation 1.0 grows the base head, whose top is y −8 before growth; y decreases upward
        // in model space, so the ring stack climbs from y −7.2 toward the tip at −17.6.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(1.0f), 0f);
        PartDefinition root = mesh.m_171576_();
        // Cone built from stacked tapering rings, alternating axial cross bands
        // with a square turned 0.785 rad so each ring reads as an octagon.
        root.m_171597_("head").m_171599_("x_d1", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-8.0f, -7.2f, -4.8f, 16.0f, 1.0f, 9.6f)
                .m_171514_(52, 32).m_171481_(-4.8f, -7.2f, -8.0f, 9.6f, 1.0f, 16.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // Every e ring is a square turned 0.785 rad (about 45°) whose side is 0.78 of the long
        // side of the d ring below it: 16 × 0.78 = 12.48 here. It is inset 0.06 from both faces of
        // that d ring (−7.14..−6.26 inside −7.2..−6.2), so their flat faces never share a plane.
        root.m_171597_("head").m_171599_("x_e1", CubeListBuilder.m_171558_()
                .m_171514_(0, 49).m_171481_(-6.24f, -7.14f, -6.24f, 12.48f, 0.88f, 12.48f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        // Each d ring is two crossed boxes whose short side is 0.6 of the long (11.6 × 0.6 =
        // 6.96), and its bottom sits on the top of the ring below: d2 spans y −8.0 to −7.2, where
        // d1 ends.
        root.m_171597_("head").m_171599_("x_d2", CubeListBuilder.m_171558_()
                .m_171514_(52, 49).m_171481_(-5.8f, -8.0f, -3.48f, 11.6f, 0.8f, 6.96f)
                .m_171514_(90, 49).m_171481_(-3.48f, -8.0f, -5.8f, 6.96f, 0.8f, 11.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e2", CubeListBuilder.m_171558_()
                .m_171514_(0, 63).m_171481_(-4.524f, -7.94f, -4.524f, 9.048f, 0.68f, 9.048f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        // From d3 on, each d ring is 0.65 thick and the next starts 0.65 higher (−8.65 − 9 × 0.65
        // = −14.5 at d12), so the stack stays gap-free while the long side shrinks from 11.4 to
        // 7.0.
        root.m_171597_("head").m_171599_("x_d3", CubeListBuilder.m_171558_()
                .m_171514_(40, 63).m_171481_(-5.7f, -8.65f, -3.42f, 11.4f, 0.65f, 6.84f)
                .m_171514_(78, 63).m_171481_(-3.42f, -8.65f, -5.7f, 6.84f, 0.65f, 11.4f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e3", CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-4.446f, -8.59f, -4.446f, 8.892f, 0.53f, 8.892f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        // d4 repeats d3's 11.4 width one step higher, so the cone's side rises straight for this
        // step before narrowing from d5.
        root.m_171597_("head").m_171599_("x_d4", CubeListBuilder.m_171558_()
                .m_171514_(36, 76).m_171481_(-5.7f, -9.3f, -3.42f, 11.4f, 0.65f, 6.84f)
                .m_171514_(74, 76).m_171481_(-3.42f, -9.3f, -5.7f, 6.84f, 0.65f, 11.4f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e4", CubeListBuilder.m_171558_()
                .m_171514_(0, 89).m_171481_(-4.446f, -9.24f, -4.446f, 8.892f, 0.53f, 8.892f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d5", CubeListBuilder.m_171558_()
                .m_171514_(36, 89).m_171481_(-5.6f, -9.95f, -3.36f, 11.2f, 0.65f, 6.72f)
                .m_171514_(74, 89).m_171481_(-3.36f, -9.95f, -5.6f, 6.72f, 0.65f, 11.2f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e5", CubeListBuilder.m_171558_()
                .m_171514_(0, 102).m_171481_(-4.368f, -9.89f, -4.368f, 8.736f, 0.53f, 8.736f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d6", CubeListBuilder.m_171558_()
                .m_171514_(36, 102).m_171481_(-5.45f, -10.6f, -3.27f, 10.9f, 0.65f, 6.54f)
                .m_171514_(72, 102).m_171481_(-3.27f, -10.6f, -5.45f, 6.54f, 0.65f, 10.9f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e6", CubeListBuilder.m_171558_()
                .m_171514_(0, 114).m_171481_(-4.251f, -10.54f, -4.251f, 8.502f, 0.53f, 8.502f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d7", CubeListBuilder.m_171558_()
                .m_171514_(36, 114).m_171481_(-5.3f, -11.25f, -3.18f, 10.6f, 0.65f, 6.36f)
                .m_171514_(72, 114).m_171481_(-3.18f, -11.25f, -5.3f, 6.36f, 0.65f, 10.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e7", CubeListBuilder.m_171558_()
                .m_171514_(0, 126).m_171481_(-4.134f, -11.19f, -4.134f, 8.268f, 0.53f, 8.268f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d8", CubeListBuilder.m_171558_()
                .m_171514_(36, 126).m_171481_(-5.1f, -11.9f, -3.06f, 10.2f, 0.65f, 6.12f)
                .m_171514_(72, 126).m_171481_(-3.06f, -11.9f, -5.1f, 6.12f, 0.65f, 10.2f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e8", CubeListBuilder.m_171558_()
                .m_171514_(0, 138).m_171481_(-3.978f, -11.84f, -3.978f, 7.956f, 0.53f, 7.956f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d9", CubeListBuilder.m_171558_()
                .m_171514_(32, 138).m_171481_(-4.8f, -12.55f, -2.88f, 9.6f, 0.65f, 5.76f)
                .m_171514_(64, 138).m_171481_(-2.88f, -12.55f, -4.8f, 5.76f, 0.65f, 9.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e9", CubeListBuilder.m_171558_()
                .m_171514_(96, 138).m_171481_(-3.744f, -12.49f, -3.744f, 7.488f, 0.53f, 7.488f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d10", CubeListBuilder.m_171558_()
                .m_171514_(0, 149).m_171481_(-4.45f, -13.2f, -2.67f, 8.9f, 0.65f, 5.34f)
                .m_171514_(30, 149).m_171481_(-2.67f, -13.2f, -4.45f, 5.34f, 0.65f, 8.9f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e10", CubeListBuilder.m_171558_()
                .m_171514_(60, 149).m_171481_(-3.471f, -13.14f, -3.471f, 6.942f, 0.53f, 6.942f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d11", CubeListBuilder.m_171558_()
                .m_171514_(88, 149).m_171481_(-4.05f, -13.85f, -2.43f, 8.1f, 0.65f, 4.86f)
                .m_171514_(0, 159).m_171481_(-2.43f, -13.85f, -4.05f, 4.86f, 0.65f, 8.1f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e11", CubeListBuilder.m_171558_()
                .m_171514_(28, 159).m_171481_(-3.159f, -13.79f, -3.159f, 6.318f, 0.53f, 6.318f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        root.m_171597_("head").m_171599_("x_d12", CubeListBuilder.m_171558_()
                .m_171514_(56, 159).m_171481_(-3.5f, -14.5f, -2.1f, 7.0f, 0.65f, 4.2f)
                .m_171514_(80, 159).m_171481_(-2.1f, -14.5f, -3.5f, 4.2f, 0.65f, 7.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("head").m_171599_("x_e12", CubeListBuilder.m_171558_()
                .m_171514_(104, 159).m_171481_(-2.730f, -14.44f, -2.730f, 5.460f, 0.53f, 5.460f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        // d13 breaks the pattern: it is a single square of side 5.06 turned 0.785 rad, resting on
        // d12's top at −14.5.
        root.m_171597_("head").m_171599_("x_d13", CubeListBuilder.m_171558_()
                .m_171514_(0, 169).m_171481_(-2.530f, -15.15f, -2.530f, 5.060f, 0.65f, 5.060f),
                PartPose.m_171423_(0, 0, 0, 0, 0.785f, 0));
        // d14 is an unturned square of side 2.97 resting on d13 (−15.80 + 0.65 = −15.15), the last
        // ring below the tip.
        root.m_171597_("head").m_171599_("x_d14", CubeListBuilder.m_171558_()
                .m_171514_(24, 169).m_171481_(-1.485f, -15.80f, -1.485f, 2.970f, 0.65f, 2.970f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The tip's lower cube spans y −17.0 to −15.7 and reaches 0.1 into d14 (top at −15.8); the
        // small cap spans −17.6 to −16.9 and overlaps the lower cube by 0.1 as well.
        root.m_171597_("head").m_171599_("x_tip", CubeListBuilder.m_171558_()
                .m_171514_(36, 169).m_171481_(-0.9f, -17.0f, -0.9f, 1.8f, 1.3f, 1.8f)
                .m_171514_(44, 169).m_171481_(-0.5f, -17.6f, -0.5f, 1.0f, 0.7f, 1.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // front plate, tilted back
        root.m_171597_("head").m_171599_("x_plate", CubeListBuilder.m_171558_()
                .m_171514_(48, 169).m_171481_(-3.0f, -7.0f, -0.8f, 6.0f, 7.0f, 0.8f),
                PartPose.m_171423_(0, -8.0f, -6.9f, -0.5f, 0, 0));
        // cords with knots hanging at the sides
        root.m_171597_("head").m_171599_("x_cordL", CubeListBuilder.m_171558_()
                .m_171514_(94, 169).m_171481_(6.05f, -6.2f, -2.6f, 0.7f, 4.4f, 0.7f)
                .m_171514_(98, 169).m_171481_(5.6f, -1.9f, -3.0f, 1.6f, 1.2f, 1.6f)
                .m_171514_(106, 169).m_171481_(5.7f, -0.7f, -3.0f, 1.4f, 2.6f, 1.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // Mirror of the left cord: each x range is the left one's negated (6.05..6.75 becomes
        // −6.75..−6.05), with equal heights and depths. On both sides the cord ends at y −1.8
        // inside the knot (−1.9..−0.7), and the lower cube continues from −0.7 down to 1.9.
        root.m_171597_("head").m_171599_("x_cordR", CubeListBuilder.m_171558_()
                .m_171514_(114, 169).m_171481_(-6.75f, -6.2f, -2.6f, 0.7f, 4.4f, 0.7f)
                .m_171514_(118, 169).m_171481_(-7.2f, -1.9f, -3.0f, 1.6f, 1.2f, 1.6f)
                .m_171514_(0, 177).m_171481_(-7.1f, -0.7f, -3.0f, 1.4f, 2.6f, 1.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The height is 192 because the UV origins run past v 128, down to v 177 for the right
        // cord's last cube.
        return LayerDefinition.m_171565_(mesh, 128, 192);
    }

    private static LayerDefinition flak() {
        // Deformation 0.5 grows the base body to x −4.5..4.5 and z −2.5..2.5. The front flaps at z
        // −3.35..−2.45 reach 0.05 into that front face, and the center strip (z −3.5..−2.9) stands
        // just in front of them.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.5f), 0f);
        PartDefinition root = mesh.m_171576_();
        // All vest cubes sit in one child of body, so the whole vest follows the torso as a unit;
        // the collar rim starts at y −3.4, above the body's top at y 0.
        root.m_171597_("body").m_171599_("x_flak", CubeListBuilder.m_171558_()
                // upper rim around the collar
                .m_171514_(0, 32)  .m_171481_(-4.2f, -3.4f, -3.4f, 2.4f, 3.0f, 1.2f)
                .m_171514_(10, 32) .m_171481_(1.8f, -3.4f, -3.4f, 2.4f, 3.0f, 1.2f)
                .m_171514_(20, 32) .m_171481_(-4.4f, -3.4f, 2.4f, 8.8f, 3.2f, 1.2f)
                .m_171514_(42, 32) .m_171481_(-4.9f, -3.4f, -3.4f, 1.2f, 3.2f, 6.8f)
                .m_171514_(60, 32) .m_171481_(3.7f, -3.4f, -3.4f, 1.2f, 3.2f, 6.8f)
                // four front flaps and the center strip
                .m_171514_(78, 32) .m_171481_(-3.9f, 3.0f, -3.35f, 3.2f, 3.0f, 0.9f)
                .m_171514_(88, 32) .m_171481_(0.7f, 3.0f, -3.35f, 3.2f, 3.0f, 0.9f)
                .m_171514_(98, 32) .m_171481_(-3.9f, 6.4f, -3.35f, 3.2f, 3.0f, 0.9f)
                .m_171514_(108, 32).m_171481_(0.7f, 6.4f, -3.35f, 3.2f, 3.0f, 0.9f)
                .m_171514_(118, 32).m_171481_(-0.5f, -2.0f, -3.5f, 1.0f, 11.0f, 0.6f)
                .m_171514_(122, 32).m_171481_(-0.9f, -2.2f, -3.7f, 1.8f, 1.0f, 0.6f)
                // lower band with buckle
                .m_171514_(0, 44)  .m_171481_(-4.4f,  9.4f, -3.2f, 8.8f, 1.2f, 1.0f)
                .m_171514_(20, 44) .m_171481_(-4.4f,  9.4f,  2.2f, 8.8f, 1.2f, 1.0f)
                .m_171514_(40, 44) .m_171481_( 3.6f,  9.4f, -3.2f, 1.0f, 1.2f, 6.4f)
                .m_171514_(56, 44) .m_171481_(-4.6f,  9.4f, -3.2f, 1.0f, 1.2f, 6.4f)
                .m_171514_(72, 44) .m_171481_(-1.2f,  9.3f, -3.5f, 2.4f, 1.4f, 0.6f)
                // pieces on the back
                .m_171514_(80, 44) .m_171481_(-3.0f,  3.2f,  3.5f, 6.0f, 2.2f, 1.4f)
                .m_171514_(96, 44) .m_171481_(-0.6f,  3.0f,  3.3f, 1.2f, 2.6f, 1.8f)
                .m_171514_(104, 44).m_171481_(-3.4f,  3.0f,  3.3f, 0.9f, 2.6f, 1.9f)
                .m_171514_(110, 44).m_171481_( 2.5f,  3.0f,  3.3f, 0.9f, 2.6f, 1.9f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // shoulder pads
        root.m_171597_("right_arm").m_171599_("x_padR", CubeListBuilder.m_171558_()
                .m_171514_(0, 53).m_171481_(-4.2f, -3.0f, -2.5f, 4.4f, 1.2f, 5.0f)
                .m_171514_(20, 53).m_171481_(-4.5f, -2.0f, -2.8f, 5.0f, 1.0f, 5.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // Like the right pad, the left pad is two slabs that overlap between y −2.0 and −1.8, with
        // the lower one larger (5.0 × 5.6 under 4.4 × 5.0) so it overhangs.
        root.m_171597_("left_arm").m_171599_("x_padL", CubeListBuilder.m_171558_()
                .m_171514_(42, 53).m_171481_(-0.4f, -3.0f, -2.5f, 4.4f, 1.2f, 5.0f)
                .m_171514_(62, 53).m_171481_(-0.7f, -2.0f, -2.8f, 5.0f, 1.0f, 5.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition garb_chest() {
        // Deformation 0.3, thinner than the flak's 0.5. The extra cubes are placed by hand, so
        // changing this value moves the base surfaces but not them.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.3f), 0f);
        PartDefinition root = mesh.m_171576_();
        // One body child carries the chest panels, the side tabs, the back piece at y 8.2 and the
        // waist band at y 9.8..10.8, near the body's bottom at y 12.
        root.m_171597_("body").m_171599_("x_chest", CubeListBuilder.m_171558_()
                // front and back panels at the top of the chest
                .m_171514_(0, 32) .m_171481_(-3.4f, -1.8f, -3.1f, 6.8f, 2.4f, 1.1f)
                .m_171514_(18, 32).m_171481_(-3.4f, -1.8f, 2.0f, 6.8f, 2.4f, 1.1f)
                // side tabs
                .m_171514_(36, 32).m_171481_(-4.0f, -1.4f, -2.8f, 1.1f, 2.0f, 5.6f)
                .m_171514_(52, 32).m_171481_(2.9f, -1.4f, -2.8f, 1.1f, 2.0f, 5.6f)
                .m_171514_(68, 32).m_171481_(-3.0f, 8.2f, 2.2f, 6.0f, 2.8f, 1.2f)
                // small tab and waist band
                .m_171514_(84, 32).m_171481_(-0.5f, 8.2f, 3.2f, 1.0f, 1.4f, 0.5f)
                .m_171514_(88, 32).m_171481_(-4.4f, 9.8f, -3.0f, 8.8f, 1.0f, 6.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // forearm bracers
        root.m_171597_("right_arm").m_171599_("x_braceR", CubeListBuilder.m_171558_()
                .m_171514_(0, 40) .m_171481_(-3.0f, 6.2f, -2.4f, 4.2f, 3.4f, 4.8f)
                .m_171514_(20, 40).m_171481_(-3.1f, 6.0f, -2.5f, 4.4f, 0.8f, 5.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The bracers cover y 6.0 to 9.6 on the lower half of each arm; the thin ring on top is
        // 0.2 wider and deeper than the bracer (4.4 × 5.0 against 4.2 × 4.8), so it stands out
        // past it as a rim.
        root.m_171597_("left_arm").m_171599_("x_braceL", CubeListBuilder.m_171558_()
                .m_171514_(40, 40).m_171481_(-1.2f, 6.2f, -2.4f, 4.2f, 3.4f, 4.8f)
                .m_171514_(60, 40).m_171481_(-1.3f, 6.0f, -2.5f, 4.4f, 0.8f, 5.0f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // shoulder pads
        root.m_171597_("right_arm").m_171599_("x_padG", CubeListBuilder.m_171558_()
                .m_171514_(80, 40).m_171481_(-3.6f, -3.0f, -2.6f, 4.8f, 1.2f, 5.2f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // right_arm already holds x_braceR, so each child added to an arm gets its own name;
        // children under one parent are given distinct names throughout the class.
        root.m_171597_("left_arm").m_171599_("x_padG2", CubeListBuilder.m_171558_()
                .m_171514_(102, 40).m_171481_(-1.2f, -3.0f, -2.6f, 4.8f, 1.2f, 5.2f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition garb_legs() {
        // Deformation 0.15, the smallest in the class. The leg cubes span x −2..2 before growth,
        // so the right pouch at x −3.2..−1.9 sits on that leg's outer face, and the left piece at
        // 2.0..3.4 on the other leg's outer face.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.15f), 0f);
        PartDefinition root = mesh.m_171576_();
        // pouch at the outer thigh (right leg)
        root.m_171597_("right_leg").m_171599_("x_legR", CubeListBuilder.m_171558_()
                .m_171514_(0, 32) .m_171481_(-3.2f, 0.8f, -1.8f, 1.3f, 5.2f, 4.0f)
                .m_171514_(12, 32).m_171481_(-3.4f, 1.6f, -0.6f, 0.5f, 1.4f, 1.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // piece at the outer thigh (left leg)
        root.m_171597_("left_leg").m_171599_("x_legL", CubeListBuilder.m_171558_()
                .m_171514_(18, 32).m_171481_(2.0f, 0.8f, -2.0f, 1.4f, 4.4f, 4.0f)
                .m_171514_(30, 32).m_171481_(2.0f, 0.6f, -2.1f, 1.5f, 0.7f, 4.2f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition garb_boots() {
        // The leg cubes end at y 12, so the sole at y 11.2..12.0 lines the bottom. Negative z is
        // the front, where the toe cap (z −3.4..−1.6) sits, and the heel piece at z 2.0..2.8 is
        // behind.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.2f), 0f);
        PartDefinition root = mesh.m_171576_();
        root.m_171597_("right_leg").m_171599_("x_bootR", CubeListBuilder.m_171558_()
                .m_171514_(0, 49) .m_171481_(-2.4f, 11.2f, -3.0f, 4.8f, 0.8f, 5.6f)
                .m_171514_(22, 49).m_171481_(-2.3f, 10.2f, -2.3f, 4.6f, 0.9f, 4.6f)
                .m_171514_(42, 49).m_171481_(-2.1f, 10.5f, -3.4f, 4.2f, 0.8f, 1.8f)
                .m_171514_(56, 49).m_171481_(-2.1f, 10.8f, 2.0f, 4.2f, 1.2f, 0.8f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // Same four cubes as the right boot with identical coordinates, since each leg part has
        // its own local frame; only the UV origins differ.
        root.m_171597_("left_leg").m_171599_("x_bootL", CubeListBuilder.m_171558_()
                .m_171514_(68, 49).m_171481_(-2.4f, 11.2f, -3.0f, 4.8f, 0.8f, 5.6f)
                .m_171514_(90, 49).m_171481_(-2.3f, 10.2f, -2.3f, 4.6f, 0.9f, 4.6f)
                .m_171514_(110, 49).m_171481_(-2.1f, 10.5f, -3.4f, 4.2f, 0.8f, 1.8f)
                .m_171514_(0, 56).m_171481_(-2.1f, 10.8f, 2.0f, 4.2f, 1.2f, 0.8f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition akatsuki() {
        // Deformation 0.5, as for the flak. The body part spans y 0..12, so the skirt panels at y
        // 12.4..22 hang below it over the legs, yet they follow the torso rather than the legs
        // because they are children of body.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.5f), 0f);
        PartDefinition root = mesh.m_171576_();
        // The waist band at y 11.4..12.6 straddles the body's bottom edge, and the front hem
        // closes the front panels at y 21.4..22.3; the two front halves leave a 1.2 gap between x
        // −0.6 and 0.6.
        PartDefinition body = root.m_171597_("body").m_171599_("x_cloak", CubeListBuilder.m_171558_()
                // back of the raised collar
                .m_171514_(0, 32) .m_171481_(-4.8f, -3.8f, 2.3f, 9.6f, 4.2f, 1.2f)
                // lower skirt panels: back, two front halves, sides
                .m_171514_(24, 32).m_171481_(-4.8f, 12.4f, 2.4f, 9.6f, 9.6f, 1.2f)
                .m_171514_(48, 32).m_171481_(-4.8f, 12.4f, -3.4f, 4.2f, 9.6f, 1.2f)
                .m_171514_(62, 32).m_171481_(0.6f, 12.4f, -3.4f, 4.2f, 9.6f, 1.2f)
                .m_171514_(76, 32).m_171481_(4.2f, 12.4f, -3.0f, 1.2f, 9.6f, 6.0f)
                .m_171514_(92, 32).m_171481_(-5.4f, 12.4f, -3.0f, 1.2f, 9.6f, 6.0f)
                // front hem and waist band
                .m_171514_(0, 48) .m_171481_(-4.8f, 21.4f, -3.4f, 9.6f, 0.9f, 1.2f)
                .m_171514_(24, 48).m_171481_(-4.7f, 11.4f, -3.2f, 9.4f, 1.2f, 6.4f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // collar sides, tilted outward
        body.m_171599_("collL", CubeListBuilder.m_171558_()
                .m_171514_(58, 48).m_171481_(0f, -4.2f, -3.2f, 1.2f, 4.4f, 6.6f)
                .m_171514_(76, 48).m_171481_(-0.1f, -4.0f, -3.1f, 0.5f, 4.0f, 6.4f),
                PartPose.m_171423_(4.0f, -0.4f, 0f, 0f, 0f, -0.35f));
        // collL and collR are children of the cloak part, so they move with it. Each pivots at the
        // body's side edge (x ±4.0) and rises from there (box y −4.2..0.2), with zRot ∓0.35 rad
        // (about 20°) tilting the two in opposite directions.
        body.m_171599_("collR", CubeListBuilder.m_171558_()
                .m_171514_(92, 48).m_171481_(-1.2f, -4.2f, -3.2f, 1.2f, 4.4f, 6.6f)
                .m_171514_(110, 48).m_171481_(-0.4f, -4.0f, -3.1f, 0.5f, 4.0f, 6.4f),
                PartPose.m_171423_(-4.0f, -0.4f, 0f, 0f, 0f, 0.35f));
        // wide sleeves with cuffs and shoulder caps
        root.m_171597_("right_arm").m_171599_("x_sleeveR", CubeListBuilder.m_171558_()
                .m_171514_(0, 60) .m_171481_(-4.6f, 3.6f, -3.4f, 6.0f, 6.8f, 6.8f)
                .m_171514_(26, 60).m_171481_(-4.8f, 9.6f, -3.6f, 6.4f, 1.0f, 7.2f)
                .m_171514_(56, 60).m_171481_(-4.4f, -2.8f, -2.8f, 5.6f, 1.6f, 5.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The left sleeve is the right one negated in x (−4.6..1.4 becomes −1.4..4.6), with the
        // same cuff at y 9.6..10.6 and shoulder cap at y −2.8..−1.2.
        root.m_171597_("left_arm").m_171599_("x_sleeveL", CubeListBuilder.m_171558_()
                .m_171514_(80, 60).m_171481_(-1.4f, 3.6f, -3.4f, 6.0f, 6.8f, 6.8f)
                .m_171514_(0, 74).m_171481_(-1.6f, 9.6f, -3.6f, 6.4f, 1.0f, 7.2f)
                .m_171514_(30, 74).m_171481_(-1.2f, -2.8f, -2.8f, 5.6f, 1.6f, 5.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static LayerDefinition haori() {
        // Same geometry as the akatsuki cloak; only the texture differs.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.5f), 0f);
        PartDefinition root = mesh.m_171576_();
        // The two cloak builders share no code, so an edit to one leaves the other as is; because
        // their UV origins also match, one texture layout fits both.
        PartDefinition body = root.m_171597_("body").m_171599_("x_cloak", CubeListBuilder.m_171558_()
                // back of the raised collar
                .m_171514_(0, 32) .m_171481_(-4.8f, -3.8f, 2.3f, 9.6f, 4.2f, 1.2f)
                // lower skirt panels: back, two front halves, sides
                .m_171514_(24, 32).m_171481_(-4.8f, 12.4f, 2.4f, 9.6f, 9.6f, 1.2f)
                .m_171514_(48, 32).m_171481_(-4.8f, 12.4f, -3.4f, 4.2f, 9.6f, 1.2f)
                .m_171514_(62, 32).m_171481_(0.6f, 12.4f, -3.4f, 4.2f, 9.6f, 1.2f)
                .m_171514_(76, 32).m_171481_(4.2f, 12.4f, -3.0f, 1.2f, 9.6f, 6.0f)
                .m_171514_(92, 32).m_171481_(-5.4f, 12.4f, -3.0f, 1.2f, 9.6f, 6.0f)
                // front hem and waist band
                .m_171514_(0, 48) .m_171481_(-4.8f, 21.4f, -3.4f, 9.6f, 0.9f, 1.2f)
                .m_171514_(24, 48).m_171481_(-4.7f, 11.4f, -3.2f, 9.4f, 1.2f, 6.4f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // collar sides, tilted outward
        body.m_171599_("collL", CubeListBuilder.m_171558_()
                .m_171514_(58, 48).m_171481_(0f, -4.2f, -3.2f, 1.2f, 4.4f, 6.6f)
                .m_171514_(76, 48).m_171481_(-0.1f, -4.0f, -3.1f, 0.5f, 4.0f, 6.4f),
                PartPose.m_171423_(4.0f, -0.4f, 0f, 0f, 0f, -0.35f));
        body.m_171599_("collR", CubeListBuilder.m_171558_()
                .m_171514_(92, 48).m_171481_(-1.2f, -4.2f, -3.2f, 1.2f, 4.4f, 6.6f)
                .m_171514_(110, 48).m_171481_(-0.4f, -4.0f, -3.1f, 0.5f, 4.0f, 6.4f),
                PartPose.m_171423_(-4.0f, -0.4f, 0f, 0f, 0f, 0.35f));
        // wide sleeves with cuffs and shoulder caps
        root.m_171597_("right_arm").m_171599_("x_sleeveR", CubeListBuilder.m_171558_()
                .m_171514_(0, 60) .m_171481_(-4.6f, 3.6f, -3.4f, 6.0f, 6.8f, 6.8f)
                .m_171514_(26, 60).m_171481_(-4.8f, 9.6f, -3.6f, 6.4f, 1.0f, 7.2f)
                .m_171514_(56, 60).m_171481_(-4.4f, -2.8f, -2.8f, 5.6f, 1.6f, 5.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171597_("left_arm").m_171599_("x_sleeveL", CubeListBuilder.m_171558_()
                .m_171514_(80, 60).m_171481_(-1.4f, 3.6f, -3.4f, 6.0f, 6.8f, 6.8f)
                .m_171514_(0, 74).m_171481_(-1.6f, 9.6f, -3.6f, 6.4f, 1.0f, 7.2f)
                .m_171514_(30, 74).m_171481_(-1.2f, -2.8f, -2.8f, 5.6f, 1.6f, 5.6f),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
