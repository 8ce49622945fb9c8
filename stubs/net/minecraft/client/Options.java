// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/**
 * Holds just two key mappings and never loads or saves settings, unlike Minecraft's Options, which
 * reads options.txt.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public boolean f_92062_;
    public boolean f_92063_;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }
}
