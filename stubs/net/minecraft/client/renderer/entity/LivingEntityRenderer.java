// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();
    /** Host: vertices each layer emitted in the last render, when drawn into a BufferSource. */
    public final Map<String, Integer> layerVertices = new LinkedHashMap<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    private static float lerp(float partial, float from, float to) {
        float d = to - from;
        while (d < -180f) d += 360f;
        while (d >= 180f) d -= 360f;
        return from + partial * d;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        f_115290_.f_102608_ = entity.m_21324_(partialTick);
        float bodyRot = lerp(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = lerp(partialTick, entity.f_20886_, entity.f_20885_);
        float netHeadYaw = headRot - bodyRot;
        float headPitch = entity.f_19860_ + partialTick * (entity.m_146909_() - entity.f_19860_);
        float age = entity.f_19797_ + partialTick;
        m_7523_(entity, pose, age, bodyRot, partialTick);
        pose.m_85841_(-1f, -1f, 1f);
        m_7546_(entity, pose, partialTick);
        pose.m_252880_(0f, -1.501f, 0f);
        // Limb swing and its amount stay 0, so no walking pose is set; Minecraft reads both from
        // the entity's walk animation.
        float limbSwing = 0f;
        float limbSwingAmount = 0f;
        f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        boolean visible = !entity.m_20145_();
        // Translucent and glowing are always false here, so an invisible entity draws no body;
        // Minecraft passes translucent when the local player can still see it and glowing when it
        // should glow.
        RenderType type = m_7225_(entity, visible, false, false);
        if (type != null) {
            f_115290_.m_7695_(pose, buffers.m_6299_(type), light, m_115338_(entity, 0f), 1f, 1f, 1f, 1f);
        }
        layerVertices.clear();
        // Layers run for spectators too, where Minecraft skips them.
        for (RenderLayer<T, M> layer : f_115291_) {
            int before = buffers instanceof MultiBufferSource.BufferSource bs ? bs.total() : 0;
            layer.m_6494_(pose, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, age, netHeadYaw, headPitch);
            int after = buffers instanceof MultiBufferSource.BufferSource bs ? bs.total() : 0;
            layerVertices.merge(layer.getClass().getSimpleName(), after - before, Integer::sum);
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    protected RenderType m_7225_(T entity, boolean visible, boolean translucent, boolean glowing) {
        ResourceLocation texture = m_5478_(entity);
        if (translucent) return RenderType.m_110473_(texture);
        return visible ? f_115290_.m_103119_(texture) : null;
    }

    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(whiteOverlayProgress),
                OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.f_20919_ > 0));
    }

    protected void m_7523_(T entity, PoseStack pose, float ageInTicks, float bodyRot, float partialTick) {
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - bodyRot));
        if (entity.f_20919_ > 0) {
            float f = (float) Math.sqrt((entity.f_20919_ + partialTick - 1f) / 20f * 1.6f);
            pose.m_252781_(Axis.f_252403_.m_252977_(Math.min(f, 1f) * 90f));
        }
    }

    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }
}
