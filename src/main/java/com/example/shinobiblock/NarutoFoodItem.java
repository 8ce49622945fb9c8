/*
 * Food item that tops up chakra by a fixed share of the eater's maximum before normal consumption.
 */
package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Food that restores a share of the player's max chakra when eaten. */
public class NarutoFoodItem extends Item {
    private final float chakraPct;

    public NarutoFoodItem(Properties props, float chakraPct) {
        super(props);
        this.chakraPct = chakraPct;
    }

    @Override
    public ItemStack m_5922_(ItemStack s, Level l, LivingEntity e) {
        // For example, with max 200, share 0.25 and current 180, the result is 230, clamped to
        // 200. A max of 0 changes nothing.
        if (!l.f_46443_ && e instanceof ServerPlayer p && chakraPct > 0) {
            int mx = Chakra.max(p);
            if (mx > 0) PlayerData.setChakra(p, Math.min(mx, Chakra.get(p) + mx * chakraPct));
        }
        return super.m_5922_(s, l, e);
    }
}
