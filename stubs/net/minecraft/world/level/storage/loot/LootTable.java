// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public LootTable() {
    }

    public LootTable(List<LootPool> pools) {
        this.pools.addAll(pools);
    }

    /**
     * Pools can be added or removed at any time in this stub; Forge throws from addPool and
     * removePool once the table has been frozen.
     */
    public void addPool(LootPool pool) {
        for (LootPool p : pools)
            if (p.getName() != null && p.getName().equals(pool.getName()))
                throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.getName());
        pools.add(pool);
    }

    public LootPool getPool(String name) {
        for (LootPool p : pools) if (name.equals(p.getName())) return p;
        return null;
    }

    public LootPool removePool(String name) {
        LootPool p = getPool(name);
        if (p != null) pools.remove(p);
        return p;
    }

    public List<LootPool> pools() {
        return java.util.Collections.unmodifiableList(pools);
    }

    /** Host: rolls every pool with this random source. */
    public List<ItemStack> roll(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        LootContext ctx = new LootContext(random);
        for (LootPool p : pools) p.m_79053_(out::add, ctx);
        return out;
    }
}
