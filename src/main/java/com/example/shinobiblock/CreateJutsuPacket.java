/*
 * Carries a custom jutsu request (name, one or two element ids, and a type) from client to server.
 * On the server it runs CustomJutsu.create on the main thread, and then either sends the returned
 * error text to the player or confirms the new jutsu and resyncs the ability list. encode and
 * decode must handle the fields in the same order: name, e1, e2, type.
 */
package com.example.shinobiblock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Cliente → servidor: cria um jutsu customizado com os dois elementos
 * escolhidos (e2 = -1 significa elemento único).
 */
public class CreateJutsuPacket {

    private final String name;
    private final int e1;
    private final int e2;
    private final int type;

    public CreateJutsuPacket(String name, int e1, int e2, int type) {
        this.name = name;
        this.e1 = e1;
        this.e2 = e2;
        this.type = type;
    }

    public static void encode(CreateJutsuPacket m, FriendlyByteBuf buf) {
        // The name is limited to 40 characters on both the write and the read side.
        buf.m_130072_(m.name, 40);
        buf.m_130130_(m.e1);
        // Shifts e2 up by one so the -1 that means "single element" is written as 0 instead of a
        // negative variable-length int. decode subtracts the 1 back.
        buf.m_130130_(m.e2 + 1);
        buf.m_130130_(m.type);
    }

    public static CreateJutsuPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments from left to right, so the reads happen in the same order
        // encode wrote the fields.
        return new CreateJutsuPacket(buf.m_130136_(40), buf.m_130242_(),
                buf.m_130242_() - 1, buf.m_130242_());
    }

    public static void handle(CreateJutsuPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The handler runs on the server thread, where player and world state can be touched.
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            // A null result means the jutsu was created. Any other value is an error message shown
            // to the player.
            String err = CustomJutsu.create(p, m.name, m.e1, m.e2, m.type);
            if (err != null) {
                p.m_213846_(Component.m_237113_(err));
            } else {
                p.m_213846_(Component.m_237113_("Jutsu criado: " + m.name
                        + "! Troque de habilidade com X (categoria de elementos)."));
                AbilitySystem.sync(p);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
