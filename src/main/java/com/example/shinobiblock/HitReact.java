package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Reação ao ser atingido: o mundo reconhece que você sentiu o golpe.
 *  Jogador com peso do impacto em combate, inimigo travado. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class HitReact {

    private static final float HEAVY = 5.0f;      // impacto a partir daqui
    private static final int PLAYER_COOLDOWN = 8; // ticks entre reações do mesmo player
    private static final Map<UUID, Long> LAST = new HashMap<>();

    /**
     * LOWEST priority runs after every other listener, so the amount tested here is the one those
     * listeners left behind.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent e) {
        try {
        float amount = e.getAmount();
        // Hits of 0.5 or less cause no reaction at all, on players or mobs.
        if (amount <= 0.5f) return;
        LivingEntity victim = e.getEntity();
        // Everything below changes effects, motion or particles, which only the server may do.
        if (victim.m_9236_().f_46443_) return;
        DamageSource src = e.getSource();

        if (victim instanceof ServerPlayer p) playerHit(p, src, amount);
        else                                  enemyStagger(victim, src, amount);
        } catch (Throwable ignored) {}
    }

    /* ---------- jogador ---------- */

    private static void playerHit(ServerPlayer p, DamageSource src, float amount) {
        if (p.m_21224_()) return;
        if (SealCast.busy(p) || Defense.blocking(p)) return; // técnica/guarda: você não está "sendo acertado"

        // só reage a dano com atacante ou posição de origem
        if (src.m_7639_() == null && src.m_7270_() == null) return;

        // não reage a cada tick de dano seguido
        long now = p.m_9236_().m_46467_();
        // Cooldown is per UUID in game ticks. It is only stamped after the filters above, so
        // blocked or sourceless hits never start it.
        Long last = LAST.get(p.m_20148_());
        if (last != null && now - last < PLAYER_COOLDOWN) return;
        LAST.put(p.m_20148_(), now);

        // o ataque veio pelas costas?
        boolean fromBehind = false;
        Vec3 sp = src.m_7270_();
        if (sp != null) {
            // Horizontal vector from player to source; height is dropped so attacks from above or
            // below still count by direction alone.
            Vec3 d = new Vec3(sp.f_82479_ - p.m_20185_(), 0, sp.f_82481_ - p.m_20189_());
            // Skips a near-zero vector, which cannot be normalized, such as a source at the
            // player's own position.
            if (d.m_82556_() > 1.0e-4) {
                d = d.m_82541_();
                Vec3 look = p.m_20154_();
                Vec3 f = new Vec3(look.f_82479_, 0, look.f_82481_);
                // Dot below -0.2 means the source is more than about 101.5° from the facing
                // direction. Looking straight up or down leaves no horizontal facing, so the hit
                // is never "from behind".
                if (f.m_82556_() > 1.0e-4) fromBehind = f.m_82541_().m_82526_(d) < -0.2;
            }
        }

        // impacto enorme: golpe muito forte ou grande parte da vida máxima
        boolean huge = amount >= 9f || amount >= p.m_21233_() * 0.35f;
        // Back hits take priority over size. A huge hit from behind plays hit_back and skips the
        // slowness below.
        String anim = fromBehind ? "hit_back" : huge ? "hit_stagger" : amount >= HEAVY ? "hit_heavy" : "hit_light";
        PlayerAnimations.play(p, anim);
        if (huge) HitImpact.shake(p, 0.85f, 12);        // o sacolejo na cabeça: o golpe foi real
        else if (amount >= HEAVY) HitImpact.shake(p, 0.45f, 8);

        // impacto que atordoa mesmo: lentidão por alguns ticks
        if (huge && !fromBehind) {
            // 12 ticks at amplifier 1, which is Slowness II, with no particles.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 12, 1, false, false));
        }

        if (p.m_9236_() instanceof ServerLevel lv) {
            lv.m_8767_(ParticleTypes.f_123797_, p.m_20185_(), p.m_20186_() + 1.2, p.m_20189_(),
                    huge ? 12 : amount >= HEAVY ? 8 : 4, 0.3, 0.3, 0.3, 0.2);
        }
    }

    /* ---------- mobs / NPCs ---------- */

    private static void enemyStagger(LivingEntity v, DamageSource src, float amount) {
        // ServerPlayer was already routed to playerHit. This drops any other Player.
        if (v instanceof Player) return;            // players não são empurrados aqui
        if (amount < 4f) return;                    // golpe leve não derruba ninguém
        // chefão não sente tapa
        if (v.m_21233_() >= 150f) return;
        // Only hits with a living causing entity push; without one there is no direction to push
        // along.
        if (!(src.m_7639_() instanceof LivingEntity atk)) return;

        // Points from attacker to victim, so the push always moves the victim away.
        Vec3 d = new Vec3(v.m_20185_() - atk.m_20185_(), 0, v.m_20189_() - atk.m_20189_());
        if (d.m_82556_() < 1.0e-4) return;
        d = d.m_82541_();

        // Example: max health 20 makes 6 count as big (20 × 0.30); from 9 up every hit is big.
        boolean big = amount >= 9f || amount >= v.m_21233_() * 0.30f;
        // Example: 4 → 0.36, 10 → 0.60. The 0.85 cap is reached at 16.25.
        double s = Math.min(0.85, 0.20 + amount * 0.04);     // golpes pesados empurram mais

        // Adds to current motion instead of replacing it; the vertical lift is 0.22 for big hits
        // and 0.10 otherwise.
        v.m_20256_(v.m_20184_().m_82520_(d.f_82479_ * s, big ? 0.22 : 0.10, d.f_82481_ * s));
        v.f_19864_ = true;                                 // manda o motion pro cliente

        // The cast applies before the ×2: 4.9 → 4 → 16 ticks. The 30-tick cap is reached from
        // amount 11.
        int dur = Math.min(30, 8 + (int) amount * 2);
        // Amplifier 4 is Slowness V and 2 is Slowness III.
        v.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, big ? 4 : 2, false, false));

        if (v.m_9236_() instanceof ServerLevel lv) {
            double y = v.m_20186_() + v.m_20206_() * 0.6;
            lv.m_8767_(ParticleTypes.f_123797_, v.m_20185_(), y, v.m_20189_(),
                    big ? 18 : amount >= HEAVY ? 10 : 5, 0.3, 0.3, 0.3, 0.2);
            if (big) {
                lv.m_8767_(ParticleTypes.f_123813_, v.m_20185_(), y, v.m_20189_(), 1, 0, 0, 0, 0);
                // A null player means everyone nearby hears it, the attacker included.
                lv.m_5594_(null, v.m_20183_(), SoundEvents.f_12313_,
                        SoundSource.PLAYERS, 1.0f, 0.8f);
            }
        }
    }
}
