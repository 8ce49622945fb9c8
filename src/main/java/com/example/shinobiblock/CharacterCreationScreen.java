package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

/** Tela de criação do personagem com preview 3D giratório. */
public class CharacterCreationScreen extends Screen {
    // Rótulos das linhas, na ordem do array de escolhas.
    private static final String[] LABELS = {
            "Fase da vida", "Estilo do cabelo", "Cor do cabelo", "Olhos",
            "Cor dos olhos", "Boca", "Tom de pele", "Sobrancelhas"
    };
    /**
     * Tab index t selects row t of TAB_ROWS, so both arrays must keep the same order and length.
     */
    private static final String[] TABS = {"Corpo", "Cabelo", "Rosto"};
    // Quais linhas de controle aparecem em cada aba.
    private static final int[][] TAB_ROWS = {
            {0, 6},        // Corpo: fase da vida, tom de pele
            {1, 2},        // Cabelo: estilo, cor
            {3, 4, 7, 5},  // Rosto: olhos, cor, sobrancelhas, boca
    };
    /**
     * Option counts come from the name arrays. A palette must not be longer than its name array,
     * because a swatch index is used directly as a name index.
     */
    private static final int[] COUNTS = CharacterOptions.COUNTS;

    private static final int PANEL_W = 230;
    private static final int PREVIEW_W = 130;
    private static final int GAP = 20;
    private static final int CONTENT_TOP = 62;
    private static final int ROW_H = 36;

    /**
     * One index per row, in the CharacterOptions layout. It is sent whole on confirm.
     */
    private final int[] choice = new int[LABELS.length];
    private int tab = 0; // aba de customização atual
    private int leftX;
    private float rotation = 0f; // rotação do preview
    /**
     * Null until the first init. Computed once per screen instance, even though init can run
     * again.
     */
    private List<String> hdProblems = null; // calculado uma vez por abertura
    private final List<int[]> swatches = new ArrayList<>(); // para desenhar o destaque

    public CharacterCreationScreen() {
        super(Component.m_237113_("Criação de Personagem"));
        // Fase inicial = a mais velha (adulto).
        choice[0] = CharacterOptions.STAGE_NAMES.length - 1;
    }

    private static boolean isColorRow(int row) {
        return row == 2 || row == 4 || row == 6;
    }

    private static int[] colorsOf(int row) {
        if (row == 2) return CharacterOptions.HAIR_COLORS;
        if (row == 4) return CharacterOptions.EYE_COLORS;
        return CharacterOptions.SKIN_COLORS;
    }

    /**
     * Init can run more than once, on resize and on a tab switch. Clearing the swatches avoids
     * drawing stale and duplicate entries.
     */
    @Override
    protected void m_7856_() {
        if (hdProblems == null) hdProblems = HdCheck.problems();
        swatches.clear();
        // Layout apenas horizontal: o painel de customização fixo à esquerda
        // e o preview do personagem à direita.
        leftX = (this.f_96543_ - (PANEL_W + GAP + PREVIEW_W)) / 2;

        // Abas de customização (sempre no topo do painel).
        for (int t = 0; t < TABS.length; t++) {
            final int tabIndex = t;
            Button b = Button.m_253074_(Component.m_237113_(TABS[t]), btn -> {
                tab = tabIndex;
                m_232761_();
            }).m_252987_(leftX + 10 + t * 73, 32, 70, 20).m_253136_();
            // The button for the current tab is disabled.
            b.f_93623_ = t != tab;
            m_142416_(b);
        }

        // Controles da aba ativa, de cima para baixo.
        int y = CONTENT_TOP;
        // Rows are 36 apart from y 62. The four face rows end by y 206.
        for (int row : TAB_ROWS[tab]) {
            if (isColorRow(row)) {
                addSwatchRow(row, y);
            } else {
                addSelectorRow(row, y);
            }
            y += ROW_H;
        }

        // Botões de ação na base do painel (não se sobrepõem aos controles).
        int by = this.f_96544_ - 44;
        m_142416_(Button.m_253074_(Component.m_237113_("Aleatório"), b -> randomize())
                .m_252987_(leftX + 10, by, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Confirmar"), b -> {
            ModNetwork.CHANNEL.sendToServer(new SubmitCharacterPacket(choice));
            m_7379_();
        }).m_252987_(leftX + 120, by, 100, 20).m_253136_());
    }

    /** Controle de seleção: «  valor  » */
    private void addSelectorRow(int row, int y) {
        // Adding COUNTS before the remainder keeps the result non-negative and wraps backwards.
        // With 5 options, 0 goes to 4.
        m_142416_(Button.m_253074_(Component.m_237113_("<"),
                b -> choice[row] = (choice[row] - 1 + COUNTS[row]) % COUNTS[row])
                .m_252987_(leftX + 14, y + 12, 20, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"),
                b -> choice[row] = (choice[row] + 1) % COUNTS[row])
                .m_252987_(leftX + PANEL_W - 34, y + 12, 20, 20).m_253136_());
    }

    /** Linha de paleta de amostras de cor. */
    private void addSwatchRow(int row, int y) {
        int[] colors = colorsOf(row);
        int total = colors.length;
        int size = 16, gap = 2;
        // Centers the palette. 10 hair swatches: 10*16 + 9*2 = 178, offset (230 - 178) / 2 = 26.
        int startX = leftX + (PANEL_W - (total * size + (total - 1) * gap)) / 2;
        for (int i = 0; i < total; i++) {
            final int index = i;
            int x = startX + i * (size + gap);
            m_142416_(Button.m_253074_(Component.m_237119_(), b -> choice[row] = index)
                    .m_252987_(x, y + 14, size, size).m_253136_());
            // Swatch layout: x, y, size, RGB, row, option index.
            swatches.add(new int[]{x, y + 14, size, colors[i], row, i});
        }
    }

    /**
     * Starts at 1, so the life stage is never randomized.
     */
    private void randomize() {
        Random r = new Random();
        for (int i = 1; i < choice.length; i++) choice[i] = r.nextInt(COUNTS[i]);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        // Dragging anywhere in the preview column rotates the model by 1.5 degrees per pixel. Only
        // x is checked.
        int pvX = leftX + PANEL_W + GAP; // área do preview: arrastar gira
        if (mouseX >= pvX && mouseX <= pvX + PREVIEW_W) {
            rotation += (float) dx * 1.5f;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dx, dy);
    }

    /**
     * Borrows the local player. Its rotations are overwritten only for the draw and restored right
     * after, so the real player is left unchanged.
     */
    private void renderPreview(GuiGraphics g, int pvX, int top, int bottom) {
        // Espelha as escolhas no cache do cliente para o preview.
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        LivingEntity e = f_96541_.f_91074_;
        AppearanceCache.setPreview(e.m_20148_(), choice);

        int px = pvX + PREVIEW_W / 2;
        // Zoom acompanha a fase da vida: os olhos ficam sempre na mesma
        // porcentagem da altura do preview.
        float eyeHeight = 1.62f * AppearanceCache.scaleOf(choice);
        int scale;
        int py;
        if (tab == 0) {
            // Aba "Corpo": corpo inteiro.
            scale = 50;
            py = this.f_96544_ / 2 + 60;
        } else {
            // Zoom forte, com os olhos a 38% da altura do preview.
            int playH = bottom - top;
            if (tab == 1) {
                scale = 110; // cabelo
                int eyesY = top + (int) (playH * 0.38f);
                py = eyesY + (int) (eyeHeight * scale);
            } else {
                scale = 170; // rosto
                int eyesY = top + (int) (playH * 0.38f);
                py = eyesY + (int) (eyeHeight * scale);
            }
        }

        float oBody = e.f_20883_, oYRot = e.m_146908_(), oXRot = e.m_146909_();
        float oHead = e.f_20885_, oHeadO = e.f_20886_;
        // 180 degrees turns the model to face the viewer before the user's drag is added.
        float yaw = 180f + rotation;
        e.f_20883_ = yaw;
        e.m_146922_(yaw);
        e.m_146926_(0f);
        e.f_20885_ = yaw;
        e.f_20886_ = yaw;

        // Recorte no retângulo do preview (texto não sobe por cima).
        g.m_280588_(pvX + 1, top + 1, pvX + PREVIEW_W - 1, bottom - 1);

        // Sombra no chão, sob os pés.
        g.m_280509_(px - 36, py + 2, px + 36, py + 5, 0x80000000);

        // Half a turn on Z is passed as the model pose.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        InventoryScreen.m_280432_(g, px, py, scale, pose, null, e);

        // Restaura a rotação original.
        e.f_20883_ = oBody;
        e.m_146922_(oYRot);
        e.m_146926_(oXRot);
        e.f_20885_ = oHead;
        e.f_20886_ = oHeadO;

        // Closes the clip opened above. The hint must be drawn outside the clip.
        g.m_280618_();
        // Dica numa camada elevada, acima do modelo.
        g.m_280168_().m_85836_();
        // Raising z by 300 puts the hint in front of the model. The push and pop must stay paired.
        g.m_280168_().m_252880_(0f, 0f, 300f);
        g.m_280137_(this.f_96547_, "Arraste para girar", pvX + PREVIEW_W / 2, bottom - 14, 0xA0A0A0);
        g.m_280168_().m_85849_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        int top = 24;                    // logo abaixo dos cabeçalhos
        int bottom = this.f_96544_ - 14;

        // Painel de customização à esquerda, preenchendo a janela na vertical.
        g.m_280509_(leftX, top, leftX + PANEL_W, bottom, 0xC0101018);
        g.m_280637_(leftX, top, PANEL_W, bottom - top, 0xFFB8860B);
        g.m_280653_(this.f_96547_, this.f_96539_, leftX + PANEL_W / 2, 10, 0xFFD700);

        // Preview à direita, alinhado com o painel e com a mesma altura.
        int pvX = leftX + PANEL_W + GAP;
        g.m_280509_(pvX, top, pvX + PREVIEW_W, bottom, 0x80000000);
        g.m_280637_(pvX, top, PREVIEW_W, bottom - top, 0xFFB8860B);

        // Rótulos e nomes das opções da aba ativa.
        int y = CONTENT_TOP;
        for (int row : TAB_ROWS[tab]) {
            g.m_280488_(this.f_96547_, LABELS[row], leftX + 14, y, 0xE0E0E0);
            String value = CharacterOptions.NAMES[row][choice[row]];
            if (isColorRow(row)) {
                g.m_280488_(this.f_96547_, value, leftX + 14 + this.f_96547_.m_92895_(LABELS[row]) + 8, y, 0xFFD700);
            } else {
                g.m_280137_(this.f_96547_, value, leftX + PANEL_W / 2, y + 18, 0xFFFFFF);
            }
            y += ROW_H;
        }

        // Widgets are drawn after the panel fills so they stay visible. The swatch colors are
        // drawn after the widgets so they cover the empty-label buttons.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Amostras de cor e destaque do item escolhido.
        for (int[] s : swatches) {
            // Palette values are RGB only, so alpha is forced opaque. The fill is inset 1 px and
            // the highlight sits 1 px outside.
            g.m_280509_(s[0] + 1, s[1] + 1, s[0] + s[2] - 1, s[1] + s[2] - 1, 0xFF000000 | s[3]);
            if (choice[s[4]] == s[5]) {
                g.m_280637_(s[0] - 1, s[1] - 1, s[2] + 2, s[2] + 2, 0xFFFFFFFF);
            }
        }

        renderPreview(g, pvX, top, bottom);
        renderHdStatus(g, bottom);
    }

    /** Status do pacote de textura HD, na base do painel (acima dos botões). */
    private void renderHdStatus(GuiGraphics g, int bottom) {
        if (hdProblems == null) return;
        int x = leftX + 10;
        int y = this.f_96544_ - 80;
        if (hdProblems.isEmpty()) {
            g.m_280488_(this.f_96547_,
                    "Texturas HD: " + HdCheck.total() + "/" + HdCheck.total() + " ok",
                    x, y, 0x55FF55);
            return;
        }
        g.m_280488_(this.f_96547_, "Texturas HD com problema: " + hdProblems.size(), x, y, 0xFF5555);
        // Shows at most two problems, each trimmed to 210 px.
        for (int i = 0; i < Math.min(2, hdProblems.size()); i++) {
            String line = this.f_96547_.m_92834_(hdProblems.get(i), PANEL_W - 20);
            g.m_280488_(this.f_96547_, line, x, y + 11 * (i + 1), 0xFFAAAA);
        }
    }

    @Override
    public void m_7861_() {
        // Drops the preview appearance so unconfirmed choices stop showing once the screen goes
        // away.
        AppearanceCache.clearPreview();
    }

    @Override
    public boolean m_6913_() {
        // Escape does not close the screen. Confirmar is the way out, and it submits.
        return false;
    }
}
