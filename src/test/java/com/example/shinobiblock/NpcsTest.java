/*
 * Drives the mod's non-player characters through interact, sneak and ticks, then checks their chat
 * output, the player's inventory, ryo and mission state. spawn places an entity relative to the
 * player in the live level, and has searches inventory text lines; ItemsTest uses both. The shops
 * share one pattern: a plain click cycles to the next good and shows it, and a sneak-click buys
 * the one shown, paying through Ryo with change. Story characters come from historia or shinobi
 * commands that place them near the player, and the tests then find them by type in a box around
 * the player.
 */
package com.example.shinobiblock;

import static com.example.shinobiblock.StartTest.created;
import static com.example.shinobiblock.StartTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Game;

/** Jobs G1, G2 and B7 guy: shops, informant, villagers, Suna, Tazuna, Hokage, Examiner, Kakashi, Guy, allies. */
class NpcsTest {

    /** Spawns an entity dx, dz blocks from the player (behind it for negative dz, out of the line of sight). */
    static <T extends Entity> T spawn(Game g, EntityType<T> type, double dx, double dz) {
        T e = type.m_20615_(g.level);
        // Places the entity at the player's height, offset by dx and dz, with zero rotation, then
        // adds it to the level so it ticks and can be interacted with.
        e.m_7678_(g.player.m_20185_() + dx, g.player.m_20186_(), g.player.m_20189_() + dz, 0, 0);
        g.level.m_7967_(e);
        return e;
    }

    static boolean has(Game g, String item) {
        // Substring match on any inventory line, so an id, an "id xN" count or tooltip text all
        // work. A short id such as "ryo_note" also matches any longer id that contains it.
        return g.inventory().stream().anyMatch(l -> l.contains(item));
    }

    @Test
    void ichirakuShowsDishesAndSneakClickBuysTheOneShownWithChange() {
        Game g = created();
        IchirakuEntity chef = spawn(g, ModEntities.ICHIRAKU.get(), 0, -3);
        // The log is cleared so shown only sees what the following clicks print.
        Console.LOG.clear();
        g.sneak(true);
        g.interact(chef.m_19879_());
        assertTrue(shown("Ramen Shoyu por 30 ryo"), "nothing shown yet: a sneak-click browses");
        assertFalse(has(g, "ramen_shoyu"));
        g.sneak(false);
        // A plain click moves on to the next dish, Miso at 40 ryo.
        g.interact(chef.m_19879_());
        assertTrue(shown("Ramen Miso por 40 ryo"));
        g.sneak(true);
        // A sneak-click buys the dish shown. With 0 ryo it is refused and nothing is given.
        g.interact(chef.m_19879_());
        assertTrue(shown("Faltam ryo! Ramen Miso custa 40 ryo e você tem 0."));
        assertFalse(has(g, "ramen_miso"));
        // One note is 100 ryo: the 40-ryo dish leaves 60 in storage, and the note itself is used
        // up.
        g.give("shinobiblock:ryo_note", 1);
        g.interact(chef.m_19879_());
        assertTrue(shown("Aqui está: Ramen Miso!"));
        assertTrue(has(g, "ramen_miso"));
        assertTrue(has(g, "Ryo guardados: §f60"));
        assertFalse(has(g, "ryo_note"));
    }

    @Test
    void smithCyclesEighteenGoodsAndSellsTheOneShown() {
        Game g = created();
        WeaponSmithEntity smith = spawn(g, ModEntities.WEAPON_SMITH.get(), 0, -3);
        // Eighteen plain clicks reach the last good (18/18). The next click wraps around to 1/18.
        for (int i = 0; i < 18; i++) g.interact(smith.m_19879_());
        assertTrue(shown("Ferreiro [18/18]: \"Boneco de treino por 60 ryo"));
        g.interact(smith.m_19879_());
        assertTrue(shown("Ferreiro [1/18]: \"Kunai por 8 ryo"));
        // Ten coins pay for the 8-ryo kunai, leaving 2.
        g.give("shinobiblock:ryo_coin", 10);
        g.sneak(true);
        g.interact(smith.m_19879_());
        assertTrue(shown("Uma boa escolha: Kunai!"));
        assertTrue(has(g, "shinobiblock:kunai x1"));
        assertEquals(2, Ryo.count(g.player));
    }

    @Test
    void informantSellsALairOnceThenRepeatsItFree() {
        Game g = created();
        NinjaVillagerEntity inf = spawn(g, ModEntities.VILLAGER.get(), 0, -3);
        // The string set here makes this villager act as the informant, as its wanted-list output
        // shows.
        inf.m_20049_("informant");
        g.give("shinobiblock:ryo_note", 3);
        g.interact(inf.m_19879_());
        assertTrue(shown("[1/5] §cKisame Hoshigaki§f, procurado"));
        g.sneak(true);
        g.interact(inf.m_19879_());
        // Three notes, 300 ryo, all go on the first lair, leaving 0.
        assertEquals(0, Ryo.count(g.player));
        assertTrue(shown("§cKisame Hoshigaki§f se esconde a uns "));
        assertTrue(shown("Coordenadas: X "));
        Console.LOG.clear();
        g.interact(inf.m_19879_());
        assertTrue(shown("§cKisame Hoshigaki§f se esconde"), "paid once: heard again for free");
        // A plain click moves to the next entry. With nothing left, buying it is refused at its
        // 200-ryo price.
        g.sneak(false);
        g.interact(inf.m_19879_());
        g.sneak(true);
        g.interact(inf.m_19879_());
        assertTrue(shown("Ameyuri Ringo sai por 200 ryo e você tem 0."));
    }

    @Test
    void villagersAndSunaNpcsTalk() {
        Game g = created();
        NinjaVillagerEntity v = spawn(g, ModEntities.VILLAGER.get(), 0, -3);
        g.interact(v.m_19879_());
        assertTrue(shown("§7" + v.m_7755_().getString() + "§f: \""));
        // A still villager answers with the exam line instead of a normal quote.
        v.setStill(true);
        g.interact(v.m_19879_());
        assertTrue(shown("Shhh! Estou fazendo a prova do Exame Ninja."));
        SunaNpcEntity s = spawn(g, ModEntities.SUNA_NPC.get(), 2, -3);
        // The variant decides who speaks and in what colour, so the same entity answers as Temari
        // and then as a guard.
        s.setVariant(SunaNpcEntity.TEMARI);
        g.interact(s.m_19879_());
        assertTrue(shown("§aTemari§f: \"Eu sou a Temari."));
        s.setVariant(SunaNpcEntity.GUARD);
        g.interact(s.m_19879_());
        assertTrue(shown("§7Guarda de Suna§f: \"Sunagakure é protegida"));
    }

    @Test
    void tazunaFollowsOnceTheEscortStarts() {
        Game g = created();
        // The XP comes before the wave story starts, and the escort begins on the click that
        // follows.
        g.command("shinobi darxp 500");
        g.command("historia ondas");
        TazunaEntity t = g.level.m_45976_(TazunaEntity.class, g.player.m_20191_().m_82400_(50)).get(0);
        g.interact(t.m_19879_());
        assertEquals(g.player.m_20148_(), t.getFollow());
        g.tp(g.player.m_20185_() + 12, g.player.m_20186_(), g.player.m_20189_());
        // 12 blocks away, Tazuna must walk to within 6 blocks in 80 ticks. At 45 blocks he is
        // instead placed within 3 blocks in 10 ticks.
        g.tick(80);
        assertTrue(t.m_20270_(g.player) < 6, "walked after the player");
        g.tp(g.player.m_20185_() + 45, g.player.m_20186_(), g.player.m_20189_());
        g.tick(10);
        assertTrue(t.m_20270_(g.player) < 3, "teleported beside the player");
    }

    @Test
    void hokageNameFollowsTheEraAndClickLeadsIntoRankD() {
        Game g = created();
        g.command("historia hokage");
        // A 2-block box is enough because the command places the Hokage right next to the player.
        HokageEntity h = g.level.m_45976_(HokageEntity.class, g.player.m_20191_().m_82400_(2)).get(0);
        g.interact(h.m_19879_());
        assertTrue(shown("Você ainda não passou no Exame Ninja."));
        // The era is set directly on the level's data. The 40 ticks let the name catch up to it.
        Invasion.Era.get(g.level).era = 1;
        g.tick(40);
        assertEquals("Hokage (Tsunade)", h.m_7755_().getString());
        g.command("historia rankd");
        g.interact(h.m_19879_());
        assertEquals(RankD.TORA, Missions.current(g.player));
        assertTrue(shown("A esposa do Daimyo perdeu o gato Tora"));
    }

    @Test
    void examinerHandsThePaperAndReplacesALostOne() {
        Game g = created();
        ExaminerEntity ex = spawn(g, ModEntities.EXAMINER.get(), 0, -3);
        g.interact(ex.m_19879_());
        assertTrue(has(g, "shinobiblock:exam_paper"));
        // The first click gives the paper and sets the mission step to 1. The second only reminds.
        assertEquals(1, Missions.step(g.player));
        g.interact(ex.m_19879_());
        assertTrue(shown("Clique com o botão direito no papel da prova"));
        // Every exam-paper stack in the main inventory is replaced with an empty one, so the next
        // click sees the paper as lost.
        g.player.m_150109_().f_35974_.replaceAll(s -> s.m_41720_() == ModItems.EXAM_PAPER.get() ? ItemStack.f_41583_ : s);
        g.interact(ex.m_19879_());
        assertTrue(shown("Perdeu a prova? Tome outra."));
        assertTrue(has(g, "shinobiblock:exam_paper"));
    }

    @Test
    void kakashiBellTestTimesOutThenGivesBellsForHitsAndTheReward() {
        Game g = created();
        g.command("historia sinos");
        KakashiEntity k = spawn(g, ModEntities.KAKASHI.get(), 0, -3);
        Console.LOG.clear();
        // Damage taken before the test starts is answered with a warning.
        k.m_6469_(g.player.m_269291_().m_269075_(g.player), 1f);
        assertTrue(shown("Calma! O teste ainda não começou."));
        g.interact(k.m_19879_());
        // Waiting 2700 ticks runs the started test out of time.
        g.tick(2700);
        assertTrue(shown("O tempo acabou! Você não conseguiu os sinos."));
        g.interact(k.m_19879_());
        // Up to 80 tries: move 2 blocks in -z from Kakashi, aim at his upper body, attack, and
        // wait 13 ticks. It stops once the mission step reaches 2.
        for (int i = 0; i < 80 && Missions.step(g.player) != 2; i++) {
            g.tp(k.m_20185_(), k.m_20186_(), k.m_20189_() - 2);
            g.look(k.m_20185_(), k.m_20186_() + 1.5, k.m_20189_());
            g.attack();
            g.tick(13);
        }
        assertTrue(shown("Você pegou um sino! (2/2)"));
        assertTrue(has(g, "shinobiblock:test_bell x2"));
        // Handing in both bells completes teste_sinos and takes them away.
        g.interact(k.m_19879_());
        assertTrue(Missions.done(g.player, "teste_sinos"));
        assertFalse(has(g, "test_bell"));
    }

    @Test
    void mightGuyQuotesThenTeachesGatesOnSneakClick() {
        Game g = created();
        g.command("shinobi setclan Hyuga");
        g.command("shinobi guy");
        MightGuyEntity guy = g.level.m_45976_(MightGuyEntity.class, g.player.m_20191_().m_82400_(2)).get(0);
        g.interact(guy.m_19879_());
        // At the starting level, Guy only states the level-5 requirement.
        assertTrue(shown("você precisa do nível 5"));
        g.command("shinobi darxp 3000");
        int tech = Progress.tech(g.player);
        g.interact(guy.m_19879_());
        assertTrue(shown("Posso te ensinar o Primeiro Portão"));
        assertEquals(0, EightGates.learned(g.player));
        g.sneak(true);
        // The sneak-click teaches the first gate for one technique point.
        g.interact(guy.m_19879_());
        assertEquals(1, EightGates.learned(g.player));
        assertEquals(tech - 1, Progress.tech(g.player));
    }

    @Test
    void allyFightsFoesAndFollowsThePlayer() {
        Game g = created();
        AllyNinjaEntity ally = spawn(g, ModEntities.ALLY.get(), -2, -2);
        // The ally follows the player, and the Haku foe is spawned 6 blocks off in both x and z.
        ally.setFollow(g.player.m_20148_());
        WaveFoeEntity foe = spawn(g, ModEntities.WAVE_FOE.get(), -6, -6);
        foe.setKind(WaveFoeEntity.HAKU);
        g.tick(100);
        assertTrue(foe.m_21223_() < foe.m_21233_() || !foe.m_6084_(), "the ally attacked");
        // The foe is killed with 1000 damage so the ally has no target left and turns to following
        // the player, who is moved 20 blocks away in x and z.
        foe.m_6469_(foe.m_269291_().m_287172_(), 1000f);
        g.tp(g.player.m_20185_() + 20, g.player.m_20186_(), g.player.m_20189_() + 20);
        g.tick(100);
        assertTrue(ally.m_20270_(g.player) < 8);
    }
}
