/*
 * Runs the academy storyline for each player as two missions. The first is a hunt: onTick builds a
 * hideout once near Konoha's saved position and spawns a kind-16 foe there. onFoeDeath hands the
 * scroll to nearby hunters. examinerClick takes it back, pays the rewards and opens the team
 * mission. That mission spawns three allies tagged "time7" by the examiner; allyClick records each
 * talk as a bit in the player's "mflags" int, and finishTime7 closes the mission once all three
 * bits are set. Progress is read through Missions.current and Missions.step.
 */
package com.example.shinobiblock;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ACADEMIA NINJA: o ritual de entrada em Konoha. Começa com a caçada ao Mizuki,
 * que roubou o Pergaminho Proibido e se esconde a leste da vila; derrotado, ele
 * deixa o rolo, que volta a Iruka, que ensina o Kage Bunshin. Depois vem a formação do Time 7.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class Academy {

    public static final String MIZUKI = "mizuki_rolo";
    public static final String TIME7 = "time7_formacao";

    /**
     * Returns an empty string for any id other than the two mission ids.
     */
    public static String title(String id) {
        if (MIZUKI.equals(id)) return "O Pergaminho Proibido";
        if (TIME7.equals(id)) return "Formação do Time 7";
        return "";
    }

    /**
     * Mission text depends on the step: for MIZUKI, step 1 is the hunt and every other step is the
     * return to Iruka. For TIME7 the counter is the number of set bits among the low three of
     * "mflags"; for example f = 5 (Sasuke and Naruto) gives "(2/3)".
     */
    public static String objective(Player p, String id, int step) {
        if (MIZUKI.equals(id)) {
            switch (step) {
                case 1 -> { return "Mizuki roubou o Pergaminho Proibido! Encontre o esconderijo dele" + hideSpot(p) + " e derrote-o."; }
                default -> { return "Você recuperou o Pergaminho Proibido! Leve-o ao Examinador (Iruka), na Academia."; }
            }
        }
        if (TIME7.equals(id)) {
            int f = PlayerData.getInt(p, "mflags");
            return "Fale com os seus novos colegas de time, na Academia: Sasuke, Sakura e Naruto. ("
                    + Integer.bitCount(f & 7) + "/3)";
        }
        return "";
    }

    /** Guarda se o esconderijo do Mizuki já foi construído no mundo. */
    public static class Data extends SavedData {
        public boolean built;

        /**
         * Reads and writes the single "built" flag. get returns the instance stored for the level
         * under "shinobiblock_academy", created with Data::new when none is stored yet.
         */
        public static Data load(CompoundTag tag) { Data d = new Data(); d.built = tag.m_128471_("built"); return d; }
        @Override public CompoundTag m_7176_(CompoundTag tag) { tag.m_128379_("built", built); return tag; }
        public static Data get(ServerLevel level) {
            return level.m_8895_().m_164861_(Data::load, Data::new, "shinobiblock_academy");
        }
    }

    /**
     * The hideout sits at a fixed offset from Konoha's saved centre; for example, Konoha at (0, 0)
     * gives x 190, z -120. onTick, hideSpot and buildHut all derive their positions from this
     * pair.
     */
    public static int[] hide(KonohaEvents.Data konoha) { return new int[]{konoha.x + 190, konoha.z - 120}; }

    /**
     * Returns an empty suffix for a non-server player, when there is no server, or when Konoha is
     * not built yet, so the hint then shows no coordinates.
     */
    private static String hideSpot(Player p) {
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data konoha = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (konoha.built) { int[] h = hide(konoha); return " (a leste de Konoha, perto de X " + h[0] + ", Z " + h[1] + ")"; }
        }
        return "";
    }

    private static String iruka(String t) { return "§bIruka (Examinador)§f: \"" + t + "\""; }
    private static String mizuki(String t) { return "§cMizuki§f: \"" + t + "\""; }

    /** Início da história: abre a primeira etapa ainda não concluída. */
    public static void begin(ServerPlayer p) {
        // Opens the first unfinished stage in story order: the hunt, then the team, then
        // "teste_sinos".
        if (!Missions.done(p, MIZUKI)) {          // passo 1: rolo roubado, caçar
            p.m_213846_(Component.m_237113_(iruka("Espere! Notícia grave: o Mizuki roubou o Pergaminho Proibido"
                    + " da torre do Hokage e fugiu! Ele quer vendê-lo a Orochimaru. Você é o único por perto, então vá atrás dele. Traga o pergaminho de volta!")));
            Missions.startAt(p, MIZUKI, 1);
        } else if (!Missions.done(p, TIME7)) {
            startTime7(p);
        } else {
            Missions.start(p, "teste_sinos");
        }
    }

    /** Inicia a etapa de formar o Time 7 e põe Sasuke, Sakura e Naruto na Academia. */
    public static void startTime7(ServerPlayer p) {
        // Clears the talk bits before starting, so progress left over from an earlier run never
        // counts toward the new mission.
        PlayerData.setInt(p, "mflags", 0);
        Missions.startAt(p, TIME7, 1);
        spawnTeam(p);
    }

    // ------ Iruka, na Academia ----------------------------------------------------------
    public static void examinerClick(ServerPlayer p) {
        String cur = Missions.current(p);

        if (MIZUKI.equals(cur)) {
            // Step 1 means the foe has not been beaten yet, so Iruka only repeats the hideout
            // hint.
            if (Missions.step(p) == 1) {
                p.m_213846_(Component.m_237113_(iruka("Ainda não pegou o Mizuki? Ele está escondido"
                        + hideSpot(p) + ". Cuidado: ele é um chunin e luta sujo.")));
                return;
            }
            // passo 2: deve estar com o rolo
            if (!hasScroll(p)) {
                p.m_213846_(Component.m_237113_(iruka("Cadê o Pergaminho Proibido?! Volte atrás do Mizuki e pegue-o!")));
                // Dropping back to step 1 lets onTick spawn the foe again and onFoeDeath give a
                // new scroll.
                Missions.setStep(p, 1);
                return;
            }
            // take clears every slot holding the scroll, not just one.
            take(p);
            p.m_213846_(Component.m_237113_(iruka("Você conseguiu! Obrigado, de verdade. Como agradecimento, ensino"
                    + " a você a primeira técnica do pergaminho: o Kage Bunshin no Jutsu. E este protetor ninja é seu:"
                    + " agora você é um shinobi de Konoha.")));
            Ability a = Jutsus.find("kage_bunshin");
            // The jutsu is taught only if it exists and the player lacks it, so a repeat never
            // re-teaches it.
            if (a != null && !Jutsus.has(p, a)) {
                Jutsus.learn(p, a);
                p.m_213846_(Component.m_237113_("§bVocê aprendeu: Kage Bunshin no Jutsu!"));
            }
            Ryo.give(p, 250);
            Missions.giveItem(p, new ItemStack(ModItems.KONOHA_BAND.get()));
            p.m_213846_(Component.m_237113_("§6Recompensa: §f250 ryo e a Bandana de Konoha."));
            // The hunt is completed before startTime7, so the team mission follows it directly.
            Missions.complete(p);
            p.m_213846_(Component.m_237113_(iruka("Os times foram formados. Venha falar com os seus novos colegas.")));
            startTime7(p);
            return;
        }

        if (TIME7.equals(cur)) {
            p.m_213846_(Component.m_237113_(iruka("O Time 7 é você, Sasuke Uchiha, Sakura Haruno e Naruto Uzumaki."
                    + " Eles estão aqui perto. O seu sensei será o Kakashi Hatake.")));
            // garante que os ninjas existam (caso tenham morrido). Se já houver 3, para.
            if (findTeam(p).size() < 3) spawnTeam(p);
        }
    }

    private static List<AllyNinjaEntity> findTeam(ServerPlayer p) {
        // Matches allies by the "time7" marker that spawnTeam adds, searching an area built from
        // the player's box with a margin of 300.
        return p.m_284548_().m_6443_(AllyNinjaEntity.class,
                p.m_20191_().m_82400_(300), e -> e.m_19880_().contains("time7"));
    }

    private static void spawnTeam(ServerPlayer p) {
        ServerLevel lv = p.m_284548_();
        // remove os ninjas do time que estejam por perto (evita duplicar)
        for (AllyNinjaEntity e : findTeam(p)) e.m_146870_();
        ExaminerEntity ex = null;
        // Uses the first examiner found as the anchor. With none found, the team is placed around
        // the player.
        for (ExaminerEntity e : lv.m_45976_(ExaminerEntity.class, p.m_20191_().m_82400_(300))) { ex = e; break; }
        double bx = ex != null ? ex.m_20185_() : p.m_20185_(), bz = ex != null ? ex.m_20189_() : p.m_20189_(), by = ex != null ? ex.m_20186_() : p.m_20186_();
        // Index 0 becomes variant 1 (Sasuke), index 1 variant 2 (Sakura), index 2 variant 8
        // (Naruto). allyClick reads these same variants. They stand 2.5 to either side and 2 ahead
        // on z, with Naruto centred 3.5 ahead.
        for (int i = 0; i < 3; i++) {
            AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv);
            // If creation fails, the loop stops, so fewer than three allies may stand.
            // examinerClick then spawns again on the next talk.
            if (a == null) return;
            a.setVariant(i == 0 ? 1 : (i == 1 ? 2 : 8));
            if (i == 1) a.m_6593_(Component.m_237113_("Sakura Haruno"));
            a.m_20049_("time7");
            a.m_7678_(bx + (i == 0 ? 2.5 : (i == 1 ? -2.5 : 0)), by, bz + (i == 2 ? 3.5 : 2.0), 180f, 0f);
            lv.m_7967_(a);
            a.m_21557_(true);
        }
    }

    // ------ Falar com os membros do Time 7 ----------------------------------------------
    public static void allyClick(ServerPlayer p, AllyNinjaEntity a) {
        // Any variant other than 1 or 8 is treated as Sakura.
        boolean sasuke = a.variant() == 1, naruto = a.variant() == 8;
        if (!TIME7.equals(Missions.current(p))) {
            p.m_213846_(Component.m_237113_(sasuke ? "§9Sasuke§f: \"...\"" : naruto ? "§6Naruto§f: \"Eu vou ser Hokage, dattebayo!\"" : "§dSakura§f: \"Oi!\""));
            return;
        }
        int f = PlayerData.getInt(p, "mflags");
        // Sasuke is bit 1, Sakura bit 2, Naruto bit 4. These are the three bits that objective
        // counts.
        int bit = sasuke ? 1 : (naruto ? 4 : 2);
        if (sasuke)       p.m_213846_(Component.m_237113_("§9Sasuke§f: \"Hmph. Só não me atrapalhe. Eu tenho um objetivo, e não vou perder tempo com fracos.\""));
        else if (naruto)  p.m_213846_(Component.m_237113_("§6Naruto§f: \"Eu sou o Naruto Uzumaki! Vou ser o maior Hokage de todos os tempos, dattebayo! E o Sasuke não me ganha, dattebayo!\""));
        else              p.m_213846_(Component.m_237113_("§dSakura§f: \"Muito prazer! Eu sou a Sakura. Vamos nos dar bem, o Time 7 vai ser o melhor de Konoha!\""));
        // A repeated talk still prints the line but sets no new bit and sends no sync.
        if ((f & bit) == 0) { PlayerData.setInt(p, "mflags", f | bit); Missions.sync(p); }
        // The test uses f | bit, so the talk that sets the third bit finishes the mission at once.
        if (((f | bit) & 7) == 7) finishTime7(p);
    }

    private static void finishTime7(ServerPlayer p) {
        p.m_213846_(Component.m_237113_(iruka("Time 7 formado! Vão ao campo de treino, a oeste da vila: o Kakashi"
                + " Hatake espera por vocês. E lembrem-se: trabalho em equipe!")));
        Ryo.give(p, 150);
        Missions.giveItem(p, new ItemStack(ModItems.EXPLOSIVE_TAG.get(), 2));
        p.m_213846_(Component.m_237113_("§6Recompensa: §f150 ryo e 2 papéis-bomba."));
        ServerLevel lv = p.m_284548_();
        // Only allies still found by findTeam are removed, each with a particle burst at about
        // chest height.
        for (AllyNinjaEntity e : findTeam(p)) {        // os colegas saem de cena com partículas
            lv.m_8767_(ParticleTypes.f_123759_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 14, 0.3, 0.6, 0.3, 0.03);
            e.m_146870_();
        }
        // Completes the team mission before starting "teste_sinos", continuing the chain that
        // begin also follows.
        Missions.complete(p);
        Missions.start(p, "teste_sinos"); // cadeia da história: a formação os leva ao treinamento com Kakashi
    }

    private static boolean hasScroll(ServerPlayer p) {
        for (ItemStack s : p.m_150109_().f_35974_) if (s.m_150930_(ModItems.FORBIDDEN_SCROLL.get())) return true;
        return false;
    }

    private static void take(ServerPlayer p) {
        for (int i = 0; i < p.m_150109_().f_35974_.size(); i++)
            if (p.m_150109_().f_35974_.get(i).m_150930_(ModItems.FORBIDDEN_SCROLL.get()))
                p.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
    }

    // ------ Mizuki entrega o rolo ao morrer ---------------------------------------------
    /** Chamado quando o Mizuki morre: se um jogador com a missão estava perto, recebe o rolo. */
    public static void onFoeDeath(WaveFoeEntity e) {
        // Kind 16 is the foe that onTick spawns at the hideout. Deaths outside a ServerLevel are
        // ignored.
        if (e.kind() != 16 || !(e.m_9236_() instanceof ServerLevel sl)) return;
        for (ServerPlayer p : sl.m_6907_()) {
            // Compares squared distance, so only players within 80 blocks count. Every qualifying
            // player on step 1 gets a scroll and moves to step 2.
            if (p.m_20280_(e) > 80 * 80) continue;
            if (MIZUKI.equals(Missions.current(p)) && Missions.step(p) == 1) {
                p.m_213846_(Component.m_237113_(mizuki("Argh... eu só queria... poder...")));
                Missions.giveItem(p, new ItemStack(ModItems.FORBIDDEN_SCROLL.get()));
                Missions.setStep(p, 2);
            }
        }
    }

    // ------ Spawn do Mizuki e encontro -------------------------------------------
    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Runs only in the END phase, and only when the server counter modulo 40 equals 9, which
        // spreads the work to one pass per 40 counts.
        if (e.phase != TickEvent.Phase.END || (e.getServer().m_129921_() % 40) != 9) return;
        ServerLevel level = e.getServer().m_129783_();
        KonohaEvents.Data konoha = KonohaEvents.Data.get(level);
        if (!konoha.built) return;
        int[] hut = hide(konoha);
        for (ServerPlayer p : level.m_6907_()) {
            if (!MIZUKI.equals(Missions.current(p)) || Missions.step(p) != 1) continue;
            double dx = p.m_20185_() - hut[0], dz = p.m_20189_() - hut[1];
            // The hideout is built and the foe appears only when a hunter comes within 70 blocks
            // horizontally of the hideout.
            if (dx * dx + dz * dz > 70 * 70) continue;
            Data d = Data.get(level);
            // The saved flag makes the build happen once per world, even across restarts.
            if (!d.built) { buildHut(level, hut[0], hut[1]); d.built = true; d.m_77762_(); }
            AABB box = new AABB(hut[0] - 40, level.m_141937_(), hut[1] - 40, hut[0] + 40, level.m_151558_(), hut[1] + 40);
            boolean exists = false;
            // Any living kind-16 foe anywhere in the level blocks a new spawn, so at most one
            // appears at a time.
            for (net.minecraft.world.entity.Entity en : level.m_8583_())
                if (en instanceof WaveFoeEntity f && f.kind() == 16 && f.m_6084_()) { exists = true; break; }
            if (exists) continue;
            // mizukiAt is shared by all players and is not saved, so the 1200-tick wait is global
            // and resets on restart.
            if (level.m_46467_() - mizukiAt < 1200) continue; // ~1 min de cooldown para não reaparecer em loop
            WaveFoeEntity m = ModEntities.WAVE_FOE.get().m_20615_(level);
            if (m == null) continue;
            int y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, hut[0], hut[1] + 3);
            // Places the foe on the surface outside the hut, 3 blocks past the centre on +z,
            // inside the cleared disc.
            m.m_7678_(hut[0] + 0.5, y, hut[1] + 3.5, 0f, 0f);
            m.setKind(16); m.m_20049_("mizuki");
            level.m_7967_(m);
            mizukiAt = level.m_46467_();
            Cutscene.mizuki(p, m.m_20182_(), m);
            p.m_213846_(Component.m_237113_(mizuki("Hehe... você me achou, ninja? Mas o Pergaminho Proibido é meu agora!")));
            p.m_9236_().m_5594_(null, p.m_20183_(), net.minecraft.sounds.SoundEvents.f_11867_, net.minecraft.sounds.SoundSource.HOSTILE, 1f, 0.9f);
        }
    }

    /**
     * Starts far in the past so the first spawn passes the cooldown; for example, at game time
     * 500, 500 − (−100000) = 100500 ≥ 1200.
     */
    private static long mizukiAt = -100_000L;

    // ------ Esconderijo fixo ---------------------------------------------------------------
    private static void buildHut(ServerLevel level, int cx, int cz) {
        // One surface height taken at the centre is used for the whole site, so on a slope the
        // floor is laid flat at y − 1.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
        net.minecraft.core.BlockPos.MutableBlockPos pos = new net.minecraft.core.BlockPos.MutableBlockPos();

        // clareira de raio 9: troca o chão e limpa 8 blocos de altura acima dele
        int clear = 9;
        for (int dx = -clear; dx <= clear; dx++) for (int dz = -clear; dz <= clear; dz++) {
            // Keeps a disc where dx² + dz² ≤ 81. The (dx + dz) % 3 test is 0 for negative
            // multiples of 3 too, so the floor pattern holds on all four sides.
            if (dx * dx + dz * dz > clear * clear) continue;
            // chão: alterna entre dois blocos
            level.m_7731_(pos.m_122178_(cx + dx, y - 1, cz + dz),
                    ((dx + dz) % 3 == 0 ? net.minecraft.world.level.block.Blocks.f_50599_ : net.minecraft.world.level.block.Blocks.f_50546_).m_49966_(), 3);
            for (int h = 0; h < 8; h++) // limpa o ar acima
                level.m_7731_(pos.m_122178_(cx + dx, y + h, cz + dz), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        }

        // cabana: piso, paredes de 4 de altura (quinas com outro bloco) e telhado
        net.minecraft.world.level.block.Block wall = net.minecraft.world.level.block.Blocks.f_50741_;  // paredes
        net.minecraft.world.level.block.Block log  = net.minecraft.world.level.block.Blocks.f_50005_;  // quinas
        // The hut spans 7 blocks in x (−3..3) and 6 in z (−8..−3), north of the centre. Its floor,
        // walls and roof overwrite part of the clearing just made.
        int x0 = -3, x1 = 3, z0 = -8, z1 = -3;
        for (int dx = x0; dx <= x1; dx++) for (int dz = z0; dz <= z1; dz++) {
            boolean edge = dx == x0 || dx == x1 || dz == z0 || dz == z1;
            boolean corner = (dx == x0 || dx == x1) && (dz == z0 || dz == z1);
            // The hut floor is laid over the clearing's floor inside this rectangle.
            level.m_7731_(pos.m_122178_(cx + dx, y - 1, cz + dz), net.minecraft.world.level.block.Blocks.f_50741_.m_49966_(), 3);
            for (int h = 0; h < 4; h++) {
                // Edge cells get walls 4 high (y to y+3), corners use the other block, and the
                // interior is cleared to air.
                net.minecraft.world.level.block.Block b = edge ? (corner ? log : wall) : net.minecraft.world.level.block.Blocks.f_50016_;
                level.m_7731_(pos.m_122178_(cx + dx, y + h, cz + dz), b.m_49966_(), 3);
            }
            // telhado plano
            level.m_7731_(pos.m_122178_(cx + dx, y + 4, cz + dz), net.minecraft.world.level.block.Blocks.f_50399_.m_49966_(), 3);
        }
        // porta: abertura de 2 blocos na parede dz = -3
        level.m_7731_(pos.m_122178_(cx, y, cz - 3), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        // Opens the doorway by overwriting two wall blocks in the dz = −3 wall, facing the spot
        // where the foe spawns.
        level.m_7731_(pos.m_122178_(cx, y + 1, cz - 3), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        // detalhes nas paredes laterais e no alto do interior
        level.m_7731_(pos.m_122178_(cx - 3, y + 1, cz - 5), net.minecraft.world.level.block.Blocks.f_50185_.m_49966_(), 3);
        level.m_7731_(pos.m_122178_(cx + 3, y + 1, cz - 5), net.minecraft.world.level.block.Blocks.f_50185_.m_49966_(), 3);
        // Sets this block inside the hut, one below the roof, replacing the air the interior loop
        // left.
        level.m_7731_(pos.m_122178_(cx, y + 3, cz - 5), net.minecraft.world.level.block.Blocks.f_50681_.m_49966_(), 3);
        // um bloco fora da cabana
        level.m_7731_(pos.m_122178_(cx + 2, y, cz + 2), net.minecraft.world.level.block.Blocks.f_50683_.m_49966_(), 3);
    }
}
