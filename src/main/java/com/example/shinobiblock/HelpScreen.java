/*
 * In-game help screen with four tabs: three show fixed text lists and the fourth shows toggle
 * buttons for ModSettings. Clicking a tab stores its index in a static field and rebuilds the
 * widgets. render picks what to draw from that same index, and closing shows the screen that
 * opened this one.
 */
package com.example.shinobiblock;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Tela de ajuda do mod dentro do jogo — controles, como jogar, comandos e configurações, em abas. */
public class HelpScreen extends Screen {

    /**
     * Tab order defines the indices: 0, 1 and 2 map to CONTROLS, HOWTO and COMMANDS in render, and
     * 3 is the settings tab tested in both init and render.
     */
    private static final String[] TABS = {"Controles", "Como jogar", "Comandos", "Configura\u00e7\u00f5es"};
    /**
     * Static, so the chosen tab is kept when the screen is opened again.
     */
    private static int tab = 0;

    /**
     * Section-sign codes colour parts of each line. Lines are drawn 13 px apart from y = 56, so
     * these ten end at y = 173.
     */
    private static final List<String> CONTROLS = List.of(
            "\u00A76Z\u00A7r  segurar = carregar e soltar = usar a habilidade escolhida",
            "\u00A76X\u00A7r  trocar de habilidade        \u00A76C\u00A7r  trocar de categoria",
            "\u00A76R\u00A7r  segurar para carregar chakra",
            "\u00A76H\u00A7r  chakra nos p\u00E9s (andar em paredes e na \u00E1gua)",
            "\u00A76J\u00A7r  pulo de chakra            \u00A76V\u00A7r  modo Bijuu (e resistir quando ele toma o controle)",
            "\u00A76G\u00A7r  selar bijuu              \u00A76K\u00A7r  tela de estat\u00EDsticas e atributos",
            "\u00A76N\u00A7r  criar seu pr\u00F3prio jutsu     \u00A76B\u00A7r  esta tela de ajuda",
            "\u00A76Bot\u00E3o 4 do mouse\u00A7r  bloquear (segurar)      \u00A76Bot\u00E3o 5\u00A7r  dash (esquiva)",
            "",
            "\u00A77Todas as teclas podem ser trocadas em Controles > Shinobi Block.");

    private static final List<String> HOWTO = List.of(
            "\u00A7e1. Chakra\u00A7r - a barra de chakra paga cada jutsu. Segure R para recarregar.",
            "\u00A7e2. Jutsus\u00A7r - escolha com X/C e use com Z. Jutsus fortes pedem selos de m\u00E3o e",
            "    mais chakra; segurar Z mais tempo deixa a t\u00E9cnica mais forte.",
            "\u00A7e3. Evolu\u00E7\u00E3o\u00A7r - lutar e treinar d\u00E1 XP. Ao subir de n\u00EDvel voc\u00EA ganha pontos de",
            "    treino para gastar em atributos (tecla K ou /shinobi gastar).",
            "\u00A7e4. Hist\u00F3ria\u00A7r - fale com os ninjas e o Hokage nas aldeias para come\u00E7ar as",
            "    miss\u00F5es e os exames ninja.",
            "\u00A7e5. Ryo\u00A7r - a moeda do mundo ninja. Miss\u00F5es e inimigos d\u00E3o ryo para comprar itens.",
            "\u00A7e6. Bijuus\u00A7r - bestas de chakra espalhadas pelo mundo. Cada uma tem o seu manto;",
            "    quanto mais controle voc\u00EA tem sobre ela, mais forte \u00E9 o manto.",
            "\u00A7e7. Roupas\u00A7r - bandanas, m\u00E1scara ANBU, colete, capa Akatsuki e manto do Hokage.");

    private static final List<String> COMMANDS = List.of(
            "\u00A76/shinobi papel\u00A7r  pega o Papel de Chakra (descobre a sua natureza)",
            "\u00A76/shinobi criar\u00A7r  abre a cria\u00E7\u00E3o de jutsu       \u00A76/shinobi atributos\u00A7r  ver atributos",
            "\u00A76/shinobi gastar\u00A7r  gasta pontos de treino        \u00A76/shinobi status\u00A7r  seu progresso",
            "\u00A76/shinobi clans\u00A7r  lista de cl\u00E3s                  \u00A76/shinobi controle\u00A7r  controle da bijuu",
            "\u00A76/shinobi bijuus\u00A7r  lista as bijuus e quem tem cada uma",
            "\u00A76/shinobi pvp on|off\u00A7r  liga ou desliga PvP",
            "\u00A76/historia\u00A7r  comandos da hist\u00F3ria (intro, reiniciar, kakashi, hokage, rankd...)",
            "",
            "\u00A77Comandos de administrador (precisam de permiss\u00E3o): darxp, dartecnica, zerar,",
            "\u00A77setclan, setnature, bijuuspawn e outros de teste.");

    /**
     * Screen shown again on close.
     */
    private final Screen parent;

    public HelpScreen(Screen parent) {
        super(Component.m_237113_("Shinobi Block - Ajuda"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Tab row is centred: 4 × 100 + 3 × 4 = 412 px wide, so on an 854 px wide screen it starts
        // at x = 221.
        int tw = 100, gap = 4;
        int total = TABS.length * tw + (TABS.length - 1) * gap;
        int x0 = (this.f_96543_ - total) / 2;
        for (int i = 0; i < TABS.length; i++) {
            final int idx = i;
            Button b = Button.m_253074_(Component.m_237113_(TABS[i]),
                            btn -> { tab = idx; rebuild(); })
                    .m_252987_(x0 + i * (tw + gap), 24, tw, 20).m_253136_();
            // Keeping the current tab's button inactive means a click can only switch to another
            // tab.
            b.f_93623_ = (i != tab);   // aba ativa fica desativada
            this.m_142416_(b);
        }
        // Toggles are 220 wide starting 110 left of centre, so they are centred, stacked 28 px
        // apart; each reads its setting once here.
        if (tab == 3) {                // CONFIGURAÇÕES: botões liga/desliga
            int cx = this.f_96543_ / 2 - 110;
            m_142416_(toggle(cx, 80, "Tremor de c\u00E2mera", ModSettings.cameraShake(), ModSettings::setCameraShake));
            m_142416_(toggle(cx, 108, "Pausa no golpe forte", ModSettings.hitStop(), ModSettings::setHitStop));
            m_142416_(toggle(cx, 136, "Selos de m\u00E3o", ModSettings.handSeals(), ModSettings::setHandSeals));
            m_142416_(toggle(cx, 164, "Falas na caixa de di\u00E1logo", ModSettings.dialogueBox(), ModSettings::setDialogueBox));
        }

        // Close button is centred, 28 px above the bottom edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fechar"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 20).m_253136_());
    }

    /**
     * Widgets must be cleared first, or init would add a second set of buttons over the old ones.
     */
    private void rebuild() {
        this.m_169413_();
        this.m_7856_();
    }

    /** Botão de toggle: mostra LIGADO/DESLIGADO e repassa o novo valor ao setter ao clicar. */
    private Button toggle(int x, int y, String name, boolean value, Consumer<Boolean> setter) {
        // The one-element array lets the click lambda flip its own copy of the value; the label
        // follows that copy, not a fresh read of the setting.
        final boolean[] v = {value};
        return Button.m_253074_(label(name, v[0]), b -> {
            v[0] = !v[0];
            setter.accept(v[0]);
            b.m_93666_(label(name, v[0]));
        }).m_252987_(x, y, 220, 20).m_253136_();
    }

    private static Component label(String name, boolean on) {
        return Component.m_237113_(name + ": " + (on ? "\u00A7aLIGADO" : "\u00A7cDESLIGADO"));
    }

    /**
     * Shows the parent screen again.
     */
    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() { return false; }

    /**
     * Draws background and bold title, then the tab content, then super draws the widgets on top.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        this.m_280273_(g);
        g.m_280137_(this.f_96547_, "\u00A7l" + this.f_96539_.getString(), this.f_96543_ / 2, 8, 0xFFFFFF);

        // Text column starts 200 px left of centre but never before x = 20: width 854 gives 227,
        // width 300 gives 20.
        int x = Math.max(20, this.f_96543_ / 2 - 200);
        int y = 56;
        if (tab == 3) {
            g.m_280137_(this.f_96547_, "Clique para ligar ou desligar. Fica salvo para a pr\u00F3xima vez.",
                    this.f_96543_ / 2, 60, 0xAAAAAA);
            // At y = 192, just below the last toggle, which ends at 164 + 20 = 184.
            g.m_280137_(this.f_96547_, "\u00A77Pausa no golpe e selos valem no mundo (em servidor, vale a config do servidor).",
                    this.f_96543_ / 2, 192, 0x888888);
        } else {
            // Any tab index other than 0, 1 or 3 shows COMMANDS.
            List<String> lines = tab == 0 ? CONTROLS : tab == 1 ? HOWTO : COMMANDS;
            for (String ln : lines) {
                g.m_280488_(this.f_96547_, ln, x, y, 0xFFFFFF);
                y += 13;
            }
        }

        super.m_88315_(g, mouseX, mouseY, pt);
    }
}
