/*
 * Runs the server-side logic for a player hosting a bijuu: claiming the bijuu, the voluntary cloak
 * stages, possession episodes, combat modifiers and syncing to clients. All per-player state lives
 * in PlayerData keys: mode, possession flag, possession time, kind, max stage, will, remaining
 * time, calm and control. toggle responds to the player's key press: it raises the stage one step,
 * turns the mode off at the cap, or calls struggle while possessed. tick is the periodic driver
 * that the per-second constants assume; it either runs possessionTick or drains chakra, trains
 * control and rolls for a new possession. Every mode change goes through setMode, which reapplies
 * attributes and calls sync.
 */
package com.example.shinobiblock;

import java.text.Normalizer;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Bijuu dos portadores: mantos invocados à vontade, CONTROLE e possessão.
 */
public class Bijuu {

    // Ids válidos de bijuu são 0-8; este é o limite exclusivo.
    public static final int WITH_MODE = 9;

    /**
     * Passive bonus indexed by bijuu id and always granted while the bijuu is held, whether or not
     * a cloak is active; passiveHealth range-checks the id before reading it.
     */
    private static final float[] PASSIVE_HEALTH = {4f, 4f, 6f, 6f, 6f, 8f, 6f, 8f, 10f};
    /**
     * Like PASSIVE_CHAKRA_REGEN, this is applied whenever id is non-negative, with no dependence
     * on stage or bijuu.
     */
    private static final float PASSIVE_CHAKRA_MAX = 1.5f;   // fator de chakra máximo do portador
    private static final float PASSIVE_CHAKRA_REGEN = 1.4f;

    /**
     * Only the part above 1 is scaled by STAGE_POWER: for Kurama (id 8) at stage 5, 1 + 0.45 * 3.2
     * = 2.44.
     */
    private static final float[] DAMAGE_OUT =
            {1.3f, 1.15f, 1.15f, 1.35f, 1.2f, 1.1f, 1.15f, 1.4f, 1.45f};
    /**
     * The reduction (1 - value) is scaled by stage and then floored at 0.25: for Isobu at stage 3,
     * 1 - 0.35 * 2 = 0.30, and at stage 4 it gives 0.125, which is clamped to 0.25.
     */
    private static final float[] DAMAGE_IN =
            {0.80f, 0.90f, 0.65f, 0.75f, 0.80f, 0.85f, 0.90f, 0.75f, 0.70f};
    /**
     * Scaled by STAGE_POWER and capped at 0.5 in modeSpeed: for Kurama at stage 5, 0.2 * 3.2 =
     * 0.64, which is capped to 0.5.
     */
    private static final float[] SPEED =
            {0.00f, 0.20f, 0.00f, 0.00f, 0.12f, 0.05f, 0.10f, 0.00f, 0.20f};
    // custo base por segundo em modo; multiplicado pelo custo do manto.
    private static final float[] COST_PER_SECOND =
            {10f, 11f, 11f, 13f, 12f, 12f, 13f, 14f, 16f};
    /**
     * Used only as a threshold in toggle; the chakra itself is spent per second by tick.
     */
    private static final float START_COST = 15f;

    // ── Mantos (estágios crescentes) ─────────────────────────────────────
    public static final int MAX_STAGE = 5;
    /**
     * Indexed by stage; entry 0 is stage 0, meaning the mode is off.
     */
    public static final String[] STAGE_NAMES =
            {"", "Manto 1", "Manto 2", "Manto 3: Ossos", "Manto 4: MK1", "Manto 5: MK2"};
    /**
     * Both stage tables are indexed 0..MAX_STAGE, and stage 0 maps to zero power and zero cost.
     */
    private static final float[] STAGE_POWER = {0f, 1f, 1.5f, 2f, 2.5f, 3.2f};
    private static final float[] STAGE_COST =  {0f, 1f, 1.5f, 2f, 2.6f, 3.4f};
    /**
     * These thresholds compare against displayed control (10..100) and are checked from highest to
     * lowest in maxVoluntaryStage. A new host at 10 control can therefore only reach stage 1.
     */
    private static final float CONTROL_FOR_MANTO = 40f;   // manto 2
    private static final float CONTROL_FOR_MK2 = 88f;     // manto 5
    private static final float CONTROL_FOR_MK1 = 74f;     // manto 4
    private static final float CONTROL_FOR_BONES = 58f;   // manto 3

    /**
     * Multiplied by the current stage in tick, so stage 3 adds 0.6 stored control per call.
     */
    private static final float CONTROL_GAIN_PER_SECOND = 0.2f;
    private static final float CONTROL_GAIN_PER_KILL = 0.8f;

    /**
     * Fractions of max health: at or below LOW_HP the possession roll uses the low-health formula,
     * and a low-health possession can end once health reaches RECOVER_HP.
     */
    private static final float LOW_HP = 0.30f;     // possessão por vida baixa
    private static final float RECOVER_HP = 0.70f; // fim ao recuperar a vida
    /**
     * Scaled by (1 - resistance) in tick, so resistance 0.5 gives 0.001 per call.
     */
    private static final float RANDOM_CHANCE = 0.002f; // chance aleatória por segundo

    // Tempo (segundos de possessão) para atingir cada manto; a resistência adia
    // a subida.
    private static final float[] STAGE_TIME = {0, 0, 25f, 50f, 90f, 140f};

    /**
     * Scaled by STAGE_POWER in rage, so stage 5 hits for 5 * 3.2 = 16.
     */
    private static final float RAGE_DAMAGE = 5.0f;

    /**
     * Counted down once per tick call after a possession ends; possession rolls are blocked until
     * it reaches 0.
     */
    private static final int CALM_SECONDS = 120; // tempo "calmo" após possessão

    /**
     * Index is the bijuu id; the length of 9 matches WITH_MODE and the per-bijuu tables.
     */
    public static final String[] SHORT_NAMES =
            {"Shukaku", "Matatabi", "Isobu", "Son Goku", "Kokuo",
                    "Saiken", "Chomei", "Gyuki", "Kurama"};



    /**
     * NFD splits accented letters into a base letter plus combining marks, which are then removed,
     * so "  Chōmei " becomes "chomei".
     */
    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").trim().toLowerCase();
    }

    /**
     * Matching ignores case, accents and surrounding spaces; returns -1 when nothing matches.
     */
    public static int indexOf(String input) {
        String wanted = plain(input);
        for (int i = 0; i < SHORT_NAMES.length; i++) {
            if (plain(SHORT_NAMES[i]).equals(wanted)) return i;
        }
        return -1;
    }

    /**
     * Needs a created character with traits. An out-of-range id releases every claim the player
     * holds. On a successful claim, any other bijuu still owned by this player is released, so one
     * player keeps at most one.
     */
    public static void reconcile(ServerPlayer p) {
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return;
        BijuuWorld world = BijuuWorld.get(p.f_8924_);
        int id = id(p);
        if (id < 0 || id >= SHORT_NAMES.length) {
            world.releaseAllOf(p.m_20148_());
            return;
        }

        // When the claim fails, another player owns this bijuu and this player loses it below.
        if (world.claim(id, p.m_20148_(), p.m_36316_().getName())) {
            for (int i = 0; i < SHORT_NAMES.length; i++) {
                if (i != id && world.isOwnedBy(i, p.m_20148_())) world.release(i);
            }
            return;
        }

        NinjaTraits t = PlayerData.getTraits(p);
        // reset runs while the old id is still stored. The traits are then saved with bijuu -1,
        // and attributes and sync are run again so they reflect having no bijuu.
        reset(p);
        PlayerData.saveTraits(p, new NinjaTraits(t.noChakra, t.clan, t.nature, -1));
        Progress.applyAttributes(p);
        sync(p);
        p.m_213846_(Component.m_237113_(
                "O " + SHORT_NAMES[id] + " já pertence a " + world.ownerName(id)
                        + ". Você nasceu sem um bijuu."));
    }

    /**
     * Does nothing when there are no traits or no bijuu; otherwise clears mode and possession and
     * saves traits with bijuu -1.
     */
    public static void strip(ServerPlayer p) {
        if (!PlayerData.hasTraits(p)) return;
        NinjaTraits t = PlayerData.getTraits(p);
        if (t.bijuu < 0) return;
        reset(p);
        PlayerData.saveTraits(p, new NinjaTraits(t.noChakra, t.clan, t.nature, -1));
        Progress.applyAttributes(p);
        sync(p);
        p.m_213846_(Component.m_237113_("O bijuu deixou o seu corpo."));
    }

    // ── Consultas ────────────────────────────────────────────────────────
    public static int id(ServerPlayer p) {
        // -1 means no bijuu; callers test for a negative value.
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return -1;
        return PlayerData.getTraits(p).bijuu;
    }

    public static int stage(ServerPlayer p) {
        // The stored value is written unclamped by setMode and clamped here to 0..MAX_STAGE.
        return Math.max(0, Math.min(MAX_STAGE, PlayerData.getInt(p, "bijuuMode")));
    }

    public static boolean active(ServerPlayer p) {
        int b = id(p);
        // The upper bound keeps the per-bijuu table lookups in the damage and speed methods in
        // range.
        return b >= 0 && b < WITH_MODE && stage(p) > 0;
    }

    /** Possessão: o bijuu tomou o corpo sem que o portador o invocasse. */
    public static boolean possessed(ServerPlayer p) {
        // True only when the stored flag is exactly 1 and a bijuu is held.
        return id(p) >= 0 && PlayerData.getInt(p, "bijuuPossessed") == 1;
    }

    /** CONTROLE mostrado (10..100): base 10 + o treinado. Domínio é 100. */
    public static float control(ServerPlayer p) {
        // Stored control is kept within 0..90 by addControl and setControl, so the displayed value
        // is 10..100.
        return Math.min(100f, 10f + PlayerData.getFloat(p, "bijuuControl"));
    }

    public static void addControl(ServerPlayer p, float amount) {
        float stored = PlayerData.getFloat(p, "bijuuControl");
        // Example: stored 89.5 + 3 clamps to 90, which displays as 100.
        PlayerData.setFloat(p, "bijuuControl", Math.max(0f, Math.min(90f, stored + amount)));
    }

    /** Define o CONTROLE mostrado (10..100). */
    public static void setControl(ServerPlayer p, float value) {
        // Converts displayed to stored: setControl(50) stores 40, and any value below 10 stores 0.
        PlayerData.setFloat(p, "bijuuControl", Math.max(0f, Math.min(90f, value - 10f)));
    }

    /** Resistência à possessão: CONTROLE + nível + atributo 3 (0-0,9). */
    public static float resistance(ServerPlayer p) {
        // Example: control 50, level 20, attribute 10 gives 50 + 8 + 5 = 63, so 0.63. The 0.9 cap
        // keeps every possession chance above zero.
        float r = control(p) + 0.4f * Progress.level(p) + 0.5f * Progress.stat(p, 3);
        return Math.max(0f, Math.min(0.9f, r / 100f));
    }

    /**
     * The highest stage toggle may enter voluntarily; control 60 allows up to stage 3.
     */
    private static int maxVoluntaryStage(ServerPlayer p) {
        float c = control(p);
        if (c >= CONTROL_FOR_MK2) return 5;
        if (c >= CONTROL_FOR_MK1) return 4;
        if (c >= CONTROL_FOR_BONES) return 3;
        if (c >= CONTROL_FOR_MANTO) return 2;
        return 1;
    }

    // ── Efeitos consumidos pelo resto do mod ─────────────────────────────
    public static float passiveHealth(ServerPlayer p) {
        int b = id(p);
        return (b >= 0 && b < PASSIVE_HEALTH.length) ? PASSIVE_HEALTH[b] : 0;
    }

    public static float chakraMaxFactor(ServerPlayer p) {
        return id(p) >= 0 ? PASSIVE_CHAKRA_MAX : 1f;
    }

    public static float chakraRegenFactor(ServerPlayer p) {
        return id(p) >= 0 ? PASSIVE_CHAKRA_REGEN : 1f;
    }

    /** Bónus de velocidade do manto atual (0 se inativo). */
    public static float modeSpeed(ServerPlayer p) {
        // Stage and id are both valid here because active checked them.
        return active(p) ? Math.min(0.5f, SPEED[id(p)] * STAGE_POWER[stage(p)]) : 0f;
    }

    /** Multiplica o dano causado, escalando com o manto atual. */
    public static float damageOut(ServerPlayer p) {
        return active(p) ? 1f + (DAMAGE_OUT[id(p)] - 1f) * STAGE_POWER[stage(p)] : 1f;
    }

    /** Fator do dano recebido (<1), escalando com o manto atual. */
    public static float damageIn(ServerPlayer p) {
        return active(p) ? Math.max(0.25f, 1f - (1f - DAMAGE_IN[id(p)]) * STAGE_POWER[stage(p)]) : 1f;
    }

    // ── Estado ───────────────────────────────────────────────────────────
    public static void setMode(ServerPlayer p, int s) {
        // Attributes are reapplied because health, speed and damage depend on the mode; sync then
        // tells clients.
        PlayerData.setInt(p, "bijuuMode", s);
        Progress.applyAttributes(p);
        sync(p);
    }

    public static void reset(ServerPlayer p) {
        // Only the flag and the timer are cleared; startPossession overwrites the kind, will and
        // remaining time when a new possession begins.
        PlayerData.setInt(p, "bijuuPossessed", 0);
        PlayerData.setInt(p, "bijuuPossTime", 0);
        setMode(p, 0);
    }

    /** Invoca/evolui ou retrai o bijuu; durante a possessão, resiste a ela. */
    public static void toggle(ServerPlayer p) {
        // Cycles 0, 1, … up to the max stage, then off. With a max of 3, successive presses go 1,
        // 2, 3, off.
        int b = id(p);
        if (b < 0) {
            msg(p, "Você não tem um bijuu dentro de você.");
            return;
        }

        if (possessed(p)) {
            struggle(p); // cada uso resiste à possessão
            return;
        }

        int s = stage(p);
        int max = maxVoluntaryStage(p);
        if (s >= max) {
            setMode(p, 0);
            msg(p, "Modo " + SHORT_NAMES[b] + " desativado.");
            return;
        }
        // The next stage needs START_COST * STAGE_COST[next] chakra on hand: for stage 3 that is
        // 15 * 2 = 30.
        int next = s + 1;

        // Evoluir exige chakra proporcional ao manto desejado.
        if (Chakra.get(p) < START_COST * STAGE_COST[next]) {
            msg(p, "Chakra insuficiente para despertar o " + SHORT_NAMES[b] + ".");
            return;
        }

        // The mode is set only after the chakra check, so a failed press leaves the stage
        // unchanged.
        setMode(p, next);

        // Som: mais grave quanto maior o estágio.
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12363_,
                SoundSource.PLAYERS, 0.9f, 0.8f - 0.1f * next);
        // The hint to press again is shown only while stages below the cap remain.
        msg(p, SHORT_NAMES[b] + ": " + STAGE_NAMES[next]
                + "!" + (next < max ? "  (V de novo para evoluir)" : ""));
    }

    // ── Possessão ────────────────────────────────────────────────────────
    /** Vontade necessária para repelir a possessão; na de vida baixa, cresce quanto menos vida. */
    private static float willNeeded(ServerPlayer p) {
        // Kind 1 is a low-health possession. At 25% health it needs 20 + 120 * 0.75 = 110 will.
        // Healing during the possession lowers that requirement, and a random possession always
        // needs 15.
        if (PlayerData.getInt(p, "bijuuPossKind") == 1) {
            float hpFrac = p.m_21223_() / p.m_21233_();
            return 20f + 120f * (1f - hpFrac);
        }
        return 15f;
    }

    /**
     * Ignored if the player has no bijuu or is already possessed. The flags are written before
     * setMode so that the sync it triggers reports possessed = 1.
     */
    public static void startPossession(ServerPlayer p, int poss) {
        int b = id(p);
        if (b < 0 || possessed(p)) return;
        float res = resistance(p);
        PlayerData.setInt(p, "bijuuPossessed", 1);
        PlayerData.setInt(p, "bijuuPossTime", 0);
        PlayerData.setInt(p, "bijuuPossKind", poss);
        PlayerData.setInt(p, "bijuuPossMax", 1);
        PlayerData.setFloat(p, "bijuuWill", 0f);
        // The countdown for random possessions: resistance 0.5 gives round(30 + 30) = 60 calls,
        // and 0.9 gives 36.
        PlayerData.setInt(p, "bijuuRemain", Math.round(30f + 60f * (1f - res)));
        setMode(p, 1);
        p.m_9236_().m_5594_(null, p.m_20183_(),
                SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0f, 0.8f);
        p.m_213846_(Component.m_237113_(poss == 1
                ? "Você está quase morto... o " + SHORT_NAMES[b] + " toma o controle do seu corpo! (V para resistir)"
                : "De repente, o " + SHORT_NAMES[b] + " toma o controle do seu corpo! (V para resistir)"));
    }

    /** Cada uso durante a possessão acumula vontade (mais com mais CONTROLE).
     *  Ao completar, a possessão termina. */
    private static void struggle(ServerPlayer p) {
        // Each press adds 2 + 0.08 * control. At control 50 that is 6, so a random possession (15)
        // ends on the third press: 6, 12, 18.
        float w = PlayerData.getFloat(p, "bijuuWill") + 2f + control(p) * 0.08f;
        PlayerData.setFloat(p, "bijuuWill", w);
        // willNeeded is read fresh because health may have changed since the last press.
        if (w >= willNeeded(p)) {
            endPossession(p, true); // solta por resistência
        } else {
            msg(p, "Resistindo ao " + SHORT_NAMES[id(p)] + "... "
                    + Math.round(100f * w / willNeeded(p)) + "%");
        }
    }

    /** Encerra a possessão (por resistência ou fim natural). */
    private static void endPossession(ServerPlayer p, boolean resisted) {
        int b = id(p);
        // At least 1, so the aftereffects last at least 200 ticks.
        int maxStage = Math.max(1, PlayerData.getInt(p, "bijuuPossMax"));
        PlayerData.setInt(p, "bijuuPossessed", 0);
        PlayerData.setInt(p, "bijuuPossTime", 0);
        // Runs after the flag is cleared so the sync reports the player as not possessed.
        setMode(p, 0);
        // Resistir treina mais o CONTROLE do que esperar o fim.
        addControl(p, resisted ? 3f : 1f);
        // Blocks new possession rolls in tick for the next 120 calls.
        PlayerData.setInt(p, "bijuuCalm", CALM_SECONDS);
        PlayerData.setChakra(p, 0); // Ao voltar, sem chakra

        // Ressaca com duração proporcional ao manto máximo atingido.
        p.m_7292_(new MobEffectInstance(
                MobEffects.f_19613_, 200 * maxStage, 0));
        p.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_, 200 * maxStage, 0));
        p.m_213846_(Component.m_237113_(resisted
                ? "Você reprimiu o " + SHORT_NAMES[b] + " e voltou a controlar o corpo! (+controle)"
                : "O " + SHORT_NAMES[b] + " devolveu o controle. Você está esgotado."));
    }

    /** Tick da possessão: sobe o manto, aplica efeitos e verifica o fim. */
    private static void possessionTick(ServerPlayer p, int b) {
        // Counts possession calls; stage timing and the minimum duration for low-health
        // possessions both use it.
        int t = PlayerData.getInt(p, "bijuuPossTime") + 1;
        PlayerData.setInt(p, "bijuuPossTime", t);

        // O manto sobe com o tempo; a resistência adia cada degrau.
        float res = resistance(p);
        // Picks the highest stage whose time, scaled by (1 + 1.5 * res), has passed. With res 0.5
        // the factor is 1.75, so stage 2 arrives at t = 44 and stage 3 at t = 88.
        int s = 1;
        for (int i = 2; i <= MAX_STAGE; i++) {
            if (t >= STAGE_TIME[i] * (1f + res * 1.5f)) s = i;
        }
        // setMode runs only on a change, which avoids reapplying attributes and syncing on every
        // call. The max stage is recorded, with a message, only when a new peak is reached.
        if (s != stage(p)) {
            setMode(p, s);
            if (s > PlayerData.getInt(p, "bijuuPossMax")) {
                PlayerData.setInt(p, "bijuuPossMax", s);
                p.m_213846_(Component.m_237113_("O " + SHORT_NAMES[b] + " evolui: " + STAGE_NAMES[s] + "!"));
            }
        }

        applyEffects(p, b);
        particles(p, b);

        // Measured before the heal below, so the end check uses health from before this call's
        // heal.
        float hpFrac = p.m_21223_() / p.m_21233_();
        boolean lowPoss = PlayerData.getInt(p, "bijuuPossKind") == 1;
        if (lowPoss) {
            // Cura a cada tick, mais nos mantos altos; termina ao recuperar a vida.
            p.m_5634_(0.5f * (1f + 0.5f * s));
            // t >= 8 guarantees a minimum duration even if health is already high.
            if (hpFrac >= RECOVER_HP && t >= 8) {
                endPossession(p, false);
                return;
            }
        } else {
            // Random possessions end only by this countdown or by struggle.
            int remain = PlayerData.getInt(p, "bijuuRemain") - 1;
            PlayerData.setInt(p, "bijuuRemain", remain);
            if (remain <= 0) {
                endPossession(p, false); // solta o usuário esgotado
                return;
            }
        }
        // Lembrete da resistência a cada tick (action bar).
        float need = willNeeded(p);
        msg(p, "O " + SHORT_NAMES[b] + " controla você!  [V] resistir ("
                + Math.round(100f * Math.min(1f, PlayerData.getFloat(p, "bijuuWill") / need)) + "%)");
    }

    /**
     * Ataque do bijuu durante a possessão: acha o alvo vivo mais próximo
     * (preferindo monstros), investe contra ele e golpeia quando perto.
     */
    public static void rage(ServerPlayer p) {
        // Acts only while possessed; the search range grows with the stage, from 6 at stage 1 to
        // 10 at stage 5.
        if (!possessed(p)) return;
        int s = stage(p);
        double range = 5.0 + s;

        // Monstros têm prioridade; outros alvos contam como 2,5x mais distantes.
        LivingEntity best = null;
        // Sentinel larger than any score within the searched range.
        double bestScore = 1e9;
        for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(range),
                e1 -> e1 != p && e1.m_6084_() && !(e1 instanceof ArmorStand))) {
            // A non-Enemy target is chosen only if its scaled score beats that of every monster
            // found.
            double score = p.m_20280_(e) * (e instanceof Enemy ? 1.0 : 2.5);
            if (score < bestScore) {
                bestScore = score;
                best = e;
            }
        }
        if (best == null) return;

        Vec3 to = best.m_20182_().m_82546_(p.m_20182_());
        // Only the horizontal part decides between charging and striking; height is ignored.
        double horizontal = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        p.m_7618_(EntityAnchorArgument.Anchor.EYES,
                best.m_146892_());

        // LONGE: investe na direção horizontal do alvo.
        if (horizontal > 2.4) {
            // Dividing by the distance gives the charge a fixed horizontal speed of 0.55 toward
            // the target, plus 0.18 upward.
            double power = 0.55;
            double inv = power / Math.max(0.01, horizontal);
            p.m_20334_(to.f_82479_ * inv, 0.18, to.f_82481_ * inv);
            p.f_19864_ = true;
            return;
        }

        // PERTO: animação de ataque + dano do manto. A invulnerabilidade do alvo
        // é zerada para o golpe sempre aplicar.
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        best.f_19802_ = 0;
        // Example: stage 5 gives 5 * 3.2 = 16 damage.
        float dmg = RAGE_DAMAGE * STAGE_POWER[s];
        boolean hurt = best.m_6469_(p.m_269291_().m_269075_(p), dmg);
        // Knockback of 0.5 + 0.15 * s is applied only when the damage actually landed.
        if (hurt) best.m_147240_(0.5 + 0.15 * s,
                p.m_20185_() - best.m_20185_(), p.m_20189_() - best.m_20189_());
    }

    // ── Tick periódico ───────────────────────────────────────────────────
    public static void tick(ServerPlayer p) {
        // Order matters: possession handles the whole call, then calm counts down, then the mode
        // drains, then the roll runs. The roll uses calm as read before the decrement, so calm 1
        // skips one more roll.
        int b = id(p);
        if (b < 0) return;

        if (possessed(p)) {
            possessionTick(p, b);
            return;
        }

        int calm = PlayerData.getInt(p, "bijuuCalm");
        if (calm > 0) PlayerData.setInt(p, "bijuuCalm", calm - 1);

        int s = stage(p);
        if (s > 0) {
            // Example: Kurama at stage 5 costs 16 * 3.4 = 54.4 per call; when spending fails, the
            // mode drops to 0.
            float cost = COST_PER_SECOND[b] * STAGE_COST[s];
            if (!Chakra.spend(p, cost)) {
                setMode(p, 0);
                msg(p, "Seu chakra acabou: o modo " + SHORT_NAMES[b] + " terminou.");
            } else {
                applyEffects(p, b);
                particles(p, b);
                // Control trains only while the drain succeeds.
                addControl(p, CONTROL_GAIN_PER_SECOND * s); // treina (mais rápido nos altos)
            }
        }

        // Chance de possessão (muito maior com vida baixa).
        if (calm <= 0 && !possessed(p)) {
            // At low health the chance is 0.6 * (1 - res)^2, so res 0.5 gives 0.15; otherwise
            // 0.002 * (1 - res) gives 0.001. The result is compared against a random draw.
            float res = resistance(p);
            float hpFrac = p.m_21223_() / p.m_21233_();
            float chance = hpFrac <= LOW_HP
                    ? 0.6f * (1f - res) * (1f - res)
                    : RANDOM_CHANCE * (1f - res);
            if (p.m_217043_().m_188501_() < chance) {
                // The kind is 1 for a low-health start, which selects the healing ending and the
                // health-based will requirement.
                startPossession(p, hpFrac <= LOW_HP ? 1 : 0);
            }
        }
    }

    /**
     * Effects are refreshed on each call with a short duration, so they fade soon after the calls
     * stop; id 0 gets none.
     */
    private static void applyEffects(ServerPlayer p, int b) {
        switch (b) {
            case 1 -> fx(p, MobEffects.f_19607_, 0); // Matatabi
            case 2 -> {
                fx(p, MobEffects.f_19608_, 0);
                fx(p, MobEffects.f_19593_, 0);
            }
            case 3 -> fx(p, MobEffects.f_19607_, 0); // Son Goku
            case 4 -> fx(p, MobEffects.f_19603_, 1); // Kokuo
            case 5 -> fx(p, MobEffects.f_19605_, 0); // Saiken
            case 6 -> {
                fx(p, MobEffects.f_19591_, 0);       // Chomei
                fx(p, MobEffects.f_19603_, 1);
            }
            case 7 -> {
                fx(p, MobEffects.f_19608_, 0);       // Gyuki
                fx(p, MobEffects.f_19593_, 0);
            }
            case 8 -> {
                fx(p, MobEffects.f_19607_, 0);       // Kurama
                fx(p, MobEffects.f_19605_, 0);
            }
            default -> {}
        }
    }

    /**
     * The particle count grows with the stage: 4 + 2 * stage.
     */
    private static void particles(ServerPlayer p, int b) {
        ParticleOptions part = switch (b) {
            case 0 -> new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_49992_.m_49966_());
            case 1 -> ParticleTypes.f_123745_;
            case 2 -> ParticleTypes.f_123772_;
            case 3 -> ParticleTypes.f_123756_;
            case 4 -> ParticleTypes.f_123796_;
            case 5 -> ParticleTypes.f_123753_;
            case 6 -> ParticleTypes.f_175827_;
            case 7 -> ParticleTypes.f_123765_;
            default -> ParticleTypes.f_123744_;
        };
        p.m_284548_().m_8767_(part, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(),
                4 + 2 * stage(p), 0.4, 0.6, 0.4, 0.02);
    }

    /**
     * 60 ticks with the ambient, particle and icon flags false, so the effect runs hidden.
     */
    private static void fx(ServerPlayer p, MobEffect e, int amp) {
        p.m_7292_(new MobEffectInstance(e, 60, amp, false, false, false));
    }

    // ── Assinatura de combate (chamada ao acertar um alvo) ───────────────
    public static void onHit(ServerPlayer attacker, LivingEntity target) {
        // Depends only on the held bijuu, not on an active mode; ids 0, 2, 4 and 6 do nothing
        // here.
        if (target == attacker) return;
        switch (id(attacker)) {
            case 1 -> target.m_20254_(4);                            // Matatabi
            case 3 -> target.m_20254_(5);                            // Son Goku
            case 5 -> target.m_7292_(new MobEffectInstance(         // Saiken
                    MobEffects.f_19597_, 60, 1));
            case 7 -> target.m_147240_(0.6,                          // Gyuki
                    attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
            case 8 -> target.m_20254_(5);                            // Kurama
            default -> {}
        }
    }

    /**
     * The true flag sends the text to the action bar rather than to chat.
     */
    private static void msg(ServerPlayer p, String s) {
        p.m_5661_(Component.m_237113_(s), true);
    }

    /**
     * Reached through setMode on every mode change. Stage is sent as 0 when not active, and
     * control is rounded to an int for the client packet.
     */
    public static void sync(ServerPlayer p) {
        if (!PlayerData.hasCreated(p)) return;
        // Também sincroniza a maldição.
        ShippudenArc.syncCurse(p);
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new SyncBijuuPacket(p.m_20148_(), id(p),
                        active(p) ? stage(p) : 0, possessed(p) ? 1 : 0,
                        Math.round(control(p))));
    }
}
