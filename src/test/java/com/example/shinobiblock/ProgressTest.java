/*
 * Checks levelling: how XP becomes levels with training and technique points and their caps, how
 * spent stat points change health and speed, how the training dummy gives XP only below a level
 * limit, and how the stats screen and the evolucao HUD show the synced values. The tests mix
 * direct Progress calls with commands, key presses and drawing into a recording GuiGraphics whose
 * texts list is read back.
 */
package com.example.shinobiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs C13 (XP, levels, attributes, training dummy), J2 stats screen and J1 "evolucao" HUD. */
class ProgressTest {

    @Test
    void xpRaisesLevelsWithPointsByStartStageUpToTheCaps() {
        Game g = Game.start();
        g.tick(2);
        // Four clicks on button 3 and then Confirmar create a character at start stage 0. With it,
        // 300 XP gives level 3, 8 training points and 6 technique points. The same XP on
        // CommandsTest.ninja() shows 4 points in the HUD test, so the points depend on the start
        // stage.
        for (int i = 0; i < 4; i++) g.click(3);
        g.click(StartTest.button(g, "Confirmar"));
        g.tick(2);
        assertEquals(0, PlayerData.getStartStage(g.player));
        Progress.gainXp(g.player, 300);
        assertEquals(3, Progress.level(g.player));
        assertEquals(8, Progress.points(g.player));
        assertEquals(6, Progress.tech(g.player));
        Progress.gainXp(g.player, 100000);
        assertEquals(Progress.MAX_LEVEL, Progress.level(g.player));
        // Asking for 100 defense stops at the cap of 50.
        g.command("shinobi gastar defesa 100");
        assertEquals(50, Progress.stat(g.player, 1));
        assertTrue(CommandsTest.said(g, "shinobi gastar defesa").contains("Defesa já está no máximo (50)."));
        int tech = Progress.tech(g.player);
        // At the level cap, another full level's worth of XP still adds 3 technique points.
        Progress.gainXp(g.player, Progress.xpNeeded(Progress.MAX_LEVEL));
        assertEquals(tech + 3, Progress.tech(g.player));
    }

    @Test
    void vidaAndEstaminaRaiseMaxHealthAndSpeed() {
        Game g = CommandsTest.ninja();
        g.command("shinobi darxp 5000");
        g.command("shinobi gastar vida 5");
        g.command("shinobi gastar estamina 10");
        // 5 vida points take max health from 20 to 25, and current health follows. 10 estamina
        // points take speed from 0.1 to 0.105. zerar restores both base values.
        assertEquals(25.0, g.player.m_21233_(), 1e-6);
        assertEquals(25.0, g.player.m_21223_(), 1e-6);
        assertEquals(0.105, g.player.m_21133_(Attributes.f_22279_), 1e-6);
        g.command("shinobi zerar");
        assertEquals(20.0, g.player.m_21233_(), 1e-6);
        assertEquals(0.1, g.player.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void trainingDummyPlacedByItsItemGivesXpOnHitsUntilLevel17() {
        Game g = CommandsTest.ninja();
        g.give("shinobiblock:training_dummy", 1);
        g.hold(1);
        // Aims at the ground 2 blocks ahead so the dummy is placed there, then aims at its body.
        g.look(g.player.m_20185_(), 63.5, g.player.m_20189_() - 2);
        g.useOn();
        TrainingDummyEntity dummy = g.level.m_6443_(TrainingDummyEntity.class, g.player.m_20191_().m_82400_(4), e -> true).get(0);
        g.look(dummy.m_20185_(), dummy.m_20186_() + 1, dummy.m_20189_());
        // The 20 ticks come before each swing so that the attack reaches the dummy.
        g.tick(20);
        g.attack();
        g.tick(2);
        assertTrue(Progress.xp(g.player) > 0);
        assertTrue(StartTest.shown("XP §7(treino, nível 1)"));
        // After this jump past level 17, a hit adds no XP and gives the refusal message instead.
        g.command("shinobi darxp 5000");
        float xp = Progress.xp(g.player);
        g.tick(20);
        g.attack();
        g.tick(2);
        assertEquals(xp, Progress.xp(g.player));
        assertTrue(StartTest.shown("Este boneco não tem mais nada a ensinar"));
    }

    @Test
    void statsKeyOpensTheScreenWithEveryLineAndPlusSpendsAPoint() {
        Game g = CommandsTest.ninja();
        g.command("shinobi darxp 300");
        g.mc.m_91152_(null);
        g.key("key.shinobiblock.stats", 1);
        assertInstanceOf(StatsScreen.class, g.screen());
        GuiGraphics frame = new GuiGraphics();
        g.screen().m_88315_(frame, -1, -1, 0f);
        String drawn = String.join(" ", frame.texts.stream().map(GuiGraphics.Text::text).toList());
        // Only lines marked "T|" are plain text. The marker is stripped before searching the drawn
        // texts.
        for (String line : StatsInfo.build(g.player)) {
            if (line.startsWith("T|")) assertTrue(drawn.contains(line.substring(2)), line);
        }
        assertTrue(drawn.contains("Pontos de técnica: 6"));
        GuiGraphics.Text plus = frame.texts.stream().filter(t -> t.text().equals("+")).findFirst().orElseThrow();
        // The first "+" belongs to stat 0, Vida, and clicking it spends one training point there.
        g.clickAt(plus.x(), plus.y());
        assertEquals(1, Progress.stat(g.player, 0));
        assertTrue(g.readScreen().contains("  text: Vida  1/30   +1 de vida"));
    }

    @Test
    void evolucaoHudShowsLevelXpAndPointsAfterSync() {
        Game g = CommandsTest.ninja();
        g.command("shinobi darxp 300");
        // Right after the command, the client copy holds level 3 with 65 XP toward the 155 needed,
        // and 4 training points.
        assertEquals(3, ClientNinjaState.level);
        assertEquals(65f, ClientNinjaState.xp);
        assertEquals(155, ClientNinjaState.xpNeeded);
        assertEquals(4, ClientNinjaState.points);
        NamedGuiOverlay hud = Game.overlays.stream().filter(o -> o.id().m_135815_().equals("evolucao")).findFirst().orElseThrow();
        GuiGraphics frame = new GuiGraphics();
        // The overlay is drawn for a 427 by 240 screen, and its recorded texts are then searched.
        hud.overlay().render(new ForgeGui(g.mc), frame, 0f, 427, 240);
        List<String> texts = frame.texts.stream().map(GuiGraphics.Text::text).toList();
        assertTrue(texts.contains("Nível 3"));
        assertTrue(texts.contains("Pontos de treino: 4  (/shinobi gastar)"));
    }
}
