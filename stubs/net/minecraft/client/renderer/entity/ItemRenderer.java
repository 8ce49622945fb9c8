// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Records each stack it would draw: "context count item". */
public class ItemRenderer {
    public final List<String> drawn = new ArrayList<>();

    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack pose, MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
        record(stack, context);
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        record(stack, context);
    }

    private void record(ItemStack stack, ItemDisplayContext context) {
        // No vertices reach the buffers here, unlike Minecraft, which renders the item's model
        // into them.
        if (!stack.m_41619_()) drawn.add(context + " " + stack.m_41613_() + " " + stack.m_41720_());
    }
}
