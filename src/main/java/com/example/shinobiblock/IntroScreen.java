package com.example.shinobiblock;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Cinemática de introdução: narração em texto com vozes tocadas no cliente,
 * seguida do nome do jogo em destaque. Não pausa o jogo; só pode ser pulada por tecla.
 */
public class IntroScreen extends Screen {

    // {start, end, narracao}
    private static final Object[][] LINES = {
            {1.0, 6.0, "Há muito tempo, o mundo foi moldado pela guerra..."},
            {7.0, 12.0, "Aldeias nasceram. Lendas foram escritas com chakra e determinação."},
            {13.0, 18.0, "E hoje... um novo ninja nasce no mundo shinobi."},
    };
    // Intervalo do título em destaque.
    private static final double TITLE_START = 19.5;
    /**
     * The title shows from 19.5 s to 26 s, and the screen closes itself half a second after END.
     */
    private static final double END = 26.0;

    private long t0 = -1L;
    /**
     * One flag per sound slot, so each sound starts at most once even though rendering repeats
     * every frame.
     */
    private boolean[] played = new boolean[6];
    private boolean finished = false;

    public IntroScreen() {
        super(Component.m_237113_("Introdução"));
    }

    @Override
    public boolean m_7043_() { return false; } // não pausa o jogo

    @Override
    public boolean m_6913_() { return false; } // Esc não fecha a tela

    private void play(int idx, SoundEvent s, float pitch, float vol) {
        if (played[idx]) return;
        played[idx] = true;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(s, pitch, vol));
    }

    /**
     * Render keeps calling this after the end time, so the flag makes sure the packet is sent and
     * the screen closed only once.
     */
    private void finish() {
        if (finished) return;
        finished = true;
        ModNetwork.CHANNEL.sendToServer(new StoryActionPacket(0, new int[]{}));
        Minecraft.m_91087_().m_91152_(null);
    }

    /** Só pula via tecla (Esc/Espaço/Enter), nunca por clique. */
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // 256, 32 and 257 are the GLFW codes for Escape, Space and Enter.
        if ((key == 256 || key == 32 || key == 257)) {
            // trava inicial: não deixa pular nos primeiros 2s
            if (t0 >= 0 && System.currentTimeMillis() - t0 > 2000) { finish(); return true; }
        }
        return super.m_7933_(key, scan, mods);
    }

    /**
     * Fades in over the first second and out over the last. For example, s = 1 and t = 1.5 gives
     * 0.5 × 255 = 127. The result is clamped to 0–255.
     */
    private static int alpha(double t, double s, double e) {
        double a = 1.0;
        if (t < s + 1.0) a = (t - s);
        else if (t > e - 1.0) a = (e - t);
        return (int) (Math.max(0, Math.min(1, a)) * 255);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The clock starts at the first frame, so a key press before anything is drawn cannot skip
        // the intro.
        if (t0 < 0) t0 = System.currentTimeMillis();
        double t = (System.currentTimeMillis() - t0) / 1000.0;

        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        // som de fundo logo no começo
        if (t > 0.2) play(0, SoundEvents.f_11689_.m_203334_(), 0.6f, 0.8f);

        // narração de texto curta
        for (int i = 0; i < LINES.length; i++) {
            double s = (double) LINES[i][0], e = (double) LINES[i][1];
            if (t >= s && t <= e) {
                int a = alpha(t, s, e);
                // Text at very low alpha is not drawn, so faded text disappears cleanly at both
                // ends of its window.
                if (a > 8) g.m_280137_(this.f_96547_, (String) LINES[i][2], this.f_96543_ / 2, this.f_96544_ / 2 - 4, (a << 24) | 0xFFFFFF);
                // voz do narrador
                SoundEvent voice = (i == 0) ? ModSounds.INTRO_1.get()
                        : (i == 1) ? ModSounds.INTRO_2.get() : ModSounds.INTRO_3.get();
                play(i + 1, voice, 1.0f, 1.0f);
                // This plays 3 s into the third line, once.
                if (i == 2 && t > s + 3.0) play(4, SoundEvents.f_12090_, 0.7f, 0.4f);
            }
        }

        // título do jogo em destaque (após o diálogo)
        if (t >= TITLE_START && t <= END) {
            int a = alpha(t, TITLE_START, END);
            play(5, ModSounds.INTRO_4.get(), 1.0f, 1.0f);
            PoseStack pose = g.m_280168_();
            // Push/pop keeps the 4× scale on the title only; the subtitle below is drawn at normal
            // size.
            pose.m_85836_();
            pose.m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f - 22, 0);
            pose.m_85841_(4f, 4f, 1f);
            if (a > 8) g.m_280137_(this.f_96547_, "SHINOBI BLOCK", 0, 0, (a << 24) | 0xE0A030);
            pose.m_85849_();
            String name = (Minecraft.m_91087_().f_91074_ != null)
                    ? Minecraft.m_91087_().f_91074_.m_7755_().getString() : "";
            if (a > 8) g.m_280137_(this.f_96547_, name + ", a sua história começa agora.", this.f_96543_ / 2,
                    this.f_96544_ / 2 + 14, (a << 24) | 0xFFFFFF);
        }

        // indica a tecla de pular
        if (t > 2.0 && t < 26.0) {
            g.m_280056_(this.f_96547_, "Pressione ESPAÇO para pular", this.f_96543_ - 150, this.f_96544_ - 14, 0x55FFFFFF, false);
        }

        if (t > END + 0.5) finish();
    }
}
