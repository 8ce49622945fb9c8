// Stand-in for the Minecraft/Forge host (not served here): what the game shows the player, printed and kept.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

public class Console {
    public static final List<String> LOG = new ArrayList<>();
    public static boolean verbose = false;

    /**
     * A message sent to the player reaches its client: Forge's ClientChatReceivedEvent.System may
     * change it, or cancel it when the mod shows it in its own HUD (tagged "hud" then).
     */
    public static void receive(Component message, boolean overlay) {
        ClientChatReceivedEvent.System e = new ClientChatReceivedEvent.System(message, overlay);
        if (MinecraftForge.EVENT_BUS.post(e)) {
            show("hud", message.getString());
            return;
        }
        StringBuilder clicks = new StringBuilder();
        e.getMessage().m_7451_((Style style, String text) -> {
            ClickEvent c = style.m_131182_();
            if (c != null && !text.isEmpty()) clicks.append(" {").append(text.strip()).append(" -> ").append(c.m_130623_()).append("}");
            return Optional.empty();
        }, Style.f_131099_);
        show(overlay ? "actionbar" : "chat", e.getMessage().getString() + clicks);
    }

    public static void show(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LOG.add(line);
        if (verbose || !tag.equals("sound")) System.out.println(line);
    }
}
