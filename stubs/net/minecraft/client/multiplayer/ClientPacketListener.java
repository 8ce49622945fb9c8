// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

/** The client's connection: a command typed by the player is handed to the integrated server. */
public class ClientPacketListener {
    private final Consumer<String> commands;

    public ClientPacketListener(Consumer<String> commands) {
        this.commands = commands;
    }

    public void m_246623_(String command) {
        commands.accept(command);
    }
}
