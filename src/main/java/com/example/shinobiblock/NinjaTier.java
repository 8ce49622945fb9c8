/*
 * Nine weapon tiers that differ only in two constructor values: the uses count returned by m_6609_
 * and the damage returned by m_6631_. Every other Tier method returns the same constant or
 * ingredient for every tier.
 */
package com.example.shinobiblock;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/** Tiers das armas ninja. */
public enum NinjaTier implements Tier {
    KATANA     (900, 3.0F),
    TANTO      (500, 1.0F),
    KUBIKIRI   (1200, 5.0F),
    KUSANAGI   (1000, 3.5F),
    CHAKRA_BLADE(1000, 1.5F),
    NUIBARI    (700, 2.5F),
    KABUTOWARI (1100, 3.5F),
    KIBA       (900, 3.0F),
    /**
     * SAMEHADA holds the largest values of the set, 2000 uses and 5.5 damage.
     */
    SAMEHADA   (2000, 5.5F);

    private final int uses;
    private final float damage;

    NinjaTier(int uses, float damage) { this.uses = uses; this.damage = damage; }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return 6.0F; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return 2; }
    @Override public int m_6601_() { return 14; }
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(Items.f_42416_); }
}
