/*
 * Client renderer that draws a NinjaProjectile as the item for its kind, oriented along its flight
 * direction. The kind sets the scale and any extra rotation, and shuriken-type kinds spin while
 * airborne. The nested Register class binds this renderer to the entity type on the client mod
 * bus.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class NinjaProjectileRenderer extends EntityRenderer<NinjaProjectile> {

    private final ItemRenderer items;

    public NinjaProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.items = ctx.m_174025_();
    }

    @Override
    public ResourceLocation m_5478_(NinjaProjectile entity) {
        // The block atlas is returned because the item renderer draws from it, not from a separate
        // entity texture.
        return TextureAtlas.f_118259_;
    }

    @Override
    public void m_7392_(NinjaProjectile e, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffer, int light) {
        // Everything up to the matching pop applies to this projectile only, which keeps the
        // caller's pose unchanged.
        pose.m_85836_();
        // Interpolating from the previous to the current angles with the partial tick keeps the
        // rotation smooth between ticks. The −90° lines the item up with the yaw.
        pose.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partial, e.f_19859_, e.m_146908_()) - 90f));
        pose.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partial, e.f_19860_, e.m_146909_())));

        int kind = e.kind();
        if (kind == NinjaProjectile.KUNAI || kind == NinjaProjectile.EXPLOSIVE_KUNAI) {
            pose.m_85841_(0.7f, 0.7f, 0.7f);
            pose.m_252781_(Axis.f_252529_.m_252977_(90f));
            // The kunai is turned 90° and then −45° so it lies along the flight line, drawn at 0.7
            // scale.
            pose.m_252781_(Axis.f_252403_.m_252977_(-45f));
        } else if (kind == NinjaProjectile.SHURIKEN || kind == NinjaProjectile.FUUMA) {
            // A fuuma is drawn more than twice the size of a regular shuriken: 1.1 against 0.5.
            float size = kind == NinjaProjectile.FUUMA ? 1.1f : 0.5f;
            pose.m_85841_(size, size, size);
            pose.m_252781_(Axis.f_252529_.m_252977_(90f));
            // gira enquanto voa
            if (!e.stuck()) pose.m_252781_(Axis.f_252403_.m_252977_((e.f_19797_ + partial) * 50f));
        } else {
            // This branch covers the tag and any other kind number, drawn flat at 0.6 scale.
            pose.m_85841_(0.6f, 0.6f, 0.6f);
            pose.m_252781_(Axis.f_252529_.m_252977_(90f));
        }

        // itemFor is the same mapping the entity uses, so the drawn item matches the kind.
        ItemStack stack = new ItemStack(NinjaProjectile.itemFor(kind));
        items.m_269128_(stack, ItemDisplayContext.NONE, light, OverlayTexture.f_118083_, pose, buffer,
                e.m_9236_(), e.m_19879_());
        pose.m_85849_();
        // The superclass render is called after the pop, so its extra drawing uses the unrotated,
        // unscaled pose.
        super.m_7392_(e, yaw, partial, pose, buffer, light);
    }

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class Register {
        @SubscribeEvent
        public static void onRegister(EntityRenderersEvent.RegisterRenderers event) {
            // Passing the constructor reference gives each renderer its own ItemRenderer taken
            // from the supplied context.
            event.registerEntityRenderer(ModEntities.NINJA_PROJECTILE.get(), NinjaProjectileRenderer::new);
        }
    }
}
