// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float m_142688_(LootContext ctx);

    default int m_142683_(LootContext ctx) {
        return Math.round(m_142688_(ctx));
    }
}
