/*
 * Handles the melee attack input on the server and routes it to one of three attacks. A sword in
 * the main hand goes to weaponM1, sprinting while m_20096_ holds goes to sprintStrike, and
 * anything else runs the five-step unarmed combo. All three paths read and write the same
 * per-player maps: STEP for the combo position, LAST_HIT for when the last attack landed, and
 * BLOCKED_UNTIL for the earliest tick of the next attack. Damage always passes through
 * damageMultiplier, and each attack plays an animation, a sound and particles, then shows its name
 * on the action bar.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;

public class Combat {

    /**
     * If more than 20 ticks pass since LAST_HIT, the unarmed combo restarts at step 0. The weapon
     * combo allows 8 more ticks, for a window of 28.
     */
    private static final int COMBO_RESET_TICKS = 20;
    /**
     * Cooldown after an ordinary unarmed hit, and the longer one after the finisher. Both are
     * stored as an absolute tick in BLOCKED_UNTIL.
     */
    private static final int HIT_DELAY_TICKS = 7;
    private static final int FINISHER_DELAY_TICKS = 14;
    /**
     * Reach and minimum facing dot for the single-target search on non-finisher unarmed steps.
     */
    private static final double RANGE = 3.2;
    private static final double MIN_DOT = 0.55;

    private static final float TAIJUTSU_BONUS = 1.5f;

    /**
     * lift is written straight into the target's vertical velocity, slowTicks is the duration of
     * the effect applied on hit, and kick doubles the lunge and picks the kick sound and the
     * stronger effect amplifier.
     */
    private record Move(String name, float damage, float knockback, float lift, int slowTicks, boolean kick) {}

    /**
     * Row 0 holds punches and row 1 holds kicks. The column is the height index from pitch: 0 low,
     * 1 straight, 2 high.
     */
    private static final Move[][] MOVES = {
            { // SOCOS
                    new Move("Soco baixo", 3.0f, 0.3f, 0.0f, 20, false),
                    new Move("Soco reto", 3.0f, 0.4f, 0.0f, 0, false),
                    new Move("Soco ascendente", 3.5f, 0.2f, 0.45f, 0, false),
            },
            { // CHUTES
                    new Move("Rasteira", 3.5f, 0.2f, 0.0f, 40, true),
                    new Move("Chute reto", 4.5f, 0.9f, 0.1f, 0, true),
                    new Move("Chute alto", 5.0f, 0.6f, 0.35f, 0, true),
            }
    };
    /**
     * The length of this array (5) sets the combo length, so step 4 is the finisher. STEP_ANIM and
     * STEP_NAME are indexed by the same step.
     */
    private static final boolean[] STEP_IS_KICK = { false, false, false, true, true };
    private static final String[] STEP_ANIM =
            { "punch_right", "punch_left", "elbow", "kick", "kick_final" };
    /**
     * A non-null entry replaces the move name only when the player looks straight ahead.
     */
    private static final String[] STEP_NAME =
            { null, null, "Cotovelada", null, "Chute giratorio" };

    private static final Map<UUID, Long> LAST_HIT = new HashMap<>();
    private static final Map<UUID, Integer> STEP = new HashMap<>();

    private static final Map<UUID, Long> BLOCKED_UNTIL = new HashMap<>();

    /**
     * The guards run in order. Element release comes before the cooldown check, so releasing a
     * held beam is not stopped by BLOCKED_UNTIL.
     */
    public static void m1(ServerPlayer p) {
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return;
        if (Bijuu.possessed(p)) return;
        if (Defense.blocking(p)) return;
        if (ElementFx.releaseHeld(p)) return;   // solta feixe/área em vez de atacar
        UUID id = p.m_20148_();
        long now = p.m_9236_().m_46467_();
        // A player with no entry gets 0, so their first click is never blocked.
        if (now < BLOCKED_UNTIL.getOrDefault(id, 0L)) return;

        // arma na mão → combo de arma separado
        if (p.m_21205_().m_41720_() instanceof SwordItem sword) {
            weaponM1(p, sword, id, now);
            return;
        }

        // ataque correndo: movimento veloz, dano pesado
        if (p.m_20142_() && p.m_20096_()) {
            sprintStrike(p, id, now);
            return;
        }

        int step = STEP.getOrDefault(id, 0);
        // The -100000 default makes the first ever hit start from step 0. For example, a last hit
        // at tick 100 and a click at tick 121 gives a gap of 21, which is more than 20, so the
        // combo resets.
        if (now - LAST_HIT.getOrDefault(id, -100_000L) > COMBO_RESET_TICKS) step = 0;
        boolean finisher = step == STEP_IS_KICK.length - 1;
        float pitch = p.m_146909_();
        // Negative pitch means looking up. For example, pitch -45 gives 2 (high), 40 gives 0
        // (low), and 10 gives 1.
        int height = pitch < -30 ? 2 : pitch > 30 ? 0 : 1; // alto / baixo / normal
        // For example, step 3 is a kick, and with height 1 it picks "Chute reto" at 4.5 base
        // damage.
        Move move = MOVES[STEP_IS_KICK[step] ? 1 : 0][height];
        // For example, the finisher (step 4, a kick) looking up uses 5.0 × 1.4 = 7.0 before the
        // player multiplier.
        float damage = move.damage() * (finisher ? 1.4f : 1f) * damageMultiplier(p);

        p.m_21011_(InteractionHand.MAIN_HAND, true);
        // avanço (mais longo nos chutes)
        Vec3 look = p.m_20154_();
        double lunge = move.kick() ? 0.30 : 0.15;
        // Only horizontal velocity is added, so the lunge never lifts the player.
        p.m_20256_(p.m_20184_().m_82520_(look.f_82479_ * lunge, 0, look.f_82481_ * lunge));
        p.f_19864_ = true;
        List<LivingEntity> targets;
        if (finisher) {
            // The finisher hits every entity within 3.5. It passes -1.0, the lowest dot product
            // two unit vectors can have, as the cone threshold, so the hit reaches all around the
            // player.
            targets = AbilityTools.inCone(p, 3.5, -1.0);
        } else {
            LivingEntity nearest = AbilityTools.nearestInCone(p, RANGE, MIN_DOT);
            targets = nearest == null ? List.of() : List.of(nearest);
        }

        boolean hitSomething = false;
        for (LivingEntity t : targets) {
            // Clears the target's hurt-cooldown counter so that quick combo hits are not ignored.
            t.f_19802_ = 0;
            // Knockback, lift, effects and XP apply only when the hurt call returns true.
            if (t.m_6469_(p.m_269291_().m_269075_(p), damage)) {
                hitSomething = true;
                Progress.gainXp(p, 0.8f); // XP por acerto
                // The direction passed runs from the target toward the attacker, which the
                // knockback call turns into a push away from the player. The finisher multiplies
                // the strength by 1.5.
                t.m_147240_(move.knockback() * (finisher ? 1.5f : 1f), p.m_20185_() - t.m_20185_(), p.m_20189_() - t.m_20189_());
                if (move.lift() > 0) {
                    Vec3 v = t.m_20184_();
                    // Horizontal velocity is kept and vertical velocity is replaced, so the launch
                    // height does not depend on how the target was already moving.
                    t.m_20334_(v.f_82479_, move.lift(), v.f_82481_); // "lança" o inimigo para combar
                    t.f_19864_ = true;
                }
                if (move.slowTicks() > 0) {
                    t.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                            move.slowTicks(), move.kick() ? 3 : 1));
                }
                p.m_284548_().m_8767_(ParticleTypes.f_123797_, t.m_20185_(),
                        t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(), 8, 0.2, 0.2, 0.2, 0.1);
                // finaliza/lança → flash + hit-stop
                if (finisher || move.lift() > 0)
                    HitImpact.strong(p, t, finisher ? 1.0f : 0.6f);
            }
        }

        SoundEvent sound = finisher ? SoundEvents.f_12316_
                : (move.kick() ? SoundEvents.f_12314_ : SoundEvents.f_12318_);
        p.m_9236_().m_5594_(null, p.m_20183_(), sound, SoundSource.PLAYERS, 1f, 1f);
        // olhando reto → nome especial do passo (cotovelada / chute giratório)
        String mname = (height == 1 && STEP_NAME[step] != null) ? STEP_NAME[step] : move.name();
        // Shows text such as "Soco reto (2/5) - errou" on the action bar when no target took
        // damage.
        p.m_5661_(Component.m_237113_(mname + " (" + (step + 1) + "/"
                + STEP_IS_KICK.length + ")" + (hitSomething ? "" : " - errou")), true);

        if (finisher) { // explosão de partículas no finisher
            Vec3 c = p.m_20182_().m_82520_(0, p.m_20206_() * 0.5, 0);
            for (int i = 0; i < 8; i++) {
                // Eight points spaced 45 degrees apart on a circle of radius 1.6 around chest
                // height.
                double a = i * Math.PI / 4;
                p.m_284548_().m_8767_(ParticleTypes.f_123766_,
                        c.f_82479_ + Math.cos(a) * 1.6, c.f_82480_, c.f_82481_ + Math.sin(a) * 1.6, 1, 0, 0, 0, 0);
            }
        }

        // animação: variação direcional (uppercut olhando pra cima, rasteira olhando pra baixo)
        String anim = STEP_ANIM[step];
        // Punch steps other than step 2 become "uppercut" when looking up. Kick steps other than
        // the finisher become "leg_sweep" when looking down.
        if (height == 2 && !STEP_IS_KICK[step] && step != 2) anim = "uppercut";
        else if (height == 0 && STEP_IS_KICK[step] && !finisher) anim = "leg_sweep";
        PlayerAnimations.play(p, anim);

        boolean fast = isTaijutsu(p);
        // After the finisher, STEP goes back to 0. Otherwise it advances by one.
        STEP.put(id, finisher ? 0 : step + 1);
        LAST_HIT.put(id, now);
        int delay = finisher ? FINISHER_DELAY_TICKS : HIT_DELAY_TICKS;
        // Taijutsu takes 2 ticks off the delay, so 7 becomes 5 and 14 becomes 12. The floor is 3
        // ticks.
        if (fast) delay = Math.max(3, delay - 2); // Taijutsu bate mais rápido
        BLOCKED_UNTIL.put(id, now + delay);
    }

    /**
     * Ataque correndo: investida rápida com dano pesado e impacto forte.
     * Sem sincronização rígida entre golpes (não usa o combo sequencial).
     */
    private static void sprintStrike(ServerPlayer p, UUID id, long now) {
        // Uses a fixed 4.5 damage, a 4.5 cone at dot 0.55 and a 20-tick cooldown, independent of
        // the combo step.
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        // avanço explosivo pra frente (movimento veloz)
        Vec3 look = p.m_20154_();
        // Unlike the combo lunge, this adds 0.22 of upward velocity along with a strong forward
        // push.
        p.m_20256_(p.m_20184_().m_82520_(look.f_82479_ * 0.9, 0.22, look.f_82481_ * 0.9));
        p.f_19864_ = true;

        float damage = 4.5f * damageMultiplier(p); // pesado
        boolean hit = false;
        for (LivingEntity t : AbilityTools.inCone(p, 4.5, 0.55)) {
            t.f_19802_ = 0;
            if (t.m_6469_(p.m_269291_().m_269075_(p), damage)) {
                hit = true;
                Progress.gainXp(p, 1.0f);
                t.m_147240_(1.5, p.m_20185_() - t.m_20185_(), p.m_20189_() - t.m_20189_());
                Vec3 v = t.m_20184_();
                t.m_20334_(v.f_82479_, 0.3, v.f_82481_); // impacto: lança o inimigo
                t.f_19864_ = true;
                p.m_284548_().m_8767_(ParticleTypes.f_123797_, t.m_20185_(),
                        t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(), 12, 0.25, 0.25, 0.25, 0.15);
                HitImpact.strong(p, t, 0.8f);
            }
        }
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12314_,
                SoundSource.PLAYERS, 1f, 0.9f);
        p.m_5661_(Component.m_237113_("Voadora" + (hit ? "" : " - errou")), true);
        PlayerAnimations.play(p, "flying_kick");

        // Sets STEP to 0 so the next ordinary click starts the combo from the beginning.
        STEP.put(id, 0); // não usa o combo sequencial
        LAST_HIT.put(id, now);
        BLOCKED_UNTIL.put(id, now + 20); // cooldown maior pela força do impacto
    }

    // === Combo de arma: 4 golpes, dano escala com o dano REAL da arma ===
    private static final String[] W_ANIM = { "slash_right", "slash_left", "overhead", "spin" };
    private static final String[] W_NAME =
            { "Corte diagonal", "Corte de volta", "Golpe de cima", "Giro cortante" };
    /**
     * Per-step multipliers on the weapon's damage. The fourth step (index 3) is the finisher.
     */
    private static final float[] W_DMG = { 0.9f, 0.9f, 1.2f, 1.6f };

    private static void weaponM1(ServerPlayer p,
                                 SwordItem sword, UUID id, long now) {
        // When this check fails, nothing else happens: no swing, no state change, no cooldown.
        if (!RareSword.allowed(p, p.m_21205_())) return; // espada rara não permitida: não ataca
        ItemStack stack = p.m_21205_();
        int step = STEP.getOrDefault(id, 0);
        // o passo é compartilhado com o combo desarmado, que vai além dos 4 golpes da arma
        if (now - LAST_HIT.getOrDefault(id, -100_000L) > COMBO_RESET_TICKS + 8 || step >= W_DMG.length) step = 0;
        boolean finisher = step == 3;

        // dano e velocidade REAIS do item (respeita attribute modifiers customizados)
        double dmg = 1.0, spd = 4.0;
        // Adds the amounts of all main-hand attack modifiers to a base of 1.0, without looking at
        // the operation of each modifier. For example, modifiers summing to 5 give dmg 6.
        for (AttributeModifier m : stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_)) dmg += m.m_22218_();
        for (AttributeModifier m : stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22283_)) spd += m.m_22218_();
        // spd is a base of 4.0 plus the speed modifier amounts. A total below 1.0, meaning
        // modifiers summing to less than -3.0, marks the weapon as heavy.
        boolean heavy = spd < 1.0;      // espada lenta = pesada
        // alcance multiplicado pelo Imbue
        double range = (3.4 + (heavy ? 0.9 : 0)) * Imbue.rangeMult(p);

        // Passing false leaves out the Taijutsu bonus. For example, dmg 6 on the finisher gives 6
        // × 1.6 = 9.6 before the player and Imbue multipliers.
        float damage = (float) (dmg * W_DMG[step] * (heavy ? 1.15 : 1.0))
                * damageMultiplier(p, false) * Imbue.damageMult(p);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        Vec3 look = p.m_20154_();
        p.m_20256_(p.m_20184_().m_82520_(look.f_82479_ * (finisher ? 0.10 : 0.22), 0, look.f_82481_ * (finisher ? 0.10 : 0.22)));
        p.f_19864_ = true;

        List<LivingEntity> targets = AbilityTools.inCone(p,
                finisher ? range + 0.4 : range, finisher ? -1.0 : (heavy ? 0.25 : 0.4));
        boolean hit = false;
        for (LivingEntity t : targets) {
            t.f_19802_ = 0;
            if (t.m_6469_(p.m_269291_().m_269075_(p), damage)) {
                hit = true;
                Imbue.onHit(p, t); // efeito do Imbue no acerto
                RareSword.onHit(p, t, stack);   // habilidade da espada rara
                Progress.gainXp(p, 1.0f);      // XP por acerto com a arma
                t.m_147240_((finisher ? 1.3f : 0.5f) * (heavy ? 1.3f : 1.0f),
                        p.m_20185_() - t.m_20185_(), p.m_20189_() - t.m_20189_());
                if (step == 2) t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2));
                p.m_284548_().m_8767_(ParticleTypes.f_123797_, t.m_20185_(),
                        t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(), 10, 0.25, 0.25, 0.25, 0.15);
                // impacto forte em golpes fortes / lentos
                if (finisher || step == 2 || heavy) HitImpact.strong(p, t, finisher ? 1f : (heavy ? 0.9f : 0.6f));
            }
        }
        // The weapon loses one point of durability per swing, and only when at least one target
        // took damage, however many were hit.
        if (hit) stack.m_41622_(1, p, e -> e.m_21190_(InteractionHand.MAIN_HAND));

        // rastro de corte conforme a direção do golpe (não cobre o personagem)
        ServerLevel lv = p.m_284548_();
        Vec3 c = p.m_20182_().m_82520_(0, p.m_20206_() * 0.65, 0);
        if (finisher) {   // giro: faíscas em volta
            for (int i = 0; i < 8; i++) {
                double a = i * Math.PI / 4;
                lv.m_8767_(ParticleTypes.f_123766_, c.f_82479_ + Math.cos(a) * 1.8,
                        c.f_82480_, c.f_82481_ + Math.sin(a) * 1.8, 1, 0, 0, 0, 0);
            }
        } else {          // arco na direção do golpe
            Vec3 f = c.m_82520_(look.f_82479_ * 1.8, 0, look.f_82481_ * 1.8);
            lv.m_8767_(ParticleTypes.f_123766_, f.f_82479_, f.f_82480_, f.f_82481_, 1, 0, 0, 0, 0);
            // The offset (z, -x) is perpendicular to the look direction, so heavy weapons draw a
            // second spark beside the first.
            if (heavy) lv.m_8767_(ParticleTypes.f_123766_,
                    f.f_82479_ + look.f_82481_ * 0.9, f.f_82480_, f.f_82481_ - look.f_82479_ * 0.9, 1, 0, 0, 0, 0);
        }
        SoundEvent snd = heavy ? SoundEvents.f_12057_ : SoundEvents.f_12317_;
        p.m_9236_().m_5594_(null, p.m_20183_(),
                finisher ? SoundEvents.f_12316_ : snd, SoundSource.PLAYERS,
                1f, heavy ? 0.7f : 1.1f);
        p.m_5661_(Component.m_237113_(W_NAME[step] + " (" + (step + 1) + "/4)"
                + (hit ? "" : " - errou")), true);

        // visual do Imbue por tipo de golpe
        Imbue.slashFx(p, step, finisher);
        WeaponTrail.swing(p, W_ANIM[step], heavy);

        PlayerAnimations.play(p, W_ANIM[step]);

        STEP.put(id, finisher ? 0 : step + 1);
        LAST_HIT.put(id, now);
        // cooldown acompanha a velocidade da arma (arma lenta = combo pesado)
        int delay = (int) Math.max(6, Math.min(16, 10.0 / Math.max(0.6, spd) * 2.2));
        // The finisher adds 8 ticks, so spd 1.6 gives 21.
        BLOCKED_UNTIL.put(id, now + (finisher ? delay + 8 : delay));
    }

    /** Taijutsu: personagens sem chakra específicos. */
    private static boolean isTaijutsu(ServerPlayer p) {
        NinjaTraits t = PlayerData.getTraits(p);
        // All three conditions must hold. The clan >= 0 test comes before the clan lookup.
        return t.noChakra && t.clan >= 0 && NinjaTraits.isTaijutsuClan(t.clan);
    }

    /**
     * Multiplicador de dano do corpo a corpo: bônus de Taijutsu, estágio de
     * idade, força e fraqueza.
     */
    public static float damageMultiplier(ServerPlayer p) {
        // Counts the player as unarmed, so the Taijutsu bonus can apply. weaponM1 calls the
        // two-argument form with false instead.
        return damageMultiplier(p, true);
    }

    /** Estágios de idade escalam o dano corpo a corpo. */
    private static final float[] STAGE_MULT = { 0.40f, 0.60f, 0.85f, 1.0f, 1.0f };

    public static float damageMultiplier(ServerPlayer p, boolean unarmed) {
        float mult = 1f;
        int[] ap = PlayerData.getAppearance(p);
        if (ap.length > 0) {                                // estágio de idade
            // Clamps the stage into 0 to 4, so a stored 7 uses 1.0 and a negative value uses 0.40.
            // An empty appearance array skips the age factor.
            int st = Math.max(0, Math.min(ap[0], STAGE_MULT.length - 1));
            mult *= STAGE_MULT[st];
        }
        // For example, a Taijutsu player at stage 1 fighting unarmed gets 0.60 × 1.5 = 0.9 before
        // the later factors.
        if (unarmed && isTaijutsu(p)) mult *= TAIJUTSU_BONUS; // Taijutsu só de mão livre
        mult *= Progress.meleeMultiplier(p);                  // maestria no corpo a corpo
        MobEffectInstance str = p.m_21124_(MobEffects.f_19600_);
        // An effect amplifier a adds 30 percent per level: a = 0 gives 1.3 and a = 1 gives 1.6.
        if (str != null) mult *= 1f + 0.30f * (str.m_19564_() + 1);
        if (p.m_21023_(MobEffects.f_19613_)) mult *= 0.7f;
        return mult;
    }
}
