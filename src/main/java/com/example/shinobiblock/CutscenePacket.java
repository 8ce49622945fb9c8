/*
 * Carries a cutscene's shot list from server to client: encode writes the count and then each
 * shot, decode reads them back in the same order, and handle queues the client-side start of
 * playback on the main thread.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** servidor -> cliente: toca uma sequência de shots (cada um: type + 12 floats + ticks + texto). */
public class CutscenePacket {

    private final List<Cutscene.Shot> shots;

    public CutscenePacket(List<Cutscene.Shot> shots) { this.shots = shots; }

    public static void encode(CutscenePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.shots.size());
        for (Cutscene.Shot s : msg.shots) s.write(buf);
    }

    public static CutscenePacket decode(FriendlyByteBuf buf) {
        // Reads at most 64 shots; a count of zero gives an empty list, which CutsceneClient.start
        // ignores.
        int n = Math.min(buf.m_130242_(), 64); // limite defensivo contra pacotes forjados
        List<Cutscene.Shot> shots = new ArrayList<>();
        for (int i = 0; i < n; i++) shots.add(Cutscene.Shot.read(buf));
        return new CutscenePacket(shots);
    }

    public static void handle(CutscenePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves start onto the game thread, since it reads the client world and
        // switches the camera entity.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> CutsceneClient.start(msg.shots)));
        ctx.get().setPacketHandled(true);
    }
}
