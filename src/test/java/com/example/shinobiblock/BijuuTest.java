/*
 * These tests check holding a bijuu and the free bijuu in the world. They cover taking a bijuu by
 * command, raising and dropping its mode with the toggle key, possession, placing free bijuu in
 * their biomes, boss behaviour and respawn, sealing by key or by scroll, and the place and owner
 * commands. Each scenario starts from ready(): a created character with its traits replaced and
 * Bijuu.reconcile run. BijuuWorld.get(g.server) holds places, owners and respawn checks, and
 * several tests read it back after commands. The fixed numbers 4177 and 5869, passed to the
 * player's random source, lead to a sealed and a broken seal.
 */
package com.example.shinobiblock;

import static com.example.shinobiblock.StartTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import net.minecraft.client.CameraType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Game;

/** Jobs E1-E3 and the bijuu commands (B5). */
class BijuuTest {
    /**
     * V toggles the bijuu mode and G starts sealing the nearest bijuu.
     */
    static final String V = "key.shinobiblock.toggle_bijuu", G = "key.shinobiblock.seal_bijuu";

    /** A created character with chakra and no bijuu, screens closed. */
    static Game ready() {
        // Replaces the created traits before Bijuu.reconcile runs, and clears the log only after
        // that.
        Game g = StartTest.created();
        g.mc.m_91152_(null);
        PlayerData.saveTraits(g.player, new NinjaTraits(false, -1, 0, -1));
        Bijuu.reconcile(g.player);
        Console.LOG.clear();
        return g;
    }

    static List<BijuuEntity> beasts(Game g) {
        // Every bijuu within 64 blocks of the player's box. Tests that spawn one take element 0.
        return g.level.m_45976_(BijuuEntity.class, g.player.m_20191_().m_82400_(64));
    }

    /** Spawns Shukaku beside the player by command and weakens it to 10 %. */
    static BijuuEntity weakShukaku(Game g) {
        g.command("shinobi bijuuspawn Shukaku");
        BijuuEntity b = beasts(g).get(0);
        // Ten percent of maximum health is below the 25% that sealing by key requires.
        b.m_21153_(b.m_21233_() * 0.1f);
        return b;
    }

    @Test
    void modeRisesByControlCostsChakraAndSyncsToTheClient() {
        Game g = ready();
        float health = g.player.m_21233_();
        g.command("shinobi bijuu Kurama");
        // Taking Kurama raises maximum health by exactly 10.
        assertEquals(health + 10f, g.player.m_21233_(), 1e-3);
        g.key(V, 1);
        assertEquals(1, Bijuu.stage(g.player));
        // At the starting control a second press turns the mode off instead of raising it to stage
        // 2. After control 60, three presses reach stage 3.
        g.key(V, 1);
        assertEquals(0, Bijuu.stage(g.player));
        assertTrue(shown("Modo Kurama desativado."));
        g.command("shinobi bijuucontrole 60");
        g.key(V, 1);
        g.key(V, 1);
        g.key(V, 1);
        assertEquals(3, Bijuu.stage(g.player));
        assertTrue(shown("Kurama: Manto 3: Ossos!"));
        float chakra = Chakra.get(g.player);
        g.tick(20);
        // Over 20 ticks at stage 3 chakra must fall by more than 16 × 2 − 10 = 22.
        assertTrue(Chakra.get(g.player) < chakra - 16f * 2f + 10f);
        // The client array holds the bijuu id in slot 0 (8 for Kurama) and the stage in slot 1.
        assertEquals(8, BijuuClientState.get(g.player.m_20148_())[0]);
        assertEquals(3, BijuuClientState.get(g.player.m_20148_())[1]);
        assertTrue(Bijuu.control(g.player) > 60f);
        // With 1 chakra the next 20 ticks end the mode and report it.
        PlayerData.setChakra(g.player, 1f);
        g.tick(20);
        assertEquals(0, Bijuu.stage(g.player));
        assertTrue(shown("Seu chakra acabou: o modo Kurama terminou."));
    }

    @Test
    void modeRefusesWithoutBijuuOrChakra() {
        Game g = ready();
        // Without a bijuu both the key and the control command are refused. With Gyuki but only 5
        // chakra the mode stays at stage 0.
        g.key(V, 1);
        assertTrue(shown("Você não tem um bijuu dentro de você."));
        g.command("shinobi controle");
        assertTrue(shown("Você não tem um bijuu."));
        g.command("shinobi bijuu Gyuki");
        PlayerData.setChakra(g.player, 5f);
        g.key(V, 1);
        assertEquals(0, Bijuu.stage(g.player));
        assertTrue(shown("Chakra insuficiente para despertar o Gyuki."));
    }

    @Test
    void possessionRagesAndIsResistedByStruggling() {
        Game g = ready();
        g.command("shinobi bijuu Shukaku");
        g.command("shinobi bijuucontrole 50");
        g.command("shinobi possuir");
        assertTrue(Bijuu.possessed(g.player));
        assertTrue(shown("De repente, o Shukaku toma o controle do seu corpo!"));
        g.command("shinobi bijuuspawn Kokuo");
        BijuuEntity victim = beasts(g).get(0);
        // Kokuo is set 1.5 blocks beside the player so the possessed body reaches it within 10
        // ticks.
        victim.m_6021_(g.player.m_20185_() + 1.5, g.player.m_20186_(), g.player.m_20189_());
        g.tick(10);
        assertTrue(victim.m_21223_() < victim.m_21233_());
        // Two presses are not enough to resist. The third frees the player.
        g.key(V, 1);
        g.key(V, 1);
        assertTrue(Bijuu.possessed(g.player));
        g.key(V, 1);
        assertFalse(Bijuu.possessed(g.player));
        assertTrue(shown("Você reprimiu o Shukaku e voltou a controlar o corpo! (+controle)"));
        // Resisting raises control from 50 to about 53 and uses up the chakra.
        assertEquals(53f, Bijuu.control(g.player), 0.5f);
        assertEquals(0f, Chakra.get(g.player), 1f);
    }

    @Test
    void freeBijuuArePlacedInTheirBiomesSensedAndSpawned() {
        Game g = ready();
        // Two hundred ticks give the world time to place every free bijuu.
        g.tick(200);
        BijuuWorld w = BijuuWorld.get(g.server);
        for (int id = 0; id < 9; id++) {
            assertTrue(w.isFree(id) && w.hasPlace(id), Bijuu.SHORT_NAMES[id]);
            double d = Math.hypot(w.x(id) - g.player.m_20185_(), w.z(id) - g.player.m_20189_());
            // Each of the nine places lies between 1400 and 3100 blocks from the player,
            // horizontally, in a matching biome.
            assertTrue(d > 1400 && d < 3100, Bijuu.SHORT_NAMES[id] + " " + d);
            assertTrue(BijuuBiomes.matches(id, g.level.m_204166_(net.minecraft.core.BlockPos.m_274561_(w.x(id), 64, w.z(id)))));
        }
        g.command("shinobi bijuuir Kurama");
        // Travelling to a place puts the player at y = 64.
        assertEquals(64.0, g.player.m_20186_(), 1e-6);
        // Standing 40 blocks from Kurama's place, 100 ticks bring the sensing message and spawn
        // the beast there.
        g.tp(w.x(8), 64, w.z(8) - 40);
        g.tick(100);
        assertTrue(shown("Você sente um chakra colossal por perto... algo imenso está adormecido nesta região. (Kurama)"));
        BijuuEntity k = beasts(g).get(0);
        assertEquals(8, k.getBijuu());
        assertEquals(64.0, k.m_20186_(), 1e-6);
        assertEquals(64.0, w.y(8), 1e-6);
        // Kurama spawns at 800 health with the width from BijuuBeasts.DIM_W, and the boss bar
        // reads 100%.
        assertEquals(800f, k.m_21223_());
        assertEquals(BijuuBeasts.DIM_W[8], k.m_20205_(), 1e-4);
        assertTrue(shown("[boss] Kurama 100%"));
    }

    @Test
    void bossSlamsRegeneratesAndSetsItsRespawnOnDeath() {
        Game g = ready();
        // 2000 health lets the player survive the boss's attacks while the test watches them.
        g.player.m_21051_(Attributes.f_22276_).m_22100_(2000);
        g.player.m_21153_(2000);
        g.command("shinobi bijuuspawn Shukaku");
        BijuuEntity b = beasts(g).get(0);
        g.tick(130);
        assertEquals(g.player, b.m_5448_());
        assertTrue(g.player.m_21223_() < 2000);
        // At least 40 poof particles show that the boss used its area attack.
        assertTrue(g.level.particleCounts.getOrDefault("minecraft:poof", 0) >= 40);
        // A second spawn of the same bijuu is refused while the first lives.
        g.command("shinobi bijuuspawn Shukaku");
        assertTrue(shown("O Shukaku já está no mundo (use /shinobi bijuuir)."));

        // Creative mode and a cleared target leave the boss idle. Over 440 ticks it must heal
        // above half its health.
        g.player.setGameMode("creative");
        b.m_6710_(null);
        b.m_21153_(b.m_21233_() * 0.5f);
        g.tick(440);
        assertTrue(b.m_21223_() > b.m_21233_() * 0.5f);
        assertTrue(shown("[boss] Shukaku 5"));

        b.m_21153_(b.m_21233_() * 0.2f);
        g.tick(1);
        // At 20% the bar shows the weakened label in white.
        assertTrue(shown("[boss] Shukaku (enfraquecido) 20% (white)"));
        b.m_21153_(1f);
        b.m_6469_(g.player.m_269291_().m_269075_(g.player), 10f);
        assertFalse(b.m_6084_());
        assertTrue(shown("O Shukaku se dispersou... mas o chakra dele ainda vive e vai se formar de novo."));
        long now = g.level.m_46467_();
        BijuuWorld w = BijuuWorld.get(g.server);
        // After death the bijuu may respawn only from 18000 ticks on. At now + 17990 it is still
        // refused.
        assertFalse(w.canSpawn(0, now + 17990));
        assertTrue(w.canSpawn(0, now + 18000));
    }

    @Test
    void sealingByKeySucceedsOrBreaks() {
        Game g = ready();
        BijuuEntity b = weakShukaku(g);
        // With this number the seal succeeds.
        g.player.m_217043_().m_188584_(4177);
        g.key(G, 1);
        assertTrue(shown("Selamento do Shukaku iniciado! Chance de sucesso:"));
        g.tick(1);
        // One tick after sealing starts, the client camera switches to third person.
        assertEquals(CameraType.THIRD_PERSON_BACK, g.mc.f_91066_.m_92176_());
        g.tick(200);
        assertEquals(0, Bijuu.id(g.player));
        assertFalse(b.m_6084_());
        assertTrue(shown("O Shukaku foi selado dentro de você! Você agora é um jinchuriki."));
        assertTrue(BijuuWorld.get(g.server).isOwnedBy(0, g.player.m_20148_()));

        // A fresh game for the failed case, since the first run leaves the player holding Shukaku.
        g = ready();
        b = weakShukaku(g);
        g.player.m_217043_().m_188584_(5869);
        g.key(G, 1);
        g.tick(200);
        assertEquals(-1, Bijuu.id(g.player));
        assertTrue(b.m_6084_());
        assertTrue(shown("O selo se quebrou! O Shukaku resistiu"));
        assertTrue(g.player.m_21223_() < g.player.m_21233_());
        // A broken seal hurts the player, leaves the beast alive and clears its sealer.
        assertNull(b.getSealer());
    }

    @Test
    void sealingRefusesWhenNotPossible() {
        Game g = ready();
        g.key(G, 1);
        assertTrue(shown("Não há nenhum bijuu por perto."));
        g.command("shinobi bijuuspawn Isobu");
        BijuuEntity b = beasts(g).get(0);
        g.key(G, 1);
        // A fresh Isobu is at 100%, and sealing needs it below 25%.
        assertTrue(shown("O Isobu ainda está forte demais (100% de vida). Enfraqueça-o abaixo de 25%."));
        b.m_21153_(10f);
        PlayerData.setChakra(g.player, 1f);
        g.key(G, 1);
        // Sealing needs 80% of the player's chakra, so 1 chakra is refused.
        assertTrue(shown("Chakra insuficiente: o selo exige 80% do seu chakra."));
        // Gives Isobu (id 2) to another owner, which blocks both sealing and the take command.
        BijuuWorld.get(g.server).claim(2, UUID.randomUUID(), "Naruto");
        PlayerData.setChakra(g.player, Chakra.max(g.player));
        g.key(G, 1);
        assertTrue(shown("Esse bijuu já pertence a alguém."));
        g.command("shinobi bijuu Isobu");
        assertTrue(shown("O Isobu já pertence a Naruto. Use /shinobi bijuulivre Isobu para liberar."));
        g.command("shinobi bijuuspawn Isobu");
        assertTrue(shown("O Isobu pertence a Naruto e não está no mundo."));
        g.tick(20);
        // Twenty ticks later the Isobu spawned earlier is gone, now that it has an owner.
        assertFalse(b.m_6084_());
        g.command("shinobi bijuu Kurama");
        // Someone who already holds a bijuu cannot seal another.
        g.key(G, 1);
        assertTrue(shown("Você já carrega o Kurama."));
        g.command("shinobi bijuuspawn Shukaku");
        b = beasts(g).get(0);
        g.give("shinobiblock:sealing_scroll", 1);
        g.hold(1);
        // At 12 blocks the scroll is out of its 8-block reach, and sealing does not start.
        g.tp(b.m_20185_() + 12, b.m_20186_(), b.m_20189_());
        g.interact(b.m_19879_());
        assertTrue(shown("Chegue mais perto: o pergaminho só alcança bijuus a 8 blocos."));
        assertFalse(BijuuSeal.isSealing(g.player));
    }

    @Test
    void sealingScrollHoldsTheBijuuAndOpensIntoTheHolder() {
        Game g = ready();
        BijuuEntity b = weakShukaku(g);
        g.give("shinobiblock:sealing_scroll", 1);
        g.hold(1);
        // The same number as the key test gives a successful scroll seal within 120 ticks.
        g.player.m_217043_().m_188584_(4177);
        g.interact(b.m_19879_());
        assertTrue(shown("Selamento no pergaminho do Shukaku iniciado!"));
        g.tick(120);
        assertFalse(b.m_6084_());
        ItemStack filled = g.player.m_21205_();
        assertEquals("Pergaminho: Shukaku", filled.m_41786_().getString());
        assertTrue(g.inventory().stream().anyMatch(l -> l.contains("Segure o botão direito para libertar o bijuu dentro de você.")));
        // While sealed in the scroll, the bijuu is owned by BijuuSeal.SCROLL_OWNER, not by the
        // player.
        assertTrue(BijuuWorld.get(g.server).isOwnedBy(0, BijuuSeal.SCROLL_OWNER));
        // Thirty ticks of holding use only closes the scroll. Seventy ticks release the bijuu into
        // the player.
        g.use(30);
        assertTrue(shown("Você fechou o pergaminho."));
        assertEquals(-1, Bijuu.id(g.player));
        g.use(70);
        assertEquals(0, Bijuu.id(g.player));
        assertTrue(shown("O Shukaku entrou em você! Você agora é um jinchuriki."));
        assertTrue(BijuuWorld.get(g.server).isOwnedBy(0, g.player.m_20148_()));
        assertNotNull(BijuuClientState.get(g.player.m_20148_()));
        // The empty scroll stays in the hand after release.
        assertEquals("shinobiblock:sealing_scroll", net.minecraft.core.registries.BuiltInRegistries.ITEM
                .m_7981_(g.player.m_21205_().m_41720_()).toString());
    }

    @Test
    void placeCommandsMarkGoAndReroll() {
        Game g = ready();
        g.tp(100, 64, 200);
        // The mark is taken from the player's position (100, 64, 200). Going there from the origin
        // ends at z = 200.
        g.command("shinobi bijuulocal Chomei");
        assertTrue(shown("Local do Chomei marcado aqui."));
        g.tp(0, 64, 0);
        g.command("shinobi bijuuir Chomei");
        assertEquals(200.0, g.player.m_20189_(), 1e-6);
        g.command("shinobi bijuuir Saiken");
        assertTrue(shown("Esse bijuu ainda não tem local marcado (use /shinobi bijuulocal)."));
        g.command("shinobi bijuubioma");
        assertTrue(shown("Chomei: floresta [local: 100, 200]"));
        g.command("shinobi bijuus");
        // Chomei is the seven-tailed, id 6, which is why hasPlace(6) is checked below.
        assertTrue(shown("7 cauda(s) - Chomei: livre | local 100 64 200"));
        // Rerolling clears the marked places, and reset clears them again after a new mark.
        g.command("shinobi bijuusortear");
        assertTrue(shown("9 bijuus livres vão nascer de novo"));
        assertFalse(BijuuWorld.get(g.server).hasPlace(6));
        g.command("shinobi bijuulocal Chomei");
        g.command("shinobi bijuureset");
        assertTrue(shown("Os 9 bijuus livres vão nascer de novo"));
        assertFalse(BijuuWorld.get(g.server).hasPlace(6));
        g.command("shinobi bijuu Son Goku");
        // Freeing Son Goku leaves the player with no bijuu (-1).
        g.command("shinobi bijuulivre Son Goku");
        assertEquals(-1, Bijuu.id(g.player));
        assertTrue(shown("O Son Goku agora está livre no mundo."));
        // At permission level 0 the spawn command spawns nothing. The mode key is refused because
        // Son Goku was freed.
        g.player.setPermissionLevel(0);
        g.command("shinobi bijuuspawn Kurama");
        assertTrue(beasts(g).isEmpty());
        g.command("shinobi modobijuu");
        assertTrue(shown("Você não tem um bijuu dentro de você."));
    }
}
