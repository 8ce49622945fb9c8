/*
 * Maps jutsu ids to sand, iron, gold, puppet and tailed-beast effects. On the server side, play
 * turns a string id into an Fx3D.spawn call with a numeric kind from 210 to 218. Later, render
 * draws a JutsuOrbEntity by switching on that same kind. The renderers share the SAND, GOLD, IRON
 * and BC colour tables and build their shapes from KgFx and KgFx4 primitives on the given
 * PoseStack. Motion comes from the age, prog and fade values passed in each frame. Random layouts
 * use Random seeded with fixed numbers, so the same pattern is rebuilt identically every frame
 * instead of being stored.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class KgFx7 {
    private static final float TAU = (float)(Math.PI*2);
    /**
     * Fractional part, always in [0,1) even for negatives: frac(2.3) is 0.3 and frac(-0.25) is
     * 0.75. The renderers use it to wrap rising heights back to the bottom.
     */
    private static float frac(float x){ return x - (float)Math.floor(x); }
    private static final float[] SAND = {0.85f,0.72f,0.42f};
    private static final float[] GOLD = {1f,0.82f,0.2f};
    private static final float[] IRON = {0.16f,0.16f,0.20f};
    /**
     * Nine colour rows read by the biju renderers, which bound the palette index to 0..8 before
     * indexing.
     */
    private static final float[][] BC = {{0.85f,0.70f,0.40f},{0.40f,0.60f,1.00f},{0.30f,0.85f,0.85f},{1.00f,0.25f,0.20f},
        {0.95f,0.95f,1.00f},{0.60f,0.90f,0.60f},{0.90f,1.00f,0.40f},{0.55f,0.30f,0.70f},{1.00f,0.55f,0.15f}};
    /**
     * Returns false only for an unknown id, so the caller can try other handlers. A known id
     * returns true even when sand_caixao finds no target and nothing is spawned. The 4.5f and 7f
     * sizes and the 12f and 11f lengths equal the defaults that burial, ironStorm, wave and blades
     * fall back to when given values below 1.
     */
    static boolean play(ServerPlayer p, String id, float mag) {
        ServerLevel lv=p.m_284548_(); Vec3 eye=p.m_146892_(),dir=p.m_20154_(), foot=p.m_20182_(); float yaw=p.m_146908_(),pit=p.m_146909_();
        UUID uu=p.m_20148_();
        switch(id){
            // The shield, kin_yoroi and marionete cases pass uu; every other case passes null
            // there.
            case "sand_tate": Fx3D.spawn(lv,210,0,foot,yaw,0,1.0f,0f,160,uu,null); break;
            case "sand_onda": Fx3D.spawn(lv,211,0,foot,yaw,0,1.0f,12f,20,null,null); break;
            case "sand_caixao": { LivingEntity t=AbilityTools.nearestInCone(p,22,0.88); if(t==null) return true; Fx3D.spawn(lv,212,0,t.m_20182_(),yaw,0,1.0f,0f,100,null,null); break; }
            case "sand_soso": { Vec3 ap=JutsuFx.aimPoint(p,16,true); Fx3D.spawn(lv,213,0,JutsuFx.ground(lv,ap.m_82520_(0,2,0)),yaw,0,4.5f,0f,40,null,null); break; }
            // Starts the blades 0.6 ahead of the eye and 0.3 below it, and passes pit, the only
            // case that uses the pitch.
            case "sand_laminas": { Vec3 st=eye.m_82549_(dir.m_82490_(0.6)).m_82520_(0,-0.3,0); Fx3D.spawn(lv,214,0,st,yaw,pit,1.0f,11f,8,null,null); break; }
            case "sand_tempestade": Fx3D.spawn(lv,215,0,foot,yaw,0,7f,0f,60,null,null); break;
            case "sand_kin_yoroi": Fx3D.spawn(lv,216,0,foot,yaw,0,1.0f,0f,300,uu,null); break;
            // With no entity in the cone, the blast falls back to the point 18 ahead, raised by 2,
            // then passed through JutsuFx.ground.
            case "sand_kin_bakuha": { LivingEntity t=AbilityTools.nearestInCone(p,24,0.85); Vec3 c=t!=null?t.m_20182_():JutsuFx.ground(lv,JutsuFx.aimPoint(p,18,true).m_82520_(0,2,0)); Fx3D.spawn(lv,217,0,c,yaw,0,1.0f,0f,100,null,null); break; }
            case "marionete": Fx3D.spawn(lv,218,0,foot,yaw,0,1.0f,0f,160,uu,null); break;
            default: return false;
        }
        return true;
    }
    /**
     * Size and length are read for every kind, but only kinds 210, 219 and 220 read the palette.
     * An unknown kind draws nothing.
     */
    public static void render(int kind, JutsuOrbEntity e, PoseStack ps, MultiBufferSource b, float age, float prog, float fade){
        float size=e.getSize(), len=e.getLen();
        switch(kind){
            case 210: shield(ps,b,age,fade,e.getPal()); break;
            case 211: wave(ps,b,prog,len,size,fade); break;
            case 212: coffin(ps,b,age,fade); break;
            case 213: burial(ps,b,prog,age,size,fade); break;
            case 214: blades(ps,b,age,len,fade); break;
            case 215: ironStorm(ps,b,age,size,fade); break;
            case 216: goldArmor(ps,b,age,fade); break;
            case 217: goldBlast(ps,b,age,fade); break;
            case 218: puppetStrings(ps,b,age,fade); break;
            case 219: bijuAwaken(ps,b,prog,size,e.getPal(),fade); break;
            case 220: bijuClaw(ps,b,prog,size,e.getPal(),fade); break;
            default: break;
        }
    }
    /**
     * Because the Random is seeded with sd, each grain keeps its base angle, radius and phase from
     * frame to frame, and only age moves it. Grains spin at three speeds (i%3) and rise at two
     * (i%2), and their height wraps every H. Radius ranges from 0.4R to R.
     */
    private static void grains(PoseStack ps, MultiBufferSource b, int n, float R, float H, float age, float[] c, int sd, float sz, float a){
        Random r=new Random(sd);
        for(int i=0;i<n;i++){
            float ang=r.nextFloat()*TAU+age*(0.15f+0.1f*(i%3)), rr=R*(0.4f+0.6f*r.nextFloat());
            float y=frac(r.nextFloat()+age*0.03f*(1+i%2))*H;
            ps.m_85836_(); ps.m_252880_(rr*Mth.m_14089_(ang),y,rr*Mth.m_14031_(ang)); ps.m_252781_(Axis.f_252436_.m_252977_(i*53f));
            KgFx.box(ps,b,false,true,-sz,-sz,-sz,sz,sz,sz,c[0],c[1],c[2],a); ps.m_85849_();
        }
    }
    /** id210 Escudo de Areia; pal 1 gives a blue tint */
    private static void shield(PoseStack ps, MultiBufferSource b, float age, float fade, int pal){
        // This local array shadows the SAND field, so palette 1 recolours every part of this
        // shield.
        float[] SAND = pal==1 ? new float[]{0.5f,0.7f,1.0f} : KgFx7.SAND;
        KgFx.sphere(ps,b,false,1.5f,6,14,false,SAND[0],SAND[1],SAND[2],0.22f*fade);
        for(int s=0;s<4;s++){ float[][] pts=new float[31][3];
            // Each strip spirals over the sphere surface. The polar angle f*3 runs from 3/32 to 3
            // radians, so the strips stop just short of both poles.
            for(int i=0;i<=30;i++){ float f=(i+1)/32f,a=s*1.57f+f*7f+age*0.15f;
                pts[i]=new float[]{1.5f*Mth.m_14031_(f*3f)*Mth.m_14089_(a),1.43f*Mth.m_14089_(f*3f),1.5f*Mth.m_14031_(f*3f)*Mth.m_14031_(a)}; }
            KgFx.strip(ps,b,false,pts,0.2f,0,1,0,1,0,SAND[0],SAND[1],SAND[2],0.7f*fade); }
        grains(ps,b,45,1.5f,2.6f,age,SAND,1,0.07f,0.95f*fade);
        KgFx.annulus(ps,b,false,1.1f,1.7f,28,0.04f,0,TAU,SAND[0],SAND[1],SAND[2],0.5f*fade);
    }
    /** id211 Onda de Areia */
    private static void wave(PoseStack ps, MultiBufferSource b, float prog, float L, float sc, float fade){
        // The scale is applied only above 1.05 and stretches width and height but never depth.
        if(L<1) L=12; ps.m_85836_(); if(sc>1.05f) ps.m_85841_(sc,sc*0.8f,1);
        // z is the wave front distance. For example, L=12 at prog 0.5 puts the front at 7.
        float z=1+L*prog, f=Mth.m_14036_(1-prog,0,1);
        // There are fifteen columns. The centre column is 1.3 to 2.86 tall, and the outer ones
        // shrink to 2/9 of that. Each column is set back 0.16 per step from the centre, which
        // bends the front.
        for(int i=-7;i<=7;i++){ float h=2.6f*(1-Math.abs(i)/9f)*(0.8f+0.3f*Mth.m_14031_(i*1.9f+prog*9f));
            ps.m_85836_(); ps.m_252880_(i*0.65f,0,z-0.16f*Math.abs(i)); ps.m_252781_(Axis.f_252436_.m_252977_(i*6f));
            KgFx.box(ps,b,false,true,-0.4f,0,-0.35f,0.4f,h,0.35f,SAND[0],SAND[1],SAND[2],(0.85f*f+0.1f)*fade);
            KgFx.box(ps,b,false,true,-0.3f,h,-0.2f,0.35f,h+0.4f,0.45f,SAND[0],SAND[1],SAND[2],0.8f*f*fade); ps.m_85849_(); }
        // Seeding with i pins each of the 24 spray grains to the same offset behind the moving
        // front on every frame.
        for(int i=0;i<24;i++){ Random r=new Random(i); ps.m_85836_(); ps.m_252880_((r.nextFloat()-0.5f)*9f,r.nextFloat()*3.2f,z-r.nextFloat()*4f);
            KgFx.box(ps,b,false,true,-0.07f,-0.07f,-0.07f,0.07f,0.07f,0.07f,SAND[0],SAND[1],SAND[2],0.9f*f*fade); ps.m_85849_(); }
        KgFx.strip(ps,b,false,new float[][]{{-5,0.05f,0.8f},{-5,0.05f,z},{5,0.05f,z},{5,0.05f,0.8f}},3f,0,1,0,1,0,SAND[0],SAND[1],SAND[2],0.2f*f*fade);
        ps.m_85849_();
    }
    /** id212 Caixão de Areia */
    private static void coffin(PoseStack ps, MultiBufferSource b, float age, float fade){
        // Over ages 0 to 50, s falls from 1.6 to 0.7. At age 25, s is 1.15.
        float s=1.6f-0.9f*Mth.m_14036_(age/50f,0,1);
        ps.m_85836_(); ps.m_252880_(0,1.0f,0); KgFx.box(ps,b,false,true,-s,-1.1f*s,-s,s,1.1f*s,s,SAND[0],SAND[1],SAND[2],0.4f*fade); ps.m_85849_();
        for(int k=0;k<4;k++){ float[][] pts=new float[25][3];
            for(int i=0;i<=24;i++){ float f=i/24f,a=k*1.57f+f*8f+age*0.2f;
                pts[i]=new float[]{s*1.1f*Mth.m_14089_(a),f*2.2f,s*1.1f*Mth.m_14031_(a)}; }
            KgFx.strip(ps,b,false,pts,0.22f,0,1,0,1,0,SAND[0],SAND[1],SAND[2],0.8f*fade); }
        grains(ps,b,45,s*1.2f,2.4f,age,SAND,2,0.07f,0.95f*fade);
        KgFx.annulus(ps,b,false,0,1.6f,24,0.04f,0,TAU,SAND[0],SAND[1],SAND[2],0.4f*fade);
    }
    /** id213 Enterro na Areia */
    private static void burial(PoseStack ps, MultiBufferSource b, float prog, float age, float R, float fade){
        if(R<1) R=4.5f; float f=Mth.m_14036_(1-prog,0,1);
        // Twenty-two pillars, each seeded by its index so its angle and distance stay fixed across
        // frames.
        for(int i=0;i<22;i++){ Random r=new Random(i); float a=r.nextFloat()*TAU,d=R*0.9f*Mth.m_14116_(r.nextFloat());
            // Each pillar falls from height 7 and wraps back to the top. With prog 0.5 and an
            // offset of 0.2, frac gives 0, so y is 7.
            float y=7.0f*(1-frac(prog*1.6f+r.nextFloat()*0.5f));
            ps.m_85836_(); ps.m_252880_(d*Mth.m_14089_(a),y,d*Mth.m_14031_(a));
            KgFx.box(ps,b,false,true,-0.35f,0,-0.35f,0.35f,1.3f,0.35f,SAND[0],SAND[1],SAND[2],(0.7f*f+0.15f)*fade); ps.m_85849_(); }
        // The mound reaches its full 1.4 height at prog 0.4 and stays there. The cap disc is
        // lifted to the same height.
        float mh=1.4f*Math.min(1,prog*2.5f);
        KgFx.tubeY(ps,b,false,mh,R*0.95f,R*0.5f,4,18,0,SAND[0],SAND[1],SAND[2],0.8f*fade);
        ps.m_85836_(); ps.m_252880_(0,mh,0); KgFx.annulus(ps,b,false,0,R*0.5f,20,0,0,TAU,SAND[0],SAND[1],SAND[2],0.9f*fade); ps.m_85849_();
        grains(ps,b,50,R,6.0f,age,SAND,3,0.07f,0.95f*fade);
    }
    /** id214 Lâminas de Areia */
    private static void blades(PoseStack ps, MultiBufferSource b, float age, float L, float fade){
        // grow scales blade length over roughly the first 2.5 age units, starting at 0.15.
        if(L<1) L=11; float grow=Mth.m_14036_(age/2.5f,0.15f,1);
        // Five blades are yawed 12 degrees apart, a fan from -24 to 24 degrees. Each is drawn as a
        // dark iron core, then as a wider, faint copy.
        for(int i=-2;i<=2;i++){
            ps.m_85836_(); ps.m_252781_(Axis.f_252436_.m_252977_(-i*12f)); ps.m_252781_(Axis.f_252529_.m_252977_(90)); ps.m_85841_(1,grow,0.35f);
            KgFx4.spike(ps,b,false,0.22f,L,IRON[0],IRON[1],IRON[2],0.97f*fade); ps.m_85849_();
            ps.m_85836_(); ps.m_252781_(Axis.f_252436_.m_252977_(-i*12f)); ps.m_252781_(Axis.f_252529_.m_252977_(90)); ps.m_85841_(1.6f,grow,0.6f);
            KgFx4.spike(ps,b,true,0.22f,L,0.5f,0.5f,0.7f,0.2f*fade); ps.m_85849_();
        }
        KgFx4.blob(ps,b,true,0,0,0.1f,0.5f,1.0f,0.5f,0.5f,0.7f,0.4f*fade);
    }
    /** id215 Tempestade de Ferro — anéis de agulhas orbitando */
    private static void ironStorm(PoseStack ps, MultiBufferSource b, float age, float R, float fade){
        // Three rings of 14 spikes each. With R=7 their radii are 3.15, 4.9 and 6.65, and their
        // base heights are 0.5, 1.4 and 2.3.
        if(R<1) R=7; for(int ring=0;ring<3;ring++){
            int n=14; float rr=R*(0.45f+0.25f*ring);
            // Odd rings spin the opposite way, and outer rings spin faster: 0.18, 0.23 and 0.28
            // per age unit.
            for(int i=0;i<n;i++){ float a=i*TAU/n+age*(0.18f+0.05f*ring)*(ring%2==0?1:-1);
                ps.m_85836_(); ps.m_252880_(rr*Mth.m_14089_(a),0.5f+ring*0.9f+0.2f*Mth.m_14031_(age*0.3f+i),rr*Mth.m_14031_(a));
                // Yawing by -a turns each spike to follow its ring, and the fixed 20 degree tilt
                // is applied after that.
                ps.m_252781_(Axis.f_252436_.m_252977_(-(float)Math.toDegrees(a))); ps.m_252781_(Axis.f_252403_.m_252977_(20));
                KgFx4.spike(ps,b,false,0.12f,0.9f,IRON[0],IRON[1],IRON[2],0.97f*fade); ps.m_85849_(); }
            // The height argument here equals the ring's base height.
            KgFx.annulus(ps,b,true,rr-0.12f,rr,40,0.5f+ring*0.9f,0,TAU,0.55f,0.55f,0.75f,0.4f*fade);
        }
        grains(ps,b,55,R,3.0f,age,IRON,3,0.06f,0.95f*fade);
        KgFx.annulus(ps,b,false,0,R,50,0.04f,0,TAU,0.2f,0.2f,0.3f,0.16f*fade);
    }
    /** id216 Armadura de Ouro */
    private static void goldArmor(PoseStack ps, MultiBufferSource b, float age, float fade){
        KgFx.tubeY(ps,b,true,2.1f,0.6f,0.5f,3,14,0.4f,GOLD[0],GOLD[1],GOLD[2],0.2f*fade);
        for(int s=0;s<3;s++){ float[][] pts=new float[27][3];
            // Three spirals 2.09 radians apart, roughly a third of a turn each.
            for(int i=0;i<=26;i++){ float f=i/26f,a=s*2.09f+age*0.2f+f*6f;
                pts[i]=new float[]{0.65f*Mth.m_14089_(a),f*2.2f,0.65f*Mth.m_14031_(a)}; }
            KgFx.strip(ps,b,true,pts,0.10f,0,1,0,1,0,GOLD[0],GOLD[1],GOLD[2],0.75f*fade); }
        // Twelve flakes climb from 0.1 to 2.1 and wrap to the bottom every 25 age units.
        for(int i=0;i<12;i++){ float a=i*0.52f+age*0.1f,f=frac(i*0.31f+age*0.04f); ps.m_85836_();
            ps.m_252880_(0.62f*Mth.m_14089_(a),0.1f+f*2.0f,0.62f*Mth.m_14031_(a)); ps.m_252781_(Axis.f_252436_.m_252977_(i*30f));
            KgFx.box(ps,b,true,false,-0.06f,-0.06f,-0.02f,0.06f,0.06f,0.02f,1f,0.95f,0.6f,0.95f*fade); ps.m_85849_(); }
        grains(ps,b,30,0.8f,2.0f,age,GOLD,4,0.05f,0.9f*fade);
        KgFx.annulus(ps,b,true,0.5f,1.2f,24,0.05f,0,TAU,GOLD[0],GOLD[1],GOLD[2],0.3f*fade);
    }
    /** id217 Explosão de Ouro — contração → expansão */
    private static void goldBlast(PoseStack ps, MultiBufferSource b, float age, float fade){
        // Contraction phase: the shell radius r shrinks from 2.9 at age 0 to 0.3 at age 30. At age
        // 15, r is 1.6, while the core blob grows.
        if(age<30){ float c=age/30f, r=2.6f*(1-c)+0.3f;
            for(int i=0;i<60;i++){ float[] p=KgFx4.fib(60,i); float rr=r*(1+0.4f*Mth.m_14031_(i*3f+age*0.6f));
                ps.m_85836_(); ps.m_252880_(p[0]*rr,1.2f+p[1]*rr,p[2]*rr);
                KgFx.box(ps,b,false,true,-0.07f,-0.07f,-0.07f,0.07f,0.07f,0.07f,GOLD[0],GOLD[1],GOLD[2],0.95f*fade); ps.m_85849_(); }
            KgFx4.blob(ps,b,true,0,1.2f,0,0.6f*c+0.2f,1.0f,1.0f,0.95f,0.6f,0.8f*fade);
        } else { float c=Mth.m_14036_((age-30)/14f,0,1),f=1-c; if(f<=0.01f) return;
            KgFx4.blob(ps,b,true,0,1.2f,0,5.0f*c+0.5f,1.0f,1.0f,0.85f,0.35f,0.5f*f*fade);
            KgFx4.blob(ps,b,true,0,1.2f,0,3.0f*c+0.1f,1.0f,1.0f,1.0f,0.8f,0.7f*f*fade);
            // The shock ring keeps a width of about 0.31 while its radius grows toward 5.5.
            KgFx.annulus(ps,b,true,5.5f*c-0.3f,5.5f*c+0.01f,40,0.1f,0,TAU,1f,0.9f,0.4f,0.8f*f*fade);
            for(int k=0;k<24;k++){ float[] d=KgFx4.fib(24,k); ps.m_85836_();
                // Each of the 24 spikes is centred at height 1.2, turned toward its direction,
                // then pushed 5c outward. The spikes shorten as f falls.
                ps.m_252880_(0,1.2f,0); KgFx4.orient(ps,d[0],d[1],d[2]); ps.m_252880_(0,5.0f*c,0);
                KgFx4.spike(ps,b,true,0.09f,0.9f*f+0.1f,1,0.9f,0.4f,0.9f*f*fade); ps.m_85849_(); } }
    }
    /** id218 Marionete */
    private static void puppetStrings(PoseStack ps, MultiBufferSource b, float age, float fade){
        // The target point that both hands' strings converge on, 2.2 in front.
        float tx=0,ty=1.0f,tz=2.2f;
        // s is -1 for one hand and 1 for the other. Each hand gets five strings from slightly
        // spread finger points.
        for(int s=-1;s<=1;s+=2){
            for(int j=0;j<5;j++){
                float sx=s*0.45f+s*0.05f*j, sy=1.1f+0.02f*j, sz=0.5f;
                float[][] pts=new float[17][3];
                for(int i=0;i<=16;i++){ float f=i/16f;
                    // The sway term is scaled by (1-f)*f*4, which is 0 at both ends and 1 at the
                    // middle. Each string's ends stay fixed while the middle waves. Ends land at
                    // heights from ty+1 and x offsets from -0.36 to 0.36.
                    pts[i]=new float[]{sx+(tx+(j-2)*0.18f-sx)*f+0.12f*Mth.m_14031_(f*9f+age*0.4f+j)*(1-f)*f*4f,sy+(ty+1.0f-sy)*f,sz+(tz-sz)*f}; }
                // The same points are stripped twice, and the two calls differ only in their
                // direction arguments.
                KgFx.strip(ps,b,true,pts,0.035f,0,1,0,1,0,0.55f,0.75f,1f,0.9f*fade);
                KgFx.strip(ps,b,true,pts,0.035f,0,1,1,0,0,0.55f,0.75f,1f,0.9f*fade);
            }
            KgFx4.blob(ps,b,true,s*0.45f,1.1f,0.5f,0.15f,1,0.6f,0.8f,1f,0.7f*fade);
        }
        // The two rings sit just above ground, centred under the target at tz.
        ps.m_85836_(); ps.m_252880_(0,0.05f,tz);
        KgFx.annulus(ps,b,true,0.5f,1.5f,24,0,0,TAU,0.5f,0.7f,1f,0.4f*fade);
        KgFx.annulus(ps,b,true,1.3f,1.5f,24,0,0,TAU,0.7f,0.85f,1f,0.8f*fade); ps.m_85849_();
    }
    /** id219/220 Biju Awakened / Claw */
    private static void bijuAwaken(PoseStack ps, MultiBufferSource b, float prog, float sc, int id, float fade){
        // Bounding id to 0..8 keeps the BC lookup in range, and tails becomes 1 to 9. A scale
        // below 0.3 is replaced by 1.5.
        id=Mth.m_14045_(id,0,8); float[] c=BC[id]; if(sc<0.3f) sc=1.5f;
        float f=Mth.m_14036_(1-prog,0,1);
        ps.m_85836_(); ps.m_85841_(sc,sc,sc);
        KgFx.tubeY(ps,b,true,3.2f*(0.3f+prog),0.8f*(1-prog*0.3f)+0.2f,0.35f,4,20,2.5f*prog,c[0],c[1],c[2],(0.25f*f+0.05f)*fade);
        // Four rings spread outward with prog. At prog 1 their radii are 5, 6.25, 7.5 and 8.75,
        // stacked 0.3 apart in height.
        for(int r=0;r<4;r++){ float rr=prog*5f*(1+r*0.25f); KgFx.annulus(ps,b,true,rr-0.15f,rr,36,0.06f+r*0.3f,0,TAU,c[0],c[1],c[2],0.7f*f*fade); }
        int tails=id+1;
        for(int s=0;s<tails;s++){ float a=s*TAU/tails+0.4f; float[][] pts=new float[19][3];
            // Each tail spreads from radius 0.77 to 1.54 as it rises, curling 0.9 radians. Its
            // height grows with prog. Palette 8 gives nine tails 40 degrees apart.
            for(int i=0;i<=18;i++){ float f2=i/18f,rr=0.77f*(1+f2);
                pts[i]=new float[]{rr*Mth.m_14089_(a+f2*0.9f),0.2f+f2*2.6f*(0.5f+prog),rr*Mth.m_14031_(a+f2*0.9f)}; }
            KgFx.strip(ps,b,true,pts,0.14f,0,1,0,1,0,c[0],c[1],c[2],(0.6f*f+0.2f)*fade); }
        KgFx4.blob(ps,b,true,0,1.0f,0,0.4f+prog,1,c[0],c[1],c[2],0.3f*f*fade);
        ps.m_85849_();
    }
    /**
     * Three claw slashes 0.5 apart run diagonally from height 1.9 down to 0.4 and bow forward by
     * up to 0.9. Each slash is drawn as a bright thin strip and a wide faint one, and both narrow
     * as prog rises. A scale below 0.3 becomes 1.2.
     */
    private static void bijuClaw(PoseStack ps, MultiBufferSource b, float prog, float sc, int id, float fade){
        id=Mth.m_14045_(id,0,8); float[] c=BC[id]; if(sc<0.3f) sc=1.2f; float f=Mth.m_14036_(1-prog,0,1);
        ps.m_85836_(); ps.m_85841_(sc,sc,sc);
        for(int k=0;k<3;k++){ float o=(k-1)*0.5f; float[][] pts=new float[16][3];
            for(int i=0;i<16;i++){ float t=i/15f; pts[i]=new float[]{o+(-1+2*t)*0.9f,1.9f-1.5f*t,1.0f+0.9f*Mth.m_14031_(t*3f)}; }
            KgFx.strip(ps,b,true,pts,0.22f*f+0.04f,0,1,1,0,0,c[0],c[1],c[2],0.9f*f*fade);
            KgFx.strip(ps,b,true,pts,0.5f*f+0.05f,0,1,1,0,0,c[0],c[1],c[2],0.3f*f*fade); }
        ps.m_85849_();
    }
}
