// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
    }

    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Only the entity's position point is tested, and a null frustum passes; Minecraft tests
        // the bounding box and the entity's own distance check.
        return frustum == null || frustum.isVisible(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (m_6512_(entity)) m_7649_(entity, entity.m_7770_(), pose, buffers, light);
    }

    protected boolean m_6512_(T entity) {
        return entity.m_7770_() != null;
    }

    /** The name tag is recorded in the dispatcher, not drawn. */
    protected void m_7649_(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int light) {
        f_114476_.nameTags.add(name.getString());
    }

    public abstract ResourceLocation m_5478_(T entity);
}
