// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

import java.util.ArrayList;
import java.util.List;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent() {
        this(new ArrayList<>());
    }

    /** The list may already hold the vanilla overlays, in drawing order. */
    public RegisterGuiOverlaysEvent(List<NamedGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    private NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        for (NamedGuiOverlay o : overlays) {
            // A duplicate id throws IllegalStateException in this stub, unlike Forge, whose check
            // throws IllegalArgumentException.
            if (o.id().equals(key)) throw new IllegalStateException("Overlay already registered: " + key);
        }
        return new NamedGuiOverlay(key, overlay);
    }

    private int indexOf(ResourceLocation other) {
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i).id().equals(other)) return i;
        }
        // An unregistered other id throws IllegalArgumentException in this stub, unlike Forge,
        // which throws IllegalStateException.
        throw new IllegalArgumentException("No overlay " + other + " to register around");
    }

    public void registerBelowAll(String id, IGuiOverlay overlay) {
        overlays.add(0, named(id, overlay));
    }

    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        NamedGuiOverlay n = named(id, overlay);
        overlays.add(indexOf(other), n);
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        NamedGuiOverlay n = named(id, overlay);
        overlays.add(indexOf(other) + 1, n);
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(named(id, overlay));
    }

    /** The overlays in drawing order (first drawn first). */
    public List<NamedGuiOverlay> getOverlays() {
        return List.copyOf(overlays);
    }
}
