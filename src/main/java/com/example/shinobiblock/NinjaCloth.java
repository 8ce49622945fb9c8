/*
 * Enum of the cloth pieces, each of which serves as its own armor material. Every constant shares
 * the same fixed numeric values and differs only in the name passed to its constructor.
 */
package com.example.shinobiblock;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/** Material sem defesa para todas as peças de pano ninja. */
public enum NinjaCloth implements ArmorMaterial {
    KONOHA_BAND("konoha_band"), SUNA_BAND("suna_band"), KIRI_BAND("kiri_band"),
    KUMO_BAND("kumo_band"), IWA_BAND("iwa_band"),
    CLOTH_MASK("cloth_mask"), ANBU_MASK("anbu_mask"), HOKAGE_HAT("hokage_hat"),
    KONOHA_FLAK("konoha_flak"), SHINOBI_GARB("shinobi_garb"),
    AKATSUKI_CLOAK("akatsuki_cloak"), HOKAGE_HAORI("hokage_haori");

    private final String name;

    NinjaCloth(String name) {
        this.name = name;
    }

    @Override
    public int m_266425_(ArmorItem.Type slot) {
        // This returns 2000 whatever slot is asked for.
        return 2000;
    }

    @Override
    public int m_7366_(ArmorItem.Type slot) {
        // Zero for every slot, just like the other numeric getters below.
        return 0;
    }

    @Override
    public int m_6646_() {
        return 0;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11678_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        // This prefixes the mod namespace, so for example KONOHA_BAND yields
        // "shinobiblock:konoha_band".
        return "shinobiblock:" + name;
    }

    @Override
    public float m_6651_() {
        return 0;
    }

    @Override
    public float m_6649_() {
        return 0;
    }
}
