// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation location);

    /** Answers from the classpath: assets/<namespace>/<path>. */
    static ResourceManager classpath(ClassLoader loader) {
        // Always looks under assets/; Minecraft's server-side manager reads data packs from data/.
        return location -> {
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            if (loader.getResource(path) == null) return Optional.empty();
            return Optional.of(new Resource("classpath", () -> {
                InputStream in = loader.getResourceAsStream(path);
                if (in == null) throw new IOException("Missing resource " + location);
                return in;
            }));
        };
    }
}
