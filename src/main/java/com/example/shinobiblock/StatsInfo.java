/*
 * Builds the lines of the statistics window for one server player. Each line begins with a tag and
 * pipe-separated fields: H heading, T text, X level with rounded xp and xp needed, S stat row with
 * index, label, raw value, cap and effect text, and a bare N. The reader must split on "|" in that
 * order. Values come from PlayerData, Progress, Jutsus, Affinity, Doujutsu, EightGates and
 * KekkeiGenkai.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** Monta as linhas da janela de Estatísticas. */
public class StatsInfo {

    public static List<String> build(ServerPlayer p) {
        List<String> L = new ArrayList<>();
        // Without a created character and traits, only a heading and one notice are returned, so
        // every later call can assume traits exist.
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
            L.add("H|Estatísticas"); L.add("T|Seu personagem ainda não foi criado.");
            return L;
        }
        NinjaTraits t = PlayerData.getTraits(p);
        int level = Progress.level(p);

        // Clamps the stage into STAGE_NAMES: with five names, a stage of 7 shows index 4 and a
        // negative one shows 0.
        int stage = Math.max(0, Math.min(CharacterOptions.STAGE_NAMES.length - 1, Jutsus.stage(p)));
        L.add("H|Personagem");
        L.add("T|Clã: " + (t.clan >= 0 ? Clans.name(t.clan) + " (" + Clans.origin(t.clan) + ")" : "nenhum"));
        L.add("T|Fase da vida: " + CharacterOptions.STAGE_NAMES[stage] + (Jutsus.isProdigy(p) ? "  -  PRODÍGIO" : ""));
        if (t.noChakra) {
            L.add("T|Chakra: nenhum (caminho do taijutsu)");
        } else {
            // Math.max keeps a negative nature from indexing below 0.
            L.add("T|Natureza: " + (PlayerData.isNatureRevealed(p)
                    ? NinjaTraits.NATURES[Math.max(0, t.nature)] : "desconhecida (Papel de Chakra)"));
            // Checked in order: a revealed affinity shows its name, a revealable one prompts for
            // the paper, and a revealed nature alone mentions level 10. Otherwise no affinity line
            // is added.
            if (Affinity.revealed(p)) {
                L.add("T|Segunda afinidade: " + NinjaTraits.NATURES[Affinity.second(p)]);
            } else if (Affinity.canReveal(p)) {
                L.add("T|Segunda afinidade: use o Papel de Chakra de novo");
            } else if (PlayerData.isNatureRevealed(p)) {
                L.add("T|Segunda afinidade: aparece no nível 10");
            }
        }
        L.add("T|Bijuu: " + (t.bijuu >= 0 && t.bijuu < NinjaTraits.BIJUU.length ? NinjaTraits.BIJUU[t.bijuu] : "nenhum"));
        // From level 60 up, the needed field is 0, giving for example "X|Nível 60 (máx.)|1234|0".
        L.add("X|Nível " + level + (level >= 60 ? " (máx.)" : "") + "|"
                + Math.round(Progress.xp(p)) + "|" + (level >= 60 ? 0 : Progress.xpNeeded(level)));
        L.add("T|Pontos de treino: " + Progress.points(p) + "   |   Pontos de técnica: " + Progress.tech(p));

        L.add("H|Atributos");
        int cap = Progress.capFor(p);
        for (int i = 0; i < Progress.STAT_KEYS.length; i++) {
            // Indices 3 and 5 are the chakra and ninjutsu-power rows, so chakra-less players see
            // only four stats.
            if (t.noChakra && (i == 3 || i == 5)) continue;     // chakra + poder ninjutsu: não se aplicam
            String effect;
            switch (i) {
                case 0 -> effect = "+" + Math.round(Progress.stat(p, 0)) + " de vida";
                case 1 -> effect = "-" + Math.round(Progress.defenseReduction(p) * 100f) + "% de dano";
                case 2 -> effect = "velocidade e fome";
                // Each point of stat 3 is shown as 4%: a stat of 5 reads "+20% de chakra".
                case 3 -> effect = "+" + Math.round(Progress.stat(p, 3) * 4) + "% de chakra";
                // Multipliers become percentages above 1: 1.25 reads "+25% de dano físico".
                case 4 -> effect = "+" + Math.round((Progress.meleeMultiplier(p) - 1f) * 100f) + "% de dano físico";
                default -> effect = "+" + Math.round((Progress.powerMultiplier(p) - 1f) * 100f) + "% de dano de chakra";
            }
            L.add("S|" + i + "|" + Progress.STAT_LABELS[i] + "|" + Progress.stat(p, i) + "|" + cap + "|" + effect);
        }
        L.add("N");

        L.add("H|Poderes");
        if (!t.noChakra) {                          // chakra natural só existe com chakra
            L.add("T|Chakra natural: " + Math.round(Doujutsu.nat(p)) + "/100");
        }
        String act = Doujutsu.active(p);
        // An empty active id means no eye is active.
        L.add("T|Olho ativo: " + (act.isEmpty() ? "nenhum" : Doujutsu.nameAt(Doujutsu.indexOf(act))));
        L.add("T|" + EightGates.info(p));

        L.add("H|Olhos (doujutsu)");
        // The flag is reset before the kekkei genkai list, so each section prints "nenhum"
        // independently.
        boolean any = false;
        for (String id : Doujutsu.owned(p)) {
            any = true;
            L.add("T|" + Doujutsu.nameAt(Doujutsu.indexOf(id)) + "  -  " + Doujutsu.seconds(p, id)
                    + "s de uso, esquiva " + Math.round(Doujutsu.dodgeChance(id) * 100f) + "%");
        }
        if (!any) L.add("T|nenhum");

        L.add("H|Outros kekkei genkai");
        any = false;
        for (String id : KekkeiGenkai.owned(p)) { any = true; L.add("T|" + KekkeiGenkai.nameOf(id)); }
        if (!any) L.add("T|nenhum");

        L.add("H|Jutsus");
        L.add("T|Elementos e jutsus aprendidos: veja a tecla C / X");
        return L;
    }
}
