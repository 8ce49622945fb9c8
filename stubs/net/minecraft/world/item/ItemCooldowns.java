// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private record Instance(int startTime, int endTime) {
    }

    private final Map<Item, Instance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTick) {
        Instance c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c.endTime - c.startTime;
        float left = c.endTime - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(c -> c.endTime <= tickCount);
    }

    public void m_41524_(Item item, int ticks) {
        // A zero or negative length clears the cooldown here at once. Minecraft stores it and
        // drops it on the next tick.
        if (ticks <= 0) {
            cooldowns.remove(item);
            return;
        }
        cooldowns.put(item, new Instance(tickCount, tickCount + ticks));
    }

    public void m_41527_(Item item) {
        cooldowns.remove(item);
    }
}
