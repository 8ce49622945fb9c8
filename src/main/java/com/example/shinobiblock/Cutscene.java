package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Cutscenes: câmera por planos (movimento modo 0 / órbita modo 1), com legendas no cliente
 * ({@link CutsceneClient}). Durante a cena o servidor aplica um efeito ao jogador; o cliente
 * trava input e look.
 */
public class Cutscene {

    /**
     * Um plano. modo 0 = câmera voa de p0→p1 mirando t0→t1; modo 1 = órbita (cx,cy,cz, raio, altura,
     * azInicial,azFinal graus). ticks = duração; text = legenda (vazia = sem).
     */
    public static class Shot {
        /**
         * f must hold at least 12 floats, because write always sends 12. orbit pads the unused
         * slots with zeros.
         */
        public final int type; public final float[] f; public final int ticks; public final String text;
        public Shot(int type, float[] f, int ticks, String text) {
            // Ticks are clamped to at least 1, so the client's tick / ticks division never divides
            // by zero and every shot lasts at least one tick. Null text becomes "", so the
            // client's isEmpty check and the string write both get a string.
            this.type = type; this.f = f; this.ticks = Math.max(1, ticks); this.text = text == null ? "" : text;
        }

        /** Plano de movimento: câmera de posA→posB, mirando lookA → lookB. */
        public static Shot move(Vec3 posA, Vec3 posB, Vec3 lookA, Vec3 lookB, int ticks, String text) {
            return new Shot(0, new float[]{(float) posA.f_82479_, (float) posA.f_82480_, (float) posA.f_82481_,
                    (float) posB.f_82479_, (float) posB.f_82480_, (float) posB.f_82481_,
                    (float) lookA.f_82479_, (float) lookA.f_82480_, (float) lookA.f_82481_,
                    (float) lookB.f_82479_, (float) lookB.f_82480_, (float) lookB.f_82481_}, ticks, text);
        }

        /** Plano orbital em torno de {@code center}, raio/altura, azimute de az0→az1 (graus). */
        public static Shot orbit(Vec3 center, float radius, float height, float az0, float az1, int ticks, String text) {
            return new Shot(1, new float[]{(float) center.f_82479_, (float) center.f_82480_, (float) center.f_82481_,
                    radius, height, az0, az1, 0f, 0f, 0f, 0f, 0f}, ticks, text);
        }

        public void write(FriendlyByteBuf b) {
            b.writeByte(type);
            // Exactly 12 floats are written, matching read. Changing the layout means changing
            // both sides.
            for (int i = 0; i < 12; i++) b.writeFloat(f[i]);
            b.m_130130_(ticks);
            // The 256 limit here must match the one in read.
            b.m_130072_(text, 256);
        }

        public static Shot read(FriendlyByteBuf b) {
            // The type is read as a signed byte. The client treats 1 as orbit and any other value
            // as move.
            int type = b.readByte();
            float[] data = new float[12];
            for (int i = 0; i < 12; i++) data[i] = b.readFloat();
            int ticks = b.m_130242_();
            return new Shot(type, data, ticks, b.m_130136_(256));
        }
    }

    /** Dispara a cena no cliente do jogador, aplica o efeito (no servidor) e devolve a duração total em ticks. */
    public static int play(ServerPlayer player, List<Shot> shots) {
        // total sums the clamped ticks. For an empty list it is 0, the effect still lasts 40
        // ticks, and the client ignores the empty scene.
        int total = 0;
        for (Shot s : shots) total += s.ticks;
        // efeito durante toda a cena, com 40 ticks de folga
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, total + 40, 4, false, false, false));
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CutscenePacket(shots));
        return total;
    }

    // === Cenários =========================================================
    /** Ângulo (graus) do vetor (dx,dz) ao redor do ator. */
    private static double angleOf(double dx, double dz) { return Math.toDegrees(Math.atan2(dz, dx)); }

    /** Direção horizontal frontal do ator a partir do yaw. */
    private static Vec3 front(float yaw) {
        double r = Math.toRadians(yaw);
        // Yaw 0 gives (0,0,1) and yaw 90 gives (-1,0,0). This matches the client's atan2(-dx, dz)
        // yaw, so a camera on this vector looking back faces the actor.
        return new Vec3(-Math.sin(r), 0, Math.cos(r));
    }

    /**
     * Exame Ninja: órbita em torno do examinador, aproximação frontal com a fala de Iruka e recuo
     * alto mirando o jogador.
     */
    public static int exam(ServerPlayer p, Vec3 anchor, float yaw) {
        Vec3 f = front(yaw);
        Vec3 head = anchor.m_82520_(0, 1.5, 0);          // altura da cabeça
        // This is the player's angle around the anchor, so orbit A starts on the player's side and
        // sweeps 70 degrees.
        float toP = (float) angleOf(p.m_20185_() - anchor.f_82479_, p.m_20189_() - anchor.f_82481_);
        List<Shot> shots = new ArrayList<>();
        // plano A: órbita a partir do lado do jogador
        shots.add(Shot.orbit(head, 6, 2.2f, toP, toP + 70, 60, "Exame Ninja: aprovado!"));
        // plano B: aproximação frontal do examinador
        shots.add(Shot.move(anchor.m_82549_(f.m_82490_(3.0)).m_82520_(0, 1.8, 0),
                anchor.m_82549_(f.m_82490_(1.9)).m_82520_(0, 1.7, 0), head, head, 60,
                "Iruka: \"Parabéns! Você foi aprovado no Exame Ninja.\""));
        // plano C: câmera recua e sobe, mirando o jogador
        shots.add(Shot.move(anchor.m_82549_(f.m_82490_(2.5)).m_82520_(0, 2.2, 0),
                anchor.m_82549_(f.m_82490_(10.0)).m_82520_(0, 7.0, 0), head,
                p.m_20182_().m_82520_(0, 1.0, 0), 60,
                "A sua jornada ninja está só começando..."));
        return play(p, shots);
    }

    /**
     * Mizuki: aproximação pelo lado do jogador e órbita em torno do ator. Se houver um mob, ele fica
     * sem IA durante a cena e é liberado ao fim.
     */
    public static int mizuki(ServerPlayer p, Vec3 p0, Mob mizuki) {
        Vec3 s = new Vec3(p.m_20185_() - p0.f_82479_, 0, p.m_20189_() - p0.f_82481_);
        // A near-zero horizontal offset falls back to +X, so normalising never works on a zero
        // vector.
        s = s.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : s.m_82541_();
        Vec3 look = p0.m_82520_(0, 1.5, 0);
        float seed = (float) angleOf(s.f_82479_, s.f_82481_);
        List<Shot> shots = new ArrayList<>();
        // plano A: entra de longe, pelo lado do jogador
        shots.add(Shot.move(p0.m_82549_(s.m_82490_(9.0)).m_82520_(0, 3.5, 0),
                p0.m_82549_(s.m_82490_(5.0)).m_82520_(0, 1.9, 0), look, look, 55,
                "Mizuki: \"Hehe... você me achou, ninja?\""));
        // plano B: órbita baixa em torno do ator
        shots.add(Shot.orbit(look, 3.4f, -0.4f, seed - 50, seed + 30, 50,
                "Mizuki: \"O Pergaminho Proibido é meu agora!\""));
        // The delay for releasing the mob is the server-side total of shot ticks.
        int ticks = play(p, shots);
        // congela o ator durante a cena e o solta depois
        if (mizuki != null && mizuki.m_9236_() instanceof ServerLevel sl) {
            // playById always passes null, so this freeze runs only when a caller supplies the
            // mob.
            mizuki.m_21557_(true);
            Scheduler.after(sl, ticks, () -> { if (mizuki.m_6084_()) mizuki.m_21557_(false); });
        }
        return ticks;
    }

    /**
     * Sinos: aproximação frontal de Kakashi e órbita lenta em torno dele.
     */
    public static int bells(ServerPlayer p, Vec3 k0, float yaw) {
        Vec3 f = front(yaw);
        Vec3 head = k0.m_82520_(0, 1.6, 0);
        // This is the front direction's angle. The orbit runs from +20 to +110 degrees past it,
        // starting near where the approach shot ends.
        float toward = (float) angleOf(f.f_82479_, f.f_82481_);
        List<Shot> shots = new ArrayList<>();
        // plano A: aproximação frontal
        shots.add(Shot.move(k0.m_82549_(f.m_82490_(4.5)).m_82520_(0, 1.4, 0),
                k0.m_82549_(f.m_82490_(2.2)).m_82520_(0, 1.6, 0), head, head, 55,
                "Kakashi: \"Estes são dois sinos. Tire-os de mim.\""));
        // plano B: órbita lenta em torno de Kakashi
        shots.add(Shot.orbit(head, 3.2f, 0.2f, toward + 20, toward + 110, 55,
                "\"Venha com a intenção de me acertar!\""));
        return play(p, shots);
    }

    /**
     * Vale do Fim: plano de abertura, as duas estátuas (Hashirama e Madara) e um plano final alto.
     * Devolve -3 se o vale não foi construído e -2 se o jogador estiver longe dele.
     */
    public static int valley(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        int[] c = ValleyOfEnd.center(level);
        ValleyOfEnd.Data d = ValleyOfEnd.Data.get(level.m_7654_().m_129783_());
        // -3 and -2 are kept apart from playById's -1 for an unknown id. A positive result is the
        // scene length in ticks.
        if (!d.built) return -3;
        double cx = c[0], cz = c[1], cy = d.cy;
        // The player must be within 110 blocks on X and 150 on Z of the centre.
        if (Math.abs(p.m_20185_() - cx) > 110 || Math.abs(p.m_20189_() - cz) > 150) return -2;
        // The statues stand 62 blocks toward -Z from the centre. Hashirama's shot is at X - 30 and
        // Madara's at X + 30.
        double sz = cz - 62;                             // Z das estátuas
        List<Shot> shots = new ArrayList<>();
        // 1) plano de abertura
        shots.add(Shot.move(new Vec3(cx, cy + 4, cz + 40), new Vec3(cx, cy + 14, cz + 5),
                new Vec3(cx, cy + 30, sz), new Vec3(cx, cy + 34, sz), 75,
                "O Vale do Fim: onde Naruto e Sasuke se enfrentaram."));
        // 2) estátua do Hashirama
        shots.add(Shot.move(new Vec3(cx - 30, cy + 9, sz + 28), new Vec3(cx - 30, cy + 14, sz + 22),
                new Vec3(cx - 30, cy + 48, sz), new Vec3(cx - 30, cy + 60, sz), 65,
                "Hashirama Senju, o Primeiro Hokage."));
        // 3) estátua do Madara
        shots.add(Shot.move(new Vec3(cx + 30, cy + 9, sz + 28), new Vec3(cx + 30, cy + 14, sz + 22),
                new Vec3(cx + 30, cy + 48, sz), new Vec3(cx + 30, cy + 60, sz), 65,
                "Madara Uchiha, o rival que se tornou lenda."));
        // 4) plano final subindo e se afastando
        shots.add(Shot.move(new Vec3(cx, cy + 28, cz + 62), new Vec3(cx, cy + 46, cz + 12),
                new Vec3(cx, cy + 40, sz), new Vec3(cx, cy + 40, sz), 70,
                "Um rio, duas estátuas e um destino."));
        return play(p, shots);
    }

    // === Acesso por id =====
    public static final String[] IDS = {"exame", "mizuki", "sinos", "vale"};

    /** Toca uma cena pelo id, usando a entidade mais próxima ou, sem ela, um ponto à frente do jogador. */
    public static int playById(ServerPlayer p, String id) {
        ServerLevel sl = p.m_284548_();
        // Entities are searched in the player's box grown by 80 in every direction.
        AABB box = p.m_20191_().m_82400_(80);
        Vec3 front = p.m_20182_().m_82549_(p.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(4.0));
        // Adding 180 makes front(yaw) point from the fallback point back toward the player. The
        // fallback shots are then framed from the player's side.
        float yaw = p.m_146908_() + 180f; // ângulo de frente para o jogador
        switch (id) {
            case "exame" -> {
                ExaminerEntity ex = sl.m_45976_(ExaminerEntity.class, box).stream()
                        .min(Comparator.comparingDouble(x -> x.m_20280_(p))).orElse(null);
                return ex != null ? exam(p, ex.m_20182_(), ex.m_146908_()) : exam(p, front, yaw);
            }
            case "mizuki" -> {
                WaveFoeEntity m = sl.m_6443_(WaveFoeEntity.class, box,
                        x -> x.kind() == 16 && x.m_6084_()).stream()
                        .min(Comparator.comparingDouble(x -> x.m_20280_(p))).orElse(null);
                // The foe is passed as null, so it is not frozen when the scene comes from here.
                return m != null ? mizuki(p, m.m_20182_(), null) : mizuki(p, front, null);
            }
            case "sinos" -> {
                KakashiEntity kk = sl.m_45976_(KakashiEntity.class, box).stream()
                        .min(Comparator.comparingDouble(x -> x.m_20280_(p))).orElse(null);
                return kk != null ? bells(p, kk.m_20182_(), kk.m_146908_()) : bells(p, front, yaw);
            }
            case "vale" -> { return valley(p); }
            default -> { return -1; }
        }
    }
}
