package com.example.shinobiblock;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "shinobiblock")
public class DoujutsuEvents {

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // só sincroniza e aplica estado de quem já criou o personagem
        if (event.getEntity() instanceof ServerPlayer p && PlayerData.hasCreated(p)) {
            Doujutsu.broadcast(p);
            Doujutsu.afterLogin(p);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) Doujutsu.beforeLogout(p);
    }

    /** Ao alguém passar a ver um jogador, manda-lhe o olho dele (se tiver). */
    @SubscribeEvent
    public static void onTrack(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target
                && event.getEntity() instanceof ServerPlayer viewer) {
            int fx = Doujutsu.fxOf(target);
            int stone = PlayerData.getInt(target, "stoneStage");
            // Sent only to this viewer, and only when the eye or stone stage is above 0.
            if (fx > 0 || stone > 0)
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                        new SyncEyePacket(target.m_20148_(), fx, stone));
        }
    }

    /** Esquiva passiva: chance de o ataque falhar, jogador dá uma esquiva lateral. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        DamageSource src = event.getSource();
        // esquiva só conta contra dano vindo de alguma entidade; sem agressor nem causa
        // direta (fogo, queda, etc.) o dano passa direto.
        if (src.m_7639_() == null && src.m_7640_() == null) return;
        String id = Doujutsu.active(p);
        if (id.isEmpty()) return;
        float chance = Doujutsu.dodgeChance(id);
        if (chance <= 0) return;
        // A roll at or above chance lets the attack through. Everything below runs only for a
        // dodge.
        if (p.m_217043_().m_188501_() >= chance) return; // não desviou

        // Cancelling here stops the attack before damage is applied, so onHurt is not reached for
        // it.
        event.setCanceled(true); // anula o ataque
        p.m_5661_(Component.m_237113_("Desviou!"), true);
        p.m_284548_().m_8767_(ParticleTypes.f_123796_,
                p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(), 10, 0.3, 0.2, 0.3, 0.05);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.5f);

        // impulso lateral (esquiva)
        if (src.m_7639_() != null) {
            Vec3 toMe = p.m_20182_().m_82546_(src.m_7639_().m_20182_()); // do atacante até mim
            // This is the horizontal perpendicular of toMe: (x, z) becomes (-z, x). Example: toMe
            // (1, 0, 0) gives side (0, 0, 1).
            Vec3 side = new Vec3(-toMe.f_82481_, 0, toMe.f_82479_);
            // side is zero when attacker and player share x and z, such as a hit from directly
            // above. In that case there is no push, since there is no direction to normalize.
            if (side.m_82556_() > 1e-4) {
                // A random sign picks left or right. The push has length 0.5 and is added to the
                // current motion.
                side = side.m_82541_().m_82490_(p.m_217043_().m_188499_() ? 0.5 : -0.5);
                p.m_20256_(p.m_20184_().m_82549_(side));
                p.f_19864_ = true;
            }
        }
    }

    /** Repassa ao Doujutsu a vida que restará após o dano sofrido. */
    @SubscribeEvent
    public static void onHurt(LivingDamageEvent event) {
        // só quando já criou o personagem
        if (event.getEntity() instanceof ServerPlayer p && PlayerData.hasCreated(p)) {
            // The value is the health left after this hit, and it can be 0 or negative.
            Doujutsu.onHurt(p, p.m_21223_() - event.getAmount());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer p)) return;
        // Fires on ticks 7, 27, 47 and so on of the player's counter.
        if (p.f_19797_ % 20 != 7) return; // roda a cada segundo
        // mesmo critério do login: não aplica estado de doujutsu em quem ainda não criou o personagem
        if (!PlayerData.hasCreated(p)) return;
        Doujutsu.tick(p);
    }
}
