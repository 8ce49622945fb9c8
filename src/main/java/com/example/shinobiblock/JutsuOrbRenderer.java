package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Desenha o JutsuOrbEntity: vira o pose para o yaw/pitch do orbe (+Z local é a frente, como
 * Fx3D.yawOfDir), calcula idade, progresso e fade pela vida do orbe e entrega cada tipo à classe
 * KgFx2 … KgFx9 que o desenha; um tipo sem desenho vira um orbe simples do tamanho e da paleta.
 */
public class JutsuOrbRenderer extends EntityRenderer<JutsuOrbEntity> {

    private static final ResourceLocation WHITE =
            new ResourceLocation("shinobiblock", "textures/entity/orb_white.png");
    /** Cor por paleta (JutsuFx.palOfId): fogo, água, vento, raio, terra, gelo, madeira … */
    private static final float[][] PAL = {
            {1f, .45f, .1f}, {.3f, .6f, 1f}, {.75f, 1f, .85f}, {.6f, .8f, 1f}, {.6f, .42f, .22f},
            {.7f, .9f, 1f}, {.35f, .8f, .3f}, {1f, 1f, 1f}, {1f, 1f, 1f}, {1f, 1f, 1f},
            {1f, 1f, 1f}, {.85f, .7f, .4f}, {1f, .35f, .05f}, {1f, 1f, 1f}, {.6f, .8f, 1f},
            {.9f, .9f, .95f}, {1f, 1f, 1f}, {1f, .6f, .9f}};

    public JutsuOrbRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(JutsuOrbEntity e) {
        return WHITE;
    }

    @Override
    public void m_7392_(JutsuOrbEntity e, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        float age = e.f_19797_ + partial;
        int life = e.getLife();
        // Driven orbs (life 0) have no end: no progress and no fade.
        float prog = life > 0 ? Mth.m_14036_(age / life, 0f, 1f) : 0f;
        float fade = life > 0 ? Mth.m_14036_((life - age) / 8f, 0f, 1f) : 1f;
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14179_(partial, e.f_19859_, e.m_146908_())));
        pose.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partial, e.f_19860_, e.m_146909_())));
        int kind = e.getKind();
        if (kind >= 130 && kind <= 137) KgFx2.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 140 && kind <= 152) KgFx3.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 153 && kind <= 180) KgFx4.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 181 && kind <= 200) KgFx5.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 201 && kind <= 209) KgFx6.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 210 && kind <= 220) KgFx7.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 221 && kind <= 228) KgFx8.render(kind, e, pose, buffers, age, prog, fade);
        else if (kind >= 229 && kind <= 232) KgFx9.render(kind, e, pose, buffers, age, prog, fade);
        else {
            float[] c = PAL[Math.floorMod(e.getPal(), PAL.length)];
            float r = e.getSize() * 0.5f;
            KgFx.sphere(pose, buffers, false, r * 0.6f, 8, 12, false, c[0], c[1], c[2], 0.9f * fade);
            KgFx.sphere(pose, buffers, true, r, 8, 12, false, c[0], c[1], c[2], 0.35f * fade);
        }
        pose.m_85849_();
        super.m_7392_(e, yaw, partial, pose, buffers, light);
    }
}
