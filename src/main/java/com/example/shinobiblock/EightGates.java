package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * OITO PORTÕES como técnica CONCEDIDA — ninguém nasce com eles. O Might Guy
 * ensina os portões um a um ({@link #learned}), e só se abre o próximo da
 * sequência. Cada portão aberto tem LIMITE DE TEMPO, CUSTA vida a partir do
 * 4º e libera habilidades próprias. O 8º exige confirmação dupla e MATA ao
 * fechar.
 */
public class EightGates {

    /// o 8º portão MATA o usuário quando os portões se fecham.
    public static final boolean GATE8_KILLS = true;

    /// nível mínimo para cada portão (1-8)
    private static final int[] LEVEL_REQ = {5, 10, 16, 22, 30, 38, 46, 55};

    /// desconto de nível para clãs de Taijutsu
    private static final int TAIJUTSU_CLAN_DISCOUNT = 5;

    /// níveis de Força, Velocidade e Resistência dados por portão
    private static final int[] STR = {0, 1, 1, 2, 2, 3, 4, 6};
    private static final int[] SPD = {0, 0, 1, 1, 2, 2, 3, 4};
    private static final int[] RES = {0, 0, 1, 1, 1, 2, 2, 3};

    /// custo de vida por segundo, por portão
    private static final float[] DRAIN = {0f, 0f, 0f, 0.5f, 1f, 1.5f, 2f, 2.5f};

    /// duração máxima (em segundos) de cada portão aberto
    private static final int[] LIMIT = {300, 240, 200, 160, 130, 100, 95, 95};

    public static final String[] NAMES = {"Kaimon (Abertura)", "Kyumon (Cura)", "Seimon (Vida)",
            "Shoumon (Dor)", "Tomon (Limite)", "Keimon (Visão)", "Kyoumon (Espanto)", "Shimon (Morte)"};
    private static final String[] ORD = {"Primeiro", "Segundo", "Terceiro", "Quarto", "Quinto",
            "Sexto", "Sétimo", "Oitavo"};

    private static final String KEY = "gateOpen";
    private static final String SEC = "gateSec";
    private static final String CONFIRM = "gateConfirm";
    private static final String LEARNED = "gatesLearned";

    /// jogadores com portão aberto nesta sessão do servidor
    private static final Map<UUID, ServerPlayer> ACTIVE = new HashMap<>();

    // ===== FX: halo do portão, um por jogador =====
    private static final Map<UUID, JutsuOrbEntity> AURA = new HashMap<>();

    /// (auxiliar) Troca o halo do jogador conforme o portão muda.
    /// Remove o halo anterior; com portão 0 fica sem halo.
    private static void auraFx(ServerPlayer p, int g, int ticksLeft) {
        JutsuOrbEntity old = AURA.remove(p.m_20148_());
        if (old != null) old.m_146870_();
        if (g <= 0) return;
        // The halo lives at least 100 ticks, even when little time is left.
        JutsuOrbEntity e = Fx3D.spawn(p.m_284548_(), 229, g, p.m_20182_(),
                p.m_146908_(), 0f, 1f, 0f, Math.max(100, ticksLeft), p.m_20148_(), null);
        if (e != null) AURA.put(p.m_20148_(), e);
    }

    // ===== Estado =====

    /// retorna o portão aberto
    public static int gate(ServerPlayer p) { return Math.max(0, Math.min(8, PlayerData.getInt(p, KEY))); }

    /// retorna quantos portões o Guy te ensinou
    public static int learned(ServerPlayer p) { return Math.max(0, Math.min(8, PlayerData.getInt(p, LEARNED))); }

    /// grava quantos portões foram aprendidos (0-8)
    public static void setLearned(ServerPlayer p, int n) { PlayerData.setInt(p, LEARNED, Math.max(0, Math.min(8, n))); }

    /**
     * g must be 1-8, or the array index fails.
     */
    public static String ordinal(int g) { return ORD[g - 1]; }

    /// clãs de Taijutsu têm desconto no nível exigido
    private static boolean taijutsuClan(ServerPlayer p) {
        if (!PlayerData.hasTraits(p)) return false;
        NinjaTraits t = PlayerData.getTraits(p);
        return t.clan >= 0 && NinjaTraits.isTaijutsuClan(t.clan);
    }

    /// nível mínimo para abrir o portão {@code gate} (1-8)
    public static int required(ServerPlayer p, int gate) {
        // The discount never goes below level 1. For the 1st gate in a Taijutsu clan, 5 - 5 = 0
        // becomes 1.
        return Math.max(1, LEVEL_REQ[gate - 1] - (taijutsuClan(p) ? TAIJUTSU_CLAN_DISCOUNT : 0));
    }

    /// retorna o maior portão que você pode abrir pelo que aprendeu e pelo nível
    public static int maxAllowed(ServerPlayer p) {
        int g = 0;
        int lv = Progress.level(p);
        while (g < 8 && g < learned(p) && lv >= required(p, g + 1)) g++;
        return g;
    }

    // ===== Abrir / fechar =====

    private static void say(ServerPlayer p, String s) {
        p.m_5661_(Component.m_237113_(s), true);
    }

    private static void setGate(ServerPlayer p, int g) {
        PlayerData.setInt(p, KEY, g);
        PlayerData.setInt(p, SEC, 0);
        // ACTIVE only holds players with an open gate. tick() uses it to spot gate flags that do
        // not belong to this player object.
        if (g > 0) ACTIVE.put(p.m_20148_(), p); else ACTIVE.remove(p.m_20148_());
        // A new gate's halo lasts its full limit in ticks. The 4th gate gives 160 * 20 = 3200.
        auraFx(p, g, g > 0 ? LIMIT[g - 1] * 20 : 0);
        AbilitySystem.sync(p);
    }

    /// abre a PRÓXIMA porta do caminho. Sem {@code ignoreRules}, valem:
    /// aprendeu com o Guy a próxima, corpo maduro o bastante, nível ok, e dupla confirmação no 8º.
    public static void openNext(ServerPlayer p, boolean ignoreRules) {
        int next = gate(p) + 1;
        // Past the 8th gate, the call does nothing and gives no message.
        if (next > 8) return;
        if (!ignoreRules) {
            if (next > learned(p)) {
                say(p, next == 1 ? "Você ainda não aprendeu os portões. Procure o Might Guy!"
                        : "Você ainda não aprendeu o " + ORD[next - 1] + " Portão. Procure o Might Guy!");
                return;
            }
            if (Jutsus.stage(p) < 3) {
                say(p, "Seu corpo ainda é jovem demais para abrir os portões.");
                return;
            }
            int need = required(p, next);
            if (Progress.level(p) < need) {
                say(p, "Para abrir o " + ORD[next - 1] + " Portão você precisa do nível " + need + ".");
                return;
            }
            if (next == 8) {
                long now = p.m_9236_().m_46467_();
                long last = PlayerData.getInt(p, CONFIRM);
                // The 8th gate needs two presses within 120 ticks (6 seconds at 20 ticks per
                // second). A stored 0 means no pending press. A stored time ahead of the current
                // one (time reset, or the int cast wrapping) starts the confirmation over instead
                // of counting as a valid second press.
                if (last == 0 || now - last > 120 || now < last) {
                    PlayerData.setInt(p, CONFIRM, (int) now);
                    p.m_213846_(Component.m_237113_("ATENÇÃO: o Oitavo Portão (Shimon) termina em MORTE. Use de novo em 6 segundos para confirmar."));
                    return;
                }
                // The pending press is cleared, so opening the 8th gate again after it closes
                // needs a new pair of presses.
                PlayerData.setInt(p, CONFIRM, 0);
            }
        }
        setGate(p, next);
        ServerLevel lv = p.m_284548_();
        // FX por camadas, crescendo com o portão
        Fx3D.spawn(lv, 230, next, p.m_20182_(), p.m_146908_(), 0f, 1f, 0f, 24, null, null);
        JutsuFx.ring(lv, p.m_20182_().m_82520_(0, 0.2, 0), 1.6,
                next >= 6 ? net.minecraft.core.particles.ParticleTypes.f_123744_
                        : net.minecraft.core.particles.ParticleTypes.f_123796_, 36);
        JutsuFx.pop(lv, p.m_20182_().m_82520_(0, 1, 0),
                next >= 8 ? net.minecraft.core.particles.ParticleTypes.f_123745_
                        : net.minecraft.core.particles.ParticleTypes.f_123797_,
                20 + next * 6, 0.6, 0.1);
        // The pitch drops 0.1 per gate, from 1.5 at the 1st to 0.8 at the 8th.
        JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_11913_, 0.5f, 1.6f - next * 0.1f);
        p.m_213846_(Component.m_237113_("PORTÃO ABERTO: " + NAMES[next - 1] + "!"));
        applyEffects(p, next);
    }

    /// fecha os portões; o 8º mata, os demais a partir do 3º deixam o corpo em colapso
    public static void close(ServerPlayer p, String reason) {
        int g = gate(p);
        if (g <= 0) return;
        setGate(p, 0);
        // A null reason ends the message with a plain period.
        p.m_213846_(Component.m_237113_("Os portões se fecham" + (reason == null ? "." : " (" + reason + ").")));
        ServerLevel lv = p.m_284548_();
        JutsuFx.pop(lv, p.m_20182_().m_82520_(0, 1, 0),
                net.minecraft.core.particles.ParticleTypes.f_123796_, 30, 0.6, 0.05);
        if (g >= 8) {
            p.m_213846_(Component.m_237113_("O Oitavo Portão cobra o seu preço..."));
            // setGate(p, 0) already ran above, so the gate state is 0 before this lethal hit
            // lands.
            p.m_6469_(p.m_269291_().m_287172_(), Float.MAX_VALUE);
            return;
        }
        // colapso proporcional ao quão alto andou
        if (g >= 3) {
            // Collapse scales with the highest gate reached. At the 5th gate: 5 * 80 = 400 ticks
            // (20 s) with amplifier min(3, 5/3) = 1.
            int ticks = g * 80;
            AbilityTools.fx(p, MobEffects.f_19613_, ticks, Math.min(3, g / 3));
            AbilityTools.fx(p, MobEffects.f_19597_, ticks, Math.min(3, g / 3));
            AbilityTools.fx(p, MobEffects.f_19612_, ticks, 1);
            // Only from the 6th gate up is a fourth effect added.
            if (g >= 6) AbilityTools.fx(p, MobEffects.f_19599_, ticks, 1);
        }
    }

    // ===== Tick =====

    /// (auxiliar) Efeitos TEMPORÁRIOS (curtos) que o portão dá, reaplicados a cada tick do portão.
    private static void applyEffects(ServerPlayer p, int g) {
        int i = g - 1;
        // The gate's strength is increased by Progress.stat(p, 4) / 8 and capped at 10. At the 4th
        // gate with that stat at 20: 2 + 2 = 4, so amplifier 3.
        int str = Math.min(10, STR[i] + Progress.stat(p, 4) / 8);
        if (str > 0) AbilityTools.fx(p, MobEffects.f_19600_, 50, str - 1);
        if (SPD[i] > 0) AbilityTools.fx(p, MobEffects.f_19596_, 50, SPD[i] - 1);
        if (RES[i] > 0) AbilityTools.fx(p, MobEffects.f_19606_, 50, RES[i] - 1);
        // The 50-tick effects are reapplied every second, so they overlap the next tick and do not
        // flicker. Once ticks stop, they end within 2.5 s.
        if (g >= 3) AbilityTools.fx(p, MobEffects.f_19603_, 50, Math.min(3, g / 3)); // Haste
    }

    /// (por segundo) Usuário do portão: custo de vida, FX da cor do portão,
    /// reaplica os bônus e dá o TIMEOUT / colapso quando o tempo acaba.
    public static void tick(ServerPlayer p) {
        int g = gate(p);
        if (g <= 0) { ACTIVE.remove(p.m_20148_()); return; }
        // o portão só vale se o jogador estiver no mapa ativo desta sessão;
        // uma flag antiga (relog/troca de entidade) é limpa aqui
        if (ACTIVE.get(p.m_20148_()) != p) {
            // A gate flag left from an earlier session is cleared directly, without close(). There
            // is no collapse, no 8th-gate death and no sync.
            PlayerData.setInt(p, KEY, 0); PlayerData.setInt(p, SEC, 0); auraFx(p, 0, 0); return;
        }
        // recria o halo se ele sumiu
        JutsuOrbEntity aura = AURA.get(p.m_20148_());
        if (aura == null || aura.m_213877_()) {
            // A rebuilt halo only lives for the seconds left. At the 4th gate after 60 s, that is
            // (160 - 60) * 20 = 2000 ticks.
            auraFx(p, g, (LIMIT[g - 1] - PlayerData.getInt(p, SEC)) * 20);
        }
        // The counter goes up before the timeout check, so a gate with a 95 s limit closes on the
        // 95th tick. The bar counts down to 1 s, never 0.
        int sec = PlayerData.getInt(p, SEC) + 1;
        PlayerData.setInt(p, SEC, sec);

        // timeout!
        if (sec >= LIMIT[g - 1]) {
            close(p, "o tempo acabou");
            return;
        }

        // drena vida; no 8º não fecha, só não desce abaixo de 1
        float drain = DRAIN[g - 1];
        if (drain > 0) {
            // Below the 8th gate, the gate closes once a drain would leave 2 health or less. With
            // 3 health at the 5th gate (drain 1), it closes instead of dropping to 2.
            if (p.m_21223_() - drain <= 2f && g < 8) { close(p, "o seu corpo não aguenta mais"); return; }
            // At the 8th gate there is no close. The drain is simply skipped when it would not
            // stay above 1: with 3 health, 3 - 2.5 = 0.5, so nothing is taken.
            if (g < 8 || p.m_21223_() - drain > 1f) p.m_21153_(Math.max(1f, p.m_21223_() - drain));
        }

        applyEffects(p, g);

        // FX ritmado no usuário
        ServerLevel lv = p.m_284548_();
        net.minecraft.core.particles.ParticleOptions c =
                g >= 8 ? net.minecraft.core.particles.ParticleTypes.f_123745_ :
                g >= 6 ? net.minecraft.core.particles.ParticleTypes.f_123744_ :
                g >= 3 ? net.minecraft.core.particles.ParticleTypes.f_123797_ :
                net.minecraft.core.particles.ParticleTypes.f_123796_;
        JutsuFx.pop(lv, p.m_20182_().m_82520_(0, 1, 0), c, 6 + g * 3, 0.5, 0.05);
        say(p, "Portão " + g + ": " + NAMES[g - 1] + "  (" + (LIMIT[g - 1] - sec) + "s)");
    }

    // ===== Habilidades do caminho =====

    private static final PhysicalAbility[] OPEN = new PhysicalAbility[8];
    static {
        for (int n = 1; n <= 8; n++) {
            final int g = n;
            // Every entry calls openNext, so the gate that opens follows the current state, not n.
            // n only picks the label.
            OPEN[n - 1] = new PhysicalAbility("gate_open_" + n, "Abrir o " + ORD[n - 1] + " Portão: " + NAMES[n - 1], 2, 40, 0, p -> openNext(p, false));
        }
    }
    private static final PhysicalAbility CLOSE = new PhysicalAbility("gate_close", "Fechar os portões", 0, 40, 0,
            p -> close(p, null));
    private static final PhysicalAbility URA_RENGE = new PhysicalAbility("ura_renge", "Ura Renge (Lótus Reversa)", 8, 500, 6,
            p -> {
                LivingEntity target = AbilityTools.nearestInCone(p, 5, 0.7);
                if (target == null) { say(p, "Nenhum alvo à frente."); return; }
                ServerLevel lv = p.m_284548_();
                float dmg = 26f * Combat.damageMultiplier(p);
                target.m_20334_(0, 1.4, 0); target.f_19864_ = true;
                net.minecraft.world.phys.Vec3 vc = target.m_20182_().m_82520_(0, 1, 0);
                JutsuFx.line(lv, p.m_20182_().m_82520_(0, 1, 0), vc,
                        net.minecraft.core.particles.ParticleTypes.f_123796_, 3);
                Scheduler.after(lv, 18, () -> {            // em cima → despenca
                    if (!target.m_6084_()) return;
                    target.f_19802_ = 0;
                    target.m_20334_(0, -2.2, 0); target.f_19864_ = true;
                    target.m_6469_(p.m_269291_().m_269075_(p), dmg);
                    JutsuFx.pop(lv, target.m_20182_(), net.minecraft.core.particles.ParticleTypes.f_123813_, 2, 0.5, 0);
                    JutsuFx.snd(lv, target.m_20182_(), SoundEvents.f_11913_, 1f, 1.2f);
                });
            });
    private static final PhysicalAbility ASA_KUJAKU = new PhysicalAbility("asa_kujaku", "Asa Kujaku (Pavão Matinal)", 8, 500, 8,
            p -> {        // 10 golpes em leque, um a cada 0.1s
                ServerLevel lv = p.m_284548_();
                for (int i = 0; i < 10; i++) {
                    final int step = i;
                    Scheduler.after(lv, i * 2, () -> {
                        if (!p.m_6084_()) return;
                        net.minecraft.world.phys.Vec3 look = p.m_20154_();
                        JutsuFx.pop(lv, p.m_146892_().m_82549_(look.m_82490_(2.5)),
                                net.minecraft.core.particles.ParticleTypes.f_123744_, 12, 0.7, 0.05);
                        JutsuFx.pop(lv, p.m_146892_().m_82549_(look.m_82490_(4.5)),
                                net.minecraft.core.particles.ParticleTypes.f_123762_, 8, 0.8, 0.03);
                        for (LivingEntity e : AbilityTools.inCone(p, 7, 0.55)) {
                            e.f_19802_ = 0;
                            e.m_6469_(p.m_269291_().m_269075_(p), 3.5f * Combat.damageMultiplier(p));
                            // Steps 0, 3, 6 and 9 set targets on fire, so four of the ten strikes
                            // do.
                            if (step % 3 == 0)
                                e.m_20254_(4);
                            // empurrão leve para longe do usuário
                            e.m_147240_(0.3, p.m_20185_() - e.m_20185_(), p.m_20189_() - e.m_20189_());
                        }
                        if (step % 3 == 0)
                            JutsuFx.snd(lv, p.m_20182_(), SoundEvents.f_12316_, 0.8f, 1.4f);
                    });
                }
            });
    /// ===== YAGAI — o golpe final (8º portão) =====
    private static final PhysicalAbility YAGAI = new PhysicalAbility("yagai", "Yagai (Noite Noturna)", 10, 1200, 0,
            p -> {
                ServerLevel lv = p.m_284548_();
                net.minecraft.world.phys.Vec3 cc = p.m_20182_();
                JutsuFx.pop(lv, cc.m_82520_(0, 1, 0), net.minecraft.core.particles.ParticleTypes.f_123812_, 3, 2.5, 0);
                JutsuFx.pop(lv, cc.m_82520_(0, 1, 0), net.minecraft.core.particles.ParticleTypes.f_123745_, 80, 3.0, 0.3);
                JutsuFx.ring(lv, cc.m_82520_(0, 0.3, 0), 4.0,
                        net.minecraft.core.particles.ParticleTypes.f_123796_, 60);
                JutsuFx.ring(lv, cc.m_82520_(0, 0.3, 0), 8.0,
                        net.minecraft.core.particles.ParticleTypes.f_123796_, 90);
                JutsuFx.snd(lv, cc, SoundEvents.f_11913_, 1.5f, 0.6f);
                JutsuFx.snd(lv, cc, SoundEvents.f_12090_, 1.0f, 0.7f);
                for (LivingEntity e : JutsuFx.near(p, lv, cc, 9)) {
                    e.f_19802_ = 0;
                    e.m_6469_(p.m_269291_().m_269075_(p), 70f * Combat.damageMultiplier(p));
                    JutsuFx.shove(e, cc, 2.5, 0.8);
                }
                // o peso do golpe final: fecha os portões e cobra o preço
                Scheduler.after(lv, 20, () -> close(p, "o golpe final foi dado"));
            });
    /// habilidades liberadas pelo portão atual; o Omote Renge só entra aqui para quem não é de clã de Taijutsu
    public static List<Ability> abilities(ServerPlayer p) {
        List<Ability> out = new ArrayList<>();
        int g = gate(p);
        // OPEN[g] is the ability for gate g + 1. It is only offered if that gate has been learned,
        // and the level check happens later, in openNext.
        if (g < 8 && g < learned(p)) out.add(OPEN[g]);    // abre SÓ o próximo, nunca pula
        if (g > 0) out.add(CLOSE);
        if (g >= 3 && !taijutsuClan(p)) out.add(TaijutsuAbilities.OMOTE_RENGE);
        if (g >= 5) out.add(URA_RENGE);
        if (g >= 7) out.add(ASA_KUJAKU);
        if (g >= 8) out.add(YAGAI);                         // só no Shimon
        return out;
    }

    /// descrição curta do estado dos portões
    public static String info(ServerPlayer p) {
        int g = gate(p);
        int max = maxAllowed(p);
        return "Oito Portões: " + (g > 0 ? "aberto até o " + NAMES[g - 1] : "fechados")
                + " | aprendeu " + learned(p) + "/8 com o Guy | pode abrir até o "
                + (max == 0 ? "nenhum" : NAMES[max - 1]);
    }

    /// (comando) Força um portão direto (ignora nível/Guy/confirmação, mas o 8º continua sendo o Shimon)
    public static void force(ServerPlayer p, int g) {
        if (g <= 0) { setGate(p, 0); p.m_213846_(Component.m_237113_("Portões fechados.")); return; }
        // Forcing goes one gate below the target and then calls openNext with rules off. That way
        // the opening effects and bonuses run. g = 3 sets 2 and opens 3, and anything above 8
        // opens the 8th, which still kills on close.
        setGate(p, Math.min(8, g) - 1);
        PlayerData.setInt(p, KEY, Math.min(8, g) - 1);
        openNext(p, true);
    }

}
