package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Cliente: com aparencia aplicada e sem arma real na mao, o clique de
 *  ataque vira golpe enviado ao servidor em vez do ataque vanilla
 *  (exceto quando a mira esta sobre um bloco). */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class ClientCombatEvents {

    private static final boolean ONLY_EMPTY_HAND = true;

    // Arma real = item (que nao seja espada) com modificador de dano de
    // ataque na mao principal: segue o ataque vanilla normal.
    private static boolean isMeleeItem(ItemStack s) {
        // An empty hand is never a real weapon, so it turns into a strike.
        if (s.m_41619_()) return false;
        if (s.m_41720_() instanceof SwordItem) return false; // espada vira golpe de combo
        return s.m_41638_(EquipmentSlot.MAINHAND)
                .containsKey(Attributes.f_22281_);
    }

    @SubscribeEvent
    public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
        // Only the attack key is handled. Use and pick keys pass through untouched.
        if (!event.isAttack()) return;
        // Durante o bloqueio o golpe nao acontece: cancela antes de tudo.
        if (DefenseClient.blocking()) {
            // Cancelling while blocking also stops vanilla, so no attack happens at all.
            event.setCanceled(true);
            event.setSwingHand(false);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With a screen open the click is left to vanilla.
        if (player == null || mc.f_91080_ != null) return;
        // Sem aparencia aplicada = so o vanilla, intacto.
        if (AppearanceCache.get(player.m_20148_()) == null) return;
        // Arma real: ataque vanilla normal.
        if (isMeleeItem(player.m_21205_())) return;
        // When aiming at a block vanilla keeps the click, so mining still works.
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) return;
        ModNetwork.CHANNEL.sendToServer(new AbilityActionPacket(2));
        // Hides the vanilla swing and cancels the vanilla attack, so only the server strike
        // happens.
        event.setSwingHand(false);
        event.setCanceled(true);
    }
}
