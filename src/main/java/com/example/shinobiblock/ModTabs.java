/*
 * Registers one creative-mode tab for the mod and fills it with the mod's items in a fixed order.
 * The tab builder gets a translatable title, an icon made from the jutsu scroll item, and a
 * contents callback. That callback lists ModItems entries by hand, then appends one scroll stack
 * for each learnable ability that Jutsus does not mark as base. Item lookups sit inside lambdas,
 * so they run when the icon or the contents are built, not when the tab is registered.
 */
package com.example.shinobiblock;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Subscribes this class's static methods on the mod event bus. RegisterEvent is posted there, so
 * on the game bus onRegister would never run.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModTabs {

    /**
     * RegisterEvent fires once per registry, so this method runs many times. event.register only
     * calls the helper lambda for the creative-tab registry key, so the tab is created once.
     */
    @SubscribeEvent
    public static void onRegister(RegisterEvent event) {
        event.register(Registries.f_279569_, helper -> {
            // The tab id is shinobiblock:shinobiblock. Entries appear in the order the output
            // calls are made below, so moving a line moves that item within the tab. The closing
            // loop walks Jutsus.allLearnable in its iteration order. For each ability where
            // Jutsus.isBase is false, it adds the stack from JutsuScrollItem.of, giving one scroll
            // entry per such ability. Base abilities get no scroll in the tab.
            helper.register(
                    new ResourceLocation("shinobiblock", "shinobiblock"),
                    CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("itemGroup.shinobiblock"))
                            .m_257737_(() -> new ItemStack(ModItems.JUTSU_SCROLL.get()))
                            .m_257501_((params, output) -> {
                                // currency & basic
                                output.m_246326_(ModItems.RYO_POUCH.get());
                                // Each hand-listed call adds one item. An item registered in
                                // ModItems but left out of this list does not show in the tab,
                                // since only the jutsu scrolls are added by iteration.
                                output.m_246326_(ModItems.RYO_COIN.get());
                                output.m_246326_(ModItems.RYO_NOTE.get());
                                output.m_246326_(ModItems.RYO_BUNDLE.get());
                                // weapons & tools
                                output.m_246326_(ModItems.KUNAI.get());
                                output.m_246326_(ModItems.EXPLOSIVE_KUNAI.get());
                                output.m_246326_(ModItems.SHURIKEN.get());
                                output.m_246326_(ModItems.FUUMA_SHURIKEN.get());
                                output.m_246326_(ModItems.EXPLOSIVE_TAG.get());
                                output.m_246326_(ModItems.TRAINING_DUMMY.get());
                                // swords
                                output.m_246326_(ModItems.KATANA.get());
                                output.m_246326_(ModItems.TANTO.get());
                                output.m_246326_(ModItems.KUSANAGI.get());
                                output.m_246326_(ModItems.KUBIKIRIBOCHO.get());
                                output.m_246326_(ModItems.CHAKRA_BLADES.get());
                                output.m_246326_(ModItems.NUIBARI.get());
                                output.m_246326_(ModItems.KIBA.get());
                                output.m_246326_(ModItems.KABUTOWARI.get());
                                output.m_246326_(ModItems.SAMEHADA.get());
                                // bands + armor
                                output.m_246326_(ModItems.KONOHA_BAND.get());
                                output.m_246326_(ModItems.SUNA_BAND.get());
                                output.m_246326_(ModItems.KIRI_BAND.get());
                                output.m_246326_(ModItems.KUMO_BAND.get());
                                output.m_246326_(ModItems.IWA_BAND.get());
                                output.m_246326_(ModItems.CLOTH_MASK.get());
                                output.m_246326_(ModItems.ANBU_MASK.get());
                                output.m_246326_(ModItems.HOKAGE_HAT.get());
                                output.m_246326_(ModItems.KONOHA_FLAK.get());
                                output.m_246326_(ModItems.SHINOBI_SHIRT.get());
                                output.m_246326_(ModItems.SHINOBI_PANTS.get());
                                output.m_246326_(ModItems.SHINOBI_SANDALS.get());
                                output.m_246326_(ModItems.AKATSUKI_CLOAK.get());
                                output.m_246326_(ModItems.HOKAGE_HAORI.get());
                                // exam items
                                output.m_246326_(ModItems.EXAM_PAPER.get());
                                output.m_246326_(ModItems.FORBIDDEN_SCROLL.get());
                                output.m_246326_(ModItems.CHAKRA_PAPER.get());
                                output.m_246326_(ModItems.SEALING_SCROLL.get());
                                // world / misc
                                output.m_246326_(ModItems.SENSEI_EGG.get());
                                output.m_246326_(ModItems.GUY_EGG.get());
                                output.m_246326_(ModItems.ICHIRAKU_EGG.get());
                                output.m_246326_(ModItems.KAKASHI_EGG.get());
                                output.m_246326_(ModItems.HOKAGE_EGG.get());
                                output.m_246326_(ModItems.TORA.get());
                                output.m_246326_(ModItems.FOREST_SCROLL_HEAVEN.get());
                                output.m_246326_(ModItems.FOREST_SCROLL_EARTH.get());
                                output.m_246326_(ModItems.BELL.get());
                                // village foods
                                output.m_246326_(ModItems.RAMEN_SHOYU.get());
                                output.m_246326_(ModItems.RAMEN_MISO.get());
                                output.m_246326_(ModItems.DANGO.get());
                                output.m_246326_(ModItems.ONIGIRI.get());
                                output.m_246326_(ModItems.DORAYAKI.get());
                                output.m_246326_(ModItems.TAIYAKI.get());
                                output.m_246326_(ModItems.YAKINIKU_SKEWER.get());
                                output.m_246326_(ModItems.SAKURA_MOCHI.get());
                                output.m_246326_(ModItems.SOLDIER_PILL.get());
                                // jutsu scrolls (non-base jutsus only)
                                for (Ability a : Jutsus.allLearnable()) if (!Jutsus.isBase(a)) output.m_246342_(JutsuScrollItem.of(a));
                            }).m_257652_());
        });
    }
}
