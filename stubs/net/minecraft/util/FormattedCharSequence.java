// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.util;

public interface FormattedCharSequence {
    /** The plain characters of this line (the host reads them to draw and measure text). */
    String text();
}
