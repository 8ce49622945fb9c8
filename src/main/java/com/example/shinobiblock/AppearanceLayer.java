/*
 * Draws a player's custom look as an extra layer over the player model, using per-player option
 * indices from AppearanceCache and state from DoujutsuCache. The order is a tinted body, the
 * outfit, one composited face texture, two doujutsu glow passes at fixed full light, the stone
 * overlay, and then hair unless a "hokage_hat" NinjaArmorItem is in the head slot. Textures are
 * found by name under shinobiblock's textures/entity/hd folder and checked through a shared
 * existence cache, so missing files are skipped. When the appearance array is missing or
 * malformed, only the stone overlay is drawn.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

/** Camada de aparencia sobre o PlayerModel original:
 * corpo + roupa, face composta, brilho do doujutsu, estatua e cabelo (mesh presa a cabeca). */
public class AppearanceLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Shared by every instance and never cleared, so a texture found missing stays skipped until
     * the class is reloaded.
     */
    private static final Map<ResourceLocation, Boolean> EXISTS = new HashMap<>();

    public AppearanceLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) { super(parent); }

    /**
     * For example, "hair_3" gives shinobiblock:textures/entity/hd/hair_3.png.
     */
    private static ResourceLocation tex(String name) { return new ResourceLocation("shinobiblock", "textures/entity/hd/" + name + ".png"); }

    // Resultado cacheado por textura; ausentes so avisam uma vez
    private static boolean exists(ResourceLocation loc) {
        // The lookup and any warning run only on the first request for each location.
        return EXISTS.computeIfAbsent(loc, l -> {
            boolean ok = Minecraft.m_91087_().m_91098_().m_213713_(l).isPresent();
            if (!ok) LOGGER.warn("[ShinobiBlock] Textura nao encontrada: {}", l);
            return ok;
        });
    }

    /**
     * Bits above 24 are ignored. For example, 0x804020 gives red 128/255≈0.50, green 0.25 and blue
     * 0.125, while 0xFFFFFF gives 1,1,1, which means no tint.
     */
    private static float red(int rgb) { return ((rgb >> 16) & 0xFF) / 255f; }
    private static float green(int rgb) { return ((rgb >> 8) & 0xFF) / 255f; }
    private static float blue(int rgb) { return (rgb & 0xFF) / 255f; }

    private void drawModel(PoseStack pose, MultiBufferSource buffer, int light, String texture, int rgb) {
        ResourceLocation loc = tex(texture);
        if (!exists(loc)) return;
        drawTexture(pose, buffer, light, loc, rgb);
    }

    /**
     * There is no existence check here, so FaceCompositor textures, which are not built through
     * tex, can be drawn directly.
     */
    private void drawTexture(PoseStack pose, MultiBufferSource buffer, int light, ResourceLocation loc, int rgb) {
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(loc));
        this.m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, red(rgb), green(rgb), blue(rgb), 1f);
    }

    /**
     * Hair uses HairMesh geometry, not the player model, and is placed with the head part's
     * transform.
     */
    private void drawHair(PoseStack pose, MultiBufferSource buffer, int light, int style, int rgb) {
        ResourceLocation loc = tex("hair_" + style);
        if (!exists(loc)) return;
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(loc));
        pose.m_85836_();
        this.m_117386_().f_102808_.m_104299_(pose); // segue a cabeca (crouch/head-turn)
        HairMesh.render(pose, vc, light, style, red(rgb), green(rgb), blue(rgb));
        pose.m_85849_();
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_()) return;
        int[] c = AppearanceCache.getForRender(player.m_20148_());
        // The array length must match CharacterOptions.COUNTS. Stone levels above 6 are clamped,
        // so 9 draws stone_6, and 0 or below draws nothing.
        if (c == null || c.length != CharacterOptions.COUNTS.length) {
            int st0 = DoujutsuCache.stone(player.m_20148_()); // sem aparencia: so a estatua
            if (st0 > 0) drawModel(pose, buffer, light, "stone_" + Math.min(st0, 6), 0xFFFFFF);
            return;
        }
        // Indices pass through CharacterOptions.safe before they index the palette arrays. Slot 0
        // is not read here.
        int hair = CharacterOptions.safe(c, 1); int hairColor = CharacterOptions.HAIR_COLORS[CharacterOptions.safe(c, 2)];
        int eyes = CharacterOptions.safe(c, 3); int eyeColor = CharacterOptions.EYE_COLORS[CharacterOptions.safe(c, 4)];
        int mouth = CharacterOptions.safe(c, 5); int skin = CharacterOptions.SKIN_TONES[CharacterOptions.safe(c, 6)];
        int brow = CharacterOptions.safe(c, 7);

        // Corpo tingido com o tom de pele e a roupa padrao (outfit_0) por cima
        drawModel(pose, buffer, light, "body", skin);
        // Drawn after the body so the outfit covers the skin.
        drawModel(pose, buffer, light, "outfit_0", 0xFFFFFF);
        // Face: uma textura COMPOSTA (ver FaceCompositor) — 1 draw so.
        ResourceLocation face = FaceCompositor.get(skin, brow, eyes, mouth, hairColor, eyeColor,
                DoujutsuCache.get(player.m_20148_()));
        if (face != null) drawTexture(pose, buffer, light, face, 0xFFFFFF);
        // Brilho do doujutsu: textura aditiva recortada no olho, em luz maxima.
        try {
            int dgg = DoujutsuCache.get(player.m_20148_());
            if (dgg > 0) {
                ResourceLocation glow = FaceCompositor.getGlow(eyes, dgg);
                if (glow != null) {
                    // PULSO: faixa de brilho respirando ao longo dos ticks
                    float pulse = 0.78f + 0.22f * (float) Math.sin((player.f_19797_ + partialTick) * 0.22);
                    // Fixed light 0xF000F0 is used instead of the light parameter, so the glow
                    // ignores world lighting.
                    VertexConsumer gvA = buffer.m_6299_(RenderType.m_110488_(glow));
                    this.m_117386_().m_7695_(pose, gvA, 0xF000F0, OverlayTexture.f_118083_, pulse, pulse, pulse, 1f);
                    // Clarao que se apaga em 900 ms apos a troca de estado
                    float pulse2 = 1f - Math.min(1f, DoujutsuCache.msSinceChange(player.m_20148_()) / 900f);
                    if (pulse2 > 0f) {
                        VertexConsumer gv2 = buffer.m_6299_(RenderType.m_110488_(glow));
                        this.m_117386_().m_7695_(pose, gv2, 0xF000F0, OverlayTexture.f_118083_, pulse2, pulse2, pulse2, 1.0f);
                    }
                }
            }
        } catch (Throwable ignored) {}
        // Estatua (stoneLevel 1-6): corpo inteiro coberto pela fase correspondente.
        int st = DoujutsuCache.stone(player.m_20148_());
        // Drawn after the face and glow, so the stone covers them.
        if (st > 0) drawModel(pose, buffer, light, "stone_" + Math.min(st, 6), 0xFFFFFF);
        // Cabelo: escondido sob o chapeu de Hokage.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Only the "hokage_hat" kind hides the hair. Any other helmet still leaves it drawn.
        boolean headCovered = helmet.m_41720_() instanceof NinjaArmorItem ni && ni.kind().equals("hokage_hat");
        if (!headCovered) {
            drawHair(pose, buffer, light, hair, hairColor);
        }
    }
}
