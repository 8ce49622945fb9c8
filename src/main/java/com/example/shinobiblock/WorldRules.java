package com.example.shinobiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side world rules:
 * <ul>
 *   <li>Turns a boolean game rule on when the server starts.</li>
 *   <li>Once per second, around each player, seals the lowest world layer
 *       wherever it is air or fluid and has a non-air block above it.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class WorldRules {
    /**
     * Each scan covers 81 by 81 = 6561 bottom-layer columns per player.
     */
    private static final int RADIUS = 40;

    @SubscribeEvent
    public static void onStarted(ServerStartedEvent event) {
        GameRules rules = event.getServer().m_129900_();
        rules.m_46170_(GameRules.f_46133_).m_46246_(true, event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // This is true on one tick in every 20.
        if (player.f_19797_ % 20 != 7) return; // cheap: once per second
        ServerLevel level = player.m_284548_();
        int baseY = level.m_141937_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        int px = player.m_146903_(), pz = player.m_146907_();

        // Scan the bottom layer in loaded chunks and replace weak spots that
        // have something solid resting on them.
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                p.m_122178_(px + dx, baseY, pz + dz);
                if (!level.m_46805_(p)) continue;
                BlockState g = level.m_8055_(p);
                // A block counts as mendable if it is air, holds any fluid, or is one of these two
                // blocks.
                boolean mendable = g.m_60795_() || !g.m_60819_().m_76178_()
                        || g.m_60713_(Blocks.f_49992_) || g.m_60713_(Blocks.f_49994_);
                if (!mendable) continue;
                p.m_122178_(px + dx, baseY + 1, pz + dz);
                if (!level.m_8055_(p).m_60795_()) {
                    // The mutable position still points one layer up, so it must be reset before
                    // placing.
                    p.m_122178_(px + dx, baseY, pz + dz);
                    level.m_7731_(p, Blocks.f_50752_.m_49966_(), 18);
                }
            }
        }
    }
}
