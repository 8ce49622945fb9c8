/*
 * Fixed set of bar categories, each with its display label, declared in the order CLAN, ELEMENT,
 * KEKKEI, TAIJUTSU.
 */
package com.example.shinobiblock;

/**
 * Categorias da barra de habilidades.
 */
public enum AbilityCategory {
    CLAN("Clã"),
    ELEMENT("Elemental"),
    KEKKEI("Kekkei Genkai"),
    TAIJUTSU("Taijutsu");

    public final String label;

    AbilityCategory(String label) { this.label = label; }
}
