// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft;

public enum ChatFormatting {
    BLACK("BLACK", '0', 0x000000),
    DARK_BLUE("DARK_BLUE", '1', 0x0000AA),
    DARK_GREEN("DARK_GREEN", '2', 0x00AA00),
    DARK_AQUA("DARK_AQUA", '3', 0x00AAAA),
    DARK_RED("DARK_RED", '4', 0xAA0000),
    DARK_PURPLE("DARK_PURPLE", '5', 0xAA00AA),
    GOLD("GOLD", '6', 0xFFAA00),
    GRAY("GRAY", '7', 0xAAAAAA),
    DARK_GRAY("DARK_GRAY", '8', 0x555555),
    BLUE("BLUE", '9', 0x5555FF),
    GREEN("GREEN", 'a', 0x55FF55),
    AQUA("AQUA", 'b', 0x55FFFF),
    RED("RED", 'c', 0xFF5555),
    LIGHT_PURPLE("LIGHT_PURPLE", 'd', 0xFF55FF),
    YELLOW("YELLOW", 'e', 0xFFFF55),
    WHITE("WHITE", 'f', 0xFFFFFF),
    OBFUSCATED("OBFUSCATED", 'k', null),
    BOLD("BOLD", 'l', null),
    STRIKETHROUGH("STRIKETHROUGH", 'm', null),
    UNDERLINE("UNDERLINE", 'n', null),
    ITALIC("ITALIC", 'o', null),
    RESET("RESET", 'r', null);

    public static final char f_178509_ = '\u00a7';
    private final String name;
    private final char code;
    private final Integer color;
    private final String toString;

    ChatFormatting(String name, char code, Integer color) {
        this.name = name;
        this.code = code;
        this.color = color;
        this.toString = "\u00a7" + code;
    }

    public char m_178510_() {
        return code;
    }

    public Integer m_126665_() {
        return color;
    }

    public boolean m_126661_() {
        return color != null;
    }

    public boolean m_126664_() {
        return color == null && this != RESET;
    }

    public String m_126666_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public static ChatFormatting m_126645_(char c) {
        char lc = Character.toLowerCase(c);
        for (ChatFormatting f : values()) if (f.code == lc) return f;
        return null;
    }

    public static ChatFormatting m_126657_(String name) {
        if (name == null) return null;
        // Matches the whole name ignoring case only; Minecraft also drops characters other than
        // letters, so darkred finds DARK_RED there but not here.
        for (ChatFormatting f : values()) if (f.name.equalsIgnoreCase(name)) return f;
        return null;
    }

    /** Removes every section-sign code (the sign and the character after it). */
    public static String m_126649_(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Drops the sign with whatever character follows; Minecraft removes only pairs whose
            // second character is a valid code, so §z stays there.
            if (c == '\u00a7' && i + 1 < s.length()) i++;
            else b.append(c);
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return toString;
    }
}
