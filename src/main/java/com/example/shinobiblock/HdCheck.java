/*
 * Lists the expected HD texture names from the character option tables and checks each against the
 * client's loaded resources. Missing files, wrong sizes and unreadable images come back as text
 * lines for feedback.
 */
package com.example.shinobiblock;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/** Verifica no cliente se as texturas HD existem e estão na resolução esperada. */
public class HdCheck {
    /**
     * One name per option index: face, body and outfit_0, then hair_i, brow_i, three eye layers
     * per eye option, and mouth_i; total() counts this same list.
     */
    private static List<String> names() {
        List<String> n = new ArrayList<>();
        n.add("face");
        n.add("body");
        n.add("outfit_0");
        for (int i = 0; i < CharacterOptions.HAIR_NAMES.length; i++) n.add("hair_" + i);
        for (int i = 0; i < CharacterOptions.BROW_NAMES.length; i++) n.add("brow_" + i);
        for (int i = 0; i < CharacterOptions.EYE_NAMES.length; i++) {
            n.add("eyeback_" + i);
            n.add("iris_" + i);
            n.add("eyefront_" + i);
        }
        for (int i = 0; i < CharacterOptions.MOUTH_NAMES.length; i++) n.add("mouth_" + i);
        return n;
    }

    /** Texturas HD que faltam ou estão fora da resolução esperada (256 cabelo/corpo/roupa, 512 o resto). */
    public static List<String> problems() {
        List<String> out = new ArrayList<>();
        for (String name : names()) {
            ResourceLocation loc = new ResourceLocation("shinobiblock", "textures/entity/hd/" + name + ".png");
            Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(loc);
            if (res.isEmpty()) { out.add(name + " (falta)"); continue; }
            // Hair, body and outfit textures must measure 256, all others 512; only one dimension
            // read from the image is compared.
            int expected = (name.startsWith("hair_") || name.equals("body") || name.startsWith("outfit")) ? 256 : 512;
            // Try-with-resources closes both stream and image; any read failure becomes an entry
            // instead of stopping the loop.
            try (InputStream in = res.get().m_215507_();
                 NativeImage img = NativeImage.m_85058_(in)) {
                if (img.m_84982_() != expected)
                    out.add(name + " (" + img.m_84982_() + "px, deveria ser " + expected + ")");
            } catch (Exception e) {
                out.add(name + " (erro ao ler)");
            }
        }
        return out;
    }

    /** Total de texturas HD esperadas — pra mensagem de feedback. */
    public static int total() {
        // Rebuilds the name list, so the count always matches what problems() checks.
        return names().size();
    }
}
