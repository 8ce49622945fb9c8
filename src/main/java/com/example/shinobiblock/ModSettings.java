/*
 * Holds four on/off settings split across two Forge config specs: client (camera shake, dialogue
 * box) and common (hit stop, hand seals). It mirrors them into static flags on CameraShake,
 * DialogueBox, HitImpact and SealCast, which the rest of the code reads directly. Config events
 * copy the file values into those flags. Each setter writes its flag immediately and then persists
 * the value to the matching spec.
 */
package com.example.shinobiblock;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/** Player-toggleable settings, persisted in the Forge client and
 *  common configs. */
@Mod.EventBusSubscriber(modid = "shinobiblock",
    bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSettings {
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec COMMON_SPEC;

    private static final ForgeConfigSpec.BooleanValue CAMERA_SHAKE;
    private static final ForgeConfigSpec.BooleanValue DIALOGUE_BOX;
    private static final ForgeConfigSpec.BooleanValue HIT_STOP;
    private static final ForgeConfigSpec.BooleanValue HAND_SEALS;

    static {
        // Each spec is built from its own Builder, so the key names become separate entries in the
        // client and common config files.
        ForgeConfigSpec.Builder c = new ForgeConfigSpec.Builder();
        CAMERA_SHAKE = c.comment("Tremor de câmera nos golpes fortes e explosões")
            .define("cameraShake", true);
        DIALOGUE_BOX = c.comment("Falas da história numa caixa de diálogo na tela"
            + " (desligado = tudo no chat)")
            .define("dialogueBox", true);
        CLIENT_SPEC = c.build();

        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
        HIT_STOP = common.comment("Pausa rápida (hit-stop) quando um golpe forte"
            + " acerta")
            .define("hitStop", true);
        HAND_SEALS = common.comment("Selos de mão antes dos jutsus"
            + " (desligado = o jutsu sai na hora)")
            .define("handSeals", true);
        COMMON_SPEC = common.build();
    }

    /**
     * Each group sits in its own try block, so a failure reading one group does not stop the other
     * from being copied. When a read fails, the flags keep whatever they held before.
     */
    private static void apply() {
        try {
            CameraShake.ENABLED = CAMERA_SHAKE.get();
            DialogueBox.ENABLED = DIALOGUE_BOX.get();
        } catch (Throwable ignored) {
        }
        try {
            HitImpact.HIT_STOP = HIT_STOP.get();
            SealCast.ENABLED = HAND_SEALS.get();
        } catch (Throwable ignored) {
        }
    }

    @SubscribeEvent
    public static void onConfig(ModConfigEvent e) {
        apply();
    }

    /**
     * The getters read the live flags rather than the config values, so they reflect both setter
     * calls and loaded values.
     */
    public static boolean cameraShake() {
        return CameraShake.ENABLED;
    }

    public static boolean hitStop() {
        return HitImpact.HIT_STOP;
    }

    public static boolean handSeals() {
        return SealCast.ENABLED;
    }

    public static boolean dialogueBox() {
        return DialogueBox.ENABLED;
    }

    /**
     * The flag is updated first, so the change takes effect in memory even if persisting fails.
     */
    public static void setCameraShake(boolean v) {
        CameraShake.ENABLED = v;
        save(CAMERA_SHAKE, v, CLIENT_SPEC);
    }

    public static void setHitStop(boolean v) {
        HitImpact.HIT_STOP = v;
        save(HIT_STOP, v, COMMON_SPEC);
    }

    public static void setDialogueBox(boolean v) {
        DialogueBox.ENABLED = v;
        save(DIALOGUE_BOX, v, CLIENT_SPEC);
    }

    public static void setHandSeals(boolean v) {
        SealCast.ENABLED = v;
        save(HAND_SEALS, v, COMMON_SPEC);
    }

    /**
     * Writes the value into its config entry and saves that spec. Any Throwable is ignored, which
     * leaves the in-memory flag as the only record of the change.
     */
    private static void save(ForgeConfigSpec.BooleanValue val, boolean v,
                             ForgeConfigSpec spec) {
        try {
            val.set(v);
            spec.save();
        } catch (Throwable ignored) {
        }
    }
}
