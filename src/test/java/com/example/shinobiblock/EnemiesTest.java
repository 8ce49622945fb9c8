/*
 * Checks the wave foes and Orochimaru's snakes: setup, level scaling, boss bars, attacks, damage
 * limits, drops and death messages. Foes come from story and /shinobi commands or from
 * NpcsTest.spawn. foes lists every wave foe within 20 blocks of the player. Kills use the damage
 * source that lands through invulnerability, so intro and arena guards do not stop them.
 */
package com.example.shinobiblock;

import static com.example.shinobiblock.NpcsTest.has;
import static com.example.shinobiblock.NpcsTest.spawn;
import static com.example.shinobiblock.StartTest.created;
import static com.example.shinobiblock.StartTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job G3: the wave foes (stats, scaling, attacks, boss bars, damage rules, drops, death hooks) and snakes. */
class EnemiesTest {

    static List<WaveFoeEntity> foes(Game g) {
        return g.level.m_45976_(WaveFoeEntity.class, g.player.m_20191_().m_82400_(20));
    }

    @Test
    void zabuzaAndHakuGetTheirStatsScaledToTheLevelWithBossBarAndWarning() {
        Game g = created();
        g.command("historia zabuza");
        // The story command spawns both Zabuza and Haku; at spawn Zabuza has his base max health
        // of 260.
        WaveFoeEntity z = foes(g).stream().filter(f -> f.kind() == WaveFoeEntity.ZABUZA).findFirst().orElseThrow();
        WaveFoeEntity h = foes(g).stream().filter(f -> f.kind() == WaveFoeEntity.HAKU).findFirst().orElseThrow();
        assertEquals(260f, z.m_21233_());
        assertEquals("Haku", h.m_7755_().getString());
        // After six ticks the stats are scaled and the boss bar and level warning show, but only
        // for Zabuza.
        g.tick(6);
        assertTrue(shown("[boss] Zabuza Momochi"));
        assertFalse(shown("[boss] Haku"));
        // level 1 against 12: hp x (1 + 0.03 x -11); Haku against 8: x 0.79
        assertEquals(260 * 0.67f, z.m_21233_(), 0.01);
        assertEquals(70 * 0.79f, h.m_21233_(), 0.01);
        assertTrue(shown("Nível recomendado para enfrentar Zabuza Momochi: 12 (o seu: 1)"));
    }

    @Test
    void introGuardsAndArenaFoesStopAtTheirLimit() {
        Game g = created();
        WaveFoeEntity foe = spawn(g, ModEntities.WAVE_FOE.get(), 0, -6);
        foe.setKind(WaveFoeEntity.ROGUE);
        // During the intro, damage from the player is refused and health stays at 40.
        foe.setIntro(40);
        assertFalse(foe.m_6469_(g.player.m_269291_().m_269075_(g.player), 5f));
        assertEquals(40f, foe.m_21223_());
        assertTrue(foe.m_6469_(foe.m_269291_().m_287172_(), 5f), "damage that ignores invulnerability still lands");
        // Neji's fight stops at 12% of 170, i.e. 20.4: a 160-damage hit is refused and ends the
        // fight instead of killing him, and later hits are refused while he stays alive.
        WaveFoeEntity neji = spawn(g, ModEntities.WAVE_FOE.get(), 4, -6);
        neji.setKind(WaveFoeEntity.NEJI);
        assertFalse(neji.m_6469_(g.player.m_269291_().m_269075_(g.player), 160f));
        assertTrue(neji.fightOver());
        assertEquals(170 * 0.12f, neji.m_21223_(), 0.01);
        assertFalse(neji.m_6469_(g.player.m_269291_().m_269075_(g.player), 1f));
        assertTrue(neji.m_6084_());
    }

    @Test
    void deathsDropWeaponsThePlayerPicksUpAndReachTheArcs() {
        Game g = created();
        g.command("shinobi darxp 500");
        g.command("historia ondas");
        // At step 4 of the Wave arc, Zabuza's death sends the arc's message and drops the
        // Kubikiribōchō; standing on the drop for one tick picks it up.
        Missions.setStep(g.player, 4);
        WaveFoeEntity z = spawn(g, ModEntities.WAVE_FOE.get(), 0, -4);
        z.setKind(WaveFoeEntity.ZABUZA);
        z.m_6469_(z.m_269291_().m_287172_(), 1000f);
        assertTrue(shown("Zabuza caiu. A espada Kubikiribōchō ficou no chão: pegue-a!"), "the Wave arc hears of the death");
        ItemEntity drop = g.level.m_45976_(ItemEntity.class, z.m_20191_().m_82400_(2)).get(0);
        assertEquals(ModItems.KUBIKIRIBOCHO.get(), drop.getItem().m_41720_());
        g.tp(drop.m_20185_(), drop.m_20186_(), drop.m_20189_());
        g.tick(1);
        assertTrue(has(g, "shinobiblock:kubikiribocho"));
        // Kisame called by command carries the bounty tag, and his death announces and drops the
        // Samehada.
        g.command("shinobi boss kisame");
        WaveFoeEntity k = foes(g).stream().filter(f -> f.kind() == WaveFoeEntity.KISAME).findFirst().orElseThrow();
        assertTrue(k.m_19880_().contains("bounty"));
        k.m_6469_(k.m_269291_().m_287172_(), 1000f);
        assertTrue(shown("Kisame Hoshigaki foi derrotado e deixou para trás uma arma lendária!"));
        assertTrue(g.level.m_45976_(ItemEntity.class, k.m_20191_().m_82400_(2)).stream()
                .anyMatch(i -> i.getItem().m_41720_() == ModItems.SAMEHADA.get()));
    }

    @Test
    void zakuBlastsThePlayerFromAfar() {
        Game g = created();
        g.tp(0.5, 64, 40);
        WaveFoeEntity zaku = spawn(g, ModEntities.WAVE_FOE.get(), 0, 30);
        zaku.setKind(WaveFoeEntity.ZAKU);
        // Given the player as target, Zaku shouts his attack within 42 ticks and it has hurt the
        // player 8 ticks later.
        zaku.m_6710_(g.player);
        g.tick(42);
        assertTrue(shown("§5Zaku§f: Zankūkyokuha!"));
        g.tick(8);
        assertTrue(g.player.m_21223_() < g.player.m_21233_());
        // slain in mid-air, he leaves the Heaven scroll on the ground under him
        zaku.m_6021_(zaku.m_20185_(), 80, zaku.m_20189_());
        zaku.m_6469_(zaku.m_269291_().m_287172_(), 1000f);
        g.tick(60);
        g.tp(zaku.m_20185_(), 64, zaku.m_20189_());
        g.tick(1);
        assertTrue(has(g, "shinobiblock:forest_scroll_heaven"));
    }

    @Test
    void orochimaruReleasesSnakesThatBiteAndPoison() {
        Game g = created();
        // Twenty ticks after the command Orochimaru has cast and three snakes are within 12
        // blocks; 12 ticks later the player is hurt and has the bite's effect.
        g.command("shinobi orochi");
        g.tick(20);
        assertTrue(shown("Tajuu Jashu!"));
        assertEquals(3, g.level.m_45976_(SnakeEntity.class, g.player.m_20191_().m_82400_(12)).size());
        g.tick(12);
        assertTrue(g.player.m_21023_(MobEffects.f_19614_));
        assertTrue(g.player.m_21223_() < g.player.m_21233_());
    }
}
