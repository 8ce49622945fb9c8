/*
 * Builds the whole /shinobi command tree when the command-registration event fires. One root
 * literal carries player branches (PvP, status, attributes, jutsu lists, jutsu creation,
 * cutscenes) and many admin branches gated by a requires check. Each executor gets the sending
 * player and hands the real work to PlayerData, Progress, Bijuu, BijuuWorld, Jutsus, Doujutsu,
 * KekkeiGenkai and similar classes, then answers with a text Component. Branches that edit traits
 * first require a created character with stored traits. Branches that change abilities call
 * AbilitySystem.sync afterwards. Two private helpers match nature names without accents or case
 * and build the status text.
 */
package com.example.shinobiblock;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class ModCommands {

    /**
     * Every firing of the event registers the full tree again from scratch. The lambdas hold no
     * per-registration state, so a repeated registration only rebuilds nodes and keeps no data
     * from earlier runs.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // All children hang off one root literal in a single register call, so every subcommand
        // below is reached as /shinobi <literal> ... and shares this one node.
        event.getDispatcher().register(
            Commands.m_82127_("shinobi")
                // /shinobi pvp [on|off] - alterna "participar do PvP".
                // Entre jogadores, o combate so acontece se os dois estiverem
                // com o PvP ligado; sem PvP, nem jutsu nem golpe pega.
                .then(Commands.m_82127_("pvp")
                    .executes(c -> {
                        // With no on/off argument, the branch only reads the current flag through
                        // PvpBalance.pvpOn and changes nothing.
                        ServerPlayer p = c.getSource().m_81375_();
                        // The text is built into a local before the feedback lambda because the
                        // lambda can only capture effectively final values.
                        String msg = "Seu PvP está "
                            + (PvpBalance.pvpOn(p) ? "LIGADO" : "DESLIGADO")
                            + ". Use /shinobi pvp on ou /shinobi pvp off.";
                        c.getSource().m_288197_(() -> Component.m_237113_(msg), false);
                        return 1;
                    })
                    .then(Commands.m_82127_("on")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // setPvp stores the choice for this player only. The reply then
                            // explains that combat needs both sides to have it on.
                            PvpBalance.setPvp(p, true);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "PvP LIGADO. Você só luta contra jogadores que também ligaram o PvP."), false);
                            return 1;
                        }))
                    .then(Commands.m_82127_("off")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // Turning PvP off goes through the same setter with false. The reply
                            // tells the player that hits are blocked both ways.
                            PvpBalance.setPvp(p, false);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "PvP DESLIGADO. Jutsus e golpes de outros jogadores não te "
                                + "acertam (nem os seus a eles)."), false);
                            return 1;
                        })))
                .then(Commands.m_82127_("status")
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // The text comes from the private statusOf helper, which also handles a
                        // character that has not been created yet.
                        String txt = statusOf(p);
                        c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                        return 1;
                    }))
                // /shinobi clans - lista os clas disponiveis pra escolher.
                .then(Commands.m_82127_("clans")
                    .executes(c -> {
                        // The header shows the array length, and the entries are numbered from 1.
                        // Index 0 prints as "1. name (origin)". A clan whose rollable flag is
                        // false also gets the special-draw note.
                        StringBuilder sb = new StringBuilder("Clãs disponíveis (" + Clans.ALL.length + "):");
                        for (int i = 0; i < Clans.ALL.length; i++) {
                            sb.append("\n").append(i + 1).append(". ")
                                .append(Clans.ALL[i].name).append(" (").append(Clans.ALL[i].origin).append(")");
                            if (!Clans.ALL[i].rollable) sb.append(" [sorteio especial: 0,1%]");
                        }
                        String lista = sb.toString();
                        c.getSource().m_288197_(() -> Component.m_237113_(lista), false);
                        return 1;
                    }))
                // /shinobi papel - da um Papel de Chakra pra descobrir a natureza.
                .then(Commands.m_82127_("papel")
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // Both checks must pass: the character is created and traits are stored.
                        // If either one is missing, nothing is given and the command returns 0.
                        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
                            c.getSource().m_81352_(Component.m_237113_("Seu personagem ainda não foi criado."));
                            return 0;
                        }
                        // Once the nature is revealed, no more papers are given, so this command
                        // cannot hand out repeat papers.
                        if (PlayerData.isNatureRevealed(p)) {
                            c.getSource().m_81352_(Component.m_237113_("Você já descobriu a sua natureza."));
                            return 0;
                        }
                        // A new stack of one Chakra Paper from the mod's item registry goes to the
                        // player. The reply follows no matter where the item ended up.
                        p.m_36356_(new ItemStack(ModItems.CHAKRA_PAPER.get()));
                        c.getSource().m_288197_(() -> Component.m_237113_("Você recebeu um Papel de Chakra."), false);
                        return 1;
                    }))
                // /shinobi atributos - mostra nivel, XP, pontos, PM, HP, Stamina, etc.
                .then(Commands.m_82127_("atributos")
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // Progress.describe builds the whole attribute sheet. This branch only
                        // forwards that text.
                        String txt = Progress.describe(p);
                        c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                        return 1;
                    }))
                // /shinobi gastar <atributo> [qtd] - gasta pontos de atributo.
                .then(Commands.m_82127_("gastar")
                    .then(Commands.m_82129_("atributo", StringArgumentType.word())
                        .suggests((ctx, b) -> SharedSuggestionProvider.m_82967_(
                            Progress.STAT_KEYS, b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // When the amount is left out, exactly 1 point is spent. The command
                            // returns 1 even if spend refused, because any result is given only as
                            // the message text.
                            String res = Progress.spend(p,
                                StringArgumentType.getString(c, "atributo"), 1);
                            c.getSource().m_288197_(() -> Component.m_237113_(res), false);
                            return 1;
                        })
                        .then(Commands.m_82129_("quantidade", IntegerArgumentType.integer(1, 100))
                            .executes(c -> {
                                ServerPlayer p = c.getSource().m_81375_();
                                String res = Progress.spend(p,
                                    StringArgumentType.getString(c, "atributo"),
                                    IntegerArgumentType.getInteger(c, "quantidade"));
                                c.getSource().m_288197_(() -> Component.m_237113_(res), false);
                                return 1;
                            }))))
                // /shinobi darxp <qtd> - admin: da XP pra testar nivelamento rapido.
                .then(Commands.m_82127_("darxp").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("quantidade", IntegerArgumentType.integer(1, 100000))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            Progress.gainXp(p,
                                IntegerArgumentType.getInteger(c, "quantidade"));
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                Progress.describe(p)), false);
                            return 1;
                        })))
                // /shinobi dartecnica <qtd> - admin: da pontos de tecnica.
                .then(Commands.m_82127_("dartecnica").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("quantidade", IntegerArgumentType.integer(1, 10000))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            Progress.addTech(p,
                                IntegerArgumentType.getInteger(c, "quantidade"));
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Pontos de técnica: " + Progress.tech(p)), false);
                            return 1;
                        })))
                // /shinobi zerar - admin: zera atributos e devolve os pontos.
                .then(Commands.m_82127_("zerar").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // Progress.reset zeroes the attributes. The reply says the points were
                        // returned, so reset is expected to refund them.
                        Progress.reset(p);
                        c.getSource().m_288197_(() -> Component.m_237113_(
                            "Atributos zerados; os pontos voltaram para você."), false);
                        return 1;
                    }))
                // /shinobi reroll - admin: sorteia os tracos de novo (sem revelar a natureza).
                .then(Commands.m_82127_("reroll").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // o novo sorteio mantem o ter (ou nao) chakra do nascimento
                        boolean keepand = PlayerData.hasTraits(p) && PlayerData.getTraits(p).noChakra;
                        NinjaTraits t = NinjaTraits.roll(p.m_217043_());
                        // Rolls again up to 500 more times until noChakra matches keepand. If
                        // every try fails, the last roll is saved anyway. Example: keepand true
                        // with the first roll false makes the loop repeat until a roll with
                        // noChakra true turns up.
                        for (int i = 0; i < 500 && t.noChakra != keepand; i++) t = NinjaTraits.roll(p.m_217043_());
                        PlayerData.saveTraits(p, t);
                        // The new roll may carry a different nature, so the revealed flag is
                        // cleared and the Chakra Paper has to reveal it again.
                        PlayerData.setNatureRevealed(p, false); // sorteou de novo -> esconde a elemental
                        // Bijuu.reset runs after the new traits are saved, which clears whatever
                        // bijuu state the player had before the reroll.
                        Bijuu.reset(p);
                        // t is reassigned inside the loop and so is not effectively final. This
                        // copy lets the feedback lambda capture the result.
                        NinjaTraits rolled = t;
                        c.getSource().m_288197_(() -> Component.m_237113_(rolled.describe()), false);
                        return 1;
                    }))
                // /shinobi setclan <nome> - admin: troca o cla; a descoberta da
                // natureza so sai pelo Papel de Chakra. Continua valendo a regra
                // do nascimento: ninguem vira quem nasceu sem chakra (ou o oposto).
                .then(Commands.m_82127_("setclan").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(Clans.names(), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
                                c.getSource().m_81352_(Component.m_237113_("Seu personagem ainda não foi criado."));
                                return 0;
                            }
                            String nome = StringArgumentType.getString(c, "nome");
                            // Clans.indexOf gives a negative index for an unknown name. That ends
                            // the command with a pointer to /shinobi clans.
                            int novo = Clans.indexOf(nome);
                            if (novo < 0) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Clã não encontrado: " + nome + ". Use /shinobi clans para ver a lista."));
                                return 0;
                            }
                            NinjaTraits t = PlayerData.getTraits(p);
                            // The chakra rule: a clan is allowed only when its taijutsu flag
                            // equals the player's noChakra flag. Example: a player born with
                            // chakra (noChakra false) cannot switch to a taijutsu clan, where the
                            // flag is true.
                            if (t.noChakra != NinjaTraits.isTaijutsuClan(novo)) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Ter chakra (ou não) é definido no nascimento e não pode ser mudado, nem por comando."));
                                return 0;
                            }
                            NinjaTraits novos;
                            if (NinjaTraits.isTaijutsuClan(novo)) {
                                // Taijutsu clans are saved with nature and bijuu set to -1, so no
                                // element or bijuu is kept.
                                novos = new NinjaTraits(true, novo, -1, -1);
                            } else {
                                // A missing nature (-1) becomes index 0 so that chakra users
                                // always keep a valid nature. The revealed flag is left alone, so
                                // a hidden nature stays hidden.
                                int nature = t.nature >= 0 ? t.nature : 0; // guarda ate o papel revelar
                                novos = new NinjaTraits(false, novo, nature, t.bijuu);
                            }
                            PlayerData.saveTraits(p, novos);
                            c.getSource().m_288197_(() -> Component.m_237113_(novos.describe()), false);
                            return 1;
                        })))
                // /shinobi setnature <nome> - admin: escolhe a natureza (fica
                // oculta ate usar o Papel de Chakra). So vale pra quem tem chakra.
                .then(Commands.m_82127_("setnature").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Arrays.asList(NinjaTraits.NATURES), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
                                c.getSource().m_81352_(Component.m_237113_("Seu personagem ainda não foi criado."));
                                return 0;
                            }
                            String nome = StringArgumentType.getString(c, "nome");
                            // natureIndex normalizes both sides. Example: "agua", "AGUA" and
                            // "Água" all map to the same index, and an unknown word gives -1.
                            int nat = natureIndex(nome);
                            if (nat < 0) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Natureza não encontrada: " + nome + ". Use Fogo, Vento, Raio, Terra ou Água."));
                                return 0;
                            }
                            NinjaTraits t = PlayerData.getTraits(p);
                            // The chakra check comes after the name check, so a player without
                            // chakra only sees this refusal when the typed nature was valid.
                            if (t.noChakra) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Quem nasce sem chakra não tem natureza e não pode ganhar uma."));
                                return 0;
                            }
                            // A negative clan becomes 0 so the saved traits always hold a valid
                            // clan index. The bijuu is carried over unchanged.
                            int cl = (t.clan >= 0) ? t.clan : 0;
                            // salva a natureza, mas mantem oculta ate achar o Papel de Chakra
                            NinjaTraits novo = new NinjaTraits(false, cl, nat, t.bijuu);
                            PlayerData.saveTraits(p, novo);
                            // The revealed flag is cleared even when the nature was already known,
                            // so the new nature has to be found with the paper again.
                            PlayerData.setNatureRevealed(p, false);
                            c.getSource().m_288197_(() -> Component.m_237113_("Natureza definida: "
                                + NinjaTraits.NATURES[nat] + ". Use /shinobi papel e depois o papel para revelá-la."), false);
                            return 1;
                        })))
                // /shinobi bijuu <nome>|nenhum - admin: troca o bijuu (so vale pra
                // quem tem chakra).
                // Se o bijuu ja pertence a alguem no mundo, NAO 'pega': avisa quem
                // e orienta a usar /shinobi bijuulivre pra liberar primeiro.
                .then(Commands.m_82127_("bijuu").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Arrays.asList("nenhum", "Shukaku", "Matatabi",
                                "Isobu", "Son Goku", "Kokuo", "Saiken", "Chomei",
                                "Gyuki", "Kurama"), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
                                c.getSource().m_81352_(Component.m_237113_("Seu personagem ainda não foi criado."));
                                return 0;
                            }
                            NinjaTraits t = PlayerData.getTraits(p);
                            if (t.noChakra) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Quem nasce sem chakra não pode ter um bijuu."));
                                return 0;
                            }
                            String esc = StringArgumentType.getString(c, "nome");
                            // -1 stands for no bijuu. It stays -1 only when the trimmed input
                            // equals "nenhum" in any case, and every other input goes through
                            // Bijuu.indexOf.
                            int bi = -1; // "nenhum" = sem bijuu
                            if (!esc.trim().equalsIgnoreCase("nenhum")) {
                                bi = Bijuu.indexOf(esc);
                                if (bi < 0) {
                                    c.getSource().m_81352_(Component.m_237113_(
                                        "Bijuu não encontrado. Use nenhum, Shukaku, "
                                        + "Matatabi, Isobu, Son Goku, Kokuo, Saiken, Chomei, "
                                        + "Gyuki ou Kurama."));
                                    return 0;
                                }
                            }
                            // bijuu ja e de outro shinobi? avisa e nao pega
                            BijuuWorld bw = BijuuWorld.get(c.getSource().m_81377_());
                            // The command refuses only when the bijuu has an owner and that owner
                            // is not this player. Choosing none, a free bijuu or the player's own
                            // bijuu goes ahead.
                            if (bi >= 0 && !bw.isFree(bi) && !bw.isOwnedBy(bi, p.m_20148_())) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "O " + Bijuu.SHORT_NAMES[bi]
                                        + " já pertence a " + bw.ownerName(bi)
                                        + ". Use /shinobi bijuulivre " + Bijuu.SHORT_NAMES[bi]
                                        + " para liberar."));
                                return 0;
                            }
                            // reset runs while the old traits are still stored, so the previous
                            // bijuu is released before the new index is written.
                            Bijuu.reset(p);   // solta o antigo
                            // Clan and nature are kept as they are. noChakra is set to false,
                            // since players without chakra were turned away above.
                            NinjaTraits novo = new NinjaTraits(false, t.clan, t.nature, bi);
                            PlayerData.saveTraits(p, novo);
                            // reconcile, applyAttributes and sync run after saveTraits, so each
                            // works with traits that already hold the new choice. The order ends
                            // with sync, after the attribute update.
                            Bijuu.reconcile(p);
                            Progress.applyAttributes(p);
                            Bijuu.sync(p);
                            // bi may be reassigned above, so it is not effectively final. chosen
                            // lets the lambda pick the removed or the defined message.
                            final int chosen = bi;
                            c.getSource().m_288197_(() -> Component.m_237113_(chosen < 0
                                ? "Bijuu removido." : "Bijuu definido: "
                                    + NinjaTraits.BIJUU[chosen]
                                    + ". Aperte V para ativar o modo."), false);
                            return 1;
                        })))
                // /shinobi bijuureset - admin: apaga o local de todos os bijuus
                // livres (sem dono) e remove as entidades deles; eles nascem de
                // novo bem longe. Os que tem dono ficam intactos.
                .then(Commands.m_82127_("bijuureset").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        // For each bijuu index without an owner, the stored place is cleared, the
                        // count goes up, and matching living entities are removed from every
                        // loaded level. Owned bijuus are not touched.
                        MinecraftServer sv = c.getSource().m_81377_();
                        BijuuWorld bw = BijuuWorld.get(sv);
                        int freed = 0;
                        for (int i = 0; i < Bijuu.SHORT_NAMES.length; i++) {
                            if (bw.isFree(i)) {        // sem dono: sorteia onde cair no mundo
                                bw.clearPlace(i);
                                freed++;
                                // remove ja as entidades vivas desse bijuu
                                final int idx = i;
                                for (ServerLevel lv : sv.m_129785_()) {
                                    // Matches are gathered first and discarded in a second loop,
                                    // so the entity list of the level does not change while it is
                                    // being walked.
                                    List<BijuuEntity> mata = new ArrayList<>();
                                    for (Entity ent : lv.m_8583_()) {
                                        // The pattern match keeps only BijuuEntity instances whose
                                        // bijuu index equals idx and that pass the entity's live
                                        // check. Other bijuus and other entities stay.
                                        if (ent instanceof BijuuEntity bj
                                            && bj.getBijuu() == idx && bj.m_6084_()) mata.add(bj);
                                    }
                                    for (BijuuEntity bj : mata) bj.m_146870_();
                                }
                            }
                        }
                        // freed is changed inside the loop, so this final copy is what the
                        // broadcast lambda captures. Here the feedback flag is true, as in the
                        // other world-wide bijuu admin actions.
                        final int total = freed;
                        c.getSource().m_288197_(() -> Component.m_237113_(
                            "Os " + total + " bijuus livres vão nascer de novo em lugares "
                                + "bem distantes (de 1500 a 3000 blocos)."), true);
                        return 1;
                    }))
                // /shinobi bijuus - lista os bijuus do mundo: caudas/nome, dono
                // (ou livre) e o local marcado de cada um.
                .then(Commands.m_82127_("bijuus")
                    .executes(c -> {
                        BijuuWorld bw = BijuuWorld.get(c.getSource().m_81377_());
                        StringBuilder sb = new StringBuilder("Bijuus do mundo:");
                        // The 1-based position doubles as the tail count, so index 0 prints "1
                        // cauda(s)". Each line says free or names the owner from BijuuWorld.
                        for (int i = 0; i < Bijuu.SHORT_NAMES.length; i++) {
                            sb.append("\n").append(i + 1).append(" cauda(s) - ")
                              .append(Bijuu.SHORT_NAMES[i]).append(": ");
                            if (bw.isFree(i)) {
                                sb.append("livre");
                            } else {
                                sb.append("com ").append(bw.ownerName(i));
                            }
                            // local marcado (pra usar /shinobi bijuuir)
                            if (bw.hasPlace(i)) sb.append(" | local ")
                                .append(Math.round(bw.x(i))).append(" ").append(Math.round(bw.y(i)))
                                .append(" ").append(Math.round(bw.z(i)));
                        }
                        String txt = sb.toString();
                        c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                        return 1;
                    }))
                // /shinobi bijuulocal <nome> - admin: marca onde VOCE esta como o
                // local fixo daquele bijuu.
                .then(Commands.m_82127_("bijuulocal").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Arrays.asList("Shukaku", "Matatabi", "Isobu", "Son Goku",
                                "Kokuo", "Saiken", "Chomei", "Gyuki", "Kurama"), b))
                        .executes(c -> {
                            // The place is stored as the dimension id string plus the player's
                            // exact double coordinates, so bijuuir can find the level again later
                            // by that id.
                            ServerPlayer p = c.getSource().m_81375_();
                            int bi = Bijuu.indexOf(
                                StringArgumentType.getString(c, "nome"));
                            if (bi < 0) {
                                c.getSource().m_81352_(Component.m_237113_("Bijuu não encontrado."));
                                return 0;
                            }
                            BijuuWorld.get(c.getSource().m_81377_())
                                .setPlace(bi, p.m_9236_().m_46472_().m_135782_().toString(),
                                    p.m_20185_(), p.m_20186_(), p.m_20189_());
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Local do " + Bijuu.SHORT_NAMES[bi]
                                    + " marcado aqui."), true);
                            return 1;
                        })))
                // /shinobi bijuuspawn <nome> - admin: faz um bijuu livre APARECER
                // VIVO ao seu lado.
                .then(Commands.m_82127_("bijuuspawn").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Arrays.asList("Shukaku", "Matatabi", "Isobu", "Son Goku",
                                "Kokuo", "Saiken", "Chomei", "Gyuki", "Kurama"), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int bi = Bijuu.indexOf(
                                StringArgumentType.getString(c, "nome"));
                            if (bi < 0) {
                                c.getSource().m_81352_(Component.m_237113_("Bijuu não encontrado."));
                                return 0;
                            }
                            // Spawning is refused when the bijuu has an owner or when
                            // BijuuSpawner.exists finds it alive already, so the command never
                            // makes a second copy.
                            BijuuWorld wrld = BijuuWorld.get(c.getSource().m_81377_());
                            // bijuu com dono nao pode ser invocado
                            if (!wrld.isFree(bi)) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "O " + Bijuu.SHORT_NAMES[bi]
                                        + " pertence a " + wrld.ownerName(bi) + " e não está no mundo."));
                                return 0;
                            }
                            if (BijuuSpawner.exists(
                                    c.getSource().m_81377_(), bi)) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "O " + Bijuu.SHORT_NAMES[bi]
                                        + " já está no mundo (use /shinobi bijuuir)."));
                                return 0;
                            }
                            // sem local marcado, usa o lugar atual
                            BlockPos ligPos = p.m_20183_();
                            if (!wrld.hasPlace(bi)) {
                                wrld.setPlace(bi, p.m_9236_().m_46472_().m_135782_().toString(),
                                    p.m_20185_(), p.m_20186_(), p.m_20189_());
                            }
                            // zera o tempo de renascimento
                            wrld.setRespawn(bi, 0L);
                            BijuuSpawner.spawn(p.m_284548_(), bi, ligPos);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                Bijuu.SHORT_NAMES[bi]
                                    + " apareceu aqui."), true);
                            return 1;
                        })))
                // /shinobi bijuuir <nome> - admin: teleporta pro local marcado do bijuu.
                .then(Commands.m_82127_("bijuuir").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Arrays.asList("Shukaku", "Matatabi", "Isobu", "Son Goku",
                                "Kokuo", "Saiken", "Chomei", "Gyuki", "Kurama"), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int bi = Bijuu.indexOf(
                                StringArgumentType.getString(c, "nome"));
                            BijuuWorld wrld = BijuuWorld.get(c.getSource().m_81377_());
                            // An unknown name and a bijuu without a marked place get the same
                            // answer. The index check comes first, so hasPlace never sees a
                            // negative index.
                            if (bi < 0 || !wrld.hasPlace(bi)) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Esse bijuu ainda não tem local marcado (use /shinobi bijuulocal)."));
                                return 0;
                            }
                            // The stored dimension string becomes a level key. The server returns
                            // null for a dimension that is not loaded, and that case is refused
                            // before any teleport.
                            ResourceKey<Level> k =
                                ResourceKey.m_135785_(
                                    Registries.f_256858_,
                                    new ResourceLocation(wrld.dimension(bi)));
                            ServerLevel lv =
                                c.getSource().m_81377_().m_129880_(k);
                            if (lv == null) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "A dimensão desse local não existe."));
                                return 0;
                            }
                            // A place still waiting for its ground (the spawner's -9999) lands
                            // on the surface.
                            double y = wrld.y(bi) < -9000.0 ? lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                (int) Math.floor(wrld.x(bi)), (int) Math.floor(wrld.z(bi))) : wrld.y(bi);
                            p.m_8999_(lv, wrld.x(bi), y, wrld.z(bi),
                                p.m_146908_(), p.m_146909_());
                            return 1;
                        })))
                // /shinobi bijuusortear - admin: todo bijuu LIVRE (sem dono) nasce de
                // novo num lugar NOVO, a 200-400 blocos de algum jogador.
                .then(Commands.m_82127_("bijuusortear").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        // BijuuSpawner.reroll returns how many free bijuus were moved. That count
                        // is both the command's result and the number in the broadcast.
                        int n = BijuuSpawner.reroll(
                            c.getSource().m_81377_());
                        c.getSource().m_288197_(() -> Component.m_237113_(n
                            + " bijuus livres vão nascer de novo em outro lugar "
                            + "(200 a 400 blocos de algum jogador)."), true);
                        return n;
                    }))
                // /shinobi bijuubioma - mostra o bioma e o local de cada bijuu.
                .then(Commands.m_82127_("bijuubioma")
                    .executes(c -> {
                        BijuuWorld w = BijuuWorld.get(c.getSource().m_81377_());
                        // One feedback message is sent per bijuu, not a single joined text. idx is
                        // a final copy of i for the lambda.
                        for (int i = 0; i < Bijuu.SHORT_NAMES.length; i++) {
                            final int idx = i;
                            // Only x and z are shown. A bijuu without a place gets a placeholder
                            // tag instead of coordinates.
                            String place = w.hasPlace(idx) ? " [local: " + Math.round(w.x(idx)) + ", "
                                    + Math.round(w.z(idx)) + "]" : " [ainda sem local]";
                            c.getSource().m_288197_(() -> Component.m_237113_(Bijuu.SHORT_NAMES[idx] + ": "
                                + BijuuBiomes.describe(idx)
                                + place), false);
                        }
                        return 1;
                    }))
                // /shinobi bijuulivre <nome> - admin: tira o bijuu de quem esta
                // online com ele e o deixa livre no mundo.
                .then(Commands.m_82127_("bijuulivre").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nome", StringArgumentType.greedyString())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Arrays.asList("Shukaku", "Matatabi", "Isobu", "Son Goku",
                                "Kokuo", "Saiken", "Chomei", "Gyuki", "Kurama"), b))
                        .executes(c -> {
                            int bi = Bijuu.indexOf(
                                StringArgumentType.getString(c, "nome"));
                            if (bi < 0) {
                                c.getSource().m_81352_(Component.m_237113_("Bijuu não encontrado."));
                                return 0;
                            }
                            BijuuWorld bw = BijuuWorld.get(c.getSource().m_81377_());
                            // The owner's name is read before release, because after release the
                            // bijuu counts as free and the name would be gone.
                            String dono = bw.isFree(bi) ? null : bw.ownerName(bi);
                            // tira o bijuu de quem tiver de fato
                            for (ServerPlayer sp : c.getSource().m_81377_().m_6846_().m_11314_()) {
                                if (bw.isOwnedBy(bi, sp.m_20148_())
                                        && Bijuu.id(sp) == bi) {
                                    Bijuu.strip(sp);
                                }
                            }
                            // release runs even if no online player was stripped. That is why the
                            // message warns that an offline owner gets the bijuu back on joining.
                            bw.release(bi); // marca livre
                            c.getSource().m_288197_(() -> Component.m_237113_("O "
                                + Bijuu.SHORT_NAMES[bi]
                                + " agora está livre no mundo."
                                + (dono != null ? " (Se " + dono
                                    + " estiver offline, ele ainda recupera o bijuu ao entrar.)" : "")), true);
                            return 1;
                        })))
                // /shinobi controle - consulta o controle e a resistencia do bijuu.
                .then(Commands.m_82127_("controle")
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        int bi = Bijuu.id(p);
                        if (bi < 0) {
                            c.getSource().m_81352_(Component.m_237113_("Você não tem um bijuu."));
                            return 0;
                        }
                        // Control is shown as a rounded value out of 100. Resistance is a fraction
                        // turned into a percentage, so 0.254 prints as 25%.
                        c.getSource().m_288197_(() -> Component.m_237113_(
                            Bijuu.SHORT_NAMES[bi] + ": controle "
                                + Math.round(Bijuu.control(p)) + "/100"
                                + ", resistência " + Math.round(
                                    Bijuu.resistance(p) * 100) + "%"), false);
                        return 1;
                    }))
                // /shinobi bijuucontrole <valor> - admin: controle de partida do bijuu.
                .then(Commands.m_82127_("bijuucontrole").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("valor", IntegerArgumentType.integer(10, 100))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            Bijuu.setControl(p,
                                IntegerArgumentType.getInteger(c, "valor"));
                            Bijuu.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_("Controle do bijuu: "
                                + Math.round(Bijuu.control(p))), false);
                            return 1;
                        })))
                // /shinobi possuir - admin: inicia a possessao do bijuu.
                .then(Commands.m_82127_("possuir").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        if (Bijuu.id(p) < 0) {
                            c.getSource().m_81352_(Component.m_237113_("Você não tem um bijuu."));
                            return 0;
                        }
                        // The player must hold a bijuu, or nothing starts. The 0 passed to
                        // startPossession is handed over as it is.
                        Bijuu.startPossession(p, 0);
                        return 1;
                    }))
                // /shinobi jutsus - mostra a fase da vida e os jutsus aprendidos.
                .then(Commands.m_82127_("jutsus")
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // The stage index from Jutsus.stage picks the stage name. The strength
                        // percentage is multiplierFor with a null ability, times 100 and rounded,
                        // so 0.75 shows as 75%.
                        StringBuilder sb = new StringBuilder("Fase: "
                            + CharacterOptions.STAGE_NAMES[Jutsus.stage(p)]
                            + " (força dos jutsus "
                            + Math.round(Jutsus.multiplierFor(p, null) * 100) + "%)");
                        NinjaTraits t = PlayerData.getTraits(p);
                        // prodígio do clã
                        if (Jutsus.isProdigy(p))
                            sb.append("\nVocê é um PRODÍGIO do clã!");
                        // bloqueios por idade (o que falta pra liberar)
                        if (Jutsus.stage(p)
                                < Jutsus.minStageBase(p))
                            sb.append("\nMuito jovem para jutsus de chakra (só taijutsu). Adolescente libera o jutsu base.");
                        else if (Jutsus.stage(p)
                                < Jutsus.minStageClan(p))
                            sb.append("\nJutsu de clã ainda bloqueado para a sua idade.");
                        // Elemental jutsus are listed only for players with chakra whose nature is
                        // revealed. Everyone else sees just the stage, prodigy and age lines.
                        if (!t.noChakra && PlayerData.isNatureRevealed(p)) {
                            // jutsus criados pelo jogador ganham o prefixo
                            // "[criado N]" (N = ordem em que aparecem na lista).
                            int cNum = 0;
                            for (Ability a
                                    : Jutsus.knownElement(p, t.nature)) {
                                // cNum counts only custom entries. In a list like base, custom_a,
                                // other, custom_b, custom_a becomes [criado 1] and custom_b
                                // becomes [criado 2].
                                boolean custom = a.id.startsWith("custom_");
                                sb.append("\n- ")
                                  .append(custom ? "[criado " + (++cNum) + "] " : "")
                                  .append(a.name)
                                  .append(Jutsus.isBase(a)
                                      && a.nature == t.nature ? " (base)" : "");
                            }
                            sb.append("\nCrie jutsus novos com /shinobi criar");
                        }
                        String txt = sb.toString();
                        c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                        return 1;
                    }))
                // /shinobi pergaminho <jutsu> - admin: entrega o PERGAMINHO
                // de um jutsu pra estudar (mesmo sem ter aprendido). So jutsu que
                // tem pergaminho aparece aqui (sem os jutsus basicos).
                .then(Commands.m_82127_("pergaminho").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("jutsu", StringArgumentType.word())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Jutsus.allLearnable().stream()
                                .filter(a -> !Jutsus.isBase(a))
                                .map(a -> a.id).toList(), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            Ability a =
                                Jutsus.find(
                                    StringArgumentType.getString(c, "jutsu"));
                            if (a == null) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Jutsu não encontrado. Use TAB para ver a lista."));
                                return 0;
                            }
                            // The scroll stack comes from JutsuScrollItem.of for the found
                            // ability. Nothing is learned here, and the player gets only the item.
                            p.m_36356_(JutsuScrollItem.of(a));
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Você recebeu o pergaminho: " + a.name), false);
                            return 1;
                        })))
                // /shinobi aprender <jutsu> - admin: ensina aquele jutsu pro player.
                .then(Commands.m_82127_("aprender").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("jutsu", StringArgumentType.word())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Jutsus.allLearnable().stream()
                                .map(a -> a.id).toList(), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            Ability a =
                                Jutsus.find(
                                    StringArgumentType.getString(c, "jutsu"));
                            if (a == null) {
                                c.getSource().m_81352_(Component.m_237113_("Jutsu não encontrado."));
                                return 0;
                            }
                            // learn changes server-side data. AbilitySystem.sync runs right after
                            // it so the new jutsu reaches the player.
                            Jutsus.learn(p, a);
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_("Aprendido: " + a.name), false);
                            return 1;
                        })))
                // /shinobi pedra <0..6> - admin: forca o estagio da pedra por 60s.
                .then(Commands.m_82127_("pedra").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("estagio", IntegerArgumentType.integer(0, 6))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int st = IntegerArgumentType.getInteger(c, "estagio");
                            // The stage is limited to 0 to 6 and passed straight to
                            // Doujutsu.forceStage. The reply's note that 0 removes it and that it
                            // lasts 60 seconds describes that method.
                            Doujutsu.forceStage(p, st);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Pedra no estágio " + st + " (fica por 60s; 0 = tira). Olhe em 1ª e 3ª pessoa (F5)."), false);
                            return 1;
                        })))
                // /shinobi konoha - admin: constroi Konoha perto de ti.
                .then(Commands.m_82127_("konoha").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // The build is refused while KonohaBuilder reports busy, so a second build
                        // cannot start before the first one ends.
                        if (KonohaBuilder.busy()) { c.getSource().m_81352_(Component.m_237113_("Konoha já está sendo construída.")); return 0; }
                        // The build is centered on the player's block x and z. The player is
                        // passed too, and the level comes from the server reached through the
                        // player's level.
                        KonohaEvents.build(
                            p.m_284548_().m_7654_().m_129783_(),
                            p.m_20183_().m_123341_(), p.m_20183_().m_123343_(), p);
                        return 1;
                    })
                    // /shinobi konoha ir - teleporta pro portao.
                    .then(Commands.m_82127_("ir")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // The ir child is not gated by its own requires. It can only be
                            // reached through the gated konoha node above.
                            KonohaEvents.teleportToGate(p);
                            return 1;
                        })))
                // /shinobi guy - admin: nasce o Might Guy pra ensinar os Portoes.
                .then(Commands.m_82127_("guy").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        MightGuyEntity guy =
                            ModEntities.GUY.get().m_20615_(p.m_284548_());
                        guy.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_() + 180f, 0f);
                        p.m_284548_().m_7967_(guy);
                        c.getSource().m_288197_(() -> Component.m_237113_(
                            "Might Guy apareceu. Clique nele (agachado para aprender)."), false);
                        return 1;
                    }))
                // /shinobi portoes_aprender <n> - admin: ja treinou N portoes.
                .then(Commands.m_82127_("portoes_aprender").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("quantos", IntegerArgumentType.integer(0, 8))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // The count is limited to 0 to 8. After setLearned, sync pushes the
                            // change and the reply shows EightGates.info.
                            int q = IntegerArgumentType.getInteger(c, "quantos");
                            EightGates.setLearned(p, q);
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                EightGates.info(p)), false);
                            return 1;
                        })))
                // /shinobi portao <0..8> - admin: abre um portao (ou fecha com 0).
                .then(Commands.m_82127_("portao").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("numero", IntegerArgumentType.integer(0, 8))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int g = IntegerArgumentType.getInteger(c, "numero");
                            // force receives 0 to 8, with 0 closing the gate. No sync call
                            // follows, unlike portoes_aprender, and the reply is the info text.
                            EightGates.force(p, g);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                EightGates.info(p)), false);
                            return 1;
                        })))
                // /shinobi kekkei ... - admin: kekkei genkai (NAO-olho). Os olhos
                // ficam em /shinobi olhos. Para usar: C ate Kekkei Genkai, X
                // escolhe a tecnica, Z usa.
                .then(Commands.m_82127_("kekkei").requires(s -> s.m_6761_(2))
                    // /shinobi kekkei lista - o que voce tem + ids dos comandos.
                    .then(Commands.m_82127_("lista")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            StringBuilder sb = new StringBuilder("Kekkei genkai (não-olho) que você tem:");
                            // Owned ids are listed with their names, followed by every id, so the
                            // admin can copy an id into dar or tirar.
                            for (String id : KekkeiGenkai.owned(p))
                                sb.append("\n- ").append(id).append(" = ")
                                  .append(KekkeiGenkai.nameOf(id));
                            sb.append("\nTodos os ids: ").append(String.join(", ",
                                KekkeiGenkai.ids()));
                            sb.append("\nPara usar: tecla C até 'Kekkei Genkai', X escolhe a técnica, Z usa.");
                            String txt = sb.toString();
                            c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                            return 1;
                        }))
                    // /shinobi kekkei todos - entrega TODOS (teste).
                    .then(Commands.m_82127_("todos")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // The result of give is not checked here. Every id from
                            // KekkeiGenkai.ids() is tried, and sync runs once at the end.
                            for (String id : KekkeiGenkai.ids())
                                KekkeiGenkai.give(p, id);
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Você recebeu todos os kekkei genkai."), false);
                            return 1;
                        }))
                    // /shinobi kekkei dar <id>
                    .then(Commands.m_82127_("dar")
                        .then(Commands.m_82129_("kekkei", StringArgumentType.word())
                            .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                                KekkeiGenkai.ids(), b))
                            .executes(c -> {
                                ServerPlayer p = c.getSource().m_81375_();
                                String id = StringArgumentType.getString(c, "kekkei");
                                // give returning false means the id is unknown. The command stops
                                // before sync in that case.
                                if (!KekkeiGenkai.give(p, id)) {
                                    c.getSource().m_81352_(Component.m_237113_(
                                        "Kekkei genkai não encontrado. Use TAB para ver a lista."));
                                    return 0;
                                }
                                AbilitySystem.sync(p);
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                    "Você recebeu: " + KekkeiGenkai.nameOf(id)), false);
                                return 1;
                            })))
                    // /shinobi kekkei tirar <id>
                    .then(Commands.m_82127_("tirar")
                        .then(Commands.m_82129_("kekkei", StringArgumentType.word())
                            .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                                KekkeiGenkai.ids(), b))
                            .executes(c -> {
                                ServerPlayer p = c.getSource().m_81375_();
                                String id = StringArgumentType.getString(c, "kekkei");
                                // take runs and sync follows. The reply uses nameOf for the id
                                // whether or not the player owned it.
                                KekkeiGenkai.take(p, id);
                                AbilitySystem.sync(p);
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                    "Removido: " + KekkeiGenkai.nameOf(id)), false);
                                return 1;
                            }))))
                // /shinobi areia <0..3> - admin: nivel da areia. 0 tira.
                .then(Commands.m_82127_("areia").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("nivel", IntegerArgumentType.integer(0, 3))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int n = IntegerArgumentType.getInteger(c, "nivel");
                            // The level is limited to 0 to 3 by the parser. sync pushes it so the
                            // Kekkei Genkai category shows the change.
                            SandAbilities.setLevel(p, n);
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Areia: nível " + n + " (0 nada, 1 areia, 2 + ferro, 3 + ouro). "
                                    + "Tecla C até Kekkei Genkai."), false);
                            return 1;
                        })))
                // /shinobi olhos ... - admin: olhos (doujutsu). Para usar: C ate
                // Kekkei Genkai, X escolhe o olho, Z liga/desliga.
                .then(Commands.m_82127_("olhos").requires(s -> s.m_6761_(2))
                    // /shinobi olhos lista
                    .then(Commands.m_82127_("lista")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            StringBuilder sb = new StringBuilder("Olhos (kekkei genkai) que você tem:");
                            // Each owned id is turned back into its display name by looking up its
                            // index with indexOf and reading it with nameAt.
                            for (String id : Doujutsu.owned(p))
                                sb.append("\n- ").append(id).append(" = ")
                                  .append(Doujutsu.nameAt(
                                      Doujutsu.indexOf(id)));
                            sb.append("\nTodos os ids: ").append(String.join(", ",
                                Doujutsu.ids()));
                            sb.append("\nPara usar: tecla C até 'Kekkei Genkai', X escolhe o olho, Z liga/desliga.");
                            String txt = sb.toString();
                            c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                            return 1;
                        }))
                    // /shinobi olhos info - informacoes dos olhos.
                    .then(Commands.m_82127_("info")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            String txt = Doujutsu.info(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(txt), false);
                            return 1;
                        }))
                    // /shinobi olhos treinar <segundos> - soma tempo de treino ao
                    // olho ATIVO.
                    .then(Commands.m_82127_("treinar")
                        .then(Commands.m_82129_("segundos", IntegerArgumentType.integer(1, 100000))
                            .executes(c -> {
                                ServerPlayer p = c.getSource().m_81375_();
                                // Training time is added to whichever eye Doujutsu.active returns.
                                // The command refuses before adding anything when that id is
                                // empty.
                                String id = Doujutsu.active(p);
                                if (id.isEmpty()) {
                                    c.getSource().m_81352_(Component.m_237113_(
                                        "Ative um olho antes (Z na categoria Kekkei Genkai)."));
                                    return 0;
                                }
                                Doujutsu.addSeconds(p, id,
                                    IntegerArgumentType.getInteger(c, "segundos"));
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                    "Tempo somado ao olho ativo. Veja /shinobi olhos info"), false);
                                return 1;
                            })))
                    // /shinobi olhos todos - entrega TODOS (teste).
                    .then(Commands.m_82127_("todos")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            for (String id : Doujutsu.ids())
                                Doujutsu.give(p, id);
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Você recebeu todos os olhos."), false);
                            return 1;
                        }))
                    // /shinobi olhos dar <id>
                    .then(Commands.m_82127_("dar")
                        .then(Commands.m_82129_("olho", StringArgumentType.word())
                            .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                                Doujutsu.ids(), b))
                            .executes(c -> {
                                ServerPlayer p = c.getSource().m_81375_();
                                String id = StringArgumentType.getString(c, "olho");
                                if (!Doujutsu.give(p, id)) {
                                    c.getSource().m_81352_(Component.m_237113_(
                                        "Olho não encontrado. Use TAB para ver a lista."));
                                    return 0;
                                }
                                AbilitySystem.sync(p);
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                    "Você recebeu: " + Doujutsu
                                        .nameAt(Doujutsu.indexOf(id))), false);
                                return 1;
                            })))
                    // /shinobi olhos tirar <id>
                    .then(Commands.m_82127_("tirar")
                        .then(Commands.m_82129_("olho", StringArgumentType.word())
                            .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                                Doujutsu.ids(), b))
                            .executes(c -> {
                                ServerPlayer p = c.getSource().m_81375_();
                                String id = StringArgumentType.getString(c, "olho");
                                // take reports whether the eye was owned. sync still runs in both
                                // cases, and the result decides both the message and the return
                                // value of 1 or 0.
                                boolean had = Doujutsu.take(p, id);
                                AbilitySystem.sync(p);
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                    had ? "Olho removido." : "Você não tinha esse olho."), false);
                                return had ? 1 : 0;
                            }))))
                // /shinobi prodigio - admin: marca/desmarca o jogador como
                // prodígio do clã.
                .then(Commands.m_82127_("prodigio").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // The prodigy flag is flipped each time: the current value is read,
                        // negated and stored, then synced.
                        boolean novo = !Jutsus.isProdigy(p);
                        Jutsus.setProdigy(p, novo);
                        AbilitySystem.sync(p);
                        c.getSource().m_288197_(() -> Component.m_237113_(
                            novo ? "Agora você é prodígio do clã." : "Você não é mais prodígio."), false);
                        return 1;
                    }))
                // /shinobi mestre <jutsu-especial> - admin: invoca o MESTRE de um
                // jutsu raro.
                .then(Commands.m_82127_("mestre").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("jutsu", StringArgumentType.word())
                        .suggests((c2, b) -> SharedSuggestionProvider.m_82970_(
                            Jutsus.rareList().stream()
                                .map(a -> a.id).toList(), b))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            Ability a =
                                Jutsus.find(
                                    StringArgumentType.getString(c, "jutsu"));
                            if (a == null) {
                                c.getSource().m_81352_(Component.m_237113_("Jutsu não encontrado."));
                                return 0;
                            }
                            SenseiEntity m =
                                ModEntities.SENSEI.get()
                                    .m_20615_(p.m_284548_());
                            m.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(),
                                p.m_146908_() + 180f, 0f);
                            p.m_284548_().m_7967_(m);
                            // setJutsu is called after the master is added to the level, so the
                            // entity already exists in the world when it gets its jutsu.
                            m.setJutsu(a);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Mestre de " + a.name + " apareceu."), false);
                            return 1;
                        })))
                // /shinobi cena <nome> - toca uma CENA. ESPACO pula.
                .then(Commands.m_82127_("cena")
                    .then(Commands.m_82129_("nome", StringArgumentType.word())
                        .suggests((c2, sb) -> SharedSuggestionProvider.m_82967_(Cutscene.IDS, sb))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // The name is lowercased before lookup. Cutscene.playById returns -1
                            // for an unknown id, -2 when the player is not at the Vale do Fim and
                            // -3 when the vale is not built yet. Any other value counts as
                            // playing.
                            String id = StringArgumentType.getString(c, "nome").toLowerCase();
                            int ok = Cutscene.playById(p, id);
                            if (ok == -2)
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Vá até o Vale do Fim para ver essa cena."));
                            else if (ok == -3)
                                c.getSource().m_81352_(Component.m_237113_(
                                    "O Vale do Fim ainda não foi construído."));
                            else if (ok == -1)
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Cena desconhecida. Cenas: " + String.join(", ", Cutscene.IDS)));
                            else
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                    "Cena tocando (ESPAÇO pula)."), false);
                            // The command returns 1 even when one of the error codes was reported.
                            // Only the message shows the difference.
                            return 1;
                        })))
                // /shinobi criar - abre a tela para criar um jutsu (pts de tecnica).
                .then(Commands.m_82127_("criar")
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
                            c.getSource().m_81352_(Component.m_237113_("Crie o seu personagem primeiro."));
                            return 0;
                        }
                        NinjaTraits t = PlayerData.getTraits(p);
                        // The first block that applies wins: no chakra, then too young for base
                        // jutsus, then nature not revealed. null means nothing blocks.
                        String bloq = t.noChakra ? "Sem chakra, não dá para criar jutsus."
                            : (Jutsus.stage(p)
                                < Jutsus.minStageBase(p))
                                ? "Você é jovem demais para criar jutsus."
                            : !PlayerData.isNatureRevealed(p)
                                ? "Descubra a sua natureza (Papel de Chakra) primeiro." : null;
                        if (bloq != null) {
                            c.getSource().m_81352_(Component.m_237113_(bloq));
                            return 0;
                        }
                        // The screen is opened by a packet sent only to this player. It carries
                        // the known mask, technique points, the affinity code and the number of
                        // custom jutsus already made.
                        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                            new OpenJutsuScreenPacket(
                                CustomJutsu.knownMask(p),
                                Progress.tech(p),
                                Affinity.code(p),
                                CustomJutsu.list(p).size()));
                        return 1;
                    }))
                // /shinobi apagarjutsu <numero> - apaga um jutsu criado pelo jogador
                // (numero = ordem de criacao, 1-8). Usa so pra despoluir a lista:
                // ATENCAO: os pontos de tecnica gastos NAO voltam.
                .then(Commands.m_82127_("apagarjutsu")
                    .then(Commands.m_82129_("numero", IntegerArgumentType.integer(1, 8))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int n = IntegerArgumentType.getInteger(c, "numero");
                            // The user-facing number runs from 1 to 8 and delete takes a 0-based
                            // index, so 3 deletes entry 2. A false result means no such entry
                            // exists, and sync is skipped.
                            if (!CustomJutsu.delete(p, n - 1)) {
                                c.getSource().m_81352_(Component.m_237113_(
                                    "Você não tem um jutsu criado com esse número. Veja /shinobi jutsus."));
                                return 0;
                            }
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Jutsu apagado (os pontos não voltam)."), false);
                            return 1;
                        })))
                // /shinobi esquecer - admin: esquece TODOS os jutsus aprendidos.
                .then(Commands.m_82127_("esquecer").requires(s -> s.m_6761_(2))
                    .executes(c -> {
                        ServerPlayer p = c.getSource().m_81375_();
                        // forgetAll clears every learned jutsu. The reply says nothing about
                        // refunds.
                        Jutsus.forgetAll(p);
                        AbilitySystem.sync(p);
                        c.getSource().m_288197_(() -> Component.m_237113_(
                            "Todos os jutsus aprendidos foram esquecidos."), false);
                        return 1;
                    }))
                // /shinobi fase <0-4> - admin: idade vai pro inicio da fase.
                .then(Commands.m_82127_("fase").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("numero", IntegerArgumentType.integer(0, 4))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            int n = IntegerArgumentType.getInteger(c, "numero");
                            // The age is the stage start in days times 24000 ticks. The long
                            // literal makes the product a long, so for example 100 days gives
                            // 2,400,000 without int overflow.
                            PlayerData.setAge(p, CharacterOptions.STAGE_START_DAYS[n] * 24000L);
                            AbilitySystem.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_(
                                "Idade ajustada para a fase: " + CharacterOptions.STAGE_NAMES[n]
                                    + " (0 Pré-criança, 1 Criança, 2 Adolescente, 3 Pré-adulto, 4 Adulto)"), false);
                            return 1;
                        })))
                .then(Commands.m_82127_("modobijuu")
                    .executes(c -> {
                        // modobijuu has no requires check, so any player can run it, and
                        // Bijuu.toggle decides whether the mode changes.
                        Bijuu.toggle(c.getSource().m_81375_());
                        return 1;
                    }))
        );
    }

    // Normaliza um texto para comparar sem acento e sem maiusculas
    // (assim o jogador digita "agua", "AGUA" ou "Água" e funciona igual).
    private static String plain(String s) {
        // NFD splits accented letters into a base letter plus combining marks, and \p{M} removes
        // the marks. The result is trimmed and lowercased, so " Água " becomes "agua".
        return Normalizer.normalize(s, Normalizer.Form.NFD)
            .replaceAll("\\p{M}", "").trim().toLowerCase();
    }

    // Acha o indice da natureza digitada no comando (-1 se nao existir).
    private static int natureIndex(String nome) {
        // Both the input and each NATURES entry go through plain, and the first equal entry wins.
        // An input that matches nothing returns -1.
        String alvo = plain(nome);
        for (int i = 0; i < NinjaTraits.NATURES.length; i++) {
            if (plain(NinjaTraits.NATURES[i]).equals(alvo)) return i;
        }
        return -1;
    }

    private static String statusOf(ServerPlayer p) {
        // Without a created character and stored traits, a fixed notice is returned instead of any
        // traits.
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) {
            return "Seu personagem ainda não foi criado.";
        }
        int[] a = PlayerData.getAppearance(p);
        // The stage comes from the first appearance value. An empty array or an index past the
        // stage names shows "?" instead.
        String fase = (a.length > 0 && a[0] < CharacterOptions.STAGE_NAMES.length)
            ? CharacterOptions.STAGE_NAMES[a[0]] : "?";
        // so mostra a natureza depois de revelada com o Papel de Chakra
        boolean revelada = PlayerData.isNatureRevealed(p);
        // The revealed flag goes to NinjaTraits.status, so a nature that is not revealed yet stays
        // hidden in the status text.
        return "Fase da vida: " + fase + "\n" + PlayerData.getTraits(p).status(revelada);
    }
}
