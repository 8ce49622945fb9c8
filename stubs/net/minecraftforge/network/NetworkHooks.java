// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** Forge's spawn message for a modded entity: carries the entity to be mirrored on the client. */
    public record SpawnEntityPacket(Entity entity) implements Packet<ClientGamePacketListener> {
        @Override
        public void m_5779_(FriendlyByteBuf buf) {
            buf.m_130130_(entity.m_19879_());
        }

        @Override
        public void m_5797_(ClientGamePacketListener handler) {
            // The host mirrors server entities into the client level itself; nothing more to apply.
        }
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntityPacket(entity);
    }
}
