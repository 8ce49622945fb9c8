// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Merges its tag into the stack's tag. */
public class SetNbtFunction implements LootItemFunction {
    private final CompoundTag tag;

    SetNbtFunction(CompoundTag tag) {
        this.tag = tag;
    }

    @Override public ItemStack apply(ItemStack stack, LootContext ctx) {
        stack.m_41784_().m_128391_(tag.m_6426_());
        return stack;
    }

    public static LootItemFunction.Builder m_81187_(CompoundTag tag) {
        CompoundTag copy = tag.m_6426_();
        return () -> new SetNbtFunction(copy);
    }
}
