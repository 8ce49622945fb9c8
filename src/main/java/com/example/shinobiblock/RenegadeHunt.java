/*
 * Runs the wanted system for players flagged as renegades. tick measures the horizontal distance
 * to a point 170 blocks along z from the village origin in KonohaEvents data and warns once on
 * approach. Within a tighter radius it periodically spawns hunter squads that target the player
 * and raise the bounty. The flag and bounty are PlayerData ints that the commands read and toggle.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sistema de procurado: renegado perto de Konoha vira alvo dos ninjas da vila. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class RenegadeHunt {

    private static final int WARN_R = 230;   // avisa ao se aproximar de Konoha
    private static final int HUNT_R = 140;   // dentro deste raio começam as caçadas
    private static final int COOLDOWN_S = 35;
    private static final int MAX_HUNTERS = 6;

    public static boolean isRenegade(ServerPlayer p) { return PlayerData.getInt(p, "renegade") == 1; }
    public static int bounty(ServerPlayer p) { return PlayerData.getInt(p, "bounty"); }

    public static void tick(ServerPlayer p) {
        if (!isRenegade(p) || !p.m_6084_() || p.m_5833_()) return;
        ServerLevel lv = p.m_284548_();
        if (lv.m_46472_() != Level.f_46428_) return;
        KonohaEvents.Data d = KonohaEvents.Data.get(lv.m_7654_().m_129783_());
        if (!d.built) return;
        double dist = Math.hypot(p.m_20185_() - d.x, p.m_20189_() - (d.z - 170));
        int warned = PlayerData.getInt(p, "huntwarn");
        // The warning flag is cleared only beyond 270 (WARN_R + 40), so moving between 230 and 270
        // does not repeat the warning.
        if (dist > WARN_R + 40) { if (warned != 0) PlayerData.setInt(p, "huntwarn", 0); return; }
        if (dist <= WARN_R && warned == 0) {
            PlayerData.setInt(p, "huntwarn", 1);
            p.m_213846_(Component.m_237113_("§c§lCUIDADO! §fVocê está perto de Konoha e é um ninja renegado (recompensa: §6"
                    + bounty(p) + " ryo§f). Os caçadores da vila vão te perseguir!"));
            lv.m_5594_(null, p.m_20183_(), SoundEvents.f_12355_.get(), SoundSource.HOSTILE, 2f, 1.2f);
        }
        if (dist > HUNT_R) return;

        int cd = PlayerData.getInt(p, "huntcd");
        // The cooldown counts tick calls and drops by one per call only inside HUNT_R, because the
        // method returns before this line when farther out.
        if (cd > 0) { PlayerData.setInt(p, "huntcd", cd - 1); return; }
        AABB box = p.m_20191_().m_82400_(70);
        List<WaveFoeEntity> hs = lv.m_6443_(WaveFoeEntity.class, box,
                e -> e.m_19880_().contains("hunter") && e.m_6084_());
        // With six or more live hunters within 70 blocks, nothing spawns and the cooldown stays at
        // zero, so spawning is retried on the next call.
        if (hs.size() >= MAX_HUNTERS) return;
        PlayerData.setInt(p, "huntcd", COOLDOWN_S);
        // Squad size follows the bounty: 0 gives 2, 4000 gives 3, and 8000 or more gives 4.
        int n = 2 + Math.min(2, bounty(p) / 4000);
        for (int i = 0; i < n; i++) {
            double a = p.m_217043_().m_188500_() * Math.PI * 2;
            // Each spawn point is 22 to 31 blocks from the player at a random angle.
            double r = 22 + p.m_217043_().m_188503_(10);
            int x = (int) (p.m_20185_() + Math.cos(a) * r), z = (int) (p.m_20189_() + Math.sin(a) * r);
            // x >> 4 and z >> 4 turn block coordinates into chunk coordinates, and the chunk is
            // requested before its surface height is read.
            lv.m_6325_(x >> 4, z >> 4);
            int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lv);
            if (f == null) continue;
            int b = bounty(p);
            f.setKind(b >= 12000 ? 19 : 4);
            f.m_20049_("hunter");
            f.m_7678_(x + 0.5, y, z + 0.5, 0, 0);
            lv.m_7967_(f);
            // Rank by bounty: below 2000 keeps the default tier, below 6000 gets tier 2.2, below
            // 12000 gets tier 4.0, and anything higher is named ANBU.
            if (b < 2000)      f.setNick("Genin de Konoha");
            else if (b < 6000) { f.setTier(2.2); f.setNick("Chunin de Konoha"); }
            else if (b < 12000){ f.setTier(4.0); f.setNick("Jounin de Konoha"); }
            else f.setNick("ANBU de Konoha");
            f.m_6710_(p);
        }
        // Each squad adds 250, so repeated encounters move the player up the rank and squad-size
        // ladders.
        PlayerData.setInt(p, "bounty", bounty(p) + 250);
        p.m_213846_(Component.m_237113_("§c[Procurado] §fUm esquadrão de caçadores de Konoha te encontrou! Recompensa pela sua cabeça: §6"
                + bounty(p) + " ryo"));
        lv.m_5594_(null, p.m_20183_(), SoundEvents.f_11867_, SoundSource.HOSTILE, 1.2f, 0.8f);
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("shinobi")
            .then(Commands.m_82127_("procurado").executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                c.getSource().m_288197_(() -> Component.m_237113_(isRenegade(p)
                        ? "§cVocê é renegado. Recompensa pela sua cabeça: §6" + bounty(p) + " ryo"
                        : "§aVocê não é procurado."), false);
                return 1;
            }))
            .then(Commands.m_82127_("renegado").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("ligar").executes(c -> {
                    PlayerData.setInt(c.getSource().m_81375_(), "renegade", 1); return 1; }))
                .then(Commands.m_82127_("desligar").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // Turning the flag off also zeroes the bounty, while turning it on leaves any
                    // old bounty in place.
                    PlayerData.setInt(p, "renegade", 0); PlayerData.setInt(p, "bounty", 0); return 1; }))));
    }
}
