// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    /** Host: places the camera at a point looking along yaw/pitch (degrees), as Camera.setup does. */
    public void setup(Vec3 position, float yRot, float xRot) {
        this.position = position;
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
        up.set(0.0F, 1.0F, 0.0F).rotate(rotation);
        left.set(1.0F, 0.0F, 0.0F).rotate(rotation);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Vector3f m_252775_() {
        return left;
    }

    public Vector3f m_253028_() {
        return up;
    }
}
