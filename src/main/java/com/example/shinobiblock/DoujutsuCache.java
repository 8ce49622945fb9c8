package com.example.shinobiblock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Cache no cliente do estágio do doujutsu e do estágio de pedra de cada jogador. */
public class DoujutsuCache {
    private static final Map<UUID, Integer> EYE = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> STONE = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> CHANGED = new ConcurrentHashMap<>();

    /** Há quanto tempo (ms) o olho desse jogador mudou de estágio (MAX_VALUE se nunca). */
    public static long msSinceChange(UUID id) {
        Long t = CHANGED.get(id);
        // Returns Long.MAX_VALUE when no change was ever recorded, so any "changed recently"
        // threshold reads false.
        return t == null ? Long.MAX_VALUE : System.currentTimeMillis() - t;
    }

    public static void put(UUID id, int fx, int stone) {
        // Compares against the stored stage, with negatives counted as 0, so only a real stage
        // change refreshes the timestamp.
        if (get(id) != Math.max(fx, 0)) CHANGED.put(id, System.currentTimeMillis());
        // Only positive stages are stored. A missing entry reads as 0 in get and stone.
        if (fx <= 0) EYE.remove(id); else EYE.put(id, fx);
        if (stone <= 0) STONE.remove(id); else STONE.put(id, stone);
    }
    public static int get(UUID id) { return EYE.getOrDefault(id, 0); }
    public static int stone(UUID id) { return STONE.getOrDefault(id, 0); }
    public static void clear() { EYE.clear(); STONE.clear(); CHANGED.clear(); }
}
