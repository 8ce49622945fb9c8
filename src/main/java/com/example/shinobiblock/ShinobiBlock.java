/*
 * Mod entry point: the constructor hooks common setup and registers items, entities, sounds and
 * the client and common configs on the mod event bus. Network channel registration waits for
 * common setup.
 */
package com.example.shinobiblock;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ShinobiBlock.MOD_ID)
public class ShinobiBlock {

    public static final String MOD_ID = "shinobiblock";

    public ShinobiBlock() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(this::commonSetup);
        ModItems.register(bus);
        ModEntities.register(bus);
        ModSounds.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ModSettings.CLIENT_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModSettings.COMMON_SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent e) {
        // enqueueWork defers network registration to the main thread, because common setup events
        // can run in parallel across mods.
        e.enqueueWork(ModNetwork::register);
    }
}
