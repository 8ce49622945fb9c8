/*
 * Runs a multi-step escort quest whose progress is a per-player step number kept by Missions: 0
 * talk to Tazuna, 1 escort, 2 ambush, 3 escort to the bridge, 4 boss fight, 5 report back. offer
 * starts the quest at step 0, tazunaClick moves it to 1, tick (called per player) triggers the
 * ambush and boss fight, onFoeDeath counts kills and moves it to 3 and 5, and hokageClick pays out
 * at step 5. Kill progress lives in the per-player ints "mcount" (ambush kills) and "mflags" (boss
 * bits), and positions come from the KonohaEvents and WaveSite world data.
 */
package com.example.shinobiblock;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.PacketDistributor;

/** Rank C — "O País das Ondas": escolte o construtor de pontes Tazuna e
 *  derrote Zabuza e Haku. Ao vencer, recompensa em ryo + itens. */
public class RankC {

    /**
     * Mission id compared against Missions.current in every entry point; any other id makes the
     * methods return early or fall back to generic text.
     */
    public static final String ONDAS = "rankc_ondas";

    public static String title(String id) {
        return ONDAS.equals(id) ? "Rank C: País das Ondas" : "";
    }

    /**
     * Builds the step's objective text; step 2 clamps the counter so it never shows more than 2/2,
     * and any step outside 0–4 falls to the report-back text.
     */
    public static String objective(Player p, String id, int step) {
        if (!ONDAS.equals(id)) return "";
        switch (step) {
            case 0: return "Encontre o construtor de pontes Tazuna no portão sul de Konoha" + gateSpot(p) + " e fale com ele.";
            case 1: return "Escolte o Tazuna pela trilha de terra: saia pelo portão sul, siga para a esquerda (leste) e continue pelo caminho. Fique perto dele!";
            case 2: return "Emboscada! Derrote os 2 ninjas renegados (" + Math.min(2, PlayerData.getInt(p, "mcount")) + "/2).";
            case 3: return "Continue escoltando o Tazuna até a ponte" + siteSpot(p) + ".";
            // Bit 1 of mflags marks Zabuza defeated and bit 2 marks Haku, matching what onFoeDeath
            // sets.
            case 4: { int f = PlayerData.getInt(p, "mflags");
                      return "Derrote Zabuza " + ((f & 1) != 0 ? "(feito)" : "") + " e Haku " + ((f & 2) != 0 ? "(feito)" : "") + "!"; }
            default: return "Zabuza foi derrotado! Volte à Torre do Hokage e conte a ele.";
        }
    }

    /**
     * Adds coordinates only for a server player once the gate data is built; Z is shifted 8
     * blocks, the same offset offer uses to place Tazuna.
     */
    private static String gateSpot(Player p) {
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            KonohaEvents.Data d = KonohaEvents.Data.get(sp.m_20194_().m_129783_());
            if (d.built) return " (perto de X " + d.x + ", Z " + (d.z + 8) + ")";
        }
        return "";
    }

    /**
     * Points 24 blocks toward negative Z from the site centre, and only after the site reports
     * ready.
     */
    private static String siteSpot(Player p) {
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            WaveSite.Data d = WaveSite.Data.get(sp.m_20194_().m_129783_());
            if (d.ready()) return " (perto de X " + d.x + ", Z " + (d.z - 24) + ")";
        }
        return "";
    }

    /**
     * The § codes are Minecraft text colour codes wrapping the speaker's name.
     */
    private static String hokage(String t) { return "§6Hokage§f: \"" + t + "\""; }
    private static String tazuna(String t) { return "§eTazuna§f: \"" + t + "\""; }

    /**
     * Players below level 2 are turned away, and players who already finished this mission are
     * sent straight on to Chunin.offer.
     */
    public static void offer(ServerPlayer p) {
        if (Progress.level(p) < 2) {
            p.m_213846_(Component.m_237113_(hokage("Uma missão de rank C é perigosa. Treine até o nível 2 (derrotando inimigos e treinando) e volte a falar comigo.")));
            return;
        }
        if (Missions.done(p, ONDAS)) { Chunin.offer(p); return; }
        p.m_213846_(Component.m_237113_(hokage("Uma missão de rank C: escolte o construtor de pontes Tazuna até o País das Ondas. Ele diz que só há bandidos no caminho... mas desconfio que há mais. Fique alerta, shinobi.")));
        Missions.startAt(p, ONDAS, 0);
        // Clears the boss bits so a restart does not carry over kills from an earlier run.
        PlayerData.setInt(p, "mflags", 0);
        ServerLevel ow = p.m_20194_().m_129783_();
        KonohaEvents.Data g = KonohaEvents.Data.get(ow);
        // The bridge site is only generated when the gate data exists; otherwise Tazuna appears at
        // the player's own position.
        if (g.built) WaveSite.ensure(ow, g.x, g.z);
        spawnTazuna(p, g.built ? new BlockPos(g.x, g.y, g.z + 8) : p.m_20183_());
        Missions.sync(p);
    }

    /**
     * Only step 5 pays; Missions.complete runs before the ally is removed and the next mission is
     * offered.
     */
    public static void hokageClick(ServerPlayer p) {
        if (Missions.step(p) == 5) {
            p.m_213846_(Component.m_237113_(hokage("Zabuza Momochi, o Demônio da Névoa Oculta... e você sobreviveu! Excelente trabalho. A recompensa é sua.")));
            Ryo.give(p, 700);
            Missions.giveItem(p, new ItemStack(ModItems.SHURIKEN.get(), 10));
            Missions.giveItem(p, new ItemStack(ModItems.EXPLOSIVE_TAG.get(), 3));
            p.m_213846_(Component.m_237113_("§6Recompensa: §f700 ryo, 10 shuriken e 3 papéis-bomba (e a espada do Zabuza, se você a pegou do chão!)."));
            Missions.complete(p);
            dismissAlly(p);
            Chunin.offer(p);
        } else {
            // For any other step the Hokage repeats the current objective text.
            p.m_213846_(Component.m_237113_(hokage("Termine a missão do País das Ondas. " + objective(p, ONDAS, Missions.step(p)))));
        }
    }

    // ---- Tazuna ----

    private static TazunaEntity findTazuna(ServerPlayer p) {
        // Returns the first Tazuna found within 300 blocks of the player's box, or null; the
        // ordering of several matches is left to the entity query.
        for (TazunaEntity t : p.m_284548_().m_45976_(TazunaEntity.class, p.m_20191_().m_82400_(300))) return t;
        return null;
    }

    /**
     * Removes every Tazuna within 400 blocks first, so repeated calls leave a single one.
     */
    private static void spawnTazuna(ServerPlayer p, BlockPos at) {
        ServerLevel lv = p.m_284548_();
        for (TazunaEntity t : lv.m_45976_(TazunaEntity.class, p.m_20191_().m_82400_(400))) t.m_146870_();
        TazunaEntity t = ModEntities.TAZUNA.get().m_20615_(lv);
        if (t == null) return;
        int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, at.m_123341_(), at.m_123343_());
        // Uses the terrain top at the column but never less than the player's Y minus 6; for
        // example, terrain height 60 with the player at Y 70 places Tazuna at Y 64.
        t.m_7678_(at.m_123341_() + 0.5, Math.max(y, p.m_20183_().m_123342_() - 6), at.m_123343_() + 0.5, 0, 0);
        lv.m_7967_(t);
    }

    // ---- Aliado (Kakashi) que acompanha o jogador nesta missão ----

    private static AllyNinjaEntity findAlly(ServerPlayer p) {
        // Same first-match lookup as findTazuna, for the companion ninja.
        for (AllyNinjaEntity a : p.m_284548_().m_45976_(AllyNinjaEntity.class, p.m_20191_().m_82400_(300))) return a;
        return null;
    }

    /**
     * Replaces any companion within 400 blocks with a new one 2 blocks toward negative X and Z
     * from the player, following the player's UUID.
     */
    private static void spawnAlly(ServerPlayer p) {
        ServerLevel lv = p.m_284548_();
        for (AllyNinjaEntity a : lv.m_45976_(AllyNinjaEntity.class, p.m_20191_().m_82400_(400))) a.m_146870_();
        AllyNinjaEntity a = ModEntities.ALLY.get().m_20615_(lv);
        if (a == null) return;
        a.m_7678_(p.m_20185_() - 2, p.m_20186_(), p.m_20189_() - 2, 0, 0);
        a.setFollow(p.m_20148_());
        lv.m_7967_(a);
    }

    private static void dismissAlly(ServerPlayer p) {
        for (AllyNinjaEntity a : p.m_284548_().m_45976_(AllyNinjaEntity.class, p.m_20191_().m_82400_(400))) a.m_146870_();
    }

    /**
     * Step 0 attaches Tazuna, summons the companion and advances to step 1; steps 1–4 only
     * re-attach Tazuna, which bossFight detaches at step 4.
     */
    public static void tazunaClick(ServerPlayer p, TazunaEntity t) {
        String id = Missions.current(p);
        if (!ONDAS.equals(id)) { p.m_213846_(Component.m_237113_(tazuna("Preciso terminar a minha ponte no País das Ondas..."))); return; }
        int st = Missions.step(p);
        if (st == 0) {
            p.m_213846_(Component.m_237113_(tazuna("Então você é o ninja que vai me proteger? Ótimo! Vamos andando, tenho pressa. Preciso terminar a ponte!")));
            t.setFollow(p.m_20148_());
            spawnAlly(p);
            p.m_213846_(Component.m_237113_("§bKakashi§f: \"O Hokage me pediu para acompanhar vocês. Eu cuido do que vier, mas o Zabuza... esse é por sua conta.\""));
            Missions.setStep(p, 1);
        } else if (st == 5) {
            p.m_213846_(Component.m_237113_(tazuna("Obrigado por tudo! A ponte vai ser concluída graças a você. Fale com o Hokage.")));
        } else {
            p.m_213846_(Component.m_237113_(tazuna("Estou logo atrás de você. Vamos!")));
            t.setFollow(p.m_20148_());
        }
    }

    // ---- Progressão ----

    public static void tick(ServerPlayer p) {
        // Called per player; all progression checks below depend on the step read here.
        if (!ONDAS.equals(Missions.current(p))) return;
        int st = Missions.step(p);
        ServerLevel ow = p.m_20194_().m_129783_();
        KonohaEvents.Data g = KonohaEvents.Data.get(ow);
        WaveSite.Data w = WaveSite.Data.get(ow);

        // gera o local da ponte se ainda não estiver pronto e nada estiver em andamento
        if (g.built && !w.ready() && !WaveSite.busy()) WaveSite.ensure(ow, g.x, g.z);

        // o aliado acompanha o jogador durante o escolta/combate
        if (st >= 1 && st <= 4 && findAlly(p) == null) spawnAlly(p);
        // Tazuna sempre à vista durante o escolta
        if (st >= 1 && st <= 3 && findTazuna(p) == null) {
            // spawnTazuna does not return the entity, so it is looked up again to set the follow
            // target.
            spawnTazuna(p, p.m_20183_());
            TazunaEntity t = findTazuna(p); if (t != null) t.setFollow(p.m_20148_());
        }

        if (st == 1 && g.built) {
            if (w.ready()) {
                // Fires the ambush within 16 blocks of site waypoint 5, measured on X and Z only
                // so height differences are ignored.
                int[] a = WaveSite.waypoint(w, 5);
                if (Math.hypot(p.m_20185_() - a[0], p.m_20189_() - a[1]) < 16) { ambush(p); }
            } else {
                // sem local ainda: gatilho por distância da cidade (55 blocos)
                if (Math.hypot(p.m_20185_() - g.x, p.m_20189_() - g.z) >= 55) ambush(p);
            }
        } else if (st == 2) {
            // While the ambush is active, missing foes are topped up every tick.
            refillAmbush(p);
        } else if (st == 3 && w.ready()) {
            BlockPos a = WaveSite.approach(w);
            // Entering a 28-block horizontal radius of the approach point starts the boss fight,
            // which also moves the step to 4 so it runs once.
            if (Math.hypot(p.m_20185_() - a.m_123341_(), p.m_20189_() - a.m_123343_()) < 28) bossFight(p, w);
        } else if (st == 4 && w.ready()) {
            BlockPos a = WaveSite.approach(w);
            // Bosses are only restored while the player is within 60 blocks, so leaving the bridge
            // area does not respawn them.
            if (Math.hypot(p.m_20185_() - a.m_123341_(), p.m_20189_() - a.m_123343_()) < 60) refillBosses(p, w);
        }
    }

    /** Ponto aleatório em uma coroa ao redor de (cx, cz): chão sólido sem fluido e espaço livre acima. */
    private static BlockPos spot(ServerLevel lv, double cx, double cz, double rmin, double rmax, double fallbackY) {
        // Tries up to 30 random points whose distance from the centre is uniform between rmin and
        // rmax; with rmin 7 and rmax 11 each try lands 7 to just under 11 blocks away.
        Random r = new Random();
        for (int i = 0; i < 30; i++) {
            double a = r.nextDouble() * Math.PI * 2, d = rmin + r.nextDouble() * (rmax - rmin);
            int x = (int) Math.floor(cx + Math.cos(a) * d), z = (int) Math.floor(cz + Math.sin(a) * d);
            int y = lv.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos below = new BlockPos(x, y - 1, z);
            // The block under the feet must be solid and hold no fluid.
            if (lv.m_8055_(below).m_280296_() && lv.m_6425_(below).m_76178_()) {
                BlockPos feet = new BlockPos(x, y, z);
                // Three stacked blocks from the feet up must have no collision, and the ground may
                // differ from fallbackY by at most 8 blocks.
                if (lv.m_8055_(feet).m_60812_(lv, feet).m_83281_()
                        && lv.m_8055_(feet.m_7494_()).m_60812_(lv, feet.m_7494_()).m_83281_()
                        && lv.m_8055_(feet.m_6630_(2)).m_60812_(lv, feet.m_6630_(2)).m_83281_()
                        && Math.abs(y - fallbackY) <= 8)
                    return new BlockPos(x, y, z);
            }
        }
        // When every try fails, the point is 6 blocks toward positive X at fallbackY, without
        // checking terrain.
        return new BlockPos((int) cx + 6, (int) fallbackY, (int) cz);
    }

    /**
     * Kind 0 is an ambush ninja, kind 1 Zabuza and kind 2 Haku, as onFoeDeath reads them; returns
     * null if the entity cannot be created.
     */
    private static WaveFoeEntity spawnFoe(ServerLevel lv, int kind, BlockPos at, ServerPlayer target) {
        WaveFoeEntity f = ModEntities.WAVE_FOE.get().m_20615_(lv);
        if (f == null) return null;
        f.setKind(kind);
        f.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        if (target != null) f.m_6710_(target);
        lv.m_7967_(f);
        return f;
    }

    private static void ambush(ServerPlayer p) {
        ServerLevel lv = p.m_284548_();
        p.m_213846_(Component.m_237113_("§cDois ninjas saltam da névoa e bloqueiam o caminho!"));
        p.m_213846_(Component.m_237113_(tazuna("Ah! São assassinos! Proteja-me!")));
        // The kill counter is reset before spawning so the two new foes count from zero.
        PlayerData.setInt(p, "mcount", 0);
        for (int i = 0; i < 2; i++) spawnFoe(lv, 0, spot(lv, p.m_20185_(), p.m_20189_(), 7, 11, p.m_20186_()), p);
        Missions.setStep(p, 2);
    }

    /** Respawna os ninjas da emboscada que sumiram sem ser contados. */
    private static void refillAmbush(ServerPlayer p) {
        ServerLevel lv = p.m_284548_();
        // Counts live kind-0 foes within 250 blocks plus recorded kills and spawns the shortfall;
        // for example 1 kill and 0 alive spawns 1, while 1 kill and 1 alive spawns none.
        int alive = lv.m_6443_(WaveFoeEntity.class, p.m_20191_().m_82400_(250), e -> e.m_6084_() && e.kind() == 0).size();
        for (int i = alive + PlayerData.getInt(p, "mcount"); i < 2; i++)
            spawnFoe(lv, 0, spot(lv, p.m_20185_(), p.m_20189_(), 7, 11, p.m_20186_()), p);
    }

    private static void bossFight(ServerPlayer p, WaveSite.Data w) {
        ServerLevel lv = p.m_284548_();
        p.m_213846_(Component.m_237113_("§7Uma densa névoa cobre a ponte... e uma figura gigante com uma enorme espada aparece."));
        PlayerData.setInt(p, "mflags", 0); // 1 Zabuza morto, 2 Haku morto
        // limpa restos de tentativas anteriores
        for (WaveFoeEntity old : lv.m_6443_(WaveFoeEntity.class, p.m_20191_().m_82400_(250),
                e -> e.kind() == 1 || e.kind() == 2))
            old.m_146870_();
        // Both bosses are placed relative to the site centre, the same spots refillBosses reuses.
        BlockPos zp = new BlockPos(w.x, w.y, w.z - 4), hp = new BlockPos(w.x + 1, w.y, w.z + 2);
        WaveFoeEntity zb = spawnFoe(lv, 1, zp, p), hk = spawnFoe(lv, 2, hp, p);
        // The cutscene length goes into the packet, and each boss's intro lasts 20 ticks longer
        // than it.
        final int CUT = 140;
        if (zb != null) zb.setIntro(CUT + 20);
        if (hk != null) hk.setIntro(CUT + 20);
        // -------- cutscene para os jogadores próximos --------
        for (ServerPlayer sp : lv.m_6907_())
            if (sp.m_20275_(zp.m_123341_(), zp.m_123342_(), zp.m_123343_()) < 70 * 70)
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                        new StoryPacket(3, "Zabuza Momochi", "O Demônio da Névoa Oculta", new int[]{zp.m_123341_(), zp.m_123342_(), zp.m_123343_(), CUT}));
        p.m_213846_(Component.m_237113_("§cZabuza§f: \"Entregue o velho e ninguém precisa morrer. Mas se quiser lutar... eu adoro.\""));
        // Tazuna stops following so he stays out of the fight.
        TazunaEntity t = findTazuna(p); if (t != null) t.setFollow(null);
        Missions.setStep(p, 4);
    }

    /** Respawna só os chefes que ainda não foram derrotados e remove duplicatas. */
    private static void refillBosses(ServerPlayer p, WaveSite.Data w) {
        // Keeps the first live boss of each kind and discards later duplicates, then respawns a
        // kind only if its bit in mflags is unset and none is alive.
        int f = PlayerData.getInt(p, "mflags");
        ServerLevel lv = p.m_284548_();
        boolean z = false, h = false;
        for (WaveFoeEntity e : lv.m_6443_(WaveFoeEntity.class, p.m_20191_().m_82400_(250), e -> e.m_6084_())) {
            if (e.kind() == 1) { if (z) e.m_146870_(); z = true; }
            if (e.kind() == 2) { if (h) e.m_146870_(); h = true; }
        }
        if ((f & 1) == 0 && !z) spawnFoe(lv, 1, new BlockPos(w.x, w.y, w.z - 4), p);
        if ((f & 2) == 0 && !h) spawnFoe(lv, 2, new BlockPos(w.x + 1, w.y, w.z + 2), p);
    }

    /** Chamado quando um inimigo dessa missão morre. */
    public static void onFoeDeath(WaveFoeEntity e) {
        // Every player within 120 blocks who is on this mission gets credit, so several nearby
        // players each advance from one kill; kills at other steps are ignored.
        if (!(e.m_9236_() instanceof ServerLevel lv)) return;
        int kind = e.kind();
        // progressão é por JOGADOR, resolvida pela proximidade do abate
        for (ServerPlayer p : lv.m_6907_()) {
            if (p.m_20280_(e) > 120 * 120) continue;
            if (!ONDAS.equals(Missions.current(p))) continue;
            int st = Missions.step(p);
            if (kind == 0 && st == 2) {
                int n = PlayerData.getInt(p, "mcount") + 1; PlayerData.setInt(p, "mcount", n);
                if (n >= 2) {
                    p.m_213846_(Component.m_237113_(tazuna("Obrigado! Eram assassinos de aluguel... Vamos, a ponte fica logo adiante.")));
                    Missions.setStep(p, 3);
                } else Missions.sync(p);
            } else if ((kind == 1 || kind == 2) && st == 4) {
                // Bits accumulate across deaths: Haku first gives 2, then Zabuza gives 3, which
                // ends the fight at step 5.
                int f = PlayerData.getInt(p, "mflags") | (kind == 1 ? 1 : 2);
                PlayerData.setInt(p, "mflags", f);
                if (kind == 1) p.m_213846_(Component.m_237113_("§7Zabuza caiu. A espada Kubikiribōchō ficou no chão: pegue-a!"));
                if (f == 3) { p.m_213846_(Component.m_237113_(tazuna("Conseguimos! Você me salvou, ninja!"))); Missions.setStep(p, 5); }
                else Missions.sync(p);
            }
        }
    }
}
