// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    /** A string drawn this frame at (x, y) in ARGB colour. */
    public record Text(String text, int x, int y, int color) {
    }

    /** A rectangle filled this frame from (x1, y1) to (x2, y2) in ARGB colour. */
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** An entity drawn into the GUI (inventory-style preview), with its vertices per render type. */
    public record EntityDraw(String name, int x, int y, int scale, java.util.Map<String, Integer> vertices) {
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<EntityDraw> entities = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Fill f = new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
        // Records the fill instead of drawing it, dropping it whole if it misses the top scissor
        // box, where real Minecraft clips pixels.
        if (visible(f.x1(), f.y1(), f.x2(), f.y2())) fills.add(f);
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        // Pushes the box as given; real Minecraft intersects it with the box already on top, so
        // nested scissors here can reach outside their parent.
        scissors.push(new int[]{x1, y1, x2, y2});
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        if (visible(x, y, x + font.m_92895_(text), y + font.f_92710_)) texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return m_280649_(font, text, x, y, color, true);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, Font.textOf(text), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    private boolean visible(int x1, int y1, int x2, int y2) {
        int[] r = scissors.peek();
        return r == null || (x2 > r[0] && x1 < r[2] && y2 > r[1] && y1 < r[3]);
    }

    public void recordEntity(String name, int x, int y, int scale, java.util.Map<String, Integer> vertices) {
        entities.add(new EntityDraw(name, x, y, scale, vertices));
    }

    /** Host: starts a new frame. */
    public void clear() {
        texts.clear();
        fills.clear();
        entities.clear();
        scissors.clear();
    }
}
