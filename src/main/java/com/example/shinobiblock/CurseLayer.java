/*
 * Draws the curse mark on client-side players as an extra render layer. The mark kind comes from
 * SyncCursePacket.kindOf for the player's UUID, and 0 or less means no mark. CurseModels then
 * draws that kind with the parent model and the curse_parts texture. The size pulses slightly with
 * tick count, and any error during drawing is discarded.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Marca de maldição desenhada sobre o jogador, com leve pulsação.
 * Estado sincronizado por SyncCursePacket (client-side).
 */
public class CurseLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation PARTS =
            new ResourceLocation("shinobiblock",
                    "textures/entity/curse_parts.png");

    public CurseLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                        AbstractClientPlayer p, float swing, float move, float partial,
                        float age, float yRot, float xRot) {
        int part = SyncCursePacket.kindOf(p.m_20148_());
        // Nothing is drawn when the kind is 0 or less, or when p.m_20145_() is true.
        if (part <= 0 || p.m_20145_()) return;
        try {
            // Pulses between 0.97 and 1.03, with a full cycle of about 2π / 0.18 ≈ 35 ticks. The
            // partial tick makes the pulse smooth between ticks.
            float scale = 1.0f + 0.03f * Mth.m_14031_((p.f_19797_ + partial) * 0.18f);
            VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(PARTS));
            // Passes the parent model so the mark can follow the player's current pose.
            CurseModels.render(pose, vc, light, OverlayTexture.f_118083_,
                    part, scale, m_117386_());
        } catch (Throwable ignored) {
        }
    }
}
