/*
 * Declares the mod's eleven key mappings, registers them on the mod bus and reacts to them on the
 * client. USE_ABILITY and CHARGE_CHAKRA are held keys: onClientTick polls them at each tick end
 * and sends an AbilityActionPacket only when their held state flips. The other keys are click
 * keys, drained in onKey with one packet or action per click. While lockedByBijuu holds, movement
 * input is cleared and interaction clicks are cancelled.
 */
package com.example.shinobiblock;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ClientKeys {

    /**
     * All mappings share one category string and a default GLFW key; the player can rebind them in
     * the game's controls.
     */
    public static final KeyMapping USE_ABILITY = new KeyMapping("key.shinobiblock.use_ability", GLFW.GLFW_KEY_Z, "key.categories.shinobiblock");
    public static final KeyMapping NEXT_ABILITY = new KeyMapping("key.shinobiblock.next_ability", GLFW.GLFW_KEY_X, "key.categories.shinobiblock");
    public static final KeyMapping NEXT_CATEGORY = new KeyMapping("key.shinobiblock.next_category", GLFW.GLFW_KEY_C, "key.categories.shinobiblock");
    public static final KeyMapping TOGGLE_BIJUU = new KeyMapping("key.shinobiblock.toggle_bijuu", GLFW.GLFW_KEY_V, "key.categories.shinobiblock");

    public static final KeyMapping CHARGE_CHAKRA = new KeyMapping("key.shinobiblock.charge_chakra", GLFW.GLFW_KEY_R, "key.categories.shinobiblock");

    /**
     * Last held state of CHARGE_CHAKRA seen by onClientTick; comparing against it turns the
     * continuous held state into single start and stop packets.
     */
    private static boolean chargeHeld = false;

    /**
     * Last held state of USE_ABILITY, used the same way as chargeHeld.
     */
    private static boolean useHeld = false;
    /**
     * Counts ticks USE_ABILITY has been held and is reset to 0 on every flip, so it reads 0 after
     * a release and 20 after twenty held ticks.
     */
    public static int useHeldTicks = 0;

    public static final KeyMapping SEAL_BIJUU = new KeyMapping("key.shinobiblock.seal_bijuu", GLFW.GLFW_KEY_G, "key.categories.shinobiblock");

    public static final KeyMapping FEET  = new KeyMapping("key.shinobiblock.chakra_feet", GLFW.GLFW_KEY_H, "key.categories.shinobiblock");
    public static final KeyMapping BIG_JUMP     = new KeyMapping("key.shinobiblock.chakra_jump",  GLFW.GLFW_KEY_J, "key.categories.shinobiblock");

    public static final KeyMapping CREATE_JUTSU = new KeyMapping("key.shinobiblock.create_jutsu", GLFW.GLFW_KEY_N, "key.categories.shinobiblock");
    public static final KeyMapping HELP = new KeyMapping("key.shinobiblock.help", GLFW.GLFW_KEY_B, "key.categories.shinobiblock");
    public static final KeyMapping STATS = new KeyMapping("key.shinobiblock.stats", GLFW.GLFW_KEY_K, "key.categories.shinobiblock");

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {
        // key names already registered, so a mapping is never registered twice
        private static final Set<String> DONE = new HashSet<>();

        /**
         * DONE.add returns false for a name already in the set, so a repeated mapping, or another
         * mapping with an equal m_90860_ value, is skipped.
         */
        private static void reg(RegisterKeyMappingsEvent e, KeyMapping k) { if (DONE.add(k.m_90860_())) e.register(k); }

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            reg(event, USE_ABILITY);
            reg(event, NEXT_ABILITY);
            reg(event, NEXT_CATEGORY);
            reg(event, TOGGLE_BIJUU);
            reg(event, SEAL_BIJUU);
            reg(event, CHARGE_CHAKRA);
            reg(event, STATS);
            reg(event, HELP);
            reg(event, CREATE_JUTSU);
            reg(event, FEET);
            reg(event, BIG_JUMP);
        }
    }

    @Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
    public static class ForgeBus {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so each state check runs once per tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            // Held counts only while f_91074_ is non-null and f_91080_ is null; if either fails,
            // zDown is false, which sends a release packet when the key was held.
            boolean zDown = mc.f_91074_ != null && mc.f_91080_ == null && USE_ABILITY.m_90857_();
            if (zDown != useHeld) {
                useHeld = zDown;
                useHeldTicks = 0;
                // Sends 8 on the tick the key goes down and 9 on the tick it comes up; nothing is
                // sent while the state is unchanged.
                ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(zDown ? 8 : 9));
            }
            // The increment comes after the reset, so the press tick already counts as 1.
            if (zDown) useHeldTicks++;

            boolean down = mc.f_91074_ != null && mc.f_91080_ == null
                    && CHARGE_CHAKRA.m_90857_();
            if (down != chargeHeld) {
                chargeHeld = down;
                // Same edge detection as the use key, with 6 on press and 7 on release.
                ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(
                        down ? 6 : 7));
            }
        }

        /**
         * True only when a player exists, BijuuClientState has an entry for its m_20148_() and
         * element 2 of that entry is 1; a missing entry means not locked.
         */
        private static boolean lockedByBijuu() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return false;
            int[] st = BijuuClientState.get(mc.f_91074_.m_20148_());
            return st != null && st[2] == 1;
        }

        @SubscribeEvent
        public static void onMoveInput(MovementInputUpdateEvent event) {
            // While locked, every boolean and both float fields of the input are set to false and
            // 0, so key presses do not reach movement in this update.
            if (!lockedByBijuu()) return;
            Input in = event.getInput();
            in.f_108568_ = false;
            in.f_108569_ = false;
            in.f_108570_ = false;
            in.f_108571_ = false;
            in.f_108567_ = 0.0F;
            in.f_108566_ = 0.0F;
            in.f_108572_ = false;
            in.f_108573_ = false;
        }

        @SubscribeEvent
        public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
            // Cancels the interaction and turns off the hand swing, so a click has no visible
            // effect while locked.
            if (lockedByBijuu()) {
                event.setCanceled(true);
                event.setSwingHand(false);
            }
        }

        @SubscribeEvent
        public static void onKey(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            // Clicks stay queued while f_91074_ is null or f_91080_ is set.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;
            // USE_ABILITY is drained with an empty loop because onClientTick reports its press and
            // release; clicks here send nothing.
            while (USE_ABILITY.m_90859_()) {}
            // Each loop repeats while m_90859_ returns true, so several clicks between events send
            // one packet each.
            while (NEXT_ABILITY.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(1));
            }
            while (NEXT_CATEGORY.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(3));
            }
            while (TOGGLE_BIJUU.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(4));
            }
            while (FEET.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new ChakraMovePacket(0));
            }
            while (BIG_JUMP.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new ChakraMovePacket(1));
            }
            while (HELP.m_90859_()) {
                // Each click opens a new HelpScreen with a null argument.
                mc.m_91152_(new HelpScreen(null));
            }
            while (STATS.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new RequestStatsPacket());
            }
            while (CREATE_JUTSU.m_90859_()) {
                // Sends the fixed text "shinobi criar" through m_246623_, only when m_91403_
                // returns non-null.
                if (mc.m_91403_() != null) mc.m_91403_().m_246623_("shinobi criar");
            }
            while (SEAL_BIJUU.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(5));
            }
        }
    }
}
