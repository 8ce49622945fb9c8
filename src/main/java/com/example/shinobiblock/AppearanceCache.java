package com.example.shinobiblock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The map is concurrent, but the preview fields are plain statics with no synchronization.
 */
public class AppearanceCache {
    private static final Map<UUID, int[]> DATA = new ConcurrentHashMap<>();
    private static UUID previewOwner = null;
    private static int[] previewChoice = null;

    /** Escolhas de aparência de cada jogador, por UUID. */
    public static void put(UUID id, int[] choice) { DATA.put(id, choice); }
    public static int[] get(UUID id) { return DATA.get(id); }
    public static void remove(UUID id) { DATA.remove(id); }
    public static void clear() { DATA.clear(); }

    /** Pré-visualiza esta aparência sobre o próprio jogador. */
    public static void setPreview(UUID owner, int[] choice) { previewOwner = owner; previewChoice = choice; }
    public static void clearPreview() { previewOwner = null; previewChoice = null; }

    /** Aparência a ser usada na renderização: a pré-visualização, se houver. */
    public static int[] getForRender(UUID id) {
        // A preview replaces the stored choice only for its owner; everyone else gets the stored
        // choice, or null.
        return (previewChoice != null && id.equals(previewOwner)) ? previewChoice : DATA.get(id);
    }

    /** Escala vertical a partir da altura escolhida. */
    public static float scaleOf(int[] choice) {
        // choice[0] indexes STAGE_HEIGHTS, and a height of 1.8 scales to 1.0 (1.62 gives 0.9). An
        // empty array or out-of-range index throws.
        return CharacterOptions.STAGE_HEIGHTS[choice[0]] / 1.8F;
    }
}
