package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Set from anywhere and consumed only in the client tick.
     */
    private static boolean pending = false;

    // Marca a tela de criacao para abrir no proximo tick seguro.
    public static void requestCreationScreen() { pending = true; }

    // Aplica a aparencia recebida ao jogador local.
    public static void applyAppearance(int[] choice) {
        Minecraft mc = Minecraft.m_91087_();
        // With no local player the appearance is dropped, not cached for later.
        if (mc.f_91074_ == null) return;
        AppearanceCache.put(mc.f_91074_.m_20148_(), choice);
        // Recalcula as dimensoes do jogador com a nova aparencia.
        mc.f_91074_.m_6210_();
    }

    /** Tick do cliente: abre a tela de criacao pendente quando jogador e
     *  mundo existem e nenhuma outra tela esta aberta. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (pending && mc.f_91074_ != null && mc.f_91073_ != null && mc.f_91080_ == null) {
            // Cleared before opening, so one request opens the screen only once.
            pending = false;
            mc.m_91152_(new CharacterCreationScreen());
        }
    }

    // Ao sair: limpa o pedido pendente e os caches.
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears cached state so nothing carries over to the next server.
        pending = false;
        AppearanceCache.clear();
        DoujutsuCache.clear();
        AppearanceCache.clearPreview();
        ChakraMoveClient.set(false);
    }
}
