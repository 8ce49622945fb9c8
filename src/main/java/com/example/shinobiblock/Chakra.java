package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;

/**
 * Chakra: energia dos shinobi.
 *
 *  - O máximo depende do estágio, do clã e do progresso do jogador.
 *  - A barra regenera naturalmente.
 *  - Jogadores marcados como sem chakra ficam com máximo zero.
 */
public class Chakra {

    // capacidade por estágio (índice 0 .. 4)
    private static final int[] MAX_BY_STAGE = {30, 50, 80, 110, 150};
    // regeneração passiva por segundo, como fração do máximo
    private static final float REGEN_PER_SECOND = 0.02f;

    public static int max(ServerPlayer sp) {
        if (!PlayerData.hasTraits(sp) || PlayerData.getTraits(sp).noChakra) return 0; // sem chakra
        int[] app = PlayerData.getAppearance(sp);
        // The stage is app[0], clamped to 0..4. An empty appearance array falls back to the top
        // stage, 150.
        int stage = app.length > 0 ? Math.max(0, Math.min(app[0], MAX_BY_STAGE.length - 1)) : MAX_BY_STAGE.length - 1;
        float m = MAX_BY_STAGE[stage];
        String clanName = Clans.name(PlayerData.getTraits(sp).clan);
        // Example: at stage 2 (80), Uzumaki gives 100 and Hoshigaki gives 120, before the progress
        // multiplier.
        if (clanName.equals("Uzumaki")) m *= 1.25f;
        else if (clanName.equals("Hoshigaki")) m *= 1.5f;  // mais chakra
        m *= Progress.chakraMaxMultiplier(sp); // multiplicador de progresso
        return Math.round(m);
    }

    public static float get(ServerPlayer sp) {
        int max = max(sp);
        if (max <= 0) return 0f;
        float c = PlayerData.getChakra(sp);
        // A negative stored value counts as full. The clamped value is written back, so every read
        // also repairs the stored chakra.
        if (c < 0) c = max;
        if (c > max) c = max;
        PlayerData.setChakra(sp, c);
        return c;
    }

    /** regeneração de um segundo */
    public static void regen(ServerPlayer sp) {
        int max = max(sp);
        if (max <= 0) return;
        float rate = Progress.chakraRegenMultiplier(sp);
        if ("Uzumaki".equals(Clans.name(PlayerData.getTraits(sp).clan))) rate *= 2f; // Uzumaki regenera 2x mais
        // Example: with max 100 and rate 1, each call restores 2; Uzumaki restores 4.
        PlayerData.setChakra(sp, Math.min(max, get(sp) + max * REGEN_PER_SECOND * rate));
    }

    /** tenta gastar; retorna true se tinha chakra suficiente */
    public static boolean spend(ServerPlayer sp, float amount) {
        float c = get(sp);
        if (c < amount) return false;
        PlayerData.setChakra(sp, c - amount);
        return true;
    }
}
