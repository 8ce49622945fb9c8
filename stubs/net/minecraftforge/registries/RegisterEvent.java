// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Only the vanilla registry is carried, while Forge's event also offers getForgeRegistry.
 */
public class RegisterEvent extends Event {
    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation key, T value);

        default void register(String key, T value) {
            register(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), key), value);
        }
    }

    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> vanillaRegistry;

    /** Fired by the host on the mod bus once per registry, e.g. new RegisterEvent(Registries.ITEM). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this(registryKey, BuiltInRegistries.byKey((ResourceKey) registryKey));
    }

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> vanillaRegistry) {
        this.registryKey = registryKey;
        this.vanillaRegistry = vanillaRegistry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> getVanillaRegistry() {
        return (Registry<T>) vanillaRegistry;
    }

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (this.registryKey.equals(registryKey)) {
            Registry.m_122961_(this.<T>getVanillaRegistry(), name, valueSupplier.get());
        }
    }

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
        if (this.registryKey.equals(registryKey)) {
            Registry<T> registry = getVanillaRegistry();
            consumer.accept((name, value) -> Registry.m_122961_(registry, name, value));
        }
    }
}
