/*
 * Builds character face textures on the client from 512×512 layer PNGs under
 * shinobiblock:textures/entity/hd/. Each layer is tinted by multiplication and alpha-composited
 * bottom to top into one NativeImage, which is registered as a DynamicTexture under a generated
 * location. Faces are cached by their full parameter key; the oldest entry is evicted and released
 * once there are more than 48. Doujutsu glow layers are cached separately with no limit, and
 * NO_GLOW remembers combinations that have no usable layer. A missing or wrong-sized face layer
 * makes get return null without caching, so the next call tries again.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;

public class FaceCompositor {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Every layer must be exactly this size, and blend rejects any other size.
     */
    private static final int SIZE = 512;
    private static final int MAX_CACHE = 48;
    // parâmetros -> textura composta (a mais antiga sai primeiro)
    private static final Map<String, ResourceLocation> CACHE = new LinkedHashMap<>();
    /**
     * Shared by face and glow textures, so each registration gets a location name not used before.
     */
    private static int counter = 0;

    /** Devolve a textura final da cara, ou null se não deu pra montar. */
    public static ResourceLocation get(int skinTint, int brow, int eyes, int mouth, int hairColor, int eyeColor) {
        // eyeFx 0 means no doujutsu layer.
        return get(skinTint, brow, eyes, mouth, hairColor, eyeColor, 0);
    }

    /** Com doujutsu: eyeFx 0=sem; acima disso usa a camada do doujutsu
     *  feita para o formato de olho atual, se existir. */
    public static ResourceLocation get(int skinTint, int brow, int eyes, int mouth,
                                       int hairColor, int eyeColor, int eyeFx) {
        // Failed compositions are never stored, so a bad parameter set loads and blends its layers
        // again on every call.
        String key = skinTint + ":" + brow + ":" + eyes + ":" + mouth + ":" + hairColor + ":" + eyeColor + ":" + eyeFx;
        ResourceLocation cached = CACHE.get(key);
        if (cached != null) return cached;
        NativeImage image = compose(skinTint, brow, eyes, mouth, hairColor, eyeColor, eyeFx);
        if (image == null) return null;
        ResourceLocation loc = new ResourceLocation("shinobiblock", "dynamic/face_" + (counter++));
        Minecraft.m_91087_().m_91097_().m_118495_(loc, new DynamicTexture(image));
        CACHE.put(key, loc);
        // The LinkedHashMap keeps insertion order and cache hits do not reorder it, so the first
        // entry is the oldest insert (first in, first out, not least recently used). Its texture
        // is released after removal.
        if (CACHE.size() > MAX_CACHE) {
            var it = CACHE.entrySet().iterator();
            var eldest = it.next();
            it.remove();
            Minecraft.m_91087_().m_91097_().m_118513_(eldest.getValue());
        }
        return loc;
    }

    // --- Camada de brilho do doujutsu ---------------------------------------
    private static final Map<String, ResourceLocation> GLOW = new LinkedHashMap<>();
    private static final java.util.Set<String> NO_GLOW = new java.util.HashSet<>();

    public static ResourceLocation getGlow(int eyes, int eyeFx) {
        // Valid effects are 1..Doujutsu.COUNT. The file name uses eyeFx-1, so eyeFx 1 with eyes 3
        // looks for "dojutsu_0_3".
        if (eyeFx <= 0 || eyeFx > Doujutsu.COUNT) return null;
        String key = eyes + ":" + eyeFx;
        ResourceLocation cached = GLOW.get(key);
        if (cached != null) return cached;
        // A remembered miss skips the resource lookup entirely on later calls.
        if (NO_GLOW.contains(key)) return null;
        // camada do efeito para o formato de olho atual
        String fxName = "dojutsu_" + (eyeFx - 1) + "_" + eyes;
        if (!exists(fxName)) { NO_GLOW.add(key); return null; }
        // This is a blank canvas. Blending one layer onto it yields just that layer with its
        // original colours, because the tint is 0xFFFFFF.
        NativeImage out = new NativeImage(NativeImage.Format.RGBA, SIZE, SIZE, true);
        if (!blend(out, fxName, 0xFFFFFF)) {
            out.close(); NO_GLOW.add(key); return null;
        }
        ResourceLocation loc = new ResourceLocation("shinobiblock", "dynamic/glow_" + (counter++));
        Minecraft.m_91087_().m_91097_().m_118495_(loc, new DynamicTexture(out));
        GLOW.put(key, loc);
        // Unlike CACHE, GLOW has no size limit and nothing is ever released.
        return loc;
    }

    /**
     * Using &= rather than returning early means every layer is still tried after a failure, so
     * each missing file gets its own warning. The doujutsu layer is the only optional layer: if it
     * is absent it is skipped, and the result does not fail.
     */
    private static NativeImage compose(int skinTint, int brow, int eyes, int mouth, int hairColor, int eyeColor, int eyeFx) {
        NativeImage out = new NativeImage(NativeImage.Format.RGBA, SIZE, SIZE, true);
        boolean ok = true;
        // Ordem de baixo pra cima. A camada do doujutsu só entra se existir
        // para o formato de olho atual.
        ok &= blend(out, "face", skinTint);
        ok &= blend(out, "brow_" + brow, hairColor);
        ok &= blend(out, "eyeback_" + eyes, 0xFFFFFF);
        String fxName = (eyeFx <= 0 || eyeFx > Doujutsu.COUNT)
                ? null : "dojutsu_" + (eyeFx - 1) + "_" + eyes;
        ok &= blend(out, "iris_" + eyes, eyeColor);
        // The effect sits above the tinted iris but below eyefront.
        if (fxName != null && exists(fxName)) ok &= blend(out, fxName, 0xFFFFFF);
        ok &= blend(out, "eyefront_" + eyes, 0xFFFFFF);
        ok &= blend(out, "mouth_" + mouth, 0xFFFFFF);
        // close frees the native pixel memory of a face that will not be used.
        if (!ok) { out.close(); return null; }
        return out;
    }

    private static boolean exists(String name) {
        return Minecraft.m_91087_().m_91098_()
                .m_213713_(new ResourceLocation("shinobiblock", "textures/entity/hd/" + name + ".png"))
                .isPresent();
    }

    /**
     * Returns null with a warning when the file is absent or unreadable. The caller owns and must
     * close the image it gets back.
     */
    private static NativeImage load(String name) {
        ResourceLocation loc = new ResourceLocation("shinobiblock", "textures/entity/hd/" + name + ".png");
        Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(loc);
        if (resource.isEmpty()) { LOGGER.warn("[ShinobiBlock] Textura nao encontrada: {}", loc); return null; }
        try (InputStream in = resource.get().m_215507_()) {
            return NativeImage.m_85058_(in);
        } catch (IOException e) {
            LOGGER.warn("[ShinobiBlock] Erro ao ler a textura: {}", loc);
            return null;
        }
    }

    /** Pinta src com a cor tint e põe por cima de dst, pelo alfa do src. */
    private static boolean blend(NativeImage dst, String name, int tint) {
        NativeImage src = load(name);
        if (src == null) return false;
        // The wrong-sized source is closed before returning, so a rejected layer does not leak
        // native memory.
        if (src.m_84982_() != SIZE || src.m_85084_() != SIZE) {
            LOGGER.warn("[ShinobiBlock] Tamanho errado em {} ({}x{}, deveria ser {}x{})",
                    name, src.m_84982_(), src.m_85084_(), SIZE, SIZE);
            src.close();
            return false;
        }
        // The tint is read as 0xRRGGBB. A value of 0xFFFFFF leaves the layer's colours unchanged.
        int tr = (tint >> 16) & 0xFF, tg = (tint >> 8) & 0xFF, tb = tint & 0xFF;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int s = src.m_84985_(x, y);
                int sa = (s >>> 24) & 0xFF;
                if (sa == 0) continue;
                // o material (claro) recebe a cor escolhida (multiplicação)
                int sr = (s & 0xFF) * tr / 255;
                int sg = ((s >> 8) & 0xFF) * tg / 255;
                int sb = ((s >> 16) & 0xFF) * tb / 255;
                int d = dst.m_84985_(x, y);
                int da = (d >>> 24) & 0xFF;
                int dr = d & 0xFF, dg = (d >> 8) & 0xFF, db = (d >> 16) & 0xFF;
                // Source-over alpha: 128 over an opaque 255 gives 128 + 255*127/255 = 255.
                int oa = sa + da * (255 - sa) / 255;
                int div = Math.max(1, oa);
                // Colour is the alpha-weighted sum divided by the output alpha, so pixels are
                // stored un-premultiplied.
                int or = (sr * sa + dr * da * (255 - sa) / 255) / div;
                int og = (sg * sa + dg * da * (255 - sa) / 255) / div;
                int ob = (sb * sa + db * da * (255 - sa) / 255) / div;
                // pixel no formato ABGR
                dst.m_84988_(x, y, (oa << 24) | (ob << 16) | (og << 8) | or);
            }
        }
        src.close();
        return true;
    }
}
