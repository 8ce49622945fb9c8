// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** A pool: when its conditions pass, rolls times picks one entry by weight among those whose conditions pass. */
public class LootPool {
    private final String name;
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;
    private final NumberProvider rolls;

    LootPool(String name, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions,
             List<LootItemFunction> functions, NumberProvider rolls) {
        this.name = name;
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.functions = List.copyOf(functions);
        this.rolls = rolls;
    }

    public String getName() { return name; }

    public List<LootPoolEntryContainer> entries() { return entries; }

    public NumberProvider rolls() { return rolls; }

    public void m_79053_(Consumer<ItemStack> out, LootContext ctx) {
        for (LootItemCondition c : conditions) if (!c.test(ctx)) return;
        // Only the rolls count is used here; Minecraft adds bonus rolls scaled by the context's
        // luck, and its entry weights also include quality times luck, which this stub ignores.
        int n = rolls.m_142683_(ctx);
        for (int i = 0; i < n; i++) {
            List<LootPoolEntryContainer> ok = new ArrayList<>();
            int total = 0;
            for (LootPoolEntryContainer e : entries) if (e.canRun(ctx) && e.weight() > 0) { ok.add(e); total += e.weight(); }
            if (ok.isEmpty()) continue;
            // A random number is drawn even when only one entry qualifies, so the random sequence
            // advances here where Minecraft picks a lone entry without drawing.
            int pick = ctx.m_230907_().m_188503_(total);
            for (LootPoolEntryContainer e : ok) {
                pick -= e.weight();
                if (pick < 0) {
                    e.createItemStack(s -> {
                        for (LootItemFunction f : functions) s = f.apply(s, ctx);
                        out.accept(s);
                    }, ctx);
                    break;
                }
            }
        }
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private String name;
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.m_7512_());
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.m_6409_());
            return this;
        }

        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.m_7453_());
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(name, entries, conditions, functions, rolls);
        }
    }
}
