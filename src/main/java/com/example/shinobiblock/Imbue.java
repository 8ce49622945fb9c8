package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Infusing chakra into a blade. Each element is a hotbar ability that toggles the infusion for a
 * minute; while a sword is held, the blade deals more damage, reaches further, applies an elemental
 * effect on hit and shows elemental slash and glow particles.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class Imbue {
    /**
     * 1200 ticks is 60 s at 20 ticks per second. The "60 s" in the activation message must match
     * this value.
     */
    private static final int DURATION = 20 * 60;
    /** Element names, indexed by nature. */
    private static final String[] NAMES = {"Fogo", "Vento", "Raio", "Terra", "Água"};
    /**
     * Indexed by nature like NAMES, so both arrays need the same length and order.
     */
    private static final int[] PAL = {0, 2, 3, 4, 1};            // Fx3D palette index per nature

    private record State(int nature, long until) {}
    /**
     * In memory only, one entry per player holding a single nature. Activating another element
     * replaces the entry.
     */
    private static final Map<UUID, State> ACTIVE = new HashMap<>();

    /** Every element's hotbar ability. */
    private static final Ability[] ABILITIES = new Ability[NAMES.length];
    static {
        for (int n = 0; n < NAMES.length; n++) {
            // Copies the loop index because the lambda needs an effectively final value.
            final int nat = n;
            ABILITIES[n] = new Ability("chakra_toso_" + n, "Chakra na lâmina (" + NAMES[n] + ")",
                    15.0F, 40, n, p -> toggle(p, nat));
        }
    }

    // Gate: stage 3+, and only your own element.
    public static final int MIN_STAGE = 3;
    /**
     * Returns an empty list below MIN_STAGE or when ownNature is outside 0..4, and otherwise
     * exactly one ability.
     */
    public static List<Ability> forPlayer(ServerPlayer p, int ownNature, List<Ability> known) {
        List<Ability> out = new ArrayList<>();
        if (Jutsus.stage(p) < MIN_STAGE) return out;
        if (ownNature >= 0 && ownNature < NAMES.length) out.add(ABILITIES[ownNature]);
        return out;
    }

    /** Nature currently infused (-1 = none). Lazily clears an expired buff. */
    public static int active(ServerPlayer p) {
        State s = ACTIVE.get(p.m_20148_());
        if (s == null) return -1;
        // until is an absolute game time. The buff ends once that time is reached, and this path
        // removes it without a message.
        if (p.m_9236_().m_46467_() >= s.until) { ACTIVE.remove(p.m_20148_()); return -1; }
        return s.nature;
    }

    private static boolean armed(ServerPlayer p) {
        return p.m_21205_().m_41720_() instanceof SwordItem;
    }

    private static void toggle(ServerPlayer p, int nature) {
        State s = ACTIVE.get(p.m_20148_());
        // The same element turns the infusion off. A different element falls through, replaces the
        // current one and restarts the full duration.
        if (s != null && s.nature == nature) {                      // pressing the same element again dissipates it
            ACTIVE.remove(p.m_20148_());
            p.m_5661_(Component.m_237113_("Você dissipou o chakra da lâmina."), true);
            return;
        }
        ACTIVE.put(p.m_20148_(), new State(nature, p.m_9236_().m_46467_() + DURATION));
        p.m_5661_(Component.m_237113_("Chakra de " + NAMES[nature] + " na lâmina (60 s). Ataque com M1 segurando a espada!"), true);
        ServerLevel lv = p.m_284548_();
        lv.m_5594_(null, p.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1f, 1.6f);
        // Element-colored burst around the player.
        Fx3D.spawn(lv, 105, PAL[nature], p.m_20182_(),
                p.m_146908_(), 0f, 1.6f, 0f, 30, p.m_20148_(), null);
        // The infusion starts even without a sword. Every bonus checks armed() when it is used, so
        // picking up a sword later is enough.
        if (!armed(p)) p.m_5661_(Component.m_237113_("Pegue uma espada na mão para usar o chakra na lâmina."), true);
    }

    /** Outgoing damage multiplier while a held sword is imbued. */
    public static float damageMult(ServerPlayer p) {
        int n = active(p);
        // Both checks happen on every call, so switching away from the sword drops the bonus
        // without ending the timer.
        if (n < 0 || !armed(p)) return 1f;
        return switch (n) {
            // Example: a 10-damage hit with Fogo deals 13.5.
            case 0 -> 1.35f;   // Fogo
            case 1 -> 1.15f;   // Vento
            case 2 -> 1.30f;   // Raio
            case 3 -> 1.25f;   // Terra
            default -> 1.15f;
        };
    }

    /** Reach multiplier while a held sword is imbued. */
    public static double rangeMult(ServerPlayer p) {
        int n = active(p);
        if (n < 0 || !armed(p)) return 1.0;
        // Example: a reach of 3 blocks becomes 4.8 with Vento and 3.3 for the other elements.
        return n == 1 ? 1.6 : 1.1;                       // Vento reaches much further; others a touch
    }

    /** On-hit effect by element, followed by the impact sparks. */
    public static void onHit(ServerPlayer p, LivingEntity t) {
        int n = active(p);
        if (n < 0 || !armed(p)) return;
        ServerLevel lv = p.m_284548_();
        // Effects are centred at 60% of the target's height.
        Vec3 c = t.m_20182_().m_82520_(0, t.m_20206_() * 0.6, 0);
        switch (n) {
            case 0 -> {   // Fogo: burns
                t.m_20254_(4);
                lv.m_8767_(ParticleTypes.f_123744_, c.f_82479_, c.f_82480_, c.f_82481_, 14, 0.3, 0.3, 0.3, 0.06);
            }
            case 1 -> {   // Vento: knockback
                t.m_147240_(0.9F, p.m_20185_() - t.m_20185_(), p.m_20189_() - t.m_20189_());
                lv.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 10, 0.3, 0.3, 0.3, 0.15);
            }
            case 2 -> {   // Raio: short, strong slowness
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 3));
                lv.m_8767_(ParticleTypes.f_175830_, c.f_82479_, c.f_82480_, c.f_82481_, 18, 0.4, 0.4, 0.4, 0.3);
            }
            case 3 -> {   // Terra: stone weight
                t.m_147240_(0.8F, p.m_20185_() - t.m_20185_(), p.m_20189_() - t.m_20189_());
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1));
                lv.m_8767_(ParticleTypes.f_123783_, c.f_82479_, c.f_82480_, c.f_82481_, 14, 0.3, 0.3, 0.3, 0.1);
            }
            default -> {  // Água: slowness
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
                lv.m_8767_(ParticleTypes.f_123769_, c.f_82479_, c.f_82480_, c.f_82481_, 18, 0.3, 0.3, 0.3, 0.2);
            }
        }
        impactSparks(p, t, lv, c, n);
    }

    /** Sparks of the element's particle flung away from the attacker, plus an element sound.
     *  Wrapped so a failure here can never break a hit. */
    private static void impactSparks(ServerPlayer p, LivingEntity t, ServerLevel lv, Vec3 c, int n) {
        try {
            Vec3 away = new Vec3(t.m_20185_() - p.m_20185_(), 0, t.m_20189_() - p.m_20189_());
            // A horizontal offset too short to normalise (attacker on top of the target) falls
            // back to the look vector, which may point up or down.
            away = away.m_82556_() < 1.0E-4 ? p.m_20154_() : away.m_82541_();   // point-blank: use the look
            var spark = switch (n) {
                case 0 -> ParticleTypes.f_123744_;
                case 1 -> ParticleTypes.f_123810_;
                case 2 -> ParticleTypes.f_175830_;
                case 3 -> ParticleTypes.f_123797_;
                default -> ParticleTypes.f_123769_;
            };
            for (int i = 0; i < 12; i++) {   // count 0: each spark is launched along (sx, sy, sz)
                // Spreads each spark by up to ±0.6 sideways around the away direction.
                double sx = away.f_82479_ + (lv.f_46441_.m_188500_() - 0.5) * 1.2;
                // Vertical launch ranges from -0.16 to 0.64, so most sparks rise.
                double sy = (lv.f_46441_.m_188500_() - 0.2) * 0.8;
                double sz = away.f_82481_ + (lv.f_46441_.m_188500_() - 0.5) * 1.2;
                lv.m_8767_(spark, c.f_82479_, c.f_82480_, c.f_82481_, 0, sx, sy, sz, 0.35);
            }
            lv.m_8767_(ParticleTypes.f_123797_, c.f_82479_, c.f_82480_, c.f_82481_, 6, 0.2, 0.2, 0.2, 0.3);
            SoundEvent snd = switch (n) {
                case 0 -> SoundEvents.f_11705_;
                case 1 -> SoundEvents.f_12317_;
                case 2 -> SoundEvents.f_12089_;
                case 3 -> SoundEvents.f_11993_;
                default -> SoundEvents.f_11917_;
            };
            float vol = n == 2 ? 0.25f : 0.7f;   // lightning stays quiet
            // Terra plays at pitch 0.7 and every other element at 1.5.
            lv.m_5594_(null, t.m_20183_(), snd, SoundSource.PLAYERS, vol, n == 3 ? 0.7f : 1.5f);
        } catch (Throwable ignored) { /* cosmetic only — never let this break a hit */ }
    }

    /** Slash arc effect for an imbued sword swing, planted in front of the player; the arc's tilt
     *  alternates by combo step and the finisher is a vortex around the player. */
    public static void slashFx(ServerPlayer p, int step, boolean finisher) {
        int n = active(p);
        if (n < 0 || !armed(p)) return;
        ServerLevel lv = p.m_284548_();
        Vec3 look = p.m_20154_();
        Vec3 at = p.m_20182_().m_82520_(0, 1.1, 0).m_82520_(look.f_82479_ * 0.6, 0, look.f_82481_ * 0.6);   // in front of you, blade height
        if (finisher) {
            Fx3D.spawn(lv, 109, PAL[n], p.m_20182_().m_82520_(0, 0.9, 0),
                    p.m_146908_(), 0f, 6f, 0f, 12, null, null);
            return;
        }
        // Steps 0 and 1 tilt the arc in opposite directions. Any other step, including step 2,
        // gets a vertical 90° cut.
        float tilt = switch (step) { case 0 -> 35f; case 1 -> -35f; default -> 90f; };
        float reach = (n == 1) ? 5.0f : 3.2f;   // wind cuts further
        Fx3D.spawn(lv, 107, PAL[n], at, p.m_146908_(), 0f, tilt, reach, 9, null, null);
    }

    /** Particle for the held-blade glow trail. */
    private static ParticleOptions glow(int n) {
        return switch (n) {
            case 0 -> ParticleTypes.f_123744_;
            case 1 -> ParticleTypes.f_123796_;
            case 2 -> ParticleTypes.f_175830_;
            case 3 -> ParticleTypes.f_123783_;
            default -> ParticleTypes.f_123795_;
        };
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase and for server players only.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        State s = ACTIVE.get(p.m_20148_());
        if (s == null) return;
        long now = p.m_9236_().m_46467_();
        // Same expiry rule as active(). Whichever reaches it first removes the entry, but only
        // this path tells the player.
        if (now >= s.until) {
            ACTIVE.remove(p.m_20148_());
            p.m_5661_(Component.m_237113_("O chakra da lâmina se dissipou."), true);
            return;
        }
        // When this check fails the infusion is dropped silently.
        if (!p.m_6084_()) { ACTIVE.remove(p.m_20148_()); return; }
        // Emits the glow only on even tick counts, which halves the particle count.
        if (armed(p) && p.f_19797_ % 2 == 0) {   // glow trail along the held blade
            Vec3 look = p.m_20154_();
            Vec3 fwd = new Vec3(look.f_82479_, 0, look.f_82481_);
            // Looking straight up or down leaves no horizontal direction, so a fixed +Z forward is
            // used instead.
            fwd = fwd.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : fwd.m_82541_();
            // fwd rotated 90° in the horizontal plane. For example, fwd (0,0,1) gives (-1,0,0).
            Vec3 right = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
            Vec3 hand = p.m_146892_().m_82549_(fwd.m_82490_(0.55)).m_82549_(right.m_82490_(0.4)).m_82520_(0, -0.55, 0);
            ServerLevel lv = p.m_284548_();
            for (int i = 0; i < 4; i++) {
                // Four points 0.28 apart along the look, each 0.12 higher, so the last one sits
                // 0.84 out and 0.36 up.
                Vec3 q = hand.m_82549_(look.m_82490_(0.28 * i)).m_82520_(0, 0.12 * i, 0);
                lv.m_8767_(glow(s.nature), q.f_82479_, q.f_82480_, q.f_82481_, 1, 0.03, 0.03, 0.03, 0.01);
            }
        }
    }
}
