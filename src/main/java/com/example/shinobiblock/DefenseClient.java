/*
 * Reads the block and dash keys on the client and turns them into DefensePacket messages for the
 * server. It registers both key mappings on the mod bus. At the end of each client tick it sends
 * the block state only when it changes, and one dash packet per queued key press. The `held` flag
 * is the state kept from one tick to the next, and blocking() exposes it.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client: teclas de bloquear e de dash. */
public class DefenseClient {

    public static final KeyMapping BLOCK = new KeyMapping(
            "key.shinobiblock.block", InputConstants.Type.MOUSE,
            3, "key.categories.shinobiblock");

    public static final KeyMapping DASH = new KeyMapping(
            "key.shinobiblock.dash", InputConstants.Type.MOUSE,
            4, "key.categories.shinobiblock");

    /**
     * Mirrors the last block state sent to the server, so a packet goes out only on a transition.
     */
    private static boolean held = false;

    public static boolean blocking() { return held; }

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static class ModBus {
        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent e) {
            e.register(BLOCK);
            e.register(DASH);
        }
    }

    @Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
    public static class ForgeBus {
        @SubscribeEvent
        public static void onTick(TickEvent.ClientTickEvent e) {
            if (e.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer me = mc.f_91074_;
            // So vale sem tela aberta e com aparencia do jogador carregada.
            boolean eligible = me != null && mc.f_91080_ == null
                    && AppearanceCache.get(me.m_20148_()) != null;
            boolean want = eligible && BLOCK.m_90857_();
            // When eligibility is lost (for example, a screen opens), want turns false and a
            // BLOCK_OFF is sent, so the server never keeps a stale guard.
            if (want != held) {
                held = want;
                ModNetwork.CHANNEL.sendToServer(
                        new DefensePacket(want ? DefensePacket.BLOCK_ON : DefensePacket.BLOCK_OFF,
                                0, 0));
            }
            // Presses are drained one at a time; skipping with continue while ineligible still
            // empties the queue, so old presses are not replayed later.
            while (DASH.m_90859_()) {
                if (!eligible) continue;
                // fx scales the look-forward vector and fz the left vector below; with no input
                // both are zero, and the server turns that into a backward dash.
                float fx = me.f_108618_.f_108567_, fz = me.f_108618_.f_108566_;
                // input local -> mundo (direcao do olhar)
                double yaw = Math.toRadians(me.m_146908_());
                double fwdX = -Math.sin(yaw), fwdZ = Math.cos(yaw);
                double leftX = Math.cos(yaw), leftZ = Math.sin(yaw);
                // For example, yaw 0 gives forward (0,1) and left (1,0), so fx=1, fz=0 yields
                // dx=0, dz=1.
                float dx = (float) (fwdX * fx + leftX * fz);
                float dz = (float) (fwdZ * fx + leftZ * fz);
                ModNetwork.CHANNEL.sendToServer(new DefensePacket(DefensePacket.DASH, dx, dz));
            }
        }
    }
}
