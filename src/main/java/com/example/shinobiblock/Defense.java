package com.example.shinobiblock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * BLOQUEIO + DASH + KAWARIMI — defesa do ninja (estado por UUID, no servidor).
 *
 * BLOQUEIO: reduz o dano bloqueavel (mais de frente, menos de costas) e o
 * knockback. Custo: desgaste de fome enquanto segura e a cada golpe;
 * recusa com fome < 4 e solta a guarda com fome < 3.
 *
 * DASH: impulso na direcao pedida com i-frames curtos; dano que ignora
 * invulnerabilidade atravessa. Custo: desgaste de fome; cooldown 1.5s.
 * Ser atacado durante o dash pode disparar o Kawarimi.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class Defense {

    private static final float BLOCK_FRONT = 0.20f; // mult de dano bloqueando (de frente)
    private static final float BLOCK_BACK  = 0.65f; // mult de dano bloqueando (de costas — emboscada)
    private static final float BLOCK_EXHAUST = 0.6f;

    // ====== KAWARIMI NO JUTSU ======
    private static final int   KAWARIMI_COOLDOWN = 160;   // 8s
    private static final float KAWARIMI_CHAKRA   = 10f;
    private static final int   KAWARIMI_LOG_TICKS = 50;   // tronco dura 2.5s
    private static final int   MIN_FOOD    = 4;
    private static final int   DASH_COOLDOWN = 30;        // 1.5s
    private static final int   DASH_INVULN = 8;           // 0.4s
    private static final double DASH_SPEED = 1.7;
    private static final float DASH_EXHAUST = 1.5f;

    private static final Set<UUID> BLOCKING = new HashSet<>();
    private static final Map<UUID, Long> DASH_READY = new HashMap<>();
    private static final Map<UUID, Long> INVULN_UNTIL = new HashMap<>();
    private static final Map<UUID, Long> KAWARIMI_READY = new HashMap<>();
    private static final Map<UUID, net.minecraft.world.phys.Vec3> DASH_START = new HashMap<>();

    public static boolean blocking(ServerPlayer p) {
        return BLOCKING.contains(p.m_20148_());
    }

    public static void setBlock(ServerPlayer sp, boolean on) {
        UUID u = sp.m_20148_();
        if (on) {
            // These refusals are silent; only the hunger refusal messages the player.
            if (!PlayerData.hasCreated(sp) || Bijuu.possessed(sp) || sp.m_5833_()) return;
            if (sp.m_36324_().m_38702_() < MIN_FOOD) {
                sp.m_5661_(Component.m_237113_("Fome demais para bloquear."), true);
                return;
            }
            if (BLOCKING.add(u)) PlayerAnimations.play(sp, "block"); // so na transicao
        } else {
            if (BLOCKING.remove(u)) PlayerAnimations.play(sp, "stop");
        }
    }

    public static void dash(ServerPlayer sp, float fx, float fz) {
        if (!PlayerData.hasCreated(sp) || Bijuu.possessed(sp)
                || sp.m_5833_() || sp.m_20159_() || sp.m_20069_()) return;
        UUID u = sp.m_20148_();
        long now = sp.m_9236_().m_46467_();
        // A missing entry reads as 0, so the first dash is always allowed.
        if (now < DASH_READY.getOrDefault(u, 0L)) return;
        if (sp.m_36324_().m_38702_() < MIN_FOOD) {
            sp.m_5661_(Component.m_237113_("Fome demais para o dash."), true);
            return;
        }
        // direcao do dash no mundo (fx,fz)
        net.minecraft.world.phys.Vec3 dir;
        net.minecraft.world.phys.Vec3 flatDir = new net.minecraft.world.phys.Vec3(fx, 0, fz);
        // A squared length under 1e-4 (length under 0.01) counts as no input; normalizing a
        // near-zero vector would give a meaningless direction.
        if (flatDir.m_82556_() < 1.0E-4) { // sem input = dash pra tras
            net.minecraft.world.phys.Vec3 f = sp.m_20154_();
            dir = new net.minecraft.world.phys.Vec3(-f.f_82479_, 0, -f.f_82481_);
        } else {
            dir = flatDir;
        }
        // Normalized so the client's magnitude never changes speed: input (1, 1) becomes (0.707,
        // 0.707) and horizontal speed stays 1.7.
        dir = dir.m_82541_();
        // dash cancela o bloqueio
        setBlock(sp, false);
        DASH_START.put(u, sp.m_20182_()); // posicao de saida (pro Kawarimi)
        sp.m_20334_(dir.f_82479_ * DASH_SPEED, sp.m_20096_() ? 0.12 : 0.0,
                dir.f_82481_ * DASH_SPEED);
        sp.f_19864_ = true;
        sp.m_36399_(DASH_EXHAUST);
        // A dash at tick 1000 allows the next dash from 1030 and cancels attacks until 1008.
        DASH_READY.put(u, now + DASH_COOLDOWN);
        INVULN_UNTIL.put(u, now + DASH_INVULN);

        net.minecraft.server.level.ServerLevel lvl = sp.m_284548_();
        lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                sp.m_20185_(), sp.m_20186_() + 0.2, sp.m_20189_(), 14, 0.35, 0.1, 0.35, 0.04);
        lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                sp.m_20185_(), sp.m_20186_() + 0.5, sp.m_20189_(), 6, 0.25, 0.3, 0.25, 0.02);
        lvl.m_5594_(null, sp.m_20183_(), net.minecraft.sounds.SoundEvents.f_12317_,
                net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.7f);

        // animacao: qual eixo domina (decompoe dir em frente/lado pelo olhar)
        double yawRad = Math.toRadians(sp.m_146908_());
        // This projects dir on the forward (-sin, cos) and left (cos, sin) axes, the same axes
        // DefenseClient uses, so the clip matches the key pressed. Yaw 0 with dir (0, 1) gives fwd
        // 1 and side 0, so "dash".
        double fwd = dir.f_82479_ * (-Math.sin(yawRad)) + dir.f_82481_ * (Math.cos(yawRad));
        double side = dir.f_82479_ * (Math.cos(yawRad)) + dir.f_82481_ * (Math.sin(yawRad));
        String clip;
        // On a tie, the forward or back clip wins over the sideways clips.
        if (Math.abs(fwd) >= Math.abs(side)) clip = fwd >= 0 ? "dash" : "dash_b";
        else clip = side > 0 ? "dash_l" : "dash_r";
        PlayerAnimations.play(sp, clip);
        trail(sp); // rastro seguindo o dash
    }

    /** Rastro de dash: particulas seguindo o jogador por 6 tiques. */
    private static void trail(ServerPlayer sp) {
        net.minecraft.server.level.ServerLevel lvl = sp.m_284548_();
        for (int i = 1; i <= 6; i++) {
            // Each of the 6 callbacks runs one tick after the previous one; the check skips it if
            // the player died or was removed in between.
            Scheduler.after(lvl, i, () -> {
                if (!sp.m_6084_() || sp.m_213877_()) return;
                lvl.m_8767_(new DustParticleOptions(new org.joml.Vector3f(0.55f, 0.7f, 1f), 1.4f),
                        sp.m_20185_(), sp.m_20186_() + 0.9, sp.m_20189_(), 8, 0.22, 0.5, 0.22, 0);
                lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                        sp.m_20185_(), sp.m_20186_() + 0.3, sp.m_20189_(), 2, 0.2, 0.1, 0.2, 0.01);
            });
        }
    }

    /**
     * Sources with either tag skip blocking entirely and take full damage.
     */
    private static boolean unblockable(DamageSource src) {
        return src.m_269533_(DamageTypeTags.f_268738_)
                || src.m_269533_(DamageTypeTags.f_268490_);
    }

    // i-frames do dash + KAWARIMI: um ataque durante o dash e cancelado; se ha
    // atacante vivo, cooldown livre e chakra, o ninja deixa um tronco na posicao
    // de saida e reaparece atras do atacante.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        UUID u = sp.m_20148_();
        long now = sp.m_9236_().m_46467_();
        // One window covers both the dash i-frames and the extra ticks after a swap. A missing
        // entry reads as 0, so a player who never dashed is never shielded.
        if (now >= INVULN_UNTIL.getOrDefault(u, 0L)) return;
        // Sources with this tag are never cancelled here and go on to normal damage.
        if (e.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        // The attack is cancelled even when the swap below does not happen, so every hit inside
        // the window is avoided.
        e.setCanceled(true);

        // Chakra is spent last, only after the attacker, self and cooldown checks pass. A failed
        // spend still leaves the hit cancelled, with only the small particle puff.
        if (e.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker != sp
                && now >= KAWARIMI_READY.getOrDefault(u, 0L)
                && Chakra.spend(sp, KAWARIMI_CHAKRA)) {
            // Without a recorded dash start, the log goes where the player stands.
            net.minecraft.world.phys.Vec3 spot = DASH_START.getOrDefault(u, sp.m_20182_());
            kawarimi(sp, attacker, spot);
            KAWARIMI_READY.put(u, now + KAWARIMI_COOLDOWN);
            // 14 ticks (0.7s) instead of DASH_INVULN's 8, replacing the dash window.
            INVULN_UNTIL.put(u, now + 14); // i-frames estendidos apos a troca
        } else {
            sp.m_284548_().m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                    sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 4, 0.3, 0.4, 0.3, 0.02);
        }
    }

    /** KAWARIMI NO JUTSU — o ninja troca de lugar com um tronco. */
    private static void kawarimi(ServerPlayer sp, LivingEntity enemy,
                                 net.minecraft.world.phys.Vec3 spot) {
        net.minecraft.server.level.ServerLevel lvl = sp.m_284548_();

        // TRONCO no lugar de saída (some depois de um tempo)
        net.minecraft.core.BlockPos bp = net.minecraft.core.BlockPos.m_274446_(spot);
        // The log is placed only when the cell and the one above both pass this check; otherwise
        // no block appears but the swap still happens.
        if (lvl.m_8055_(bp).m_60795_() && lvl.m_8055_(bp.m_7494_()).m_60795_()) {
            lvl.m_46597_(bp, net.minecraft.world.level.block.Blocks.f_49999_.m_49966_());
            Scheduler.after(lvl, KAWARIMI_LOG_TICKS, () -> {
                // Removed only if the block there is still the log, so anything placed over it in
                // those 50 ticks stays.
                if (lvl.m_8055_(bp).m_60713_(net.minecraft.world.level.block.Blocks.f_49999_)) {
                    lvl.m_46597_(bp, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
                    lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                            bp.m_123341_() + 0.5, bp.m_123342_() + 0.5, bp.m_123343_() + 0.5, 12, 0.3, 0.3, 0.3, 0.03);
                }
            });
        }
        lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                spot.f_82479_, spot.f_82480_ + 0.8, spot.f_82481_, 30, 0.5, 0.6, 0.5, 0.08);
        lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                spot.f_82479_, spot.f_82480_ + 0.8, spot.f_82481_, 12, 0.4, 0.5, 0.4, 0.05);

        lvl.m_5594_(null, bp, net.minecraft.sounds.SoundEvents.f_12630_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1f, 0.8f);
        lvl.m_5594_(null, bp, net.minecraft.sounds.SoundEvents.f_11937_,
                net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.4f);

        // ninja reaparece atras do inimigo
        net.minecraft.world.phys.Vec3 behind = JutsuFx.flat(enemy.m_20154_()).m_82490_(-1.8);
        net.minecraft.world.phys.Vec3 dest = enemy.m_20182_().m_82549_(behind);
        // Both body heights (0.5 and 1.5) must be free; if not, the player stays put but still
        // gets the effect and the dash reset.
        if (!JutsuFx.solid(lvl, dest.m_82520_(0, 0.5, 0)) && !JutsuFx.solid(lvl, dest.m_82520_(0, 1.5, 0))) {
            double dx = enemy.m_20185_() - dest.f_82479_;
            double dz = enemy.m_20189_() - dest.f_82481_;
            // Yaw that faces the enemy under the same (-sin, cos) forward convention.
            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            sp.m_8999_(lvl, dest.f_82479_, dest.f_82480_, dest.f_82481_, yaw, 0);
            lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                    dest.f_82479_, dest.f_82480_ + 0.8, dest.f_82481_, 20, 0.4, 0.5, 0.4, 0.06);
        }
        // 40 ticks is 2s, at amplifier 1.
        sp.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19596_, 40, 1));
        // 0 is always in the past, so a dash is available on the next request.
        DASH_READY.put(sp.m_20148_(), 0L); // dash liberado
        sp.m_5661_(Component.m_237113_("§eKawarimi no Jutsu!"), true);
    }

    // mitigacao por bloqueio
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || !blocking(sp)
                || unblockable(e.getSource())) return;
        // bloqueou de frente -> guarda forte; de costas -> so reduz um pouco
        // (vulnerabilidade de emboscada). direcao vitima->fonte dot olhar:
        float mult = BLOCK_FRONT;
        net.minecraft.world.phys.Vec3 srcPos = e.getSource().m_7270_();
        // With no source position, the front multiplier applies.
        if (srcPos != null) {
            net.minecraft.world.phys.Vec3 toSrc = srcPos.m_82546_(sp.m_20182_())
                    .m_82542_(1, 0, 1);
            // A source straight above or below gives a zero horizontal vector and is treated as
            // front.
            if (toSrc.m_82556_() > 1.0E-4) {
                double dot = toSrc.m_82541_().m_82526_(sp.m_20154_()
                        .m_82542_(1, 0, 1).m_82541_());
                // A dot below -0.2 means the source is more than about 101.5 degrees from the look
                // direction, so sides count as front. Example: 10 damage becomes 2 from the front
                // and 6.5 from behind.
                if (dot < -0.2) mult = BLOCK_BACK; // vinha de costas
            }
        }
        e.setAmount(e.getAmount() * mult);
        sp.m_36399_(BLOCK_EXHAUST);
        // efeito visual e sonoro do bloqueio
        net.minecraft.server.level.ServerLevel lvl = sp.m_284548_();
        lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_,
                sp.m_20185_(), sp.m_20186_() + 1.2, sp.m_20189_(), 8, 0.35, 0.3, 0.35, 0.2);
        lvl.m_5594_(null, sp.m_20183_(), net.minecraft.sounds.SoundEvents.f_12346_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1.1f);
    }

    // guarda firme contra knockback
    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || !blocking(sp)) return;
        // Strength 0.4 becomes 0.08.
        e.setStrength(e.getStrength() * 0.2f);
    }

    // custo de manter a guarda
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent e) {
        // The tick event fires in two phases; acting only on END runs this once per tick.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer sp)) return;
        if (!blocking(sp)) return;
        // The drop threshold 3 is below MIN_FOOD 4, so food at 3 keeps an existing guard but
        // cannot start one.
        if (sp.m_36324_().m_38702_() < 3 || sp.m_5833_() || !sp.m_6084_()) {
            setBlock(sp, false); // cansou -> solta a guarda
            return;
        }
        // lentidao enquanto bloqueia
        sp.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19597_, 4, 1, false, false, false));
        // The 4-tick effect above is renewed every tick, so it lapses within 4 ticks after the
        // guard ends. Exhaustion is 0.15 every 20 ticks, on top of 0.6 per blocked hit.
        if (sp.f_19797_ % 20 == 0) sp.m_36399_(0.15f); // desgaste a cada 1s
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // The guard is cleared on death and logout so the player does not come back still
        // blocking.
        if (e.getEntity() instanceof ServerPlayer sp) BLOCKING.remove(sp.m_20148_());
    }

    @SubscribeEvent
    public static void onLogout(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent e) {
        BLOCKING.remove(e.getEntity().m_20148_());
    }
}
