/*
 * Runs the written phase of the Chunin exam as a mission whose step is kept by Missions. offer
 * starts the mission at step 0, unless it is already done, in which case it hands over to
 * ForestExam, or the 'suna_visita' mission is not done, in which case it hands over to Suna.
 * examinerClick gives the exam paper at step 0, reissues it at step 1, and at any higher step
 * removes it, pays 200 ryo, completes the mission and offers the forest exam. title and objective
 * return the texts for this mission id and an empty string for any other.
 */
package com.example.shinobiblock;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Exame Chunin — prova escrita na Academia. 10 questões, passa com 8 acertos.
public class Chunin {
    public static final String ID = "chunin_p1";
    /**
     * Required number of correct answers, inserted into the step 1 objective text.
     */
    public static final int PASS = 8;

    public static String title(String id) {
        return ID.equals(id) ? "Exame Chunin: Prova escrita" : "";
    }

    public static String objective(Player p, String id, int step) {
        if (!ID.equals(id)) return "";
        // Any step above 1 shows the passed message.
        switch (step) {
            case 0: return "Vá à Academia Ninja e inscreva-se no Exame Chunin com o Examinador.";
            case 1: return "Responda a prova escrita: clique com o botão direito no Papel da Prova. (" + PASS + " acertos de 10)";
            default: return "Você passou na prova escrita! Volte ao Examinador.";
        }
    }

    /**
     * The § codes colour the speaker's name and switch back to white for the quoted line.
     */
    private static String hokage(String t) { return "§6Hokage§f: \"" + t + "\""; }
    private static String who(String t) { return "§bExaminador§f: \"" + t + "\""; }

    public static void offer(ServerPlayer p) {
        // The finished check comes first, so a player who already passed goes straight on to the
        // forest exam even without the Suna mission.
        if (Missions.done(p, ID)) { ForestExam.offer(p); return; }
        if (!Missions.done(p, "suna_visita")) { Suna.offer(p); return; }
        p.m_213846_(Component.m_237113_(hokage("O Exame Chunin vai começar. Você tem a minha recomendação. Inscreva-se com o Examinador na Academia Ninja. Boa sorte, shinobi.")));
        Missions.startAt(p, ID, 0);
    }

    public static void examinerClick(ServerPlayer p) {
        int st = Missions.step(p);
        if (st == 0) {
            p.m_213846_(Component.m_237113_(who("Inscrição para o Exame Chunin, hein? Muitos desistem na primeira fase. A prova escrita não perdoa: são 10 perguntas e você precisa de 8 acertos. Aqui está.")));
            Missions.giveItem(p, new ItemStack(ModItems.EXAM_PAPER.get()));
            Missions.setStep(p, 1);
        } else if (st == 1) {
            // A lost paper is replaced instead of being required again.
            if (!Missions.hasPaper(p)) {
                Missions.giveItem(p, new ItemStack(ModItems.EXAM_PAPER.get()));
                p.m_213846_(Component.m_237113_(who("Perdeu a prova? Tome outra.")));
            } else {
                p.m_213846_(Component.m_237113_(who("Clique com o botão direito no papel da prova para responder.")));
            }
        } else {
            // The paper is removed before the reward. Completing the mission then lets
            // ForestExam.offer start the next one.
            Missions.removePaper(p);
            p.m_213846_(Component.m_237113_(who("Aprovado na primeira fase. Descanse, treine e prepare-se: a segunda fase é a Floresta da Morte, e lá ninguém passa sem o pergaminho certo.")));
            Ryo.give(p, 200);
            p.m_213846_(Component.m_237113_("§6Recompensa: §f200 ryo."));
            Missions.complete(p);
            ForestExam.offer(p);
        }
    }
}
