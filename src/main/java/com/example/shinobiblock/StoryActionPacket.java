/*
 * Carries a story action from client to server: a type code plus an int array, written and read in
 * the same order. On the server thread, type 0 makes sure the sender's mission is set up, and type
 * 1 passes cleaned exam answers to Missions.examResult; other types do nothing.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Cliente -> servidor: iniciar missão ou enviar respostas da prova. */
public class StoryActionPacket {
    public final int type; // 0=iniciar missão, 1=resultado da prova
    public final int[] ints;

    public StoryActionPacket(int type, int[] ints) {
        this.type = type;
        this.ints = ints;
    }

    public static void encode(StoryActionPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.type);
        buf.m_130089_(m.ints);
    }

    public static StoryActionPacket decode(FriendlyByteBuf buf) {
        // Reads a varint and then an int array, matching the order encode writes them.
        return new StoryActionPacket(buf.m_130242_(), buf.m_130100_());
    }

    public static void handle(StoryActionPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            if (m.type == 0) {
                Missions.ensure(p);
            } else if (m.type == 1) {
                // Works on a copy and turns any answer outside 0–3 into -1; for example {2, 5, -3}
                // becomes {2, -1, -1}.
                int[] ans = m.ints.clone();
                for (int i = 0; i < ans.length; i++) {
                    if (ans[i] < 0 || ans[i] > 3) ans[i] = -1;
                }
                Missions.examResult(p, ans);
            }
        });
        // Marked handled at once; the work itself runs later on the queued task.
        ctx.get().setPacketHandled(true);
    }
}
