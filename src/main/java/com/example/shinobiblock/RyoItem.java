/*
 * A money item whose worth per unit is fixed at construction. The tooltip states it, and Ryo
 * counts loose money as value times stack size, so five items worth 100 count as 500.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Dinheiro ninja (estilo Naruto): notas/moedas de ryo. */
public class RyoItem extends Item {
    public final int value;
    public RyoItem(int value, Properties props) { super(props); this.value = value; }
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tips, TooltipFlag flag) {
        tips.add(Component.m_237113_("Vale " + value + " ryo."));
    }
}
