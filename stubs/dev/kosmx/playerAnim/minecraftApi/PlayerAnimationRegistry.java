// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationRegistry {
    private static final Map<String, KeyframeAnimation> LOADED = new HashMap<>();
    private static final Pattern END_TICK = Pattern.compile("\"endTick\"\\s*:\\s*(\\d+)");

    /** Loads assets/<ns>/player_animation/<name>.json from the classpath; null when it is missing. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        String key = id.toString();
        if (LOADED.containsKey(key)) return LOADED.get(key);
        String path = "assets/" + id.m_135827_() + "/player_animation/" + id.m_135815_() + ".json";
        KeyframeAnimation anim = null;
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Reads only the first endTick number, defaulting to 0; playerAnimator parses the
                // whole keyframe file and loads animations on resource reload.
                Matcher m = END_TICK.matcher(json);
                anim = new KeyframeAnimation(id.m_135815_(), m.find() ? Integer.parseInt(m.group(1)) : 0);
            }
        } catch (IOException e) {
            anim = null;
        }
        LOADED.put(key, anim);
        return anim;
    }
}
