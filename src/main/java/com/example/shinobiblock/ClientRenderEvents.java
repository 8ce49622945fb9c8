/*
 * Hooks player rendering on the client. On the mod bus it adds five extra layers to each player
 * skin renderer. On the Forge bus it scales whole players by their cached appearance and replaces
 * the first-person arm with the mod's own textures. Appearance data counts only when its array
 * length matches CharacterOptions.COUNTS.length; otherwise rendering is unchanged, except for the
 * stone overlay on the arm.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ClientRenderEvents {

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {
        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // Each player skin renderer gets the same five layers. A skin with no renderer is
            // skipped.
            for (String skin : event.getSkins()) {
                var renderer = (PlayerRenderer) event.getSkin(skin);
                if (renderer != null) {
                    // Layers draw in the order they are added, so appearance comes first and dual
                    // blades last.
                    renderer.m_115326_(new AppearanceLayer(renderer));
                    renderer.m_115326_(new BijuuLayer(renderer, event.getEntityModels()));
                    renderer.m_115326_(new ClothLayer(renderer));
                    renderer.m_115326_(new CurseLayer(renderer));
                    renderer.m_115326_(new DualBladeLayer(renderer));
                }
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
    public static class ForgeBus {
        @SubscribeEvent
        public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
            // A missing or wrong-length array leaves the player at normal size.
            int[] c = AppearanceCache.getForRender(event.getEntity().m_20148_());
            if (c == null || c.length != CharacterOptions.COUNTS.length) return;
            float s = AppearanceCache.scaleOf(c);
            // The same factor s is passed for all three axes, so the pose changes evenly in every
            // direction.
            event.getPoseStack().m_85841_(s, s, s);
        }

        @SubscribeEvent
        public static void onRenderArm(RenderArmEvent event) {
            AbstractClientPlayer player = event.getPlayer();
            int[] c = AppearanceCache.getForRender(player.m_20148_());
            boolean hasApp = (c != null && c.length == CharacterOptions.COUNTS.length);
            int stoneNow = DoujutsuCache.stone(player.m_20148_());
            // The default arm is kept only when there is no valid appearance data and no stone
            // level above 0.
            if (!hasApp && stoneNow <= 0) return;

            var renderer = (PlayerRenderer)
                    Minecraft.m_91087_().m_91290_().m_114382_(player);
            var model = renderer.m_7200_();
            boolean right = event.getArm() == HumanoidArm.RIGHT;
            // HumanoidArm picks either the right or the left pair of arm and sleeve parts.
            ModelPart arm = right ? model.f_102811_ : model.f_102812_;
            ModelPart sleeve = right ? model.f_103375_ : model.f_103374_;

            // reset the pose so the first-person arm is drawn straight
            model.f_102608_ = 0.0F;
            model.f_102817_ = false;
            model.f_102818_ = 0.0F;
            model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            arm.f_104203_ = 0.0F;
            sleeve.f_104203_ = 0.0F;
            // Both parts are made visible, since the passes below draw these two parts and nothing
            // else.
            arm.f_104207_ = true;
            sleeve.f_104207_ = true;

            if (hasApp) {
                // Entry 6 of the appearance array, read through CharacterOptions.safe, picks the
                // SKIN_TONES tint for the body; the outfit is then drawn untinted on top.
                int skin = CharacterOptions.SKIN_TONES[CharacterOptions.safe(c, 6)];
                drawArm(event, arm, sleeve, "body", skin);
                drawArm(event, arm, sleeve, "outfit_0", 0xFFFFFF);
            } else {
                // Without appearance data, the player's own m_108560_ texture is drawn untinted,
                // so the stone overlay has an arm under it.
                drawArmLoc(event, arm, sleeve, player.m_108560_(), 0xFFFFFF);
            }
            int stone = DoujutsuCache.stone(player.m_20148_());
            if (stone > 0) {
                // The stone level is capped at 6 in the texture name: 9 draws stone_6 and 3 draws
                // stone_3.
                drawArm(event, arm, sleeve, "stone_" + Math.min(stone, 6), 0xFFFFFF);
            }
            // Cancelling keeps the default arm from being drawn after these passes.
            event.setCanceled(true);
        }

        private static void drawArm(RenderArmEvent event, ModelPart arm,
                                    ModelPart sleeve, String texture, int rgb) {
            // Paths sit under textures/entity/hd in the shinobiblock namespace, so "body" becomes
            // shinobiblock:textures/entity/hd/body.png.
            drawArmLoc(event, arm, sleeve, new ResourceLocation("shinobiblock",
                    "textures/entity/hd/" + texture + ".png"), rgb);
        }

        private static void drawArmLoc(RenderArmEvent event, ModelPart arm,
                                       ModelPart sleeve, ResourceLocation loc, int rgb) {
            VertexConsumer vc = event.getMultiBufferSource()
                    .m_6299_(RenderType.m_110458_(loc));
            PoseStack pose = event.getPoseStack();
            int light = event.getPackedLight();
            // Splits a 0xRRGGBB int into 0..1 channels: 0xFFFFFF gives 1, 1, 1, and 0x8040FF gives
            // about 0.502, 0.251, 1.0. Alpha is always 1.
            float r = ((rgb >> 16) & 0xFF) / 255f, g = ((rgb >> 8) & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
            // Arm and sleeve share one buffer, light and colour, with OverlayTexture.f_118083_ as
            // the overlay.
            arm.m_104306_(pose, vc, light, OverlayTexture.f_118083_, r, g, b, 1.0F);
            sleeve.m_104306_(pose, vc, light, OverlayTexture.f_118083_, r, g, b, 1.0F);
        }
    }
}
