// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.functions = List.copyOf(functions);
    }

    /**
     * Returns the weight exactly as set, ignoring quality and luck and allowing negatives, unlike
     * Minecraft, where an entry weighs max(floor(weight + quality × luck), 0).
     */
    @Override public int weight() { return weight; }

    protected abstract ItemStack createStack(LootContext ctx);

    @Override public void createItemStack(Consumer<ItemStack> out, LootContext ctx) {
        ItemStack s = createStack(ctx);
        for (LootItemFunction f : functions) s = f.apply(s, ctx);
        out.accept(s);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int weight = 1;
        protected final List<LootItemFunction> functions = new ArrayList<>();

        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.m_7453_());
            return m_6897_();
        }

        public T m_79707_(int weight) {
            this.weight = weight;
            return m_6897_();
        }
    }
}
