package com.example.shinobiblock;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Biomas associados a cada bijuu.
 * Ordem = o ID do bijuu em {@link Bijuu#SHORT_NAMES}.
 */
public class BijuuBiomes {

    /** true se o bioma pertence a este bijuu */
    public static boolean matches(int id, Holder<Biome> b) {
        // Cases must follow the ids in Bijuu.SHORT_NAMES. Unknown ids match no biome.
        return switch (id) {
            case 0 -> b.m_203565_(Biomes.f_48203_) || b.m_203656_(BiomeTags.f_207607_);   // Shukaku: areia
            case 1 -> b.m_203656_(BiomeTags.f_215816_); // Matatabi: área de calor
            case 2 -> b.m_203565_(Biomes.f_48207_) || b.m_203565_(Biomes.f_220595_); // Isobu: pântano
            case 3 -> b.m_203656_(BiomeTags.f_207606_)                                   // Son Goku: montanha
                    || b.m_203656_(BiomeTags.f_207608_);
            case 4 -> b.m_203656_(BiomeTags.f_207609_)                                   // Kokuo: frio
                    || b.m_203565_(Biomes.f_186761_)
                    || b.m_203565_(Biomes.f_186755_);
            case 5 -> b.m_203656_(BiomeTags.f_207610_);                                  // Saiken: selva
            case 6 -> b.m_203656_(BiomeTags.f_207611_); // Chomei: floresta
            case 7 -> b.m_203656_(BiomeTags.f_207604_) || b.m_203565_(Biomes.f_186760_); // Gyuki: costa
            case 8 -> b.m_203565_(Biomes.f_48202_) || b.m_203565_(Biomes.f_48176_)       // Kurama: planícies e prados
                    || b.m_203565_(Biomes.f_186754_) || b.m_203565_(Biomes.f_271432_);
            default -> false;
        };
    }

    /** descrição dos biomas do bijuu */
    public static String describe(int id) {
        // Text is kept by hand in step with matches() for the same id. Unknown ids give "?".
        return switch (id) {
            case 0 -> "deserto e badlands";
            case 1 -> "savana";
            case 2 -> "pantano e manguezal";
            case 3 -> "montanhas e colinas";
            case 4 -> "taiga, planícies nevadas e bosque nevado";
            case 5 -> "selva";
            case 6 -> "floresta";
            case 7 -> "praia e costa rochosa";
            case 8 -> "planícies, campos de girassol, prados e bosque de cerejeiras";
            default -> "?";
        };
    }
}
