// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    /** The player's animation layers, built from the registered factories on first use. */
    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        // Layers are built on the first call for each player and held in a weak map;
        // playerAnimator builds them when the player is created.
        return DATA.computeIfAbsent(player, PlayerAssociatedAnimationData::new);
    }

    public static class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> layers = new HashMap<>();
        private final List<IAnimation> stack = new ArrayList<>();

        PlayerAssociatedAnimationData(AbstractClientPlayer player) {
            List<PlayerAnimationFactory.FactoryHolder.Entry> entries =
                    new ArrayList<>(PlayerAnimationFactory.ANIMATION_DATA_FACTORY.entries());
            entries.sort(Comparator.comparingInt(PlayerAnimationFactory.FactoryHolder.Entry::priority));
            for (PlayerAnimationFactory.FactoryHolder.Entry e : entries) {
                IAnimation layer = e.factory().invoke(player);
                if (layer == null) continue;
                layers.put(e.id(), layer);
                stack.add(layer);
            }
        }

        public IAnimation get(ResourceLocation id) {
            return layers.get(id);
        }

        /** Host: advances every layer one tick, lowest priority first. */
        public void tick() {
            for (IAnimation layer : stack) layer.tick();
        }
    }
}
