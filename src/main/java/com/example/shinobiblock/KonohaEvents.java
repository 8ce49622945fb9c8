package com.example.shinobiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Constrói Konoha no ponto de nascimento do mundo no primeiro login e
 *  leva cada jogador uma vez até o portão da vila. */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class KonohaEvents {

    /**
     * There is one record per overworld, saved under "shinobiblock_konoha". x and z are the
     * village centre and y is the ground height there.
     */
    public static class Data extends SavedData {
        public boolean built;
        /** Centro da vila e a altura local do chão. */
        public int x;
        public int y;
        public int z;

        public static Data load(CompoundTag tag) {
            Data d = new Data();
            d.built = tag.m_128471_("built");
            d.x = tag.m_128451_("x");
            d.y = tag.m_128451_("y");
            d.z = tag.m_128451_("z");
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("built", built);
            tag.m_128405_("x", x);
            tag.m_128405_("y", y);
            tag.m_128405_("z", z);
            return tag;
        }

        public static Data get(ServerLevel overworld) {
            return overworld.m_8895_().m_164861_(
                    Data::load, Data::new, "shinobiblock_konoha");
        }
    }

    /** Spawn fixo 10 blocos à frente do centro da vila. */
    public static BlockPos spawnPoint(Data d) {
        // The spawn point sits 10 blocks from the centre along +z, at the ground height of the
        // centre.
        return new BlockPos(d.x, d.y, d.z + 10);
    }

    public static void build(ServerLevel overworld, int x, int z,
                             ServerPlayer starter) {
        int y = KonohaBuilder.groundY(overworld, x, z);
        Data d = Data.get(overworld);
        d.built = true;
        d.x = x;
        d.y = y;
        d.z = z;
        d.m_77762_();
        BlockPos sp = spawnPoint(d);
        overworld.m_8733_(sp, 0f);
        // built is already true before construction starts, so a later login never starts a second
        // build while this one is still running.
        KonohaBuilder.start(overworld, x, y, z, starter, null);
    }

    /** Envia o jogador ao portão, se a vila já foi construída. */
    public static void teleportToGate(ServerPlayer p) {
        ServerLevel ow = p.m_20194_().m_129783_();
        Data d = Data.get(ow);
        // Before the village is built this does nothing.
        if (!d.built) return;
        BlockPos sp = spawnPoint(d);
        p.m_8999_(ow, sp.m_123341_() + 0.5, sp.m_123342_(),
                sp.m_123343_() + 0.5, 0f, 0f);
    }

    /** No login constrói a vila se ainda não existir e, no primeiro login
     *  do jogador, o leva ao portão. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // Only server players attached to a running server are handled.
        if (!(e.getEntity() instanceof ServerPlayer p)
                || p.m_20194_() == null) return;
        ServerLevel ow = p.m_20194_().m_129783_();
        Data d = Data.get(ow);
        // The first player to log in starts the build. build() sets built, so later logins skip
        // this block.
        if (!d.built) {
            BlockPos sp = ow.m_220360_(); // ponto de nascimento do mundo
            build(ow, sp.m_123341_(), sp.m_123343_(), p);
            p.m_213846_(Component.m_237113_(
                    "Konoha está sendo construída no ponto de nascimento do mundo."));
        }
        // The flag is set before the teleport, so each player is moved to the gate at most once,
        // even if the village is still being built.
        if (PlayerData.getInt(p, "konohaTp") == 0) {
            PlayerData.setInt(p, "konohaTp", 1);
            teleportToGate(p);
        }
    }
}
