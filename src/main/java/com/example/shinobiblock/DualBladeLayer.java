package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renderiza uma segunda lâmina na MÃO ESQUERDA do jogador quando ele está
 * empunhando as Lâminas de Chakra na mão principal SEM nada na mão esquerda.
 *
 * Apenas visual/cliente: não há segunda arma nem segundo hitbox.
 */
public class DualBladeLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public DualBladeLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Lâminas na mão principal e mão secundária vazia. */
    public static boolean dual(AbstractClientPlayer p) {
        return p.m_21205_().m_150930_(ModItems.CHAKRA_BLADES.get())
                && p.m_21206_().m_41619_();
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_()) return;
        if (!dual(player)) return;

        ItemStack blade = player.m_21205_();
        // Every transform below stays between this push and the pop at the end, so the rest of the
        // player render is unaffected.
        ps.m_85836_();
        // posiciona na mão esquerda do PlayerModel
        ((PlayerModel<AbstractClientPlayer>) m_117386_()).m_6002_(HumanoidArm.LEFT, ps);
        // orienta o item ao longo do braço e ajusta o encaixe na mão
        ps.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        // Order matters: each rotation and the translate act in the frame left by the previous
        // step, starting from the left hand.
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        // Offsets are in blocks: -1/16, 2/16 and -10/16 along the rotated axes.
        ps.m_252880_(-0.0625F, 0.125F, -0.625F);
        // The main-hand stack is drawn a second time. No item exists in the off hand, since dual()
        // requires it to be empty.
        Minecraft.m_91087_().m_91291_().m_269491_(player, blade, ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                true, ps, buf, player.m_9236_(), packedLight,
                OverlayTexture.f_118083_, player.m_19879_());
        ps.m_85849_();
    }
}
