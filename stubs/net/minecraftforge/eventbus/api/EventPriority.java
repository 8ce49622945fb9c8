// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
