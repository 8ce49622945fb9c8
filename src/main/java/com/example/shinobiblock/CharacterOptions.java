package com.example.shinobiblock;

/**
 * Opções de customização do personagem.
 * As escolhas ficam num array de índices:
 * [0] fase da vida, [1] cabelo, [2] cor do cabelo, [3] olhos,
 * [4] cor dos olhos, [5] boca, [6] tom de pele, [7] sobrancelhas.
 */
public class CharacterOptions {
    // Altura de cada fase da vida.
    public static final float[] STAGE_HEIGHTS = {0.35f, 0.5f, 1.0f, 1.5f, 1.8f};
    // Idade em DIAS de jogo para o início de cada fase.
    public static final int[] STAGE_START_DAYS = {0, 5, 15, 30, 50};
    /**
     * Ticks in one game day. Stage boundaries are STAGE_START_DAYS times this.
     */
    public static final long TICKS_PER_DAY = 24000;

    public static final String[] STAGE_NAMES = {"Pré-criança", "Criança", "Adolescente", "Pré-adulto", "Adulto"};
    public static final String[] HAIR_NAMES = {
            "Espetado", "Curto", "Rebelde", "Longo", "Rabo de cavalo",
            "Coque", "Raspado", "Moicano", "Herói", "Rival",
            "Liso repartido", "Abacaxi", "Franja no rosto", "Tigela", "Longo rebelde", "Mechas frontais"
    };
    public static final String[] HAIR_COLOR_NAMES = {
            "Preto", "Castanho", "Loiro", "Ruivo", "Azul", "Prata", "Rosa", "Roxo", "Verde", "Branco"};
    /**
     * Parallel to HAIR_COLOR_NAMES, index for index. The same holds for eye and skin colors and
     * their names.
     */
    public static final int[] HAIR_COLORS = {
            0x1A1A1A, 0x5A3A22, 0xF5D142, 0xB5412A, 0x4A7FD6,
            0xC0C0C8, 0xE87FA8, 0x7A4FB5, 0x4CAF50, 0xFFFFFF
    };
    public static final String[] EYE_NAMES = {
            "Anime grande", "Anime afiado", "Anime suave", "Sério",
            "Determinado", "Cansado", "Penetrante", "Radiante", "Observador",
            "Focado", "Sonolento", "Veterano"
    };
    public static final String[] EYE_COLOR_NAMES = {
            "Preto", "Castanho", "Azul", "Verde", "Vermelho", "Roxo", "Dourado", "Lavanda"};
    public static final int[] EYE_COLORS = {
            0x2B2B2B, 0x6B4423, 0x3A78D8, 0x3FA34D, 0xC0392B, 0x8E44AD, 0xD4AF37, 0xC9C3E6
    };
    public static final String[] MOUTH_NAMES = {
            "Neutra", "Sorriso", "Aberta", "Sorriso largo", "Malandro",
            "Pequena", "Triste", "Linha fina", "Gritando", "Língua de fora",
            "Dentes cerrados", "Surpresa", "Beicinho", "Gatinho"
    };
    public static final String[] SKIN_NAMES = {"Clara", "Bege", "Dourada", "Morena", "Escura"};
    public static final int[] SKIN_TONES = {0xFFFFFF, 0xF0D8C0, 0xE0B890, 0xB88860, 0x7A5238};
    public static final int[] SKIN_COLORS = {
            0xFFE8D6, 0xF0C4A1, 0xE0A779, 0xB87C51, 0x7A4B2F
    };
    public static final String[] BROW_NAMES = {
            "Retas", "Marcadas", "Arqueadas", "Grossas", "Grossas inclinadas", "Grossas arqueadas"
    };

    // Nomes das opções por linha, na ordem do array de escolhas.
    public static final String[][] NAMES = {
            STAGE_NAMES, HAIR_NAMES, HAIR_COLOR_NAMES, EYE_NAMES, EYE_COLOR_NAMES,
            MOUTH_NAMES, SKIN_NAMES, BROW_NAMES
    };

    /**
     * Filled after NAMES in textual static order. Moving the block above NAMES would fail at class
     * load.
     */
    public static final int[] COUNTS;

    static {
        COUNTS = new int[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) COUNTS[i] = NAMES[i].length;
    }

    /** Fase da vida para uma idade em ticks. */
    public static int stageForAge(long ageTicks) {
        // Start days must ascend. The last stage reached wins: 20 days (480000 ticks) gives stage
        // 2, and negative ages give 0.
        int stage = 0;
        for (int i = 0; i < STAGE_START_DAYS.length; i++) {
            if (ageTicks >= (long) STAGE_START_DAYS[i] * TICKS_PER_DAY) stage = i;
        }
        return stage;
    }

    /** Escolha da linha, limitada ao intervalo válido (0 se faltar no array). */
    public static int safe(int[] choice, int row) {
        // A choice array that is too short yields 0, and values are clamped into range: -3 becomes
        // 0, 99 becomes COUNTS[row]-1. The row itself must be below COUNTS.length.
        int v = row < choice.length ? choice[row] : 0;
        return Math.max(0, Math.min(v, COUNTS[row] - 1));
    }
}
