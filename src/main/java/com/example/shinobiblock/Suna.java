/*
 * Runs a travel quest in which the player carries the Hokage's letter to Suna, meets the
 * Kazekage's three children and returns, and it also builds the Suna village, the road between the
 * villages and the rest of the Wave bridge. Quest progress is kept in the Missions step plus bits
 * of the player's "mflags" integer, which the NPC clicks and the once-per-second tick scan both
 * read and set. Construction runs as a FIFO queue of small tasks that the tick handler drains
 * within a time budget. Those tasks share the static LV, CX, CZ, CY, curData and OCC fields that
 * startBuild assigns, so one village is built at a time. Persistent flags (built, cy, bridge, road
 * segments) live in the saved Data object.
 */
package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class Suna {
    /**
     * Mission id compared against Missions.current to decide whether a player is on this quest.
     */
    public static final String ID = "suna_visita";
    /**
     * Gives an empty title for any mission id other than this one.
     */
    public static String title(String m) { return ID.equals(m) ? "Exame Chunin: Rumo a Suna" : ""; }

    private static final int R_WALL = 126;   // raio da muralha de Suna
    private static final int R_FLAT = 140;   // raio da área plana (calçada do portão vai até aqui)
    private static final int OFF = 150;      // meio-lado da área de ocupação
    /**
     * Suna's centre lies DIST blocks from Konoha's centre at ANGLE degrees, measured from +X
     * toward +Z; see center.
     */
    public static final int DIST = 1100;
    public static final double ANGLE = 205;
    private static final int KIDS = 0b11100; // bits dos três filhos do Kazekage em "mflags"
    /**
     * Worked example: cos(205°)·1100 ≈ -996.9 → -997 and sin(205°)·1100 ≈ -464.9 → -465, so Suna
     * sits at (k.x - 997, k.z - 465).
     */
    public static int[] center(KonohaEvents.Data k) {
        double r = Math.toRadians(ANGLE);
        return new int[]{k.x + (int) Math.round(Math.cos(r) * DIST), k.z + (int) Math.round(Math.sin(r) * DIST)};
    }

    /**
     * Names run from +X in 45° steps toward +Z. In Minecraft +Z is south, so index 2 is "sul".
     */
    private static final String[] DIRS = {"leste","sudeste","sul","sudoeste","oeste","noroeste","norte","nordeste"};
    /**
     * Rounds the angle to the nearest 45° sector. Example dx = -997, dz = -465: atan2 ≈ -155°, /45
     * ≈ -3.44, which rounds to -3, and floorMod(-3, 8) = 5 gives "noroeste".
     */
    private static String dir(double dx, double dz) {
        int i = (int) Math.round(Math.toDegrees(Math.atan2(dz, dx)) / 45.0);
        return DIRS[Math.floorMod(i, 8)];
    }

    /**
     * Builds the objective text for a stage. Stage 1 is the outbound trip, stage 2 the children,
     * and any other stage the trip home.
     */
    public static String objective(Player p, String m, int stage) {
        if (!ID.equals(m)) return "";
        return switch (stage) {
            case 1 -> "Leve a carta do Hokage ao Kazekage, em Sunagakure" + where(p) + ". A viagem é longa e há bandidos na estrada! Leve comida e armas.";
            // The bitCount of the three child bits gives the 0–3 progress count shown to the
            // player.
            case 2 -> "Conheça os filhos do Kazekage: Temari, Kankuro e Gaara. (" + Integer.bitCount(PlayerData.getInt(p, "mflags") & KIDS) + "/3)" + kidsSpots(p);
            default -> "Volte a Konoha e entregue a resposta do Kazekage ao Hokage. Cuidado na estrada.";
        };
    }
    // Posição de cada filho ainda não conhecido.
    private static String kidsSpots(Player p) {
        // Without a server player and running server there is no world data to read, so no
        // coordinates are shown.
        if (!(p instanceof ServerPlayer sp) || sp.m_20194_() == null) return "";
        KonohaEvents.Data k = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
        // Konoha's saved centre is needed for center(), so nothing is printed until Konoha is
        // built.
        if (!k.built) return "";
        int[] c = center(k);
        int f = PlayerData.getInt(p, "mflags");
        StringBuilder s = new StringBuilder();
        // Bits 2, 3 and 4 of mflags mark Temari, Kankuro and Gaara as met. The printed offsets
        // match their rows in the NPCS table.
        if ((f & 0b100) == 0) s.append(" Temari: X ").append(c[0] + 50).append(", Z ").append(c[1] - 2).append(" (perto do portão leste).");
        if ((f & 0b1000) == 0) s.append(" Kankuro: X ").append(c[0] + 50).append(", Z ").append(c[1] + 2).append(" (ao lado da Temari).");
        if ((f & 0b10000) == 0) s.append(" Gaara: X ").append(c[0] - 27).append(", Z ").append(c[1] - 4).append(" (sozinho, na praça).");
        return s.toString();
    }
    /**
     * Direction and rounded-down straight-line distance are measured from the player's current
     * position to Suna's centre, not along the road.
     */
    private static String where(Player p) {
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data k = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (k.built) {
                int[] c = center(k);
                double dx = c[0] - p.m_20185_(), dz = c[1] - p.m_20189_();
                return ", ao " + dir(dx, dz) + " (X " + c[0] + ", Z " + c[1] + ", a uns " + (int) Math.hypot(dx, dz) + " blocos de você)";
            }
        }
        return "";
    }

    /**
     * The § codes are Minecraft chat formatting: the speaker's name in one colour, then the quoted
     * line in white.
     */
    private static String hokage(String t) { return "§6Hokage§f: \"" + t + "\""; }
    private static String kaze(String t) { return "§6Kazekage§f: \"" + t + "\""; }

    // --- Carta do Hokage -> começa a missão do Kazekage ---
    public static void offer(ServerPlayer sp) {
        // Sends the Hokage's briefing as a literal chat component.
        sp.m_213846_(Component.m_237113_(hokage("O Exame Chunin está para começar, e Konoha convida as vilas aliadas. Leve esta carta ao Kazekage, em Sunagakure, no País do Vento: é um deserto longe daqui. Há bandidos nas estradas, então vá preparado (nível 5 ou mais é recomendável). Ao voltar, você terá a minha recomendação.")));
        // Resets every mflags bit, which covers the children (2–4), the one-shot ambushes (0, 1,
        // 5, 6) and the arrival notice (7), so a restarted quest replays them all.
        PlayerData.setInt(sp, "mflags", 0);
        // Puts the player on this mission at stage 1 and then pushes the new state to the client.
        Missions.startAt(sp, ID, 1);
        Missions.sync(sp);
    }

    /**
     * Only stage 3 (back from Suna) finishes the quest. Any other stage just repeats the current
     * objective.
     */
    public static void hokageClick(ServerPlayer sp) {
        if (Missions.step(sp) == 3) {
            sp.m_213846_(Component.m_237113_(hokage("O Kazekage aceitou o convite e enviará candidatos. E os filhos dele... Gaara, hein? Fique atento ao que eu disse. Bom trabalho, shinobi.")));
            Ryo.give(sp, 600);
            Missions.giveItem(sp, new ItemStack(ModItems.SUNA_BAND.get()));
            Missions.giveItem(sp, new ItemStack(ModItems.EXPLOSIVE_TAG.get(), 4));
            sp.m_213846_(Component.m_237113_("§6Recompensa: §f600 ryo, 4 papéis-bomba e a Bandana de Suna (presente do Kazekage)."));
            Missions.complete(sp);
            // Runs after complete so that the next quest offer starts from a finished Suna
            // mission.
            Chunin.offer(sp);   // o Hokage agora te chama para o Exame Chunin
        } else {
            sp.m_213846_(Component.m_237113_(hokage("Ainda não terminou a viagem a Suna. " + objective(sp, ID, Missions.step(sp)))));
        }
    }

    // --- NPCs de Suna ---
    // idx 0 = Kazekage, 1 = Gaara, 2 = Temari, 3 = Kankuro, 4 = guarda
    public static void npcClick(ServerPlayer sp, int idx) {
        // Dispatches a click on a Suna NPC by its variant index. Lines depend on whether this
        // mission is active and on its stage.
        String cur = Missions.current(sp);
        boolean active = ID.equals(cur);
        int step = Missions.step(sp);
        // Snapshot of the flags. Every later write in this method builds on this value.
        int flags = PlayerData.getInt(sp, "mflags");
        if (idx == 0) {
            if (active && step == 1) {
                sp.m_213846_(Component.m_237113_(kaze("Um shinobi de Konoha, vindo de tão longe? Uma carta do Hokage... Entendo: o Exame Chunin. Suna enviará candidatos, claro. Conheça os meus filhos: Temari, Kankuro e Gaara. Eles estão pela vila.")));
                // Clears only the child bits so the count starts at 0/3, while the ambush and
                // arrival bits are kept.
                PlayerData.setInt(sp, "mflags", flags & ~KIDS);
                Missions.setStep(sp, 2);
            } else if (active && step == 2) {
                sp.m_213846_(Component.m_237113_(kaze("Ainda não conheceu os meus filhos? Temari e Kankuro estão perto do portão. Gaara... fica sozinho, na praça.")));
            } else if (active && step == 3) {
                sp.m_213846_(Component.m_237113_(kaze("Volte a Konoha e diga ao Hokage que Suna aceita. Que o vento o guie.")));
            } else {
                sp.m_213846_(Component.m_237113_(kaze("Bem-vindo a Sunagakure, a Vila Oculta da Areia. Aqui o vento e a areia protegem o nosso povo.")));
            }
        } else if (idx == 4) {
            // The guard points to the tower only for a messenger at stage 1. Other players get the
            // generic line.
            String l = active && step == 1 ? "Mensageiro de Konoha? O Kazekage está na grande torre vermelha, no centro da vila. Pode passar." : "Sunagakure é protegida pelo vento e pela areia. Mantenha a ordem aqui dentro.";
            sp.m_213846_(Component.m_237113_("§7Guarda de Suna§f: \"" + l + "\""));
        } else {
            // Indices 2 and 3 pick Temari and Kankuro. Any other index reaching this branch (1 for
            // Gaara) is treated as Gaara.
            String nome = idx == 2 ? "§aTemari" : (idx == 3 ? "§5Kankuro" : "§6Gaara");
            String l = idx == 2 ? "Eu sou a Temari. Você é de Konoha? Então vai estar no Exame Chunin. Fique longe do Gaara, ele... não é como nós."
                    : (idx == 3 ? "Kankuro, de Suna. Se encontrar o Gaara, fale pouco e não faça perguntas. Por sua própria segurança, ok?"
                    : "...Você tem cheiro de sangue fraco. Eu luto só por mim, para provar que existo. Se nos encontrarmos no exame, não implore.");
            sp.m_213846_(Component.m_237113_(nome + "§f: \"" + l + "\""));
            if (active && step == 2) {
                // Maps the child to its mflags bit: Temari 1<<2, Kankuro 1<<3, Gaara 1<<4.
                int bit = idx == 2 ? 1 << 2 : (idx == 3 ? 1 << 3 : 1 << 4);
                // A repeat visit to a child already met changes nothing and sends no progress
                // update.
                if ((flags & bit) == 0) {
                    PlayerData.setInt(sp, "mflags", flags | bit);
                    // Example: with Temari and Kankuro met (0b01100), clicking Gaara sets 0b10000,
                    // and 0b11100 equals KIDS, so the quest advances to stage 3.
                    if (((flags | bit) & KIDS) == KIDS) {
                        sp.m_213846_(Component.m_237113_("§7Você conheceu os três filhos do Kazekage."));
                        Missions.setStep(sp, 3);
                    } else Missions.sync(sp);
                }
            }
        }
    }

    private static void ambush(ServerPlayer sp, int n) {
        ServerLevel lvl = sp.m_284548_();
        Random rng = new Random();
        sp.m_213846_(Component.m_237113_("§c[Emboscada!] §fBandidos do deserto cercam você! Lute ou fuja!"));
        sp.m_9236_().m_5594_(null, sp.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 1f, 1.2f);
        for (int i = 0; i < n; i++) {
            double a = rng.nextDouble() * Math.PI * 2.0;
            double r = 12 + rng.nextDouble() * 6;
            int x = (int) Math.floor(sp.m_20185_() + Math.cos(a) * r);
            int z = (int) Math.floor(sp.m_20189_() + Math.sin(a) * r);
            int y = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            WaveFoeEntity b = ModEntities.WAVE_FOE.get().m_20615_(lvl);
            if (b == null) return;
            b.m_7678_(x + 0.5, y, z + 0.5, rng.nextInt(360), 0);
            b.setKind(0);
            b.setNick("Bandido do Deserto");
            b.m_20049_("suna_bandit");
            lvl.m_7967_(b);
            b.m_6710_(sp);
        }
    }

    // ---------------- Estado persistente ----------------
    public static class Data extends SavedData {
        /**
         * built marks the finished village, cy stores its floor height for later NPC placement,
         * and bridge marks the completed Wave bridge.
         */
        public boolean built, river, bridge; public int cy;
        /**
         * 8 longs × 64 bits give 512 flags, one per 8-block stretch of road, so arc lengths up to
         * 4096 blocks can be tracked.
         */
        public long[] road = new long[8];   // 512 segmentos de 8 blocos da estrada
        /**
         * i >> 6 picks the long and i & 63 the bit. Example: i = 70 reads road[1] bit 6. Indices
         * outside 0–511 read as unset.
         */
        public boolean bit(int i) { return i >= 0 && i < 512 && (road[i >> 6] & (1L << (i & 63))) != 0; }
        /**
         * Sets the bit and marks the data dirty so it is written with the world. Out-of-range
         * indices are ignored.
         */
        public void setBit(int i) { if (i >= 0 && i < 512) { road[i >> 6] |= (1L << (i & 63)); m_77762_(); } }
        /**
         * The stored road array is adopted only when it has exactly 8 longs. Otherwise the fresh
         * all-clear array stays.
         */
        public static Data load(CompoundTag t) { Data d = new Data(); d.built = t.m_128471_("built"); d.cy = t.m_128451_("cy"); d.river = t.m_128471_("river"); long[] r = t.m_128467_("road"); if (r.length == 8) d.road = r; d.bridge = t.m_128471_("bridge"); return d; }
        /**
         * Writes the same keys that load reads.
         */
        @Override public CompoundTag m_7176_(CompoundTag t) { t.m_128379_("built", built); t.m_128405_("cy", cy); t.m_128379_("river", river); t.m_128388_("road", road); t.m_128379_("bridge", bridge); return t; }
        /**
         * Looks up this state in the overworld's data storage: it is loaded when present and
         * created empty otherwise.
         */
        public static Data get(ServerLevel ow) { return ow.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_suna_v2"); }
    }

    // ---------------- Loop: construção, NPCs, estrada e emboscadas de bandidos ----------------
    private static final ArrayDeque<Runnable> TASKS = new ArrayDeque<>();
    /**
     * True from startBuild until the final queued task runs. It stops a second build from starting
     * while tasks are pending.
     */
    private static boolean building = false;

    /**
     * Static state outlives a server inside the same JVM. Clearing the queue and build globals
     * keeps queued lambdas from touching a stopped world.
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        TASKS.clear(); building = false; LV = null; curData = null;
    }

    /**
     * Per-tick driver. It drains build tasks every tick, then once per second scans overworld
     * players for village, NPC, road, bridge and ambush work.
     */
    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Only the END phase runs, so the work happens once per tick rather than twice.
        if (e.phase != TickEvent.Phase.END) return;
        // Despeja a fila de construção em rajadas pequenas (não trava)
        long t0 = System.nanoTime();
        // Runs tasks in queue order. A throwing task is logged and skipped, and the rest still
        // run.
        while (!TASKS.isEmpty()) {
            try { TASKS.poll().run(); } catch (Exception ex) { LogUtils.getLogger().error("[ShinobiBlock] Erro ao construir Suna", ex); }
            // The 25 ms budget is checked after each task, so at least one task runs per tick
            // however slow it is.
            if (System.nanoTime() - t0 >= 25_000_000L) break;
        }
        // Server tick counter. The remainder test on the next line limits the scan to one tick in
        // 20 (once per second).
        int tk = e.getServer().m_129921_();
        if (tk % 20 != 11) return;
        ServerLevel ow = e.getServer().m_129783_();
        KonohaEvents.Data kd = KonohaEvents.Data.get(ow);
        // All positions derive from Konoha's centre, so nothing happens until Konoha exists.
        if (!kd.built) return;
        int[] c = center(kd);
        Data d = Data.get(ow);
        for (ServerPlayer sp : ow.m_6907_()) {
            if (sp.m_5833_()) continue;
            // Aproximou-se: inicia a construção (em fila, uma vez) e garante os NPCs
            double sdx = sp.m_20185_() - c[0], sdz = sp.m_20189_() - c[1];
            // Straight-line horizontal distance from Suna's centre, used for the build, NPC and
            // arrival radii.
            double dist = Math.sqrt(sdx * sdx + sdz * sdz);
            // Any player within 220 blocks starts the one queued build. The building flag blocks
            // repeats until it finishes.
            if (dist < 220 && !d.built && !building) startBuild(ow, c[0], c[1], d);
            // NPCs are topped up only after the build has finished and only for players within 170
            // blocks.
            if (dist < 170 && d.built) ensureNpcs(ow, c[0], c[1], d.cy);

            // Perto da ponte do Wave: garante o Wave e, quando liberada, completa a ponte.
            double robx = kd.x + 230, robz = kd.z + 446;
            // Distance to the Wave bridge point, which is Konoha's centre plus (230, 446), the
            // same point route marks.
            double wdist = Math.hypot(sp.m_20185_() - robx, sp.m_20189_() - robz);
            if (wdist < 230) {
                WaveSite.Data wd = WaveSite.Data.get(ow);
                // The Wave site is generated first. The bridge is finished only on a later scan
                // after the site reports ready.
                if (!wd.ready() && !WaveSite.busy()) WaveSite.ensure(ow, kd.x, kd.z);
                else if (wd.ready() && !d.bridge && (Missions.done(sp, "rankc_ondas") || ID.equals(Missions.current(sp))) && wdist < 120) {
                    // Requires a player within 120 blocks who has finished "rankc_ondas" or is on
                    // this quest. The bridge flag is saved so this runs at most once per world.
                    completeBridge(ow, wd);
                    d.bridge = true; d.m_77762_();
                }
            }

            // Estrada construída aos poucos perto do jogador (até 3 trechos por vez).
            double[][] RP = route(kd, c); double[] RC = cumLen(RP);
            // project returns {arc length along the route, distance from it} for the player's
            // position.
            double[] rpr = project(RP, RC, sp.m_20185_(), sp.m_20189_());
            // Road pieces are built only for players within 150 blocks of the route.
            if (rpr[1] < 150) {
                // Window from 80 blocks behind to 120 ahead, in 8-block segment indices, clipped
                // to the route's end. Example: arc 400 gives segments 50 to 65.
                int s0 = (int) Math.max(0, (rpr[0] - 80) / 8.0), s1v = (int) Math.min((RC[RC.length - 1] / 8.0), (rpr[0] + 120) / 8.0);
                int did = 0;
                for (int s = s0; s <= s1v && did < 3; s++)
                    if (!d.bit(s)) { try { buildSeg(ow, RP, RC, s, d); } catch (Exception ex) { LogUtils.getLogger().error("[ShinobiBlock] Erro na estrada de Suna", ex); } d.setBit(s); did++; }
            }

            // Fora das viagens da missão de Suna, bandidos aleatórios na estrada.
            if (!ID.equals(Missions.current(sp)) || (Missions.step(sp) != 1 && Missions.step(sp) != 3)) {
                // Random ambushes apply to everyone not on the outbound or return leg of this
                // quest.
                double[][] PB = route(kd, c); double[] cb = cumLen(PB);
                double[] pb = project(PB, cb, sp.m_20185_(), sp.m_20189_());
                // Only within 25 blocks of the road, more than 220 blocks past its start and more
                // than 200 blocks before its end.
                if (pb[1] < 25 && pb[0] > 220 && pb[0] < cb[cb.length - 1] - 200) {
                    long dl = ow.m_46467_(); UUID uid = sp.m_20148_();
                    // Per-player cooldown in game ticks. A player never seen before gets 0, so the
                    // check passes at once.
                    long due = BANDIT_READY.getOrDefault(uid, 0L);
                    if (dl >= due) {
                        // The next roll is due 80–149 seconds later (20 ticks a second). The
                        // cooldown is set whether or not an ambush follows.
                        BANDIT_READY.put(uid, dl + 20L * (80 + new Random().nextInt(70)));
                        // Counts existing bandits tagged "suna_bandit" inside the player's
                        // bounding box grown by 70 blocks.
                        int under = ow.m_6443_(WaveFoeEntity.class, sp.m_20191_().m_82400_(70.0), b -> b.m_19880_().contains("suna_bandit")).size();
                        // Spawns only when fewer than 3 are nearby, and then on a 1-in-3 roll.
                        if (under < 3 && new Random().nextInt(3) == 0) {
                            // 2 bandits, or 3 from player level 8.
                            ambushRoad(sp, 2 + (Progress.level(sp) >= 8 ? 1 : 0), PB, cb, pb[0], "na estrada");
                        }
                    }
                }
            }

            // Daqui em diante, só quem está na missão de Suna
            if (!ID.equals(Missions.current(sp))) continue;
            int step = Missions.step(sp);
            int f = PlayerData.getInt(sp, "mflags");
            // Bit 7 makes the arrival notice a one-time message per quest run, shown within 70
            // blocks at stage 1.
            if (step == 1 && dist < 70 && (f & (1 << 7)) == 0) {
                PlayerData.setInt(sp, "mflags", f | (1 << 7));
                sp.m_213846_(Component.m_237113_("§7Sunagakure surge entre as dunas. Procure o Kazekage na grande torre vermelha, no centro da vila."));
            }
            // Viagem (etapa 1 a ida, etapa 3 a volta), medida ao longo da rota.
            if (step != 1 && step != 3) continue;
            double[][] P = route(kd, c); double[] cum = cumLen(P);
            // L is the route's total arc length, Konoha's start to the point before Suna's gate.
            double L = cum[cum.length - 1];
            // Lw is the arc length at the bridge, found by projecting the bridge point onto the
            // same route.
            double Lw = bridgeS(ow, P, cum);
            double[] pr = project(P, cum, sp.m_20185_(), sp.m_20189_());
            // Players more than 120 blocks off the road trigger no quest ambushes.
            if (pr[1] > 120) continue;     // longe da rota
            double sp2 = pr[0];
            int n = 3 + (Progress.level(sp) >= 8 ? 1 : 0);   // bandidos por emboscada (+1 a partir do nível 8)
            // Outbound ambushes trigger as arc length rises: bit 0 within 30 blocks before the
            // bridge, bit 1 within 220 of Suna. The else-if allows at most one ambush per scan.
            if (step == 1) {
                if (sp2 >= Lw - 30 && (f & 1) == 0) { PlayerData.setInt(sp, "mflags", f | 1); ambushRoad(sp, n, P, cum, sp2, "perto da ponte"); }
                else if (sp2 >= L - 220 && (f & 2) == 0) { PlayerData.setInt(sp, "mflags", f | 2); ambushRoad(sp, n + 1, P, cum, sp2, "no meio das árvores, perto de Suna"); }
            } else {
                // On the way home arc length falls, so bit 5 fires once the player is 220 or more
                // blocks out of Suna and bit 6 within 30 blocks past the bridge. Each fires once
                // until offer clears mflags.
                if (sp2 <= L - 220 && (f & (1 << 5)) == 0) { PlayerData.setInt(sp, "mflags", f | (1 << 5)); ambushRoad(sp, n, P, cum, sp2, "no meio das árvores"); }
                else if (sp2 <= Lw + 30 && (f & (1 << 6)) == 0) { PlayerData.setInt(sp, "mflags", f | (1 << 6)); ambushRoad(sp, n + 1, P, cum, sp2, "do outro lado da ponte"); }
            }
        }
        // limpeza de bandidos longe de jogadores (a cada 30 s)
        if (tk % 600 == 11) {
            // Reached only on scan ticks where tk % 600 == 11, so the cleanup runs every 30 s.
            List<Entity> rm = new ArrayList<>();
            for (Entity en : ow.m_8583_())
                if (en.m_19880_().contains("suna_bandit") && ow.m_45930_(en, 200.0) == null) rm.add(en);
            // Removal happens after the loop so the entity list is not changed while it is being
            // iterated. A bandit goes when no player is within 200 blocks.
            for (Entity en : rm) en.m_146870_();
        }
    }

    // ======== NPCs de Suna ========
    // variante, offX, offZ (do centro), tag, altura de spawn acima do piso
    private static final Object[][] NPCS = {
        {0, -13, 0, "suna_kaze", 1},      // o Kazekage no trono
        {1, -27, -4, "suna_gaara", 0},     // Gaara sozinho na praça
        {2, 50, -2, "suna_temari", 0},     // Temari perto do portão
        {3, 50, 2, "suna_kankuro", 0},     // Kankuro ao lado da Temari
        {4, 120, -6, "suna_guard_a", 0},   // guarda do portão A
        {4, 120, 6, "suna_guard_b", 0},    // guarda do portão B
        {4, 0, 118, "suna_guard_c", 0},    // guarda sul
        {4, 0, -118, "suna_guard_d", 0}    // guarda norte
    };
    private static final int VILLAGER_COUNT = 32;   // 32 aldeões vagando pela cidade
    /**
     * Tops up the fixed NPCs and the wandering villagers inside a ±150 box around the village
     * floor. It is called once per second while a player is near.
     */
    private static void ensureNpcs(ServerLevel ow, int cx, int cz, int cy) {
        AABB box = new AABB(cx - 150, cy - 20, cz - 150, cx + 150, cy + 60, cz + 150);
        for (Object[] s : NPCS) {
            String tag = (String) s[3];
            // A spawn spot in an unloaded chunk is skipped for now and retried on a later call.
            if (!ow.m_46749_(new BlockPos(cx + (int) s[1], cy, cz + (int) s[2]))) continue;
            // Each tag is spawned only if no Suna NPC carrying it is already in the box, which
            // keeps one copy per role.
            if (!ow.m_6443_(SunaNpcEntity.class, box, z -> z.m_19880_().contains(tag)).isEmpty()) continue;
            SunaNpcEntity n = ModEntities.SUNA_NPC.get().m_20615_(ow);
            if (n == null) continue;
            // Yaw 270 faces east for NPCs west of centre and yaw 90 faces west otherwise, so the
            // NPCs face along X toward the centre.
            n.m_7678_(cx + (int) s[1] + 0.5, cy + (int) s[4], cz + (int) s[2] + 0.5, (int) s[1] < 0 ? 270 : 90, 0);
            n.setVariant((int) s[0]);
            n.m_20049_(tag);
            ow.m_7967_(n);
        }
        // Aldeões de Suna usam seeds a partir de 2^30; os antigos abaixo disso são deslocados.
        for (NinjaVillagerEntity v : ow.m_6443_(NinjaVillagerEntity.class, box, z -> z.m_19880_().contains("suna_v"))) {
            // Old villagers below 2^30 are shifted by exactly 2^30, which keeps their relative
            // seeds.
            if (v.getSeed() < 1_073_741_824) v.setSeed(1_073_741_824 + v.getSeed());
        }
        // Existing villager count. Only the missing ones are spawned.
        int have = ow.m_6443_(NinjaVillagerEntity.class, box, z -> z.m_19880_().contains("suna_v")).size();
        // The seed includes the current count, so each top-up draws its own but repeatable
        // positions.
        Random rnd = new Random(cx * 17L + cz + 5L + have * 31L);
        // Spots in unloaded chunks are skipped without retrying, so the count can stay below 32
        // until a later call fills it.
        for (int j = have; j < VILLAGER_COUNT; j++) {
            int x, z, kind = rnd.nextInt(3);
            if (kind == 0) {
                // Example kind 0: x is ±(38..117) and z is -2..2, which puts the villager on the
                // east–west avenue outside the plaza.
                x = (rnd.nextBoolean() ? 1 : -1) * (38 + rnd.nextInt(80));   // avenida leste-oeste
                z = rnd.nextInt(5) - 2;
            } else if (kind == 1) {
                x = rnd.nextInt(5) - 2;                                      // avenida norte-sul
                z = (rnd.nextBoolean() ? 1 : -1) * (38 + rnd.nextInt(80));
            } else {
                double a = rnd.nextDouble() * Math.PI * 2;
                // Kind 2 places the villager on a circle of radius 28 inside the plaza ring.
                x = (int) Math.round(Math.cos(a) * 28);                     // praça central
                z = (int) Math.round(Math.sin(a) * 28);
            }
            if (!ow.m_46749_(new BlockPos(cx + x, cy, cz + z))) continue;
            NinjaVillagerEntity v = ModEntities.VILLAGER.get().m_20615_(ow);
            if (v == null) continue;
            v.m_7678_(cx + x + 0.5, cy, cz + z + 0.5, rnd.nextInt(360), 0);
            // Seed na faixa de Suna (acima de 2^30).
            v.setSeed(1_073_750_924 + j * 37);
            v.setStill(false);                // vaga livre pela cidade
            v.m_20049_("suna_v");
            ow.m_7967_(v);
        }
    }
    /**
     * Kept in memory only and keyed by player UUID. It is not saved and not cleared when the
     * server stops.
     */
    private static final Map<UUID, Long> BANDIT_READY = new HashMap<>();

    /**
     * Registers "/shinobi suna", which needs permission level 2 and teleports the caller to Suna's
     * east gate.
     */
    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("shinobi")
            .then(Commands.m_82127_("suna").requires(s -> s.m_6761_(2)).executes(ctx -> {
                ServerPlayer sp = ctx.getSource().m_81375_();
                ServerLevel ow = sp.m_20194_().m_129783_();
                KonohaEvents.Data k = KonohaEvents.Data.get(ow);
                // Fails with an error message and result 0 until Konoha exists.
                if (!k.built) { ctx.getSource().m_81352_(Component.m_237113_("Konoha ainda não foi construída.")); return 0; }
                int[] cc = center(k);
                // 126 + 12 = 138 blocks east of the centre, on the gate causeway just inside the
                // 140-block flat area.
                int tx = cc[0] + R_WALL + 12, tz = cc[1];
                // Y is the heightmap top plus one so the player lands standing. Yaw 90 faces west
                // toward the gate.
                sp.m_8999_(ow, tx + 0.5, ow.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz) + 1, tz + 0.5, 90, 0);
                // The message tells the player the village builds over time, since the queue only
                // advances while someone is within 220 blocks.
                ctx.getSource().m_288197_(() -> Component.m_237113_("Suna: X " + cc[0] + ", Z " + cc[1] + ". A vila grande é construída aos poucos (uns 2 minutos) enquanto você está por perto."), false);
                return 1;
            })));
    }

    // ---------------- Rota Konoha -> Suna ----------------
    private static double[][] route(KonohaEvents.Data k, int[] c) {
        // Pontos relativos ao centro de Konoha; (230,446) é a ponte do Wave.
        double gx = k.x, gz = k.z;
        // Waypoints are offsets from Konoha's centre. Entries 8–11 run straight along X = 230
        // across the bridge point at 446.
        int[][] W = {
            {0,66},{0,82},{50,108},{110,128},{170,150},{225,185},
            {265,245},{265,330},
            {230,380},{230,420},{230,446},
            {230,486}, {190,520}, {80,540},
            {-60,500},{-200,420},{-330,330},{-470,300},
            {-560,200},{-620,60},{-700,-120},{-780,-330}
        };
        // One extra slot holds the end point beside Suna.
        double[][] R = new double[W.length + 1][];
        for (int i = 0; i < W.length; i++) R[i] = new double[]{gx + W[i][0], gz + W[i][1]};
        // Ends 154 blocks east of Suna's centre, outside the flat area, where the gate path
        // begins.
        R[W.length] = new double[]{c[0] + R_FLAT + 14, c[1]};   // diante do portão leste de Suna
        return R;
    }
    /**
     * C[i] is the arc length from the first point to point i, and C[0] = 0. Example: (0,66)→(0,82)
     * gives C[1] = 16, then hypot(50,26) ≈ 56.4 gives C[2] ≈ 72.4.
     */
    private static double[] cumLen(double[][] P) {
        double[] C = new double[P.length];
        for (int i = 1; i < P.length; i++) C[i] = C[i - 1] + Math.hypot(P[i][0] - P[i - 1][0], P[i][1] - P[i - 1][1]);
        return C;
    }
    /**
     * For each segment, clamps the projection parameter t to [0,1] and keeps the nearest one. It
     * returns {arc length at that point, distance to it}. On a tie the earlier segment wins.
     */
    private static double[] project(double[][] P, double[] C, double x, double z) {
        double best = 1e18, bs = 0;
        for (int i = 0; i + 1 < P.length; i++) {
            double ax = P[i][0], az = P[i][1], dx = P[i + 1][0] - ax, dz = P[i + 1][1] - az;
            double t = Math.max(0, Math.min(1, ((x - ax) * dx + (z - az) * dz) / (dx * dx + dz * dz)));
            double d = Math.hypot(x - (ax + dx * t), z - (az + dz * t));
            if (d < best) { best = d; bs = C[i] + Math.hypot(dx, dz) * t; }
        }
        return new double[]{bs, best};
    }
    /**
     * Returns {x, z, unit dx, unit dz} at arc length s. s is clamped to the route, so values past
     * either end give an end point.
     */
    private static double[] at(double[][] P, double[] C, double s) {
        s = Math.max(0, Math.min(C[C.length - 1], s));
        // Stops at the last segment, so s equal to the total length lands at t = 1 on the final
        // piece.
        int i = 0; while (i + 2 < P.length && s > C[i + 1]) i++;
        double t = (C[i + 1] - C[i]) > 0 ? (s - C[i]) / (C[i + 1] - C[i]) : 0;
        double dx = P[i + 1][0] - P[i][0], dz = P[i + 1][1] - P[i][1];
        double l = Math.hypot(dx, dz);
        return new double[]{P[i][0] + dx * t, P[i][1] + dz * t, dx / l, dz / l};
    }

    // ---- Estrada e ponte ----
    private static final BlockPos.MutableBlockPos M2 = new BlockPos.MutableBlockPos();
    /**
     * Build globals are set by startBuild and read by every queued task. They assume only one
     * build runs at a time.
     */
    private static ServerLevel LV; private static int CX, CZ, CY; private static Data curData;
    /**
     * Update flag 2 sends the change to clients without notifying neighbours.
     */
    private static void putB(ServerLevel l, int x, int y, int z, BlockState s) { l.m_7731_(M2.m_122178_(x, y, z), s, 2); }
    private static int groundY(ServerLevel l, int x, int z) { // solo firme real mais alto (não copa de árvore)
        // Starts at the heightmap top and steps down at most 14 times while the block below
        // carries either checked tag, stopping 2 above the world's minimum height.
        int y = l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), i = 0;
        while (i < 14 && y > l.m_141937_() + 2) {
            BlockState g = l.m_8055_(M2.m_122178_(x, y - 1, z));
            if (g.m_204336_(BlockTags.f_13106_) || g.m_204336_(BlockTags.f_13035_)) y--; else break; i++;
        }
        return y;
    }
    /**
     * Clears h blocks upward from y, writing only blocks that are not already air.
     */
    private static void clearUp(ServerLevel l, int x, int y, int z, int h) {
        for (int i = 0; i < h; i++) if (!l.m_8055_(M2.m_122178_(x, y + i, z)).m_60795_()) putB(l, x, y + i, z, AIR);
    }
    /**
     * Plants one tree whose trunk stands on the ground found by groundY.
     */
    private static void roadTree(ServerLevel l, int x, int z, boolean arid, Random rnd) {
        int gy = groundY(l, x, z) - 1; BlockState g = l.m_8055_(M2.m_122178_(x, gy, z));
        // Gives up on fluid ground or ground that fails the solidity test.
        if (!g.m_60819_().m_76178_() || !g.m_280296_()) return;
        BlockState log = (arid ? Blocks.f_50003_ : Blocks.f_49999_).m_49966_();
        BlockState lf = (arid ? Blocks.f_50054_ : Blocks.f_50050_).m_49966_().m_61124_(LeavesBlock.f_54419_, true);
        // Trunk height 5 to 7.
        int h = 5 + rnd.nextInt(3);
        for (int y = 1; y <= h; y++) putB(l, x, gy + y, z, log);
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) for (int dy = -2; dy <= 1; dy++) {
            // Leaves fill an ellipsoid that is flattened vertically because dy counts double, with
            // d2 ≤ 7, and they only go into air.
            int d2 = dx * dx + dz * dz + dy * dy * 2; if (d2 > 7) continue;
            if (l.m_8055_(M2.m_122178_(x + dx, gy + h + dy, z + dz)).m_60795_()) putB(l, x + dx, gy + h + dy, z + dz, lf);
        }
    }
    // Constrói um trecho de 8 blocos da estrada, com cerca viva e árvores; pula o trecho da ponte.
    private static void buildSeg(ServerLevel l, double[][] P, double[] C, int seg, Data d) {
        double L = C[C.length - 1], Lw = bridgeS(l, P, C);
        // The seed depends only on the segment index, so rebuilding the same segment gives the
        // same pattern and trees.
        Random rnd = new Random(seg * 7919L + 17);
        double sA = seg * 8.0, sB = Math.min(L, sA + 8.0);
        for (double s = sA; s < sB; s += 0.5) {
            // Samples within 34 blocks of the bridge point are left alone for the bridge code.
            if (Math.abs(s - Lw) <= 34) continue;           // trecho da ponte
            boolean vegAll = Math.abs(s - Math.rint(s)) < 1e-6, arid = s > L * 0.72;   // árvores só nos passos inteiros; vegetação seca perto de Suna
            // (nx, nz) is the route direction turned 90°, used to step sideways across the road.
            double[] q = at(P, C, s); double nx = -q[3], nz = q[2];
            for (int l0 = -3; l0 <= 3; l0++) {
                int bx = (int) Math.round(q[0] + nx * l0), bz = (int) Math.round(q[1] + nz * l0);
                int y = groundY(l, bx, bz);
                // The inner five lanes are paved and the outer lanes on each side are only
                // cleared.
                if (Math.abs(l0) <= 2) {                     // faixa da estrada
                    BlockState g = l.m_8055_(M2.m_122178_(bx, y - 1, bz));
                    BlockState path;
                    // Ground with any fluid gets one fixed block. Dry ground gets a random mix:
                    // 60% first, 20% second, 20% third.
                    if (!g.m_60819_().m_76178_()) path = Blocks.f_50705_.m_49966_();
                    else { int r = rnd.nextInt(10); path = r < 6 ? Blocks.f_152481_.m_49966_() : (r < 8 ? Blocks.f_50546_.m_49966_() : Blocks.f_49994_.m_49966_()); }
                    putB(l, bx, y - 1, bz, path);
                    // Clears five blocks above the paving so the road has headroom.
                    clearUp(l, bx, y, bz, 5);
                } else {                                            // laterais: só desobstrui
                    clearUp(l, bx, y, bz, 4);
                }
            }
            // Cerca viva dos dois lados, fora da água.
            BlockState hedge = (arid ? Blocks.f_50054_ : Blocks.f_50050_).m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            // Hedges three blocks high stand 4 and 5 blocks out on both sides. They are skipped
            // where the ground holds fluid.
            for (int side = -1; side <= 1; side += 2) for (int l0 = 4; l0 <= 5; l0++) {
                int bx = (int) Math.round(q[0] + nx * l0 * side), bz = (int) Math.round(q[1] + nz * l0 * side);
                int y = groundY(l, bx, bz); BlockState g = l.m_8055_(M2.m_122178_(bx, y - 1, bz));
                if (!g.m_60819_().m_76178_()) continue;
                putB(l, bx, y, bz, hedge); putB(l, bx, y + 1, bz, hedge); putB(l, bx, y + 2, bz, hedge);
            }
            // Trees only at whole-number samples divisible by 3: one on each side 6–8 blocks out,
            // plus a 50% chance of a second one 10–14 blocks out.
            if (vegAll && (int) s % 3 == 0) { for (int side = -1; side <= 1; side += 2) {
                int o = 6 + rnd.nextInt(3); roadTree(l, (int) Math.round(q[0] + nx * o * side), (int) Math.round(q[1] + nz * o * side), arid, rnd);
                if (rnd.nextInt(2) == 0) { o = 10 + rnd.nextInt(5); roadTree(l, (int) Math.round(q[0] + nx * o * side), (int) Math.round(q[1] + nz * o * side), arid, rnd); }
            } }
        }
    }
    // Posição da ponte do Wave ao longo da rota.
    private static double bridgeS(ServerLevel l, double[][] P, double[] C) {
        KonohaEvents.Data k = KonohaEvents.Data.get(l.m_7654_().m_129783_());
        return project(P, C, k.x + 230, k.z + 446)[0];
    }
    // Termina a ponte do Wave: abre o rio e assenta o tabuleiro, muretas, lanternas e pilares.
    private static void completeBridge(ServerLevel ow, WaveSite.Data w) {
        // ry is the river bed five below the site's level, but never lower than one above the
        // world's minimum.
        int wx = w.x, wz = w.z, wy = w.y; int ry = Math.max(wy - 5, ow.m_141937_() + 1);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Works on a strip 7 wide (dx -3..3) from dz 9 to 28 after the site origin. dz 9–14 is the
        // river span.
        for (int dz = 9; dz <= 28; dz++) {
            boolean river = dz <= 14;
            for (int dx = -3; dx <= 3; dx++) {
                // Over the river it clears from the bed up, filling water through wy - 2 and air
                // above. Elsewhere it clears from wy up to wy + 4.
                for (int y = river ? ry + 1 : wy; y <= wy + 4; y++) ow.m_7731_(m.m_122178_(wx + dx, y, wz + dz), river && y <= wy - 2 ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_(), 2);
                if (dz <= 24) {
                    // Deck blocks are laid for dz up to 24 at wy - 1, so they sit just above the
                    // water top at wy - 2.
                    ow.m_7731_(m.m_122178_(wx + dx, wy - 1, wz + dz), Blocks.f_50745_.m_49966_(), 2); // piso
                    if (Math.abs(dx) == 3) {                                  // mureta nas bordas
                        ow.m_7731_(m.m_122178_(wx + dx, wy, wz + dz), Blocks.f_50483_.m_49966_(), 2);
                        // Both edge rails get a lamp every 6 blocks of dz (dz 12, 18, 24).
                        if (dz % 6 == 0) ow.m_7731_(m.m_122178_(wx + dx, wy + 1, wz + dz), Blocks.f_50681_.m_49966_(), 2);
                    }
                }
                // Pillars stand at dz 12 on both edges and run from the bed up to the water's top.
                if (river && Math.abs(dx) == 3 && dz == 12)
                    for (int y = ry + 1; y <= wy - 2; y++) ow.m_7731_(m.m_122178_(wx + dx, y, wz + dz), Blocks.f_50004_.m_49966_(), 2); // pilar
            }
        }
    }
    private static void river(ServerLevel l, double[][] P, double[] C, double Lw) {
        double[] mid = at(P, C, Lw);
        int hB = groundY(l, (int) Math.round(mid[0]), (int) Math.round(mid[1]));
        HashSet<Long> done = new HashSet<>();
        // Canal do rio: 15 blocos ao longo da rota, 60 para cada lado
        for (double ss = Lw - 7; ss <= Lw + 7; ss += 0.5) {
            double[] q = at(P, C, ss); double nx = -q[3], nz = q[2];
            for (double l0 = -60; l0 <= 60; l0 += 0.5) {
                int bx = (int) Math.round(q[0] + nx * l0), bz = (int) Math.round(q[1] + nz * l0);
                if (!done.add(((long) bx << 32) ^ (bz & 0xffffffffL))) continue;
                int top = Math.max(groundY(l, bx, bz), hB) + 8;
                for (int y = hB - 1; y <= top; y++) if (!l.m_8055_(M2.m_122178_(bx, y, bz)).m_60795_()) putB(l, bx, y, bz, AIR);
                for (int y = hB - 5; y <= hB - 2; y++) putB(l, bx, y, bz, Blocks.f_49990_.m_49966_());
                putB(l, bx, hB - 6, bz, Blocks.f_49994_.m_49966_());
                for (int y = hB - 7; y > hB - 40 && y > l.m_141937_() + 1; y--) {
                    BlockState g = l.m_8055_(M2.m_122178_(bx, y, bz));
                    if (g.m_280296_()) break;
                    putB(l, bx, y, bz, Blocks.f_49992_.m_49966_());
                }
            }
        }
        for (double ss = Lw - 10; ss <= Lw + 10; ss += 0.5) {
            double[] q = at(P, C, ss); double nx = -q[3], nz = q[2];
            boolean whole = Math.abs(ss - Math.rint(ss)) < 1e-6;
            for (int l0 = -3; l0 <= 3; l0++) {
                int bx = (int) Math.round(q[0] + nx * l0), bz = (int) Math.round(q[1] + nz * l0);
                for (int y = hB; y <= hB + 4; y++) if (!l.m_8055_(M2.m_122178_(bx, y, bz)).m_60795_()) putB(l, bx, y, bz, AIR);
                if (Math.abs(l0) <= 2) putB(l, bx, hB - 1, bz, Blocks.f_50705_.m_49966_()); // tabuleiro
                else if (whole) {
                    putB(l, bx, hB - 1, bz, Blocks.f_50705_.m_49966_());
                    putB(l, bx, hB, bz, Blocks.f_50132_.m_49966_());   // mureta
                    if ((int) Math.rint(ss) % 6 == 0) putB(l, bx, hB + 1, bz, Blocks.f_50681_.m_49966_()); // lanterna
                }
                // Pilares dentro da água, a cada 5 blocos
                if (whole && Math.abs(l0) == 2 && (int) Math.rint(ss) % 5 == 0)
                    for (int y = hB - 6; y <= hB - 2; y++) putB(l, bx, y, bz, Blocks.f_49999_.m_49966_());
            }
        }
    }
    /**
     * Spawns n tagged bandits along the route near the player's arc position sp2, each set to
     * target the player.
     */
    private static void ambushRoad(ServerPlayer sp, int n, double[][] P, double[] C, double sp2, String where) {
        ServerLevel lvl = sp.m_284548_(); Random rng = new Random();
        sp.m_213846_(Component.m_237113_("§c[Emboscada!] §fBandidos do deserto surgem " + where + "! Lute ou fuja!"));
        sp.m_9236_().m_5594_(null, sp.m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 1f, 1.2f);
        for (int i = 0; i < n; i++) {
            // Each bandit is placed 9 to 18 blocks ahead of or behind the player along the route.
            double s = sp2 + (rng.nextBoolean() ? 1 : -1) * (9 + rng.nextDouble() * 9);
            double[] q = at(P, C, s);
            // Shifts each bandit -1, 0 or 1 block sideways from the centre line using the route's
            // perpendicular.
            int x = (int) Math.round(q[0] - q[3] * (rng.nextInt(3) - 1)), z = (int) Math.round(q[1] + q[2] * (rng.nextInt(3) - 1));
            int y = groundY(lvl, x, z);
            WaveFoeEntity b = ModEntities.WAVE_FOE.get().m_20615_(lvl);
            // If entity creation fails, the rest of this ambush is abandoned.
            if (b == null) return;
            b.m_7678_(x + 0.5, y, z + 0.5, rng.nextInt(360), 0); b.setKind(0); b.setNick("Bandido do Deserto");
            // The "suna_bandit" tag is what the nearby count and the 30-second cleanup look for.
            b.m_20049_("suna_bandit"); lvl.m_7967_(b); b.m_6710_(sp);
        }
    }

    // ---------------- Estado da construção (uma vila por vez, em fila) ----------------
    private static boolean[][] OCC = new boolean[301][301];
    /**
     * Shared mutable position used by set(). It is only touched on the server thread.
     */
    private static final BlockPos.MutableBlockPos M = new BlockPos.MutableBlockPos();
    /**
     * Block states reused by the village builders.
     */
    private static final BlockState SAND = Blocks.f_49992_.m_49966_(), AIR = Blocks.f_50016_.m_49966_(),
        SS = Blocks.f_50062_.m_49966_(), CUT = Blocks.f_50064_.m_49966_(),
        SMOOTH = Blocks.f_50471_.m_49966_(), SLAB = Blocks.f_50406_.m_49966_(),
        RED = Blocks.f_50301_.m_49966_();
    // Coordenadas relativas ao centro da vila (CX, CZ).
    private static void set(int dx, int y, int dz, BlockState s) { LV.m_7731_(M.m_122178_(CX + dx, y, CZ + dz), s, 2); }
    /**
     * Convenience overload that places a block's default state.
     */
    private static void set(int dx, int y, int dz, Block b) { set(dx, y, dz, b.m_49966_()); }
    /**
     * Inclusive on all six bounds.
     */
    private static void fill(int x0, int y0, int z0, int x1, int y1, int z1, BlockState s) { for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) set(x, y, z, s); }

    // ---------------- Mapa de ocupação (±150 em volta do centro) ----------------
    private static void occ(int ax, int az, int bx, int bz) {
        // Marks a rectangle of village-relative cells as taken, clipped to the ±150 grid.
        for (int x = Math.max(-150, ax); x <= Math.min(150, bx); x++) for (int z = Math.max(-150, az); z <= Math.min(150, bz); z++) OCC[x + 150][z + 150] = true;
    }
    private static boolean free(int ax, int az, int bx, int bz) {
        // Any rectangle reaching outside ±150 counts as not free, so houses cannot be placed
        // there.
        if (ax < -150 || az < -150 || bx > 150 || bz > 150) return false;
        for (int x = ax; x <= bx; x++) for (int z = az; z <= bz; z++) if (OCC[x + 150][z + 150]) return false;
        return true;
    }

    /**
     * Sets the build globals, resets the occupancy map and queues every build step in order.
     */
    private static void startBuild(ServerLevel ow, int cx, int cz, Data d) {
        building = true; LV = ow; CX = cx; CZ = cz; curData = d; OCC = new boolean[301][301];
        // One task per chunk row loads every chunk within 155 blocks. This runs before the terrain
        // tasks, so heightmap reads see generated chunks.
        for (int zz = (cz - 155) >> 4; zz <= (cz + 155) >> 4; zz++) { int _z = zz; TASKS.add(() -> { for (int xx = (CX - 155) >> 4; xx <= (CX + 155) >> 4; xx++) LV.m_6325_(xx, _z); }); }
        // Nível do piso: quartil inferior das alturas amostradas.
        TASKS.add(() -> {
            List<Integer> hs = new ArrayList<>();
            for (int dx = -100; dx <= 100; dx += 20) for (int dz = -100; dz <= 100; dz += 20)
                hs.add(LV.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, CX + dx, CZ + dz));
            // Samples an 11×11 grid (121 heights). Index 30 after sorting is the lower quartile,
            // raised to at least 8 above the world minimum, and it is saved as cy.
            Collections.sort(hs); curData.cy = CY = Math.max(LV.m_141937_() + 8, hs.get(hs.size() / 4));
            curData.m_77762_();
            // Remove NPCs e aldeões de uma construção anterior.
            AABB box = new AABB(CX - 160, CY - 40, CZ - 160, CX + 160, CY + 120, CZ + 160);
            // Old Suna NPCs and tagged villagers inside the area are removed so ensureNpcs starts
            // from zero at the new floor height.
            for (SunaNpcEntity z : LV.m_45976_(SunaNpcEntity.class, box)) z.m_146870_();
            for (NinjaVillagerEntity v : LV.m_6443_(NinjaVillagerEntity.class, box, z -> z.m_19880_().contains("suna_v"))) v.m_146870_();
        });

        for (int dz = -154; dz <= 154; dz++) { int _r = dz; TASKS.add(() -> terrainRow(_r)); }   // 309 fileiras de terreno
        // Structures are queued after all terrain rows so they overwrite the flattened ground.
        TASKS.add(Suna::gate);
        TASKS.add(Suna::watchtowers);
        TASKS.add(Suna::plaza);
        TASKS.add(Suna::kage);
        TASKS.add(Suna::landmarks);
        TASKS.add(Suna::oasis);
        TASKS.add(Suna::stalls);
        // planHouses runs last because it reads OCC after the earlier tasks have reserved their
        // areas, and it appends the house tasks itself.
        TASKS.add(Suna::planHouses);
    }

    // Uma fileira do terreno: dentro do raio 140, piso plano, avenidas, postes e muralha; fora, areia.
    private static void terrainRow(int dz) {
        // Seeded per row, so cactus-like decoration is the same on each rebuild.
        Random rnd = new Random(CX * 31L + CZ + dz * 7919L);
        // Clearing reaches at least Y 100 or CY + 40, whichever is higher.
        int top = Math.max(CY + 40, 100);
        int R = 154;   // raio total trabalhado
        for (int dx = -R; dx <= R; dx++) {
            int r2 = dx * dx + dz * dz; if (r2 > R * R) continue;
            if (r2 <= 140 * 140) {   // área plana: solo recortado até o piso CY
                double r = Math.sqrt(r2);
                // Walks down from CY - 2 until it meets a solid block outside the two checked
                // tags, looking at most 60 blocks deep.
                int fy = CY - 2; while (fy > CY - 60 && fy > LV.m_141937_() + 1) { BlockState g = LV.m_8055_(M.m_122178_(CX + dx, fy, CZ + dz)); if (g.m_280296_() && !g.m_204336_(BlockTags.f_13035_) && !g.m_204336_(BlockTags.f_13106_)) break; fy--; }
                // Fills from just above that solid block, or from CY - 6 if that is lower, up to
                // CY - 2, so the floor never hangs over a gap.
                for (int y = Math.min(fy + 1, CY - 6); y <= CY - 2; y++) set(dx, y, dz, Blocks.f_50062_);   // preenche o fundo
                set(dx, CY - 1, dz, SAND);
                // limpa tudo acima do piso até o topo do entorno
                int hh = Math.max(top, LV.m_6924_(Heightmap.Types.WORLD_SURFACE, CX + dx, CZ + dz) + 1);
                // Clears above the floor up to the local surface or the minimum top, capped below
                // the world's height limit.
                hh = Math.min(hh, LV.m_151558_() - 1); for (int y = CY; y <= hh; y++) if (!LV.m_8055_(M.m_122178_(CX + dx, y, CZ + dz)).m_60795_()) set(dx, y, dz, AIR);
                // Reserves the palace zone (r < 38), everything beyond 116, both avenues and the
                // ring road band 59–68 so houses avoid them.
                if (r < 38 || r > 116 || Math.abs(dz) <= 8 || Math.abs(dx) <= 6 || (r >= 59 && r <= 68)) OCC[dx + 150][dz + 150] = true;
                // avenidas e anel, com postes de lanterna ao longo
                if (r >= 19 && r <= 125) {
                    boolean avenida = Math.abs(dz) <= 3 || Math.abs(dx) <= 3, ringR = r >= 61 && r <= 66;
                    // Checkerboard of 2×2 tiles: halving dx and dz before the parity test makes
                    // each colour span two blocks.
                    if (avenida || ringR) set(dx, CY - 1, dz, ((dx >> 1) + (dz >> 1) & 1) == 0 ? SMOOTH : CUT);
                    if (r >= 38 && ((Math.abs(dz) == 4 && Math.floorMod(dx, 8) == 0) || (Math.abs(dx) == 4 && Math.floorMod(dz, 8) == 0))) {
                        set(dx, CY, dz, Blocks.f_50613_);
                        set(dx, CY + 1, dz, Blocks.f_50613_);
                        set(dx, CY + 2, dz, Blocks.f_50681_);
                    }
                }
                // muralha com ameias (aberta a leste, no portão)
                if (r >= 126 && r <= 129 && (dx <= 0 || Math.abs(dz) > 5)) {
                    // 12 blocks tall, capped top and bottom, with a slab every other block on top.
                    for (int h = 0; h < 12; h++) set(dx, CY + h, dz, (h == 0 || h == 11) ? CUT : SS);
                    if (((dx + dz) & 1) == 0) set(dx, CY + 12, dz, SLAB);
                }
                continue;
            }
            int h = LV.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, CX + dx, CZ + dz);
            BlockState below = LV.m_8055_(M.m_122178_(CX + dx, h - 1, CZ + dz));
            // Outside the flat area, a 5-wide path runs east along dz = 0 toward the gate.
            // Elsewhere solid dry ground becomes sand.
            if (dx > 0 && Math.abs(dz) <= 2 && below.m_60819_().m_76178_()) set(dx, h - 1, dz, Blocks.f_152481_);   // leste: caminho até o portão
            else if (below.m_280296_() && below.m_60819_().m_76178_()) {
                set(dx, h - 1, dz, SAND);                                                       // areia em volta
                // 1 in 70 sand columns gets a one- or two-block column placed on top.
                if (rnd.nextInt(70) == 0) { set(dx, h, dz, Blocks.f_50128_); if (rnd.nextBoolean()) set(dx, h + 1, dz, Blocks.f_50128_); }
            }
        }
    }

    /**
     * Builds two hollow 20-high towers at x 123–132, one on each side of the gap (z 6..14 and
     * -14..-6).
     */
    private static void gate() {
        // portão leste: duas torres com seteiras, verga e colunas, lanternas e calçada
        int gx0 = R_WALL - 3, gx1 = R_WALL + 6;
        for (int s = -1; s <= 1; s += 2) {
            int z0 = s > 0 ? 6 : -14, z1 = s > 0 ? 14 : -6;
            for (int x = gx0; x <= gx1; x++) for (int z = z0; z <= z1; z++) {
                boolean edge = x == gx0 || x == gx1 || z == z0 || z == z1;
                for (int h = 0; h < 20; h++) {
                    // Arched openings at heights 10–11 in the middle of each side wall and the
                    // outer face.
                    boolean arco = h >= 10 && h <= 11 && ((x == (gx0 + gx1) / 2 && (z == z0 || z == z1)) || (z == (z0 + z1) / 2 && x == gx1));
                    set(x, CY + h, z, edge && !arco ? (h % 7 == 6 ? CUT : SS) : AIR);
                }
                set(x, CY + 20, z, CUT); if (edge && ((x + z) & 1) == 0) set(x, CY + 21, z, SLAB);
            }
            set(gx1 + 1, CY + 22, (z0 + z1) / 2, Blocks.f_50681_); // lanterna no topo da torre
        }
        // Solid lintel over the gap from z -5 to 5 at heights 8–11, carried by the columns at z =
        // ±5 on the next line.
        fill(gx0, CY + 8, -5, gx1, CY + 11, 5, CUT);
        for (int x = gx0; x <= gx1; x++) for (int s = -5; s <= 5; s += 10) fill(x, CY, s, x, CY + 7, s, CUT);
        // Two 7-block columns at x 133, z = ±3, from CY + 8 to CY + 14.
        for (int h = 0; h < 7; h++) { set(R_WALL + 7, CY + 13 + h - 5, -3, Blocks.f_50108_); set(R_WALL + 7, CY + 13 + h - 5, 3, Blocks.f_50108_); }
        for (int z = -3; z <= 3; z += 3) set(R_WALL + 1, CY + 7, z, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
        // calçada do portão até a borda da área plana
        for (int x = gx0; x <= R_FLAT; x++) for (int z = -5; z <= 5; z++) set(x, CY - 1, z, (x + z & 1) == 0 ? SMOOTH : CUT);
    }

    /**
     * Eight square towers at 22.5° + 45°·i on radius 127.5, which places them off the east gate
     * axis. Example i = 0: (118, 49).
     */
    private static void watchtowers() {
        for (int i = 0; i < 8; i++) {
            double a = Math.toRadians(22.5 + 45 * i);
            int tx = (int) Math.round(Math.cos(a) * (R_WALL + 1.5)), tz = (int) Math.round(Math.sin(a) * (R_WALL + 1.5));
            for (int x = tx - 3; x <= tx + 3; x++) for (int z = tz - 3; z <= tz + 3; z++) {
                boolean edge = x == tx - 3 || x == tx + 3 || z == tz - 3 || z == tz + 3;
                // Hollow 7×7 towers 18 high with openings at heights 12–13 in the middle of each
                // side.
                for (int h = 0; h < 18; h++) set(x, CY + h, z, edge ? (h >= 12 && h <= 13 && (x == tx || z == tz) && edge ? AIR : (h % 6 == 5 ? CUT : SS)) : AIR);
                set(x, CY + 18, z, CUT); if (edge && ((x + z) & 1) == 0) set(x, CY + 19, z, SLAB);
            }
            set(tx, CY + 19, tz, Blocks.f_50681_);
        }
    }

    /**
     * Paves the ring between radius 19.5 and 35 in a checkerboard with a contrasting band at
     * 27–28.6.
     */
    private static void plaza() {
        // praça circular em volta do palácio
        for (int x = -36; x <= 36; x++) for (int z = -36; z <= 36; z++) {
            double r = Math.sqrt(x * x + z * z); if (r <= 19.5 || r > 35) continue;
            BlockState s = ((x + z) & 1) == 0 ? SMOOTH : CUT;
            if (r >= 27 && r <= 28.6) s = Blocks.f_50394_.m_49966_();
            set(x, CY - 1, z, s);
        }
        // 12 postes com lanterna na borda da praça
        for (int i = 0; i < 12; i++) {
            // Twelve posts at 30° steps on radius 33.
            double a = Math.toRadians(15 + 30 * i);
            int x = (int) Math.round(Math.cos(a) * 33), z = (int) Math.round(Math.sin(a) * 33);
            for (int h = 0; h < 3; h++) set(x, CY + h, z, Blocks.f_50613_);
            set(x, CY + 3, z, Blocks.f_50681_);
        }
        // 8 bancos em volta do palácio
        for (int i = 0; i < 8; i++) { double a = Math.toRadians(22.5 + 45 * i); set((int) Math.round(Math.cos(a) * 24), CY, (int) Math.round(Math.sin(a) * 24), SLAB); }
        set(-28, CY, -3, SLAB); set(-28, CY, -4, SLAB); set(-28, CY, -5, SLAB); // banco junto ao lugar do Gaara
    }

    /**
     * Builds the round three-storey tower with its red dome, throne, ladders and fittings at the
     * village centre, then reserves that area.
     */
    private static void kage() {
        // base circular
        for (int x = -22; x <= 22; x++) for (int z = -22; z <= 22; z++) { double r = Math.sqrt(x * x + z * z); if (r > 19.5) continue; set(x, CY - 1, z, r >= 18.5 ? CUT : SMOOTH); }
        // 1º andar com porta a leste e janelas
        for (int x = -19; x <= 19; x++) for (int z = -19; z <= 19; z++) {
            double r = Math.sqrt(x * x + z * z);
            // Axes and diagonals, where window columns go.
            boolean e8 = x == 0 || z == 0 || Math.abs(x) == Math.abs(z);
            if (r >= 16.5 && r <= 18.3) for (int h = 0; h < 14; h++) {
                // East doorway 7 wide and 7 high.
                boolean porta = x > 0 && Math.abs(z) <= 3 && h < 7;
                // Windows on the eight directions except the east axis, which holds the door.
                boolean janela = h >= 3 && h <= 6 && e8 && (x <= 0 || z != 0);
                boolean rim = h == 0 || h == 6 || h >= 12;
                set(x, CY + h, z, (porta || janela) ? AIR : (rim ? CUT : SS));
            }
            // First ceiling at CY + 12, with a hole left at (0, -16) for the ladder.
            if (r <= 18.3 && !(x == 0 && z == -16)) set(x, CY + 12, z, r > 16.4 ? CUT : SMOOTH);
            if (r >= 17.6 && r <= 18.3) { set(x, CY + 13, z, SS); if (((x + z) & 1) == 0) set(x, CY + 14, z, SLAB); }
            // 2º andar com janelas
            if (r >= 11.7 && r <= 13.3) for (int h = 13; h <= 25; h++) {
                boolean porta2 = z > 0 && Math.abs(x) <= 1 && h <= 15;
                boolean janela = h >= 17 && h <= 19 && e8;
                boolean rim = h == 13 || h == 19 || h >= 24;
                set(x, CY + h, z, (porta2 || janela) ? AIR : (rim ? CUT : SS));
            }
            // Second ceiling at CY + 26, with its ladder hole at (0, -11).
            if (r <= 13.3 && !(x == 0 && z == -11)) set(x, CY + 26, z, r > 12.5 ? CUT : SMOOTH);
            if (r >= 12.6 && r <= 13.3) { set(x, CY + 27, z, SS); if (((x + z) & 1) == 0) set(x, CY + 28, z, SLAB); }
            // 3º andar com janelas
            if (r >= 7.2 && r <= 8.6) for (int h = 27; h <= 37; h++) {
                boolean janela = h >= 31 && h <= 33 && e8;
                boolean rim = h == 27 || h == 32 || h >= 36;
                set(x, CY + h, z, janela ? AIR : (rim ? CUT : SS));
            }
            // cúpula vermelha
            for (int l = 0; l < 9; l++) {
                // Dome radius is √(92.16 − (1.15·l)²), i.e. 9.6 at l = 0 and about 2.7 at l = 8.
                // Middle layers keep only a 1.5-thick shell, and the first and last are solid.
                double rad = Math.sqrt(Math.max(0, 92.16 - Math.pow(l * 1.15, 2)));
                if (r <= rad && (l == 0 || r >= rad - 1.5 || l == 8)) set(x, CY + 38 + l, z, RED);
            }
        }
        // mastro no topo da cúpula
        for (int h = 0; h < 6; h++) set(0, CY + 47 + h, 0, h < 4 ? Blocks.f_50613_.m_49966_() : Blocks.f_50074_.m_49966_());
        // portal da entrada leste
        for (int s = -1; s <= 1; s += 2) for (int h = 0; h < 9; h++) { set(19, CY + h, s * 5, h == 8 ? CUT : SS); set(20, CY + h, s * 5, h == 8 ? CUT : SS); }
        for (int z = -5; z <= 5; z++) { set(19, CY + 8, z, CUT); set(20, CY + 8, z, CUT); }   // verga do portal
        // passadeira da entrada até o trono
        for (int x = -12; x <= 20; x++) for (int z = -1; z <= 1; z++) set(x, CY, z, Blocks.f_50350_);
        // Raised dais with a west-facing step row in front at x -10 and a back at x -16.
        fill(-15, CY, -4, -11, CY, 4, SMOOTH);
        for (int z = -4; z <= 4; z++) set(-10, CY, z, Blocks.f_50263_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.WEST));
        fill(-16, CY + 1, -2, -16, CY + 5, 2, CUT);
        set(-14, CY + 1, 0, Blocks.f_50263_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.WEST));
        // colunas internas
        for (int i = 0; i < 8; i++) { double a = Math.toRadians(45 * i + 22.5); int px = (int) Math.round(Math.cos(a) * 11), pz = (int) Math.round(Math.sin(a) * 11);
            for (int h = 0; h < 12; h++) set(px, CY + h, pz, (h == 0 || h == 11) ? CUT : SS); }
        for (int i = 0; i < 8; i++) { double a = Math.toRadians(45 * i); set((int) Math.round(Math.cos(a) * 7), CY + 11, (int) Math.round(Math.sin(a) * 7), Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true)); }
        // lanterna central
        set(0, CY + 11, 0, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
        // escadas de mão pelos vãos dos pisos (Z -16 e Z -11)
        for (int h = 0; h <= 13; h++) set(0, CY + h, -16, Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        for (int h = 13; h <= 26; h++) set(0, CY + h, -11, Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        // mobília e lanternas do 2º andar
        fill(-3, CY + 13, 4, 3, CY + 13, 5, Blocks.f_50741_.m_49966_());
        set(0, CY + 14, 4, Blocks.f_50681_);
        for (int a = -1; a <= 1; a += 2) for (int b = -1; b <= 1; b += 2) set(a * 6, CY + 24, b * 6, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
        // painel na fachada leste
        for (int h = 15; h <= 23; h++) { set(14, CY + h, -1, Blocks.f_50108_); set(14, CY + h, 0, Blocks.f_50108_); set(14, CY + h, 1, Blocks.f_50108_); }
        // Reserves the palace footprint in OCC.
        occ(-24, -24, 24, 24);
    }

    private static void landmarks() {
        big(72, -64, 25, 17, 10, 3);     // prédio grande a nordeste
        big(-96, 48, 21, 15, 9, 0);      // prédio grande a sudoeste
        big(-96, -64, 25, 15, 9, 1);     // prédio grande a noroeste
    }
    /**
     * Builds an oversized house and two pillars beside its door. Its footprint is reserved
     * whatever free() reports.
     */
    private static void big(int x, int z, int w, int d, int hgt, int roofCol) {
        if (!free(x - 2, z - 2, x + w + 1, z + d + 1)) {
            // construído mesmo sobre área já ocupada
        }
        occ(x - 2, z - 2, x + w + 1, z + d + 1);
        // Passes fl = 2 (pyramid roof) and seed 100 + roofCol. Since 100 % 5 = 0, the roof colour
        // index is roofCol.
        int[] h = {x, z, w, d, hgt, 2, 100 + roofCol};
        house(h);
        int cx = x + w / 2, cz = z + d / 2; boolean longX = Math.abs(cx) > Math.abs(cz);
        for (int s = -1; s <= 1; s += 2) {
            // Example big(72, -64, 25, 17): cx = 84 and cz = -56, so longX is true and pillars go
            // at x = 71 with z = -59 and -53, flanking the west door.
            int px = longX ? (cx > 0 ? x - 1 : x + w) : cx + s * 3, pz = longX ? cz + s * 3 : (cz > 0 ? z - 1 : z + d); // pilares dos dois lados da porta, voltada para o centro
            for (int y = 0; y < hgt - 2; y++) set(px, CY + y, pz, (y == 0 || y == hgt - 3) ? CUT : SS);
        }
    }

    /**
     * Pond at (80, 70) with a ±14 reserved area. Water fills r ≤ 7 two blocks deep with a border
     * band at 7–9.
     */
    private static void oasis() {
        int ox = 80, oz = 70;
        occ(ox - 14, oz - 14, ox + 14, oz + 14);
        for (int x = -10; x <= 10; x++) for (int z = -10; z <= 10; z++) {
            double r = Math.sqrt(x * x + z * z);
            if (r <= 7) { set(ox + x, CY - 2, oz + z, Blocks.f_49990_); set(ox + x, CY - 1, oz + z, Blocks.f_49990_); }
            else if (r <= 9) set(ox + x, CY - 1, oz + z, Blocks.f_50440_);
        }
        BlockState frond = Blocks.f_50053_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
        for (int i = 0; i < 7; i++) {
            // Seven palms 51.4° apart on radius 9, with heights 6, 7 and 8 in turn.
            double a = Math.toRadians(51.4 * i + 10); int px = ox + (int) Math.round(Math.cos(a) * 9), pz = oz + (int) Math.round(Math.sin(a) * 9);
            int ht = 6 + (i % 3);
            for (int y = 0; y < ht; y++) set(px, CY + y, pz, Blocks.f_50002_);
            // Fronds form a diamond (|dx|+|dz| ≤ 3) with a smaller cap one block higher.
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
                if (Math.abs(dx) + Math.abs(dz) <= 3) { set(px + dx, CY + ht, pz + dz, frond);
                    if (Math.abs(dx) + Math.abs(dz) <= 1) set(px + dx, CY + ht + 1, pz + dz, frond); }
        }
    }

    /**
     * Sixteen stalls: x from 42 to 105 in steps of 9, each with one stall on each side of the east
     * avenue.
     */
    private static void stalls() {
        BlockState[] wool = {Blocks.f_50042_.m_49966_(), Blocks.f_50041_.m_49966_(),
            Blocks.f_50108_.m_49966_(), Blocks.f_50098_.m_49966_()};
        int n = 0;
        for (int x = 42; x <= 112; x += 9) for (int s = -1; s <= 1; s += 2) {
            int z0 = s > 0 ? 4 : -6, z1 = s > 0 ? 6 : -4;
            for (int px = x; px <= x + 4; px += 4) for (int pz = z0; pz <= z1; pz += 2)
                for (int h = 0; h < 3; h++) set(px, CY + h, pz, Blocks.f_50132_);
            // The canopy colour changes every two columns and is shifted by the stall counter n.
            for (int px = x; px <= x + 4; px++) for (int pz = z0; pz <= z1; pz++) set(px, CY + 3, pz, wool[(n + (px - x)) % 4 == 9 ? 0 : ((n + (px - x) / 2) % 4)]);
            int cz = s > 0 ? 4 : -4;
            set(x + 2, CY, cz, Blocks.f_50618_); set(x + 1, CY, cz, Blocks.f_50335_); set(x + 3, CY, cz, Blocks.f_50715_);
            set(x + 2, CY + 2, s > 0 ? 5 : -5, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
            n++;
        }
    }

    // ---------------- CASAS (em tarefas de 6) ----------------
    // Até 230 casas no anel entre os raios 40 e 115, sem sobreposição; sorteio determinístico.
    private static void planHouses() {
        // Seeded from the centre, so a rebuild at the same spot gives the same layout.
        Random rnd = new Random(CX * 7L + CZ * 13L + 1);
        List<int[]> hs = new ArrayList<>();
        // At most 4000 random tries, stopping at 230 placed houses.
        for (int i = 0; i < 4000 && hs.size() < 230; i++) {
            double a = rnd.nextDouble() * Math.PI * 2, rr = 40 + rnd.nextDouble() * 76;
            // Width 7, 9 or 11 and depth 7 or 9.
            int w = 7 + 2 * rnd.nextInt(3), d = 7 + 2 * rnd.nextInt(2);
            int x0 = (int) Math.round(Math.cos(a) * rr) - w / 2, z0 = (int) Math.round(Math.sin(a) * rr) - d / 2;
            int[][] cs = {{x0, z0}, {x0 + w, z0}, {x0, z0 + d}, {x0 + w, z0 + d}};
            boolean ok = true;
            // All four corners must lie between radius 40 and 115.
            for (int[] c : cs) if (c[0] * c[0] + c[1] * c[1] > 115 * 115 || c[0] * c[0] + c[1] * c[1] < 40 * 40) ok = false;
            // free checks one block beyond what occ reserves, so two houses keep at least three
            // clear columns between their walls.
            if (!ok || !free(x0 - 2, z0 - 2, x0 + w + 1, z0 + d + 1)) continue;
            occ(x0 - 1, z0 - 1, x0 + w, z0 + d);
            // Layout: {x0, z0, w, d, wall height 5–7, top style 0–3, seed = try index}.
            hs.add(new int[]{x0, z0, w, d, 5 + rnd.nextInt(3), rnd.nextInt(4), i});
        }
        // Houses are queued in batches of 6. Each batch copies its sublist so the lambda keeps its
        // own list.
        for (int i = 0; i < hs.size(); i += 6) { List<int[]> part = new ArrayList<>(hs.subList(i, Math.min(hs.size(), i + 6))); TASKS.add(() -> { for (int[] hh : part) house(hh); }); }
        // Queued after the house batches, so built is saved and building cleared only after every
        // house is placed.
        TASKS.add(() -> { curData.built = true; curData.m_77762_(); building = false; });
    }

    /**
     * Builds one house from the layout array made in planHouses or big.
     */
    private static void house(int[] h) {
        int x0 = h[0], z0 = h[1], w = h[2], d = h[3], H = h[4], fl = h[5], seed = h[6];
        // x1 and z1 are inclusive, so w and d are the full footprint size.
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        // Every fifth seed uses the alternate wall block.
        BlockState wallS = seed % 5 == 0 ? Blocks.f_50064_.m_49966_() : Blocks.f_50062_.m_49966_();
        // A cor da faixa do telhado varia por casa.
        BlockState[] cols = {Blocks.f_50288_.m_49966_(), Blocks.f_50301_.m_49966_(),
            Blocks.f_50291_.m_49966_(), Blocks.f_50287_.m_49966_(), Blocks.f_50299_.m_49966_()};
        // floorMod picks one of five roof colours from the seed.
        BlockState roof = cols[Math.floorMod(seed, cols.length)];
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) {
            boolean edge = x == x0 || x == x1 || z == z0 || z == z1;
            boolean corner = (x == x0 || x == x1) && (z == z0 || z == z1);
            set(x, CY - 1, z, SMOOTH);
            // Edge columns are walls, with corners and the top course in the trim block. The
            // inside is cleared to air.
            for (int y = 0; y < H; y++) set(x, CY + y, z, edge ? (!corner && y != H - 1 ? wallS : CUT) : AIR);
            set(x, CY + H, z, SMOOTH);                                  // cintura
            // Alternate slabs form a parapet, except on pyramid-roofed houses.
            if (fl != 2 && edge) set(x, CY + H + 1, z, ((x + z) & 1) == 0 ? SLAB : AIR);   // platibanda
        }
        int cx = x0 + w / 2, cz = z0 + d / 2; boolean longX = Math.abs(cx) > Math.abs(cz);
        // The door goes on the side facing the village centre along the axis where the house is
        // farther out.
        int dx = longX ? (cx > 0 ? x0 : x1) : cx, dz = longX ? cz : (cz > 0 ? z0 : z1);
        set(dx, CY, dz, AIR); set(dx, CY + 1, dz, AIR); set(dx, CY + 2, dz, roof);    // porta voltada para o centro
        // Two-block windows at height 2 in the middle of both side walls.
        if (longX) { set(cx, CY + 2, z0, AIR); set(cx, CY + 2, z1, AIR); set(cx + 1, CY + 2, z0, AIR); set(cx + 1, CY + 2, z1, AIR); }
        else { set(x0, CY + 2, cz, AIR); set(x1, CY + 2, cz, AIR); set(x0, CY + 2, cz + 1, AIR); set(x1, CY + 2, cz + 1, AIR); }
        for (int x = x0; x <= x1; x++) { set(x, CY + H - 1, z0, roof); set(x, CY + H - 1, z1, roof); }
        for (int z = z0; z <= z1; z++) { set(x0, CY + H - 1, z, roof); set(x1, CY + H - 1, z, roof); }
        set(dx, CY + H - 1, dz, CUT);                                                                   // verga da porta
        // andar extra, telhado em pirâmide ou bandeira junto à porta
        if (fl == 1) {
            // Style 1 adds an inset upper storey three blocks high with windows in the middle of
            // each side, then a roof layer.
            for (int x = x0 + 1; x <= x1 - 1; x++) for (int z = z0 + 1; z <= z1 - 1; z++) {
                boolean edge = x == x0 + 1 || x == x1 - 1 || z == z0 + 1 || z == z1 - 1;
                for (int y = 1; y <= 3; y++) set(x, CY + H + y, z, edge ? (y == 2 && (x == cx || z == cz) ? AIR : wallS) : AIR);
                set(x, CY + H + 4, z, roof);
            }
        } else if (fl == 2) {
            // Style 2 stacks layers that shrink by one on every side until the footprint runs out.
            for (int l = 0; x0 + l <= x1 - l && z0 + l <= z1 - l; l++) for (int x = x0 + l; x <= x1 - l; x++) for (int z = z0 + l; z <= z1 - l; z++)
                set(x, CY + H + 1 + l, z, roof);
        } else if (fl == 3) {   // bandeira junto à porta, do lado de dentro
            // Style 3 places one block just inside the door.
            int ax = longX ? (cx > 0 ? dx - 1 : dx + 1) : dx, az = longX ? dz : (cz > 0 ? dz - 1 : dz + 1);
            set(ax, CY + 3, az, Blocks.f_50042_);
        }
        set(cx, CY, cz, Blocks.f_50091_);
        set(cx, CY + H - 2, cz, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true));
    }
}
