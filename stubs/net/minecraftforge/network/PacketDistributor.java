// Stand-in for Minecraft Forge 47 (not served here): only what shinobiblock calls.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, (p, client) -> p == client);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
                    (dim, client) -> client.m_9236_().m_46472_().equals(dim));
    public static final PacketDistributor<TargetPoint> NEAR =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, (tp, client) -> tp.reaches(client));
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, (v, client) -> true);
    public static final PacketDistributor<Void> SERVER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, (v, client) -> true);
    /**
     * Any client other than the entity's own player receives it; Forge sends only to players
     * tracking the entity, and this stub makes no tracking check.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, (e, client) -> e != client);
    /**
     * Every client receives it here, where Forge limits it to the entity's trackers plus the
     * entity itself.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, (e, client) -> true);

    private final NetworkDirection direction;
    private final BiPredicate<T, ServerPlayer> reachesClient;

    private PacketDistributor(NetworkDirection direction, BiPredicate<T, ServerPlayer> reachesClient) {
        this.direction = direction;
        this.reachesClient = reachesClient;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, () -> null);
    }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }

        public NetworkDirection getDirection() {
            return distributor.direction;
        }

        /** Whether the one client (whose player on the server is clientPlayer) receives it. */
        @SuppressWarnings("unchecked")
        public boolean reaches(ServerPlayer clientPlayer) {
            if (clientPlayer == null) return true;
            return ((PacketDistributor<Object>) distributor).reachesClient.test(input.get(), clientPlayer);
        }
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        public final double x;
        public final double y;
        public final double z;
        public final double r2;
        public final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }

        boolean reaches(ServerPlayer player) {
            if (player == excluded || !player.m_9236_().m_46472_().equals(dim)) return false;
            double dx = x - player.m_20185_();
            double dy = y - player.m_20186_();
            double dz = z - player.m_20189_();
            return dx * dx + dy * dy + dz * dz < r2 * r2;
        }
    }
}
