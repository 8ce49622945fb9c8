/*
 * Draws a dragon entity whose body follows the path it has moved along, using a head model at the
 * origin and a chain of segment models placed by distance along that path. m_7392_ turns the
 * entity's trail into a polyline with cumulative arc lengths, and at() samples points on that
 * polyline. piece() places, turns and scales each model piece, and both the body and the head are
 * drawn twice: once opaque, once as a tinted translucent shell. For kind 0 only, electricity()
 * adds jagged bolts through bolt() and strip(); these read the shared static camRel, which
 * electricity() must set before any bolt is drawn.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * 麒麟（雷鎧龍）の描画。移動の軌跡に沿って節を連ねた胴体と頭部を描き、
 * 雷の種類では体の周りに稲妻も描く。
 */
public class KirinDragonRenderer extends EntityRenderer<KirinDragonEntity> {

    /**
     * Layer key; the constructor and create() must use the same one so the baked parts can be
     * found by name.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("shinobiblock", "kirin_dragon"), "main");
    private static final ResourceLocation TEX =
            new ResourceLocation("shinobiblock", "textures/entity/kirin.png");
    /** 種類ごとのテクスチャ（kind: 1=火,2=水,3=土。それ以外は kirin.png）。 */
    private static final ResourceLocation TEX_FIRE =
            new ResourceLocation("shinobiblock", "textures/entity/fire_dragon.png");
    private static final ResourceLocation TEX_WATER =
            new ResourceLocation("shinobiblock", "textures/entity/water_dragon.png");
    private static final ResourceLocation TEX_EARTH =
            new ResourceLocation("shinobiblock", "textures/entity/earth_dragon.png");
    /** kind に対応するテクスチャを返す。 */
    private static ResourceLocation texOf(int kind) {
        return kind == 1 ? TEX_FIRE : kind == 2 ? TEX_WATER : kind == 3 ? TEX_EARTH : TEX;
    }

    /**
     * Texture used for every lightning vertex; each vertex samples its centre at UV 0.5,0.5.
     */
    private static final ResourceLocation WHITE =
            new ResourceLocation("shinobiblock", "textures/entity/orb_white.png");
    /**
     * Passed as packed light instead of the incoming light value, so the dragon and its bolts draw
     * at full brightness regardless of world lighting.
     */
    private static final int FULL = 0xF000F0;
    /**
     * Spacing, like the other lengths below, is multiplied by the entity size, so a size-2 dragon
     * places segments 0.8 apart.
     */
    private static final double SPACING = 0.4;   // 節の間隔
    private static final double BODY_LENGTH = 11.0;
    private static final float HEAD_SCALE = 0.85F;
    private static final float BODY_SCALE = 0.65F;

    /**
     * Every part is looked up by a name defined in create(); renaming one in one place breaks the
     * lookup in the other.
     */
    private final ModelPart seg, spike, skull, snout, jaw, hornL, hornR, whiskerL, whiskerR, eyeL, eyeR;
    private final ModelPart[] mane = new ModelPart[3];

    public KirinDragonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        ModelPart root = ctx.m_174023_(LAYER);
        seg = root.m_171324_("seg"); spike = root.m_171324_("spike");
        skull = root.m_171324_("skull"); snout = root.m_171324_("snout"); jaw = root.m_171324_("jaw");
        hornL = root.m_171324_("hornL"); hornR = root.m_171324_("hornR");
        whiskerL = root.m_171324_("whiskerL"); whiskerR = root.m_171324_("whiskerR");
        eyeL = root.m_171324_("eyeL"); eyeR = root.m_171324_("eyeR");
        for (int i = 0; i < 3; i++) mane[i] = root.m_171324_("mane" + i);
    }

    /**
     * Builds the 128x128-texel mesh; boxes are in model pixels, and piece() later flips X and Y
     * and scales them.
     */
    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.m_171576_();
        // 胴体の一節
        r.m_171599_("seg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8, -8, -7, 16, 16, 14), PartPose.f_171404_);
        // 背の突起
        r.m_171599_("spike", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-1, -14, -2, 2, 7, 4), PartPose.f_171404_);
        // 頭と鼻づら
        r.m_171599_("skull", CubeListBuilder.m_171558_()
                .m_171514_(0, 44).m_171481_(-9, -8, -8, 18, 16, 16), PartPose.f_171404_);
        r.m_171599_("snout", CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-6, -3, 8, 12, 8, 14), PartPose.f_171404_);
        // 下顎（少し傾ける）
        r.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 100).m_171481_(-5, 0, 0, 10, 3, 15), PartPose.m_171423_(0, 5, 6, 0.28F, 0, 0));
        // 角
        r.m_171599_("hornL", CubeListBuilder.m_171558_()
                .m_171514_(64, 0).m_171481_(-1.5F, -18, -1.5F, 3, 18, 3), PartPose.m_171423_(5, -7, -3, 0.85F, 0, -0.35F));
        r.m_171599_("hornR", CubeListBuilder.m_171558_()
                .m_171514_(64, 0).m_171481_(-1.5F, -18, -1.5F, 3, 18, 3), PartPose.m_171423_(-5, -7, -3, 0.85F, 0, 0.35F));
        // 長いひげ。箱の端が取り付け位置に来るよう -26 から伸ばす
        r.m_171599_("whiskerL", CubeListBuilder.m_171558_()
                .m_171514_(64, 24).m_171481_(-0.5F, -0.5F, -26, 1, 1, 26), PartPose.m_171423_(5, 1, 20, 0.15F, 0.55F, 0));
        r.m_171599_("whiskerR", CubeListBuilder.m_171558_()
                .m_171514_(64, 24).m_171481_(-0.5F, -0.5F, -26, 1, 1, 26), PartPose.m_171423_(-5, 1, 20, 0.15F, -0.55F, 0));
        // 眼：頭の両側面
        r.m_171599_("eyeL", CubeListBuilder.m_171558_()
                .m_171514_(0, 118).m_171481_(0, -3, -2, 2, 3, 6), PartPose.m_171419_(8.5F, -2, 0));
        r.m_171599_("eyeR", CubeListBuilder.m_171558_()
                .m_171514_(0, 118).m_171481_(-2, -3, -2, 2, 3, 6), PartPose.m_171419_(-8.5F, -2, 0));
        // たてがみ3枚：後ろへ5ずつずらし、角度も少しずつ変える
        for (int i = 0; i < 3; i++) {
            // Plates step back along Z and tilt further each time: mane0 sits at z=-9 with pitch
            // 0.70, mane1 at -14 with 0.80, mane2 at -19 with 0.90.
            r.m_171599_("mane" + i, CubeListBuilder.m_171558_()
                    .m_171514_(64, 56).m_171481_(-1.5F, -14, 0, 3, 14, 3),
                    PartPose.m_171423_(0, -7, -9 - i * 5, 0.70F + 0.10F * i, 0, 0));
        }
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Returns true for any frustum, so culling never hides the dragon; its body is drawn along the
     * trail, away from the entity position.
     */
    @Override public boolean m_5523_(KirinDragonEntity e, Frustum f, double x, double y, double z) { return true; }
    @Override public ResourceLocation m_5478_(KirinDragonEntity e) { return texOf(e.getKind()); }

    @Override
    public void m_7392_(KirinDragonEntity e, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
        // The head position is interpolated between the previous and current tick using the
        // partial tick, so the body is laid out relative to a smoothly moving point.
        Vec3 head = new Vec3(Mth.m_14139_(pt, e.f_19790_, e.m_20185_()), Mth.m_14139_(pt, e.f_19791_, e.m_20186_()), Mth.m_14139_(pt, e.f_19792_, e.m_20189_()));

        // Trail entry 0 is replaced by the interpolated head; with an empty or single-entry trail,
        // pts holds only the head.
        List<Vec3> pts = new ArrayList<>(); pts.add(head);
        for (int i = 1; i < e.trail.size(); i++) pts.add(e.trail.get(i));
        // cum[i] is the path length from the head to pts[i], with cum[0] = 0; e.g. points 2 and 3
        // apart give cum = {0, 2, 5}, so total = 5.
        double[] cum = new double[pts.size()];
        for (int i = 1; i < pts.size(); i++) cum[i] = cum[i - 1] + pts.get(i).m_82554_(pts.get(i - 1));
        double total = cum[cum.length - 1];

        float size = e.getSize();
        float time = e.f_19797_ + pt;
        // 出現後10tickかけて大きくなる
        float grow = Math.min(1F, time / 10F);
        // 種類ごとのテクスチャを発光描画で使う
        VertexConsumer vc = buf.m_6299_(RenderType.m_110488_(texOf(e.getKind())));

        // The facing is taken from the path point 1.2*size back toward the head; with no trail it
        // points straight down.
        Vec3 headDir = pts.size() > 1 ? head.m_82546_(at(pts, cum, Math.min(total, 1.2 * size))) : new Vec3(0, -1, 0);
        // A zero-length direction also falls back to straight down, which keeps normalize from
        // dividing by zero.
        headDir = headDir.m_82556_() < 1.0E-6 ? new Vec3(0, -1, 0) : headDir.m_82541_();

        // 体：軌跡に沿って尾側から節を並べる
        double bodyLen = BODY_LENGTH * size;
        // The body never extends past the recorded path; if the trail is only 4 long, segments
        // stop at 4 rather than 11*size.
        double maxD = Math.min(total, bodyLen);
        // Segments are drawn from the tail toward the head and stop 1*size short of it. For size 1
        // and a long trail, d runs 11, 10.6, ... down to about 1.4, which is 25 segments.
        for (double d = maxD; d >= 1.0 * size; d -= SPACING * size) {
            Vec3 p = at(pts, cum, d);
            // The tangent uses points half a size ahead of and behind the segment, clamped to the
            // path ends, so the end segments still get a direction.
            Vec3 ahead = at(pts, cum, Math.max(0, d - 0.5 * size));
            Vec3 behind = at(pts, cum, Math.min(total, d + 0.5 * size));
            Vec3 dir = ahead.m_82546_(behind);
            dir = dir.m_82556_() < 1.0E-6 ? headDir : dir.m_82541_();
            // 左右に揺らすための横方向
            Vec3 side = dir.m_82537_(new Vec3(0, 1, 0));
            // A vertical tangent makes the cross product with up zero, so the X axis is used as
            // the sideways axis.
            side = side.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : side.m_82541_();
            // The sideways wave travels along the body because its phase depends on d. Its
            // amplitude ramps up over the first 3*size, so at d = 1.5 with size 1 it is half
            // strength, and the neck stays near the head.
            double sway = Math.sin(time * 0.45 - d * 0.75 / size) * 0.5 * size * Math.min(1.0, d / (3 * size));
            Vec3 rel = p.m_82546_(head).m_82549_(side.m_82490_(sway))
                    .m_82520_(0, Math.cos(time * 0.4 - d * 0.70 / size) * 0.25 * size, 0);
            float u = (float) (d / bodyLen);
            // Thickness tapers linearly with u: at size 1 and grow 1, the tail (u=1) gets
            // 0.65*0.28 ≈ 0.18, while d=1 gets about 0.61, before the ±6% pulse.
            float sc = BODY_SCALE * size * (1F - 0.72F * u) * grow
                    * (1F + 0.06F * Mth.m_14031_(time * 0.9F - (float) d / size)); // 太さの脈動
            // 胴体本体と、種類色の半透明な殻
            piece(pose, vc, rel, dir, sc, 1.0F, 1.0F, 1.0F, 1.0F, seg, spike);
            // The shell is 1.7 times larger, uses only the segment box, and is tinted by halo() at
            // alpha 0.16.
            piece(pose, vc, rel, dir, sc * 1.7F, halo(e.getKind(),0), halo(e.getKind(),1), halo(e.getKind(),2), 0.16F, seg);
        }

        // 頭部一式を頭の向きに合わせて原点に描く
        float hs = HEAD_SCALE * size * grow; // 頭も出現時に大きくなる
        // Twelve parts share one transform, so their PartPose offsets alone set their relative
        // placement.
        ModelPart[] headParts = {skull, snout, jaw, hornL, hornR, whiskerL, whiskerR, eyeL, eyeR, mane[0], mane[1], mane[2]};
        // The head is drawn at the origin, which the body positions above were made relative to.
        piece(pose, vc, Vec3.f_82478_, headDir, hs, 1.0F, 1.0F, 1.0F, 1.0F, headParts);
        // 頭の周りに種類色の半透明な殻
        piece(pose, vc, Vec3.f_82478_, headDir, hs * 1.45F, halo(e.getKind(),0), halo(e.getKind(),1), halo(e.getKind(),2), 0.18F, skull, snout, jaw);
        // 稲妻は雷の種類(kind 0)のみ
        if (e.getKind() == 0) electricity(e, pose, buf, pts, cum, total, head, size, time, bodyLen, maxD, grow);
        super.m_7392_(e, yaw, pt, pose, buf, light);
    }

    /** 胴体と頭の周りに稲妻を描く。 */
    private void electricity(KirinDragonEntity e, PoseStack pose, MultiBufferSource buf, List<Vec3> pts, double[] cum,
                             double total, Vec3 head, float size, float time, double bodyLen, double maxD, float grow) {
        // The lightning uses its own buffer with the white texture, separate from the dragon
        // texture buffer.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110488_(WHITE));
        // Must run before any bolt(), because strip() reads camRel to face each ribbon toward the
        // camera.
        camRel = f_114476_.f_114358_.m_90583_().m_82546_(head);
        // 2tickごとに乱数の種を変えて稲妻の形を切り替える
        long frame = (long)(time * 0.5F);
        // The seed changes only when frame changes: time 0 to 1.99 gives frame 0, and 2 to 3.99
        // gives frame 1. Every call to rnd therefore repeats within a frame, and the bolts stay
        // still for two ticks.
        Random rnd = new Random(frame * 7919L + e.m_19879_());
        // 背骨に沿って左右と（1節おきに）上に稲妻を添える
        double step = 0.9 * size;
        int idx = 0;
        // idx also increments on skipped steps, since continue still runs the loop update, so the
        // top bolts keep alternating by position.
        for (double d = 0.8 * size; d < maxD; d += step, idx++) {
            Vec3 a = at(pts, cum, d).m_82546_(head);
            Vec3 b = at(pts, cum, Math.min(total, d + step)).m_82546_(head);
            Vec3 dir = b.m_82546_(a);
            if (dir.m_82556_() < 1.0E-6) continue;
            dir = dir.m_82541_();
            Vec3 side = dir.m_82537_(new Vec3(0, 1, 0));
            side = side.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : side.m_82541_();
            // up is perpendicular to both the tangent and side, giving a local frame for
            // offsetting bolts around the body.
            Vec3 up = side.m_82537_(dir).m_82541_();
            float u = (float)(d / bodyLen);
            // Same taper as the body but without the pulse, so bolts sit at 0.55 times the
            // un-pulsed radius.
            float sc = BODY_SCALE * size * (1F - 0.72F * u) * grow;
            double rad = 0.55 * sc;
            bolt(pose, vc, a.m_82549_(side.m_82490_(rad)), b.m_82549_(side.m_82490_(rad)), rnd, 0.16 * sc, 5, 1.0F);
            bolt(pose, vc, a.m_82549_(side.m_82490_(-rad)), b.m_82549_(side.m_82490_(-rad)), rnd, 0.16 * sc, 5, 1.0F);
            if (idx % 2 == 0) {
                bolt(pose, vc, a.m_82549_(up.m_82490_(rad)), b.m_82549_(up.m_82490_(rad)), rnd, 0.14 * sc, 5, 0.9F);
            }
            // 75%の確率で外へ向かう枝を出す
            if (rnd.nextFloat() < 0.75F) {
                // The branch points left or right at random, tilted between 0.3 down and 0.7 up
                // along up. It is normalized, then started at the body radius and extended 1.2 to
                // 2.8 times sc outward.
                Vec3 out = side.m_82490_(rnd.nextBoolean()?1.0:-1.0).m_82549_(up.m_82490_(rnd.nextDouble()-0.3)).m_82541_();
                Vec3 s0 = a.m_82549_(out.m_82490_(rad));
                bolt(pose, vc, s0, s0.m_82549_(out.m_82490_((1.2+rnd.nextDouble()*1.6)*sc)), rnd, 0.12*sc, 5, 0.9F);
            }
        }
        // 頭から7本の稲妻を放射状に
        float hs = HEAD_SCALE * size * grow;
        // Each head bolt starts half a head scale from the centre in a random direction and
        // reaches 1.6 to 3.4 head scales further out.
        for (int i = 0; i < 7; i++) {
            Vec3 dirr = new Vec3(rnd.nextDouble()-0.5, rnd.nextDouble()-0.5, rnd.nextDouble()-0.5).m_82541_();
            Vec3 from = dirr.m_82490_(0.5 * hs);
            bolt(pose, vc, from, from.m_82549_(dirr.m_82490_((1.6 + rnd.nextDouble()*1.8) * hs)), rnd, 0.10 * hs, 6, 1.0F);
        }
    }

    /** ジグザグの稲妻1本を、外側の光と白い芯の2本のリボンで描く。 */
    private void bolt(PoseStack pose, VertexConsumer vc, Vec3 a, Vec3 b, Random rnd,
                      double width, int segs, float alpha) {
        // The polyline has segs+1 points; endpoints a and b stay exact, and only the interior
        // points are jittered.
        Vec3[] p = new Vec3[segs + 1];
        Vec3 ab = b.m_82546_(a);
        double len = ab.m_82553_();
        // Returning early avoids dividing by a near-zero length when building d.
        if (len < 1.0E-4) return;
        Vec3 d = ab.m_82490_(1.0 / len);
        Vec3 t1 = d.m_82537_(new Vec3(0, 1, 0));
        t1 = t1.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : t1.m_82541_();
        Vec3 t2 = d.m_82537_(t1).m_82541_();
        // Jitter scales with length but has a floor: a bolt of length 2 jitters by up to ±0.28 on
        // each axis, while one of length 0.3 still gets ±0.08.
        double amp = Math.max(0.08, len * 0.14);
        for (int i = 0; i <= segs; i++) {
            Vec3 base = a.m_82549_(ab.m_82490_(i / (double) segs));
            if (i > 0 && i < segs) {
                base = base
                        .m_82549_(t1.m_82490_((rnd.nextDouble() - 0.5) * 2 * amp))
                        .m_82549_(t2.m_82490_((rnd.nextDouble() - 0.5) * 2 * amp));
            }
            p[i] = base;
        }
        // 外側は太く半透明な薄青、芯は細く白
        strip(pose, vc, p, width * 3.2, 0.35F, 0.62F, 1.0F, 0.42F * alpha);
        strip(pose, vc, p, width, 1.0F, 1.0F, 1.0F, alpha);
    }

    /** 折れ線をカメラ向きの両面リボンで描く。 */
    private void strip(PoseStack pose, VertexConsumer vc, Vec3[] p, double w, float r, float g, float bl, float al) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        // Points are relative to the head, so the camera offset from the head is used as the
        // viewer position.
        Vec3 camRel = KirinDragonRenderer.camRel;
        for (int i = 0; i < p.length - 1; i++) {
            Vec3 d = p[i + 1].m_82546_(p[i]);
            Vec3 mid = p[i].m_82549_(p[i + 1]).m_82490_(0.5);
            Vec3 view = camRel.m_82546_(mid);
            // The cross product of the segment with the view vector gives a width axis facing the
            // camera; segments seen end-on produce zero and are skipped.
            Vec3 sd = d.m_82537_(view);
            if (sd.m_82556_() < 1.0E-9) continue;
            sd = sd.m_82541_().m_82490_(w * 0.5);
            Vec3 a0 = p[i].m_82549_(sd), a1 = p[i].m_82546_(sd), b0 = p[i + 1].m_82549_(sd), b1 = p[i + 1].m_82546_(sd);
            // Each quad is emitted twice with reversed vertex order, so it stays visible from
            // either side.
            v(vc, m, n, a0, r, g, bl, al); v(vc, m, n, a1, r, g, bl, al); v(vc, m, n, b1, r, g, bl, al); v(vc, m, n, b0, r, g, bl, al);
            v(vc, m, n, b0, r, g, bl, al); v(vc, m, n, b1, r, g, bl, al); v(vc, m, n, a1, r, g, bl, al); v(vc, m, n, a0, r, g, bl, al);
        }
    }
    private static void v(VertexConsumer vc, Matrix4f m, Matrix3f n, Vec3 p, float r, float g, float b, float a) {
        // Every vertex gets the same upward normal and full-bright light, so shading does not vary
        // across a ribbon.
        vc.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_).m_85950_(r, g, b, a).m_7421_(0.5f, 0.5f)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(FULL).m_252939_(n, 0, 1, 0).m_5752_();
    }

    // 頭を原点としたカメラ位置
    private static Vec3 camRel = Vec3.f_82478_;
    /** 種類ごとの殻の色（0雷鎧,1火,2水,3土）。 */
    private static float halo(int kind, int c) {
        float[][] t = {{0.35f,0.6f,1.0f},{1.0f,0.45f,0.1f},{0.25f,0.65f,1.0f},{0.7f,0.5f,0.3f}};
        // kind is clamped to 0..3, so kind 7 uses the earth colours and negative kinds use
        // thunder.
        return t[Math.max(0,Math.min(3,kind))][c];
    }

    /**
     * The pose is restored before returning, so each call leaves the caller's transform unchanged.
     */
    private void piece(PoseStack pose, VertexConsumer vc, Vec3 rel, Vec3 dir,
                       float scale, float r, float g, float b, float a, ModelPart... parts) {
        pose.m_85836_();
        pose.m_85837_(rel.f_82479_, rel.f_82480_, rel.f_82481_);
        // Yaw is atan2(x, z) and pitch is -asin(y), clamped so rounding past ±1 cannot produce
        // NaN; the model's +Z ends up along dir.
        pose.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(dir.f_82479_, dir.f_82481_)));
        pose.m_252781_(Axis.f_252529_.m_252961_((float) -Math.asin(Mth.m_14008_(dir.f_82480_, -1.0, 1.0))));
        // X・Y を反転してモデルの向きを合わせつつ拡大縮小
        pose.m_85841_(-scale, -scale, scale);
        for (ModelPart part : parts) part.m_104306_(pose, vc, FULL, OverlayTexture.f_118083_, r, g, b, a);
        pose.m_85849_();
    }

    /**
     * Returns the point at path length d from the head; d ≤ 0 or a one-point path gives the head,
     * and d beyond total gives the last point.
     */
    private static Vec3 at(List<Vec3> pts, double[] cum, double d) {
        if (pts.size() == 1 || d <= 0) return pts.get(0);
        for (int i = 1; i < pts.size(); i++) {
            if (cum[i] >= d) {
                double seg = cum[i] - cum[i - 1];
                // With cum = {0, 2, 5} and d = 3.5, the first cum ≥ d is index 2, so t = 1.5/3 =
                // 0.5, the midpoint of pts[1] and pts[2]. Zero-length steps use t = 0.
                double t = seg < 1.0E-6 ? 0 : (d - cum[i - 1]) / seg;
                return pts.get(i - 1).m_165921_(pts.get(i), t);
            }
        }
        return pts.get(pts.size() - 1);
    }
}
