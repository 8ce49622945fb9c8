// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
}
