// Stand-in for brigadier (not served here): only what shinobiblock calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
