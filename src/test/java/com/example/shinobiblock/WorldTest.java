/*
 * Runs the mod's world features in a test game and checks what they leave behind: the Konoha build
 * with its NPCs and scroll frames, the sites that builders raise when the player comes near or
 * runs a command, the bottom layer and spawn rules, and scroll loot in chests. Condition waits go
 * through until, which ticks in steps of 10 against a budget. Most block checks go through is and
 * count, at offsets from the origin saved in KonohaEvents.Data. Within each test, the teleports
 * and commands come in the order that the next wait depends on.
 */
package com.example.shinobiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Game;

/** Jobs I1-I3 and F3: Konoha, the builders that start near a player, the world rules, chest loot. */
class WorldTest {

    /**
     * Tests the condition before each step, so one that is already true costs no ticks. With max
     * 3000, at most 300 steps of 10 ticks run. A budget that is not a multiple of 10 rounds up: 25
     * runs steps at t=0, 10 and 20, which is 30 ticks.
     */
    static void until(Game g, int max, BooleanSupplier done) {
        for (int t = 0; t < max && !done.getAsBoolean(); t += 10) g.tick(10);
        assertTrue(done.getAsBoolean(), "not done after " + max + " ticks");
    }

    static boolean is(Game g, int x, int y, int z, Block b) {
        return g.level.m_8055_(new BlockPos(x, y, z)).m_60713_(b);
    }

    /**
     * Scans the inclusive rectangle on the single layer y and adds one for each listed block a
     * position matches; x0=0, x1=2, z0=0, z1=1 checks 6 positions.
     */
    static int count(Game g, int x0, int z0, int x1, int z1, int y, Block... bs) {
        int n = 0;
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++)
                for (Block b : bs) if (is(g, x, y, z, b)) n++;
        return n;
    }

    @Test
    void konohaIsBuiltAtTheSpawnWithProgressNpcsAndArchiveFrames() {
        // a build left running by an earlier world holds the one queue: let it finish first
        if (KonohaBuilder.busy()) until(Game.start(), 3000, () -> !KonohaBuilder.busy());
        Game g = Game.start();
        KonohaEvents.Data k = KonohaEvents.Data.get(g.level);
        // The build is expected to be running already once the game starts, so the command must
        // only print the already-building notice.
        g.command("shinobi konoha");
        assertTrue(StartTest.shown("Konoha já está sendo construída."));
        until(g, 3000, () -> !KonohaBuilder.busy());
        assertTrue(StartTest.shown("[actionbar] Konoha: 100%"));
        assertTrue(StartTest.shown("Konoha está pronta!"));
        assertTrue(StartTest.shown(" - Academia Ninja: x="));
        assertTrue(is(g, k.x + 118, k.y, k.z - 288, Blocks.f_220844_));   // the wall
        // The box is 900 blocks on x, 80 tall and 500 on z, reaching 400 north of the origin but
        // only 100 south.
        AABB village = new AABB(k.x - 450, k.y - 20, k.z - 400, k.x + 450, k.y + 60, k.z + 100);
        assertFalse(g.level.m_45976_(MightGuyEntity.class, village).isEmpty());
        assertFalse(g.level.m_45976_(IchirakuEntity.class, village).isEmpty());
        List<ItemFrame> frames = g.level.m_45976_(ItemFrame.class, village);
        assertFalse(frames.isEmpty());
        // Every frame in the box must hold the jutsu scroll, so an empty frame or one with any
        // other item fails.
        assertTrue(frames.stream().allMatch(f -> f.getItem().m_41720_() == ModItems.JUTSU_SCROLL.get()));
        g.tp(300, 70, 300);
        g.command("shinobi konoha ir");
        // The expected z is the middle of the block 10 south of the origin; x and y are not
        // checked.
        assertEquals(k.z + 10.5, g.player.m_20189_(), 1e-6);
    }

    @Test
    void buildersStartWhenThePlayerComesNearAndMarkThemselvesBuilt() {
        Game g = StartTest.created();
        g.player.m_20331_(true);   // bandits on the road would send the player home
        KonohaEvents.Data k = KonohaEvents.Data.get(g.level);
        int y = k.y;

        // No command comes before this wait, so arriving at (k.x + 230, k.z + 446) alone has to
        // start the WaveSite build.
        g.tp(k.x + 230, y, k.z + 446);
        until(g, 3000, () -> WaveSite.Data.get(g.level).ready());
        assertTrue(is(g, k.x + 230, y - 1, k.z + 446, Blocks.f_50745_));   // bridge deck
        assertTrue(is(g, k.x + 240, y - 2, k.z + 446, Blocks.f_49990_));   // river

        g.command("shinobi suna");
        until(g, 3000, () -> Suna.Data.get(g.level).built);
        g.tick(40);
        assertFalse(g.level.m_6443_(SunaNpcEntity.class, g.player.m_20191_().m_82400_(150), n -> n.m_19880_().contains("suna_temari")).isEmpty());
        assertTrue(Suna.Data.get(g.level).road[0] != 0 || Suna.Data.get(g.level).road[7] != 0);

        g.command("shinobi cidade");
        until(g, 3000, () -> TsunadeArc.Data.get(g.level).built);
        int cy = TsunadeArc.Data.get(g.level).cy;
        assertTrue(is(g, k.x + 218, cy + 4, k.z - 290 + 12, Blocks.f_50681_));   // plaza lantern

        g.command("shinobi vale");
        until(g, 3000, () -> ValleyOfEnd.Data.get(g.level).built);
        int[] v = ValleyOfEnd.center(g.level);
        assertTrue(is(g, v[0], ValleyOfEnd.Data.get(g.level).cy + 95, v[1] - 97, Blocks.f_49990_));   // lake at the fall
        assertTrue(g.level.forcedChunks().isEmpty());

        g.command("shinobi shippuden sasuke");
        // This hideout gets a 400-tick budget, far below the 3000 allowed for the sites before it.
        until(g, 400, () -> OrochimaruHideout.Data.get(g.level).built);
        g.tick(40);
        int[] o = OrochimaruHideout.center(g.level);
        // Needs more than 50 blocks of either kind on layer y, in the 89 by 163 area around the
        // hideout center.
        assertTrue(count(g, o[0] - 44, o[1] - 94, o[0] + 44, o[1] + 68, y, Blocks.f_49999_, Blocks.f_50000_) > 50);   // its forest

        g.command("shinobi kazekage");
        int[] s = Suna.center(k);
        g.tp(s[0], y, s[1]);
        until(g, 200, () -> Missions.step(g.player) == 1);
        // The Kazekage site c lies 135 east and 234 north of the Suna center; the player waits 80
        // east of it.
        int[] c = {s[0] + 135, s[1] - 234};
        g.tp(c[0] + 80, y, c[1]);
        until(g, 200, () -> KazekageArc.Data.get(g.level).built);
        g.tick(40);
        assertTrue(count(g, c[0] - 46, c[1] - 46, c[0] + 46, c[1] + 46, y, Blocks.f_49999_, Blocks.f_50000_) > 50);

        g.tp(k.x, y, k.z - 100);
        until(g, 200, () -> Scenery.Data.get(g.level).done[0].cardinality() > 0);
        // Appends rankc_ondas to the comma-separated mdone string by hand; the next wait expects
        // ForestLight to reach ver 1 after that.
        PlayerData.setString(g.player, "mdone", PlayerData.getString(g.player, "mdone") + ",rankc_ondas");
        until(g, 600, () -> ForestLight.Data.get(g.level).ver == 1);
        // More than 100 of that block, two layers above y, in the 234 by 264 area west of the
        // origin.
        assertTrue(count(g, k.x - 415, k.z - 20, k.x - 182, k.z + 243, y + 2, Blocks.f_50681_) > 100);

        int[] lair = BountyLairs.pos(0, k);
        g.tp(lair[0], y + 6, lair[1] + 30);
        until(g, 200, () -> BountyLairs.Data.get(g.level).built[0]);
        assertTrue(is(g, lair[0], y - 1, lair[1], Blocks.f_50378_));
    }

    @Test
    void worldRulesKeepInventorySealTheBottomAndDenyNaturalMonsters() {
        Game g = Game.start();
        assertTrue(g.server.m_129900_().m_46207_(GameRules.f_46133_));
        // Both spots lie on y = -64; at open the block above is replaced as well, at hole only the
        // bottom block.
        BlockPos hole = new BlockPos(3, -64, 3), open = new BlockPos(5, -64, 5);
        g.level.m_7731_(hole, Blocks.f_50016_.m_49966_(), 3);
        g.level.m_7731_(open, Blocks.f_50016_.m_49966_(), 3);
        g.level.m_7731_(open.m_7494_(), Blocks.f_50016_.m_49966_(), 3);
        g.tick(20);
        assertTrue(g.level.m_8055_(hole).m_60713_(Blocks.f_50752_));
        assertTrue(g.level.m_8055_(open).m_60795_());

        assertNull(g.spawn("shinobiblock:wave_foe", MobSpawnType.NATURAL));
        assertNull(g.spawn("shinobiblock:wave_foe", MobSpawnType.REINFORCEMENT));
        assertNotNull(g.spawn("shinobiblock:wave_foe", MobSpawnType.SPAWNER));
        int grass = 0;
        // Of 60 natural sensei tries on the start ground, 6 to 39 must succeed, so such spawns
        // happen sometimes but not always.
        for (int i = 0; i < 60; i++) if (g.spawn("shinobiblock:sensei", MobSpawnType.NATURAL) != null) grass++;
        assertTrue(grass > 5 && grass < 40, "sensei on grass: " + grass);
        g.level.m_7731_(g.player.m_20183_().m_7495_(), Blocks.f_50185_.m_49966_(), 3);
        for (int i = 0; i < 30; i++) assertNull(g.spawn("shinobiblock:sensei", MobSpawnType.NATURAL));
    }

    @Test
    void chestLootGetsScrollsAndRareTablesRareOnes() {
        Game g = Game.start();
        long common = 0, rare = 0;
        // Each of the 200 rounds rolls all three tables: a dungeon chest may give common scrolls
        // but never a rare one, and an igloo chest gives nothing.
        for (int i = 0; i < 200; i++) {
            for (String l : g.loot("minecraft:chests/simple_dungeon")) {
                assertFalse(l.contains("Pergaminho Raro"));
                if (l.contains("Pergaminho:")) common++;
            }
            for (String l : g.loot("minecraft:chests/end_city_treasure")) if (l.contains("Pergaminho Raro:")) rare++;
            assertTrue(g.loot("minecraft:chests/igloo_chest").isEmpty());
        }
        assertTrue(common > 15 && rare > 2, common + " " + rare);
    }
}
