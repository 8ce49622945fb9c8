/*
 * Client screen that lets a player build a custom jutsu from the elements set in a bitmask, an
 * optional second element to mix in, and a type, then sends the choice to the server. The
 * constructor turns mask into the ordered list known and preselects the player's main affinity.
 * Three cycling buttons change mainIndex, secondIndex and type, and each click calls refresh to
 * relabel them. Rendering recomputes the point and chakra cost from the current picks every frame.
 * The create button sends a CreateJutsuPacket and closes the screen.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

/** Creates a custom jutsu from a known element, an optional second element to mix in, and a type. */
public class JutsuCreatorScreen extends Screen {
    /**
     * Values fixed when the screen opens: mask selects the known elements, points are the player's
     * technique points, own is read through Affinity for the main and second affinity, and count
     * is shown as jutsu already created out of 8.
     */
    private final int mask, points, own, count;
    /**
     * Element ids 0 to 4 whose bit is set in mask, in ascending order; mainIndex and secondIndex
     * index into this list, not into element ids.
     */
    private final List<Integer> known = new ArrayList<>();
    private int mainIndex = 0;     // picks the primary element
    private int secondIndex = -1;  // -1 = single element (none); otherwise a different element
    private int type = 0;

    private EditBox nameBox;
    private Button elementButton, mixButton, typeButton;

    public JutsuCreatorScreen(int mask, int points, int own, int count) {
        super(Component.m_237113_("Criar Jutsu"));
        this.mask = mask; this.points = points; this.own = own; this.count = count;
        // Example: mask 22 (binary 10110) gives known = [1, 2, 4]. Refresh and render read
        // known.get(mainIndex), so mask needs at least one of its low five bits set.
        for (int e = 0; e < 5; e++) if ((mask & (1 << e)) != 0) known.add(e);
        int mainOwn = Affinity.mainOf(own);
        // If the main affinity is not among the known elements, indexOf gives -1 and mainIndex
        // stays 0, the lowest known element.
        int fi = known.indexOf(mainOwn);
        if (fi >= 0) mainIndex = fi;
    }

    public static void open(int mask, int points, int own, int count) {
        Minecraft.m_91087_().m_91152_(new JutsuCreatorScreen(mask, points, own, count));
    }

    private int mainElement() { return known.get(mainIndex); }
    private int secondElement() { return secondIndex < 0 ? -1 : known.get(secondIndex); }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - 70;

        nameBox = new EditBox(this.f_96547_, cx - 110, top, 220, 20, Component.m_237113_("Nome"));
        nameBox.m_94199_(22);
        nameBox.m_257771_(Component.m_237113_("Nome do jutsu"));
        this.m_142416_(nameBox);

        elementButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> {
            // Cycles the primary element; if it lands on the index chosen for mixing, the mix is
            // cleared so the two picks never match.
            mainIndex = (mainIndex + 1) % known.size();
            if (secondIndex == mainIndex) secondIndex = -1;
            refresh();
        }).m_252987_(cx - 110, top + 28, 220, 20).m_253136_());

        mixButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> {
            // Steps to the next index, skipping the primary one, and wraps back to none past the
            // end. With three known and mainIndex 1 the cycle is none, 0, 2, none; with one known
            // it stays none.
            int next = secondIndex + 1;
            if (next == mainIndex) next++;
            secondIndex = next >= known.size() ? -1 : next;
            refresh();
        }).m_252987_(cx - 110, top + 54, 220, 20).m_253136_());

        typeButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), b -> {
            type = (type + 1) % CustomJutsu.TYPES.length;
            refresh();
        }).m_252987_(cx - 110, top + 80, 220, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Criar jutsu"), b -> create())
            .m_252987_(cx - 110, top + 140, 106, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fechar"), b -> m_7379_())
            .m_252987_(cx + 4, top + 140, 106, 20).m_253136_());
        refresh();
    }

    /**
     * Suffix marking an element as the player's main or second affinity; main is checked first.
     */
    private String tag(int el) {
        if (el == Affinity.mainOf(own)) return " (principal)";
        if (el == Affinity.secondOf(own)) return " (2ª afinidade)";
        return "";
    }

    private void refresh() {
        elementButton.m_93666_(Component.m_237113_("Elemento: " + NinjaTraits.NATURES[mainElement()] + tag(mainElement())));
        String mix = secondElement() < 0 ? "nenhum" : NinjaTraits.NATURES[secondElement()] + tag(secondElement());
        mixButton.m_93666_(Component.m_237113_("Misturar com: " + mix));
        typeButton.m_93666_(Component.m_237113_("Tipo: " + CustomJutsu.TYPES[type]));
        // The mix button is enabled only when more than one element is known, since otherwise no
        // second element can be chosen.
        mixButton.f_93623_ = known.size() > 1;
    }

    private void create() {
        // The second element goes out as -1 when nothing is mixed in.
        ModNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(),
            new CreateJutsuPacket(nameBox.m_94155_(), mainElement(), secondElement(), type));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        super.m_88315_(g, mx, my, pt);
        int cx = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - 100;
        g.m_280137_(this.f_96547_, "Criar Jutsu", cx, top, 0xFFFFFF);
        // Costs follow every button click because they are recomputed each frame; the cost line is
        // green when points cover tp and red otherwise.
        int tp = CustomJutsu.tpCost(own, mainElement(), secondElement());
        int ch = CustomJutsu.chakraCost(secondElement(), type);
        int y = this.f_96544_ / 2 + 36;
        g.m_280137_(this.f_96547_, CustomJutsu.TYPE_INFO[type], cx, y, 0xCCCCCC);
        g.m_280137_(this.f_96547_, "Custo: " + tp + " pontos de técnica  |  " + ch + " de chakra por uso", cx, y + 12, points >= tp ? 0x7CFC7C : 0xFF7070);
        g.m_280137_(this.f_96547_, "Seus pontos de técnica: " + points + "  |  Jutsus criados: " + count + "/8", cx, y + 24, 0xAAAAAA);
    }

    @Override
    public boolean m_7043_() { return false; }
}
