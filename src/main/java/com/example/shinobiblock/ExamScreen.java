/*
 * Client screen for taking the exam: it shows one question at a time from Exam.BANK, with each
 * question's options in a shuffled display order. Clicks or keys 1–4 pick a display position, and
 * choose maps it back to the original option index before storing it. Once every question has an
 * answer, the answers go to the server in a StoryActionPacket of kind 1 and the screen closes.
 * Closing earlier sends nothing.
 */
package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** A prova escrita de múltipla escolha (1 a 4 ou clique). */
public class ExamScreen extends Screen {
    private final int[] qs;            // índices das perguntas do Exam.BANK
    private final int[] answers;       // opção original escolhida por pergunta
    private final int[][] order;       // ordem embaralhada das opções por pergunta
    /**
     * Index of the question being shown. A value equal to qs.length means all questions are
     * answered, and the input and drawing paths check for this.
     */
    private int cur = 0;
    private final int W = 300, H = 230;

    /**
     * Each question gets its own random permutation of option positions, seeded from nanoTime.
     * answers starts at -1 so that any unanswered slot grades as wrong.
     */
    public ExamScreen(int[] qs) {
        super(Component.m_237113_("Exame Ninja"));
        this.qs = qs;
        this.answers = new int[qs.length];
        this.order = new int[qs.length][];
        java.util.Random r = new java.util.Random(System.nanoTime());
        for (int i = 0; i < qs.length; i++) {
            answers[i] = -1;
            java.util.List<Integer> l = new java.util.ArrayList<>();
            for (int k = 0; k < bank(i).opts().length; k++) l.add(k);
            java.util.Collections.shuffle(l, r);
            order[i] = l.stream().mapToInt(Integer::intValue).toArray();
        }
    }

    @Override public boolean m_7043_() { return false; }

    private Exam.Q bank(int i) { return Exam.BANK[qs[i]]; }
    private int left() { return (f_96543_ - W) / 2; }
    private int top() { return (f_96544_ - H) / 2; }
    /**
     * Option rows are 28 px apart and 24 px tall, starting 98 px below the panel top. For example,
     * option 2 spans top+154 to top+178.
     */
    private int optY(int k) { return top() + 98 + k * 28; }

    /**
     * Translates the display position into the original option. With order[cur] = {2, 0, 3, 1},
     * clicking position 1 stores 0, which is the correct answer. The packet is sent only after the
     * last answer, and then the screen closes.
     */
    private void choose(int k) {
        answers[cur] = order[cur][k];          // guarda a opção original
        cur++;
        if (cur >= qs.length) {
            ModNetwork.CHANNEL.sendToServer(new StoryActionPacket(1, answers));
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Accepts only the left button while questions remain. The hit box matches the hover
        // rectangle drawn in the render method.
        if (btn == 0 && cur < qs.length) {
            int n = bank(cur).opts().length;
            for (int k = 0; k < n; k++) {
                if (mx >= left() + 16 && mx <= left() + W - 16
                        && my >= optY(k) && my <= optY(k) + 24) { choose(k); return true; }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Keys 1–4 map to display positions 0–3. The bound against the option count keeps any key
        // from choosing past the last option.
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_4 && cur < qs.length
                && key - GLFW.GLFW_KEY_1 < bank(cur).opts().length) {
            choose(key - GLFW.GLFW_KEY_1);
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        int x = left(), y = top();
        g.m_280509_(x - 3, y - 3, x + W + 3, y + H + 3, 0xFF5A3A1E);
        g.m_280509_(x, y, x + W, y + H, 0xFFEBDDB4);
        g.m_280509_(x, y, x + W, y + 3, 0xFFD9C48C);
        g.m_280509_(x, y + H - 3, x + W, y + H, 0xFFD9C48C);
        g.m_280137_(f_96547_, "EXAME NINJA", x + W / 2, y + 10, 0xFF8B1A1A);
        // Math.min keeps the counter from showing 11 of 10 during the frame after the last answer
        // advances cur.
        g.m_280137_(f_96547_, "Prova escrita - Pergunta " + Math.min(cur + 1, qs.length)
                + " de " + qs.length, x + W / 2, y + 24, 0xFF5A3A1E);
        g.m_280509_(x + 16, y + 36, x + W - 16, y + 37, 0xFF8A6B3A);

        if (cur >= qs.length) return;
        Exam.Q q = bank(cur);
        // pergunta (quebra em linhas)
        java.util.List<net.minecraft.util.FormattedCharSequence> lines = f_96547_.m_92923_(Component.m_237113_(q.text()), W - 40);
        int ty = y + 44;
        for (net.minecraft.util.FormattedCharSequence l : lines) {
            g.m_280649_(f_96547_, l, x + 20, ty, 0xFF2A1A0A, false);
            ty += 11;
        }
        // opções clicáveis (em retângulos) na ordem embaralhada
        for (int k = 0; k < q.opts().length; k++) {
            int oy = optY(k);
            boolean hover = mx >= x + 16 && mx <= x + W - 16 && my >= oy && my <= oy + 24;
            g.m_280509_(x + 16, oy, x + W - 16, oy + 24, hover ? 0xFFD9B35A : 0xFFD8C690);
            g.m_280509_(x + 16, oy, x + 18, oy + 24, 0xFF8B1A1A);
            // The letter comes from the display position, while the text comes from the original
            // option at order[cur][k].
            String text = (char) ('A' + k) + ")  " + q.opts()[order[cur][k]];
            java.util.List<net.minecraft.util.FormattedCharSequence> ol = f_96547_.m_92923_(Component.m_237113_(text), W - 52);
            // A single-line label starts 8 px into the 24 px box, and a wrapped label starts at 3
            // px so two lines fit.
            int oy2 = oy + (ol.size() > 1 ? 3 : 8);
            for (net.minecraft.util.FormattedCharSequence l : ol) {
                g.m_280649_(f_96547_, l, x + 24, oy2, 0xFF2A1A0A, false);
                oy2 += 10;
            }
        }
        g.m_280137_(f_96547_, "Clique na resposta (ou aperte 1 a 4). ESC cancela a prova.",
                x + W / 2, y + H + 8, 0xFFFFFFFF);
    }
}
