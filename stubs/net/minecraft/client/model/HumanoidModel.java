// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public boolean f_102817_;
    public float f_102818_;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, grow), PartPose.m_171419_(0f, yOffset, 0f));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0)
                .m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, grow.m_171469_(0.5f)), PartPose.m_171419_(0f, yOffset, 0f));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16)
                .m_171488_(-4f, 0f, -2f, 8f, 12f, 4f, grow), PartPose.m_171419_(0f, yOffset, 0f));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                .m_171488_(-3f, -2f, -2f, 4f, 12f, 4f, grow), PartPose.m_171419_(-5f, 2f + yOffset, 0f));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_()
                .m_171488_(-1f, -2f, -2f, 4f, 12f, 4f, grow), PartPose.m_171419_(5f, 2f + yOffset, 0f));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16)
                .m_171488_(-2f, 0f, -2f, 4f, 12f, 4f, grow), PartPose.m_171419_(-1.9f, 12f + yOffset, 0f));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_()
                .m_171488_(-2f, 0f, -2f, 4f, 12f, 4f, grow), PartPose.m_171419_(1.9f, 12f + yOffset, 0f));
        return mesh;
    }

    protected Iterable<ModelPart> m_5607_() {
        return List.of(f_102808_);
    }

    protected Iterable<ModelPart> m_5608_() {
        return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                        float r, float g, float b, float a) {
        // Every part is drawn at full size; real humanoid models shrink and shift the head and
        // body for baby entities.
        for (ModelPart part : m_5607_()) part.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        for (ModelPart part : m_5608_()) part.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float deg = (float) (Math.PI / 180.0);
        f_102808_.f_104204_ = netHeadYaw * deg;
        f_102808_.f_104203_ = headPitch * deg;
        f_102810_.f_104204_ = 0f;
        // Riding, swimming, held-item arm poses and ageInTicks go unused here; real humanoid
        // models use them to bend the legs, raise the arms and sway the arms.
        float swing = limbSwing * 0.6662f;
        f_102811_.f_104203_ = (float) Math.cos(swing + Math.PI) * limbSwingAmount;
        f_102812_.f_104203_ = (float) Math.cos(swing) * limbSwingAmount;
        f_102811_.f_104205_ = 0f;
        f_102812_.f_104205_ = 0f;
        f_102813_.f_104203_ = (float) Math.cos(swing) * 1.4f * limbSwingAmount;
        f_102814_.f_104203_ = (float) Math.cos(swing + Math.PI) * 1.4f * limbSwingAmount;
        if (f_102608_ > 0f) {
            // Only the right arm lifts here; real Minecraft eases the swing, twists the body and
            // swings whichever arm attacks.
            f_102811_.f_104203_ -= (float) Math.sin(f_102608_ * Math.PI) * 1.2f;
        }
        if (f_102817_) {
            f_102810_.f_104203_ = 0.5f;
            f_102811_.f_104203_ += 0.4f;
            f_102812_.f_104203_ += 0.4f;
            f_102813_.f_104202_ = 4f;
            f_102814_.f_104202_ = 4f;
            f_102813_.f_104201_ = 12.2f;
            f_102814_.f_104201_ = 12.2f;
            f_102808_.f_104201_ = 4.2f;
            f_102810_.f_104201_ = 3.2f;
            f_102811_.f_104201_ = 5.2f;
            f_102812_.f_104201_ = 5.2f;
        } else {
            f_102810_.f_104203_ = 0f;
            f_102813_.f_104202_ = 0f;
            f_102814_.f_104202_ = 0f;
            f_102813_.f_104201_ = 12f;
            f_102814_.f_104201_ = 12f;
            f_102808_.f_104201_ = 0f;
            f_102810_.f_104201_ = 0f;
            f_102811_.f_104201_ = 2f;
            f_102812_.f_104201_ = 2f;
        }
        f_102809_.m_104315_(f_102808_);
    }

    public void m_102872_(HumanoidModel<T> other) {
        other.f_102608_ = f_102608_;
        other.f_102609_ = f_102609_;
        other.f_102610_ = f_102610_;
        other.f_102817_ = f_102817_;
        other.f_102818_ = f_102818_;
        other.f_102808_.m_104315_(f_102808_);
        other.f_102809_.m_104315_(f_102809_);
        other.f_102810_.m_104315_(f_102810_);
        other.f_102811_.m_104315_(f_102811_);
        other.f_102812_.m_104315_(f_102812_);
        other.f_102813_.m_104315_(f_102813_);
        other.f_102814_.m_104315_(f_102814_);
    }

    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        (arm == HumanoidArm.LEFT ? f_102812_ : f_102811_).m_104299_(pose);
    }
}
