/*
 * Supplies client models for NinjaArmorItem cloth. Each location in ClothModels.ALL is registered
 * as a layer definition that ClothModels.define builds. playerModel then finds the location for a
 * kind, builds a HumanoidModel from it once and caches it. ext gives armor items an extension that
 * returns one shared model built from ClothModels.EMPTY, leaving the visible cloth to ClothLayer.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClothClient {

    @SubscribeEvent
    public static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        for (var loc : ClothModels.ALL) {
            // The lambda captures the current loc, so each definition is built from its own
            // location.
            e.registerLayerDefinition(loc, () -> ClothModels.define(loc));
        }
    }


    /**
     * Holds one model per kind, shared by every player and slot that draws that kind.
     */
    private static final Map<String, HumanoidModel<AbstractClientPlayer>> CACHE = new HashMap<>();

    static ModelLayerLocation loc(String kind) {
        // Searches for the location whose m_171123_().m_135815_() equals "cloth_" + kind, so kind
        // "robe" matches "cloth_robe"; returns null when none matches.
        for (var l : ClothModels.ALL) if (l.m_171123_().m_135815_().equals("cloth_" + kind)) return l;
        return null;
    }

    public static HumanoidModel<AbstractClientPlayer> playerModel(String kind) {
        var m = CACHE.get(kind);
        if (m == null) {
            var l = loc(kind);
            // A kind with no location is not cached, so every call repeats the search and returns
            // null again.
            if (l == null) return null;
            m = new HumanoidModel<>(Minecraft.m_91087_()
                    .m_167973_().m_171103_(l));
            CACHE.put(kind, m);
        }
        return m;
    }

    /**
     * Built on the first armor model lookup, then shared by every extension that ext creates.
     */
    private static HumanoidModel<LivingEntity> emptyModel;

    // the vanilla armor model stays empty; ClothLayer draws the cloth instead
    public static IClientItemExtensions ext(String kind) {
        return new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(
                    LivingEntity e,
                    ItemStack s,
                    EquipmentSlot t,
                    HumanoidModel<?> original) {
                if (emptyModel == null) {
                    emptyModel = new HumanoidModel<>(
                            Minecraft.m_91087_().m_167973_()
                                    .m_171103_(ClothModels.EMPTY));
                }
                return emptyModel;
            }
        };
    }
}
