/*
 * Registers the animteste command, which plays a named animation on the player running it through
 * PlayerAnimations.play and confirms with a chat message. NAMES only feeds Tab completion.
 */
package com.example.shinobiblock;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** /animteste <nome> — toca a animação com NOME no jogador. Tab sugere os nomes
 *  conhecidos. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class TestAnim {

    /** Nomes conhecidos (sugestão por Tab). Outros podem ser digitados. */
    private static final String[] NAMES = {
            "charge_hands", "charge_hands_max", "charge_body",
            "hit_light", "hit_heavy", "hit_stagger", "hit_back", "ninja_run", "stop"
    };

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        // Requires permission level 2. The name argument is a single word, so names with spaces
        // cannot be given, and any word is passed on even if it is not in NAMES.
        e.getDispatcher().register(Commands.m_82127_("animteste")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("nome", StringArgumentType.word())
                        .suggests((ctx, b) -> SharedSuggestionProvider.m_82967_(NAMES, b))
                        .executes(ctx -> {
                            // The source must be a player, so a run from the console or a command
                            // block does not reach play.
                            ServerPlayer p = ctx.getSource().m_81375_();
                            String n = StringArgumentType.getString(ctx, "nome");
                            PlayerAnimations.play(p, n);
                            // The false flag keeps the feedback from being broadcast to other
                            // operators, and returning 1 counts the command as one success.
                            ctx.getSource().m_288197_(() ->
                                    Component.m_237113_("Tocando: " + n), false);
                            return 1;
                        })));
    }
}
