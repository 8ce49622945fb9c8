package com.example.shinobiblock;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * O Vale do Fim: Naruto e Sasuke lutam e o jogador escolhe de que lado ficar.
 *
 *    • Ajudar o NARUTO  → o jogador enfrenta o Sasuke; o Sasuke vai embora e
 *                         o Naruto agradece.
 *    • Ajudar o SASUKE  → o jogador enfrenta o Naruto; no fim o jogador vira
 *                         ninja renegado.
 *
 *  PlayerData("valeside"): 0=ainda não escolheu, 1=ajudou o Sasuke,
 *                          2=ajudou o Naruto.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class ValleyArc {

    public static final String ID = "vale_do_fim";
    /** Deslocamento em Z da arena em relação ao centro do Vale. */
    private static final int ARENA_DZ = -52;

    private static final String N = "\u00A76Naruto\u00A7f: ";
    private static final String S = "\u00A79Sasuke\u00A7f: ";
    private static final String TS = "\u00A76Tsunade\u00A7f: ";

    /** Jogadores cuja cena scriptada (etapa 1 ou 4) ainda está em andamento. */
    private static final java.util.Set<UUID> SCENES = new java.util.HashSet<>();

    @SubscribeEvent
    public static void onServerStopped(net.minecraftforge.event.server.ServerStoppedEvent e) {
        SCENES.clear();
    }

    public static String title(String id) {
        return ID.equals(id) ? "O Vale do Fim" : "";
    }

    public static String objective(Player p, String id, int step) {
        if (!ID.equals(id)) return "";
        int side = PlayerData.getInt(p, "valeside");
        return switch (step) {
            case 0 -> "Sasuke abandonou Konoha e o Naruto foi atrás dele. Vá ao Vale do Fim" + valleySpot(p) + ", entre as duas estátuas gigantes, antes que seja tarde.";
            case 1 -> "Naruto e Sasuke estão lutando! Observe.";
            case 2 -> "Escolha um lado: clique no Naruto para ajudá-lo, ou clique no Sasuke para ajudá-lo. Cada escolha muda a história!";
            // Side 1 shows the Sasuke text. Values 0 and 2 both show the Naruto text.
            case 3 -> side == 1
                    ? "Ajude o Sasuke: derrote o Naruto, que está com o manto de chakra da raposa!"
                    : "Ajude o Naruto: derrote o Sasuke, que está usando a Marca da Maldição!";
            default -> "Assista ao fim da batalha...";
        };
    }

    /* ───────── localização: arena relativa ao centro do Vale ───────── */

    /** Onde fica a arena (X; Z = centro do vale + ARENA_DZ), com a distância até o centro do vale. */
    private static String valleySpot(Player p) {
        // Without a server, or before Konoha is built, the objective text leaves out the location.
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            ServerLevel ow = sp.m_20194_().m_129783_();
            if (KonohaEvents.Data.get(ow).built) {
                int[] c = ValleyOfEnd.center(ow);
                return " (X " + c[0] + ", Z " + (c[1] + ARENA_DZ) + ", a uns "
                        + (int) Math.hypot(p.m_20185_() - c[0], p.m_20189_() - c[1]) + " blocos de você)";
            }
        }
        return "";
    }

    /** [x, z] do centro da arena do vale. */
    private static int[] spot(ServerLevel ow) { int[] c = ValleyOfEnd.center(ow); return new int[]{c[0], c[1] + ARENA_DZ}; }

    /* ───────── ativação ───────── */

    public static void offer(ServerPlayer p) {
        if (Missions.done(p, ID)) return;
        // The side resets on every offer, so a restarted mission starts with no choice made.
        // Already finished missions return earlier and keep their side.
        PlayerData.setInt(p, "valeside", 0);
        p.m_213846_(Component.m_237113_(TS + "\"Mais notícias. O Sasuke abandonou a vila de madrugada, atrás de poder, e o Naruto foi atrás dele. Os dois foram para o Vale do Fim. Vá agora, antes que se matem!\""));
        Missions.start(p, ID);
    }

    /* ───────── arena + cena ───────── */

    private static void say(ServerLevel lv, UUID pid, String line) {
        ServerPlayer q = lv.m_7654_().m_6846_().m_11259_(pid);
        if (q != null) q.m_213846_(Component.m_237113_(line));
    }

    private static ServerPlayer player(ServerLevel lv, UUID pid) {
        return lv.m_7654_().m_6846_().m_11259_(pid);
    }

    private static net.minecraft.world.phys.AABB box(int[] sp) {
        // The box spans 200 blocks each way from the arena center, with Y from -64 to 400. Every
        // tagged entity inside it counts as part of this scene.
        return new net.minecraft.world.phys.AABB(sp[0]-200, -64, sp[1]-200, sp[0]+200, 400, sp[1]+200);
    }

    private static List<WaveFoeEntity> foes(ServerLevel lv, int[] sp) {
        return new java.util.ArrayList<>(lv.m_6443_(WaveFoeEntity.class, box(sp),
                f -> f.m_19880_().contains("vale_foe") && !f.m_19880_().contains("vale_done")));
    }

    private static void cleanup(ServerLevel lv, int[] sp) {
        // All fighters are removed, including ones already tagged "vale_done". So are all allies
        // tagged "vale" in the box, whichever player they belong to.
        for (WaveFoeEntity e : lv.m_6443_(WaveFoeEntity.class, box(sp), f -> f.m_19880_().contains("vale_foe"))) e.m_146870_();
        for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, box(sp), x -> x.m_19880_().contains("vale"))) a.m_146870_();
    }

    private static AllyNinjaEntity spawnAlly(ServerLevel lv, int variant, double x, double y, double z, float yaw) {
        AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv);
        if (a == null) return null;
        a.setVariant(variant); a.m_20049_("vale"); a.m_7678_(x, y, z, yaw, 0);
        lv.m_7967_(a); return a;
    }

    /** Spawna um lutador (Naruto kind 17, Sasuke kind 18) em modo de introdução. */
    private static WaveFoeEntity spawnFoe(ServerLevel lv, int kind, double x, double y, double z, float yaw) {
        WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lv);
        if (f == null) return null;
        f.setKind(kind); f.m_20049_("vale_foe"); f.m_7678_(x, y, z, yaw, 0);
        // The large intro value keeps the fighter idle through the scene. foeClick releases the
        // opponent with setIntro(0).
        lv.m_7967_(f); f.setIntro(1_000_000); return f;
    }

    /** Monta um piso circular de pedra (raio ~12,6) e limpa o espaço acima; devolve a altura do topo caminhável. */
    private static int buildArena(ServerLevel lv, int cx, int cz) {
        int top = lv.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, cx, cz);
        int y = top - 1;   // bloco da superfície
        var mp = new net.minecraft.core.BlockPos.MutableBlockPos();
        for (int dx = -13; dx <= 13; dx++) for (int dz = -13; dz <= 13; dz++) {
            // 158.76 = 12.6², so this test trims the 27x27 square to a disc of radius 12.6.
            if (dx * dx + dz * dz > 158.76) continue;
            for (int yy = y - 2; yy <= y; yy++) {   // 3 camadas de piso, bloco escolhido por hash da posição
                // Masking with 0xFF gives 0..255. Values 0..39 pick the first block, 40..79 the
                // second, and 80..255 the third, so the pattern repeats for the same position.
                double h = ((dx * 73856093L) ^ (dz * 19349663L) ^ (yy * 83492791L)) & 0xFF;
                var bs = h < 40 ? net.minecraft.world.level.block.Blocks.f_50223_.m_49966_()
                        : h < 80 ? net.minecraft.world.level.block.Blocks.f_50224_.m_49966_()
                        : net.minecraft.world.level.block.Blocks.f_50222_.m_49966_();
                lv.m_7731_(mp.m_122178_(cx + dx, yy, cz + dz), bs, 3);
            }
            // 4 blocos de ar acima do piso
            for (int yy = y + 1; yy <= y + 4; yy++)
                lv.m_7731_(mp.m_122178_(cx + dx, yy, cz + dz), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        }
        // This is the first air layer above the floor, where the fighters are spawned.
        return y + 1;   // topo caminhável
    }

    /* ───────── tick: dispara a cena quando o jogador chega ao vale ───────── */

    public static void tick(ServerPlayer p) {
        // Only players on this mission who are alive are handled.
        if (!ID.equals(Missions.current(p)) || !p.m_6084_()) return;
        ServerLevel lv = p.m_284548_();
        // The arena position is always computed from the overworld, so the scene runs only there.
        if (lv.m_46472_() != net.minecraft.world.level.Level.f_46428_) return;   // só overworld

        ServerLevel ow = lv.m_7654_().m_129783_();
        int[] sp = spot(ow);
        int st = Missions.step(p);
        double dist = Math.hypot(p.m_20185_() - sp[0], p.m_20189_() - sp[1]);

        if (st == 0) {
            // monta a cena assim que o jogador chega perto da arena (e o vale já existe)
            if (dist < 75 && ValleyOfEnd.Data.get(ow).built) stage(p, lv, sp);
            return;
        }
        // The abort check is skipped at steps 1 and 4 while their scheduled scene is still
        // running. Scheduled tasks drive those scenes and would otherwise be cut short.
        if ((st == 1 || st == 4) && SCENES.contains(p.m_20148_())) return;   // cenas scriptadas, dirigidas pelos delays
        // se os lutadores sumiram ou o jogador se afastou, aborta e permite refazer
        List<WaveFoeEntity> foes = foes(lv, sp);
        // Steps 2 and 3 abort and return to step 0 if the player is more than 140 blocks away.
        // Step 2 also aborts if either fighter is gone, and step 3 if the opponent is gone.
        // Defeated fighters carry "vale_done", so they don't count here.
        if (st == 1 || st == 4 || dist > 140 || (st == 3 && foes.isEmpty()) || (st == 2 && foes.size() < 2)) {
            cleanup(lv, sp);
            Missions.setStep(p, 0);
            p.m_213846_(Component.m_237113_("\u00A77A batalha foi interrompida. Volte ao Vale do Fim."));
            return;
        }
        if (st == 2) clashFx(lv, foes);
    }

    /** Partículas de confronto entre os dois enquanto o jogador escolhe o lado. */
    private static void clashFx(ServerLevel lv, List<WaveFoeEntity> foes) {
        // The first two fighters found are used, in list order. Which one is Naruto doesn't matter
        // for the midpoint.
        if (foes.size() < 2) return;
        var a = foes.get(0).m_20182_(); var b = foes.get(1).m_20182_();
        var mid = a.m_82549_(b).m_82490_(0.5).m_82520_(0, 1.2, 0);
        lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175830_, mid.f_82479_, mid.f_82480_, mid.f_82481_, 25, 0.8, 0.6, 0.8, 0.3);
        lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123744_, mid.f_82479_, mid.f_82480_, mid.f_82481_, 15, 0.8, 0.6, 0.8, 0.1);
        lv.m_5594_(null, net.minecraft.core.BlockPos.m_274446_(mid),
                net.minecraft.sounds.SoundEvents.f_12316_, net.minecraft.sounds.SoundSource.HOSTILE, 1f, 0.8f);
    }

    private static void stage(ServerPlayer p, ServerLevel lv, int[] sp) {
        cleanup(lv, sp);
        int y = buildArena(lv, sp[0], sp[1]);
        // os dois lutadores, um de cada lado, frente a frente
        spawnFoe(lv, 17, sp[0] - 5.5, y, sp[1] + 0.5, -90);   // Naruto
        // The two fighters stand 11 blocks apart and face each other. The +0.5 centers them on the
        // block.
        spawnFoe(lv, 18, sp[0] + 5.5, y, sp[1] + 0.5, 90);    // Sasuke

        Missions.setStep(p, 1);
        java.util.UUID pid = p.m_20148_();
        SCENES.add(pid);

        // diálogo da batalha
        p.m_213846_(Component.m_237113_("\u00A77Do alto do vale, entre as estátuas de Hashirama e Madara, dois ninjas se enfrentam no meio da cachoeira..."));
        Scheduler.after(lv, 50,  () -> say(lv, pid, N + "\"Sasuke! Volte comigo pra Konoha! Você não precisa desse poder!\""));
        Scheduler.after(lv, 130, () -> say(lv, pid, S + "\"Cale a boca, Naruto. Eu preciso de poder para matar o meu irmão. Konoha é só um obstáculo.\""));
        Scheduler.after(lv, 210, () -> say(lv, pid, N + "\"Então eu vou te levar de volta à força, dattebayo!\""));
        Scheduler.after(lv, 270, () -> say(lv, pid, S + "\"Tente.\""));
        Scheduler.after(lv, 320, () -> {
            SCENES.remove(pid);
            ServerPlayer q = player(lv, pid);
            // The player may have left, reset the mission or aborted during the delay. Advance
            // only if the mission is still waiting at step 1.
            if (q == null || !ID.equals(Missions.current(q)) || Missions.step(q) != 1) return;
            Missions.setStep(q, 2);
            q.m_213846_(Component.m_237113_("\u00A7e\u2694 Escolha: clique com o botão direito no \u00A76Naruto \u00A7epara ajudá-lo, ou no \u00A79Sasuke \u00A7epara ajudá-lo."));
        });
    }

    /* ───────── escolha do lado (clique no lutador) ───────── */

    public static void foeClick(ServerPlayer p, WaveFoeEntity f) {
        if (!ID.equals(Missions.current(p)) || Missions.step(p) != 2) {
            // fora da hora da escolha: só uma fala
            p.m_213846_(Component.m_237113_(f.kind() == 17 ? N + "\"...\"" : S + "\"...\""));
            return;
        }
        ServerLevel lv = p.m_284548_();
        int[] sp = spot(lv.m_7654_().m_129783_());
        List<WaveFoeEntity> foes = foes(lv, sp);
        WaveFoeEntity naruto = null, sasuke = null;
        for (WaveFoeEntity e : foes) {
            if (e.kind() == 17) naruto = e; else if (e.kind() == 18) sasuke = e;
        }
        // If either fighter is missing, the click does nothing and the step stays at 2. Tick then
        // aborts, because fewer than two fighters remain.
        if (naruto == null || sasuke == null) return;

        boolean chooseNaruto = (f.kind() == 17);
        // Rule: 2 = helped Naruto, 1 = helped Sasuke. This is read again in objective() and
        // foeBeaten().
        PlayerData.setInt(p, "valeside", chooseNaruto ? 2 : 1);

        if (chooseNaruto) {
            // Naruto vira aliado e segue o jogador
            var a = spawnAlly(lv, 8, naruto.m_20185_(), naruto.m_20186_(), naruto.m_20189_(), naruto.m_146908_());
            if (a != null) a.setFollow(p.m_20148_());
            // The ally takes the fighter's position and facing before the fighter is removed, so
            // it appears to switch sides in place.
            naruto.m_146870_();
            sasuke.setIntro(0); sasuke.m_6710_(p);   // Sasuke sai da introdução e ataca o jogador
            p.m_213846_(Component.m_237113_(N + "\"Valeu! Vamos derrubar esse teme juntos!\""));
            p.m_213846_(Component.m_237113_(S + "\"Mais um verme no meu caminho. Vou derrubar os dois.\""));
        } else {
            // ajudar o SASUKE: Sasuke vira aliado, Naruto sai da introdução e ataca o jogador
            var a = spawnAlly(lv, 1, sasuke.m_20185_(), sasuke.m_20186_(), sasuke.m_20189_(), sasuke.m_146908_());
            if (a != null) a.setFollow(p.m_20148_());
            sasuke.m_146870_();
            naruto.setIntro(0); naruto.m_6710_(p);
            // partículas do chakra da Kurama despertando
            lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123744_, naruto.m_20185_(),
                    naruto.m_20186_() + 1.0, naruto.m_20189_(), 80, 0.6, 1.0, 0.6, 0.08);
            p.m_213846_(Component.m_237113_(S + "\"Hmph. Fique ao meu lado, ou saia da frente.\""));
            p.m_213846_(Component.m_237113_(N + "\"Você também?! Por quê?! ...Então eu vou ter que lutar com os dois! KURAMA, EMPRESTA O SEU CHAKRA!\""));
        }
        lv.m_5594_(null, p.m_20183_(), net.minecraft.sounds.SoundEvents.f_11894_, net.minecraft.sounds.SoundSource.HOSTILE, 1f, 1.2f);
        Missions.setStep(p, 3);
    }

    public static void allyClick(ServerPlayer p, AllyNinjaEntity a) {
        // Variant 8 speaks as Naruto and any other variant as Sasuke.
        p.m_213846_(Component.m_237113_(a.variant() == 8 ? N + "\"Vamos nessa!\"" : S + "\"...\""));
    }

    /* ───────── conclusão: quando o alvo escolhido é derrubado ───────── */

    public static void foeBeaten(WaveFoeEntity f) {
        if (!(f.m_9236_() instanceof ServerLevel lv)) return;
        // The guard and tag make a second defeat call for the same fighter a no-op. The tag also
        // hides it from foes(), so tick sees no fighter during the ending.
        if (f.m_19880_().contains("vale_done")) return;     // já concluindo (evita duplicata)
        f.m_20049_("vale_done"); f.setIntro(1_000_000);     // a tag o tira da busca de lutadores durante a cena
        f.m_21573_().m_26573_();
        // primeiro jogador nesta missão, na etapa de luta, a menos de 150 blocos
        ServerPlayer p = null;
        for (ServerPlayer q : lv.m_6907_())
            if (ID.equals(Missions.current(q)) && Missions.step(q) == 3 && q.m_20280_(f) < 150 * 150) { p = q; break; }
        // With no player in range, the fighter is removed and no ending runs.
        if (p == null) { f.m_146870_(); return; }
        // Step 4 is set before anything is scheduled. Tick then leaves the scene alone, and a
        // later defeat can't pick this player again.
        Missions.setStep(p, 4);   // trava a sequência (kills extras não reabrem)
        SCENES.add(p.m_20148_());

        // Only 1 means the Sasuke side. Any other value, including 0, runs the Naruto ending.
        if (PlayerData.getInt(p, "valeside") == 1) {
            endSasukeSide(lv, p, f);   // ajudou o Sasuke
        } else {
            endNarutoSide(lv, p, f);   // ajudou o Naruto
        }
    }

    /* ───── ajudou o SASUKE: Naruto cai e o jogador vira renegado ───── */
    private static void endSasukeSide(ServerLevel lv, ServerPlayer p, WaveFoeEntity f) {
        java.util.UUID pid = p.m_20148_();
        int[] sp = spot(lv.m_7654_().m_129783_());
        // Naruto fica caído no lugar do lutador derrotado
        var naruto = spawnAlly(lv, 8, f.m_20185_(), f.m_20186_(), f.m_20189_(), f.m_146908_());
        if (naruto != null) naruto.setLying(true);
        lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_, f.m_20185_(), f.m_20186_() + 1, f.m_20189_(), 40, 0.5, 0.8, 0.5, 0.08);
        lv.m_5594_(null, f.m_20183_(), net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.HOSTILE, 1f, 0.8f);
        f.m_146870_();

        say(lv, pid, S + "\"Acabou, Naruto. Você é fraco demais para me impedir.\"");
        Scheduler.after(lv, 60,  () -> say(lv, pid, N + "\"Sasuke... espera... por quê...? A gente é... amigo...\""));
        Scheduler.after(lv, 140, () -> say(lv, pid, S + "\"Você tem poder de verdade. Venha comigo. O Orochimaru vai nos dar o que Konoha nunca vai dar.\""));
        Scheduler.after(lv, 220, () -> {
            SCENES.remove(pid);
            ServerPlayer q = player(lv, pid); if (q == null) return;
            // This file never clears "renegade", and the /shinobi valefim reset does not touch it.
            PlayerData.setInt(q, "renegade", 1);                 // consequência permanente: ninja renegado
            q.m_213846_(Component.m_237113_("\u00A7c\u00A7lVocê abandonou Konoha. Agora você é um ninja renegado."));
            Ryo.give(q, 1500);   // recompensa do Orochimaru
            q.m_213846_(Component.m_237113_("\u00A76Recompensa: \u00A7f1500 ryo (do Orochimaru)."));
            Missions.complete(q);
        });
        // o Sasuke aliado desaparece
        Scheduler.after(lv, 260, () -> {
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, box(sp),
                    x -> x.m_19880_().contains("vale") && x.variant() == 1)) {
                lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_, a.m_20185_(), a.m_20186_() + 1, a.m_20189_(), 25, 0.4, 0.6, 0.4, 0.05);
                a.m_146870_();
            }
        });
        // This runs after the Sasuke ally has left at 260 and also removes the Naruto still lying
        // there.
        Scheduler.after(lv, 700, () -> cleanup(lv, sp));
    }

    /* ───── ajudou o NARUTO: choque Chidori x Rasengan, Sasuke vai embora ───── */
    private static void endNarutoSide(ServerLevel lv, ServerPlayer p, WaveFoeEntity f) {
        java.util.UUID pid = p.m_20148_();
        int[] sp = spot(lv.m_7654_().m_129783_());

        say(lv, pid, S + "\"Chega. Esse é o meu poder verdadeiro... CHIDORI!\"");
        Scheduler.after(lv, 40, () -> say(lv, pid, N + "\"RASENGAN!\""));
        Scheduler.after(lv, 70, () -> {
            // impacto do choque
            var c = f.m_20182_().m_82520_(0, 1.2, 0);
            lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123747_, c.f_82479_, c.f_82480_, c.f_82481_, 3, 0.3, 0.3, 0.3, 0);
            lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123812_, c.f_82479_, c.f_82480_, c.f_82481_, 3, 1.5, 0.5, 1.5, 0);
            lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175830_, c.f_82479_, c.f_82480_, c.f_82481_, 140, 3.0, 1.2, 3.0, 0.5);
            lv.m_5594_(null, f.m_20183_(), net.minecraft.sounds.SoundEvents.f_12090_, net.minecraft.sounds.SoundSource.HOSTILE, 2f, 0.8f);
            lv.m_5594_(null, f.m_20183_(), net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.HOSTILE, 2f, 0.7f);
            // o Naruto aliado cai; o jogador é atordoado e arremessado
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, box(sp),
                    x -> x.m_19880_().contains("vale") && x.variant() == 8)) a.setLying(true);
            var pl = player(lv, pid);
            if (pl != null) {
                // Effect durations are in ticks: 70 is 3.5 seconds and 260 is 13 seconds.
                pl.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 70, 0));
                pl.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 260, 10));
                pl.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19603_, 260, 128));
                pl.m_147240_(1.6, f.m_20185_() - pl.m_20185_(), f.m_20189_() - pl.m_20189_());
                pl.f_19864_ = true;
            }
        });
        Scheduler.after(lv, 140, () -> say(lv, pid, S + "\"Fracos... Eu vou atrás do poder que eu preciso. Não me siga mais, Naruto.\""));
        Scheduler.after(lv, 200, () -> {
            lv.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_, f.m_20185_(), f.m_20186_() + 1, f.m_20189_(), 40, 0.5, 0.8, 0.5, 0.08);
            f.m_146870_();
        });
        Scheduler.after(lv, 250, () -> say(lv, pid, N + "\"Sasuke... eu vou te trazer de volta... eu prometo... dattebayo...\""));
        // levanta o Naruto + recompensa
        Scheduler.after(lv, 340, () -> {
            for (AllyNinjaEntity a : lv.m_6443_(AllyNinjaEntity.class, box(sp),
                    x -> x.m_19880_().contains("vale") && x.variant() == 8)) a.setLying(false);
            say(lv, pid, N + "\"Valeu pela ajuda, amigo. Sem você eu não aguentava. Vamos voltar pra Konoha.\"");
            SCENES.remove(pid);
            var pl = player(lv, pid); if (pl == null) return;
            Ryo.give(pl, 2000);
            pl.m_213846_(Component.m_237113_("\u00A76Recompensa: \u00A7f2000 ryo. O Naruto agora confia em você."));
            Missions.complete(pl);
        });
        Scheduler.after(lv, 700, () -> cleanup(lv, sp));   // depois que o Naruto já levantou
    }

    /* ───────── comando /shinobi valefim ───────── */

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("shinobi")
                .then(Commands.m_82127_("valefim").requires(s -> s.m_6761_(2))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            ServerLevel ow = p.m_20194_().m_129783_();
                            // Only Konoha being built is checked here. The scene itself still
                            // waits for the valley data in tick.
                            if (!KonohaEvents.Data.get(ow).built) { c.getSource().m_81352_(Component.m_237113_("Konoha ainda não foi construída.")); return 0; }
                            String dn = PlayerData.getString(p, "mdone");
                            if (Missions.done(p, ID))
                                PlayerData.setString(p, "mdone", ("," + dn + ",").replace("," + ID + ",", ",").replaceAll("^,|,$", ""));
                            PlayerData.setString(p, "mission", "");
                            int[] c2 = ValleyOfEnd.center(ow);
                            // limpa a cena anterior e reinicia a missão
                            cleanup(ow, spot(ow));
                            offer(p);
                            // This spot is 70 + 52 = 122 blocks in Z from the arena. That is
                            // outside the 75-block trigger radius, so the scene waits until the
                            // player walks in.
                            int tx = c2[0], tz = c2[1] + 70;   // 70 blocos ao sul do centro do vale
                            int ty = ow.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
                            p.m_8999_(ow, tx + 0.5, ty + 2, tz + 0.5, 180, 0);
                            c.getSource().m_288197_(() -> Component.m_237113_("Vale do Fim: espere o vale ser construído (alguns segundos) e ande até o rio, entre as estátuas."), false);
                            return 1;
                        })));
    }
}
