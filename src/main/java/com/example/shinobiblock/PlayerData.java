/*
 * Stores a player's character state as named values in one compound tag, nested at PlayerPersisted
 * and then shinobiblock inside the entity's Forge persistent data. Every accessor goes through
 * tag, which creates both levels on first use, so even reads leave empty compounds behind, and
 * missing keys come back as the tag defaults. save writes appearance, starting age, start stage
 * and the created flag together. getStartStage and getAge derive values from appearance when their
 * own keys are absent.
 */
package com.example.shinobiblock;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class PlayerData {

    private static final String KEY = "shinobiblock";

    private static net.minecraft.nbt.CompoundTag tag(Player player) {
        net.minecraft.nbt.CompoundTag root = player.getPersistentData();
        // Each level is added only when absent, so existing data is never replaced, and the
        // returned compound is the same child the setters write into.
        if (!root.m_128441_("PlayerPersisted")) {
            root.m_128365_("PlayerPersisted", new net.minecraft.nbt.CompoundTag());
        }
        net.minecraft.nbt.CompoundTag persistent = root.m_128469_("PlayerPersisted");
        if (!persistent.m_128441_(KEY)) {
            persistent.m_128365_(KEY, new net.minecraft.nbt.CompoundTag());
        }
        return persistent.m_128469_(KEY);
    }

    public static int getInt(Player player, String key) {
        return tag(player).m_128451_(key);
    }

    public static void setInt(Player player, String key, int value) {
        tag(player).m_128405_(key, value);
    }

    public static float getFloat(Player player, String key) {
        return tag(player).m_128457_(key);
    }

    public static void setFloat(Player player, String key, float value) {
        tag(player).m_128350_(key, value);
    }

    public static String getString(Player player, String key) {
        return tag(player).m_128461_(key);
    }

    public static void setString(Player player, String key, String value) {
        tag(player).m_128359_(key, value);
    }

    public static boolean hasCreated(Player player) {
        return tag(player).m_128471_("created");
    }

    /**
     * Grava a escolha (por etapas) e marca criado.
     * A idade inicial corresponde à etapa escolhida.
     */
    public static void save(Player player, int[] choice) {
        net.minecraft.nbt.CompoundTag t = tag(player);
        t.m_128385_("appearance", choice); // [0] = etapa
        // STAGE_START_DAYS is indexed by choice[0] without a check, so choice must be non-empty
        // and its first value inside that table; a day is 24000 ticks, so a stage starting at 10
        // days stores 240000.
        t.m_128356_("ageTicks", (long) CharacterOptions.STAGE_START_DAYS[choice[0]] * 24000L);
        t.m_128379_("created", true);
        t.m_128405_("startStage", choice[0]); // etapa de partida
    }

    /**
     * Etapa da aparência no momento em que o personagem foi escolhido.
     */
    public static int getStartStage(Player player) {
        net.minecraft.nbt.CompoundTag t = tag(player);
        // Falls back to the first appearance entry, then to 4 when no appearance has been saved
        // either.
        if (t.m_128441_("startStage")) return t.m_128451_("startStage");
        int[] a = t.m_128465_("appearance");
        return a.length > 0 ? a[0] : 4;
    }

    public static int[] getAppearance(Player player) {
        return tag(player).m_128465_("appearance");
    }

    public static void setAppearance(Player player, int[] appearance) {
        tag(player).m_128385_("appearance", appearance);
    }

    public static long getAge(Player player) {
        net.minecraft.nbt.CompoundTag t = tag(player);
        if (!t.m_128441_("ageTicks")) {
            // sem idade gravada: deduz pela etapa da aparência
            int[] a = t.m_128465_("appearance");
            // The stage is capped at the table's last index and an empty appearance uses stage 0,
            // so the derived age matches what save writes for the same first entry.
            int stage = a.length > 0
                    ? Math.min(a[0], CharacterOptions.STAGE_START_DAYS.length - 1) : 0;
            return (long) CharacterOptions.STAGE_START_DAYS[stage] * 24000L;
        }
        return t.m_128454_("ageTicks");
    }

    public static void setAge(Player player, long ageTicks) {
        tag(player).m_128356_("ageTicks", ageTicks);
    }

    /** Grava as características natas do personagem. */
    public static void saveTraits(Player player, NinjaTraits t) {
        net.minecraft.nbt.CompoundTag tag = tag(player);
        tag.m_128379_("noChakra", t.noChakra);
        tag.m_128405_("clan", t.clan);
        tag.m_128405_("nature", t.nature);
        tag.m_128405_("bijuu", t.bijuu);
        // traitsRolled lets hasTraits tell saved traits apart from the false and zero values
        // getTraits returns when nothing was saved.
        tag.m_128379_("traitsRolled", true);
    }

    public static boolean hasTraits(Player player) {
        return tag(player).m_128471_("traitsRolled");
    }

    public static NinjaTraits getTraits(Player player) {
        net.minecraft.nbt.CompoundTag t = tag(player);
        return new NinjaTraits(
                t.m_128471_("noChakra"), t.m_128451_("clan"), t.m_128451_("nature"), t.m_128451_("bijuu"));
    }

    /** Chakra salvo (-1 = nenhum valor gravado). */
    public static float getChakra(Player player) {
        net.minecraft.nbt.CompoundTag t = tag(player);
        // The key check is needed because a stored 0 is a real value; only a missing key yields
        // the sentinel.
        return t.m_128441_("chakra") ? t.m_128457_("chakra") : -1f;
    }

    /** Se a natureza do chakra já foi revelada. */
    public static boolean isNatureRevealed(Player player) {
        return tag(player).m_128471_("natureRevealed");
    }
    public static void setNatureRevealed(Player player, boolean v) {
        tag(player).m_128379_("natureRevealed", v);
    }

    public static void setChakra(Player player, float value) {
        tag(player).m_128350_("chakra", value);
    }

    /** Indice da tecnica selecionada do jogador (default 0). */
    public static int getSelected(Player player) {
        return tag(player).m_128451_("selectedAbility");
    }

    /** Categoria selecionada na hotbar. */
    public static int getCategory(Player player) {
        return tag(player).m_128451_("selectedCategory");
    }
    public static void setCategory(Player player, int category) {
        tag(player).m_128405_("selectedCategory", category);
    }

    /** Sub-aba selecionada DENTRO de cada categoria (default 0). */
    public static int getSelected(Player player, int category) {
        // Each category keeps its own index under a key such as selectedAbility_2, separate from
        // the single selectedAbility read and written by the one-argument overloads.
        return tag(player).m_128451_("selectedAbility_" + category);
    }
    public static void setSelected(Player player, int category, int index) {
        tag(player).m_128405_("selectedAbility_" + category, index);
    }

    public static void setSelected(Player player, int index) {
        tag(player).m_128405_("selectedAbility", index);
    }

}
