/*
 * Runs a chain of four one-time missions handed out by the Hokage NPC after an intro reward,
 * keeping the current mission, its step and per-player ints ("mflags", "mx", "mz") in Missions and
 * PlayerData. Step 1 means in progress and step 2 means ready to hand in. tick moves counted
 * missions to step 2 once progress reaches the target, while the cat mission reaches step 2
 * through the capture handler in Events. hokageClick routes each click by the current mission, and
 * deliver consumes items, pays out, and starts VISITA so that the next click offers the next
 * unfinished mission in ORDER. The cat is a tagged Cat entity spawned near the player, and it
 * flees in bursts while staying leashed to its stored home point.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cadeia de missoes Rank D. Depois da introducao ao Hokage (100 ryo + 3 kunai),
 * ele libera 4 missoes na sequencia, uma vez cada:
 *  - TORA: um gato com tag shinobi_tora foge de voce; ao pega-lo, vira o item Tora.
 *  - ERVAS: colete 8 flores (tag de flores) -> recompensa 120 ryo + 3 sakura mochi.
 *  - RAMEN: traga 2 tigelas de ramen -> recompensa 180 ryo + 1 dango.
 *  - PATRULHA: passe pelos 4 pontos ao redor da vila -> recompensa 250 ryo + 8 shuriken.
 */
public class RankD {

    public static final String HOKAGE = "hokage_intro";
    public static final String VISITA = "visita_hokage";
    public static final String TORA = "rankd_tora";
    public static final String ERVAS = "rankd_ervas";
    public static final String RAMEN = "rankd_ramen";
    public static final String PATRULHA = "rankd_patrulha";

    /**
     * Fixes the offer order: offerNext and hasPending scan it front to back, and isRankD tests
     * membership in it.
     */
    public static final String[] ORDER = { TORA, ERVAS, RAMEN, PATRULHA };

    /**
     * Entity tag that marks the mission cat; finding, spawning, fleeing and capture all filter on
     * it.
     */
    public static final String TAG_TORA = "shinobi_tora";

    /**
     * A null id returns false, because s.equals(null) is false for every entry.
     */
    public static boolean isRankD(String m) {
        for (String s : ORDER) if (s.equals(m)) return true;
        return false;
    }

    /**
     * A switch on a String throws NullPointerException for null, so callers must pass a non-null
     * id; unknown ids give an empty title.
     */
    public static String title(String m) {
        switch (m) {
            case HOKAGE: return "Apresente-se ao Hokage";
            case VISITA: return "Novas missões";
            case TORA: return "Rank D: O gato Tora";
            case ERVAS: return "Rank D: Flores para o hospital";
            case RAMEN: return "Rank D: Ramen para o Hokage";
            case PATRULHA: return "Rank D: Patrulha";
            default: return "";
        }
    }

    // ---------- progresso ----------

    /** meta de progresso de cada missao (0 = sem contador) */
    private static int target(String m) {
        // A target of 0 means the mission has no counter, which makes tick skip its automatic step
        // change; this is why TORA only reaches step 2 through capture.
        return ERVAS.equals(m) ? 8 : RAMEN.equals(m) ? 2 : PATRULHA.equals(m) ? 4 : 0;
    }

    /** progresso "x/meta" mostrado no objetivo */
    public static int progress(Player p, String m) {
        // Flower and ramen progress are read live from the inventory and clamped to the target, so
        // dropping items lowers the value; for example, 11 flowers shows as 8.
        if (ERVAS.equals(m)) return Math.min(target(m), countFlowers(p));
        if (RAMEN.equals(m)) return Math.min(target(m), countRamen(p));
        // Patrol progress counts the set bits among the low four bits of mflags; for example,
        // 0b0101 means North and East were visited, which gives 2.
        if (PATRULHA.equals(m)) return Integer.bitCount(PlayerData.getInt(p, "mflags") & 0xF);
        return 0;
    }

    public static String objective(Player p, String m, int st) {
        // The counter suffix appears only at step 1 and only for missions that have a target; for
        // example, ERVAS with 5 flowers appends " (5/8)".
        String count = (st == 1 && target(m) > 0) ? " (" + progress(p, m) + "/" + target(m) + ")" : "";
        switch (m) {
            case HOKAGE:
                return "Vá à Torre do Hokage" + towerSpot(p) + " e fale com o Hokage, no último andar.";
            case VISITA:
                return "Fale com o Hokage, na torre" + towerSpot(p) + ", para receber a próxima missão.";
            case TORA:
                return st == 1
                    ? "Capture o gato Tora! Ele foge de você. Clique nele com o botão direito para pegá-lo"
                      + toraSpot(p) + "."
                    : "Você pegou a Tora! Leve-a ao Hokage.";
            case ERVAS:
                return st == 1 ? "Colete 8 flores para o hospital e leve ao Hokage." + count
                           : "Você juntou as flores! Entregue ao Hokage.";
            case RAMEN:
                return st == 1 ? "Compre 2 tigelas de ramen no Ichiraku e leve ao Hokage." + count
                           : "Você tem o ramen! Entregue ao Hokage.";
            case PATRULHA:
                return st == 1 ? "Patrulhe os 4 pontos ao redor da vila" + patrolLeft(p) + "." + count
                           : "Patrulha concluída! Volte ao Hokage.";
            default: return "";
        }
    }

    private static String towerSpot(Player p) {
        // The hint appears only for a ServerPlayer whose village data is marked built; the tower
        // is placed 310 blocks toward negative Z from d.z, so d.x=100 and d.z=500 give "X 100, Z
        // 190".
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data d = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (d.built) return " (perto de X " + d.x + ", Z " + (d.z - 310) + ")";
        }
        return "";
    }

    // ---------- 4 pontos de patrulha na vila (N/S/L/O) ----------

    private static final String[] PNAME = { "Norte", "Sul", "Leste", "Oeste" };

    /** coordenada do ponto de patrulha i numa vila [x, z] */
    private static int[] patrolPoint(ServerPlayer p, int i) {
        // The village centre is 170 blocks toward negative Z from d.z, and each point lies 110
        // blocks from it. With d.x=0 and d.z=500 the centre is (0,330), giving North (0,220),
        // South (0,440), East (110,330) and West (-110,330); index i matches PNAME[i] and bit i of
        // mflags.
        KonohaEvents.Data d = KonohaEvents.Data.get(p.m_20194_().m_129783_());
        int cx = d.x, cz = d.z - 170; // centro da vila
        int off = 110;
        return new int[] { cx + (i == 2 ? off : i == 3 ? -off : 0), cz + (i == 0 ? -off : i == 1 ? off : 0) };
    }

    private static String patrolLeft(Player p) {
        // Returns empty off the server and also once all four bits are set, so the objective then
        // drops the list of remaining points.
        if (!(p instanceof ServerPlayer sp) || sp.m_20194_() == null) return "";
        int f = PlayerData.getInt(p, "mflags");
        StringBuilder sb = new StringBuilder(": ");
        boolean any = false;
        for (int i = 0; i < 4; i++) {
            // Only points whose bit is still clear are listed, joined with "; " after the first
            // one.
            if ((f & (1 << i)) == 0) {
                int[] c = patrolPoint(sp, i);
                sb.append(any ? "; " : "").append(PNAME[i])
                  .append(" (X ").append(c[0]).append(", Z ").append(c[1]).append(")");
                any = true;
            }
        }
        return any ? sb.toString() : "";
    }

    /** ponto onde o gato foi solto (salvo pelo spawner) */
    private static String toraSpot(Player p) {
        int x = PlayerData.getInt(p, "mx"), z = PlayerData.getInt(p, "mz");
        // The pair (0,0) is treated as unset, so a cat released exactly at X 0, Z 0 also shows no
        // location hint.
        return (x == 0 && z == 0) ? "" : ", perto de X " + x + ", Z " + z;
    }

    // ---------- itens ----------

    private static boolean isFlower(ItemStack s) {
        // Any item in this item tag counts as a flower, whatever its kind.
        return s.m_204117_(ItemTags.f_13145_);
    }

    private static boolean isRamen(ItemStack s) {
        return s.m_150930_(ModItems.RAMEN_SHOYU.get()) || s.m_150930_(ModItems.RAMEN_MISO.get());
    }

    /**
     * Adds up stack sizes across the f_35974_ slot list, so a single stack of 8 and eight stacks
     * of 1 count the same.
     */
    private static int count(Player p, Predicate<ItemStack> f) {
        int n = 0;
        for (ItemStack s : p.m_150109_().f_35974_) if (f.test(s)) n += s.m_41613_();
        return n;
    }

    /**
     * Shrinks matching stacks in slot order until the amount is used up; if too few items match,
     * it removes what exists, so callers check count first.
     */
    private static void take(Player p, Predicate<ItemStack> f, int amount) {
        for (ItemStack s : p.m_150109_().f_35974_) {
            if (amount <= 0) break;
            if (f.test(s)) {
                int t = Math.min(amount, s.m_41613_());
                s.m_41774_(t);
                amount -= t;
            }
        }
    }

    static int countFlowers(Player p) { return count(p, RankD::isFlower); }
    static int countRamen(Player p) { return count(p, RankD::isRamen); }

    // ---------- GPS ----------

    private static final Map<UUID, Integer> lastProgress = new HashMap<>();

    /**
     * Each call handles, in order, respawning a missing cat, marking visited patrol points, and
     * promoting step 1 to step 2 when the target is reached. The map lastProgress, keyed by player
     * UUID, remembers the last progress value that was synced.
     */
    public static void tick(ServerPlayer p) {
        String m = Missions.current(p);

        // a Tora sumiu durante a missao -> re-spawna
        if (TORA.equals(m) && Missions.step(p) == 1 && findTora(p) == null) {
            spawnTora(p);
            Missions.sync(p);
        }

        // progresso de patrulha: bateu num ponto N/S/L/O -> marca (-> HUD 1/4)
        if (PATRULHA.equals(m) && Missions.step(p) == 1 && p.m_20194_() != null) {
            KonohaEvents.Data d = KonohaEvents.Data.get(p.m_20194_().m_129783_());
            if (d.built) {
                int f = PlayerData.getInt(p, "mflags");
                for (int i = 0; i < 4; i++) {
                    int[] c = patrolPoint(p, i);
                    // Standing within 14 blocks of an unvisited point (horizontal distance only, Y
                    // ignored) sets its bit and saves it right away; more than one point can be
                    // marked in the same tick.
                    if ((f & (1 << i)) == 0
                            && Math.hypot(p.m_20185_() - c[0], p.m_20189_() - c[1]) < 14) {
                        f |= (1 << i);
                        PlayerData.setInt(p, "mflags", f);
                        p.m_213846_(Component.m_237113_("§aPonto de patrulha " + PNAME[i]
                            + " verificado! (" + Integer.bitCount(f & 0xF) + "/4)"));
                        Missions.sync(p);
                    }
                }
            }
        }

        // muda de etapa quando o progresso atinge o alvo
        if (isRankD(m) && Missions.step(p) == 1 && target(m) != 0) {
            int n = progress(p, m);
            // The cache makes sync run only when progress changes and not on every tick; reaching
            // the target clears the entry and sets step 2, which is never rolled back here even if
            // items are later dropped.
            Integer last = lastProgress.get(p.m_20148_());
            if (n >= target(m)) {
                lastProgress.remove(p.m_20148_());
                Missions.setStep(p, 2);
            } else if (last == null || last != n) {
                lastProgress.put(p.m_20148_(), n);
                Missions.sync(p);
            }
        }
    }

    // ---------- NPC Hokage ----------

    private static String say(String t) { return "§6Hokage§f: \"" + t + "\""; }

    public static void hokageClick(ServerPlayer p) {
        // Two earlier missions must be done before this NPC does anything else.
        if (!Missions.done(p, "exame_ninja")) {
            p.m_213846_(Component.m_237113_(say("Você ainda não passou no Exame Ninja. Procure o Examinador, na Academia.")));
            return;
        }
        if (!Missions.done(p, "teste_sinos")) {
            p.m_213846_(Component.m_237113_(say("Primeiro, faça o Teste dos Sinos com o Kakashi, no campo de treino.")));
            return;
        }
        String cur = Missions.current(p);
        // The intro runs when HOKAGE is current, or when nothing is current and the intro is not
        // yet done; starting it first lets complete close it.
        if (HOKAGE.equals(cur) || (cur.isEmpty() && !Missions.done(p, HOKAGE))) {
            if (cur.isEmpty()) Missions.start(p, HOKAGE);
            // intro: 100 ryo + kunais, depois oferece a proxima missao
            p.m_213846_(Component.m_237113_(say("Então você é o novo ninja de que me falaram. Konoha precisa de shinobi como você. Aqui vai um adiantamento.")));
            Ryo.give(p, 100);
            Missions.giveItem(p, new ItemStack(ModItems.KUNAI.get(), 3));
            p.m_213846_(Component.m_237113_("§6Recompensa: §f100 ryo e 3 kunai."));
            // Completing the intro and then calling offerNext assigns the first unfinished Rank D
            // mission in the same click.
            Missions.complete(p);
            offerNext(p);
        } else if (VISITA.equals(cur)) {
            // libera a proxima missao
            Missions.complete(p);
            offerNext(p);
        } else if ("rankc_ondas".equals(cur)) {
            RankC.hokageClick(p);
        } else if ("suna_visita".equals(cur)) {
            Suna.hokageClick(p);
        } else if (isRankD(cur)) {
            // At step 2 deliver re-checks the inventory, so items dropped after reaching step 2
            // still block the hand-in.
            if (Missions.step(p) == 2) {
                deliver(p, cur);
            } else {
                p.m_213846_(Component.m_237113_(say("Ainda não terminou? " + objective(p, cur, 1))));
                // o gato pode ter sumido: re-spawna pra voce conseguir pegar
                if (TORA.equals(cur) && findTora(p) == null) {
                    spawnTora(p);
                    Missions.sync(p);
                    p.m_213846_(Component.m_237113_("§7A Tora fugiu de novo! Procure-a pela vila."));
                }
            }
        } else {
            // sem missao ativa: oferece a proxima
            if (cur.isEmpty()) offerNext(p);
            else p.m_213846_(Component.m_237113_(say("Termine a sua missão atual primeiro.")));
        }
    }

    /** ativa a proxima missao Rank D ainda nao concluida (em ordem) */
    private static void offerNext(ServerPlayer p) {
        // Takes the first mission in ORDER that is not done; when all are done it falls through to
        // RankC.offer.
        for (String m : ORDER) {
            if (Missions.done(p, m)) continue;
            // Clears patrol bits before the objective is shown, so points from an earlier run do not count.
            if (PATRULHA.equals(m)) PlayerData.setInt(p, "mflags", 0);
            // Starts directly at step 1, so the objective text and tick treat the mission as in
            // progress right away.
            Missions.startAt(p, m, 1);
            p.m_213846_(Component.m_237113_(say(speech(m))));
            // The cat only exists once TORA is offered, and tick or hokageClick respawn it if it
            // goes missing.
            if (TORA.equals(m)) spawnTora(p);
            Missions.sync(p);
            return;
        }
        // todos do Rank D concluidos: oferece o Rank C
        RankC.offer(p);
    }

    /**
     * The default branch is the PATRULHA speech.
     */
    private static String speech(String m) {
        switch (m) {
            case TORA: return "A esposa do Daimyo perdeu o gato Tora... de novo. Ele é rápido, então cerque-o e pegue-o com cuidado.";
            case ERVAS: return "O hospital precisa de flores para chás medicinais. Traga 8 flores quaisquer.";
            case RAMEN: return "Estou com fome e não tenho tempo para sair daqui. Traga 2 tigelas de ramen do Ichiraku.";
            default: return "Precisamos de um shinobi para patrulhar os arredores da vila. Passe pelos 4 pontos de patrulha, um em cada direção.";
        }
    }

    /**
     * Each branch checks and consumes its items, and a shortfall returns early without completing
     * the mission. PATRULHA needs no items, because its step 2 comes from the patrol bits set in
     * tick.
     */
    private static void deliver(ServerPlayer p, String m) {
        switch (m) {
            case TORA:
                if (count(p, s -> s.m_150930_(ModItems.TORA.get())) < 1) {
                    p.m_213846_(Component.m_237113_(say("Cadê o gato Tora?")));
                    return;
                }
                take(p, s -> s.m_150930_(ModItems.TORA.get()), 1);
                p.m_213846_(Component.m_237113_(say("Ótimo! A esposa do Daimyo vai ficar aliviada... até ele fugir de novo.")));
                Ryo.give(p, 150);
                p.m_213846_(Component.m_237113_("§6Recompensa: §f150 ryo."));
                break;
            case ERVAS:
                if (countFlowers(p) < 8) {
                    p.m_213846_(Component.m_237113_(say("Preciso de 8 flores. Você tem " + countFlowers(p) + ".")));
                    return;
                }
                take(p, RankD::isFlower, 8);
                p.m_213846_(Component.m_237113_(say("Excelente. O hospital agradece!")));
                Ryo.give(p, 120);
                Missions.giveItem(p, new ItemStack(ModItems.SAKURA_MOCHI.get(), 3));
                p.m_213846_(Component.m_237113_("§6Recompensa: §f120 ryo e 3 sakura mochi."));
                break;
            case RAMEN:
                if (countRamen(p) < 2) {
                    p.m_213846_(Component.m_237113_(say("Preciso de 2 tigelas de ramen. Você tem " + countRamen(p) + ".")));
                    return;
                }
                take(p, RankD::isRamen, 2);
                p.m_213846_(Component.m_237113_(say("Ah, o cheiro é ótimo! Aqui, pelo trabalho e pelo ramen.")));
                Ryo.give(p, 180);
                Missions.giveItem(p, new ItemStack(ModItems.DANGO.get()));
                p.m_213846_(Component.m_237113_("§6Recompensa: §f180 ryo e 1 dango."));
                break;
            default:
                p.m_213846_(Component.m_237113_(say("A vila está mais segura. Bom trabalho na patrulha!")));
                Ryo.give(p, 250);
                Missions.giveItem(p, new ItemStack(ModItems.SHURIKEN.get(), 8));
                p.m_213846_(Component.m_237113_("§6Recompensa: §f250 ryo e 8 shuriken."));
                break;
        }
        // Resets the per-player "mcount" counter before the mission is completed.
        PlayerData.setInt(p, "mcount", 0);
        Missions.complete(p);
        // Both branches start VISITA, and the next VISITA click calls offerNext, which gives
        // either the next Rank D mission or, once all are done, the Rank C offer.
        if (hasPending(p)) {
            // ainda tem missao de rank no caminho: volta para "Novas missoes"
            Missions.start(p, VISITA);
            p.m_213846_(Component.m_237113_("§7Volte a falar com o Hokage quando quiser a próxima missão."));
        } else {
            // tudo de rank D concluido: a proxima visita libera o proximo rank
            p.m_213846_(Component.m_237113_(say("Você terminou todas as missões de rank D. Fale comigo de novo para a próxima missão.")));
            Missions.start(p, VISITA);
        }
    }

    /** ainda ha missao de rank (D) a concluir pra frente */
    private static boolean hasPending(Player p) {
        for (String m : ORDER) if (!Missions.done(p, m)) return true;
        return false;
    }

    // ---------- Tora: gato que foge ----------

    private static Cat findTora(ServerPlayer p) {
        // Returns the first tagged cat inside the player's bounding box grown by 400 blocks, or
        // null; a cat outside that box counts as missing and will be replaced.
        for (Cat c : p.m_284548_().m_6443_(Cat.class, p.m_20191_().m_82400_(400.0),
                c -> c.m_19880_().contains(TAG_TORA))) return c;
        return null;
    }

    /** Remove Toras antigas e spawna uma nova a 18-40 blocos do jogador. */
    public static void spawnTora(ServerPlayer p) {
        // Tagged cats already in the box are removed first, so only one cat stays near the player.
        ServerLevel level = p.m_284548_();
        for (Cat old : level.m_6443_(Cat.class, p.m_20191_().m_82400_(400.0),
                c -> c.m_19880_().contains(TAG_TORA))) old.m_146870_();

        Random r = new Random();
        // tenta ate 40 pontos a 18-40 blocos do jogador
        for (int t = 0; t < 40; t++) {
            double ang = r.nextDouble() * Math.PI * 2;
            double dist = 18 + r.nextDouble() * 22;
            int x = (int) Math.floor(p.m_20185_() + Math.cos(ang) * dist);
            int z = (int) Math.floor(p.m_20189_() + Math.sin(ang) * dist);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (level.m_8055_(new BlockPos(x, y - 1, z)).m_280296_()
                    && !level.m_6425_(new BlockPos(x, y - 1, z)).m_76170_()
                    && Math.abs(y - p.m_20186_()) <= 6) {
                Cat cat = EntityType.f_20553_.m_20615_(level);
                // If the entity cannot be created, the method gives up without trying other spots.
                if (cat == null) return;
                cat.m_7678_(x + 0.5, y, z + 0.5, r.nextInt(360), 0);
                cat.m_6593_(Component.m_237113_("Tora"));
                cat.m_20340_(true);
                cat.m_20049_(TAG_TORA);
                cat.m_20331_(true); // nao pode morrer
                cat.m_21530_();
                // The release point is stored on the cat and read back by onTick to keep it from
                // straying.
                cat.getPersistentData().m_128405_("homeX", x); // ponto base pra nao vagar longe
                cat.getPersistentData().m_128405_("homeZ", z);
                level.m_7967_(cat);
                // ponto de soltura, mostrado no objetivo
                PlayerData.setInt(p, "mx", x);
                PlayerData.setInt(p, "mz", z);
                return;
            }
        }
    }

    // ---------- eventos: gato foge do player, prender ----------

    @Mod.EventBusSubscriber(modid = "shinobiblock")
    public static class Events {
        // a Tora foge do jogador mais proximo em rajadas, sem se afastar
        // muito do ponto onde foi solta
        @SubscribeEvent
        public static void onTick(LivingEvent.LivingTickEvent e) {
            // The handler runs for every living entity, so the cheap type check comes first.
            if (!(e.getEntity() instanceof Cat cat)) return;
            // Runs on the server only, and only on every 5th tick of the cat's age.
            if (cat.m_9236_().f_46443_ || cat.f_19797_ % 5 != 0) return;
            if (!cat.m_19880_().contains(TAG_TORA)) return;
            // Ages are grouped into 200-tick cycles: the cat flees during ticks 0 to 139 and rests
            // for the last 60; for example, age 350 gives phase 150, which is a rest tick.
            int phase = cat.f_19797_ % 200; // ciclo de 200 ticks: foge nos primeiros 140
            if (phase >= 140) return; // parado

            // foge quando um jogador chega perto
            Player near = cat.m_9236_().m_45930_(cat, 7.0);
            if (near == null) return;

            Vec3 away = cat.m_20182_().m_82546_(near.m_20182_());
            // The direction is flattened to horizontal and normalized, then the target is set 9
            // blocks away with up to ±2 blocks of random jitter on each axis.
            Vec3 dir = new Vec3(away.f_82479_, 0, away.f_82481_).m_82541_();
            double tx = cat.m_20185_() + dir.f_82479_ * 9 + (cat.m_217043_().m_188500_() - 0.5) * 4;
            double tz = cat.m_20189_() + dir.f_82481_ * 9 + (cat.m_217043_().m_188500_() - 0.5) * 4;
            double hx = cat.getPersistentData().m_128451_("homeX");
            double hz = cat.getPersistentData().m_128451_("homeZ");
            // Targets more than 45 blocks from home are replaced by a random point within ±15
            // blocks of home; for example, home (0,0) and target (40,30) are 50 apart, so the
            // target is replaced.
            if (Math.hypot(tx - hx, tz - hz) > 45) {
                tx = hx + (cat.m_217043_().m_188500_() - 0.5) * 30;
                tz = hz + (cat.m_217043_().m_188500_() - 0.5) * 30;
            }
            int ty = cat.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(tx), (int) Math.floor(tz));
            // The target height comes from the heightmap at the chosen column, and the move uses a
            // speed factor of 0.45.
            cat.m_21573_().m_26519_(tx, ty, tz, 0.45D);
        }

        @SubscribeEvent
        public static void onInteract(PlayerInteractEvent.EntityInteract e) {
            if (e.getLevel().f_46443_ || !(e.getEntity() instanceof ServerPlayer p)) return;
            if (!(e.getTarget() instanceof Cat cat) || !cat.m_19880_().contains(TAG_TORA)) return;
            // The event is cancelled before the hand check, so both the main-hand and the off-hand
            // events are cancelled for the tagged cat, even without the mission.
            e.setCanceled(true);
            // pega so com a mao principal (o evento dispara 2x: mao + offhand)
            if (e.getHand() != InteractionHand.MAIN_HAND) return;
            // Capture works only during TORA at step 1: the cat is removed, the item is given and
            // step 2 is set, after which tick stops respawning the cat.
            if (TORA.equals(Missions.current(p)) && Missions.step(p) == 1) {
                cat.m_146870_();
                // entrega o item Tora para levar ao Hokage
                Missions.giveItem(p, new ItemStack(ModItems.TORA.get()));
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11793_,
                    SoundSource.NEUTRAL, 1f, 1f);
                p.m_213846_(Component.m_237113_("§aVocê pegou a Tora!"));
                Missions.setStep(p, 2);
            } else {
                p.m_213846_(Component.m_237113_("§7É a Tora! Mas você não está com essa missão."));
            }
        }
    }
}
