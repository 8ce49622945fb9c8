/*
 * Holds one technique's fixed data: id, display name, chakra cost, cooldown in ticks, required
 * nature, and the Effect callback the Abilities lambdas implement, which runs with the casting
 * player. The shorter constructor fills nature with -1.
 */
package com.example.shinobiblock;

import net.minecraft.server.level.ServerPlayer;

/** Uma tecnica com custo de chakra, recarga e efeito. */
public class Ability {
    public final String id, name;
    public final float cost;
    public final int cooldownTicks;
    public final int nature; // -1 = nenhuma natureza exigida
    public final Effect effect;

    public interface Effect { void run(ServerPlayer p); }

    public Ability(String id, String name, float cost, int cooldownTicks, Effect effect) {
        this(id, name, cost, cooldownTicks, -1, effect);
    }

    public Ability(String id, String name, float cost, int cooldownTicks, int nature, Effect effect) {
        this.id = id; this.name = name; this.cost = cost;
        this.cooldownTicks = cooldownTicks; this.nature = nature; this.effect = effect;
    }
}
