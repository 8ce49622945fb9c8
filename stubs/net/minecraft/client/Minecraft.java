// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public HitResult f_91077_;
    public Screen f_91080_;
    public Entity f_91075_;

    // Filled by the host.
    public final Window window = new Window(427, 240);
    public final SoundManager soundManager = new SoundManager();
    public EntityModelSet entityModels;
    public RenderBuffers renderBuffers;
    public ItemRenderer itemRenderer;
    public EntityRenderDispatcher entityRenderDispatcher;
    public TextureManager textureManager;
    public ResourceManager resourceManager;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null && screen != old) {
            old.m_7861_();
            standin.Console.show("screen", old.m_96636_().getString() + " closed");
        }
        // A null screen stays null in this stub; real Minecraft swaps in the title screen when no
        // level is loaded and the death screen for a dying player.
        f_91080_ = screen;
        if (screen != null) {
            // Keys held when a screen opens read as released.
            KeyMapping.releaseAll();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
            if (screen != old) standin.Console.show("screen", screen.m_96636_().getString() + " opened");
        }
    }

    public boolean m_91104_() {
        // Real Minecraft also pauses only with a local single-player server that is not open to
        // LAN.
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public void m_91118_(Entity entity) {
        if (entity != f_91075_ && entity != null) standin.Console.show("camera", entity == f_91074_ ? "player"
                : String.format("%s %.1f %.1f %.1f", entity.getClass().getSimpleName(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        f_91075_ = entity;
    }

    public Window m_91268_() {
        return window;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }
}
