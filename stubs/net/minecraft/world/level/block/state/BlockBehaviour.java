// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** How a block fills its cell: nothing, a liquid, no collision, a full cube, a partial shape, a small shape. */
    public enum Shape { AIR, LIQUID, NONE, FULL, PARTIAL, SMALL }

    public static class Properties {
        public Shape shape = Shape.FULL;
        public boolean occludes = true;
        public boolean replaceable = false;
        public int light = 0;

        public static Properties of(Shape shape) {
            Properties p = new Properties();
            p.shape = shape;
            p.occludes = shape == Shape.FULL || shape == Shape.PARTIAL;
            p.replaceable = shape == Shape.AIR || shape == Shape.LIQUID;
            return p;
        }

        public Properties noOcclusion() { occludes = false; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties light(int level) { light = level; return this; }
    }
}
