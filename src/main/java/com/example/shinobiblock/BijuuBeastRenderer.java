/*
 * Draws the bijuu entity in one of two ways, chosen per bijuu index. The constructor pulls the
 * parts from the baked layers and records their rest angles. Beasts flagged in BijuuBeasts.HAS get
 * a Quad with their own posable bones, and every index also gets a humanoid fallback with animated
 * tail and wing accessories. Each frame, m_7392_ works out the shared motion values (speed, head
 * angles, lean, seal) and then sends the entity to renderQuad or through the fallback's draw
 * passes. The headX/headY fields and the part angles are shared state that each frame overwrites
 * before drawing. The nested Register class registers the layers and renderers on the client mod
 * bus.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every animated angle is set again on each call before it is drawn, so the per-entity motion is
 * rebuilt from the rest angles each frame rather than built up from the last one.
 */
public class BijuuBeastRenderer extends EntityRenderer<BijuuEntity> {
    public static final ModelLayerLocation BEAST = new ModelLayerLocation(
            new ResourceLocation("shinobiblock", "bijuu_beast"), "main");

    private final ModelPart accessories;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart eyes;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    /**
     * Fallback body textures, one per BijuuModels.TEXTURES entry and indexed by bijuu index; they
     * are filled in the constructor.
     */
    private final ResourceLocation[] textures = new ResourceLocation[BijuuModels.TEXTURES.length];

    // Tail segment animation.
    private static class Tail {
        /**
         * segs and base are parallel lists: base.get(n) holds the three rest angles of
         * segs.get(n), recorded once, so the sweep is an offset from rest and never adds up over
         * frames.
         */
        final List<ModelPart> segs = new ArrayList<>();
        final List<float[]> base = new ArrayList<>();
    }

    /**
     * Texture for the dedicated beast model, with the same index as textures; beastEye just below
     * holds the matching texture for the eye pass.
     */
    private final ResourceLocation[] beastTex = new ResourceLocation[BijuuModels.TEXTURES.length];
    private final ResourceLocation[] beastEye = new ResourceLocation[BijuuModels.TEXTURES.length];
    private static final int FULL_LIGHT = 15728880;
    /**
     * Used only by the fallback. With EntitySize 1 and no seal, the x scale is 1.7*1.5 = 2.55, the
     * y scale 1.7 and the z scale 1.7*1.4 = 2.38.
     */
    private static final float SCALE = 1.7F;
    private static final float WIDEN_X = 1.5F;
    private static final float WIDEN_Z = 1.4F;
    private final ResourceLocation cloak = new ResourceLocation("shinobiblock", "textures/entity/bijuu/cloak.png");
    private final ResourceLocation eyeTexture = new ResourceLocation("shinobiblock", "textures/entity/bijuu/eye.png");

    /**
     * Head yaw and pitch in radians, written by m_7392_ and read by headTransform, so the body,
     * overlay and eye passes all share one head pose; they must be set before any draw call.
     */
    private float headX;
    private float headY;

    /** Beast bodies with their own posable bones (the rest use the humanoid fallback). */
    private static class Quad {
        /**
         * All bone fields are filled by the constructor from the beast's own layer.
         */
        ModelPart root;
        ModelPart body;
        ModelPart head;
        ModelPart jaw;
        ModelPart eyes;
        /**
         * The leg order is front-right, front-left, back-right, back-left; it matches legN in the
         * constructor and sgn in renderQuad.
         */
        final ModelPart[] legs = new ModelPart[4];
        final ModelPart[] shins = new ModelPart[4];
        /**
         * Rest f_104203_ angles of the legs and shins, recorded before any frame changes them.
         */
        final float[] legBase = new float[4];
        final float[] shinBase = new float[4];
        float headBase;
        float jawBase;
        /**
         * These stay null when the beast layer has no "wing_r"; renderQuad checks only wingR,
         * because the constructor fetches wing_l whenever wing_r exists.
         */
        ModelPart wingR;
        ModelPart wingL;
        float wingRBase;
        float wingLBase;
        final List<Tail> tails = new ArrayList<>();
    }
    /**
     * Indexed by bijuu index; a null entry makes m_7392_ use the humanoid fallback.
     */
    private final Quad[] quads = new Quad[9];
    /** Per bijuu: the animated accessories: tail chains and wings (humanoid fallback). */
    private final List<List<Tail>> tails = new ArrayList<>();
    /**
     * side is -1 for part names containing "_wing_l" and 1 otherwise, so the same flap value
     * mirrors between the two sides.
     */
    private final List<List<Object[]>> wings = new ArrayList<>(); // {part, base, side}

    public BijuuBeastRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        f_114477_ = 2.0F;
        accessories = ctx.m_174023_(BijuuLayer.LAYER);
        ModelPart r = ctx.m_174023_(BEAST);
        body = r.m_171324_("body");
        head = r.m_171324_("head");
        eyes = r.m_171324_("eyes");
        rightArm = r.m_171324_("right_arm");
        leftArm = r.m_171324_("left_arm");
        rightLeg = r.m_171324_("right_leg");
        leftLeg = r.m_171324_("left_leg");
        // The order here fixes leg index k for Quad.legs and for the diagonal gait signs in
        // renderQuad.
        String[] legN = {"leg_fr", "leg_fl", "leg_br", "leg_bl"};
        // Only indices flagged in BijuuBeasts.HAS get a Quad; the others stay null and render
        // through the fallback.
        for (int i = 0; i < BijuuBeasts.HAS.length; i++) {
            if (!BijuuBeasts.HAS[i]) {
                continue;
            }
            Quad q = new Quad();
            q.root = ctx.m_174023_(BijuuBeasts.layer(i));
            q.body = q.root.m_171324_("body");
            q.head = q.root.m_171324_("head");
            q.jaw = q.head.m_171324_("jaw");
            q.eyes = q.root.m_171324_("eyes");
            // Rest angles are read here, before any frame writes to these parts, because
            // renderQuad adds its motion on top of them.
            q.headBase = q.head.f_104203_;
            q.jawBase = q.jaw.f_104203_;
            for (int k = 0; k < 4; k++) {
                q.legs[k] = q.root.m_171324_(legN[k]);
                // Each leg's child named "n" serves as its shin.
                q.shins[k] = q.legs[k].m_171324_("n");
                q.legBase[k] = q.legs[k].f_104203_;
                q.shinBase[k] = q.shins[k].f_104203_;
            }
            if (q.root.m_233562_("wing_r")) {
                q.wingR = q.root.m_171324_("wing_r");
                q.wingL = q.root.m_171324_("wing_l");
                q.wingRBase = q.wingR.f_104205_;
                q.wingLBase = q.wingL.f_104205_;
            }
            // Tails are numbered tail0, tail1, … and the loop stops at the first missing number,
            // so a gap in the numbering hides every later tail.
            for (int t = 0; q.root.m_233562_("tail" + t); t++) {
                Tail tl = new Tail();
                ModelPart p = q.root.m_171324_("tail" + t);
                // Follows the chain of children named "n" from root to tip, so segment index n
                // grows toward the tip; that index later sets both the phase lag and the
                // amplitude.
                for (; ; ) {
                    tl.segs.add(p);
                    tl.base.add(new float[]{p.f_104203_, p.f_104204_, p.f_104205_});
                    if (!p.m_233562_("n")) {
                        break;
                    }
                    p = p.m_171324_("n");
                }
                q.tails.add(tl);
            }
            quads[i] = q;
        }
        // Fallback textures and accessory animation data are built for every texture index,
        // including those that also have a Quad.
        for (int i = 0; i < BijuuModels.TEXTURES.length; i++) {
            textures[i] = new ResourceLocation("shinobiblock", "textures/entity/bijuu/" + BijuuModels.TEXTURES[i] + ".png");
            beastTex[i] = new ResourceLocation("shinobiblock", "textures/entity/bijuu/beast_" + BijuuModels.TEXTURES[i] + ".png");
            beastEye[i] = new ResourceLocation("shinobiblock", "textures/entity/bijuu/beast_eye_" + BijuuModels.TEXTURES[i] + ".png");
            List<Tail> tl = new ArrayList<>();
            List<Object[]> ww = new ArrayList<>();
            // PARTS[i][0] lists the trunk-level accessories. Only names containing "wing" or
            // "tail" are animated, and the wing test runs first, so a name containing both counts
            // as a wing.
            for (String pn : BijuuModels.PARTS[i][0]) {
                if (pn.contains("wing")) {
                    ModelPart w = accessories.m_171324_(pn);
                    ww.add(new Object[]{w, w.f_104205_, pn.contains("_wing_l") ? -1F : 1F});
                } else if (pn.contains("tail")) {
                    Tail t = new Tail();
                    ModelPart p = accessories.m_171324_(pn);
                    for (; ; ) {
                        t.segs.add(p);
                        t.base.add(new float[]{p.f_104203_, p.f_104204_, p.f_104205_});
                        if (!p.m_233562_("n")) {
                            break;
                        }
                        p = p.m_171324_("n");
                    }
                    tl.add(t);
                }
            }
            tails.add(tl);
            wings.add(ww);
        }
    }

    /**
     * The humanoid fallback mesh on a 128x128 texture. Each part has a main box from UV 0,0 plus
     * extra detail boxes from UV 0,64. The arm pivots sit at x ±5, y 2 and the leg pivots at x
     * ±1.9, y 12, so legs and arms swing about their tops.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.m_171576_();
        r.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4, 0, -2, 8, 12, 4)
                .m_171514_(0, 64).m_171481_(-3.2F, 1, -2.4F, 6.4F, 10, 0.6F),
                PartPose.f_171404_);
        r.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8)
                // Muzzle and jaw.
                .m_171514_(0, 64).m_171481_(-2.5F, -3.8F, -7.2F, 5, 3, 3.4F)
                .m_171514_(0, 64).m_171481_(-2.2F, -0.9F, -6.6F, 4.4F, 1.1F, 2.8F),
                PartPose.f_171404_);
        // Eye strips are a separate part so they can be drawn glowing.
        r.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_( -3.3F, -5.4F, -4.2F, 2.3F, 1.2F, 0.4F)
                .m_171514_(0, 0).m_171481_( 1.0F, -5.4F, -4.2F, 2.3F, 1.2F, 0.4F),
                PartPose.f_171404_);
        r.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-3, -2, -2, 4, 12, 4)
                .m_171514_(0, 64).m_171481_(-3.4F, 9, -2.5F, 4.8F, 3, 5),
                PartPose.m_171419_(-5, 2, 0));
        r.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-1, -2, -2, 4, 12, 4)
                .m_171514_(0, 64).m_171481_(-1.4F, 9, -2.5F, 4.8F, 3, 5),
                PartPose.m_171419_(5, 2, 0));
        r.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-2, 0, -2, 4, 12, 4)
                .m_171514_(0, 64).m_171481_(-2.5F, 10, -3.2F, 5, 2, 6.4F),
                PartPose.m_171419_(-1.9F, 12, 0));
        r.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-2, 0, -2, 4, 12, 4)
                .m_171514_(0, 64).m_171481_(-2.5F, 10, -3.2F, 5, 2, 6.4F),
                PartPose.m_171419_(1.9F, 12, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /** Continuous tail sweep (sin); speed read from actual movement. */
    private void animateTails(int i, float age, float moving) {
        float sp = (age * 0.1F);
        // The tail sweeps continuously, faster while moving.
        float spd = 1.0F + Math.min(1.0F, moving) * 1.0F;
        int gi = 0;
        for (Tail t : tails.get(i)) {
            // Alternate tails take opposite phase offsets (+0.9, -0.9, …), so neighbouring tails
            // do not sweep in step.
            float side = (gi++ % 2 == 0) ? 1f : -1f;
            for (int n = 0; n < t.segs.size(); n++) {
                ModelPart p = t.segs.get(n);
                float[] b = t.base.get(n);
                float ph = sp * spd - n * 0.7F + side * 0.9F;
                p.f_104203_ = b[0] + (float) Math.sin(ph * 0.8F) * 0.07F * (n + 1);
                p.f_104204_ = b[1] + (float) Math.sin(ph) * 0.12F * (n + 1);
                p.f_104205_ = b[2];
            }
        }
        // Wings flap around their base roll, mirrored per side.
        float f = (float) Math.sin(age * 0.3F) * 0.12F;
        for (Object[] w : wings.get(i)) {
            ((ModelPart) w[0]).f_104205_ = (Float) w[1] + f * (Float) w[2];
        }
    }

    @Override
    public void m_7392_(BijuuEntity e, float entityYaw, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int packedLight) {
        // The bijuu index picks every per-bijuu table used below: textures, quads, FULLBRIGHT,
        // SealClient.COL, tails and wings.
        int i = e.getBijuu();
        float age = e.f_19797_ + partialTick;
        float bodyYaw = Mth.m_14189_(partialTick, e.f_20884_, e.f_20883_);
        // Head yaw relative to the body, in degrees, kept between -60 and 60.
        float netHead = Mth.m_14189_(partialTick, e.f_20886_, e.f_20885_) - bodyYaw;
        netHead = Mth.m_14036_(netHead, -60F, 60F);
        float headPitch = Mth.m_14179_(partialTick, e.f_19860_, e.m_146909_());
        // Speed comes from the position change since the last tick.
        double ddx = e.m_20185_() - e.f_19854_, ddz = e.m_20189_() - e.f_19856_;
        // Horizontal distance per tick times 3.2, bounded to 0..1. Example: 0.25 blocks per tick
        // gives 0.8, and anything from 0.3125 up gives 1.
        float moving = Mth.m_14036_((float) Math.sqrt(ddx * ddx + ddz * ddz) * 3.2F, 0F, 1F);
        float phase = age * 0.38F;
        boolean weak = e.isWeak();
        // The overlay takes a flag that is set while either of these two counters is above zero.
        float hurt = (e.f_20916_ > 0 || e.f_20919_ > 0) ? 1F : 0F;
        int overlay = OverlayTexture.m_118093_(OverlayTexture.m_118088_(0f), OverlayTexture.m_118096_(hurt > 0));
        // Bijuu flagged in FULLBRIGHT ignore the world light and use FULL_LIGHT.
        int lightUsed = BijuuModels.FULLBRIGHT[i] ? FULL_LIGHT : packedLight;

        // Leg/arm motion for the generated humanoid fallback.
        float swing = Mth.m_14089_(phase) * 1.1F * moving;
        rightLeg.f_104203_ = swing;
        leftLeg.f_104203_ = -swing;
        rightArm.f_104203_ = -swing * 0.8F + (float) Math.sin(age * 0.07F) * 0.03F;
        leftArm.f_104203_ = swing * 0.8F - (float) Math.sin(age * 0.07F) * 0.03F;
        rightArm.f_104205_ = 0.06F; leftArm.f_104205_ = -0.06F;
        // While an attack swing is in progress, it replaces the walk swing of both arms. At swingP
        // 0.5, w = 1 and both arms reach -2.3.
        float swingP = e.m_21324_(partialTick);
        if (swingP > 0) {
            float w = (float) Math.sin(swingP * Math.PI);
            rightArm.f_104203_ = -2.1F * w - 0.2F; leftArm.f_104203_ = -2.1F * w - 0.2F;
        }
        // Normally carried forward; slumped when weak.
        float lean = weak ? 0.85F : 0.38F + 0.04F * (float) Math.sin(age * 0.09F);
        headY = netHead * 0.017453292F;
        // Subtracting 0.55 of the lean keeps the head nearer level while the trunk tilts. Example:
        // not weak, with pitch 0 and the sine term at 0, lean is 0.38 and headX is -0.209.
        headX = Mth.m_14036_(headPitch, -35F, 35F) * 0.017453292F - lean * 0.55F + (weak ? 0.5F : 0F);
        // Tail and wing sweep of the fallback accessories.
        animateTails(i, age, moving);

        // Sealing: the beast shrinks and fades while a seal-coloured glow covers it.
        float seal = e.getSealDisplay();
        // RGB for the seal glow of this bijuu, passed as sc[0..2].
        float[] sc = SealClient.COL[i];

        // Bijuu with their own beast model use it; the rest use the generated humanoid fallback.
                if (quads[i] != null) {
                    // The dedicated-model path still calls super before returning, as the fallback
                    // does at its end.
                    renderQuad(e, quads[i], i, pose, buffer, lightUsed, overlay, partialTick,
                            age, bodyYaw, netHead, headPitch, moving, phase, weak, seal, sc);
                    super.m_7392_(e, entityYaw, partialTick, pose, buffer, packedLight);
                    return;
                }

        // Scale the model into the world; width and depth are widened.
        float s = SCALE * EntitySize.of(i) * (1F - 0.3F * seal);
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - bodyYaw));
        // The tip angle reaches 90 degrees once f_20919_ plus partialTick reaches 1 + 20/1.6 =
        // 13.5, and it stays there after that.
        if (e.f_20919_ > 0) {
            // The death animation tips the body onto its side.
            float h = Math.min(1F, ((e.f_20919_ + partialTick - 1F) / 20F) * 1.6F);
            pose.m_252781_(Axis.f_252403_.m_252977_(h * 90F));
        }
        // Negative x and y scales flip the model's axes to face the world the right way, alongside
        // the 180-degree yaw.
        pose.m_85841_(-s * WIDEN_X, -s, s * WIDEN_Z);
        pose.m_252880_(0.0F, -1.501F, 0.0F);

        float A = weak ? 0.8F : 1F;
        // Past seal 0.02 the body switches to the other render type, through which the fading
        // alpha below is drawn.
        VertexConsumer vc = seal > 0.02F ? buffer.m_6299_(RenderType.m_110473_(textures[i]))
                                         : buffer.m_6299_(RenderType.m_110458_(textures[i]));
        // The body fades out as sealing builds.
        draw(pose, vc, lightUsed, overlay, A, A, A, 1f - 0.93f * seal, i, lean, true);

        if (seal > 0.02F) {
            // Seal-coloured glow over the body, fading as sealing builds.
            VertexConsumer sv = buffer.m_6299_(RenderType.m_234338_(cloak));
            // The offset by 0.75, the scale and the offset back grow the overlay about the lean
            // pivot height, so it wraps the body without shifting it.
            pose.m_85836_();
            pose.m_252880_(0.0F, 0.75F, 0.0F);
            pose.m_85841_(1.04f, 1.03f, 1.04f);
            pose.m_252880_(0.0F, -0.75F, 0.0F);
            // Glow alpha goes from 0.55 at the start down to 0.275 at seal 1.
            draw(pose, sv, FULL_LIGHT, OverlayTexture.f_118083_, sc[0], sc[1], sc[2],
                    0.55f * (1f - 0.5f * seal), i, lean, false);
            pose.m_85849_();
        }
        // Pulsing chakra cloak while not weak.
        if (!weak) {
            // pulse runs from 0 to 1, so the cloak alpha ranges from 0.22 to 0.32. In this path
            // the cloak is drawn whether or not the seal glow is also drawn.
            float pulse = 0.5F + 0.5F * (float) Math.sin(age * 0.12F);
            VertexConsumer cv = buffer.m_6299_(RenderType.m_234338_(cloak));
            pose.m_85836_();
            pose.m_252880_(0.0F, 0.75F, 0.0F);
            pose.m_85841_(1.05f, 1.04f, 1.05f);
            pose.m_252880_(0.0F, -0.75F, 0.0F);
            draw(pose, cv, FULL_LIGHT, OverlayTexture.f_118083_, 1f, 0.35f, 0.25f,
                    0.22f + 0.1f * pulse, i, lean, false);
            pose.m_85849_();
        }
        // The eyes take the same upper and headTransform steps as the head in draw, so they follow
        // it; when weak they are tinted by halving the green and blue.
        VertexConsumer ev = buffer.m_6299_(RenderType.m_110488_(eyeTexture));
        pose.m_85836_();
        upper(pose, lean);
        headTransform(pose);
        eyes.m_104306_(pose, ev, FULL_LIGHT, OverlayTexture.f_118083_, 1f, weak ? 0.5F : 1F, weak ? 0.5F : 1F, 1f);
        pose.m_85849_();
        // This closes the pose entry opened before the yaw, so the caller's pose is left as it
        // was.
        pose.m_85849_();
        super.m_7392_(e, entityYaw, partialTick, pose, buffer, packedLight);
    }

    /** Render one bijuu with its own beast model: walk cycle, head, jaw, wings and tails,
     *  shrinking and fading while being sealed. */
    private void renderQuad(BijuuEntity e, Quad q, int i, PoseStack pose, MultiBufferSource buffer,
                            int lightUsed, int overlay, float partialTick, float age, float bodyYaw,
                            float netHead, float headPitch, float moving, float phase, boolean weak,
                            float seal, float[] sc) {
        // Walk cycle: diagonal legs swing, shins bend on the backswing.
        float swing = Mth.m_14089_(phase) * 0.8F * moving * (weak ? 0.5F : 1F);
        // Diagonal pairs share a sign (front-right with back-left), giving a trot-like gait.
        float[] sgn = {1, -1, -1, 1}; // fr fl br bl diagonal gait
        for (int k = 0; k < 4; k++) {
            q.legs[k].f_104203_ = q.legBase[k] + swing * sgn[k];
            // Shins bend only one way. Front legs bend when their swing term is negative and back
            // legs when it is positive, and Math.max keeps 0 otherwise. Example with swing 0.4:
            // k=0 gives max(0, -0.4) = 0, and k=1 gives 0.4*0.6 = 0.24.
            q.shins[k].f_104203_ = q.shinBase[k]
                    + Math.max(0, swing * sgn[k] * (k < 2 ? -1 : 1)) * 0.6F;
        }
        // Head + jaw follow look direction; jaw opens to attack, idles otherwise.
        q.head.f_104204_ = Mth.m_14036_(netHead, -60F, 60F) * 0.017453292F;
        // Pitch is bounded to ±35 degrees and scaled by 0.7. Weak beasts droop by a fixed 0.45,
        // while others sway slightly.
        q.head.f_104203_ = q.headBase + Mth.m_14036_(headPitch, -35F, 35F) * 0.017453292F * 0.7F
                + (weak ? 0.45F : 0.03F * (float) Math.sin(age * 0.09F));
        float swingP = e.m_21324_(partialTick);
        // During an attack the jaw opens up to 0.7 at the middle of the swing; otherwise it idles
        // within ±0.04. Weak adds 0.25 on top in both cases.
        q.jaw.f_104203_ = q.jawBase + (swingP > 0
                ? (float) Math.sin(swingP * Math.PI) * 0.7F
                : 0.04F * (float) Math.sin(age * 0.09F)) + (weak ? 0.25F : 0F);
        q.eyes.m_104315_(q.head);

        if (q.wingR != null) { // wing bones flap
            // The two wings take opposite offsets of up to ±0.25 rad.
            float flap = (float) Math.sin(age * 0.45F) * 0.25F;
            q.wingR.f_104205_ = q.wingRBase + flap;
            q.wingL.f_104205_ = q.wingLBase - flap;
        }
        // Tail chains sweep, lagging along their length.
        float sp = age * 0.1F;
        float spd = 1F + Math.min(1F, moving);
        int gi = 0;
        for (Tail t : q.tails) {
            float side = (gi++ % 2 == 0) ? 1f : -1f;
            for (int n = 0; n < t.segs.size(); n++) {
                ModelPart p = t.segs.get(n);
                float[] b = t.base.get(n);
                float ph = sp * spd - n * 0.7F + side * 0.9F + gi * 0.35F;
                p.f_104203_ = b[0] + (float) Math.sin(ph * 0.8F) * 0.05F * (n + 1) + (weak ? 0.05F * n : 0F);
                p.f_104204_ = b[1] + (float) Math.sin(ph) * 0.1F * (n + 1);
                p.f_104205_ = b[2];
            }
        }

        // Per-beast scale from BijuuBeasts.SCALE, with no widening, shrunk by up to 30% by the
        // seal.
        float s = BijuuBeasts.SCALE[i] * (1F - 0.3F * seal);
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - bodyYaw));
        pose.m_85841_(-s, -s, s); // model px -> world, facing the mob's direction
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        if (seal > 0.02F) { // trembling while being sealed
            // The tremble offset is at most 0.02*seal on x and z.
            pose.m_85837_(0.02F * Math.sin(age * 2.1) * seal, 0, 0.02F * Math.cos(age * 1.7) * seal);
        }
        float A = weak ? 0.8F : 1F;
        // The eyes are left out of the body and overlay passes and turned back on only for the eye
        // pass below, so they are drawn only with their own texture.
        q.eyes.f_104207_ = false;
        VertexConsumer vc = seal > 0.02F ? buffer.m_6299_(RenderType.m_110473_(beastTex[i]))
                : buffer.m_6299_(RenderType.m_110458_(beastTex[i]));
        q.root.m_104306_(pose, vc, lightUsed, overlay, A, A, A, 1f - 0.93f * seal);
        // Here the seal glow and the cloak exclude each other, unlike in the fallback path, where
        // both can be drawn.
        if (seal > 0.02F) {
            // Seal-coloured glow over the body while being sealed; otherwise the
            // chakra cloak pulses unless the beast is weak.
            VertexConsumer sv = buffer.m_6299_(RenderType.m_234338_(cloak));
            pose.m_85836_();
            pose.m_252880_(0.0F, 0.75F, 0.0F);
            // The offset by 0.75, the 1.03 scale and the offset back enlarge the overlay about
            // that height.
            pose.m_85841_(1.03f, 1.03f, 1.03f);
            pose.m_252880_(0.0F, -0.75F, 0.0F);
            q.root.m_104306_(pose, sv, FULL_LIGHT, OverlayTexture.f_118083_, sc[0], sc[1], sc[2],
                    0.5f * (1f - 0.5f * seal));
            pose.m_85849_();
        } else if (!weak) {
            float pulse = 0.5F + 0.5F * (float) Math.sin(age * 0.12F);
            VertexConsumer cv = buffer.m_6299_(RenderType.m_234338_(cloak));
            pose.m_85836_();
            pose.m_252880_(0.0F, 0.75F, 0.0F);
            pose.m_85841_(1.03f, 1.03f, 1.03f);
            pose.m_252880_(0.0F, -0.75F, 0.0F);
            q.root.m_104306_(pose, cv, FULL_LIGHT, OverlayTexture.f_118083_, 1f, 0.35f, 0.25f,
                    0.2f + 0.1f * pulse);
            pose.m_85849_();
        }
        // Eyes are drawn separately, always glowing (ignoring light) and fading with the seal.
        q.eyes.f_104207_ = true;
        VertexConsumer ev = buffer.m_6299_(RenderType.m_110488_(beastEye[i]));
        // Eye alpha only falls to 0.1 at seal 1, so the eyes outlast the body, whose alpha falls
        // to 0.07.
        q.eyes.m_104306_(pose, ev, FULL_LIGHT, OverlayTexture.f_118083_, 1f, weak ? 0.5F : 1F, weak ? 0.5F : 1F, 1f - 0.9f * seal);
        // Closes the pose entry opened at the start of this method.
        pose.m_85849_();
    }

    /** Body lean pivot. */
    private static void upper(PoseStack pose, float lean) {
        pose.m_252880_(0.0F, 0.75F, 0.0F);
        pose.m_252781_(Axis.f_252529_.m_252961_(lean));
        pose.m_252880_(0.0F, -0.75F, 0.0F);
    }

    /**
     * Legs are drawn before upper, so they stay upright while the trunk, arms and head lean. When
     * full is set, the accessory lists are drawn in the matching frames: PARTS[i][1] with the
     * head, [0] with the trunk, [2] and [3] with the right and left arms. They are always drawn
     * with color and alpha 1.
     */
    private void draw(PoseStack pose, VertexConsumer vc, int light, int overlay,
                      float r, float g, float b, float a, int i, float lean, boolean full) {
        // animated legs (independent of the trunk)
        rightLeg.m_104306_(pose, vc, light, overlay, r, g, b, a);
        leftLeg.m_104306_(pose, vc, light, overlay, r, g, b, a);

        pose.m_85836_();
        upper(pose, lean);
        body.m_104306_(pose, vc, light, overlay, r, g, b, a);
        rightArm.m_104306_(pose, vc, light, overlay, r, g, b, a);
        leftArm.m_104306_(pose, vc, light, overlay, r, g, b, a);

        // Head accessories are drawn inside this entry so the head scale in headTransform does not
        // reach the trunk accessories drawn after the pop.
        pose.m_85836_(); // head + head accessories
        headTransform(pose);
        head.m_104306_(pose, vc, light, overlay, r, g, b, a);
        if (full) {
            parts(BijuuModels.PARTS[i][1], pose, vc, light, overlay);
        }
        pose.m_85849_();
        if (full) {
            parts(BijuuModels.PARTS[i][0], pose, vc, light, overlay);
            pose.m_85836_(); // right arm + accessories
            // The right-arm accessories are drawn in the arm's own frame, so they follow the arm's
            // swing.
            rightArm.m_104299_(pose);
            parts(BijuuModels.PARTS[i][2], pose, vc, light, overlay);
            pose.m_85849_();
            pose.m_85836_(); // left arm + accessories
            leftArm.m_104299_(pose);
            parts(BijuuModels.PARTS[i][3], pose, vc, light, overlay);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    /** The shared head transform for the model and its accessories. */
    private void headTransform(PoseStack pose) {
        pose.m_252781_(Axis.f_252436_.m_252961_(headY));
        pose.m_252781_(Axis.f_252529_.m_252961_(headX));
        pose.m_85841_(1.3f, 1.3f, 1.3f);
    }

    /** Renders the named accessory parts in the current pose. */
    private void parts(String[] names, PoseStack pose, VertexConsumer vc, int light, int overlay) {
        for (String n : names) {
            accessories.m_171324_(n).m_104306_(pose, vc, light, overlay, 1f, 1f, 1f, 1f);
        }
    }

    /**
     * Returns the fallback texture for the entity's index, even for beasts drawn with their own
     * model.
     */
    @Override
    public ResourceLocation m_5478_(BijuuEntity e) {
        return textures[e.getBijuu()];
    }

    /**
     * The index is bounded to 0..8, so an index out of range reads the first or the last SIZE
     * entry.
     */
    private static class EntitySize {
        static float of(int i) {
            return BijuuEntity.SIZE[Math.max(0, Math.min(8, i))];
        }
    }

    /**
     * Client-side subscriber on the mod bus; the constructor of BijuuBeastRenderer reads BEAST and
     * every HAS layer registered in onLayers.
     */
    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static class Register {
        @SubscribeEvent
        public static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(BEAST, BijuuBeastRenderer::create);
            event.registerLayerDefinition(KirinDragonRenderer.LAYER, KirinDragonRenderer::create);
            for (int i = 0; i < BijuuBeasts.HAS.length; i++) {
                if (BijuuBeasts.HAS[i]) {
                    // A copy of the loop index, so the lambda captures a fixed value for each
                    // bijuu.
                    int id = i;
                    event.registerLayerDefinition(BijuuBeasts.layer(id), () -> BijuuBeasts.create(id));
                }
            }
        }

        @SubscribeEvent
        public static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Each renderer is built from its constructor reference, so the model layers above
            // must already be registered.
            event.registerEntityRenderer(ModEntities.BIJUU.get(), BijuuBeastRenderer::new);
            event.registerEntityRenderer(ModEntities.KIRIN_DRAGON.get(), KirinDragonRenderer::new);
            event.registerEntityRenderer(ModEntities.JUTSU_ORB.get(), JutsuOrbRenderer::new);
            HumanLikeRenderer.registerAll(event);
        }
    }
}
