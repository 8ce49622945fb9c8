// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer.culling;

/** What the camera sees: every point within the view distance of the camera position. */
public class Frustum {
    private final double camX;
    private final double camY;
    private final double camZ;
    private final double viewDistance;

    public Frustum(double camX, double camY, double camZ, double viewDistance) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
        this.viewDistance = viewDistance;
    }

    public boolean isVisible(double x, double y, double z) {
        double dx = x - camX, dy = y - camY, dz = z - camZ;
        return dx * dx + dy * dy + dz * dz <= viewDistance * viewDistance;
    }
}
