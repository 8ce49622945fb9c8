/*
 * Checks what the client draws by reading the frame text from Frame.render. That text is a list of
 * lines: overlay headers ("overlay shinobiblock:<id>:") followed by indented "texto:" lines,
 * "entidade <id> ..." entity lines, and camera, fov, fog and hand lines. playing() gets past the
 * intro, send pushes server packets to the test player, and line, overlay and vertices pull values
 * out of the frame. Screens are read through readScreen, or by drawing into a recording
 * GuiGraphics and clicking where a "+" was drawn.
 */
package com.example.shinobiblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Frame;
import standin.Game;

/** Jobs J1-J5: what the player sees, read through the console's frame and screen. */
class RenderTest {

    static List<String> frame(Game g) {
        // Draws the frame at a partial tick of 0.5.
        return Frame.render(g, 0.5f);
    }

    /** The frame line that starts with the given text (after any indent). */
    static String line(List<String> frame, String start) {
        // Fails with the whole frame in the message, so a missing line shows what was drawn
        // instead.
        return frame.stream().filter(l -> l.startsWith(start)).findFirst().orElseThrow(() -> new AssertionError("no line " + start + " in " + frame));
    }

    /** The text lines an overlay drew this frame. */
    static List<String> overlay(List<String> frame, String id) {
        int i = frame.indexOf(line(frame, "overlay shinobiblock:" + id + ":"));
        // Takes the "texto:" lines right after the overlay's header and stops at the first line of
        // any other kind. An overlay drawn hidden, with no text lines, gives an empty list.
        return frame.subList(i, frame.size()).stream().skip(1).takeWhile(l -> l.startsWith("  texto: ")).toList();
    }

    static int vertices(String line) {
        // The vertex count is the first space-separated word after the first ": ". Any other word
        // there makes parseInt throw.
        String[] w = line.substring(line.indexOf(": ") + 2).split(" ");
        return Integer.parseInt(w[0]);
    }

    /** A created character with the intro skipped (Esc, after its first 2 s of wall-clock time). */
    static Game playing() throws InterruptedException {
        Game g = StartTest.created();
        // Up to 40 tries with 100 ms sleeps gives about 4 s, twice the wait the intro needs. The
        // loop ends as soon as another screen replaces it.
        for (int i = 0; i < 40 && g.screen() instanceof IntroScreen; i++) {
            g.press(GLFW.GLFW_KEY_ESCAPE);
            Thread.sleep(100);
            g.tick(1);
        }
        g.tick(2);
        return g;
    }

    static void send(Game g, Object packet) {
        // Sends the packet only to the test player, as the server would.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> g.player), packet);
    }

    @Test
    void hudOverlaysDrawTheirTextAndHideDuringACutscene() throws InterruptedException {
        Game g = playing();
        List<String> f = frame(g);
        assertTrue(overlay(f, "chakra").stream().anyMatch(l -> l.contains("[Z] ")));
        assertTrue(overlay(f, "evolucao").contains("  texto: Nível 1"));
        assertTrue(overlay(f, "mission").contains("  texto: MISSÃO: Exame Ninja"));
        assertTrue(overlay(f, "avisos_historia").contains("  texto: Nova missão: Exame Ninja"));
        // A message in the form Name: "..." goes to the dialogue overlay instead of chat, as the
        // shown check confirms.
        g.player.m_213846_(Component.m_237113_("Kakashi: \"Yo. Vamos treinar.\""));
        g.tick(100);
        assertTrue(overlay(frame(g), "dialogo_historia").stream().anyMatch(l -> l.contains("Yo. Vamos")));
        assertFalse(StartTest.shown("[chat] Kakashi:"));

        g.command("shinobi bijuu kurama");
        g.command("shinobi possuir");
        g.tick(2);
        // While the bijuu controls the player, the evolucao overlay shows the possession warning
        // instead of the level.
        assertTrue(overlay(frame(g), "evolucao").contains("  texto: O KURAMA CONTROLA VOCÊ!   [V] resistir"));

        send(g, new StoryPacket(3, "Zabuza Momochi", "O Demônio da Névoa Oculta", new int[] {0, 64, 0, 100}));
        g.tick(60);
        f = frame(g);
        // During the cutscene the chakra overlay is hidden, the cutscene overlay shows the
        // speaker, and no hand line is drawn.
        assertEquals("overlay shinobiblock:chakra: oculto", line(f, "overlay shinobiblock:chakra"));
        assertTrue(overlay(f, "cutscene").contains("  texto: Zabuza Momochi"));
        assertFalse(f.stream().anyMatch(l -> l.startsWith("mão:")));
        g.tick(50);
        // 110 ticks after the packet, the cutscene is over and the chakra overlay draws its
        // rectangles again.
        assertTrue(line(frame(g), "overlay shinobiblock:chakra").endsWith("retângulos (primeiro FF000000)"));
    }

    @Test
    void helpSettingsToggleFlipsTheSettingAndItsConfigValue() throws InterruptedException {
        Game g = playing();
        g.key("key.shinobiblock.help", 1);
        assertTrue(g.screen() instanceof HelpScreen);
        g.click(StartTest.button(g, "Configurações"));
        g.click(StartTest.button(g, "Tremor de câmera: §aLIGADO"));
        assertFalse(ModSettings.cameraShake());
        // Each toggle must also reach the saved config text.
        assertTrue(ModSettings.CLIENT_SPEC.getSavedText().contains("cameraShake = false"));
        g.click(StartTest.button(g, "Pausa no golpe forte: §aLIGADO"));
        assertTrue(ModSettings.COMMON_SPEC.getSavedText().contains("hitStop = false"));
        // Clicking the now-off labels turns both settings back on, since ModSettings is shared by
        // later tests.
        g.click(StartTest.button(g, "Tremor de câmera: §cDESLIGADO"));
        g.click(StartTest.button(g, "Pausa no golpe forte: §cDESLIGADO"));
        assertTrue(ModSettings.cameraShake() && ModSettings.hitStop());
    }

    @Test
    void statsScreenPlusSpendsATrainingPoint() throws InterruptedException {
        Game g = playing();
        g.command("shinobi darxp 500");
        g.key("key.shinobiblock.stats", 1);
        g.tick(2);
        assertTrue(g.screen() instanceof StatsScreen);
        // Vida starts at 0/30. The click lands 3 and 4 pixels inside where the "+" was drawn.
        assertTrue(g.readScreen().contains("  text: Vida  0/30   +0 de vida"));
        GuiGraphics gg = new GuiGraphics();
        g.screen().m_88315_(gg, -1, -1, 0f);
        GuiGraphics.Text plus = gg.texts.stream().filter(t -> t.text().equals("+")).findFirst().orElseThrow();
        g.screen().m_6375_(plus.x() + 3, plus.y() + 4, 0);
        g.tick(2);
        assertTrue(g.readScreen().contains("  text: Vida  1/30   +1 de vida"));
    }

    @Test
    void creationPreviewDrawsThePlayerWithTheComposedFaceAndTheHdCheckPasses() {
        Game g = Game.start();
        g.tick(2);
        List<String> s = g.readScreen();
        // The creation screen itself reports that all 75 HD textures were found.
        assertTrue(s.contains("  text: Texturas HD: 75/75 ok"), s.toString());
        String preview = line(s.stream().map(String::strip).toList(), "entity: Ninja");
        // The preview entity must use a face texture built at run time and an HD hair texture.
        assertTrue(preview.contains("shinobiblock:dynamic/face_") && preview.contains("hd/hair_"), preview);
    }

    @Test
    void playerLayersDrawOnlyWhileTheirConditionHolds() throws InterruptedException {
        Game g = playing();
        String player = line(frame(g), "entidade " + g.player.m_19879_() + " ");
        // With no condition yet active, every listed layer except the appearance layer draws
        // nothing, and no held items are drawn.
        assertTrue(player.contains("AppearanceLayer=996") && player.contains("BijuuLayer=0, ClothLayer=0, CurseLayer=0, DualBladeLayer=0"), player);
        assertFalse(player.contains("itens"));
        Doujutsu.give(g.player, "byakugan");
        Doujutsu.toggle(g.player, "byakugan");
        g.tick(1);
        assertTrue(line(frame(g), "entidade " + g.player.m_19879_() + " ").contains("dynamic/glow_"));
        g.hold(5);
        g.tick(1);
        assertTrue(line(frame(g), "mão:").contains("hd/body.png"));

        // Gives the blades and the band, wears the band from slot 2, and holds the blades from
        // slot 1. The commands and keys then add a curse mark, a stone, and Kurama at full control
        // with its cloak charged and toggled.
        g.give("shinobiblock:chakra_blades", 1);
        g.give("shinobiblock:konoha_band", 1);
        g.hold(2);
        g.use(1);
        g.hold(1);
        g.command("shinobi maldicao 2");
        g.command("shinobi pedra 3");
        g.command("shinobi bijuu kurama");
        g.command("shinobi bijuucontrole 100");
        g.key("key.shinobiblock.charge_chakra", 60);
        g.key("key.shinobiblock.toggle_bijuu", 1);
        g.key("key.shinobiblock.toggle_bijuu", 1);
        player = line(frame(g), "entidade " + g.player.m_19879_() + " ");
        assertFalse(player.matches(".*(Bijuu|Cloth|Curse)Layer=0.*"), player);
        assertTrue(player.contains("bijuu/cloak_8.png") && player.contains("konoha_band_layer_1.png") && player.contains("hd/stone_3.png"), player);
        assertTrue(player.contains("itens [THIRD_PERSON_LEFT_HAND 1 chakra_blades]"), player);
    }

    @Test
    void lifeStageScalesThePlayer() throws InterruptedException {
        Game adult = playing();
        // Reads the number after "altura" on the player's entity line.
        double tall = Double.parseDouble(line(frame(adult), "entidade " + adult.player.m_19879_() + " ").replaceAll(".* altura ([0-9.]+).*", "$1"));
        Game child = Game.start();
        child.tick(2);
        // Three "<" clicks choose a younger life stage. The child must stand less than 80% of the
        // adult's height.
        child.click(StartTest.button(child, "<"));
        child.click(StartTest.button(child, "<"));
        child.click(StartTest.button(child, "<"));
        child.click(StartTest.button(child, "Confirmar"));
        child.tick(2);
        double small = Double.parseDouble(line(frame(child), "entidade " + child.player.m_19879_() + " ").replaceAll(".* altura ([0-9.]+).*", "$1"));
        assertTrue(small < tall * 0.8, small + " vs " + tall);
    }

    @Test
    void everyModEntityDrawsThroughItsRenderer() throws InterruptedException {
        Game g = playing();
        int x = 3;
        for (ResourceLocation id : BuiltInRegistries.f_256780_.m_6566_()) {
            if (!id.m_135827_().equals("shinobiblock")) continue;
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(id);
            // The bijuu type is spawned nine times, once per index 0 to 8. Every other mod type is
            // spawned once, each one block further along x.
            for (int k = 0; k < (id.m_135815_().equals("bijuu") ? 9 : 1); k++) {
                Entity e = type.m_20615_(g.level);
                if (e instanceof BijuuEntity b) b.setBijuu(k);
                e.m_6034_(g.player.m_20185_() + x++, g.player.m_20186_(), g.player.m_20189_() + 4);
                g.level.m_7967_(e);
            }
        }
        ShadowCloneEntity.summon(g.player, 1, 4f, 200, 2);
        // Copies the server level's entities to the client level so the frame can draw them.
        g.clientLevel.mirror(g.level);
        List<String> f = frame(g);
        List<String> drawn = f.stream().filter(l -> l.startsWith("entidade ") && l.contains(" shinobiblock:")).toList();
        // The third word of each entity line must take 19 distinct values across the mod's
        // entities.
        assertEquals(19, drawn.stream().map(l -> l.split(" ")[2]).distinct().count(), drawn.toString());
        for (String l : drawn) {
            // The projectile is drawn as its kunai item, so it is checked for that item rather
            // than for vertices.
            if (l.contains("ninja_projectile")) assertTrue(l.contains("itens [NONE 1 kunai]"), l);
            else assertTrue(vertices(l) > 0, l);
        }
        // The nine bijuu must use nine different beast textures.
        assertEquals(9, drawn.stream().filter(l -> l.contains("BijuuBeastRenderer")).map(l -> l.replaceAll(".*beast_([a-z]+)\\.png.*", "$1")).distinct().count());
        assertTrue(drawn.stream().anyMatch(l -> l.contains("KirinDragonRenderer")));
        assertTrue(drawn.stream().anyMatch(l -> l.contains("SnakeRenderer")));
        assertTrue(drawn.stream().anyMatch(l -> l.contains("shadow_clone") && !l.contains("hd/body.png")), "spirit clone drawn by its spirit model");
    }

    @Test
    void jutsuOrbsOfEveryKindDraw() throws InterruptedException {
        Game g = playing();
        Vec3 at = g.player.m_20182_().m_82520_(0, 1, 5);
        // 146 is spawned by nothing and drawn by nothing (KgFx3)
        for (int kind = 0; kind <= 232; kind++) {
            if (kind == 146) continue;
            while (Fx3D.spawn(g.level, kind, kind % 18, at, 0f, 0f, 1.5f, 6f, 200, null, null) == null) g.tick(1);
        }
        g.tick(1);
        List<String> orbs = frame(g).stream().filter(l -> l.contains("JutsuOrbRenderer")).toList();
        // Kinds 0 to 232 without 146 make 232 orbs.
        assertEquals(232, orbs.size());
        // Lists the kind of every orb drawn with zero vertices, so a failure names those kinds.
        assertEquals(List.of(), orbs.stream().filter(l -> vertices(l) == 0).map(l -> ((JutsuOrbEntity) g.level.m_6815_(Integer.parseInt(l.split(" ")[1]))).getKind()).toList());
    }

    @Test
    void worldEffectsAndCameraFollowTheirPackets() throws InterruptedException {
        Game g = playing();
        int me = g.player.m_19879_();
        send(g, new ChargeFxPacket(me, 0));
        g.tick(20);
        // After 20 ticks the charge effect draws geometry in the after-particles stage.
        assertTrue(vertices(line(frame(g), "estágio AFTER_PARTICLES")) > 0);

        send(g, new ShakePacket(1f, 20));
        g.tick(2);
        // A shake packet gives the camera a non-zero roll.
        assertNotEquals("0.0", line(frame(g), "câmera").replaceAll(".* roll (-?[0-9.]+).*", "$1"));

        send(g, new SealFxPacket(me, me, 60, 0, 1));
        g.tick(30);
        List<String> f = frame(g);
        // The seal effect widens the fov past 80 and moves the camera to third person.
        assertTrue(Double.parseDouble(line(f, "fov").replaceAll(".*-> ", "")) > 80);
        assertTrue(line(f, "câmera").endsWith("(terceira pessoa)"));

        String fog = line(frame(g), "névoa");
        send(g, new KirinStormPacket(1f, 10));
        g.tick(10);
        // The storm changes the fog line so that its text sorts before the earlier one.
        assertTrue(line(frame(g), "névoa").compareTo(fog) < 0, fog);

        send(g, new StoryPacket(3, "Zabuza Momochi", "O Demônio da Névoa Oculta", new int[] {0, 64, 0, 100}));
        g.tick(5);
        String cam = line(frame(g), "câmera");
        assertTrue(cam.startsWith("câmera: entity.minecraft.armor_stand"));
        // The cutscene camera rides an armor stand, and its fifth word, a height above 75, shows
        // it starting high over the target.
        assertTrue(Double.parseDouble(cam.split(" ")[4]) > 75, cam); // 16 above the target at first

        // These packets end the seal effect and the storm. After 100 ticks, and a frame and tick
        // more, the fov and camera must be back to normal: 70, the player's view, not third
        // person.
        send(g, new SealFxPacket(me, me, 60, 3, 1));
        send(g, new KirinStormPacket(0f, 1));
        g.tick(100);
        frame(g);
        g.tick(1);
        f = frame(g);
        assertEquals("fov: 70.0 -> 70.0", line(f, "fov"));
        assertTrue(line(f, "câmera").startsWith("câmera: Ninja") && !line(f, "câmera").endsWith("(terceira pessoa)"));
    }
}
