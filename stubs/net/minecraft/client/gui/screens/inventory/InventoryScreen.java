// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public class InventoryScreen extends Screen {

    public InventoryScreen(Player player) {
        super(Component.m_237115_("container.crafting"));
    }

    /**
     * Draws the entity into the GUI at (x, y) through the entity render dispatcher (its renderer
     * and layers); the vertices it emitted are recorded in the frame's GuiGraphics.
     */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, Quaternionf pose,
                                 Quaternionf cameraOrientation, LivingEntity entity) {
        PoseStack stack = graphics.m_280168_();
        stack.m_85836_();
        stack.m_85837_(x, y, 50.0);
        stack.m_85841_(scale, scale, -scale);
        stack.m_252781_(pose);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Minecraft.m_91087_().m_91290_().m_114384_(entity, 0.0, 0.0, 0.0, 0f, 1f, stack, buffers, 0xF000F0);
        buffers.m_109911_();
        stack.m_85849_();
        graphics.recordEntity(entity.m_7755_().getString(), x, y, scale, buffers.counts());
    }
}
