package com.example.shinobiblock;

/**
 * An {@link Ability} that also costs health when used.
 */
public class PhysicalAbility extends Ability {
    /**
     * Health taken each time the ability is used, along with the food cost.
     */
    public final float healthCost;

    public PhysicalAbility(String id, String name, int foodCost, int cooldownTicks,
                           float healthCost, Ability.Effect effect) {
        super(id, name, foodCost, cooldownTicks, effect);
        this.healthCost = healthCost;
    }
}
