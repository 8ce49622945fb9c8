/*
 * Connects Forge events to the mod's player state. On login, it rolls traits once, then restores
 * and syncs appearance and ability data, or asks the client to open the creation screen if no
 * profile exists. Each server tick it runs the Scheduler, and every 20 player ticks it updates
 * chakra, missions, story arcs and the age counter. When age crosses into a new stage, it updates
 * the stored appearance and the AppearanceCache. The size event reads that cache to scale the
 * player's hitbox and eye height, so the cache must be filled before the size refresh call.
 */
package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class CommonEvents {

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (PlayerData.hasCreated(player)) {
            // perfil já existe: sorteia os traços (única vez), aplica e sincroniza a aparência
            if (!PlayerData.hasTraits(player)) {
                NinjaTraits traits = NinjaTraits.roll(player.m_217043_());
                PlayerData.saveTraits(player, traits);
                player.m_213846_(Component.m_237113_(traits.describe()));
            }
            int[] appearance = PlayerData.getAppearance(player);
            // The cache is filled before m_6210_ because onEntitySize reads AppearanceCache, not
            // PlayerData.
            AppearanceCache.put(player.m_20148_(), appearance);
            player.m_6210_(); // recalcula o tamanho (idade/altura) na entrada
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SyncAppearancePacket(appearance));
            Abilities.sync(player);     // barra de elementos
            Missions.ensure(player);    // garante as missões
        } else {
            // primeira vez: abre a tela do personalizador de ninja no cliente
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new OpenCreationScreenPacket());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so the Scheduler runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        Scheduler.run(event.getServer().m_129783_().m_46467_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs when the tick counter is a multiple of 20, so the body runs once every 20 ticks.
        if (player.f_19797_ % 20 != 0) return; // roda a cada segundo
        if (!PlayerData.hasCreated(player)) return;

        if (PlayerData.hasTraits(player)) {
            Jutsus.rollProdigy(player); // prodígios
        }
        Chakra.regen(player);
        RankD.tick(player);
        RankC.tick(player);
        ForestExam.tick(player);
        ArenaExam.tick(player);
        Invasion.tick(player);
        TsunadeArc.tick(player);
        ValleyArc.tick(player);
        ShippudenArc.tick(player);
        Abilities.sync(player); // mantém a barra de elementos sincronizada
        // Adds 20 per call to match the 20-tick interval, so age counts elapsed player ticks.
        long age = PlayerData.getAge(player) + 20;
        PlayerData.setAge(player, age);

        // avança o estágio de aparência conforme a idade
        int[] cur = PlayerData.getAppearance(player);
        if (cur.length != CharacterOptions.COUNTS.length) return;
        int age0 = CharacterOptions.stageForAge(age);
        // The stage only moves forward. An equal or lower stage for the current age changes
        // nothing.
        if (age0 <= cur[0]) return;
        // Works on a copy so the array just read is not changed in place.
        int[] next = cur.clone();
        next[0] = age0;
        PlayerData.setAppearance(player, next);
        AppearanceCache.put(player.m_20148_(), next);
        player.m_6210_(); // muda o tamanho já
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncAppearancePacket(next)); // pro modelo mudar no cliente
        player.m_213846_(Component.m_237113_("Você cresceu! Agora você é: "
                + CharacterOptions.STAGE_NAMES[age0]));
    }

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Player player)) return;
        int[] c = AppearanceCache.get(player.m_20148_());
        // With no cached appearance, or one of the wrong length, the default size stands.
        if (c == null || c.length != CharacterOptions.COUNTS.length) return;
        float s = AppearanceCache.scaleOf(c);
        // Scales both the hitbox and the eye height by the same factor.
        event.setNewSize(event.getNewSize().m_20388_(s));
        event.setNewEyeHeight(event.getNewEyeHeight() * s);
    }
}
