// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Optional;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.Console;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    private int permissionLevel = 4;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    /** Teleports, moving the player into the other level when it differs. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_284548_().removeEntity(this);
            setLevel(level);
            level.addPlayer(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        m_5616_(yRot);
        m_20256_(m_20184_().m_82542_(0.0, 1.0, 0.0));
        f_19789_ = 0.0F;
    }

    /** The permission level commands check (4 = operator). */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** Host: the console's "perm" (4 = operator, 0 = plain player). */
    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    /** Host: the player logs out. */
    public void disconnect() {
        this.disconnected = true;
    }

    /**
     * A system message reaches the client: Forge's ClientChatReceivedEvent goes first; a line the
     * mod cancels is kept off chat (its HUD shows it), and clickable parts show the command they run.
     */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        ClientChatReceivedEvent.System e = new ClientChatReceivedEvent.System(message, actionBar);
        if (MinecraftForge.EVENT_BUS.post(e)) {
            Console.show("hud", message.getString());
            return;
        }
        StringBuilder clicks = new StringBuilder();
        e.getMessage().m_7451_((Style style, String text) -> {
            ClickEvent c = style.m_131182_();
            if (c != null && !text.isEmpty()) clicks.append(" {").append(text.strip()).append(" -> ").append(c.m_130623_()).append("}");
            return Optional.empty();
        }, Style.f_131099_);
        Console.show(actionBar ? "actionbar" : "chat", e.getMessage().getString() + clicks);
    }

    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** Dies as any living entity, and the death message goes to chat. */
    @Override
    public void m_6667_(DamageSource source) {
        boolean wasDead = dead;
        super.m_6667_(source);
        if (dead && !wasDead) Console.show("chat", source.getDeathMessage(this).getString());
    }

    /** Respawn: the new player takes over the old one's Forge PlayerPersisted data, and everything when kept. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        if (old.getPersistentData().m_128441_("PlayerPersisted")) {
            getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        }
        boolean keepInventory = f_8924_.m_129900_().m_46207_(GameRules.f_46133_);
        if (keepEverything || keepInventory) m_150109_().replaceWith(old.m_150109_());
        if (keepEverything) {
            m_21153_(old.m_21223_());
            foodData = old.m_36324_();
        }
        permissionLevel = old.permissionLevel;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || disconnected;
    }
}
