// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT
}
