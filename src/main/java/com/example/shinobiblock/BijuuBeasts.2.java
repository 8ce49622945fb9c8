package com.example.shinobiblock;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Holds the model-part builders for the beasts. Each method adds its parts to the root it is
 * given, and the caller owns that root. Child poses are relative to their parent, so moving a
 * parent moves its whole subtree.
 */
public class BijuuBeasts {

    // Builds the beast's model: body, head with ears and jaw, four legs, two tails and the eyes.
    private static void beast1(PartDefinition root) {
        // ───────────────────────── BODY ──────────────────────────────────────
        root.m_171599_("body",
            CubeListBuilder.m_171558_()
                .m_171514_(0,  0).m_171481_(-9.0F, -6.0F, -17.0F, 18F, 17F, 32F)      // main body

                .m_171514_(100, 0).m_171481_(-10.0F, -8.0F, -20.0F, 20F, 19F, 12F)
                .m_171514_(0, 49).m_171481_( -4.0F, -10.0F, -16.0F,   8F,  3F, 24F)

                .m_171514_(60, 107).m_171481_( -3.0F, -14.0F, -12.0F,  6F,  5F,  6F)
                .m_171514_(84,  107).m_171481_(-3.0F, -14.0F,   0.0F,  6F,  5F,  6F)
                .m_171514_(222, 107).m_171481_(-2.0F, -12.0F, +6.0F,  4F,  3F,  6F)

                .m_171514_(158, 107).m_171481_(-11.0F, -9.0F, -18.0F,  3F,  5F,  5F)
                .m_171514_(174, 107).m_171481_( 8.0F, -9.0F, -18.0F,  3F,  5F,  5F)

                .m_171514_(124,  92).m_171481_(-10.0F,  6.0F, -22.0F, 20F, 8F, 3F)
                .m_171514_(64,  49).m_171481_(-11.0F, -3.0F,  6.0F,  3F, 12F, 12F)
                .m_171514_(94,  49).m_171481_( 8.0F, -3.0F,  6.0F,  3F, 12F, 12F),
            PartPose.m_171423_(0F, 0F, 0F, 0.03f, 0F, 0F));

        // ───────────────────────── HEAD ──────────────────────────────────────
        PartDefinition head = root.m_171599_("head",
            CubeListBuilder.m_171558_()
                .m_171514_(164, 0).m_171481_(-9.0F, -9.0F, -13.0F, 18F, 15F, 14F)          // head base

                .m_171514_(124, 49).m_171481_(-5.0F, -2.0F, -21.0F, 10F,  7F, 10F)   // snout
                .m_171514_(210,  118).m_171481_(-2.0F, -2.5F, -22.5F,  4F,  3F,  2F)

                .m_171514_(64, 76).m_171481_(-13.0F, -1.0F, -9.0F,  4F,  8F,  8F)
                .m_171514_(88,  76).m_171481_( 9.0F, -1.0F, -9.0F,  4F,  8F,  8F)

                .m_171514_(190, 107).m_171481_(-16.0F,  2.0F, -8.0F,  3F,  5F,  5F)
                .m_171514_(206, 107).m_171481_( 13.0F,  2.0F, -8.0F,  3F,  5F,  5F)

                .m_171514_(194, 118).m_171481_(-4.0F,  5.0F, -20.0F, 1.6F, 3.6F, 1.6F) // right fang
                .m_171514_(202, 118).m_171481_( 2.4F,  5.0F, -20.0F, 1.6F, 3.6F, 1.6F), // left fang
            PartPose.m_171423_(0F, -2F, -20F, 0.08f, 0F, 0F));

        // ── EARS ───────────────────────────────────────────────────────────────
        head.m_171599_("ear_r",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 107).m_171481_(-3.0F, -8.0F, -1.5F, 6F, 8F, 3F)          // base
                .m_171514_(36, 118).m_171481_(-2.0F, -13.0F, -1.2F, 4F, 5F, 2.4F)
                .m_171514_(114, 118).m_171481_(-2.6F, -7.0F, -2.0F, 5.2F, 6F, 0.8F)
                .m_171514_(128, 118).m_171481_(-1.5F, -18.0F, -1.0F, 3F, 5F, 2.0F)
                .m_171514_(138, 118).m_171481_(-0.8F, -23.0F, -0.6F, 1.6F, 5F, 1.2F),         // point
            PartPose.m_171423_(-5.5F, -8F, -6F, -0.10f, 0F, -0.12f));

        // The boxes are identical to ear_r and centred on x = 0, so mirroring comes only from the
        // pose: x ±5.5 and roll ±0.12. A box change must go into both ears.
        head.m_171599_("ear_l",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 107).m_171481_(-3.0F, -8.0F, -1.5F, 6F, 8F, 3F)          // base
                .m_171514_(36, 118).m_171481_(-2.0F, -13.0F, -1.2F, 4F, 5F, 2.4F)
                .m_171514_(114, 118).m_171481_(-2.6F, -7.0F, -2.0F, 5.2F, 6F, 0.8F)
                .m_171514_(128, 118).m_171481_(-1.5F, -18.0F, -1.0F, 3F, 5F, 2.0F)
                .m_171514_(138, 118).m_171481_(-0.8F, -23.0F, -0.6F, 1.6F, 5F, 1.2F),         // point
            PartPose.m_171423_( 5.5F, -8F, -6F, -0.10f, 0F,  0.12f));

        // ── JAW ────────────────────────────────────────────────────────────────
        head.m_171599_("jaw",
            CubeListBuilder.m_171558_()
                .m_171514_(164, 49).m_171481_(-4.0F, -1.0F, -14.0F, 8F, 3F, 13F)                 // jaw base

                .m_171514_(126, 107).m_171481_(-3.4F, -1.1F, -11.0F, 6.8F, 0.6F, 9F)                // tongue

                .m_171514_(90, 127).m_171481_(-3.6F, -3.0F, -13.0F, 1.4F, 2.4F, 1.4F)

                .m_171514_(98, 127).m_171481_( 2.2F, -3.0F, -13.0F, 1.4F, 2.4F, 1.4F),
            PartPose.m_171423_(0F, 4F, -6F, 0F, 0F, 0F));

        // ───────────────────────── FRONT LEG RIGHT ───────────────────────────
        PartDefinition frontR = root.m_171599_("leg_fr",
            CubeListBuilder.m_171558_()
                .m_171514_(172, 76).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(50, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(146, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(114, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(-8F, 9F, -13F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        frontR.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(28, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(170, 92).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(222, 118).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(232, 118).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(242, 118).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── FRONT LEG LEFT ────────────────────────────
        PartDefinition frontL = root.m_171599_("leg_fl",
            CubeListBuilder.m_171558_()
                .m_171514_(200, 76).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(66, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(158, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(122, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(8F, 9F, -13F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        frontL.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(52, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(200, 92).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(0, 127).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(10, 127).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(20, 127).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── HIND LEG RIGHT ────────────────────────────
        PartDefinition hindR = root.m_171599_("leg_br",
            CubeListBuilder.m_171558_()
                .m_171514_(228, 76).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(82, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(170, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(130, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(-8F, 9F, 12.0F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        hindR.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(76, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(0, 107).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(30, 127).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(40, 127).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(50, 127).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── HIND LEG LEFT ─────────────────────────────
        PartDefinition hindL = root.m_171599_("leg_bl",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 92).m_171481_(-3.5F, -2.0F, -3.5F,  7F,  8F,  7F)

                .m_171514_(98, 118).m_171481_(-2.0F,  0.2F, -2.0F,  4F,  2.8F, 4F)

                .m_171514_(182, 118).m_171481_(-1.4F, -2.25F, -1.4F,  2.8F, 2.45F, 2.8F)

                .m_171514_(138, 127).m_171481_(-0.72F, -4.0F, -0.72F,  1.44F, 1.75F, 1.44F),
            PartPose.m_171423_(8F, 9F, 12F, 0f, 0f, 0f));

        // ── lower leg with paw and toes ───────────────────────────────────────
        hindL.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(100, 92).m_171481_(-3F, 0F, -3F,  6F,  9F,  6F)

                .m_171514_(30, 107).m_171481_(-3.5F,  5F, -7F,  7F,  3F, 8F)    // paw
                .m_171514_(60, 127).m_171481_(-3.0F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(70, 127).m_171481_(-0.4F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F)
                .m_171514_(80, 127).m_171481_(2.2F, 5.5F, -9.5F, 1.6F, 1.6F, 3.0F),
            PartPose.m_171423_(0, 6, 0, 0, 0, 0));

        // ───────────────────────── TAILS ─────────────────────────────────────
        // Two tails, each a root segment followed by four chained segments, the last one with the tip

        // tail1 (x = -3)
        PartDefinition tail1 = root.m_171599_("tail0",
            CubeListBuilder.m_171558_()
                .m_171514_(32, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(-3F, 0F, 15F, 0.55f, -0.35f, 0f));
        // Each segment is offset z = 9 from its parent, which matches the 9-deep box of the
        // parent, so each one starts where the previous ends. The root is at z = 15, and the body
        // box runs from -17 to -17 + 32 = 15, so the tail meets the body's rear face. Rotations
        // add up down the chain. Pitch is 0.55 + 4 × 0.18 = 1.27 rad at the tip, and yaw is -0.35
        // + 4 × -0.12 = -0.83 rad, so the tail curls up and out to one side.
        PartDefinition t1s1 = tail1.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));
        // The child name "n" is reused at every level. Each one lies under a different parent, so
        // the names do not meet. Box width shrinks from 7 to 6.5 here so the tail tapers.
        PartDefinition t1s2 = t1s1.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(206, 49).m_171481_(-3.25F, -3.25F, 0F,  6.5F,  6.5F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));
        // The width goes from 6.5 to 6, continuing the taper. The texture offsets match tail2's,
        // so both tails draw from the same texture region.
        PartDefinition t1s3 = t1s2.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(142, 76).m_171481_(-3.0F, -3.0F, 0F,  6F,  6F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));
        // This is the last segment. Its tip boxes start at z 6.5, 7.25 and 8.1 and climb to y -10,
        // so the tip rises above the segment near its far end.
        t1s3.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(112, 76).m_171481_(-2.75F, -2.75F, 0F,  5.5F,  5.5F,  9F)
                .m_171514_(0, 118).m_171481_(-2.5F, -4.0F,  6.5F,  5F,  4F,  5F)
                .m_171514_(20, 118).m_171481_(-1.75F, -7.5F,  7.25F,  3.5F, 3.5F, 3.5F)
                .m_171514_(106, 127).m_171481_(-0.9F, -10.0F, 8.1F, 1.8F, 2.5F, 1.8F),
            PartPose.m_171423_(0, 0, 9, 0.18f, -0.12f, 0f));

        // tail2 (x = 3), mirrors tail1
        PartDefinition tail2 = root.m_171599_("tail1",
            CubeListBuilder.m_171558_()
                .m_171514_(32, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(3F, 0F, 15F, 0.55f,  0.35f, 0f));
        // This mirrors tail1 only through the sign of the yaw, +0.35 at the root and +0.12 per
        // segment. The boxes are centred on x = 0 and need no change. The total yaw at the tip is
        // +0.83 rad against tail1's -0.83.
        PartDefinition t2s1 = tail2.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-3.5F, -3.5F, 0F,  7F,  7F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));
        // The offsets and the taper are identical to t1s2. Edit both chains together or the tails
        // will stop matching.
        PartDefinition t2s2 = t2s1.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(206, 49).m_171481_(-3.25F, -3.25F, 0F,  6.5F,  6.5F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));
        // This matches t1s3. The z = 9 offset must stay equal to the parent's box depth.
        PartDefinition t2s3 = t2s2.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(142, 76).m_171481_(-3.0F, -3.0F, 0F,  6F,  6F,  9F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));
        // These tip boxes are the same as the ones on tail1's last segment, and the yaw sign is
        // the only difference.
        t2s3.m_171599_("n",
            CubeListBuilder.m_171558_()
                .m_171514_(112, 76).m_171481_(-2.75F, -2.75F, 0F,  5.5F,  5.5F,  9F)
                .m_171514_(0, 118).m_171481_(-2.5F, -4.0F,  6.5F,  5F,  4F,  5F)
                .m_171514_(20, 118).m_171481_(-1.75F, -7.5F,  7.25F,  3.5F, 3.5F, 3.5F)
                .m_171514_(106, 127).m_171481_(-0.9F, -10.0F, 8.1F, 1.8F, 2.5F, 1.8F),
            PartPose.m_171423_(0, 0, 9, 0.18f, 0.12f, 0f));

        // The eyes hang off the root but use exactly the head's pose, (0, -2, -20) with pitch
        // 0.08, so they sit on the head without being its child. Any change to the head pose must
        // be copied here or the eyes will drift off the face. The eye boxes run from z -13.9 to
        // -12.9, while the head base's front face is at z -13. That puts them 0.9 units proud of
        // the face and keeps them from being buried inside it.
        root.m_171599_("eyes",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_( -7.5F, -4.5F, -13.9F, 5F, 3F, 1F)
                .m_171514_(0, 0).m_171481_( 2.5F, -4.5F, -13.9F, 5F, 3F, 1F),
            PartPose.m_171423_(0F, -2F, -20F, 0.08f, 0F, 0F));
    }
}
