package com.example.shinobiblock;

import net.minecraft.util.RandomSource;

/** Linhagens/traços de chakra: clã, natureza e bijuu. */
public class NinjaTraits {
    /**
     * Nature indices 0..4 index this array, so reordering it changes which nature saved traits map
     * to.
     */
    public static final String[] NATURES = {"Fogo", "Vento", "Raio", "Terra", "Água"};
    /** Nomes das bijuu — texto de exibição. */
    public static final String[] BIJUU = {
            "Shukaku (1 cauda)", "Matatabi (2 caudas)", "Isobu (3 caudas)",
            "Son Goku (4 caudas)", "Kokuo (5 caudas)", "Saiken (6 caudas)",
            "Chomei (7 caudas)", "Gyuki (8 caudas)", "Kurama (9 caudas)"};

    public static final float NO_CHAKRA_CHANCE = 0.05F;
    public static final float BIJUU_CHANCE = 0.01F;
    /** Lee (taijutsu): vive da força física, não de chakra (sem elemento nem bijuu). */
    public static boolean isTaijutsuClan(int clan) { return "Lee".equals(Clans.name(clan)); }

    public final boolean noChakra;
    public final int clan;     // -1 = nenhum
    public final int nature;   // 0..4, -1 = nenhuma
    public final int bijuu;    // 0..8, -1 = nenhum

    public NinjaTraits(boolean noChakra, int clan, int nature, int bijuu) {
        this.noChakra = noChakra; this.clan = clan; this.nature = nature; this.bijuu = bijuu;
    }

    /** Rola os traços: 5% de chance de nascer sem chakra, senão clã + natureza (+ bijuu raro). */
    public static NinjaTraits roll(RandomSource r) {
        // The order of the random draws is fixed: the no-chakra check comes first, so at most 95%
        // of rolls reach the clan draw.
        if (r.m_188501_() < NO_CHAKRA_CHANCE) return new NinjaTraits(true, -1, -1, -1);
        int clan = Clans.roll(r);
        // Lee keeps its clan but is flagged noChakra, so it skips the nature and bijuu draws.
        if (isTaijutsuClan(clan)) return new NinjaTraits(true, clan, -1, -1); // Lee: sem chakra nem bijuu
        int nature = r.m_188503_(NATURES.length);
        // A bijuu needs the 1% draw on top of the earlier branches, so its overall chance is below
        // 0.95%.
        int bijuu = r.m_188501_() < BIJUU_CHANCE ? r.m_188503_(BIJUU.length) : -1;
        return new NinjaTraits(false, clan, nature, bijuu);
    }

    /**
     * Out-of-range indices, including the -1 "none" value, show "?" instead of throwing.
     */
    private static String name(String[] a, int i) { return (i >= 0 && i < a.length) ? a[i] : "?"; }

    /** Frase curta descrevendo os traços. */
    public String describe() {
        if (noChakra) {
            return clan >= 0
                    ? "Você nasceu no clã " + Clans.name(clan) + " (" + Clans.origin(clan) + "). Sem chakra, o seu caminho é o do taijutsu." // clã sem chakra (ex.: Lee)
                    : "Você nasceu sem chakra. Seu caminho será o do taijutsu.";
        }
        // This branch runs only when noChakra is false, and roll() always assigns a clan in that
        // case.
        String s = "Você nasceu no clã " + Clans.name(clan) + " (" + Clans.origin(clan) + ").";
        if (bijuu >= 0) s += " Um poder imenso dorme dentro de você: " + name(BIJUU, bijuu) + "!";
        return s;
    }

    /** Linha de status; a natureza só aparece se revelada. */
    public String status(boolean natureRevealed) {
        if (noChakra)
            return (clan >= 0 ? "Clã: " + Clans.name(clan) + " (" + Clans.origin(clan) + ")\n" : "")
                    + "Chakra: nenhum (caminho do taijutsu)";
        // The natureRevealed flag only affects chakra users; the noChakra line never shows a
        // nature.
        return "Clã: " + Clans.name(clan) + " (" + Clans.origin(clan) + ")\n"
             + "Natureza: " + (natureRevealed ? name(NATURES, nature) : "desconhecida (use o Papel de Chakra)")
             + "\nBijuu: " + (bijuu >= 0 ? name(BIJUU, bijuu) : "nenhum");
    }
}
