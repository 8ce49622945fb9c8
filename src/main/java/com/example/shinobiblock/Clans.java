package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;

// Lista de clas. "rollable" diz se o cla pode sair no sorteio comum;
// Otsutsuki so sai pela chance propria do roll.
public class Clans {

    /**
     * Fixed clan entry. Only rollable decides whether it can come out of the common roll.
     */
    public static final class Clan {
        public final String name;
        public final String origin;
        public final boolean rollable;
        public Clan(String name, String origin, boolean rollable) {
            this.name = name; this.origin = origin; this.rollable = rollable;
        }
    }

    private static Clan r(String name, String origin) { return new Clan(name, origin, true); }

    /**
     * Position in this array is the clan's index, so reordering or inserting changes which clan an
     * existing index refers to.
     */
    public static final Clan[] ALL = {
        r("Uchiha",      "Konohagakure"),
            r("Hyuga",       "Konohagakure"),
            r("Uzumaki",     "Uzushiogakure"),
            r("Senju",       "Konohagakure"),
            r("Nara",        "Konohagakure"),
            r("Akimichi",    "Konohagakure"),
            r("Yamanaka",    "Konohagakure"),
            r("Aburame",     "Konohagakure"),
            r("Inuzuka",     "Konohagakure"),
            r("Hozuki",      "Kirigakure"),
            r("Kaguya",      "Extinto"),
            r("Yuki",        "País da Água"),
            r("Amagiri",     "Yumegakure"),
            r("Chinoike",    "Era dos Estados em Guerra"),
            r("Fuma",        "Amegakure"),
            r("Fuma do Som", "País dos Campos de Arroz"),
            r("Funato",      "País da Água"),
            r("Hagoromo",    "Era dos Estados em Guerra"),
            r("Hatake",      "Konohagakure"),
            r("Hirasaka",    "Yumegakure"),
            r("Hoki",        "Sunagakure"),
            r("Hoshigaki",   "Kirigakure"),
            r("Iburi",       "País do Fogo"),
            r("Izuno",       "Konohagakure"),
            r("Clã do Jugo",  "Origem desconhecida"),
            r("Kagetsu",     "País do Fogo"),
            r("Kamizuru",    "Iwagakure"),
            r("Karatachi",   "Kirigakure"),
            r("Kazekage",    "Sunagakure"),
            r("Kedoin",      "Origem desconhecida"),
            r("Kodon",       "Vila do Lobo Uivante"),
            r("Kohaku",      "País do Fogo"),
            r("Kumanoi",     "Vila do Lobo Uivante"),
            r("Kurama",      "Exclusivo do anime"),
            r("Lee",         "Konohagakure"),
            r("Onikuma",     "Konohagakure"),
            new Clan("Otsutsuki", "Celestiais", false),       // nao sai no sorteio comum
            r("Rinha",       "Origem desconhecida"),
            r("Ryu",         "Guardiões do Dragão"),
            r("Sarutobi",    "Konohagakure"),
            r("Sendo",       "Vila do Lobo Uivante"),
            r("Shiin",       "País dos Campos de Arroz"),
            r("Shimura",     "Konohagakure"),
            r("Shirogane",   "País do Vento"),
            r("Taketori",    "Origem desconhecida"),
            r("Tenro",       "Yumegakure"),
            r("Tsuchigumo",  "Aliado de Konoha"),
            r("Wagarashi",   "País do Chá"),
            r("Wasabi",      "País do Chá"),
            r("Yoimura",     "Vila Daidai"),
            r("Yota",        "Clã viajante"),
    };

    // Chance do roll de nascimento virar Otsutsuki.
    public static final float OTSUTSUKI_CHANCE = 0.001f;

    /**
     * An out-of-range index returns "?" instead of throwing.
     */
    public static String name(int idx) { return idx >= 0 && idx < ALL.length ? ALL[idx].name : "?"; }
    public static String origin(int idx) { return idx >= 0 && idx < ALL.length ? ALL[idx].origin : "?"; }

    /** Indice pelo nome (sem diferenciar maiusculas); -1 se nao existe. */
    public static int indexOf(String name) {
        // A null name throws here. The lookup ignores surrounding spaces and letter case.
        String n = name.trim();
        for (int i = 0; i < ALL.length; i++) if (ALL[i].name.equalsIgnoreCase(n)) return i;
        return -1;
    }

    /** Nomes na ordem do indice. */
    public static java.util.List<String> names() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Clan c : ALL) out.add(c.name);
        return out;
    }

    /** Sorteio do nascimento: primeiro a chance propria do Otsutsuki;
     *  senao, sorteio uniforme entre os clas rolaveis. */
    public static int roll(RandomSource rng) {
        // 1: checagem da RARIDADE (chance propria, fora do sorteio comum).
        if (rng.m_188501_() < OTSUTSUKI_CHANCE) {
            // If Otsutsuki is missing from ALL, the roll falls through to the common draw.
            int oti = indexOf("Otsutsuki");
            if (oti >= 0) return oti;
        }
        // 2: entre os demais, TODOS com a MESMA chance (roll uniforme
        //    sobre os rolaveis; Otsutsuki fica de FORA aqui).
        int rolaveis = 0;
        for (Clan c : ALL) if (c.rollable) rolaveis++;
        // nextInt needs at least one rollable clan. With 50 of 51 rollable, each one gets
        // 0.999/50, about 2%.
        int pick = rng.m_188503_(rolaveis);
        for (int i = 0; i < ALL.length; i++) {
            if (!ALL[i].rollable) continue;
            // pick counts down over rollable entries only. A pick of 2 returns the third rollable
            // index and skips Otsutsuki.
            if (pick == 0) return i;
            pick--;
        }
        // Reached only if the rollable count changed during the loop, since pick is always below
        // rolaveis.
        return 0; // inalcancavel
    }
}
