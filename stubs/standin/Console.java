// Stand-in for the Minecraft/Forge host (not served here): what the game shows the player, printed and kept.
package standin;

import java.util.ArrayList;
import java.util.List;

public class Console {
    public static final List<String> LOG = new ArrayList<>();
    public static boolean verbose = false;

    /**
     * A message sent to the player reaches its client: Forge's ClientChatReceivedEvent.System may
     * change it, or cancel it when the mod shows it in its own HUD (tagged "hud" then).
     */
    public static void receive(net.minecraft.network.chat.Component message, boolean overlay) {
        var e = new net.minecraftforge.client.event.ClientChatReceivedEvent.System(message, overlay);
        boolean taken = net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(e);
        show(taken ? "hud" : overlay ? "actionbar" : "chat", e.getMessage().getString());
    }

    public static void show(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LOG.add(line);
        if (verbose || !tag.equals("sound")) System.out.println(line);
    }
}
