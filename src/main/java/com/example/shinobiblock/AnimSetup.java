package com.example.shinobiblock;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AnimSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent e) {
        // So registra se a lib de animacao (playeranimator) estiver instalada.
        // Isso a torna opcional: sem ela, o mod ainda carrega.
        if (!ModList.get().isLoaded("playeranimator")) return;
        // Deferred to the main thread instead of the parallel setup phase.
        e.enqueueWork(AnimClient::register);
    }
}
