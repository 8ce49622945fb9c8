package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Ninjutsu rules: age stages, prodigy roll, potency multipliers, learned
 * jutsus and learning costs.
 */
public class Jutsus {

    /**
     * Minimum age stages (see {@link CharacterOptions#stageForAge}).
     */
    public static final int MIN_STAGE_BASE = 2;
    public static final int MIN_STAGE_CLAN = 3;

    public static int stage(ServerPlayer p) {
        return CharacterOptions.stageForAge(PlayerData.getAge(p));
    }

    // ---- PRODÍGIO: roll raro no nascimento.

    public static boolean isProdigy(ServerPlayer p) {
        return PlayerData.getInt(p, "prodigy") == 1;
    }

    public static void setProdigy(ServerPlayer p, boolean v) {
        PlayerData.setInt(p, "prodigy", v ? 1 : 0);
        // Setting prodigyRolled here stops a later rollProdigy from overriding a manual choice.
        PlayerData.setInt(p, "prodigyRolled", 1);
    }

    /** Chance de nascer prodígio (rolada uma única vez por jogador). */
    public static final float PRODIGY_CHANCE = 0.04f;

    public static void rollProdigy(ServerPlayer p) {
        if (PlayerData.getInt(p, "prodigyRolled") == 1) return;
        // The flag is set before the noChakra check and the roll, so each player gets one attempt
        // at most. A player without chakra at that moment never rolls again.
        PlayerData.setInt(p, "prodigyRolled", 1);
        if (PlayerData.getTraits(p).noChakra) return;
        // 0.04 is about 1 in 25.
        if (p.m_217043_().m_188501_() < PRODIGY_CHANCE) {
            PlayerData.setInt(p, "prodigy", 1);
            p.m_213846_(Component.m_237113_(
                "Você nasceu como PRODÍGIO do clã! Seu chakra desperta cedo."));
        }
    }

    /**
     * Com prodígio os estágios mínimos baixam (base 0, clã 1).
     */
    public static int minStageBase(ServerPlayer p) {
        return isProdigy(p) ? 0 : MIN_STAGE_BASE;
    }
    public static int minStageClan(ServerPlayer p) {
        return isProdigy(p) ? 1 : MIN_STAGE_CLAN;
    }

    // Potency por estágio (índice = estágio 0-4). DOIS ramos:
    //  - ELEMENTOS/gerais;
    //  - CLÃ (sem natureza e fora dos gerais).
    private static final float[] ELEMENT_NORMAL  = {0f, 0f, 0.75f, 0.90f, 1.00f};
    private static final float[] ELEMENT_PRODIGY = {0.40f, 0.60f, 0.90f, 1.00f, 1.10f};
    private static final float[] CLAN_NORMAL     = {0.00f, 0.00f, 0.00f, 0.90f, 1.00f};
    private static final float[] CLAN_PRODIGY    = {0f, 0.25f, 0.80f, 1.00f, 1.10f};

    public static float multiplierFor(ServerPlayer p, Ability a) {
        // Habilidades físicas não escalam.
        if (a instanceof PhysicalAbility) return 1f;
        // The clamp keeps the stage a valid index into the five-entry tables: stage 6 uses index
        // 4, a negative stage uses 0.
        int s = Math.max(0, Math.min(4, stage(p)));
        // CLÃ = sem natureza e fora dos jutsus gerais.
        boolean isClan = a != null && a.nature < 0
            && !GeneralJutsus.ALL.contains(a);
        float[] t = isClan ? (isProdigy(p) ? CLAN_PRODIGY : CLAN_NORMAL)
            : (isProdigy(p) ? ELEMENT_PRODIGY : ELEMENT_NORMAL);
        float m = t[s];
        // The 0.2 floor means zero entries still give 0.2. A normal player at stage 3 gets 0.90
        // from a clan jutsu, and 0.2 at stage 2.
        return Math.max(0.2f, m);
    }

    public static Set<String> learned(ServerPlayer p) {
        Set<String> out = new LinkedHashSet<>();
        String raw = PlayerData.getString(p, "learned");
        // Ids are stored comma-joined, so an id must not contain a comma. Empty pieces are
        // skipped, and the LinkedHashSet drops duplicates while keeping learn order.
        if (!raw.isEmpty()) for (String s : raw.split(",")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    public static boolean has(ServerPlayer p, Ability a) { return learned(p).contains(a.id); }

    public static void learn(ServerPlayer p, Ability a) {
        Set<String> s = learned(p);
        // Adding an id already present leaves the stored string unchanged.
        s.add(a.id);
        PlayerData.setString(p, "learned", String.join(",", s));
    }

    /** Clears the learned list and the custom jutsus. */
    public static void forgetAll(ServerPlayer p) {
        PlayerData.setString(p, "learned", "");
        CustomJutsu.clear(p);
    }

    public static List<Ability> allLearnable() {
        // Builds a fresh list on each call. Nature abilities come before general ones, so find
        // returns the nature entry when an id is shared.
        List<Ability> out = new java.util.ArrayList<>(NatureAbilities.all());
        out.addAll(GeneralJutsus.ALL);
        return out;
    }

    public static Ability find(String id) {
        // Linear scan; returns null for an unknown id.
        for (Ability a : allLearnable()) if (a.id.equals(id)) return a;
        return null;
    }

    // ---- ALTA GRADUAÇÃO: jutsus raros (pergaminho raro ou maestria).
    private static final Set<String> RARE = Set.of(
        "fuuton_rasengan", "raiton_chidori", "raiton_kirin", "katon_karyuu",
        "suiton_suiryuudan", "doton_shinju_zanshu", "kage_bunshin",
        "fuuton_rasen_shuriken", "katon_gouka_mekkyaku", "fuuton_atsugai",
        "fuuton_tatsumaki", "raiton_ikazuchi", "doton_doryuudan",
        "suiton_daibakufu");

    /** Tudo que pede pergaminho raro ou maestria. */
    public static boolean isRare(Ability a) { return RARE.contains(a.id); }

    /** Lista da taxonomia: jutsus de alta graduação entre todos os aprendíveis. */
    public static List<Ability> rareList() {
        List<Ability> out = new java.util.ArrayList<>();
        for (Ability a : allLearnable()) if (isRare(a)) out.add(a);
        return out;
    }
    public static final int MASTER_TP = 8;      // custo via maestria
    /** Custo base em pontos de técnica pelo pergaminho (comum / raro). */
    public static final int SCROLL_TP = 3;
    public static final int SCROLL_RARE_TP = 6;

    // Extra sobre o custo base para os jutsus de topo (TOP).
    public static final int TOP_EXTRA_TP = 6;

    private static final Set<String> TOP = Set.of(
        "fuuton_rasen_shuriken", "raiton_kirin", "katon_gouka_mekkyaku",
        "fuuton_atsugai", "doton_doryuudan", "suiton_daibakufu");

    /** Quanto um aprendizado custa em técnica, via maestria (`master`)
     * ou via pergaminho (`!master`). */
    public static int learnCost(ServerPlayer p, Ability a, boolean master) {
        // Common scroll 3, rare 6, mastery 8. TOP adds 6, and every TOP id is also in RARE, so a
        // top scroll is 12 and top by mastery 14. The off-nature extra of 0, 2 or 5 comes on top.
        int base = master ? MASTER_TP : (isRare(a) ? SCROLL_RARE_TP : SCROLL_TP);
        if (TOP.contains(a.id)) base += TOP_EXTRA_TP;
        return base + offNatureCost(p, a);
    }

    /** Pontos extras para uma natureza que não é a nata nem a já conhecida. */
    public static final int OFF_NATURE_TP = 5;

    /** Pontos EXTRAS por natureza: nata 0, já conhecida 2, outra OFF_NATURE_TP.
     * Jutsus sem natureza não custam extra. */
    public static int offNatureCost(ServerPlayer p, Ability a) {
        // Without traits there is no innate nature to compare, so there is no extra.
        if (a.nature < 0 || !PlayerData.hasTraits(p)) return 0;
        if (a.nature == PlayerData.getTraits(p).nature) return 0;   // nata: nada
        return a.nature == Affinity.known(p) ? 2 : OFF_NATURE_TP;
    }

    /** Why a learn is denied, or null if allowed. */
    public static String whyNot(ServerPlayer sp, Ability a) {
        // hasTraits is checked here before getTraits is used below.
        if (!PlayerData.hasCreated(sp) || !PlayerData.hasTraits(sp))
            return "Crie o seu personagem primeiro.";
        NinjaTraits t = PlayerData.getTraits(sp);
        if (t.noChakra) return "Sem chakra, não dá para aprender jutsus.";
        if (stage(sp) < minStageBase(sp))
            return "Você é jovem demais para aprender este jutsu.";
        if (!PlayerData.isNatureRevealed(sp))
            return "Descubra a sua natureza (Papel de Chakra) antes de aprender jutsus.";
        // This check comes before has() because the own-nature base is known without being in the
        // learned list.
        if (isBase(a) && a.nature == t.nature)
            return "Você já sabe este jutsu.";
        if (has(sp, a)) return "Você já aprendeu " + a.name + ".";
        return null;
    }

    /** Jutsu base da sua natureza; o da natureza nata vem sem aprender. */
    public static boolean isBase(Ability a) {
        // Identity comparison: this relies on base() returning the same instance that allLearnable
        // lists.
        return a.nature >= 0 && NatureAbilities.base(a.nature) == a;
    }

    /**
     * Jutsus usable by the player: the base of the own nature plus learned
     * element jutsus (own nature first, then the others in nature order),
     * then learned general jutsus, then custom jutsus. Empty below the
     * minimum base stage.
     */
    public static List<Ability> knownElement(ServerPlayer p, int naturezaDoNinken) {
        List<Ability> out = new ArrayList<>();
        // Custom jutsus are withheld below the minimum stage too, since this return precedes them.
        if (stage(p) < minStageBase(p)) return out;
        Set<String> learned = learned(p);
        // Natureza nata primeiro, depois as demais em ordem numérica.
        List<Ability> order = new ArrayList<>(NatureAbilities.forNature(naturezaDoNinken));
        // Natures are taken as 0 to 4. The own nature is skipped here because its abilities were
        // added first.
        for (int n = 0; n < 5; n++) {
            if (n != naturezaDoNinken) order.addAll(NatureAbilities.forNature(n));
        }
        for (Ability a : order) {
            // The own-nature base is listed without being learned.
            boolean base = a.nature == naturezaDoNinken
                && NatureAbilities.base(naturezaDoNinken) == a;
            if (!base && !learned.contains(a.id)) continue;
            out.add(a);
        }
        for (Ability a : GeneralJutsus.ALL) {
            if (learned.contains(a.id)) out.add(a);
        }
        // Custom jutsus are appended without checking the learned list.
        out.addAll(CustomJutsu.abilities(p));
        return out;
    }
}
