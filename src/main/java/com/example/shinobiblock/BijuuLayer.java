/*
 * Draws a tailed-beast transformation over each player's model, chosen by a per-player state array
 * read as beast index, stage and possessed flag. The constructor looks up every named part once
 * from a single baked root and records the tail chains and wing rest rotations. Each render call
 * first rewrites those parts' rotations from the recorded rest values, then draws up to four
 * groups in order: the enlarged translucent shell, the limb cloak, the beast or mk parts, and the
 * bone frame. Each group is drawn after one player limb's transform is applied to the pose, so the
 * parts follow the player's animation.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the per-player tailed-beast transformation over the player model.
 * Stage 2+ adds a translucent enlarged shell; stages 1-3 draw the chakra cloak on the limbs;
 * below stage 4 the beast's own parts are drawn, from stage 4 the mk_ parts; the bone frame
 * appears at stage 3 and, when possessed, from stage 4.
 */
public class BijuuLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Used by the constructor to look up the root part and by Register to supply its definition,
     * so both refer to the same location.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("shinobiblock", "bijuu"), "main");

    /**
     * Packed light value passed in place of the world light wherever a part should ignore
     * surrounding darkness.
     */
    private static final int FULL_LIGHT = 0x00F000F0;

    /** One segmented tail: each segment's box hangs off the previous's "n" anchor. */
    private static class Tail {
        /**
         * Segments in chain order, starting at the named root part; base holds the matching rest
         * rotation at the same index.
         */
        final List<ModelPart> segs = new ArrayList<>();
        final List<float[]> base = new ArrayList<>(); // rest rotation (x, y, z)
    }

    private final ModelPart root;
    /**
     * One texture per entry of BijuuModels.TEXTURES, so the beast index b is also the index into
     * tails and wings.
     */
    private final ResourceLocation[] textures;

    // [bijuu][tailIndex] -> segmented tails; wings stored separately for flap animation.
    private final List<List<Tail>> tails = new ArrayList<>();
    // [bijuu][wingIndex] -> {part, baseRotZ, side}
    private final List<List<Object[]>> wings = new ArrayList<>();

    /**
     * Nine entries indexed by beast; render clamps b into 0..8 before reading this and the other
     * nine-slot arrays.
     */
    private final ResourceLocation[] cloakTextures = new ResourceLocation[9];
    /**
     * Four cloak tail chains, cl_tail_0 to cl_tail_3, in that order; render draws only a leading
     * subset of them.
     */
    private final List<Tail> clTails = new ArrayList<>();
    // stage 4+ form: body textures, shell textures and the stage 5 tails
    private final ResourceLocation[] mkTextures;
    private final ResourceLocation[] mkCloakTextures = new ResourceLocation[9];
    private final List<Tail> mkTails = new ArrayList<>();
    private final ResourceLocation boneTexture;

    public BijuuLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
            EntityModelSet models) {
        super(parent);
        for (int i = 0; i < 9; i++) {
            cloakTextures[i] = new ResourceLocation("shinobiblock",
                    "textures/entity/bijuu/cloak_" + i + ".png");
        }
        this.boneTexture = new ResourceLocation("shinobiblock", "textures/entity/bijuu/bone.png");
        // All part lookups below and in render go through this root.
        this.root = models.m_171103_(LAYER);
        // cloak tails, shown from stage 2
        for (int k = 0; k < 4; k++) {
            Tail t = new Tail();
            ModelPart s = root.m_171324_("cl_tail_" + k);
            // Adds the current segment and its rest rotation, stops when it has no "n" child, and
            // otherwise descends into that child; a part without "n" yields a one-segment tail.
            while (true) {
                t.segs.add(s);
                t.base.add(new float[] { s.f_104203_, s.f_104204_, s.f_104205_ });
                if (!s.m_233562_("n")) break;
                s = s.m_171324_("n");
            }
            clTails.add(t);
        }
        // tails of the stage 5 form
        for (int k = 0; k < 4; k++) {
            Tail t = new Tail();
            ModelPart s = root.m_171324_("mk2_tail_" + k);
            while (true) {
                t.segs.add(s);
                t.base.add(new float[] { s.f_104203_, s.f_104204_, s.f_104205_ });
                if (!s.m_233562_("n")) break;
                s = s.m_171324_("n");
            }
            mkTails.add(t);
        }
        ResourceLocation[] mkTextures = new ResourceLocation[9];
        for (int i = 0; i < 9; i++) {
            mkTextures[i] = new ResourceLocation("shinobiblock", "textures/entity/bijuu/mk_" + i + ".png");
            mkCloakTextures[i] = new ResourceLocation("shinobiblock",
                    "textures/entity/bijuu/mkcloak_" + i + ".png");
        }
        this.mkTextures = mkTextures;
        this.textures = new ResourceLocation[BijuuModels.TEXTURES.length];
        for (int b = 0; b < BijuuModels.TEXTURES.length; b++) {
            textures[b] = new ResourceLocation("shinobiblock",
                    "textures/entity/bijuu/" + BijuuModels.TEXTURES[b] + ".png");
            List<Tail> bt = new ArrayList<>();
            List<Object[]> bw = new ArrayList<>();
            // Only the first part group of each beast is scanned for animated parts; "wing" is
            // tested first, so a name containing both words is treated as a wing.
            for (String n : BijuuModels.PARTS[b][0]) {
                if (n.contains("wing")) {
                    ModelPart w = root.m_171324_(n);
                    // Stores the part, its rest z rotation and a side sign (-1 for names
                    // containing "_wing_l", 1 otherwise), so the two sides flap in mirror image.
                    bw.add(new Object[] { w, w.f_104205_, n.contains("_wing_l") ? -1f : 1f });
                } else if (n.contains("tail")) {
                    Tail t = new Tail();
                    ModelPart s = root.m_171324_(n);
                    while (true) {
                        t.segs.add(s);
                        t.base.add(new float[] { s.f_104203_, s.f_104204_, s.f_104205_ });
                        if (!s.m_233562_("n")) break;
                        s = s.m_171324_("n");
                    }
                    bt.add(t);
                }
            }
            // Added even when empty, which keeps both lists aligned with beast indices.
            tails.add(bt);
            wings.add(bw);
        }
    }

    /** Sways a beast's tails; movement speeds up the sway. */
    private void animateTails(int bijuu, float age, float swing) {
        animateList(tails.get(bijuu), age, swing, 1.0f);
    }

    /**
     * Rotations are recomputed from the stored rest values on every call rather than added to, so
     * the shared parts never drift from frame to frame.
     */
    private void animateList(List<Tail> list, float age, float swing, float amp) {
        float t = age * 0.12f;
        // swing is capped at 1, so energy runs from 1.0 at rest to 2.2; for example, swing 0.5
        // gives 1.6, and the phase advances 1.6 times faster.
        float energy = 1.0f + Math.min(1.0f, swing) * 1.2f;
        int ord = 0;
        for (Tail tail : list) {
            float side = (ord++ % 2 == 0) ? 1f : -1f; // alternate tails swing out of phase
            for (int i = 0; i < tail.segs.size(); i++) {
                ModelPart s = tail.segs.get(i);
                float[] b = tail.base.get(i);
                // Each later segment lags 0.7 radians in phase, which sends a wave down the tail;
                // amplitude grows with i + 1, so with amp 1, segment 2 swings up to 0.36 in y and
                // 0.21 in x.
                float ph = t * energy - i * 0.7f + side * 0.9f;
                s.f_104203_ = b[0] + (float) Math.sin(ph * 0.8f) * 0.07f * (i + 1) * amp;
                s.f_104204_ = b[1] + (float) Math.sin(ph) * 0.12f * (i + 1) * amp;
                // z is held at rest, so tails only sway in x and y.
                s.f_104205_ = b[2];
            }
        }
    }

    /** Flaps the beast's wings. */
    private void animateWings(int bijuu, float age) {
        // Swings up to 0.14 radians either side of the rest z rotation, one cycle about every 18
        // ticks (2π / 0.35).
        float flap = (float) Math.sin(age * 0.35f) * 0.14f;
        for (Object[] w : wings.get(bijuu)) {
            ((ModelPart) w[0]).f_104205_ = (float) w[1] + flap * (float) w[2];
        }
    }

    /**
     * Each named part is drawn untinted and fully opaque at the given light.
     */
    private void renderParts(String[] names, PoseStack pose, VertexConsumer vc, int light) {
        for (String n : names) {
            ModelPart part = root.m_171324_(n);
            part.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * Reads the player's state from BijuuClientState on every call; nothing is drawn without
     * state, at stage 0 or below, or for a beast index outside TEXTURES.
     */
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_()) return; // invisible players show nothing
        int[] state = BijuuClientState.get(player.m_20148_());
        if (state == null || state[1] <= 0) return;
        int b = state[0];
        int stage = state[1];
        boolean possessed = state[2] == 1;
        // This check runs before any array access, so b is a valid index into textures, tails and
        // wings below.
        if (b < 0 || b >= BijuuModels.TEXTURES.length) return;

        // Runs before any drawing so the shared tail and wing parts carry this player's pose.
        animateTails(b, ageInTicks, limbSwingAmount);
        animateWings(b, ageInTicks);

        // fullbright-flagged beasts and every form from stage 3 ignore world lighting
        int faceLight = (BijuuModels.FULLBRIGHT[b] || stage >= 3) ? FULL_LIGHT : light;

        PlayerModel<AbstractClientPlayer> model = m_117386_();

        // stage 2+: two translucent, pulsing, enlarged copies of the player model;
        // possession pulses faster and tints the shell red
        if (stage >= 2) {
            float boost = possessed ? 0.35f : 0.20f;
            float pulse = (float) Math.sin(ageInTicks * boost) * 0.05f;
            // Scale grows by 0.05 per stage from stage 2 and stops growing at stage 5: stage 2
            // gives 1.07, stage 5 and above give 1.22, each plus up to ±0.025 of pulse.
            float seep = 1.07f + 0.05f * Math.min(stage - 2, 3) + pulse * 0.5f;
            // Opacity rises by 0.12 per stage from 0.65 and is capped at 0.95; stage 4 possessed
            // gives 0.99 plus pulse, so it stays at the cap unless the pulse drops below -0.04.
            float alpha = Math.min(0.95f, 0.65f + 0.12f * (stage - 2) + pulse + (possessed ? 0.10f : 0.0f));
            // Green and blue are lowered while red stays at 1, which gives the red tint.
            float g = possessed ? 0.45f : 1.0f;
            int bI = Math.max(0, Math.min(8, b));
            // stage 4+ uses the mk shell texture
            ResourceLocation shellTex = stage >= 4 ? mkCloakTextures[bI] : cloakTextures[bI];
            VertexConsumer shell = buffer.m_6299_(RenderType.m_234338_(shellTex));
            for (int layer = 0; layer < 2; layer++) {
                // The outer copy is 0.07 larger and drawn at half the opacity.
                float s = seep + 0.07f * layer;
                pose.m_85836_();
                // Translating by 0.75, scaling, then translating back scales around the point 0.75
                // along y instead of the pose origin, so the shell grows evenly around it instead
                // of shifting.
                pose.m_252880_(0.0f, 0.75f, 0.0f);
                pose.m_85841_(s, s, s);
                pose.m_252880_(0.0f, -0.75f, 0.0f);
                model.m_7695_(pose, shell, FULL_LIGHT, OverlayTexture.f_118083_,
                        1.0f, g, g, layer == 0 ? alpha : alpha * 0.5f);
                pose.m_85849_();
            }
        }

        // 1) cloak: chakra parts bound to each player limb, up to stage 3
        if (stage <= 3) {
            int bC = Math.max(0, Math.min(8, b));
            VertexConsumer cv = buffer.m_6299_(RenderType.m_234338_(cloakTextures[bC]));
            float cloakAlpha = stage == 1 ? 0.75f : 0.9f;
            // The beast index sets the cloak tail count: b 0 or 1 gives 1, b 2 or 3 gives 2, b 4
            // or 5 gives 3, and b 6 or above gives 4.
            int tailCount = stage == 1 ? 0 : Math.min(4, 1 + b / 2); // no tails at stage 1
            // Amp 0.9 makes the cloak tails sway slightly less than the beast's own.
            animateList(clTails, ageInTicks, limbSwingAmount, 0.9f);
            // Index a selects CLOAK_PARTS[a], MK_PARTS[..][a] and BONE_PARTS[a], so those arrays
            // must follow this limb order.
            ModelPart[] anchors = { model.f_102810_, model.f_102808_, model.f_102811_,
                    model.f_102812_, model.f_102813_, model.f_102814_ };
            for (int a = 0; a < anchors.length; a++) {
                // stage 1 skips the body and the legs
                if (stage == 1 && (a == 0 || a >= 4)) continue;
                pose.m_85836_();
                anchors[a].m_104299_(pose);
                // The tail filter reads the single character after the eight-character "cl_tail_"
                // prefix, so it only handles tail numbers 0 to 9.
                for (String n : BijuuModels.CLOAK_PARTS[a]) {
                    // only the first tailCount cloak tails are drawn
                    if (n.startsWith("cl_tail_") && (n.charAt(8) - '0') >= tailCount) continue;
                    root.m_171324_(n).m_104306_(pose, cv, FULL_LIGHT, OverlayTexture.f_118083_,
                            1.0f, 1.0f, 1.0f, cloakAlpha);
                }
                pose.m_85849_();
            }
        }

        // 2) below stage 4: the beast's own parts on body, head and arms
        if (stage < 4) {
            // the body group grows with each stage
            VertexConsumer skel = buffer.m_6299_(RenderType.m_110458_(textures[b]));
            String[][] p = BijuuModels.PARTS[b];
            pose.m_85836_();
            model.f_102810_.m_104299_(pose);
            // Stage 1 draws the body group at 1.0, stage 2 at 1.12 and stage 3 at 1.24; only this
            // group is scaled.
            float sm = 1.0f + 0.12f * (stage - 1);
            pose.m_85841_(sm, sm, sm);
            renderParts(p[0], pose, skel, faceLight);
            pose.m_85849_();
            // The head and arm groups are drawn unscaled, and the beast's part lists have no leg
            // groups here.
            pose.m_85836_();
            model.f_102808_.m_104299_(pose);
            renderParts(p[1], pose, skel, faceLight);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102811_.m_104299_(pose);
            renderParts(p[2], pose, skel, faceLight);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102812_.m_104299_(pose);
            renderParts(p[3], pose, skel, faceLight);
            pose.m_85849_();
        }

        // 3) stage 4+: the mk form parts, fully lit
        if (stage >= 4) {
            boolean v2 = stage >= 5; // stage 5+ uses the second part set with tails and cape
            String[][] p = BijuuModels.MK_PARTS[v2 ? 1 : 0];
            VertexConsumer skel = buffer.m_6299_(RenderType.m_110458_(mkTextures[Math.max(0, Math.min(8, b))]));
            // Only the stage 5 set has the mk tails and the cape, so only it is animated.
            if (v2) {
                // the cape lifts with movement and sways; its lower segment follows further
                animateList(mkTails, ageInTicks, limbSwingAmount, 0.75f);
                ModelPart cape = root.m_171324_("mk_cape");
                float capeSway = (float) Math.sin(ageInTicks * 0.1f) * 0.04f;
                // The cape's x rotation runs from 0.10 at rest to 0.60 at full swing, plus ±0.04
                // of sway; its lower strand runs from 0.08 to 0.48 with a sway 1.5 times larger.
                cape.f_104203_ = 0.10f + Math.min(1.0f, limbSwingAmount) * 0.50f + capeSway;
                if (cape.m_233562_("n")) {
                    ModelPart strand = cape.m_171324_("n");
                    strand.f_104203_ = 0.08f + Math.min(1.0f, limbSwingAmount) * 0.40f + capeSway * 1.5f;
                }
            }
            ModelPart[] anchors = { model.f_102810_, model.f_102808_, model.f_102811_,
                    model.f_102812_, model.f_102813_, model.f_102814_ };
            for (int a = 0; a < anchors.length; a++) {
                // An empty group also skips applying the limb transform.
                if (p[a].length == 0) continue; // nothing attached to this limb
                pose.m_85836_();
                anchors[a].m_104299_(pose);
                renderParts(p[a], pose, skel, FULL_LIGHT);
                pose.m_85849_();
            }
        }

        // 4) bone frame: at stage 3, and from stage 4 when possessed; tinted per beast,
        // with green and blue darkened when possessed
        if (stage == 3 || stage >= 4 && possessed) {
            // && binds tighter than ||, so the bones show at stage 3, or at stage 4 and above when
            // possessed; a possessed player at stage 3 also gets the darkened tint. Indices past
            // the table's end reuse its last entry.
            int foil = BONE_TINT[Math.min(b, BONE_TINT.length - 1)];
            // Splits 0xRRGGBB into three bytes scaled to 0..1; for example, 0x80FF00 would give
            // about 0.50, 1.0 and 0.0.
            float fr = ((foil >> 16) & 0xFF) / 255f;
            float fg = ((foil >> 8) & 0xFF) / 255f;
            float fb = (foil & 0xFF) / 255f;
            if (possessed) { fg *= 0.55f; fb *= 0.55f; }
            VertexConsumer bc = buffer.m_6299_(RenderType.m_110458_(boneTexture));
            String[][] bp = BijuuModels.BONE_PARTS;
            // Unlike the beast parts, the bones attach to all six limbs, including the legs.
            pose.m_85836_();
            model.f_102810_.m_104299_(pose);
            renderBones(bp[0], pose, bc, fr, fg, fb);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102808_.m_104299_(pose);
            renderBones(bp[1], pose, bc, fr, fg, fb);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102811_.m_104299_(pose);
            renderBones(bp[2], pose, bc, fr, fg, fb);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102812_.m_104299_(pose);
            renderBones(bp[3], pose, bc, fr, fg, fb);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102813_.m_104299_(pose);
            renderBones(bp[4], pose, bc, fr, fg, fb);
            pose.m_85849_();
            pose.m_85836_();
            model.f_102814_.m_104299_(pose);
            renderBones(bp[5], pose, bc, fr, fg, fb);
            pose.m_85849_();
        }
    }

    /**
     * Draws each named bone at full light and full opacity with the given tint.
     */
    private void renderBones(String[] names, PoseStack pose, VertexConsumer vc, float r, float g, float b) {
        for (String n : names) {
            root.m_171324_(n).m_104306_(pose, vc, FULL_LIGHT, OverlayTexture.f_118083_, r, g, b, 1.0f);
        }
    }

    /** Per-beast bone tint (RGB). */
    private static final int[] BONE_TINT = {
            0xE8D2A0,
            0xBFE6FF,
            0xC8D8F0,
            0xFFB070,
            0xFFF0E0,
            0xE8E0FF,
            0xD0F0D8,
            0xE8D0E0,
            0xFFD090
    };

    /** Registers the layer's model definition. */
    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static class Register {
        /**
         * Supplies the part definition that the constructor looks up under LAYER, from which every
         * named part is taken.
         */
        @SubscribeEvent
        public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(LAYER, BijuuModels::create);
        }
    }
}
