package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;

/**
 * Afinidade secundária: além da natureza principal, cada ninja com chakra tem uma natureza
 * secundária, derivada do UUID. A principal dá +10% de dano, a secundária (depois de revelada)
 * dano normal, as outras -10%. A secundária só pode ser revelada a partir de REVEAL_LEVEL.
 */
public class Affinity {

    /** nível de progresso a partir do qual a natureza secundária pode ser revelada. */
    public static final int REVEAL_LEVEL = 10;

    /** fator de custo de chakra das jutsus da natureza secundária. */
    public static final float SECOND_COST = 1.0F;

    /** dano por natureza em jutsus ofensivos: main forte, a secundaria igual, o resto mais fraco. */
    public static final float MAIN_DAMAGE  = 1.10F;
    public static final float SECOND_DAMAGE = 1.00F;
    public static final float OTHER_DAMAGE = 0.90F;

    /** pontos de treino ao aprender uma jutsu da natureza secundária. */
    public static final int SECOND_LEARN_TP = 2;

    /** natureza secundária do jogador: a principal deslocada de forma determinística pelo hash do UUID,
     *  nunca igual à principal. -1 sem traços, sem chakra ou sem natureza. */
    public static int second(ServerPlayer p) {
        // Returns -1 with no traits, no chakra or a negative main nature.
        if (!PlayerData.hasTraits(p)) return -1;
        NinjaTraits nt = PlayerData.getTraits(p);
        if (nt.noChakra || nt.nature < 0) return -1;
        int n = NinjaTraits.NATURES.length;
        // floorMod keeps a negative hashCode in range, and the +1 skips 0, so the result never
        // equals the main nature. This needs at least two natures, since floorMod by zero throws.
        // Example: n = 5, main 2 and off 4 give (2 + 4) % 5 = 1.
        int off = 1 + Math.floorMod(p.m_20148_().hashCode(), n - 1);      // 1..n-1
        return (nt.nature + off) % n;                                     // nunca == main
    }

    /** a secundária já foi revelada. Persiste nos dados do jogador. */
    public static boolean revealed(ServerPlayer p) {
        // The stored flag counts only while a secondary can still be derived.
        return PlayerData.getInt(p, "nature2Revealed") == 1 && second(p) >= 0;
    }

    public static void setRevealed(ServerPlayer p) { PlayerData.setInt(p, "nature2Revealed", 1); }

    /** a natureza secundaria que o jogador JA conhece (revelada).*/
    public static int known(ServerPlayer p) { return revealed(p) ? second(p) : -1; }

    /** pode revelar agora? natureza principal revelada e nível >= REVEAL_LEVEL. (não revela sozinha.)*/
    public static boolean canReveal(ServerPlayer p) {
        return !revealed(p) && second(p) >= 0 && PlayerData.isNatureRevealed(p) && Progress.level(p) >= REVEAL_LEVEL;
    }

    /** multiplicador de dano por natureza (use nas jutsus de ataque). -1 = sem natureza
     *  (taijutsu/movimento) => 1.0. */
    public static float damageMult(ServerPlayer p, int nat) {
        if (!PlayerData.hasTraits(p) || nat < 0) return 1f;
        // Main is checked first. known is -1 until the reveal, so an unrevealed secondary gets
        // OTHER_DAMAGE.
        if (nat == PlayerData.getTraits(p).nature) return MAIN_DAMAGE;
        if (nat == known(p)) return SECOND_DAMAGE;
        return OTHER_DAMAGE;
    }

    /** código = main + 8 * (known+1). Sem secundária conhecida (known=-1), code = main. */
    public static int code(ServerPlayer p) {
        int main = PlayerData.hasTraits(p) ? PlayerData.getTraits(p).nature : -1;
        // Example: main 3 and known 1 give 3 + 16 = 19. Then mainOf(19) = 3 and secondOf(19) = 1.
        // Decoding assumes main fits in 3 bits (0..7).
        return main + 8 * (known(p) + 1);
    }

    public static int mainOf(int code)  { return code & 7; }
    public static int secondOf(int code) { return (code >> 3) - 1; }   // -1 se nao ha
}
