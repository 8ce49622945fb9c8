package com.example.shinobiblock;

import net.minecraft.world.item.ItemStack;

/** Tudo que é "gente do mod" compartilha o look e o estado do personagem. */
public interface HumanLike {
    /** [estágio, cabelo, cor do cabelo, olhos, cor dos olhos, boca, pele, sobrancelha] */
    int[] look();

    /**
     * Outfit names become textures/entity/hd/<name>.png in the renderer.
     */
    default String outfit()  { return "outfit_0"; }
    /**
     * An empty stack makes the held-item layer draw nothing.
     */
    default ItemStack heldItem() { return ItemStack.f_41583_; }
    /** Overlay de acessório de cabeça, ou null. */
    default String headOverlay() { return null; }
    /** RGB da pele quando não vem da paleta. < 0 = paleta. */
    default int skinRgb() { return -1; }
    /** Nível visual da maldição: 0 nenhuma · 1 fraca · 2 forte. */
    default int curse() { return 0; }
    /** Tipo das peças 3D da maldição que o renderer desenha. */
    default int curseKind() { return 1; }
    /** corpo deitado. */
    default boolean lying() { return false; }
    /** corpo de bruços (cara no chão). */
    default boolean prone() { return false; }
}
