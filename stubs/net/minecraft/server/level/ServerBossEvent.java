// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import standin.Console;

/** A boss bar shown to a set of players; what they would see is printed as "[boss] name NN%" when it changes. */
public class ServerBossEvent extends BossEvent {
    private static long created;
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private final Set<ServerPlayer> view = Collections.unmodifiableSet(players);
    private boolean visible = true;
    private String shown;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        // The id comes from a counter, so the same ids come back on every run; Minecraft gives
        // each bar a random id.
        super(new UUID(0x6b6f737300000000L, ++created), name, color, overlay);
    }

    private String line() {
        return getName().getString() + " " + Math.round(getProgress() * 100) + "%"
                + (getColor() == BossBarColor.RED ? "" : " (" + getColor().name().toLowerCase() + ")");
    }

    private void show() {
        if (!visible || players.isEmpty()) return;
        String now = line();
        if (!now.equals(shown)) {
            shown = now;
            Console.show("boss", now);
        }
    }

    @Override
    public void m_6456_(Component name) {
        super.m_6456_(name);
        show();
    }

    @Override
    public void m_142711_(float progress) {
        super.m_142711_(progress);
        show();
    }

    @Override
    public void m_6451_(BossBarColor color) {
        super.m_6451_(color);
        show();
    }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) {
            shown = null;
            show();
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player) && visible) Console.show("boss", getName().getString() + " hidden");
        if (players.isEmpty()) shown = null;
    }

    public void m_7706_() {
        if (!players.isEmpty() && visible) Console.show("boss", getName().getString() + " hidden");
        players.clear();
        shown = null;
    }

    public Collection<ServerPlayer> getPlayers() {
        return view;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Hiding prints nothing, and showing again prints only if the line changed since it was last
     * shown; Minecraft sends remove or add packets to every player.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) show();
    }
}
