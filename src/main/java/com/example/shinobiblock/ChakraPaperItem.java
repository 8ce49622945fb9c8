/*
 * Handles right-clicking a chakra paper to reveal a player's nature affinities. On the server,
 * using it first requires a created character with traits. Players without chakra get only a
 * message; otherwise the paper shows either the main nature or, when Affinity allows it, the
 * second affinity. react turns a nature index into particles, a sound and a chat line at a point
 * in front of the player. Any path past the character check consumes one paper unless the player's
 * ability flag is set.
 */
package com.example.shinobiblock;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Papel de chakra: revela a afinidade. */
public class ChakraPaperItem extends Item {

    public ChakraPaperItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // All reveal logic runs only when the level check is false and the player is a
        // ServerPlayer; other calls fall through to the plain result at the end.
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            if (!PlayerData.hasCreated(sp) || !PlayerData.hasTraits(sp)) {
                sp.m_5661_(Component.m_237113_("Crie o seu personagem antes de usar o papel."), true);
                // Returning before the consumption step keeps the paper in the stack when no
                // character exists.
                return InteractionResultHolder.m_19100_(stack);
            }
            NinjaTraits traits = PlayerData.getTraits(sp);
            if (traits.noChakra) {
                sp.m_213846_(Component.m_237113_("O papel não reage a nada. Você não tem chakra."));
            } else {
                // The effect point sits 0.8 along the player's facing vector from the eye
                // position, lowered by 0.3.
                Vec3 pos = sp.m_146892_()
                        .m_82549_(sp.m_20154_().m_82490_(0.8)).m_82520_(0, -0.3, 0);
                // Which reveal happens depends only on Affinity.canReveal; while it is false, each
                // use shows the primary nature again.
                if (Affinity.canReveal(sp)) {
                    // Pode mostrar a 2ª afinidade: reação menor, de outro tipo.
                    int second = Affinity.second(sp);
                    react(sp.m_284548_(), sp, pos, second);
                    sp.m_213846_(Component.m_237113_(
                            "§eA reação foi mais fraca e de outro tipo: essa é a sua SEGUNDA AFINIDADE ("
                                    + NinjaTraits.NATURES[second] + "). Você pode misturá-la com a sua "
                                    + "natureza principal para criar jutsus mais baratos."));
                    // The second affinity is marked revealed only after its effect and message are
                    // sent.
                    Affinity.setRevealed(sp);
                    if (Progress.level(sp) >= 10) Progress.sync(sp);
                } else {
                    // Primeiro uso: revela a natureza principal.
                    react(sp.m_284548_(), sp, pos, traits.nature);
                    PlayerData.setNatureRevealed(sp, true);
                }
            }
            // Reached by the no-chakra path and both reveal paths, so each of them uses up one
            // paper.
            if (!sp.m_150110_().f_35937_) stack.m_41774_(1);
            return InteractionResultHolder.m_19092_(stack, false);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /** Reação visual, som e mensagem conforme o tipo de natureza. */
    private static void react(ServerLevel level, ServerPlayer p, Vec3 pos, int nature) {
        String text;
        ParticleOptions particles;
        SoundEvent sound;
        // Indexes 0 to 3 pick fire, wind, lightning and earth; any other value, such as 4 or -1,
        // falls to the water default.
        switch (nature) {
            case 0 -> {
                text = "O papel pegou fogo e queimou! Sua natureza é FOGO.";
                particles = ParticleTypes.f_123744_;
                sound = SoundEvents.f_11942_;
            }
            case 1 -> {
                text = "O papel foi cortado ao meio! Sua natureza é VENTO.";
                particles = ParticleTypes.f_123766_;
                sound = SoundEvents.f_12344_;
            }
            case 2 -> {
                text = "O papel se amassou todo! Sua natureza é RAIO.";
                particles = ParticleTypes.f_175830_;
                sound = SoundEvents.f_12521_;
            }
            case 3 -> {
                text = "O papel esfarelou e virou terra! Sua natureza é TERRA.";
                particles = new BlockParticleOption(
                        ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
                sound = SoundEvents.f_11993_;
            }
            default -> {
                text = "O papel ficou encharcado! Sua natureza é ÁGUA.";
                particles = ParticleTypes.f_123769_;
                sound = SoundEvents.f_11917_;
            }
        }
        // Spawns 25 particles spread 0.15 on each axis with speed 0.05 around the chosen point.
        level.m_8767_(particles, pos.f_82479_, pos.f_82480_, pos.f_82481_, 25, 0.15, 0.15, 0.15, 0.05);
        // With a null player argument the sound goes to nearby listeners including the user,
        // played at the user's block position.
        level.m_5594_(null, p.m_20183_(), sound, SoundSource.PLAYERS, 1f, 1f);
        p.m_213846_(Component.m_237113_(text));
    }
}
