package com.example.shinobiblock;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** Efeito visual + dano do Kirin.
 *  Fase 1: tempestade acima do alvo com raios visuais; fase 2: o dragão
 *  Kirin é invocado. O impacto causa dano em área e ondas de choque. */
public class KirinFx {

    /** Duração da fase de nuvens/raios (ticks). */
    private static final int CLOUD_TICKS = 50;
    /** Duração da fase do dragão (ticks). */
    private static final int DRAGON_TICKS = 64;
    /** Altura acima do alvo onde a tempestade aparece. */
    public static final double HEIGHT = 28.0;
    /** Dano direto ao alvo (~8 corações). */
    private static final float DAMAGE_TARGET = 16f;
    /** Dano em área para os demais no raio. */
    private static final float DAMAGE_AREA = 9f;

    /** Dispara a tempestade e, depois dela, invoca o dragão sobre o alvo. */
    public static void cast(ServerPlayer p, LivingEntity target,
                            float boost, float power) {
        ServerLevel level = p.m_284548_();
        // Power 2 gives 4.0 + 3.0 = 7.0 here. impact() computes its own radius with 1.2 per point,
        // which gives 6.4 for the same power.
        double radius = 4.0 + 1.5 * power;

        // Posição da tempestade: segue o alvo enquanto vivo, depois
        // permanece na última posição conhecida.
        Vec3 anchor = target.m_20182_();
        // A one-element array lets every scheduled lambda read and update the same position. A
        // plain local would have to be effectively final.
        final Vec3[] spot = {anchor};

        // Som de abertura e tempestade.
        p.m_9236_().m_5594_(null, p.m_20183_(),
                SoundEvents.f_12521_, SoundSource.PLAYERS,
                1.5f, 0.6f);
        level.m_8606_(0, 1200, true, true);

        // Escurece o céu dos clientes próximos.
        sendSky(level, anchor, 1f, CLOUD_TICKS);

        // ===== Fase 1: nuvens, raios e faíscas =====
        for (int t = 0; t <= CLOUD_TICKS; t++) {
            // The loop variable is copied because the lambda can only capture an effectively final
            // value.
            int tick = t;
            // One task is queued per tick from 0 to CLOUD_TICKS inclusive, which is 51 tasks in
            // all.
            Scheduler.after(level, t, () -> {
                if (target.m_6084_()) {
                    // The position only follows the target while it is alive. Afterwards every
                    // later task keeps the last stored position.
                    spot[0] = target.m_20182_();
                }
                Vec3 c = spot[0].m_82520_(0, HEIGHT, 0);
                // grow rises from 0 to 1 over the first 30 ticks and then stays at 1. With radius
                // 7, r is 5.04 at tick 0 and 12.6 once fully grown.
                float grow = Math.min(1f, tick / 30f);
                double r = radius * (0.4 + 0.6 * grow) * 1.8;
                // Partículas da tempestade.
                level.m_8767_(ParticleTypes.f_123755_,
                        c.f_82479_, c.f_82480_, c.f_82481_,
                        24, r, 1.0, r, 0.01);
                level.m_8767_(ParticleTypes.f_123777_,
                        c.f_82479_, c.f_82480_ - 0.5, c.f_82481_,
                        3, r * 0.7, 0.3, r * 0.7, 0.002);
                // These particles are spawned only on even ticks.
                if (tick % 2 == 0) {
                    level.m_8767_(ParticleTypes.f_175830_,
                            c.f_82479_, c.f_82480_ - 0.5, c.f_82481_,
                            10, r, 1.0, r, 0.3);
                }
                // Som contínuo com pitch caindo conforme a tempestade cresce.
                if (tick % 8 == 0) {
                    // The pitch drops from 1.1 at the start to 0.7 once grow reaches 1.
                    level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                            SoundEvents.f_12090_,
                            SoundSource.WEATHER,
                            2.0f, 1.1f - 0.4f * grow);
                }
                // Raios de partículas saindo da nuvem.
                if (tick >= 6 && tick % 4 == 0) {
                    // The offsets fall in [-r, r), so the bolt starts anywhere over the square
                    // covered by the storm.
                    double ox = (level.f_46441_.m_188500_() - 0.5) * r * 2;
                    double oz = (level.f_46441_.m_188500_() - 0.5) * r * 2;
                    Vec3 a0 = c.m_82520_(ox, 0, oz);
                    // The bolt ends 5 to 11 blocks lower, drifting up to 4 blocks sideways on each
                    // axis.
                    Vec3 a1 = a0.m_82520_(
                            (level.f_46441_.m_188500_() - 0.5) * 8,
                            -5 - level.f_46441_.m_188500_() * 6,
                            (level.f_46441_.m_188500_() - 0.5) * 8);
                    JutsuFx.bolt(level, a0, a1, 1.2,
                            ParticleTypes.f_123810_);
                }
                // Relâmpagos apenas visuais ao redor do alvo.
                if (tick >= 14 && tick % 7 == 0) {
                    // This runs on ticks 14, 21, 28, 35, 42 and 49, so there are six strikes per
                    // cast.
                    LightningBolt vis = EntityType.f_20465_.m_20615_(
                            level);
                    if (vis != null) {
                        double ang = level.f_46441_.m_188500_() * Math.PI * 2;
                        // Each strike lands 5 to 17 blocks from the stored position, in a random
                        // direction.
                        double dist = 5 + level.f_46441_.m_188500_() * 12;
                        Vec3 g0 = spot[0].m_82520_(Math.cos(ang) * dist, 0,
                                Math.sin(ang) * dist);
                        // The height comes from JutsuFx.ground, probed from 6 blocks above the
                        // ring point.
                        vis.m_6027_(g0.f_82479_, JutsuFx.ground(level,
                                g0.m_82520_(0, 6, 0)).f_82480_, g0.f_82481_);
                        vis.m_20874_(true);
                        level.m_7967_(vis);
                    }
                }
                // Faíscas no chão sob o alvo.
                Vec3 gp = spot[0];
                level.m_8767_(ParticleTypes.f_175830_,
                        gp.f_82479_, gp.f_82480_ + 0.2, gp.f_82481_,
                        4, 0.9, 0.1, 0.9, 0.05);
            });
        }

        // ===== Fase 2: dragão invocado =====
        Scheduler.after(level, CLOUD_TICKS, () -> {
            // This runs at the same delay as the last phase-1 task.
            KirinDragonEntity dragon = ModEntities.KIRIN_DRAGON.get()
                    .m_20615_(level);
            // If creation fails there is no dragon at all, but the scheduled sky cleanup still
            // runs.
            if (dragon == null) return;
            // Sincroniza posição da tempestade com o alvo antes de invocar.
            if (target.m_6084_()) {
                spot[0] = target.m_20182_();
            }
            // The dragon receives the radius computed in cast(), not the one used by impact().
            dragon.init(p, target, radius, boost, power);
            level.m_7967_(dragon);
            // Som da invocação.
            level.m_6263_(null, dragon.m_20185_(), dragon.m_20186_(),
                    dragon.m_20189_(),
                    SoundEvents.f_11894_,
                    SoundSource.WEATHER, 4.0f, 1.6f);
        });

        // Restaura o clima e o céu ao fim do ataque.
        int skyCleanup = 214;
        // 214 equals CLOUD_TICKS + DRAGON_TICKS + 100. It is a literal, so changing either
        // duration does not move it.
        Scheduler.after(level, skyCleanup, () -> {
            level.m_8606_(12000, 0, false, false);
            // The sky fade goes to players near the original anchor, not the last tracked
            // position. It fades to 0 over 100 ticks.
            sendSky(level, anchor, 0f, 100);
        });
    }

    /**
     * The packet reaches only players within 200 blocks of c in the same dimension as level.
     */
    private static void sendSky(ServerLevel level, Vec3 c,
                                float target, int ticks) {
        ModNetwork.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor
                        .TargetPoint(c.f_82479_, c.f_82480_, c.f_82481_, 200,
                        level.m_46472_())),
                new KirinStormPacket(target, ticks));
    }

    /** Escala do dragão: 2 com poder 1.0, +1 por ponto de poder extra. */
    public static float sizeFor(float power) {
        // Power 1 or below gives 2. Power 3 gives 4.
        return 2f + 1.0f * Math.max(0f, power - 1f);
    }

    /** Curva do dragão: s=0.0 no céu, s=1.0 no chão.
     *  Quanto maior a escala, mais alto o início (8 blocos a mais por
     *  unidade de escala acima de 2). O desvio horizontal cresce com a escala. */
    public static Vec3 path(Vec3 g, float s, double radius, float size) {
        // e is the remaining fraction of the descent: 1 at the start and 0 on landing.
        double e = 1.0 - s;
        // Size 2 starts 28 blocks up. Size 4 starts 44 blocks up.
        double h = 28.0 + (size - 2.0) * 8.0;
        // At s = 1 the height is the ground plus size blocks.
        double y = g.f_82480_ + 1.0 * size + h * Math.pow(e, 1.35);
        // With radius 7, size 2 and s = 0, the sideways swing is (1 + 4.2) * 1 * 1 = 5.2 blocks.
        // It shrinks to 0 on landing.
        double amp = (1.0 + radius * 0.6) * (size / 2.0) * Math.pow(e, 0.8);
        // 13 radians is a little over two full turns across the whole path.
        double phase = s * 13.0;
        return new Vec3(g.f_82479_ + Math.cos(phase) * amp,
                y,
                g.f_82481_ + Math.sin(phase) * amp);
    }

    /** Impacto: raio central, vários raios secundários, ondas de choque
     *  elétricas e dano em área. */
    public static void impact(ServerPlayer p, ServerLevel level,
                              LivingEntity target, Vec3 g,
                              float boost, float power) {
        double radius = 4.0 + 1.2 * power;

        // Raio central real.
        LightningBolt real = EntityType.f_20465_.m_20615_(level);
        if (real != null) {
            real.m_6027_(g.f_82479_, g.f_82480_, g.f_82481_);
            real.m_20879_(p);
            level.m_7967_(real);
        }
        // Raios secundários visuais ao redor (distribuídos pelo raio).
        int extra = 2 + Math.round(power * 2);
        for (int i = 0; i < extra; i++) {
            LightningBolt vis = EntityType.f_20465_.m_20615_(level);
            if (vis != null) {
                double a = level.f_46441_.m_188500_() * Math.PI * 2;
                // Each secondary bolt lands between 1.5 blocks from the centre and the edge of the
                // radius.
                double d = 1.5 + level.f_46441_.m_188500_() * (radius - 1.5);
                vis.m_6027_(g.f_82479_ + Math.cos(a) * d,
                        g.f_82480_,
                        g.f_82481_ + Math.sin(a) * d);
                vis.m_20874_(true);
                level.m_7967_(vis);
            }
        }
        level.m_6263_(null, g.f_82479_, g.f_82480_, g.f_82481_,
                SoundEvents.f_11913_,
                SoundSource.PLAYERS, 2.0f, 0.7f);
        level.m_8767_(ParticleTypes.f_123747_,
                g.f_82479_, g.f_82480_ + 1.0, g.f_82481_, 3, 0.5, 0.5, 0.5, 0);
        level.m_8767_(ParticleTypes.f_123812_,
                g.f_82479_, g.f_82480_ + 0.5, g.f_82481_, 1, 0, 0, 0, 0);

        // The box is square, not round, so entities in the corners beyond the radius are also hit.
        // It reaches 2 blocks below and 5 above.
        AABB box = new AABB(g.f_82479_ - radius, g.f_82480_ - 2, g.f_82481_ - radius,
                g.f_82479_ + radius, g.f_82480_ + 5, g.f_82481_ + radius);
        for (LivingEntity e : level.m_6443_(
                LivingEntity.class, box,
                x -> AbilityTools.isTargetable(p, x))) {
            // The main target takes 16 * boost. Everyone else inside the box takes 9 * boost.
            float dmg = (e == target ? DAMAGE_TARGET : DAMAGE_AREA) * boost;
            e.m_6469_(p.m_269291_().m_269075_(p), dmg);
            // Entities are pushed away from the impact point. The target is pushed 0.5 and others
            // 1.3, with a fixed upward value of 0.5.
            Vec3 push = e.m_20182_().m_82546_(g).m_82541_().m_82490_(
                    e == target ? 0.5 : 1.3);
            e.m_20334_(push.f_82479_, 0.5, push.f_82481_);
            e.f_19864_ = true;
            AbilityTools.fx(e, MobEffects.f_19597_, 60, 3);
        }
        // Ondas de choque elétricas em anéis expandindo.
        for (int w = 0; w < 8; w++) {
            int ring = w;
            // One ring is spawned per tick, on ticks 0 to 7.
            Scheduler.after(level, w, () -> {
                // Ring 0 sits at 0.8 blocks and ring 7 at 0.8 + radius. The point count grows from
                // 18 to 60.
                double r = 0.8 + ring * (radius / 7.0);
                int n = 18 + ring * 6;
                for (int i = 0; i < n; i++) {
                    double a = i * Math.PI * 2 / n;
                    level.m_8767_(ParticleTypes.f_175830_,
                            g.f_82479_ + Math.cos(a) * r, g.f_82480_ + 0.2,
                            g.f_82481_ + Math.sin(a) * r, 1, 0, 0.15, 0, 0.05);
                    // A second particle is added on every third point of the ring.
                    if (i % 3 == 0) {
                        level.m_8767_(ParticleTypes.f_123810_,
                                g.f_82479_ + Math.cos(a) * r, g.f_82480_ + 0.4,
                                g.f_82481_ + Math.sin(a) * r, 1, 0, 0.3, 0, 0.02);
                    }
                }
            });
        }
    }
}
