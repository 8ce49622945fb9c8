// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public class InventoryScreen extends Screen {

    public InventoryScreen(Player player) {
        super(Component.m_237115_("container.crafting"));
    }

    /** Draws the entity into the GUI at (x, y); recorded in the frame's GuiGraphics. */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, Quaternionf pose,
                                 Quaternionf cameraOrientation, LivingEntity entity) {
        graphics.recordEntity(entity.m_7755_().getString(), x, y, scale);
    }
}
