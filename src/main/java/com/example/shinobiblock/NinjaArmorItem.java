/*
 * ArmorItem that stores a kind string and passes it to ClothClient.ext to get the client extension
 * that renders the piece.
 */
package com.example.shinobiblock;

import java.util.function.Consumer;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Peça de armadura de pano ninja; o cliente a renderiza conforme o tipo. */
public class NinjaArmorItem extends ArmorItem {
    private final String kind;

    public NinjaArmorItem(ArmorMaterial material, ArmorItem.Type slot, Item.Properties props, String kind) {
        super(material, slot, props);
        this.kind = kind;
    }

    public String kind() {
        return kind;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Each kind string gets its own client extension, so pieces that share a material can
        // still render differently.
        consumer.accept(ClothClient.ext(kind));
    }
}
