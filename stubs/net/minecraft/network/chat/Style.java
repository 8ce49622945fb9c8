// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.clickEvent = clickEvent;
    }

    /** The colour format, or null when none is set. */
    public ChatFormatting colorFormat() {
        return color;
    }

    public boolean m_131154_() {
        return bold == Boolean.TRUE;
    }

    public boolean m_131161_() {
        return italic == Boolean.TRUE;
    }

    public boolean m_131171_() {
        return underlined == Boolean.TRUE;
    }

    public ClickEvent m_131182_() {
        return clickEvent;
    }

    /**
     * Any style equal to the empty one counts as empty here, while Minecraft checks identity with
     * the empty style.
     */
    public boolean m_131179_() {
        return this.equals(f_131099_);
    }

    public Style m_131140_(ChatFormatting c) {
        return new Style(c, bold, italic, underlined, strikethrough, clickEvent);
    }

    public Style m_131136_(Boolean b) {
        return new Style(color, b, italic, underlined, strikethrough, clickEvent);
    }

    public Style m_131155_(Boolean b) {
        return new Style(color, bold, b, underlined, strikethrough, clickEvent);
    }

    public Style m_131162_(Boolean b) {
        return new Style(color, bold, italic, b, strikethrough, clickEvent);
    }

    public Style m_131142_(ClickEvent e) {
        return new Style(color, bold, italic, underlined, strikethrough, e);
    }

    public Style m_131157_(ChatFormatting f) {
        return switch (f.name()) {
            case "BOLD" -> m_131136_(true);
            case "ITALIC" -> m_131155_(true);
            case "UNDERLINE" -> m_131162_(true);
            case "STRIKETHROUGH" -> new Style(color, bold, italic, underlined, true, clickEvent);
            case "OBFUSCATED" -> this;
            case "RESET" -> f_131099_;
            default -> m_131140_(f);
        };
    }

    /** This style with every unset part taken from the parent. */
    public Style m_131146_(Style parent) {
        if (this == f_131099_) return parent;
        if (parent == f_131099_) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                clickEvent != null ? clickEvent : parent.clickEvent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && Objects.equals(s.bold, bold) && Objects.equals(s.italic, italic)
                && Objects.equals(s.underlined, underlined) && Objects.equals(s.strikethrough, strikethrough)
                && Objects.equals(s.clickEvent, clickEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, clickEvent);
    }
}
