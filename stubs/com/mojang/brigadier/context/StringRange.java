// Stand-in for brigadier (not served here): only what shinobiblock calls.
package com.mojang.brigadier.context;

public record StringRange(int start, int end) {
    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
