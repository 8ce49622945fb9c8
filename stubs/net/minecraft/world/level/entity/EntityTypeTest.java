// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    T tryCast(B value);

    Class<? extends B> getBaseClass();

    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> clazz) {
        return new EntityTypeTest<>() {
            @Override public T tryCast(B value) {
                return clazz.isInstance(value) ? clazz.cast(value) : null;
            }

            @Override public Class<? extends B> getBaseClass() {
                return clazz;
            }
        };
    }
}
