/*
 * Draws the mod's humanoid NPCs without the base player model: m_7225_ gives no render type, so
 * all visuals come from two layers, Look and then Held. Look reads the HumanLike look array
 * through CharacterOptions palettes and stacks tinted full-model passes: skin, outfit, composed
 * face, head overlay and curse layers. It then draws the hair mesh on the head part. A
 * ShadowCloneEntity with a spirit index is handed to SpiritModels instead. Pose overrides lay the
 * body down and scale it by stage height. registerAll binds this renderer to the human entity
 * types.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;

/** Renderer compartilhado pelos humanos do mod: o modelo base não é desenhado,
 *  corpo, roupa, rosto e cabelo vêm das camadas pela paleta do look. */
public class HumanLikeRenderer extends LivingEntityRenderer<PathfinderMob, PlayerModel<PathfinderMob>> {

    /**
     * Returned for every entity; the visible textures come from tex() and FaceCompositor inside
     * the Look layer.
     */
    private static final ResourceLocation DUMMY = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public HumanLikeRenderer(EntityRendererProvider.Context ctx) {
        // Player model from the f_171162_ layer with false for the slim-arm flag; 0.5f is the
        // shadow radius.
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        // ordem: camada 1 vira base
        m_115326_(new Look(this));
        m_115326_(new Held(this, ctx.m_234598_()));
    }

    @Override public ResourceLocation m_5478_(PathfinderMob e) { return DUMMY; }
    // sem render type: o modelo base não é desenhado, só as camadas
    @Override protected net.minecraft.client.renderer.RenderType m_7225_(PathfinderMob e, boolean visible, boolean invisibleToPlayer, boolean glowing) {
        // With a null render type the parent skips drawing the base model, but the layers still
        // run.
        return null;
    }

    /** Deita o corpo quando lying ou prone. */
    @Override protected void m_7523_(PathfinderMob e, PoseStack pose, float age, float yaw, float partial) {
        super.m_7523_(e, pose, age, yaw, partial);
        // When both flags are set, prone wins and gives +90° (face down); lying alone gives -90°.
        // The 0.18 lift comes before the rotation.
        if (e instanceof HumanLike h && (h.lying() || h.prone())) {
            pose.m_85837_(0.0, 0.18, 0.0);
            pose.m_252781_(Axis.f_252529_.m_252977_(h.prone() ? 90f : -90f));
        }
    }

    /** Altura pelo estágio do look (índice 0). */
    @Override protected void m_7546_(PathfinderMob e, PoseStack pose, float partial) {
        if (e instanceof HumanLike h) {
            // The stage index is clamped to 0–4, so look()[0] = 7 uses STAGE_HEIGHTS[4]. The
            // height is divided by 1.80, so an entry of 1.44 scales the model to 0.8. The look
            // array must have at least one element.
            float s = CharacterOptions.STAGE_HEIGHTS[Math.max(0, Math.min(4, h.look()[0]))] / 1.80f;
            pose.m_85841_(s, s, s);
        }
    }

    /** Item na mão direita, como o de um player. */
    private static class Held extends RenderLayer<PathfinderMob, PlayerModel<PathfinderMob>> {
        private final ItemInHandRenderer items;
        Held(RenderLayerParent<PathfinderMob, PlayerModel<PathfinderMob>> parent, ItemInHandRenderer items) {
            super(parent);
            this.items = items;
        }
        @Override public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, PathfinderMob e,
                float limbSwing, float limbSwingAmount, float partial, float age,
                float netHeadYaw, float headPitch) {
            // Returns early when e.m_20145_() is true or the entity is not HumanLike.
            if (e.m_20145_() || !(e instanceof HumanLike h)) return;
            ItemStack stack = h.heldItem();
            // The default heldItem() constant stops here, so NPCs that don't override it draw
            // nothing.
            if (stack.m_41619_()) return;
            // The push/pop pair (303/310) keeps the hand offsets from reaching later draws.
            pose.m_85836_();
            // posiciona na mão direita do modelo
            ((PlayerModel<?>) m_117386_()).m_6002_(HumanoidArm.RIGHT, pose);
            // Turns the stack -90° about X and 180° about Y, then offsets it by 1/16, 2/16 and
            // -10/16 so it sits in the right fist.
            pose.m_252781_(Axis.f_252529_.m_252977_(-90f));
            pose.m_252781_(Axis.f_252436_.m_252977_(180f));
            pose.m_85837_(0.0625f, 0.125f, -0.625f);
            items.m_269530_(e, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buf, light);
            pose.m_85849_();
        }
    }

    /** Camadas artísticas: corpo, outfit, rosto composto, cabelo malha 3D. */
    private static class Look extends RenderLayer<PathfinderMob, PlayerModel<PathfinderMob>> {
        Look(RenderLayerParent<PathfinderMob, PlayerModel<PathfinderMob>> parent) {
            super(parent);
        }

        /**
         * For example, "hair_3" becomes shinobiblock:textures/entity/hd/hair_3.png.
         */
        private static ResourceLocation tex(String name) {
            return new ResourceLocation("shinobiblock", "textures/entity/hd/" + name + ".png");
        }
        /**
         * r, g and b unpack 0xRRGGBB into 0–1 floats and ignore any alpha byte; 0xFF8000 gives
         * 1.0, about 0.502, and 0.
         */
        private static float r(int c) { return ((c >> 16) & 0xFF) / 255f; }
        private static float g(int c) { return ((c >> 8) & 0xFF) / 255f; }
        private static float b(int c) { return (c & 0xFF) / 255f; }

        /**
         * Redraws the whole parent model with one texture tinted by rgb at alpha 1. Later calls
         * cover earlier ones, so the call order sets the stacking.
         */
        private void body(PoseStack pose, MultiBufferSource buf, int light, int overlay,
                          ResourceLocation slot, int rgb) {
            VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(slot));
            m_117386_().m_7695_(pose, vc, light, overlay, r(rgb), g(rgb), b(rgb), 1f);
        }

        @Override public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, PathfinderMob e,
                float limbSwing, float limbSwingAmount, float partial, float age,
                float netHeadYaw, float headPitch) {
            if (e.m_20145_() || !(e instanceof HumanLike h)) return;
            // clone com espírito: desenhado pelo modelo do espírito
            if (e instanceof ShadowCloneEntity sc && sc.spirit() >= 0) {
                SpiritModels.render(pose, buf, light, net.minecraft.client.renderer.entity.LivingEntityRenderer.m_115338_(e, 0f),
                        e, sc.spirit(), sc.spirit2(), limbSwing, limbSwingAmount, partial, age, netHeadYaw, headPitch);
                return;
            }
            // Each slot is read through CharacterOptions.safe before it is used as a palette index
            // or a texture number.
            int[] c = h.look();
            int hair = CharacterOptions.safe(c, 1);
            int hairRgb = CharacterOptions.HAIR_COLORS[CharacterOptions.safe(c, 2)];
            int eyes = CharacterOptions.safe(c, 3);
            int irisRgb = CharacterOptions.EYE_COLORS[CharacterOptions.safe(c, 4)];
            int mouth = CharacterOptions.safe(c, 5);
            // A skinRgb() of 0 or more bypasses the SKIN_TONES palette entry for slot 6.
            int skinRgb = h.skinRgb() >= 0 ? h.skinRgb() : CharacterOptions.SKIN_TONES[CharacterOptions.safe(c, 6)]; // pele própria ou da paleta
            int brow = CharacterOptions.safe(c, 7);

            int overlay = net.minecraft.client.renderer.entity.LivingEntityRenderer.m_115338_(e, 0f);

            body(pose, buf, light, overlay, tex("body"), skinRgb);
            // A 0xFFFFFF tint gives factors of 1,1,1, so the outfit, face and overlay keep their
            // own texture colours.
            body(pose, buf, light, overlay, tex(h.outfit()), 0xFFFFFF);

            // A null face skips that pass; the rest of the layers still draw.
            ResourceLocation face = FaceCompositor.get(skinRgb, brow, eyes, mouth, hairRgb, irisRgb);
            if (face != null) body(pose, buf, light, overlay, face, 0xFFFFFF);

            String hov = h.headOverlay();
            if (hov != null) body(pose, buf, light, overlay, tex(hov), 0xFFFFFF);

            // maldição: camada extra sobre o corpo; nos níveis 1 e 2 ela brilha pulsando,
            // mais forte ao golpear ou ser atingido.
            if (h.curse() > 0) {
                // The texture number is capped at 3, so curse level 5 uses curse_3. The glow and
                // 3D parts below run only for levels 1 and 2.
                body(pose, buf, light, overlay, tex("curse_" + Math.min(3, h.curse())), 0xFFFFFF);
                float curseFlare = 0f;
                if (h.curse() == 1 || h.curse() == 2) {
                    try {
                        // Flare is the larger of sin(m_21324_(partial)·π) and f_20916_/10. For
                        // example, 0.5 gives sin(π/2) = 1, and f_20916_ = 5 gives 0.5, so the
                        // flare is 1.
                        curseFlare = Math.max(Mth.m_14031_(e.m_21324_(partial) * (float)Math.PI),
                                                e.f_20916_ > 0 ? e.f_20916_ / 10f : 0f);
                        // Level 2 pulses between 0.20 and 0.50; level 1 stays at 0.15. With a
                        // flare of 0, level 1 gives gl 0.15 and a tint of about (0.13, 0.04,
                        // 0.15).
                        float basePulse = h.curse() == 2 ? 0.35f + 0.15f * Mth.m_14031_((e.f_19797_ + partial) * 0.3f) : 0.15f;
                        float gl = Math.min(1f, basePulse + curseFlare);
                        VertexConsumer gv = buf.m_6299_(RenderType.m_110488_(tex("curse_" + Math.min(3, h.curse()))));
                        // 0xF000F0 is full-bright packed light, so the glow does not depend on
                        // world light.
                        m_117386_().m_7695_(pose, gv, 0xF000F0, OverlayTexture.f_118083_, 0.85f * gl, 0.25f * gl, 1f * gl, 1f);
                    } catch (Throwable ignored) {}
                }
                // peças 3D da maldição sobre o corpo base, escaladas pelo nível e pelo brilho
                if (h.curse() == 1 || h.curse() == 2) {
                    // Level 1 is fixed at 0.5 and level 2 wobbles around 1.0 by ±0.03. Both grow
                    // by up to 12% with the flare: level 1 with a flare of 1 gives 0.56.
                    float sc1 = (h.curse() == 1 ? 0.5f : 1.0f + 0.03f * Mth.m_14031_((e.f_19797_ + partial) * 0.18f))
                            * (1.0f + 0.12f * curseFlare);
                    ResourceLocation partsTex = new ResourceLocation("shinobiblock", "textures/entity/curse_parts.png");
                    VertexConsumer cv = buf.m_6299_(RenderType.m_110458_(partsTex));
                    CurseModels.render(pose, cv, light, overlay, h.curseKind(), sc1, m_117386_());
                    // The full-bright second pass over the parts runs only when the flare is above
                    // 0.2.
                    if (curseFlare > 0.2f) {
                        try { // passada luminosa nas peças quando golpeia ou é atingido
                            VertexConsumer pv = buf.m_6299_(RenderType.m_110488_(partsTex));
                            CurseModels.render(pose, pv, 0xF000F0, OverlayTexture.f_118083_, h.curseKind(), sc1, m_117386_());
                        } catch (Throwable ignored) {}
                    }
                }
            }

            // Hair comes last, outside the curse branch, so it draws even if a glow pass throws.
            // It uses texture hair_<slot 1> tinted by the hair colour.
            VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(tex("hair_" + hair)));
            pose.m_85836_();
            // Applies the transform of model part f_102808_ so the hair mesh follows it; the pop
            // at 398 removes that transform afterwards.
            m_117386_().f_102808_.m_104299_(pose);
            HairMesh.render(pose, vc, light, hair, r(hairRgb), g(hairRgb), b(hairRgb));
            pose.m_85849_();
        }
    }

    /** Registra os renderers dos humanos do mod, do boneco de treino e da cobra. */
    public static void registerAll(EntityRenderersEvent.RegisterRenderers event) {
        // Thirteen types share this renderer, and each needs to be HumanLike. For any other type,
        // Look and Held both return early and nothing visible is drawn.
        event.registerEntityRenderer(ModEntities.CLONE.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.SENSEI.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.GUY.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.ICHIRAKU.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.WEAPON_SMITH.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.VILLAGER.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.EXAMINER.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.KAKASHI.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.HOKAGE.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.SUNA_NPC.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.WAVE_FOE.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.TAZUNA.get(), HumanLikeRenderer::new);
        event.registerEntityRenderer(ModEntities.ALLY.get(), HumanLikeRenderer::new);
        // The training dummy and the snake use their own renderers.
        event.registerEntityRenderer(ModEntities.TRAINING_DUMMY.get(), TrainingDummyRenderer::new);
        event.registerEntityRenderer(ModEntities.SNAKE.get(), SnakeRenderer::new);
        LogUtils.getLogger()
            .info("[ShinobiBlock] Renderizadores de clone e mestre registrados.");
    }
}
