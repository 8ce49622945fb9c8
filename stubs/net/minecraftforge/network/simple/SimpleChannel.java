// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class SimpleChannel {
    /** Host: the server-side player of the one client (sender of sendToServer, receiver of targets). */
    public static Supplier<ServerPlayer> SERVER_PLAYER = () -> null;

    public record MessageType<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                 Function<FriendlyByteBuf, M> decoder,
                                 BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final boolean accepted;
    private final Map<Integer, MessageType<?>> byId = new TreeMap<>();
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();
    private final Map<String, Integer> deliveredCounts = new TreeMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.accepted = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byId.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        MessageType<M> type = new MessageType<>(index, messageType, encoder, decoder, messageConsumer);
        byId.put(index, type);
        byClass.put(messageType, type);
    }

    /** The registered messages in id order. */
    public List<MessageType<?>> getMessages() {
        return List.copyOf(byId.values());
    }

    /** How many messages of each type were delivered so far. */
    public Map<String, Integer> getDeliveredCounts() {
        return Map.copyOf(deliveredCounts);
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, SERVER_PLAYER.get());
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
        } else if (target.reaches(SERVER_PLAYER.get())) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        // A channel whose version failed its predicates drops every message silently, where Forge
        // refuses the connection.
        if (!accepted) return;
        MessageType<?> out = byClass.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName() + " on " + name);
        ByteBuf raw = Unpooled.buffer();
        raw.writeByte(out.id());
        encode(out, message, new FriendlyByteBuf(raw));
        MessageType<?> in = byId.get((int) raw.readUnsignedByte());
        deliveredCounts.merge(in.type().getSimpleName(), 1, Integer::sum);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        handle(in, new FriendlyByteBuf(raw), context);
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(MessageType<M> type, Object message, FriendlyByteBuf buf) {
        type.encoder().accept((M) message, buf);
    }

    private static <M> void handle(MessageType<M> type, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = type.decoder().apply(buf);
        type.handler().accept(decoded, () -> context);
    }
}
