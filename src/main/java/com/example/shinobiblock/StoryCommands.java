/*
 * Registers the /historia command tree, and each subcommand acts on the player who runs it. Most
 * subcommands are story shortcuts: they append mission ids to the comma-separated "mdone" string
 * in PlayerData, clear the current "mission" entry, then pass the player to a story module's offer
 * or start method. Others spawn story NPCs beside the player, replay the intro by sending a type 0
 * StoryPacket, or give an exam paper. Every branch returns 1.
 */
package com.example.shinobiblock;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** /historia ... — comandos para destravar/reiniciar etapas da história. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class StoryCommands {

    /**
     * Runs when commands are registered, through the class-level event subscriber annotation.
     * Every subcommand hangs off the single "historia" literal, so each one is typed as /historia
     * followed by its name.
     */
    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        d.register(Commands.m_82127_("historia")
            .then(Commands.m_82127_("intro").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // Sends a type 0 packet with empty texts and no ints to this player only.
                // SubmitCharacterPacket sends the same message after character creation, so the
                // client receives the intro again.
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                    new StoryPacket(0, "", "", new int[0]));
                return 1;
            }))
            .then(Commands.m_82127_("reiniciar").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // Both the done list and the current mission are emptied before exame_ninja
                // starts, so the player restarts with no completed steps.
                PlayerData.setString(p, "mdone", "");
                PlayerData.setString(p, "mission", "");
                Missions.start(p, "exame_ninja");
                return 1;
            }))
            .then(Commands.m_82127_("kakashi").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // Creation can return null. Only a created entity is placed at the player's
                // coordinates with zero rotations and added to the player's level.
                KakashiEntity k = ModEntities.KAKASHI.get().m_20615_(p.m_9236_());
                if (k != null) { k.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), 0, 0);
                    p.m_9236_().m_7967_(k); }
                return 1;
            }))
            .then(Commands.m_82127_("hokage").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                HokageEntity h = ModEntities.HOKAGE.get().m_20615_(p.m_9236_());
                if (h != null) { h.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), 0, 0);
                    p.m_9236_().m_7967_(h); }
                return 1;
            }))
            .then(Commands.m_82127_("rankd").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // marca exame, teste e apresentação ao Hokage como feitos
                for (String id : new String[]{"exame_ninja", "teste_sinos", "hokage_intro"}) {
                    // mdone is read again on every pass because the previous pass may have
                    // appended to it; reading it once before the loop would make each append
                    // overwrite the last one. Starting from "", it becomes "exame_ninja", then
                    // "exame_ninja,teste_sinos", then all three ids. Ids that Missions.done
                    // already reports are skipped, so none is added twice.
                    String dn = PlayerData.getString(p, "mdone");
                    if (!Missions.done(p, id))
                        PlayerData.setString(p, "mdone", dn.isEmpty() ? id : dn + "," + id);
                }
                PlayerData.setString(p, "mission", "");
                // Missions.ensure runs only after the done list is filled and the mission is
                // cleared, so it sees the finished state.
                Missions.ensure(p);
                p.m_213846_(net.minecraft.network.chat.Component
                    .m_237113_("Exame, Teste e apresentação marcados como feitos. Fale com o Hokage."));
                return 1;
            }))
            .then(Commands.m_82127_("ondas").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                java.util.List<String> all = new java.util.ArrayList<>(java.util.List.of(
                    "exame_ninja", "teste_sinos", "hokage_intro"));
                // The RankD.ORDER ids are appended after the three opening ids, so the same append
                // loop marks the whole Rank D arc done before RankC.offer runs.
                all.addAll(java.util.Arrays.asList(RankD.ORDER));
                for (String id : all) {
                    String dn = PlayerData.getString(p, "mdone");
                    if (!Missions.done(p, id))
                        PlayerData.setString(p, "mdone", dn.isEmpty() ? id : dn + "," + id);
                }
                PlayerData.setString(p, "mission", "");
                RankC.offer(p);         // oferece a missão Rank C das Ondas
                return 1;
            }))
            .then(Commands.m_82127_("zabuza").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                WaveFoeEntity z = ModEntities.WAVE_FOE.get().m_20615_(p.m_9236_());
                // The two foes come from the same entity type and differ only in setKind. Kind 1
                // is placed 4 units along the first coordinate on one side of the player, and kind
                // 2 is placed 4 units on the other side.
                if (z != null) { z.setKind(1); z.m_7678_(p.m_20185_() + 4, p.m_20186_(), p.m_20189_(), 0, 0); p.m_9236_().m_7967_(z); }
                WaveFoeEntity h = ModEntities.WAVE_FOE.get().m_20615_(p.m_9236_());
                if (h != null) { h.setKind(2); h.m_7678_(p.m_20185_() - 4, p.m_20186_(), p.m_20189_(), 0, 0); p.m_9236_().m_7967_(h); }
                return 1;
            }))
            .then(Commands.m_82127_("tazuna").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                TazunaEntity t = ModEntities.TAZUNA.get().m_20615_(p.m_9236_());
                if (t != null) { t.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), 0, 0); p.m_9236_().m_7967_(t); }
                return 1;
            }))
            // escolha da Floresta da Morte: em equipe ou sozinho
            .then(Commands.m_82127_("equipe").executes(c -> {
                // These two subcommands differ only in the boolean they pass: true for equipe,
                // false for solo.
                ForestExam.choose(c.getSource().m_81375_(), true); return 1;
            }))
            .then(Commands.m_82127_("solo").executes(c -> {
                ForestExam.choose(c.getSource().m_81375_(), false); return 1;
            }))
            .then(Commands.m_82127_("floresta").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // atalho: marca o enredo até a Floresta da Morte como feito e já a oferece
                java.util.List<String> all = new java.util.ArrayList<>(java.util.List.of(
                    "exame_ninja", "teste_sinos", "hokage_intro",
                    "rankc_ondas", "chunin_p1"));
                all.addAll(java.util.Arrays.asList(RankD.ORDER));
                for (String id : all) {
                    String dn = PlayerData.getString(p, "mdone");
                    if (!Missions.done(p, id))
                        PlayerData.setString(p, "mdone", dn.isEmpty() ? id : dn + "," + id);
                }
                PlayerData.setString(p, "mission", "");
                ForestExam.offer(p);
                return 1;
            }))
            .then(Commands.m_82127_("arena").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // This is the same append loop as floresta with chunin_p3 added. chunin_p4 is not
                // in this list, so the loop never adds it.
                java.util.List<String> all = new java.util.ArrayList<>(java.util.List.of(
                    "exame_ninja", "teste_sinos", "hokage_intro",
                    "rankc_ondas", "chunin_p1", "chunin_p3"));
                all.addAll(java.util.Arrays.asList(RankD.ORDER));
                for (String id : all) {
                    String dn = PlayerData.getString(p, "mdone");
                    if (!Missions.done(p, id))
                        PlayerData.setString(p, "mdone", dn.isEmpty() ? id : dn + "," + id);
                }
                // reabre a fase 4 da arena, caso já tivesse sido feita
                String dn2 = PlayerData.getString(p, "mdone");
                // The string is wrapped in commas so that the first and last ids also match
                // ",chunin_p4,", and the regex then trims the leftover outer commas. For example,
                // "a,chunin_p4,b" becomes ",a,chunin_p4,b,", then ",a,b,", then "a,b". A lone
                // "chunin_p4" becomes "," and then empty. dn2 is read after the loop, so the ids
                // just appended are kept.
                if (Missions.done(p, "chunin_p4")) PlayerData.setString(p, "mdone",
                    ("," + dn2 + ",").replace(",chunin_p4,", ",").replaceAll("^,|,$", ""));
                PlayerData.setString(p, "mission", "");
                ArenaExam.offer(p);
                return 1;
            }))
            // Invasão: marca o enredo até a fase 4 do Chunin como feito e oferece a Invasão
            .then(Commands.m_82127_("invasao").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // This list also includes chunin_p4, so phase 4 is marked done along with the
                // earlier steps and the Rank D arc before Invasion.offer runs.
                java.util.List<String> all = new java.util.ArrayList<>(java.util.List.of(
                    "exame_ninja", "teste_sinos", "hokage_intro",
                    "rankc_ondas", "chunin_p1", "chunin_p3", "chunin_p4"));
                all.addAll(java.util.Arrays.asList(RankD.ORDER));
                for (String id : all) {
                    String dn = PlayerData.getString(p, "mdone");
                    if (!Missions.done(p, id))
                        PlayerData.setString(p, "mdone", dn.isEmpty() ? id : dn + "," + id);
                }
                PlayerData.setString(p, "mission", "");
                Invasion.offer(p);
                return 1;
            }))
            .then(Commands.m_82127_("sinos").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // Only the current mission is cleared and the done list is left as it is, so
                // earlier progress survives while teste_sinos starts again.
                PlayerData.setString(p, "mission", "");
                Missions.start(p, "teste_sinos");
                return 1;
            }))
            // dá um Papel da Prova ao jogador, caso ainda não tenha um
            .then(Commands.m_82127_("prova").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                // The paper is given only when the inventory check against a fresh EXAM_PAPER
                // stack returns false. The chat line below is sent on both branches.
                if (!p.m_150109_().m_36054_(new net.minecraft.world.item.ItemStack(
                        ModItems.EXAM_PAPER.get())))
                    p.m_36176_(new net.minecraft.world.item.ItemStack(ModItems.EXAM_PAPER.get()), false);
                p.m_213846_(net.minecraft.network.chat.Component.m_237113_("Você recebeu um Papel da Prova."));
                return 1;
            }))
        );
    }
}
