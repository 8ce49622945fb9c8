/*
 * Plays each story arc end to end against a running game, checking progress through a
 * "mission:step" string, the console log, the open screen and rendered overlay text. ready builds
 * a common starting point: a character, no screen and a finished Konoha. go, slay, answer and
 * overlay act for walking, fighting, sitting an exam and reading the HUD. Each test combines them
 * with story commands that jump straight into one arc. Parts that depend on timing run in bounded
 * loops that tick or retry while the step is unchanged, followed by an assertion on the expected
 * step, so a stuck arc fails instead of hanging.
 */
package com.example.shinobiblock;

import static com.example.shinobiblock.StartTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Console;
import standin.Game;

/** Jobs H1-H6, A5, B7-B9: missions, the exams and every story arc, cutscenes and dialogue. */
class StoryTest {

    /** A character made, the intro closed and Konoha built (after an earlier world's build, if one still runs). */
    static Game ready() {
        // Cleared first so the check for the already-building message sees only lines from this
        // creation.
        Console.LOG.clear();
        Game g = StartTest.created();
        // Passing null closes the intro, so tests start with no screen open.
        g.mc.m_91152_(null);
        // When an earlier world's build is still running, this message is logged and this world's
        // Konoha is not built; the flag records that so it is built once the old build ends.
        boolean waited = shown("Já estou construindo Konoha");
        while (KonohaBuilder.busy()) g.tick(20);
        KonohaEvents.Data d = KonohaEvents.Data.get(g.level);
        // Only in that case is Konoha built at the stored location, and the following loop waits
        // for that build too.
        if (waited) KonohaEvents.build(g.level, d.x, d.z, g.player);
        while (KonohaBuilder.busy()) g.tick(20);
        g.player.m_20331_(true);   // the fights are not what is tested here
        Console.LOG.clear();
        return g;
    }

    static <T extends Entity> T find(Game g, Class<T> c, double r, Predicate<T> p) {
        // Returns the first matching entity in the area given by r around the player; orElseThrow
        // fails the test when there is none.
        return g.level.m_6443_(c, g.player.m_20191_().m_82400_(r), p).stream().findFirst().orElseThrow();
    }

    static String mission(Game g) {
        // Joins mission id and step, as in exame_ninja:1, so one assertEquals checks both.
        return Missions.current(g.player) + ":" + Missions.step(g.player);
    }

    /** Walks to (x, z) on the ground and waits for the arcs' once-a-second checks. */
    static void go(Game g, int x, int z) {
        // Puts the player in the middle of block x,z at the heightmap height that ignores leaves,
        // so the player stands on the ground and not in a tree.
        g.tp(x + 0.5, g.level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z + 0.5);
        // 21 ticks is just over one second, so each once-a-second check runs at least once at the
        // new spot.
        g.tick(21);
    }

    /** The player strikes down every matching foe nearby. */
    static void slay(Game g, Predicate<WaveFoeEntity> p) {
        // Foes are gathered once before the loop; any that spawn meanwhile are not struck, which
        // is why callers repeat slay inside bounded loops.
        for (WaveFoeEntity f : g.level.m_6443_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(150), p)) {
            g.tp(f.m_20185_(), f.m_20186_(), f.m_20189_());
            // 10000 damage with a source built from the player, with two ticks after each hit to
            // let it take effect.
            f.m_6469_(g.player.m_269291_().m_269075_(g.player), 10000f);
            g.tick(2);
        }
        // A final 21 ticks lets the once-a-second arc checks see the kills.
        g.tick(21);
    }

    static boolean has(Game g, String item) {
        return g.inventory().stream().anyMatch(l -> l.contains(item));
    }

    /** Answers the open exam: the first `right` questions correctly, the first one by a click. */
    static void answer(Game g, int right) {
        for (int i = 0; i < Exam.QUESTIONS; i++) {
            GuiGraphics gg = new GuiGraphics();
            // Renders the exam screen into a fresh GuiGraphics to capture its texts; options are
            // those starting with a letter A to D, a parenthesis and two spaces.
            g.screen().m_88315_(gg, -1, -1, 0f);
            List<GuiGraphics.Text> opts = gg.texts.stream().filter(t -> t.text().matches("[A-D]\\)  .*")).toList();
            // substring(4) drops the four-character prefix such as "A)  ", leaving the option
            // text.
            Set<String> shown = opts.stream().map(t -> t.text().substring(4)).collect(Collectors.toSet());
            // The question is found by comparing option sets, so the match holds whatever order
            // the screen shows them in.
            Exam.Q q = Arrays.stream(Exam.BANK).filter(b -> Set.of(b.opts()).equals(shown)).findFirst().orElseThrow();
            int k = 0;
            while (opts.get(k).text().substring(4).equals(q.opts()[0]) != i < right) k++;
            // The first answer is clicked 2 pixels inside its drawn position, so mouse input is
            // covered; the others press key 1 plus k.
            if (i == 0) g.clickAt(opts.get(k).x() + 2, opts.get(k).y() + 2);
            else g.press(GLFW.GLFW_KEY_1 + k);
        }
        // One tick lets the finished exam be graded and its screen close.
        g.tick(1);
    }

    static List<String> overlay(Game g, String id) {
        GuiGraphics gg = new GuiGraphics();
        for (NamedGuiOverlay o : Game.overlays) {
            // Renders only the overlay whose id matches, at a 427 by 240 size, and returns every
            // text it drew.
            if (o.id().m_135815_().equals(id)) o.overlay().render(new ForgeGui(g.mc), gg, 0f, 427, 240);
        }
        return gg.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void missionCardStepsAndTheNinjaExamWithItsReward() {
        Game g = ready();
        // Restarting the story makes exame_ninja step 0 the current mission.
        g.command("historia reiniciar");
        g.tick(1);
        assertEquals("exame_ninja:0", mission(g));
        assertEquals("Exame Ninja", StoryClient.missionTitle);
        assertTrue(overlay(g, "mission").contains("MISSÃO: Exame Ninja"));
        ExaminerEntity ex = find(g, ExaminerEntity.class, 300, e -> true);
        // Stands 2 past the examiner before talking, so the interaction is in reach.
        g.tp(ex.m_20185_(), ex.m_20186_(), ex.m_20189_() + 2);
        g.interact(ex.m_19879_());
        g.tick(1);
        assertEquals("exame_ninja:1", mission(g));
        assertTrue(StoryClient.missionObjective.contains("7 acertos de 10"));
        // Slot 1 holds the exam paper the examiner gave; using it while looking at that point
        // opens ExamScreen.
        g.hold(1);
        g.look(g.player.m_20185_(), 90, g.player.m_20189_());
        g.use(1);
        g.tick(1);
        assertInstanceOf(ExamScreen.class, g.screen());
        answer(g, 7);
        assertNull(g.screen());
        assertTrue(shown("Você acertou §e7§f de 10"));
        assertEquals("exame_ninja:2", mission(g));
        // Ryo is read just before turning in, so the +300 check does not depend on earlier
        // rewards.
        int ryo = Ryo.count(g.player);
        g.interact(ex.m_19879_());
        g.tick(1);
        assertTrue(Missions.done(g.player, "exame_ninja"));
        assertFalse(has(g, "exam_paper"));
        assertEquals(ryo + 300, Ryo.count(g.player));
        assertTrue(has(g, "kunai x5") && has(g, "shuriken x10"));
        assertTrue(shown("+40 XP"));
        assertTrue(shown("[camera] ArmorStand"));
        assertEquals("mizuki_rolo:1", mission(g));
        assertEquals("O Pergaminho Proibido", StoryClient.missionTitle);
    }

    @Test
    void examFailsBelowItsMarkChuninNeedsEightAndALostPaperIsReplaced() {
        Game g = ready();
        g.command("historia reiniciar");
        ExaminerEntity ex = find(g, ExaminerEntity.class, 300, e -> true);
        g.interact(ex.m_19879_());
        // Emptying slot 1 removes the paper, so the next talk must hand over a replacement.
        g.player.m_150109_().f_35974_.set(1, net.minecraft.world.item.ItemStack.f_41583_);
        g.interact(ex.m_19879_());
        assertTrue(shown("Perdeu a prova? Tome outra."));
        assertTrue(Missions.hasPaper(g.player));
        g.hold(1);
        g.look(g.player.m_20185_(), 90, g.player.m_20189_());
        g.use(1);
        g.tick(1);
        // Six right is below the ninja exam's mark, so the step stays at 1.
        answer(g, 6);
        assertTrue(shown("Não foi dessa vez."));
        assertEquals("exame_ninja:1", mission(g));
        // Moves to the chunin written exam at step 1 to show its higher mark: 7 right leaves step
        // 1 and 8 right reaches step 2.
        Missions.startAt(g.player, "chunin_p1", 1);
        g.use(1);
        g.tick(1);
        answer(g, 7);
        assertEquals("chunin_p1:1", mission(g));
        g.use(1);
        g.tick(1);
        answer(g, 8);
        assertEquals("chunin_p1:2", mission(g));
        g.interact(ex.m_19879_());
        assertTrue(Missions.done(g.player, "chunin_p1"));
        assertEquals("chunin_p3:0", mission(g));
    }

    @Test
    void academyMizukiTakesTheScrollAndTeamSevenLeadsToTheBells() {
        Game g = ready();
        g.command("historia reiniciar");
        // Completing the current mission and beginning the academy arc directly skips the exam.
        Missions.complete(g.player);
        Academy.begin(g.player);
        assertEquals("mizuki_rolo:1", mission(g));
        ExaminerEntity ex = find(g, ExaminerEntity.class, 300, e -> true);
        // hide gives the hut's x,z from the village data; the player stops 10 blocks off in z and
        // waits to be noticed.
        int[] hut = Academy.hide(KonohaEvents.Data.get(g.level));
        go(g, hut[0], hut[1] + 10);
        g.tick(40);
        assertTrue(shown("Hehe... você me achou"));
        g.press(GLFW.GLFW_KEY_SPACE);
        slay(g, f -> f.kind() == 16);
        assertEquals("mizuki_rolo:2", mission(g));
        assertTrue(has(g, "forbidden_scroll"));
        // Removes every forbidden scroll stack, so turning in without it is refused and the step
        // falls back to 1.
        g.player.m_150109_().f_35974_.replaceAll(s -> s.m_150930_(ModItems.FORBIDDEN_SCROLL.get()) ? net.minecraft.world.item.ItemStack.f_41583_ : s);
        g.tp(ex.m_20185_(), ex.m_20186_(), ex.m_20189_() + 2);
        g.interact(ex.m_19879_());
        assertTrue(shown("Cadê o Pergaminho Proibido?!"));
        assertEquals("mizuki_rolo:1", mission(g));
        Missions.giveItem(g.player, new net.minecraft.world.item.ItemStack(ModItems.FORBIDDEN_SCROLL.get()));
        // The refusal reset the step, so the scroll is given back and step 2 set by hand before
        // trying again.
        Missions.setStep(g.player, 2);
        g.interact(ex.m_19879_());
        assertTrue(Jutsus.has(g.player, Jutsus.find("kage_bunshin")));
        assertTrue(has(g, "konoha_band"));
        assertEquals("time7_formacao:1", mission(g));
        // Talks to every ally tagged time7 within 300 blocks; meeting them all completes the
        // formation mission.
        for (AllyNinjaEntity a : g.level.m_6443_(AllyNinjaEntity.class, g.player.m_20191_().m_82400_(300), e -> e.m_19880_().contains("time7"))) {
            g.interact(a.m_19879_());
        }
        assertTrue(Missions.done(g.player, "time7_formacao"));
        assertEquals("teste_sinos:0", mission(g));
    }

    @Test
    void bellTestStartsWithACutsceneBellsAreTakenByHitsAndTheTimerEnds() {
        Game g = ready();
        g.command("historia sinos");
        g.command("historia kakashi");
        g.tick(1);
        KakashiEntity k = find(g, KakashiEntity.class, 3, e -> true);
        g.tp(k.m_20185_() + 2, k.m_20186_(), k.m_20189_());
        g.look(k.m_20185_(), k.m_20186_() + 1, k.m_20189_());
        // Attacking before the test has begun must be refused with a message.
        g.attack();
        assertTrue(shown("Calma! O teste ainda não começou."));
        g.interact(k.m_19879_());
        // Talking starts the cutscene, whose camera entity is an ArmorStand; an attack during it
        // must take no bell.
        assertInstanceOf(ArmorStand.class, g.mc.f_91075_);
        g.attack();
        assertFalse(shown("Você pegou um sino"));
        g.press(GLFW.GLFW_KEY_SPACE);
        // Space skips the scene and gives the camera back to the local player.
        assertEquals(g.local, g.mc.f_91075_);
        // Waiting this long without a bell lets the test's timer run out.
        g.tick(2520);
        assertTrue(shown("O tempo acabou!"));
        g.interact(k.m_19879_());
        // After restarting by talking, the player is put back beside Kakashi and attacks every 13
        // ticks, at most 80 times, until the step leaves 1.
        for (int i = 0; i < 80 && Missions.step(g.player) == 1; i++) {
            g.tp(k.m_20185_() + 2, k.m_20186_(), k.m_20189_());
            g.look(k.m_20185_(), k.m_20186_() + 1, k.m_20189_());
            g.attack();
            g.tick(13);
        }
        assertEquals("teste_sinos:2", mission(g));
        assertTrue(has(g, "test_bell x2"));
        // Turning the bells in consumes both and completes the mission.
        g.interact(k.m_19879_());
        assertTrue(Missions.done(g.player, "teste_sinos"));
        assertFalse(has(g, "test_bell"));
        assertEquals("hokage_intro:0", mission(g));
    }

    @Test
    void rankDToraFlowersRamenAndPatrol() {
        Game g = ready();
        g.command("historia rankd");
        g.command("historia hokage");
        g.tick(1);
        HokageEntity h = find(g, HokageEntity.class, 3, e -> true);
        g.interact(h.m_19879_());
        assertEquals("rankd_tora:1", mission(g));
        g.interact(h.m_19879_());
        assertTrue(shown("Ainda não terminou?"));
        Cat cat = find(g, Cat.class, 60, c -> c.m_19880_().contains(RankD.TAG_TORA));
        g.interact(cat.m_19879_());
        assertTrue(has(g, "shinobiblock:cat_tora"));
        g.interact(h.m_19879_());
        assertTrue(Missions.done(g.player, "rankd_tora"));
        g.interact(h.m_19879_());
        assertEquals("rankd_ervas:1", mission(g));
        g.give("minecraft:poppy", 3);
        // The step is set by hand to the delivery step; with 3 poppies the Hokage still asks for
        // 8.
        Missions.setStep(g.player, 2);
        g.interact(h.m_19879_());
        assertTrue(shown("Preciso de 8 flores. Você tem 3."));
        g.give("minecraft:dandelion", 5);
        // 40 ticks pass after giving flowers before turning in, as after the ramen below.
        g.tick(40);
        g.interact(h.m_19879_());
        assertTrue(Missions.done(g.player, "rankd_ervas"));
        g.interact(h.m_19879_());
        g.give("shinobiblock:ramen_shoyu", 2);
        g.tick(40);
        g.interact(h.m_19879_());
        assertTrue(Missions.done(g.player, "rankd_ramen"));
        // Sets the three low bits of mflags; the patrol must still start at (0/4), so these bits
        // are not taken as visited points.
        PlayerData.setInt(g.player, "mflags", 0b111); // left by an earlier arc
        g.interact(h.m_19879_());
        assertEquals("rankd_patrulha:1", mission(g));
        assertTrue(shown("(0/4)"));
        KonohaEvents.Data d = KonohaEvents.Data.get(g.level);
        // Visits offsets (0,-110), (0,110), (110,0) and (-110,0) around (d.x, d.z - 170); the last
        // one is the point logged as Oeste, giving 4/4.
        for (int[] p : new int[][]{{0, -110}, {0, 110}, {110, 0}, {-110, 0}}) go(g, d.x + p[0], d.z - 170 + p[1]);
        assertTrue(shown("Ponto de patrulha Oeste verificado! (4/4)"));
        g.interact(h.m_19879_());
        assertTrue(Missions.done(g.player, "rankd_patrulha"));
        g.interact(h.m_19879_());
        assertTrue(shown("Treine até o nível 2"));
    }

    @Test
    void rankCEscortsTazunaThroughTheAmbushToZabuzaAndHaku() {
        Game g = ready();
        g.command("shinobi darxp 200");
        g.command("historia ondas");
        assertEquals("rankc_ondas:0", mission(g));
        TazunaEntity t = find(g, TazunaEntity.class, 300, e -> true);
        g.interact(t.m_19879_());
        assertEquals("rankc_ondas:1", mission(g));
        double tz = t.m_20189_();
        g.tp(g.player.m_20185_(), g.player.m_20186_(), g.player.m_20189_() + 8);
        g.tick(60);
        // After the player moves 8, Tazuna must have moved over 4 past his start value and be
        // within 4 of the player.
        assertTrue(t.m_20189_() > tz + 4 && t.m_20270_(g.player) < 4);
        WaveSite.Data w = WaveSite.Data.get(g.level);
        // Waits up to 2000 times 20 ticks for the Wave site to be ready before its waypoints are
        // used.
        for (int i = 0; i < 2000 && !w.ready(); i++) g.tick(20);
        int[] wp = WaveSite.waypoint(w, 5);
        for (int i = 0; i < 200 && Missions.step(g.player) == 1; i++) {
            // Each step moves at most 6 blocks toward waypoint 5: s shrinks the offset when the
            // distance is over 6, so 30 blocks away gives s = 0.2 and a 6-block step.
            double dx = wp[0] - g.player.m_20185_(), dz = wp[1] - g.player.m_20189_(), s = Math.min(1, 6 / Math.hypot(dx, dz));
            go(g, (int) (g.player.m_20185_() + dx * s), (int) (g.player.m_20189_() + dz * s));
        }
        assertEquals("rankc_ondas:2", mission(g));
        // ninjas slain with the player over 120 blocks away are not counted: new ones take their place
        double px = g.player.m_20185_(), py = g.player.m_20186_(), pz = g.player.m_20189_();
        List<WaveFoeEntity> ambush = g.level.m_6443_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(150), f -> f.kind() == 0);
        // Kills the ambush while the player is 200 away, then returns, so the step must stay at 2.
        g.tp(px + 200, py, pz);
        ambush.forEach(WaveFoeEntity::m_6074_);
        g.tp(px, py, pz);
        g.tick(21);
        // the ambush lands at random spots around the road: strike until none is left
        for (int i = 0; i < 5 && Missions.step(g.player) == 2; i++) slay(g, f -> f.kind() == 0);
        assertEquals("rankc_ondas:3", mission(g));
        var a = WaveSite.approach(w);
        go(g, a.m_123341_(), a.m_123343_());
        assertEquals("rankc_ondas:4", mission(g));
        assertTrue(shown("[camera] ArmorStand"));
        // 170 ticks pass before kinds 1 and 2 are slain.
        g.tick(170);
        slay(g, f -> f.kind() == 1 || f.kind() == 2);
        assertEquals("rankc_ondas:5", mission(g));
        g.command("historia hokage");
        g.tick(1);
        g.interact(find(g, HokageEntity.class, 3, e -> true).m_19879_());
        assertTrue(Missions.done(g.player, "rankc_ondas"));
        assertEquals("suna_visita:1", mission(g));
    }

    @Test
    void sunaVisitMeetsTheKazekageAndHisChildren() {
        Game g = ready();
        g.command("shinobi darxp 200");
        g.command("historia ondas");
        // Appends rankc_ondas to the comma-separated mdone list, so the visit can start without
        // playing the Wave arc.
        PlayerData.setString(g.player, "mdone", PlayerData.getString(g.player, "mdone") + ",rankc_ondas");
        g.command("historia hokage");
        g.tick(1);
        HokageEntity h = find(g, HokageEntity.class, 3, e -> true);
        Missions.start(g.player, RankD.VISITA);
        g.interact(h.m_19879_());
        assertEquals("suna_visita:1", mission(g));
        g.command("shinobi suna");
        int[] c = Suna.center(KonohaEvents.Data.get(g.level));
        // Waits up to 200 times 20 ticks for Suna to be built before walking there.
        for (int i = 0; i < 200 && !Suna.Data.get(g.level).built; i++) g.tick(20);
        go(g, c[0] + 30, c[1]);
        g.tick(40);
        List<SunaNpcEntity> ns = new ArrayList<>(g.level.m_6443_(SunaNpcEntity.class, g.player.m_20191_().m_82400_(200), e -> true));
        // Sorting false before true puts variant 0 first, so that NPC is spoken to before the
        // others.
        ns.sort((x, y) -> Boolean.compare(x.variant() != 0, y.variant() != 0));
        for (SunaNpcEntity n : ns) g.interact(n.m_19879_());
        assertTrue(shown("Você conheceu os três filhos do Kazekage."));
        assertEquals("suna_visita:3", mission(g));
        g.interact(h.m_19879_());
        assertTrue(Missions.done(g.player, "suna_visita"));
        assertTrue(has(g, "suna_band"));
        assertEquals("chunin_p1:0", mission(g));
    }

    @Test
    void forestOfDeathChoiceByChatClickScrollsAmbushAndTower() {
        Game g = ready();
        g.command("historia equipe");
        // Before the forest arc starts, choosing a team is refused.
        assertTrue(shown("Não há nada para escolher agora."));
        g.command("historia floresta");
        KonohaEvents.Data k = KonohaEvents.Data.get(g.level);
        go(g, k.x - 248, k.z - 20);
        // The choice arrives as chat with clickable parts, each mapped to a historia command; the
        // test runs the team one directly.
        assertTrue(shown("[chat] §7Escolha: [Entrar com um time]  [Entrar sozinho] {[Entrar com um time] -> /historia equipe} {[Entrar sozinho] -> /historia solo}"));
        g.command("historia equipe");
        assertEquals("chunin_p3:2", mission(g));
        assertTrue(has(g, "forest_scroll_heaven"));
        for (int i = 0; i < 3; i++) {
            // The three scroll sites are stored per player as fr0x/fr0z to fr2x/fr2z; each is
            // visited and its kind 4 foes are killed.
            go(g, PlayerData.getInt(g.player, "fr" + i + "x"), PlayerData.getInt(g.player, "fr" + i + "z"));
            slay(g, f -> f.kind() == 4);
        }
        assertEquals("chunin_p3:3", mission(g));
        go(g, PlayerData.getInt(g.player, "fcx"), PlayerData.getInt(g.player, "fcz"));
        assertEquals("chunin_p3:4", mission(g));
        assertFalse(has(g, "forest_scroll_heaven"));
        // 200 ticks let the ambush dialogue play before the kind 5 foes are slain.
        g.tick(200);
        assertTrue(shown("Zaku... Você estava procurando a pessoa errada."));
        slay(g, f -> f.kind() == 5);
        assertEquals("chunin_p3:5", mission(g));
        go(g, k.x - 298, k.z + 111);
        assertTrue(Missions.done(g.player, "chunin_p3"));
        assertEquals("chunin_p4:0", mission(g));
    }

    @Test
    void arenaRoundsOrochimaruAndTheSealThenTheInvasion() {
        Game g = ready();
        g.command("historia arena");
        int[] a = ArenaExam.arena(g.level);
        go(g, a[0], a[2]);
        g.tick(200);
        // Four rounds: each waits 180 ticks, kills foes tagged arena_foe, and waits 440 more
        // between rounds, but not after the last.
        for (int r = 0; r < 4; r++) {
            assertEquals("chunin_p4:1", mission(g));
            g.tick(180);
            slay(g, f -> f.m_19880_().contains("arena_foe"));
            if (r < 3) g.tick(440);
        }
        assertEquals("chunin_p4:3", mission(g));
        // Polls every 100 ticks, at most 60 times, until chunin_p4 is no longer current.
        for (int i = 0; i < 60 && Missions.current(g.player).equals("chunin_p4"); i++) g.tick(100);
        assertTrue(shown("Shiki Fūjin!"));
        assertTrue(Missions.done(g.player, "chunin_p4"));
        assertEquals("invasao:0", mission(g));
        for (int i = 0; i < 20 && Missions.step(g.player) == 0; i++) slay(g, f -> f.m_19880_().contains("invader"));
        assertEquals("invasao:1", mission(g));
        KonohaEvents.Data k = KonohaEvents.Data.get(g.level);
        go(g, k.x, k.z - 170);
        for (int i = 0; i < 40 && Missions.step(g.player) == 1; i++) slay(g, f -> f.m_19880_().contains("invader"));
        assertEquals("invasao:2", mission(g));
        // Hiruzen is found as the ally with variant 4.
        AllyNinjaEntity hiruzen = find(g, AllyNinjaEntity.class, 400, e -> e.variant() == 4);
        g.interact(hiruzen.m_19879_());
        g.tick(280);
        assertEquals("invasao:3", mission(g));
        go(g, k.x, k.z - 300);
        assertTrue(Missions.done(g.player, "invasao"));
        assertEquals("busca_tsunade:0", mission(g));
    }

    @Test
    void tsunadeSearchWithJiraiyaOrochimaruAndTheReturn() {
        Game g = ready();
        g.tick(300);
        g.command("shinobi tsunade");
        g.tick(21);
        AllyNinjaEntity jiraiya = find(g, AllyNinjaEntity.class, 100, e -> e.variant() == 5);
        g.interact(jiraiya.m_19879_());
        g.tick(1);
        // Talking twice must log Jiraiya's line only once.
        g.interact(jiraiya.m_19879_());
        assertEquals(1, Console.LOG.stream().filter(l -> l.contains("Sou o Jiraiya")).count());
        g.tick(270);
        assertEquals("busca_tsunade:1", mission(g));
        KonohaEvents.Data k = KonohaEvents.Data.get(g.level);
        // Repeats the walk up to 30 times until the step leaves 1.
        for (int i = 0; i < 30 && Missions.step(g.player) == 1; i++) go(g, k.x + 218, k.z - 320);
        assertEquals("busca_tsunade:2", mission(g));
        AllyNinjaEntity tsunade = find(g, AllyNinjaEntity.class, 100, e -> e.variant() == 6);
        g.tick(30);
        g.interact(tsunade.m_19879_());
        g.tick(300);
        assertEquals("busca_tsunade:3", mission(g));
        for (int i = 0; i < 30 && Missions.step(g.player) == 3; i++) slay(g, f -> f.m_19880_().contains("tsu_boss"));
        assertEquals("busca_tsunade:4", mission(g));
        g.tick(300);
        g.interact(tsunade.m_19879_());
        g.tick(200);
        assertEquals("busca_tsunade:5", mission(g));
        go(g, k.x, k.z - 300);
        assertTrue(Missions.done(g.player, "busca_tsunade"));
        g.tick(720);
        assertEquals("vale_do_fim:0", mission(g));
    }

    @Test
    void valleySasukeSideMakesARenegadeHuntedNearKonohaAndShippudenGivesTheCurseMark() {
        Game g = ready();
        g.command("shinobi valefim");
        // Waits up to 100 times 20 ticks for the valley to be built.
        for (int i = 0; i < 100 && !ValleyOfEnd.Data.get(g.level).built; i++) g.tick(20);
        int[] c = ValleyOfEnd.center(g.level);
        go(g, c[0], c[1] - 42);
        g.tick(330);
        assertEquals("vale_do_fim:2", mission(g));
        g.interact(find(g, WaveFoeEntity.class, 40, e -> e.kind() == 18).m_19879_());
        assertEquals("vale_do_fim:3", mission(g));
        for (int i = 0; i < 20 && Missions.step(g.player) == 3; i++) slay(g, f -> f.kind() == 17);
        g.tick(230);
        assertTrue(Missions.done(g.player, "vale_do_fim"));
        assertTrue(RenegadeHunt.isRenegade(g.player));
        KonohaEvents.Data k = KonohaEvents.Data.get(g.level);
        go(g, k.x, k.z - 170);
        g.tick(20);
        assertTrue(shown("Você está perto de Konoha e é um ninja renegado"));
        assertTrue(shown("[Procurado] §fUm esquadrão de caçadores de Konoha te encontrou!"));
        assertFalse(g.level.m_6443_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(40), e -> e.m_19880_().contains("hunter")).isEmpty());
        // Turning the renegade flag off by command must clear it.
        g.command("shinobi renegado desligar");
        assertFalse(RenegadeHunt.isRenegade(g.player));

        g.command("shinobi shippuden sasuke");
        for (int i = 0; i < 40 && Missions.step(g.player) == 0; i++) g.tick(20);
        assertEquals("shippuden_1:1", mission(g));
        AllyNinjaEntity oro = find(g, AllyNinjaEntity.class, 200, e -> e.variant() == 3);
        g.tp(oro.m_20185_(), oro.m_20186_(), oro.m_20189_() + 2);
        g.interact(oro.m_19879_());
        g.tick(330);
        assertTrue(Missions.done(g.player, "shippuden_1"));
        int kind = PlayerData.getInt(g.player, "cursekind");
        assertTrue(kind >= 1 && kind <= 4);
        // The curse kind synced for the player's id must equal the stored cursekind, and setting 0
        // by command clears it after one tick.
        assertEquals(kind, SyncCursePacket.kindOf(g.player.m_20148_()));
        g.command("shinobi maldicao 0");
        g.tick(1);
        assertEquals(0, SyncCursePacket.kindOf(g.player.m_20148_()));
    }

    @Test
    void shippudenNarutoSideThenTheKazekageRescue() {
        Game g = ready();
        g.command("shinobi shippuden naruto");
        // Starting the Naruto side shows a title with these timings.
        assertTrue(shown("[title] times 10/80/20 ticks"));
        assertTrue(shown("[title] §lNARUTO SHIPPUDEN"));
        for (int i = 0; i < 40 && Missions.step(g.player) == 0; i++) g.tick(20);
        assertEquals("shippuden_1:1", mission(g));
        g.interact(find(g, AllyNinjaEntity.class, 20, e -> e.variant() == 8).m_19879_());
        g.tick(200);
        assertTrue(Missions.done(g.player, "shippuden_1"));
        g.tick(420);
        assertEquals("resgate_kazekage:0", mission(g));
        assertTrue(shown("[subtitle] §7O Resgate do Kazekage"));
        int[] s = Suna.center(KonohaEvents.Data.get(g.level));
        go(g, s[0] + 100, s[1]);
        assertEquals("resgate_kazekage:1", mission(g));
        int[] cave = {s[0] + 135, s[1] - 234};
        // Walks 40 past the cave point, repeating up to 60 times until the step leaves 1.
        for (int i = 0; i < 60 && Missions.step(g.player) == 1; i++) go(g, cave[0], cave[1] + 40);
        assertEquals("resgate_kazekage:2", mission(g));
        for (int i = 0; i < 40 && Missions.step(g.player) == 2; i++) {
            g.tick(20);
            slay(g, f -> f.m_19880_().contains("kaz_boss"));
        }
        assertEquals("resgate_kazekage:3", mission(g));
        WaveFoeEntity gaara = find(g, WaveFoeEntity.class, 100, e -> e.m_19880_().contains("kaz_gaara"));
        g.tp(gaara.m_20185_() + 1.5, gaara.m_20186_(), gaara.m_20189_());
        g.interact(gaara.m_19879_());
        g.tick(190);
        assertTrue(Missions.done(g.player, "resgate_kazekage"));
    }

    @Test
    void informantSellsALairOnceItsBossDiesAndStaysDeadUntilTheRespawnTime() {
        Game g = ready();
        NinjaVillagerEntity inf = find(g, NinjaVillagerEntity.class, 30, e -> e.m_19880_().contains("informant"));
        g.interact(inf.m_19879_());
        g.interact(inf.m_19879_());
        g.sneak(true);
        g.interact(inf.m_19879_());
        // Buying with too little ryo is refused and names the price and the balance.
        assertTrue(shown("Ameyuri Ringo sai por 200 ryo e você tem 0."));
        Ryo.give(g.player, 250);
        g.interact(inf.m_19879_());
        g.interact(inf.m_19879_());
        g.sneak(false);
        // 250 minus the 200 price leaves 50, so only one purchase was charged.
        assertEquals(50, Ryo.count(g.player));
        int[] xz = BountyLairs.pos(1, KonohaEvents.Data.get(g.level));
        assertTrue(shown("Coordenadas: X " + xz[0] + ", Z " + xz[1]));
        go(g, xz[0], xz[1] + 10);
        g.tick(40);
        Predicate<WaveFoeEntity> boss = f -> f.m_19880_().contains("bounty");
        assertEquals(12, find(g, WaveFoeEntity.class, 60, boss).kind());
        g.tick(200);
        slay(g, boss);
        // A nonzero killed[1] records the boss's death for lair 1.
        assertTrue(BountyLairs.Data.get(g.level).killed[1] > 0);
        assertTrue(has(g, "shinobiblock:kiba"));
        go(g, xz[0], xz[1] + 10);
        g.tick(80);
        assertTrue(g.level.m_6443_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(60), boss).isEmpty());
        // Moving the kill record back by RESPAWN makes the lair due, so one boss returns within 40
        // ticks.
        BountyLairs.Data.get(g.level).killed[1] -= BountyLairs.RESPAWN;
        g.tick(40);
        assertEquals(1, g.level.m_6443_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(60), boss).size());

        g.command("shinobi boss kisame");
        assertEquals(11, find(g, WaveFoeEntity.class, 10, f -> boss.test(f) && f.kind() == 11).kind());
        g.command("shinobi boss zabuza");
        assertTrue(shown("Nomes: kisame, ameyuri, kushimaru, jinin, orochimaru"));
        // With permission level 0 the same command is rejected.
        g.player.setPermissionLevel(0);
        Console.LOG.clear();
        g.command("shinobi boss kisame");
        assertTrue(shown("Incorrect argument for command"));
    }

    @Test
    void cutsceneLocksInputSpaceSkipsAndCenaRefusesUnknownOrUnbuilt() {
        Game g = ready();
        g.command("shinobi cena sinos");
        assertInstanceOf(ArmorStand.class, g.mc.f_91075_);
        assertTrue(CutsceneClient.active());
        g.tick(5);
        // Clears f_20911_; an attack during the cutscene must leave it false.
        g.player.f_20911_ = false;
        g.attack();
        assertFalse(g.player.f_20911_);
        g.press(GLFW.GLFW_KEY_SPACE);
        assertFalse(CutsceneClient.active());
        assertEquals(g.local, g.mc.f_91075_);
        g.command("shinobi cena foo");
        // An unknown name is refused with the list of scenes, and vale is refused while the valley
        // is unbuilt.
        assertTrue(shown("Cena desconhecida. Cenas: exame, mizuki, sinos, vale"));
        g.command("shinobi cena vale");
        assertTrue(shown("O Vale do Fim ainda não foi construído."));
        g.command("shinobi cena");
        assertTrue(shown("Unknown or incomplete command"));
    }

    @Test
    void dialogueLinesQueueAndTypeWhileMissionNewsBecomeToasts() {
        Game g = ready();
        g.relog();
        g.command("historia sinos");
        assertTrue(shown("[hud] §6[Nova missão] §fTeste dos Sinos"));
        assertTrue(overlay(g, "avisos_historia").contains("Nova missão: Teste dos Sinos"));
        g.command("historia kakashi");
        g.tick(1);
        g.interact(find(g, KakashiEntity.class, 3, e -> true).m_19879_());
        g.press(GLFW.GLFW_KEY_SPACE);
        int waited = 0;
        while (!overlay(g, "dialogo_historia").contains("Kakashi") && waited++ < 400) g.tick(1);
        assertTrue(waited > 50 && waited < 400);
        g.tick(100);
        assertTrue(overlay(g, "dialogo_historia").stream().anyMatch(t -> t.contains("Estes são dois sinos.")));
    }

    @Test
    void introPlaysEachVoiceOnceAndItsEndEnsuresMissions() throws ReflectiveOperationException {
        Game g = StartTest.created();
        IntroScreen intro = (IntroScreen) g.screen();
        var t0 = IntroScreen.class.getDeclaredField("t0");
        t0.setAccessible(true);
        // Sets t0 so the intro reads as 2, 8, 14, 17, 21 and 27 seconds old, ticking once at each,
        // to pass every cue without real waiting.
        for (int s : new int[]{2, 8, 14, 17, 21, 27}) {
            t0.setLong(intro, System.currentTimeMillis() - s * 1000L);
            g.tick(1);
        }
        for (String voice : new String[]{"intro_1", "intro_2", "intro_3", "intro_4"}) {
            // The trailing space keeps a name like intro_1 from matching a longer one, so each
            // voice must be logged exactly once.
            assertEquals(1, Console.LOG.stream().filter(l -> l.startsWith("[sound] shinobiblock:" + voice + " ")).count(), voice);
        }
        assertNull(g.screen());
        assertEquals("exame_ninja:0", mission(g));
    }

    @Test
    void historiaShortcutsSpawnTheCastAndOpenTheIntro() {
        Game g = ready();
        g.command("historia intro");
        g.tick(1);
        assertInstanceOf(IntroScreen.class, g.screen());
        g.mc.m_91152_(null);
        g.command("historia zabuza");
        g.command("historia tazuna");
        g.command("historia prova");
        List<WaveFoeEntity> foes = g.level.m_6443_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(6), e -> true);
        // The zabuza and tazuna shortcuts spawn within 6 blocks: foes of kinds 1 and 2, and
        // Tazuna.
        assertEquals(Set.of(1, 2), foes.stream().map(WaveFoeEntity::kind).collect(Collectors.toSet()));
        assertInstanceOf(TazunaEntity.class, find(g, TazunaEntity.class, 2, e -> true));
        assertTrue(has(g, "exam_paper"));
        g.command("historia solo");
        assertTrue(shown("Não há nada para escolher agora."));
        g.command("shinobi maldicao 5");
        // 5 is rejected by the command's argument parser, which marks the position with <--[HERE].
        assertTrue(shown("<--[HERE]"));
        g.command("shinobi renegado ligar");
        assertTrue(RenegadeHunt.isRenegade(g.player));
        g.command("shinobi orochi");
        assertTrue(shown("Orochimaru apareceu"));
    }
}
