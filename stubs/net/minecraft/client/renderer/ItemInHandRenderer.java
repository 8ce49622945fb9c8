// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

public class ItemInHandRenderer {
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer) {
        this.entityRenderDispatcher = entityRenderDispatcher;
        this.itemRenderer = itemRenderer;
    }

    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack pose, MultiBufferSource buffers, int light) {
        if (stack.m_41619_()) return;
        itemRenderer.m_269491_(entity, stack, context, leftHand, pose, buffers, entity.m_9236_(), light,
                OverlayTexture.f_118083_, entity.m_19879_() + context.ordinal());
    }

    /** First person: each hand posts RenderHandEvent; an empty main hand draws the arm (RenderArmEvent first). */
    public void m_109314_(float partialTick, PoseStack pose, MultiBufferSource.BufferSource buffers,
                          AbstractClientPlayer player, int light) {
        float pitch = player.f_19860_ + partialTick * (player.m_146909_() - player.f_19860_);
        float swing = player.m_21324_(partialTick);
        for (InteractionHand hand : new InteractionHand[] {InteractionHand.MAIN_HAND, InteractionHand.OFF_HAND}) {
            boolean main = hand == InteractionHand.MAIN_HAND;
            ItemStack stack = main ? player.m_21205_() : player.m_21206_();
            // The equip progress is always 0 here, while the game passes an animated value.
            if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, pose, buffers, light, partialTick, pitch,
                    main ? swing : 0f, 0f, stack))) continue;
            pose.m_85836_();
            if (stack.m_41619_()) {
                // This always draws the right arm, with no hand position, bob or swing transform.
                // The public renderer picks the arm from the player's main arm and positions it
                // first.
                if (main && !player.m_20145_()) renderPlayerArm(pose, buffers, light, player, HumanoidArm.RIGHT);
            } else {
                m_269530_(player, stack, main ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, !main, pose, buffers, light);
            }
            pose.m_85849_();
        }
        buffers.m_109911_();
    }

    private void renderPlayerArm(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                                 HumanoidArm arm) {
        if (MinecraftForge.EVENT_BUS.post(new RenderArmEvent(pose, buffers, light, player, arm))) return;
        EntityRenderer<? super AbstractClientPlayer> renderer = entityRenderDispatcher.m_114382_(player);
        if (renderer instanceof PlayerRenderer playerRenderer) {
            if (arm == HumanoidArm.RIGHT) playerRenderer.m_117770_(pose, buffers, light, player);
            else playerRenderer.m_117813_(pose, buffers, light, player);
        }
    }
}
