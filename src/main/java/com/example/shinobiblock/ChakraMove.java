package com.example.shinobiblock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Movimentos com chakra:
 *  - pés de chakra: liga/desliga andar em paredes e sobre a água, gastando
 *    chakra a cada segundo.
 *  - pulo grande: gasta chakra e te lança para cima e à frente (na parede,
 *    para o lado oposto ao que você olha).
 * Com os pés ligados ou logo após o pulo grande não há dano de queda.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock")
public class ChakraMove {
    // Pés de chakra: gasto por segundo (fração do máximo).
    private static final float FEET_PERCENT_PER_SEC = 0.012f;
    // Pulo grande: custo + cooldown.
    private static final float JUMP_COST = 12f;
    private static final int JUMP_COOLDOWN = 30;     // 1.5s
    private static final double JUMP_UP = 1.3;
    private static final double JUMP_FORWARD = 0.55;
    // player -> pés de chakra ligados
    private static final Set<UUID> FEET = new HashSet<>();
    // player -> tick em que o próximo pulo grande fica pronto
    private static final Map<UUID, Long> JUMP_READY = new HashMap<>();
    // player -> tick até o qual o dano de queda é cancelado
    private static final Map<UUID, Long> SAFE_UNTIL = new HashMap<>();

    public static boolean feetOn(ServerPlayer p) { return FEET.contains(p.m_20148_()); }

    private static boolean allowed(ServerPlayer p) {
        return PlayerData.hasCreated(p) && !Bijuu.possessed(p)
                && !p.m_5833_() && p.m_6084_();
    }

    /**
     * Sends the feet state as action 1 (on) or 0 (off). The client reads 1 as on.
     */
    private static void sendState(ServerPlayer p, boolean on) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                new ChakraMovePacket(on ? 1 : 0));
    }

    public static void toggleFeet(ServerPlayer p) {
        if (!allowed(p)) return;
        UUID id = p.m_20148_();
        // Turning off is checked first, so pressing again always turns the feet off, whatever the
        // chakra level.
        if (FEET.remove(id)) {
            sendState(p, false);
            p.m_5661_(Component.m_237113_("§7Chakra nos pés: desligado"), true);
            return;
        }
        if (Chakra.max(p) <= 0) {
            p.m_5661_(Component.m_237113_("§cVocê não tem chakra para isso."), true);
            sendState(p, false);
            return;
        }
        // Turning on needs at least 3 chakra, while upkeep costs at least 1 per second.
        if (Chakra.get(p) < 3f) {
            p.m_5661_(Component.m_237113_("§cChakra insuficiente."), true);
            sendState(p, false);
            return;
        }
        FEET.add(id);
        sendState(p, true);
        p.m_5661_(Component.m_237113_("§bChakra nos pés: ligado §7(ande em paredes e na água; H desliga)"), true);
    }

    public static void bigJump(ServerPlayer p) {
        if (!allowed(p) || p.m_20159_() || p.m_20069_()) return;
        UUID id = p.m_20148_();
        long now = p.m_9236_().m_46467_();
        boolean wall = FEET.contains(id) && p.f_19862_;
        if (!p.m_20096_() && !wall) return;   // sem "voo infinito": só do chão ou parede
        // A missing entry defaults to 0, so the first jump is never held back by the cooldown.
        if (now < JUMP_READY.getOrDefault(id, 0L)) return;
        if (Chakra.max(p) <= 0) {
            p.m_5661_(Component.m_237113_("§cVocê não tem chakra para isso."), true);
            return;
        }
        // spend checks and deducts in one step. The cooldown and fall protection are set only
        // after payment, so a failed jump leaves neither.
        if (!Chakra.spend(p, JUMP_COST)) {
            p.m_5661_(Component.m_237113_("§cChakra insuficiente para o pulo."), true);
            return;
        }
        JUMP_READY.put(id, now + JUMP_COOLDOWN);
        SAFE_UNTIL.put(id, now + 140L); // ~7s sem dano de queda

        // Na parede: impulso para o lado oposto ao que você olha, com menos força
        // horizontal. No chão: para a frente da visada.
        Vec3 look = p.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking almost straight up or down leaves a near-zero flat vector. Normalising it would
        // be unstable, so the jump becomes purely vertical.
        flat = flat.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : flat.m_82541_();
        // Example: on a wall the horizontal speed is 0.4 × 0.55 = 0.22, away from the look
        // direction. On the ground it is 0.55 along it. The vertical speed is 1.3 either way.
        double fwd = wall ? 0.4 * JUMP_FORWARD : JUMP_FORWARD;
        Vec3 dir = wall ? flat.m_82490_(-1.0) : flat;
        // velocidade definida, não somada: pulos seguidos não acumulam
        p.m_20334_(dir.f_82479_ * fwd, JUMP_UP, dir.f_82481_ * fwd);
        p.f_19864_ = true;
        p.f_19789_ = 0f;

        // efeitos: partículas + poeira azul + som.
        ServerLevel lv = p.m_284548_();
        lv.m_8767_(ParticleTypes.f_123759_, p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 16, 0.3, 0.05, 0.3, 0.05);
        lv.m_8767_(new DustParticleOptions(new Vector3f(0.25f, 0.65f, 1.0f), 1.2f),
                p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 14, 0.3, 0.05, 0.3, 0.02);
        lv.m_5594_(null, p.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9f, 0.7f);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent e) {
        // Only the END phase of server players runs, so costs are charged once per tick.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        UUID id = p.m_20148_();

        if (FEET.contains(id)) {
            // The feet shut off and the client is told as soon as the player is no longer allowed.
            if (!allowed(p)) {
                FEET.remove(id);
                sendState(p, false);
                return;
            }
            p.f_19789_ = 0f;
            // custo dos pés, descontado no servidor a cada segundo
            if (p.f_19797_ % 20 == 0) {
                // Example: max 150 costs 1.8 per second, while max 50 would cost 0.6 and is raised
                // to 1.
                float cost = Math.max(1f, Chakra.max(p) * FEET_PERCENT_PER_SEC);
                // On failure spend changes nothing and the feet switch off for the client too.
                if (!Chakra.spend(p, cost)) {
                    FEET.remove(id);
                    sendState(p, false);
                    p.m_5661_(Component.m_237113_("§cO chakra acabou: os pés soltaram."), true);
                    return;
                }
            }
            // rastro de chakra ao andar pelas paredes ou pelo chão
            if (p.f_19797_ % 6 == 0 && (p.f_19862_ || p.m_20096_())) {
                p.m_284548_().m_8767_(new DustParticleOptions(new Vector3f(0.25f, 0.65f, 1.0f), 0.8f),
                        p.m_20185_(), p.m_20186_() + 0.05, p.m_20189_(), 2, 0.2, 0.02, 0.2, 0.0);
            }
        } else if (p.m_9236_().m_46467_() < SAFE_UNTIL.getOrDefault(id, 0L)) {
            // logo após o pulo grande: zera a queda enquanto não cai rápido demais.
            if (p.m_20184_().f_82480_ > -0.9) p.f_19789_ = 0f;
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Either condition zeroes fall damage. SAFE_UNTIL is compared with the game time, like the
        // value stored at the jump.
        if (FEET.contains(p.m_20148_())
                || p.m_9236_().m_46467_() < SAFE_UNTIL.getOrDefault(p.m_20148_(), 0L)) {
            // pés de chakra ligados ou pulo grande recém-usado: sem dano de queda.
            e.setDamageMultiplier(0f);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // Only FEET is cleared. JUMP_READY and SAFE_UNTIL entries expire by game time.
        if (e.getEntity() instanceof ServerPlayer p && FEET.remove(p.m_20148_())) sendState(p, false);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        FEET.remove(e.getEntity().m_20148_());
    }
}
