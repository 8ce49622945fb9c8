/*
 * Registers the op-level command "/shinobi boss <nome>", which spawns one of five named
 * WaveFoeEntity kinds 8 blocks along +X from the player. spawnAt places the entity on the
 * heightmap surface at the centre of the block and tags it "bounty".
 */
package com.example.shinobiblock;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bosses raros. Apenas admin pode invocar (/shinobi boss &lt;nome&gt;).
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class RareBosses {

    /**
     * The index decides the kind as 11 + i, so "kisame" is kind 11 and "orochimaru" is kind 15;
     * reordering the names changes which boss spawns.
     */
    public static final String[] NAMES = { "kisame", "ameyuri", "kushimaru", "jinin", "orochimaru" };

    /** spawna um WaveFoeEntity com o kind dado, marcado com a tag "bounty" */
    public static WaveFoeEntity spawnAt(ServerLevel sl, int kind, int x, int z, float yaw) {
        WaveFoeEntity b = ModEntities.WAVE_FOE.get().m_20615_(sl);
        // Returns null if the entity cannot be created, before anything is placed or added.
        if (b == null) return null;
        int y = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        b.m_7678_(x + 0.5, y, z + 0.5, yaw, 0);
        b.setKind(kind);
        b.m_20049_("bounty");
        sl.m_7967_(b);
        return b;
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("shinobi")
            .then(Commands.m_82127_("boss").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("nome", StringArgumentType.word())
                    .suggests((c, b) -> SharedSuggestionProvider.m_82967_(NAMES, b))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // The name is lowercased, so "Kisame" matches. An unknown name, or a level
                        // that is not a ServerLevel, falls through to the error that lists the
                        // names and returns 0.
                        String n = StringArgumentType.getString(c, "nome").toLowerCase();
                        for (int i = 0; i < NAMES.length; i++) {
                            if (NAMES[i].equals(n)) {
                                if (p.m_9236_() instanceof ServerLevel sl) {
                                    spawnAt(sl, 11 + i, p.m_146903_() + 8, p.m_146907_(), 90f);
                                    return 1;
                                }
                            }
                        }
                        c.getSource().m_81352_(Component.m_237113_("Nomes: "
                            + String.join(", ", NAMES)));
                        return 0;
                    }))));
    }
}
