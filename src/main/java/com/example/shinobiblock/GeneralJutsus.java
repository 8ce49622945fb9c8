package com.example.shinobiblock;

import java.util.List;

/** Jutsus gerais — não dependem da natureza do personagem. */
public class GeneralJutsus {

    /** Kage Bunshin: conjura um clone de sombra com a força da carga atual. */
    public static final Ability KAGE_BUNSHIN = new Ability(
            "kage_bunshin", "Kage Bunshin no Jutsu", 30f, 600,
            p -> ShadowCloneEntity.cast(p, Progress.chargePower()));

    /**
     * List.of makes this list immutable, so jutsus cannot be added at runtime; new ones must be
     * added here.
     */
    public static final List<Ability> ALL = List.of(KAGE_BUNSHIN);
}
