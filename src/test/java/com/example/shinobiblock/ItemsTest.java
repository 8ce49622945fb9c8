/*
 * Exercises the mod's items end to end through a scripted Game: each test builds its own session,
 * puts an item in hand, triggers use, useOn or ticks, and then checks chat through shown,
 * inventory text through has, or player data and attributes directly. ninja() puts fixed traits on
 * a created character, so the results that depend on chakra and nature are known in advance. The
 * helpers come from StartTest and NpcsTest, so all three test classes read the game the same way.
 */
package com.example.shinobiblock;

import static com.example.shinobiblock.NpcsTest.has;
import static com.example.shinobiblock.StartTest.created;
import static com.example.shinobiblock.StartTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs F1-F3: chakra paper, scrolls, exam paper; ryo and the pouch; food, cloth, swords, dummy, eggs, the tab. */
class ItemsTest {

    /** A created character that surely has chakra (fire nature, no clan). */
    static Game ninja() {
        Game g = created();
        // Overwrites the traits picked during creation with fixed ones, so the chakra paper always
        // reveals FOGO and the character always has chakra.
        PlayerData.saveTraits(g.player, new NinjaTraits(false, -1, 0, -1));
        return g;
    }

    static ItemStack held(Game g, String item) {
        // Slot 0 is emptied first so the given item has that slot to land in before hold(0)
        // selects it. The main-hand stack is returned so callers can read or change it in place.
        g.player.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        g.give(item, 1);
        g.hold(0);
        return g.player.m_21205_();
    }

    @Test
    void chakraPaperRevealsTheNatureThenTheSecondAffinityAtLevelTen() {
        Game g = Game.start();
        g.tick(2);
        // The screen is cleared before use so the click reaches the item. Without a created
        // character the paper is refused and kept.
        g.mc.m_91152_(null);
        g.give("shinobiblock:chakra_paper", 1);
        g.use(1);
        assertTrue(shown("Crie o seu personagem antes de usar o papel."));
        assertTrue(has(g, "chakra_paper x1"), "not used up without a character");
        g = ninja();
        // A freshly created character already holds a chakra paper, and this use consumes it, as
        // the following has check shows.
        g.use(1);
        assertTrue(shown("O papel pegou fogo e queimou! Sua natureza é FOGO."));
        assertTrue(PlayerData.isNatureRevealed(g.player));
        assertFalse(has(g, "chakra_paper"));
        // The extra XP lifts the character past the level the second reveal needs. The expected
        // text indexes NATURES by Affinity.second because that affinity is not fixed by the traits
        // set in ninja().
        g.command("shinobi darxp 3000");
        held(g, "shinobiblock:chakra_paper");
        g.use(1);
        assertTrue(Affinity.revealed(g.player));
        assertTrue(shown("essa é a sua SEGUNDA AFINIDADE (" + NinjaTraits.NATURES[Affinity.second(g.player)] + ")"));
    }

    @Test
    void jutsuScrollShowsNameRarityTooltipAndTeachesForTechPoints() {
        Game g = ninja();
        // Spends the chakra paper the created character holds before the scroll is given.
        g.use(1);
        g.command("shinobi pergaminho fuuton_rasengan");
        // Inventory lines include tooltips, so one line must carry both the rarity title with its
        // nature and the cost text.
        assertTrue(g.inventory().stream().anyMatch(l -> l.contains("\"Pergaminho Raro: Rasengan\" [Natureza: Vento")
                && l.contains("Custa 6 pontos de técnica para aprender.")));
        // With zero technique points the scroll is refused and stays. After darxp 1000 the same
        // use teaches Rasengan and consumes the scroll.
        g.use(1);
        assertTrue(shown("Pontos de técnica insuficientes: precisa de 11 (você tem 0)."));
        assertTrue(has(g, "jutsu_scroll"), "a refused scroll stays");
        g.command("shinobi darxp 1000");
        g.use(1);
        assertTrue(Jutsus.has(g.player, NatureAbilities.RASENGAN));
        assertFalse(has(g, "jutsu_scroll"));
    }

    @Test
    void examPaperOpensTheExam() {
        Game g = created();
        g.mc.m_91152_(null);
        held(g, "shinobiblock:exam_paper");
        g.use(1);
        // One tick after the use lets the exam screen open before it is read.
        g.tick(1);
        assertInstanceOf(ExamScreen.class, g.screen());
    }

    @Test
    void pouchStoresLooseRyoAndPayingTakesThePouchFirstAndGivesChange() {
        Game g = created();
        // Worked numbers: 7 coins and 3 notes store as 307, so a coin counts 1 and a note 100.
        ItemStack pouch = held(g, "shinobiblock:ryo_pouch");
        g.give("shinobiblock:ryo_coin", 7);
        g.give("shinobiblock:ryo_note", 3);
        g.use(1);
        assertTrue(shown("Você guardou 307 ryo. Saldo: 307"));
        assertTrue(has(g, "Ryo guardados: §f307"));
        assertFalse(has(g, "ryo_note"));
        // The returned stack is the pouch in the hand, so setting its balance changes what
        // Ryo.count and Ryo.pay see.
        RyoPouchItem.setBalance(pouch, 300);
        g.give("shinobiblock:ryo_note", 4);
        // 300 in the pouch plus four notes is 700. Paying 701 fails and takes nothing. Paying 500
        // takes the pouch first, then notes. Every note ends up gone and the 200 left over sits in
        // the pouch.
        assertFalse(Ryo.pay(g.player, 701));
        assertEquals(700, Ryo.count(g.player));
        assertTrue(Ryo.pay(g.player, 500));
        assertEquals(200, RyoPouchItem.balance(pouch));
        assertFalse(has(g, "ryo_note"));
    }

    @Test
    void foodRestoresChakraWhenEaten() {
        Game g = ninja();
        PlayerData.setChakra(g.player, 0);
        held(g, "shinobiblock:soldier_pill");
        // Use is held for 32 ticks so eating completes. Chakra, set to 0 first, must reach at
        // least 60% of the maximum.
        g.use(32);
        assertFalse(has(g, "soldier_pill"));
        assertTrue(Chakra.get(g.player) >= Chakra.max(g.player) * 0.6f);
        assertTrue(g.player.m_21023_(MobEffects.f_19600_));
    }

    @Test
    void clothIsWornAndSwordsSetDamageAndSpeed() {
        Game g = created();
        held(g, "shinobiblock:konoha_band");
        g.use(1);
        assertEquals(ModItems.KONOHA_BAND.get(), g.player.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertEquals("band", ((NinjaArmorItem) ModItems.KONOHA_BAND.get()).kind());
        held(g, "shinobiblock:katana");
        // The tooltip lists damage 7 and speed 1.8. The tick lets the held sword's values reach
        // the player's attributes before they are read.
        assertTrue(has(g, "7 attribute.name.generic.attack_damage,  1.8 attribute.name.generic.attack_speed"));
        g.tick(1);
        assertEquals(7.0, g.player.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(1.8, g.player.m_21133_(Attributes.f_22283_), 1e-6);
    }

    @Test
    void dummyIsPlacedWhereItFitsAndRefusedWithoutSpace() {
        Game g = created();
        // Two dummies: the first placement uses one, so a count of 1 at the end shows the refused
        // placement took nothing.
        held(g, "shinobiblock:training_dummy").m_41764_(2);
        g.look(0.5, 63, 13);
        g.useOn();
        assertEquals(1, g.level.m_45976_(TrainingDummyEntity.class, g.player.m_20191_().m_82400_(5)).size());
        // a low roof over the clicked ground: no room at any of the three heights
        for (int y = 65; y <= 67; y++) g.level.m_46597_(new BlockPos(0, y, 30), Blocks.f_49999_.m_49966_());
        // Stands beside the roofed column and looks down at its ground block.
        g.tp(0.5, 64, 29.5);
        g.look(0.5, 63, 30.5);
        g.useOn();
        assertTrue(shown("Sem espaço aqui para o boneco."));
        assertEquals(1, g.player.m_21205_().m_41613_());
    }

    @Test
    void spawnEggPlacesItsNpc() {
        Game g = created();
        held(g, "shinobiblock:guy_spawn_egg");
        g.look(0.5, 63.9, 14.5); // a shallow look: the ray enters the ground by its top
        g.useOn();
        var guys = g.level.m_45976_(MightGuyEntity.class, g.player.m_20191_().m_82400_(5));
        assertEquals(1, guys.size());
        // The NPC stands at y 64, on top of the ground block that was clicked.
        assertEquals(64.0, guys.get(0).m_20186_(), 1e-6);
    }

    @Test
    void creativeTabListsTheItemsAndOneScrollPerLearnableJutsu() {
        Game g = created();
        String tab = g.tabs().get(0);
        // The expected tab size is 55 fixed items plus one scroll for each learnable jutsu that is
        // not a base jutsu.
        long scrolls = Jutsus.allLearnable().stream().filter(a -> !Jutsus.isBase(a)).count();
        assertTrue(tab.startsWith("Shinobi Block (" + (55 + scrolls) + "): Carteirinha de ryo,"));
        // A name counts as listed only after ": " and before "," or at the end. So each base jutsu
        // must be absent and each other one present.
        for (Ability a : Jutsus.allLearnable()) assertEquals(!Jutsus.isBase(a), tab.contains(": " + a.name + ",") || tab.endsWith(": " + a.name));
    }
}
