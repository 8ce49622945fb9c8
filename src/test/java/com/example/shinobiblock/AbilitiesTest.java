/*
 * Each test starts a created game, then drives it the way a player would: key presses, ticks, chat
 * commands and screen clicks. It checks the results against ClientNinjaState, the server-side
 * PlayerData and Chakra values, and the text that shown() finds. ninja() fixes the clan, nature,
 * chakra, position and view direction, so target() can place a pig straight ahead along +z and
 * every scenario starts from the same point. select() reaches an ability only by pressing the
 * next-ability and next-category keys. The tests therefore depend on the order of the categories
 * and lists the client shows.
 */
package com.example.shinobiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Game;

/** Jobs C1-C12, C15, B6 and B8 criar: the ability bar, chakra and the techniques. */
class AbilitiesTest {

    /**
     * Key name for casting the selected ability. Tests usually press it through key(), which adds
     * the tick the release needs.
     */
    static final String USE = "key.shinobiblock.use_ability";

    /**
     * Delegates to StartTest.shown, so this class and StartTest check displayed messages in the
     * same way.
     */
    static boolean shown(String text) {
        return StartTest.shown(text);
    }

    /** A created adult of the given clan and nature (revealed), screens closed, log cleared. */
    static Game ninja(String clan, int nature) {
        // Starts from a character that has already gone through creation. The steps below then
        // replace what creation chose.
        Game g = StartTest.created();
        g.mc.m_91152_(null);
        // Overwrites the created traits with the requested clan index and nature. Which abilities
        // appear in each category then follows from the test's arguments, not from creation.
        PlayerData.saveTraits(g.player, new NinjaTraits(false, Clans.indexOf(clan), nature, -1));
        PlayerData.setNatureRevealed(g.player, true);
        // Clears the prodigy flag so it does not depend on whatever creation set.
        Jutsus.setProdigy(g.player, false);
        // Full chakra, so a test's first cast is not refused for lack of chakra.
        PlayerData.setChakra(g.player, Chakra.max(g.player));
        // The player stands at z = 300.5 and looks at a point 10 blocks further along +z, one
        // block up. target() relies on this direction to put pigs in front.
        g.tp(0.5, 64, 300.5);
        g.look(0.5, 65, 310.5);
        // The sync and one tick let the client state receive the category and ability list before
        // any test reads ClientNinjaState.
        AbilitySystem.sync(g.player);
        g.tick(1);
        // The log is emptied after setup, so it holds only what the test itself causes.
        Console.LOG.clear();
        return g;
    }

    /** A pig standing still d blocks in front of the player (the player looks along +z). */
    static Pig target(Game g, double d) {
        // The pig takes the player's x and y and is offset only in z. With the view set by
        // ninja(), d = 8 puts it at z = 308.5, straight ahead.
        Pig pig = EntityType.f_20510_.m_20615_(g.level);
        pig.m_6034_(g.player.m_20185_(), g.player.m_20186_(), g.player.m_20189_() + d);
        // Per this method's contract, the pig stands still, so hit checks don't depend on where it
        // wanders.
        pig.m_21557_(true);
        g.level.m_7967_(pig);
        return pig;
    }

    /** Holds a key for n ticks; the release reaches the server on the next tick. */
    static void key(Game g, String name, int ticks) {
        // g.key holds the key for the given ticks. The extra tick after it is the one on which the
        // release reaches the server.
        g.key(name, ticks);
        g.tick(1);
    }

    /** Walks each category's whole list, then the next category, until the ability is selected. */
    static void select(Game g, String ability) {
        // The outer loop tries at most 10 categories and the inner loop makes at most 60 presses
        // per category. The inner loop always makes its first press (i == 0). It stops once the
        // wanted ability is selected or the selection wraps back to where it started. For example,
        // in a list A, B, C starting at A, looking for X, the presses go to B, C, then A again,
        // and the loop moves on to the next category.
        for (int c = 0; c < 10 && !ability.equals(ClientNinjaState.ability); c++) {
            String first = ClientNinjaState.ability;
            for (int i = 0; i < 60 && (i == 0 || !ability.equals(ClientNinjaState.ability) && !first.equals(ClientNinjaState.ability)); i++) {
                g.key("key.shinobiblock.next_ability", 1);
            }
            if (!ability.equals(ClientNinjaState.ability)) g.key("key.shinobiblock.next_category", 1);
        }
        // Fails the test if every category was walked without finding the name, instead of casting
        // the wrong ability.
        assertEquals(ability, ClientNinjaState.ability);
    }

    /**
     * Counts a target as hit if it died or lost any health. A kill then passes as well as a wound.
     */
    static boolean hurt(LivingEntity e) {
        return !e.m_6084_() || e.m_21223_() < e.m_21233_();
    }

    @Test
    void abilityBarCyclesChargesAndRefuses() {
        // An Uchiha starts on the clan category with Goukakyuu selected.
        Game g = ninja("Uchiha", 0);
        assertEquals("Clã", ClientNinjaState.category);
        assertEquals("Katon: Goukakyuu", ClientNinjaState.ability);
        key(g, "key.shinobiblock.next_category", 1);
        assertEquals("Elemental", ClientNinjaState.category);
        // The first press reached Elemental. Two more return to Clã, so this character cycles
        // through three categories.
        key(g, "key.shinobiblock.next_category", 1);
        key(g, "key.shinobiblock.next_category", 1);
        assertEquals("Clã", ClientNinjaState.category);
        float before = Chakra.get(g.player);
        // Holding the use key for 30 ticks charges the cast, and the 30 ticks after it let the
        // cast finish.
        key(g, USE, 30);
        assertTrue(shown("Carregando Katon: Goukakyuu"));
        g.tick(30);
        float spent = before - Chakra.get(g.player);
        // A tap costs 25, and 25 × 0.75 = 18.75. A charged cast must spend more than that.
        assertTrue(spent > 25 * 0.75f, "charged cast costs more than a tap: " + spent);
        // The client's chakra mirror must match the server value within 1.
        assertEquals(ClientNinjaState.chakra, Chakra.get(g.player), 1f);
        // A second tap straight after the cast lands in the cooldown.
        key(g, USE, 1);
        assertTrue(shown("Katon: Goukakyuu: recarregando"));
        key(g, "key.shinobiblock.next_category", 1);
        // One point of chakra is too little for whatever the next category has selected.
        PlayerData.setChakra(g.player, 1);
        key(g, USE, 1);
        assertTrue(shown("Chakra insuficiente para"));
        // Age 0 is refused before anything else is checked, even for an eye technique granted
        // through Doujutsu.give.
        PlayerData.setAge(g.player, 0);
        Doujutsu.give(g.player, "byakugan");
        key(g, USE, 1);
        assertTrue(shown("Você é jovem demais para usar chakra."));
    }

    @Test
    void chakraRegeneratesAndChargingFillsIt() {
        Game g = ninja("Nara", 3);
        // From empty, 20 ticks of ordinary regeneration must already bring chakra above 0.
        PlayerData.setChakra(g.player, 0);
        g.tick(20);
        assertTrue(Chakra.get(g.player) > 0);
        key(g, "key.shinobiblock.charge_chakra", 5);
        assertTrue(shown("Carregando chakra..."));
        assertTrue(shown("[anim] charge"));
        // Holding the charge key for 400 ticks fills chakra to its maximum, and the client value
        // must match it within 0.01.
        key(g, "key.shinobiblock.charge_chakra", 400);
        assertTrue(shown("Chakra completo!"));
        assertEquals(Chakra.max(g.player), ClientNinjaState.chakra, 0.01f);
        // Charging at full chakra is refused with a message.
        key(g, "key.shinobiblock.charge_chakra", 1);
        assertTrue(shown("Seu chakra já está cheio."));
    }

    @Test
    void clanFireballAndHeldChidoriHitTargets() {
        Game g = ninja("Uchiha", 2);
        // A pig 8 blocks ahead, with 40 ticks for the fireball to reach it.
        Pig pig = target(g, 8);
        key(g, USE, 1);
        g.tick(40);
        assertTrue(hurt(pig), "the big fireball burns the pig");
        Jutsus.learn(g.player, NatureAbilities.CHIDORI);
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Raiton: Chidori");
        pig = target(g, 6);
        // Chidori stays in the hand after the cast (isHolding). Another use is refused until the
        // held technique is finished.
        key(g, USE, 1);
        g.tick(5);
        assertTrue(ElementFx.isHolding(g.player));
        key(g, USE, 1);
        assertTrue(shown("Termine a técnica que está na mão"));
        g.tick(60);
        // An attack after 60 ticks releases the held Chidori as a lunge. After that, nothing is
        // held and the pig is hurt.
        g.attack();
        g.tick(20);
        assertFalse(ElementFx.isHolding(g.player));
        assertTrue(hurt(pig), "the chidori lunge strikes the pig");
        assertTrue(shown("[anim] rasen_thrust"));
        // 200 ticks pass before Chidori is cast and held a second time.
        g.tick(200);
        key(g, USE, 1);
        g.tick(5);
        assertTrue(ElementFx.isHolding(g.player));
        // The 8-block box is taken around the player before the death, so it still covers where
        // the held orb was.
        AABB around = g.player.m_20191_().m_82400_(8);
        g.player.m_6074_();
        g.tick(2);
        assertEquals(List.of(), g.level.m_6443_(JutsuOrbEntity.class, around, e -> true), "a death takes the held chidori away");
    }

    @Test
    void kekkeiGenkaiEyesMeditationAndStone() {
        Game g = ninja("Uchiha", 0);
        g.command("shinobi kekkei dar yoton");
        assertTrue(shown("Você recebeu: Yoton (Estilo Lava)"));
        select(g, "Yoton: Rio de Lava");
        Pig pig = target(g, 5);
        key(g, USE, 1);
        g.tick(40);
        // The pig is 5 blocks in front, so it is only hit if the river starts at the player.
        assertTrue(hurt(pig), "the lava river runs from the player, not from the world origin");

        // 15 damage in one hit is the near-death trigger that the awakening message expects.
        g.player.m_6469_(g.player.m_269291_().m_269264_(), 15f);
        assertTrue(shown("No limite da vida, seus olhos despertaram: Sharingan!"));
        select(g, "Sharingan (1 Tomoe)");
        key(g, USE, 1);
        assertEquals("sharingan_1", Doujutsu.active(g.player));
        // Activating the eye also puts a positive entry for the player into DoujutsuCache.
        assertTrue(DoujutsuCache.get(g.player.m_20148_()) > 0);
        // 300 training raises the first stage of Sharingan to the next.
        g.command("shinobi olhos treinar 300");
        assertTrue(shown("Seus olhos evoluíram: Sharingan (1 Tomoe) -> Sharingan (2 Tomoe)!"));

        g.command("shinobi olhos dar sapo");
        select(g, "Modo Sábio (Sapo)");
        key(g, USE, 1);
        // Sage mode needs 100 natural chakra and starts at 0, so meditation has to come first.
        assertTrue(shown("Chakra natural insuficiente (0/100). Medite primeiro!"));
        select(g, "Meditar (Chakra Natural)");
        key(g, USE, 1);
        assertTrue(shown("Meditando... fique parado"));
        // Sixty ticks of meditating must raise natural chakra above 0.
        g.tick(60);
        assertTrue(Doujutsu.nat(g.player) > 0);
        // The stone stage set by command reaches DoujutsuCache after one tick.
        g.command("shinobi pedra 3");
        g.tick(1);
        assertEquals(3, DoujutsuCache.stone(g.player.m_20148_()));

        g.command("shinobi areia 1");
        // Granting sand adds its wave ability to the player's KEKKEI list.
        assertTrue(AbilitySystem.listFor(g.player, AbilityCategory.KEKKEI).contains(SandAbilities.ONDA));
    }

    @Test
    void eightGatesAreLearnedFromGuyOpenedInOrderDrainAndClose() {
        Game g = ninja("Uchiha", 0);
        g.command("shinobi guy");
        // The command spawns Guy next to the player, so the first entity within 3 blocks is taken.
        MightGuyEntity guy = g.level.m_6443_(MightGuyEntity.class, g.player.m_20191_().m_82400_(3), e -> true).get(0);
        g.interact(guy.m_19879_());
        // Without level 5 Guy refuses. After the XP command he explains the crouch step, and only
        // a sneaking interaction teaches the first gate.
        assertTrue(shown("você precisa do nível 5"));
        g.command("shinobi darxp 100000");
        g.interact(guy.m_19879_());
        assertTrue(shown("Agache e clique em mim para aprender."));
        g.sneak(true);
        g.interact(guy.m_19879_());
        g.sneak(false);
        assertTrue(shown("YOSH! Você aprendeu o Primeiro Portão: Kaimon (Abertura)!"));
        assertEquals(1, EightGates.learned(g.player));
        // Learns gates up to the fourth, which are then opened one by one in order.
        g.command("shinobi portoes_aprender 4");
        key(g, "key.shinobiblock.next_category", 1);
        for (int n = 1; n <= 4; n++) {
            // The select name is built from EightGates.ordinal(n) and NAMES[n - 1]. After each
            // cast and 40 ticks, the open gate must equal n.
            select(g, "Abrir o " + EightGates.ordinal(n) + " Portão: " + EightGates.NAMES[n - 1]);
            key(g, USE, 1);
            g.tick(40);
            assertEquals(n, EightGates.gate(g.player));
        }
        assertTrue(shown("PORTÃO ABERTO: Shoumon (Dor)!"));
        float hp = g.player.m_21223_();
        g.tick(60);
        // With the fourth gate open, 60 ticks must lower health.
        assertTrue(g.player.m_21223_() < hp, "the fourth gate drains health each second");
        select(g, "Fechar os portões");
        key(g, USE, 1);
        assertTrue(shown("Os portões se fecham."));
        assertEquals(0, EightGates.gate(g.player));
        // Closing the gates resets the gate to 0 and leaves the player with this effect.
        assertTrue(g.player.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void taijutsuPaysFoodAndHealth() {
        Game g = ninja("Uchiha", 0);
        // Two category presses move from Clã past Elemental to taijutsu, where select finds Konoha
        // Senpuu.
        key(g, "key.shinobiblock.next_category", 1);
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Konoha Senpuu");
        Pig pig = target(g, 2);
        int food = g.player.m_36324_().m_38702_();
        key(g, USE, 1);
        assertTrue(hurt(pig));
        // Taijutsu is paid with food, so the food level drops after a cast.
        assertTrue(g.player.m_36324_().m_38702_() < food);
        // At food 1 the next ability, Dainamikku Entori, is refused for hunger.
        g.player.m_36324_().m_38705_(1);
        key(g, "key.shinobiblock.next_ability", 1);
        key(g, USE, 1);
        assertTrue(shown("Fome demais para usar Dainamikku Entori."));

        g.player.m_36324_().m_38705_(20);
        // Opens the fifth gate so Ura Renge can be used.
        g.command("shinobi portao 5");
        select(g, "Ura Renge (Lótus Reversa)");
        target(g, 2);
        // At 7 health Ura Renge is refused.
        g.player.m_21153_(7f);
        key(g, USE, 1);
        assertTrue(shown("Vida insuficiente para Ura Renge (Lótus Reversa)."));
        g.player.m_21153_(20f);
        key(g, USE, 1);
        // From 20 health, a full 6-health cost would leave 14. The check only needs more than 4
        // lost, which leaves room for the gate's resistance.
        assertTrue(g.player.m_21223_() < 16f, "Ura Renge costs 6 health (less the gate's resistance)");
    }

    @Test
    void handSealsPlayBeforeTheJutsuAndAnimationsReachThePlayer() {
        Game g = ninja("Nara", 0);
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Katon: Ryuuka no Jutsu");
        key(g, USE, 1);
        // Casting starts the three-seal fire animation. While SealCast is busy, the jutsu's own
        // breath animation has not played.
        assertTrue(shown("[anim] seals_fire_3"));
        assertTrue(SealCast.busy(g.player));
        assertFalse(shown("[anim] breath"));
        // After 20 ticks the seals end and the breath animation follows.
        g.tick(20);
        assertFalse(SealCast.busy(g.player));
        assertTrue(shown("[anim] breath"));
        // The test command plays any named animation, and it must reach the player as well.
        g.command("animteste hit_back");
        assertTrue(shown("[anim] hit_back"));
    }

    @Test
    void shadowClonesSplitChakraFightAndRefundOnDispel() {
        Game g = ninja("Nara", 0);
        g.command("shinobi aprender kage_bunshin");
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Kage Bunshin no Jutsu");
        key(g, USE, 1);
        g.tick(20);
        // The cast makes exactly two clones, both found within 4 blocks of the player.
        assertTrue(shown("2 clones criados"));
        var clones = g.level.m_6443_(ShadowCloneEntity.class, g.player.m_20191_().m_82400_(4), e -> true);
        assertEquals(2, clones.size());
        // Chakra after the split is the baseline for the refund check.
        float kept = Chakra.get(g.player);
        Pig pig = target(g, 2);
        g.attack();
        g.tick(60);
        // Passes if the pig's last attacker is a clone or the pig is already dead.
        assertTrue(pig.m_21188_() instanceof ShadowCloneEntity || !pig.m_6084_(), "a clone joins the fight");
        // 100 damage dispels the clone. Its removal must raise chakra above the baseline.
        clones.get(0).m_6469_(g.player.m_269291_().m_269264_(), 100f);
        assertTrue(clones.get(0).m_213877_());
        assertTrue(Chakra.get(g.player) > kept, "the dispelled clone's chakra comes back");
    }

    @Test
    void puppetsAreSummonedAttackGuardAndAreDismissed() {
        Game g = ninja("Shirogane", 0);
        // The guard order is refused while no puppet exists.
        select(g, "Kugutsu: Guarda de Marionetes");
        key(g, USE, 1);
        g.tick(20);
        assertTrue(shown("Invoque marionetes primeiro."));
        select(g, "Kugutsu: Invocar Marionete");
        key(g, USE, 1);
        g.tick(20);
        // The first summon reports 1 of 3 puppets, and the count must agree.
        assertTrue(shown("Marionete invocada: Karasu  (1/3)"));
        assertEquals(1, PuppetSystem.count(g.player));
        Pig pig = target(g, 8);
        select(g, "Kugutsu: Ataque das Marionetes");
        key(g, USE, 1);
        g.tick(60);
        assertTrue(hurt(pig), "Karasu strikes the pig");
        select(g, "Hyakki no Souen: Cem Marionetes");
        // The near pig is removed so the hundred puppets must reach the one 12 blocks away.
        pig.m_146870_();
        Pig far = target(g, 12);
        key(g, USE, 1);
        g.tick(60);
        assertTrue(hurt(far), "the hundred puppets crush what the player looks at");
        select(g, "Kugutsu: Dissolver Marionetes");
        key(g, USE, 1);
        // Dissolving brings the puppet count back to 0.
        assertEquals(0, PuppetSystem.count(g.player));
    }

    @Test
    void customJutsuIsCreatedOnTheScreenAndCastsByItsType() {
        Game g = ninja("Nara", 0);
        // The create key opens JutsuCreatorScreen, and its first text field takes the name.
        key(g, "key.shinobiblock.create_jutsu", 1);
        assertTrue(g.screen() instanceof JutsuCreatorScreen);
        g.type(0, "ab");
        g.click(StartTest.button(g, "Criar jutsu"));
        g.tick(1);
        // "ab" has two characters, below the 3 to 22 allowed, so creation is refused.
        assertTrue(shown("Nome inválido (3 a 22 letras ou números)."));
        g.command("shinobi criar");
        g.tick(1);
        g.type(0, "Bola Azul");
        g.click(StartTest.button(g, "Criar jutsu"));
        g.tick(1);
        // A valid name still fails without technique points.
        assertTrue(shown("Pontos de técnica insuficientes"));
        // A packet sent directly, with element 3, is refused because the player does not master
        // that element.
        ModNetwork.CHANNEL.sendToServer(new CreateJutsuPacket("Pedra Azul", 3, -1, 0));
        g.tick(1);
        assertTrue(shown("Você não domina esse elemento."));

        // After 50 points, "Bola Azul" is created with the screen's default choices.
        g.command("shinobi dartecnica 50");
        g.command("shinobi criar");
        g.tick(1);
        g.type(0, "Bola Azul");
        g.click(StartTest.button(g, "Criar jutsu"));
        g.tick(1);
        assertTrue(shown("Jutsu criado: Bola Azul!"));
        g.command("shinobi criar");
        g.tick(1);
        g.type(0, "Espiritos");
        // Four clicks on widget 3 change the second jutsu's settings. The later check expects it
        // to summon.
        for (int i = 0; i < 4; i++) g.click(3);
        g.click(StartTest.button(g, "Criar jutsu"));
        g.tick(1);
        key(g, "key.shinobiblock.next_category", 1);
        // Created jutsus are listed under their name followed by the element in parentheses.
        select(g, "Bola Azul (Fogo)");
        Pig pig = target(g, 6);
        key(g, USE, 1);
        g.tick(30);
        assertTrue(shown("[anim] cj_projectile"));
        assertTrue(hurt(pig), "the projectile hits the first target");
        select(g, "Espiritos (Fogo)");
        key(g, USE, 1);
        g.tick(30);
        assertFalse(g.level.m_6443_(ShadowCloneEntity.class, g.player.m_20191_().m_82400_(6), e -> true).isEmpty(),
                "the summoning type calls nature spirits");
    }

    @Test
    void imbuedBladeHitsHarderWithItsElementAndExpires() {
        Game g = ninja("Nara", 0);
        key(g, "key.shinobiblock.next_category", 1);
        // The fire imbue runs 60 seconds, and the bonus needs a sword in hand.
        select(g, "Chakra na lâmina (Fogo)");
        key(g, USE, 1);
        g.tick(20);
        assertTrue(shown("Chakra de Fogo na lâmina (60 s)."));
        assertTrue(shown("Pegue uma espada na mão"));
        assertEquals(1f, Imbue.damageMult(g.player));
        g.give("shinobiblock:katana", 1);
        // Scans hotbar slots from 8 down to 0, so the lowest slot holding a sword ends up held.
        for (int i = 8; i >= 0; i--) if (g.player.m_150109_().getItem(i).m_41720_() instanceof SwordItem) g.hold(i);
        // With a sword held, the multiplier rises from 1 to 1.35.
        assertEquals(1.35f, Imbue.damageMult(g.player));
        Pig pig = target(g, 2);
        // The pig gets 200 health so the hit does not kill it, and the burn can then be measured.
        pig.m_21051_(Attributes.f_22276_).m_22100_(200);
        pig.m_21153_(200);
        g.look(pig.m_20185_(), pig.m_20186_() + 0.5, pig.m_20189_());
        g.attack();
        g.tick(10);
        float hit = pig.m_21223_();
        assertTrue(hit < 200);
        g.tick(40);
        // Forty more ticks must lower health past the first hit, which is the fire damage over
        // time.
        assertTrue(pig.m_21223_() < hit, "the fire blade sets the target burning");
        // 1200 ticks is 60 s at 20 ticks per second, so the imbue has run out and Imbue.active
        // reports -1.
        g.tick(1200);
        assertTrue(shown("O chakra da lâmina se dissipou."));
        assertEquals(-1, Imbue.active(g.player));
    }

    @Test
    void learningByChakraPaperScrollAndSensei() {
        // Nature 1 with nature hidden, so the chakra paper reveals it as wind.
        Game g = ninja("Nara", 1);
        PlayerData.setNatureRevealed(g.player, false);
        g.give("shinobiblock:chakra_paper", 1);
        g.hold(0);
        g.use(1);
        assertTrue(shown("O papel foi cortado ao meio! Sua natureza é VENTO."));
        assertTrue(PlayerData.isNatureRevealed(g.player));
        g.command("shinobi darxp 5000");
        // With 5000 XP a second use of the paper grants a second affinity.
        g.use(1);
        assertTrue(shown("SEGUNDA AFINIDADE"));
        assertTrue(Affinity.known(g.player) >= 0);

        g.command("shinobi pergaminho fuuton_rasengan");
        assertTrue(shown("Você recebeu o pergaminho: Rasengan"));
        g.hold(0);
        // Holds the lowest hotbar slot that has a scroll, as for the sword above.
        for (int i = 8; i >= 0; i--) if (g.player.m_150109_().getItem(i).m_41720_() instanceof JutsuScrollItem) g.hold(i);
        PlayerData.setInt(g.player, "techPoints", 0);
        // With 0 technique points the scroll is refused. With 40 points it teaches Rasengan.
        g.use(1);
        assertTrue(shown("Pontos de técnica insuficientes: precisa de"));
        g.command("shinobi dartecnica 40");
        g.use(1);
        assertTrue(shown("Você aprendeu Rasengan!"));
        assertTrue(Jutsus.has(g.player, NatureAbilities.RASENGAN));

        g.command("shinobi mestre raiton_kirin");
        SenseiEntity sensei = g.level.m_6443_(SenseiEntity.class, g.player.m_20191_().m_82400_(3), e -> true).get(0);
        // A normal interaction with the master only makes the offer, a sneaking one teaches, and
        // asking again is refused.
        g.interact(sensei.m_19879_());
        assertTrue(shown("Mestre: \"Posso te ensinar Raiton: Kirin."));
        g.sneak(true);
        g.interact(sensei.m_19879_());
        assertTrue(shown("Você aprendeu Raiton: Kirin com o mestre!"));
        g.interact(sensei.m_19879_());
        assertTrue(shown("Você já aprendeu Raiton: Kirin."));
    }

    @Test
    void kirinBringsAStormAndTheDragonStrikes() {
        Game g = ninja("Nara", 2);
        g.command("shinobi aprender raiton_kirin");
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Raiton: Kirin");
        key(g, USE, 1);
        // Kirin needs a target in view, and none exists yet.
        assertTrue(shown("Nenhum alvo à vista."));
        Pig pig = target(g, 12);
        // 100 health lets the pig survive the strike, so the damage can be measured.
        pig.m_21051_(Attributes.f_22276_).m_22100_(100);
        pig.m_21153_(100);
        g.tick(400);
        key(g, USE, 1);
        assertTrue(shown("[anim] power"));
        g.tick(30);
        // Thirty ticks after the cast, rain has started and the client sky darkness is above 0.5.
        assertTrue(g.level.m_46471_(), "the storm brings rain");
        assertTrue(KirinSky.darkness() > 0.5f, "the client sky darkens");
        g.tick(30);
        // By 60 ticks the dragon exists, counted within 60 blocks of the pig.
        assertEquals(1, g.level.m_6443_(KirinDragonEntity.class, pig.m_20191_().m_82400_(60), e -> true).size());
        g.tick(100);
        // After 100 more ticks the pig has lost at least 16 of its 100 health.
        assertTrue(pig.m_21223_() <= 100 - 16f, "the dragon strikes the target");
        g.tick(200);
        // After 200 more ticks the rain has stopped and the darkness is back at 0.
        assertFalse(g.level.m_46471_());
        assertEquals(0f, KirinSky.darkness(), 0.01f);
    }

    @Test
    void techniqueCommandsRefuseUnknownNamesBadArgumentsAndPlainPlayers() {
        Game g = ninja("Nara", 0);
        g.command("shinobi aprender nada");
        g.command("shinobi pergaminho nada");
        g.command("shinobi mestre nada");
        g.command("shinobi kekkei dar nada");
        g.command("shinobi olhos dar nada");
        g.command("shinobi olhos treinar 10");
        g.command("shinobi pedra 9");
        // Unknown names are refused with their own messages for jutsus, kekkei genkai and eyes.
        assertTrue(shown("Jutsu não encontrado."));
        assertTrue(shown("Jutsu não encontrado. Use TAB para ver a lista."));
        assertTrue(shown("Kekkei genkai não encontrado. Use TAB para ver a lista."));
        assertTrue(shown("Olho não encontrado. Use TAB para ver a lista."));
        assertTrue(shown("Ative um olho antes"));
        // The stone command without an active eye leaves the stage at 0.
        assertEquals(0, PlayerData.getInt(g.player, "stoneStage"));
        g.command("shinobi kekkei todos");
        assertEquals(KekkeiGenkai.ids().size(), KekkeiGenkai.owned(g.player).size());
        g.command("shinobi kekkei tirar yoton");
        assertFalse(KekkeiGenkai.owned(g.player).contains("yoton"));
        g.command("shinobi olhos todos");
        assertEquals(Doujutsu.ids().size(), Doujutsu.owned(g.player).size());
        g.command("shinobi olhos tirar byakugan");
        assertTrue(shown("Olho removido."));

        PlayerData.setNatureRevealed(g.player, false);
        g.command("shinobi criar");
        // Creating a jutsu needs the nature revealed first, and also a grown character.
        assertTrue(shown("Descubra a sua natureza (Papel de Chakra) primeiro."));
        PlayerData.setAge(g.player, 0);
        g.command("shinobi criar");
        assertTrue(shown("Você é jovem demais para criar jutsus."));
        // At permission level 0 the gate command opens nothing, yet it writes something to the
        // log.
        g.player.setPermissionLevel(0);
        Console.LOG.clear();
        g.command("shinobi portao 1");
        assertEquals(0, EightGates.gate(g.player));
        assertFalse(Console.LOG.isEmpty());
    }

    @Test
    void fireSpellsThatMeetClash() {
        Game g = ninja("Uchiha", 0);
        g.command("shinobi aprender katon_gouka_mekkyaku");
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Katon: Gouka Mekkyaku");
        key(g, USE, 1);
        // Twenty-two ticks after the wave is cast, the fireball is launched into it. The clash
        // shows as an explode sound at volume 3 and pitch 0.5.
        g.tick(22);
        key(g, "key.shinobiblock.next_category", 1);
        select(g, "Katon: Goukakyuu");
        key(g, USE, 1);
        g.tick(40);
        assertTrue(Console.LOG.stream().anyMatch(l -> l.contains("generic.explode") && l.contains("vol 3.00 pitch 0.50")),
                "the fireball meets the fire wave");
    }
}
