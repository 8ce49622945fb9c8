// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer server() { return server; }

    /** Host: a player logs in. */
    public void add(ServerPlayer p) {
        if (!players.contains(p)) players.add(p);
    }

    /** Host: a player logs out. */
    public void remove(ServerPlayer p) {
        players.remove(p);
    }

    public List<ServerPlayer> m_11314_() {
        return java.util.Collections.unmodifiableList(players);
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Sends the message to every player, on the action bar when overlay is true. */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) {
            if (overlay) p.m_5661_(message, true);
            else p.m_213846_(message);
        }
    }
}
