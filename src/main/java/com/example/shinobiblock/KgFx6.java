/*
 * Turns a jutsu id into a 3D effect spawn on the server side and draws the matching effect kinds
 * 201 to 209 on the client side. play derives anchor points from the caster (feet, eye, look,
 * chest) and passes a kind number, a variant and sizing values to Fx3D.spawn. Ids it does not
 * recognise go on to KgFx7.play. render reads size, length and a palette/variant number from the
 * JutsuOrbEntity and passes them to one private drawer per kind. Each drawer pushes and pops its
 * own PoseStack entries, so the caller's pose is left as it was.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;
import java.util.UUID;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Efeitos de jutsu: {@link #play} dispara o efeito pelo id do jutsu e
 * {@link #render} desenha os tipos 201..209.
 */
public class KgFx6 {

    /**
     * Full turn in radians (2π), used as the end angle for closed rings and for random angles.
     */
    private static final float TAU = 6.2831855F;

    /**
     * Fractional part in [0,1) for positive and negative input, for example frac(2.3) = 0.3 and
     * frac(-0.25) = 0.75; used to make positions wrap and loop over time.
     */
    private static float frac(float x) { return x - (float) Math.floor(x); }

    // ───────────────────────────── DISPATCH ─────────────────────────────────
    static boolean play(ServerPlayer p, String id, float power) {
        ServerLevel lv = p.m_284548_();
        // Size multiplier that grows 0.3 per power unit above 1, with power clamped to at least 1:
        // power 3 gives k = 1.6, and power 0.5 or 1 gives k = 1. Only sopro_dragao uses it.
        float k = 1f + 0.3f * (Math.max(1f, power) - 1f);
        Vec3 eye = p.m_146892_();
        Vec3 look = p.m_20154_();
        float yaw = p.m_146908_(), pitch = p.m_146909_();
        // Chest point is 0.6 blocks along the look vector from the eye, then lowered 0.3, so aimed
        // effects start in front of the body rather than inside the head.
        Vec3 chest = eye.m_82549_(look.m_82490_(0.6)).m_82520_(0, -0.3, 0);
        Vec3 feet = p.m_20182_();
        UUID me = p.m_20148_();
        // Kind numbers match the cases in render. Cases that pass the caster's UUID (me) attach
        // the effect to the caster, and all others pass null there. Ground effects use the feet
        // position with pitch 0, while aimed effects use chest or eye plus pitch.
        switch (id) {
            // Kage Mane — sombra rastejando ate o alvo
            case "kagemane" ->        Fx3D.spawn(lv, 201, 0, feet.m_82520_(0,0.05,0), yaw, 0f, 1f, 14f, 20, null, null);
            // Shintenshin — dois fios em espiral ate o alvo
            case "shintenshin" ->     Fx3D.spawn(lv, 201, 1, chest, yaw, pitch, 1f, 18f, 14, null, null);
            // Kongou Fuusa — corrente de elos dourados
            case "kongou_fuusa" ->    Fx3D.spawn(lv, 201, 2, chest, yaw, pitch, 1f, 20f, 30, null, null);
            // Fios de Chakra — fios finos ondulando
            case "fios_de_chakra" ->  Fx3D.spawn(lv, 201, 3, chest, yaw, pitch, 1f, 14f, 20, null, null);
            // Teia Tsuchigumo — fios ate o alvo com uma teia na ponta
            case "teia_tsuchigumo" -> Fx3D.spawn(lv, 201, 4, chest, yaw, pitch, 1f, 14f, 30, null, null);

            // aura presa ao usuario
            case "kotarou" -> Fx3D.spawn(lv, 204, 4, feet, yaw, 0f, 1f, 0, 60, me, null);
            // Kikaichu — nuvem de insetos girando ao redor
            case "kikaichu" -> Fx3D.spawn(lv, 202, 0, feet, yaw, 0f, 3.5f, 0, 40, null, null);
            // Enxame — besouros dourados no ponto mirado
            case "enxame" -> { Vec3 swTarget = JutsuFx.aimPoint(p, 10, true);
                // The aimed point 10 blocks out is raised by 2 before JutsuFx.ground receives it.
                // fogo_azul, ketsuryugan and ilusao below repeat the same pattern inline.
                Fx3D.spawn(lv, 202, 1, JutsuFx.ground(lv, swTarget.m_82520_(0,2,0)), yaw, 0f, 4f, 0, 40, null, null); }
            // Kemuri no Jutsu — nuvem de fumaca que enche o chao
            case "kemuri" -> Fx3D.spawn(lv, 202, 2, feet, yaw, 0f, 7f, 0, 60, null, null);
            // Kage Bunshin no Jutsu — nuvem de fumaca curta
            case "kage_bunshin" -> Fx3D.spawn(lv, 202, 2, feet, yaw, 0f, 2f, 0, 16, null, null);
            // Ninken — pegadas em circulo
            case "ninken" -> Fx3D.spawn(lv, 202, 3, feet, yaw, 0f, 3f, 0, 30, null, null);

            // ── brocas presas ao usuario ────────────────────────────────────
            case "gatsuuga" -> Fx3D.spawn(lv, 203, 0, feet, yaw, 0f, 1f, 0, 14, me, null);
            case "nikudan_sensha" -> Fx3D.spawn(lv, 203, 1, feet, yaw, 0f, 1f, 0, 40, me, null);

            // ── auras presas ao usuario ─────────────────────────────────────
            case "baika" -> Fx3D.spawn(lv, 204, 0, feet, yaw, 0f, 1.8f, 0, 60, me, null);
            case "neko" -> Fx3D.spawn(lv, 204, 1, feet, yaw, 0f, 1f, 0, 100, me, null);
            case "possessao_urso" -> Fx3D.spawn(lv, 204, 2, feet, yaw, 0f, 1.15f, 0, 100, me, null);
            case "corpo_tubarao" -> Fx3D.spawn(lv, 204, 3, feet, yaw, 0f, 1f, 0, 100, me, null);
            case "surto_natural" -> Fx3D.spawn(lv, 204, 5, feet, yaw, 0f, 1f, 0, 100, me, null);
            case "vitalidade_senju" -> Fx3D.spawn(lv, 204, 6, feet, yaw, 0f, 1f, 0, 80, me, null);
            case "saigenzai" -> Fx3D.spawn(lv, 204, 7, feet, yaw, 0f, 1f, 0, 100, me, null);
            case "kaimon" -> Fx3D.spawn(lv, 204, 8, feet, yaw, 0f, 1f, 0, 120, me, null);
            case "seimon" -> Fx3D.spawn(lv, 204, 8, feet, yaw, 0f, 1.1f, 0, 120, me, null);
            case "keimon" -> Fx3D.spawn(lv, 204, 8, feet, yaw, 0f, 1.25f, 0, 120, me, null);

            // ── golpes corpo a corpo ────────────────────────────────────────
            case "hakkou" -> Fx3D.spawn(lv, 205, 0, feet, yaw, 0f, 1f, 0, 10, null, null);
            case "konoha_senpuu" -> Fx3D.spawn(lv, 205, 1, feet, yaw, 0f, 1f, 0, 8, null, null);
            case "konoha_shofu" -> Fx3D.spawn(lv, 205, 2, feet, yaw, 0f, 1f, 0, 8, null, null);
            case "omote_renge" -> Fx3D.spawn(lv, 205, 3, feet, yaw, 0f, 1f, 0, 9, null, null);
            case "dainamikku_entori" -> Fx3D.spawn(lv, 205, 4, feet, yaw, 0f, 1f, 0, 8, null, null);

            // ── explosoes ───────────────────────────────────────────────────
            case "palma_mistica" -> Fx3D.spawn(lv, 206, 0, feet, yaw, 0f, 2.6f, 0, 14, null, null);
            // Variant 1 of kind 206 is drawn by burst as ten flames spreading outward.
            case "fogo_azul" -> Fx3D.spawn(lv, 206, 1, JutsuFx.ground(lv, JutsuFx.aimPoint(p, 10, true).m_82520_(0,2,0)), yaw, 0f, 4f, 0, 16, null, null);
            case "ketsuryugan" -> Fx3D.spawn(lv, 206, 2, JutsuFx.ground(lv, JutsuFx.aimPoint(p, 10, true).m_82520_(0,2,0)), yaw, 0f, 3f, 0, 12, null, null);
            case "ilusao" -> Fx3D.spawn(lv, 206, 3, JutsuFx.ground(lv, JutsuFx.aimPoint(p, 10, true).m_82520_(0,2,0)), yaw, 0f, 4f, 0, 14, null, null);

            // ── espinhos brotando do chao ───────────────────────────────────
            case "karamatsu" -> Fx3D.spawn(lv, 207, 0, feet, yaw, 0f, 1f, 9f, 30, null, null);
            case "hyoton" -> Fx3D.spawn(lv, 207, 1, feet, yaw, 0f, 1f, 10f, 30, null, null);

            // Fuma Shuriken — lancada na direcao da mira
            case "fuma_shuriken" -> Fx3D.spawn(lv, 208, 0, eye.m_82549_(look.m_82490_(1.0)).m_82520_(0,-0.3,0), yaw, pitch, 1.1f, 0, 12, null, look.m_82490_(3.5));
            // Controle do Clima — tempestade ao redor
            case "controle_clima" -> Fx3D.spawn(lv, 209, 0, feet, yaw, 0f, 18f, 0, 100, null, null);
            // Sopro do Dragao — escala com o poder
            case "sopro_dragao" -> Fx3D.spawn(lv, 181, 0, eye.m_82549_(look.m_82490_(0.7)).m_82520_(0,-0.25,0), yaw, pitch, 0.8f*k, 7f*k, 22, null, null);

            // Unmatched ids return KgFx7.play's result directly, so the final return true is
            // reached only for ids handled here.
            default -> { return KgFx7.play(p, id, power); }   // demais no ramo 7
        }
        // true tells the caller an effect was spawned for this id.
        return true;
    }

    // ───────────────────────────── RENDER ───────────────────────────────────
    public static void render(int kind, JutsuOrbEntity e, PoseStack ps, MultiBufferSource b, float age, float prog, float fade) {
        // The entity carries the spawn-time values: size is radius or scale, len is reach along
        // +Z, and pal selects the variant inside each kind.
        float size = e.getSize(), len = e.getLen();
        int st = e.getPal();
        // Slash and burst are driven by prog (life fraction), and the other kinds by age. Shuriken
        // and storm ignore the variant. Unknown kinds draw nothing.
        switch (kind) {
            case 201 -> beam(ps, b, age, len, st, fade);
            case 202 -> swarm(ps, b, age, size, st, fade);
            case 203 -> drill(ps, b, age, st, fade);
            case 204 -> aura(ps, b, age, size, st, fade);
            case 205 -> slash(ps, b, prog, st, fade);
            case 206 -> burst(ps, b, prog, size, st, fade);
            case 207 -> spikes(ps, b, age, len, st, fade);
            case 208 -> shuriken(ps, b, age, size, fade);
            case 209 -> storm(ps, b, age, size, fade);
            default  -> {}
        }
    }

    // ── util: curva wavy origem(0)->alvo(L) ──
    private static float[][] line(int n, float L, float spread, float ph, float a, float wob) {
        // Returns n+1 points from the origin to (x,y,L). n must be positive, because f = i/n.
        float[][] p = new float[n+1][3];
        for (int i = 0; i <= n; i++) {
            float f = (float) i / n;
            // The sideways offsets are multiplied by f, so the curve starts exactly at the origin
            // and widens to at most ±spread at the far end. a shifts the wave in time, and wob
            // scales how much a moves the Y wave compared with the X wave.
            p[i] = new float[]{ spread * Mth.m_14031_(ph + f*9 + a) * f,
                                spread * Mth.m_14089_(ph*1.3f + f*8 + a*wob) * f,
                                L * f };
        }
        return p;
    }

    // ─── 201 BEAM ───
    private static void beam(PoseStack ps, MultiBufferSource b, float age, float L, int st, float fade) {
        // A length below 1 (for example 0 when unset) falls back to a 12-block beam.
        if (L < 1) L = 12;
        // 0 Kage Mane — tentaculos de sombra + mancha escura na ponta
        if (st == 0) {
            // Tentacle k=0 stays straight on the center line (x=0). k=1 and k=2 sway sideways by
            // up to 0.5 at the tip with different phases. All sit 0.05 above the ground.
            for (int k = 0; k < 3; k++) {
                float[][] pts = new float[25][3];
                for (int i = 0; i <= 24; i++) { float f = i / 24f;
                    // The sway term is multiplied by f, so every tentacle shares the same root at
                    // the origin.
                    pts[i] = new float[]{ k>0 ? 0.5f*Mth.m_14031_(k*2+f*7+age*0.3f)*f : 0, 0.05f, L*f }; }
                KgFx.strip(ps, b, false, pts, k==0?0.55f:0.22f, 0,1,0, 1,0, 0.05f,0.03f,0.10f, 0.95f*fade);
                // A wider, faint purple strip drawn with the other boolean mode over each dark
                // core gives the shadow an outline.
                KgFx.strip(ps, b, true,  pts, k==0?0.90f:0.40f, 0,1,0, 1,0, 0.40f,0.20f,0.70f, 0.20f*fade);
            }
            // A flattened dark blob at z = L marks the spot where the shadow reaches its target.
            KgFx4.blob(ps, b, false, 0, 0.15f, L, 0.5f, 1f, 0.05f,0.03f,0.10f, 0.9f*fade);
        }
        // 1 Shintenshin — dois fios rosados em espiral
        else if (st == 1) {
            for (int s = 0; s < 2; s++) {
                float[][] pts = new float[31][3];
                // The two strands are offset by about half a turn (3.14 rad) and make 20 rad of
                // twist over the length. age rotates both, so the spiral appears to screw forward.
                for (int i = 0; i <= 30; i++) { float f = i / 30f; float a = s*3.14f + f*20 + age;
                    pts[i] = new float[]{ 0.35f*Mth.m_14089_(a), 0.35f*Mth.m_14031_(a), L*f }; }
                KgFx.strip(ps, b, true, pts, 0.14f, 0,1,0, 1,0, 1,0.7f,0.9f, 0.80f*fade);
            }
            // Eight small beads spaced L/8 apart along the axis, starting at the origin, plus a
            // larger glow at the tip.
            for (int i = 0; i < 8; i++) KgFx4.blob(ps, b, true, 0,0, L*i/8f, 0.15f, 1f, 1,0.85f,1f, 0.7f*fade);
            KgFx4.blob(ps, b, true, 0,0, L, 0.45f, 1f, 1,0.8f,0.95f, 0.5f*fade);
        }
        // 2 Kongou Fuusa — corrente de elos
        else if (st == 2) {
            // Three links per block: L = 12 gives 36 links at z = 0, 1/3, …, 11.67. The fractional
            // part of L*3 is dropped.
            int n = (int)(L * 3);
            for (int i = 0; i < n; i++) {
                ps.m_85836_();
                ps.m_252880_(0,0, i/3f);
                // Every other link is turned 90° about Z so neighbouring links interlock like a
                // chain.
                ps.m_252781_(Axis.f_252403_.m_252977_(i%2==0?0f:90f));
                KgFx.box(ps, b, false, true, -0.14f,-0.07f,-0.08f, 0.14f,0.07f,0.08f, 0.85f,0.75f,0.30f, 0.97f*fade);
                ps.m_85849_();
            }
            KgFx.strip(ps, b, true, new float[][]{{0,0,0},{0,0,L}}, 0.4f, 0,1,0, 1,0, 0.9f,0.85f,0.4f, 0.18f*fade);
            // The end ring is rotated 90° about X before drawing, so it faces along the chain.
            ps.m_85836_(); ps.m_252880_(0,0,L); ps.m_252781_(Axis.f_252529_.m_252977_(90)); KgFx.annulus(ps, b, true, 0.5f,0.8f,18, 0,0,TAU, 1,0.9f,0.4f, 0.6f*fade); ps.m_85849_();
        }
        // 3 Fios de Chakra — fios ondulados; 4 Teia Tsuchigumo — os mesmos fios + teia na ponta
        else {
            for (int k = 0; k < 6; k++) {
                // The six strands get phases 0 to 5 and a 0.2 spread. Only variant 3 animates them
                // with age, so the web threads of variant 4 stay still.
                float[][] pts = line(24, L, 0.2f, k, st==3?age*0.4f:0, 0.75f);
                KgFx.strip(ps, b, true, pts, 0.04f, 0,1,0, 1,0, st==3?0.4f:0.95f, st==3?0.7f:0.95f, st==3?1f:1f, 0.85f*fade);
            }
            if (st == 4) {
                ps.m_85836_(); ps.m_252880_(0,0,L);
                // Four concentric rings at the tip with outer radii 0.47, 0.94, 1.41 and 1.88,
                // each 0.03 wide. Their own push/pop keeps the X rotation from adding up across
                // rings.
                for (int r = 1; r <= 4; r++) {
                    ps.m_85836_(); ps.m_252781_(Axis.f_252529_.m_252977_(90));
                    KgFx.annulus(ps, b, true, r*0.47f-0.03f, r*0.47f, 24, 0,0,TAU, 0.95f,0.95f,1f, 0.85f*fade);
                    ps.m_85849_();
                }
                // Ten spokes spaced 0.628 rad (about 36°) cover the full circle. Their length of
                // 1.9 reaches just past the outer ring at 1.88.
                for (int k = 0; k < 10; k++) {
                    float a = k*0.628f;
                    // The spokes are drawn in the tip frame's X/Y plane, which is not rotated,
                    // unlike the rings.
                    KgFx.strip(ps, b, true, new float[][]{{0,0,0},{1.9f*Mth.m_14089_(a),1.9f*Mth.m_14031_(a),0}}, 0.03f, 0,1,0,0,1, 0.95f,0.95f,1f, 0.85f*fade);
                }
                ps.m_85849_();
            }
        }
    }

    // ─── 202 SWARM ───
    private static void swarm(PoseStack ps, MultiBufferSource b, float age, float R, int st, float fade) {
        // A radius below 0.5 falls back to 3.5.
        if (R < 0.5f) R = 3.5f;
        // The fixed seed per variant makes the smoke and dust layout identical every frame, so the
        // puffs do not flicker. Only the age terms move them.
        Random r = new Random(3 + st);
        // 0 Kikaichu — insetos escuros
        // 1 Enxame — besouros dourados
        if (st <= 1) {
            float cr = st==0?0.12f:0.95f, cg = st==0?0.08f:0.75f, cb = st==0?0.05f:0.1f;
            for (int i = 0; i < 90; i++) {
                // Angle steps of 2.4 rad scatter the insects around the circle. i%3 gives three
                // orbit speeds (0.25, 0.35, 0.45 per age unit).
                float a = i * 2.4f + age * (0.25f + 0.1f*(i%3));
                // Distance ranges from 0.25R to R. For example, R = 3.5 and i = 1 give 3.5 × (0.25
                // + 0.75 × 0.137) ≈ 1.23.
                float rr = R * (0.25f + 0.75f*frac(i*0.137f));
                // Height rises with age and wraps through frac, cycling between 0.2 and 0.2 +
                // 0.9R. Odd insects climb twice as fast.
                float y = 0.2f + frac(i*0.071f + age*0.02f*(1+i%2)) * R * 0.9f;
                ps.m_85836_(); ps.m_252880_(rr*Mth.m_14089_(a), y, rr*Mth.m_14031_(a));
                ps.m_252781_(Axis.f_252436_.m_252977_(i*37f));
                KgFx.box(ps, b, false, true, -0.05f,-0.03f,-0.08f, 0.05f,0.03f,0.08f, cr,cg,cb, 0.97f*fade);
                ps.m_85849_();
            }
            // rastros em espiral
            for (int k = 0; k < 4; k++) {
                float[][] pts = new float[21][3];
                for (int i = 0; i <= 20; i++) { float f=i/20f; float a=k*1.57f+f*5+age*0.2f; float rr=0.5f+f*R;
                    pts[i]=new float[]{rr*Mth.m_14089_(a), 0.3f+f*R*0.5f, rr*Mth.m_14031_(a)}; }
                KgFx.strip(ps, b, false, pts, 0.3f, 0,1,0, 1,0, 0.3f,0.2f,0.1f, 0.15f*fade);
            }
        }
        // 2 Kemuri — nuvem de fumaca
        else if (st == 2) {
            for (int k = 0; k < 24; k++) {
                // The square root of a uniform value spreads the puffs evenly over the disc area
                // instead of bunching them at the centre.
                float a = r.nextFloat()*TAU; float d = R*0.9f * Mth.m_14116_(r.nextFloat());
                float y = 0.8f + r.nextFloat()*R*0.5f; float rr = 0.8f + r.nextFloat()*0.9f;
                KgFx4.blob(ps, b, false, d*Mth.m_14089_(a)+ 0.3f*Mth.m_14031_(age*0.1f+k), y, d*Mth.m_14031_(a), rr, 0.8f, 0.85f,0.85f,0.88f, 0.34f*fade);
            }
        }
        // 3 Ninken — pegadas em circulo
        else {
            for (int k = 0; k < 8; k++) {
                float a = k*0.785f;
                // Eight prints at 45° steps on a 1.2 radius, just above the ground at 0.06.
                ps.m_85836_(); ps.m_252880_(1.2f*Mth.m_14089_(a), 0.06f, 1.2f*Mth.m_14031_(a));
                KgFx.annulus(ps, b, false, 0,0.28f, 10, 0,0,TAU, 0.6f,0.45f,0.3f, 0.85f*fade);
                // Each print gets three small toe discs 0.17 apart at local z 0.32. Nothing
                // rotates the print frame, so every print faces +Z whatever its place on the
                // circle.
                for (int j = -1; j <= 1; j++) { ps.m_85836_(); ps.m_252880_(j*0.17f,0,0.32f);
                    KgFx.annulus(ps, b, false, 0,0.09f, 8, 0,0,TAU, 0.6f,0.45f,0.3f, 0.85f*fade); ps.m_85849_(); }
                ps.m_85849_();
            }
            // Dust uses the same seeded Random right after the prints, so its 14 puff positions
            // also stay fixed between frames.
            for (int k = 0; k < 14; k++) {                                    // poeira
                float a = r.nextFloat()*TAU; float d = R*r.nextFloat()*0.8f;
                KgFx4.blob(ps, b, false, d*Mth.m_14089_(a), 0.2f+r.nextFloat()*0.4f, d*Mth.m_14031_(a), 0.35f, 0.7f, 0.7f,0.6f,0.5f, 0.35f*fade);
            }
        }
    }

    // ─── 203 DRILL ───
    private static void drill(PoseStack ps, MultiBufferSource b, float age, int st, float fade) {
        // 0 Gatsuuga — broca em espiral
        if (st == 0) {
            // The drill is raised 1, moved back 0.4 and turned +90° about X, which maps local +Y
            // onto +Z. The spiral built along Y therefore points forward.
            ps.m_85836_(); ps.m_252880_(0,1,-0.4f); ps.m_252781_(Axis.f_252529_.m_252977_(90));
            for (int k = 0; k < 2; k++) {
                float[][] pts = new float[31][3];
                // The two strands sit half a turn apart. The radius grows from 0.2 to 1.0 along
                // the 2.4 length, so the drill widens away from the user, and age*0.9 spins it
                // fast.
                for (int i = 0; i <= 30; i++) { float f=i/30f; float a=k*3.14f + f*10 + age*0.9f;
                    float rr = 0.2f + 0.8f*f; pts[i]=new float[]{rr*Mth.m_14089_(a), f*2.4f, rr*Mth.m_14031_(a)}; }
                KgFx.strip(ps, b, true, pts, 0.3f, 0,1,0, 1,0, 0.8f,0.9f,1f, 0.55f*fade);
            }
            // Drawn in the same rotated frame, so the translucent tube lines up with the spiral's
            // length.
            KgFx.tubeY(ps, b, true, 2.4f, 0.15f,0.9f, 4, 14, 3+age*0.5f, 0.7f,0.85f,1f, 0.14f*fade);
            ps.m_85849_();
        }
        // 1 Nikudan Sensha — esfera laranja com faixas girando
        else {
            // The sphere is centred 1 block up. An outer glow of radius 1.5 and a solid shell of
            // 1.25 are drawn before the bands.
            ps.m_85836_(); ps.m_252880_(0,1,0);
            KgFx4.blob(ps, b, true, 0,0,0, 1.5f, 1f, 1,0.55f,0.2f, 0.28f*fade);
            KgFx4.blob(ps, b, false, 0,0,0, 1.25f, 1f, 0.9f,0.5f,0.25f, 0.30f*fade);
            for (int k = 0; k < 8; k++) {
                float a = k*0.785f + age*0.4f;
                float[][] pts = new float[13][3];
                // Each of the 8 bands runs from y -1.1 to +1.1 on the 1.5 radius while turning 1.2
                // rad, which draws slanted stripes. age*0.4 rolls them around.
                for (int i=0;i<=12;i++){float f=i/12f; pts[i]=new float[]{1.5f*Mth.m_14089_(a+f*1.2f), (f-0.5f)*2.2f, 1.5f*Mth.m_14031_(a+f*1.2f)};}
                KgFx.strip(ps, b, true, pts, 0.18f, 0,1,0, 1,0, 1,0.8f,0.5f, 0.7f*fade);
            }
            ps.m_85849_();
        }
    }

    // ─── 204 AURA ───
    // 0 Baika 1 Neko 2 Possessao Urso 3 Corpo Tubarao 4 Kotarou 5 Surto Natural
    // 6 Vitalidade Senju 7 Saigenzai 8 Kaimon/Seimon/Keimon
    private static final float[][] AC = {
        {1,.55f,.20f},{.9f,.7f,1f},{.6f,.4f,.2f},{.4f,.6f,.9f},{.9f,.65f,.25f},
        {1,.7f,.3f},{.4f,.95f,.4f},{.5f,1f,.7f},{.4f,1f,.6f}};
    private static void aura(PoseStack ps, MultiBufferSource b, float age, float sc, int v, float fade) {
        // The variant is clamped to 0..8, so AC is never indexed out of range. A scale below 0.3
        // falls back to 1.
        v = Mth.m_14045_(v, 0, 8); if (sc < 0.3f) sc = 1f;
        // Variant 8 (kaimon, seimon, keimon) spins twice as fast. Those three ids differ only in
        // the scale play passes: 1, 1.1 and 1.25.
        float[] c = AC[v]; float spin = age*0.2f * (v==8?2f:1f);
        // The uniform scale covers everything up to the final pop, including the ground ring, so a
        // larger scale enlarges the whole aura.
        ps.m_85836_(); ps.m_85841_(sc, sc, sc);
        KgFx.tubeY(ps, b, true, 2.1f, 0.62f,0.52f, 3, 14, 0.4f, c[0],c[1],c[2], 0.12f*fade);
        for (int s = 0; s < 3; s++) {
            float[][] pts = new float[27][3];
            for (int i = 0; i <= 26; i++) { float f=i/26f; float a=s*2.09f+spin+f*6; pts[i]=new float[]{0.7f*Mth.m_14089_(a), f*2.2f, 0.7f*Mth.m_14031_(a)}; }
            KgFx.strip(ps, b, true, pts, 0.12f, 0,1,0, 1,0, c[0],c[1],c[2], 0.6f*fade);
        }
        for (int i = 0; i < 8; i++) { float a=i*0.785f + age*0.1f;
            ps.m_85836_(); ps.m_252880_(0.55f*Mth.m_14089_(a), 0.1f, 0.55f*Mth.m_14031_(a));
            KgFx.flame(ps, b, true, 1+0.4f*Mth.m_14031_(age*0.5f+i), 0.15f, 4, 6, 0.15f, age*0.3f+i, c[0],c[1],c[2], 0.5f*fade);
            ps.m_85849_(); }
        // detalhes por variante
        if (v==1) { for (int s=-1;s<=1;s+=2){ ps.m_85836_(); ps.m_252880_(s*0.22f,2.0f,0); ps.m_252781_(Axis.f_252403_.m_252977_(-s*15)); KgFx4.spike(ps, b, true, 0.12f,0.5f, c[0],c[1],c[2], 0.9f*fade); ps.m_85849_(); } }
        else if (v==2) { for (int s=-1;s<=1;s+=2){
                // Variant 2 adds one blob per side at head height (x ±0.22, y 2.05), then three
                // thin spikes per side.
                KgFx4.blob(ps, b, true, s*0.22f,2.05f,0, 0.14f, 1f, c[0],c[1],c[2], 0.9f*fade);
                // The side spikes sit at x ±0.55 and fan out: tilts of 75°, 69° and 63° about Z,
                // mirrored by s, with small height and depth steps between the three.
                for (int j=0;j<3;j++){ ps.m_85836_(); ps.m_252880_(s*0.55f,1f+j*0.03f,0.2f+(j-1)*0.08f); ps.m_252781_(Axis.f_252403_.m_252977_(s*(-75f+j*6))); KgFx4.spike(ps, b, true, 0.04f,0.55f, 1f,1f,0.9f, 0.85f*fade); ps.m_85849_(); } } }
        else if (v==3) { ps.m_85836_(); ps.m_252880_(0,1.7f,-0.25f); ps.m_252781_(Axis.f_252529_.m_252977_(-25)); KgFx4.spike(ps, b, true, 0.22f, 0.8f, c[0],c[1],c[2], 0.7f*fade); ps.m_85849_(); }
        else if (v==5) { for (int s=0;s<3;s++){ float a=s*2.09f+age*0.15f; KgFx4.blob(ps, b, true, 0.9f*Mth.m_14089_(a), 1+0.5f*Mth.m_14031_(age*0.1f+s), 0.9f*Mth.m_14031_(a), 0.12f, 1f, 1,0.6f,0.2f, 0.8f*fade); } }
        // 6/7: folhas subindo em orbita
        else if (v==6 || v==7) { for (int i=0;i<6;i++){ float a=i*1.05f + age*0.1f; float f=frac(i*0.3f+age*0.03f);
            // Six leaves orbit on a 0.8 radius. frac makes each leaf climb from 0.2 to 2.0 and
            // restart, one cycle per 1/0.03 ≈ 33 units of age, with leaves staggered by i*0.3.
            ps.m_85836_(); ps.m_252880_(0.8f*Mth.m_14089_(a), 0.2f+f*1.8f, 0.8f*Mth.m_14031_(a)); ps.m_252781_(Axis.f_252436_.m_252977_(i*40+age*6));
            KgFx.box(ps, b, false, false, -0.10f,-0.01f,-0.06f, 0.10f,0.01f,0.06f, 0.3f,0.8f,0.3f, 0.9f*fade); ps.m_85849_(); } }
        // Ground ring from 0.5 to 1.2 in the variant colour, shared by all variants. Variants 0, 4
        // and 8 get only the shared layers, with no detail branch.
        KgFx.annulus(ps, b, true, 0.5f, 1.2f, 24, 0.05f, 0,TAU, c[0],c[1],c[2], 0.3f*fade);
        ps.m_85849_();
    }

    // ─── 205 SLASH ───
    // 0 Hakkou 1 Konoha Senpuu 2 Konoha Shofu 3 Omote Renge 4 Dainamikku Entori
    private static void slash(PoseStack ps, MultiBufferSource b, float prog, int st, float fade) {
        // f falls from 1 to 0 as prog goes from 0 to 1 and is clamped outside that range. Widths
        // and alphas below scale with it so the strike fades out.
        float f = Mth.m_14036_(1 - prog, 0, 1);
        // 0 arco de corte varrendo a frente
        if (st == 0) {
            // Start angle moves from 1 rad at prog 0 to -1.8 rad at prog 1. The 0.9 rad arc thus
            // sweeps from the +X side (sin > 0) across the front to the -X side.
            float th = 1 - 2*prog*1.4f;
            float[][] pts = new float[15][3];
            for (int i=0;i<=14;i++){ float t = th + (i/14f)*0.9f;
                pts[i]=new float[]{ 2.8f*Mth.m_14031_(t), 0.9f+0.4f*Mth.m_14089_(t), 0.8f+2.8f*Mth.m_14089_(t) }; }
            // A wide glow narrows from 0.8 to 0.1 as f drops. A thin bright core on the same
            // points follows.
            KgFx.strip(ps, b, true, pts, 0.7f*f+0.1f, 0,1,0, 1,0, 0.85f,0.95f,1f, (0.5f*f+0.1f)*fade);
            KgFx.strip(ps, b, true, pts, 0.08f, 0,1,0, 1,0, 1,1,1f, 0.9f*f*fade);
        }
        // 1 dois arcos girando ao redor
        else if (st == 1) {
            // Two arcs of 4.2 rad each, the second larger. Their start angle turns 9 rad over the
            // life, so they wrap around the user more than once.
            for (int k=0;k<2;k++)
                KgFx.annulus(ps, b, true, 1.0f+0.6f*k, 1.8f+0.8f*k, 32, 0.8f+0.5f*k, prog*9, prog*9+4.2f, 1,0.95f,0.8f, 0.35f*f*fade);
        }
        // 2 tres arcos rasteiros
        else if (st == 2) {
            // Three arcs of 3.6 rad, with start angles staggered by 1 rad per arc and turning 6
            // rad over the life.
            for (int k=0;k<3;k++)
                KgFx.annulus(ps, b, true, 1.0f+0.7f*k, 1.4f+0.7f*k, 32, 0.15f+0.15f*k, prog*6+k, prog*6+k+3.6f, 1,0.9f,0.6f, 0.35f*f*fade);
        }
        // 3 redemoinho subindo + anel no chao em expansao
        else if (st == 3) {
            for (int s=0;s<3;s++){
                float[][] pts=new float[27][3];
                // Height grows with prog: the column is 0.96 tall at prog 0 and 4.16 tall at prog
                // 1, while prog*8 twists the three 120°-spaced strands.
                for(int i=0;i<=26;i++){float f2=i/26f; float a=s*2.09f+f2*14+prog*8; pts[i]=new float[]{0.9f*Mth.m_14089_(a), f2*3.2f*(0.3f+prog), 0.9f*Mth.m_14031_(a)};}
                KgFx.strip(ps, b, true, pts, 0.35f, 0,1,0, 1,0, 1,0.95f,0.85f, (0.5f*f+0.1f)*fade);
            }
            // The ground disc grows outward from radius 0.1 to 2.6 as prog goes from 0 to 1.
            KgFx.annulus(ps, b, true, 0, 2.5f*prog+0.1f, 24, 0.06f, 0,TAU, 1,0.9f,0.6f, 0.35f*f*fade);
        }
        // 4 rastro reto a frente + anel avancando
        else {
            float[][] pts = new float[13][3];
            // Thirteen points along a straight line at height 1, from z 0.5 to z 7.5.
            for (int i=0;i<=12;i++) pts[i]=new float[]{0,1,0.5f+7f*i/12f};
            KgFx.strip(ps, b, true, pts, 0.8f*f+0.1f, 0,1,0, 1,0, 0.9f,1,0.9f, 0.4f*f*fade);
            // The same line is drawn a second time with different orientation vectors, which gives
            // the trail a crossed second face.
            KgFx.strip(ps, b, true, pts, 0.8f*f+0.1f, 0,1,1, 0,0, 0.9f,1,0.9f, 0.4f*f*fade);
            // The ring moves from z 0.5 to z 7.5 with prog, ending level with the trail's end. Its
            // 90° X rotation makes it face forward.
            ps.m_85836_(); ps.m_252880_(0,1,0.5f+7*prog); ps.m_252781_(Axis.f_252529_.m_252977_(90));
            KgFx.annulus(ps, b, true, 0.5f, 0.9f, 18, 0,0,TAU, 1,1,1, 0.6f*f*fade);
            ps.m_85849_();
        }
    }

    // ─── 206 BURST ───
    // 0 Palma Mistica 1 Fogo Azul 2 Ketsuryugan 3 Ilusao
    private static void burst(PoseStack ps, MultiBufferSource b, float prog, float R, int st, float fade) {
        // A radius below 0.5 falls back to 3.
        if (R < 0.5f) R = 3;
        float f = Mth.m_14036_(1 - prog, 0, 1);
        // cor por variante
        float[][] cols = {{0.4f,1,0.5f},{0.3f,0.5f,1f},{1,0.2f,0.2f},{0.7f,0.4f,1f}};
        // The variant is clamped to 0..3 before indexing the four colours.
        float[] c = cols[Mth.m_14045_(st,0,3)];
        if (st==1) {                                  // chamas se abrindo em circulo
            // Ten flames at 36° steps move outward to 2.8 blocks at prog 1 and shrink in height
            // from 2.5 to 0.5 as f drops.
            for (int k=0;k<10;k++){ float a=k*0.628f; ps.m_85836_(); ps.m_252880_(1.4f*Mth.m_14089_(a)*prog*2, 0, 1.4f*Mth.m_14031_(a)*prog*2);
                KgFx.flame(ps, b, true, 2.0f*f+0.5f, 0.45f, 5, 8, 0.3f, k, c[0],c[1],c[2], 0.55f*fade); ps.m_85849_(); }
            KgFx4.blob(ps, b, true, 0, 0.8f, 0, R*0.4f*f+0.1f, 1f, c[0],c[1],c[2], 0.3f*fade);
        } else if (st==3) {                            // aneis concentricos
            ps.m_85836_(); ps.m_252880_(0,1.5f,0);
            for (int k=0;k<5;k++){ ps.m_85836_(); ps.m_252781_(Axis.f_252529_.m_252977_(90));
                // Ring radius is 0.4 + k*1.35*prog, so all five start together at 0.4 and reach
                // 0.4, 1.75, 3.1, 4.45 and 5.8 at prog 1.
                float rr = 0.4f + k*0.45f*prog*3; KgFx.annulus(ps, b, true, rr-0.03f, rr, 28, 0,0,TAU, c[0],c[1],c[2], 0.7f*f*fade); ps.m_85849_(); }
            // espirais girando no centro
            for (int s=0;s<3;s++){ float[][] pts=new float[21][3]; for(int i=0;i<=20;i++){float f2=i/20f; float rr=0.6f*(1-f2)*(1+f2*2); float a=s*2.09f+f2*9+prog*10; pts[i]=new float[]{rr*Mth.m_14089_(a), rr*Mth.m_14031_(a), 0.01f};}
                // The spirals are outside the rings' X rotation. Their radius 0.6(1-f2)(1+2f2) is
                // 0.6 at the start, about 0.68 at f2 = 0.25, and 0 at the centre.
                KgFx.strip(ps, b, true, pts, 0.08f, 0,1,0, 0,1, c[0],c[1],c[2], 0.8f*f*fade); }
            ps.m_85849_();
        } else {                                      // 0/2 explosao radial com espinhos
            // The core blob grows from 0.3×0.45R to 1.3×0.45R, while a white inner blob of fixed
            // radius 0.25R fades with f.
            KgFx4.blob(ps, b, true, 0,1.2f,0, R*0.45f*(0.3f+prog), 1f, c[0],c[1],c[2], 0.4f*f*fade);
            KgFx4.blob(ps, b, true, 0,1.2f,0, R*0.25f, 1f, 1,1,1, 0.5f*f*fade);
            // The shock ring's outer edge sits at R*prog, reaching the full radius R when prog =
            // 1.
            KgFx.annulus(ps, b, true, R*prog-0.2f, R*prog+0.01f, 32, 0.08f, 0,TAU, c[0],c[1],c[2], 0.7f*f*fade);
            // Each of the 12 spikes is oriented by KgFx4.orient with the direction from fib, then
            // shifted R*prog*0.8 along local Y, so it moves out from the centre as prog grows.
            for (int k=0;k<12;k++){ float[] d=KgFx4.fib(12,k); ps.m_85836_(); ps.m_252880_(0,1.2f,0); KgFx4.orient(ps,d[0],d[1],d[2]); ps.m_252880_(0,R*prog*0.8f,0);
                KgFx4.spike(ps, b, true, 0.07f, 0.5f*f+0.1f, c[0],c[1],c[2], 0.9f*f*fade); ps.m_85849_(); }
        }
    }

    // ─── 207 SPIKES ───
    // 0 Karamatsu (osso) 1 Hyoton (gelo) 2 dourado
    private static void spikes(PoseStack ps, MultiBufferSource b, float age, float L, int st, float fade) {
        if (L < 1) L = 9;
        // Variant 0 is bone white and 2 is gold. Variant 1, and any other value, takes the icy
        // blue.
        float cr = st==0?0.95f:st==2?1f:0.7f, cg = st==0?0.93f:st==2?0.85f:0.9f, cb = st==0?0.85f:st==2?0.3f:1f;
        // Five rows (-2..2) of six spikes give 30 spikes in a wedge that opens forward.
        for (int row = -2; row <= 2; row++)
            for (int i = 0; i < 6; i++) {
                // cada espinho cresce com atraso pela distancia e pela fileira
                float gr = Mth.m_14036_((age - i - Math.abs(row)) / 4f, 0, 1);
                // Spikes whose delay has not passed are skipped entirely instead of being drawn at
                // zero height.
                if (gr <= 0) continue;
                // With L = 9, spikes sit at z = 1, 2.5, …, 8.5. Rows spread 15% wider per step, so
                // row 2, spike 5 sits at x = 2 × 0.55 × 1.75 = 1.925.
                float z = 1 + i * L / 6f, x = row * 0.55f * (1 + i * 0.15f);
                // A tilt of -row*8° about Z leans the outer rows away from the centre line, up to
                // 16° for rows ±2.
                ps.m_85836_(); ps.m_252880_(x, 0, z); ps.m_252781_(Axis.f_252403_.m_252977_(-row * 8f));
                KgFx4.spike(ps, b, false, 0.16f + 0.02f*i, (1 + 0.3f*i) * gr, cr, cg, cb, 0.97f * fade);
                // Variants 1 and above add a slightly larger translucent spike around each solid
                // one, in pale blue or, for variant 2, pale gold.
                if (st >= 1) KgFx4.spike(ps, b, true, 0.20f + 0.02f*i, (1.05f + 0.3f*i) * gr, st==2?1:0.8f, st==2?0.95f:0.95f, st==2?0.5f:1f, 0.25f * fade);
                ps.m_85849_();
            }
    }

    // ─── 208 FUMA SHURIKEN ───
    private static void tri(PoseStack ps, MultiBufferSource b, float[] p, float[] q, float[] r, float cr,float cg,float cb,float a) {
        // Draws a triangle as a quad whose last two corners are the same point r.
        KgFx.quad(ps, b, false, p[0],p[1],p[2], q[0],q[1],q[2], r[0],r[1],r[2], r[0],r[1],r[2], cr,cg,cb,a);
    }
    private static void shuriken(PoseStack ps, MultiBufferSource b, float age, float sc, float fade) {
        if (sc < 0.3f) sc = 1f;
        // Scale applies to the blades and hub only. The trail below is drawn after the pop and
        // keeps its fixed size.
        ps.m_85836_(); ps.m_85841_(sc, sc, sc);
        // Turning +90° about X before the spin changes which plane the star lies in. The spin of
        // age*35° per unit then turns it about the new local Y.
        ps.m_252781_(Axis.f_252529_.m_252977_(90));
        ps.m_252781_(Axis.f_252436_.m_252977_(age*35));
        // Four blades at 90° steps. Each is a long base triangle reaching 1.1 out, with a smaller
        // white triangle 0.03 above it reaching 0.55.
        for (int k=0;k<4;k++){ ps.m_85836_(); ps.m_252781_(Axis.f_252436_.m_252977_(k*90));
            tri(ps, b, new float[]{0,0,-0.14f}, new float[]{1.1f,0,0}, new float[]{0,0,0.14f}, 0.78f,0.82f,0.90f, 0.97f*fade);
            tri(ps, b, new float[]{0,0.03f,-0.14f}, new float[]{0.55f,0.03f,0}, new float[]{0,0.03f,0.14f}, 1,1,1f, 0.6f*fade);
            ps.m_85849_(); }
        KgFx.box(ps, b, false, true, -0.1f,-0.06f,-0.1f, 0.1f,0.06f,0.1f, 0.3f,0.3f,0.35f, 0.97f*fade);
        ps.m_85849_();
        // The trail is drawn in the unscaled, unspun frame, from z -0.2 back to z -2.2.
        float[][] pts = new float[11][3];                    // rastro curto para tras
        for (int i=0;i<=10;i++) pts[i]=new float[]{0,0,-0.2f-2f*i/10f};
        KgFx.strip(ps, b, true, pts, 0.30f, 0,1,0, 1,0, 0.8f,0.9f,1f, 0.18f*fade);
    }

    // ─── 209 STORM ───
    private static void storm(PoseStack ps, MultiBufferSource b, float age, float R, float fade) {
        // A radius below 3 falls back to 18.
        if (R < 3) R = 18;
        // The fixed seed keeps each raindrop's column and phase the same every frame, so only the
        // age term moves the drops.
        Random r = new Random(5L);
        for (int k=0;k<24;k++){                                   // nuvens escuras no alto
            float a = k*0.261f + age*0.01f; float d = R*0.55f*(0.6f+0.4f*frac(k*0.37f));
            KgFx4.blob(ps, b, false, d*Mth.m_14089_(a), 9+ k%3*0.4f, d*Mth.m_14031_(a), 2.2f, 0.45f, 0.18f,0.20f,0.26f, 0.8f*fade);
        }
        for (int i=0;i<60;i++){                                   // chuva caindo
            float a = r.nextFloat()*TAU, d = R*0.6f * Mth.m_14116_(r.nextFloat());
            // Height wraps through frac within 0..9. The random value gives each drop its own
            // phase, so the drops do not move in step.
            float y = frac(r.nextFloat() + age*0.12f) * 9f;
            ps.m_85836_(); ps.m_252880_(d*Mth.m_14089_(a), y, d*Mth.m_14031_(a));
            KgFx.box(ps, b, true, false, -0.01f,0,-0.01f, 0.01f,0.5f,0.01f, 0.7f,0.8f,1f, 0.6f*fade); ps.m_85849_();
        }
        // The seed changes only when age crosses a multiple of 3, so the three bolts keep their
        // positions for 3 units of age and then jump to new ones.
        int sd = (int)(age/3f); Random rb = new Random(sd);       // raios periodicos
        for (int i=0;i<3;i++){ float a = rb.nextFloat()*TAU, d = R*0.5f*rb.nextFloat();
            // Each bolt runs from height 9 to the ground, ending 2% farther out. The seed sd*5+i
            // gives each bolt in a period its own seed.
            KgFx4.bolt(ps, b, new float[]{d*Mth.m_14089_(a),9,d*Mth.m_14031_(a)}, new float[]{d*Mth.m_14089_(a)*1.02f,0,d*Mth.m_14031_(a)*1.02f}, sd*5L+i, 0.2f, 0.8f, 12, fade);
        }
        // A bright edge band 0.4 wide on the outer radius, followed by a very faint disc covering
        // the whole area.
        KgFx.annulus(ps, b, true, R-0.4f, R, 60, 0.05f, 0,TAU, 0.6f,0.7f,1f, 0.5f*fade);   // borda eletrica
        KgFx.annulus(ps, b, true, 0, R, 60, 0.04f, 0,TAU, 0.4f,0.5f,0.9f, 0.08f*fade);
    }
}
