/*
 * Builds the dummy's model in code from boxes on a 128x128 texture, bakes it once into a single
 * ModelPart, and draws it each frame. For each frame the pose is turned by the interpolated yaw,
 * tipped by a sine curve while the hurt timer runs, flipped into model space and lowered, and then
 * the model is drawn with the entity's light. Every part hangs off the root with fixed poses, so
 * the whole model moves as one piece. A nested client-side subscriber registers the renderer on
 * the mod event bus.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
 * Training dummy model built in code. The whole dummy rocks forward when struck,
 * driven by the entity's hurt timer.
 */
public class TrainingDummyRenderer extends EntityRenderer<TrainingDummyEntity> {
    /**
     * The image is expected to match the 128x128 UV space given when the mesh is baked.
     */
    private static final ResourceLocation TEX =
            new ResourceLocation("shinobiblock", "textures/entity/training_dummy.png");

    /**
     * Built once per renderer and shared by every dummy it draws, so it holds no per-entity state.
     */
    private final ModelPart model;

    public TrainingDummyRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        MeshDefinition mesh = new MeshDefinition();
        // Model-space y grows downward, so the base boards sit at y 20 to 24 and the head at
        // negative y, which is the top of the dummy.
        PartDefinition root = mesh.m_171576_();

        // Stand: two cross boards + post. UV at (0,0) of 128x128.
        root.m_171599_("baseA",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7F, 22F, -7F, 14F, 2F, 14F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0F));
        // The second board sits 2 units above the first and is turned 0.785 rad (about 45 degrees)
        // about the vertical axis, so the two form a cross.
        root.m_171599_("baseB",
                CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-7F, 20F, -7F, 14F, 2F, 14F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0.785F, 0F));
        // The post spans y 0 to 20 and stands on the upper board. The two wider collars cover y 16
        // to 20 and y 11 to 13.
        root.m_171599_("post",
                CubeListBuilder.m_171558_().m_171514_(112, 0).m_171481_(-2F, 0F, -2F, 4F, 20F, 4F)
                        .m_171514_(0, 24).m_171481_(-3F, 16F, -3F, 6F, 4F, 6F)
                        .m_171514_(24, 24).m_171481_(-3F, 11F, -3F, 6F, 2F, 6F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0F));
        // Slanted struts around the post.
        root.m_171599_("strut0", CubeListBuilder.m_171558_().m_171514_(92, 54).m_171481_(-1F, 0F, -1F, 2F, 10F, 2F),
                PartPose.m_171423_(2.5F, 12F, 0F, 0F, 0F, -0.55F));
        // Each strut starts at y 12, 2.5 units off the post axis, and leans 0.55 rad about z or x.
        // The signs mirror strut0, so the four struts fan out on all sides.
        root.m_171599_("strut1", CubeListBuilder.m_171558_().m_171514_(92, 54).m_171481_(-1F, 0F, -1F, 2F, 10F, 2F),
                PartPose.m_171423_(-2.5F, 12F, 0F, 0F, 0F, 0.55F));
        root.m_171599_("strut2", CubeListBuilder.m_171558_().m_171514_(92, 54).m_171481_(-1F, 0F, -1F, 2F, 10F, 2F),
                PartPose.m_171423_(0F, 12F, 2.5F, 0.55F, 0F, 0F));
        root.m_171599_("strut3", CubeListBuilder.m_171558_().m_171514_(92, 54).m_171481_(-1F, 0F, -1F, 2F, 10F, 2F),
                PartPose.m_171423_(0F, 12F, -2.5F, -0.55F, 0F, 0F));

        // Horizontal arm bar with its bands and end pieces (texture rows 24 and 34).
        root.m_171599_("bar",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 24).m_171481_(-11F, 5F, -1.5F, 22F, 3F, 3F)
                        .m_171514_(98, 24).m_171481_(-12F, 4.5F, -2F, 1F, 4F, 4F)
                        .m_171514_(98, 24).m_171481_(11F, 4.5F, -2F, 1F, 4F, 4F)
                        .m_171514_(108, 24).m_171481_(-9F, 4.5F, -2F, 1F, 4F, 4F)
                        .m_171514_(108, 24).m_171481_(8F, 4.5F, -2F, 1F, 4F, 4F)
                        .m_171514_(0, 34).m_171481_(-15F, 5F, -1.5F, 3F, 3F, 3F)
                        .m_171514_(0, 34).m_171481_(12F, 5F, -1.5F, 3F, 3F, 3F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0F));

        // The body spans y 2 to 16. The thin stitch boxes poke out above it (y 0 to 2) and below
        // it (y 16 to 19).
        root.m_171599_("torso",
                CubeListBuilder.m_171558_()
                        // body
                        .m_171514_(12, 34).m_171481_(-4F, 2F, -3F, 8F, 14F, 6F)
                        // belly bands
                        .m_171514_(40, 34).m_171481_(-4.5F, 4F, -3.5F, 9F, 1F, 7F)
                        .m_171514_(40, 34).m_171481_(-4.5F, 9F, -3.5F, 9F, 1F, 7F)
                        .m_171514_(40, 34).m_171481_(-4.5F, 14F, -3.5F, 9F, 1F, 7F)
                        // stitches
                        .m_171514_(72, 34).m_171481_(-3F, 0F, -2F, 1F, 2F, 1F)
                        .m_171514_(72, 34).m_171481_(0F, 0F, 1F, 1F, 2F, 1F)
                        .m_171514_(72, 34).m_171481_(2F, 0F, -1F, 1F, 2F, 1F)
                        .m_171514_(72, 34).m_171481_(-1F, 0F, -2F, 1F, 2F, 1F)
                        .m_171514_(76, 34).m_171481_(-3.5F, 16F, -2.5F, 2F, 3F, 2F)
                        .m_171514_(76, 34).m_171481_(-1.5F, 16F, 1F, 2F, 3F, 2F)
                        .m_171514_(76, 34).m_171481_(1F, 16F, -2.5F, 2F, 3F, 2F)
                        .m_171514_(76, 34).m_171481_(2F, 16F, 1F, 2F, 3F, 2F)
                        .m_171514_(76, 34).m_171481_(-0.5F, 16F, -0.5F, 2F, 3F, 2F)
                        // hip square + belt
                        .m_171514_(84, 34).m_171481_(-4F, 3F, -4F, 8F, 8F, 1F)
                        .m_171514_(102, 34).m_171481_(-3F, 4F, -5F, 6F, 6F, 1F)
                        .m_171514_(116, 34).m_171481_(-1F, 7F, -6F, 2F, 2F, 1F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0F));

        // The head reaches up to y -8, the highest point of the model.
        root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 54).m_171481_(-3.5F, -5F, -3.5F, 7F, 7F, 7F)
                        .m_171514_(28, 54).m_171481_(-1.5F, -7F, -1.5F, 3F, 2F, 3F)
                        .m_171514_(100, 54).m_171481_(-0.5F, -8F, -0.5F, 1F, 1F, 1F)
                        .m_171514_(40, 54).m_171481_(-4F, -3F, -4F, 8F, 2F, 8F)
                        .m_171514_(72, 54).m_171481_(-2F, -3F, -5F, 4F, 2F, 1F)
                        .m_171514_(82, 54).m_171481_(-1F, -3F, 4F, 2F, 2F, 1F)
                        .m_171514_(88, 54).m_171481_(-1.5F, -1F, 4F, 1F, 4F, 1F)
                        .m_171514_(88, 54).m_171481_(0.5F, -1F, 4F, 1F, 4F, 1F),
                PartPose.m_171423_(0F, 0F, 0F, 0F, 0F, 0F));

        // These dimensions must match the real texture size, or every UV offset above lands on the
        // wrong pixels.
        model = LayerDefinition.m_171565_(mesh, 128, 128).m_171564_();
    }

    @Override
    public ResourceLocation m_5478_(TrainingDummyEntity entity) {
        return TEX;
    }

    @Override
    public void m_7392_(TrainingDummyEntity entity, float yaw, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        // The push/pop pair keeps these transforms out of the pose that super receives.
        pose.m_85836_();
        // Yaw the whole dummy by the entity's interpolated yaw.
        float bodyYaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        // The angle is interpolated between the previous and current yaw using partialTicks.
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - bodyYaw));

        // Rock the whole body forward while the hurt timer runs.
        float kick = entity.f_20916_ > 0 ? Mth.m_14031_((entity.f_20916_ - partialTicks) / 10F * (float) Math.PI) * 14F : 0F;
        // This turn comes after the yaw, so it tips along the dummy's own facing, and it pivots at
        // the feet because the offset comes later.
        pose.m_252781_(Axis.f_252529_.m_252977_(kick));

        // Flip into model space and shift so the base rests on the ground.
        pose.m_85841_(-1F, -1F, 1F);
        // In the flipped frame this lifts the model. The base bottom at 24 px (1.5 blocks) lands
        // at -1.5 + 1.501 = 0.001, just above the ground.
        pose.m_85837_(0.0D, -1.501D, 0.0D);
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(TEX));
        // A fixed overlay and an opaque white colour are passed, so the rocking is the only hurt
        // reaction drawn here.
        model.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        pose.m_85849_();
        // Called after the pop, so the default rendering works from the untransformed pose.
        super.m_7392_(entity, yaw, partialTicks, pose, buffers, light);
    }

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class Register {
        @SubscribeEvent
        public static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The constructor reference acts as the provider, so each renderer context bakes its
            // own model.
            event.registerEntityRenderer(ModEntities.TRAINING_DUMMY.get(), TrainingDummyRenderer::new);
        }
    }
}
