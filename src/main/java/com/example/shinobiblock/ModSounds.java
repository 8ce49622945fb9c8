/*
 * Registers the mod's sound events under the "shinobiblock" namespace through one helper, so each
 * event's registry name and sound location share the same path. register(bus) attaches SOUNDS to
 * the mod event bus.
 */
package com.example.shinobiblock;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Custom sound events — intro tracks. */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "shinobiblock");

    /**
     * The ResourceLocation is built right away, but the SoundEvent is created only inside the
     * supplier. For example, "intro_1" yields shinobiblock:intro_1 as both the registry name and
     * the sound id.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        ResourceLocation loc = new ResourceLocation("shinobiblock", name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(loc));
    }

    public static final RegistryObject<SoundEvent> INTRO_1 = sound("intro_1");
    public static final RegistryObject<SoundEvent> INTRO_2 = sound("intro_2");
    public static final RegistryObject<SoundEvent> INTRO_3 = sound("intro_3");
    public static final RegistryObject<SoundEvent> INTRO_4 = sound("intro_4");

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
