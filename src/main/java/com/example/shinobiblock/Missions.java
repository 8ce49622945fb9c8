/*
 * Tracks each player's story missions and runs the Ninja Exam and the bells test. The current
 * mission id, its step and a comma-separated list of finished ids are stored per player through
 * PlayerData under "mission", "mstep" and "mdone". `start`, `setStep` and `complete` change that
 * state, tell the player, play a sound and then call `sync`, which sends the title and objective
 * to the client. `title` and `objective` build their text by asking each arc class in turn.
 * `ensure` picks the next mission from the finished list, and the exam flow moves from
 * `examinerClick` to `examResult` and back to `examinerClick` to collect the reward.
 */
package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.network.PacketDistributor;

/** Core da história: missões (progresso salvo no jogador), sincronização com o cliente e o
 *  Exame Ninja + teste dos sinos. */
public class Missions {

    public static final String EXAME = "exame_ninja";
    public static final String TESTE = "teste_sinos";

    /**
     * Returns the display title for a mission id. The two built-in ids are answered here; any
     * other id goes to the arc classes in the order below, and the first non-empty answer wins. An
     * id that no class knows returns "".
     */
    public static String title(String id) {
        if (EXAME.equals(id)) {
            return "Exame Ninja";
        }
        if (TESTE.equals(id)) {
            return "Teste dos Sinos";
        }
        String t = RankD.title(id);
        if (t.isEmpty()) {
            t = RankC.title(id);
        }
        if (t.isEmpty()) {
            t = Chunin.title(id);
        }
        if (t.isEmpty()) {
            t = ForestExam.title(id);
        }
        if (t.isEmpty()) {
            t = ArenaExam.title(id);
        }
        if (t.isEmpty()) {
            t = Invasion.title(id);
        }
        if (t.isEmpty()) {
            t = Academy.title(id);
        }
        if (t.isEmpty()) {
            t = Suna.title(id);
        }
        if (t.isEmpty()) {
            t = TsunadeArc.title(id);
        }
        if (t.isEmpty()) {
            t = ValleyArc.title(id);
        }
        if (t.isEmpty()) {
            t = ShippudenArc.title(id);
        }
        if (t.isEmpty()) {
            t = KazekageArc.title(id);
        }
        return t;
    }

    /**
     * Asks each arc class in a fixed order and returns the first non-empty text. This order
     * differs from `title`: Academy and Suna come last. The built-in test and exam texts are
     * checked only after every arc class has returned "". An unknown id returns "", so callers
     * show an empty objective.
     */
    public static String objective(Player p, String id, int step) {
        String rd = RankD.objective(p, id, step);
        if (!rd.isEmpty()) {
            return rd;
        }
        String rc = RankC.objective(p, id, step);
        if (!rc.isEmpty()) {
            return rc;
        }
        String ch = Chunin.objective(p, id, step);
        if (!ch.isEmpty()) {
            return ch;
        }
        String fe = ForestExam.objective(p, id, step);
        if (!fe.isEmpty()) {
            return fe;
        }
        String ae = ArenaExam.objective(p, id, step);
        if (!ae.isEmpty()) {
            return ae;
        }
        String iv = Invasion.objective(p, id, step);
        if (!iv.isEmpty()) {
            return iv;
        }
        String ta = TsunadeArc.objective(p, id, step);
        if (!ta.isEmpty()) {
            return ta;
        }
        String va = ValleyArc.objective(p, id, step);
        if (!va.isEmpty()) {
            return va;
        }
        String sh = ShippudenArc.objective(p, id, step);
        if (!sh.isEmpty()) {
            return sh;
        }
        String kz = KazekageArc.objective(p, id, step);
        if (!kz.isEmpty()) {
            return kz;
        }
        String ac = Academy.objective(p, id, step);
        if (!ac.isEmpty()) {
            return ac;
        }
        String su = Suna.objective(p, id, step);
        if (!su.isEmpty()) {
            return su;
        }
        // Steps 0 and 1 have their own text, and any higher step falls to the "deliver the bells"
        // text.
        if (TESTE.equals(id)) {
            switch (step) {
                case 0:
                    return "Vá ao Campo de Treino, a oeste da vila, fora dos muros"
                            + trainingSpot(p) + ", e fale com o Kakashi.";
                case 1:
                    return "Tire os 2 sinos do Kakashi antes do tempo acabar! Acerte-o com ataques ou armas ninja. Ele é rápido e desvia!";
                default:
                    return "Você pegou os sinos! Entregue-os ao Kakashi.";
            }
        }
        if (EXAME.equals(id)) {
            switch (step) {
                case 0:
                    return "Fale com o Examinador na Academia Ninja.";
                case 1:
                    return "Clique com o botão direito no Papel da Prova e responda as perguntas. (7 acertos de 10)";
                default:
                    return "Você passou! Volte ao Examinador para receber a recompensa.";
            }
        }
        return "";
    }

    /** Onde fica o Campo de Treino (XZ), ao oeste da vila. */
    private static String trainingSpot(Player p) {
        // Returns "" when the player is not a ServerPlayer, has no server, or the village data is
        // not built yet. In those cases the objective sentence simply leaves out the coordinates.
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data d = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (d.built) {
                // The hint is a fixed offset from the stored village origin. For example, d.x =
                // 1000 and d.z = 500 give " (perto de X 758, Z 336)".
                return " (perto de X " + (d.x - 242) + ", Z "
                        + (d.z - 170 + 6) + ")";
            }
        }
        return "";
    }

    public static String current(Player p) {
        return PlayerData.getString(p, "mission");
    }

    public static int step(Player p) {
        return PlayerData.getInt(p, "mstep");
    }

    /**
     * The stored list and the id are both wrapped in commas, so only whole entries match. With
     * mdone "exame_ninja,teste_sinos", the id "exame" is not found, because ",exame," does not
     * appear in ",exame_ninja,teste_sinos,".
     */
    public static boolean done(Player p, String id) {
        return ("," + PlayerData.getString(p, "mdone") + ",").contains("," + id + ",");
    }

    /** Inicia uma missão (ignora se já concluída). */
    public static void start(ServerPlayer p, String id) {
        if (done(p, id)) {
            return;
        }
        PlayerData.setString(p, "mission", id);
        PlayerData.setInt(p, "mstep", 0);
        p.m_213846_(Component.m_237113_("§6[Nova missão] §f" + title(id)));
        p.m_213846_(Component.m_237113_("§7" + objective(p, id, 0)));
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 0.8f, 1.0f);
        sync(p);
    }

    /**
     * Works like `start`, but can begin at any step and also resets "mcount" to 0. It is ignored
     * when the id is already in the finished list.
     */
    public static void startAt(ServerPlayer p, String id, int step) {
        if (done(p, id)) {
            return;
        }
        PlayerData.setString(p, "mission", id);
        PlayerData.setInt(p, "mstep", step);
        PlayerData.setInt(p, "mcount", 0);
        p.m_213846_(Component.m_237113_("§6[Nova missão] §f" + title(id)));
        p.m_213846_(Component.m_237113_("§7" + objective(p, id, step)));
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 0.8f, 1.0f);
        sync(p);
    }

    /**
     * Takes its mission from `current`, so a mission must already be set. The step is stored
     * first, so that `sync` reads the new value.
     */
    public static void setStep(ServerPlayer p, int step) {
        PlayerData.setInt(p, "mstep", step);
        p.m_213846_(Component.m_237113_("§e[Missão] §f" + objective(p, current(p), step)));
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.8f, 1.0f);
        sync(p);
    }

    /**
     * Gives the XP reward for finishing each mission. Ids not listed, such as "hokage_intro" and
     * "visita_hokage", return 0, and `complete` then skips both the XP message and
     * `Progress.gainXp`.
     */
    private static float xpFor(String id) {
        switch (id) {
            case EXAME:
            case TESTE:
                return 40;
            case "rankd_tora":
            case "rankd_ervas":
            case "rankd_ramen":
                return 10;
            case "rankd_patrulha":
                return 15;
            case "rankc_ondas":
                return 260;
            case "chunin_p1":
                return 60;
            case "chunin_p3":
                return 120;
            case "chunin_p4":
                return 200;
            case "invasao":
                return 300;
            case "busca_tsunade":
                return 400;
            case "vale_do_fim":
                return 500;
            case "shippuden_1":
                return 600;
            case "resgate_kazekage":
                return 800;
            case "mizuki_rolo":
                return 60;
            case "time7_formacao":
                return 20;
            case "suna_visita":
                return 150;
            default:
                return 0;
        }
    }

    /** Marca como concluída (a visita à Hokage não é registrada como concluída). */
    public static void complete(ServerPlayer p) {
        // The id must be read before "mission" is cleared below, since both the title and the XP
        // lookup depend on it.
        String id = current(p);
        String d = PlayerData.getString(p, "mdone");
        // Because "visita_hokage" is never added to mdone, `ensure` can start it again each time
        // the Rank D or earlier Chunin missions are still pending. The first finished id is stored
        // without a leading comma, so that `done` keeps matching whole entries.
        if (!"visita_hokage".equals(id)) {
            PlayerData.setString(p, "mdone", d.isEmpty() ? id : d + "," + id);
        }
        PlayerData.setString(p, "mission", "");
        PlayerData.setInt(p, "mstep", 0);
        p.m_213846_(Component.m_237113_("§a[Missão cumprida] §f" + title(id)));
        float xp = xpFor(id);
        if (xp > 0) {
            // The XP value is truncated to an int for the message only; the full float is passed
            // to `gainXp`.
            p.m_213846_(Component.m_237113_("§b+" + (int) xp + " XP"));
            Progress.gainXp(p, xp);
        }
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);
        sync(p);
    }

    /** Envia o título/objetivo atuais ao cliente. */
    public static void sync(ServerPlayer p) {
        String id = current(p);
        // With no current mission, an empty title and objective are sent, which clears what the
        // client shows.
        String t = id.isEmpty() ? "" : title(id);
        String o = id.isEmpty() ? "" : objective(p, id, step(p));
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                new StoryPacket(1, t, o, new int[0]));
    }

    /** Envia o status atual + info extra ao cliente. */
    public static void syncExtra(ServerPlayer p, String extra) {
        // Unlike `sync`, this sends nothing when there is no current mission. The extra text is
        // added to the end of the objective after a space.
        String id = current(p);
        if (id.isEmpty()) {
            return;
        }
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                new StoryPacket(1, title(id),
                        objective(p, id, step(p)) + " " + extra, new int[0]));
    }

    /** Garante que o jogador tenha uma missão atual e sincroniza o HUD. */
    public static void ensure(ServerPlayer p) {
        // Only when no mission is active does this walk the story order and start the first
        // unfinished stage. Each branch returns after starting it, because `start` and,
        // presumably, the arc offers send their own update. When a mission is already active, or
        // every listed stage is done, control reaches the final `sync`.
        if (current(p).isEmpty()) {
            if (!done(p, EXAME)) {
                start(p, EXAME);
                return;
            }
            if (!done(p, TESTE)) {
                // só libera o Teste dos Sinos após o arco Mizuki e a formação da Equipe 7
                if (done(p, "mizuki_rolo") && done(p, "time7_formacao")) {
                    start(p, TESTE);
                    return;
                }
                // Until both Academy missions are done, the bells test stays locked and the
                // Academy arc is started instead.
                Academy.begin(p);
                return;
            }
            if (!done(p, "hokage_intro")) {
                start(p, "hokage_intro");
                return;
            }
            // enquanto faltar alguma missão Rank D, volta à Hokage
            for (String id : RankD.ORDER) {
                if (!done(p, id)) {
                    start(p, "visita_hokage");
                    return;
                }
            }
            if (!done(p, "rankc_ondas")) {
                start(p, "visita_hokage");
                return;
            }
            if (!done(p, "chunin_p1")) {
                start(p, "visita_hokage");
                return;
            }
            if (!done(p, "chunin_p3")) {
                start(p, "chunin_p3");
                return;
            }
            if (!done(p, "chunin_p4")) {
                start(p, "chunin_p4");
                return;
            }
            if (!done(p, "invasao")) {
                start(p, "invasao");
                return;
            }
            if (!done(p, "busca_tsunade")) {
                TsunadeArc.offer(p);
                return;
            }
            if (!done(p, "vale_do_fim")) {
                ValleyArc.offer(p);
                return;
            }
            if (!done(p, "shippuden_1")) {
                ShippudenArc.offer(p);
                return;
            }
            if (!done(p, "resgate_kazekage")) {
                KazekageArc.offer(p);
                return;
            }
        }
        sync(p);
    }

    // ---- utilitários de item/inventário ----
    public static void removeBells(Player p) {
        // Clears every matching slot in that inventory list by setting it to the empty stack,
        // whatever the stack's size.
        for (int i = 0; i < p.m_150109_().f_35974_.size(); i++) {
            if (p.m_150109_().f_35974_.get(i).m_150930_(ModItems.BELL.get())) {
                p.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
            }
        }
    }

    public static void giveItem(ServerPlayer p, ItemStack s) {
        // Tries to add the stack to the inventory. If that returns false, the stack is dropped at
        // the player instead of being lost.
        if (!p.m_150109_().m_36054_(s)) {
            p.m_36176_(s, false);
        }
    }

    public static boolean hasPaper(Player p) {
        for (ItemStack s : p.m_150109_().f_35974_) {
            if (s.m_150930_(ModItems.EXAM_PAPER.get())) {
                return true;
            }
        }
        return false;
    }

    public static void removePaper(Player p) {
        for (int i = 0; i < p.m_150109_().f_35974_.size(); i++) {
            if (p.m_150109_().f_35974_.get(i).m_150930_(ModItems.EXAM_PAPER.get())) {
                p.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
            }
        }
    }

    private static void give(ServerPlayer p, ItemStack s) {
        if (!p.m_150109_().m_36054_(s)) {
            p.m_36176_(s, false);
        }
    }

    /** Clique no Examinador: 1º entrega a prova; se a prova foi perdida, entrega outra;
     *  se passou, dá a recompensa e inicia a Academia. */
    public static void examinerClick(ServerPlayer p) {
        String who = "§bExaminador§f: ";
        // Missions of other arcs that share this NPC are routed away first, so the Ninja Exam
        // logic below runs only outside those missions.
        if ("chunin_p1".equals(current(p))) {
            Chunin.examinerClick(p);
            return;
        }
        if ("mizuki_rolo".equals(current(p)) || "time7_formacao".equals(current(p))) {
            Academy.examinerClick(p);
            return;
        }
        if (done(p, EXAME)) {
            p.m_213846_(Component.m_237113_(who + "\"Você já foi aprovado no Exame Ninja. Siga em frente, shinobi!\""));
            return;
        }
        // Replaces any other current mission with the exam at step 0, which also announces it. The
        // step is then read fresh below.
        if (!EXAME.equals(current(p))) {
            start(p, EXAME);
        }
        int st = step(p);
        if (st == 0) {
            p.m_213846_(Component.m_237113_(who
                    + "\"Então você veio fazer o Exame Ninja. Responda com calma: são 10 perguntas e você precisa de 7 acertos. Aqui está a sua prova!\""));
            give(p, new ItemStack(ModItems.EXAM_PAPER.get()));
            setStep(p, 1);
        } else if (st == 1) {
            // At step 1, a player who lost the paper gets a new one and the step stays the same. A
            // player who still has it only gets the instructions again.
            if (!hasPaper(p)) {
                give(p, new ItemStack(ModItems.EXAM_PAPER.get()));
                p.m_213846_(Component.m_237113_(who + "\"Perdeu a prova? Tome outra. Não faça isso de novo!\""));
            } else {
                p.m_213846_(Component.m_237113_(who + "\"Clique com o botão direito no papel da prova para respondê-la.\""));
            }
        } else {
            // Step 2 or above is reached only through `examResult`. The paper is removed and the
            // rewards given before `complete` clears the mission. `Academy.begin` runs last, after
            // the completion is recorded.
            removePaper(p);
            p.m_213846_(Component.m_237113_(who + "\"Parabéns, você foi aprovado no Exame Ninja! Esta é a sua recompensa.\""));
            Ryo.give(p, 300);
            give(p, new ItemStack(ModItems.KUNAI.get(), 5));
            give(p, new ItemStack(ModItems.SHURIKEN.get(), 10));
            p.m_213846_(Component.m_237113_("§6Recompensa: §f300 ryo, 5 kunai e 10 shuriken."));
            complete(p);
            Cutscene.playById(p, "exame");
            Academy.begin(p);
        }
    }

    /** Recompensa do teste dos sinos. */
    public static void bellsReward(ServerPlayer p) {
        // The bells are removed before the reward, and "hokage_intro" is started directly instead
        // of waiting for `ensure`.
        removeBells(p);
        Ryo.give(p, 400);
        giveItem(p, new ItemStack(ModItems.EXPLOSIVE_TAG.get(), 4));
        giveItem(p, new ItemStack(ModItems.KUNAI.get(), 5));
        p.m_213846_(Component.m_237113_("§6Recompensa: §f400 ryo, 4 papéis-bomba e 5 kunai."));
        complete(p);
        start(p, "hokage_intro");
    }

    /** Resultado do teste do Exame Ninja (servidor), com base nas respostas do cliente. */
    public static void examResult(ServerPlayer p, int[] answers) {
        // Removing the entry uses up the active exam, so a second answer packet without a new exam
        // is ignored. Answers whose count differs from the issued question list are dropped, and
        // neither case sends a message.
        int[] idx = Exam.ACTIVE.remove(p.m_20148_());
        if (idx == null || answers.length != idx.length) {
            return;
        }
        int score = Exam.grade(answers);
        // no exame Chunin (P1) a nota mínima é 8
        boolean chunin = "chunin_p1".equals(current(p)) && step(p) == 1;
        // For example, a score of 7 passes the Ninja Exam, but fails the Chunin written test at
        // step 1, which needs 8.
        boolean pass = score >= (chunin ? 8 : 7);
        p.m_213846_(Component.m_237113_("§b[Exame Ninja] §fVocê acertou §e" + score + "§f de " + idx.length + " perguntas."));
        // A failed attempt leaves the step unchanged, so the player can try again with the same
        // paper.
        if (!pass) {
            p.m_213846_(Component.m_237113_("§cNão foi dessa vez. Clique no papel da prova de novo para tentar outra prova."));
            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0f, 1.0f);
            return;
        }
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12509_, SoundSource.PLAYERS, 1.0f, 1.0f);
        p.m_213846_(Component.m_237113_("§aAprovado!"));
        // A pass moves the step forward only in these two cases. A pass in any other mission shows
        // the messages and plays the sound but changes nothing.
        if (EXAME.equals(current(p)) && step(p) == 1) {
            setStep(p, 2);
        } else if (chunin) {
            setStep(p, 2);
        }
    }
}
