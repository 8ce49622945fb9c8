/*
 * Drives a fresh game through startup, character creation, later logins, ageing and the intro, and
 * checks the results through registries, player data, the open screen and the shared console log.
 * The helper shown searches Console.LOG, button searches the current screen's widgets, and created
 * chains a start, a click on Confirmar and a few ticks. That way every test that needs a character
 * begins from a saved one with the intro open. Console.LOG is shared and keeps earlier lines, so
 * tests clear it just before the action whose messages they check.
 */
package com.example.shinobiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Console;
import standin.Game;

/** Jobs A1-A5: the mod loads, a character is created, later logins, growing up, the intro. */
class StartTest {

    static boolean shown(String text) {
        // Matches a substring, so a message counts wherever it appears inside a logged line,
        // including lines from earlier in the test unless the log was cleared.
        return Console.LOG.stream().anyMatch(l -> l.contains(text));
    }

    static int button(Game g, String label) {
        // Returns the index of the first widget whose text equals label exactly; Game.click takes
        // that index.
        for (int i = 0; i < g.screen().widgets().size(); i++) {
            if (g.screen().widgets().get(i).m_6035_().getString().equals(label)) return i;
        }
        // Fails the test rather than returning a sentinel, so a renamed or missing button gives a
        // clear error.
        throw new AssertionError("no button " + label);
    }

    /** Creates the character with the screen's own Confirmar button. */
    static Game created() {
        Game g = Game.start();
        // Two ticks let the creation screen open before its button is looked up.
        g.tick(2);
        g.click(button(g, "Confirmar"));
        // Two more ticks let the confirmation be saved and the intro screen open, which the
        // creation test checks.
        g.tick(2);
        return g;
    }

    @Test
    void loadRegistersWhatTheModDeclares() {
        Game.start();
        // Counts only ids in the shinobiblock namespace, so entries from the base game or other
        // mods never change these totals.
        assertEquals(57, BuiltInRegistries.ITEM.m_6566_().stream().filter(id -> id.m_135827_().equals("shinobiblock")).count());
        assertEquals(19, BuiltInRegistries.f_256780_.m_6566_().stream().filter(id -> id.m_135827_().equals("shinobiblock")).count());
        assertEquals(4, BuiltInRegistries.SOUND_EVENT.m_6566_().stream().filter(id -> id.m_135827_().equals("shinobiblock")).count());
        assertTrue(DefaultAttributes.SUPPLIERS.containsKey(ModEntities.SENSEI.get()));
        assertEquals(23, ModNetwork.CHANNEL.getMessages().size());
        assertEquals(13, Game.keys.size());
        assertTrue(Game.SUBSCRIBERS.contains(CommonEvents.class));
    }

    @Test
    void creationScreenOpensStaysOnEscAndConfirmSavesTheCharacter() {
        Game g = Game.start();
        g.tick(2);
        assertInstanceOf(CharacterCreationScreen.class, g.screen());
        // Escape must leave the creation screen open with no character saved; only Confirmar
        // creates one.
        g.press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(CharacterCreationScreen.class, g.screen());
        assertFalse(PlayerData.hasCreated(g.player));
        // A new game replaces g here, so nothing from the Escape attempt carries over.
        g = created();
        assertTrue(PlayerData.hasCreated(g.player));
        assertTrue(PlayerData.hasTraits(g.player));
        assertTrue(g.inventory().stream().anyMatch(l -> l.contains("shinobiblock:chakra_paper")));
        assertInstanceOf(IntroScreen.class, g.screen());
    }

    @Test
    void laterLoginKeepsTraitsAndEnsuresMissions() {
        Game g = created();
        String traits = PlayerData.getTraits(g.player).describe();
        g.give("shinobiblock:kunai", 3);
        // Clearing the log means the mission notice checked below can only come from the relog.
        Console.LOG.clear();
        g.relog();
        g.tick(2);
        // No screen after relogging shows that creation and the intro are not repeated for an
        // existing character.
        assertNull(g.screen());
        assertTrue(g.inventory().stream().anyMatch(l -> l.contains("shinobiblock:kunai x3")));
        assertEquals(traits, PlayerData.getTraits(g.player).describe());
        assertTrue(shown("[Nova missão]"));
    }

    @Test
    void firstLoginOfAWorldBuildsKonohaAndMovesThePlayerToItsGate() {
        Game g = Game.start();
        KonohaEvents.Data d = KonohaEvents.Data.get(g.level);
        assertTrue(d.built);
        // The player's coordinate must be 10.5 past the stored d.z once the world is first
        // entered.
        assertEquals(d.z + 10.5, g.player.m_20189_(), 1e-6);
        // Polls in 20-tick steps at most 300 times (6000 ticks), so a build that never finishes
        // fails the assertion instead of hanging.
        for (int i = 0; i < 300 && KonohaBuilder.busy(); i++) g.tick(20);
        assertTrue(shown("Konoha está pronta!"));
    }

    @Test
    void ageGrowsAndANewStageIsAnnounced() {
        Game g = created();
        int[] look = PlayerData.getAppearance(g.player).clone();
        // Index 0 is forced to 0 so that reading 1 below can only come from the stage change.
        look[0] = 0;
        PlayerData.setAppearance(g.player, look);
        // Age is set 20 ticks short of stage 1's start (STAGE_START_DAYS[1] times TICKS_PER_DAY),
        // so the 40 ticks below cross that boundary.
        PlayerData.setAge(g.player, CharacterOptions.STAGE_START_DAYS[1] * CharacterOptions.TICKS_PER_DAY - 20);
        g.tick(40);
        assertEquals(1, PlayerData.getAppearance(g.player)[0]);
        assertTrue(shown("Você cresceu! Agora você é: Criança"));
    }

    @Test
    void introSkipsOnlyAfterTwoSecondsThenEnsuresMissions() throws InterruptedException {
        Game g = created();
        // This first Space comes right after creation and must be ignored, because the intro
        // allows skipping only after two seconds.
        g.press(GLFW.GLFW_KEY_SPACE);
        assertInstanceOf(IntroScreen.class, g.screen());
        // Real time is waited, just over two seconds, because the intro measures its age with the
        // system clock and not with game ticks.
        Thread.sleep(2100);
        Console.LOG.clear();
        g.press(GLFW.GLFW_KEY_SPACE);
        assertNull(g.screen());
        assertTrue(shown("[Nova missão]"));
    }
}
