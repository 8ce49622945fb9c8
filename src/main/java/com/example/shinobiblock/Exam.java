/*
 * Holds the fixed Ninja Exam question bank and the per-player record of which questions each
 * running attempt drew. A caller gets distinct bank indices from draw, stores them in ACTIVE under
 * the player's UUID, and later scores the submitted answers with grade. The indices in ACTIVE
 * refer to positions in BANK, and grade only counts how many answers equal 0. It therefore relies
 * on answers holding original option indices, where option 0 is always the correct one. ACTIVE and
 * BANK are static and shared by every caller.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Banco de perguntas do Exame Ninja + estado das provas em andamento.
 * As 10 perguntas de cada tentativa são sorteadas — nunca vêm fixas.
 */
public class Exam {
    /**
     * QUESTIONS is both the length of draw's result and the number of bank entries it consumes, so
     * it must not exceed BANK.length. PASS is a correct-answer count compared against grade's
     * result, here 7 out of 10.
     */
    public static final int QUESTIONS = 10, PASS = 7;
    /**
     * Options are kept in authoring order, and index 0 is the correct answer. Displays may shuffle
     * them, but the index that gets graded must be the original one. Every shown entry has exactly
     * four options.
     */
    public record Q(String text, String... opts) {} // opcao 0 = correta

    /**
     * A question's identity is its position in this array: drawn indices, ACTIVE entries and
     * packets all carry positions. Reordering or inserting entries changes which question an index
     * already handed out points to.
     */
    public static final Q[] BANK = {
        new Q("Qual é o sonho de Naruto Uzumaki?", "Tornar-se Hokage", "Tornar-se Kazekage",
                "Vingar o seu clã", "Ser o maior ferreiro"),
        new Q("Qual bijuu está selado dentro de Naruto?", "Kurama (Nove-Caudas)", "Shukaku (Uma-Cauda)",
                "Matatabi (Duas-Caudas)", "Gyuki (Oito-Caudas)"),
        new Q("Qual é o nome da vila onde Naruto nasceu?", "Konohagakure (Vila da Folha)", "Sunagakure (Vila da Areia)",
                "Kirigakure (Vila da Névoa)", "Iwagakure (Vila da Pedra)"),
        new Q("Quem foi o Quarto Hokage?", "Minato Namikaze", "Hiruzen Sarutobi",
                "Tobirama Senju", "Danzo Shimura"),
        new Q("Quem foi o Primeiro Hokage?", "Hashirama Senju", "Tobirama Senju",
                "Minato Namikaze", "Madara Uchiha"),
        new Q("Quem foi o Terceiro Hokage?", "Hiruzen Sarutobi", "Tsunade",
                "Minato Namikaze", "Kakashi Hatake"),
        new Q("Quem é a Quinta Hokage?", "Tsunade", "Mei Terumi", "Kushina Uzumaki", "Sakura Haruno"),
        new Q("Qual é o Kekkei Genkai do clã Uchiha?", "Sharingan", "Byakugan", "Rinnegan", "Shikotsumyaku"),
        new Q("Qual é o Kekkei Genkai do clã Hyuga?", "Byakugan", "Sharingan", "Kekkei Mora", "Mokuton"),
        new Q("Qual técnica Naruto aprende no Pergaminho Proibido?", "Kage Bunshin no Jutsu", "Chidori",
                "Rasengan", "Amaterasu"),
        new Q("Quem ensina o Rasengan a Naruto?", "Jiraiya", "Kakashi", "Iruka", "Orochimaru"),
        new Q("Quem criou o Chidori?", "Kakashi Hatake", "Sasuke Uchiha",
                "Itachi Uchiha", "Might Guy"),
        new Q("Quem é o sensei do Time 7 original?", "Kakashi Hatake", "Might Guy",
                "Asuma Sarutobi", "Kurenai Yuhi"),
        new Q("Quem é o professor de Naruto na Academia Ninja?", "Iruka Umino", "Kakashi Hatake",
                "Ibiki Morino", "Mizuki"),
        new Q("Qual é a comida favorita de Naruto?", "Ramen", "Dango", "Onigiri", "Yakiniku"),
        new Q("Qual é o elemento da técnica Katon?", "Fogo", "Água", "Terra", "Vento"),
        new Q("Qual é o elemento da técnica Suiton?", "Água", "Raio", "Fogo", "Terra"),
        new Q("Qual é o elemento da técnica Raiton?", "Raio", "Vento", "Água", "Fogo"),
        new Q("Qual é o elemento da técnica Doton?", "Terra", "Vento", "Raio", "Água"),
        new Q("Qual é o elemento da técnica Fuuton?", "Vento", "Fogo", "Terra", "Raio"),
        new Q("Em que país fica Sunagakure, a Vila da Areia?", "País do Vento", "País do Fogo",
                "País da Água", "País do Raio"),
        new Q("Qual é a vila ninja da Névoa?", "Kirigakure", "Kumogakure", "Iwagakure", "Sunagakure"),
        new Q("Qual é a vila ninja das Nuvens?", "Kumogakure", "Kirigakure", "Konohagakure", "Iwagakure"),
        new Q("Quantos bijuu (bestas com cauda) existem?", "Nove", "Sete", "Dez", "Cinco"),
        new Q("Quantos Portões Internos existem?", "Oito", "Cinco", "Sete", "Dez"),
        new Q("Quem usa os Oito Portões Internos como especialista?", "Might Guy", "Shikamaru Nara",
                "Neji Hyuga", "Shino Aburame"),
        new Q("Qual bijuu está dentro de Gaara?", "Shukaku (Uma-Cauda)", "Kurama (Nove-Caudas)",
                "Isobu (Três-Caudas)", "Son Goku (Quatro-Caudas)"),
        new Q("Qual é o jinchuriki do Oito-Caudas?", "Killer B", "Gaara", "Yugito Nii", "Utakata"),
        new Q("Que desenho tem a roupa da Akatsuki?", "Nuvens vermelhas", "Chamas azuis",
                "Folhas verdes", "Luas brancas"),
        new Q("Quem é o irmão mais velho de Sasuke?", "Itachi Uchiha", "Obito Uchiha",
                "Shisui Uchiha", "Madara Uchiha"),
        new Q("Qual é a segunda fase do Exame Chunin?", "A Floresta da Morte", "A luta em arena",
                "A prova escrita", "A caça ao pergaminho em Konoha"),
        new Q("Quem aplicou a prova escrita do Exame Chunin?", "Ibiki Morino", "Anko Mitarashi",
                "Iruka Umino", "Genma Shiranui"),
        new Q("Para que serve o papel de chakra?", "Revelar a natureza do chakra", "Curar ferimentos",
                "Selar bijuu", "Criar clones"),
        new Q("Qual arma ninja tem um anel na ponta do cabo?", "Kunai", "Shuriken", "Katana", "Tantō"),
        new Q("Qual é o nome da técnica de clones que dividem o chakra de Naruto?",
                "Kage Bunshin no Jutsu", "Bunshin no Jutsu", "Henge no Jutsu", "Kawarimi no Jutsu"),
        new Q("Para que serve o Henge no Jutsu?", "Transformar-se em outra forma", "Criar uma bola de fogo",
                "Invocar um sapo", "Curar aliados"),
        new Q("Qual é o nome do protetor ninja usado na testa?", "Hitai-ate", "Katana-gake",
                "Kunai-gata", "Shinobi-obi"),
        new Q("Qual é a vila de Hashirama, Tobirama e Hiruzen?", "Konohagakure", "Sunagakure",
                "Amegakure", "Otogakure"),
        new Q("Qual dessas é uma técnica de selamento famosa do Quarto Hokage?",
                "Hiraishin (Deus do Trovão Voador)", "Kirin", "Susanoo", "Tsukuyomi"),
        new Q("Qual é o nome do clã de Shikamaru?", "Nara", "Akimichi", "Inuzuka", "Aburame"),
        new Q("O clã Inuzuka luta ao lado de quais animais?", "Cães ninja", "Cobras",
                "Corvos", "Sapos"),
        new Q("Quem é o mestre das invocações de sapos?", "Jiraiya", "Orochimaru",
                "Tsunade", "Itachi"),
        new Q("Quem é o mestre das cobras entre os três Sannin?", "Orochimaru", "Jiraiya",
                "Tsunade", "Kabuto"),
        new Q("Qual dos Sannin é a mestra da cura e da força?", "Tsunade", "Jiraiya",
                "Orochimaru", "Anko")
    };

    // UUID do jogador -> índices das perguntas sorteadas para a prova
    public static final Map<UUID, int[]> ACTIVE = new HashMap<>();

    /**
     * Samples QUESTIONS distinct indices without replacement by shuffling every index and taking a
     * prefix, so no question repeats within one attempt. With the 44 entries shown, the result is
     * 10 distinct values in 0..43. A seeded Random gives a reproducible draw.
     */
    public static int[] draw(Random r) {
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < BANK.length; i++) all.add(i);
        Collections.shuffle(all, r);
        int[] out = new int[QUESTIONS];
        // If BANK held fewer than QUESTIONS entries, all.get(i) would throw
        // IndexOutOfBoundsException here.
        for (int i = 0; i < QUESTIONS; i++) out[i] = all.get(i);
        return out;
    }

    /**
     * Counts the answers equal to 0, the correct option. Any other value, including the -1 the
     * screen uses for "unanswered", counts as wrong. For example, {0, 2, 0, -1} scores 2, and an
     * empty array scores 0. The array length is not checked against the number of questions drawn.
     */
    public static int grade(int[] answers) {
        int score = 0;
        for (int a : answers) if (a == 0) score++;   // opcao 0 = correta
        return score;
    }
}
