/*
 * Runs the /shinobi and /animteste commands through the test harness and checks both the text the
 * player gets back and the data each command changes. said clears the console log, runs one
 * command and joins every logged line, so each assertion sees only that command's output. ninja
 * fixes the traits to the Uchiha clan with chakra, so the clan read-outs are known in advance. The
 * last test covers refusals: a character not yet created, arguments out of range, an unknown
 * subcommand and operator commands at permission level 0.
 */
package com.example.shinobiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Game;

/** Jobs B1-B4, B8, B10: the /shinobi commands and /animteste, with their refusals. */
class CommandsTest {

    /** What the player is shown after typing the command. */
    static String said(Game g, String command) {
        Console.LOG.clear();
        g.command(command);
        return String.join("\n", Console.LOG);
    }

    /** A created character with chakra in a known clan and nature. */
    static Game ninja() {
        Game g = StartTest.created();
        PlayerData.saveTraits(g.player, new NinjaTraits(false, Clans.indexOf("Uchiha"), 0, -1));
        return g;
    }

    @Test
    void pvpNeedsBothPlayersThenScalesAndCapsDamageAndProtectsOnRespawn() {
        Game g = ninja();
        // A second player joins with PvP off; while only this player has opted in, its attack
        // leaves health at 20.
        ServerPlayer other = g.joinSecond();
        assertTrue(said(g, "shinobi pvp").contains("Seu PvP está DESLIGADO"));
        g.command("shinobi pvp on");
        assertTrue(said(g, "shinobi pvp").contains("Seu PvP está LIGADO"));
        g.tick(30);
        other.attack(g.player);
        assertEquals(20f, g.player.m_21223_());
        g.command(other, "shinobi pvp on");
        // With both opted in, a 10-damage hit costs 7 (20 to 13) and a 40-damage hit is held to 9
        // (13 to 4); once the other player opts out, its hits do nothing.
        g.player.m_6469_(other.m_269291_().m_269075_(other), 10f);
        assertEquals(13f, g.player.m_21223_(), 1e-4);
        g.player.f_19802_ = 0;
        g.player.m_6469_(other.m_269291_().m_269075_(other), 40f);
        assertEquals(4f, g.player.m_21223_(), 1e-4);
        g.command(other, "shinobi pvp off");
        g.player.f_19802_ = 0;
        g.player.m_6469_(other.m_269291_().m_269075_(other), 10f);
        assertEquals(4f, g.player.m_21223_(), 1e-4);
        // 100 damage kills; 25 ticks later the player has respawned and has the protection effect
        // at amplifier 3.
        g.player.m_6469_(g.player.m_269291_().m_269425_(), 100f);
        g.tick(25);
        assertEquals(3, g.player.m_21124_(MobEffects.f_19606_).m_19564_());
    }

    @Test
    void readOutsAreComputedFromThePlayersData() {
        Game g = ninja();
        String status = said(g, "shinobi status");
        assertTrue(status.contains("Fase da vida: Adulto") && status.contains("Clã: Uchiha (Konohagakure)"));
        assertTrue(status.contains("Natureza: desconhecida"));
        assertTrue(said(g, "shinobi clans").contains("Clãs disponíveis (" + Clans.ALL.length + "):"));
        // A new character is level 1 with 105 XP needed for the next level.
        assertTrue(said(g, "shinobi atributos").contains("Nível 1 (XP 0/105)"));
        assertTrue(said(g, "shinobi jutsus").contains("Fase: Adulto"));
        assertTrue(said(g, "shinobi bijuus").contains("9 cauda(s) - Kurama: livre"));
        assertTrue(said(g, "shinobi bijuubioma").contains("Shukaku: deserto e badlands [ainda sem local]"));
        assertTrue(said(g, "shinobi controle").contains("Você não tem um bijuu."));
        // Taking Kurama changes both the control read-out and the bijuu list, which then names the
        // holder.
        g.command("shinobi bijuu Kurama");
        assertTrue(said(g, "shinobi controle").contains("Kurama: controle " + Math.round(Bijuu.control(g.player)) + "/100"));
        assertTrue(said(g, "shinobi bijuus").contains("Kurama: com Ninja"));
        assertTrue(said(g, "shinobi procurado").contains("§aVocê não é procurado."));
        // Turning renegade makes the wanted read-out show a bounty, 0 ryo while nothing has been
        // earned.
        g.command("shinobi renegado ligar");
        assertTrue(said(g, "shinobi procurado").contains("§cVocê é renegado. Recompensa pela sua cabeça: §60 ryo"));
    }

    @Test
    void attributePointsAreGivenSpentAndReset() {
        Game g = ninja();
        // The attribute names are suggested sorted.
        assertEquals(List.of("chakra", "defesa", "estamina", "forca", "poder", "vida"), g.suggest("shinobi gastar "));
        assertTrue(said(g, "shinobi gastar vida").contains("Você não tem pontos de treino."));
        // 300 XP from level 1 needs 105 then 130 to reach level 3, leaving 300 - 235 = 65 of the
        // 155 for the next level.
        assertTrue(said(g, "shinobi darxp 300").contains("Nível 3 (XP 65/155)"));
        // The attribute name is taken in any case; spending 3 leaves 1, so reaching level 3 gave 4
        // points.
        assertTrue(said(g, "shinobi gastar FORCA 3").contains("Força subiu para 3/30. Pontos restantes: 1."));
        assertTrue(said(g, "shinobi gastar sabedoria").contains("Atributo desconhecido."));
        assertTrue(said(g, "shinobi dartecnica 5").contains("Pontos de técnica: 11"));
        // Resetting sets the spent stat back to 0 and returns all 4 points.
        g.command("shinobi zerar");
        assertEquals(0, Progress.stat(g.player, 4));
        assertEquals(4, Progress.points(g.player));
        // Setting the stage also changes the age shown and the stage Jutsus reads.
        assertTrue(said(g, "shinobi fase 1").contains("Idade ajustada para a fase: Criança"));
        assertEquals(1, Jutsus.stage(g.player));
    }

    @Test
    void traitsAreRerolledAndSetByName() {
        Game g = ninja();
        PlayerData.setNatureRevealed(g.player, true);
        // Rerolling keeps the character able to use chakra and hides the nature again.
        g.command("shinobi reroll");
        assertFalse(PlayerData.getTraits(g.player).noChakra);
        assertFalse(PlayerData.isNatureRevealed(g.player));
        assertTrue(g.suggest("shinobi setclan Hyu").contains("Hyuga"));
        assertTrue(said(g, "shinobi setclan Hyuga").contains("Hyuga"));
        assertEquals(Clans.indexOf("Hyuga"), PlayerData.getTraits(g.player).clan);
        // Unknown clan names are refused, and a clan without chakra is refused because having
        // chakra is set at birth.
        assertTrue(said(g, "shinobi setclan Nenhum").contains("Clã não encontrado: Nenhum."));
        assertTrue(said(g, "shinobi setclan Lee").contains("Ter chakra (ou não) é definido no nascimento"));
        // The nature name is matched without case or accent, so agua sets Água.
        assertTrue(said(g, "shinobi setnature agua").contains("Natureza definida: Água."));
        assertEquals(Arrays.asList(NinjaTraits.NATURES).indexOf("Água"), PlayerData.getTraits(g.player).nature);
        assertTrue(said(g, "shinobi setnature Madeira").contains("Natureza não encontrada: Madeira."));
        // The prodigy command toggles: the first use sets it, the second clears it with a message.
        g.command("shinobi prodigio");
        assertTrue(Jutsus.isProdigy(g.player));
        assertTrue(said(g, "shinobi prodigio").contains("Você não é mais prodígio."));
        Jutsus.learn(g.player, Jutsus.allLearnable().get(0));
        g.command("shinobi esquecer");
        assertTrue(Jutsus.learned(g.player).isEmpty());
    }

    @Test
    void paperCreatedJutsuDeletionAndTestAnimation() {
        Game g = ninja();
        // The paper is given into the inventory, which then holds two, and it is refused once the
        // nature is known.
        assertTrue(said(g, "shinobi papel").contains("Você recebeu um Papel de Chakra."));
        assertTrue(g.inventory().stream().anyMatch(l -> l.contains("shinobiblock:chakra_paper x2")));
        PlayerData.setNatureRevealed(g.player, true);
        assertTrue(said(g, "shinobi papel").contains("Você já descobriu a sua natureza."));
        Progress.addTech(g.player, 50);
        // With 50 technique points one jutsu is created, so slot 2 is empty and slot 1 deletes it
        // without refunding points.
        CustomJutsu.create(g.player, "Chama Viva", 0, -1, 0);
        assertTrue(said(g, "shinobi apagarjutsu 2").contains("Você não tem um jutsu criado com esse número."));
        assertTrue(said(g, "shinobi apagarjutsu 1").contains("Jutsu apagado (os pontos não voltam)."));
        assertTrue(CustomJutsu.list(g.player).isEmpty());
        assertTrue(said(g, "animteste hit_light").contains("[anim] hit_light"));
    }

    @Test
    void badArgumentsMissingCharacterAndMissingPermissionAreRefused() {
        // A game with no created character refuses both read-outs and spending.
        Game fresh = Game.start();
        assertTrue(said(fresh, "shinobi status").contains("Seu personagem ainda não foi criado."));
        assertTrue(said(fresh, "shinobi gastar vida").contains("Seu personagem ainda não foi criado."));
        Game g = ninja();
        // Stage is capped at 4, points spent start at 1 and jutsu slots stop at 8.
        assertTrue(said(g, "shinobi fase 9").contains("Integer must not be more than 4, found 9"));
        assertTrue(said(g, "shinobi gastar vida 0").contains("Integer must not be less than 1, found 0"));
        assertTrue(said(g, "shinobi apagarjutsu 9").contains("Integer must not be more than 8, found 9"));
        assertTrue(said(g, "shinobi voar").contains("Incorrect argument for command"));
        // At permission level 0 the operator commands are refused and hidden from suggestions,
        // /animteste is not known at all, and status still works.
        g.player.setPermissionLevel(0);
        assertTrue(said(g, "shinobi darxp 500").contains("Incorrect argument for command"));
        assertEquals(1, Progress.level(g.player));
        assertTrue(said(g, "shinobi reroll").contains("Incorrect argument for command"));
        assertTrue(said(g, "animteste hit_light").contains("Unknown or incomplete command"));
        assertFalse(g.suggest("shinobi d").contains("darxp"));
        assertTrue(said(g, "shinobi status").contains("Clã: Uchiha"));
    }
}
