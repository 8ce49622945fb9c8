// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Every sound played, in order; and how many times each sound id was played. */
    public final List<SoundInstance> played = new ArrayList<>();
    public final Map<String, Integer> counts = new LinkedHashMap<>();

    public void m_120367_(SoundInstance sound) {
        played.add(sound);
        String id = String.valueOf(sound.m_7904_());
        counts.merge(id, 1, Integer::sum);
        standin.Console.show("sound", id + " volume " + sound.m_7769_() + " pitch " + sound.m_7783_());
    }
}
