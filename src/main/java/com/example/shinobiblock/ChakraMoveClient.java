package com.example.shinobiblock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Lado cliente: recebe o estado dos pés via pacote e aplica a física local. */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class ChakraMoveClient {

    /**
     * Mirrors the server's feet state and changes only through the packet. The physics below runs
     * only while it is true.
     */
    private static boolean feet = false;

    public static void set(boolean on) { feet = on; }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // com os pés ligados, a física vale mesmo com uma tela aberta.
        if (p == null) return;
        if (mc.f_91080_ != null && !feet) return;
        if (!feet) return;
        // Any of these conditions skips the feet physics for this tick.
        if (p.m_150110_().f_35935_ || p.m_20159_() || p.m_21255_()
                || p.m_5833_() || p.m_20077_()) return;

        p.f_19789_ = 0f;
        Vec3 d = p.m_20184_();
        // sobre a água: fica na superfície, sem afundar
        var feetPos = p.m_20183_();
        var fluid = p.m_9236_().m_6425_(feetPos);
        if (fluid.m_205070_(FluidTags.f_13131_)
                && p.m_9236_().m_6425_(feetPos.m_7494_()).m_76178_()
                && !p.m_6144_()) {
            // top is the block's y plus the fluid height there. A player below top or up to 0.1
            // above it is set exactly on top and marked as landed.
            double top = feetPos.m_123342_() + fluid.m_76155_(p.m_9236_(), feetPos);
            if (p.m_20186_() < top + 0.1) {
                p.m_6034_(p.m_20185_(), top, p.m_20189_());
                p.m_20334_(d.f_82479_, Math.max(0.0, d.f_82480_ * 0.0), d.f_82481_);
                p.m_6853_(true);
                return;
            }
        }
        // logo acima da água: anula a queda e fica de pé sobre ela.
        var belowFluid = p.m_9236_().m_6425_(BlockPos.m_274561_(p.m_20185_(), p.m_20186_() - 0.15, p.m_20189_()));
        if (!p.m_20069_() && belowFluid.m_205070_(FluidTags.f_13131_)
                && d.f_82480_ <= 0.0) {
            p.m_20334_(d.f_82479_, 0.0, d.f_82481_);
            p.m_6853_(true);
            return;
        }
        // escalada: colado em parede, segurar frente ou pular sobe; agachado desce.
        if (p.f_19862_ && !p.m_20069_()) {
            var opts = mc.f_91066_;
            boolean climbing = opts.f_92085_.m_90857_() || opts.f_92089_.m_90857_();
            // Per tick: 0.22 up while climbing, -0.1 when crouched, otherwise 0, so the player
            // hangs on the wall.
            double vy = climbing ? 0.22 : (p.m_6144_() ? -0.1 : 0.0);
            p.m_20334_(d.f_82479_, vy, d.f_82481_);
        }
    }
}
