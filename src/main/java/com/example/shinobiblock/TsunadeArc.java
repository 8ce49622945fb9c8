/*
 * Runs the quest arc that sends the player to find Tsunade and bring her back to the Hokage tower.
 * It also builds the gambling town that the arc visits. Mission progress is a step from 0 to 5
 * held by Missions. The per-player tick advances movement-based steps, the click dialogues advance
 * conversation-based steps, and bossBeaten advances the fight step. The town is built in small
 * queued tasks that the server tick drains under a time budget. All those tasks share the static
 * LV, CX, CZ and CY fields, and the building flag stops a second job from starting while one is
 * queued.
 */
package com.example.shinobiblock;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class TsunadeArc {

    /**
     * Mission id given to Missions; every entry point compares it with the player's current
     * mission before acting.
     */
    public static final String ID = "busca_tsunade";
    /**
     * Town centre relative to Konoha's stored origin: with Konoha at (100, 50) the town centre is
     * at (318, -240).
     */
    private static final int DX = 218, DZ = -290; // town offset from Konoha

    /**
     * Returns the arc's display title for this id, or an empty string for any other id.
     */
    public static String title(String id) { return ID.equals(id) ? "Em Busca de Tsunade" : ""; }

    /**
     * Maps each step to its objective text; the default branch covers step 5 and anything above
     * it. Only steps 0 and 1 append coordinates.
     */
    public static String objective(Player p, String id, int step) {
        if (!ID.equals(id)) return "";
        return switch (step) {
            case 0 -> "Konoha está sem Hokage. Fale com o Jiraiya, ao lado da Torre do Hokage, no norte da vila" + towerSpot(p) + ".";
            case 1 -> "Viaje com o Jiraiya até a Cidade dos Jogos, no canto nordeste de Konoha, entre a muralha, a arena e a montanha" + townSpot(p) + ", e procure a Tsunade.";
            case 2 -> "Encontre a Tsunade no cassino da Cidade dos Jogos e fale com ela (clique nela).";
            case 3 -> "Orochimaru e Kabuto atacaram! Enfrente o Orochimaru até ele recuar. O Jiraiya ajuda.";
            case 4 -> "O Orochimaru fugiu. Fale com a Tsunade (clique nela) para convencê-la.";
            default -> "Leve a Tsunade de volta a Konoha: vá com ela até a Torre do Hokage, no norte da vila.";
        };
    }
    /** Town coordinates for the objective text, once Konoha is built. */
    private static String townSpot(Player p) {
        // Coordinates are added only for a server-side player whose Konoha data says the village
        // is built; otherwise the text is left bare.
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data k = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (k.built) return " (perto de X " + (k.x + DX) + ", Z " + (k.z + DZ) + ")";
        }
        return "";
    }
    /**
     * The shown X is k.x + 3, three blocks east of the x that tower() returns, while the Z matches
     * tower().
     */
    private static String towerSpot(Player p) {
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data k = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (k.built) return " (X " + (k.x + 3) + ", Z " + (k.z - 310) + ")";
        }
        return "";
    }

    /**
     * Tower reference point as {x, z}, read from the Konoha data of the overworld, whatever level
     * lv is.
     */
    private static int[] tower(ServerLevel lv) {
        KonohaEvents.Data k = KonohaEvents.Data.get(lv.m_7654_().m_129783_());
        return new int[]{k.x, k.z - 310};
    }
    /**
     * Town centre as {x, z} in the same overworld frame; every town-relative offset in this class
     * is added to this point.
     */
    private static int[] town(ServerLevel lv) {
        KonohaEvents.Data k = KonohaEvents.Data.get(lv.m_7654_().m_129783_());
        return new int[]{k.x + DX, k.z + DZ};
    }
    /**
     * Horizontal distance only; height is ignored, so standing on a roof or in a cave still counts
     * as near.
     */
    private static double dist(Entity e, double x, double z) { return Math.hypot(e.m_20185_() - x, e.m_20189_() - z); }

    /**
     * Looks the player up again by UUID, so a delayed line is dropped silently if that player has
     * gone offline.
     */
    private static void say(ServerLevel lv, UUID pid, String msg) {
        ServerPlayer q = lv.m_7654_().m_6846_().m_11259_(pid);
        if (q != null) q.m_213846_(Component.m_237113_(msg));
    }

    /**
     * Does nothing once the arc is finished. Otherwise it resets the click cooldown and the boss
     * flag, then starts the mission at step 0.
     */
    public static void offer(ServerPlayer p) {
        if (Missions.done(p, ID)) return;
        ServerLevel lv = p.m_20194_().m_129783_();
        Invasion.Era era = Invasion.Era.get(lv);
        // An era of 0 is moved to 2 and marked dirty; finish later sets it to 1.
        if (era.era == 0) { era.era = 2; era.m_77762_(); }
        PlayerData.setInt(p, "tsuclick", 0);
        PlayerData.setInt(p, "tsuboss", 0);
        Missions.start(p, ID);
    }

    /**
     * Returns the first ally of the given variant inside a square of half-width r around (x, z)
     * that spans the level's full height, or null if none is found.
     */
    private static AllyNinjaEntity findAlly(ServerLevel lv, double x, double z, double r, int variant) {
        for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class,
                new AABB(x - r, lv.m_141937_(), z - r, x + r, lv.m_151558_(), z + r), s -> s.variant() == variant))
            return a;
        return null;
    }
    /**
     * Creates, places and adds an ally; returns null if creation fails, and callers must handle
     * that.
     */
    private static AllyNinjaEntity spawnAlly(ServerLevel lv, int variant, double x, double y, double z) {
        AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv);
        if (a == null) return null;
        a.setVariant(variant);
        a.m_7678_(x, y, z, 0, 0);
        lv.m_7967_(a);
        return a;
    }
    /**
     * Picks a standing height at (x, z): the first y with a non-air block below and free collision
     * space at y and y + 1.
     */
    private static int groundY(ServerLevel lv, ServerPlayer p, double x, double z) {
        // start from Konoha's ground level, or the player's height if it isn't known
        KonohaEvents.Data k = KonohaEvents.Data.get(lv.m_7654_().m_129783_());
        // Konoha's stored y is trusted only if it lies more than two blocks above the world
        // bottom, so an unset value falls back to the player's height.
        int y0 = k.y > lv.m_141937_() + 2 ? k.y : (int) p.m_20186_();
        // Scans 26 heights from y0 - 2 up to y0 + 23; if none qualify, y0 itself is returned.
        for (int y = y0 - 2; y < y0 + 24; y++) {
            BlockPos bp = new BlockPos((int) Math.floor(x), y, (int) Math.floor(z));
            if (!lv.m_8055_(bp.m_7495_()).m_60795_() && lv.m_8055_(bp).m_60812_(lv, bp).m_83281_())
                if (lv.m_8055_(bp.m_7494_()).m_60812_(lv, bp.m_7494_()).m_83281_()) return y;
        }
        return y0;
    }

    // ------------------------------------------------------------------ tick
    public static void tick(ServerPlayer p) {
        // Only runs for a living player who is on this mission. T is the tower point and N is the
        // town centre, both in the overworld frame.
        if (!ID.equals(Missions.current(p)) || !p.m_6084_()) return;
        ServerLevel lv = p.m_284548_();
        ServerLevel ow = lv.m_7654_().m_129783_();
        int st = Missions.step(p);
        int[] T = tower(lv), N = town(lv);

        if (st == 0) {
            // Jiraiya appears beside the tower once the player comes near
            if (dist(p, T[0], T[1]) < 90) {
                // Jiraiya is variant 5. He is spawned only if none is within 70 blocks of the
                // tower, so repeated ticks do not stack copies.
                if (findAlly(lv, T[0], T[1], 70, 5) == null)
                    spawnAlly(lv, 5, T[0] + 3.5, groundY(lv, p, T[0] + 3, T[1]), T[1] + 0.5);
            }
            return;
        }
        // keep Jiraiya following the player, respawning him next to the player if he is lost
        AllyNinjaEntity jj = findAlly(lv, p.m_20185_(), p.m_20189_(), 300, 5);
        if (jj == null) jj = spawnAlly(lv, 5, p.m_20185_() - 1.5, p.m_20186_(), p.m_20189_() - 1.5);
        if (jj != null) jj.setFollow(p.m_20148_());

        double dt = dist(p, N[0], N[1]);
        // build the town once the player gets close
        Data D = Data.get(ow);
        // The 320-block trigger here is wider than the 300 in onTick. The shared building flag
        // makes sure only one build job is queued at a time.
        if (dt < 320 && !D.built && !building) startBuild(ow, N[0], N[1], D);

        // place the casino allies and Tonton once the town is built
        if (st < 5 && D.built && dt < 120) {
            // Variants 6 and 7 go inside the casino near its back counter (z offset -41.5, inside
            // the hall that spans -44 to -14), at the saved floor height cy. Each is spawned only
            // if no ally of that variant is within 100 blocks.
            if (findAlly(lv, N[0], N[1], 100, 6) == null) {
                AllyNinjaEntity sh = spawnAlly(lv, 6, N[0] + 0.5, D.cy, N[1] - 41.5);
                if (sh != null) { sh.m_21557_(true); sh.m_146922_(0); }
            }
            if (findAlly(lv, N[0], N[1], 100, 7) == null) {
                AllyNinjaEntity sn = spawnAlly(lv, 7, N[0] + 2.5, D.cy, N[1] - 41.5);
                if (sn != null) { sn.m_21557_(true); sn.m_146922_(0); }
            }
            // Tonton is recognised by its tag, not by its name, so renaming the pig does not cause
            // a duplicate; it is searched in a 200-block box around the town.
            if (lv.m_6443_(Pig.class, new AABB(N[0] - 100, D.cy - 10, N[1] - 100, N[0] + 100, D.cy + 20, N[1] + 100),
                    pg -> pg.m_19880_().contains("tsu_tonton")).isEmpty()) {
                Pig pig = EntityType.f_20510_.m_20615_(lv);
                if (pig != null) {
                    pig.m_7678_(N[0] - 1.5, D.cy, N[1] - 41.5, 0, 0);
                    pig.m_6593_(Component.m_237113_("Tonton"));
                    pig.m_20340_(true);
                    pig.m_20049_("tsu_tonton");
                    pig.m_21530_();
                    pig.m_20331_(true);
                    pig.m_21557_(true);
                    lv.m_7967_(pig);
                }
            }
        }

        // Steps 0, 2 and 4 are not advanced here; step 0 returned earlier, and steps 2 and 4
        // change in the click dialogues.
        switch (st) {
            case 1 -> {
                // Step 1 ends only once the town is fully built and the player is within 70 blocks
                // of its centre.
                if (D.built && dt < 70) {
                    Missions.setStep(p, 2);
                    p.m_213846_(Component.m_237113_("§fJiraiya§f: \"Chegamos à Cidade dos Jogos. Conhecendo a Tsunade, ela deve estar no cassino, e perdendo.\""));
                }
            }
            case 3 -> {
                // Fallback for the fight: the flag set when the boss spawned plus no living tagged
                // boss within 200 blocks moves the step on. This covers a boss that disappears
                // without bossBeaten running.
                if (PlayerData.getInt(p, "tsuboss") == 1 && dt < 150 && bosses(lv, N).isEmpty()) {
                    Missions.setStep(p, 4);
                    p.m_213846_(Component.m_237113_("§7O Orochimaru recuou."));
                }
            }
            case 5 -> {
                // escort home: the allies follow; finish once close to the tower
                AllyNinjaEntity ex2 = findAlly(lv, p.m_20185_(), p.m_20189_(), 300, 6);
                if (ex2 == null) ex2 = spawnAlly(lv, 6, p.m_20185_() + 1.5, p.m_20186_(), p.m_20189_() - 1.5);
                if (ex2 != null) { ex2.m_21557_(false); ex2.setFollow(p.m_20148_()); }
                AllyNinjaEntity ex3 = findAlly(lv, p.m_20185_(), p.m_20189_(), 300, 7);
                if (ex3 == null) ex3 = spawnAlly(lv, 7, p.m_20185_() - 2.5, p.m_20186_(), p.m_20189_() + 1.5);
                if (ex3 != null) { ex3.m_21557_(false); ex3.setFollow(p.m_20148_()); }
                // Arriving within 28 blocks of the tower point calls finish, which completes the
                // mission, so this branch no longer runs afterwards.
                if (dist(p, T[0], T[1]) < 28) finish(p, lv);
            }
            default -> { } // steps 2 and 4 advance through the dialogues
        }
    }

    /**
     * Living WaveFoe entities tagged tsu_boss in a 400-block square around the town, copied into a
     * new list.
     */
    private static List<Entity> bosses(ServerLevel lv, int[] N) {
        return new ArrayList<>(lv.m_6443_(WaveFoeEntity.class,
                new AABB(N[0] - 200, lv.m_141937_(), N[1] - 200, N[0] + 200, lv.m_151558_(), N[1] + 200),
                e -> e.m_19880_().contains("tsu_boss") && e.m_6084_()));
    }

    // ---- dialogues ----------------------------------------------------------
    public static void jiraiyaClick(ServerPlayer p) {
        // Each dialogue starts the same way: players not on the mission get a fixed line; those on
        // it are rate-limited by the shared tsuclick timestamp.
        ServerLevel lv = p.m_284548_();
        String s = "§fJiraiya§f: ";
        if (!ID.equals(Missions.current(p))) {
            p.m_213846_(Component.m_237113_(s + (Missions.done(p, ID)
                    ? "\"Konoha está em boas mãos agora. Vou escrever o meu próximo livro... para pesquisa, claro.\""
                    : "\"Hm? Ainda não é hora, garoto.\"")));
            return;
        }
        int st = Missions.step(p);
        long now = lv.m_46467_();
        // A 300-tick cooldown shared with tsunadeClick stops repeated clicks from queueing the
        // scripted lines again.
        if (now < PlayerData.getInt(p, "tsuclick") + 300) return;
        PlayerData.setInt(p, "tsuclick", (int) now);
        UUID pid = p.m_20148_();
        if (st == 0) {
            p.m_213846_(Component.m_237113_(s + "\"Sou o Jiraiya, um dos três Sannin. O Terceiro se foi, e Konoha precisa de um novo Hokage.\""));
            // The three lines are scheduled 90, 190 and 260 later, so they arrive in order after
            // the first line.
            Scheduler.after(lv, 90, () -> say(lv, pid, s + "\"Só há uma pessoa à altura: a Tsunade, minha antiga companheira de equipe. Ela abandonou a vila há anos.\""));
            Scheduler.after(lv, 190, () -> say(lv, pid, s + "\"Dizem que ela está na Cidade dos Jogos, a leste daqui, apostando tudo o que tem. Eu sozinho não a convenço. Vem comigo!\""));
            Scheduler.after(lv, 260, () -> {
                ServerPlayer q = lv.m_7654_().m_6846_().m_11259_(pid);
                // Checked again when it runs: a player who logged out, changed mission or already
                // advanced is left alone.
                if (q == null || !ID.equals(Missions.current(q)) || Missions.step(q) != 0) return;
                Missions.setStep(q, 1); // Jiraiya starts following the player
                AllyNinjaEntity sh = findAlly(lv, q.m_20185_(), q.m_20189_(), 80, 5);
                if (sh != null) sh.setFollow(pid);
            });
        } else if (st == 1) {
            // Plain reminder lines for steps 1 to 5; they change no state.
            p.m_213846_(Component.m_237113_(s + "\"A Cidade dos Jogos fica a leste de Konoha" + townSpot(p) + ". Eu te acompanho. Não se perca!\""));
        } else if (st == 2) {
            p.m_213846_(Component.m_237113_(s + "\"Ali está ela, no cassino. Fale com a Tsunade.\""));
        } else if (st == 3) {
            p.m_213846_(Component.m_237113_(s + "\"Cuidado com o veneno do Orochimaru! Aguente firme!\""));
        } else if (st == 4) {
            p.m_213846_(Component.m_237113_(s + "\"Agora ela precisa decidir. Fale com a Tsunade.\""));
        } else {
            p.m_213846_(Component.m_237113_(s + "\"Vamos levá-la de volta à Torre do Hokage.\""));
        }
    }

    /**
     * Pure dialogue with no cooldown and no state change; the step is read before the mission
     * check but used only after it.
     */
    public static void shizuneClick(ServerPlayer p) {
        String s = "§dShizune§f: ";
        int st = Missions.step(p);
        if (!ID.equals(Missions.current(p))) {
            p.m_213846_(Component.m_237113_(s + "\"Esse é o Tonton! Ele é um bom porquinho. Não o incomode, por favor.\""));
            return;
        }
        if (st <= 2) p.m_213846_(Component.m_237113_(s + "\"A Tsunade-sama já perdeu todo o dinheiro de novo... Por favor, convença-a a voltar para Konoha!\""));
        else if (st == 3) p.m_213846_(Component.m_237113_(s + "\"É o Orochimaru! Tenha muito cuidado com o veneno dele!\""));
        else if (st == 4) p.m_213846_(Component.m_237113_(s + "\"Obrigada por nos defender. Fale com a Tsunade-sama agora.\""));
        else p.m_213846_(Component.m_237113_(s + "\"Vamos para Konoha! O Tonton também quer ver a vila.\""));
    }

    /**
     * Drives steps 2 and 4. Each scripted sequence ends in a delayed task that checks the step
     * again before changing it.
     */
    public static void tsunadeClick(ServerPlayer p) {
        ServerLevel lv = p.m_284548_();
        String s = "§6Tsunade§f: ";
        if (!ID.equals(Missions.current(p))) {
            p.m_213846_(Component.m_237113_(s + "\"Não me incomode... ou vai pagar a minha próxima aposta.\""));
            return;
        }
        int st = Missions.step(p);
        long now = lv.m_46467_();
        // Shares the tsuclick timestamp with jiraiyaClick, so clicking one character also delays
        // the other for 300 ticks.
        if (now < PlayerData.getInt(p, "tsuclick") + 300) return;
        PlayerData.setInt(p, "tsuclick", (int) now);
        UUID pid = p.m_20148_();
        int[] N = town(lv);
        if (st == 2) {
            p.m_213846_(Component.m_237113_(s + "\"Mais um para me incomodar? Eu não quero saber de Hokage, de vila, de nada. Só de jogar.\""));
            Scheduler.after(lv, 90, () -> say(lv, pid, "§fJiraiya§f: \"Tsunade! O Sarutobi morreu protegendo Konoha. Ele sempre acreditou em você.\""));
            Scheduler.after(lv, 190, () -> say(lv, pid, s + "\"Hokage... é um cargo para tolos que morrem pelos outros. Vão embora.\""));
            // At 290 ticks the fight starts: boss and minions spawn, tsuboss is set to 1 and the
            // step moves to 3. This happens only if the player is still at step 2.
            Scheduler.after(lv, 290, () -> {
                ServerPlayer q = lv.m_7654_().m_6846_().m_11259_(pid);
                if (q == null || !ID.equals(Missions.current(q)) || Missions.step(q) != 2) return;
                q.m_213846_(Component.m_237113_("§5Orochimaru§f: \"Kukuku... então é aqui que a Princesa das Lesmas se esconde.\""));
                q.m_213846_(Component.m_237113_("§cOrochimaru e Kabuto surgem na praça da cidade!"));
                spawnBoss(lv, q, N);
                // This flag enables the step-3 fallback in tick, which advances once the boss can
                // no longer be found.
                PlayerData.setInt(q, "tsuboss", 1);
                Missions.setStep(q, 3);
            });
        } else if (st == 4) {
            p.m_213846_(Component.m_237113_(s + "\"Ele tentou me chantagear com o meu irmão e o meu amado. Mas vocês arriscaram a pele por mim...\""));
            Scheduler.after(lv, 90, () -> say(lv, pid, s + "\"Jiraiya, você ainda é um chato. Está bem! Eu vou ser a Quinta Hokage. Mas não me chame de velha!\""));
            // The healing and the move to step 5 happen only if the player is still at step 4 when
            // the task runs.
            Scheduler.after(lv, 190, () -> {
                ServerPlayer q = lv.m_7654_().m_6846_().m_11259_(pid);
                if (q == null || !ID.equals(Missions.current(q)) || Missions.step(q) != 4) return;
                q.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 2));
                q.m_21195_(MobEffects.f_19614_);
                q.m_213846_(Component.m_237113_("§aA Tsunade curou os seus ferimentos."));
                Missions.setStep(q, 5);
            });
        } else if (st == 3) {
            p.m_213846_(Component.m_237113_(s + "\"Eu cuido da minha parte depois. Derrube o Orochimaru primeiro!\""));
        } else if (st >= 5) {
            p.m_213846_(Component.m_237113_(s + "\"Vamos logo para essa Torre. Estou com saudade do saquê.\""));
        } else {
            p.m_213846_(Component.m_237113_(s + "\"Hmpf.\""));
        }
    }

    /**
     * The boss appears nine blocks south of the town centre, at surface height, and targets the
     * player. Two minions stand three blocks to either side, one block further south.
     */
    private static void spawnBoss(ServerLevel lv, ServerPlayer p, int[] N) {
        double x = N[0] + 0.5, z = N[1] + 9.5;
        // The heightmap read leaves leaves out, so the spawn lands on the ground or the plaza
        // rather than on top of foliage.
        int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
        WaveFoeEntity o = ModEntities.WAVE_FOE.get().m_20615_(lv);
        if (o != null) {
            o.setKind(15); // Orochimaru
            o.setNick("Orochimaru");
            o.m_20049_("tsu_boss");
            o.m_7678_(x, y, z, 180, 0);
            o.m_6710_(p);
            lv.m_7967_(o);
            lv.m_8767_(ParticleTypes.f_123771_, x, y + 1, z, 40, 0.5, 0.8, 0.5, 0.05);
        }
        // Minions are tagged tsu_minion so bossBeaten can remove them; they lack tsu_boss, so
        // bosses() never counts them.
        for (int i = 0; i < 2; i++) {
            WaveFoeEntity m = ModEntities.WAVE_FOE.get().m_20615_(lv);
            if (m != null) {
                m.setKind(6);
                m.setNick(i == 0 ? "Kabuto Yakushi" : "Ninja do Som");
                m.m_20049_("tsu_minion");
                m.m_7678_(x + (i == 0 ? -3 : 3), y, z + 1, 180, 0);
                m.m_6710_(p);
                lv.m_7967_(m);
            }
        }
    }

    /**
     * Removes the boss and any tsu_minion within 80 blocks, then moves every nearby player who is
     * at step 3 to step 4.
     */
    public static void bossBeaten(WaveFoeEntity o) {
        if (!(o.m_9236_() instanceof ServerLevel lv)) return;
        lv.m_8767_(ParticleTypes.f_123759_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 50, 0.5, 0.8, 0.5, 0.1);
        lv.m_8767_(ParticleTypes.f_123771_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 40, 0.6, 0.8, 0.6, 0.05);
        lv.m_5594_(null, o.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2f, 0.6f);
        for (WaveFoeEntity z : lv.m_6443_(WaveFoeEntity.class, o.m_20191_().m_82400_(80),
                e -> e.m_19880_().contains("tsu_minion"))) z.m_146870_();
        for (ServerPlayer q : lv.m_6907_()) {
            // Squared distance: 22500 is 150 blocks, so only players within 150 blocks are
            // advanced.
            if (q.m_20280_(o) > 22500) continue;
            if (ID.equals(Missions.current(q)) && Missions.step(q) == 3) {
                q.m_213846_(Component.m_237113_("§5Orochimaru§f: \"Hmpf... por hoje chega. Não pense que acabou, Tsunade. Kabuto, vamos embora.\""));
                Missions.setStep(q, 4);
            }
        }
        // The boss is removed last, after the minion sweep has used its bounding box.
        o.m_146870_();
    }

    /**
     * Sets the era to 1, plays the closing lines, pays the reward and completes the mission. The
     * escort is removed 320 ticks later and the next arc is offered 700 ticks later if the player
     * has no mission.
     */
    private static void finish(ServerPlayer p, ServerLevel lv) {
        Invasion.Era era = Invasion.Era.get(lv.m_7654_().m_129783_());
        era.era = 1;
        era.m_77762_(); // Tsunade is Hokage now
        UUID pid = p.m_20148_();
        String s = "§6Tsunade§f: ";
        p.m_213846_(Component.m_237113_(s + "\"Então é isto. Konoha... não mudou muito.\""));
        Scheduler.after(lv, 100, () -> say(lv, pid, "§6Conselheiro Homura§f: \"Tsunade-sama! Bem-vinda de volta. Konoha é sua, Quinta Hokage.\""));
        Scheduler.after(lv, 200, () -> say(lv, pid, s + "\"Você aí, mocinho: sem vocês eu teria perdido a aposta da vida. Fique de olho, vão aparecer novas missões.\""));
        // remove Tonton and the escort
        Scheduler.after(lv, 320, () -> {
            // The cleanup box is centred on the player's position at the moment of arrival, 900
            // blocks wide each way for the pig and 400 for the allies.
            for (Pig pg : lv.m_6443_(Pig.class, new AABB(p.m_20185_() - 900, lv.m_141937_(), p.m_20189_() - 900, p.m_20185_() + 900, lv.m_151558_(), p.m_20189_() + 900),
                    pg -> pg.m_19880_().contains("tsu_tonton"))) pg.m_146870_();
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, new AABB(p.m_20185_() - 400, lv.m_141937_(), p.m_20189_() - 400, p.m_20185_() + 400, lv.m_151558_(), p.m_20189_() + 400),
                    a -> a.variant() == 5 || a.variant() == 6 || a.variant() == 7)) {
                lv.m_8767_(ParticleTypes.f_123796_, a.m_20185_(), a.m_20186_() + 1, a.m_20189_(), 20, 0.4, 0.6, 0.4, 0.04);
                a.m_146870_();
            }
        });
        // The reward is paid before Missions.complete, in the same call.
        Ryo.give(p, 1500);
        p.m_213846_(Component.m_237113_("§6Recompensa: §f1500 ryo."));
        Missions.complete(p);
        // offer the next arc a while later, if no other mission was taken
        Scheduler.after(lv, 700, () -> { ServerPlayer q = lv.m_7654_().m_6846_().m_11259_(pid); if (q != null && Missions.current(q).isEmpty()) ValleyArc.offer(q); });
    }

    /**
     * Registers three operator-only subcommands under shinobi, each needing permission level 2.
     */
    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("shinobi")
            .then(Commands.m_82127_("tsunade").requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    // The player is read from the command source, so the subcommands only work
                    // when a player runs them.
                    ServerPlayer p = ctx.getSource().m_81375_();
                    // mark the earlier missions as done so the arc can start
                    java.util.List<String> all = new java.util.ArrayList<>(java.util.List.of(
                        "exame_ninja", "teste_sinos", "hokage_intro", "rankc_ondas", "chunin_p1", "chunin_p3", "chunin_p4", "invasao"));
                    // The ordered mission list from RankD is added to the fixed earlier ids.
                    all.addAll(java.util.Arrays.asList(RankD.ORDER));
                    // Each id not yet done is appended to the comma-separated mdone list; the list
                    // is read again on every pass so earlier appends are kept.
                    for (String id : all) {
                        String dn = PlayerData.getString(p, "mdone");
                        if (!Missions.done(p, id)) PlayerData.setString(p, "mdone", dn.isEmpty() ? id : dn + "," + id);
                    }
                    // redo in full: a previous completion would block the arc's offer
                    String dn = PlayerData.getString(p, "mdone");
                    // Wrapping the list in commas lets the id be cut out whole:
                    // "a,busca_tsunade,b" becomes ",a,b," and then "a,b" after the edge commas are
                    // stripped.
                    if (Missions.done(p, ID)) PlayerData.setString(p, "mdone", ("," + dn + ",").replace("," + ID + ",", ",").replaceAll("^,|,$", ""));
                    // Clearing the current mission first lets offer start the arc fresh.
                    PlayerData.setString(p, "mission", "");
                    offer(p);
                    ServerLevel lv = p.m_20194_().m_129783_();
                    int[] T = tower(lv);
                    // The player is sent 6 east and 18 south of the tower point, one block above
                    // the surface there, facing yaw 180.
                    int x = T[0] + 6, z = T[1] + 18;
                    p.m_8999_(lv, x + .5, lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 1, z + .5, 180, 0);
                    return 1;
                }))
            .then(Commands.m_82127_("orochi").requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    ServerLevel lv = p.m_284548_();
                    // The look vector with its vertical part zeroed and then normalised, so the
                    // boss is placed nine blocks ahead on the horizontal plane at the player's
                    // height.
                    Vec3 fw = p.m_20154_().m_82542_(1, 0, 1).m_82541_();
                    WaveFoeEntity o = ModEntities.WAVE_FOE.get().m_20615_(lv);
                    if (o == null) return 0;
                    o.setKind(15);
                    o.setNick("Orochimaru");
                    o.m_7678_(p.m_20185_() + fw.f_82479_ * 9, p.m_20186_(), p.m_20189_() + fw.f_82481_ * 9, 0, 0);
                    o.m_6710_(p);
                    lv.m_7967_(o);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Orochimaru apareceu (teste da luta e das cobras)."), false);
                    return 1;
                }))
            .then(Commands.m_82127_("cidade").requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    ServerLevel lv = p.m_20194_().m_129783_();
                    // Without Konoha the town point has no meaning, so the command stops and
                    // returns 0.
                    if (!KonohaEvents.Data.get(lv).built) {
                        ctx.getSource().m_81352_(Component.m_237113_("Konoha ainda não foi construída."));
                        return 0;
                    }
                    int[] N = town(lv);
                    // Lands the player 100 blocks south of the centre, inside the passage strip
                    // (offsets 61 to 111), facing yaw -90; the build itself is left to the
                    // proximity trigger.
                    int x = N[0], z = N[1] + 100;
                    p.m_8999_(lv, x + .5, lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 1, z + .5, -90, 0);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Cidade dos Jogos: X " + N[0] + ", Z " + N[1]
                        + ". Ela é construída em alguns segundos enquanto você está por perto."), false);
                    return 1;
                })));
    }

    // ------------------------------------------------------------------ town
    public static class Data extends SavedData {
        /**
         * Saved town state: built means the whole job finished, road2 means the road strip pass is
         * done, and cy is the floor height entities are placed at.
         */
        public boolean built, road2;
        public int cy;
        /**
         * Missing keys read as false and 0, so a new save starts unbuilt.
         */
        public static Data load(CompoundTag t) {
            Data d = new Data(); d.built = t.m_128471_("built"); d.road2 = t.m_128471_("road2"); d.cy = t.m_128451_("cy"); return d;
        }
        /**
         * Writes the same three keys that load reads.
         */
        @Override public CompoundTag m_7176_(CompoundTag t) { t.m_128379_("built", built); t.m_128379_("road2", road2); t.m_128405_("cy", cy); return t; }
        public static Data get(ServerLevel lv) {
            // One instance per level under this key; callers always pass the overworld.
            return lv.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_tanzaku");
        }
    }

    /**
     * Build steps waiting to run. They are drained in order at the end of each server tick, within
     * a time budget.
     */
    private static final ArrayDeque<Runnable> TASKS = new ArrayDeque<>();
    /**
     * True while a build or road job is queued; it guards the shared fields below from being
     * overwritten mid-job.
     */
    private static boolean building = false;
    /**
     * Level and town origin used by every build helper; CY is filled in by the height task queued
     * before the terrain rows.
     */
    private static ServerLevel LV; private static int CX, CZ, CY;

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Drops unfinished work and the level reference when the server stops.
        TASKS.clear(); building = false; LV = null;
    }

    /**
     * One shared mutable position, reused by set and the scans; it is only used on the server
     * thread that runs the tasks.
     */
    private static final BlockPos.MutableBlockPos M = new BlockPos.MutableBlockPos();

    /**
     * Offsets dx and dz are town-relative while y is absolute, and flag 3 is passed with each
     * block change.
     */
    private static void set(int dx, int y, int dz, BlockState s) { LV.m_7731_(M.m_122178_(CX + dx, y, CZ + dz), s, 3); }
    private static void set(int dx, int y, int dz, Block b) { set(dx, y, dz, b.m_49966_()); }
    /**
     * Inclusive on every axis, in the same town-relative x and z as set.
     */
    private static void fill(int x0, int y0, int z0, int x1, int y1, int z1, Block b) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) set(x, y, z, b);
    }
    /**
     * A lantern state with its hanging property set, for spots below a ceiling or beam.
     */
    private static BlockState hang() { return Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, Boolean.TRUE); }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Work runs only in the END phase, so it runs once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        // Tasks run until the queue is empty or 25 ms (25,000,000 ns) have passed. A slow task
        // finishes first, and the check comes after it.
        long t0 = System.nanoTime();
        while (!TASKS.isEmpty()) {
            // A failing task is logged and skipped, and the queue goes on, so one bad step cannot
            // stall the rest of the build.
            try { TASKS.poll().run(); } catch (Exception ex) { LogUtils.getLogger().error("[ShinobiBlock] Erro ao construir a Cidade dos Jogos", ex); }
            if (System.nanoTime() - t0 >= 25_000_000L) break;
        }
        // The proximity checks run once per second, on ticks where the server tick count modulo 20
        // is 7, and never while a job is queued.
        if (e.getServer().m_129921_() % 20 != 7 || building) return;
        ServerLevel ow = e.getServer().m_129783_();
        // The town point comes from Konoha's origin, so nothing is built before Konoha exists.
        if (!KonohaEvents.Data.get(ow).built) return; // the town is placed relative to Konoha
        Data D = Data.get(ow);
        int[] N = town(ow);
        // Spectators are skipped. The first qualifying player triggers one action and the loop
        // breaks, so each pass does at most one thing.
        for (ServerPlayer p : ow.m_6907_()) {
            if (p.m_5833_()) continue;
            double dd = dist(p, N[0], N[1]);
            // The build starts when a player comes within 300 blocks of an unbuilt town.
            if (!D.built && dd < 300) { startBuild(ow, N[0], N[1], D); break; }
            // The road pass runs at most once: the flag is saved before the job is queued.
            if (D.built && !D.road2 && dd < 140) { D.road2 = true; D.m_77762_(); repairRoad(ow, N, D); break; }
            // The crowd is topped up only while someone is within 130 blocks.
            if (D.built && dd < 130) { ensureCrowd(ow, N, D.cy); break; }
        }
    }

    // fixed spots on the casino floor -> deterministic count -> no duplicates
    private static final int[][] GAMBLE_SPOTS = {
        {-21,-29},{-20,-29},{-19,-29},
        {-11,-29},{-10,-29},{ -9,-29},
        {  9,-29},{ 10,-29},{ 11,-29},
        { 19,-29},{ 20,-29},{ 21,-29},
        {-10,-38},{ -6,-38},{  6,-38},{ 10,-38}};
    /**
     * Target number of wandering townsfolk, counted by the tanzaku tag without tanzaku_g.
     */
    private static final int WANDERERS = 10;

    /** Keeps the town crowded: still gamblers at the fixed spots plus wandering townsfolk. */
    private static void ensureCrowd(ServerLevel lv, int[] N, int cy) {
        // Box of 70 blocks each way around the centre, from 10 below to 30 above the floor.
        AABB box = new AABB(N[0] - 70, cy - 10, N[1] - 70, N[0] + 70, cy + 30, N[1] + 70);
        List<NinjaVillagerEntity> all = lv.m_6443_(NinjaVillagerEntity.class, box, e -> e.m_19880_().contains("tanzaku"));
        int still = 0, wander = 0;
        // Every tanzaku villager is counted as a gambler if it also has tanzaku_g, and as a
        // wanderer otherwise.
        for (NinjaVillagerEntity e : all) { if (e.m_19880_().contains("tanzaku_g")) still++; else wander++; }
        Random r = new Random();
        // Every spot without a gambler standing on it gets a new one, until the count reaches the
        // number of spots.
        for (int i = 0; i < GAMBLE_SPOTS.length && still < GAMBLE_SPOTS.length; i++) {
            // The spots line up with the gambling tables: the x values are each table's column
            // plus or minus one, and z -29 lies between the table rows at -32/-31 and -26/-25.
            int x = N[0] + GAMBLE_SPOTS[i][0], z = N[1] + GAMBLE_SPOTS[i][1];
            boolean taken = false;
            // A spot counts as taken when a gambler's x and z are each within half a block of the
            // spot's centre, so a gambler that wandered off frees its spot.
            for (NinjaVillagerEntity g : all)
                if (g.m_19880_().contains("tanzaku_g") && Math.abs(g.m_20185_() - (x + 0.5)) < 0.5 && Math.abs(g.m_20189_() - (z + 0.5)) < 0.5) taken = true;
            if (taken) continue;
            if (!lv.m_46749_(new BlockPos(x, cy, z))) continue; // chunk not loaded now: loads later, next pass spawns
            NinjaVillagerEntity e = ModEntities.VILLAGER.get().m_20615_(lv);
            if (e == null) continue;
            // Gamblers are placed at the block centre facing yaw 180 and marked still.
            e.m_7678_(x + 0.5, cy, z + 0.5, 180, 0);
            e.setStill(true);
            e.m_20049_("tanzaku");
            e.m_20049_("tanzaku_g");
            lv.m_7967_(e);
            still++;
        }
        // Tries to spawn wanderers until the count reaches 10. Attempts that land in unloaded
        // chunks are skipped, so the gap is filled over later passes.
        for (int i = wander; i < WANDERERS; i++) {
            int x, z;
            if (r.nextBoolean()) { // east-west strip by the plaza
                // Plaza strip: x is 6 to 35 blocks east or west and z is 9 to 11, the south side
                // of the plaza.
                x = (r.nextBoolean() ? 1 : -1) * (6 + r.nextInt(30));
                z = 10 + r.nextInt(3) - 1;
            } else {               // avenue towards the south gate
                // Avenue: x is -2 to 2 and z is 20 to 55, toward the gate at 58.
                x = -2 + r.nextInt(5);
                z = 20 + r.nextInt(36);
            }
            // The offsets become world coordinates only here, after the branch.
            x += N[0]; z += N[1];
            if (!lv.m_46749_(new BlockPos(x, cy, z))) continue;
            NinjaVillagerEntity e = ModEntities.VILLAGER.get().m_20615_(lv);
            if (e == null) continue;
            e.m_7678_(x + 0.5, cy, z + 0.5, r.nextInt(360), 0);
            e.setStill(false);
            e.m_20049_("tanzaku");
            lv.m_7967_(e);
        }
    }

    /**
     * Queues the whole build in order: chunk loads, the floor height, 125 terrain rows, passage,
     * plaza and gate, casino, houses, then the saved flags. The order matters because later tasks
     * read CY from the height task.
     */
    private static void startBuild(ServerLevel ow, int cx, int cz, Data D) {
        building = true;
        LV = ow; CX = cx; CZ = cz;
        // load the chunks covering the town and its passage
        for (int ccz = (cz - 60 - 6) >> 4; ccz <= (cz + 126) >> 4; ccz++) {
            // Covers town z offsets from -66 to +126 by chunk. With cz = 100 that is chunk rows 2
            // to 14, one task per row; the x range is computed inside each task.
            final int zz = ccz;
            // The task reads CX and LV when it runs, so the shared fields must stay unchanged
            // until the queue reaches it.
            TASKS.add(() -> { for (int ccx = (CX - 60 - 6) >> 4; ccx <= (CX + 60 + 6) >> 4; ccx++) LV.m_6325_(ccx, zz); });
        }
        // ground level: lower quartile of 25 surface samples, snapped to Konoha's level when close
        TASKS.add(() -> {
            // 25 samples on a 20-block grid from -40 to 40 on each axis around the centre.
            List<Integer> hs = new ArrayList<>();
            for (int sx = -40; sx <= 40; sx += 20) for (int sz = -40; sz <= 40; sz += 20)
                hs.add(LV.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, CX + sx, CZ + sz));
            Collections.sort(hs);
            // Index size/4 is 6, the seventh-lowest sample, so a few high spots do not raise the
            // floor. The floor is kept at least eight above the world bottom.
            CY = Math.max(LV.m_141937_() + 8, hs.get(hs.size() / 4));
            int gy = KonohaEvents.Data.get(LV).y;
            // Example: samples giving 66 with Konoha at 70 gives 70; at 62 the difference is 8, so
            // 62 is kept.
            if (Math.abs(CY - gy) <= 6) CY = gy; // one continuous plateau with the village
            D.cy = CY; D.m_77762_();
        });
        // One task per row from -62 to 62, 125 in all, to spread the heavy block work over ticks.
        for (int dz = -62; dz <= 62; dz++) { final int row = dz; TASKS.add(() -> terrainRow(row)); }
        TASKS.add(TsunadeArc::passage);
        TASKS.add(TsunadeArc::plazaAndGate);
        TASKS.add(TsunadeArc::casino);
        TASKS.add(TsunadeArc::houses);
        // Both flags are set together, so a freshly built town never triggers the separate road
        // pass.
        TASKS.add(() -> { D.built = true; D.road2 = true; D.m_77762_(); building = false; });
    }

    /**
     * Avenue: x within 2 of the centre, from z -14 south through the town. Ring: distance 49 to
     * 51, so (30, 40), at distance 50, is on the street.
     */
    private static boolean onStreet(int dx, int dz) {
        double r = Math.sqrt(dx * dx + dz * dz);
        return (Math.abs(dx) <= 2 && dz >= -14) || (r >= 49 && r <= 51); // avenue + ring road
    }

    /**
     * Levels one column: the floor surface is at CY - 1, so entities placed at CY stand on it.
     */
    private static void groundColumn(int dx, int dz, BlockState top) {
        // find solid ground below (ignoring the two tagged block kinds), fill up to the floor,
        // and clear whatever stands above it
        int fy = CY - 2;
        // The downward scan stops after about 60 blocks or near the world bottom, so a column over
        // a deep hole is filled only from that limit.
        while (fy > CY - 60 && fy > LV.m_141937_() + 1) {
            BlockState s = LV.m_8055_(M.m_122178_(CX + dx, fy, CZ + dz));
            // Solid blocks carrying either tag are treated as not ground and skipped over.
            if (s.m_280296_() && !s.m_204336_(BlockTags.f_13035_) && !s.m_204336_(BlockTags.f_13106_)) break;
            fy--;
        }
        // Example: CY 70 with ground at 64 fills 65 to 68, and 69 then gets the top block.
        for (int y = fy + 1; y <= CY - 2; y++) set(dx, y, dz, Blocks.f_50493_);
        // Clearing runs from CY up to the surface height, so trees and hills above the floor are
        // removed.
        int hm = LV.m_6924_(Heightmap.Types.WORLD_SURFACE, CX + dx, CZ + dz);
        for (int y = CY; y < hm && y < LV.m_151558_(); y++)
            if (!LV.m_8055_(M.m_122178_(CX + dx, y, CZ + dz)).m_60795_()) // only touch blocks that aren't air yet
                set(dx, y, dz, Blocks.f_50016_);
        set(dx, CY - 1, dz, top);
    }

    /**
     * Covers the disc of radius 62; the outer two-block band gets only the plain top with no
     * street or plaza pattern.
     */
    private static void terrainRow(int dz) {
        for (int dx = -62; dx <= 62; dx++) {
            double r = Math.sqrt(dx * dx + dz * dz);
            // Corners such as (62, 62) fall outside the disc and are not touched.
            if (r > 62) continue; // outside the town disc
            BlockState top = Blocks.f_50440_.m_49966_();
            if (r <= 60) {
                // Street tiles alternate between two blocks in a checker pattern by the parity of
                // dx + dz.
                if (onStreet(dx, dz)) top = ((dx + dz) & 1) == 0 ? Blocks.f_50222_.m_49966_() : Blocks.f_50652_.m_49966_();
                // Plaza disc of radius 14 around (0, 12). It is checked after the street test, so
                // it overrides the avenue where they overlap.
                if (Math.hypot(dx, dz - 12) <= 14) top = ((dx + dz) & 1) == 0 ? Blocks.f_50470_.m_49966_() : Blocks.f_50222_.m_49966_();
            }
            groundColumn(dx, dz, top);
            // Posts at x offsets of plus or minus 3, every 10 blocks from z 30 to 60 along the
            // avenue inside the disc.
            if (r <= 60 && dz >= 26 && Math.floorMod(dz, 10) == 0 && Math.abs(dx) == 3) {
                for (int h = 0; h < 3; h++) set(dx, CY + h, dz, Blocks.f_50132_);
                set(dx, CY + 3, dz, Blocks.f_50681_); // gate-street lanterns
            }
        }
    }

    /** Clears and resurfaces the strip just past the passage (dz 112..124). */
    private static void repairRoad(ServerLevel ow, int[] N, Data D) {
        // Shares the build fields and the flag with startBuild, so it only starts when onTick sees
        // no job running.
        building = true; LV = ow; CX = N[0]; CZ = N[1]; CY = D.cy;
        for (int dz = 112; dz <= 124; dz++) {
            final int row = dz;
            TASKS.add(() -> {
                int wz = CZ + row;
                // Compares the absolute world z with -170, so whether a row counts as eastRoad
                // depends on where the town sits, not on the row offset.
                boolean eastRoad = Math.abs(wz - (-170)) <= 6;
                for (int dx = -4; dx <= 4; dx++) {
                    // The loaded check is made before any block in the column is changed, so an
                    // unloaded column is skipped whole.
                    if (!LV.m_46749_(M.m_122178_(CX + dx, CY, wz))) continue; // never clear unloaded space
                    for (int h = 0; h < 4; h++) set(dx, CY + h, row, Blocks.f_50016_);
                    // rows near world z -170 get a different floor
                    set(dx, CY - 1, row, eastRoad ? Blocks.f_152481_ : Blocks.f_50440_);
                }
            });
        }
        TASKS.add(() -> building = false);
    }

    /**
     * Joins the town to the south: a strip nine blocks wide from z 61 to 111, with a three-wide
     * checkered road.
     */
    private static void passage() {
        // It uses groundColumn like the terrain rows, so the strip meets the same floor height CY.
        for (int dz = 61; dz <= 111; dz++) for (int dx = -4; dx <= 4; dx++) {
            boolean road = Math.abs(dx) <= 2;
            groundColumn(dx, dz, road ? (((dx + dz) & 1) == 0 ? Blocks.f_50222_ : Blocks.f_50652_).m_49966_()
                : Blocks.f_50440_.m_49966_());
            // Lantern posts on both road edges every 10 blocks, the same spacing as the avenue
            // inside the town.
            if (Math.abs(dx) == 3 && Math.floorMod(dz, 10) == 0) {
                for (int h = 0; h < 3; h++) set(dx, CY + h, dz, Blocks.f_50132_);
                set(dx, CY + 3, dz, Blocks.f_50681_);
            }
        }
    }

    /**
     * Runs after the terrain rows, so it overwrites the plaza floor with the pool and rim.
     */
    private static void plazaAndGate() {
        for (int dx = -14; dx <= 14; dx++) for (int dz = -2; dz <= 26; dz++) {
            // The pool centre (0, 12) matches the plaza disc in terrainRow; the pool is 3.5 wide
            // and the rim reaches 5.
            double r = Math.hypot(dx, dz - 12);
            if (r <= 3.5) { set(dx, CY - 2, dz, Blocks.f_50222_); set(dx, CY - 1, dz, Blocks.f_49990_); } // fountain pool
            else if (r <= 5) { set(dx, CY - 1, dz, Blocks.f_50222_); set(dx, CY, dz, Blocks.f_50411_); }   // pool rim
        }
        // center post with a lantern
        for (int h = 0; h < 5; h++) set(0, CY - 1 + h, 12, Blocks.f_50609_);
        set(0, CY + 4, 12, Blocks.f_50681_);
        // lamp posts ringing the plaza
        for (int a = 0; a < 8; a++) {
            // Eight angles 45 degrees apart on a radius of 12. Angle 1 gives (8, 20) after
            // rounding, and angles 2 and 6 give x = 0.
            int x = (int) Math.round(Math.cos(a * Math.PI / 4) * 12), z = 12 + (int) Math.round(Math.sin(a * Math.PI / 4) * 12);
            // Posts within two blocks of the centre line are skipped, so the avenue stays clear
            // and six posts are placed.
            if (Math.abs(x) <= 2) continue;
            for (int h = 0; h < 3; h++) set(x, CY + h, z, Blocks.f_50132_);
            set(x, CY + 3, z, Blocks.f_50681_);
        }
        // gate at the south end, a lantern-hung beam arch
        for (int s = -1; s <= 1; s += 2) for (int h = 0; h < 8; h++) set(s * 4, CY + h, 58, Blocks.f_50301_);
        // The beam at CY + 8 spans 13 blocks across the two pillars at x plus or minus 4, with a
        // cap row above it.
        for (int t = -6; t <= 6; t++) {
            set(t, CY + 8, 58, Blocks.f_50301_);
            set(t, CY + 9, 58, Blocks.f_50733_);
            // The lower awning is only seven wide, between the pillars.
            if (Math.abs(t) <= 3) set(t, CY + 6, 58, Blocks.f_50745_); // awning
        }
        set(0, CY + 5, 58, hang());
    }

    /**
     * Seeded from the town centre, so rebuilding the same town gives the same stall colours.
     */
    private static void houses() {
        // Fixed seed: the canopy colours only change if CX or CZ changes.
        Random r = new Random(CX * 31L + CZ);
        // houses around the town
        int[][] H = {{-44, -8}, {44, -8}, {-46, 16}, {46, 16}, {-36, 38}, {36, 38}, {-20, 42}, {20, 42}, {-50, -30}, {50, -30}};
        for (int[] h : H) {
            // Only (-50, -30) and (50, -30) are farther than 56 from the centre, so eight houses
            // are built.
            if (Math.hypot(h[0], h[1]) > 56) continue; // skip spots too far out
            // Houses south of z 12 get -1; the rest get -1 on the west and +1 on the east. The
            // value is the z side of the door.
            house(h[0], h[1], h[1] > 12 ? -1 : (h[0] < 0 ? -1 : 1)); // side the door faces
        }
        // two stalls: poles under a colored canopy
        Block[] wool = {Blocks.f_50108_, Blocks.f_50098_, Blocks.f_50042_, Blocks.f_50041_};
        for (int s = -1; s <= 1; s += 2) {
            // One stall on each side, with the corner x at -24 or +20 and the canopy five by
            // three.
            int x0 = s * 22 - 2, z0 = 24;
            for (int px = 0; px <= 4; px += 4) for (int pz = 0; pz <= 2; pz += 2)
                for (int h = 0; h < 3; h++) set(x0 + px, CY + h, z0 + pz, Blocks.f_50132_);
            // The colour index mixes the column pair, a random bit and the side (0 or 2), masked
            // to the four entries.
            for (int px = 0; px <= 4; px++) for (int pz = 0; pz <= 2; pz++)
                set(x0 + px, CY + 3, z0 + pz, wool[((px / 2) + r.nextInt(2) + (s + 1)) & 3]);
            set(x0 + 2, CY, z0 + 1, Blocks.f_50618_); // stall goods
            set(x0 + 1, CY, z0 + 1, Blocks.f_50335_);
        }
    }

    /**
     * A 7x7 house centred on (cx, cz) with a floor at CY - 1, four-high walls and a three-step
     * roof up to CY + 6.
     */
    private static void house(int cx, int cz, int sz) {
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
            // Only the outer ring of the 7x7 gets walls; the inner 5x5 keeps just the floor.
            boolean wall = Math.abs(x) == 3 || Math.abs(z) == 3;
            set(cx + x, CY - 1, cz + z, Blocks.f_50705_);
            if (!wall) continue;
            boolean corner = Math.abs(x) == 3 && Math.abs(z) == 3;
            // The middle block of each side has a window at heights 1 and 2.
            boolean winSpot = (x == 0 && Math.abs(z) == 3) || (z == 0 && Math.abs(x) == 3);
            for (int h = 0; h < 4; h++) {
                if (corner) set(cx + x, CY + h, cz + z, Blocks.f_50004_);
                else if (winSpot && (h == 1 || h == 2)) set(cx + x, CY + h, cz + z, Blocks.f_50185_);
                else set(cx + x, CY + h, cz + z, Blocks.f_50287_);
            }
        }
        // sz is the +1 or -1 from houses, so the door opens on the z = cz + 3 or z = cz - 3 wall,
        // two blocks high.
        for (int h = 0; h < 2; h++) set(cx, CY + h, cz + sz * 3, Blocks.f_50016_); // 2-high door
        // stepped roof, narrowing upwards
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) set(cx + x, CY + 4, cz + z, Blocks.f_50403_);
        // The middle roof layer is 5x5, between a 9x9 base and a 3x3 cap.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) set(cx + x, CY + 5, cz + z, Blocks.f_50745_);
        // Top roof layer, over the centre 3x3.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) set(cx + x, CY + 6, cz + z, Blocks.f_50403_);
        // a warm light inside each home
        set(cx, CY + 3, cz, hang());
        // furnishings
        set(cx - 2, CY, cz - 2, Blocks.f_50091_);
        set(cx + 2, CY, cz - 2, Blocks.f_50618_);
        set(cx + 2, CY, cz + 2, Blocks.f_50108_);
    }

    /**
     * The casino hall spans x -30 to 30 and z -44 to -14 around the town centre, with walls up to
     * CY + 11 and a roof slab at CY + 12.
     */
    private static void casino() {
        int x0 = -30, x1 = 30, z0 = -44, z1 = -14; // footprint
        // walls: pillars, window bays and a timber band; floor inside
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) {
            // The outer ring is wall and the inside gets a floor block at CY; the foundation row
            // is laid under both.
            boolean wall = x == x0 || x == x1 || z == z0 || z == z1;
            set(x, CY - 1, z, Blocks.f_50741_); // foundation
            // Inner cells skip the wall logic entirely.
            if (!wall) { set(x, CY, z, Blocks.f_50350_); continue; }
            boolean corner = (x == x0 || x == x1) && (z == z0 || z == z1);
            // pillars every 6 blocks along each wall; wall panels fill the bays between them
            boolean pil = (z == z0 || z == z1) ? Math.floorMod(x, 6) == 0 : Math.floorMod(z, 6) == 2;
            // Heights 0 to 11 per wall column; height 11 is always the top course.
            for (int h = 0; h <= 11; h++) {
                // Window rows are 3 to 6 and 8 to 9, never on corners or pillars.
                boolean win = (h >= 3 && h <= 6 || h == 8 || h == 9) && !corner && !pil;
                // Bays on the north and south walls glaze x mod 6 of 2 to 4. On the east and west
                // walls z mod 6 of 4, 5 or 0 is glazed, which leaves z mod 6 of 1 and 3 as panels
                // beside the pillars at 2.
                boolean w2 = (z == z0 || z == z1) ? Math.floorMod(x, 6) >= 2 && Math.floorMod(x, 6) <= 4 : Math.floorMod(z, 6) >= 4 || Math.floorMod(z, 6) == 0;
                // Corners and the top course use the same block at every height.
                if (corner || h == 11) { set(x, CY + h, z, Blocks.f_50074_); continue; } // corner posts and top course
                // Pillar bands fall at h 3 and 7, since h 11 is already handled by the top course.
                if (pil) set(x, CY + h, z, (h % 4 == 3) ? Blocks.f_50074_ : Blocks.f_50004_); // banded posts, a band every 4 rows
                else if (win && w2 && !(h == 7)) set(x, CY + h, z, Blocks.f_50185_);
                else set(x, CY + h, z, h == 7 ? Blocks.f_50064_ : Blocks.f_50301_); // timber band at h 7
            }
        }
        // entrance opening
        for (int x = -4; x <= 4; x++) for (int h = 0; h < 5; h++) set(x, CY + h, z1, Blocks.f_50016_);
        // roof slab with a raised rim
        for (int x = x0 - 2; x <= x1 + 2; x++) for (int z = z0 - 2; z <= z1 + 2; z++) set(x, CY + 12, z, Blocks.f_50745_);
        // The raised rim sits on the two north and south edges of the slab, which overhangs the
        // walls by two blocks.
        for (int x = x0 - 2; x <= x1 + 2; x++) { set(x, CY + 13, z0 - 2, Blocks.f_50403_); set(x, CY + 13, z1 + 2, Blocks.f_50403_); }
        for (int z = z0 - 2; z <= z1 + 2; z++) { set(x0 - 2, CY + 13, z, Blocks.f_50403_); set(x1 + 2, CY + 13, z, Blocks.f_50403_); }

        // upper turret with a stepped top and a spire
        for (int x = -11; x <= 11; x++) for (int z = -40; z <= -18; z++) {
            // The turret edge ring is at x plus or minus 11 and z -40 or -18, inside the hall
            // walls.
            boolean edge = Math.abs(x) == 11 || z == -40 || z == -18;
            for (int h = 13; h <= 18; h++) if (edge) set(x, CY + h, z, (h == 18) ? Blocks.f_50074_
                : (h == 15 || h == 16 ? Blocks.f_50185_ : Blocks.f_50301_));
            set(x, CY + 19, z, Blocks.f_50745_);
            // Steps narrow from 17x17 to 9x9 around the spire at (0, -29).
            if (Math.abs(x) <= 8 && z >= -37 && z <= -21) set(x, CY + 20, z, Blocks.f_50403_);
            // The third step, 9x9 around the spire base.
            if (Math.abs(x) <= 4 && z >= -33 && z <= -25) set(x, CY + 21, z, Blocks.f_50074_);
        }
        // The spire is three blocks with two of a second block above, from CY + 22 to CY + 26.
        for (int h = 0; h < 5; h++) set(0, CY + 22 + h, -29, h < 3 ? Blocks.f_50074_ : Blocks.f_50681_);

        // open the roof under the turret
        for (int x = -10; x <= 10; x++) for (int z = -39; z <= -19; z++) set(x, CY + 12, z, Blocks.f_50016_);
        // counter at the back of the hall
        for (int x = -14; x <= 14; x++) { set(x, CY, -40, Blocks.f_50745_); set(x, CY + 1, -40, Blocks.f_50403_); }
        // Every other block along the back wall at z -43, under the shelf placed at CY + 2.
        for (int x = -14; x <= 14; x += 2) set(x, CY, -43, Blocks.f_50618_);
        for (int x = -14; x <= 14; x++) set(x, CY + 2, -43, Blocks.f_50403_);
        // gambling tables
        for (int c : new int[]{-20, -10, 10, 20}) for (int row = 0; row < 2; row++) for (int dx = -1; dx <= 1; dx++) for (int dz = 0; dz < 2; dz++) {
            // Each table centre c has two 3x2 tables, on rows -32/-31 and -26/-25, leaving z -29
            // free for the gambler spots.
            int z = (row == 0 ? -32 : -26) + dz;
            set(c + dx, CY, z, Blocks.f_50745_);
            set(c + dx, CY + 1, z, Blocks.f_50349_);
        }
        // A platform between the counter at z -40 and the tables, in front of the spot at z -41.5
        // where the allies are placed.
        for (int x = -6; x <= 6; x++) for (int z = -38; z <= -35; z++) set(x, CY, z, Blocks.f_50074_); // platform by the counter
        // Columns stand only at x plus or minus 24, on rows z -22 and -16; the x values -12, 0 and
        // 12 are filtered out.
        for (int x = -24; x <= 24; x += 12) for (int z = -22; z <= -16; z += 6)
            if (Math.abs(x) > 12) for (int h = 0; h < 12; h++) set(x, CY + h, z, Blocks.f_50004_);
        // Hanging lanterns every four blocks, only outside the turret opening, below the roof at
        // CY + 11.
        for (int x = -26; x <= 26; x += 4) for (int z = -42; z <= -16; z += 6)
            if (Math.abs(x) > 11) set(x, CY + 11, z, hang());
        // lanterns hanging in the turret
        for (int x = -8; x <= 8; x += 4) for (int z = -36; z <= -22; z += 7) set(x, CY + 17, z, hang());
        // posts flanking the entrance, topped with lanterns
        for (int s = -1; s <= 1; s += 2) for (int h = 0; h < 12; h++) { set(s * 6, CY + h, z1 + 1, Blocks.f_50108_); set(s * 7, CY + h, z1 + 1, Blocks.f_50074_); }
        set(-6, CY + 12, z1 + 1, Blocks.f_50681_); set(6, CY + 12, z1 + 1, Blocks.f_50681_);
        // grid on the roof, skipping the opening under the turret
        for (int x = x0 + 3; x < x1; x += 5) for (int z = z0 + 3; z < z1; z += 5)
            if (Math.abs(x) > 10 || z < -39 || z > -19) set(x, CY + 12, z, Blocks.f_50386_);
        // Matches the turret lantern grid below, two heights up at CY + 19.
        for (int x = -8; x <= 8; x += 4) for (int z = -36; z <= -22; z += 7) set(x, CY + 19, z, Blocks.f_50386_);
        // floor pattern every 4 blocks
        for (int x = x0 + 2; x < x1; x += 4) for (int z = z0 + 2; z < z1; z += 4) {
            set(x, CY - 1, z, Blocks.f_50141_);
        }
    }
}
