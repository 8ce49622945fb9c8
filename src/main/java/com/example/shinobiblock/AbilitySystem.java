package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side: owns the player's selected ability of the current category, the ability
 * cooldowns and the cost of casting. The chakra cost is the ability's base, adjusted by
 * nature (see {@link #natureFactor}). {@link #sync} pushes chakra + the selected entry to
 * the client. Every actor-dependent castability gate must live in {@link #blockReason};
 * {@link #use} repeats the cost and cooldown checks as the authoritative server-side check.
 */
public class AbilitySystem {

    /** Same-nature techniques cost this fraction of their listed chakra (natural affinity). */
    private static final float AFFINITY_COST = 0.75f;
    /** Foreign-nature techniques cost this much more than listed. */
    private static final float OFF_NATURE_COST = 1.25f;

    /**
     * Chakra cost multiplier by nature.
     *
     * @param ability the ability being cast
     * @param t       the player's traits
     * @param caster  the casting player, for the nature learned through Affinity
     * @return 1.0 for techniques without a nature, 0.75 for the player's own nature,
     *         1.0 for the nature learned through Affinity, 1.25 for any other nature.
     */
    private static float natureFactor(Ability ability, NinjaTraits t, ServerPlayer caster) {
        // Checked before the own-nature test, so a negative nature never matches traits.
        if (ability.nature < 0) return 1f; // no nature — no nature cost
        // Own nature is checked before Affinity. If both match, the cheaper 0.75 applies.
        if (ability.nature == t.nature) return AFFINITY_COST;
        // The nature learned through Affinity costs the listed amount.
        if (ability.nature == Affinity.known(caster)) return 1f;
        return OFF_NATURE_COST;
    }

    /** Cooldowns: "player uuid:ability id" -> game time when it can be used again. */
    private static final Map<String, Long> COOLDOWNS = new HashMap<>();

    /**
     * The second argument true sends the message to the action bar, matching the other calls in
     * these files.
     */
    private static void say(ServerPlayer player, String text) {
        player.m_5661_(net.minecraft.network.chat.Component.m_237113_(text), true);
    }

    /**
     * What a category actually offers to this player. Clan techniques need chakra and the
     * clan stage; elemental techniques need chakra and a revealed nature.
     */
    public static List<Ability> listFor(ServerPlayer p, AbilityCategory c) {
        // With no traits, every category is empty, so availableCategories() is empty and current()
        // is null.
        if (!PlayerData.hasTraits(p)) return List.of();
        NinjaTraits t = PlayerData.getTraits(p);
        if (c == AbilityCategory.CLAN) {
            return (t.noChakra || Jutsus.stage(p) < Jutsus.minStageClan(p)) ? List.of() : Abilities.forClan(t.clan);
        }
        if (c == AbilityCategory.ELEMENT) {
            if (t.noChakra || !PlayerData.isNatureRevealed(p)) return List.of();
            List<Ability> list = new ArrayList<>(Jutsus.knownElement(p, t.nature));
            // Imbued techniques join only once the player is old enough to use chakra.
            if (Jutsus.stage(p) >= Jutsus.minStageBase(p))
                list.addAll(Imbue.forPlayer(p, t.nature, list));
            return list;
        }
        if (c == AbilityCategory.KEKKEI) return Doujutsu.abilities(p);
        // Every category other than CLAN, ELEMENT and KEKKEI falls through to taijutsu.
        return TaijutsuAbilities.forPlayer(p);
    }

    /** Categories the player can actually use (those with at least one ability). */
    public static List<AbilityCategory> availableCategories(ServerPlayer p) {
        List<AbilityCategory> out = new ArrayList<>();
        for (AbilityCategory c : AbilityCategory.values()) {
            if (!listFor(p, c).isEmpty()) out.add(c);
        }
        return out;
    }

    private static AbilityCategory currentCategory(ServerPlayer p) {
        List<AbilityCategory> cats = availableCategories(p);
        if (cats.isEmpty()) return null;
        int stored = PlayerData.getCategory(p);
        // A stored ordinal out of range is clamped; for example, 99 becomes the last category. An
        // unavailable category falls back to the first available one.
        AbilityCategory ordinalCat = AbilityCategory.values()[Math.max(0, Math.min(stored, AbilityCategory.values().length - 1))];
        return cats.contains(ordinalCat) ? ordinalCat : cats.get(0);
    }

    /** The player's selected ability index inside a category, clamped to the list. */
    private static int selectedIndex(ServerPlayer p, AbilityCategory c, List<Ability> list) {
        int idx = PlayerData.getSelected(p, c.ordinal());
        // An empty list yields 0. current() checks emptiness before indexing.
        return Math.max(0, Math.min(idx, list.size() - 1));
    }

    /**
     * Blocker that is specific to the actor: early-game chakra gate, cooldown, hunger,
     * health, chakra. Returns the message to show, or null when the ability can be cast.
     * Does NOT cover possession / sealing state; callers check those.
     */
    public static String blockReason(ServerPlayer player) {
        Ability ability = current(player);
        if (ability == null) return "Você ainda não tem habilidades.";

        // Chakra techniques stay locked until the player reaches the base stage.
        if (!(ability instanceof PhysicalAbility) && Jutsus.stage(player) < Jutsus.minStageBase(player))
            return "Você é jovem demais para usar chakra.";

        long now = player.m_9236_().m_46467_();
        long ready = COOLDOWNS.getOrDefault(player.m_20148_() + ":" + ability.id, 0L);
        // Remaining ticks are shown as seconds plus one: 25 ticks left shows 2s, 20 shows 2s, and
        // 1 shows 1s.
        if (now < ready) return ability.name + ": recarregando (" + ((ready - now) / 20 + 1) + "s)";

        if (ability instanceof PhysicalAbility pa) {
            // Uses the uncharged cost. use() rechecks against the charged cost on release.
            int cost = Progress.foodCost(player, (int) ability.cost);
            if (player.m_36324_().m_38702_() < cost)
                return "Fome demais para usar " + ability.name + ".";
            // Health must stay above healthCost + 1, e.g. above 5 for a cost of 4.
            if (pa.healthCost > 0 && player.m_21223_() <= pa.healthCost + 1f)
                return "Vida insuficiente para " + ability.name + ".";
        } else {
            NinjaTraits t = PlayerData.getTraits(player);
            float cost = ability.cost * natureFactor(ability, t, player);
            if (Chakra.get(player) < cost) return "Chakra insuficiente para " + ability.name + ".";
        }
        return null;
    }

    /** The currently selected ability of the active category, or null when there's nothing. */
    public static Ability current(ServerPlayer p) {
        AbilityCategory c = currentCategory(p);
        if (c == null) return null;
        List<Ability> list = listFor(p, c);
        return list.isEmpty() ? null : list.get(selectedIndex(p, c, list));
    }

    /** Activates the currently selected ability. */
    public static void use(ServerPlayer player) {
        use(player, 1f);
    }

    /** Activates the currently selected ability at a given charge {@code power} (tap=1 ..
     *  max=2.5). More power = stronger jutsu, higher cost and cooldown.
     */
    public static void use(ServerPlayer player, float power) {
        if (!PlayerData.hasCreated(player) || !PlayerData.hasTraits(player)) return;
        // A seal cast in progress: any jutsu attempt waits for it.
        if (SealCast.busy(player)) return;
        // Bijuu possession locks out all techniques.
        if (Bijuu.possessed(player)) { say(player, "O bijuu controla você!"); return; }
        // A technique held in hand must be thrown before casting another.
        if (ElementFx.isHolding(player)) {
            say(player, "Termine a técnica que está na mão (clique para lançar) antes de usar outra."); return;
        }
        // Blocking is a defensive stance: not while casting.
        if (Defense.blocking(player)) { say(player, "Solte o bloqueio para usar técnicas."); return; }

        AbilityCategory c = currentCategory(player);
        if (c == null) { say(player, "Você ainda não tem habilidades."); return; }
        List<Ability> list = listFor(player, c);
        Ability ability = list.get(selectedIndex(player, c, list));
        // Clamps power to 1..MAX_POWER whatever the caller passes.
        power = Math.max(1f, Math.min(AbilityCharge.MAX_POWER, power));
        // Shared cooldown across categories — hopping tabs can't dodge a ready timer.
        String key = player.m_20148_() + ":" + ability.id;
        long now = player.m_9236_().m_46467_();
        long ready = COOLDOWNS.getOrDefault(key, 0L);
        if (now < ready) { say(player, ability.name + ": recarregando (" + ((ready - now) / 20 + 1) + "s)"); return; }

        float xpGain;
        if (ability instanceof PhysicalAbility pa) {
            // Physical techniques spend hunger instead of chakra.
            int food = player.m_36324_().m_38702_();
            // Example: cost 6 at power 2.5 gives round(6 * 2.05) = 12, before Progress.foodCost
            // adjusts it.
            int mult = Math.round(ability.cost * (1f + AbilityCharge.COST_PER_POWER * (power - 1f)));
            int cost = Progress.foodCost(player, mult);
            if (food < cost) { say(player, "Fome demais para usar " + ability.name + "."); return; }
            if (pa.healthCost > 0 && player.m_21223_() <= pa.healthCost + 1f) {
                say(player, "Vida insuficiente para " + ability.name + "."); return;
            }
            player.m_36324_().m_38705_(food - cost);
            // Example: a food cost of 12 gives 7 XP.
            xpGain = 1f + cost * 0.5f;
            if (pa.healthCost > 0)
                player.m_6469_(player.m_269291_().m_269264_(), pa.healthCost);
        } else {
            // Chakra is the primary cost, adjusted by nature.
            NinjaTraits traits = PlayerData.getTraits(player);
            float base = ability.cost;
            base *= natureFactor(ability, traits, player);
            float cost = base;
            // Charging harder costs more chakra:
            if (power > 1f) {
                // Example: base 10 at power 2.5 needs 20.5 chakra.
                float need = base * (1f + AbilityCharge.COST_PER_POWER * (power - 1f));
                float have = Chakra.get(player);
                // If the reserve can't pay the full surcharge, lower the power to what it funds.
                if (have < need && have >= base)
                    power = 1f + (have / base - 1f) / AbilityCharge.COST_PER_POWER;
                cost = base * (1f + AbilityCharge.COST_PER_POWER * (power - 1f));
            }
            if (!Chakra.spend(player, cost)) {
                say(player, "Chakra insuficiente para " + ability.name + "."); return;
            }
            // XP scales with the chakra actually spent.
            xpGain = 1f + cost * 0.2f;
        }
        // The cooldown scales up to 1.75x at max power, e.g. 100 ticks becomes 175. It is set
        // before a seal sequence runs, as is the spent cost.
        COOLDOWNS.put(key, now + Math.round(ability.cooldownTicks * (1f + 0.5f * (power - 1f))));

        // Captures the power after any chakra downgrade, so effects and boosts use the power
        // actually paid for.
        final float finalPower = power;
        final float finalXp = xpGain;
        Runnable fire = () -> {
            // Open the progress window for this cast (physical flag, power, jutsu multiplier).
            Progress.beginAbility(player, ability instanceof PhysicalAbility, finalPower, Jutsus.multiplierFor(player, ability));
            // CURRENT_ID marks the jutsu being cast; LAST_ID remembers the player's last cast.
            JutsuFx.CURRENT_ID.set(ability.id);
            JutsuFx.LAST_ID.put(player.m_20148_(), ability.id);
            // finally closes the progress window and clears CURRENT_ID even if the effect throws.
            try {
                ability.effect.run(player);
                // Charging harder makes the jutsu HIT harder:
                if (finalPower > 1.05f) AbilityCharge.boostProjectiles(player, finalPower, ability);
            } finally {
                Progress.endAbility();
                JutsuFx.CURRENT_ID.remove();
            }
            // An FX failure must never skip the XP gain and sync.
            try { FxTable.play(player, ability, finalPower); } catch (Throwable ignored) {}
            PlayerAnimations.playForAbility(player, ability);
            Progress.gainXp(player, finalXp);
            sync(player);
        };

        // Techniques with hand seals fire after the seal sequence; others fire at once.
        int seals = SealCast.count(player, ability, finalPower);
        if (seals > 0) SealCast.start(player, ability, seals, fire);
        else fire.run();
    }

    /** Cycle to the next ability WITHIN the current category. */
    public static void next(ServerPlayer player) {
        AbilityCategory c = currentCategory(player);
        if (c != null) {
            List<Ability> list = listFor(player, c);
            // Lists of 0 or 1 entries keep their index, but the client is still synced.
            if (list.size() >= 2) {
                int idx = selectedIndex(player, c, list);
                PlayerData.setSelected(player, c.ordinal(), (idx + 1) % list.size());
            }
        }
        sync(player);
    }

    /** Move to the next available CATEGORY. */
    public static void nextCategory(ServerPlayer player) {
        List<AbilityCategory> cats = availableCategories(player);
        AbilityCategory current = currentCategory(player);
        if (current == null || cats.size() < 2) { sync(player); return; }
        // currentCategory() only returns an entry of cats, so i is never -1.
        int i = cats.indexOf(current);
        PlayerData.setCategory(player, cats.get((i + 1) % cats.size()).ordinal());
        sync(player);
    }

    public static void sync(ServerPlayer player) {
        float chakra = Chakra.get(player);
        int chakraMax = Chakra.max(player);
        // With no category, empty strings are sent for both label and name.
        String cat = "";
        String name = "";
        AbilityCategory c = currentCategory(player);
        if (c != null) {
            cat = c.label;
            List<Ability> list = listFor(player, c);
            name = list.get(selectedIndex(player, c, list)).name;
        }
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncNinjaStatePacket(chakra, chakraMax, cat, name));
    }
}
