package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Combos de ataque: a cada golpe com uma das armas brancas do mod roda uma
 * animação diferente via PlayerAnimations. Não altera o dano da arma.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class DualBlades {

    // uuid -> { lastSwingTick, comboIndex }
    private static final Map<UUID, long[]> STATE = new HashMap<>();

    private static String[] combo(ItemStack it) {
        if (it.m_150930_(ModItems.CHAKRA_BLADES.get())) return new String[]{"blades_a", "blades_b"};
        if (it.m_150930_(ModItems.KUSANAGI.get()) || it.m_150930_(ModItems.KIBA.get()) || it.m_150930_(ModItems.NUIBARI.get()))
            return new String[]{"sword_1", "sword_2", "sword_3"};
        if (it.m_150930_(ModItems.KATANA.get())) return new String[]{"katana_1", "katana_2", "katana_3"};
        if (it.m_150930_(ModItems.TANTO.get())) return new String[]{"tanto_1", "tanto_2"};
        if (it.m_150930_(ModItems.KUBIKIRIBOCHO.get()) || it.m_150930_(ModItems.SAMEHADA.get()) || it.m_150930_(ModItems.KABUTOWARI.get()))
            return new String[]{"heavy_1", "heavy_2"};
        // null means the held item has no combo, and the swing is ignored.
        return null;
    }

    @SubscribeEvent
    public static void onSwing(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        if (!p.f_20911_ || p.f_20913_ != 0 || p.f_20912_ != InteractionHand.MAIN_HAND) return;

        ItemStack held = p.m_21205_();
        String[] seq = combo(held);
        if (seq == null) return;

        long now = p.m_9236_().m_46467_(); // game time
        // Starting at -100 lets the first swing pass the 6-tick gap. Being over 24 ticks old, it
        // also starts at index 0.
        long[] st = STATE.computeIfAbsent(p.m_20148_(), k -> new long[]{-100, 0});
        if (now - st[0] < 6) return; // anti-spam (cobre clique segurado)

        // reinicia o combo se ficou parado tempo demais
        int idx = (now - st[0] > 24) ? 0 : (int) (st[1] % seq.length);
        // Example: swings at ticks 0, 10 and 20 play steps 0, 1 and 2, and a swing at tick 50
        // restarts at 0. st[1] is taken modulo the sequence length, so switching weapons mid-combo
        // stays in range.
        st[0] = now;
        st[1] = idx + 1;

        PlayerAnimations.play(p, seq[idx]);
    }
}
