package com.example.shinobiblock;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Covis de bounty: 5 clareiras ao redor da Vila Konoha. Quando um player
 * chega perto, constrói o covil e spawna o chefe daquele covil. Depois que
 * ele morre, só volta após RESPAWN ticks.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class BountyLairs {

    public static final int COUNT = 5;
    /**
     * In ticks; at 20 ticks per second this is 40 minutes.
     */
    public static final long RESPAWN = 48000L;
    /**
     * Compared squared, as 2304.
     */
    private static final int TRIGGER = 48;       // raio que ativa o spawn

    public static class Data extends SavedData {
        // idx -> gameTime da ultima vez que o chefe morreu (ou -1)
        public long[] killed = new long[COUNT];
        // idx -> UUID do chefe vivo ("" se nenhum)
        public String[] active = new String[COUNT];
        // idx -> covil já construído?
        public boolean[] built = new boolean[COUNT];

        /**
         * -1 means never killed and "" means no live boss; both allow an immediate spawn.
         */
        public Data() {
            Arrays.fill(killed, -1L);
            Arrays.fill(active, "");
        }

        public static Data load(CompoundTag t) {
            Data d = new Data();
            for (int i = 0; i < COUNT; i++) {
                if (t.m_128441_("k" + i)) d.killed[i] = t.m_128454_("k" + i);
                d.active[i] = t.m_128461_("a" + i);
                d.built[i] = t.m_128471_("b" + i);
            }
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag t) {
            for (int i = 0; i < COUNT; i++) {
                t.m_128356_("k" + i, killed[i]);
                t.m_128359_("a" + i, active[i]);
                t.m_128379_("b" + i, built[i]);
            }
            return t;
        }

        public static Data get(ServerLevel ow) {
            return ow.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_bounties");
        }
    }

    /** 5 clareiras a ~520-880 blocos do centro da vila (espalhadas). */
    public static int[] pos(int idx, KonohaEvents.Data k) {
        // Lairs sit 72 degrees apart starting at 25, each 90 blocks farther out. Index 2 lies at
        // 169 degrees and 700 blocks; index 4 at 313 degrees and 880 blocks.
        double a = Math.toRadians(25 + 72 * idx);
        double dist = 520 + 90 * idx;
        return new int[]{k.x + (int) Math.round(Math.cos(a) * dist),
                k.z + (int) Math.round(Math.sin(a) * dist)};
    }

    /**
     * Posição fixa do informante do Livro Bingo, perto do centro da vila.
     */
    public static BlockPos informantPos(ServerLevel ow, KonohaEvents.Data k) {
        int x = k.x + 5, z = k.z + 9;
        return new BlockPos(x, KonohaBuilder.groundY(ow, x, z), z);
    }

    /** o chefe daquele covil acabou de morrer */
    public static void onDeath(WaveFoeEntity e) {
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        // Boss kinds 11 to 15 map to lairs 0 to 4, matching spawnAt(11 + i) below. Other kinds are
        // ignored.
        int idx = e.kind() - 11;
        if (idx < 0 || idx >= COUNT) return;
        Data d = Data.get(sl.m_7654_().m_129783_());
        // The kill time always comes from the overworld clock, the same clock onTick compares
        // against.
        d.killed[idx] = sl.m_7654_().m_129783_().m_46467_();
        d.active[idx] = "";
        d.m_77762_();
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Runs once every 40 ticks.
        if (e.getServer().m_129921_() % 40 != 17) return;
        ServerLevel ow = e.getServer().m_129783_();
        KonohaEvents.Data k = KonohaEvents.Data.get(ow);
        // Lair positions are relative to the village centre, so nothing runs before the village is
        // built.
        if (!k.built) return;
        Data d = Data.get(ow);
        long now = ow.m_46467_();
        // Lairs are checked per player, so a lair near two players is checked twice in one pass.
        // The UUID stored by the first spawn is checked again for the second player.
        for (ServerPlayer p : ow.m_6907_()) {
            if (p.m_5833_()) continue;
            // garante o informante do livro bingo perto da vila
            ensureInformant(ow, k, p);
            for (int i = 0; i < COUNT; i++) {
                int[] xz = pos(i, k);
                double dx = p.m_20185_() - xz[0], dz = p.m_20189_() - xz[1];
                if (dx * dx + dz * dz > (long) TRIGGER * TRIGGER) continue;
                // Built once, on the first approach, and never rebuilt.
                if (!d.built[i]) {
                    buildLair(ow, i, xz[0], xz[1]);
                    d.built[i] = true;
                    d.m_77762_();
                }
                // chefe vivo? (UUID ainda resolvido + entidade viva)
                boolean alive = false;
                if (!d.active[i].isEmpty()) {
                    try {
                        // A malformed stored UUID counts as no boss.
                        Entity en = ow.m_8791_(UUID.fromString(d.active[i]));
                        alive = en != null && en.m_6084_();
                    } catch (IllegalArgumentException ignored) {}
                }
                if (!alive && (d.killed[i] < 0 || now - d.killed[i] >= RESPAWN)) {
                    WaveFoeEntity b = RareBosses.spawnAt(ow,
                            11 + i, xz[0], xz[1], 0f);
                    // When spawning fails nothing is recorded, and the next pass tries again.
                    if (b != null) {
                        d.active[i] = b.m_20148_().toString();
                        d.m_77762_();
                    }
                }
            }
        }
    }

    /**
     * Garante o NPC informante fixo do Livro Bingo perto da vila, parado e
     * marcado com a tag "informant".
     */
    private static void ensureInformant(ServerLevel ow, KonohaEvents.Data k, ServerPlayer p) {
        BlockPos ip = informantPos(ow, k);
        // Only players within 70 blocks trigger the check, compared squared.
        if (p.m_20275_(ip.m_123341_(), ip.m_123342_(), ip.m_123343_()) > 70.0 * 70.0) return;
        // Any tagged villager within 30 blocks counts, so only one informant is kept there.
        if (!ow.m_6443_(NinjaVillagerEntity.class,
                new AABB(ip).m_82400_(30.0),
                n -> n.m_19880_().contains("informant")).isEmpty()) return;
        NinjaVillagerEntity v = ModEntities.VILLAGER.get().m_20615_(ow);
        if (v == null) return;
        v.m_7678_(ip.m_123341_() + 0.5, ip.m_123342_(), ip.m_123343_() + 0.5, 180f, 0f);
        v.setSeed(7771);
        v.setStill(true);
        v.m_20049_("informant");
        v.m_6593_(Component.m_237113_("Informante (Livro Bingo)"));
        v.m_20340_(true);
        ow.m_7967_(v);
    }

    /** covil simples com paleta própria por índice */
    private static void buildLair(ServerLevel level, int idx, int cx, int cz) {
        // {chão, pilar, luz} por covil
        Block[][] states = {
                {Blocks.f_50378_, Blocks.f_50379_, Blocks.f_50386_},
                {Blocks.f_152510_, Blocks.f_152510_, Blocks.f_152587_},
                {Blocks.f_50223_, Blocks.f_50079_, Blocks.f_50681_},
                {Blocks.f_152589_, Blocks.f_152555_, Blocks.f_50682_},
                {Blocks.f_50735_, Blocks.f_50706_, Blocks.f_50682_}};
        // idx must be 0..4, one palette row per lair.
        Block floor = states[idx][0], pillar = states[idx][1],
                light = states[idx][2];
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // piso circular de raio 8 + 6 de ar por cima
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                // Disc of radius 8: dx² + dz² ≤ 64.
                if (dx * dx + dz * dz > 64) continue;
                level.m_7731_(m.m_122178_(cx + dx, y - 1, cz + dz),
                        floor.m_49966_(), 3);
                for (int h = 0; h < 6; h++) {
                    level.m_7731_(m.m_122178_(cx + dx, y + h, cz + dz),
                            Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        // 4 pilares de 4 de altura nos cantos + luz no topo
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                // Pillars at (±6, ±6) lie just outside the disc (36 + 36 = 72 > 64), so they stand
                // on the original terrain at level y.
                int px = cx + sx * 6, pz = cz + sz * 6;
                for (int h = 0; h < 4; h++) {
                    level.m_7731_(m.m_122178_(px, y + h, pz), pillar.m_49966_(), 3);
                }
                level.m_7731_(m.m_122178_(px, y + 4, pz), light.m_49966_(), 3);
            }
        }
    }
}
