package com.example.shinobiblock;

/**
 * Dados dos estilos de cabelo, um por nome de CharacterOptions.HAIR_NAMES, lidos pela HairLocks.
 * SHELLS[i] = {meia-largura, base da frente, base de trás, base dos lados, chanfro do topo}.
 * LOCKS[i] = mechas; cada uma {espessura, nº de pontos, depois x, y, z e meia-largura de cada ponto}.
 */
public class HairData {

    public static final float[][] SHELLS = {
            {4.6f, -6.5f, -2f, -4f, 1f},   // Espetado
            {4.4f, -6.5f, -3f, -5f, 1f},   // Curto
            {4.6f, -6f, -2f, -4f, 1f},     // Rebelde
            {4.5f, -6f, 4f, 1f, 1f},       // Longo
            {4.4f, -6.5f, -2f, -4f, 1f},   // Rabo de cavalo
            {4.4f, -6.5f, -3f, -5f, 1f},   // Coque
            {4.2f, -7.5f, -6f, -7f, 0.5f}, // Raspado
            {4.2f, -7.5f, -5f, -7f, 0.5f}, // Moicano
            {4.6f, -6f, -1f, -3f, 1f},     // Herói
            {4.5f, -6f, -1f, -3f, 1f},     // Rival
            {4.4f, -6f, -2f, -3f, 1f},     // Liso repartido
            {4.4f, -6.5f, -3f, -5f, 1f},   // Abacaxi
            {4.5f, -4f, -2f, -4f, 1f},     // Franja no rosto
            {4.5f, -5f, -3f, -4f, 1.5f},   // Tigela
            {4.6f, -6f, 5f, 2f, 1f},       // Longo rebelde
            {4.5f, -6f, -2f, -3f, 1f},     // Mechas frontais
    };

    private static final float[] SPIKE_UP = {-1f, 3, 0f, -9f, 0f, 1.5f, 0f, -11f, 1f, 0.8f, 0f, -13f, 2f, 0.1f};
    private static final float[] SPIKE_LEFT = {-1f, 3, -3f, -8.5f, 0f, 1.4f, -5f, -10f, 1f, 0.7f, -6.5f, -11.5f, 2f, 0.1f};
    private static final float[] SPIKE_RIGHT = {-1f, 3, 3f, -8.5f, 0f, 1.4f, 5f, -10f, 1f, 0.7f, 6.5f, -11.5f, 2f, 0.1f};
    private static final float[] SPIKE_BACK = {-1f, 3, 0f, -8f, 3.5f, 1.5f, 0f, -9f, 6f, 0.8f, 0f, -10f, 8f, 0.1f};
    private static final float[] TAIL = {0.8f, 4, 0f, -6f, 5f, 1.2f, 0f, -4f, 6f, 1f, 0f, -1f, 6.5f, 0.8f, 0f, 2f, 6.5f, 0.5f};
    private static final float[] BUN = {1.5f, 2, 0f, -8.5f, 4.5f, 1.8f, 0f, -9.5f, 5.5f, 1.8f};
    private static final float[] CREST = {1f, 4, 0f, -9f, -3f, 0.8f, 0f, -10f, 0f, 0.8f, 0f, -9.5f, 3f, 0.8f, 0f, -8f, 5f, 0.6f};
    private static final float[] FRINGE_L = {0.5f, 3, -2f, -7.5f, -4.8f, 1.2f, -2.5f, -5f, -5f, 1f, -2.5f, -3f, -5f, 0.6f};
    private static final float[] FRINGE_R = {0.5f, 3, 2f, -7.5f, -4.8f, 1.2f, 2.5f, -5f, -5f, 1f, 2.5f, -3f, -5f, 0.6f};
    private static final float[] LONG_BACK = {0.8f, 3, 0f, -4f, 5f, 4f, 0f, 2f, 5.2f, 4f, 0f, 6f, 5f, 3.5f};

    public static final float[][][] LOCKS = {
            {SPIKE_UP, SPIKE_LEFT, SPIKE_RIGHT, SPIKE_BACK},
            {},
            {SPIKE_LEFT, SPIKE_RIGHT, SPIKE_BACK},
            {LONG_BACK},
            {TAIL},
            {BUN},
            {},
            {CREST},
            {SPIKE_LEFT, SPIKE_RIGHT, SPIKE_BACK, FRINGE_L},
            {SPIKE_BACK, FRINGE_L, FRINGE_R},
            {FRINGE_L},
            {SPIKE_UP, SPIKE_BACK},
            {FRINGE_L, FRINGE_R},
            {},
            {LONG_BACK, SPIKE_LEFT, SPIKE_RIGHT},
            {FRINGE_L, FRINGE_R},
    };
}
