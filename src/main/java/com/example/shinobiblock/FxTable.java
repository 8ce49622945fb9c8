/*
 * Turns a jutsu activation into server-side 3D effects by calling Fx3D.spawn, mostly through a
 * declarative table. play is the single entry point. Ids starting with "custom_" go to playCustom,
 * which looks up the player's CustomJutsu entry and dispatches by its type to one of five
 * builders. Other ids are offered to KgFx5 first, and only then read from SPECS, skipping the ids
 * in SKIP. The builders share later, for tick-delayed spawns through Scheduler, and flavor, for
 * per-element finishing touches. SPECS is filled once in the static initializer and is only read
 * afterwards.
 */
package com.example.shinobiblock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Mapa de efeitos jutsu→Fx3D. A maioria dos ids cai numa tabela declarativa
 * (forma + paleta + tamanho + vida), lida por {@link #play}. Os ids com efeito
 * dedicado nao sao desenhados aqui (ver {@link #SKIP}).
 */
public class FxTable {

    // ---- paletas ----
    public static final int FIRE = 0, WATER = 1, WIND = 2,
            LIGHTNING = 3, EARTH = 4;
    /**
     * Palette codes are sequential ints that are passed straight to Fx3D.spawn as its palette
     * argument; FxTable itself only uses them as table values.
     */
    public static final int ICE = 5, WOOD = 6, SHADOW = 7, LIGHT = 8, BLOOD = 9,
            SMOKE = 10, SAND = 11, LAVA = 12, POISON = 13, CHAKRA = 14, BONE = 15,
            MIST = 16, BLAST = 17;

    /**
     * Each Shape selects one branch of the switch in play, which decides the spawn kind, the
     * anchor point (eye, feet, aim point or ground) and which of size and len are scaled by power.
     */
    public enum Shape { CONE, BEAM, BALL, BURST_AIM, BURST_SELF, AURA, PILLAR_AIM, WALL,
                        SLASH, SPIKES, RING_SELF, RING_AIM }

    /**
     * A row of the table: size and len are interpreted per shape (radius, beam range, slash arc),
     * and life is the effect duration in ticks passed unchanged to Fx3D.spawn.
     */
    private record Spec(Shape shape, int pal, float size, float len, int life) {}

    /**
     * Keyed by ability id; put replaces an earlier row if an id is repeated, so the last put call
     * for an id wins.
     */
    private static final Map<String, Spec> SPECS = new HashMap<>();

    /**
     * Only called from the static block, so the map is complete before play can read it.
     */
    private static void put(String id, Shape s, int pal, float size, float len, int life) {
        SPECS.put(id, new Spec(s, pal, size, len, life));
    }

    /**
     * Ids que tem efeito dedicado — NAO tocados aqui pra nao duplicar.
     */
    private static final Set<String> SKIP = Set.of(
            "fuuton_rasengan", "fuuton_rasen_shuriken", "raiton_chidori", "raiton_kirin",
            "katon_goukakyuu", "katon_goukakyuu_natureza", "katon_karyuu", "suiton_suiryuudan",
            "katon_gouka_mekkyaku", "fuuton_tatsumaki", "suiton_daibakufu", "raiton_ikazuchi",
            "doton_doryuudan", "katon_hosenka", "hosenka", "fuuton_shinkuugyoku", "fuuton_shinkuuha",
            "raiton_raikyuu", "doton_ganban_kyuu", "suiton_teppoudama", "suiton_suigadan",
            "suiton_mizu_senbon");

    static {
        put("kagemane", Shape.BEAM, SHADOW, 0.3f, 14f, 20);
        put("baika", Shape.AURA, FIRE, 2.2f, 0f, 60);
        put("nikudan_sensha", Shape.AURA, FIRE, 2.4f, 0f, 40);
        put("kikaichu", Shape.BURST_SELF, SMOKE, 3.5f, 0f, 14);
        put("ninken", Shape.BURST_SELF, SMOKE, 3.0f, 0f, 12);
        put("gatsuuga", Shape.AURA, WIND, 2.2f, 0f, 14);
        put("shintenshin", Shape.BEAM, SHADOW, 0.35f, 18f, 14);
        put("kongou_fuusa", Shape.BEAM, LIGHT, 0.25f, 20f, 30);
        put("mokujouheki", Shape.WALL, WOOD, 3.5f, 4.5f, 100);
        put("vitalidade_senju", Shape.AURA, WOOD, 2.1f, 0f, 80);
        put("suika", Shape.AURA, SAND, 2.4f, 0f, 60);
        put("karamatsu", Shape.SPIKES, BONE, 1.6f, 9f, 30);
        put("hyoton", Shape.SPIKES, ICE, 1.9f, 10f, 30);
        put("hakkou", Shape.SLASH, CHAKRA, 0f, 2.8f, 10);
        put("kemuri", Shape.BURST_SELF, SMOKE, 7f, 0f, 26);
        put("fios_de_chakra", Shape.BEAM, CHAKRA, 0.15f, 14f, 20);
        put("ketsuryugan", Shape.BURST_AIM, BLOOD, 3.0f, 0f, 12);
        put("enxame", Shape.BURST_AIM, SMOKE, 4.0f, 0f, 18);
        put("corpo_tubarao", Shape.AURA, WATER, 2.2f, 0f, 100);
        put("neko", Shape.AURA, CHAKRA, 2.0f, 0f, 100);
        put("surto_natural", Shape.AURA, WOOD, 2.5f, 0f, 100);
        put("ilusao", Shape.BURST_AIM, SHADOW, 4.0f, 0f, 14);
        put("possessao_urso", Shape.AURA, EARTH, 2.7f, 0f, 100);
        put("palma_mistica", Shape.BURST_SELF, WOOD, 2.6f, 0f, 14);
        put("sopro_dragao", Shape.CONE, FIRE, 6f, 12f, 20);
        put("teia_tsuchigumo", Shape.BEAM, CHAKRA, 0.12f, 14f, 30);
        put("controle_clima", Shape.RING_SELF, WATER, 18f, 0f, 20);
        put("kotarou", Shape.AURA, BLAST, 2.2f, 0f, 60);
        put("fogo_azul", Shape.BURST_AIM, LIGHTNING, 4.0f, 0f, 16);
        put("saigenzai", Shape.AURA, WOOD, 2.2f, 0f, 100);
        put("konoha_senpuu", Shape.SLASH, CHAKRA, 80f, 3.2f, 8);
        put("dainamikku_entori", Shape.SLASH, CHAKRA, 40f, 3.0f, 8);
        put("konoha_shofu", Shape.SLASH, CHAKRA, 0f, 3.0f, 8);
        put("omote_renge", Shape.SLASH, CHAKRA, 70f, 3.4f, 9);
        put("kaimon", Shape.AURA, WOOD, 2.3f, 0f, 120);
        put("seimon", Shape.AURA, WOOD, 2.5f, 0f, 120);
        put("keimon", Shape.AURA, WOOD, 2.7f, 0f, 120);
        put("katon_ryuuka", Shape.CONE, FIRE, 5f, 10f, 50);
        put("katon_haisekishou", Shape.CONE, SMOKE, 4.5f, 10f, 18);
        put("katon_hibashira", Shape.PILLAR_AIM, FIRE, 3f, 7f, 40);
        put("katon_honoo_uzumaki", Shape.PILLAR_AIM, FIRE, 5f, 7f, 50);
        put("katon_honoo_no_yoroi", Shape.AURA, FIRE, 2.1f, 0f, 120);
        put("fuuton_daitoppa", Shape.CONE, WIND, 5f, 10f, 12);
        put("fuuton_renkuudan", Shape.BEAM, WIND, 0.5f, 22f, 8);
        put("fuuton_kaze_no_yaiba", Shape.SLASH, WIND, 20f, 3.2f, 8);
        put("fuuton_atsugai", Shape.BEAM, WIND, 1.0f, 26f, 8);
        put("fuuton_kaze_no_mai", Shape.AURA, WIND, 2.3f, 0f, 160);
        put("raiton_kangekiha", Shape.RING_SELF, LIGHTNING, 14f, 0f, 14);
        put("raiton_gian", Shape.BEAM, LIGHTNING, 0.5f, 24f, 10);
        put("raiton_shichuu_shibari", Shape.PILLAR_AIM, LIGHTNING, 2f, 6f, 24);
        put("raiton_no_yoroi", Shape.AURA, LIGHTNING, 2.1f, 0f, 120);
        put("raiton_chidori_nagashi", Shape.AURA, LIGHTNING, 3.6f, 0f, 20);
        put("doton_doryuuheki", Shape.WALL, EARTH, 3.5f, 3.5f, 40);
        put("doton_shinju_zanshu", Shape.PILLAR_AIM, EARTH, 3f, 3.5f, 40);
        put("doton_iwa_no_yari", Shape.SPIKES, EARTH, 2.2f, 10f, 36);
        put("doton_jishin", Shape.RING_SELF, EARTH, 18f, 0f, 20);
        put("doton_yomi_numa", Shape.RING_AIM, EARTH, 10f, 0f, 40);
        put("doton_iwa_yoroi", Shape.AURA, EARTH, 2.1f, 0f, 120);
        put("suiton_mizurappa", Shape.CONE, WATER, 6f, 12f, 20);
        put("suiton_suijinheki", Shape.WALL, WATER, 3f, 4f, 80);
        put("suiton_kirigakure", Shape.BURST_SELF, MIST, 12f, 0f, 30);
    }

    /**
     * Maps an element index to a palette: 0 to FIRE (0), 1 to WIND (2), 2 to LIGHTNING (3), 3 to
     * EARTH (4), and any other value, negatives included, to WATER (1).
     */
    public static int palOf(int nature) {
        return switch (nature) {
            case 0 -> FIRE; case 1 -> WIND; case 2 -> LIGHTNING; case 3 -> EARTH;
            default -> WATER;
        };
    }

    /** Codigo de paleta do jutsu custom: paleta de e1 + 100, ou, se houver e2,
     *  paleta de e1 + 100 * (paleta de e2 + 2). */
    private static int code(CustomJutsu.Entry e) {
        // Example: e1=0 with no e2 gives 0+100=100; e1=0 with e2=2 gives 0+100*(3+2)=500. The
        // second element's palette is offset by 2 so the code never falls back into the
        // single-element range.
        return e.e2 >= 0 ? palOf(e.e1) + 100 * (palOf(e.e2) + 2) : palOf(e.e1) + 100;
    }

    /** Roda {@code r} depois de {@code ticks} tick(s), ou na hora se {@code ticks <= 0}. */
    private static void later(ServerLevel lv, int ticks, Runnable r) {
        // With ticks of 0 the runnable executes synchronously inside the caller, so loops that
        // start at j=0 draw their first piece immediately.
        if (ticks <= 0) r.run(); else Scheduler.after(lv, ticks, r);
    }

    // ---- helpers de "sabor" elemental ----

    private static void flavor(ServerLevel lv, int nat, Vec3 at, float yaw, float s) {
        // nat is an element index, not a palette; each branch is chosen from nat, while the colour
        // comes from palOf(nat).
        int p = palOf(nat);
        switch (nat) {
            case 0 -> { // fogo
                // The two spawns in each branch scale size and length by s, so callers shrink the
                // secondary element by passing a smaller s (0.5 or 0.6).
                Fx3D.spawn(lv, 104, p, at, yaw, 0f, 1.8f * s, 4.5f * s, 22, null, null);
                Fx3D.spawn(lv, 103, p, at.m_82520_(0, 0.6, 0), yaw, 0f, 3.2f * s, 0, 12, null, null);
            }
            case 1 -> { // vento
                Fx3D.spawn(lv, 104, p, at, yaw, 0f, 2.2f * s, 5.0f * s, 20, null, null);
                Fx3D.spawn(lv, 109, p, at.m_82520_(0, 0.1, 0), yaw, 0f, 6f * s, 0, 14, null, null);
            }
            case 2 -> { // raio
                Fx3D.spawn(lv, 104, p, at, yaw, 0f, 0.7f * s, 11f * s, 8, null, null);
                Fx3D.spawn(lv, 103, p, at.m_82520_(0, 0.5, 0), yaw, 0f, 2.4f * s, 0, 10, null, null);
            }
            case 3 -> { // terra: dois efeitos divergentes
                // Earth fans out two copies at yaw minus 25 and plus 25 degrees, the second one
                // smaller and shorter.
                Fx3D.spawn(lv, 108, p, at, yaw - 25f, 0f, 1.8f * s, 5f * s, 30, null, null);
                Fx3D.spawn(lv, 108, p, at, yaw + 25f, 0f, 1.4f * s, 4f * s, 30, null, null);
            }
            default -> { // agua / demais
                Fx3D.spawn(lv, 109, p, at.m_82520_(0, 0.1, 0), yaw, 0f, 7f * s, 0, 16, null, null);
                Fx3D.spawn(lv, 104, p, at, yaw, 0f, 1.6f * s, 3.5f * s, 18, null, null);
            }
        }
    }

    // ---- forjas dos 5 "estilos" por forma ----

    /**
     * FORMA PROJETIL: sai da frente do jogador e voa ate o ponto de mira,
     * deixando um rastro enfileirado por {@code later}; no fim, impacto + sabor elemental.
     */
    private static void projetoration(ServerLevel lv, ServerPlayer p, CustomJutsu.Entry e, float k, int code) {
        // The start point sits 0.9 along the look vector from the eye and 0.35 lower; the target
        // comes from JutsuFx.aimPoint with a range of 18 scaled by k.
        Vec3 look = p.m_20154_();
        Vec3 from = p.m_146892_().m_82549_(look.m_82490_(0.9)).m_82520_(0, -0.35, 0);
        Vec3 to = JutsuFx.aimPoint(p, 18.0f * k, true);
        Vec3 d = to.m_82546_(from);
        double dist = d.m_82553_();
        // Aim points closer than 0.8 blocks cancel the whole effect, including the launch burst.
        if (dist < 0.8) return; // alvo perto demais
        // Example: dist 18 rounds to 6 ticks, dist 3 rounds to 1 and is raised to 2, dist 40
        // rounds to 13 and is held at 8.
        int ticks = Mth.m_14045_(Math.round((float) dist / 3f), 2, 8); // ~3 blocos/tick
        // Dividing the displacement by ticks makes the projectile arrive at the target exactly
        // when the impact is scheduled; with 18 blocks over 6 ticks that is 3 blocks per tick and
        // a trail segment of 3.9.
        Vec3 vel = d.m_82490_(1.0 / ticks);
        float yw = Fx3D.yawOfDir(d);
        float pt = Fx3D.pitchOfDir(d);
        float yawP = p.m_146908_();
        // explosao inicial no ponto de saida
        Fx3D.spawn(lv, 103, palOf(e.e1), from, yw, pt, 1.8f, 0, 8, null, null);
        // o projetil principal, com velocidade propria
        Fx3D.spawn(lv, 100, code, from, yw, pt, 0.75f * k, 0, ticks + 1, null, vel);
        // rastro: um segmento por tick ao longo da trajetoria (comprimento = velocidade * 1,3)
        float seg = (float) vel.m_82553_() * 1.3f;
        // Trail piece j is placed where the projectile is at tick j and spawned on that tick, so
        // the trail grows behind the moving head.
        for (int j = 0; j < ticks; j++) {
            Vec3 ppos = from.m_82549_(vel.m_82490_(j));
            later(lv, j, () -> Fx3D.spawn(lv, 101, code, ppos, yw, pt, 0.12f * k, seg, 9, null, null));
        }
        // impacto + sabor de elemento (e2 adiciona o 2o)
        later(lv, ticks, () -> {
            // The impact is delayed by the same ticks value used for the velocity, keeping it in
            // step with the projectile's arrival.
            Fx3D.spawn(lv, 103, code, to, yw, 0f, 4f * k, 0, 14, null, null);
            // The flavor anchor is JutsuFx.ground queried from 2 blocks above the target, and the
            // player's yaw captured at cast time is reused.
            Vec3 g = JutsuFx.ground(lv, to.m_82520_(0, 2, 0));
            flavor(lv, e.e1, g, yawP, 0.8f);
            // The second element's flavor comes 3 ticks after the first one, at a smaller scale of
            // 0.6.
            if (e.e2 >= 0) later(lv, 3, () -> flavor(lv, e.e2, g, yawP, 0.6f));
        });
    }

    /** FORMA ONDA: jato em cone + aneis em sequencia + sabor elemental no fim. */
    private static void bala(ServerLevel lv, ServerPlayer p, CustomJutsu.Entry e, float k, int code) {
        // Starts from the same offset mouth point as the CONE shape in play, then spaces three
        // rings along the look direction.
        Vec3 look = p.m_20154_();
        Vec3 eye = p.m_146892_();
        float yaw = p.m_146908_();
        float pitch = p.m_146909_();
        Vec3 mouth = eye.m_82549_(look.m_82490_(0.7)).m_82520_(0, -0.25, 0);
        Fx3D.spawn(lv, 102, code, mouth, yaw, pitch, 5.5f * k, 9f * k, 18, p.m_20148_(), null);
        Fx3D.spawn(lv, 103, palOf(e.e1), mouth, yaw, pitch, 2.4f, 0, 8, null, null);
        // The rings sit 2.0, 4.6 and 7.2 along the look vector, are sized 3.6, 5.4 and 7.2 times
        // k, and appear at ticks 0, 3 and 6; only the middle ring takes e2's palette when e2 is
        // set.
        for (int i = 0; i < 3; i++) {
            int pal = (e.e2 >= 0 && i == 1) ? palOf(e.e2) : palOf(e.e1);
            Vec3 at = eye.m_82549_(look.m_82490_(2.0 + i * 2.6)).m_82520_(0, -0.2, 0);
            float size = (3.6f + i * 1.8f) * k;
            // Adding 90 to the pitch turns the ring relative to the look direction, unlike the
            // ground rings elsewhere, which are spawned with a pitch of 0.
            later(lv, i * 3, () -> Fx3D.spawn(lv, 109, pal, at, yaw, pitch + 90f, size, 0, 12, null, null));
        }
        // The ground flavor at 7.5 times k ahead is only added when the pitch is above -40
        // degrees.
        if (pitch > -40f) {
            Vec3 end = JutsuFx.ground(lv, eye.m_82549_(look.m_82490_(7.5 * k)).m_82520_(0, 2, 0));
            later(lv, 5, () -> flavor(lv, e.e1, end, yaw, 0.6f));
            if (e.e2 >= 0) later(lv, 8, () -> flavor(lv, e.e2, end, yaw, 0.5f));
        }
    }

    /** FORMA AREA: anel + explosao central + sabores elementais em circulo. */
    private static void area(ServerLevel lv, ServerPlayer p, CustomJutsu.Entry e, float k, int code) {
        // Everything is centred on the player's position and is not tied to the player, so the
        // effect stays where it was cast.
        Vec3 c = p.m_20182_();
        float yaw = p.m_146908_();
        Fx3D.spawn(lv, 109, palOf(e.e1), c.m_82520_(0, 0.1, 0), yaw, 0f, 13f * k, 0, 20, null, null);
        Fx3D.spawn(lv, 103, code, c.m_82520_(0, 1, 0), yaw, 0f, 5f * k, 0, 14, null, null);
        if (e.e2 >= 0) later(lv, 4, () ->
                Fx3D.spawn(lv, 109, palOf(e.e2), c.m_82520_(0, 0.1, 0), yaw, 0f, 9.5f * k, 0, 18, null, null));
        // Five points at 72-degree steps, shifted by 0.3 rad, at radius 3.4 times k; their flavors
        // alternate between tick 0 and tick 1.
        int n = 5; // pontos em volta do jogador
        for (int i = 0; i < n; i++) {
            double a = 2 * Math.PI * i / n + 0.3;
            Vec3 dir = new Vec3(Math.cos(a), 0, Math.sin(a));
            Vec3 at = JutsuFx.ground(lv, c.m_82549_(dir.m_82490_(3.4 * k)).m_82520_(0, 2, 0));
            float ys = Fx3D.yawOfDir(dir);
            later(lv, i % 2, () -> flavor(lv, e.e1, at, ys, 0.65f));
        }
        if (e.e2 >= 0) {
            for (int i = 0; i < n; i++) {
                // The e2 points use half-step angles, so they fall between the e1 points on a
                // smaller 1.9 times k circle, starting at tick 4.
                double a = 2 * Math.PI * (i + 0.5) / n + 0.3;
                Vec3 dir = new Vec3(Math.cos(a), 0, Math.sin(a));
                Vec3 at = JutsuFx.ground(lv, c.m_82549_(dir.m_82490_(1.9 * k)).m_82520_(0, 2, 0));
                float ys = Fx3D.yawOfDir(dir);
                later(lv, 4 + i % 2, () -> flavor(lv, e.e2, at, ys, 0.5f));
            }
        }
    }

    /** FORMA CORPO: aura presa ao dono ~8s + corte em volta + brilho + pulsos elementais. */
    private static void corpo(ServerLevel lv, ServerPlayer p, CustomJutsu.Entry e, float power, int code) {
        float yaw = p.m_146908_();
        // Example: power 1 or lower gives 160 ticks, power 1.5 gives 240. Here power is used
        // directly rather than k, and the sizes below do not scale.
        int dur = Math.round(160f * Math.max(1f, power)); // 8s base, mais com power > 1
        // Passing the player's id ties the aura to its owner for the whole of dur; the burst, ring
        // and slash that follow are spawned at fixed points.
        Fx3D.spawn(lv, 105, code, p.m_20182_(), yaw, 0f, 2.3f, 0, dur, p.m_20148_(), null);
        Fx3D.spawn(lv, 103, code, p.m_20182_().m_82520_(0, 1, 0), yaw, 0f, 4.5f, 0, 12, null, null);
        Fx3D.spawn(lv, 109, palOf(e.e1), p.m_20182_().m_82520_(0, 0.1, 0), yaw, 0f, 6f, 0, 14, null, null);
        // corte em volta do corpo
        Fx3D.spawn(lv, 107, palOf(e.e1), p.m_20182_().m_82520_(0, 1.1, 0), yaw, 0f, 30f, 3f, 9, null, null);
        // Without e2 the second palette is the same as the first, so the later rings simply repeat
        // e1.
        int second = e.e2 >= 0 ? palOf(e.e2) : palOf(e.e1);
        later(lv, 3, () -> Fx3D.spawn(lv, 109, second,
                p.m_20182_().m_82520_(0, 0.1, 0), p.m_146908_(), 0f, 4.5f, 0, 12, null, null));
        // Pulses fall at every 40 ticks strictly below dur: 40, 80 and 120 for 160 ticks. With e2,
        // the even multiples of 40 (such as 80) take the second palette.
        for (int t = 40; t < dur; t += 40) { // anel a cada 2s enquanto dura
            int pal = (e.e2 >= 0 && (t / 40) % 2 == 0) ? second : palOf(e.e1);
            later(lv, t, () -> {
                // The check runs at fire time on the captured player, so pulses stop once the
                // player fails it, while the aura spawn is left alone.
                if (p.m_6084_() && !p.m_213877_())
                    Fx3D.spawn(lv, 109, pal, p.m_20182_().m_82520_(0, 0.1, 0), p.m_146908_(), 0f, 4f, 0, 12, null, null);
            });
        }
    }

    /** FORMA INVOCACAO: anel no chao + coluna + explosao. */
    private static void invocacao(ServerLevel lv, ServerPlayer p, CustomJutsu.Entry e, int code) {
        // Unlike the other builders this one ignores power: every size is fixed.
        Vec3 c = p.m_20182_();
        float yaw = p.m_146908_();
        Fx3D.spawn(lv, 109, palOf(e.e1), c.m_82520_(0, 0.1, 0), yaw, 0f, 8f, 0, 22, null, null);
        Fx3D.spawn(lv, 104, palOf(e.e1), c, yaw, 0f, 1.6f, 5f, 22, null, null);
        Fx3D.spawn(lv, 103, code, c.m_82520_(0, 0.8, 0), yaw, 0f, 4.5f, 0, 16, null, null);
        int second = e.e2 >= 0 ? palOf(e.e2) : palOf(e.e1);
        later(lv, 3, () -> Fx3D.spawn(lv, 109, second,
                c.m_82520_(0, 0.1, 0), yaw, 0f, 5.5f, 0, 18, null, null));
    }

    /** Toca o efeito de um jutsu custom (id {@code custom_N_...}), conforme o tipo de forma. */
    private static void playCustom(ServerPlayer p, Ability a, float power) {
        // Example: "custom_2_foo" splits into three parts and gives index 2. Ids with fewer than
        // three parts, a non-numeric second part or an index outside the player's list return
        // silently.
        String[] f = a.id.split("_");
        if (f.length < 3) return;
        int idx;
        try { idx = Integer.parseInt(f[1]); } catch (NumberFormatException ex) { return; }
        List<CustomJutsu.Entry> list = CustomJutsu.list(p);
        if (idx < 0 || idx >= list.size()) return;
        CustomJutsu.Entry e = list.get(idx);
        ServerLevel lv = p.m_284548_();
        // k grows by 0.3 per unit of power above 1, and power at or below 1 gives exactly 1; power
        // 2 gives 1.3.
        float k = 1f + 0.30f * (Math.max(1f, power) - 1f);
        int code = code(e);
        // Types 0 to 3 select fixed builders; any other type value falls through to invocacao.
        switch (e.type) {
            case 0 -> projetoration(lv, p, e, k, code);
            case 1 -> bala(lv, p, e, k, code);
            case 2 -> area(lv, p, e, k, code);
            case 3 -> corpo(lv, p, e, power, code);
            default -> invocacao(lv, p, e, code);
        }
    }

    /** Toca o efeito correspondente ao jutsu. No-op pra id desconhecido. */
    public static void play(ServerPlayer p, Ability a, float power) {
        // The order matters: custom ids never reach KgFx5 or SPECS, and a true from KgFx5
        // suppresses the table effect.
        if (a.id.startsWith("custom_")) { playCustom(p, a, power); return; }
        if (KgFx5.play(p, a.id, power)) return;
        Spec s = SPECS.get(a.id);
        // Unknown ids and ids listed in SKIP return before any level access.
        if (s == null || SKIP.contains(a.id)) return; // nada (skip ja tem efeito dedic.)
        ServerLevel lv = p.m_284548_();
        // power > 1 aumenta a escala suavemente
        float k = 1f + 0.30f * (Math.max(1f, power) - 1f);
        Vec3 eye = p.m_146892_();
        Vec3 look = p.m_20154_();
        float yaw = p.m_146908_();
        float pitch = p.m_146909_();
        // Shared launch point for CONE and BALL, 0.7 along the look vector from the eye and 0.25
        // lower.
        Vec3 mouth = eye.m_82549_(look.m_82490_(0.7)).m_82520_(0, -0.25, 0);
        switch (s.shape()) {
            case CONE -> Fx3D.spawn(lv, 102, s.pal(),
                    mouth, yaw, pitch, s.size() * k, s.len() * k, s.life(), p.m_20148_(), null);
            case BEAM -> {
                Vec3 from = eye.m_82549_(look.m_82490_(0.9)).m_82520_(0, -0.35, 0);
                Vec3 to = JutsuFx.aimPoint(p, s.len() * k, true);
                Vec3 d = to.m_82546_(from);
                // Too small a d returns without a beam; otherwise the beam's length is the real
                // distance to the aim point rather than len.
                if (d.m_82556_() < 0.25) return;
                Fx3D.spawn(lv, 101, s.pal(), from, Fx3D.yawOfDir(d), Fx3D.pitchOfDir(d),
                        s.size() * k, (float) d.m_82553_(), s.life(), null, null);
            }
            // Example: len 12 gives a life of 10 ticks at 1.2 per tick, roughly 12 blocks of
            // travel; size scales with k but speed does not.
            case BALL -> { // viaja ~len blocos (len/1.2 tick, 1.2 bl/tick)
                Fx3D.spawn(lv, 100, s.pal(), mouth, yaw, pitch, s.size() * k, 0,
                        (int) (s.len() / 1.2), null, look.m_82490_(1.2));
            }
            case BURST_AIM -> {
                // The aim range is fixed at 18 whatever the row's len is.
                Vec3 at = JutsuFx.aimPoint(p, 18.0, true);
                Fx3D.spawn(lv, 103, s.pal(), at, yaw, 0f, s.size() * k, 0, s.life(), null, null);
            }
            case BURST_SELF -> Fx3D.spawn(lv, 103, s.pal(),
                    p.m_20182_().m_82520_(0, 1, 0), yaw, 0f, s.size() * k, 0, s.life(), null, null);
            // AURA rows ignore k for size and are tied to the player's id, so life alone sets how
            // long it lasts.
            case AURA -> Fx3D.spawn(lv, 105, s.pal(),
                    p.m_20182_(), yaw, 0f, s.size(), 0, s.life(), p.m_20148_(), null);
            case PILLAR_AIM -> {
                // The pillar stands on the ground found from 2 blocks above a 20-block aim point.
                Vec3 at = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 20.0, true).m_82520_(0, 2, 0));
                Fx3D.spawn(lv, 104, s.pal(), at, yaw, 0f, s.size() * k, s.len() * k, s.life(), null, null);
            }
            // WALL passes size and len without k, so walls keep their table dimensions at any
            // power.
            case WALL -> Fx3D.spawn(lv, 106, s.pal(),
                    p.m_20182_(), yaw, 0f, s.size(), s.len(), s.life(), null, null);
            // SLASH scales only len; size is passed unscaled and is 0 in several rows.
            case SLASH -> Fx3D.spawn(lv, 107, s.pal(),
                    p.m_20182_().m_82520_(0, 1.1, 0), yaw, 0f, s.size(), s.len() * k, s.life(), null, null);
            case SPIKES -> Fx3D.spawn(lv, 108, s.pal(),
                    JutsuFx.ground(lv, p.m_20182_().m_82520_(0, 2, 0)), yaw, 0f, s.size() * k, s.len() * k, s.life(), null, null);
            case RING_SELF -> Fx3D.spawn(lv, 109, s.pal(),
                    p.m_20182_().m_82520_(0, 0.1, 0), yaw, 0f, s.size() * k, 0, s.life(), null, null);
            case RING_AIM -> {
                // The ring is placed 0.1 above the ground under an 18-block aim point, matching
                // the height RING_SELF uses at the player's feet.
                Vec3 at = JutsuFx.ground(lv, JutsuFx.aimPoint(p, 18.0, true).m_82520_(0, 2, 0));
                Fx3D.spawn(lv, 109, s.pal(), at.m_82520_(0, 0.1, 0), yaw, 0f, s.size() * k, 0, s.life(), null, null);
            }
        }
    }
}
