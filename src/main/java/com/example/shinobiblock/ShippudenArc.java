/*
 * Runs the Shippuden chapter that follows "vale_do_fim", splitting on the side stored in
 * "valeside". Per-player tick polls until the earlier chapter is done and no mission is active,
 * then schedules offer, which saves the branch in "shippside" and starts the mission at step 0.
 * The Sasuke branch builds the hideout, spawns NPCs tagged "shipp", plays a cutscene and sets step
 * 1; clicking Orochimaru then runs a timed scene that gives a random curse, pays ryo and completes
 * the mission. The Naruto branch ages the player, teleports them to Konoha, plays a cutscene and
 * sets step 1; clicking Naruto pays ryo and completes it. Scheduled callbacks capture the level
 * and UUID, look the player up again and recheck mission and step before acting, so a stale or
 * offline player is skipped.
 */
package com.example.shinobiblock;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Naruto Shippuden — capítulo 1. O lado escolhido no Vale do Fim define
 * o ramo:
 *
 * RAMO SASUKE — Sasuke te leva ao esconderijo de Orochimaru. Ao clicar no
 * Sannin você recebe a Marca da Maldição, de tipo sorteado, e 2500 ryo.
 *
 * RAMO NARUTO — dois anos e meio depois, você volta a Konoha e fala com o
 * Naruto, que voltou do treino com o Jiraiya; recompensa 2500 ryo.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class ShippudenArc {

    /**
     * Mission id passed to Missions and stored in the comma-separated "mdone" list; title and
     * objective answer only for this id.
     */
    public static final String ID = "shippuden_1";

    /**
     * Speaker prefixes put in front of the quoted dialogue lines.
     */
    private static final String N = "\u00A76Naruto\u00A7f: ";
    private static final String S = "\u00A79Sasuke\u00A7f: ";
    private static final String O = "\u00A75Orochimaru\u00A7f: ";
    private static final String K = "\u00A77Kakashi\u00A7f: ";

    /** Nomes de apresentação das maldições. */
    public static final String[] CURSE_NAMES = {"", "Asas de Mão", "Braços de Aranha", "Espinhos de Osso", "Demônio"};

    /**
     * Returns an empty string for any other id, so a caller can ask every arc and keep the
     * non-empty answer.
     */
    public static String title(String id) {
        return ID.equals(id) ? "Shippuden: O Novo Caminho" : "";
    }

    /**
     * Picks the objective text from the branch and the step; any id other than ID gives an empty
     * string.
     */
    public static String objective(Player p, String id, int step) {
        if (!ID.equals(id)) return "";
        // Only 1 means the Sasuke branch; any other stored value falls through to the Naruto
        // texts, where every step past 0 gives the same line.
        boolean sas = PlayerData.getInt(p, "shippside") == 1;
        if (sas) {
            return switch (step) {
                case 0 -> "O Sasuke vai te levar ao esconderijo do Orochimaru...";
                case 1 -> "Entre pelo túnel da colina, passe pelas celas e fale com o Orochimaru (clique nele) no fim do corredor para receber o poder prometido.";
                default -> "Aguente a dor... a Marca da Maldição está sendo gravada em você!";
            };
        }
        return switch (step) {
            case 0 -> "O tempo passa... Dois anos e meio depois.";
            default -> "Você voltou a Konoha. Fale com o Naruto (clique nele) na entrada da vila.";
        };
    }

    /** Inicia o capítulo depois do Vale do Fim, no lado escolhido ali. */
    public static void offer(ServerPlayer p) {
        // Starts only once: not already done, "vale_do_fim" done and no mission in progress; tick
        // and the test command both end up here.
        if (Missions.done(p, ID) || !Missions.done(p, "vale_do_fim")
                || !Missions.current(p).isEmpty())
            return;
        // Folds "valeside" into 1 or 2: a stored 1 gives 1, while 0 (never set) or any other value
        // gives 2, the Naruto branch.
        int side = PlayerData.getInt(p, "valeside") == 1 ? 1 : 2;
        PlayerData.setInt(p, "shippside", side);
        Missions.start(p, ID);
        // The level and UUID are captured instead of the player object, so each delayed callback
        // finds the player again and gives up if they went offline.
        ServerLevel lv = p.m_284548_();
        UUID pid = p.m_20148_();
        if (side == 1) {
            p.m_213846_(Component.m_237113_("\u00A75\u00A7l== NARUTO SHIPPUDEN =="));
            p.m_213846_(Component.m_237113_(S + "\"Vamos. O Orochimaru nos espera. Ele vai te dar o poder que você quer.\""));
            // 100 ticks is the 5 s read pause, at 20 ticks per second.
            Scheduler.after(lv, 100, () -> {   // 5 s: ler antes da cena
                ServerPlayer q = player(lv, pid);
                // If the mission changed or the step moved while waiting, the scene is dropped so
                // it cannot run twice.
                if (q == null || !ID.equals(Missions.current(q)) || Missions.step(q) != 0) return;
                // The 60-tick effect outlasts the 30-tick wait below, so the teleport happens
                // while it is still active.
                q.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
                // 1,5 s de tela escura antes do teleporte
                Scheduler.after(lv, 30, () -> {
                    ServerPlayer r = player(lv, pid);
                    if (r == null || !ID.equals(Missions.current(r)) || Missions.step(r) != 0)
                        return;
                    // A failure here is logged and shown in chat; the mission then stays at step
                    // 0.
                    try { arriveHideout(r); }
                    catch (Throwable ex) {
                        LOG.error("[ShinobiBlock] arriveHideout", ex);
                        r.m_213846_(Component.m_237113_("\u00A7c[Erro] " + ex));
                    }
                });
            });
        } else {
            // Naruto branch: title card first, then the time skip.
            titleCard(p, "\u00A7lNARUTO SHIPPUDEN", "\u00A77Dois anos e meio depois...");
            Scheduler.after(lv, 60, () -> {   // 3 s: ler antes da cena
                ServerPlayer q = player(lv, pid);
                if (q == null || !ID.equals(Missions.current(q)) || Missions.step(q) != 0) return;
                // 80-tick effect covers the 50-tick wait before the teleport.
                q.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0));
                // Moves the age up to the first day of the next stage, in ticks at 24000 per day;
                // if that stage started on day 10 the age would become 240000. At the last stage
                // the age is left as it is.
                int stage = CharacterOptions.stageForAge(PlayerData.getAge(q));
                if (stage < CharacterOptions.STAGE_START_DAYS.length - 1)
                    PlayerData.setAge(q,
                            CharacterOptions.STAGE_START_DAYS[stage + 1] * 24000L);
                Scheduler.after(lv, 50, () -> {   // 2,5 s de tela escura antes do teleporte
                    ServerPlayer r = player(lv, pid);
                    if (r == null || !ID.equals(Missions.current(r)) || Missions.step(r) != 0)
                        return;
                    returnToKonoha(r);
                });
            });
        }
    }

    /** Tela de título grande. */
    private static void titleCard(ServerPlayer p, String t, String sub) {
        // Timing (10 in, 80 held, 20 out, in ticks) and subtitle are sent before the title packet,
        // which is the one that puts the card on screen.
        p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 80, 20));
        p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_(sub)));
        p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_(t)));
    }

    /**
     * Looks the player up on the server's player list by UUID; null when they are not online.
     */
    private static ServerPlayer player(ServerLevel lv, UUID pid) {
        return lv.m_7654_().m_6846_().m_11259_(pid);
    }

    /**
     * Sends a chat line only if the player is still online; otherwise nothing happens.
     */
    private static void say(ServerLevel lv, UUID pid, String text) {
        ServerPlayer p = player(lv, pid);
        if (p != null) p.m_213846_(Component.m_237113_(text));
    }

    /**
     * Creates an ally of the given variant, tags it "shipp" so the cleanups can find it again,
     * places it and adds it to the level; returns null if the entity could not be created.
     */
    private static AllyNinjaEntity spawnAlly(ServerLevel lv, int variant,
                                             double x, double y, double z, float yaw) {
        AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv);
        if (a == null) return null;
        a.setVariant(variant);
        a.m_20049_("shipp");
        a.m_7678_(x, y, z, yaw, 0);
        lv.m_7967_(a);
        return a;
    }

    private static final Logger LOG = LogUtils.getLogger();

    private static void arriveHideout(ServerPlayer p) {
        // Everything in the hideout is placed in this level, whatever level the player was in
        // before.
        ServerLevel lv = p.m_20194_().m_129783_();
        UUID pid = p.m_20148_();
        try {
            // A build failure is only logged and reported, so the player is still teleported and
            // the scene still runs.
            OrochimaruHideout.ensureBuilt(lv);
        } catch (Throwable ex) {
            LOG.error("[ShinobiBlock] falha ao construir o esconderijo", ex);
            p.m_213846_(Component.m_237113_("\u00A7c[Erro ao construir o esconderijo] " + ex));
        }
        // c[0] and c[1] are the x and z of the hideout centre, gy is the surface height, and
        // floorY gives the tunnel floor at a z offset; -52 is the throne hall also used as zc
        // below.
        int[] c = OrochimaruHideout.center(lv);
        OrochimaruHideout.Data hd = OrochimaruHideout.Data.get(lv);
        int g = hd.gy;           // superfície (colina)
        int fh = OrochimaruHideout.floorY(hd, -52);
        // Clears "shipp" allies in a box x ±40, y gy ±30, z from -90 to +40 around the centre, so
        // a repeat arrival (for example from the test command) does not leave duplicates.
        try {
            // NPCs do esconderijo criados antes da cena.
            // Antes de criar de novo: remove os NPCs de uma chegada anterior
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class,
                    new AABB(c[0] - 40, g - 30, c[1] - 90,
                            c[0] + 40, g + 30, c[1] + 40),
                    a -> a.m_19880_().contains("shipp")))
                a.m_146870_();
            {
                // Variant 3 is the one allyClick sends to orochimaruClick, placed a few blocks in
                // front of the throne hall; variant 1 next to it gets the Sasuke reply.
                spawnAlly(lv, 3, c[0] + 0.5, fh + 1, c[1] - 52 - 4.5, 0);  // Orochimaru
                spawnAlly(lv, 1, c[0] + 4.0, fh + 1, c[1] - 52 - 5.5, 0);  // Sasuke
                spawnPrisoners(lv, c, hd);
            }
        } catch (Throwable ex) {
            LOG.error("[ShinobiBlock] falha ao criar os NPCs do esconderijo", ex);
            p.m_213846_(Component.m_237113_("\u00A7c[Erro nos NPCs do esconderijo] " + ex));
        }
        // Player lands on the hill surface 26.5 blocks south of the centre, facing yaw 180.
        p.m_8999_(lv, c[0] + 0.5, g + 1, c[1] + 26.5, 180, 0);
        lv.m_5594_(null, p.m_20183_(), SoundEvents.f_11890_,
                SoundSource.AMBIENT, 1.0f, 0.6f);
        p.m_213846_(Component.m_237113_("\u00A77Uma floresta fechada, longe de Konoha. Entre as árvores, uma colina coberta de mato esconde uma entrada..."));
        // tela escura enquanto a cena começa
        p.m_7292_(new MobEffectInstance(
                MobEffects.f_19610_, 60, 0, false, false, false));
        // Waits the same 60 ticks as the effect above before the cutscene starts.
        Scheduler.after(lv, 60, () -> {   // 3 s de espera antes da cena
            try {
                ServerPlayer q = player(lv, pid);
                if (q == null) return;
                double x = c[0] + 0.5, z0 = c[1] + 0.5;
                int zc = c[1] - 52;    // z do salão do trono
                // Three shots in order: outside the hill, down the tunnel past the cells, then the
                // throne hall.
                List<Cutscene.Shot> shots = new ArrayList<>();
                // 1) fora: de cima até rente à grama
                shots.add(Cutscene.Shot.move(
                        new Vec3(x, g + 34, z0 + 78),
                        new Vec3(x, g + 17, z0 + 36),
                        new Vec3(x, g + 3, z0 + 10),
                        new Vec3(x, g + 3, z0 + 12),
                        90, "O esconderijo do Orochimaru, escondido no meio da floresta."));
                // 2) o corredor: desce rente ao piso do túnel até as celas
                shots.add(Cutscene.Shot.move(
                        new Vec3(x, g + 2.6, z0 + 21),
                        new Vec3(x,
                                OrochimaruHideout.floorY(hd,-34) + 2.6, z0 - 34),
                        new Vec3(x, g + 2, z0 + 5),
                        new Vec3(x,
                                OrochimaruHideout.floorY(hd,-42) + 2.2, z0 - 46),
                        110, "O túnel desce até as celas: ninjas presos, marcados pela maldição."));
                // 3) o salão do trono: Orochimaru em destaque
                shots.add(Cutscene.Shot.move(
                        new Vec3(x, fh + 3.2, zc + 9),
                        new Vec3(x, fh + 2.8, zc + 1),
                        new Vec3(x, fh + 2.2, zc - 6),
                        new Vec3(x, fh + 2.4, zc - 5),
                        80, "O salão do trono: Orochimaru, o Sannin das cobras."));
                // play returns the length in ticks, which times the Sasuke line at +20 and the
                // step change at +100.
                int dur = Cutscene.play(q, shots);
                Scheduler.after(lv, dur + 20, () -> say(lv, pid,
                        S + "\"É por aqui. Siga o corredor até o fim. O Orochimaru já sabe que você vem.\""));
                Scheduler.after(lv, dur + 100, () -> {
                    ServerPlayer r = player(lv, pid);
                    if (r == null || !ID.equals(Missions.current(r)) || Missions.step(r) != 0)
                        return;
                    // Step 1 is what orochimaruClick waits for.
                    Missions.setStep(r, 1);
                });
            } catch (Throwable ex) {
                LOG.error("[ShinobiBlock] falha na cena do esconderijo", ex);
                ServerPlayer q = player(lv, pid);
                if (q != null) {   // nunca deixar a missão travada
                    q.m_213846_(Component.m_237113_("\u00A7c[Erro na cena] " + ex));
                    // Step 1 is set even on failure so the Orochimaru click still works.
                    Missions.setStep(q, 1);
                }
            }
        });
    }

    /** Prisioneiros nas celas, já marcados pela maldição. */
    private static void spawnPrisoners(ServerLevel lv, int[] c,
                                       OrochimaruHideout.Data hd) {
        // Removes prisoners tagged "shipp_pris" from an earlier run in a smaller box (x ±20, z -60
        // to +25) before spawning again.
        for (WaveFoeEntity e : lv.m_6443_(WaveFoeEntity.class,
                new AABB(c[0] - 20, hd.gy - 30, c[1] - 60,
                        c[0] + 20, hd.gy + 30, c[1] + 25),
                e -> e.m_19880_().contains("shipp_pris")))
            e.m_146870_();
        // Two prisoners per cell: s = -1 gives x = centre-6 facing yaw -90, s = 1 gives x =
        // centre+7 facing yaw 90, both at the cell's z plus 1.
        for (int zc : OrochimaruHideout.CELLS) {
            for (int s = -1; s <= 1; s += 2) {
                WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lv);
                // An entity that failed to create is skipped; the rest of the cells still fill.
                if (f == null) continue;
                f.setKind(6);
                f.m_20049_("shipp_pris");
                // de frente para o corredor
                double px = s > 0 ? c[0] + 7 : c[0] - 6;
                f.m_7678_(px,
                        OrochimaruHideout.floorY(hd, zc) + 1,
                        c[1] + zc + 1.0, s > 0 ? 90f : -90f, 0);
                lv.m_7967_(f);
                f.setNick("Prisioneiro de Orochimaru");
                f.setCurseStage(2);  // já marcados
                f.setIntro(1_000_000);
            }
        }
    }

    /** Clique no Orochimaru. */
    public static void orochimaruClick(ServerPlayer p, AllyNinjaEntity a) {
        // Players not on this chapter, or on the Naruto branch, only get a flavour line.
        if (!ID.equals(Missions.current(p)) || PlayerData.getInt(p, "shippside") != 1) {
            p.m_213846_(Component.m_237113_("\u00A75Orochimaru\u00A7f: \"Kukuku... Konoha ainda vai pagar pelo que fez comigo.\""));
            return;
        }
        // Only step 1 starts the scene; step 2 is set at once, so further clicks during the scene
        // return here.
        if (Missions.step(p) != 1) return;
        ServerLevel lv = p.m_284548_();
        UUID pid = p.m_20148_();
        Missions.setStep(p, 2);
        p.m_213846_(Component.m_237113_("\u00A75Orochimaru\u00A7f: \"Chegue mais perto. A Marca da Maldição dá um poder enorme... mas só os fortes aguentam a dor.\""));
        // Cena: selo → dor → sorteio da maldição → fala do Sasuke
        Scheduler.after(lv, 80, () -> {   // 4 s: ler antes da cena
            ServerPlayer q = player(lv, pid);
            if (q == null) return;
            // Orbit centre is one block above the player's position.
            Vec3 pc =
                    q.m_20182_().m_82520_(0, 1, 0);
            List<Cutscene.Shot> cs = new ArrayList<>();
            cs.add(Cutscene.Shot.orbit(pc, 4.5f, 1.2f, 250, 360, 80,
                    "Ten no Juin: o Selo Celestial."));
            cs.add(Cutscene.Shot.orbit(pc, 2.2f, 0.6f, 0, 200, 120,
                    "A Marca da Maldição é gravada no seu corpo."));
            Cutscene.play(q, cs);
            // The long effects (120 ticks) keep the player held through the pain step at tick 140.
            q.m_213846_(Component.m_237113_("\u00A75Orochimaru\u00A7f: \"Prepare-se... Kuchiyose... Ten no Juin!\""));
            q.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_, 120, 0));
            q.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_, 120, 10));
            lv.m_5594_(null, q.m_20183_(), SoundEvents.f_12563_,
                    SoundSource.HOSTILE, 1f, 1.4f);
            lv.m_8767_(ParticleTypes.f_123745_,
                    q.m_20185_(), q.m_20186_() + 1.4, q.m_20189_(), 80, 0.4, 0.8, 0.4, 0.08);
        });
        Scheduler.after(lv, 140, () -> {   // 3 s depois: a dor
            ServerPlayer q = player(lv, pid);
            if (q == null) return;
            // Takes 8 health but never below 2: 20 becomes 12, and 6 becomes 2.
            q.m_21153_(Math.max(2f, q.m_21223_() - 8f));
            q.f_19864_ = true;
            lv.m_5594_(null, q.m_20183_(), SoundEvents.f_12323_,
                    SoundSource.PLAYERS, 1f, 0.5f);
            q.m_213846_(Component.m_237113_("\u00A7c\u00A7lAAARGH!"));
        });
        Scheduler.after(lv, 220, () -> {   // 4 s depois: sorteio da maldição
            ServerPlayer q = player(lv, pid);
            if (q == null) return;
            // sorteia um tipo de 1 a 4 e guarda
            int kind = 1 + q.m_217043_().m_188503_(4);
            giveCurse(q, kind);
            lv.m_5594_(null, q.m_20183_(), SoundEvents.f_12090_,
                    SoundSource.HOSTILE, 1.5f, 0.9f);
            lv.m_8767_(ParticleTypes.f_123745_,
                    q.m_20185_(), q.m_20186_() + 1, q.m_20189_(), 120, 0.7, 1.0, 0.7, 0.15);
            q.m_213846_(Component.m_237113_("\u00A75\u00A7lA Marca da Maldição foi gravada em você: \u00A7d"
                    + CURSE_NAMES[kind]));
            say(lv, pid, O + "\"Kukuku... Excelente. Você sobreviveu. Esse poder agora é seu.\"");
        });
        Scheduler.after(lv, 320, () -> {   // 5 s depois: fala do Sasuke e recompensa
            ServerPlayer q = player(lv, pid);
            // The reward needs only the mission to still be current, not a particular step.
            if (q == null || !ID.equals(Missions.current(q))) return;
            say(lv, pid, S + "\"Agora o seu caminho é o meu. Vamos atrás de poder... e de vingança.\"");
            Ryo.give(q, 2500);
            q.m_213846_(Component.m_237113_("\u00A76Recompensa: \u00A7f2500 ryo."));
            q.m_213846_(Component.m_237113_("\u00A77(O próximo capítulo da história chega em breve.)"));
            // Completing marks ID as done, which lets kazOffer start on later ticks.
            Missions.complete(q);
        });
    }

    /** Guarda o tipo da maldição (0 a 4) e sincroniza com os clientes. */
    public static void giveCurse(ServerPlayer p, int kind) {
        // Clamps to 0..4, so 7 is stored as 4 and -1 as 0, before syncing.
        PlayerData.setInt(p, "cursekind", Math.max(0, Math.min(4, kind)));
        syncCurse(p);
    }

    /**
     * Reads back the stored value and sends it to the player and to every client tracking them.
     */
    public static void syncCurse(ServerPlayer p) {
        int k = PlayerData.getInt(p, "cursekind");
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new SyncCursePacket(p.m_20148_(), k));
    }

    private static void returnToKonoha(ServerPlayer p) {
        ServerLevel lv = p.m_20194_().m_129783_();
        KonohaEvents.Data d = KonohaEvents.Data.get(lv);
        // If Konoha has not been built, the teleport and scene are skipped and the mission moves
        // straight to step 1.
        if (!d.built) { Missions.setStep(p, 1); return; }
        BlockPos sp = KonohaEvents.spawnPoint(d);
        // Teleports to the centre of the spawn block, yaw 0.
        p.m_8999_(lv, sp.m_123341_() + 0.5, sp.m_123342_(), sp.m_123343_() + 0.5, 0, 0);
        // Naruto e Kakashi da recepção: remove os antigos e cria de novo
        for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class,
                new AABB(sp).m_82400_(40),
                a -> a.m_19880_().contains("shipp")))
            a.m_146870_();
        // Variant 8 is the Naruto NPC (any variant other than 0, 1 or 3 in allyClick), 3 blocks
        // east and 4 south; variant 0 is Kakashi, 3 west.
        spawnAlly(lv, 8, sp.m_123341_() + 3, sp.m_123342_(), sp.m_123343_() + 4, 160);
        spawnAlly(lv, 0, sp.m_123341_() - 3, sp.m_123342_(), sp.m_123343_() + 4, 200);
        UUID pid = p.m_20148_();
        p.m_213846_(Component.m_237113_("\u00A77Konoha... A vila está do mesmo jeito, mas você mudou. Está mais forte e mais alto."));
        // Cena: vista da vila → Naruto e Kakashi na entrada
        List<Cutscene.Shot> shots = new ArrayList<>();
        // Shots are built now but played only after the 40-tick effect below.
        shots.add(Cutscene.Shot.move(
                new Vec3(sp.m_123341_(), sp.m_123342_() + 30, sp.m_123343_() + 70),
                new Vec3(sp.m_123341_(), sp.m_123342_() + 10, sp.m_123343_() + 18),
                new Vec3(sp.m_123341_(), sp.m_123342_() + 6, sp.m_123343_() - 20),
                new Vec3(sp.m_123341_(), sp.m_123342_() + 4, sp.m_123343_() - 4),
                100, "Konoha, a Vila Oculta da Folha."));
        shots.add(Cutscene.Shot.orbit(new Vec3(sp.m_123341_(), sp.m_123342_() + 1.5, sp.m_123343_() + 4),
                6f, 1f, 200, 330, 80, "Naruto e Kakashi esperam na entrada."));
        p.m_7292_(new MobEffectInstance(
                MobEffects.f_19610_, 40, 0, false, false, false));
        // Same shape as the hideout scene: Kakashi speaks at duration +20, step 1 at +80, and
        // errors still set step 1.
        Scheduler.after(lv, 40, () -> {   // 2 s de tela escura antes da cena
            try {
                ServerPlayer q0 = player(lv, pid);
                if (q0 == null) return;
                int dur = Cutscene.play(q0, shots);
                Scheduler.after(lv, dur + 20,
                        () -> say(lv, pid, K + "\"Bem-vindo de volta. A Tsunade-sama é a Hokage agora, e a vila está de pé graças a gente como você.\""));
                Scheduler.after(lv, dur + 80, () -> {
                    ServerPlayer q = player(lv, pid);
                    if (q == null || !ID.equals(Missions.current(q))
                            || Missions.step(q) != 0) return;
                    Missions.setStep(q, 1);
                });
            } catch (Throwable ex) {
                LOG.error("[ShinobiBlock] falha na cena de Konoha", ex);
                ServerPlayer q = player(lv, pid);
                if (q != null) {   // nunca deixar a missão travada
                    q.m_213846_(Component.m_237113_("\u00A7c[Erro na cena] " + ex));
                    Missions.setStep(q, 1);
                }
            }
        });
    }

    /** Aliado clicado durante o capítulo (variant 0 = Kakashi, 1 = Sasuke, 3 = Orochimaru, outros = Naruto). */
    public static void allyClick(ServerPlayer p, AllyNinjaEntity a) {
        // Sends clicks on by variant: 3 to orochimaruClick, 1 to a fixed Sasuke line, 0 to
        // Kakashi, and any other variant to the Naruto handling.
        if (a.variant() == 3) { orochimaruClick(p, a); return; }
        if (a.variant() == 1) {
            p.m_213846_(Component.m_237113_(S + "\"Não perca tempo. Fale com o Orochimaru.\""));
            return;
        }
        // mine is true only for the Naruto branch at step 1, the state returnToKonoha leaves.
        boolean mine = ID.equals(Missions.current(p)) && Missions.step(p) == 1
                && PlayerData.getInt(p, "shippside") == 2;
        if (a.variant() == 0) {
            p.m_213846_(Component.m_237113_(K + (mine ? "\"O Naruto está te esperando. Ele voltou do treino com o Jiraiya-sama.\"" : "\"Hmm... Está tudo bem por aqui.\"")));
            return;
        }
        // Naruto
        if (!mine) {
            p.m_213846_(Component.m_237113_(N + "\"Dattebayo!\""));
            return;
        }
        ServerLevel lv = p.m_284548_();
        UUID pid = p.m_20148_();
        // Step 2 is set at once so repeated clicks on Naruto fall into the plain reply.
        Missions.setStep(p, 2);
        p.m_213846_(Component.m_237113_(N + "\"Ei! Quanto tempo! Voltei do treino com o Ero-sennin, e eu aprendi um monte de coisas novas, dattebayo!\""));
        Scheduler.after(lv, 90, () -> say(lv, pid, N +
                "\"Eu não desisti do Sasuke. Eu vou trazê-lo de volta, custe o que custar. Você vai me ajudar de novo, né?\""));
        // Reward after 190 ticks, if this mission is still current.
        Scheduler.after(lv, 190, () -> {
            ServerPlayer q = player(lv, pid);
            if (q == null || !ID.equals(Missions.current(q))) return;
            Ryo.give(q, 2500);
            q.m_213846_(Component.m_237113_("\u00A76Recompensa: \u00A7f2500 ryo."));
            q.m_213846_(Component.m_237113_("\u00A77(O próximo capítulo da história chega em breve.)"));
            Missions.complete(q);
        });
        // After 800 ticks removes "shipp" allies within 60 blocks of the clicked entity's box,
        // read when the task runs.
        Scheduler.after(lv, 800, () -> {   // 40 s depois: remove os NPCs da recepção
            for (AllyNinjaEntity x : lv.m_6443_(AllyNinjaEntity.class,
                    a.m_20191_().m_82400_(60), x -> x.m_19880_().contains("shipp")))
                x.m_146870_();
        });
    }

    /**
     * Per-player tick: runs the other arcs' ticks and kazOffer first, then polls for this chapter.
     */
    public static void tick(ServerPlayer p) {
        RenegadeHunt.tick(p);
        KazekageArc.tick(p);
        kazOffer(p);
        if (!Missions.current(p).isEmpty() || Missions.done(p, ID)
                || !Missions.done(p, "vale_do_fim")) return;
        // "shippwait" stops a second offer being queued while one is pending; it is cleared after
        // 240 ticks, on the old player object if the player is offline.
        if (PlayerData.getInt(p, "shippwait") != 0) return;
        PlayerData.setInt(p, "shippwait", 1);
        ServerLevel lv = p.m_284548_();
        UUID pid = p.m_20148_();
        Scheduler.after(lv, 240, () -> {
            ServerPlayer q = player(lv, pid);
            PlayerData.setInt(q == null ? p : q, "shippwait", 0);
            if (q != null) offer(q);
        });
    }

    /** Oferece o resgate do Kazekage depois de um tempo, quando o Shippuden já terminou. */
    private static void kazOffer(ServerPlayer p) {
        // Same polling pattern for the Kazekage rescue, after this chapter is done, with "kazwait"
        // and a 400-tick delay.
        if (!Missions.current(p).isEmpty() || Missions.done(p, "resgate_kazekage")
                || !Missions.done(p, ID)) return;
        if (PlayerData.getInt(p, "kazwait") != 0) return;
        PlayerData.setInt(p, "kazwait", 1);
        ServerLevel lv = p.m_284548_();
        UUID pid = p.m_20148_();
        Scheduler.after(lv, 400, () -> {   // ~20 s
            ServerPlayer q = player(lv, pid);
            PlayerData.setInt(q == null ? p : q, "kazwait", 0);
            if (q != null) KazekageArc.offer(q);
        });
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        // Registers /shinobi shippuden sasuke|naruto, /shinobi kazekage and /shinobi maldicao
        // <tipo>, each gated by the same level-2 permission check.
        e.getDispatcher().register(Commands.m_82127_("shinobi")
                .then(Commands.m_82127_("shippuden").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82127_("sasuke")
                                .executes(ctx -> test(ctx.getSource().m_81375_(), 1)))
                        .then(Commands.m_82127_("naruto")
                                .executes(ctx -> test(ctx.getSource().m_81375_(), 2))))
                .then(Commands.m_82127_("kazekage").requires(s -> s.m_6761_(2))
                        .executes(ctx -> {   // pula direto ao resgate
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // Edits the comma list by padding with commas:
                            // "vale_do_fim,resgate_kazekage" becomes ",vale_do_fim,", then
                            // ",vale_do_fim,shippuden_1,", trimmed to "vale_do_fim,shippuden_1".
                            String done = ("," + PlayerData.getString(p, "mdone") + ",")
                                    .replace(",resgate_kazekage,", ",");
                            if (!done.contains("," + ID + ",")) done += ID + ",";
                            PlayerData.setString(p, "mdone",
                                    done.replaceAll("^,+|,+$", "").replaceAll(",,+", ","));
                            // Clearing mission and step directly is what lets KazekageArc.offer
                            // see no active mission.
                            PlayerData.setString(p, "mission", "");
                            PlayerData.setInt(p, "mstep", 0);
                            KazekageArc.offer(p);
                            return 1;
                        }))
                .then(Commands.m_82127_("maldicao").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("tipo",
                                IntegerArgumentType.integer(0, 4))
                                .executes(ctx -> {   // 0 = nenhuma | 1..4 = tipo da maldição
                                    // The argument already limits tipo to 0..4; 0 stores no curse.
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    giveCurse(p, IntegerArgumentType
                                            .getInteger(ctx, "tipo"));
                                    return 1;
                                }))));
    }

    /**
     * Test shortcut: removes ID from "mdone", adds "vale_do_fim" if absent, clears the mission and
     * sets the side, then calls offer. With an empty "mdone" the text goes ",," then
     * ",,vale_do_fim," and is trimmed to "vale_do_fim".
     */
    private static int test(ServerPlayer p, int side) {
        // começa já com o Vale feito (atalho de teste)
        String done = PlayerData.getString(p, "mdone");
        done = ("," + done + ",").replace("," + ID + ",", ",");
        if (!done.contains(",vale_do_fim,")) done += "vale_do_fim,";
        PlayerData.setString(p, "mdone",
                done.replaceAll("^,+|,+$", "").replaceAll(",,+", ","));
        PlayerData.setString(p, "mission", "");
        PlayerData.setInt(p, "mstep", 0);
        PlayerData.setInt(p, "valeside", side);
        offer(p);
        return 1;
    }
}
