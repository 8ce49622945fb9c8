package com.example.shinobiblock;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.network.PacketDistributor;

/**
 * Carregamento de chakra: segure [R] para acumular até o máximo.
 *
 * Enquanto carrega, o jogador fica parado na pose "charge"
 * ({@link PlayerAnimations#play}). O ganho é uma fração fixa do máximo por
 * segundo, multiplicada pela regeneração do progresso. Parar a carga não
 * perde o chakra já acumulado.
 */
public class ChakraCharge {

    /** Fração do máximo de chakra acumulada por segundo carregando, antes do
     *  multiplicador de regeneração. */
    private static final float GAIN_PER_SECOND = 0.07f;

    /** jogadores carregando agora. */
    private static final Set<UUID> ACTIVE = new HashSet<>();

    public static boolean isCharging(ServerPlayer p) {
        return ACTIVE.contains(p.m_20148_());
    }

    /** Inicia a carga. Não faz nada se já está carregando ou se o jogador não
     *  pode carregar agora; avisa quando não há chakra ou ele já está cheio. */
    public static void start(ServerPlayer p) {
        if (isCharging(p)) return;
        if (!PlayerData.hasCreated(p) || !PlayerData.hasTraits(p)) return;
        // max is zero without traits or with noChakra. Possession and sealing then return
        // silently, while the empty and full cases tell the player why.
        if (Chakra.max(p) <= 0) {
            p.m_5661_(Component.m_237113_("Sem chakra, não há o que carregar."), true);
            return;
        }
        if (Bijuu.possessed(p) || BijuuSeal.isSealing(p)) return;
        if (Chakra.get(p) >= Chakra.max(p)) {
            p.m_5661_(Component.m_237113_("Seu chakra já está cheio."), true);
            return;
        }
        ACTIVE.add(p.m_20148_());
        PlayerAnimations.play(p, "charge"); // pose de carga
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 0.8f, 1.4f);
        fx(p, 0); // efeito de início
        p.m_5661_(Component.m_237113_("Carregando chakra... (solte R para parar)"), true);
    }

    /** Cancela a carga. {@code reason} é a mensagem a mostrar ao jogador, ou
     *  {@code null} para parar em silêncio. */
    public static void stop(ServerPlayer p, String reason) {
        // remove returns false when the player is not charging. A second stop therefore does
        // nothing: no effect removal, no fx, no message.
        if (!ACTIVE.remove(p.m_20148_())) return;
        p.m_21195_(MobEffects.f_19597_);
        p.m_21195_(MobEffects.f_19603_);
        fx(p, 1); // efeito de parada
        if (reason != null) p.m_5661_(Component.m_237113_(reason), true);
    }

    /** Chamado a cada tick; termina a carga quando o chakra enche e para em
     *  silêncio se o jogador morrer, for possuído ou estiver selando. */
    public static void tick(ServerPlayer p) {
        if (!isCharging(p)) return;
        if (Bijuu.possessed(p) || BijuuSeal.isSealing(p) || !p.m_6084_()) {
            stop(p, null);
            return;
        }
        // renova os efeitos que mantêm o jogador parado enquanto carrega
        if (p.f_19797_ % 10 == 0) {
            // The effects last 15 ticks and are renewed every 10, so they overlap and never lapse
            // while charging.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 9, false, false, false));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 15, 128, false, false, false));
        }
        if (p.f_19797_ % 60 == 0) PlayerAnimations.play(p, "charge"); // reforço da pose contínua
        if (p.f_19797_ % 5 == 0) {
            int max = Chakra.max(p);
            // This runs every 5 ticks, four times a second, hence the 0.25. Example: with max 100
            // and multiplier 1, each step adds 1.75, which is 7 per second.
            float gain = max * GAIN_PER_SECOND * 0.25f * Progress.chakraRegenMultiplier(p);
            float cur = Math.min(max, Chakra.get(p) + gain);
            PlayerData.setChakra(p, cur);
            Abilities.sync(p); // atualiza o cliente
            if (cur >= max) {
                // som de sucesso + aviso.
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1f, 1.3f);
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1f, 1.5f);
                // Finishing removes the player from ACTIVE directly instead of calling stop. That
                // skips the stop effect (mode 1) and sends mode 2 instead.
                ACTIVE.remove(p.m_20148_());
                p.m_21195_(MobEffects.f_19597_);
                p.m_21195_(MobEffects.f_19603_);
                fx(p, 2); // efeito de chakra cheio
                p.m_5661_(Component.m_237113_("Chakra completo!"), true);
                return;
            }
        }
        if (p.f_19797_ % 20 == 0) {
            // som periódico cujo tom sobe conforme o chakra enche.
            float fill = Chakra.get(p) / Math.max(1, Chakra.max(p));
            p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11737_, SoundSource.PLAYERS, 0.6f, 0.7f + fill * 0.8f);
        }
    }

    /**
     * mode 0 starts, 1 stops, 2 means full. The packet goes to the player and to everyone tracking
     * them.
     */
    private static void fx(ServerPlayer p, int mode) {
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p), new ChargeFxPacket(p.m_19879_(), mode));
    }

}
