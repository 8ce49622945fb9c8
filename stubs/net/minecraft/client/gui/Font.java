// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;

    /** One wrapped line of text, as split() hands it out. */
    public record Line(String text) implements FormattedCharSequence {
        @Override
        public String toString() {
            return text;
        }
    }

    public static String textOf(FormattedCharSequence seq) {
        return seq instanceof Line line ? line.text() : String.valueOf(seq);
    }

    public int m_92895_(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00A7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            // Every counted character is 6 pixels wide in this stub; real Minecraft adds each
            // glyph's own advance, so widths and wrap points differ.
            w += CHAR_WIDTH;
        }
        return w;
    }

    public int m_92724_(FormattedCharSequence seq) {
        return m_92895_(textOf(seq));
    }

    public String m_92834_(String text, int maxWidth) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00A7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            if (w + CHAR_WIDTH > maxWidth) return text.substring(0, i);
            w += CHAR_WIDTH;
        }
        return text;
    }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ", -1)) {
                String next = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && m_92895_(next) > maxWidth) {
                    lines.add(new Line(line.toString()));
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(next);
                }
                while (m_92895_(line.toString()) > maxWidth && line.length() > 1) {
                    String head = m_92834_(line.toString(), maxWidth);
                    if (head.isEmpty()) head = line.substring(0, 1);
                    lines.add(new Line(head));
                    line = new StringBuilder(line.substring(head.length()));
                }
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }
}
