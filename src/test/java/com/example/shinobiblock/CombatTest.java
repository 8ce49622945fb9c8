/*
 * Exercises melee combos, swords, blocking, dashing, kawarimi, damage rules, throwables, chakra
 * feet and the chakra jump against the test game harness. Every test starts from ninja(), which
 * leaves one character with fixed traits at a known spot looking along +z and an empty console
 * log. pig, place and hold then stage a target straight ahead and put an item in hand. place also
 * re-aims the view, so tests call it again before each attack once a hit has pushed the target
 * away. Assertions read messages through shown and compare health, chakra, wear and positions with
 * values built from the mod's own multipliers.
 */
package com.example.shinobiblock;

import static com.example.shinobiblock.StartTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Game;

/** Jobs D1-D5 and C14: combos, swords, block, dash, kawarimi, damage rules, throwables, chakra feet and jump. */
class CombatTest {

    /** A created ninja with chakra, no clan and no bijuu, alone on open ground, looking south (+z). */
    static Game ninja() {
        Game g = StartTest.created();
        g.mc.m_91152_(null);
        // Overwrites the traits the creation produced, so no clan or bijuu changes the numbers the
        // tests compute.
        PlayerData.saveTraits(g.player, new NinjaTraits(false, -1, 0, -1));
        g.tp(100.5, 64, 300.5);
        g.look(100.5, 65.62, 310);
        // The two ticks let the teleport and look settle before the log is cleared, so shown only
        // sees messages from the test's own actions.
        g.tick(2);
        Console.LOG.clear();
        return g;
    }

    /** A pig with 100 health, standing d blocks in front of the player; the player looks at its middle. */
    static Pig pig(Game g, double d) {
        Pig p = EntityType.f_20510_.m_20615_(g.level);
        p.m_21051_(Attributes.f_22276_).m_22100_(100);
        p.m_21153_(100);
        g.level.m_7967_(p);
        // The pig is spawned first and placed after, so it lands d blocks ahead whatever spot the
        // spawn gave it.
        place(g, p, d);
        return p;
    }

    /**
     * Moves e d blocks along +z from the player at the player's height, clears its motion so
     * earlier knockback does not keep carrying it, and aims at half its height; a negative d puts
     * it behind the player.
     */
    static void place(Game g, LivingEntity e, double d) {
        Vec3 at = g.player.m_20182_();
        e.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_ + d);
        e.m_20256_(Vec3.f_82478_);
        g.look(at.f_82479_, at.f_82480_ + e.m_20206_() / 2, at.f_82481_ + d);
    }

    /** Puts the item in the first empty hotbar slot and holds it. */
    static void hold(Game g, String item) {
        // Scans from slot 0 for the first empty slot and selects it before giving, so the given
        // item lands in the slot now held.
        int slot = 0;
        while (!g.player.m_150109_().getItem(slot).m_41619_()) slot++;
        g.hold(slot);
        g.give(item, 1);
    }

    @Test
    void unarmedComboLandsFiveStepsThenTheSprintStrike() {
        Game g = ninja();
        Pig p = pig(g, 2.5);
        // Read once before attacking so every expected damage scales by this character's own
        // multiplier.
        float mult = Combat.damageMultiplier(g.player);
        g.attack();
        assertTrue(shown("[actionbar] Soco reto (1/5)"));
        assertEquals(100 - 3.0f * mult, p.m_21223_(), 1e-3);   // the combo's strike, not the vanilla one
        // Steps 2 to 5: eight ticks between swings, and the pig is moved back in front each time
        // because every landed step pushes it away.
        for (int i = 2; i <= 5; i++) {
            g.tick(8);
            place(g, p, 2.5);
            g.attack();
            assertTrue(shown("(" + i + "/5)"), "step " + i);
        }
        assertTrue(shown("Chute giratorio (5/5)"));
        assertFalse(shown("errou"));
        // Ten ticks after the fifth step the pig must be more than 5 blocks further along +z,
        // which only the final step's knockback gives.
        g.tick(10);
        assertTrue(p.m_20189_() > g.player.m_20189_() + 5.0, "knocked back");
        // The wait lets the finished combo lapse, so the sprinting swing is read as the separate
        // sprint strike at 4.5 times the multiplier instead of the first step's 3.0.
        g.tick(20);
        place(g, p, 2.5);
        float before = p.m_21223_();
        g.sprint(true);
        g.attack();
        assertTrue(shown("[actionbar] Voadora"));
        assertEquals(before - 4.5f * mult, p.m_21223_(), 1e-3);
    }

    @Test
    void swordComboAndTheRareSwordsPowers() {
        Game g = ninja();
        Pig p = pig(g, 2.5);
        hold(g, "shinobiblock:katana");
        g.tick(1);
        // Four swings 21 ticks apart walk through the four-step katana combo; each landed swing
        // wears one point, hence a wear of 4.
        for (int i = 1; i <= 4; i++) {
            place(g, p, 2.5);
            g.attack();
            g.tick(21);
        }
        assertTrue(shown("Corte diagonal (1/4)") && shown("Giro cortante (4/4)"));
        assertFalse(shown("errou"));
        assertEquals(4, g.player.m_21205_().m_41773_());
        // Each rare sword is held in turn with 30 ticks to recover; nuibari and kabutowari must
        // each leave a different effect on the pig, and kiba must spawn spark particles.
        hold(g, "shinobiblock:nuibari");
        g.tick(30);
        place(g, p, 2.5);
        g.attack();
        assertTrue(p.m_21023_(MobEffects.f_19614_));
        hold(g, "shinobiblock:kabutowari");
        g.tick(30);
        place(g, p, 2.5);
        g.attack();
        assertTrue(p.m_21023_(MobEffects.f_19613_));
        hold(g, "shinobiblock:kiba");
        g.tick(30);
        place(g, p, 2.5);
        g.attack();
        assertTrue(g.level.particleCounts.containsKey("minecraft:electric_spark"));
    }

    @Test
    void samehadaBondsOnceRefusesARejectedOwnerAndDrains() {
        Game g = ninja();
        Pig p = pig(g, 2.5);
        hold(g, "shinobiblock:samehada");
        g.attack();
        // The first swing settles the bond; either message is accepted because the test only
        // checks that it matches the stored Bond value, 1 meaning accepted.
        int bond = g.player.m_21205_().m_41783_().m_128451_("Bond");
        assertTrue(shown(bond == 1 ? "aceitou você como dono" : "REJEITOU você"));
        // Forcing Bond to 2 makes the sword refuse its owner: the swing is cancelled and the pig's
        // health stays the same.
        g.player.m_21205_().m_41783_().m_128405_("Bond", 2);
        Console.LOG.clear();
        g.tick(40);
        place(g, p, 2.5);
        float health = p.m_21223_();
        g.attack();
        assertTrue(shown("A Samehada não aceita você como dono."));
        assertEquals(health, p.m_21223_());
        // Bonded again with 10 chakra, one hit must raise chakra to 15 while the pig loses health.
        g.player.m_21205_().m_41783_().m_128405_("Bond", 1);
        PlayerData.setChakra(g.player, 10);
        place(g, p, 2.5);
        g.attack();
        assertEquals(15, Chakra.get(g.player), 1e-3);
        assertTrue(p.m_21223_() < health);
    }

    @Test
    void kubikiribochoMendsOnAKillThatAlsoPaysXpAndRyo() {
        Game g = ninja();
        WaveFoeEntity foe = ModEntities.WAVE_FOE.get().m_20615_(g.level);
        g.level.m_7967_(foe);
        place(g, foe, 2.5);
        // At 1 health a single hit kills the foe, which triggers the mending.
        foe.m_21153_(1);
        hold(g, "shinobiblock:kubikiribocho");
        g.player.m_21205_().m_41721_(600);
        // The mend is 15 plus twice the foe's max health, capped at the 600 wear: a foe of max
        // health 40 heals 95, and with the hit's own point the expected wear is 600 - 95 + 1 =
        // 506.
        int heal = (int) Math.min(600, 15 + foe.m_21233_() * 2f);
        float xp = Progress.xp(g.player);
        g.attack();
        assertFalse(foe.m_6084_());
        assertEquals(600 - heal + 1, g.player.m_21205_().m_41773_());   // one point worn by the hit itself
        assertTrue(shown("A Kubikiribōchō se regenera"));
        assertTrue(shown("ryo"));
        assertNotEquals(xp, Progress.xp(g.player));
    }

    @Test
    void blockCutsDamageByDirectionAndKnockbackAndIsRefusedWhenHungry() {
        Game g = ninja();
        // The front pig is 2 blocks ahead and the back pig 2 behind; placing the back pig turned
        // the view around, so the look is reset toward +z.
        Pig front = pig(g, 2), back = pig(g, -2);
        g.look(100.5, 65.62, 310);
        PlayerData.setInt(g.player, "stat_defesa", 5);
        float kept = 1 - Progress.defenseReduction(g.player);   // the Defense points come after the guard
        assertTrue(kept < 1);
        KeyMapping block = KeyMapping.byName("key.shinobiblock.block");
        block.setDown(true);
        g.tick(1);
        assertTrue(Defense.blocking(g.player));
        // A frontal hit of 10 must leave 2 before Defense, so the guard keeps 20%.
        g.player.m_6469_(g.player.m_269291_().m_269333_(front), 10f);
        assertEquals(20 - 2 * kept, g.player.m_21223_(), 1e-3);
        // Zeroed and healed back to 20 so the hit from behind is measured alone from full health.
        g.player.f_19802_ = 0;
        g.player.m_21153_(20);
        g.player.m_6469_(g.player.m_269291_().m_269333_(back), 10f);
        // From behind the guard keeps 65%: 10 becomes 6.5 before Defense.
        assertEquals(20 - 6.5f * kept, g.player.m_21223_(), 1e-3);
        // From standstill, a push of strength 1.0 while blocking must end at a horizontal speed of
        // exactly 0.2.
        g.player.m_20256_(Vec3.f_82478_);
        g.player.m_147240_(1.0, 0, -1);
        assertEquals(0.2, g.player.m_20184_().m_165924_(), 1e-6);
        block.setDown(false);
        g.tick(1);
        assertFalse(Defense.blocking(g.player));
        // With food down to 3 the block key is refused with a message and blocking never starts.
        g.player.m_36324_().m_38705_(3);
        block.setDown(true);
        g.tick(1);
        block.setDown(false);
        assertTrue(shown("Fome demais para bloquear."));
        assertFalse(Defense.blocking(g.player));
    }

    @Test
    void dashFollowsTheInputWaitsItsCooldownAndKawarimiSwapsBehindTheAttacker() {
        Game g = ninja();
        // The direction key is held only while the dash key is pressed, so the dash takes the
        // input of that moment; from x 100.5, going past 104 means more than 3.5 blocks toward +x.
        g.move("left");
        g.key("key.shinobiblock.dash", 1);
        g.move("none");
        g.tick(15);
        assertTrue(g.player.m_20185_() > 104, "dashed to the left (+x looking south)");
        double x = g.player.m_20185_();
        // Pressed again at once, the dash is on cooldown: after five ticks x has moved less than
        // 0.05.
        g.key("key.shinobiblock.dash", 1);
        g.tick(5);
        assertEquals(x, g.player.m_20185_(), 0.05);   // still on cooldown
        g.tick(20);
        Pig p = pig(g, 3);
        BlockPos start = g.player.m_20183_();
        // Pressing dash just before being hit, with 50 chakra, turns the 6-damage hit into
        // kawarimi: the damage is refused, 10 chakra is spent and the player ends within 2.5
        // blocks of the pig at full health.
        g.key("key.shinobiblock.dash", 1);
        PlayerData.setChakra(g.player, 50);
        assertFalse(g.player.m_6469_(g.player.m_269291_().m_269333_(p), 6f));
        assertTrue(shown("Kawarimi no Jutsu!"));
        assertEquals(40, Chakra.get(g.player), 1e-3);
        assertTrue(g.player.m_20270_(p) < 2.5);
        assertEquals(20f, g.player.m_21223_());
        assertTrue(g.level.m_8055_(start).m_60713_(Blocks.f_49999_));   // the log left where the dash began
        // The log placed at the start is gone 50 ticks later.
        g.tick(50);
        assertTrue(g.level.m_8055_(start).m_60795_());
    }

    @Test
    void damageRulesShakeBoostStaggerDodgeAndNoFallDamage() {
        Game g = ninja();
        Pig p = pig(g, 2.5);
        // Five combo hits eight ticks apart end on the final step, which holds the pig still and
        // rolls the camera for a shake.
        for (int i = 0; i < 5; i++) {
            g.tick(8);
            place(g, p, 2.5);
            g.attack();
        }
        assertEquals(Vec3.f_82478_, p.m_20184_());   // the hit stop holds the target
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(new Camera(), 0, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        assertNotEquals(0f, angles.getRoll());
        // Forty ticks let the hit stop and shake end before the boosted hit is measured.
        g.tick(40);
        float health = p.m_21223_();
        // Damage dealt between beginAbility and endAbility is multiplied by the given factor and
        // the power multiplier; endAbility closes the window so later hits are not boosted.
        Progress.beginAbility(g.player, false, 2f);
        p.m_6469_(g.player.m_269291_().m_269075_(g.player), 3f);
        Progress.endAbility();
        assertEquals(health - 3f * 2f * Progress.powerMultiplier(g.player), p.m_21223_(), 1e-3);   // ability boost
        assertEquals(2, p.m_21124_(MobEffects.f_19597_).m_19564_());   // staggered by a hit of 4 or more
        // With the rinnegan active each hit has a chance to be dodged; up to 300 hits, each from
        // full health, are tried until the dodge message shows.
        Doujutsu.setActive(g.player, "rinnegan");
        for (int i = 0; i < 300 && !shown("Desviou!"); i++) {
            g.player.f_19802_ = 0;
            g.player.m_21153_(20);
            g.player.m_6469_(g.player.m_269291_().m_269333_(p), 1f);
        }
        assertTrue(shown("Desviou!"));
        g.player.m_21153_(20);
        // Teleported 26 blocks above the ground, the player falls for 40 ticks and must still have
        // 20 health.
        g.tp(100.5, 90, 300.5);
        g.tick(40);
        assertEquals(20f, g.player.m_21223_());
    }

    @Test
    void pvpProtectedPlayersAreNotStruckUntilBothOptIn() {
        Game g = ninja();
        // A second player with PvP off: the first swing misses and leaves it at 20; once both opt
        // in and 30 ticks pass, the same swing lands.
        ServerPlayer other = new ServerPlayer(g.server, g.level, new GameProfile(UUID.randomUUID(), "Outro"));
        g.level.addPlayer(other);
        place(g, other, 2.5);
        g.attack();
        assertTrue(shown("errou"));
        assertEquals(20f, other.m_21223_());
        PvpBalance.setPvp(g.player, true);
        PvpBalance.setPvp(other, true);
        g.tick(30);
        place(g, other, 2.5);
        g.attack();
        assertTrue(other.m_21223_() < 20f);
    }

    @Test
    void throwablesFlyHitExplodeAndArePickedUpByKind() {
        Game g = ninja();
        Pig p = pig(g, 6);
        g.give("shinobiblock:kunai", 16);
        g.hold(1);
        // One throw uses one of the 16 kunai and puts the item on cooldown, so a second use right
        // away throws nothing and the stack stays at 15.
        g.use(1);
        assertEquals(15, g.player.m_21205_().m_41613_());
        assertTrue(g.player.m_36335_().m_41519_(g.player.m_21205_().m_41720_()));
        g.use(1);
        assertEquals(15, g.player.m_21205_().m_41613_());   // cooling down
        g.tick(10);
        assertTrue(p.m_21223_() < 100);
        // Aimed at the ground 3.5 blocks ahead, the next kunai (stack 14) sticks; walking onto it
        // removes it and returns it to the stack, back to 15.
        g.look(100.5, 64, 304);
        g.use(1);
        g.tick(10);
        NinjaProjectile kunai = g.level.m_45976_(NinjaProjectile.class, g.player.m_20191_().m_82400_(10)).get(0);
        assertTrue(kunai.stuck());
        g.tp(kunai.m_20185_(), 64, kunai.m_20189_());
        g.tick(2);
        assertTrue(kunai.m_213877_());
        assertEquals(15, g.player.m_21205_().m_41613_());
        g.tp(100.5, 64, 300.5);
        g.give("shinobiblock:explosive_kunai", 1);
        g.hold(2);
        // The explosive kunai is aimed at the ground half a block short of the pig; the blast
        // hurts the pig and leaves no projectile behind.
        place(g, p, 4);
        g.look(100.5, 64, 303);
        float health = p.m_21223_();
        g.use(1);
        g.tick(10);
        assertTrue(p.m_21223_() < health, "blast hurts what stands near");
        assertTrue(g.level.m_45976_(NinjaProjectile.class, g.player.m_20191_().m_82400_(10)).isEmpty());
        // The pig is removed so the tag's target is only the ground; the tag stays stuck and whole
        // at first and has exploded 30 ticks later.
        p.m_146870_();
        g.give("shinobiblock:explosive_tag", 1);   // where the used-up explosive kunai was
        g.look(100.5, 64, 303);
        g.use(1);
        g.tick(10);
        NinjaProjectile tag = g.level.m_45976_(NinjaProjectile.class, g.player.m_20191_().m_82400_(10)).get(0);
        assertTrue(tag.stuck() && !tag.m_213877_());
        g.tick(30);
        assertTrue(tag.m_213877_());
    }

    @Test
    void chakraFeetCostEachSecondAndLetGoWhenChakraRunsOutAndTheJumpPaysItsCost() {
        Game g = ninja();
        PlayerData.setChakra(g.player, 20);
        g.key("key.shinobiblock.chakra_feet", 1);
        assertTrue(shown("Chakra nos pés: ligado"));
        assertTrue(ChakraMove.feetOn(g.player));
        // The per-second cost is 1.2% of max chakra with a floor of 1: a max of 100 costs 1.2, a
        // max of 50 costs 1.
        float cost = Math.max(1f, Chakra.max(g.player) * 0.012f);
        // Both 20-tick runs start at 20 chakra, so regeneration cancels out and the difference
        // between them is just the feet's cost for one second.
        PlayerData.setChakra(g.player, 20);
        g.tick(20);
        float withFeet = Chakra.get(g.player);
        g.key("key.shinobiblock.chakra_feet", 1);
        assertTrue(shown("Chakra nos pés: desligado"));
        PlayerData.setChakra(g.player, 20);
        g.tick(20);
        assertEquals(cost, Chakra.get(g.player) - withFeet, 1e-3);
        g.key("key.shinobiblock.chakra_feet", 1);
        // With 0.5 chakra the next second's cost cannot be paid, so after 21 ticks the feet switch
        // off with a message.
        PlayerData.setChakra(g.player, 0.5f);
        g.tick(21);
        assertTrue(shown("O chakra acabou: os pés soltaram."));
        assertFalse(ChakraMove.feetOn(g.player));
        PlayerData.setChakra(g.player, 30);
        g.key("key.shinobiblock.chakra_feet", 1);
        // A column of blocks from y 64 to 69 just ahead; walking into it with the feet on must
        // carry the player above y 67.
        for (int y = 64; y < 70; y++) g.level.m_46597_(new BlockPos(100, y, 303), Blocks.f_50222_.m_49966_());
        g.move("forward");
        g.tick(30);
        assertTrue(g.player.m_20186_() > 67, "climbs the wall");
        g.move("none");
        // A row of water at y 63 under the teleport spot; with the feet on the player stays at y
        // 64 instead of sinking.
        for (int x = 98; x <= 102; x++) g.level.m_46597_(new BlockPos(x, 63, 298), Blocks.f_49990_.m_49966_());
        g.tp(100.5, 64, 298.5);
        g.tick(20);
        assertEquals(64, g.player.m_20186_(), 0.15);   // stands on the water
        g.key("key.shinobiblock.chakra_feet", 1);
        g.tp(100.5, 64, 300.5);
        g.tick(20);
        PlayerData.setChakra(g.player, 30);
        // The jump costs 12 of the 30 chakra and lifts the player above y 66 within three ticks; a
        // second press right away takes no more chakra.
        g.key("key.shinobiblock.chakra_jump", 1);
        assertEquals(18, Chakra.get(g.player), 1e-3);
        g.tick(3);
        assertTrue(g.player.m_20186_() > 66);
        g.key("key.shinobiblock.chakra_jump", 1);
        assertEquals(18, Chakra.get(g.player), 1e-3);
    }
}
