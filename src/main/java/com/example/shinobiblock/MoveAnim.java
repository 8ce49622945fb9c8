/*
 * Runs at the end of each server player tick and picks one movement animation state per player:
 * none, run, wall hold or wall climb. Static maps keyed by UUID hold the state, the game time of
 * its last change and the previous position. A change plays the matching PlayerAnimations clip.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class MoveAnim {
    private static final int NONE = 0, RUN = 1, HOLD = 2, CLIMB = 3;
    private static final Map<UUID, Integer> STATE = new HashMap<>();
    private static final Map<UUID, Long> SINCE = new HashMap<>();
    private static final Map<UUID, net.minecraft.world.phys.Vec3> LAST = new HashMap<>();

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        UUID id = p.m_20148_();
        long now = p.m_9236_().m_46467_();
        net.minecraft.world.phys.Vec3 pos = p.m_20182_();
        // put returns the position from the previous tick. On a player's first tick it is null, so
        // vertical and horizontal motion count as zero.
        net.minecraft.world.phys.Vec3 prev = LAST.put(id, pos);
        int cur = STATE.getOrDefault(id, NONE);

        boolean ok = PlayerData.hasCreated(p) && p.m_6084_() && !p.m_5833_() && !p.m_20159_() && !p.m_150110_().f_35935_
                && !p.m_21255_() && !p.m_6069_();
        double dy = prev == null ? 0 : pos.f_82480_ - prev.f_82480_;
        double moved = prev == null ? 0 : Math.hypot(pos.f_82479_ - prev.f_82479_, pos.f_82481_ - prev.f_82481_);
        int want = NONE;
        if (ok) {
            boolean feet = ChakraMove.feetOn(p);
            if (feet && p.f_19862_ && !p.m_20096_() && !p.m_20069_()) {
                // A rise above 0.05 per tick means CLIMB, and anything else means HOLD. For
                // example, dy 0.1 gives CLIMB, while dy 0 or a fall gives HOLD.
                want = dy > 0.05 ? CLIMB : HOLD;
            } else if (p.m_20142_() && (p.m_20096_() || cur == RUN) && !p.m_20069_()
                    && !Defense.blocking(p) && !SealCast.busy(p) && !AbilityCharge.isCharging(p)
                    && PlayerAnimations.sinceOther(p) > 12) {
                // The cur == RUN alternative keeps an ongoing run while the m_20096_ check fails,
                // so only starting a run needs that check to pass.
                want = RUN;
            }
            // Chakra soles: effect under the feet while moving across water
            if (feet && moved > 0.04 && p.f_19797_ % 8 == 0 && !p.m_20069_()
                    && (p.m_9236_().m_6425_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ - 0.15, pos.f_82481_)).m_205070_(FluidTags.f_13131_)
                    || p.m_9236_().m_6425_(p.m_20183_()).m_205070_(FluidTags.f_13131_)))
                Fx3D.spawn(p.m_284548_(), 109, 1, new net.minecraft.world.phys.Vec3(pos.f_82479_, pos.f_82480_ + 0.02, pos.f_82481_), 0, 0, 1.5f, 0, 14, null, null);
        }
        // hysteresis: a hold<->climb switch waits 5 ticks after the last state change
        if (want != cur && (cur == HOLD || cur == CLIMB) && (want == HOLD || want == CLIMB)
                && (now - SINCE.getOrDefault(id, 0L)) < 5) want = cur;

        // For example, if HOLD was set at time 100, a climb request at 103 is held back (3 < 5)
        // and is accepted from 105 on.
        if (want != cur) {
            if (want == NONE) {
                // The stop clip is skipped while sinceOther is 14 or less, but the state still
                // becomes NONE below.
                if (PlayerAnimations.sinceOther(p) > 14) PlayerAnimations.play(p, "stop");
            } else {
                PlayerAnimations.play(p, want == RUN ? "ninja_run" : want == HOLD ? "wall_hold" : "wall_climb");
            }
            STATE.put(id, want);
            SINCE.put(id, now);
        } else if (want == RUN && PlayerAnimations.lastOther(p) > SINCE.getOrDefault(id, 0L)
                && PlayerAnimations.sinceOther(p) > 22) {
            PlayerAnimations.play(p, "ninja_run"); // resume the run after another animation ended
            // Resetting SINCE means lastOther no longer exceeds it, so the run restarts once per
            // interrupting animation rather than every tick.
            SINCE.put(id, now);
        }

        // This is timed by world game time, not the player's own tick count.
        if (want == CLIMB && now % 4 == 0) {
            ServerLevel sl = p.m_284548_();
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.25f, 0.65f, 1.0f), 0.9f), pos.f_82479_, pos.f_82480_ + 0.9, pos.f_82481_, 3, 0.3, 0.5, 0.3, 0);
            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12450_, SoundSource.PLAYERS, 0.3f, 1.5f);
        }
    }
}
