package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class RareEvents {

    // Samehada só aceita um "dono" por vez. Se ela rejeitar quem a empunha, o ataque é cancelado.
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent e) {
        // Only attacks whose source is a server player are checked; every other attack passes
        // untouched.
        if (!(e.getSource().m_7639_() instanceof ServerPlayer p)) return;
        if (!RareSword.allowed(p, p.m_21205_())) e.setCanceled(true);
    }
}
