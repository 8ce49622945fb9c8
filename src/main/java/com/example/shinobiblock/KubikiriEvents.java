/*
 * Repairs the Kubikiribōchō when its holder kills something. It listens for every living death,
 * keeps only kills credited to a server player holding that sword in the main hand, and lowers the
 * stack's damage value by an amount scaled by the victim. It then shows a blood-red dust burst and
 * a sound, and puts a message over the hotbar.
 */
package com.example.shinobiblock;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/** Kubikiribōchō: cada abate com a espada na mão principal repara parte
 *  da durabilidade (até metade da máxima, conforme a vida da vítima). */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class KubikiriEvents {

    @SubscribeEvent
    public static void onKill(LivingDeathEvent e) {
        if (!(e.getSource().m_7639_() instanceof ServerPlayer p)) return;
        ItemStack s = p.m_21205_();
        // Kills with any other item, or with an undamaged sword, do nothing.
        if (!s.m_150930_((Item) ModItems.KUBIKIRIBOCHO.get()) || !s.m_41768_()) {
            return;
        }
        LivingEntity v = e.getEntity();
        // The repair is the smaller of half of s.m_41776_() and 15 plus twice v.m_21233_(). For
        // example, 1561 gives a cap of 780.5 and 20 gives 55, so 55 points come off s.m_41773_().
        // The int cast truncates fractions.
        int heal = (int) Math.min(s.m_41776_() / 2f, 15 + v.m_21233_() * 2f);
        // Clamped at zero, so a large repair never gives a negative damage value.
        s.m_41721_(Math.max(0, s.m_41773_() - heal));
        // Particles and sound need the server level, but the message at the end is sent either
        // way.
        if (p.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new DustParticleOptions(
                    new Vector3f(0.6f, 0.05f, 0.05f), 1.3f),
                    v.m_20185_(), v.m_20186_() + v.m_20206_() / 2f,
                    v.m_20189_(), 25, 0.3, 0.4, 0.3, 0.02);
            level.m_5594_(null, p.m_20183_(),
                    SoundEvents.f_11671_,
                    SoundSource.PLAYERS, 0.5f, 1.6f);
        }
        p.m_5661_(Component.m_237113_(
                "§4A Kubikiribōchō se regenera com o ferro do sangue da vítima..."),
                true);
    }
}
