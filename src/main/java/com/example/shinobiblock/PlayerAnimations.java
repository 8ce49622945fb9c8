/*
 * Picks a body animation for a used technique and broadcasts it by name to the player and everyone
 * tracking them, while recording when each player last played a non-movement animation.
 * playForAbility and instant both go through resolve, which tries a custom-jutsu type lookup, then
 * the exact id table, then a keyword guess. When all three give null, playForAbility falls back to
 * a palm or seal animation. play is the single send point: it stamps LAST_OTHER with the world's
 * game time and hands an AnimPacket to ModNetwork.CHANNEL, and lastOther and sinceOther read that
 * stamp back.
 */
package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Mapeia a técnica usada → animação do corpo, enviada ao próprio jogador e a
 * quem o acompanha via AnimPacket. Técnicas sem mapeamento específico tentam
 * uma categoria deduzida pelo nome.
 */
public class PlayerAnimations {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Mapeamento exato técnica→animação.
     */
    private static final Map<String, String> BY_ABILITY = Map.ofEntries(
            Map.entry("konoha_senpuu", "kick_final"),
            Map.entry("dainamikku_entori", "kick"),
            Map.entry("konoha_shofu", "punch_right"),
            Map.entry("omote_renge", "kick"),
            Map.entry("kaimon", "charge"),
            Map.entry("seimon", "charge"),
            Map.entry("keimon", "charge"),
            Map.entry("katon_goukakyuu", "breath"),
            Map.entry("katon_goukakyuu_natureza", "breath"),
            Map.entry("katon_ryuuka", "breath"),
            Map.entry("katon_haisekishou", "breath"),
            Map.entry("sopro_dragao", "breath"),
            Map.entry("fogo_azul", "breath"),
            // --- projétil ---
            Map.entry("karamatsu", "projectile"),
            Map.entry("fuma_shuriken", "projectile"),
            Map.entry("fuuton_renkuudan", "projectile"),
            Map.entry("katon_karyuu", "projectile"),
            // --- carregar / transformar (imóvel) ---
            Map.entry("baika", "charge"),
            Map.entry("vitalidade_senju", "charge"),
            Map.entry("suika", "charge"),
            Map.entry("possessao_urso", "charge"),
            Map.entry("neko", "charge"),
            Map.entry("surto_natural", "charge"),
            Map.entry("corpo_tubarao", "charge"),
            Map.entry("kotarou", "charge"),
            Map.entry("suiton_suijinheki", "guard"),
            Map.entry("katon_hosenka", "breath"),
            Map.entry("katon_gouka_mekkyaku", "breath"),
            Map.entry("fuuton_shinkuugyoku", "projectile"),
            Map.entry("fuuton_shinkuuha", "projectile"),
            Map.entry("raiton_raikyuu", "projectile"),
            Map.entry("doton_ganban_kyuu", "projectile"),
            Map.entry("suiton_teppoudama", "breath"),
            Map.entry("suiton_suigadan", "projectile"),
            Map.entry("suiton_mizu_senbon", "projectile"),
            Map.entry("suiton_daibakufu", "breath"),
            Map.entry("katon_honoo_no_yoroi", "charge"),
            Map.entry("fuuton_kaze_no_mai", "charge"),
            Map.entry("raiton_no_yoroi", "charge"),
            Map.entry("doton_iwa_yoroi", "guard"),
            Map.entry("suiton_kirigakure", "guard"),
            Map.entry("raiton_kirin", "power"),
            Map.entry("fuuton_rasengan", "rasen_hold"),
            Map.entry("raiton_chidori", "chidori_hold"),
            Map.entry("fuuton_rasen_shuriken", "shuriken_raise"),
            Map.entry("sand_tate", "guard"),
            Map.entry("sand_onda", "palm"),
            Map.entry("sand_caixao", "point"),
            Map.entry("sand_soso", "slam"),
            Map.entry("sand_laminas", "sweep"),
            Map.entry("sand_tempestade", "slam"),
            Map.entry("sand_kin_yoroi", "power"),
            Map.entry("sand_kin_bakuha", "palm")
    );

    // Último tick em que cada jogador tocou uma animação de poder
    // (tudo exceto stop, ninja_run e wall_*).
    private static final Map<UUID, Long> LAST_OTHER = new HashMap<>();

    /**
     * Keyed by the player's UUID; a player with no recorded power animation reads as -100000, so
     * sinceOther at game time 500 returns 100500 rather than a small value.
     */
    public static long lastOther(ServerPlayer p) { return LAST_OTHER.getOrDefault(p.m_20148_(), -100000L); }
    public static long sinceOther(ServerPlayer p) { return p.m_9236_().m_46467_() - lastOther(p); }

    public static void play(ServerPlayer p, String name) {
        try {
            // Animação de poder (não parada/corrida/parede) → fica como última "outra coisa".
            if (!name.equals("stop") && !name.equals("ninja_run") && !name.startsWith("wall_")) {
                // The stamp is written before the send, so it is kept even if the send below
                // throws.
                LAST_OTHER.put(p.m_20148_(), p.m_9236_().m_46467_());
            }
            // TRACKING_ENTITY_AND_SELF delivers the packet to the player's own client and to every
            // client tracking this player, so caster and onlookers see the same animation.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                    new AnimPacket(p.m_20148_(), name));
        } catch (Throwable t) {
            // Any Throwable is logged as a warning and swallowed, so a failed animation never
            // interrupts the ability that triggered it.
            LOGGER.warn("[ShinobiBlock] Falha ao enviar animacao {}: {}", name, t.toString());
        }
    }

    /**
     * Inferência pelo id e nome da técnica para técnicas sem animação
     * específica. Só escolhe quando tem certeza razoável; senão null.
     */
    private static String guess(Ability ability) {
        // The id and name are joined by a space and lowercased, so a key such as "kai " also
        // matches an id ending in "kai", and every key below matches as a substring anywhere in
        // either part.
        String s = (ability.id + " " + ability.name).toLowerCase();
        // Checks run top to bottom and the first hit wins: text containing both "yoroi" and
        // "fuuton" gets power, not sweep, so reordering these lines changes results for
        // overlapping keywords.
        if (has(s, "dj_", "genjutsu", "tsukuyomi", "kotoamatsu", "shintenshin", "kagemane", "reflexo"))
            return "point";                                    // genjutsu / controlo à distância
        if (has(s, "yoroi", "armadura", "modo ", "susanoo", "baika", "vitalidade", "kaimon", "portao"))
            return "power";                                    // buff / portal / transformação
        if (has(s, "doton", "terra", "ganban", "soso", "sepult", "tempestade", "chibaku", "mokujou", "mokuton", "tsuchi"))
            return "slam";                                     // terra / enterrar
        if (has(s, "onda", "taisou", "shinra", "bansho", "empurr", "hakkou", "kongou", "kaiten", "juuken", "palma"))
            return "palm";                                     // empurrão / força / palmas
        if (has(s, "lamina", "corte", "kaze", "fuuton", "hyoton", "gelo", "kirigakure", "kai "))
            return "sweep";                                    // corte / laminas / elemento
        if (has(s, "teleport", "kamui", "blink", "shunshin", "gatsuga", "investida"))
            return "dash";                                     // teleport / investida
        // A null here makes playForAbility use a seal animation and makes instant report false.
        return null;
    }

    private static boolean has(String s, String... keys) {
        // Plain case-sensitive substring test; guess lowercases s first, so keys must be lowercase
        // to ever match.
        for (String k : keys) if (s.contains(k)) return true;
        return false;
    }

    /** Jutsu construído (custom_i_*) → animação pelo tipo escolhido. */
    private static String customAnim(ServerPlayer p, Ability ability) {
        // For "custom_2_fire" the split gives custom, 2, fire, so entry 2 is looked up; an id with
        // only two parts, such as "custom_2", returns null and resolve moves on to the table and
        // guess.
        String[] f = ability.id.split("_");        // custom, i, ...
        if (f.length < 3) return null;
        try {
            List<CustomJutsu.Entry> list = CustomJutsu.list(p);
            // A non-numeric second field throws NumberFormatException, caught below, and an index
            // outside the player's list returns null, so an id pointing past the list gets no
            // custom animation.
            int i = Integer.parseInt(f[1]);
            if (i < 0 || i >= list.size()) return null;
            // Types 0 to 3 have their own animations; any other value, negatives included, falls
            // to cj_summon.
            switch (list.get(i).type) {
                case 0:  return "cj_projectile";
                case 1:  return "cj_wave";
                case 2:  return "cj_area";
                case 3:  return "cj_body";
                default: return "cj_summon";
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Escolhe a animação pra técnica (null = usar padrão). */
    private static String resolve(ServerPlayer p, Ability ability) {
        String a = ability.id.startsWith("custom_") ? customAnim(p, ability) : null;
        // Exact, case-sensitive match on id; Map.ofEntries throws on duplicate keys, so listing an
        // id twice makes the class fail when it is first loaded.
        if (a == null) a = BY_ABILITY.get(ability.id);
        if (a == null) a = guess(ability);
        return a;
    }

    /**
     * Animação imóvel? (carregar, guarda, poder, dash e holds).
     */
    public static boolean instant(ServerPlayer p, Ability ability) {
        String a = resolve(p, ability);
        // Only these seven names count as still animations; null or any other name, such as breath
        // or projectile, gives false.
        return a != null && (a.equals("charge") || a.equals("guard") || a.equals("power")
                || a.equals("dash") || a.equals("rasen_hold") || a.equals("chidori_hold")
                  || a.equals("shuriken_raise"));
    }

    public static void playForAbility(ServerPlayer p, Ability ability) {
        String anim = resolve(p, ability);
        if (anim == null) {
            // Sem animação própria: palma logo após selar, senão um dos selos ao acaso.
            if (SealCast.justSealed(p)) {
                anim = "palm";
            } else {
                // A coin flip from the player's random generator, so repeated casts vary between
                // the two seal animations.
                anim = p.m_217043_().m_188499_() ? "seal" : "seal2";
            }
        }
        play(p, anim);
    }
}
