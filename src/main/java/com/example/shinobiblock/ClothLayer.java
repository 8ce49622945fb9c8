/*
 * Draws the cloth of NinjaArmorItem pieces a player wears, as a render layer. For each slot in
 * SLOTS it takes the cached cloth model for the item's kind and applies the parent model's
 * m_102872_ to it. It then shows only the parts that slot covers and renders the model with a
 * texture built from the item's m_40401_().m_6082_() name.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class ClothLayer extends RenderLayer<
        AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {


    /**
     * Slots are drawn in this order, legs first and head last.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.LEGS, EquipmentSlot.FEET,
            EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    public ClothLayer(RenderLayerParent<AbstractClientPlayer,
            PlayerModel<AbstractClientPlayer>> parent) { super(parent); }

    /**
     * Splits the name at the first colon into namespace and path, with minecraft as the default:
     * "shinobiblock:robe" on LEGS gives shinobiblock:textures/models/armor/robe_layer_2.png, and
     * other slots use layer_1.
     */
    private static ResourceLocation texture(NinjaArmorItem item, EquipmentSlot slot) {
        String name = item.m_40401_().m_6082_();
        String ns = "minecraft"; int i = name.indexOf(':');
        if (i >= 0) { ns = name.substring(0, i); name = name.substring(i + 1); }
        return new ResourceLocation(ns, "textures/models/armor/" + name + "_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png");
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                        AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The whole layer is skipped when m_20145_() is true.
        if (player.m_20145_()) return;

        for (var slot : SLOTS) {
            var st = player.m_6844_(slot);
            // Empty slots and other items are skipped; the pattern binds item for the kind lookup.
            if (!(st.m_41720_() instanceof NinjaArmorItem item)) continue;

            var model = ClothClient.playerModel(item.kind());
            // A kind with no cloth location draws nothing for that slot.
            if (model == null) continue;

            m_117386_().m_102872_(model);
            boolean head = slot == EquipmentSlot.HEAD;
            boolean chest = slot == EquipmentSlot.CHEST;
            // The model is shared across slots and players, so each part's visibility is set on
            // every pass: f_102809_ stays hidden, and the others show only for their own slot.
            model.f_102808_.f_104207_ = head;
            model.f_102809_.f_104207_ = false;
            model.f_102810_.f_104207_ = chest;
            model.f_102811_.f_104207_ = chest;
            model.f_102812_.f_104207_ = chest;
            model.f_102813_.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
            // f_102814_ copies f_102813_, so both show for LEGS and FEET.
            model.f_102814_.f_104207_ = model.f_102813_.f_104207_;

            // Each slot gets its own texture and buffer and is drawn with full white colour and
            // alpha.
            var vc = buffer.m_6299_(RenderType.m_110431_(texture(item, slot)));
            model.m_7695_(pose, vc, light, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
