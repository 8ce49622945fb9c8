/*
 * Runs an informant's two-click dialogue about five wanted ninja, keyed by a per-player index in
 * SHOWN. A plain click steps to the next bounty and announces its loot, recommended level and
 * intel price. A crouching click pays for the bounty last shown through Ryo.pay, records the
 * purchase as a nonzero "bnt"+index value in PlayerData, and then reveals the lair through
 * where(). Once that value is set, the same click repeats the location for free. NAME, LOOT and
 * PRICE share one index order and must match the hard-coded count of 5.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** The informant. Sells bounty intel: each wanted ninja's loot and the location of their lair.
 *  Paid intel is stored per player (bnt0..bnt4), so it can be heard again for free. */
public class Informant {
    private static final String[] NAME = {"Kisame Hoshigaki", "Ameyuri Ringo", "Kushimaru Kuriarare",
            "Jinin Akebino", "Orochimaru"};
    private static final String[] LOOT = {
            "a Samehada, a espada viva que devora chakra",
            "a Kiba, as lâminas do trovão",
            "a Nuibari, a espada-agulha",
            "o Kabutowari, o machado-martelo que quebra a guarda",
            "a Kusanagi, a espada do sannin"};
    private static final int[] PRICE = {300, 200, 200, 200, 500};
    /** Last bounty shown per player (in memory) — crouch+click pays for THAT one. */
    private static final Map<UUID, Integer> SHOWN = new HashMap<>();

    public static void interact(ServerPlayer sp, NinjaVillagerEntity npc) {
        UUID id = sp.m_20148_();
        // -1 means nothing has been shown yet, so a first crouching click is treated as browsing
        // and shows bounty 1/5.
        int cur = SHOWN.getOrDefault(id, -1);
        if (sp.m_6144_() && cur >= 0) {
            // Pay for the intel on the bounty shown (once), then give the location.
            int i = cur % 5;
            boolean paid = PlayerData.getInt(sp, "bnt" + i) != 0;
            if (!paid) {
                if (!Ryo.pay(sp, PRICE[i])) {
                    say(sp, "Informação custa dinheiro, amigo. " + NAME[i] + " sai por " + PRICE[i]
                            + " ryo e você tem " + Ryo.count(sp) + ".");
                    return;
                }
                PlayerData.setInt(sp, "bnt" + i, 1);
                npc.m_9236_().m_5594_(null, npc.m_20183_(), SoundEvents.f_144243_,
                        SoundSource.NEUTRAL, 1f, 1.2f);
            }
            where(sp, i);
            return;
        }
        // The index wraps here, so after bounty 4 the next click returns to 0, and -1 becomes 0.
        int idx = (cur + 1) % 5;
        SHOWN.put(id, idx);
        boolean known = PlayerData.getInt(sp, "bnt" + idx) != 0;
        // Bounty i asks WaveFoeEntity.recommendedLevel for level 11 + i, so index 0 uses 11 and
        // index 4 uses 15.
        say(sp, "[" + (idx + 1) + "/5] §c" + NAME[idx] + "§f, procurado: quem o derrotar fica com "
                + LOOT[idx] + ". Nível recomendado: " + WaveFoeEntity.recommendedLevel(11 + idx) + ". "
                + (known ? "Você já comprou esta informação (agache e clique para ouvir de novo)."
                         : "A localização custa " + PRICE[idx] + " ryo: agache e clique para comprar. (Você tem "
                         + Ryo.count(sp) + ".)"));
    }

    private static void where(ServerPlayer sp, int i) {
        KonohaEvents.Data data = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
        int[] xz = BountyLairs.pos(i, data);
        // Offsets are measured from the stored village point data.x/data.z, not from the player's
        // position.
        int dx = xz[0] - data.x, dz = xz[1] - data.z;
        // Each compass part appears only when its offset exceeds 0.4 times the other offset. For
        // example, dx=100, dz=-30 gives just "leste" because 30 ≤ 40, while dx=100, dz=-60 gives
        // "norte-leste". When both offsets are 0, the direction is empty.
        String dir = (Math.abs(dz) > Math.abs(dx) * 0.4 ? (dz < 0 ? "norte" : "sul") : "")
                + (Math.abs(dx) > Math.abs(dz) * 0.4 ? ((dz == 0 || Math.abs(dz) <= Math.abs(dx) * 0.4 ? "" : "-")
                + (dx > 0 ? "leste" : "oeste")) : "");
        // Straight-line distance, rounded; squaring the offsets as doubles keeps large offsets
        // from overflowing int.
        long dist = Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
        say(sp, "§c" + NAME[i] + "§f se esconde a uns " + dist + " blocos de Konoha, para o " + dir
                + ". Coordenadas: X " + xz[0] + ", Z " + xz[1] + ". Vá preparado: ele é muito perigoso!"
                + (i == 0 ? " E lembre-se: a Samehada é uma arma viva, pode te rejeitar." : ""));
    }

    private static void say(ServerPlayer sp, String text) {
        sp.m_213846_(Component.m_237113_("§7Informante§f: \"" + text + "\""));
    }
}
