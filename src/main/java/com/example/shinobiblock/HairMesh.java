package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Entrada do cabelo: limita o estilo à faixa válida e delega à HairLocks. */
public class HairMesh {
    public static void render(PoseStack pose, VertexConsumer vc, int light, int styleIndex, float r, float g, float b) {
        // Clamps to 0..LOCKS.length-1, so an unknown style draws the nearest valid one. For
        // example, 99 with 4 styles draws style 3.
        int max = HairData.LOCKS.length - 1;
        HairLocks.render(pose, vc, light, Math.max(0, Math.min(styleIndex, max)), r, g, b);
    }
}
