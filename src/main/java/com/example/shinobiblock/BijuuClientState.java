package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Estado de bijuu dos jogadores no cliente, recebido pelo pacote de sync.
 */
public class BijuuClientState {

    /** uuid -> [bijuuId, estágio do manto, possuído (0/1), controle] */
    private static final Map<UUID, int[]> STATE = new HashMap<>();

    /**
     * Replaces the whole entry on every sync. The field order must match the sync packet's
     * arguments.
     */
    public static void set(UUID player, int bijuu, int stage, int possessed, int control) {
        STATE.put(player, new int[]{bijuu, stage, possessed, control});
    }

    /** Estado é {@code {bijuuId, stage, possessed, control}}; sem estado = {@code null}. */
    public static int[] get(UUID player) {
        // Null for players never synced. Callers must handle it before indexing.
        return STATE.get(player);
    }
}
