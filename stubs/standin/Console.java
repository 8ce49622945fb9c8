// Stand-in for the Minecraft/Forge host (not served here): what the game shows the player, printed and kept.
package standin;

import java.util.ArrayList;
import java.util.List;

public class Console {
    public static final List<String> LOG = new ArrayList<>();
    public static boolean verbose = false;

    public static void show(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LOG.add(line);
        if (verbose || !tag.equals("sound")) System.out.println(line);
    }
}
