// Stand-in for the Minecraft/Forge host (not served here): the start; reads the player's actions, one a line.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws Exception {
        // a new world seed each time the game starts (the tests keep the fixed one)
        Game.seed = new java.util.Random().nextLong();
        Game game = Game.start();
        System.out.println("[host] ShinobiBlock carregado; jogador " + game.player.m_7755_().getString() + " no mundo. Digite ações (quit para sair).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            // a half-typed command keeps its trailing space for suggest
            line = line.startsWith("suggest") ? line.stripLeading() : line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            try {
                run(game, line);
            } catch (RuntimeException e) {
                System.out.println("[host] " + line + ": " + e);
            }
        }
        game.quit();
    }

    static void run(Game g, String line) {
        if (line.startsWith("/")) {
            g.command(line.substring(1));
            return;
        }
        String[] a = line.split(" ", 3);
        switch (a[0]) {
            case "tick" -> g.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "key" -> g.key(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "frame" -> Frame.render(g, 0.5f).forEach(s -> System.out.println("[frame] " + s));
            case "screen" -> g.readScreen(a.length > 1).forEach(s -> System.out.println("[screen] " + s));
            case "click" -> {
                if (a.length > 2) g.clickAt(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                else g.click(Integer.parseInt(a[1]));
            }
            case "scroll" -> g.scroll(Integer.parseInt(a[1]));
            case "suggest" -> System.out.println("[suggest] " + String.join(", ", g.suggest(line.substring(line.indexOf('/') + 1))));
            case "player2" -> {
                if (a.length == 1) g.joinSecond();
                else if (a[1].equals("attack")) g.second.attack(g.player);
                else if (a[1].equals("give")) g.give(g.second, a[2], 1);
                else g.command(g.second, line.substring(line.indexOf('/') + 1));
            }
            case "type" -> g.type(Integer.parseInt(a[1]), a.length > 2 ? a[2] : "");
            case "press" -> g.press(keyCode(a[1]));
            case "close" -> g.mc.m_91152_(null);
            case "attack" -> g.attack();
            case "use" -> g.use(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "useon" -> g.useOn();
            case "sneak" -> g.sneak(a[1].equals("on"));
            case "sprint" -> g.sprint(a[1].equals("on"));
            case "move" -> g.move(line.substring(4).strip().split(" "));
            case "interact" -> g.interact(Integer.parseInt(a[1]));
            case "give" -> g.give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "hold" -> g.hold(Integer.parseInt(a[1]));
            case "look", "tp" -> {
                String[] c = line.split(" ");
                double x = Double.parseDouble(c[1]), y = Double.parseDouble(c[2]), z = Double.parseDouble(c[3]);
                if (a[0].equals("look")) g.look(x, y, z); else g.tp(x, y, z);
            }
            case "relog" -> g.relog();
            case "perm" -> g.player.setPermissionLevel(Integer.parseInt(a[1]));
            case "entities" -> g.entities(a.length > 1 ? Double.parseDouble(a[1]) : 16).forEach(s -> System.out.println("[entities] " + s));
            case "inv" -> g.inventory().forEach(s -> System.out.println("[inv] " + s));
            case "tabs" -> g.tabs().forEach(s -> System.out.println("[tabs] " + s));
            case "loot" -> g.loot(a[1]).forEach(s -> System.out.println("[loot] " + s));
            case "spawn" -> {
                var reason = net.minecraft.world.entity.MobSpawnType.valueOf(a.length > 2 ? a[2].toUpperCase() : "NATURAL");
                var mob = g.spawn(a[1], reason);
                System.out.println("[host] spawn " + a[1] + " (" + reason + "): " + (mob == null ? "não nasceu" : "nasceu, id " + mob.m_19879_()));
            }
            case "block" -> {
                String[] c = line.split(" ");
                var pos = new net.minecraft.core.BlockPos(Integer.parseInt(c[1]), Integer.parseInt(c[2]), Integer.parseInt(c[3]));
                System.out.println("[block] " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + g.level.m_8055_(pos));
            }
            case "verbose" -> Console.verbose = !Console.verbose;
            default -> System.out.println("[host] ação desconhecida: " + line);
        }
    }

    /** A key name as typed (esc, enter, space, a letter or digit) to its GLFW code. */
    static int keyCode(String name) {
        return switch (name.toLowerCase()) {
            case "esc", "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "tab" -> GLFW.GLFW_KEY_TAB;
            default -> name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
        };
    }
}
