// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

/** A block's shape as a list of boxes in block-local coordinates (0..1). */
public class VoxelShape {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new double[]{0, 0, 0, 1, 1, 1}));
    private final List<double[]> boxes;

    private VoxelShape(List<double[]> boxes) {
        this.boxes = boxes;
    }

    public static VoxelShape empty() { return EMPTY; }

    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new double[]{x1, y1, z1, x2, y2, z2}));
    }

    public static VoxelShape or(VoxelShape a, VoxelShape b) {
        List<double[]> l = new ArrayList<>(a.boxes);
        l.addAll(b.boxes);
        return new VoxelShape(List.copyOf(l));
    }

    public boolean m_83281_() { return boxes.isEmpty(); }

    /** The boxes moved to the block at (x, y, z). */
    public List<AABB> toAabbs(int x, int y, int z) {
        List<AABB> l = new ArrayList<>();
        for (double[] b : boxes) l.add(new AABB(x + b[0], y + b[1], z + b[2], x + b[3], y + b[4], z + b[5]));
        return l;
    }

    /** Whether the shape placed at (x, y, z) overlaps the box (strictly). */
    public boolean intersects(int x, int y, int z, AABB box) {
        for (double[] b : boxes)
            if (x + b[0] < box.f_82291_ && x + b[3] > box.f_82288_ && y + b[1] < box.f_82292_ && y + b[4] > box.f_82289_
                    && z + b[2] < box.f_82293_ && z + b[5] > box.f_82290_) return true;
        return false;
    }

    /** Top of the shape (0 when empty). */
    public double maxY() {
        double m = 0;
        for (double[] b : boxes) m = Math.max(m, b[4]);
        return m;
    }
}
