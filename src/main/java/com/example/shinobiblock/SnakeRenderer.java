package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renderiza a cobra como uma cadeia de blocos (segA/segB alternados e a ponta)
 * ao longo de uma curva que ondula lateralmente, mais a cabeca. Os blocos vao
 * diminuindo em direcao a cauda.
 */
public class SnakeRenderer extends EntityRenderer<SnakeEntity> {
    private static final ResourceLocation TEX = new ResourceLocation("shinobiblock", "textures/entity/snake.png");
    /**
     * Arrays below hold SEGMENTS + 1 entries. Index 0 is the neck anchor at the origin and is
     * never drawn as a block. Indices 1..SEGMENTS are body blocks, and the last one is drawn with
     * the tip.
     */
    private static final int SEGMENTS = 16;
    /**
     * The head scale is 0.16 against sc(1) = 0.1248, so the head is about 28% larger than the
     * first neck block.
     */
    private static final float HEAD_SCALE = 0.16F;

    private final ModelPart segA;
    private final ModelPart segB;
    private final ModelPart tip;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart eyes;
    private final ModelPart tongue;

    public SnakeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        MeshDefinition md = new MeshDefinition();
        PartDefinition root = md.m_171576_();

        // corpo: bloco principal com uma crista estreita por cima
        root.m_171599_("segA", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-2f, -1.5f, -2f, 4, 3, 4)
                .m_171514_(16, 0).m_171481_(-1f, -2.5f, -2f, 2, 1, 4),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));
        root.m_171599_("segB", CubeListBuilder.m_171558_()
                .m_171514_(28, 0).m_171481_(-2f, -1.5f, -2f, 4, 3, 4)
                .m_171514_(44, 0).m_171481_(-1f, -2.5f, -2f, 2, 1, 4),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));
        root.m_171599_("tip", CubeListBuilder.m_171558_()
                .m_171514_(0, 7).m_171481_(-1f, -1f, -1.5f, 2, 2, 3)
                .m_171514_(10, 7).m_171481_(-0.5f, -0.5f, 1.5f, 1, 1, 3),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));

        // cabeca de vipera: cranio largo e focinho longo ate z=-8
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(18, 7).m_171481_(-3f, -2f, -5f, 6, 4, 6)      // cranio largo
                .m_171514_(42, 7).m_171481_(-2f, -1.5f, -8f, 4, 3, 3)    // focinho longo
                .m_171514_(56, 7).m_171481_(-3f, -3f, -4.5f, 1, 1, 3)    // sobrancelhas
                .m_171514_(56, 7).m_171481_(2f, -3f, -4.5f, 1, 1, 3)
                .m_171514_(8, 17).m_171481_(-2f, 1.5f, -7.5f, 1, 3, 1)   // presas
                .m_171514_(8, 17).m_171481_(1f, 1.5f, -7.5f, 1, 3, 1),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(12, 17).m_171481_(-2f, 0f, -7f, 4, 1, 7)
                // dentes do queixo
                .m_171514_(34, 17).m_171481_(-1.5f, -2f, -6.5f, 1, 2, 1)
                .m_171514_(34, 17).m_171481_(0.5f, -2f, -6.5f, 1, 2, 1),
                PartPose.m_171423_(0f, 2f, -1f, 0f, 0f, 0f));
        // chifres
        head.m_171599_("hornL", CubeListBuilder.m_171558_()
                .m_171514_(0, 17).m_171481_(-0.5f, -0.5f, 0f, 1, 1, 3),
                PartPose.m_171423_(-2f, -1.5f, -0.5f, 0.55f, 0f, -0.18f));
        head.m_171599_("hornR", CubeListBuilder.m_171558_()
                .m_171514_(0, 17).m_171481_(-0.5f, -0.5f, 0f, 1, 1, 3),
                PartPose.m_171423_(2f, -1.5f, -0.5f, 0.55f, 0f, 0.18f));
        // olhos: saliências pequenas dos lados do crânio
        root.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(38, 17).m_171481_(-3.5f, -1.5f, -4.5f, 1, 2, 2)
                .m_171514_(38, 17).m_171481_(2.5f, -1.5f, -4.5f, 1, 2, 2),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));
        // lingua bifurcada
        root.m_171599_("tongue", CubeListBuilder.m_171558_()
                .m_171514_(44, 17).m_171481_(-0.5f, -0.5f, -4f, 1, 1, 4)
                .m_171514_(54, 17).m_171481_(-1.5f, -0.5f, -6f, 1, 1, 2)
                .m_171514_(54, 17).m_171481_(0.5f, -0.5f, -6f, 1, 1, 2),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));

        ModelPart part = LayerDefinition.m_171565_(md, 64, 64).m_171564_();
        this.segA = part.m_171324_("segA");
        this.segB = part.m_171324_("segB");
        this.tip = part.m_171324_("tip");
        this.head = part.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.eyes = part.m_171324_("eyes");
        this.tongue = part.m_171324_("tongue");
    }

    @Override
    public ResourceLocation m_5478_(SnakeEntity entity) {
        return TEX;
    }

    /** escala do i-esimo bloco: maior no pescoco, mais fina em direcao a cauda. */
    private static float sc(int i) {
        // Examples: i=1 gives 0.13*0.96 = 0.1248, and i=16 gives 0.13*0.36 = 0.0468. The 0.30
        // floor only applies from i=18, so with 16 segments it never takes effect.
        return 0.13F * Math.max(0.30F, 1.0F - 0.040F * i);
    }

    @Override
    public void m_7392_(SnakeEntity e, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
        // Adding the entity id times 1.7 offsets the phase per entity, so separate snakes do not
        // undulate in sync.
        float time = e.f_19797_ + pt + e.m_19879_() * 1.7f;

        float yr = Mth.m_14189_(pt, e.f_19859_, e.m_146908_());

        // ondulacao lateral: cada bloco segue o anterior num angulo senoidal
        float[] x = new float[SEGMENTS + 1], y = new float[SEGMENTS + 1], z = new float[SEGMENTS + 1], xr = new float[SEGMENTS + 1];
        for (int i = 1; i <= SEGMENTS; i++) {
            // Amplitude grows from 0.322 at i=1 to 0.652 at i=16, so the tail swings wider than
            // the neck.
            float amp = 0.30f + 0.022f * i;
            // The phase shifts by 0.75 per block, which makes the wave travel along the body
            // instead of all blocks turning together.
            float local = Mth.m_14031_(time * 0.5f - i * 0.75f) * amp;
            xr[i] = local;
            // A block is 4 model units deep and scaled by sc(i)*16, so it is 4*sc(i) long. Spacing
            // at 90% of that makes neighbours overlap, for example 0.449 at i=1.
            float step = 4.0f * sc(i) * 0.9f;
            // Each position builds on the previous one starting from x[0]=z[0]=0, so this loop
            // must run from head to tail.
            x[i] = x[i - 1] + step * Mth.m_14031_(local);
            z[i] = z[i - 1] + step * Mth.m_14089_(local);
        }
        // altura: pescoco erguido, caindo exponencialmente ate a cauda
        for (int i = 0; i <= SEGMENTS; i++) {
            // Height examples: 0.30 at i=0, 0.191 at i=1, 0.032 at i=5. Only the first few blocks
            // are visibly raised.
            y[i] = 0.30f * (float) Math.exp(-i * 0.45f);
        }

        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(TEX));
        pose.m_85836_();
        pose.m_85837_(0.0, 0.14, 0.0);                    // eleva o corpo
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - yr));
        for (int i = SEGMENTS; i >= 1; i--) {               // cauda -> cabeca
            // Neighbour indices are clamped to 0..SEGMENTS. At the tip b equals i, so its slope
            // uses a one-sided difference.
            int a = Math.max(0, i - 1), b = Math.min(SEGMENTS, i + 1);
            float dl = (float) Math.hypot(z[b] - z[a], x[b] - x[a]);
            // Height falls toward the tail, so pitch tilts each block down along that slope. It is
            // near zero past the first few blocks.
            float pitch = (float) Math.atan2(-(y[b] - y[a]), dl);
            float k = sc(i) * 16f;                          // escala do bloco em px
            pose.m_85836_();
            pose.m_252880_(x[i], y[i], z[i]);
            pose.m_252781_(Axis.f_252436_.m_252961_(xr[i]));   // dobra lateral
            pose.m_252781_(Axis.f_252529_.m_252961_(pitch));
            // X and y are negated here exactly as for the head, so body and head share the same
            // orientation.
            pose.m_85841_(-k, -k, k);
            // a ponta fecha a cauda; o corpo alterna A/B
            ModelPart part = (i == SEGMENTS) ? tip : ((i % 2 == 0) ? segA : segB);
            part.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            pose.m_85849_();
        }
        // cabeca: eleva um pouco (0.03) pra o corpo afundar mais que a cabeca
        float sway = Mth.m_14031_(time * 0.5f) * 0.17f;
        // queixo: levemente aberto em repouso, abrindo mais de tempos em tempos
        float chew = 0.15f + 0.50f * (float) Math.pow(Math.max(0f, Mth.m_14031_(time * 0.180f)), 4.0);
        // This is set on the shared jaw part, so it must happen before the head is drawn. The
        // fourth power keeps chew near 0.15 most of the time, peaking briefly at 0.65.
        jaw.f_104203_ = chew;            // 0=fechado
        float hk = HEAD_SCALE * 16.0f;
        pose.m_85836_();
        pose.m_85837_(0.0, y[0] + 0.03, -0.02);
        // a cabeca balanca lateralmente
        pose.m_252781_(Axis.f_252436_.m_252961_(sway));
        pose.m_252781_(Axis.f_252529_.m_252961_(-0.10f));          // sobe suave o focinho
        pose.m_85841_(-hk, -hk, hk);
        head.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        eyes.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // olho aceso no escuro: render FULLBRIGHT (emissivo) sobre a mesma geometria
        eyes.m_104306_(pose, buf.m_6299_(RenderType.m_110488_(TEX)), 0xF000F0, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // mostra a lingua de vez em quando
        float flick = Mth.m_14031_(time * 0.9f);
        // The sine exceeds 0.1 about 47% of the time. The z scale then ranges from 0.505 up to 1.0
        // as flick peaks.
        if (flick > 0.1f) {
            pose.m_85836_();
            // This offset is in the head's scaled space: 1.8 units down and 7.5 units forward,
            // just inside the snout tip at z=-8.
            pose.m_252880_(0f, 0.1125f, -0.46875f);
            pose.m_85841_(1f, 1f, 0.45f + 0.55f * flick);
            tongue.m_104306_(pose, buf.m_6299_(RenderType.m_110458_(TEX)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            pose.m_85849_();
        }
        // These two pops close the head pose and the body-wide pose. Pushes and pops must stay
        // balanced.
        pose.m_85849_();
        pose.m_85849_();

        super.m_7392_(e, yaw, pt, pose, buf, light);
    }
}
