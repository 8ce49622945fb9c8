/*
 * Draws a scrollable two-column panel from a list of pipe-separated text rows, and lets the player
 * spend training points from it. Each row is read by its first field: "N" jumps to the second
 * column, "H" is a heading, "T" is wrapped text, "X" is an XP bar and "S" is a stat row with a "+"
 * button. Each render rebuilds the hit boxes of the visible "+" buttons, and the click handler
 * tests against them. A click sends a spend command for that stat and asks the server for fresh
 * stats, which come back through show().
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

/** Painel de estatísticas + gasto dos pontos de treino. */
public class StatsScreen extends Screen {
    /**
     * Not final so show() can swap in new rows without reopening the screen.
     */
    private List<String> lines;
    /**
     * Pixel offset subtracted from the starting y of both columns; the wheel handler keeps it at 0
     * or above.
     */
    private int scroll = 0;
    /**
     * Each entry is {x, y, width, height, stat index}, cleared and refilled on every render, so
     * clicks only match buttons as they were last drawn.
     */
    private final List<int[]> plusRects = new ArrayList<>();

    public StatsScreen(List<String> lines) {
        super(Component.m_237113_("Estatísticas"));
        this.lines = lines;
    }

    public static void show(List<String> lines) {
        var mc = Minecraft.m_91087_();
        // If the panel is already open, only its rows are replaced, so the scroll position
        // survives a refresh.
        if (mc.f_91080_ instanceof StatsScreen s) s.lines = lines;
        else mc.m_91152_(new StatsScreen(lines));
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Only the sign of delta counts, giving 12 px per notch: from scroll 0, delta -1 gives 12,
        // and delta 1 gives max(0, -12) = 0.
        scroll = Math.max(0, scroll - (int) Math.signum(delta) * 12);
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0) {
            for (int[] r : plusRects) {
                // Bounds are inclusive; r[4] is the stat index taken from the "S" row and used to
                // pick the key from Progress.STAT_KEYS.
                if (mx >= r[0] && mx <= r[0] + r[2] && my >= r[1] && my <= r[1] + r[3]) {
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.f_108617_.m_246623_(
                                "shinobi gastar " + Progress.STAT_KEYS[r[4]]);
                        // The stats request makes the server send new rows, so the panel shows the
                        // spent point.
                        ModNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), new RequestStatsPacket());
                    }
                    // The click is consumed even when there is no local player.
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        m_280273_(g);
        plusRects.clear();

        // Panel width is the screen width minus 20, capped at 460; on a 320 px screen that gives
        // 300, and left becomes 10.
        int panelW = Math.min(this.f_96543_ - 20, 460);
        int left = (this.f_96543_ - panelW) / 2;
        int top = 24;
        int bottom = this.f_96544_ - 14;
        g.m_280509_(left - 6, top - 6, left + panelW + 6, bottom + 6, 0xE0101018);
        g.m_280509_(left - 6, top - 6, left + panelW + 6, top - 5, 0xFFE0A030);
        g.m_280137_(this.f_96547_, "ESTATÍSTICAS", this.f_96543_ / 2, 8, 0xFFE0A030);

        // Two columns with a 16 px gap: a 300 px panel gives 142 px per column.
        int colW = (panelW - 16) / 2;
        int x = left, y = top - scroll;
        // Clips drawing to the panel body so rows scrolled past top or bottom are hidden; the clip
        // ends after the loop.
        g.m_280588_(left - 6, top, left + panelW + 6, bottom);
        for (String ln : lines) {
            if (ln.equals("N")) { x = left + colW + 16; y = top - scroll; continue; }
            // The -1 limit keeps trailing empty fields, so an "S" row with an empty last field
            // still has index 5.
            String[] f = ln.split("\\|", -1);
            switch (f[0]) {
                case "H" -> {
                    y += 4;
                    g.m_280488_(this.f_96547_, f[1], x, y, 0xFFE0A030);
                    g.m_280509_(x, y + 10, x + colW, y + 11, 0x66E0A030);
                    y += 15;
                }
                case "T" -> {
                    // Uses everything after "T|" instead of f[1], so pipes inside the text
                    // survive; it wraps to the column width at 11 px per line.
                    for (var seg : this.f_96547_.m_92923_(Component.m_237113_(ln.substring(2)), colW)) {
                        g.m_280648_(this.f_96547_, seg, x, y, 0xFFDDDDDD);
                        y += 11;
                    }
                }
                case "X" -> {
                    int xp = Integer.parseInt(f[2]), need = Integer.parseInt(f[3]);
                    g.m_280488_(this.f_96547_, f[1] + (need > 0 ? "   XP " + xp + "/" + need : ""), x, y, 0xFFFFFFFF);
                    y += 11;
                    // A need of 0 or less draws a full bar and hides the XP numbers; xp 30 of 120
                    // gives 0.25, or 35 px on a 142 px column.
                    float ratio = need <= 0 ? 1f : Math.min(1f, (float) xp / need);
                    g.m_280509_(x, y, x + colW, y + 6, 0xFF2A2A2A);
                    g.m_280509_(x, y, x + (int) (colW * ratio), y + 6, 0xFFFFC83A);
                    y += 10;
                }
                case "S" -> {
                    int idx = Integer.parseInt(f[1]);
                    // The cap is at least 1, so the division below never divides by zero.
                    int val = Integer.parseInt(f[3]), cap = Math.max(1, Integer.parseInt(f[4]));
                    g.m_280488_(this.f_96547_, f[2] + "  " + val + "/" + cap + "   " + f[5], x, y, 0xFFFFFFFF);
                    y += 11;
                    int barW = colW - 18;
                    g.m_280509_(x, y, x + barW, y + 5, 0xFF2A2A2A);
                    g.m_280509_(x, y, x + (int) (barW * Math.min(1f, (float) val / cap)), y + 5, 0xFF58C060);
                    int bx = x + barW + 4;
                    boolean hover = mx >= bx && mx <= bx + 12 && my >= y - 3 && my <= y + 9;
                    g.m_280509_(bx, y - 3, bx + 12, y + 9, hover ? 0xFF58C060 : 0xFF2F6B35);
                    g.m_280137_(this.f_96547_, "+", bx + 6, y - 2, 0xFFFFFFFF);
                    // A button is only clickable when its whole box lies inside the visible band,
                    // so clipped buttons can't be hit.
                    if (y - 3 >= top && y + 9 <= bottom) plusRects.add(new int[]{bx, y - 3, 12, 12, idx});
                    y += 11;
                }
            }
        }
        g.m_280618_();
        g.m_280137_(this.f_96547_, "K ou ESC fecha  |  roda do mouse rola  |  + gasta 1 ponto de treino",
                this.f_96543_ / 2, bottom + 8, 0xFF888888);
        super.m_88315_(g, mx, my, partial);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The same key that opens the panel also closes it.
        if (key == ClientKeys.STATS.getKey().m_84873_()) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7043_() { return false; }
}
