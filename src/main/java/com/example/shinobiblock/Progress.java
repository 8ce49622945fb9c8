package com.example.shinobiblock;

import java.text.Normalizer;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.PacketDistributor;

/**
 * Progression, training, and combat scaling, all driven by XP.
 *
 * Each level grants training points (see pointsPerLevel) to spend across
 * six trainable attributes:
 *
 *   vida     - flat health                                    (civilians too)
 *   defesa   - damage reduction                               (civilians too)
 *   estamina - move speed + makes food last                   (civilians too)
 *   chakra   - max chakra + chakra regeneration               (chakra users only)
 *   forca    - damage of PHYSICAL techniques                  (civilians too)
 *   poder    - damage of POWER techniques                     (chakra users only)
 *
 * Each attribute caps at capFor(player). Players without chakra can't invest
 * in chakra or poder. A taijutsu clan specialist gets a bonus on vida,
 * estamina and forca.
 */
public class Progress {

    /** Max level per character. Reaching it caps the level stat. */
    public static final int MAX_LEVEL = 60;

    /** Training points granted per level gained. */
    public static final int POINTS_PER_LEVEL = 2;

    /** Default attribute cap. */
    public static final int STAT_CAP = 30;

    /** Technique points granted per level gained. */
    public static final int TECH_PER_LEVEL = 3;

    /**
     * Attribute cap by starting rank: 0 = civilian, 1 = genin, 2 = chunin,
     * 3 = adult missing nin, 4 = jonin.
     */
    private static final int[] CAP_BY_START = {50, 40, 35, 32, 30};

    /**
     * BALANCE: training points granted per level-up, by starting stage. Weak
     * characters get more points per level.
     */
    private static final int[] POINTS_BY_START = {4, 3, 3, 2, 2};

    public static int capFor(ServerPlayer player) {
        // Out-of-range start stages are clamped to 0..4 before indexing, so the arrays can't
        // overflow, e.g. stage 7 reads the jonin entry.
        int s = Math.max(0, Math.min(4, PlayerData.getStartStage(player)));
        return CAP_BY_START[s];
    }

    public static int pointsPerLevel(ServerPlayer player) {
        int s = Math.max(0, Math.min(4, PlayerData.getStartStage(player)));
        return POINTS_BY_START[s];
    }

    /** XP needed to go FROM level from TO level+1 (MAX_LEVEL-level characters can't level up). */
    public static int xpNeeded(int level) {
        // Linear growth: level 59 needs 1555 and MAX_LEVEL 60 needs 1580.
        return 80 + 25 * level; // lvl1: 105, lvl10: 330, lvl30: 830
    }

    // Per-point effect sizes.
    private static final float HEALTH_PER_POINT = 1.0f;      // +1 health per point
    private static final float DEFENSE_PER_POINT = 0.015f;   // 1.5% less damage per point (max 45%)
    private static final float DEFENSE_MAX = 0.45f;
    private static final float SPEED_PER_POINT = 0.005f;     // 0.5% movement speed per point (max 20%)
    private static final float SPEED_MAX = 0.20f;
    private static final float FOOD_SAVE_PER_POINT = 0.02f;  // 2% cheaper food per point (max 60%)
    private static final float FOOD_SAVE_MAX = 0.60f;
    private static final float CHAKRA_MAX_PER_POINT = 0.04f; // +4% chakra capacity per point
    private static final float CHAKRA_REGEN_PER_POINT = 0.02f; // +2% chakra regen per point
    private static final float DAMAGE_PER_POINT = 0.03f;     // +3% of the matching damage type per point
    private static final float TAIJUTSU_BONUS = 1.5f;        // taijutsu clan body attributes multiplier

    // Stat indices: 0 vida, 1 defesa, 2 estamina, 3 chakra, 4 forca, 5 poder.
    public static final String[] STAT_KEYS = {"vida", "defesa", "estamina", "chakra", "forca", "poder"};
    public static final String[] STAT_LABELS = {"Vida", "Defesa", "Estamina", "Chakra", "Força", "Poder"};

    // ---- state ----
    public static int level(ServerPlayer p) { return Math.max(1, PlayerData.getInt(p, "level")); }
    public static float xp(ServerPlayer p) { return PlayerData.getFloat(p, "xp"); }
    public static int points(ServerPlayer p) { return PlayerData.getInt(p, "trainPoints"); }

    /**
     * Technique points: a SEPARATE resource earned at the same time as training
     * points (TECH_PER_LEVEL per level) and used for jutsus. The point:
     * training = power (attributes), technique = options (jutsus).
     */
    public static int tech(ServerPlayer p) { return PlayerData.getInt(p, "techPoints"); }
    public static void addTech(ServerPlayer p, int n) {
        // Floored at zero, so a negative n can subtract without going below zero.
        PlayerData.setInt(p, "techPoints", Math.max(0, tech(p) + n));
    }
    /** Tries to spend technique points. Returns true if it had enough. */
    public static boolean spendTech(ServerPlayer p, int n) {
        // On too few points nothing changes and false is returned.
        if (tech(p) < n) return false;
        PlayerData.setInt(p, "techPoints", tech(p) - n);
        return true;
    }

    /**
     * Stored values are clamped to 0..capFor, so a lower cap hides excess points.
     */
    public static int stat(ServerPlayer p, int i) {
        // clamp to the per-start cap
        return Math.max(0, Math.min(capFor(p), PlayerData.getInt(p, "stat_" + STAT_KEYS[i])));
    }

    /** Does this character get the Taijutsu bonus? (taijutsu clan + no chakra) */
    private static boolean taijutsu(ServerPlayer p) {
        if (!PlayerData.hasTraits(p)) return false;
        NinjaTraits t = PlayerData.getTraits(p);
        return t.noChakra && t.clan >= 0 && NinjaTraits.isTaijutsuClan(t.clan);
    }

    // ---- XP & leveling ----

    /**
     * XP is PER CHARACTER. Once a character reaches MAX_LEVEL, further XP
     * accumulates and converts into extra technique points.
     */
    public static void gainXp(ServerPlayer p, float amount) {
        // Non-positive amounts and characters not yet created are ignored.
        if (amount <= 0 || !PlayerData.hasCreated(p)) return;
        int lvl = level(p);

        if (lvl >= MAX_LEVEL) {
            // Maxed-out character: XP goes into "xpMax" storage and each full
            // level's worth of XP converts into 3 technique points.
            float acc = PlayerData.getFloat(p, "xpMax") + amount;
            int need = xpNeeded(MAX_LEVEL);
            int pts = 0;
            // Each full xpNeeded(60) = 1580 XP becomes 3 technique points, with the remainder
            // kept. For example, 2000 stored gives 3 points and leaves 420.
            while (acc >= need) { acc -= need; pts += 3; }
            PlayerData.setFloat(p, "xpMax", acc);
            if (pts > 0) {
                addTech(p, pts);
                p.m_213846_(Component.m_237113_("Treino avançado: +" + pts + " pontos de técnica (total " + tech(p) + ")."));
                sync(p);
            }
            return;
        }

        float xp = xp(p) + amount;
        int gained = 0;
        // A single gain can cross several levels. From level 1 with 300 XP: 105 gives level 2 (195
        // left), then 130 gives level 3 (65 left), then 155 is not reached.
        while (lvl < MAX_LEVEL && xp >= xpNeeded(lvl)) {
            xp -= xpNeeded(lvl);
            lvl++;
            gained++;
        }
        PlayerData.setInt(p, "level", lvl);
        // Once MAX_LEVEL is hit, leftover XP is dropped, and later gains go to the xpMax branch.
        PlayerData.setFloat(p, "xp", lvl >= MAX_LEVEL ? 0 : xp); // at max, leftover XP doesn't matter
        if (gained > 0) {
            PlayerData.setInt(p, "trainPoints", points(p) + gained * pointsPerLevel(p));
            addTech(p, gained * TECH_PER_LEVEL);
            p.m_213846_(Component.m_237113_("Você subiu para o nível " + lvl + "! +"
                    + (gained * pointsPerLevel(p)) + " pontos de treino (/shinobi gastar) e +"
                    + (gained * TECH_PER_LEVEL) + " pontos de técnica (para jutsus)."));
            p.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8f, 1.0f); // level up sound
            // Crossing level 10 hints that a second affinity can be revealed.
            if (Affinity.canReveal(p) && (lvl - gained) < 10) {
                p.m_213846_(Component.m_237113_("§eVocê sente uma segunda corrente de chakra dentro de você... Use o Papel de Chakra de novo para descobrir a sua segunda afinidade."));
            }
        }
        sync(p);
    }

    // ---- stat spending ----

    private static String plain(String s) {
        // NFD splits accented letters into base plus mark, and the marks are removed. So "Força"
        // or " FORÇA " both become "forca" and match STAT_KEYS.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim().toLowerCase();
    }

    public static int statIndex(String input) {
        String k = plain(input);
        for (int i = 0; i < STAT_KEYS.length; i++) if (STAT_KEYS[i].equals(k)) return i;
        return -1;
    }

    /** @return a message describing the result of the spend. */
    public static String spend(ServerPlayer p, String statName, int amount) {
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return "Seu personagem ainda não foi criado.";
        int i = statIndex(statName);
        if (i < 0) return "Atributo desconhecido. Use: vida, defesa, estamina, chakra, forca ou poder.";
        // Indices 3 and 5 are chakra and poder.
        if ((i == 3 || i == 5) && PlayerData.getTraits(p).noChakra)
            return "Você não tem chakra, então não pode evoluir esse atributo.";

        int have = points(p);
        int current = stat(p, i);
        int room = capFor(p) - current;
        if (room <= 0) return STAT_LABELS[i] + " já está no máximo (" + capFor(p) + ").";
        // Spends the smallest of the request, the available points and the room to the cap. A zero
        // or negative request ends up at the "no points" message.
        int n = Math.min(amount, Math.min(have, room));
        if (n <= 0) return "Você não tem pontos de treino. Ganhe XP lutando e usando técnicas.";

        PlayerData.setInt(p, "stat_" + STAT_KEYS[i], current + n);
        PlayerData.setInt(p, "trainPoints", have - n);
        applyAttributes(p);
        // applyAttributes runs first so max health is already raised; otherwise this heal would be
        // clipped at the old maximum. The heal matches the added modifier, taijutsu bonus
        // included.
        if (i == 0) p.m_5634_(HEALTH_PER_POINT * n * bonus(p)); // heal the new health
        sync(p);
        return STAT_LABELS[i] + " subiu para " + (current + n) + "/" + capFor(p)
                + ". Pontos restantes: " + (have - n) + ".";
    }

    /** Refunds every stat point back to training points. */
    public static void reset(ServerPlayer p) {
        int refund = 0;
        for (int i = 0; i < STAT_KEYS.length; i++) {
            // Refund counts the clamped value, so a stored amount above the cap is not returned.
            refund += stat(p, i);
            PlayerData.setInt(p, "stat_" + STAT_KEYS[i], 0);
        }
        PlayerData.setInt(p, "trainPoints", points(p) + refund);
        applyAttributes(p);
        sync(p);
    }

    // ---- combat multipliers ----

    public static float chakraMaxMultiplier(ServerPlayer p) {
        // 10 chakra points give 1.4, then scaled by the bijuu factor.
        return (1f + CHAKRA_MAX_PER_POINT * stat(p, 3)) * Bijuu.chakraMaxFactor(p);
    }

    public static float chakraRegenMultiplier(ServerPlayer p) {
        return (1f + CHAKRA_REGEN_PER_POINT * stat(p, 3)) * Bijuu.chakraRegenFactor(p);
    }

    public static float meleeMultiplier(ServerPlayer p) {
        // The taijutsu bonus applies here: 30 forca with the bonus gives 1 + 0.03 * 30 * 1.5 =
        // 2.35.
        return 1f + DAMAGE_PER_POINT * stat(p, 4) * bonus(p);
    }

    public static float powerMultiplier(ServerPlayer p) {
        return 1f + DAMAGE_PER_POINT * stat(p, 5);
    }

    // Per-thread state of the ability currently being used, set by
    // beginAbility and cleared by endAbility; read by abilityBoost and chargePower.
    private static final ThreadLocal<ServerPlayer> BOOST_PLAYER = new ThreadLocal<>();
    private static final ThreadLocal<Float> BOOST_VALUE = new ThreadLocal<>();
    private static final ThreadLocal<Float> CHARGE_POWER = new ThreadLocal<>();

    public static void beginAbility(ServerPlayer p, boolean physical) { beginAbility(p, physical, 1f); }

    /** @param power charge factor, applied to the damage and to the chakra cost. */
    public static void beginAbility(ServerPlayer p, boolean physical, float power) {
        beginAbility(p, physical, power, 1f);
    }

    /** @param power charge factor; @param multiplier extra damage factor for POWER techniques (age). */
    public static void beginAbility(ServerPlayer p, boolean physical, float power, float multiplier) {
        BOOST_PLAYER.set(p);
        // Physical techniques scale with forca (including the taijutsu bonus). Power techniques
        // scale with poder times the extra multiplier. Both are then scaled by the charge, e.g.
        // poder 10, multiplier 1.2, charge 2 gives 1.3 * 1.2 * 2 = 3.12.
        BOOST_VALUE.set((physical ? meleeMultiplier(p) : powerMultiplier(p) * multiplier) * power);
        CHARGE_POWER.set(power);
    }
    /**
     * Every beginAbility must be paired with endAbility on the same thread. Otherwise the next
     * damage by this player on that thread still reads the old boost and charge.
     */
    public static void endAbility() { BOOST_PLAYER.remove(); BOOST_VALUE.remove(); CHARGE_POWER.remove(); }

    /** Charge factor of the ability being used (1 outside of an ability). */
    public static float chargePower() {
        Float p = CHARGE_POWER.get();
        return p == null ? 1f : p;
    }

    /** Attribute bonus of current ability on this attacker (1 outside of a jutsu). */
    public static float abilityBoost(Entity attacker) {
        ServerPlayer p = BOOST_PLAYER.get();
        Float b = BOOST_VALUE.get();
        // Compared by reference, so only the exact player entity that began the ability gets the
        // boost. Any other attacker, or any call outside an ability, gets 1.
        return (p == null || b == null || p != attacker) ? 1f : b;
    }

    public static float defenseReduction(ServerPlayer p) {
        // 30 points reach the 45% cap, so points above 30 under a higher cap add no defense.
        return Math.min(DEFENSE_MAX, DEFENSE_PER_POINT * stat(p, 1));
    }

    private static float bonus(ServerPlayer p) {
        return taijutsu(p) ? TAIJUTSU_BONUS : 1f;
    }

    /** Returns how much food an action should cost, after the Estamina bonus. */
    public static int foodCost(ServerPlayer p, int baseCost) {
        // Savings cap at 60% and the cost is rounded but never below 1, e.g. base 5 with 20 points
        // saves 40% and costs 3.
        float save = Math.min(FOOD_SAVE_MAX, FOOD_SAVE_PER_POINT * stat(p, 2) * bonus(p));
        return Math.max(1, Math.round(baseCost * (1f - save)));
    }

    /**
     * Fixed ids let each call find and replace its own modifier instead of stacking a new one.
     */
    private static final UUID HEALTH_ID = UUID.fromString("5b0a1e00-6a1c-4f0e-9a51-0b5a10b10001");
    private static final UUID SPEED_ID = UUID.fromString("5b0a1e00-6a1c-4f0e-9a51-0b5a10b10002");

    /** Re-applies the attributes-based stats (health and Estamina speed). Safe to call often. */
    public static void applyAttributes(ServerPlayer p) {
        if (!PlayerData.hasCreated(p)) return;
        // Vida attribute grants health; bijuu adds its passive bonus.
        double health = HEALTH_PER_POINT * stat(p, 0) * bonus(p) + Bijuu.passiveHealth(p);
        // Bijuu modes ADD their own speed on top of the Estamina bonus.
        double speed = Math.min(SPEED_MAX, SPEED_PER_POINT * stat(p, 2) * bonus(p)) + Bijuu.modeSpeed(p);
        setModifier(p, Attributes.f_22276_, HEALTH_ID, "shinobiblock_vida", health, AttributeModifier.Operation.ADDITION);
        setModifier(p, Attributes.f_22279_, SPEED_ID, "shinobiblock_estamina", speed, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    private static void setModifier(ServerPlayer p, Attribute attribute,
                                    UUID id, String name, double value, AttributeModifier.Operation op) {
        AttributeInstance inst = p.m_21051_(attribute);
        if (inst == null) return;
        AttributeModifier current = inst.m_22111_(id);
        // Exact comparison skips the remove and re-add when nothing changed. The old modifier is
        // removed first so the same UUID is never added twice.
        if (current != null && current.m_22218_() == value) return; // unchanged
        if (current != null) inst.m_22120_(id);
        // A zero value leaves no modifier at all.
        if (value != 0) inst.m_22118_(new AttributeModifier(id, name, value, op));
    }

    /** Pushes the current stats to the client so the GUI can display them. */
    public static void sync(ServerPlayer p) {
        if (!PlayerData.hasCreated(p)) return;
        int lvl = level(p);
        int[] s = new int[STAT_KEYS.length];
        for (int i = 0; i < s.length; i++) s[i] = stat(p, i);
        // Sent only to this player's client.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                new SyncStatsPacket(lvl, xp(p), xpNeeded(lvl), points(p), s));
    }

    /** A multi-line text summary of the character's progress. */
    public static String describe(ServerPlayer p) {
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return "Seu personagem ainda não foi criado.";
        int lvl = level(p);
        String xpText = lvl >= MAX_LEVEL ? "nível máximo" : ("XP " + Math.round(xp(p)) + "/" + xpNeeded(lvl));
        StringBuilder sb = new StringBuilder();
        sb.append("Nível ").append(lvl).append(" (").append(xpText).append(")");
        sb.append("\nPontos de treino (atributos): ").append(points(p));
        sb.append("\nPontos de técnica (jutsus): ").append(tech(p));
        float b = bonus(p);
        sb.append("\nVida: ").append(stat(p, 0)).append("/").append(capFor(p))
                .append("  (+").append(Math.round(HEALTH_PER_POINT * stat(p, 0) * b)).append(" de vida)");
        sb.append("\nDefesa: ").append(stat(p, 1)).append("/").append(capFor(p))
                .append("  (-").append(Math.round(defenseReduction(p) * 100)).append("% de dano)");
        sb.append("\nEstamina: ").append(stat(p, 2)).append("/").append(capFor(p))
                .append("  (+").append(Math.round(Math.min(SPEED_MAX, SPEED_PER_POINT * stat(p, 2) * b) * 100)).append("% de velocidade)");
        sb.append("\nForça: ").append(stat(p, 4)).append("/").append(capFor(p))
                .append("  (+").append(Math.round((meleeMultiplier(p) - 1f) * 100)).append("% de dano de soco e técnicas físicas)");
        if (PlayerData.getTraits(p).noChakra) {
            sb.append("\nChakra e Poder: sem chakra (caminho do taijutsu)");
        } else {
            sb.append("\nPoder: ").append(stat(p, 5)).append("/").append(capFor(p))
                    .append("  (+").append(Math.round((powerMultiplier(p) - 1f) * 100)).append("% de dano das técnicas de chakra)");
            // Shows only the attribute part; the bijuu factor in chakraMaxMultiplier is not
            // included.
            sb.append("\nChakra: ").append(stat(p, 3)).append("/").append(capFor(p))
                    .append("  (+").append(Math.round(CHAKRA_MAX_PER_POINT * stat(p, 3) * 100)).append("% de chakra)");
        }
        return sb.toString();
    }
}
