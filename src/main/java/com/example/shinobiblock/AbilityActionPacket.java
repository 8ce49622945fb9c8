/*
 * Carries one integer action code from client to server; encode writes it and decode reads it back
 * as the packet's only field. handle queues the work through enqueueWork, resolves the sender, and
 * routes the code to the matching system after two filters: possession and a technique already
 * held.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Uma acao do jogador (usar, trocar, carregar etc.) para o servidor aplicar a logica. */
public class AbilityActionPacket {

    public static final int USE = 0;
    public static final int NEXT = 1;
    public static final int M1 = 2;
    public static final int CATEGORY = 3;
    public static final int BIJUU = 4;
    public static final int SEAL = 5;
    public static final int CHARGE_ON = 6;
    public static final int CHARGE_OFF = 7;
    public static final int USE_ON = 8;   // pressiona M2
    public static final int USE_OFF = 9;  // solta M2
    private final int action;

    public AbilityActionPacket(int action) { this.action = action; }

    public static void encode(AbilityActionPacket m, FriendlyByteBuf b) { b.m_130130_(m.action); }
    public static AbilityActionPacket decode(FriendlyByteBuf b) { return new AbilityActionPacket(b.m_130242_()); }

    public static void handle(AbilityActionPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is nothing to apply.
            if (player == null) return;
            // possuido pelo Bijuu: so alterna o Bijuu ou solta o M2
            if (Bijuu.possessed(player) && m.action != BIJUU && m.action != USE_OFF) return;
            // com uma tecnica na mao, USE/USE_ON apenas avisam para lanca-la primeiro
            if (m.action == USE_ON || (m.action == USE && ElementFx.isHolding(player))) {
                // Trace: USE_ON while holding shows the warning, USE_ON empty-handed calls
                // AbilityCharge.press, USE while holding shows the warning; USE empty-handed skips
                // this block and reaches AbilitySystem.use below.
                if (ElementFx.isHolding(player)) {
                    player.m_5661_(Component.m_237113_(
                            "Termine a técnica que está na mão (clique para lançar) antes de usar outra."), true);
                } else {
                    AbilityCharge.press(player);
                }
                return;
            }
            // USE_OFF always releases the charge and is one of only two codes that possession lets
            // through.
            if (m.action == USE_OFF) { AbilityCharge.release(player); return; }
            // Codes outside 0 to 9 match no branch and are ignored.
            if (m.action == USE) AbilitySystem.use(player);
            else if (m.action == NEXT) AbilitySystem.next(player);
            else if (m.action == CATEGORY) AbilitySystem.nextCategory(player);
            else if (m.action == BIJUU) Bijuu.toggle(player);
            else if (m.action == CHARGE_ON) ChakraCharge.start(player);
            else if (m.action == CHARGE_OFF) ChakraCharge.stop(player, null);
            else if (m.action == SEAL) BijuuSeal.toggle(player);
            else if (m.action == M1) Combat.m1(player);
        });
        // Marked handled immediately, outside the queued work.
        ctx.get().setPacketHandled(true);
    }
}
